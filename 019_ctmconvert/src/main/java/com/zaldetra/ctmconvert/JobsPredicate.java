/*
 * Accepts paths whose upper-cased file name matches JOBS_ with digits and an XML suffix; XmlGetter
 * uses it by default.
 */
package com.zaldetra.ctmconvert;

import java.nio.file.Path;
import java.util.function.Predicate;

final class JobsPredicate implements Predicate<Path> {

	@Override
	public boolean test(Path path) {
		String fileName = path.getFileName().toString().toUpperCase();
		return fileName.matches("JOBS_\\d+.XML");
	}

}
