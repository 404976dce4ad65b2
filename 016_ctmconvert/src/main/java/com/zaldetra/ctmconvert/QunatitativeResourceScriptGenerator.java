/*
 * Writes scripts that create quantitative resources from a map of resource name to Integer amount,
 * placing them in the current conversion post directory. generate sets scriptsPath and creates the
 * folder before any writer runs, and the private writers depend on that field being set.
 * On-premise runs write ecaqrtab scripts for Perl, Windows and Unix, the Automation API resource
 * scripts, and an IOACND file for z/OS; other runs write only the Automation API scripts. Write
 * failures go to the exception file and generate still returns true; it returns false only for a
 * null or empty map.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Map.Entry;

class QunatitativeResourceScriptGenerator {

    private Map<Object, Object> quantitativeResources;
    private FileSystem fileSystem;
    /**
     * Null until generate runs; every script path below is resolved against it.
     */
    private Path scriptsPath;

    public QunatitativeResourceScriptGenerator(Map<Object, Object> quantitativeResources) {
        this(FileSystems.getDefault(), quantitativeResources);
    }

    public QunatitativeResourceScriptGenerator(FileSystem fileSystem, Map<Object, Object> quantitativeResources) {
        this.fileSystem = fileSystem;
        this.quantitativeResources = quantitativeResources;
    }

    public boolean generate() {

        if (quantitativeResources == null || quantitativeResources.isEmpty()) {
            return false;
        }
        scriptsPath = getPostConversionScriptsPath();
        GenerateScripts.createFolder(scriptsPath);

        try {
            if (SettingsBooleanKeys.isOnPremise()) {
                generateAllScripts();
            } else {
                generateScriptsForSaaS();
            }
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
        return true;
    }

    private void generateAllScripts() throws IOException {
        generateScriptsForOnPrem();
        generateScriptsForSaaS();
        // The z/OS file is written in addition to the earlier ones, and only when Params reports a
        // z/OS conversion.
        if (Params.instance().isZOS()) {
            generateScriptsZos();
        }
    }

    private void generateScriptsZos() throws IOException {
        Path file = scriptsPath.resolve("IOACND");
        try (BufferedWriter output = Files.newBufferedWriter(file)) {

            for (Entry<Object, Object> entry : quantitativeResources.entrySet()) {
                // Keys are cast to String and values to Integer, so any other type throws
                // ClassCastException. The key is written unquoted: "R1" with 5 gives CHANGE
                // RESOURCE R1 5.
                String key = (String) entry.getKey();
                Integer value = (Integer) entry.getValue();
                output.write("CHANGE RESOURCE " + key + " " + value + "\n");
            }
        }
    }

    private void generateScriptsForOnPrem() throws IOException {
        Path filePerl = scriptsPath.resolve("Quantitative_Resources_Script_Perl.pl");
        Path fileWindows = scriptsPath.resolve("Quantitative_Resources_Script_Windows.bat");
        Path fileUnix = scriptsPath.resolve("Quantitative_Resources_Script_Unix.sh");

        try (BufferedWriter outputPerl = Files.newBufferedWriter(filePerl);
                BufferedWriter outputWindows = Files.newBufferedWriter(fileWindows);
                BufferedWriter outputUnix = Files.newBufferedWriter(fileUnix)) {

            outputPerl.write("#!/bin/perl\n");
            outputPerl.write("use strict;\n");
            outputPerl.write("use warnings;\n\n");
            outputUnix.write("#!/bin/sh\n\n");
            outputWindows.write("@echo off\n\n");

            for (Entry<Object, Object> entry : quantitativeResources.entrySet()) {
                String key = (String) entry.getKey();
                Integer value = (Integer) entry.getValue();
                // The amount goes to Perl as a double-quoted string; key R1 with amount 5 gives
                // system("ecaqrtab", "ADD", 'R1', "5");.
                outputPerl.write("system(\"ecaqrtab\", \"ADD\", " + quotePerl(key)
                        + ", \"" + value + "\");\n");
                outputWindows.write("ecaqrtab add " + quoteWindows(key) + " " + value + "\n");
                outputUnix.write("ecaqrtab add " + quoteUnix(key) + " " + value + "\n");
            }
        }
    }


    private void generateScriptsForSaaS() throws IOException {
        Path semaphoresScriptWindowsPath = scriptsPath.resolve("Semaphores_Script_Windows.bat");
        Path semaphoresScriptUnixPath = scriptsPath.resolve("Semaphores_Script_Unix.sh");

        try (BufferedWriter semaphoresScriptWindows = Files.newBufferedWriter(semaphoresScriptWindowsPath);
                BufferedWriter semaphoresScriptUnix = Files.newBufferedWriter(semaphoresScriptUnixPath)) {

            semaphoresScriptWindows.write("@echo off\n\n");
            semaphoresScriptUnix.write("#!/bin/sh\n\n");
            for (Entry<Object, Object> entry : quantitativeResources.entrySet()) {
                String key = (String) entry.getKey();
                Integer value = (Integer) entry.getValue();
                // The Control-M name is read for every entry and quoted like the key; the amount
                // is written without quotes because it is an Integer.
                String controlmName = GlobalFunctions.getControlMName();
                semaphoresScriptWindows.write("call ctm run resource::add " + quoteWindows(controlmName) + " " + quoteWindows(key) + " " + value + "\n");
                semaphoresScriptUnix.write("ctm run resource::add " + quoteUnix(controlmName) + " " + quoteUnix(key) + " " + value + "\n");
            }
        }
    }

    private static String quoteUnix(String value) {
        // Produces one shell word: each ' becomes '\'' inside the surrounding single quotes.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    private static String quoteWindows(String value) {
        // Newlines turn into spaces, % is doubled and " is doubled, so 50% becomes "50%%".
        return "\"" + value.replaceAll("\\r?\\n", " ").replace("%", "%%").replace("\"", "\"\"") + "\"";
    }

    private static String quotePerl(String value) {
        // Backslashes are doubled before quotes, so the backslash added before each ' is not
        // doubled in turn.
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    public Path getPostConversionScriptsPath() {
        return fileSystem.getPath(ConversionEntitiesService.getCurrentConversionPostDirectory());
    }
}
