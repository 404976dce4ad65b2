/*
 * Turns a map of pool objects into three kinds of output in one directory: a JSON file of pool
 * variables, a CSV mapping each GET_VAR expression to its new variable name, and a Unix and a
 * Windows script that load the JSON. saveVariables drives the flow: it gives each pool a unique
 * name, emits one entry per non-empty row value, writes both files, then the scripts. The mapping
 * rows and the used pool names persist on the instance, so a second call on the same instance
 * writes the earlier rows again and suffixes pools it has already seen.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class UC4VariablesHelper {

    private static final String VARIABLES_JSON_FILE_NAME = "variables.json";
    private final Path VARIABLES_DIR_PATH;
    private final Path VARIABLES_JSON_FILE_PATH;
    private final Path VARIABLES_MAPPING_FILE_PATH;
    private final Path SCRIPT_UNIX_PATH;
    private final Path SCRIPT_WIN_PATH;

    /**
     * Each row holds two CSV fields, each already wrapped in double quotes so commas inside them
     * don't split the row.
     */
    private final List<List<String>> mapping = new ArrayList<>();

    public UC4VariablesHelper() {
        this(Path.of(Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "POST_CONVERSION_SCRIPTS" + Globs.DIRSEP));
    }

    public UC4VariablesHelper(Path varDirectory) {
        VARIABLES_DIR_PATH = varDirectory;
        VARIABLES_JSON_FILE_PATH = VARIABLES_DIR_PATH.resolve(VARIABLES_JSON_FILE_NAME);
        VARIABLES_MAPPING_FILE_PATH = VARIABLES_DIR_PATH.resolve("variables_mapping.csv");
        SCRIPT_UNIX_PATH = VARIABLES_DIR_PATH.resolve("Variables_Script_Unix.sh");
        SCRIPT_WIN_PATH = VARIABLES_DIR_PATH.resolve("Variables_Script_Windows.bat");

    }

    public void saveVariables(Map<String, UC4Object> variables) {
        createDirectory(VARIABLES_DIR_PATH);
        JSONArray variablesArray = new JSONArray();
        for (var entry : variables.entrySet()) {
            String origPoolName = entry.getKey();
            String poolName = getUniquePoolName(origPoolName);
            AttrHolderList variableRows = entry.getValue().getMultiAttributes("Variable_row");
            if (variableRows != null) {
                for (IAttrHolder variableRow : variableRows) {
                    String varName = variableRow.getAttr("row_Name");
                    // Indices 0 to 4 pair with row_Value to row_Value4. Empty or null values are
                    // dropped with no mapping row.
                    makeVariableJson(variablesArray::put, origPoolName, poolName, varName, 0, variableRow.getAttr("row_Value"));
                    makeVariableJson(variablesArray::put, origPoolName, poolName, varName, 1, variableRow.getAttr("row_Value1"));
                    makeVariableJson(variablesArray::put, origPoolName, poolName, varName, 2, variableRow.getAttr("row_Value2"));
                    makeVariableJson(variablesArray::put, origPoolName, poolName, varName, 3, variableRow.getAttr("row_Value3"));
                    makeVariableJson(variablesArray::put, origPoolName, poolName, varName, 4, variableRow.getAttr("row_Value4"));
                }
            }
        }
        JSONObject variablesJson = new JSONObject();
        variablesJson.put("variables", variablesArray);
        String json = variablesJson.toString(4);
        String csv = mapping.stream().map(fields -> String.join(",", fields)).collect(Collectors.joining("\n"));
        // If either write fails, the scripts are skipped; a JSON file written before a failed CSV
        // write stays on disk.
        try {
            Files.write(VARIABLES_JSON_FILE_PATH, json.getBytes());
            Files.write(VARIABLES_MAPPING_FILE_PATH, csv.getBytes());
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
            return;
        }
        saveScripts();
    }

    /**
     * Keys are the pool names already handed out, and values are the source names.
     */
    private final Map<String, String> poolNames = new HashMap<>();

    private static final int MAX_POOL_NAME_LENGTH = 40;

    private String getUniquePoolName(String origPoolName) {
        // A long name keeps its last 40 characters, so a 45-character name loses its first 5.
        String fixedPoolName = origPoolName.length() > MAX_POOL_NAME_LENGTH
                ? origPoolName.substring(origPoolName.length() - MAX_POOL_NAME_LENGTH) : origPoolName;
        fixedPoolName = fixedPoolName.replace(".", "_");
        int ind = 1;
        // Suffixes pile up on the name from the previous pass: "A.B" becomes "A_B", then "A_B_1"
        // if that is taken, then "A_B_1_2". A 40-character name is cut to 38 characters before
        // "_1" is added.
        while (poolNames.containsKey(fixedPoolName)) {
            String suffix = "_"+(ind++);
            fixedPoolName = fixedPoolName.substring(0, Math.min(fixedPoolName.length(), MAX_POOL_NAME_LENGTH - suffix.length())) + suffix;
        }
        poolNames.put(fixedPoolName, origPoolName);
        return fixedPoolName;
    }

    private void makeVariableJson(Consumer<JSONObject> jsons, String origPool, String pool, String varName, int varIndex, String value) {
        if (value != null && !value.isEmpty()) {
            // Index 0 keeps the bare name, while index 2 turns "X" into "X_2" before validation.
            String fullVarName = validateVariable(varName + (varIndex == 0 ? "" : "_" + varIndex));
            // pool variable name in the form %%\\pool\variable
            String name = "%%%%\\\\%s\\%s".formatted(pool, fullVarName);

            jsons.accept(new JSONObject().put(name, value));
            // The first field is GET_VAR(pool,X) for index 0 and GET_VAR(pool,X,2) for index 2,
            // using the source pool name. The second field is the JSON name with every backslash
            // doubled, for example %%\\\\pool\\X.
            mapping.add(List.of("\"GET_VAR(%s,%s%s)\"".formatted(origPool, varName, varIndex == 0 ? "" : ("," + varIndex)),
                    "\"%%%%\\\\\\\\%s\\\\%s\"".formatted(pool, fullVarName)));
        }
    }

    private String validateVariable(String value) {
        return FieldValidation.instance().validateAndReturnFixedValue("VARIABLE_NAME",value);
    }

    private static final String SCRIPT_UNIX = """
            #!/bin/sh
            server=ControlMServerName
            ctm run variables::set $server "%s"
            """;
    /**
     * After formatting, %%server%% becomes %server%, and %s becomes the bare JSON file name, which
     * the shell resolves against the working directory when the script runs.
     */
    private static final String SCRIPT_WIN = """
            @echo off
            set server=ControlMServerName
            start /B ctm run variables::set %%server%% "%s"
            """;

    private void saveScripts() {
        try {
            Files.write(SCRIPT_UNIX_PATH, SCRIPT_UNIX.formatted(VARIABLES_JSON_FILE_NAME).getBytes());
            Files.write(SCRIPT_WIN_PATH, SCRIPT_WIN.formatted(VARIABLES_JSON_FILE_NAME).getBytes());
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    private static void createDirectory(Path path) {
        try {
            // A failure here is only logged, and the file writes that follow would then fail and
            // be logged as well.
            if (!path.toFile().exists())
                Files.createDirectories(path);
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }
}
