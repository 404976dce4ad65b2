/*
 * Gives a no-op body for every CDProcessListener callback plus the four ParseTreeListener hooks,
 * so a subclass overrides only the rules it cares about. When an ANTLR ParseTreeWalker reaches a
 * rule node, it calls enterEveryRule and then the rule's own enter method, walks the children, and
 * then calls the rule's exit method followed by exitEveryRule. Token leaves arrive through
 * visitTerminal, and error nodes made during error recovery arrive through visitErrorNode.
 * Listener methods return nothing, so any result a subclass builds must live in its own fields.
 */
package com.zaldetra.ctmconvert.connect_direct.antlr;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

public class CDProcessBaseListener implements CDProcessListener
{
    /**
     * When the walk starts at a processFile root, this fires right after the first enterEveryRule,
     * and exitProcessFile fires just before the final exitEveryRule.
     */
    @Override
    public void enterProcessFile(CDProcessParser.ProcessFileContext ctx)
    {
    }

    @Override
    public void exitProcessFile(CDProcessParser.ProcessFileContext ctx)
    {
    }

    @Override
    public void enterProcessHeader(CDProcessParser.ProcessHeaderContext ctx)
    {
    }

    @Override
    public void exitProcessHeader(CDProcessParser.ProcessHeaderContext ctx)
    {
    }

    @Override
    public void enterProcessName(CDProcessParser.ProcessNameContext ctx)
    {
    }

    @Override
    public void exitProcessName(CDProcessParser.ProcessNameContext ctx)
    {
    }

    @Override
    public void enterPnodeName(CDProcessParser.PnodeNameContext ctx)
    {
    }

    @Override
    public void exitPnodeName(CDProcessParser.PnodeNameContext ctx)
    {
    }

    @Override
    public void enterSnodeName(CDProcessParser.SnodeNameContext ctx)
    {
    }

    @Override
    public void exitSnodeName(CDProcessParser.SnodeNameContext ctx)
    {
    }

    /**
     * Each enter/exit pair brackets all callbacks of the rule's subtree, so state opened in
     * enterNodedef can be closed in exitNodedef.
     */
    @Override
    public void enterNodedef(CDProcessParser.NodedefContext ctx)
    {
    }

    @Override
    public void exitNodedef(CDProcessParser.NodedefContext ctx)
    {
    }

    @Override
    public void enterProcessArguments(CDProcessParser.ProcessArgumentsContext ctx)
    {
    }

    @Override
    public void exitProcessArguments(CDProcessParser.ProcessArgumentsContext ctx)
    {
    }

    @Override
    public void enterProcessArg(CDProcessParser.ProcessArgContext ctx)
    {
    }

    @Override
    public void exitProcessArg(CDProcessParser.ProcessArgContext ctx)
    {
    }

    @Override
    public void enterArgname(CDProcessParser.ArgnameContext ctx)
    {
    }

    @Override
    public void exitArgname(CDProcessParser.ArgnameContext ctx)
    {
    }

    @Override
    public void enterArgval(CDProcessParser.ArgvalContext ctx)
    {
    }

    @Override
    public void exitArgval(CDProcessParser.ArgvalContext ctx)
    {
    }

    @Override
    public void enterProcessArg2(CDProcessParser.ProcessArg2Context ctx)
    {
    }

    @Override
    public void exitProcessArg2(CDProcessParser.ProcessArg2Context ctx)
    {
    }

    @Override
    public void enterArguments(CDProcessParser.ArgumentsContext ctx)
    {
    }

    @Override
    public void exitArguments(CDProcessParser.ArgumentsContext ctx)
    {
    }

    @Override
    public void enterAnyTextOnLine(CDProcessParser.AnyTextOnLineContext ctx)
    {
    }

    @Override
    public void exitAnyTextOnLine(CDProcessParser.AnyTextOnLineContext ctx)
    {
    }

    @Override
    public void enterLineNotFollowedByNewStatement(CDProcessParser.LineNotFollowedByNewStatementContext ctx)
    {
    }

    @Override
    public void exitLineNotFollowedByNewStatement(CDProcessParser.LineNotFollowedByNewStatementContext ctx)
    {
    }

    /**
     * Nested statements, if the grammar allows them, produce nested enter calls before the outer
     * exit, so per-statement state then needs a stack rather than one field.
     */
    @Override
    public void enterStatement(CDProcessParser.StatementContext ctx)
    {
    }

    @Override
    public void exitStatement(CDProcessParser.StatementContext ctx)
    {
    }

    @Override
    public void enterStatementBody(CDProcessParser.StatementBodyContext ctx)
    {
    }

    @Override
    public void exitStatementBody(CDProcessParser.StatementBodyContext ctx)
    {
    }

    @Override
    public void enterStatementArguments(CDProcessParser.StatementArgumentsContext ctx)
    {
    }

    @Override
    public void exitStatementArguments(CDProcessParser.StatementArgumentsContext ctx)
    {
    }

    @Override
    public void enterIfStatementArguments(CDProcessParser.IfStatementArgumentsContext ctx)
    {
    }

    @Override
    public void exitIfStatementArguments(CDProcessParser.IfStatementArgumentsContext ctx)
    {
    }

    @Override
    public void enterCondition(CDProcessParser.ConditionContext ctx)
    {
    }

    @Override
    public void exitCondition(CDProcessParser.ConditionContext ctx)
    {
    }

    /**
     * Empty, like every method here; overriding one half of an enter/exit pair leaves the other
     * half a no-op.
     */
    @Override
    public void enterElseRule(CDProcessParser.ElseRuleContext ctx)
    {
    }

    @Override
    public void exitElseRule(CDProcessParser.ElseRuleContext ctx)
    {
    }

    @Override
    public void enterEif(CDProcessParser.EifContext ctx)
    {
    }

    @Override
    public void exitEif(CDProcessParser.EifContext ctx)
    {
    }

    @Override
    public void enterCopyStatementArguments(CDProcessParser.CopyStatementArgumentsContext ctx)
    {
    }

    @Override
    public void exitCopyStatementArguments(CDProcessParser.CopyStatementArgumentsContext ctx)
    {
    }

    @Override
    public void enterStatementInnerLines(CDProcessParser.StatementInnerLinesContext ctx)
    {
    }

    @Override
    public void exitStatementInnerLines(CDProcessParser.StatementInnerLinesContext ctx)
    {
    }

    @Override
    public void enterStatementTailLines(CDProcessParser.StatementTailLinesContext ctx)
    {
    }

    @Override
    public void exitStatementTailLines(CDProcessParser.StatementTailLinesContext ctx)
    {
    }

    @Override
    public void enterFromToStatementArguments(CDProcessParser.FromToStatementArgumentsContext ctx)
    {
    }

    @Override
    public void exitFromToStatementArguments(CDProcessParser.FromToStatementArgumentsContext ctx)
    {
    }

    @Override
    public void enterNode(CDProcessParser.NodeContext ctx)
    {
    }

    @Override
    public void exitNode(CDProcessParser.NodeContext ctx)
    {
    }

    /**
     * Exit callbacks run after all children, so a subclass can read the full matched text of the
     * rule from ctx here.
     */
    @Override
    public void enterDsname(CDProcessParser.DsnameContext ctx)
    {
    }

    @Override
    public void exitDsname(CDProcessParser.DsnameContext ctx)
    {
    }

    @Override
    public void enterDsnpart(CDProcessParser.DsnpartContext ctx)
    {
    }

    @Override
    public void exitDsnpart(CDProcessParser.DsnpartContext ctx)
    {
    }

    /**
     * Subtrees under this rule still get their own callbacks; nothing here stops the walk from
     * descending.
     */
    @Override
    public void enterArgsInEmbeddedParens(CDProcessParser.ArgsInEmbeddedParensContext ctx)
    {
    }

    @Override
    public void exitArgsInEmbeddedParens(CDProcessParser.ArgsInEmbeddedParensContext ctx)
    {
    }

    @Override
    public void enterNotParensOrNewline(CDProcessParser.NotParensOrNewlineContext ctx)
    {
    }

    @Override
    public void exitNotParensOrNewline(CDProcessParser.NotParensOrNewlineContext ctx)
    {
    }

    @Override
    public void enterStatementLabel(CDProcessParser.StatementLabelContext ctx)
    {
    }

    @Override
    public void exitStatementLabel(CDProcessParser.StatementLabelContext ctx)
    {
    }

    /**
     * Runs for every rule node before its rule-specific enter method, which makes it a single hook
     * for logging or depth counting.
     */
    @Override
    public void enterEveryRule(ParserRuleContext ctx)
    {
    }

    /**
     * Runs after the rule-specific exit method, so it sees the rule only once that method has
     * finished.
     */
    @Override
    public void exitEveryRule(ParserRuleContext ctx)
    {
    }

    /**
     * Called for each token leaf that is not an error node; rule callbacks do not see tokens one
     * by one.
     */
    @Override
    public void visitTerminal(TerminalNode node)
    {
    }

    /**
     * Error nodes come here instead of visitTerminal, so a subclass that must notice parse errors
     * in the tree overrides this.
     */
    @Override
    public void visitErrorNode(ErrorNode node)
    {
    }

}
