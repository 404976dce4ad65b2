/*
 * Accepts paths whose file name, in any letter case, is SCRI_, digits, then XML.
 */
package com.zaldetra.ctmconvert;

import java.nio.file.Path;
import java.util.function.Predicate;

public class ScriPathPredicate implements Predicate<Path> {
    @Override
    public boolean test(Path path) {
        String fileName = path.getFileName().toString().toUpperCase();
        // matches() needs the whole name to fit, so scri_12.xml.bak is rejected.
        return fileName.matches("SCRI_\\d+.XML");
    }
}
