/*
 * Supplies the Python counterparts of the rewrite templates, using os.getenv for lookups and
 * os.system to call ctmvar. The header opens a shell here-document that feeds /usr/bin/python, and
 * the footer closes it with EOF. The handler reports itself as unsupported and has an empty
 * command path and rule name.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.script;

import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

public class PythonScriptHandler extends ScriptHandler {

    private static final String EXPAND_ENVIRONMENT_VARIABLES_FUNCTION =
        """
        os.getenv("$1")\
        """;

    private static final String ITEM_CTMVAR_COMMAND =
                """
                os.system("ctmvar -ACTION UPDATE_FOLDER_VAR -FOLDER_ORDER_ID " + FolderId + " -var " + ZenaUid + "_$1 -varexpr " + $2)\
                """;

    private static final String PROCESS_CTMVAR_COMMAND =
                """
                os.system("ctmvar -ACTION UPDATE_FOLDER_VAR -FOLDER_ORDER_ID " + FolderId + " -var " + "$1 -varexpr " + $2)\
                """;


    private static final String ECHO_FUNCTION = "print";
    /**
     * Package-private rather than private. formatted inserts ZenaUID as the environment variable
     * name in the header.
     */
    static final String HEADER =
                """
                /usr/bin/python << EOF
                import os
                FolderId = os.getenv("FOLDER_OID")
                ZenaUid = os.getenv("%s")
                        """.formatted("ZenaUID");
    /**
     * The blank first line is kept, so the footer is "\nEOF" with no trailing newline; EOF thus
     * starts its own line even when the script lacks a final newline.
     */
    static final String FOOTER = """
                    
                    EOF\
                    """;

    /**
     * Protected, so within this package instances come from ScriptHandler.createScriptHandler for
     * the ".py" extension.
     */
    protected PythonScriptHandler(String script, ZenaVariablesHandler zenaVariablesHandler, RulesDataSet rules) {
        super(script, zenaVariablesHandler, rules);
    }


    @Override
    protected String getHeader() {
        return HEADER;
    }

    @Override
    protected String getFooter() {
        return FOOTER;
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
        return "";
    }

    @Override
    public boolean isSupportedScript(){
        // Overrides the base default of true.
        return false;
    }

    @Override
    public String getExternalPathRuleName() {
        return "";
    }
}
