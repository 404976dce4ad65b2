package com.zaldetra.ctmconvert.zena.tasktypes.script;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds string transformations that rewrite Zena script calls and variable references. Patterns
 * with a non-empty type also record each matched variable in the list from getVariablesFromScript,
 * so running one has that side effect.
 */
public class ScriptReplacer {

    private final ZenaVariablesHandler zenaVariablesHandler;
    /**
     * The supplier is called on every match rather than once, so each add goes to whatever list it
     * returns at that moment.
     */
    private final Supplier<List<ScriptVariable>> getVariablesFromScript;
    private final RulesDataSet rules;

    public ScriptReplacer(ZenaVariablesHandler zenaVariablesHandler,
                          Supplier<List<ScriptVariable>> getVariablesFromScript,
                          RulesDataSet rules) {
        this.zenaVariablesHandler = zenaVariablesHandler;
        this.getVariablesFromScript = getVariablesFromScript;
        this.rules = rules;
    }

    /**
     * Replaces calls to <code>appendoutput</code> with the supplied echo function
     */
    public UnaryOperator<String> replaceItemAppendOutput(
            String echoFunction
    ) {
        return replaceItemOutputFunctionWithEcho("appendoutput", echoFunction);
    }

    /**
     * Replaces calls to <code>setoutput</code> with the supplied echo function
     */
    public UnaryOperator<String> replaceItemSetOutput(
            String echoFunction
    ) {
        return replaceItemOutputFunctionWithEcho("setoutput", echoFunction);
    }

    private UnaryOperator<String> replaceItemOutputFunctionWithEcho(
            String zenaOutputFunction,
            String replacementEchoFunction
    ) {
        // The function name is inserted into the regex unquoted and case is ignored, so
        // "Item.SetOutput" and "ITEM.setoutput" both match. Only the call name is replaced; its
        // arguments stay where they are.
        Pattern pattern = compileCaseInsensitivePattern("item\\." + zenaOutputFunction);

        // replaceAll treats "$" and "\" in the echo function as group references and escapes, so a
        // literal dollar sign or backslash there must be escaped.
        return inputScript -> pattern.matcher(inputScript)
                .replaceAll(replacementEchoFunction);
    }

    /**
     * Compiles a regex pattern that is case-insensitive.
     */
    private Pattern compileCaseInsensitivePattern(String regex) {
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    /**
     * Replaces variables using pattern matching and adds
     * found variables to the script variable set.
     */
    private UnaryOperator<String> replacePatternAction(Pattern pattern, String replacement) {
        // With an empty type, addScriptVariable records nothing, so these matches are rewritten
        // but never reach the script variable list.
        return replacePatternAction(pattern, replacement, "");
    }

    /**
     * Replaces variables using pattern matching and adds
     * found variables to the script variable set.
     * <p>
     * Also sets a <code>variableType</code> on the instance
     * of {@code ScriptVariable} that is created for -- and
     * added to -- the current script.
     *
     * @param pattern     The pattern to to use, must have a
     *                    <code>variableName</code> named group for variable name
     * @param replacement The replacement string, must contain <code>$1</code>.
     * @param type        The variable type to set on the {@code ScriptVariable}
     *                    instance that is created for any found variable
     *                    that matches the pattern.
     */
    private UnaryOperator<String> replacePatternAction(Pattern pattern, String replacement, String type) {
        return inputScript -> {
            Matcher matcher = pattern.matcher(inputScript);
            StringBuffer buffer = new StringBuffer();

            while (matcher.find()) {
                // Every pattern passed here must define the named group variableName, or
                // Matcher.group throws IllegalArgumentException.
                String variableName = matcher.group("variableName");
                String validatedVariableName = "%%" + validateVariableName(variableName);
                ScriptVariable scriptVariable = new ScriptVariable(
                        pattern,
                        GlobalFunctions.removeVariablePrefix(validatedVariableName),
                        type
                );

                // One entry is added per match, so a name used three times is recorded three
                // times.
                addScriptVariable(scriptVariable);

                String replacementWithValidVariableName =
                        replaceVariableNameInScript(scriptVariable, replacement,
                                validatedVariableName);
                // "$1" has already been replaced literally with the validated name.
                // appendReplacement still resolves any other "$n" or "${variableValue}" in the
                // replacement against this match.
                matcher.appendReplacement(buffer, replacementWithValidVariableName);
            }
            return matcher.appendTail(buffer).toString();
        };
    }

    /**
     * Validates the supplied variable name and strips leading
     * underscores from the result, unless the original name
     * itself started with an underscore.
     */
    private String
    validateVariableName(String variableName) {
        String validatedVariableName = zenaVariablesHandler.validateVariableName(variableName);
        // Example: if the handler turns "NAME" into "__NAME", the leading underscores are
        // stripped, leaving "NAME". A name given as "_NAME" keeps whatever the handler returns.
        if (!variableName.startsWith("_")) {
            return validatedVariableName.replaceAll("^(_)+", "");
        }
        return validatedVariableName;
    }

    /**
     * Only add script variables that will have a replacement, or
     * output generated, to prevent adding junk to the script variables set.
     */
    private void addScriptVariable(ScriptVariable scriptVariable) {
        if (!scriptVariable.getType().isEmpty()) {
            getVariablesFromScript.get().add(scriptVariable);
        }
    }

    /**
     * Replaces <code>[type.VARIABLE.NAME]</code> references.
     * <p>
     * e.g., [item.VARIABLE.NAME]
     */
    public UnaryOperator<String> replaceVariablesFor(String type, String replacement) {
        // The lazy group stops at the first "]", so "[item.VARIABLE.A.B]" captures "A.B" and a
        // name cannot contain "]". The type is inserted into the regex as is.
        Pattern pattern = compileCaseInsensitivePattern("\\[" + type + "\\.VARIABLE\\.(?<variableName>.*?)]");
        return replacePatternAction(pattern, replacement, type);
    }

    /**
     * Replaces <code>GetVariableValue</code> variables.
     * <p>
     * e.g., <code>item.GetVariableValue("NAME")</code>
     */
    public UnaryOperator<String> replaceGetVariableValueFor(String type, String replacement) {
        // Only a double-quoted literal argument matches; a call that passes a variable or uses
        // single quotes is left untouched.
        Pattern pattern = compileCaseInsensitivePattern(type + "\\.GetVariableValue\\s*\\(\"(?<variableName>.*?)\"\\)");
        return replacePatternAction(pattern, replacement);
    }

    public Function<String, String> replaceSetVariableValueForItem(String ctmVarCommand) {
        return replaceZenaFunctionWithCtmVarCommand("Item", "TASK", ctmVarCommand);
    }

    /**
     * The parenthesised pattern must run first, because the other one would also match
     * Item.SetVariableValue("NAME","FCST") and capture ("NAME as the name. A call rewritten by the
     * first pass is gone before the second runs, as long as ctmVarCommand does not itself contain
     * SetVariableValue. The value group runs to the end of the line.
     */
    private Function<String, String> replaceZenaFunctionWithCtmVarCommand(
            String itemType,
            String variableType,
            String ctmVarCommand
    ) {
        // matches: Item.SetVariableValue("NAME","FCST")
        Pattern patternForFunctionWithParentheses = compileCaseInsensitivePattern(itemType +
                "\\.SetVariableValue\\s*\\(\"?(?<variableName>.*?)\"?\\)*\\s*,\\s*(?<variableValue>.*)\\)");

        // matches: Item.SetVariableValue "NAME","FCST"
        Pattern patternForFunctionWithOutParentheses = compileCaseInsensitivePattern(itemType +
                "\\.SetVariableValue\\s*\"?(?<variableName>.*?)\"?\\s*,\\s*(?<variableValue>.*)");

        // Apply the pattern with parentheses first, then the one without
        return replacePatternAction(patternForFunctionWithParentheses, ctmVarCommand, variableType)
                .andThen(replacePatternAction(patternForFunctionWithOutParentheses, ctmVarCommand, variableType));
    }

    /**
     * Replaces <code>Process.SetVariableValue</code> functions.
     */
    public Function<String, String> replaceSetVariableValueForProcess(String ctmVarCommand) {
        return replaceZenaFunctionWithCtmVarCommand("Process", "PROCESS", ctmVarCommand);
    }

    /**
     * Adds message WRN15043 if any script variables are
     * referenced inside of a string.
     */
    public UnaryOperator<String> addMessageForUnsupportedVariableUsages(
            Supplier<List<String>> getMessageIds) {

        // Only the first hit is searched for, so WRN15043 is added once per call however many
        // quoted references exist, and the script comes back unchanged. Example of a match: "Value
        // [item.VARIABLE.X]".
        Pattern findQuotedVariableReference = compileCaseInsensitivePattern(
                "[\"]+[^\\[]*(\\[(?<variableName>.*?)])[^\"]*[\"]+");

        return inputScript -> {
            Matcher matcher = findQuotedVariableReference.matcher(inputScript);

            if (matcher.find()) {
                getMessageIds.get().add("WRN15043");
            }
            return inputScript;
        };
    }

    /**
     * Replaces a match in the script with a valid variable name. Replaces
     * <code>$1</code>, which is a group capture placeholder.
     */
    private String replaceVariableNameInScript(ScriptVariable scriptVariable,
                                               String replacement,
                                               String validatedVariableName) {
        String variableReplacement = GlobalFunctions.removeVariablePrefix(validatedVariableName);

        String variableReplacementWithoutPrefix = adjustValidationToCountForItemUidPrefixIfNeeded(scriptVariable, variableReplacement);

        ZenaJob job = zenaVariablesHandler.getJob();

        // Looks for the UID-prefixed name "%%<item uid>_<name>" in the smart folder autoedits. The
        // UID part is dropped only when that name is absent and the UID is added only when needed.
        if (
                scriptVariable.isVariableSet() &&
                        scriptVariable.isLocalVariable() &&
                        !ScriptTask.shouldAlwaysAddItemUid(rules) &&
                        ScriptTask.isMissingVariable(
                                job, "%%" + job.getItemUid() + "_" + variableReplacementWithoutPrefix
                        )
        ) {
            // Both concatenation forms are stripped: "%%" & ZenaUid & "_$1" becomes "%%$1", and
            // the same happens with "+".
            replacement = replacement.replace("\" & ZenaUid & \"_", "").replace("\" + ZenaUid + \"_", "");
        }

        return replacement
                .replace("$1", variableReplacementWithoutPrefix);
    }

    /**
     * Since validation only counts against a possible 38 character limit,
     * but we will be prefixing local variables with the item UID,
     * we need to count the length of the UID as well during validation checks.
     */
    private String adjustValidationToCountForItemUidPrefixIfNeeded(
            ScriptVariable scriptVariable, String variableReplacement) {

        boolean shouldAddItemUidPrefix = ScriptTask.shouldAlwaysAddItemUid(rules);

        if (
                scriptVariable.isVariableSet() &&
                        scriptVariable.isLocalVariable() &&
                        shouldAddItemUidPrefix
        ) {
            // 38 - 13 leaves 25 characters: a 30-character name keeps its first 25. Math.min
            // leaves shorter names whole instead of letting substring throw.
            int itemUidPrefixLength = 13;
            int maxVariableNameLength = 38;

            variableReplacement = variableReplacement
                    .substring(0, Math.min(variableReplacement.length(),
                            maxVariableNameLength - itemUidPrefixLength));
        }
        return variableReplacement;
    }
}
