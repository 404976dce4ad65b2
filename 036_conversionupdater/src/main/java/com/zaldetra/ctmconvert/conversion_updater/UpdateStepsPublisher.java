/*
 * Runs each update step as a SwingWorker and turns it into a blocking call that returns the
 * worker's Boolean result.
 */
package com.zaldetra.ctmconvert.conversion_updater;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.util.concurrent.ExecutionException;

import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

public class UpdateStepsPublisher {

    public boolean downloadUpdatePackage(JProgressBar downloadProgressBar) {
        DownloadUpdateWorker downloadWorker = new DownloadUpdateWorker(downloadProgressBar);
        return execute(downloadWorker);
    }

    public boolean installUpdatePackage(JProgressBar installProgressBar) {
        InstallUpdateWorker installWorker = new InstallUpdateWorker();
        // Forwards the worker's progress (25, 50, 75, then 100 from done()) to the install bar;
        // these events arrive on the EDT.
        installWorker.addPropertyChangeListener(evt -> {
            if (evt.getPropertyName().equals("progress")) {
                int progress = (int) evt.getNewValue();
                installProgressBar.setValue(progress);
            }
        });
        return execute(installWorker);
    }

    private boolean execute(SwingWorker<Boolean, String> worker) {
        worker.execute();
        try {
            // Blocks until doInBackground returns; done() may still be pending on the EDT at that
            // point.
            return worker.get();
        } catch (InterruptedException | ExecutionException e) {
            ExceptionHandler.writeToExceptionFile(e);
            Thread.currentThread().interrupt();
        }
        // An interrupted wait or a worker that threw is logged and counts as failure.
        return false;
    }
}
