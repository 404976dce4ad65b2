/*
 * Reads a fixed import-entry XML through ImportEntryReader, changes the user's choices and saves
 * them with writeToUserFile. It then reads the same XML again, which must now take those choices
 * from the user file instead of the defaults. The static read helper is also used by
 * VendorImporterTest.
 */
package com.zaldetra.ctmconvert.dataimport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportEntryReaderTest {
	/**
	 * Three top-level entries (a mandatory file, a list, and a subsection holding one text input),
	 * plus ImportDetails, whose ServerName starts empty.
	 */
	static final String ENTRIES = "<ImportEntries>"
			+ "<ImportDetails ID=\"TEST_IMPORT\" ServerName=\"\"/>"
			+ "<ImportEntry ID=\"JOBS\" Type=\"File\" Title=\"Jobs file\" Mandatory=\"YES\" DestinationFileName=\"jobs.txt\"/>"
			+ "<ImportEntry ID=\"MODE\" Type=\"List\" Title=\"Mode\"><Item Value=\"Fast\"/><Item Value=\"Full\"/></ImportEntry>"
			+ "<ImportEntry ID=\"MORE\" Type=\"SubSectionTitle\" Title=\"More\">"
			+ "<ImportEntry ID=\"PREFIX\" Type=\"TextInput\" Title=\"Prefix\"/></ImportEntry>"
			+ "</ImportEntries>";

	static ImportEntryList read(Path userFile) {
		return new ImportEntryReader(userFile.toString())
				.read(new ByteArrayInputStream(ENTRIES.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void readsEntriesAndKeepsWhatTheUserEnteredInTheProjectFile(@TempDir Path project) throws Exception {
		Path userFile = project.resolve("User.DataImport.xml");
		ImportEntryList entries = read(userFile);
		// The nested PREFIX entry is not counted at top level; it is reached through the
		// subsection's children.
		assertEquals(3, entries.size());
		assertEquals("TEST_IMPORT", entries.getImportDetails().getProperty("ID"));
		assertEquals(ImporterType.File, entries.getType());
		assertTrue(entries.first().isMandatory());
		ListEntry mode = (ListEntry) entries.get(1);
		// No user file exists yet, so the first list item is the selected one.
		assertEquals("Fast", mode.getSelectedValue());
		TextInputEntry prefix = (TextInputEntry) entries.get(2).getImportEntryChildren().get(0);

		entries.first().setSourceFullName("/data/jobs.txt");
		mode.setSelectedValue("Full");
		prefix.setInputTextValue("P_");
		entries.getImportDetails().setProperty("ServerName", "db1");
		entries.writeToUserFile();
		assertTrue(Files.isRegularFile(userFile));

		// The entry XML is unchanged, so these values can only come from User.DataImport.xml.
		ImportEntryList again = read(userFile);
		assertEquals("/data/jobs.txt", again.first().getSourceFullName());
		assertEquals("Full", ((ListEntry) again.get(1)).getSelectedValue());
		assertEquals("P_", ((TextInputEntry) again.get(2).getImportEntryChildren().get(0)).getInputTextValue());
		assertEquals("db1", again.getImportDetails().getProperty("ServerName"));
	}
}
