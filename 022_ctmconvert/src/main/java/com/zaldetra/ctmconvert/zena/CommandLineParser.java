/*
 * Turns a Zena job's parameter string into numbered auto-edits and appends references to them to
 * the command line. Bracketed groups are wrapped in quotes with a marker, whitespace is replaced
 * by a temporary delimiter, the wrappers are removed again, and the result is split so each
 * bracketed group stays one parameter.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.NonQuotedStringReplacer;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandLineParser {

  public static final String SPECIAL_MARKER = "bmcSpecialMarker";

  /**
   * Splits the parameters on whitespace outside of bracketed groups ("[...]"),
   * stores each part as a %%PARMn auto-edit of the job and appends the
   * auto-edit references to the command line.
   *
   * @return the command line with the parameter references appended
   */
  public static String parse(String cmdLine, String parameters, ZenaJob job) {

    String OPEN_BRACKET = "\\[";
    String NO_CLOSING_BRACKET = "[^\\]]";
    String CLOSE_BRACKET = "\\]";
    // Matches from a '[' to the nearest ']' with no nesting, so in "[x [y] z]" only "[x [y]" forms
    // one group.
    String bracketsParametrsRegex = "(" + OPEN_BRACKET + NO_CLOSING_BRACKET + "*?" + CLOSE_BRACKET + ")";
    String commandLineTempDlimeter = "BMCQUOTE"; // very temporary delimeter only for this transform

    parameters = surrondBracketsParmetrsWithQuotes(parameters, bracketsParametrsRegex);

    parameters = new NonQuotedStringReplacer().replaceAllButQuoted(parameters, "\\s+", commandLineTempDlimeter);

    parameters = deleteSurrondingQuotesFromBracketsParmetrs(parameters, "\""+ SPECIAL_MARKER + bracketsParametrsRegex +SPECIAL_MARKER+"\"");

    // Worked example: parameters a [b c] d have become aBMCQUOTE[b c]BMCQUOTEd by this point, so
    // the command line gets %%PARM1 %%PARM2 %%PARM3 with the values a, [b c] and d.
    cmdLine = buildCommandline(cmdLine, parameters, job, commandLineTempDlimeter);
    return cmdLine;
  }

  private static String buildCommandline(String cmdLine, String parameters, ZenaJob job, String commandLineTempDlimeter) {
    // Null or empty parameters leave the command line unchanged and add no auto-edits.
    if (parameters != null && parameters.length() > 0) {
      ZenaVariablesHandler zenaVariablesHandler = job.getZenaVariablesHandler();
      String[] parametersArr = parameters.split(commandLineTempDlimeter);
      for (int i = 0; i < parametersArr.length; ++i) {
        // The doubled percent signs in the format produce a literal %%, so index 0 gives the key
        // %%PARM1; numbering starts at 1 and follows parameter order.
        job.getAutoedits().put(String.format("%%%%PARM%d", i + 1), zenaVariablesHandler.annotateVariables(parametersArr[i]));
        cmdLine = cmdLine.concat(" " + String.format("%%%%PARM%d", i + 1));
      }
    }
    return cmdLine;
  }

  private static String surrondBracketsParmetrsWithQuotes(String parameters, String bracketsParametrsRegex) {
    StringBuffer result= new StringBuffer();
    Pattern bracketsParametrsPattern = Pattern.compile(bracketsParametrsRegex);
    Matcher bracketsParmetrsMatcher = bracketsParametrsPattern.matcher(parameters);
    while(bracketsParmetrsMatcher.find()) {
      String pramGroup = bracketsParmetrsMatcher.group();
      // Quoting the matched text keeps any backslash or dollar sign in it literal when
      // appendReplacement processes the replacement string.
      String quoteReplacement = Matcher.quoteReplacement(pramGroup);
      String replacement = "\""+ SPECIAL_MARKER + quoteReplacement +SPECIAL_MARKER+"\"";
      bracketsParmetrsMatcher.appendReplacement(result,replacement);
    }
    bracketsParmetrsMatcher.appendTail(result);
    return result.toString();
  }

  private static String deleteSurrondingQuotesFromBracketsParmetrs(String parameters, String qoutedBracketsParametrsRegex) {
    StringBuffer result = new StringBuffer();
    Pattern bracketsParametrsPattern = Pattern.compile(qoutedBracketsParametrsRegex);
    Matcher bracketsParmetrsMatcher = bracketsParametrsPattern.matcher(parameters);
    while(bracketsParmetrsMatcher.find()) {
      String group = bracketsParmetrsMatcher.group();
      // The group is quote-escaped first and then the marker-and-quote pairs are stripped, leaving
      // the bare bracketed group with its special characters still escaped for appendReplacement.
      String replaceAll = Matcher.quoteReplacement(group).replaceAll("\""+ SPECIAL_MARKER + "|" +SPECIAL_MARKER+"\"", "");
      bracketsParmetrsMatcher.appendReplacement(result,replaceAll);
    }
    bracketsParmetrsMatcher.appendTail(result);
    return result.toString();
  }



}
