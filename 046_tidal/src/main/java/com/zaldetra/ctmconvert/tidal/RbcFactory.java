/*
 * Converts Tidal calendar event rows (EVNTMST records, read through IAttrHolder) into RBC
 * rule-based calendars and writes them, along with any explicit day list held as a CtmCalendar, to
 * a DefCalFile. buildRbcFromEvent is the central path. It names the calendar, checks its frequency
 * and type, fills days according to the type and handles event conditions. A valid calendar then
 * gets first day of week, offset shift, active dates and months; an invalid one is replaced by an
 * empty calendar that keeps its name. Group calendars are never written directly: generateRbcs
 * expands them recursively into their children's RBCs, adjusted for exclusion and offset. Related
 * rows come from the four retriever callbacks given to the constructor, while the ctmCalendar
 * field and the static name map carry state between calls.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.common.exceptions.RBCIllegalValueException;
import com.zaldetra.ctmconvert.common.message.MessageRegistry;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.tidal.utils.ConvertDateUtils;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

public class RbcFactory {

  /**
   * Upper bound used by generateName when a duplicate name needs a "#id" suffix; the base name is
   * cut so that base plus suffix fits in 19 characters.
   */
  private static final int RBC_NAME_MAX_LENGTH = 19;
  /**
   * Column holding a 12-character Y/N month mask, read after a valid build and passed to
   * addMonths.
   */
  public static final String EVNTMST_MONTHS = "EVNTMST_MONTHS";

  // Tidal constant
  public static final int DAILY = 2;
  public static final int WEEKLY = 3;
  public static final int MONTHLY_WITH_DAYS = 4;
  public static final int MONTHLY_WITH_WEEKS = 5;
  public static final int LIST = 6;
  /**
   * These EVNTMST_TYPE codes are compared in isSupportedType, setRbcByType, getCalendarType and
   * the isCalendarType helpers; GROUP has no case in setRbcByType because groups are expanded
   * child by child in getAllCalendarsInGroupCalendarType.
   */
  public static final int GROUP = 1;
  public static final int SUBSET = 7;


  // need to be static because we want to check for duplication between multiple calendars
  private static HashMap<Integer, String> idToUsedName;
  /**
   * Optional override for name fixing; while null, getValidationFunc falls back to FieldValidation
   * with the TAG_NAME field.
   */
  private Function<String, String> forceValidName;
  /**
   * Optional override for looking up the first-day-of-week rule; while null, getFirstDayOfWeekRule
   * reads it from RuleManager.
   */
  private BiFunction<String, String, String> firstDayOfWeekRule;
  /**
   * One-based position of the last flag in EVNTMST_MONTHDAYS; a Y there means the last day of the
   * month and is added as day 1 counted from the end.
   */
  private static final int EVNTMST_MONTHDAYS_LASTCHAR = 32;

  private final String allDaysCtmCalendarName = "ALLDAYS";

  /**
   * Reset to empty at the start of every build and filled only for LIST calendars; the write
   * methods read it right after generating, so it always reflects the record built last.
   */
  private Optional<CtmCalendar> ctmCalendar;
  /**
   * Lookups for related rows: the event by id, its EVNTCOND conditions, its EVNTYEAR day lists and
   * its group children.
   */
  private final RbcRetriever.EventGetter eventGetter;
  private final RbcRetriever.EventConditionsGetter eventConditionsGetter;
  private final RbcRetriever.EventYearListGetter eventYearListGetter;
  private final RbcRetriever.GroupChildrenGetter groupChildrenGetter;

  public RbcFactory(
      RbcRetriever.GroupChildrenGetter groupChildrenGetter,
      RbcRetriever.EventYearListGetter eventYearListGetter,
      RbcRetriever.EventConditionsGetter eventConditionsGetter,
      RbcRetriever.EventGetter eventGetter) {
    this.groupChildrenGetter = groupChildrenGetter;
    this.eventYearListGetter = eventYearListGetter;
    this.eventConditionsGetter = eventConditionsGetter;
    this.eventGetter = eventGetter;

    // The map is created only when no earlier instance or resetNames call has made it, so every
    // factory shares one registry and names stay unique across calendars.
    if (idToUsedName == null) {
      resetNames();
    }
  }

  /**
   * Discards every id-to-name assignment; without a call between separate conversions, earlier ids
   * keep their names and block those names for new ids.
   */
  public static void resetNames() {
    idToUsedName = new HashMap<>();
  }

  /**
   * Replaces the name-fixing function used by generateName for ids not yet in the registry.
   */
  void setValidator(Function<String, String> validationFunction) {
    forceValidName = validationFunction;
  }

  void setFirstDayOfWeekRule(BiFunction<String, String, String> firstDayOfWeekRule) {
    this.firstDayOfWeekRule = firstDayOfWeekRule;
  }

  /**
   * Group records are skipped because their children are handled as RBCs of their own through
   * generateRbcs.
   */
  public void WriteCalendarsToFile(IAttrHolder eventMstRecord, DefCalFile defCalFile) {

    if (isGroupCalendars(eventMstRecord)) {
      return;
    }
    // Must run before the CtmCalendar write, since building the RBC is what resets and fills
    // ctmCalendar.
    RBC rbc = generateSingleRbc(eventMstRecord);
    defCalFile.writeRBC(rbc.getRBCForCalendarFile(true));
    ctmCalendar.ifPresent(ctmCal -> defCalFile.write(ctmCal, false));

  }

  /**
   * write folder level calendar definitions as DAYSCAL entries for DEFTAB.
   */
  public void WriteFolderLevelDayscalToFile(IAttrHolder eventMstRecord, DefCalFile defCalFile) {
    // Groups carry no day list of their own, so there is nothing to write for them.
    if (isGroupCalendars(eventMstRecord)) {
      return;
    }

    // Generate RBC data just like normal calendars
    RBC rbc = generateSingleRbc(eventMstRecord);
    String evntName = eventMstRecord.getAttr("EVNTMST_NAME");

    // write CTM calendar days if available
    // ctmCalendar is set by buildRbcFromEvent
    ctmCalendar.ifPresent(ctmCal -> defCalFile.write(ctmCal, false));
  }

  public void writeAllDaysCalendar(DefCalFile defCalFile) {
    // The ALLDAYS calendar is created by CtmCalendar for the datacenter named in Params.
    defCalFile.write(CtmCalendar.createAllDaysCalendar(
        allDaysCtmCalendarName, Params.instance().getDatacenterName()), false);
  }

  /**
   * compute evntmst IDs of folder-level calendars.
   *
   * a calendar is folder-level if:
   * - its EVNTMST row has a non-zero offset,
   * - an EVNTCOND row referring to it has a non-zero offset, or
   * - it is reached from the above through group-level references (EVNTCHLD)
   */
  public static Set<Integer> computeFolderLevelEvntMstIds(
      RecordsHolder evntmstRecords,
      RecordsHolder evntConditionRecords,
      RecordsHolder jobmstRecords,
      RecordsHolder evntChildRecords) {
    // A set, so a calendar flagged by both its own row and a condition appears once; null holders
    // are simply skipped.
    Set<Integer> ids = new HashSet<>();

    // collect calendars with non-zero offset on EVNTMST row
    if (evntmstRecords != null) {
      for (IAttrHolder evnt : evntmstRecords.getAllRecords()) {
        // Example: " -2 " trims and parses to -2, so the id is added; "abc" or a missing value
        // counts as 0 and is not.
        if (parseOffsetStatic(evnt.getAttr("EVNTMST_OFFSET")) != 0) {
          ids.add(evnt.getAttrAsInt("EVNTMST_ID"));
        }
      }
    }

    // collect calendars referenced by EVNTCOND rows with non-zero offset
    if (evntConditionRecords != null) {
      for (IAttrHolder cond : evntConditionRecords.getAllRecords()) {
        int condOffset = parseOffsetStatic(cond.getAttr("EVNTCOND_OFFSET"));
        if (condOffset != 0) {
          // The id comes from the condition row's EVNTMST_ID column, so the calendar that owns the
          // condition is marked.
          ids.add(cond.getAttrAsInt("EVNTMST_ID"));
        }
      }
    }

    // propagate group-level references using EVNTCHLD
    return EvntGroupChildResolver.expandFolderLevelEvntMstIds(ids, evntmstRecords, evntChildRecords);
  }

  /**
   * static offset parser for use in computeFolderLevelEvntMstIds (no instance state).
   */
  private static int parseOffsetStatic(String offsetText) {
    // Null or non-numeric text counts as offset zero, so such rows never make a calendar
    // folder-level.
    if (offsetText == null) {
      return 0;
    }
    try {
      return Integer.parseInt(offsetText.trim());
    } catch (NumberFormatException ex) {
      return 0;
    }
  }

  /**
   * A group returns the flattened RBCs of all its children, possibly nested; any other type
   * returns a one-element list that cannot be modified.
   */
  public List<RBC> generateRbcs(IAttrHolder eventMstRecord) {
    List<RBC> result;
    if (isGroupCalendars(eventMstRecord)) {
      result = getAllCalendarsInGroupCalendarType(eventMstRecord);
    } else {
      RBC tempResult = generateSingleRbc(eventMstRecord);
      result = Collections.singletonList(tempResult);
    }
    return result;
  }

  private RBC generateSingleRbc(IAttrHolder eventMstRecord) {
    return buildRbcFromEvent(eventMstRecord);
  }

  private RBC buildRbcFromEvent(IAttrHolder eventMstRecord) {
    // Cleared first so a day list from a previously built LIST calendar is not written again for
    // this record.
    ctmCalendar = Optional.empty();
    // The name is allocated before any validity check, so even a calendar that ends up empty
    // registers and keeps its unique name.
    RBC result = genrateEmptyRBC(eventMstRecord);
    // Check if the rbc is valid. if not we stop crating as an invalid calendar with unrelevant info
    boolean isValidRBC = true;
    // Frequency and type are both checked so that each can issue its own warning and report
    // action; failing either one makes the calendar invalid.
    isValidRBC = isSupportedFreq(eventMstRecord, result);
    if (!isSupportedType(eventMstRecord, result)) {
      isValidRBC = false;
    }

    // Days are filled even for an invalid calendar; in that case the filled RBC is thrown away
    // below.
    setRbcByType(eventMstRecord, result);
    result.getRBCForCalendarFile();
    if (result.isWeekdaysTruncated()) {
      String evntName = eventMstRecord.getAttr("EVNTMST_NAME");
      issueMessage(evntName, "WRN2328", evntName);
      addCalendarAction(evntName,
          "WRN2328 -The Conversion tool was unable to convert Tidal's calendar scheduling. The Calendar was converted to an empty Control-M Global Calendar. You will need to update Control-M Calendar manually to ensure it reflects the same scheduling behavior.");
      isValidRBC = false;
    }
    // Conditions are handled before the validity branch, so their warnings are issued either way;
    // any confirmation calendar or shift set here is lost if the RBC is replaced below.
    handleEventConditions(eventMstRecord, result);

    if (isValidRBC) {
      settingFirstDayOfTheWeek(result);

      // Runs after handleEventConditions, so a non-zero offset replaces any shift taken from a
      // condition action with PS_NOCONF.
      convertOffsetToShiftAndRunExceptionPolicy(eventMstRecord, result);
      String untilDt = eventMstRecord.getAttr("EVNTMST_UNTILDT");
      LocalDate untilDate = ConvertDateUtils.tryConvertDate(untilDt);
      String fromDt = eventMstRecord.getAttr("EVNTMST_FROMDT");
      LocalDate fromDate = ConvertDateUtils.tryConvertDate(fromDt);
      // Dates are applied only when they parse and fall after 1899; anything else leaves the RBC
      // without that bound.
      if (isDateConverted(fromDate)) {
        result.setActive_from(fromDate);
      }
      if (isDateConverted(untilDate)) {
        result.setActive_till(untilDate);
      }
      addMonths(eventMstRecord.getAttr(EVNTMST_MONTHS), result);
    } else {
      // An invalid calendar becomes a fresh RBC holding only its name at CONTROL_M level, which is
      // the empty calendar the warning messages describe.
      String resultName = result.getName();
      result = new RBC();
      result.setLevel(RBC.LEVEL.CONTROL_M);
      result.setName(resultName);
    }
    return result;
  }

  /**
   * Example: offset 3 gives shift PS_NOCONF, shiftnum 3 and level TABLE; offset 0 leaves shift and
   * level as they were set before.
   */
  private void convertOffsetToShiftAndRunExceptionPolicy(IAttrHolder eventMstRecord, RBC result) {
    int offset = getOffsetForShiftAndRun(eventMstRecord);
    if (offset != 0) {
      result.setShift(RBC.SHIFT.PS_NOCONF);
      result.setShiftnum(offset);
      result.setLevel(RBC.LEVEL.TABLE);
    }
  }

  /**
   * The row's own offset takes priority; only when it is 0 (including null or unparsable text) is
   * the first condition's offset used.
   */
  private int getOffsetForShiftAndRun(IAttrHolder eventMstRecord) {
    int evntID = eventMstRecord.getAttrAsInt("EVNTMST_ID");
    int offset = parseOffset(eventMstRecord.getAttr("EVNTMST_OFFSET"));
    if (offset == 0) {
      offset = getOffsetFromEvntConditions(evntID);
    }
    return offset;
  }

  private int parseOffset(String offsetText) {
    if (offsetText == null) {
      return 0;
    }
    try {
      return Integer.parseInt(offsetText.trim());
    } catch (NumberFormatException ex) {
      return 0;
    }
  }

  /**
   * Only a single condition is supported: none means nothing to do, while more than one issues
   * WRN2347 and applies none of them.
   */
  private void handleEventConditions(IAttrHolder eventMstRecord, RBC result) {
    Integer eventMstID = eventMstRecord.getAttrAsInt("EVNTMST_ID");
    List<IAttrHolder> eventConditions = eventConditionsGetter.getConditions(eventMstID);
    String originalCalendarName = Optional.ofNullable(eventMstRecord.getAttr("EVNTMST_NAME")).orElse("");

    if (eventConditions.size() == 1) {
      if (!isCalendarTypeList(eventMstRecord)) {
        handleEvntConditionInNonListCalendar(result, eventConditions.getFirst(), originalCalendarName);
      } else {
        // The calendar is List there for cannot define confirmation calendar
        issueMessage(originalCalendarName, "WRN2350",
            originalCalendarName, result.getName());
      }
    } else if (eventConditions.size() > 1) {
      // more than one event condition is not supported
      issueMessage(originalCalendarName, "WRN2347",
          originalCalendarName, result.getName());
    }
  }

  private void handleEvntConditionInNonListCalendar(RBC result, IAttrHolder eventCondition,
      String originalCalendarName) {
    // The condition's action id points to the event used as confirmation calendar; if no such
    // event is found nothing happens, and a type other than LIST gives WRN2348.
    int confirmationCalendarID = eventCondition.getAttrAsInt("EVNTCOND_ACTIONID");
    IAttrHolder confirmationCalendarRecord = eventGetter.getEvent(confirmationCalendarID);
    if (isCalendarExist(confirmationCalendarRecord)) {
      if (isCalendarTypeList(confirmationCalendarRecord)) {
        addEvntConditionConfirmationCalendar(result, eventCondition, originalCalendarName,
            confirmationCalendarRecord);
      } else {
        issueMessage(originalCalendarName,
            "WRN2348",
            originalCalendarName, result.getName(), getCalendarType(confirmationCalendarRecord));
      }
    }
  }

  private boolean isCalendarExist(IAttrHolder confirmationCalendarRecord) {
    // A record lacking the EVNTMST_TYPE field is treated as not found.
    return confirmationCalendarRecord.isFieldExist("EVNTMST_TYPE");
  }

  private void addEvntConditionConfirmationCalendar(RBC result, IAttrHolder eventConditions,
      String originalCalendarName, IAttrHolder confirmationCalendarRecord) {
    // The confirmation calendar is referenced by its event id, the same name
    // generateRbcBasedOnRegularCalendar gives to a LIST calendar's day list.
    result.setConfcal(confirmationCalendarRecord.getAttr("EVNTMST_ID"));
    int action = eventConditions.getAttrAsInt("EVNTCOND_ACTION");
    int offest = eventConditions.getAttrAsInt("EVNTCOND_OFFSET");
    // Action 1 ignores the job, 6 moves to the next day and 5 to the previous day; any other code
    // warns and leaves the shift unchanged, but the shift number below is still set.
    switch (action) {
      case 1 -> result.setShift(RBC.SHIFT.IGNOREJOB);
      case 6 -> result.setShift(RBC.SHIFT.NEXTDAY);
      case 5 -> result.setShift(RBC.SHIFT.PREVDAY);
      default -> issueMessage(originalCalendarName,
          "WRN2349",
          originalCalendarName, result.getName(), getCalendarConditionActionName(action));
    }
    result.setShiftnum(offest);
  }

  private String getCalendarType(IAttrHolder eventMstRecord) {
    // Label used in warnings; GROUP (1) and unknown codes both come out as "unknown".
    int evntType = eventMstRecord.getAttrAsInt("EVNTMST_TYPE");
    String calendarType = "unknown";
    switch (evntType) {
      case 2 -> calendarType = "DAILY";
      case 3 -> calendarType = "WEEKLY";
      case 4 -> calendarType = "MONTHLY WITH DAYS";
      case 5 -> calendarType = "MONTHLY WITH WEEKS";
      case 6 -> calendarType = "LIST";
      case 7 -> calendarType = "SUBSET";
    }
    return calendarType;

  }

  /**
   * Label used in WRN2349; codes 2, 3 and 4 have names and all others show as "unknown".
   */
  private String getCalendarConditionActionName(int action) {
    String actionName = "unknown";
    switch (action) {
      case 2 -> actionName = "Previous Day";
      case 3 -> actionName = "Next Day";
      case 4 -> actionName = "Next Calendar";
    }
    return actionName;
  }

  private boolean isSupportedType(IAttrHolder eventMstRecord, RBC rbc) {
    boolean result = false;
    Integer evntType = eventMstRecord.getAttrAsInt("EVNTMST_TYPE");
    String evntName = eventMstRecord.getAttr("EVNTMST_NAME");
    String evntTypeName = "";

    switch (evntType) {
      // Accepts GROUP and the six day-producing types; any other code issues WRN2327 and adds a
      // report action telling the user to rebuild the calendar by hand.
      case GROUP, DAILY, WEEKLY, LIST, MONTHLY_WITH_DAYS, MONTHLY_WITH_WEEKS, SUBSET -> {
        result = true;
      }
      default -> evntTypeName = "Unknown type";
    }
    if (!result) {
      issueMessage(evntName, "WRN2327", evntName,
          rbc.getName(), evntTypeName, evntType.toString());
      addCalendarAction(rbc.getName(),
          "WRN2327 -Tidal Calendar Type is currently not supported by the Conversion tool. The Calendar was converted to an empty Control-M Global Calendar. You will need to update Control-M Calendar manually to ensure it reflects the same scheduling behavior.");
    }
    return result;
  }

  private void addCalendarAction(String calendarName, String description) {
    // One row for the Reporter action list; calendar actions are not tied to a job, so JOBID is
    // fixed and the quantity and status are 0.
    HashMap<String, String> calendarAction = new HashMap<>();
    calendarAction.put("ACTENTTYPE", "CAL");
    calendarAction.put("JOBID", "Not Relevant");
    calendarAction.put("ACTENTNAME", calendarName);
    calendarAction.put("ACTENTQTY", "0");
    calendarAction.put("ACTSTATUS", "0");
    calendarAction.put("ACTDESC", description);
    Reporter.addAction(calendarAction);
  }

  private RBC genrateEmptyRBC(IAttrHolder eventMstRecord) {
    RBC result = new RBC();
    // CONTROL_M is the default level; convertOffsetToShiftAndRunExceptionPolicy raises it to TABLE
    // when an offset applies.
    result.setLevel(RBC.LEVEL.CONTROL_M);
    String validName = generateName(eventMstRecord);
    result.setName(validName);
    issueMessageIfTheCalendarDefinedAsNoPublic(eventMstRecord, validName);
    return result;
  }

  private void issueMessageIfTheCalendarDefinedAsNoPublic(IAttrHolder eventMstRecord,
      String validName) {
    // Only the exact value "N" issues INF2029; null or any other value is treated as public.
    if ("N".equals(eventMstRecord.getAttr("EVNTMST_PUBLIC"))) {
      String originalName =
          eventMstRecord.getAttr("EVNTMST_NAME") == null ? "" : eventMstRecord.getAttr("EVNTMST_NAME");
      issueMessage(originalName, "INF2029", originalName,
          validName);
    }
  }

  private void settingFirstDayOfTheWeek(RBC result) {
    // The rule is read from the "Additional Tidal rules" section under FIRST_DAY_OF_WEEK and
    // mapped to a weekday by RBC.stringToWEEKDAY.
    String firstDayOfWeekRule =
        getFirstDayOfWeekRule().apply("Additional Tidal rules", "FIRST_DAY_OF_WEEK");
    result.setFirstDayOfTheWeek(RBC.stringToWEEKDAY(firstDayOfWeekRule));
  }

  private void setRbcByType(IAttrHolder eventMstRecord, RBC rbc) {
    // GROUP and unsupported codes match no case, so the RBC is left without days.
    Integer evntType = eventMstRecord.getAttrAsInt("EVNTMST_TYPE");
    // GROUP call as seperated calendars
    switch (evntType) {
      case DAILY -> generateDaliyRbc(eventMstRecord, rbc);
      case WEEKLY -> generateWeeklyRbc(eventMstRecord, rbc);
      case MONTHLY_WITH_DAYS -> generateMonthlyWithDaysRbc(eventMstRecord, rbc);
      case MONTHLY_WITH_WEEKS -> generateMonthlyWithWeeksRbc(eventMstRecord, rbc);
      case LIST -> generateRbcBasedOnRegularCalendar(eventMstRecord, rbc);
      case SUBSET -> generateSubSetRBCCalendar(eventMstRecord, rbc);
    }
  }

  /**
   * A subset points its days calendar at a LIST base calendar and starts with all twelve months,
   * which addMonths can narrow later; a base of another type gives WRN2351, and a missing base
   * leaves the RBC without days.
   */
  private void generateSubSetRBCCalendar(IAttrHolder eventMstRecord, RBC rbc) {
    String originalCalendarName =
        Optional.ofNullable(eventMstRecord.getAttr("EVNTMST_NAME")).orElse("");
    int evntIdOfBaseCalendar = eventMstRecord.getAttrAsInt("EVNTMST_CALENDAR");
    IAttrHolder evntMstBaseCalendarRecord = eventGetter.getEvent(evntIdOfBaseCalendar);
    if (isCalendarExist(evntMstBaseCalendarRecord)) {
      if (isCalendarTypeList(evntMstBaseCalendarRecord)) {
        // the subset refers to the base list calendar as its days calendar
        rbc.setDayscal(String.valueOf(evntIdOfBaseCalendar));
        rbc.addAllMonths();
      } else {
        issueMessage(originalCalendarName,
            "WRN2351",
            originalCalendarName, rbc.getName(), getCalendarType(evntMstBaseCalendarRecord));
      }
    }
  }

  private Integer getOffsetFromEvntConditions(int evntID) {
    // Only the first condition is consulted; with no conditions the offset is 0.
    return eventConditionsGetter.getConditions(evntID).stream()
        .findFirst()
        .map(cond -> cond.getAttrAsInt("EVNTCOND_OFFSET"))
        .orElse(0);
  }

  private void generateRbcBasedOnRegularCalendar(IAttrHolder eventMstRecord, RBC rbc) {
    String datacenterName = Params.instance().getDatacenterName();
    String ctmCalendarIdName = eventMstRecord.getAttr("EVNTMST_ID");
    // The day-list calendar is named by the event id string, and dayscal uses the same string so
    // that the RBC refers to it.
    CtmCalendar cal = new CtmCalendar(ctmCalendarIdName, datacenterName);
    rbc.setDayscal(ctmCalendarIdName);
    List<IAttrHolder> eventYEARRecord = eventYearListGetter.getYearList(Integer.parseInt(ctmCalendarIdName));
    for (IAttrHolder evtYear : eventYEARRecord) {
      int year = evtYear.getAttrAsInt("EVNTYEAR_YEAR");
      // Both date columns together form one per-day flag string starting on January 1; blanks
      // become N so that only Y marks a scheduled day.
      String days = evtYear.getAttr("EVNTYEAR_DATES1") + evtYear.getAttr("EVNTYEAR_DATES2");
      days = days.replaceAll(" ", "N");
      fillCtmCalendarDays(days, year, cal);
    }
    // kept so the CtmCalendar can be written to the defCalFile as well
    ctmCalendar = Optional.of(cal);
  }

  private void fillCtmCalendarDays(String days, int year, CtmCalendar cal) {
    // Example: index 0 is January 1, and index 59 is February 29 in 2024 but March 1 in 2023;
    // MONTH is zero-based, hence the +1.
    GregorianCalendar tmpCal = new GregorianCalendar(year, 0, 1);
    for (int i = 0; i < days.length(); i++) {
      if ("Y".equals(String.valueOf(days.charAt(i)))) {
        cal.addDay(year, tmpCal.get(GregorianCalendar.MONTH) + 1,
            tmpCal.get(GregorianCalendar.DAY_OF_MONTH));
      }
      tmpCal.add(GregorianCalendar.DAY_OF_YEAR, 1);
    }
  }

  private void generateMonthlyWithDaysRbc(IAttrHolder eventMstRecord, RBC rbc) {
    // Example: Y at index 0 adds day 1, at index 30 day 31, and at index 31 (position 32) day 1
    // counted from the end; a rejected day is logged and the loop continues.
    char[] monthDays = asCharArray(eventMstRecord, "EVNTMST_MONTHDAYS");

    for (int monthDayNumber = 0; monthDayNumber < monthDays.length; monthDayNumber++) {
      RBC.DAY_TYPE dayType = RBC.DAY_TYPE.DAY;
      int monthsDay = monthDayNumber + 1;
      if (monthsDay == EVNTMST_MONTHDAYS_LASTCHAR) {
        dayType = RBC.DAY_TYPE.DAY_FROM_END;
      }
      if (monthDays[monthDayNumber] == 'Y') {
        try {
          rbc.addDay(dayType, (monthsDay == EVNTMST_MONTHDAYS_LASTCHAR ? 1 : monthsDay));
        } catch (RBCIllegalValueException e) {
          ExceptionHandler.writeToExceptionFile(e);
        }
      }
    }
  }

  private void generateMonthlyWithWeeksRbc(IAttrHolder eventMstRecord, RBC rbc) {
    // Position n of the weeks mask is week n+1, and each such week receives every Y weekday; for
    // example weeks "YNNNY" with days "NYNNNNN" adds Monday of week 1 and of week 5.
    char[] days = asCharArray(eventMstRecord, "EVNTMST_WEEKDAYS");
    char[] weeks = asCharArray(eventMstRecord, "EVNTMST_WEEKS");

    for (int weekNumber = 0; weekNumber < weeks.length; weekNumber++) {
      if (weeks[weekNumber] == 'Y') {
        addDaysToWeek(rbc, days, weekNumber + 1);
      }
    }
  }

  private char[] asCharArray(IAttrHolder eventMstRecord, String columnName) {
    String evntDays = eventMstRecord.getAttr(columnName);
    // Indexes are taken from the normalized text, so padding does not shift the flags and a
    // lowercase y counts as Y.
    return normalize(evntDays).toCharArray();
  }

  private String normalize(String evntDays) {
    // The whitespace class already covers tabs; removing it makes the first flag index 0.
    return evntDays.replaceAll("[\\s\\t]", "").toUpperCase();
  }

  private void addDaysToWeek(RBC rbc, char[] days, int weekNumber) {
    for (int i = 0; i < days.length; i++) {
      if (days[i] == 'Y') {
        Optional<RBC.WEEKDAYS> weekDay = getWeekDay(i);
        if (weekDay.isPresent()) {
          try {
            rbc.addDayInWeek(weekNumber, weekDay.get());
          } catch (RBCIllegalValueException e) {
            ExceptionHandler.writeToExceptionFile(e);
          }
        }
      }
    }
  }

  private void generateDaliyRbc(IAttrHolder eventMstRecord, RBC rbc) {
    convertWeekDays(eventMstRecord, rbc);
  }

  private void generateWeeklyRbc(IAttrHolder eventMstRecord, RBC rbc) {
    convertWeekDays(eventMstRecord, rbc);
  }

  private void convertWeekDays(IAttrHolder eventMstRecord, RBC rbc) {
    String evntDays = eventMstRecord.getAttr("EVNTMST_WEEKDAYS");
    // The raw text is kept as well because isEmptyWeekDays compares the unnormalized value.
    char[] days = asCharArray(eventMstRecord, "EVNTMST_WEEKDAYS");
    if (isEmptyWeekDays(evntDays, days)) {
      return;
    }
    addWeekdays(rbc, days);
  }

  private void addWeekdays(RBC rbc, char[] days) {
    for (int i = 0; i < days.length; i++) {
      if (days[i] == 'Y') {
        Optional<RBC.WEEKDAYS> weekDay = getWeekDay(i);
        weekDay.ifPresent(rbc::addWeekDay);
      }
    }
  }

  private boolean isEmptyWeekDays(String evntDays, char[] days) {
    // The all-N test uses the raw text, so a lowercase or padded all-N mask gets past it; that
    // mask still adds no days because it contains no Y.
    return days.length == 0 || evntDays.equals("NNNNNNN");
  }

  private Optional<RBC.WEEKDAYS> getWeekDay(int weekday) {
    // Index 0 is Sunday; positions beyond 6 match no weekday and are ignored by callers.
    Optional<RBC.WEEKDAYS> optional = switch (weekday) {
      case 0 -> Optional.of(RBC.WEEKDAYS.SUNDAY);
      case 1 -> Optional.of(RBC.WEEKDAYS.MONDAY);
      case 2 -> Optional.of(RBC.WEEKDAYS.TUESDAY);
      case 3 -> Optional.of(RBC.WEEKDAYS.WEDNESDAY);
      case 4 -> Optional.of(RBC.WEEKDAYS.THURSDAY);
      case 5 -> Optional.of(RBC.WEEKDAYS.FRIDAY);
      case 6 -> Optional.of(RBC.WEEKDAYS.SATURDAY);
      default -> Optional.empty();
    };
    return optional;
  }


  private void addMonths(String monthsStr, RBC targetRbc) {
    // Null, a length other than 12, or all N selects every month; otherwise, for example,
    // "YNNNNNNNNNNY" adds January and December and removes the other ten.
    boolean defaultToAllMonths = monthsStr == null || monthsStr.matches("N{12}") || monthsStr.length() != 12;
    if (defaultToAllMonths) {
      targetRbc.addAllMonths();
    } else {
      for (int i = 0; i < 12; i++) {
        if (monthsStr.charAt(i) == 'Y') {
          targetRbc.addMonth(i + 1);
        } else {
          targetRbc.removeMonth(i + 1);
        }
      }
    }
  }

  private boolean isDateConverted(LocalDate testedDate) {
    // Null marks a date that failed to parse; years up to 1899 are treated as unset.
    return testedDate != null && testedDate.getYear() > 1899;
  }

  private String generateName(IAttrHolder eventMstRecord) {
    Integer evntId = eventMstRecord.getAttrAsInt("EVNTMST_ID");
    String validName;
    // Names are cached by event id, so a calendar built again (for example as a group child) keeps
    // the same name.
    if (idToUsedName.containsKey(evntId)) {
      validName = idToUsedName.get(evntId);
    } else {
      String originalName = eventMstRecord.getAttr("EVNTMST_NAME");
      validName = getValidationFunc().apply(originalName);

      // we must verify that name is valid and there is no other name that is equal to this name
      if (idToUsedName.containsValue(validName)) {
        // if the name exists we need to create anew valid name. To do this
        // we use the event id in the name at the end as a suffix (TAG_NAME#EVNT_ID)
        String evntIdAsString = evntId.toString();
        if (validName.length() + evntIdAsString.length() + 1 > RBC_NAME_MAX_LENGTH) {
          // validName is too long for concatenation - need to cut it
          int cutLength = RBC_NAME_MAX_LENGTH - (evntIdAsString.length() + 1);
          validName = validName.substring(0, cutLength);
        }
        validName = String.format("%s#%d", validName, evntId);
      }
      // put the valid Name inside the map
      idToUsedName.put(evntId, validName);

      // issue an (INF2027) that the name is invalid and now use other name
      if (!originalName.equals(validName)) {
        String msgId = "INF2027";
        issueMessage(originalName, msgId, originalName, validName);
      }
    }
    return validName;
  }

  private boolean isSupportedFreq(IAttrHolder eventMstRecord, RBC rbc) {
    String originalCalendarName = eventMstRecord.getAttr("EVNTMST_NAME") == null ? ""
        : eventMstRecord.getAttr("EVNTMST_NAME");

    // Frequency
    String actualFrequency = eventMstRecord.getAttr("EVNTMST_FREQ") == null ? "" :
        eventMstRecord.getAttr("EVNTMST_FREQ");
    // Only the frequency "1" is supported; a missing value is compared as "" and rejected.
    boolean isSupportedFrequency = actualFrequency.equals("1");
    issueMessageForUnsupportedFreqOrOffset(originalCalendarName, actualFrequency,
        isSupportedFrequency);
    return isSupportedFrequency;
  }

  private void issueMessageForUnsupportedFreqOrOffset(String originalCalendarName, String actual,
      boolean isSupported) {
    if (!isSupported) {
      issueMessage(originalCalendarName, "WRN2325",
          originalCalendarName, actual);
      addCalendarAction(originalCalendarName,
          "WRN2325 -Tidal Calendar contains a frequency value other than '1'. The Calendar was converted to an empty Control-M Global Calendar. You will need to update Control-M Calendar manually to ensure it reflects the same scheduling behavior.");
    }
  }

  private boolean isCalendarTypeList(IAttrHolder eventMstRecord) {
    return eventMstRecord.getAttrAsInt("EVNTMST_TYPE") == LIST;
  }

  private boolean isCalendarTypeSubset(IAttrHolder eventMstRecord) {
    return eventMstRecord.getAttrAsInt("EVNTMST_TYPE") == SUBSET;
  }

  void issueMessage(String displayName, String msgId, String... msgArgs) {
    // Messages are keyed by the display name passed first, with the remaining arguments filling
    // the message text.
    new MessageRegistry().addMessage(displayName, msgId, msgArgs);
  }

  private Function<String, String> getValidationFunc() {
    Function<String, String> validationFunction = forceValidName;
    if (validationFunction == null) {
      validationFunction = name ->
          FieldValidation.instance()
              .validateAndReturnFixedValue("TAG_NAME", name);
    }
    return validationFunction;
  }

  private BiFunction<String, String, String> getFirstDayOfWeekRule() {
    BiFunction<String, String, String> firstDayOfWeekRule = this.firstDayOfWeekRule;
    if (firstDayOfWeekRule == null) {
      // The default reads the current rule set from RuleManager on every call, passing the key as
      // a one-element path.
      firstDayOfWeekRule = (x, y) -> RuleManager.instance.getCurrentRules().getStringRule(x, new String[]{y});
    }
    return firstDayOfWeekRule;
  }

  public boolean isGroupCalendars(IAttrHolder eventMstRecord) {
    // Decides both whether write methods skip a record and whether generateRbcs expands it into
    // children.
    return eventMstRecord.getAttrAsInt("EVNTMST_TYPE") == GROUP;
  }

  private List<RBC> getAllCalendarsInGroupCalendarType(IAttrHolder eventMstRecord) {
    List<RBC> childRbcs = new ArrayList<>();
    List<IAttrHolder> children =
        groupChildrenGetter.getchildren(eventMstRecord.getAttrAsInt("EVNTMST_ID"));
    for (IAttrHolder child : children) {
      // this might be a recursive call and will return a list (to include group in group calendar)
      List<RBC> tempRbcs = generateRbcs(child);
      // Logic 2 marks every RBC produced from this child, including those from nested groups, as
      // an exclude calendar.
      boolean excludeChild = child.getAttrAsInt("EVNTCHLD_LOGIC") == 2;
      Integer offsetChild = child.getAttrAsInt("EVNTCHLD_OFFSET");
      for (RBC rbc : tempRbcs) {
        if (excludeChild) {
          rbc.setAsExcludeRbc();
        }
        if (offsetChild != 0) {
          String oldName = rbc.getName();
          // The total is taken from the child's own shift number before applyShiftAndRun runs; for
          // example a child shiftnum of 2 under a group offset of 3 is renamed using 5.
          int totalShiftnum = rbc.getShiftnum() + offsetChild;
          OffsetCalendarSupport.applyShiftAndRun(rbc, offsetChild);
          OffsetCalendarSupport.renameForOffset(rbc, totalShiftnum);
        }
      }
      childRbcs.addAll(tempRbcs);
    }
    return childRbcs;
  }


}
