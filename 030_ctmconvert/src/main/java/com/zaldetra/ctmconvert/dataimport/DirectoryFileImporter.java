/*
 * Copies the regular, non-hidden files directly inside one source directory into a target
 * directory, keeping their names and reporting progress as a file index. Subdirectories and hidden
 * files are skipped. performImport wraps copyDir and turns an IOException from listing the
 * directory into ENDED_FAILURE.
 */
package com.zaldetra.ctmconvert.dataimport;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.progress.Progressable.ProgressStatus;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DirectoryFileImporter extends Importer {

	protected Path sourceDir;
	protected Path targetDir;

	public DirectoryFileImporter(Path file, Path targetDir) {
		this.sourceDir = file;
		this.targetDir = targetDir;
	}

	protected ProgressStatus copyDir() throws IOException {

		// A null or nonexistent source directory ends in ENDED_FAILURE without copying anything.
		if (sourceDir != null && Files.exists(sourceDir)) {
			List<Path> childs;
			// Files.list throws if sourceDir is not a directory; that exception reaches the catch
			// in performImport.
			try (Stream<Path> paths = Files.list(sourceDir)) {
				childs = paths.collect(Collectors.toList());

				if (childs != null) {
					long fileCount = childs.size();
					// The maximum counts every child, including skipped ones, e.g. 5 children of
					// which 2 are subdirectories still give 5.
					setProgressMax(fileCount);
					for (int i = 0; i < childs.size(); i++) {
						Path child = childs.get(i);

						if (Files.isRegularFile(child) && !Files.isHidden(child)) {

							ConversionLogger.getLogger().info(String.format("Copy file '%s' started", child.getFileName()));
							
							// Progress is the zero-based index and is set before that file is
							// copied.
							setCurrentProgress(i);
							
							copyFile(child);
						}
					}
				} else {
					setProgressMax(1L);
					Path child = sourceDir;
					if (Files.isRegularFile(child)) {

						ConversionLogger.getLogger().info(String.format("Copy file '%s' started", child.getFileName()));
						
						setCurrentProgress(1L);
						
						copyFile(child);
					}
				}
			}
			setStatus(ProgressStatus.ENDED_SUCCESS);
		} else {
			setStatus(ProgressStatus.ENDED_FAILURE);
		}

		return getStatus();
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.Importer#performImport()
	 */
	@Override
	public ProgressStatus performImport() {

		try {
			copyDir();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
			setStatus(ProgressStatus.ENDED_FAILURE);
		}

		return getStatus();
	}
	
	/**
	 * Files.copy without options fails when the target file already exists. The error is logged,
	 * recorded and marks the status ENDED_FAILURE, and the loop continues with the next file.
	 */
	private void copyFile(Path child) {
		Path targetPath = targetDir.toAbsolutePath().resolve(child.getFileName());
		try {
			Files.copy(child, targetPath);
		} catch (IOException e) {
			setStatus(ProgressStatus.ENDED_FAILURE);
			
			ConversionLogger.getLogger().log(Level.INFO, String.format("Unable to copy '%s'", child.getFileName()), e);
			ExceptionHandler.writeToExceptionFile(e);
		}
		
		ConversionLogger.getLogger().info(String.format("Copy file '%s' ended", child.getFileName()));
	}

}
