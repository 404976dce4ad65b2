/*
 * Copies the directory named by an entry's source full name into a target directory, under the
 * entry's destination file name. A FileMonitor on a separate thread reports progress during the
 * copy. A missing source, or an I/O error, makes a mandatory entry fail and an optional one end
 * with a message. On success the entry is given the absolute target path.
 */
package com.zaldetra.ctmconvert.dataimport;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataimport.fileimporter.FileMonitor;
import com.zaldetra.ctmconvert.progress.Progressable.ProgressStatus;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;

public class DirectoryImporter extends Importer {
	protected ImportEntry entry;
	/**
	 * Turns the source name into a Path; the two-argument constructor uses the default file
	 * system.
	 */
	private FileSystem fileSystem;
	private Path targetDirPath;

	public DirectoryImporter(ImportEntry entry, Path destinationPath) {
		this(entry, FileSystems.getDefault(), destinationPath);
	}

	public DirectoryImporter(ImportEntry entry, FileSystem fileSystem, Path targetDirPath) {
		this.entry = entry;
		this.fileSystem = fileSystem;
		this.targetDirPath = targetDirPath;
	}

	/**
	 * @param entry
	 *            the entry to set
	 */
	public void setEntry(ImportEntry entry) {
		this.entry = entry;
	}

	/**
	 * @param targetDirPath
	 *            the targetDirPath to set
	 */
	public void setTargetDirPath(Path targetDirPath) {
		this.targetDirPath = targetDirPath;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.Importer#performImport()
	 */
	@Override
	public ProgressStatus performImport() {
		// With a null entry nothing runs and the status is returned unchanged.
		if (entry != null) {

			String sourceFullName = entry.getSourceFullName();
			Path sourcePath = fileSystem.getPath(sourceFullName);

			// Resolved before any check, so the destination file name must be non-null even when
			// the source turns out to be missing.
			Path targetFilePath = targetDirPath.resolve(entry.getDestinationFileName());
			FileMonitor fileMonitor = null;

			try {
				// A source that is not a directory, or an empty source name, takes the else
				// branch.
				if (Files.isDirectory(sourcePath) && !sourceFullName.isEmpty()) {
					// The size of the source, this will be used by the fileMonitor:
					long fileSize = Files.size(sourcePath);
					// The maximum is the size Files.size reports for the source directory entry
					// itself, not the total of the files inside it.
					setProgressMax(fileSize);

					// Initialize the fileMonitor that will update the progress while copying
					fileMonitor = new FileMonitor(targetFilePath, entry.getID());
					fileMonitor.addProgressListener(evt -> {
						fireProgressEvent(evt);
					});
					// The monitor watches the target path on its own thread while copyFolder runs
					// on this one.
					new Thread(fileMonitor).start();
					
					ConversionLogger.getLogger().info(String.format("Copy file '%s' started", entry.getID()));
					// Copy the directory to the target directory:
					GlobalFunctions.copyFolder(sourcePath, targetFilePath);
					ConversionLogger.getLogger().info(String.format("Copy file '%s' ended", entry.getID()));
					// For AbstractImportEntity entries this becomes the value returned by
					// getDestinationFilePath.
					entry.setDestinationPath(targetFilePath.toAbsolutePath().toString());
					setStatus(ProgressStatus.ENDED_SUCCESS);
				} else {
					setStatus(entry.isMandatory() ? ProgressStatus.ENDED_FAILURE : ProgressStatus.ENDED_WITH_MESSAGE);
				}
			} catch (IOException e) {
				setStatus(entry.isMandatory() ? ProgressStatus.ENDED_FAILURE : ProgressStatus.ENDED_WITH_MESSAGE);
				ConversionLogger.getLogger().log(Level.INFO, String.format("Unable to copy '%s'", sourcePath.getFileName()), e);
			} finally {
				// Directory copy is finished ask the fileMonitor to stop:
				if (fileMonitor != null)
					fileMonitor.stop();
			}

		}

		return getStatus();
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.Importer#getTitle()
	 */
	@Override
	public String getTitle() {
		return "Copy files...";
	}

	@Override
	public String getID() {
		// Requires a non-null entry.
		return entry.getID();
	}
}
