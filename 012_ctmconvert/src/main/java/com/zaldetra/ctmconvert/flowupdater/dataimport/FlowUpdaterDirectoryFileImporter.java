package com.zaldetra.ctmconvert.flowupdater.dataimport;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.progress.Progressable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FlowUpdaterDirectoryFileImporter extends FlowUpdaterItemImporter{
    private ImportEntry entry;
    private String destinationFileName;
    protected File sourceDir;
    protected File targetDir;

    public FlowUpdaterDirectoryFileImporter(File file, File targetDir, ImportEntry entry) {
        sourceDir = file;
        this.targetDir = targetDir;
        this.entry = entry;
        destinationFileName = this.entry.getDestinationFileName();


    }


    @Override
    public void noProgressBarRun() {
        // A failure the caller recorded before the run (the skeleton check) stays.
        if(getStatus() != Progressable.ProgressStatus.ENDED_FAILURE){
            setStatus(Progressable.ProgressStatus.RUNNING);
        }
        copyOneFile();
        // Success is set only when neither the caller nor copyOneFile recorded a failure.
        if(getStatus() != Progressable.ProgressStatus.ENDED_FAILURE){
            setStatus(Progressable.ProgressStatus.ENDED_SUCCESS);
        }

    }
    private void copyOneFile() {
        // The file takes the entry's destination file name, not the source name, and is joined to
        // targetDir with the file separator.
        File newDestinationFile = new File(targetDir + Globs.DIRSEP + destinationFileName);
        try {
            File userFile = sourceDir;
            // REPLACE_EXISTING lets a repeated import overwrite the earlier copy.
            Files.copy(userFile.toPath(), newDestinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e) {
            ConversionLogger.getLogger().throwing(this.getClass().getName(), "setFileName", e);
            setStatus(Progressable.ProgressStatus.ENDED_FAILURE);
        }
        // Logged whether or not the copy succeeded.
        ConversionLogger.getLogger().info(String.format("Copy file '%s' ended", sourceDir.getName()));

    }
}
