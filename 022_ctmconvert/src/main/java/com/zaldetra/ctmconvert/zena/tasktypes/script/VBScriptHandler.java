/*
 * Supplies the VBScript pieces that the ScriptHandler base class asks for through its overridden
 * getters. These pieces are a header, an empty footer, the echo call, two ctmvar update commands,
 * an environment-variable expansion pattern, the cscript command prefix and the rule name for the
 * external script directory. Every getter returns a constant, so the handler keeps no per-instance
 * state beyond what its constructor passes to the base class.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.script;

import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

public class VBScriptHandler extends ScriptHandler {

    /**
     * Pattern that wraps the $1 token in percent signs so that WshShell.ExpandEnvironmentStrings
     * resolves it as an environment variable at run time.
     */
    private static final String EXPAND_ENVIRONMENT_VARIABLES_FUNCTION = "WshShell.ExpandEnvironmentStrings(\"%$1%\")";
    private static final String ECHO_FUNCTION = "WScript.Echo";
    /**
     * The formatted call turns each %% into a single % and %s into ZenaUID, so the third line
     * becomes ZenaUid = WshShell.ExpandEnvironmentStrings("%ZenaUID%"). The \r before each
     * text-block newline makes every line end in CRLF.
     */
    private static final String HEADER = """
            Set WshShell = CreateObject( "WScript.Shell" )\r
            FolderId = WshShell.ExpandEnvironmentStrings("%%FOLDER_OID%%")\r
            ZenaUid = WshShell.ExpandEnvironmentStrings("%%%s%%")\r
            """.formatted("ZenaUID");
    /**
     * The item variant builds the folder variable name as ZenaUid & "_$1", so a $1 of X yields a
     * name like <ZenaUid value>_X. The process variant below uses $1 as the name without that
     * prefix.
     */
    private static final String ITEM_CTMVAR_COMMAND = "WshShell.Exec(\"ctmvar -ACTION UPDATE_FOLDER_VAR -FOLDER_ORDER_ID \" & FolderId & \" -var \" & ZenaUid & \"_$1 -varexpr \" & $2)";
    private static final String PROCESS_CTMVAR_COMMAND = "WshShell.Exec(\"ctmvar -ACTION UPDATE_FOLDER_VAR -FOLDER_ORDER_ID \" & FolderId & \" -var \" & \"$1 -varexpr \" & $2)";

    public VBScriptHandler(String script, ZenaVariablesHandler zenaVariablesHandler, RulesDataSet rules) {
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
        // The trailing space keeps whatever is appended to this prefix as a separate argument
        // after /i.
        return "C:\\Windows\\System32\\cscript.exe /nologo /i ";
    }

    @Override
    public String getExternalPathRuleName() {
        return "VBSCRIPT_EXTERNAL_DIRECTORY_PATH";
    }

}
