/*
 * Polls one file's size on its own thread until stopped, and passes each new size to
 * setCurrentProgress so a copy into that file can be tracked. Its creator starts it on a thread
 * and calls stop when done.
 */
package com.zaldetra.ctmconvert.dataimport.fileimporter;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.progress.ProgressListener;
import com.zaldetra.ctmconvert.progress.Progressable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;

public class FileMonitor extends Progressable {
	
	private Path path;
	private String ID;
	
	public FileMonitor(Path path, String ID) {
		this.path = path;
		this.ID = ID;
	}

	public FileMonitor(Path path, String ID, ProgressListener listener) {
		this.path = path;
		this.ID = ID;
		addProgressListener(listener);
	}

	@Override
	public void run() {
		try {
			long size = 0;
			// size starts at 0, so nothing is reported until the file exists with a different
			// size; an IOException ends the loop.
			while (!isStopped()) {
				if (Files.isRegularFile(path) && size != Files.size(path)) {
					size = Files.size(path);
					setCurrentProgress(size);
				}
			}
		} catch (IOException e) {
			ConversionLogger.getLogger().log(Level.INFO, String.format("Unable to monitor '%s' progress", path.getFileName()), e);
		}
	}

	@Override
	public String getID() {
		return ID;
	}

}
