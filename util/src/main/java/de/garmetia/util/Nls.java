package de.garmetia.util;

import java.util.ListResourceBundle;

/**
 * Base bundle of the util module: each key stands for itself, for locales without a bundle.
 */
public final class Nls extends ListResourceBundle {
	private static final Object[][] contents = UtilNls.setValToKey(Nls_de.contents);

	@Override
	protected Object[][] getContents() {
		return contents;
	}
}
