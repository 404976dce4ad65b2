package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.Reporter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * handle with Autosys builtin variables. If there is an equivalent, replace it.
 * Otherwise, generate a warning. If variable does not exists, it will be used as a user variable in control-m.
 */

public class HandleBuiltinAutoEdits
{
    /**
     * Built lazily on the first handle call and then reused for the lifetime of this instance.
     */
    private Map<String, String> replacedAutoEdits = null;

    /**
     * Insertion order is the scan order in handle.
     */
    private Map<String, String> getReplacedAutoEdits()
    {
        if (replacedAutoEdits != null)
        {
            return replacedAutoEdits;
        }
        replacedAutoEdits = new LinkedHashMap<>();
        addPairAutosysCtmVar("AUTORUN", "%%CNV_RUN_ID");
        addPairAutosysCtmVar("AUTO_JOB_NAME", "%%AUTO_JOB_NAME");
        // A null target means no equivalent exists: handle reports WRN4010 and leaves the text as
        // it is.
        addPairAutosysCtmVar("AUTOPID", null);
        addPairAutosysCtmVar("JOBID", null);
        return replacedAutoEdits;
    }

    /**
     * Add pairs of AutoSys variable patterns and their CTM corresponding variable string:
     * $x, ${x}, $${x}, $$(x), $(x), %x%
     *
     * @param autosysVar name of AutoSys variable
     * @param ctmVar Null if no mapping is current possible. Otherwise, the CTM name of the variable.
     */
    private void addPairAutosysCtmVar(String autosysVar, String ctmVar)
    {
        // The $${x} form is stored before ${x} and $$(x) before $(x), so the longer form, which
        // contains the shorter one, is replaced whole first.
        replacedAutoEdits.put("$" + autosysVar, ctmVar);
        replacedAutoEdits.put("$${" + autosysVar + "}", ctmVar);
        replacedAutoEdits.put("${" + autosysVar + "}", ctmVar);
        replacedAutoEdits.put("$$(" + autosysVar + ")", ctmVar);
        replacedAutoEdits.put("$(" + autosysVar + ")", ctmVar);
        replacedAutoEdits.put("%" + autosysVar + "%", ctmVar);
    }

    private final AutosysJob autosysJob;

    public HandleBuiltinAutoEdits(AutosysJob autosysJob)
    {
        this.autosysJob = autosysJob;
    }

    /**
     * some Autosys variables are like $x.
     * CTM works with such variables as long a new text following it.
     * If the $x is not at the end of the string, we add '.' after the replacement.
     */
    public String handle(final String origStr)
    {
        // Every occurrence of each known form is replaced. A "." is appended when the last
        // occurrence in the original string is not at its end. For example "$AUTORUN_log" becomes
        // "%%CNV_RUN_ID._log", while "x $AUTORUN" becomes "x %%CNV_RUN_ID".
        String updatedStr = origStr;
        for (Map.Entry<String, String> curAutoEdit : getReplacedAutoEdits().entrySet())
        {
            final String origValue = curAutoEdit.getKey();
            final String newValue = curAutoEdit.getValue();
            if (updatedStr.contains(origValue))
            {
                if (newValue == null)
                {
                    autosysJob.addMessage("WRN4010",
                            autosysJob.getJobName(), origValue);
                    continue;
                }
                final boolean prePendPeriod =
                        origStr.lastIndexOf(origValue) + origValue.length() < origStr.length();
                updatedStr = updatedStr.replace(
                        origValue, newValue + ((prePendPeriod) ? "." : ""));
            }
        }
        // Global variables are replaced only after the built-ins, so the built-in names are
        // matched first.
        return replaceGlobalVars(autosysJob, updatedStr);
    }

    /**
     * Replaces AutoSys global variables ($${x}, $$(x), $$x) with %%x in the given string.
     * Note: The search patterns are sorted in descending priority:
     * 1. $${x}
     * 2. $$(x)
     * 3. $$x
     *
     * @param autoSysJob current autosys job to be converted to a CTM job.
     * @param value string to be checked for the existence of placeholders for global variables that
     * should be replace.
     *
     * @return copy of the original value string, with the global auto-edits replaced.
     */
    public static String replaceGlobalVars(final AutosysJob autoSysJob,
                                           String value)
    {
        // Patterns are applied in order so braces or parentheses are not swallowed by the bare $$x
        // form. The bare form's name stops at a space, tab, '.' or '/'. The leading (.*) is
        // greedy, so each pass matches the last occurrence.
        final List<Pattern> globalVarPatterns = Arrays.asList(
                Pattern.compile("(.*)(\\$\\$\\{(.+?)\\})(.*)"), // ?: reluctant instead of greedy
                Pattern.compile("(.*)(\\$\\$\\((.+?)\\))(.*)"),
                Pattern.compile("(.*)(\\$\\$([^ \\t./]+))(.*)"));
        // Shared across all three patterns, so each global name is reported once per call.
        HashSet<String> newAutoEdits = new HashSet<>();
        for (Pattern globalVarPattern : globalVarPatterns)
        {
            value = varReplaceByPattern(autoSysJob, value, newAutoEdits, globalVarPattern);
        }
        return value;
    }

    private static String varReplaceByPattern(final AutosysJob autoSysJob,
                                              String value,
                                              final HashSet<String> seenGlobalVars,
                                              final Pattern globalVarPattern)
    {
        // Re-matches against the updated string after every replacement until no occurrence of
        // this pattern remains.
        for (Matcher globalVarMatcher = globalVarPattern.matcher(value);
             globalVarMatcher.matches(); globalVarMatcher = globalVarPattern.matcher(value))
        {
            final String varName = globalVarMatcher.group(3);
            final String suffix = globalVarMatcher.group(4);
            if (seenGlobalVars.add(varName))
            {
                Reporter.addGlobalAutoEditAction(
                        autoSysJob.getMessages(), varName, "", autoSysJob.getJobName());
            }
            // Only an empty suffix or one starting with a space skips the period. For example
            // "$$HOME/bin" becomes "%%HOME./bin", while "$$HOME bin" becomes "%%HOME bin".
            final boolean prePendPeriod = (suffix != null && !suffix.isEmpty() && !suffix.startsWith(
                    " "));
            final String newName = "%%" + varName + ((prePendPeriod) ? "." : "");
            // Replaces every copy of the matched placeholder, not only the matched one.
            value = value.replace(globalVarMatcher.group(2), newName);
        }
        return value;
    }
}
