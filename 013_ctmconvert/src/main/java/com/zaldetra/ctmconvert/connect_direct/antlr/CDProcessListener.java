package com.zaldetra.ctmconvert.connect_direct.antlr;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * One enter and one exit method per CDProcessParser rule. Each method name mirrors the rule name
 * and takes that rule's context type. For example, the dsname rule maps to enterDsname, exitDsname
 * and DsnameContext. A parent's enter call precedes those of all its children, and its exit call
 * follows all of theirs. Code that collects data in enter and uses it in exit can therefore rely
 * on the children having finished in between. Implementers must also supply the four
 * ParseTreeListener methods: visitTerminal, visitErrorNode, enterEveryRule and exitEveryRule.
 * Extending CDProcessBaseListener avoids writing empty bodies for all of them. Renaming, adding or
 * removing a parser rule changes the method set here, in CDProcessBaseListener and in
 * CDProcessVisitor with CDProcessBaseVisitor. All of them must change together, or the
 * implementing classes no longer compile.
 */
public interface CDProcessListener extends ParseTreeListener
{
    /**
     * Enter a parse tree produced by {@link CDProcessParser#processFile}.
     *
     * @param ctx the parse tree
     */
    void enterProcessFile(CDProcessParser.ProcessFileContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#processFile}.
     *
     * @param ctx the parse tree
     */
    void exitProcessFile(CDProcessParser.ProcessFileContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#processHeader}.
     *
     * @param ctx the parse tree
     */
    void enterProcessHeader(CDProcessParser.ProcessHeaderContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#processHeader}.
     *
     * @param ctx the parse tree
     */
    void exitProcessHeader(CDProcessParser.ProcessHeaderContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#processName}.
     *
     * @param ctx the parse tree
     */
    void enterProcessName(CDProcessParser.ProcessNameContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#processName}.
     *
     * @param ctx the parse tree
     */
    void exitProcessName(CDProcessParser.ProcessNameContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#pnodeName}.
     *
     * @param ctx the parse tree
     */
    void enterPnodeName(CDProcessParser.PnodeNameContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#pnodeName}.
     *
     * @param ctx the parse tree
     */
    void exitPnodeName(CDProcessParser.PnodeNameContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#snodeName}.
     *
     * @param ctx the parse tree
     */
    void enterSnodeName(CDProcessParser.SnodeNameContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#snodeName}.
     *
     * @param ctx the parse tree
     */
    void exitSnodeName(CDProcessParser.SnodeNameContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#nodedef}.
     *
     * @param ctx the parse tree
     */
    void enterNodedef(CDProcessParser.NodedefContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#nodedef}.
     *
     * @param ctx the parse tree
     */
    void exitNodedef(CDProcessParser.NodedefContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#processArguments}.
     *
     * @param ctx the parse tree
     */
    void enterProcessArguments(CDProcessParser.ProcessArgumentsContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#processArguments}.
     *
     * @param ctx the parse tree
     */
    void exitProcessArguments(CDProcessParser.ProcessArgumentsContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#processArg}.
     *
     * @param ctx the parse tree
     */
    void enterProcessArg(CDProcessParser.ProcessArgContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#processArg}.
     *
     * @param ctx the parse tree
     */
    void exitProcessArg(CDProcessParser.ProcessArgContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#argname}.
     *
     * @param ctx the parse tree
     */
    void enterArgname(CDProcessParser.ArgnameContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#argname}.
     *
     * @param ctx the parse tree
     */
    void exitArgname(CDProcessParser.ArgnameContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#argval}.
     *
     * @param ctx the parse tree
     */
    void enterArgval(CDProcessParser.ArgvalContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#argval}.
     *
     * @param ctx the parse tree
     */
    void exitArgval(CDProcessParser.ArgvalContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#processArg2}.
     *
     * @param ctx the parse tree
     */
    void enterProcessArg2(CDProcessParser.ProcessArg2Context ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#processArg2}.
     *
     * @param ctx the parse tree
     */
    void exitProcessArg2(CDProcessParser.ProcessArg2Context ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#arguments}.
     *
     * @param ctx the parse tree
     */
    void enterArguments(CDProcessParser.ArgumentsContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#arguments}.
     *
     * @param ctx the parse tree
     */
    void exitArguments(CDProcessParser.ArgumentsContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#anyTextOnLine}.
     *
     * @param ctx the parse tree
     */
    void enterAnyTextOnLine(CDProcessParser.AnyTextOnLineContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#anyTextOnLine}.
     *
     * @param ctx the parse tree
     */
    void exitAnyTextOnLine(CDProcessParser.AnyTextOnLineContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#lineNotFollowedByNewStatement}.
     *
     * @param ctx the parse tree
     */
    void enterLineNotFollowedByNewStatement(CDProcessParser.LineNotFollowedByNewStatementContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#lineNotFollowedByNewStatement}.
     *
     * @param ctx the parse tree
     */
    void exitLineNotFollowedByNewStatement(CDProcessParser.LineNotFollowedByNewStatementContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#statement}.
     *
     * @param ctx the parse tree
     */
    void enterStatement(CDProcessParser.StatementContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#statement}.
     *
     * @param ctx the parse tree
     */
    void exitStatement(CDProcessParser.StatementContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#statementBody}.
     *
     * @param ctx the parse tree
     */
    void enterStatementBody(CDProcessParser.StatementBodyContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#statementBody}.
     *
     * @param ctx the parse tree
     */
    void exitStatementBody(CDProcessParser.StatementBodyContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#statementArguments}.
     *
     * @param ctx the parse tree
     */
    void enterStatementArguments(CDProcessParser.StatementArgumentsContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#statementArguments}.
     *
     * @param ctx the parse tree
     */
    void exitStatementArguments(CDProcessParser.StatementArgumentsContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#ifStatementArguments}.
     *
     * @param ctx the parse tree
     */
    void enterIfStatementArguments(CDProcessParser.IfStatementArgumentsContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#ifStatementArguments}.
     *
     * @param ctx the parse tree
     */
    void exitIfStatementArguments(CDProcessParser.IfStatementArgumentsContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#condition}.
     *
     * @param ctx the parse tree
     */
    void enterCondition(CDProcessParser.ConditionContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#condition}.
     *
     * @param ctx the parse tree
     */
    void exitCondition(CDProcessParser.ConditionContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#elseRule}.
     *
     * @param ctx the parse tree
     */
    void enterElseRule(CDProcessParser.ElseRuleContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#elseRule}.
     *
     * @param ctx the parse tree
     */
    void exitElseRule(CDProcessParser.ElseRuleContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#eif}.
     *
     * @param ctx the parse tree
     */
    void enterEif(CDProcessParser.EifContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#eif}.
     *
     * @param ctx the parse tree
     */
    void exitEif(CDProcessParser.EifContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#copyStatementArguments}.
     *
     * @param ctx the parse tree
     */
    void enterCopyStatementArguments(CDProcessParser.CopyStatementArgumentsContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#copyStatementArguments}.
     *
     * @param ctx the parse tree
     */
    void exitCopyStatementArguments(CDProcessParser.CopyStatementArgumentsContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#statementInnerLines}.
     *
     * @param ctx the parse tree
     */
    void enterStatementInnerLines(CDProcessParser.StatementInnerLinesContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#statementInnerLines}.
     *
     * @param ctx the parse tree
     */
    void exitStatementInnerLines(CDProcessParser.StatementInnerLinesContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#statementTailLines}.
     *
     * @param ctx the parse tree
     */
    void enterStatementTailLines(CDProcessParser.StatementTailLinesContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#statementTailLines}.
     *
     * @param ctx the parse tree
     */
    void exitStatementTailLines(CDProcessParser.StatementTailLinesContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#fromToStatementArguments}.
     *
     * @param ctx the parse tree
     */
    void enterFromToStatementArguments(CDProcessParser.FromToStatementArgumentsContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#fromToStatementArguments}.
     *
     * @param ctx the parse tree
     */
    void exitFromToStatementArguments(CDProcessParser.FromToStatementArgumentsContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#node}.
     *
     * @param ctx the parse tree
     */
    void enterNode(CDProcessParser.NodeContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#node}.
     *
     * @param ctx the parse tree
     */
    void exitNode(CDProcessParser.NodeContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#dsname}.
     *
     * @param ctx the parse tree
     */
    void enterDsname(CDProcessParser.DsnameContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#dsname}.
     *
     * @param ctx the parse tree
     */
    void exitDsname(CDProcessParser.DsnameContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#dsnpart}.
     *
     * @param ctx the parse tree
     */
    void enterDsnpart(CDProcessParser.DsnpartContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#dsnpart}.
     *
     * @param ctx the parse tree
     */
    void exitDsnpart(CDProcessParser.DsnpartContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#argsInEmbeddedParens}.
     *
     * @param ctx the parse tree
     */
    void enterArgsInEmbeddedParens(CDProcessParser.ArgsInEmbeddedParensContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#argsInEmbeddedParens}.
     *
     * @param ctx the parse tree
     */
    void exitArgsInEmbeddedParens(CDProcessParser.ArgsInEmbeddedParensContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#notParensOrNewline}.
     *
     * @param ctx the parse tree
     */
    void enterNotParensOrNewline(CDProcessParser.NotParensOrNewlineContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#notParensOrNewline}.
     *
     * @param ctx the parse tree
     */
    void exitNotParensOrNewline(CDProcessParser.NotParensOrNewlineContext ctx);

    /**
     * Enter a parse tree produced by {@link CDProcessParser#statementLabel}.
     *
     * @param ctx the parse tree
     */
    void enterStatementLabel(CDProcessParser.StatementLabelContext ctx);

    /**
     * Exit a parse tree produced by {@link CDProcessParser#statementLabel}.
     *
     * @param ctx the parse tree
     */
    void exitStatementLabel(CDProcessParser.StatementLabelContext ctx);
}
