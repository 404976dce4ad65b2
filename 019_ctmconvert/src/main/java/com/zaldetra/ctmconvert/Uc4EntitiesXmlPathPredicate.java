/*
 * Accepts files whose upper-cased name is JOBS_, JOBP_ or JSCH_ followed by digits and an XML
 * suffix.
 */
package com.zaldetra.ctmconvert;

import java.nio.file.Path;
import java.util.function.Predicate;

class Uc4EntitiesXmlPathPredicate implements Predicate<Path> {

	@Override
	public boolean test(Path path) {
		String uppercaseFileName = path.getFileName().toString().toUpperCase();
		return uppercaseFileName.matches("(JOBS|JOBP|JSCH)_\\d+.XML");
	}

}
