/*
 * Runs VendorImporter over the entries built by ImportEntryReaderTest.read. On success the JOBS
 * source file is copied into the data folder under its DestinationFileName; a missing source for a
 * mandatory entry ends in failure and copies nothing.
 */
package com.zaldetra.ctmconvert.dataimport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.progress.Progressable.ProgressStatus;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VendorImporterTest {

	@Test
	void copiesTheEntriesFilesIntoTheProject(@TempDir Path source, @TempDir Path project) throws Exception {
		Files.writeString(source.resolve("export.txt"), "job1");
		ImportEntryList entries = ImportEntryReaderTest.read(project.resolve("User.DataImport.xml"));
		// The first entry is the mandatory JOBS file; its DestinationFileName jobs.txt decides the
		// copy's name.
		entries.first().setSourceFullName(source.resolve("export.txt").toString());

		VendorImporter importer = new VendorImporter(entries, project.resolve("data"));
		importer.run();

		assertEquals(ProgressStatus.ENDED_SUCCESS, importer.getStatus());
		assertEquals("job1", Files.readString(project.resolve("data").resolve("jobs.txt")));
	}

	@Test
	void failsWhenAMandatoryEntryHasNoFile(@TempDir Path project) {
		ImportEntryList entries = ImportEntryReaderTest.read(project.resolve("User.DataImport.xml"));
		// The source path names a file that was never written, so nothing can be copied.
		entries.first().setSourceFullName(project.resolve("missing.txt").toString());

		VendorImporter importer = new VendorImporter(entries, project.resolve("data"));
		importer.run();

		assertEquals(ProgressStatus.ENDED_FAILURE, importer.getStatus());
		assertTrue(Files.notExists(project.resolve("data").resolve("jobs.txt")));
	}
}
