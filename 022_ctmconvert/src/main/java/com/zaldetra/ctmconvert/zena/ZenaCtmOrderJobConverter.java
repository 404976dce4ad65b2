/*
 * Builds ctmorder variable arguments and puts the order command on a job. The
 * ZENA_CTMORDER_AS_EMBEDDED_SCRIPT setting chooses the form: an in-stream script or a command
 * line.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.util.Set;
import java.util.stream.Collectors;

public class ZenaCtmOrderJobConverter {

  /**
   * Returns format string for passing variables to ctmorder
   *
   * @return format string
   */
  private String getVariableFormat() {
    // In String.format each "%%" yields one "%". So for name X and value 1, the result is "
    // -VARIABLE %%%%X 1" in embedded mode and " -VARIABLE %%#%%#X 1" otherwise.
    if (SettingsBooleanKeys.ZENA_CTMORDER_AS_EMBEDDED_SCRIPT.isEnabled()) {
      return " -%s %%%%%%%%%s %s";
    } else {
      return " -%s %%%%#%%%%#%s %s";
    }
  }

  public String formatVariable(String dereferenceVarName, String value) {
    return String.format(getVariableFormat(), "VARIABLE", dereferenceVarName, value);
  }

  public void setJobAttributes(String ctmOrderCommand, ZenaJob job) {
    if (SettingsBooleanKeys.ZENA_CTMORDER_AS_EMBEDDED_SCRIPT.isEnabled()) {
      job.addAttribute("TASKTYPE", "Job");
      job.addAttribute("INSTREAM_JCL", ctmOrderCommand);
      job.addAttribute("USE_INSTREAM_JCL", "Y");
    } else {
      job.addAttribute("CMDLINE", ctmOrderCommand);
    }
  }

  public String appendJobVariables(Set<String> variableNames, ZenaJob job) {
    // Arguments are joined with no separator, since each already starts with a space. Their order
    // follows the set's iteration order.
    return variableNames.stream()
        .map(variableName -> {
          String value = job.getAutoedits().get(variableName);
          String dereferenceVarName = GlobalFunctions.removeVariablePrefix(variableName);
          String variableValue = getCtmOrderVariableValue(value, dereferenceVarName);
          return formatVariable(dereferenceVarName, variableValue);
        })
        .collect(Collectors.joining());
  }

  public String getCtmOrderVariableValue(String value, String dereferenceVarName) {
    // In embedded mode the autoedit value is ignored and the argument carries the reference %X%
    // instead. Otherwise a missing value becomes an empty string.
    if (SettingsBooleanKeys.ZENA_CTMORDER_AS_EMBEDDED_SCRIPT.isEnabled()) {
      // keep a variable reference instead of the value
      return "%" + dereferenceVarName + "%";
    } else {
      return value == null ? "" : value;
    }
  }
}
