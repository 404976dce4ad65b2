/*
 * Turns a comma-separated list of job end statuses into distinct condition statuses, each holding
 * a status name and ok/not-ok flags. calculate splits the status string and passes each entry
 * through getComplexStatus, which rewrites TRUE and FALSE using complexStatus when that is
 * non-empty. It maps each result to one of three ConditionStatus values, then drops duplicates
 * through ConditionStatus.equals and hashCode.
 */
package com.zaldetra.ctmconvert.zena;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

class StatusCalculator {

  private final String complexStatus;
  private final String status;
  private final List<ConditionStatus> conditionStatuses;

  public StatusCalculator(String complexStatus, String status) {
    this.complexStatus = complexStatus;
    this.status = status;
    this.conditionStatuses = new ArrayList<>();
  }

  public List<ConditionStatus> calculate() {
    // The regex also removes spaces around each comma, so "TRUE , FALSE" gives "TRUE" and "FALSE".
    // An empty status gives one empty entry, which the blank branch maps to COMPLETED.
    String[] statusArr = status.split("\\s*,\\s*");
    for (String s : statusArr) {
      String endOfJobStatus = getComplexStatus(s);
      // Entries that match none of the three groups add nothing, such as the UNKNOWN that
      // getComplexStatus can return.
      if (endOfJobStatus.equalsIgnoreCase("NORMAL") || endOfJobStatus.equalsIgnoreCase("TRUE")) {
        conditionStatuses.add(new ConditionStatus("ENDED_OK", true, false));
      } else if (endOfJobStatus.equalsIgnoreCase("ABNORMAL") || endOfJobStatus.equalsIgnoreCase("FALSE")
          || endOfJobStatus.equalsIgnoreCase("ERROR")) {
        conditionStatuses.add(new ConditionStatus("ENDED_NOT_OK", false, true));
      } else if (endOfJobStatus.equalsIgnoreCase("COMPLETE") || endOfJobStatus.isBlank()) {
        conditionStatuses.add(new ConditionStatus("COMPLETED", true, true));
      }
    }
    // With complexStatus "ERROR" and status "TRUE,FALSE", TRUE becomes ERROR (ENDED_NOT_OK) and
    // FALSE becomes NORMAL (ENDED_OK), so two entries come back; "TRUE,TRUE" collapses to one.
    return getDistinctConditionStatuses();
  }

  private List<ConditionStatus> getDistinctConditionStatuses() {
    return conditionStatuses
        .stream()
        .distinct()
        .collect(Collectors.toList());
  }

  /**
   * An empty complexStatus leaves every entry unchanged. Otherwise TRUE takes complexStatus itself
   * and FALSE takes its opposite: NORMAL gives ABNORMAL, ABNORMAL or ERROR gives NORMAL, and
   * anything else gives UNKNOWN. Other entries pass through as they are.
   */
  private String getComplexStatus(String status) {
    if (!this.complexStatus.isEmpty()) {
      if (status.equalsIgnoreCase("TRUE")) {
        status = this.complexStatus;
      } else if (status.equalsIgnoreCase("FALSE")) {
        if (this.complexStatus.equalsIgnoreCase("NORMAL")) {
          status = "ABNORMAL";
        } else if (this.complexStatus.equalsIgnoreCase("ABNORMAL") ||
            this.complexStatus.equalsIgnoreCase("ERROR")) {
          status = "NORMAL";
        } else {
          status = "UNKNOWN";
        }
      }
    }
    return status;
  }

  public static class ConditionStatus {
    private final String status;
    private final boolean isOk;
    private final boolean isNotOk;

    public ConditionStatus(String status, boolean isOk, boolean isNotOk) {
      this.status = status;
      this.isOk = isOk;
      this.isNotOk = isNotOk;
    }

    public String getStatus() {
      return status;
    }

    public boolean isOk() {
      return isOk;
    }

    public boolean isNotOk() {
      return isNotOk;
    }

    /**
     * Compares all three fields, so distinct() in calculate treats two entries as equal only when
     * the name and both flags match.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      ConditionStatus that = (ConditionStatus) o;
      if (isOk != that.isOk) {
        return false;
      }
      if (isNotOk != that.isNotOk) {
        return false;
      }
      return Objects.equals(status, that.status);
    }

    @Override
    public int hashCode() {
      int result = status.hashCode();
      result = 31 * result + (isOk ? 1 : 0);
      result = 31 * result + (isNotOk ? 1 : 0);
      return result;
    }

    @Override
    public String toString() {
      return "ConditionStatus{" +
          "status='" + status + '\'' +
          ", isOk=" + isOk +
          ", isNotOk=" + isNotOk +
          '}';
    }
  }
}
