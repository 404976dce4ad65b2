package com.zaldetra.ctmconvert.dataimport.autofiledetect;

import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The detector that does the iteration over list of files and report messages
 */
public class DefaultDataForImportDetector implements DataForImportDetector {
	private DetectFileForEntry entryDetector;
	private List<String> missingMandatoryFiles;
	private List<String> missingNoneMandatoryFiles;
	private Map<String, List<String>> duplicateMandatoryFiles;
	private Map<String, List<String>> duplicateNoneMandatoryFiles;

	public DefaultDataForImportDetector(DetectFileForEntry entryDetector) {
		// Initializing here too means the containers are never null, even before the first
		// detectData call. It also resets the shared ProcessAlertsManager.
		initMessagesContainers();
		this.entryDetector = entryDetector;
	}

	@Override
	public boolean detectData(ImportEntryList entries, String sourcePath) {
		// Start each detection with empty containers and a reset alerts manager, so problems from
		// an earlier call are not reported again.
		initMessagesContainers();
		boolean toRet = updateImportEntries(entries, sourcePath);
		reportMessages(sourcePath);
		return toRet;
	}

	private void initMessagesContainers() {
	    ProcessAlertsManager.instance().init();
		missingMandatoryFiles = new ArrayList<>();
		missingNoneMandatoryFiles = new ArrayList<>();
		duplicateMandatoryFiles = new HashMap<>();
		duplicateNoneMandatoryFiles = new HashMap<>();
	}

	/**
	 * update all ImportEntry of the given list with source file names found for
	 * each one using the given entryDetector, if not unique source file found,
	 * then no single source file will be set to that ImportEntry
	 *
	 * @param entries
	 * @param sourcePath directory containing source files
	 * @return boolean indicating failing for mandatory files selection, or no failure
	 */
	private boolean updateImportEntries(ImportEntryList entries, String sourcePath) {
		boolean toRet = true;
		List<Path> filesPath = getAllRegularFilesInDirectory(sourcePath);
		
		for (ImportEntry entry : entries) {
			String entryTitle = entry.getTitle();
			List<String> filesFoundForEntry = entryDetector.getFilesForEntry(entry, filesPath);
			// Every candidate is stored, even when the match is not unique, so the full list stays
			// available on the entry.
			entry.setSourceFullNames(filesFoundForEntry);
			
			// A single source file is set only when exactly one match exists. With zero or several
			// matches it is left unset.
			if (filesFoundForEntry.size() == 1) {
			    entry.setSourceFullName(filesFoundForEntry.get(0));
			} else if (filesFoundForEntry.isEmpty()) { // no files found
				// A missing mandatory entry makes the result false, but the loop goes on so that
				// every problem is collected and reported.
				if (entry.isMandatory()) {
				    toRet = false;
					missingMandatoryFiles.add(entryTitle);
				} else {
					missingNoneMandatoryFiles.add(entryTitle);
				}
			} else if (!entryDetector.isDuplicateFilesSupported()) { //more than allowed duplicate files
				if (entry.isMandatory()) {
				    toRet = false;
					duplicateMandatoryFiles.put(entryTitle, filesFoundForEntry);
				} else {
					duplicateNoneMandatoryFiles.put(entryTitle, filesFoundForEntry);
				}
			}			
		}

		return toRet;
	}

	/**
	 * Return list of all regular files (not including sym link, pipes, device
	 * files or directories) under the given path, empty list if no regular files
	 * found under
	 *
	 * @param directoryPath directory path
	 * @return List<Path>
	 */
	private List<Path> getAllRegularFilesInDirectory(String directoryPath) {
		// Searches all depths. Without FOLLOW_LINKS a symbolic link reports its own attributes, so
		// only real regular files pass the filter.
		try (Stream<Path> pathStream = Files.find(Paths.get(directoryPath), Integer.MAX_VALUE,
				(filePath, fileAttr) -> fileAttr.isRegularFile())) {
			return pathStream.collect(Collectors.toList());
		} catch (IOException ex) {
			// A missing or unreadable directory yields no files, so every entry is then reported
			// as missing.
			return new ArrayList<>();
		}
	}

	/**
	 * In case of no perfect detection of source files for all entries, 
	 * messages will be printed conveying the status to the user.
	 * 
	 * @param sourcePath - Source directory containing source files
	 */
	private void reportMessages(String sourcePath) {
		String lineSeperator = "------------------------------------------------------------------------";
		
		// Nothing is added to the alerts manager when every entry resolved to exactly one file.
		if (missingMandatoryFiles.isEmpty() && missingNoneMandatoryFiles.isEmpty() && duplicateMandatoryFiles.isEmpty()
				&& duplicateNoneMandatoryFiles.isEmpty()) // All files found
			return;

		ProcessAlertsManager.instance().addMessage("Source directory: \n" + sourcePath + "\n" + lineSeperator);
		
		if (!missingMandatoryFiles.isEmpty()) {
			String missingMandtoryMessage = TextManager.instance()
					.get("AUTO_DETECT_MESSAGE_MISSING_MANDATORY_FILES_TEXT");
			// The text templates receive a newline as their format argument.
			missingMandtoryMessage = String.format(missingMandtoryMessage, '\n');
			ProcessAlertsManager.instance().addMessage("\n" + missingMandtoryMessage + ":\n" + lineSeperator);
			addToProcessAlertsManager(missingMandatoryFiles);
		}

		if (!duplicateMandatoryFiles.isEmpty()) {
			ProcessAlertsManager.instance()
					.addMessage("\nFollowing mandatory entry has more than one files:\n" + lineSeperator);
			addToProcessAlertsManager(duplicateMandatoryFiles);
		}

		if (!missingNoneMandatoryFiles.isEmpty()) {
			String missingOptionalMessage = TextManager.instance()
					.get("AUTO_DETECT_MESSAGE_MISSING_OPTIONAL_FILES_TEXT");
			missingOptionalMessage = String.format(missingOptionalMessage, '\n');
			ProcessAlertsManager.instance().addMessage("\n" + missingOptionalMessage + ":\n" + lineSeperator);
			addToProcessAlertsManager(missingNoneMandatoryFiles);
		}

		if (!duplicateNoneMandatoryFiles.isEmpty()) {
			ProcessAlertsManager.instance()
					.addMessage("\nFollowing optional entry has more than one files:\n" + lineSeperator);
			addToProcessAlertsManager(duplicateNoneMandatoryFiles);
		}

	}

	private void addToProcessAlertsManager(List<String> errorMessages) {
		for (String message : errorMessages) {
			ProcessAlertsManager.instance().addMessage(message);
		}
	}

	/**
	 * Method for adding the filemapping messages
	 * 
	 * @param entryTitle map of entry title to the files found for it
	 */
	private void addToProcessAlertsManager(Map<String, List<String>> entryTitle) {
		String COMMA = ", ";
		// HashMap iteration means titles appear in no fixed order.
		for (String title : entryTitle.keySet()) {
			String message = title + ": ";
			for (String file : entryTitle.get(title))
				message += file + COMMA;
			// Builds "T: a, b" from files a and b, drops the trailing ", " (2 characters), and
			// ends it with ".\n", giving "T: a, b.\n".
			if (message.endsWith(COMMA)) {
				message = message.substring(0, message.length() - 2);
				message += ".\n";
			}
			message.replaceAll(", $", "");
			ProcessAlertsManager.instance().addMessage(message);
		}
	}

}
