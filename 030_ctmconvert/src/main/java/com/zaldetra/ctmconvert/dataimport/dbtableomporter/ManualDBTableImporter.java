/*
 * Brings in a table file the user supplied by copying it into the current project's data directory
 * through FIleImporter, and forwards that copy's progress events to this importer's listeners.
 * After a successful copy, the first line of the copied file is rewritten in upper case so the
 * table's column names match the upper-case headers that the automatic importer writes. A copy
 * failure stops the conversion only for mandatory entries. Other copy results are passed on
 * unchanged.
 */
package com.zaldetra.ctmconvert.dataimport.dbtableomporter;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.dataimport.fileimporter.FIleImporter;
import com.zaldetra.ctmconvert.progress.Progressable.ProgressStatus;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;

public class ManualDBTableImporter extends Importer {
	protected FIleImporter fileImporter;
	protected ImportEntry entry;

	/**
	 * Creates an importer to copy file that contains table's records into the
	 * directory related to Current project.
	 * 
	 * @param entry
	 *            ImportEntry that holds all the needed information for copying
	 *            the file.
	 */
	public ManualDBTableImporter(ImportEntry entry) {
		this.entry = entry;
	}

	@Override
	public ProgressStatus performImport() {
		Path path = Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory());
		fileImporter = new FIleImporter(entry, path);
		fileImporter.addProgressListener(evt -> fireProgressEvent(evt));
		ProgressStatus tmpStatus = fileImporter.performImport();
		if (isStopped()) {
			setStatus(ProgressStatus.ENDED_STOPED);
		} else {

			if (tmpStatus == ProgressStatus.ENDED_FAILURE) {
				setStatus(entry.isMandatory() ? ProgressStatus.ENDED_FAILURE : ProgressStatus.ENDED_WITH_MESSAGE);
				return getStatus();
			}
			if (tmpStatus == ProgressStatus.ENDED_SUCCESS) {
				// The header is fixed only after a successful copy; a stopped or other non-failure
				// result is stored unchanged.
				tableHeaderToUpper();
			} else {
				setStatus(tmpStatus);
			}

		}
		return getStatus();
	}

	@Override
	public String getTitle() {
		return "Copy tables...";
	}

	/**
	 * Ensure that the table headers is upper cases
	 */
	private void tableHeaderToUpper() {
		// Used if the header step throws an exception other than the two caught below.
		ProgressStatus tmpStatus = entry.isMandatory() ? ProgressStatus.ENDED_FAILURE
				: ProgressStatus.ENDED_WITH_MESSAGE;
		String input = ConversionEntitiesService.getCurrentProjectDataDirectory()+entry.getDestinationFileName();
		try (RandomAccessFile file = new RandomAccessFile(input, "rw")) {
			String header = file.readLine();

			ConversionLogger.getLogger().info("Fixing table header: Read header");
			if (header != null && !header.toUpperCase().equals(header)) {
				ConversionLogger.getLogger().info("Fixing table header: header need to be fixed");
				file.seek(0);
				// The upper-cased header is written over the original bytes from offset 0 and the
				// rest of the file is left unchanged. This depends on the new header taking the
				// same number of bytes as the old one.
				file.write(header.toUpperCase().getBytes());
				ConversionLogger.getLogger().info("Fixing table header: done fixing header");
			}
			// An empty file, or a header that is already upper case, also counts as success.
			tmpStatus = ProgressStatus.ENDED_SUCCESS;
		} catch (FileNotFoundException e1) {
			ConversionLogger.getLogger().log(Level.INFO,String.format("Fixing table header: File '%s' not exist", entry.getDestinationFileName()));
			tmpStatus = ProgressStatus.ENDED_FAILURE;
		} catch (IOException e) {
			ConversionLogger.getLogger().log(Level.INFO,String.format("Fixing table header: Unable to read/write to '%s'",
					entry.getDestinationFileName()));
			tmpStatus=ProgressStatus.ENDED_FAILURE;
		}
		setStatus(tmpStatus);
	}

	@Override
	public String getID() {
		return entry.getID();
	}
}
