/*
 * Writes the host-to-user crontab map as one text file per user and host in a destination
 * directory, resolved through a supplied or the default file system. writeOSfiles skips blank
 * definitions, builds and checks each file name, then creates and fills the file.
 */
package com.zaldetra.ctmconvert.cron.bmcdiscovery;

import com.zaldetra.ctmconvert.bmcdiscovery.OSDiscoveryFilesWriter;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class CronDiscoveryFilesWriter extends OSDiscoveryFilesWriter {

    public CronDiscoveryFilesWriter(String destDirectory) {
        super(FileSystems.getDefault(), destDirectory);
    }

    /**
     * Every output path is resolved through this file system, so any FileSystem implementation can
     * hold the files.
     */
    public CronDiscoveryFilesWriter(FileSystem fileSystem, String destDirectory) {
        super(fileSystem, destDirectory);
    }

    @Override
    public void writeOSfiles(Map cronDefinitions) throws IOException {
        Map<String,Map<String,String>> cronMap = (Map<String,Map<String,String>>)cronDefinitions;
        for (Map.Entry<String, Map<String,String>> hostEntry : cronMap.entrySet()) {
            String hostName = hostEntry.getKey().trim();
            for (Map.Entry<String, String> userEntry : hostEntry.getValue().entrySet()) {
                String userName = userEntry.getKey().trim();
                String cronDef = userEntry.getValue();
                // Definitions that are empty or whitespace-only produce no file.
                if (cronDef.trim().equals("")) {
                    continue;
                } else {
                    // One file per user and host, named "<user>%<host>.txt"
                    String fileName = String.format("%s%%%s.txt", userName, hostName);
                    // Names with separators, a root, several segments, "." or ".." are rejected,
                    // so each file lands directly in the destination directory.
                    if (!isSingleFileName(fileName)) {
                        throw new IOException("Invalid cron file name: " + fileName);
                    }
                    String fileFullPathAsString = String.format("%s/%s", super.destDirectory, fileName);
                    Path fileFullPath = super.fileSystem.getPath(fileFullPathAsString);
                    // createFile fails if the file exists, so a rerun into the same directory, or
                    // two entries trimming to one name, throws here.
                    Files.createFile(fileFullPath);
                    // getBytes encodes with the platform default charset.
                    Files.write(fileFullPath, cronDef.getBytes());
                }
            }
        }
    }

    private boolean isSingleFileName(String fileName) {
        if (fileName.contains("/") || fileName.contains("\\")) {
            return false;
        }
        Path namePath = super.fileSystem.getPath(fileName);
        return namePath.getRoot() == null && namePath.getNameCount() == 1
                && !namePath.toString().equals("..") && !namePath.toString().equals(".");
    }

}
