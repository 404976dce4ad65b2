/*
 * Supplies JavaScript snippets that ScriptHandler's rewrite chain substitutes into a script for
 * running under jjs in scripting mode. Environment lookups use System.getenv, output uses print,
 * and folder variables are updated by calling ctmvar through $EXEC. The header defines FolderId
 * and ZenaUid from the environment, and the footer is empty.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.script;

import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

public class JavaScriptHandler extends ScriptHandler {


    /**
     * The trailing backslash suppresses the text block's final newline, so the template is a
     * single line; $1 receives the variable name.
     */
    private static final String EXPAND_ENVIRONMENT_VARIABLES_FUNCTION =
        """
        java.lang.System.getenv("$1")\
        """;

    private static final String ECHO_FUNCTION = "print";
    /**
     * The header ends with a newline, and formatted fills in ZenaUID as the environment variable
     * name, giving two assignment lines ahead of the script.
     */
    private static final String HEADER =
                """
                FolderId = java.lang.System.getenv("FOLDER_OID")
                ZenaUid = java.lang.System.getenv("%s")
                                    """.formatted("ZenaUID");
    /**
     * The doubled backslash leaves \$ in the string, which a regex replacement turns into a
     * literal dollar, while $1 and $2 insert captured groups; the item form prefixes the name with
     * ZenaUid and an underscore.
     */
    private static final String ITEM_CTMVAR_COMMAND =
                """
                \\$EXEC("ctmvar -ACTION UPDATE_FOLDER_VAR -FOLDER_ORDER_ID " + FolderId + " -var " + ZenaUid + "_$1 -varexpr " + $2)\
                """;
    /**
     * The process form uses the bare name, so $1 = X yields "-var X".
     */
    private static final String PROCESS_CTMVAR_COMMAND =
                """
                \\$EXEC("ctmvar -ACTION UPDATE_FOLDER_VAR -FOLDER_ORDER_ID " + FolderId + " -var " + "$1 -varexpr " + $2)\
                """;


    public JavaScriptHandler(String script, ZenaVariablesHandler zenaVariablesHandler, RulesDataSet rules) {
        super(script, zenaVariablesHandler, rules);
    }

    @Override
    protected String getHeader() {
        return HEADER;
    }

    @Override
    protected String getFooter() {
        return "";
    }

    @Override
    protected String getEchoFunction() {
        return ECHO_FUNCTION;
    }

    @Override
    protected String getProcessCtmVarCommand() {
        return PROCESS_CTMVAR_COMMAND;
    }

    @Override
    protected String getItemCTMVarCommand() {
        return ITEM_CTMVAR_COMMAND;
    }

    @Override
    protected String getExpandEnvironsVariables() {
        return EXPAND_ENVIRONMENT_VARIABLES_FUNCTION;
    }

    @Override
    public String getCommandPath() {
        return "$CTM_JAVA_HOME/bin/jjs -scripting ";
    }

    @Override
    public String getExternalPathRuleName() {
        return "JAVASCRIPT_EXTERNAL_DIRECTORY_PATH";
    }
}
