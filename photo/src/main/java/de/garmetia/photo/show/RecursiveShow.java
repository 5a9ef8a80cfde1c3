/*
 * Expands one show record recursively into a flat list of records. The constructor hands the root
 * record to the overridden add. For a picture, add keeps it only if the show filter accepts its
 * name and the file exists. For a text file or a directory, add first inserts a ";" marker record
 * and then builds a nested RecursiveShow for each line or each filtered entry, copying their
 * records in. Blank and Exif records are kept unchanged.
 */
package de.garmetia.photo.show;

import de.garmetia.photo.Filters;
import de.garmetia.util.UtilException;
import de.garmetia.util.UtilFiles;
import de.garmetia.util.UtilReader;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.logging.Level;

import lombok.SneakyThrows;

/**
 * Show that recursively resolves the references of a show record:
 * directories and text files are expanded into their entries.
 *
 */
public final class RecursiveShow  extends Show {

	private static final long serialVersionUID = -5972356298896051014L;

	private final ShowRec showRec;
	
	public RecursiveShow(final ShowRec showRec) {
		super();
		this.showRec = showRec;
		// showRec is assigned before this call, and the call dispatches to the overridden add, so
		// the root is expanded rather than stored as it is.
		add(showRec);
	}

	@Override
	@SneakyThrows
	public boolean add(ShowRec refShowRec) {
		return switch (refShowRec.type()) {
		case Blank, Exif -> super.add(refShowRec);
		case Pic -> {
			final File refFile = new File(refShowRec.line());
			if ( ! Filters.showFilter.accept(null, refFile.getName())) {
				yield false;
			}
			if (! UtilFiles.exists(refFile)) {
				yield false;
			}
			yield super.add(refShowRec);
		}
		case Txt -> {
			final File refFile = new File(refShowRec.line());
			if (!UtilFiles.exists(refFile)) {
				yield false;
			}
			boolean added = false;
			// The marker records where the following entries came from. It does not change the
			// result: only non-empty nested shows set added to true.
			add(new ShowRec(";"+refShowRec.toString()));
			try (
				final UtilReader ur = new UtilReader(refFile);
			) {
				String refLine;
				while ((refLine = ur.readLine()) != null) {
					final RecursiveShow refShow = new RecursiveShow(new ShowRec(refLine));
					addAll(refShow);
					added |= ! refShow.isEmpty();
				}
			} catch (Exception e) {
				// A read failure is only logged, and entries read before it stay in the list.
				UtilException.log(Level.SEVERE, e, "EXEPTION:%1$s", "Read "+refFile);
			}
			yield added;
		}
		case Dir -> {
			final File refPath = new File(refShowRec.line());
			if (! UtilFiles.exists(refPath)) {
				yield false;
			}
			boolean added = false;
			add(new ShowRec(";"+refShowRec.toString()));
			// File.list gives the names in no guaranteed order, so they are sorted first.
			final String[] refPathStrings = refPath.list(Filters.showFilter);
			Arrays.sort(refPathStrings);
			for (String refPathString : refPathStrings) {
				try {
					// A failing entry is logged and skipped, and the remaining directory entries
					// are still expanded.
					final RecursiveShow refShow = new RecursiveShow(new ShowRec(refPath.toPath().resolve(refPathString)));
					addAll(refShow);
					added |= ! refShow.isEmpty();
				} catch (Exception e) {
					UtilException.log(Level.SEVERE, e, "EXCEPTION:%1$s", refPathString);
					continue;
				}
			}
			yield added;
		}
		};
	}

	@Override
	public Path dirPath() {
		return showRec.getPath();
	}

	@Override
	String filePathKern() {
		return UtilFiles.stripExt(showRec);
	}

}
