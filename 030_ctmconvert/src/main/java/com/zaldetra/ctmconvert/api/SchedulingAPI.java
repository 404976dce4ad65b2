/*
 * Writes scheduling settings onto a CtmBaseEntity, either as string attributes or as RBC entries.
 * Each setter turns a typed call into an attribute name and an encoded value. The nested
 * RerunIntervalAPI, obtained from rerunInterval(), writes to the same entity, so rerun settings
 * and the other schedule settings collect on one object.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.scriptelement.FromJob;
import com.zaldetra.ctmconvert.scriptelement.TimeUnit;
import com.zaldetra.ctmconvert.scriptelement.ToTime;
import com.zaldetra.ctmconvert.workspace.entities.IRBC;
import com.zaldetra.ctmconvert.workspace.entities.RbcAPI;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public class SchedulingAPI {
  private final CtmBaseEntity entity;

  /**
   * Although this is an inner class, it keeps its own entity reference from the constructor
   * instead of reading the outer field. rerunInterval() passes in the outer entity, so both refer
   * to the same object.
   */
  public class RerunIntervalAPI {
    private CtmBaseEntity entity;

    public RerunIntervalAPI(CtmBaseEntity entity) {
      this.entity = entity;
    }

    private void setRerunBy(int amount, char units) {
      // The amount is zero-padded to five digits before the unit letter, so 30 minutes becomes
      // "00030M"; a negative amount keeps its minus sign inside the width, as in "-0005D".
      entity.addAttribute("INTERVAL", String.format("%05d%c", amount, units));
    }

    public void setRerunByDays(int days) {
      setRerunBy(days, 'D');
    }

    public void setRerunByHours(int hours) {
      setRerunBy(hours, 'H');
    }

    public void setRerunByMinutes(int minutes) {
      setRerunBy(minutes, 'M');
    }

    public void setIntervalsAreFromJobsStart() {
      entity.addAttribute("IND_CYCLIC", "S"); // start
    }

    public void setIntervalsAreFromJobsEnd() {
      entity.addAttribute("IND_CYCLIC", "E"); // end
    }

    public void setIntervalsAreFromJobsTarget() {
      entity.addAttribute("IND_CYCLIC", "T"); // target
    }
  }

  public SchedulingAPI(CtmBaseEntity entity) {
    this.entity = entity;
  }

  /**
   * Builds an empty RBC under the given name, applies setControlMLevel to it, and attaches the
   * result to the entity.
   */
  public void addControlmLevelRuleBasedCalendar(String calendarName) {
    final RbcAPI rbc = RbcAPI
        .createEmptyRBC(calendarName)
        .setControlMLevel();

    entity.addRBC(rbc);
  }

  /**
   * A null argument is ignored rather than passed on to the entity.
   */
  public void addRBC(IRBC rbc) {
    if (rbc != null) {
      entity.addRBC(rbc);
    }
  }

  /**
   * Passing "*" as the calendar name is what selects the parent folder here; it goes through the
   * same job RBC path as a named calendar.
   */
  public void useSchedulingFromParentFolder() {
    useSpecificRuleBasedCalendar("*");
  }

  public void useSpecificRuleBasedCalendar(String calendarName) {
    entity.addRBC(RbcAPI.createJobRBC(calendarName));
  }

  public List<IRBC> getRBCsList() {
    return entity.getRBCs();
  }

  /**
   * Both values are stored as given, with no format check. setTimeSettingsEndOfDay relies on this
   * to store an empty TIMETO.
   */
  public void setTimeSettings(String fromTime, String toTime) {
    entity.addAttribute("TIMEFROM", fromTime);
    entity.addAttribute("TIMETO", toTime);
  }

  public void setTimeSettingsEndOfDay(String fromTime) {
    setTimeSettings(fromTime, "");
  }

  /**
   * Only EndOfDay and PastNewDay write anything. Any other ToTime value leaves TIMEFROM and TIMETO
   * as they were.
   */
  public void setTimeSettings(String fromTime, ToTime toTime) {
    switch (toTime) {
      case EndOfDay:
        entity.addAttribute("TIMEFROM", fromTime);
        entity.addAttribute("TIMETO", "");
        break;
      case PastNewDay:
        entity.addAttribute("TIMEFROM", fromTime);
        entity.addAttribute("TIMETO", ">");
        break;
      default:
        break;
    }
  }

  /**
   * Allow running from `fromTime` past the end of the day (TIMETO ">")
   */
  public void setTimeSettingsAllow(String fromTime) {
    setTimeSettings(fromTime, ">");
  }

  public void setMaxReruns(int maxReruns) {
    entity.addAttribute("MAXRERUN", String.valueOf(maxReruns));
  }

  public void enableCyclic() {
    entity.addAttribute("CYCLIC", "1");
  }

  public void disableCyclic() {
    entity.addAttribute("CYCLIC", "0");
  }

  public RerunIntervalAPI rerunInterval() {
    return new RerunIntervalAPI(entity);
  }

  public void setWeekDays(String weekdays) {
    entity.addAttribute("WEEKDAYS", weekdays);
  }

  public void setDays(String days) {
    entity.addAttribute("DAYS", days); // Days of month to schedule
  }

  /**
   * Clears DAYS and WEEKDAYS before setting DAYS to "ALL", so an earlier weekday selection does
   * not stay in place.
   */
  public void setSchedulingTypeEveryDay() {
    resetSchedulingAttributes();
    setDays("ALL");
  }

  /**
   * Only DAYS is cleared; WEEKDAYS keeps whatever setWeekDays last wrote.
   */
  public void setSchedulingTypeWeekDays() {
    setDays("");
  }

  private void resetSchedulingAttributes() {
    setDays("");
    setWeekDays("");
  }

  /**
   * Writes the same value under every name returned by GlobalFunctions.getMonthsArray(), one
   * attribute per month.
   */
  private void setAllMonthsTo(String value) {
    monthsStream().forEach(month -> entity.addAttribute(month, value));
  }

  private Stream<String> monthsStream() {
    return Arrays.stream(GlobalFunctions.getMonthsArray());
  }

  public void setSchedulingTypeNone() {
    resetSchedulingAttributes();
  }

  public void setOrderOnMonthsAll() {
    setAllMonthsTo("1");
  }

  public void setOrderOnMonthsNone() {
    setAllMonthsTo("0");
  }

  /**
   * @param monthIndexZeroBased `0` for January, `1` for February, `11` for
   *                            December
   */
  public void enableOrderOnMonth(int monthIndexZeroBased) {
    // The index picks the attribute name from the month array. An index outside the array's bounds
    // throws ArrayIndexOutOfBoundsException before anything is written.
    entity.addAttribute(GlobalFunctions.getMonthsArray()[monthIndexZeroBased], "1");
  }

  /**
   * @param monthIndexZeroBased `0` for January, `1` for February, `11` for
   *                            December
   */
  public void disableOrderOnMonth(int monthIndexZeroBased) {
    entity.addAttribute(GlobalFunctions.getMonthsArray()[monthIndexZeroBased], "0");
  }

  /**
   * @param fromJob    Specifies the point the rerun intervals are counted
   *                   from, stored as IND_CYCLIC.
   */
  public void restartFromJobs(FromJob fromJob) {
    // Whatever fromJob.toString() returns is stored unchanged. RerunIntervalAPI writes the same
    // attribute with the literal S, E or T.
    entity.addAttribute("IND_CYCLIC", fromJob.toString());
  }

  /**
   * Uses the same encoding as RerunIntervalAPI.setRerunBy, with the unit letter taken from
   * timeUnit.toChar(); 2 with an 'H' unit gives "00002H".
   */
  public void setRerunInterval(int timeInterval, TimeUnit timeUnit) {
    entity.addAttribute(
        "INTERVAL",
        String.format("%05d%c", timeInterval, timeUnit.toChar()));
  }
}
