/*
 * Installs the downloaded package in the background: backs up the home-directory entries the zip
 * will replace, unzips it into EXTRACTING_LOCATION, and reports 25, 50 and 75 percent through the
 * progress property. On the EDT, done() restores the backup after a failure, always deletes the
 * backup and the package, then sets progress to 100, which UpdateIndicatorWindow waits for.
 */
package com.zaldetra.ctmconvert.conversion_updater;

import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.ZipUnpacker;
import com.zaldetra.ctmconvert.services.FilesManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.SwingWorker;

public class InstallUpdateWorker extends SwingWorker<Boolean, String> {

    /**
     * Only IOExceptions are recorded here; any other exception from doInBackground reaches the
     * caller of get() as an ExecutionException.
     */
    private IOException installException = null;

    @Override
    protected Boolean doInBackground() {
        boolean installResult = true;
        ZipUnpacker zipUnpacker = new ZipUnpacker();
        FilesBackuper backuper = new FilesBackuper();

        try {
            // Only top-level names are needed, since backing up a directory copies everything
            // under it.
            Set<String> backupList = zipUnpacker.getTopLevelEntries(UpdaterGlobals.UPDATE_PACKAGE_LOCAL_LOCATION);
            List<Path> toBackUp = convertToPathList(backupList);
            setProgress(25);
            backuper.backUp(UpdaterGlobals.BACK_UP_DIRECTORY, toBackUp);
            setProgress(50);
            zipUnpacker.unzip(UpdaterGlobals.UPDATE_PACKAGE_LOCAL_LOCATION, UpdaterGlobals.EXTRACTING_LOCATION);
            setProgress(75);
        } catch (IOException e) {
            installResult = false;
            installException = e;
        }

        return installResult;
    }

    @Override
    protected void done() {
        try {
            if (installException != null) {
                handleInstallationError();
            }
            // Also runs after a failure, so the backup is deleted once its contents have been
            // restored.
            cleanHomeDirectory();
        } catch (Exception e) {
            BaseMessageDialog.showMessageDialog("Install Failed", e.getMessage(), BaseMessageDialog.TYPE.ERROR_MESSAGE);
        }
        // Outside the try, so 100 is reached even when restore or cleanup throws; the window's
        // wait loop depends on it.
        setProgress(100);
    }

    private void handleInstallationError() throws IOException {
        FilesManager filesManager = new FilesManager();
        ExceptionHandler.writeToExceptionFile(installException);
        BaseMessageDialog.showMessageDialog("Install Failed", installException.getMessage(), BaseMessageDialog.TYPE.ERROR_MESSAGE);
        filesManager.extractDirIntoDir(UpdaterGlobals.BACK_UP_DIRECTORY, Paths.get(UpdaterGlobals.EXTRACTING_LOCATION));//restore
    }

    private void cleanHomeDirectory() throws IOException {
        FilesManager filesManager = new FilesManager();
        if (Files.exists(UpdaterGlobals.BACK_UP_DIRECTORY)) {
            filesManager.deleteDirectory(UpdaterGlobals.BACK_UP_DIRECTORY);
        }
        Path updateZipPath = Paths.get(UpdaterGlobals.UPDATE_PACKAGE_LOCAL_LOCATION);
        if (Files.exists(updateZipPath)) {
            Files.delete(updateZipPath);
        }
    }

    private List<Path> convertToPathList(Set<String> backupList) {
        List<Path> toRet = new ArrayList<>();
        for (String file : backupList) {
            // A top-level entry "lib" maps to HOME_DIR + DIRSEP + "lib".
            toRet.add(Paths.get(UpdaterGlobals.HOME_DIR + Globs.DIRSEP + file));
        }

        return toRet;
    }
}
