package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class that handles the AppWorX job or chain's variable job parameters.
 *
 */
public class AppWorxVariablesHandler {

    private AppWorxEntity entityData;
    private Map<String, String> variables;
    //The product of the current run. (Product or Business Service)
    private String originalProductId;
    private boolean isScript;
    private AppWorxJob job;

    /**
     * Constructor.
     *
     * @param entityData the AppWorxEntity Object
     * @param variables map of already existing task's variables that may be enriched with variables defined in the job
     * @param originalProductId The product of the current run. (Product or Business Service)
     * @param isScriptJob Indicate if the job is reported as "Script" job type.
     *                    For these job types job parameter number #1 is mapped to the CTM's variable %%PARM1
     * @param job job details
     */
    public AppWorxVariablesHandler(AppWorxEntity entityData, Map<String, String> variables,
                                    String originalProductId, boolean isScriptJob, AppWorxJob job) {
        this.entityData = entityData;
        this.variables = variables;
        this.originalProductId = originalProductId;
        this.job = job;
        this.isScript = isScriptJob;
    }

    /**
     * Returns a Map of variable names and values of the job.
     *
     * @return a Map of variable names and values of the job
     */
    public Map<String, String> getVariables() {
        // Prompt numbers are 1-based, so both arrays get one extra slot and index 0 stays unused.
        // For three prompts numbered 1 to 3 the arrays have length 4. A number above the prompt
        // count throws ArrayIndexOutOfBoundsException, a non-numeric one throws
        // NumberFormatException, and a number that is missing leaves a null slot.
        AttrHolderList jobPrompts = entityData.getJobPrompts();
        String[] argsArray = new String[jobPrompts.size() + 1];
        String[] argsNames = new String[jobPrompts.size() + 1];
        for (IAttrHolder arg: jobPrompts) {
            argsArray[Integer.parseInt(arg.getAttr("so_prompt"))] = arg.getAttr("so_prompt_dflt");
            argsNames[Integer.parseInt(arg.getAttr("so_prompt"))] = arg.getAttr("so_prompt_descr");
        }

        // Jobs under this parent have no enclosing chain, so only their own prompt defaults are
        // used. getParentName must not return null.
        if (!(job.getParentName()).equals("EntitesWithoutProcessFlows"))
            overwriteJobValuesWithTheChainValues(argsArray);
        if(isScript)
            handleScriptVariables(argsArray);
        else
            handleVariables(argsArray, argsNames);

        // The caller's map is changed in place and then returned. Each value is rewritten to
        // Control-M syntax, and its warnings and global-variable actions are passed on to the job
        // and to the reporter.
        for (Map.Entry<String, String> variable : variables.entrySet()) {
            AppWorxVariables appWorxVariables = new AppWorxVariables(variable.getValue());
            for (Properties properties : appWorxVariables.getMessages())
            {
                // RESVAR is stored as a String array, which getProperty would not return; hence
                // get and the cast.
                job.addMessage(properties.getProperty("MSGID"), (String[])properties.get("RESVAR"));
            }
            AppWorxDefs.addActionsToReporter(job.getMessages(), appWorxVariables.getActions(), originalProductId);
            variable.setValue(appWorxVariables.getAnnotatedText());
        }
        return variables;
    }

    /**
     * Validate the variable name according to Control-M rules
     *
     * @param variableName the variable name without prefix (%%) and suffix (.)
     * @return the variable name after it was been validated
     */
    public static String validateVariableName(String variableName) {
        return FieldValidation.instance().validateAndReturnFixedValue("VARIABLE_NAME", variableName);
    }

    /**
     * this method will overwrite the job values with the enclosing chain job values
     * the chain override the job value.
     * here is a example for a job running in a chain with 3 parameters:
     * the parameters of the job are : 3, 4, 5
     * in the chain the prompts of jobs are: Chain_val1, Chain_val2, 5
     * the result after the overwrite will be Chain_val1, Chain_val2, 5
     * @param argsArray a string array of the job prompts
     */
    private void overwriteJobValuesWithTheChainValues(String[] argsArray) {
        // Argument numbers at or beyond the array length are dropped, so they cannot index past
        // the job's prompts.
        entityData.getChainArgs().stream().filter(
                arg -> Integer.parseInt( arg.getAttr("so_det_arg_no")) < argsArray.length).forEach(arg ->
        {
            int argsIndex = Integer.parseInt( arg.getAttr("so_det_arg_no"));
            String varNameInChain = getVarNameFromChain(arg.getAttr("so_det_arg"));
            argsArray[argsIndex] = varNameInChain;
        });
    }

    /**
     * aws variables (aws: #1) are the chains variables according to the location in the prompt array.
     * need to find the variables value And replace if from the value in the predecessor chain prompts
     *
     * @param chainprompt a string with prompt that need to be checked
     * @return the prompt with overwrited values
    */
    private String getVarNameFromChain(String chainprompt) {
        Pattern variablePaterren = Pattern.compile("#(\\d+)");
        Pattern variablePaterren2 = Pattern.compile("\\{#(\\d+)}");
        Matcher matcher = variablePaterren.matcher(chainprompt);
        Matcher matcher2 = variablePaterren2.matcher(chainprompt);
        // With no parent prompts, the text is returned unchanged.
        String[] chainprompts = entityData.getParentChainPrompts();
        if(chainprompts.length > 0) {
            // The braced form must be replaced first. Running the bare #n pass first would turn
            // {#2} into {%%name.} and leave the braces behind.
            chainprompt = runOverTheMatchesAndReplace(chainprompt, matcher2, chainprompts);
            chainprompt = runOverTheMatchesAndReplace(chainprompt, matcher, chainprompts);
        }
        return chainprompt;
    }


    /**
     * A method for handling the aws variables by referencing the parents prompts according
     * to the building syntax
     * @param chainprompt the string that needs to be overwrite
     * @param matcher a matcher with number inside aws variables name (i.e #1 ,#2)
     * @param chainprompts a string array of the prompts of the parent
     * @return a string with overwrited values
    */
    private String runOverTheMatchesAndReplace(String chainprompt, Matcher matcher, String[] chainprompts) {
        // The matcher is reset to the given string, and each match is replaced at its own position
        // in the copy that is returned. Only numbers from 1 to chainprompts.length - 1 are substituted; others stay as
        // written. With parent prompts "P0" and "P1", "#1" becomes "%%P1." after validation.
        matcher.reset(chainprompt);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String replacement = matcher.group(0);
            if (matcher.group(1) != null ) {
                int varNamuber = Integer.parseInt(matcher.group(1));
                if (varNamuber > 0 && varNamuber < chainprompts.length) {
                    String varName = validateVariableName(chainprompts[varNamuber]);
                    replacement = "%%" + varName + ".";
                }
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Handle a job's arguments
     *
     * @param argsArray Job's arguments values.
     * @param variableNames Job's arguments names.
     */
    private void handleVariables(String[] argsArray, String[] variableNames){
        // Slot 0 is unused (see getVariables). Names are validated and prefixed before use, so if
        // two prompt names end up equal, only the later value is kept.
        for(int i =1; i < argsArray.length; i++){
            variables.put(GlobalFunctions.addMissingVariablePrefix(validateVariableName(variableNames[i])), argsArray[i]);
        }
    }

    /**
     * Maps job parameter #1 to the CTM's variable %%PARM1.
     * Picks the rest parameters to the rest variable by the position in the list,
     * starting from the second variable.
     *
     * @param argsArray A list of job parameters
     */
    private void handleScriptVariables(String[] argsArray)
    {
        //add parm and script path
        variables.put(String.format("%%%%PARM%d", 1), getParm1Value());

        // Parameter i becomes %%PARM(i+1), because %%PARM1 holds the script path. Prompts #1 and
        // #2 therefore go to %%PARM2 and %%PARM3. "%%%%" in the format yields a literal "%%".
        for(int i =1; i < argsArray.length; i++)
        {
            String varName = String.format("%%%%PARM%d", i+1);
            variables.put(varName, argsArray[i]);
        }
    }

    /**
     * Returns the full script path.
     * In Appworx the path is saved in the job's library.
     * In Control-M it is inside the job's parameter CMDLINE.
     *
     * @return The full script path.
     */
    private String getParm1Value() {
        String libraryPath = getLibratyPathAccordingToNodePlatform();
        String programName = entityData.getJobDetails().getAttr("so_program");

        // Without a library, or on an unrecognised platform, the path is empty and the result is
        // "/" followed by the program name.
        return libraryPath + "/" + programName;
    }

    /**
     * Selects according to the node's platform what library's path is needed (Windows or Unix).
     *
     * @return The appropriate library's path according to the node's platform.
     */
    private String getLibratyPathAccordingToNodePlatform() {
        String retVal="";
        // The platform must not be null, since equals is called on it once a library exists. Only
        // the exact values "Unix" and "Windows" select a path.
        String nodePlatform = job.getNodePlatform();
        IAttrHolder library = entityData.getLibrary();

        if(library==null)
        {
            return retVal;
        }
        if (nodePlatform.equals("Unix"))
            retVal = library.getAttr("so_library_path_unix");
        else if (nodePlatform.equals("Windows"))
          retVal = library.getAttr("so_library_path_nt");

        return retVal;
    }
}
