/*
 * Turns a map of global variable names and values into post-conversion scripts in the current
 * conversion post directory. generateScripts picks one branch from the SaaS setting. The SaaS
 * branch writes every variable into one JSON definition file, plus Windows and Unix wrappers that
 * run `ctm run variables::set` on that file. The other branch writes ctmvar commands for Perl,
 * Windows and Unix, and sends pool variables to separate pool scripts. The quoting helpers escape
 * each value for its target, so a value with quotes or line breaks stays a single command.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

class GlobalVariableScriptGenerator {
    /**
     * Number of leading characters dropped from a pool variable key before the pool name begins;
     * extractPoolName uses it as the substring start.
     */
    public static final int SKIP_POOL_PREFIX = 2;
    private Map<Object,Object> globalVariables;
    private FileSystem fileSystem;

    public GlobalVariableScriptGenerator(Map<Object,Object> globalVariables) {
        this(FileSystems.getDefault(), globalVariables);
    }
    /**
     * Passing a FileSystem makes every output path resolve against it; the one-argument
     * constructor uses the default file system.
     */
    public GlobalVariableScriptGenerator(FileSystem fileSystem, Map<Object,Object> globalVariables) {
        this.fileSystem = fileSystem;
        this.globalVariables = globalVariables;
    }

    /**
     * Returns false only when there is nothing to write, meaning a null or empty map. An
     * IOException during writing is logged and sent to the exception file, but the method still
     * returns true. The folder is created before any writer opens, because Files.newBufferedWriter
     * does not create missing parent directories.
     */
    public boolean generateScripts(){
        if (globalVariables == null || globalVariables.isEmpty()){
            return false;
        }
        Path path = getPostConversionScriptsPath();
        GenerateScripts.createFolder(path);

        try {
            if (SettingsBooleanKeys.isSaas()) {
                generateSaaSScripts(path);
            } else {
                generateOnPremScripts(path);
            }

        } catch (IOException e) {
            ConversionLogger.getLogger().info(e.getMessage());
            ExceptionHandler.writeToExceptionFile(e);
        }

        return true;
    }

    private void generateSaaSScripts(Path path) throws IOException {
        // Paths are built by string concatenation with Globs.DIRSEP, so the scripts below embed
        // this same string form of the JSON file path.
        Path VariablesJSONFile = fileSystem.getPath(path + Globs.DIRSEP + "Variables_Definition_File.json");
        Path fileWindows = fileSystem.getPath(path + Globs.DIRSEP + "Pool_Variables_Script_Windows.bat");
        Path fileUnix = fileSystem.getPath(path + Globs.DIRSEP + "Pool_Variables_Script_Unix.sh");

        try (BufferedWriter outputWindows = Files.newBufferedWriter(fileWindows); BufferedWriter outputUnix = Files.newBufferedWriter(fileUnix)) {

            JSONObject mainJsonObject = new JSONObject(); 
            JSONArray variablesJsonArray = new JSONArray();

            // Each variable becomes its own one-key object in the array: key "A" with value "1"
            // yields {"variables":[{"%%A":"1"}]}. Because key and value go through toString, a
            // null key or value throws NullPointerException.
            for(Entry<Object, Object> entry : globalVariables.entrySet()) {
                JSONObject variableJson = new JSONObject();
                String variableName = UpdateVariableNameFormat(entry.getKey().toString());
                String value = entry.getValue().toString();

                variableJson.put(variableName,value);
                variablesJsonArray.put(variableJson);
            }
            
            mainJsonObject.put("variables", variablesJsonArray);
            
            // CREATE together with TRUNCATE_EXISTING overwrites a definition file left from an
            // earlier run instead of appending to it.
            Files.write(VariablesJSONFile, mainJsonObject.toString().getBytes("utf-8"), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);

            // The headers are written before the commands, so each script starts with its
            // interpreter line or echo setting.
            this.writeUnixHeader(outputUnix);
            this.writeWindowsHeader(outputWindows);

            // The Windows command wraps the path in double quotes and the Unix command in single
            // quotes; the path itself is not escaped.
            outputWindows.write("ctm run variables::set \"<server>\" -f \"" + VariablesJSONFile + "\"");
            outputUnix.write("ctm run variables::set '<server>' -f '"+ VariablesJSONFile + "'");
        }
    }

    /**
     * Adds the %% prefix only when it is missing, so "%%X" stays "%%X" and "X" becomes "%%X".
     */
    private String UpdateVariableNameFormat(String key){
        return key.startsWith("%%") ? key : "%%" + key;
    }

    private void generateOnPremScripts(Path path) throws IOException {
        Path filePerl = fileSystem.getPath(path + Globs.DIRSEP + "Autoedit_Members_Script_Perl.pl");
        Path fileWindows = fileSystem.getPath(path + Globs.DIRSEP + "Autoedit_Members_Script_Windows.bat");
        Path fileUnix = fileSystem.getPath(path + Globs.DIRSEP + "Autoedit_Members_Script_Unix.sh");

        Path filePoolUnix = fileSystem.getPath(path + Globs.DIRSEP + "pool_variables_unix.sh");
        Path filePoolWindows = fileSystem.getPath(path + Globs.DIRSEP + "pool_variables_windows.bat");

        try (BufferedWriter outputPerl = Files.newBufferedWriter(filePerl); BufferedWriter outputWindows = Files.newBufferedWriter(fileWindows); BufferedWriter outputUnix = Files.newBufferedWriter(fileUnix);
                BufferedWriter outputPoolUnix = Files.newBufferedWriter(filePoolUnix); BufferedWriter outputPoolWindows = Files.newBufferedWriter(filePoolWindows)){

            outputPerl.write("#!/bin/perl\n");
            outputPerl.write("use strict;\n");
            outputPerl.write("use warnings;\n\n");

            this.writeUnixHeader(outputUnix);
            this.writeUnixHeader(outputPoolUnix);
            this.writeWindowsHeader(outputWindows);
            this.writeWindowsHeader(outputPoolWindows);

            for(Entry<Object, Object> entry : globalVariables.entrySet()){
                // This branch casts instead of calling toString, so a non-String key or value
                // throws ClassCastException here.
                String variableName = ( String ) entry.getKey();
                String value = ( String ) entry.getValue();
                // Pool variables go only to the pool scripts; the continue keeps them out of the
                // Perl, Windows and Unix ctmvar scripts.
                if (GlobalFunctions.isPoolVariable(variableName)){
                    writeVariableToPoolScripts(outputPoolUnix, outputPoolWindows, variableName, value);
                    continue;
                }

                // Perl scripts
                outputPerl.write("	system( \"ctmvar\", \"-action\", \"set\", \"-var\", \'%%%%\\" +variableName + "\', "
                        +"\"-varexpr\", \"" + replaceNewlines(escapeQuotes(value,"\"")) +"\");\n");
                // Perl and Windows values escape double quotes with a backslash, and Unix values
                // use escapeQuotesUnix. All three then turn newlines into spaces, so each command
                // stays on one line.
                outputWindows.write("ctmvar -action set -var \"%%%%\\" + variableName + "\" -varexpr \"" + replaceNewlines(escapeQuotes(value,"\"")) + "\"\n");
                outputUnix.write("ctmvar -action set -var \'%%%%\\" + variableName + "\' -varexpr \'" + replaceNewlines(escapeQuotesUnix(value)) + "\'\n");
            }
        }
    }

    private String replaceNewlines(String text) {
        // Matches both CRLF and LF, so "a\r\nb" becomes "a b"; a lone CR is left in place.
        return text.replaceAll("\\r?\\n", " ");
    }

    public String escapeQuotes(String value, String quote){
        return value.replace(quote, "\\" + quote);
    }

    private String escapeQuotesUnix(String value){
        // Closes the single-quoted string, adds an escaped quote and reopens the string, so it's
        // becomes it'\''s inside the surrounding single quotes.
        return value.replace("'", "'\\''");
    }

    public void writeVariableToPoolScripts(BufferedWriter outputPoolUnix, BufferedWriter outputPoolWindows, String variableName, String value) throws IOException {
        String poolName = extractPoolName(variableName);
        String poolVariableName = extractVariableName(variableName);
        outputPoolUnix.write("ctmvar -POOL SETVAR -POOLNAME \'" + poolName + "\' -VAR \'" + poolVariableName + "\' -VALUE \'"+ replaceNewlines(escapeQuotesUnix((value))) + "\'\n");
        outputPoolWindows.write("ctmvar -POOL SETVAR -POOLNAME \"" + poolName + "\" -VAR \"" + poolVariableName + "\" -VALUE \""+ replaceNewlines(escapeQuotes(value, "\"")) + "\"\n");
    }

    /**
     * Takes everything after the last backslash; with no backslash, lastIndexOf gives -1 and the
     * whole name is returned.
     */
    public String extractVariableName(String variableName) {
        return variableName.substring(lastSlash(variableName)+1);
    }

    private String extractPoolName(String variableName) {
        // For "%%POOL\VAR" the last backslash is at index 6, so the pool name is substring(2, 6) =
        // "POOL" and extractVariableName gives "VAR". A key with no backslash makes the end index
        // -1, and substring then throws StringIndexOutOfBoundsException.
        return variableName.substring(SKIP_POOL_PREFIX, lastSlash(variableName));
    }


    private int lastSlash(String variableName) {
        return variableName.lastIndexOf("\\");
    }

    public void writeWindowsHeader(BufferedWriter outputWindows) throws IOException {
        outputWindows.write("@echo off\n\n");
    }

    public void writeUnixHeader(BufferedWriter outputUnix) throws IOException {
        outputUnix.write("#!/bin/sh\n\n");
    }

    public Path getPostConversionScriptsPath() {
        return fileSystem.getPath(ConversionEntitiesService.getCurrentConversionPostDirectory());
    }
}
