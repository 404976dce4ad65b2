/*
 * Default visitor for CDProcessParser trees in which each rule method only visits the node's
 * children, so a subclass overrides just the rules whose result it needs. Results flow upward by
 * return value, not through fields as with the listener. The caller drives the descent: an
 * override that does not call visitChildren stops the visit below that rule.
 */
package com.zaldetra.ctmconvert.connect_direct.antlr;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * T is the result type of every visit; Void with null returns suits visitors that only gather side
 * effects.
 */
public class CDProcessBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements CDProcessVisitor<T>
{
    @Override
    public T visitProcessFile(CDProcessParser.ProcessFileContext ctx)
    {
        // AbstractParseTreeVisitor.visitChildren starts from defaultResult(), which is null unless
        // overridden, and folds in each child's result with aggregateResult, which by default
        // keeps the latest one; a processFile whose children return A, B and C yields C.
        return visitChildren(ctx);
    }

    @Override
    public T visitProcessHeader(CDProcessParser.ProcessHeaderContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitProcessName(CDProcessParser.ProcessNameContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitPnodeName(CDProcessParser.PnodeNameContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitSnodeName(CDProcessParser.SnodeNameContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitNodedef(CDProcessParser.NodedefContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitProcessArguments(CDProcessParser.ProcessArgumentsContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitProcessArg(CDProcessParser.ProcessArgContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitArgname(CDProcessParser.ArgnameContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitArgval(CDProcessParser.ArgvalContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitProcessArg2(CDProcessParser.ProcessArg2Context ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitArguments(CDProcessParser.ArgumentsContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitAnyTextOnLine(CDProcessParser.AnyTextOnLineContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitLineNotFollowedByNewStatement(CDProcessParser.LineNotFollowedByNewStatementContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitStatement(CDProcessParser.StatementContext ctx)
    {
        // Returning a value here without calling visitChildren would skip the statement's inner
        // rules entirely.
        return visitChildren(ctx);
    }

    @Override
    public T visitStatementBody(CDProcessParser.StatementBodyContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitStatementArguments(CDProcessParser.StatementArgumentsContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitIfStatementArguments(CDProcessParser.IfStatementArgumentsContext ctx)
    {
        // A node with no children returns defaultResult(), so with the default settings an empty
        // subtree gives null.
        return visitChildren(ctx);
    }

    @Override
    public T visitCondition(CDProcessParser.ConditionContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitElseRule(CDProcessParser.ElseRuleContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitEif(CDProcessParser.EifContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitCopyStatementArguments(CDProcessParser.CopyStatementArgumentsContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitStatementInnerLines(CDProcessParser.StatementInnerLinesContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitStatementTailLines(CDProcessParser.StatementTailLinesContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitFromToStatementArguments(CDProcessParser.FromToStatementArgumentsContext ctx)
    {
        // Token children go through visitTerminal, which by default also returns defaultResult(),
        // so when a token is the last child the default fold returns null.
        return visitChildren(ctx);
    }

    @Override
    public T visitNode(CDProcessParser.NodeContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitDsname(CDProcessParser.DsnameContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitDsnpart(CDProcessParser.DsnpartContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitArgsInEmbeddedParens(CDProcessParser.ArgsInEmbeddedParensContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitNotParensOrNewline(CDProcessParser.NotParensOrNewlineContext ctx)
    {
        return visitChildren(ctx);
    }

    @Override
    public T visitStatementLabel(CDProcessParser.StatementLabelContext ctx)
    {
        // shouldVisitNextChild, true by default, is checked before each child, so overriding it
        // lets a subclass end a visit early.
        return visitChildren(ctx);
    }

}
