/*
 * Drives CDProcessFileParser with a listener that appends each callback to the headers or
 * statements list. Each test parses inline text and then inspects what arrived. It covers
 * continuation lines ending in -, the case-insensitive two-word tokens of CDProcessLexer, and a
 * syntax error that aborts the parse before any callback. JUnit builds a new instance for each
 * test method, so both lists start empty.
 */
package com.zaldetra.ctmconvert.connect_direct.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.connect_direct.antlr.CDProcessLexer;
import com.zaldetra.ctmconvert.connect_direct.data.ProcessHeader;
import com.zaldetra.ctmconvert.connect_direct.data.Statement;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.misc.ParseCancellationException;
import org.junit.jupiter.api.Test;

/**
 * The grammar rules the reader rests on, through CDProcessFileParser and ProcessListenerImpl.
 */
class CDProcessFileParserTest {
	private final List<ProcessHeader> headers = new ArrayList<>();
	private final List<Statement> statements = new ArrayList<>();

	private void parse(String text) throws Exception {
		// Callbacks come in walk order: the header first, then each statement as it closes.
		new CDProcessFileParser(new CDProcessFileListener() {
			public void onProcessHeader(ProcessHeader header) { headers.add(header); }
			public void onStatement(Statement statement) { statements.add(statement); }
		}).parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static String attribute(Statement statement, String name) {
		return statement.getAttributes().findFirst(name).orElse(null);
	}

	@Test
	void headerAndStatementsAcrossContinuedLines() throws Exception {
		// A comment line, a header continued over two lines by a trailing -, and an IF whose THEN
		// holds a SUBMIT and whose ELSE is empty.
		parse("/* sample */\n"
				+ "p1 process snode=&RMT -\n"
				+ "   pnode=LOCAL &HLQ='A.B' &FLAG\n"
				+ "S1 copy from (dsn='X.'||&HLQ pnode) -\n"
				+ "        to (file=/tmp/a-b.txt)\n"
				+ "   if (S1 = 0) then\n"
				+ "S2    submit proc=NEXT\n"
				+ "   else\n"
				+ "   eif\n"
				+ "pend");
		ProcessHeader header = headers.get(0);
		assertEquals("p1", header.getName());
		assertEquals("&RMT", header.getAttributes().findFirst("PROCESS_SNODE").get());
		assertEquals("LOCAL", header.getAttributes().findFirst("PROCESS_PNODE").get());
		// Process arguments keep their order. The quoted value loses its quotes, and FLAG, which
		// has no value, gets an empty one.
		assertEquals("[(HLQ, A.B), (FLAG, )]", header.getProcessArgs().toString());
		// statements inside IF come before the IF itself, which ends at EIF
		assertEquals("[COPY, SUBMIT, IF]", statements.stream().map(Statement::getType).collect(Collectors.toList()).toString());
		Statement copy = statements.get(0);
		assertEquals("S1", copy.getLabel().get());
		// The concatenation 'X.'||&HLQ becomes X.&HLQ, with the symbol left unresolved.
		assertEquals("X.&HLQ", attribute(copy, "FROM_DSN"));
		assertEquals("PNODE", attribute(copy, "FROM_NODE"));
		assertEquals("/tmp/a-b.txt", attribute(copy, "TO_DSN"));
		// The original text spans both physical lines of the COPY and ends with the continued
		// line's newline.
		assertTrue(copy.getOriginalStatementText().endsWith("to (file=/tmp/a-b.txt)\n"), copy.getOriginalStatementText());
	}

	@Test
	void runJobAndRunTaskAreSingleCaseInsensitiveTokens() throws Exception {
		// "run job" with one space and "Run  Task" with two each become one token. RUNNER and
		// runjob stay plain words.
		CDProcessLexer lexer = new CDProcessLexer(CharStreams.fromString("run job Run  Task RUNNER runjob"));
		List<String> tokens = lexer.getAllTokens().stream()
				.map(t -> CDProcessLexer.VOCABULARY.getSymbolicName(t.getType()) + ":" + t.getText()).collect(Collectors.toList());
		assertEquals("[RUN_JOB:run job, RUN_TASK:Run  Task, WORD:RUNNER, WORD:runjob]", tokens.toString());
		// The nested parentheses in DSN=A.B(C) parse, and so does the unlabelled RUN TASK line.
		parse("P PROCESS\nJ1 Run Job (DSN=A.B(C))\n RUN TASK (PGM=X) PNODE\n");
		assertEquals("RUN JOB", statements.get(0).getType());
		assertEquals("RUN TASK", statements.get(1).getType());
		// A lone continuation dash followed by spaces and a newline yields no token at all.
		assertEquals(Token.EOF, new CDProcessLexer(CharStreams.fromString("-  \n")).nextToken().getType());
	}

	@Test
	void aSyntaxErrorStopsTheWholeFile() {
		// BailErrorStrategy: the unclosed FROM side cancels the parse before the walk
		assertThrows(ParseCancellationException.class,
				() -> parse("P PROCESS SNODE=N\nS1 COPY FROM (DSN=A PNODE\nS2 RUN JOB (DSN=B)\n"));
		// Not even the header was delivered, since the walk never started.
		assertTrue(headers.isEmpty() && statements.isEmpty());
		// A statement with no PROCESS header before it is also rejected.
		assertThrows(ParseCancellationException.class, () -> parse("S1 COPY FROM (DSN=A) TO (DSN=B)\n"));
	}
}
