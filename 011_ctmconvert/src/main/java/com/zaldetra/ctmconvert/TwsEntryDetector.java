/*
 * Picks, for an import entry, the files whose first meaningful word equals the entry's command.
 * Each regular file is read from its start, skipping empty and comment lines within the first 20
 * lines. The first remaining line is trimmed, upper-cased, stripped of a leading BOM and cut at
 * its first space, and matches are returned as absolute path strings.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DetectFileForEntry;
import com.zaldetra.ctmconvert.io.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.CodingErrorAction;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class TwsEntryDetector implements DetectFileForEntry {

	@Override
	public List<String> getFilesForEntry(ImportEntry entry, List<Path> files) {
		List<String> filesFound = detectByBeginningOfFile(entry, files);				
		return filesFound;		
	}

	private List<String> detectByBeginningOfFile(ImportEntry entry, List<Path> files) {

		List<String> filesFound = new ArrayList<String>();
		String entryCommand = entry.getCommmand();
		
		for(Path file : files) {
			if (isFileContainsCommand(file, entryCommand)) {
				filesFound.add(file.toAbsolutePath().toString());
			}
		}
		return filesFound;
	}
	
	private boolean isFileContainsCommand(Path file, String entryCommand) {
		
		if (Files.isRegularFile(file)) {
			String fileFirstWord = getOpeningWord(file);
			// The command is compared as-is to an upper-cased word, so only an upper-case command
			// can match; a first line "  schedule CPU1#S1" yields SCHEDULE.
			return fileFirstWord.equals(entryCommand);
		}
		return false;
	}

	private String getOpeningWord(Path file) {
		
		String firstWord = "";
		
		try(BufferedReader bufferedReader = FileUtils.createBufferedReader(file, CodingErrorAction.REPLACE)) {
			firstWord = getFirstLineIgnoreCommentAndEmptyLine(bufferedReader);
		} catch (IOException e) {
			// On a read error the word stays empty, so the file is not matched to any non-empty
			// command.
			ExceptionHandler.writeToExceptionFile(e);
		}
		
		return normlizeOpeningWord(firstWord);
	}

	private String normlizeOpeningWord(String firstWord) {
		
		String asUpper = firstWord.trim().toUpperCase();
		String emptyCharRemoved = removeEmptyCharBegining(asUpper);		
		// A line of only spaces is not skipped by the reader and yields an empty word here.
		String[] words = emptyCharRemoved.split(" ");
		return words[0];
	}
	
	private String removeEmptyCharBegining(String s) {

		//BOM character hide in beginning of string if file starts with it. 
		if(s.startsWith("\uFEFF"))
		{
			 s = s.substring(1);
		}
		
		return s;
	}
	
	private String getFirstLineIgnoreCommentAndEmptyLine(BufferedReader bufferedReader) throws IOException {
		
		int maxLine = 20; // Search for line without comment or empty line within first maxLine lines.
		for(int i = 0 ; i < maxLine; i++){
			String line = bufferedReader.readLine();
			// Lines starting with # or * count as comments. At end of file readLine gives null, so
			// the loop just runs out to its limit.
			if (line != null && line.startsWith("#") == false && line.equals("") == false && line.startsWith("*") == false)
				return line;
		}
		return "";
	}
}
