/*
 * Reads a JP1 file and stores its units as a tree. InternalFileReader drives a JP1Scanner: each
 * top-level unit is read under parent id 0, then the units nested in it are read recursively until
 * the matching closing brace. Each unit goes to UnitHandler, which stores its attribute list in an
 * OnMemoryStorer and returns an id that becomes the parent id of its children. The encoding comes
 * from the JP1_INPUT_FILE_ENCODING setting, and comment lines go to the optional
 * CommentsToFileWriter.
 */
package com.zaldetra.ctmconvert.jp1.readers;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.dataObject.OnMemoryStorer;
import com.zaldetra.ctmconvert.jp1.exceptions.SyntaxErrorException;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Implements a file reader for JP1 content.
 *
 */
public class Jp1FileReader implements com.zaldetra.ctmconvert.dataimport.fileimporter.StorerFileReader {

	/**
	 * Unchecked, so a missing file can leave readFile without a throws clause; the cause is logged
	 * through ExceptionHandler first.
	 */
	public static class FailToReadFileException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public FailToReadFileException(String message) {
			super(message);
		}
	}

	private final UnitHandler unitHandler;
	private final CommentsToFileWriter commentHandler;

	public Jp1FileReader(UnitHandler unitHandler) {
		// With a null writer the scanner keeps its default handler, which discards comments,
		// because setCommentHandler ignores null.
		this(unitHandler, null);
	}

	public Jp1FileReader(UnitHandler unitHandler, CommentsToFileWriter commentHandler) {
		this.unitHandler = unitHandler;
		this.commentHandler = commentHandler;
	}

	public void readFile(File dataFile) {
		try {
			readFile(new FileInputStream(dataFile));
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
			throw new FailToReadFileException(e.getMessage());
		}
	}

	public void readFile(InputStream inputStream) {
		// try-with-resources closes the scanner, and with it the input stream. The comment writer
		// is not closed here, so its owner must close it to flush the output.
		try (JP1Scanner scanner = new JP1Scanner(inputStream,
				SettingsTable.instance().getProperty(SettingsStringKeys.JP1_INPUT_FILE_ENCODING))) {
			scanner.setCommentHandler(commentHandler);
			InternalFileReader filereader = new InternalFileReader(scanner, unitHandler);
			filereader.readFile();
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
			throw new FailToReadFileException(e.getMessage());
		}
	}

	public static class InternalFileReader {

		private final JP1Scanner scanner;
		private final UnitHandler unitHandler;

		public InternalFileReader(JP1Scanner scanner, UnitHandler storer) {
			this.scanner = scanner;
			this.unitHandler = storer;
		}

		public void readFile() {
			// Leading comments and blank lines are consumed first, so the first hasNextUnit check
			// sees the first header.
			scanner.skipIgnoredLines();
			while (scanner.hasNextUnit()) {
				int containerId = readUnit(0);
				readChildren(containerId);
			}
		}

		/**
		 * Reads the units nested in containerId until a "}" is next. Each nested unit is stored
		 * and its own children are read recursively, and then this level's brace is consumed.
		 * Example: with A containing B, A is stored under 0, B under A's id, and B's brace is
		 * consumed before A's.
		 */
		private void readChildren(int containerId) {
			while (!scanner.hasNextEndOfUnit()) {
				// A line that is neither a header nor a closing brace, or the end of input, makes
				// readUnit throw SyntaxErrorException, which ends the loop.
				readChildren(readUnit(containerId));
			}
			if (scanner.hasNextEndOfUnit()) {
				scanner.skipCloseBrackets();
			} else {
				throw new SyntaxErrorException(scanner.getCurrentLineNumber(), scanner.getLastLineRead());
			}
		}

		private int readUnit(int parentId) {
			if (scanner.hasNextUnit()) {
				return unitHandler.handleUnit(parentId, scanner.readNextUnit());
			} else {
				throw new SyntaxErrorException(scanner.getCurrentLineNumber(), scanner.getLastLineRead());
			}
		}
	}

	public static class UnitHandler {

		private final OnMemoryStorer storage;

		public UnitHandler(OnMemoryStorer storage) {
			this.storage = storage;
		}

		public int handleUnit(int parentId, JP1Unit unit) {
			// The id the storage returns is used as the parent id of this unit's children.
			return storage.store(parentId, unit.getAllAttributes());
		}
	}

	/**
	 * Stores one read unit, under its parent's id or at the top level, and returns its id.
	 */
	public interface Jp1Storer {
		int store(JP1Unit unit, int parent_id);

		int store(JP1Unit unit);
	}

}
