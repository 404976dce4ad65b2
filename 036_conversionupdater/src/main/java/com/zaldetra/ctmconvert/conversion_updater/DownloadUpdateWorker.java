/*
 * Downloads the update package in the background into UPDATE_PACKAGE_LOCAL_LOCATION while driving
 * the given progress bar. UpdateStepsPublisher reads the Boolean result through get(), and done()
 * removes a partial file and reports the error when the download failed.
 */
package com.zaldetra.ctmconvert.conversion_updater;

import com.zaldetra.ctmconvert.S3Downloader;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.services.FilesManager;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

public class DownloadUpdateWorker extends SwingWorker<Boolean, String> {
    /**
     * Set by doInBackground on the worker thread and read by done() afterwards; non-null means the
     * download failed.
     */
    private Exception downloadException = null;
    private final JProgressBar progressBar;
    private final FilesManager filesManager;

    public DownloadUpdateWorker(JProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
        this.filesManager = new FilesManager();
    }

    @Override
    protected Boolean doInBackground() {
        S3Downloader s3Downloader = new S3Downloader();
        Path zipFileDest = Paths.get(UpdaterGlobals.UPDATE_PACKAGE_LOCAL_LOCATION);
        boolean downloadStats;
        // Creates or truncates the local package file; try-with-resources closes it before the
        // result is returned, so done() can delete it.
        try (OutputStream zipFileOutStream = Files.newOutputStream(zipFileDest)) {
            downloadStats = s3Downloader.downloadWithProgressPar(UpdaterGlobals.UPDATE_PACKAGE_REMOTE_LOCATION,
                    zipFileOutStream, progressBar);
            // A false return from the downloader becomes an exception, so done() takes the same
            // cleanup path as for a thrown error.
            if (!downloadStats) {
                downloadException = new IOException("Failed to download package");
            }
        } catch (Exception e) {
            this.downloadException = e;
            downloadStats = false;
        }

        return downloadStats;
    }

    @Override
    protected void done() {
        if (downloadException != null) {
            Path updateZipPath = Paths.get(UpdaterGlobals.UPDATE_PACKAGE_LOCAL_LOCATION);
            if (Files.exists(updateZipPath)) {
                try {
                    filesManager.deleteDirectory(updateZipPath);
                } catch (IOException e) {
                    ExceptionHandler.writeToExceptionFile(e);
                }
            }
            ExceptionHandler.writeToExceptionFile(downloadException);
            BaseMessageDialog.showMessageDialog("Download Failed", downloadException.getMessage(), BaseMessageDialog.TYPE.ERROR_MESSAGE);
        }
    }
}
