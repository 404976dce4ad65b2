/*
 * Writes each host's definition text to its own file in the destination directory, named after the
 * host with a .csv or .xml suffix. The map passed in must hold host names as keys and text as
 * values. The fileSystem and destDirectory fields come from the superclass.
 */
package com.zaldetra.ctmconvert.ms.bmcdiscovery;

import com.zaldetra.ctmconvert.bmcdiscovery.OSDiscoveryFilesWriter;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class MsDiscoveryFilesWriter extends OSDiscoveryFilesWriter {

    /**
     * Constructor allowing the client to provide a FileSystem part of the java.nio.file API
     *
     * @param fileSystem
     * @param destDirectory
     */
    public MsDiscoveryFilesWriter(FileSystem fileSystem, String destDirectory) {
        super(fileSystem, destDirectory);
    }

    /**
     * Constructor that uses a FileSystem part of the java.nio.file API (from the default, i.e. host, system).
     *
     * @param destDirectory
     */
    public MsDiscoveryFilesWriter(String destDirectory) {
        super(FileSystems.getDefault(), destDirectory);
    }

    @Override
    public void writeOSfiles(Map definitions) throws IOException {
        Map<String, String> msMap = (Map<String, String>) definitions;

        for (Map.Entry<String, String> hostEntry : msMap.entrySet()) {
            String hostName = hostEntry.getKey().trim();
            String msDef = hostEntry.getValue();
            // Blank definitions produce no file.
            if (msDef.trim().equals("")) continue;

            // A host name ending in .csv, in any case, gets a second .csv, so "a.CSV" becomes
            // "a.CSV.csv"; any other name, such as "srv1", becomes "srv1.xml".
            String fileSuffix = hostName.trim().toLowerCase().endsWith(".csv") ? ".csv" : ".xml";
            String fileName = hostName + fileSuffix;

            String fileFullPathAsString = String.format("%s/%s", destDirectory, fileName);
            Path fileFullPath = fileSystem.getPath(fileFullPathAsString);
            // Both paths are made absolute and normalized, so ".." segments in a host name are
            // resolved before the containment check.
            Path baseDirectory = fileSystem.getPath(String.format("%s/", destDirectory)).toAbsolutePath().normalize();
            Path resolvedFilePath = fileFullPath.toAbsolutePath().normalize();
            // A name that leads out of the directory is refused before anything is written for it;
            // "../x" gives "../x.xml", for example.
            if (!resolvedFilePath.startsWith(baseDirectory) || resolvedFilePath.equals(baseDirectory)) {
                throw new IOException("Host name '" + hostName + "' does not resolve to a file inside " + baseDirectory);
            }
            // createFile throws if the file already exists, so no existing file is overwritten.
            // The throw stops the loop, and files already written for earlier hosts stay in place.
            Files.createFile(fileFullPath);
            // getBytes encodes the text with the platform default charset.
            Files.write(fileFullPath, msDef.getBytes());
        }

    }

}
