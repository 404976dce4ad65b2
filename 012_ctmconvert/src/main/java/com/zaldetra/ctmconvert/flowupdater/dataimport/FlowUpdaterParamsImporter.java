/*
 * Writes a given string into a file in the target directory, naming the file after the source
 * file, and records success or failure in the importer status.
 */
package com.zaldetra.ctmconvert.flowupdater.dataimport;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.progress.Progressable;

import java.io.BufferedWriter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.logging.Level;

public class FlowUpdaterParamsImporter extends FlowUpdaterItemImporter{
    /**
     * Holds the target directory, not a file. The output path is built from this directory plus
     * the source file's name.
     */
    File destinationFile;
    File srcFile;
    String value;

    public FlowUpdaterParamsImporter(File srcFile, File targetDir, String value) {
        this.value = value;
        this.destinationFile = targetDir;
        this.srcFile = srcFile;
    }

    @Override
    public void noProgressBarRun() {
        // RUNNING is set before the null check, so a missing input moves the status straight from
        // RUNNING to ENDED_FAILURE.
        setStatus(Progressable.ProgressStatus.RUNNING);
        generateFile();
    }
    private void generateFile(){
        if(srcFile == null || destinationFile == null || value == null ){
            setStatus(Progressable.ProgressStatus.ENDED_FAILURE);
            return;
        }


        // Only the source file's name is used. With srcFile a/b/out.xml and directory /t, the path
        // is /t/out.xml, which is created or emptied and then filled with value.
        Path sourcePath = Paths.get(destinationFile.getPath() + "/" + srcFile.getName());
        try(BufferedWriter writer = Files.newBufferedWriter(sourcePath, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING) )
        {
            writer.write(value);
            setStatus(Progressable.ProgressStatus.ENDED_SUCCESS);
        } catch (Exception e) {
            // Any exception, including one raised while closing the writer after success was set,
            // ends in ENDED_FAILURE. It is logged at INFO with the directory's name.
            setStatus(Progressable.ProgressStatus.ENDED_FAILURE);
            ConversionLogger.getLogger().log(Level.INFO, String.format("Unable to copy '%s'", destinationFile.getName()),e);
        }
    }
}
