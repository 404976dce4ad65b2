/*
 * Parses a process file stream with the ANTLR lexer and parser, starting at the processFile rule,
 * then walks the finished tree with ProcessListenerImpl, which forwards headers and statements to
 * the given listener. BailErrorStrategy stops at the first syntax error instead of recovering.
 */
package com.zaldetra.ctmconvert.connect_direct.reader;

import com.zaldetra.ctmconvert.connect_direct.antlr.CDProcessLexer;
import com.zaldetra.ctmconvert.connect_direct.antlr.CDProcessParser;

import java.io.IOException;
import java.io.InputStream;

import org.antlr.v4.runtime.ANTLRErrorStrategy;
import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.BailErrorStrategy;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

public class CDProcessFileParser {
	
	private CDProcessFileListener listener;
	
	public CDProcessFileParser(CDProcessFileListener listener) {
		this.listener = listener;
	}
	
	public void parse(InputStream inputStream) throws IOException {
		CDProcessParser parser = getParser(inputStream);

		// On a syntax error the bail strategy throws ParseCancellationException here, so the walk
		// below never runs and the listener receives nothing for that file.
		ParseTree parseTree = parser.processFile();

		ParseTreeWalker walker = new ParseTreeWalker();

		walker.walk(new ProcessListenerImpl(listener), parseTree);
	}

	private CDProcessParser getParser(InputStream inputStream)  throws IOException {
		// ANTLRInputStream reads the whole stream into memory first, which is where an IOException
		// can arise.
		CharStream charStream = new ANTLRInputStream(inputStream);
		CDProcessLexer lexer = new CDProcessLexer(charStream);
		TokenStream tokenStream = new CommonTokenStream(lexer);
		CDProcessParser parser = new CDProcessParser(tokenStream);
		setErrorStrategy(parser, new BailErrorStrategy());
		return parser;
	}
	
	/**
	 * Package-private, so code in the same package can install a different error strategy on a
	 * parser.
	 */
	void setErrorStrategy(CDProcessParser parser, ANTLRErrorStrategy errorStrategy) {
		parser.setErrorHandler(errorStrategy);
	}
}
