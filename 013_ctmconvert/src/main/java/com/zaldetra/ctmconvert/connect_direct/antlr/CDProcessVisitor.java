package com.zaldetra.ctmconvert.connect_direct.antlr;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link CDProcessParser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public interface CDProcessVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#processFile}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProcessFile(CDProcessParser.ProcessFileContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#processHeader}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProcessHeader(CDProcessParser.ProcessHeaderContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#processName}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProcessName(CDProcessParser.ProcessNameContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#pnodeName}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPnodeName(CDProcessParser.PnodeNameContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#snodeName}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitSnodeName(CDProcessParser.SnodeNameContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#nodedef}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNodedef(CDProcessParser.NodedefContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#processArguments}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProcessArguments(CDProcessParser.ProcessArgumentsContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#processArg}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProcessArg(CDProcessParser.ProcessArgContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#argname}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArgname(CDProcessParser.ArgnameContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#argval}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArgval(CDProcessParser.ArgvalContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#processArg2}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProcessArg2(CDProcessParser.ProcessArg2Context ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#arguments}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArguments(CDProcessParser.ArgumentsContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#anyTextOnLine}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAnyTextOnLine(CDProcessParser.AnyTextOnLineContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#lineNotFollowedByNewStatement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitLineNotFollowedByNewStatement(CDProcessParser.LineNotFollowedByNewStatementContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatement(CDProcessParser.StatementContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#statementBody}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatementBody(CDProcessParser.StatementBodyContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#statementArguments}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatementArguments(CDProcessParser.StatementArgumentsContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#ifStatementArguments}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIfStatementArguments(CDProcessParser.IfStatementArgumentsContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#condition}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCondition(CDProcessParser.ConditionContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#elseRule}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitElseRule(CDProcessParser.ElseRuleContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#eif}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEif(CDProcessParser.EifContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#copyStatementArguments}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCopyStatementArguments(CDProcessParser.CopyStatementArgumentsContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#statementInnerLines}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatementInnerLines(CDProcessParser.StatementInnerLinesContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#statementTailLines}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatementTailLines(CDProcessParser.StatementTailLinesContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#fromToStatementArguments}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFromToStatementArguments(CDProcessParser.FromToStatementArgumentsContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#node}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNode(CDProcessParser.NodeContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#dsname}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDsname(CDProcessParser.DsnameContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#dsnpart}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDsnpart(CDProcessParser.DsnpartContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#argsInEmbeddedParens}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArgsInEmbeddedParens(CDProcessParser.ArgsInEmbeddedParensContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#notParensOrNewline}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNotParensOrNewline(CDProcessParser.NotParensOrNewlineContext ctx);
	/**
	 * Visit a parse tree produced by {@link CDProcessParser#statementLabel}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatementLabel(CDProcessParser.StatementLabelContext ctx);
}
