/*
 * Runs PrereqTester after writing a marker file named held in the directory given by
 * AGENT_STANDIN_DIR. The run must notify its validity listener, report failure and return an error
 * that mentions Held.
 */
package com.zaldetra.ctmconvert.discovery;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.common.Globs;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Runs the prerequisite checks through the agent utilities' stand-ins on the PATH (see the pom).
 */
class PrereqTesterTest {
	@Test
	@Timeout(60)
	void endsWithAnErrorWhenTheTestJobIsHeld() throws Exception {
		Files.createDirectories(Paths.get(Globs.TEMP_DIR));
		Files.createDirectories(Paths.get(Globs.LOGS_DIR));
		// When AGENT_STANDIN_DIR is unset, System.getenv returns null and Paths.get throws
		// NullPointerException, so the run needs that variable.
		Path held = Paths.get(System.getenv("AGENT_STANDIN_DIR"), "held");
		Files.createDirectories(held.getParent());
		// The file's presence is what the test sets up, and it is written empty.
		Files.writeString(held, "");

		PrereqTester tester = new PrereqTester(true, "");
		AtomicBoolean fired = new AtomicBoolean();
		tester.addValidityListener(e -> fired.set(true));
		tester.run();

		assertTrue(fired.get());
		assertFalse(tester.isSuccessful());
		assertTrue(tester.getError().contains("Held"), tester.getError());
	}
}
