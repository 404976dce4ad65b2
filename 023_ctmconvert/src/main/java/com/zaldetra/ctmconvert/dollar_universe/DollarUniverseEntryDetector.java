/*
 * Chooses which input files belong to an import entry and returns their absolute paths.
 * Non-regular paths such as directories are dropped first. The AGENT_MAPPING entry then takes
 * files by their .sck extension, ignoring case. Every other entry takes files whose command line,
 * found near the top of the file, contains the entry's command, with both sides passed through
 * clearIrrelevantChar so that single quotes and letter case do not matter.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DetectFileForEntry;
import com.zaldetra.ctmconvert.io.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.CodingErrorAction;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class DollarUniverseEntryDetector implements DetectFileForEntry {
    @Override
    public boolean isDuplicateFilesSupported() {
        return true;
    }

    @Override
    public List<String> getFilesForEntry(ImportEntry entry, List<Path> files) {
        List<Path> regularFiles = files.stream().filter(path -> Files.isRegularFile(path)).collect(Collectors.toList());
        if(entry.getID().equals("AGENT_MAPPING")){
            return detectByName(regularFiles);
        }else{
            return detectByCommand(entry, regularFiles);
        }
    }

    /*SCK files for agent */
    private List<String> detectByName(List<Path> files){
        return files.stream().map(Path::toAbsolutePath)
                            .map(Path::toString)
                            .filter(name -> name.toLowerCase().endsWith(".sck"))
                            .collect(Collectors.toList());
    }

    /* Files whose command line contains the entry's command */
    private List<String> detectByCommand(ImportEntry entry, List<Path> files){
        String entryCommand = entry.getCommmand();
        // A null or empty entry command matches no files and gives an empty list.
        if(entryCommand != null && !entryCommand.isEmpty()){
            // For example Run 'JOB1' becomes run job1, which must then appear inside the file's
            // cleaned command line.
            String clearedEntryCommand = clearIrrelevantChar(entryCommand);
            return  files.stream()
                        .filter(file -> getCommand(file).contains(clearedEntryCommand))
                        .map(Path::toAbsolutePath)
                        .map(Path::toString)
                        .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    // Scans the first lines of the file for the one holding "command"
    private String getCommand(Path file) {
        String command = "";
        try (BufferedReader bufferedReader = FileUtils.createBufferedReader(file, CodingErrorAction.REPLACE)) {
            int lineCnt = 0;
            while ((command = bufferedReader.readLine()) != null) {
                if (++lineCnt < 20) {
                    command = clearIrrelevantChar(command);
                    if (command.contains("command")) {
                        break;
                    }
                }else{
                    break;
                }
            }
        } catch (IOException e) {
            // On a read error the failure is logged, and the last line read, or the empty string
            // if none was read, is returned.
            ExceptionHandler.writeToExceptionFile(e);
        }
        // command is null when the file ends before a matching line, and the resulting empty
        // string contains no non-empty entry command.
        return command != null ? command : "";
    }

    private String clearIrrelevantChar(String text) {
        return text.replace("'","").toLowerCase();
    }
}
