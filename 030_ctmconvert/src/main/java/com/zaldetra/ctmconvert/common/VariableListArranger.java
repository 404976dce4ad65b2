/*
 * Splits a list of variable property sets into three groups and joins them in a fixed order:
 * ordinary variables, then those whose NAME starts with "%%$BMC", then those a
 * CmVariableRecognizer accepts for the job type. The recognizer's prefixes come either from a
 * key-value file read once by the lazily created shared instance, or from a map given to the
 * public constructor. The first two groups have line breaks in their values turned into blanks,
 * and this changes the caller's Properties objects in place.
 */
package com.zaldetra.ctmconvert.common;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

public class VariableListArranger {

  private Map<String, String> cmVarPrefixes;
  private static VariableListArranger variableListArranger = null;

  /**
   * The first call reads the prefix file through the private constructor, and later calls reuse
   * that instance.
   */
  public static VariableListArranger getInstance() {
    if (variableListArranger == null) {
      variableListArranger = new VariableListArranger();
    }
    return variableListArranger;
  }

  /**
   * A missing prefix file does not make construction fail: the exception is recorded through
   * ExceptionHandler and an empty prefix map is used.
   */
  private VariableListArranger() {
    KeyValueFileReader reader = new KeyValueFileReader();
    try {
      InputStream inStream = new FileInputStream(Globs.CM_VARS_FILE_PATH);
      cmVarPrefixes = reader.convertFileToMap(inStream);
    } catch (FileNotFoundException e) {
      cmVarPrefixes = new HashMap<>();
      ExceptionHandler.writeToExceptionFile(e);
    }
  }

  /**
   * Skips the file and the shared instance and uses the given map as it is.
   */
  public VariableListArranger(Map<String, String> cmVarPrefixes) {
    this.cmVarPrefixes = cmVarPrefixes;
  }

  /**
   * Orders the variables: regular ones first, then %%$BMC ones, then cm ones.
   *
   * @param variables a list of vars [name,type,val]
   * @param jobType if jobType is null then cm vars recognizer won't be trigged and
   *        all variables are treated as non cm variables.
   */
  public List<Properties> arrangeList(List<Properties> variables, String jobType) {
    // Each extract call filters the whole original list, and each group keeps the input order.
    List<Properties> regularVariables = extractVariables(variables, jobType);
    List<Properties> cmVars = extractCmVariables(variables, jobType);
    List<Properties> bmcOrigTypeVars = extractBmcOrigTypeVariable(variables);
    List<Properties> validOrderList = new ArrayList<>();
    validOrderList.addAll(regularVariables);
    validOrderList.addAll(bmcOrigTypeVars);
    validOrderList.addAll(cmVars);
    return validOrderList;
  }

  /** 
   * @param jobType if jobType is null then no mater what we will get all var's as none cm var's
   */
  public List<Properties> extractVariables(List<Properties> variables, String jobType) {

    // The cm and %%$BMC groups are built first so their members can be excluded. List.contains
    // compares Properties by content, so variables with identical entries are treated alike.
    List<Properties> cmVars = extractCmVariables(variables, jobType);

    List<Properties> bmcOrigTypeVars = extractBmcOrigTypeVariable(variables);

    return variables.stream()
        .filter(v -> !cmVars.contains(v))
        .filter(v -> !bmcOrigTypeVars.contains(v))
        .map(this::replaceNewLineWithBlank)
        .collect(Collectors.toList());

  }

  public List<Properties> extractBmcOrigTypeVariable(
      List<Properties> variables) {
    // Every variable needs a NAME entry, because getProperty returns null for a missing key and
    // startsWith is then called on it.
    return variables.stream().filter(v -> {
      String variableName = v.getProperty("NAME");
      return variableName.startsWith("%%$BMC");
    }).map(this::replaceNewLineWithBlank).collect(Collectors.toList());
  }

  public List<Properties> extractCmVariables(List<Properties> variables, String jobType) {
    // When jobType is null the result is empty, so every variable without the %%$BMC prefix lands
    // in the regular group.
    return Optional.ofNullable(jobType).map(type -> {
      CmVariableRecognizer cmRecognizer = new CmVariableRecognizer(cmVarPrefixes, type);
      return variables.stream().filter(cmRecognizer::isCmVariable).collect(Collectors.toList());
    }).orElse(Collections.emptyList());
  }

  private Properties replaceNewLineWithBlank(Properties variables) {
    variables.forEach((key, value) -> {
      // Each run of CR/LF characters becomes one space, so "a\r\n\nb" becomes "a b". The value is
      // written back into the same Properties object.
      String newValue = value.toString().replaceAll("[\\n\\r]+", " ");
      variables.setProperty((String) key, newValue);
    });
    return variables;
  }
}
