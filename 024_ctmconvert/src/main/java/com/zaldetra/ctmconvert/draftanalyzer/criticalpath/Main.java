/*
 * Console entry point that reads three paths from standard input, one per line: the draft file,
 * the .xlsx report to write, and a text file listing one critical entity path per line. It then
 * builds the runner, analyses every listed entity and saves the report.
 */
package com.zaldetra.ctmconvert.draftanalyzer.criticalpath;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Scanner;

public class Main
{

	public static void main(String[] args) throws IOException
	{

		Scanner scanner = new Scanner(System.in);
		System.out.println("Please enter the draft full path:");
		String draftFullPath = scanner.nextLine().trim();
		InputStream draftInputStream = Files.newInputStream(Paths.get(draftFullPath));

		System.out.println("Please enter the report full path (*.xlsx):");
		String reportFullPath = scanner.nextLine().trim();
		// The stream is opened before any analysis runs, so the report file is created or
		// truncated even if a later step fails.
		OutputStream outputStream = Files.newOutputStream(Paths.get(reportFullPath));


		System.out.println("Please enter the Critical Entities file full path:");
		String criticalEntityPath = scanner.nextLine().trim();
		List<String> criticalEntities = Files.readAllLines(Paths.get(criticalEntityPath));
		scanner.close();

		System.out.println("[INFO] Start...");
		CriticalPathRunner criticalPathRunner = new CriticalPathRunner(draftInputStream);
		criticalPathRunner.runOverCriticalEntities(criticalEntities);
		criticalPathRunner.createReport(outputStream);
		System.out.println("[INFO] Done!");
	}

}
