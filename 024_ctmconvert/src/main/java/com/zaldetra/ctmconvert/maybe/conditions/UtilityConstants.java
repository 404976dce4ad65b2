/*
 * Holds the command-line option names, the usage text, the console messages and the XML header
 * text. The option names are spliced into USAGE_TEXT, so renaming an option also changes the help
 * shown on argument errors. The patterns with one %s are meant for String.format: main fills
 * GENERAL_UTILITY_FAILURE with the log file path.
 */
package com.zaldetra.ctmconvert.maybe.conditions;

/**
 * The type UtilityConstants defines public static final variables relevant for this
 * utility.
 */
public class UtilityConstants {

  public static final String UTILITY_NAME = "MaybeInheritedCondition";

  /**
   * This and the next two names are the keys that the stream repository passes to
   * ArgumentParser.getArgValue.
   */
  public static final String MAYBE_INHERITED_CONDITION_FILE_ARG = "maybeInheritedConditionFile";

  public static final String CTM_DATA_ARG = "ctmData";

  public static final String OUTPUT_DIR_ARG = "outputDirectory";

  /**
   * The runner writes this before the serialized XML. The trailing newline puts the root element
   * on its own line.
   */
  public static final String XML_TITLE_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";

  public static final String XML_DTD_HEADER = "\n<!DOCTYPE DEFCAL SYSTEM \"defcal.dtd\">\n";

  /**
   * Uses \r\n line endings. The output directory is shown in brackets because the repository falls
   * back to "./output" when it is absent or empty.
   */
  public static final String USAGE_TEXT =
      "The MaybeInheritedCondition utility uses report from comparison\r\n"
          + "and data xml files as input files (created by the Conversion Tool\r\n"
          + "or exported from Control-M).\r\n"
          + "It either adds prefix of M- to existing conditions to make them Maybe or\r\n"
          + "adds new conditions with the prefix of I- to make sure job dependency\r\n"
          + "will be maintained, even if some of the jobs in the flow will not be ordered.\r\n"
          + "\r\n"
          + "When completed, the following files are created:\r\n"
          + "-\tupdateCtmData.xml: Contains the updated Control-M data with new Condition names.\r\n"
          + "-\tmaybeInheritedConditionReport.csv: Report on all actions taken by the tool.\r\n"
          + "\r\n"
          + "Usage: MaybeInheritedCondition\r\n"
          + "        -"
          + MAYBE_INHERITED_CONDITION_FILE_ARG
          + " < Mandatory. Path to the input file >\r\n"
          + "        -"
          + CTM_DATA_ARG
          + " < Mandatory. Path to the Control-M data that contains the input calendars file references > \r\n"
          + "        [ -"
          + OUTPUT_DIR_ARG
          + " <Optional. Path to the directory where MaybeInheritedCondition outputs will be created > ]\r\n";

  /**
   * The single %s receives a path. main passes the log file path.
   */
  public static final String GENERAL_UTILITY_FAILURE =
      "Utility ended with errors, for more information, see %s";

  public static final String UTILITY_RUNNING_INFO = "Running MaybeInheritedCondition ...\r\n";

  public static final String CTM_DATA_FILE_CREARTED_SUCC_PATTERN =
      "Updated CtmData file was created successfully in %s";

  public static final String GENERAL_UTILITY_SUCCESS = "Utility ended successfully.";

  public static final String INVALID_OUTPUT_PATH =
      "Invalid Output destination path (should represent directory)";
}
