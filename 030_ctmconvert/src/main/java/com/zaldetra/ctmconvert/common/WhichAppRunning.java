package com.zaldetra.ctmconvert.common;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class WhichAppRunning {

    private final Path filePath;

    public WhichAppRunning() {
        this(FileSystems.getDefault());
    }

    /**
     * 
     * @param fileSystem is parameterized for test-ability.
     */
    public WhichAppRunning(FileSystem fileSystem) {
        filePath = fileSystem.getPath(Globs.currentAppFilePath);
    }

    /**
     * the current running application is written in the file in key=value format
     */
    public void setCurrentApp(String appName) throws IOException {
        String toWrite = String.format("%s=%s", "RunningApp", appName);
        // With the default options the file is created or truncated, so only the latest app is
        // kept.
        Files.write(filePath, toWrite.getBytes());
    }
    
    /**
     * the current running application is read from the first line of the file in key=value format
     */
    public String getCurrentApp() throws IOException {
        String appName = "";
        List<String> lines = Files.readAllLines(filePath);
        
        // An empty file is an error, not an empty app name.
        if (lines.isEmpty()) {
            throw new IOException("\"Current running application\" file is empty");
        }
        
        // The key is not checked. "RunningApp=" splits to one part and a value that contains "="
        // splits to more than two, and both give "".
        String[] keyAndValue = lines.get(0).split("=");
        
        if (keyAndValue.length == 2)  {
            appName = keyAndValue[1];
        }
        
        return appName;
    }

}
