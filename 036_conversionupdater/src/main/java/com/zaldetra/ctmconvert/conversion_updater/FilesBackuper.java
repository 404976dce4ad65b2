/*
 * Copies each existing path from a list into one backup directory, keeping each entry's file name;
 * directories are copied recursively, file by file, through copyFolder.
 */
package com.zaldetra.ctmconvert.conversion_updater;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class FilesBackuper {

    /**
     * Only dest itself is created, so its parent must exist; with no copy option, any target that
     * already exists makes Files.copy throw FileAlreadyExistsException.
     */
    public void backUp(Path dest, List<Path> toBackUp) throws IOException {
        if (Files.notExists(dest)) {
            Files.createDirectory(dest);
        }

        for (Path source : toBackUp) {
            // Missing sources are skipped, so a package entry that is new in the update has
            // nothing to back up.
            if (Files.notExists(source)) {
                continue;
            }
			/*Scenarios:
			1. target is file
			2. target is dir
			*/
            if (Files.isDirectory(source)) {
                copyFolder(source, dest.resolve(source.getFileName()));
            } else {
                Path copyToPath = dest.resolve(source.getFileName());
                Files.copy(source, copyToPath);
            }
        }
    }

    /**
     * Works depth-first: for a/b/c.txt it creates dest/a, then dest/a/b, then copies c.txt,
     * reusing destination directories that already exist.
     */
    private void copyFolder(Path sourceFolder, Path destinationFolder) throws IOException {
        //Check if sourceFolder is a directory or file
        //If sourceFolder is file; then copy the file directly to new location
        if (Files.isDirectory(sourceFolder)) {
            //Verify if destinationFolder is already present; If not then create it
            if (Files.notExists(destinationFolder)) {
                Files.createDirectory(destinationFolder);
            }

            //Get all files from source directory
            File src = new File(sourceFolder.toString());
            String[] files = src.list();

            //Iterate over all files and copy them to destinationFolder one by one
            for (String file : files) {
                Path nextSource = sourceFolder.resolve(file);
                Path nextDest = destinationFolder.resolve(file);
                copyFolder(nextSource, nextDest);
            }
        } else {
            Files.copy(sourceFolder, destinationFolder);
        }
    }
}
