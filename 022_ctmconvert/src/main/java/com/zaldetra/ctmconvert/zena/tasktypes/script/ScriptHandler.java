/*
 * Rewrites a scheduler script into the chosen target language. createScriptHandler picks a
 * subclass by file extension. handle returns the script untouched when it is null, empty or a lone
 * variable reference. Otherwise it runs a fixed chain of ScriptReplacer rewrites, parameterised by
 * the subclass templates, and adds the header and footer only if something changed. Message ids
 * and script variables collect in per-instance lists that callers read after handle.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.script;

import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public abstract class ScriptHandler {
    /**
     * The same list is handed to the ScriptReplacer through a method reference, so the replacer
     * and callers share it.
     */
    private final List<ScriptVariable> variablesFromScript;
    /**
     * The original input, kept so isScriptModified can compare against it and ignored scripts can
     * be returned as they are.
     */
    final String script;
    private final List<String> messageIds;
    protected final ScriptReplacer scriptReplacer;

    protected ScriptHandler(String script, ZenaVariablesHandler zenaVariablesHandler, RulesDataSet rules) {
        this.messageIds = new ArrayList<>();
        this.script = script;
        this.variablesFromScript = new ArrayList<>();
        this.scriptReplacer = new ScriptReplacer(zenaVariablesHandler, this::getVariablesFromScript, rules);
    }

    public static ScriptHandler createScriptHandler(String fileNameExtension, String script, ZenaVariablesHandler zenaVariablesHandler, RulesDataSet rules) {
        // The extension must include the dot and match exactly: "py" or ".PY" gets an
        // EmptyScriptHandler, and a null extension throws NullPointerException.
        ScriptHandler handler = switch (fileNameExtension) {
            case ".vbs" -> new VBScriptHandler(script, zenaVariablesHandler, rules);
            case ".js" -> new JavaScriptHandler(script, zenaVariablesHandler, rules);
            case ".py" -> new PythonScriptHandler(script, zenaVariablesHandler, rules);
            default -> new EmptyScriptHandler(script);
        };
        return handler;
    }

    public boolean isScriptIgnored() {
        // Because or short-circuits, a null script never reaches the matcher.
        Predicate<String> isNullOrEmpty = inputScript -> inputScript == null || inputScript.isEmpty();
        Predicate<String> isScriptContentInVariable = inputScript -> {
            // check if complete script is a variable
            if (ZenaVariablesHandler.variablePattern.matcher(inputScript).matches()) {
                // Each call that reaches this line appends the id again, so repeated checks record
                // WRN15044 more than once.
                getMessageIds().add("WRN15044");
                return true;
            }
            return false;
        };
        return (isNullOrEmpty.or(isScriptContentInVariable)).test(script);
    }

    public String handle() {
        if (isScriptIgnored()) {
            return script;
        } else {
            return handleScript();
        }
    }

    private String handleScript() {
        // The steps apply in written order, each receiving the previous output; adding the header
        // and footer last keeps the template text out of the replacements and lets the
        // modification check see every rewrite.
        return scriptReplacer.addMessageForUnsupportedVariableUsages(this::getMessageIds)
                        .andThen(scriptReplacer.replaceGetVariableValueFor("Item", getExpandEnvironsVariables()))
                        .andThen(scriptReplacer.replaceGetVariableValueFor("Process", getExpandEnvironsVariables()))
                        .andThen(scriptReplacer.replaceVariablesFor("PROCESS", getExpandEnvironsVariables()))
                        .andThen(scriptReplacer.replaceVariablesFor("SYSTEM", getExpandEnvironsVariables()))
                        .andThen(scriptReplacer.replaceVariablesFor("TASK", getExpandEnvironsVariables()))
                        .andThen(scriptReplacer.replaceSetVariableValueForItem(getItemCTMVarCommand()))
                        .andThen(scriptReplacer.replaceSetVariableValueForProcess(getProcessCtmVarCommand()))
                        .andThen(scriptReplacer.replaceItemAppendOutput(getEchoFunction()))
                        .andThen(scriptReplacer.replaceItemSetOutput(getEchoFunction()))
                        .andThen(addHeaderAndFooter(getHeader(), getFooter()))
                        .apply(script);
    }

    protected abstract String getHeader();

    protected abstract String getFooter();

    protected abstract String getEchoFunction();

    protected abstract String getProcessCtmVarCommand();

    protected abstract String getItemCTMVarCommand();

    protected abstract String getExpandEnvironsVariables();

    public List<String> getMessageIds() {
        return messageIds;
    }

    public List<ScriptVariable> getVariablesFromScript() {
        return variablesFromScript;
    }

    protected UnaryOperator<String> addHeaderAndFooter(String header, String footer) {
        // If no step changed the text, for example "echo hi" with no variable usage, the original
        // script comes back without header or footer.
        return inputScript ->
            isScriptModified().test(inputScript)
                ? header + inputScript + footer
                : script;
    }

    public abstract String getCommandPath();

    protected Predicate<String> isScriptModified() {
        // Compares content with equals, not identity.
        return inputScript -> !script.equals(inputScript);
    }

    public boolean isSupportedScript(){
        return true;
    }

    public abstract String getExternalPathRuleName();

    /**
     * Used for unknown extensions; it passes null services to the base class, and its handle
     * override means the replacer chain never runs.
     */
    public static class EmptyScriptHandler extends ScriptHandler {

        public EmptyScriptHandler(String script) {
            super(script, null, null);
        }

        @Override
        public String handle() {
            return script;
        }

        @Override
        protected String getHeader() {
            return "";
        }

        @Override
        protected String getFooter() {
            return "";
        }

        @Override
        protected String getEchoFunction() {
            return "";
        }

        @Override
        protected String getProcessCtmVarCommand() {
            return "";
        }

        @Override
        protected String getItemCTMVarCommand() {
            return "";
        }

        @Override
        protected String getExpandEnvironsVariables() {
            return "";
        }

        @Override
        public String getCommandPath() {
            return "";
        }

        @Override
        public boolean isSupportedScript() {
            return false;
        }

        @Override
        public String getExternalPathRuleName() {
            return "";
        }
    }
}
