package com.zaldetra.ctmconvert.dataimport.autofiledetect;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for source files detection used for files generated from DB
 * tables, DB table is specified in ImportEntry
 */
public abstract class TableEntryDetector implements DetectFileForEntry {

	@Override
	public List<String> getFilesForEntry(ImportEntry entry, List<Path> files) {
		List<String> filesFoundList = getFilesFoundList(files);
		String tableName = entry.getTableName();
		// The table name goes through the same normalization as file names, so both sides compare
		// alike.
		tableName = normalizeString(tableName);
		List<String> fileList = new ArrayList<String>();

		for (String fileName : filesFoundList) {
			// An exact, case-insensitive match on the bare file name returns that one file at once
			// and skips partial matching.
			if (tableName.equalsIgnoreCase(fileNameWithoutExtension(fileName))) {
				fileList.add(fileName);
				return fileList; // Return best match
			}
		}

		// Could not find the best match
		for (String fileName : filesFoundList) {
			// Fallback: the whole normalized absolute path, directories included, is searched for
			// the table name. Several hits are possible, and these count as duplicates.
			if (normalizeString(fileName.toLowerCase()).contains(tableName.toLowerCase())) {
				fileList.add(fileName);
			}
		}

		return fileList;
	}

	/**
	 * abstract method for definition of list of possible suffix of source file
	 * name
	 */
	protected abstract List<String> getFilesSuffixList();

	/**
	 * check if the name of file ends with any from suffix list, return true if
	 * suffix list is empty (all files are allowed); the suffix check is
	 * performed first, then the table name is matched
	 *
	 * @param file
	 * @return boolean
	 */
	private boolean containsInSuffixList(Path file) {
		boolean contain = false;
		List<String> suffixList = getFilesSuffixList();
		// An empty suffix list accepts every file.
		if (suffixList.isEmpty()) { // all files are allowed
			contain = true;
		} else {
			for (String suffix : suffixList) {
				if (file.getFileName().toString().toLowerCase().endsWith(suffix.toLowerCase())) {
					contain = true;
					break;
				}
			}
		}
		return contain;
	}

	/**
	 * return list of full name of files that will be considered while making
	 * mapping, the given list of path will be filtered using suffix check and
	 * the resulted list of full name will be returned
	 *
	 * @param files
	 * @return List<String> of full name for all files after filtering them
	 */
	private List<String> getFilesFoundList(List<Path> files) {
		List<String> filesName = new ArrayList<String>();
		for (Path file : files) {
			if (Files.isRegularFile(file) && containsInSuffixList(file)) {
				filesName.add(file.toAbsolutePath().toString());
			}
		}
		return filesName;
	}

	/**
	 * return the substring from full file name after normalization, eliminate
	 * suffixes and path
	 * 
	 * @param fileName
	 *            file name
	 * @return String normalized file name containing only file name
	 */
	private String fileNameWithoutExtension(String fileName) {
		int slashIndex = fileName.lastIndexOf(Globs.DIRSEP);
		// 46 is the character code of '.'. Only the part after the last separator and before the
		// last dot is kept. For example, ".../JOBS.v1.csv" gives "JOBS.v1". A name without a dot
		// after the last separator is kept whole.
		int dotIndex = fileName.lastIndexOf(46);
		return normalizeString(fileName.substring(slashIndex + 1, dotIndex > slashIndex ? dotIndex : fileName.length()));
	}

	/**
	 * abstract method to normalize a given string to be matched
	 * 
	 * @param str
	 * @return string
	 */
	public abstract String normalizeString(String str);
}
