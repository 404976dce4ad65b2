/*
 * Turns parse-tree exits into data objects for the listener. Leaving a process header builds a
 * ProcessHeader with the name, optional PNODE and SNODE, the variables and the exact source text.
 * Leaving a statement builds a CopyStatement with DSN and node attributes for COPY, or a plain
 * Statement otherwise. The statement field only holds the most recently built statement and is
 * replaced on every statement exit.
 */
package com.zaldetra.ctmconvert.connect_direct.reader;

import com.zaldetra.ctmconvert.connect_direct.antlr.CDProcessBaseListener;
import com.zaldetra.ctmconvert.connect_direct.antlr.CDProcessParser;
import com.zaldetra.ctmconvert.connect_direct.data.CopyStatement;
import com.zaldetra.ctmconvert.connect_direct.data.ProcessHeader;
import com.zaldetra.ctmconvert.connect_direct.data.Statement;
import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.CopyStatementAttributes;
import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.StatementTypes;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.misc.Interval;
import org.antlr.v4.runtime.tree.ParseTree;

public class ProcessListenerImpl extends CDProcessBaseListener {

	private CDProcessFileListener listener;
	private Statement statement;
	
	public ProcessListenerImpl(CDProcessFileListener listener) {
		this.listener = listener;
	}

    @Override
    public void exitProcessHeader(CDProcessParser.ProcessHeaderContext ctx) {
		String originalText = getOriginalText(ctx);
		
		// The node values are null both when the header has no arguments and when the option is
		// absent, and ProcessHeader stores those nulls as attribute values.
		String pnodeVal = ctx.args != null ? 
				          ( ctx.args.pnode != null ? ctx.args.pnode.getText() : null ) : 
						  null;
        String snodeVal = ctx.args != null ? 
                          ( ctx.args.snode != null ? ctx.args.snode.getText() : null ) : 
                          null;
		ProcessHeader header = new ProcessHeader(ctx.name.getText(), originalText, pnodeVal, snodeVal);
				
		// Are there any variables?
		if (ctx.args != null && !ctx.args.processArg().isEmpty()) {
			// A variable's name loses one leading ampersand, so "&DATE" becomes "DATE". A missing
			// value becomes "". Otherwise the value's text goes through the String overload of
			// stripBracketChars, so "'0101'" becomes "0101".
			ctx.args.processArg().forEach(v -> header.addVariable(stripLeadingAmpersand(v.argname().getText()),
                                                                  v.argval() == null ? "" : stripBracketChars(v.argval().getText())));
		}
		 
		listener.onProcessHeader(header);
    }
	
	private String stripLeadingAmpersand(String text) {
		// Only one ampersand is removed, so "&&X" becomes "&X".
		return text.startsWith("&") ? text.substring(1) : text;
	}
	
	/**
	 * Builds a dataset name from the dsname children. Each DsnpartContext has its own enclosing
	 * quotes removed, "||" concatenation tokens are dropped and other children are kept as they
	 * are. The joined result is then stripped once more: 'A.B' || 'C' gives "A.B" plus "C", which
	 * is "A.BC".
	 */
	private String stripBracketChars(CDProcessParser.DsnameContext dsn) {
		String s = "";
		for(int dp = 0 ; dp < dsn.getChildCount() ; dp++) {
			ParseTree dsnsubpart = dsn.getChild(dp);
			if(dsnsubpart instanceof CDProcessParser.DsnpartContext) {
				s = s + stripBracketChars(dsnsubpart.getText());
			} else {
				if(!dsnsubpart.getText().equals("||")) {
					s = s + dsnsubpart.getText();
				}
			}
		}
		return (stripBracketChars(s));
	}
	
	
	private String stripBracketChars(String s) {
		// Matches when the first character is a double quote, a single quote or a backslash and
		// the same character ends the string; group 2 is the text between them. So "'X.Y'" becomes
		// "X.Y", and mismatched quotes fall through to the newline strip.
		Matcher m = Pattern.compile("^([\"'\\\\])(.*)\\1$").matcher(s);
		if(m.find()) {
			return m.group(2);
		} else {
			return stripTrailingNewLine(s);
		}
	}
	
	
	
	private String stripTrailingNewLine(String s) {
		// Without MULTILINE or DOTALL, "." stops at a line break and "^" only anchors at the
		// start. So "ABC\r\n" becomes "ABC", while a string with a break in the middle does not
		// match and is returned unchanged.
		Matcher m = Pattern.compile("^(.*)[\\r\\n]*$").matcher(s);
		if(m.find()) {
			return m.group(1);
		} else {
			return s;
		}
	}

	@Override
	public void exitStatement(CDProcessParser.StatementContext ctx) {
	  // The type is the first token of the statement body, upper-cased, so "copy" becomes "COPY".
	  String type = ctx.statementBody().getStart().getText().toUpperCase();
	  String originalStatementText = getOriginalText(ctx);
	  // An absent label becomes null, and the Statement constructor then adds no label attribute.
	  String label = ctx.label == null ? null : ctx.label.getText();
	  if(type.equals(StatementTypes.COPY_STATEMENT_TYPE)) {
		  statement = new CopyStatement(type, originalStatementText, label);
		  CDProcessParser.CopyStatementArgumentsContext copyStatementArguments = ctx.statementBody().copyStatementArguments();
		  // The dsn and file branches both read dsname(0) into FROM_DSN, so a file name and a
		  // dataset name look the same afterwards. If neither is present, no FROM_DSN attribute is
		  // added, and getDSN(FROM) would then throw.
		  if(copyStatementArguments.from.dsn != null) {
			  statement.add(Attribute.from(CopyStatementAttributes.FROM_DSN,stripBracketChars(copyStatementArguments.from.dsname(0))));
		  } else if(copyStatementArguments.from.file != null) {
			  statement.add(Attribute.from(CopyStatementAttributes.FROM_DSN,stripBracketChars(copyStatementArguments.from.dsname(0))));
		  }
		  if(!copyStatementArguments.from.node().isEmpty()) {
			  // Only the first node is kept, and it is upper-cased.
			  statement.add(Attribute.from(CopyStatementAttributes.FROM_NODE,copyStatementArguments.from.node(0).getText().toUpperCase()));
		  }
          // The TO side follows the same rules as FROM: DSN or file goes into TO_DSN, and the
          // first node is upper-cased into TO_NODE.
          if(copyStatementArguments.to.dsn != null) {
              statement.add(Attribute.from(CopyStatementAttributes.TO_DSN,stripBracketChars(copyStatementArguments.to.dsname(0))));
          } else if(copyStatementArguments.to.file != null) {
              statement.add(Attribute.from(CopyStatementAttributes.TO_DSN,stripBracketChars(copyStatementArguments.to.dsname(0))));
          }
          if(!copyStatementArguments.to.node().isEmpty()) {
              statement.add(Attribute.from(CopyStatementAttributes.TO_NODE,copyStatementArguments.to.node(0).getText().toUpperCase()));
          }
	  } else {
		  statement = new Statement(type, originalStatementText, label);
	  }
	  // The listener receives the same object held in the field, which the next statement exit
	  // replaces.
	  listener.onStatement(statement);
	}

	
	private String getOriginalText(ParserRuleContext ctx) {
		// The text is taken from the character stream, so spacing and anything between tokens is
		// kept. The interval is inclusive and ends at the stop token's last character.
		int startIndex = ctx.getStart().getStartIndex();
		int endIndex = ctx.getStop().getStopIndex();
		Interval interval = new Interval(startIndex, endIndex);
		
		return ctx.getStart().getInputStream().getText(interval);
				
	}
}
