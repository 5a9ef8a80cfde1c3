package de.garmetia.photo;

import de.garmetia.util.UtilNls;

import java.io.File;
import java.util.ListResourceBundle;

/**
* Cares for the localization.
*/
public final class Nls extends ListResourceBundle {
	private static final Object[][] contents;

	static {
		// Built once from Nls_de.contents when the class loads.
		final Object[][] keyValuePairs = Nls_de.contents;
		contents = UtilNls.setValToKey(keyValuePairs);
	}

	/**
	* Searches for unused Java NLS keys in the source folder named by the first argument, else in the
	* author's Windows folder.
	*/
	public static void main(String args[]) {
		for(final Object[] keyValue : contents) {
			final String nlsKey = (String)keyValue[0];
			// Keys whose second character is lowercase are skipped; a key shorter than two
			// characters throws.
			if(Character.isLowerCase(nlsKey.charAt(1))) continue;
			final File javaFile = new File(0 < args.length ? args[0] : "C:\\Muster\\repository\\de.garmetia.photo\\src\\de\\garmetia\\photo");
			boolean used = UtilNls.findRecursive(javaFile, nlsKey);
			if(!used) System.out.println("unused:" + nlsKey);
		}
	}

	/**
	* @see java.util.ListResourceBundle#getContents()
	*/
	@Override
	protected Object[][] getContents() {
		return contents;
	}
}
