/*
 * Runs real shell commands through ExternalCommand.Builder and checks file redirection. A relative
 * output file lands in the chosen working directory, and an input file is fed to the command's
 * standard input and comes back on its output.
 */
package com.zaldetra.ctmconvert.common;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExternalCommandTest {

	@Test
	void relativeOutputFileIsWrittenInTheWorkingDirectory(@TempDir Path dir) throws Exception {
		ExternalCommand command = new ExternalCommand.Builder("echo", "hello").workingDirectory(dir.toString())
				.redirectOutputToFile("out.txt").waitFor(true).build();
		command.startThrows();
		assertTrue(Files.exists(dir.resolve("out.txt")));
	}

	@Test
	void inputFileIsFedToTheCommand(@TempDir Path dir) throws Exception {
		File input = dir.resolve("in.txt").toFile();
		Files.writeString(input.toPath(), "from file\n");
		ExternalCommand command = new ExternalCommand.Builder("cat").redirectInputFromFile(input).waitFor(true).build();
		// The preemptive timeout stops the test if the command waits for input that never arrives.
		assertTimeoutPreemptively(Duration.ofSeconds(10), command::startThrows);
		assertEquals("from file\n", command.getOutputStdOut());
	}
}
