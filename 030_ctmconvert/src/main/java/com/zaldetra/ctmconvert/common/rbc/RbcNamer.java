/*
 * Derives a short, readable NAME for a rule-based calendar held in a Properties object, from its
 * WEEKDAYS, DAYS, month flags and calendar references. nameRbc asks four partial namers for a
 * weekday part, a month-day part, a month part and a calendar part. Each part is an empty string
 * when its field adds nothing and unableToName when the field cannot be expressed. suggestName
 * combines at most two parts, exceptionName covers the last-weekday-of-month case, and setName
 * stores the first candidate that fits the length and character rules. When no candidate fits, a
 * base-36 hash of the RBC's fields becomes the name.
 */
package com.zaldetra.ctmconvert.common.rbc;

import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members; the weekday and weekend labels are static state written by each
 * four-argument nameRbc call and read later in that same call by nameByWeekdays.
 */
public class RbcNamer {

  private static final String OF_MONTH_SUFFIX = "_of_month";
  private static final String FROM_MONTH_END_SUFFIX = "FromMonthEnd";
  private static final String LAST_OF_MONTH = "Last" + OF_MONTH_SUFFIX;
  /**
   * Marker returned by the partial namers when a field is set but cannot be expressed; it blocks
   * suggestName entirely, unlike an empty string, which only means the part is absent.
   */
  private static final String unableToName = "unableToName";
  public static final String EMPTY_RBC = "EMPTY_RBC";
  public static final String daily = "Everyday";

  private static String weekdaysStrValue;
  private static String weekendsStrValue;
  /**
   * Upper bound enforced by setName; intArrToName uses the literal 20 so that its _of_month suffix
   * is added only while the result stays within 19 characters.
   */
  private static int MAX_RBC_NAME_LENGTH = 19;


  /**
   * Uses the default labels, so a Monday-to-Friday selection is named Weekdays and Saturday plus
   * Sunday is named Weekends.
   */
  public static boolean nameRbc(Properties rbc, String startDayOfTheWek) {
    return nameRbc(rbc, startDayOfTheWek, "Mo_Tu_We_Th_Fr", "Sa_Su");
  }

  /**
   * Returns true only when a descriptive name or EMPTY_RBC was stored; false still leaves NAME
   * set, to RBC_ plus the hash.
   */
  public static boolean nameRbc(Properties rbc, String startDayOfTheWek, String weekdaysStr, String weekendsStr) {
    // These must be assigned before nameByWeekdays runs below, because it compares its joined day
    // names against them.
    RbcNamer.weekdaysStrValue = weekdaysStr;
    RbcNamer.weekendsStrValue = weekendsStr;

    String nameByWeekdays = nameByWeekdays(rbc.getProperty("WEEKDAYS"), startDayOfTheWek);
    String nameByMonthDays = nameByMonthDays(rbc.getProperty("DAYS"));
    String nameByMonths = nameByMonths(rbc);
    String nameByClanedar = nameByClanedar(rbc);

    String simpleName = suggestName(nameByWeekdays, nameByMonthDays, nameByMonths, nameByClanedar);
    String exceptionName = exceptionName(nameByWeekdays, nameByMonthDays, nameByMonths, nameByClanedar, rbc);
    // The shift suffix is appended only to non-empty candidates, so an empty candidate still fails
    // setName and falls through to the next option.
    if (rbcContainShifting(rbc)) {
      String shiftValue = getShiftValue(rbc);
      simpleName = simpleName.isEmpty() ? simpleName : simpleName + shiftValue;
      exceptionName = exceptionName.isEmpty() ? exceptionName : exceptionName + shiftValue;
    }

    // Short-circuit order sets priority: the combined simple name, then the last-weekday exception
    // name, then EMPTY_RBC for an RBC with no day or calendar fields at all. An empty candidate
    // fails setName's one-character minimum.
    boolean named = setName(rbc, simpleName) ||
        setName(rbc, exceptionName) ||
        (isEmptyRbc(rbc) && setName(rbc, EMPTY_RBC));

    if (!named) {
      // Fallback keeps NAME populated; the hash is in base 36, may carry a leading minus sign, and
      // is stored without setName's checks.
      rbc.setProperty("NAME", "RBC_" + rbcHashCode(rbc));
    }

    return named;
  }

  /**
   * Missing keys count as empty; month flags and shift fields play no part here.
   */
  private static boolean isEmptyRbc(Properties rbc) {
    return rbc.getProperty("WEEKDAYS", "").isEmpty() &&
        rbc.getProperty("DAYS", "").isEmpty() &&
        rbc.getProperty("DAYSCAL", "").isEmpty() &&
        rbc.getProperty("WEEKSCAL", "").isEmpty() &&
        rbc.getProperty("CONFCAL", "").isEmpty();
  }

  /**
   * Called only after rbcContainShifting has confirmed that SHIFTNUM is non-empty.
   */
  private static String getShiftValue(Properties rbc) {
    String shiftNum = rbc.getProperty("SHIFTNUM");

    // make sure the value in the field is only 1 digit long.
    if (shiftNum.matches("[+-]0\\d")) {
      // Example: +03 becomes +3 and -01 becomes -1; values such as +3 or +12 do not match and are
      // returned unchanged.
      shiftNum = shiftNum.replaceAll("0", "");
    }
    return shiftNum;
  }

  private static boolean rbcContainShifting(Properties rbc) {
    return !rbc.getProperty("CONFCAL", "").isEmpty() && !rbc.getProperty("SHIFTNUM", "").isEmpty();
  }

  /**
   * Names over 19 characters get full day and month words abbreviated first, e.g.
   * Last_Monday_of_month (20) becomes Last_Mo_of_month (16). The result is stored only if it is 1
   * to 19 letters, digits, hyphens, underscores or plus signs; otherwise NAME is left untouched
   * and false is returned.
   */
  private static boolean setName(Properties rbc, String name) {
    boolean toRet = false;

    if (name.length() > MAX_RBC_NAME_LENGTH) {
      name = shortenDaysAndMonths(name);
    }

    if (name.matches(String.format("[0-9a-zA-Z\\-_+]{1,%d}", MAX_RBC_NAME_LENGTH))) {
      rbc.setProperty("NAME", name);
      toRet = true;
    }

    return toRet;
  }

  /**
   * Build WEEKDAYS string from array
   *
   * @param weekdays - boolean array where: 0 - Sunday and 6 - Saturday
   * @return string
   */
  public static String buildWeekdayStr(boolean[] weekdays) {
    // Index 0 is Sunday; e.g. {false,true,true,false,false,false,false} gives Mo_Tu.
    String[] days = {"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"};
    String result = "";

    for (int i = 0; i < weekdays.length; i++) {
      if (weekdays[i]) {
        result += days[i] + "_";
      }
    }

    // Drops the trailing underscore; an all-false array returns an empty string.
    if (result.length() > 0) {
      result = result.substring(0, result.length() - 1);
    }

    return result;
  }

  /**
   * Shorten full day and month names to their short representation
   * Monday -> Mo, January -> Jan
   * Matching is case insensitive, so monday and mOnday will also result in Mo
   *
   * @param name original name of the calendar
   * @return shortened name
   */
  public static String shortenDaysAndMonths(String name) {
    // The case-insensitive TreeMap lets matched text in any case look up its abbreviation.
    Map<String, String> replacements = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER) {
      private static final long serialVersionUID = 1L;

      {
        put("Sunday", "Su");
        put("Monday", "Mo");
        put("Tuesday", "Tu");
        put("Wednesday", "We");
        put("Thursday", "Th");
        put("Friday", "Fr");
        put("Saturday", "Sa");
        put("January", "Jan");
        put("February", "Feb");
        put("March", "Mar");
        put("April", "Apr");
        put("May", "May");
        put("June", "Jun");
        put("July", "Jul");
        put("August", "Aug");
        put("September", "Sep");
        put("October", "Oct");
        put("November", "Nov");
        put("December", "Dec");
      }
    };

    // The alternation lists keys in the map's sorted order; no key is a prefix of another, so that
    // order does not change which word is matched.
    String anyDayOrMonthRegexp = String.join("|", replacements.keySet());
    StringBuffer result = new StringBuffer();
    Pattern anyDayOrMonth = Pattern.compile(anyDayOrMonthRegexp, Pattern.CASE_INSENSITIVE);
    Matcher anyDayOrMonthMatcher = anyDayOrMonth.matcher(name);
    while (anyDayOrMonthMatcher.find()) {
      // Replacement texts contain no dollar sign or backslash, so appendReplacement inserts them
      // literally; text after the last match is copied by appendTail.
      anyDayOrMonthMatcher.appendReplacement(result, replacements.get(anyDayOrMonthMatcher.group()));
    }
    anyDayOrMonthMatcher.appendTail(result);

    return result.toString();
  }


  /**
   * Any unableToName part, no parts, or more than two parts gives an empty result, and a calendar
   * name must stand alone. With month M, month days containing the word month have it replaced
   * (5th_of_month gives 5th_of_M), other month days give M_days, and a weekday part gives
   * M_weekday. Without a month, two parts are rejected and a single part is used unchanged.
   */
  private static String suggestName(String nameByWeekdays, String nameByMonthDays, String nameByMonths,
                                    String nameByClanedar) {
    boolean nameable = true;

    if (nameByClanedar.equals(unableToName)
        || nameByMonthDays.equals(unableToName)
        || nameByMonths.equals(unableToName)
        || nameByWeekdays.equals(unableToName)) {
      nameable = false;
    }

    int nameCount = 0;
    if (!nameByClanedar.isEmpty()) nameCount++;
    if (!nameByMonthDays.isEmpty()) nameCount++;
    if (!nameByMonths.isEmpty()) nameCount++;
    if (!nameByWeekdays.isEmpty()) nameCount++;

    if (nameCount > 2 || nameCount == 0) {
      nameable = false;
    }

    String suggestedName = "";
    if (nameable) {
      if (!nameByClanedar.isEmpty()) {
        if (nameCount > 1) {
          nameable = false;
        } else {
          suggestedName = nameByClanedar;
        }
      } else if (!nameByMonths.isEmpty()) {
        if (!nameByMonthDays.isEmpty() && !nameByWeekdays.isEmpty()) {
          nameable = false;
        } else if (!nameByMonthDays.isEmpty()) {
          if (nameByMonthDays.contains("month")) {
            suggestedName = nameByMonthDays.replace("month", nameByMonths);
          } else {
            suggestedName = String.format("%s_%s", nameByMonths, nameByMonthDays);
          }
        } else if (!nameByWeekdays.isEmpty()) {
          suggestedName = String.format("%s_%s", nameByMonths, nameByWeekdays);
        } else {
          suggestedName = nameByMonths;
        }
      } else if (nameCount == 2) {
        nameable = false;
      } else if (nameByMonthDays != null && !nameByMonthDays.isEmpty()) {
        suggestedName = nameByMonthDays;
      } else {
        suggestedName = nameByWeekdays;
      }
    }

    return suggestedName;
  }


  /**
   * Tried only when no calendar name applies; yields names such as Last_Monday_of_month via
   * nameByWeekdaysAndMonthDays, or an empty string.
   */
  private static String exceptionName(String nameByWeekdays, String nameByMonthDays, String nameByMonths,
                                      String nameByClanedar, Properties rbc) {
    String suggestedName = "";

    // if not calendar
    if (nameByClanedar.isEmpty() || nameByClanedar.equals(unableToName)) {
      // special name case for a day of week only at a specific month
      suggestedName = nameByWeekdaysAndMonthDays(nameByMonths, nameByWeekdays, rbc.getProperty("DAYS"), rbc.getProperty("DAYS_AND_OR"));
    }
    return suggestedName;
  }

  /**
   * Returns the value of the single calendar property that is set, empty when none is set, and
   * unableToName when two or more are set.
   */
  private static String nameByClanedar(Properties rbc) {
    String daysCal = rbc.getProperty("DAYSCAL");
    String weeksCal = rbc.getProperty("WEEKSCAL");
    String confCal = rbc.getProperty("CONFCAL");

    String nameBy = "";

    if (daysCal != null && !daysCal.isEmpty()) {
      nameBy = "DAYSCAL";
    }

    if (weeksCal != null && !weeksCal.isEmpty()) {
      if (nameBy.isEmpty()) {
        nameBy = "WEEKSCAL";
      } else {
        nameBy = unableToName;
      }
    }

    if ((confCal != null) && (!confCal.isEmpty())) {
      if (nameBy.isEmpty()) {
        // CONFCAL alone is nameable only with SHIFT absent or NOCONFCAL and a signed all-zero
        // SHIFTNUM such as +0 or -00; the default 0 has no sign, so an absent SHIFTNUM yields
        // unableToName.
        String shift = rbc.getProperty("SHIFT", "NOCONFCAL");
        String shiftNum = rbc.getProperty("SHIFTNUM", "0");
        if (shift.equals("NOCONFCAL") && shiftNum.matches("^[+\\-]0+$")) {
          nameBy = "CONFCAL";
        } else {
          nameBy = unableToName;
        }
      } else {
        nameBy = unableToName;
      }
    }

    String toRet = nameBy;
    // if nameable then return the according calendars name
    if (!nameBy.equals(unableToName) && !nameBy.isEmpty()) {
      // Swaps the property key for that property's value, i.e. the referenced calendar name.
      toRet = rbc.getProperty(nameBy);
    }

    return toRet;
  }

  /**
   * Returns name if exactly one month is selected to run,
   * an empty string if all months are selected
   */
  private static String nameByMonths(Properties rbc) {
    // Expects every month key from getMonthsArray to be present in rbc, since each value is
    // compared with equals.
    String[] months = GlobalFunctions.getMonthsArray();
    boolean singleMonth = false;
    String selectedMonth = "";
    boolean allMonths = true;
    for (int i = 0; i < months.length; i++) {
      allMonths &= rbc.getProperty(months[i]).equals("1");

      if (rbc.getProperty(months[i]).equals("1")) {
        // singleMonth becomes true at the first selected month and false at any later one, so it
        // ends true only for exactly one selection.
        if (selectedMonth.isEmpty()) {
          singleMonth = true;
        } else {
          singleMonth = false;
        }
        selectedMonth = months[i];
      }
    }

    if (singleMonth) {
      return selectedMonth;
    } else if (allMonths) {
      return "";
    } else {
      return unableToName;
    }
  }

  /**
   * gets an L# format and returns the Last of month name for L1,
   * or a name counted from the month end for other L# lists
   */
  private static String nameByModifiedMonthDays(String days) {
    String toRet = unableToName;

    // L1 is accepted in either case, but lists must use an uppercase L to match.
    if (days.toUpperCase().equals("L1")) {
      toRet = LAST_OF_MONTH;
    } else if (days.matches("^L[0-9]{1,2}(,L[0-9]{1,2})*$")) {
      // L lists are not sorted here. Example: L2,L3 gives 2nd-3rd_of_month, whose suffix is then
      // swapped to give 2nd-3rdFromMonthEnd.
      ArrayList<Integer> daysArr = stringToIntArr(days.replace("L", ""));
      toRet = intArrToName(daysArr);
      toRet = toRet.replaceAll(OF_MONTH_SUFFIX + "$", FROM_MONTH_END_SUFFIX);
    }

    return toRet;
  }

  /**
   * create a name string according to MonthDays property in RBC
   */
  private static String nameByMonthDays(String monthDays) {
    String toRet = "";

    // Null or empty DAYS contributes nothing, ALL becomes Everyday, and anything that is not a
    // plain list of one- or two-digit numbers goes to the L handling, which returns unableToName
    // for other forms.
    if (monthDays != null && !monthDays.isEmpty()) {
      if (monthDays.equalsIgnoreCase("ALL")) {
        toRet = daily;
      } else if (!monthDays.matches("^[0-9]{1,2}(,[0-9]{1,2})*$")) {
        toRet = nameByModifiedMonthDays(monthDays);
      } else {
        ArrayList<Integer> monthDaysIntArr = stringToIntArr(monthDays);
        // Sorting lets intArrToName group consecutive days into ranges, e.g. 3,1,2 gives
        // 1st-3rd_of_month.
        Collections.sort(monthDaysIntArr);
        toRet = intArrToName(monthDaysIntArr);
      }
    }

    return toRet;
  }

  /**
   * Transforms a comma separated string of numbers into ArrayList of integers, skipping duplicates
   */
  public static ArrayList<Integer> stringToIntArr(String numList) {
    // Splits on commas and whitespace and keeps first occurrences in input order; a non-numeric
    // token, or an empty input string, throws NumberFormatException.
    String[] monthDaysStrArr = numList.split("[,\\s]+");
    ArrayList<Integer> monthDaysIntArr = new ArrayList<Integer>();
    for (int i = 0; i < monthDaysStrArr.length; i++) {
      Integer toAdd = Integer.valueOf(monthDaysStrArr[i]);
      if (!monthDaysIntArr.contains(toAdd)) {
        monthDaysIntArr.add(toAdd);
      }
    }
    return monthDaysIntArr;
  }

  private static String nameByWeekdaysAndMonthDays(String nameByMonths, String nameByWeekdays, String monthDays, String daysAndOr) {
    String toRet = "";

    // Only a DAYS value made entirely of L1 to L7 entries, together with a named weekday,
    // qualifies.
    if (
        monthDays != null
            && monthDays.matches("^L[1-7]{1}(,L[1-7]{1})*$")
            && nameByWeekdays != null
            && !nameByWeekdays.isEmpty()) {

      String[] monthDaysStrArr = monthDays.replace("L", "").split("[,\\s]+");
      boolean[] monthDaysBoolArr = new boolean[7];
      for (int i = 0; i < monthDaysStrArr.length; i++) {
        monthDaysBoolArr[Integer.valueOf(monthDaysStrArr[i]) - 1] = true;
      }

      // Requires every one of L1 to L7 and DAYS_AND_OR equal to AND; e.g. all seven with Monday
      // and all months gives Last_Monday_of_month, and with unnameable months just Last_Monday.
      boolean isLastWeek = true;
      for (boolean day : monthDaysBoolArr) {
        isLastWeek &= day;
      }
      if (isLastWeek && daysAndOr.equals("AND")) {
        if (nameByMonths.equals(unableToName)) {
          nameByMonths = "";
        } else {
          if (nameByMonths.isEmpty()) {
            nameByMonths = OF_MONTH_SUFFIX;
          } else {
            nameByMonths = "_of_" + nameByMonths;
          }
        }
        toRet = String.format("Last_%s%s", nameByWeekdays, nameByMonths);
      }
    }
    return toRet;
  }

  /**
   * A single day such as 5 gives 5th_of_month. Several days are grouped into runs of consecutive
   * values joined by _and_, e.g. 1,2,3,5 gives 1st-3rd_and_5th; that is 15 characters, so adding
   * the 9-character suffix would reach 24 and it is left off.
   */
  private static String intArrToName(ArrayList<Integer> monthDaysIntArr) {
    String toRet = "";


    if (monthDaysIntArr.size() == 1) {
      toRet = presentableNumbers(monthDaysIntArr.get(0).toString());
    } else {

      ArrayList<String> ranges = new ArrayList<String>();
      for (int i = 0; i < monthDaysIntArr.size(); i++) {
        int rangeStart = monthDaysIntArr.get(i);
        int rangeEnd = rangeStart;

        // Extends the run while the next value is exactly one more; unsorted input just produces
        // more single entries.
        while (i + 1 < monthDaysIntArr.size() && monthDaysIntArr.get(i + 1) == monthDaysIntArr.get(i) + 1) {
          i++;
          rangeEnd = monthDaysIntArr.get(i);
        }

        if (rangeEnd == rangeStart) {
          ranges.add(String.format("%d", rangeEnd));
        } else {
          ranges.add(String.format("%d-%d", rangeStart, rangeEnd));
        }
      }

      for (String range : ranges) {
        if (!toRet.isEmpty()) {
          toRet += "_and_";
        }

        toRet += presentableNumbers(range);

      }
    }

    if (toRet.length() + OF_MONTH_SUFFIX.length() < 20) {
      toRet += OF_MONTH_SUFFIX;
    }

    return toRet;
  }

  // will return this format: 5th, 1st, 13th, 21st
  private static String presentableNumbers(String input) {
    // Underscores on both ends give the regexes a non-digit neighbour at the edges and are
    // stripped afterwards. The [^1] guard keeps 11, 12 and 13 on th: 11 becomes 11th, 21 becomes
    // 21st, and 1-3 becomes 1st-3rd.
    input = String.format("_%s_", input);

    // 1st
    input = input.replaceAll("([^1]1)([^0-9])", "$1st$2");
    //2nd
    input = input.replaceAll("([^1]2)([^0-9])", "$1nd$2");
    // 3rd
    input = input.replaceAll("([^1]3)([^0-9])", "$1rd$2");
    // xth
    input = input.replaceAll("([0-9])([_\\-\\s,])", "$1th$2");

    return input.substring(1, input.length() - 1);
  }

  /**
   * Expects at least two characters; e.g. MON becomes Mo.
   */
  private static String weekdayShortToShorter(String shortDay) {
    return shortDay.substring(0, 1).toUpperCase().concat(shortDay.substring(1, 2).toLowerCase());
  }

  /**
   * Recognises only three-letter abbreviations, ignoring case; anything else yields unableToName.
   */
  private static String weekdayShortToLong(String shortDay) {
    if (shortDay.equalsIgnoreCase("sun")) {
      return "Sunday";
    } else if (shortDay.equalsIgnoreCase("mon")) {
      return "Monday";
    } else if (shortDay.equalsIgnoreCase("tue")) {
      return "Tuesday";
    } else if (shortDay.equalsIgnoreCase("wed")) {
      return "Wednesday";
    } else if (shortDay.equalsIgnoreCase("thu")) {
      return "Thursday";
    } else if (shortDay.equalsIgnoreCase("fri")) {
      return "Friday";
    } else if (shortDay.equalsIgnoreCase("sat")) {
      return "Saturday";
    } else {
      return unableToName;
    }
  }

  /**
   * create a name string according to weekdays property in RBC
   */
  private static String nameByWeekdays(String weekdays, String startDayOfTheWeek) {

    // Null or empty WEEKDAYS contributes nothing, ALL is Everyday, and anything other than a comma
    // list of digits 0 to 6 is unableToName.
    if (weekdays != null && !weekdays.isEmpty()) {
      if (weekdays.equals("ALL")) {
        return daily;
      }

      if (!weekdays.matches("[0-6](,[0-6])*")) {
        return unableToName;
      }

      String[] daysArr = weekdays.split(",");
      String dayList = "";

      // map each weekday index to its short day name, relative to the start day of the week
      for (int i = 0; i < daysArr.length; i++) {
        if (!dayList.isEmpty()) {
          dayList += ",";
        }
        // (n + 6) % 7 shifts the index by one, so 0 reads position 6 and 1 reads position 0 of the
        // array returned for the start day.
        dayList += GlobalFunctions.getWeekDaysArray(startDayOfTheWeek)[(Integer.valueOf(daysArr[i]) + 6) % 7];
      }

      daysArr = dayList.split(",");
      String toRet = "";
      // Seven entries, duplicates included, give Everyday; two to six are joined as two-letter
      // names and checked against the weekday and weekend labels; a single entry becomes a full
      // day name.
      if (daysArr.length == 7) {
        toRet = daily;
      } else if (daysArr.length > 1) {
        for (int i = 0; i < daysArr.length; i++) {
          if (!toRet.isEmpty()) {
            toRet += "_";
          }

          toRet += weekdayShortToShorter(daysArr[i]);
        }

        if (weekdaysStrValue != null && toRet.equals(weekdaysStrValue)) {
          toRet = "Weekdays";
        }
        if (weekendsStrValue != null && toRet.equals(weekendsStrValue)) {
          toRet = "Weekends";
        }
      }
      else {
        toRet = weekdayShortToLong(dayList);
      }

      return toRet;
    } else {
      return "";
    }
  }

  /**
   * Concatenates the naming-relevant fields in a fixed order, with defaults for absent keys, so
   * equal field values give the same suffix; changing the order or the defaults changes every
   * generated fallback name.
   */
  private static String rbcHashCode(Properties rbc) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder
        .append(rbc.getProperty("MAXWAIT", String.format("%02d", 0)))
        .append(rbc.getProperty("DAYS_AND_OR", RBC.DAYS_AND_OR.OR.toString()))
        .append(rbc.getProperty("DAYS", ""))
        .append(rbc.getProperty("DAYSCAL", ""))
        .append(rbc.getProperty("WEEKDAYS", ""))
        .append(rbc.getProperty("WEEKSCAL", ""))
        .append(rbc.getProperty("CONFCAL", ""))
        .append(rbc.getProperty("SHIFT", RBC.SHIFT.IGNOREJOB.toString()))
        .append(rbc.getProperty("SHIFTNUM", "0"))
        .append(rbc.getProperty("ACTIVE_FROM", "19181111"))
        .append(rbc.getProperty("ACTIVE_TILL", "19181111"))
        .append(rbc.getProperty(RBC.MONTHS.JAN.toString(), "0"))
        .append(rbc.getProperty(RBC.MONTHS.FEB.toString(), "0"))
        .append(rbc.getProperty(RBC.MONTHS.MAR.toString(), "0"))
        .append(rbc.getProperty(RBC.MONTHS.APR.toString(), "0"))
        .append(rbc.getProperty(RBC.MONTHS.MAY.toString(), "0"))
        .append(rbc.getProperty(RBC.MONTHS.JUN.toString(), "0"))
        .append(rbc.getProperty(RBC.MONTHS.JUL.toString(), "0"))
        .append(rbc.getProperty(RBC.MONTHS.AUG.toString(), "0"))
        .append(rbc.getProperty(RBC.MONTHS.SEP.toString(), "0"))
        .append(rbc.getProperty(RBC.MONTHS.OCT.toString(), "0"))
        .append(rbc.getProperty(RBC.MONTHS.NOV.toString(), "0"))
        .append(rbc.getProperty(RBC.MONTHS.DEC.toString(), "0"));

    // Base 36 of String.hashCode; a negative hash keeps its minus sign.
    return Integer.toString(stringBuilder.toString().hashCode(), 36);
  }
}
