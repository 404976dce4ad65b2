/*
 * Resolves a run's input and output files from parsed arguments, using whichever FileSystem it is
 * given. The two input streams are opened during construction. The four output streams are opened
 * lazily on first request. The output directory is checked or created before any output path is
 * built, so every output path sits under one absolute directory. Each output getter caches its
 * stream, so repeated calls share one handle. closeStreams closes whatever has actually been
 * opened.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

public class UtilityStreamRepository {

	protected static final String DEFAULT_OUTPUT_DIR = "./output"; 
	protected static final String REPORT_FILE_NAME = "calDuplicatesRemovalReport.xlsx"; 
	protected static final String CTM_DATA_FILE_NAME = "updateCtmData.xml"; 
	protected static final String CALENDERS_FILE_NAME = "updateCalendars.xml"; 
	protected static final String LOG_FILE_NAME = "log.txt";

	private String outputDirectory;
	private InputStream calendarInputStream;
	private InputStream ctmDataInputStream;

	private Path reportPath;
	private Path updatedCtmDataPath;
	private Path updatedCalendersPath;
	private Path logFilePath;

	private OutputStream logOutputStream;
	
	private OutputStream reportOutputStream;
	private OutputStream updatedCtmDataOutputStream;
	private OutputStream updatedCalendersOutputStream;

	private Path inputCalendarPath;

	private Path inputCtmDataPath;

	/**
	 * Every path is resolved through this file system, so the two-argument constructor can aim the
	 * class at a non-default one.
	 */
	private final FileSystem fileSystem;


	/**
	 * fileSystem must be assigned before buildStreamsFromArgs runs, because every path is resolved
	 * through it.
	 */
	public UtilityStreamRepository(ArgumentParser argumentParser, FileSystem fileSystem) throws Exception {		
		this.fileSystem = fileSystem;
		buildStreamsFromArgs(argumentParser);
	}

	public UtilityStreamRepository(ArgumentParser argumentParser) throws Exception {		
		this(argumentParser, FileSystems.getDefault());
	}

	/**
	 * Resolves the output directory first, so an invalid directory fails before any input file is
	 * opened. The inputs are then opened at once, so an unreadable input file makes the
	 * constructor throw. The output paths are only computed here and no output file is created
	 * yet.
	 */
	private void buildStreamsFromArgs(ArgumentParser argumentParser) throws Exception {

		String calendarFile = argumentParser.getArgValue("calendarFile");
		String ctmDataFile = argumentParser.getArgValue("ctmData");
		outputDirectory = createOutputFolder(argumentParser.getArgValue("outputDirectory"));

		inputCalendarPath = fileSystem.getPath(calendarFile);
		calendarInputStream = Files.newInputStream(inputCalendarPath);
		
		inputCtmDataPath = fileSystem.getPath(ctmDataFile);
		ctmDataInputStream = Files.newInputStream(inputCtmDataPath);

		reportPath =  fileSystem.getPath(outputDirectory, REPORT_FILE_NAME);			
		updatedCtmDataPath = fileSystem.getPath(outputDirectory, CTM_DATA_FILE_NAME);		
		updatedCalendersPath =  fileSystem.getPath(outputDirectory, CALENDERS_FILE_NAME);		
		logFilePath =  fileSystem.getPath(outputDirectory, LOG_FILE_NAME);
	}

	/**
	 * An empty or absent value falls back to ./output. An explicit value must already be a
	 * directory, or DuplicateRbcException is thrown. The result is absolute but not normalized:
	 * with working directory /work, the default becomes "/work/./output".
	 */
	private String createOutputFolder(String outputFolder) throws IOException, DuplicateRbcException
	{
		Path outputPath;
		if (outputFolder == null || outputFolder.isEmpty())
		{
			outputFolder = DEFAULT_OUTPUT_DIR;
			outputPath = fileSystem.getPath(outputFolder);
			if (!Files.isDirectory(outputPath)) 
			{
				// createDirectory makes only the last path element. If a regular file named output
				// already exists, isDirectory is false and this call throws instead.
				Files.createDirectory(outputPath);
			}
		}
		else
		{
			outputPath = fileSystem.getPath(outputFolder);
			if (!Files.isDirectory(outputPath))
			{
				throw new DuplicateRbcException("Invalid Output destination path (should represent directory)");
			}
		}	

		return outputPath.toAbsolutePath().toString();
	}

	public String getOutputDirectory() {
		return outputDirectory;
	}

	public InputStream getCalendarInputStream() {
		return calendarInputStream;
	}
	
	public InputStream getCtmDataInputStream() {
		return ctmDataInputStream;
	}
	
	/**
	 * Files.newOutputStream with no options creates the file or truncates an existing one on the
	 * first call. Later calls return the same stream, and the other three output getters follow
	 * the same pattern.
	 */
	public OutputStream getReportOutputStream() throws IOException {
		if (reportOutputStream == null)
		{
			reportOutputStream = Files.newOutputStream(reportPath);
		}
		return reportOutputStream;
	}

	public OutputStream getCtmDataOutputStream() throws IOException {
		if (updatedCtmDataOutputStream == null)
		{
			updatedCtmDataOutputStream = Files.newOutputStream(updatedCtmDataPath);
		}
		return updatedCtmDataOutputStream;
	}

	public OutputStream getCalendersOutputStream() throws IOException {
		if (updatedCalendersOutputStream == null)
		{
			updatedCalendersOutputStream = Files.newOutputStream(updatedCalendersPath);
		}
		return updatedCalendersOutputStream;
	}

	public OutputStream getLogOutputStream() throws IOException 
	{
		if (logOutputStream == null)
		{
			logOutputStream = Files.newOutputStream(logFilePath);
		}
		return logOutputStream;
	}
	
	public Path getReportPath() {
		return reportPath;
	}

	public Path getUpdatedCtmDataPath() {
		return updatedCtmDataPath;
	}

	public Path getUpdatedCalendersPath() {
		return updatedCalendersPath;
	}
	
	public Path getLogFilePath() {
		return logFilePath;
	}
	
	public Path getInputCalendarPath() {
		return inputCalendarPath;
	}

	public Path getInputCtmDataPath() {
		return inputCtmDataPath;
	}

	/**
	 * Input paths are printed as they were given, possibly relative, while the output directory
	 * appears in its absolute form.
	 */
	public String getPathsUsedDescription() 
	{
		String pathFormat = "%s: %s\n";

		//TODO: Should use some StringBuilder?
		return "Parameters used:\n" 
				+ String.format(pathFormat, "calendarFile", inputCalendarPath)
				+ String.format(pathFormat, "ctmData", inputCtmDataPath)
				+ String.format(pathFormat, "outputDirectory", outputDirectory);
	}
	
	/**
	 * Streams that were never opened are still null and are skipped. An IOException is printed
	 * rather than thrown, so callers can run this during cleanup without handling it.
	 */
	public void closeStreams() {
		try {
			if (calendarInputStream != null) {
				calendarInputStream.close(); 
			}
			if (ctmDataInputStream != null ) {
				ctmDataInputStream.close();
			}
			if (reportOutputStream != null ) {
				reportOutputStream.close();
			}
			if (updatedCtmDataOutputStream != null ) {
				updatedCtmDataOutputStream.close();
			}
			if (updatedCalendersOutputStream != null ) {
				updatedCalendersOutputStream.close();
			}
			if (logOutputStream != null ) {
				logOutputStream.close();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}		
	}
}
