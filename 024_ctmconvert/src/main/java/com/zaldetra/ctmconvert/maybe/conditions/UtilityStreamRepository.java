package com.zaldetra.ctmconvert.maybe.conditions;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * This class builds, holds and manages all the utility streams.
 *
 * <p>Input streams are the ones that this utility relies on: the maybe inherited condition file
 * and the CtmData file. Output streams are for the report (maybeInheritedConditionReport.csv),
 * the updated CTM data (updateCtmData.xml) and the log file.
 */
public class UtilityStreamRepository implements AutoCloseable {

  /**
   * Relative to the working directory. Only this default is created when missing.
   */
  protected static final String DEFAULT_OUTPUT_DIR = "./output";
  protected static final String REPORT_FILE_NAME = "maybeInheritedConditionReport.csv";
  protected static final String CTM_DATA_FILE_NAME = "updateCtmData.xml";
  protected static final String LOG_FILE_NAME = "log.txt";

  private String outputDirectory;

  private InputStream maybeInheritedConditionInputStream;
  private InputStream ctmDataInputStream;

  private Path reportPath;
  private Path updatedCtmDataPath;
  private Path logFilePath;

  private OutputStream logOutputStream;
  private OutputStream reportOutputStream;
  private OutputStream updatedCtmDataOutputStream;

  //Saving the paths for utility user information
  private Path maybeInheritedConditionPath;
  private Path inputCtmDataPath;

  private final FileSystem fileSystem;

  /**
   * Input files are opened here and throw if unreadable. Output files are opened lazily by their
   * getters. Every path resolves against the given file system.
   */
  public UtilityStreamRepository(ArgumentParser argumentParser, FileSystem fileSystem)
      throws Exception {
    this.fileSystem = fileSystem;
    buildStreamsFromArgs(argumentParser);
  }

  /**
   * Instantiates a new UtilityStreamRepository using the default file system.
   *
   * @param argumentParser the args
   */
  public UtilityStreamRepository(ArgumentParser argumentParser) throws Exception {
    this(argumentParser, FileSystems.getDefault());
  }

  /**
   * The output folder is resolved first, so a bad output directory fails before any input file is
   * opened.
   */
  private void buildStreamsFromArgs(ArgumentParser argumentParser) throws Exception {

    final String maybeInheritedConditionFile =
        argumentParser.getArgValue(UtilityConstants.MAYBE_INHERITED_CONDITION_FILE_ARG); //input file
    final String ctmDataFile =
        argumentParser.getArgValue(UtilityConstants.CTM_DATA_ARG); //input file
    outputDirectory =
        createOutputFolder(
            argumentParser.getArgValue(UtilityConstants.OUTPUT_DIR_ARG)); // output directory

    maybeInheritedConditionPath = this.fileSystem.getPath(maybeInheritedConditionFile);
    maybeInheritedConditionInputStream = Files.newInputStream(maybeInheritedConditionPath);

    inputCtmDataPath = this.fileSystem.getPath(ctmDataFile);
    ctmDataInputStream = Files.newInputStream(inputCtmDataPath);

    // Only paths are built here; no output file exists yet.
    reportPath = this.fileSystem.getPath(outputDirectory, REPORT_FILE_NAME);
    updatedCtmDataPath = this.fileSystem.getPath(outputDirectory, CTM_DATA_FILE_NAME);
    logFilePath = this.fileSystem.getPath(outputDirectory, LOG_FILE_NAME);
  }

  /**
   * Only the default folder is created, and only one level deep. A given folder must already
   * exist, because toRealPath throws for a missing path. Returns the absolute real path.
   */
  private String createOutputFolder(String outputFolder) throws IOException {
    Path outputPath;

    if ((outputFolder == null) || (outputFolder.isEmpty())) {
      outputFolder = DEFAULT_OUTPUT_DIR;
      outputPath = this.fileSystem.getPath(outputFolder);

      if (!Files.isDirectory(outputPath)) {
        Files.createDirectory(outputPath);
      }
    } else {
      outputPath = this.fileSystem.getPath(outputFolder);
    }
    return outputPath.toRealPath().toString();
  }

  /**
   * Gets InputStream for the maybe inherited condition file.
   *
   * @return the Input stream
   */
  public InputStream getMaybeInheritedCondStream() {
    return maybeInheritedConditionInputStream;
  }

  /**
   * Gets InputStream for CTM data
   *
   * @return the Input stream
   */
  public InputStream getCtmDataInputStream() {
    return ctmDataInputStream;
  }

  /**
   * Gets OutputStream for report file.
   *
   * @return the OutputStream
   */
  public OutputStream getReportOutputStream() throws IOException {
    // Opened on first call with default options, which create the file or truncate an existing
    // one. Later calls return the same stream.
    if (reportOutputStream == null) {
      reportOutputStream = Files.newOutputStream(reportPath);
    }
    return reportOutputStream;
  }

  /**
   * Gets OutputStream for updated CTM data.
   *
   * @return the OutputStream
   * @throws IOException
   */
  public OutputStream getCtmDataOutputStream() throws IOException {
    if (updatedCtmDataOutputStream == null) {
      updatedCtmDataOutputStream = Files.newOutputStream(updatedCtmDataPath);
    }
    return updatedCtmDataOutputStream;
  }

  /**
   * Gets OutputStream for log file.
   *
   * @return the OutputStream
   */
  public OutputStream getLogOutputStream() throws IOException {
    if (logOutputStream == null) {
      logOutputStream = Files.newOutputStream(logFilePath);
    }
    return logOutputStream;
  }

  /**
   * Gets log file path.
   *
   * @return the log file path
   */
  public Path getLogFilePath() {
    // Available even if the log file was never opened.
    return logFilePath;
  }

  /**
   * Gets paths for relevant files to be printed on the console.
   *
   * @return the description
   */
  public String getPathsUsedDescription() {
    // The output directory shows as the resolved real path, while input paths show as given.
    String pathFormat = "%s: %s\n";
    return "Parameters used:\n"
        + String.format(
            pathFormat, UtilityConstants.MAYBE_INHERITED_CONDITION_FILE_ARG, maybeInheritedConditionPath)
        + String.format(pathFormat, UtilityConstants.CTM_DATA_ARG, inputCtmDataPath)
        + String.format(pathFormat, UtilityConstants.OUTPUT_DIR_ARG, outputDirectory);
  }

  @Override
  public void close() {
    closeMe(maybeInheritedConditionInputStream);
    closeMe(ctmDataInputStream);
    closeMe(reportOutputStream);
    closeMe(updatedCtmDataOutputStream);
    closeMe(logOutputStream);
  }

  private void closeMe(Closeable toClose) {
    try {
      if (toClose != null) {
        toClose.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
