/*
 * Prefixes a job's command line with the environment file named in JOBDTL_ENVFILE. The constructor
 * cleans the env-file value once. getUpdatedCommandLine then combines it with the given command
 * and parameters.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.HashMap;
import java.util.Map;

public class HandleEnvFileVariable {

    private static final String SPACE = " ";
    private String cmdLineParameters;
    private String envFileValue = "";
    private Map<String, Map<String, String>> variableId2ValuesMap = new HashMap<>();
    private StringBuilder commandLine;
    private boolean isWindowsPlatform;

    public HandleEnvFileVariable(StringBuilder cmdContainer, String cmdLineParameters,
                                 IAttrHolder DtlJobRecord, VarMstTable varMstInstance, boolean isWindowsPlatform) {
        this.commandLine = cmdContainer;
        this.cmdLineParameters = cmdLineParameters;
        this.isWindowsPlatform = isWindowsPlatform;
        envFileValue = DtlJobRecord.getAttr("JOBDTL_ENVFILE");
        checkIfVariableOrHardCodedValue();
    }

    /**
     * Example on a non-Windows platform: env "/etc/env.sh", command "run.sh" and parameters "-x"
     * give ". /etc/env.sh && run.sh -x". With blank parameters the result ends in a space.
     */
    public StringBuilder getUpdatedCommandLine() {
        StringBuilder updatedCmdLine = new StringBuilder();
        if (envFileValue == null || envFileValue.isEmpty()) {
            // With no env file, the caller's own builder is appended to and returned, not a new
            // one.
            commandLine.append(SPACE).append(cmdLineParameters);
            return commandLine;
        }
        if (!isWindowsPlatform) {
            updatedCmdLine.append(". ");
        }
        updatedCmdLine.append(envFileValue);
        // A command that is empty or exactly ". " is dropped, leaving only the env file.
        if (commandLine.length() > 0 && !commandLine.toString().equals(". ")) {
            updatedCmdLine.append(SPACE);

            if (!updatedCmdLine.toString().trim().isEmpty()) {
                updatedCmdLine.append("&& ");
            }
            updatedCmdLine.append(commandLine.toString());
        }
        updatedCmdLine.append(SPACE);
        if (!cmdLineParameters.trim().isEmpty()) {
            updatedCmdLine.append(cmdLineParameters);
        }
        return updatedCmdLine;
    }

    private void checkIfVariableOrHardCodedValue() {

        //Variable column remove any bracket < or > symbols
        if (envFileValue == null || envFileValue.isEmpty()) {
            return;
        }

        int indexOfDot = envFileValue.indexOf('.');
        int index = envFileValue.lastIndexOf('>');

        // "<Env.12>" has digits between its first dot and last '>', passes
        // GlobalFunctions.isNumber and keeps its brackets. "<EnvFile>" fails this check and
        // becomes "EnvFile".
        if (indexOfDot > 0 && index > 0 && indexOfDot + 1 < index) {
            String potenialVariableNumber = envFileValue.substring(indexOfDot + 1, index);
            if (GlobalFunctions.isNumber(potenialVariableNumber)) {
                return;
            }
        }
        removeBrackets();

    }

    private void removeBrackets() {
        envFileValue = envFileValue.replaceAll("<", "");
        envFileValue = envFileValue.replaceAll(">", "");
    }

}
