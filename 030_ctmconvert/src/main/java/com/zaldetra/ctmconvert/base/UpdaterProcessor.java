/*
 * Starts an external updater. It refuses while any conversion process runs, copies the needed jars
 * into a temp folder under the home directory, then launches the updater's main class in a
 * separate JVM, passing this process's ID. The child process is started and never waited on.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.ConversionProcessSearcher;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.services.FilesManager;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdaterProcessor {
    private FilesManager filesManager;
    private final String targetClassInUpdater = "com.zaldetra.ctmconvert.conversion_updater.ConversionUpdater";
    private final String tempJarsDirName = "update_temp";
    private final String updaterJarName = "ConversionUpdater-ctmconvert.jar";
    private final String tempFolderName = "temp";
    private Path jarsFolderPath;
    private ConversionProcessSearcher processSearcher;


    public UpdaterProcessor(){
        this.filesManager = new FilesManager();
        this.processSearcher = new ConversionProcessSearcher();
        // The folder is HOME_DIR/temp/update_temp, joined with the platform separator.
        this.jarsFolderPath = Paths.get(Globs.HOME_DIR + Globs.DIRSEP + tempFolderName + Globs.DIRSEP + tempJarsDirName);
    }

    public void executeUpdate() throws IOException {
        boolean isAnotherRunning = isAnotherConversionProcessRunning();
        if (isAnotherRunning) {
            // The running-process check has already told the user why the update did not start.
            return;
        }

        // Jars are copied before launch because the child's classpath points into this folder.
        prepareJarsFolder();

        String conversionProcessName = ManagementFactory.getRuntimeMXBean().getName();
        // Keeps the part of the runtime name before '@'; for example, 1234@host gives 1234, the
        // updater's only argument.
        String conversionProcessPID = conversionProcessName.split("@")[0];
        String updaterLocation = jarsFolderPath.toString() + Globs.DIRSEP + updaterJarName;
        ProcessBuilder processBuilder= new ProcessBuilder("java", "-cp", updaterLocation, targetClassInUpdater, conversionProcessPID);
        processBuilder.start();
    }

    private void prepareJarsFolder() throws IOException{
        if (!Files.exists(jarsFolderPath)){
            filesManager.createFolder(jarsFolderPath);
        }
        // The copies run on every update, and the folder is created only when it is missing.
        filesManager.copyFileToDirectory(Globs.commonJarPath, jarsFolderPath);
        filesManager.copyFileToDirectory(Globs.updaterJarPath, jarsFolderPath);
        filesManager.copyFileToDirectory(Globs.commonNetJarPath, jarsFolderPath);
    }

    private boolean isAnotherConversionProcessRunning() throws IOException {
        ConversionProcessSearcher.ProcessStatus conversionStatus = processSearcher.searchProcess(ConversionProcessSearcher.ProcessTag.Conversion);
        ConversionProcessSearcher.ProcessStatus selfConversionStatus = processSearcher.searchProcess(ConversionProcessSearcher.ProcessTag.SelfConversion);

        // Either a running conversion or a running self-conversion blocks the update, and an error
        // dialog is shown as a side effect.
        if (conversionStatus.equals(ConversionProcessSearcher.ProcessStatus.Running) || selfConversionStatus.equals(ConversionProcessSearcher.ProcessStatus.Running)) {
            BaseMessageDialog.showMessageDialog(TextManager.instance().get("CLOSE_ALL_CONVERSIONS_BEFORE_UPDATE_TITLE"), TextManager.instance().get("CLOSE_ALL_CONVERSIONS_BEFORE_UPDATE_TEXT"), BaseMessageDialog.TYPE.ERROR_MESSAGE);
            return true;
        }
        return false;
    }
}
