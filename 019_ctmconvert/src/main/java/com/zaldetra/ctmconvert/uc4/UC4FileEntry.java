/*
 * A leaf of the import tree for one export file, whose title and tag are both the file name.
 * Existence, validity and state are read from the file system on every call, not from children. A
 * file that holds several object types still counts as valid but shows a warning.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.uc4.XML.UC4Entry;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * One export file found by the data-import discovery.
 */
public class UC4FileEntry extends UC4Entry {

	private final Path file;
	private boolean multiTypes = false;

	public UC4FileEntry(Path file, boolean isMandatory) {
		super(file.getFileName().toString(), file.getFileName().toString(), isMandatory);
		this.file = file;
	}

	public String getFileName() {
		return file.getFileName().toString();
	}

	public Path getPath() {
		return file;
	}

	/**
	 * Each call opens a new stream, which the caller must close.
	 */
	public InputStream getStream() throws IOException {
		return Files.newInputStream(file);
	}

	/** Set when the file holds objects of more than one type. */
	public void setMultiTypes(boolean multiTypes) {
		this.multiTypes = multiTypes;
	}

	@Override
	public boolean isExist() {
		return Files.exists(file);
	}

	@Override
	public boolean isValid() {
		return isExist();
	}

	@Override
	public ENTRY_STATE getEntryState() {
		// A missing file is Failed even when the entry is not mandatory.
		if (!isExist()) {
			return ENTRY_STATE.Failed;
		}
		return multiTypes ? ENTRY_STATE.Warning : ENTRY_STATE.Success;
	}
}
