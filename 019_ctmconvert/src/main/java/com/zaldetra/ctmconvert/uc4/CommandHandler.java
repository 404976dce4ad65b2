package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.scripts.actions.IScriptHandler;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class CommandHandler {

    /**
     * True when a pre-script is named and no handler will convert it.
     */
    private class Uc4JobHaspreScript implements Predicate<IUC4Job> {
        @Override
        public boolean test(IUC4Job uc4Job) {
            String preScript = obj.getAttribute("PSCRI");
            IScriptHandler preScriptHandler = uc4Job.getPreScriptHandler();
            boolean hasHandler = preScriptHandler.hasHandler(uc4Job, preScript);
            // hasHandler is consulted even when no pre-script is named.
            return  !hasHandler && !preScript.isEmpty();
        }
    }

    private final class Uc4JobHaspostScript implements Predicate<IUC4Job> {
        @Override
        public boolean test(IUC4Job uc4Job) {
            String postScript = obj.getAttribute("OSCRI");

            IScriptHandler postScriptHandler = uc4Job.getPostScriptHandler();
            boolean hasHandler = postScriptHandler.hasHandler(uc4Job, postScript);
            return !hasHandler && !postScript.isEmpty() ;

        }
    }

    private final UC4Job uc4Job ;
    private final UC4Object obj;

    public CommandHandler(UC4Job uc4Job, UC4Object obj)
    {
        this.uc4Job = uc4Job;
        this.obj = obj;
    }

    /**
     * Only jobs that CommandPredicate accepts become Command tasks, while the script warnings are
     * checked on every call.
     */
    public void handleCommandline() {

        Predicate<UC4Object> commandPredicate = new CommandPredicate();
        if (commandPredicate.test(obj)) {
            uc4Job.addAttribute("TASKTYPE", "Command");
            String cmdLine = obj.getAttribute("Com");
            // The command text is taken from "Com" and, when that is empty, from "Command".
            cmdLine = cmdLine.isEmpty() ? obj.getAttribute("Command") : cmdLine;
            uc4Job.validatecmdLine(cmdLine);
            uc4Job.addAttribute("CMDLINE", convertVariablesToControlMFormat(cmdLine));
        }
      issuemessageifscriptExist();
    }


    /**
     * Matches a UC4 variable written as &NAME#; \w* also accepts an empty name, so "&#" becomes
     * "%%".
     */
    private static final Pattern VARIABLES_PATTERN = Pattern.compile("&(\\w*)#");

    public static String convertVariablesToControlMFormat(String script) {
        // Null and empty input are returned unchanged; for example "echo &FILE#" becomes "echo
        // %%FILE".
        return script == null || script.isEmpty()
                ? script
                : VARIABLES_PATTERN.matcher(script).replaceAll("%%$1");
    }

    public static boolean containsVar(String... values) {
        // matches() requires the whole value to be one variable, so "&A#" counts but "x &A#" does
        // not; null values are skipped.
        return Arrays.stream(values)
                .anyMatch(value -> value != null && VARIABLES_PATTERN.matcher(value).matches());
    }
    private void issuemessageifscriptExist()
    {
        // The post-script warning is added before the pre-script warning.
        isuueMessageWhenCommandHasUnhandledPostScript();

        isuueMessageWhenCommandHasUnhandledPreScript();

    }

    /*
     * This method checks if a command line exists in the given UC4Object and if a post-script exists
     * associated with the same job. If both are true and the post-script is not being converted,
     * it adds a warning message to the job.
     */
    private void isuueMessageWhenCommandHasUnhandledPostScript() {
        Predicate<UC4Object> commandPredicate = new CommandPredicate();
        Predicate<IUC4Job> uc4JobHaspostScript = this.new Uc4JobHaspostScript();
        boolean hasPostScript = uc4JobHaspostScript.test(uc4Job);
        boolean hasCommand = commandPredicate.test(obj);
        if (hasCommand && hasPostScript) {
            String postScript = obj.getAttribute("OSCRI");
            uc4Job.addMessage("WRN8038", uc4Job.getOriginalJobName(), postScript, uc4Job.generateUniqueID());
        }
    }

    /*
     * This method checks if a command line exists in the given UC4Object and if a pre-script exists
     * associated with the same job. If both are true and the pre-script is not being converted,
     * it adds a warning message to the job.
     */
    private void isuueMessageWhenCommandHasUnhandledPreScript() {
        Predicate<UC4Object> commandPredicate = new CommandPredicate();
        Predicate<IUC4Job> uc4JobHasPreScript = this.new Uc4JobHaspreScript();
        boolean hasPreScript = uc4JobHasPreScript.test(uc4Job);
        boolean hasCommand = commandPredicate.test(obj);
        if (hasCommand && hasPreScript) {
            String preScript = obj.getAttribute("PSCRI");
            uc4Job.addMessage("WRN8037", uc4Job.getOriginalJobName(), preScript, uc4Job.generateUniqueID());
        }
    }


}
