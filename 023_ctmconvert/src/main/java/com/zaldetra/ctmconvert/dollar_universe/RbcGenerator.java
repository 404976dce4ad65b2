/*
 * Turns $Universe rule records into RBC property templates and hands out per-job copies of them.
 * The constructor loads the rules stream, and each record reaching handleRecord is converted from
 * its days mask, months, month days and pos/period into a template keyed by rule and node. getRbc
 * later clones the template for a rule, names it after the MU and replaces calendar type codes
 * with calendar names. Warnings found along the way are stored per rule and node and read back
 * through getRuleMessages.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.rbc.DailyRbc;
import com.zaldetra.ctmconvert.dollar_universe.scheduling.DollarUniverseWeekDaysHandler;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.utils.PropertiesBuilder;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

public class RbcGenerator extends CsvFile {

  /**
   * Returned as is, not copied, when the raw rule is null or empty.
   */
  private static final Properties UNSCHEDULED = new PropertiesBuilder()
          .setProperty("NAME", "Unscheduled")
          .build();
  /**
   * A later record with the same (rule, node) pair replaces the earlier template.
   */
  private final Map<Pair<String, String>, Properties> rule2RbcTemplate = new HashMap<>();
  /**
   * Keyed by the (rule, node) pair, then by message id, giving that message's arguments.
   */
  private final Map<Pair<String, String>, Map<String, String[]>> rule2messageMap;
  private final List<Pair<String, String>> rulesWithOffsetList = new ArrayList<>();
  private final DollarUniverseWeekDaysHandler weekDaysHandler;

  public RbcGenerator(InputStream rules, RulesDataSet rulesDataSet) {
    // Both the handler and the message map are set before load because handleRecord uses them.
    this.weekDaysHandler = new DollarUniverseWeekDaysHandler(rulesDataSet);
    rule2messageMap = new HashMap<>();
    load(rules);
  }

  public static Properties getEveryDayRBC() {
    return new DailyRbc().getProperties();
  }
  /**
   * A leading "- " gives the "!" prefix and is trimmed from the rule. "- R1" with MU "M1" becomes
   * rule R1 and name "!R1_M1" before validation.
   */
  public Properties getRbc(String rawRule, String mu, String area, String nodeName) {
    return getRuleAndPrefixFrom(rawRule)
            .map(ruleAndPrefix -> {
              String rule = ruleAndPrefix.getKey();
              String prefix = ruleAndPrefix.getValue();
              return getRbc(mu, area, rule, prefix, nodeName);
            })
            .orElse(UNSCHEDULED);
  }

  private Properties getRbc(String mu, String area, String rule, String prefix,String nodeName) {
    Properties rbc;
    Pair key = new Pair(rule,nodeName);
    if (rule2RbcTemplate.containsKey(key)) {
      // Cloned so the per-job name and calendar names leave the stored template unchanged.
      rbc = (Properties) rule2RbcTemplate.get(key).clone();
      Object ruleName = rbc.get("NAME");
      rbc.put("NAME", createRbcName(mu, prefix, ruleName));
      // The calendar fields hold type codes such as "W", "WC" or "ALLDAYS", and each is replaced
      // by the calendar name chosen for this area and MU.
      if (rbc.containsKey("CONFCAL")) {
        String confCalType = (String) rbc.get("CONFCAL");
        rbc.put("CONFCAL", new DollarUniverseCalendars().geUsedCalendarName(area, mu, confCalType));
      }
      if (rbc.containsKey("WEEKSCAL")) {
        String weeksCalType = (String) rbc.get("WEEKSCAL");
        rbc.put("WEEKSCAL", new DollarUniverseCalendars().geUsedCalendarName(area, mu, weeksCalType));
      }
      if (rbc.containsKey("DAYSCAL")) {
        String weeksCalType = (String) rbc.get("DAYSCAL");
        rbc.put("DAYSCAL", new DollarUniverseCalendars().geUsedCalendarName(area, mu, weeksCalType));
      }
      if (rulesWithOffsetList.contains(key)) {
        // Unlike the other messages, this one is keyed by the RBC name rather than the rule.
        addMessage((String) rbc.get("NAME"),nodeName, "WRN7037", rule, (String) rbc.get("NAME"));
      }
    } else {
      // No template exists for this rule and node, so the method warns and returns an RBC that has
      // only a name.
      addMessage(rule,nodeName, "WRN7020", rule);
      rbc = new Properties();
      rbc.put("NAME", createRbcName(mu, prefix, rule));
    }
    return rbc;
  }

  private String createRbcName(String mu, String prefix, Object ruleName) {
    // The joined name passes through TAG_NAME validation, which may return a changed value.
    String rbcName = prefix + ruleName + "_" + mu;
    return FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", rbcName);
  }

  @Override
  protected void handleRecord(IAttrHolder recordItem, int recordNumber) {
    rule2RbcTemplate.put(new Pair(recordItem.getAttr("RUL"),recordItem.getAttr("NODE")), ruleAttrs2RbcTemplate(recordItem));
  }

  private Properties ruleAttrs2RbcTemplate(IAttrHolder recordItem) {
    Properties toRet = new Properties();
    String ruleName = recordItem.getAttr("RUL");
    String nodeName = recordItem.getAttr("NODE");
    toRet.put("NAME", ruleName);
    // Order matters here. The days mask may set every month to "0", which makes convertMonths
    // skip, and completeRbcTemplate fills only the keys that are still absent.
    convertDaysMask(ruleName,nodeName, recordItem.getAttr("AUTHO"), toRet);
    convertMonths(ruleName,nodeName, recordItem.getAttr("AUTHOM"), toRet);
    convertMonthDays(recordItem.getAttr("AUTHOD"), toRet);
    convertPosPeriod(ruleName,nodeName, recordItem.getAttr("POS"), recordItem.getAttr("PERIOD"), toRet, recordItem);
    completeRbcTemplate(toRet, recordItem);
    return toRet;
  }

  private void completeRbcTemplate(Properties rbc, IAttrHolder ruleRecord) {
    rbc.put("NAME", ruleRecord.getAttr("RUL"));
    // Months not set by the earlier steps default to "1".
    for (int i = 0; i < GlobalFunctions.getMonthsArray().length; i++) {
      if (!rbc.containsKey(GlobalFunctions.getMonthsArray()[i])) {
        rbc.put(GlobalFunctions.getMonthsArray()[i], "1");
      }
    }

    if (!rbc.containsKey("DAYS") && !rbc.containsKey("WEEKDAYS")) {
      rbc.put("DAYS", "ALL");
    }

    // AND is used when a day-of-month side (DAYS or DAYSCAL) and a weekday side (WEEKDAYS or
    // WEEKSCAL) are both present, otherwise OR.
    if (((rbc.containsKey("DAYS") || rbc.containsKey("DAYSCAL"))
            && (rbc.containsKey("WEEKDAYS") || rbc.containsKey("WEEKSCAL")))) {
      rbc.put("DAYS_AND_OR", "AND");
    } else {
      rbc.put("DAYS_AND_OR", "OR");

    }

    String offset = ruleRecord.getAttr("OFFSET");
    if (!offset.isEmpty() && !offset.equalsIgnoreCase("n")) {
      rulesWithOffsetList.add(new Pair(ruleRecord.getAttr("RUL"),ruleRecord.getAttr("NODE")));
    }
  }

  private void convertMonths(String rule,String nodeName, String rawMonthList, Properties rbc) {
    if (rawMonthList.isEmpty()) {
      return;
    }
    // A set first month means the days mask has already fixed all twelve months, so AUTHOM is
    // ignored.
    if (rbc.containsKey(GlobalFunctions.getMonthsArray()[0])) {
      return;
    }

    String monthList = rawMonthList.replaceAll("^\\s*\\(*\\s*", "");
    monthList = monthList.replaceAll("\\s*\\)*\\s*$", "");
    // A mismatch is reported and the months are left unset. "(1,3,12)" sets JAN, MAR and DEC to
    // "1" and the rest to "0".
    if (!monthList.matches("(0?[1-9]|1[0-2])(\\s*,\\s*(0?[1-9]|1[0-2]))*")) {
      addMessage(rule, nodeName, "WRN0017", "rule authom", "$Universe", rawMonthList, "(<mm>[,<mm>,...,<mm>])");
      return;
    }

    String[] monthNumArr = monthList.split("\\s*,\\s*");
    boolean[] monthFlagArr = new boolean[12];
    for (String month : monthNumArr) {
      // Month numbers 1 to 12 map to indexes 0 to 11, so "03" sets index 2.
      monthFlagArr[Integer.parseInt(month) - 1] = true;
    }
    for (int i = 0; i < monthFlagArr.length; i++) {
      rbc.put(GlobalFunctions.getMonthsArray()[i], monthFlagArr[i] ? "1" : "0");
    }
  }

  //convert integer list (1,2,3,-1,-2 ...) to DAYS field
  private void convertMonthDays(String daysList, Properties rbc) {
    if (daysList.isEmpty()) {
      return;
    }

    boolean negative = false;
    daysList = daysList.trim();
    //check if the list is negative
    if (daysList.matches("^[+-].*")) {
      negative = daysList.startsWith("-");
      daysList = daysList.substring(1);
    }

    //build the string to contain the days if the list of days is positive
    //or "L" before the day number if the list is negative
    daysList = daysList.replaceAll("^\\s*\\(*\\s*", "");
    daysList = daysList.replaceAll("\\s*\\)*\\s*$", "");
    String[] daysArr = daysList.split("\\s*,\\s*");
    StringBuilder monthDays = new StringBuilder();

    //check if all days are used
    if (daysArr.length == 31) {
      monthDays.append("ALL");
    } else {
      for (int i = 0; i < daysArr.length; i++) {
        daysArr[i] = daysArr[i].trim();
        daysArr[i] = daysArr[i].replaceAll("^0+", "");  //remove leading zeroes
        if (monthDays.length() > 0) {
          monthDays.append(',');
        }
        if (negative) {
          monthDays.append('L');
        }
        monthDays.append(daysArr[i]);
      }
    }
    rbc.put("DAYS", monthDays.toString());
  }

  private void convertPosPeriod(String rule,String nodeName, String pos, String period, Properties rbc, IAttrHolder recordItem) {
    period = period.toLowerCase();
    period = period.replaceAll("^\\s*\\(*\\s*", "");
    period = period.replaceAll("\\s*\\)*\\s*$", "");

    pos = pos.toLowerCase();
    pos = pos.replaceAll("^\\s*\\(*\\s*", "");
    pos = pos.replaceAll("\\s*\\)*\\s*$", "");

    // Both pos and period are required, and with either one blank the other day settings stay as
    // they are.
    if (pos.trim().isEmpty() || period.trim().isEmpty()) {
      return;
    }
    // Only a period of one day, week or month is converted, and the leading 1 is then dropped.
    if (!period.matches("^1[mdw]$")) {
      addMessage(rule, nodeName, "WRN7012", rule, period);
      return;
    }
    period = period.substring(1);

    // Pos must be a sign, digits and a c or w suffix. posVal keeps only the digits, so "+12c"
    // gives 12.
    if (!pos.matches("[+-]\\d+[wc]")) {
      addMessage(rule, nodeName, "WRN0017", "rule pos", "$Universe", pos, "({+|-}<number>{c|w})");
      return;
    }

    boolean isPosNegative = pos.startsWith("-");
    String posVal = pos.replaceAll("^.", ""); //remove the operator char from the beginning
    posVal = posVal.replaceAll(".$", "");  //remove the suffix char (c|w) from the end
    boolean posByWorkingDay = pos.endsWith("w");

    //handling daily
    if (period.equalsIgnoreCase("d")) {
      //if days list was set so no need to mode
      //but if it was not set we need to set it to all
      if (!rbc.containsKey("DAYS") && !rbc.containsKey("WEEKDAYS")) {
        rbc.put("DAYS", "ALL");
      }
      return;
    }

    //handling weekly
    if (period.equalsIgnoreCase("w")) {
      // A w suffix selects the W calendar, a negative c position selects ALLDAYS, and a positive c
      // position sets no calendar.
      if (posByWorkingDay) {  //for handling the pos = +/-1w
        rbc.put("WEEKSCAL", "W");
      } else if (isPosNegative) { //for handling the pos = -1w
        rbc.put("WEEKSCAL", "ALLDAYS");

      }

      boolean conflict = rbc.containsKey("WEEKDAYS");
      if (posByWorkingDay || isPosNegative) {
        // With a calendar, the position becomes D<n>, or L<n> when counted from the end: "+2w"
        // gives D2 and "-1c" gives L1. A positive c position is taken modulo 7, so "+8c" gives
        // weekday 1.
        rbc.put("WEEKDAYS", String.format("%c%s", isPosNegative ? 'L':'D', posVal));
      } else {
        int pos2WeekDay = Integer.parseInt(posVal) % 7; //7= numbers of days at week
        rbc.put("WEEKDAYS", String.format("%d", pos2WeekDay));
      }

      // WEEKDAYS set earlier by the days mask is overwritten here, and INF0010 records both the
      // mask and the pos/period that replaced it.
      if (conflict) {
        addMessage(rule, nodeName, "INF0010", "$Universe", "rule-autho",
                recordItem.getAttr("AUTHO"), "rule-pos/period",
                String.format("pos=%s period=%s", pos, period), "WEEKDAYS", (String) rbc.get("WEEKDAYS"));
      }
    }
    //handling monthly
    if (period.equalsIgnoreCase("m")) {
      // Uses the same scheme as the weekly case, applied to DAYSCAL and DAYS.
      if (posByWorkingDay) {  //for handling the pos = +/-1w
        rbc.put("DAYSCAL", "W");
      } else if (isPosNegative) { //for handling the pos = -1m =  last day in month
        rbc.put("DAYSCAL", "ALLDAYS");
      }

      boolean conflict = rbc.containsKey("DAYS");
      if (posByWorkingDay || isPosNegative) {
        rbc.put("DAYS", String.format("%c%s", isPosNegative ? 'L':'D', posVal));
      } else {
        // Within this monthly branch the period is m, so nothing is subtracted and "+15c" gives
        // DAYS "15".
        int pos2MonthDay = Integer.valueOf(posVal) - (period.equalsIgnoreCase("w") ? 1 : 0);
        rbc.put("DAYS", String.format("%d", pos2MonthDay));
      }
      if (conflict) {
        addMessage(rule, nodeName, "INF0010", "$Universe", "rule-authod",
                recordItem.getAttr("AUTHOD"), "rule-pos/period",
                String.format("pos=%s period=%s", pos, period), "DAYS", (String) rbc.get("DAYS"));
      }
    }
  }

  private void convertDaysMask(final String rule, String nodeName, String daysMask, Properties rbc) {
    final String defaultDaysMask = "(ynn,ynn,ynn,ynn,ynn,ynn,ynn)";
    // A missing or empty mask counts as ynn for all seven days.
    if (daysMask == null || daysMask.isEmpty() || daysMask.equals("()")) {
      daysMask = defaultDaysMask;
    }

    String trimmedMask = daysMask.replaceAll("^\\s*\\(*\\s*", "");
    trimmedMask = trimmedMask.replaceAll("\\s*\\)*\\s*$", "");
    String[] daysArr = trimmedMask.split("\\s*,\\s*");
    // A wrong number of day entries is reported, but conversion still goes on with the split
    // entries.
    if (daysArr.length != 7) {
      addMessage(rule, nodeName, "WRN0017", "rule autho", "$Universe", daysMask, "<{y|n}{y|n}{y|n},...,{y|n}{y|n}{y|n}>");
    }

    String wDays = weekDaysHandler.getWeekdaysInCtm(daysArr);
    String maskToUse = "";
    boolean raiseMassage = false;

    // maskToUse becomes the first entry other than nnn. raiseMassage turns true once a later
    // non-nnn entry differs from it, as with ynn followed by nyn.
    for (String day : daysArr) {
      if (day.equalsIgnoreCase("nnn")) {
        continue;
      }
      raiseMassage = raiseMassage || (!maskToUse.isEmpty() && !day.equals(maskToUse));
      if (!raiseMassage && maskToUse.isEmpty()) {
        maskToUse = day;
      }
    }

    // Seven comma-separated weekdays from the handler collapse to ALL.
    int weekDays = wDays.split(",").length;
    if (weekDays == 7) {
      rbc.put("WEEKDAYS", "ALL");
    } else {
      rbc.put("WEEKDAYS", wDays);
    }

    String calType = "";
    // Each y in the chosen mask adds a letter by its position: "ynn" gives W, "yyn" gives WC and
    // "yyy" gives WCH.
    if (maskToUse.length() == 3) {
      if (maskToUse.toUpperCase().charAt(0) == 'Y') {
        calType += "W";
      }
      if (maskToUse.toUpperCase().charAt(1) == 'Y') {
        calType += "C";
      }
      if (maskToUse.toUpperCase().charAt(2) == 'Y') {
        calType += "H";
      }
    }

    // With no y in the chosen mask, as when every entry is nnn, every month is set to "0". Later
    // steps then leave those months as they are.
    if (calType.equals("")) {
      for (int i = 0; i < GlobalFunctions.getMonthsArray().length; i++) {
        rbc.put(GlobalFunctions.getMonthsArray()[i], "0");
      }
    }
    // CONFCAL is set only for one or two letters and only when all the day entries used agree.
    // Differing entries produce WRN7011 instead.
    if (raiseMassage) {
      addMessage(rule, nodeName, "WRN7011", rule);
    } else if (calType.length() < 3 && calType.length() > 0) {
      rbc.put("CONFCAL", calType);
    }
  }

  private void addMessage(String rule, String nodeName, String messageId, String... messageArgs) {
    Map ruleMessages = rule2messageMap.computeIfAbsent(new Pair(rule,nodeName), k -> new HashMap<String, String[]>());
    // Only the first arguments for a message id under each rule and node are kept, and repeats are
    // ignored.
    ruleMessages.computeIfAbsent(messageId, k -> messageArgs);
  }

  public Map<String, String[]> getRuleMessages(String dollarURule, String nodeName) {
    if (rule2messageMap == null) {
      return null;
    }
    // Returns null when no message was recorded for this rule and node.
    return rule2messageMap.get(new Pair(dollarURule,nodeName));
  }

  private Optional<Pair<String, String>> getRuleAndPrefixFrom(String rule) {
    return Optional.ofNullable(rule)
            .filter(r -> !r.isEmpty())
            .map(r -> {
              final String prefix = convertPrefix(rule);
              return new Pair(trimRulePrefix(r), prefix);
            });
  }

  private String convertPrefix(String rule) {
    return rule.startsWith("- ") ? "!" : "";
  }

  public static String trimRulePrefix(String rule) {
    // Drops a sign that is followed by whitespace, so "+ R1" and "- R1" become "R1" while "-R1" is
    // unchanged.
    return rule.replaceAll("^\\s*[+-]\\s+", "");
  }
}
