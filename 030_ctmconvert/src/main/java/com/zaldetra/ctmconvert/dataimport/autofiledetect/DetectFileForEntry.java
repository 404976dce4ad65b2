package com.zaldetra.ctmconvert.dataimport.autofiledetect;

import com.zaldetra.ctmconvert.dataimport.ImportEntry;

import java.nio.file.Path;
import java.util.List;

/**
 * interface for source file detector used to find corresponding files for
 * single ImportEntry from list of given Paths
 */
public interface DetectFileForEntry {
	/**
	 * method to be used for return the names of source files related to the
	 * given ImportEntry
	 * 
	 * @param entry
	 * @param files
	 * @return list of full names of the matching source files
	 */
	List<String> getFilesForEntry(ImportEntry entry, List<Path> files);

	/**
	 * method to indicate if multiple files can be detected for one ImportEntry,
	 * default return false
	 */
	default boolean isDuplicateFilesSupported() {
		// With false, several matches for one entry are reported as duplicates and leave the entry
		// without a source file. Override to accept them.
		return false;
	}

}
