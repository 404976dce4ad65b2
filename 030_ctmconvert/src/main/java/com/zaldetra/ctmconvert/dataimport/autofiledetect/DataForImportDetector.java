package com.zaldetra.ctmconvert.dataimport.autofiledetect;

import com.zaldetra.ctmconvert.dataimport.ImportEntryList;

/**
 * interface to determine which files r needed for import from a given source
 * directory
 */
@FunctionalInterface
public interface DataForImportDetector {
    /**
     * Map each entry to a source name, if number of source files for the entry
     * is more than one, then no path for that entry should be selected
     *
     * @param entries
     * @param sourceDirectory directory that contain source files
     * @return false to indicate failing to select source files for mandatory entries
     */
    boolean detectData(ImportEntryList entries, String sourceDirectory);
}
