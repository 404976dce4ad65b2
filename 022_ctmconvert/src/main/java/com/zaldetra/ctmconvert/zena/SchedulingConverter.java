/*
 * Converts the RULE elements of Zena calendars into rule-based calendars (RBCs) and gathers, for
 * each calendar, the RBC property sets and the message IDs with their parameters. A single lazily
 * built instance loads every CALENDAR at construction. It converts each rule and caches the result
 * per "calendar-rule" key, then writes the distinct RBCs collected so far to a calendar definition
 * file. getSchedulingAttributes later merges a calendar's cached rule results, adds warnings for
 * RESOLUTION and DATELIST elements it cannot convert, and caches the merged result by calendar
 * UID. A rule whose SUBSET is another calendar resolves that calendar through the same method, so
 * calendars can be resolved recursively. destroy drops the instance so the next instance() call
 * loads everything again.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.common.exceptions.RBCIllegalValueException;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.zena.scheduling.ZenaRBC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SchedulingConverter {
    private static SchedulingConverter instance;
    /**
     * One counter shared by every ZenaRBC, so all of them draw ids from one sequence.
     */
    private final AtomicInteger uniqueId = new AtomicInteger();
    /**
     * Merged attributes per calendar UID; filled by getSchedulingAttributes and when a rule refers
     * to another calendar.
     */
    private final Map<String, SchedulingAttributes> calendarAttributes;
    /**
     * Attributes for each converted rule, keyed "<calendar>-<rule name>". A rule dropped for an
     * expired end date still gets an entry, holding only its message.
     */
    private final Map<String, SchedulingAttributes> ruleAttributes;
    /**
     * RBC name to RBC, in insertion order, so the output file lists RBCs in the order they were
     * first registered; names here are unique.
     */
    private final Map<String, RBC> rbcToCalendarFile;
    /**
     * Matches a four-digit year, two-digit month and two-digit day separated by dots; any other
     * text leaves the matching bound unset.
     */
    Pattern startEndPattern = Pattern.compile("(\\d{4})\\.(\\d{2})\\.(\\d{2})");

    public final static String CALENDAR = "calendar";

    /**
     * The first call triggers the full load and the file write in the constructor.
     */
    public static SchedulingConverter instance() {
        if (instance == null) {
            instance = new SchedulingConverter();
        }
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    /**
     * Looks up the calendar element by ID but caches by its UID attribute. Rules not yet converted
     * are converted here, then each rule's RBCs (duplicates by content dropped) and messages are
     * merged. Any exception is written to the exception file, and what was built so far is
     * returned; if the lookup itself fails, that is an empty set.
     */
    public SchedulingAttributes getSchedulingAttributes(String calendarID) {
        SchedulingAttributes toRet = new SchedulingAttributes();

        try {
            Element calendar = EntitiesDefinitionsManager.instance().getElementByID(calendarID);
            toRet = calendarAttributes.get(calendar.getAttribute("UID"));
            if (toRet == null) {
                toRet = new SchedulingAttributes();

                List<Element> rules = getCalendarSchedulingElements(calendar, "RULE");
                for (Element rule : rules) {
                    String ID = String.format("%s-%s", calendar.getAttribute("UID"), rule.getAttribute("NAME"));
                    if (!ruleAttributes.containsKey(ID)) {
                        // The calendar name is passed only when the calendar has exactly one rule,
                        // so that RBC takes the calendar's name; with several rules, each RBC is
                        // named after its rule.
                        zenaRuleToRbc(rule, calendarID, rules.size() == 1 ? calendar.getAttribute("NAME") : null);
                    }

                    // Only rules that have an entry in ruleAttributes contribute RBCs and
                    // messages.
                    if (ruleAttributes.containsKey(ID)) {
                        SchedulingAttributes ruleAttr = ruleAttributes.get(ID);

                        toRet.addAllRbcs(ruleAttr.getRbcs());
                        Map<String, List<String[]>> messages = ruleAttr.getMessages();
                        for (String message : messages.keySet()) {
                            for (String[] params : messages.get(message))
                                toRet.addMessage(message, params);
                        }
                    }
                }

                // RESOLUTION elements are not converted. They yield one WRN15005 with a plural
                // suffix and the names joined by ", "; for two names A and B the parameters are
                // "s" and "A, B", and replaceFirst strips the leading separator.
                List<Element> resolutionList = getCalendarSchedulingElements(calendar, "RESOLUTION");
                if (!resolutionList.isEmpty()) {
                    StringBuilder resolutionDefinitions = new StringBuilder();
                    for (Element resolution : resolutionList) {
                        resolutionDefinitions.append(", " + resolution.getAttribute("NAME"));
                    }
                    toRet.addMessage("WRN15005", resolutionList.size() > 1 ? "s" : "", resolutionDefinitions.toString().replaceFirst(", ", ""));
                }

                // Any DATELIST yields a single WRN15019 naming the calendar, however many there
                // are.
                List<Element> datelistList = getCalendarSchedulingElements(calendar, "DATELIST");
                if (!datelistList.isEmpty()) {
                    toRet.addMessage("WRN15019", calendar.getAttribute("NAME"));
                }

                calendarAttributes.put(calendar.getAttribute("UID"), toRet);
            }
        } catch (Exception e) {
            ExceptionHandler.writeToExceptionFile(e);
        }

        return toRet;
    }

    /**
     * The maps must exist before loading fills them, and the write must come after so the file
     * receives the RBCs collected during loading.
     */
    private SchedulingConverter() {
        calendarAttributes = new HashMap<>();
        ruleAttributes = new HashMap<>();
        rbcToCalendarFile = new LinkedHashMap<>();

        loadSchedulingData();
        writeRbcsToFile();
    }

    /**
     * Smart tables get the "EMPTY_RBC" name and every other type gets "*"; each call returns a new
     * Properties.
     */
    public static Properties getDefaultRbc(SchedEntity.TYPE type) {
        Properties toRet = new Properties();

        if (type.equals(SchedEntity.TYPE.SMART_TABLE)) {
            toRet.setProperty("NAME", "EMPTY_RBC");
        } else {
            toRet.setProperty("NAME", "*");
        }

        return toRet;
    }

    /**
     * Converts every RULE of every CALENDAR element, keying rule results by the calendar's UID
     * attribute.
     */
    private void loadSchedulingData() {
        Document calendarsDocument = EntitiesDefinitionsManager.instance().getDocumentByType("CALENDAR");
        NodeList calendars = calendarsDocument.getElementsByTagName("CALENDAR");

        for (int index = 0; index < calendars.getLength(); index++) {
            Element calendar = (Element) calendars.item(index);
            List<Element> rules = getCalendarSchedulingElements(calendar, "RULE");
            for (Element rule : rules) {
                zenaRuleToRbc(rule, calendar.getAttribute("UID"), rules.size() == 1 ? calendar.getAttribute("NAME") : null);
            }
        }
    }

    /**
     * Builds a ZenaRBC from one RULE using its date bounds, OFFSET, EXCLUDE and OCCURRENCE
     * attributes and its SUBSET and SET elements. The SUBSET type picks the branch: day, weekdays,
     * calendar, or a warning. Rules that involve no calendar are registered by name in
     * rbcToCalendarFile, and the collected attributes are stored under "<calendarID>-<rule name>".
     */
    private void zenaRuleToRbc(Element rule, String calendarID, String calendarName) {
        String ruleName = rule.getAttribute("NAME");
        String ruleID = String.format("%s-%s", calendarID, ruleName);
        SchedulingAttributes attributes = new SchedulingAttributes();
        RBC rbc = new ZenaRBC(uniqueId);
        rbc.setFirstDayOfTheWeek(RBC.stringToWEEKDAY(RuleManager.instance.getCurrentRules().getStringRule("Zena rules", new String[]{"FIRST_DAY_OF_WEEK"})));

        String startdate =  rule.getAttribute("STARTDATE");
        String enddate =  rule.getAttribute("ENDDATE");

        // A start date that does not match the pattern leaves active-from unset.
        Matcher matcher = startEndPattern.matcher(startdate);
        if (matcher.matches()) {
            rbc.setActive_from(
                    Integer.parseInt(matcher.group(1)),
                    Integer.parseInt(matcher.group(2)),
                    Integer.parseInt(matcher.group(3))
            );
        }

        matcher = startEndPattern.matcher(enddate);
        if (matcher.matches()) {
            int year = Integer.parseInt(matcher.group(1));
            int month = Integer.parseInt(matcher.group(2));
            int date = Integer.parseInt(matcher.group(3));

            // With IGNORE_DEPRECATED_SCHEDULING on, a rule whose end date has passed is dropped:
            // only INF15002 is stored and no RBC is built or registered.
            if (RuleManager.instance().getCurrentRules().getBooleanRule("Zena rules", new String[]{"IGNORE_DEPRECATED_SCHEDULING"})) {
                Date today = new Date();
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, hence month-1, while setActive_till below takes
                // the 1-based month. The time of day comes from a moment just after today was
                // taken, so a rule ending today is kept.
                calendar.set(year, month-1, date);
                Date ruleEndDate = calendar.getTime();
                if (ruleEndDate.before(today)) {
                    attributes.addMessage("INF15002", ruleName, EntitiesDefinitionsManager.instance().getElementByID(calendarID).getAttribute("NAME"));
                    ruleAttributes.put(ruleID, attributes);
                    return;
                }
            }

            rbc.setActive_till(year, month, date);
        }

        // Tracks whether OFFSET was applied. A missing or non-numeric OFFSET counts as 0, and 0
        // needs no handling; any offset still unhandled at the end yields WRN15001.
        boolean offsetHandeled = false;
        int offset;
        try {
            offset = Integer.parseInt(rule.getAttribute("OFFSET"));
        } catch (NumberFormatException e1) {
            offset = 0;
        }
        if (offset == 0)
            offsetHandeled = true;
        boolean exclude = rule.getAttribute("EXCLUDE").equalsIgnoreCase("yes");
        String occurrence = rule.getAttribute("OCCURRENCE").toLowerCase();

        // Only the first SUBSET and the first SET below the rule are read.
        Element subset = (Element) rule.getElementsByTagName("SUBSET").item(0);
        String subsetType = subset.getAttribute("TYPE").toLowerCase();
        String subsetValue = subset.getAttribute("VALUE").toLowerCase();
        // Calendar-typed SUBSET and SET refer to their calendar by UID instead of VALUE.
        if (subsetType.equals(CALENDAR))
            subsetValue = subset.getAttribute("UID");
        Element set = (Element) rule.getElementsByTagName("SET").item(0);
        String setType = set.getAttribute("TYPE").toLowerCase();
        String setValue = set.getAttribute("VALUE");
        if (setType.equals(CALENDAR))
            setValue = set.getAttribute("UID");
        else if (setValue != null && !setValue.isEmpty())
            setValue = setValue.replaceAll("[^\\d,]+","");

        // Days of the month: "every" adds all days and "last" adds the first day from the end.
        // Otherwise each listed day plus OFFSET is added, so "5,10" with OFFSET 2 adds days 7 and
        // 12. A day the RBC rejects gives WRN15006.
        if (subsetType.equals("day") && !setType.equals(CALENDAR)) { // DAYS_OF_MONTH
            try {
                if (occurrence.equals("every")) {
                    rbc.addAllDays();
                } else if (occurrence.equals("last")) {
                    rbc.addDay(RBC.DAY_TYPE.DAY_FROM_END, 1);
                } else {
                    // An "every," part is dropped with INF15004, leaving only the explicit days.
                    if (occurrence.contains("every,")) {
                        attributes.addMessage("INF15004", occurrence, EntitiesDefinitionsManager.instance().getElementByID(calendarID).getAttribute("NAME"));
                        occurrence = occurrence.replace("every,", "");
                    }
                    occurrence = occurrence.replaceAll("[^\\d,]+","");
                    // Accepts numbers separated by commas, including a trailing comma, which
                    // split() discards. If nothing is left after stripping, no day is added and
                    // the offset stays unhandled.
                    if (occurrence.matches("(\\d+,?)+")) {
                        String[] days = occurrence.split(",");
                        for (String day : days) {
                            rbc.addDay(Integer.parseInt(day) + offset);
                        }
                        offsetHandeled = true;
                    }
                }
            } catch (RBCIllegalValueException e) {
                attributes.addMessage("WRN15006", occurrence);
            }
        } else if (subsetType.equals("weekdays")) {
            // For year or yearweek sets, each weekday name is added. Each name that is not
            // recognised adds a WRN15002 carrying the whole list.
            if (setType.equals("year") || setType.equals("yearweek")) { // DAYS_OF_WEEK
                String[] weekdays = subsetValue.split(",");
                for(String weekday : weekdays) {
                    RBC.WEEKDAYS day = RBC.stringToWEEKDAY(weekday);
                    if (day != null)
                        rbc.addWeekDay(day);
                    else
                        attributes.addMessage("WRN15002", subsetValue);
                }
            } else if (setType.equals("month") || setType.equals("monthweek")) { // WEEKS_OF_MONTH
                try {
                    // Week numbers come from OCCURRENCE for "month" and from the SET VALUE for
                    // "monthweek". Every week and weekday pair is added; weeks "1,3" with two
                    // weekdays give four entries.
                    String weeksStr = setType.equals("month") ? occurrence : setValue;
                    weeksStr = weeksStr.replaceAll("[^\\d,]+","");
                    if (weeksStr.matches("(\\d+,?)+")) {
                        String[] weeksArray = weeksStr.split(",");
                        int[] weeksIntArray = new int[weeksArray.length];
                        for (int index = 0; index < weeksArray.length; index++) {
                            weeksIntArray[index] = Integer.parseInt(weeksArray[index]);
                        }
                        String[] weekdaysArray = subsetValue.split(",");
                        for (int week : weeksIntArray) {
                            for (String day : weekdaysArray) {
                                RBC.WEEKDAYS weekday = RBC.stringToWEEKDAY(day);
                                if (weekday != null)
                                    rbc.addDayInWeek(week, weekday);
                                else
                                    attributes.addMessage("WRN15002", subsetValue);
                            }
                        }
                    } else if (occurrence.equals("last")) {
                        rbc.setDays_and_or(RBC.DAYS_AND_OR.AND);
                        String[] weekdaysArray = subsetValue.split(",");
                        for (String day : weekdaysArray) {
                            RBC.WEEKDAYS weekday = RBC.stringToWEEKDAY(day);
                            if (weekday == null) {
                                attributes.addMessage("WRN15002", subsetValue);
                                continue;
                            }
                            // Adding 70 keeps the sum non-negative for offsets down to -70 before
                            // % 7; for example ordinal 4 with OFFSET -1 gives (4+70-1)%7 = 3.
                            weekday =  RBC.WEEKDAYS.values()[(weekday.ordinal() + 70 + offset) % 7];
                            rbc.addWeekDay(weekday);
                        }
                        // The range of days from the end is start..7-offset. OFFSET 0 gives 1..7,
                        // the last seven days; OFFSET -2 gives 3..9; OFFSET 2 gives 1..5.
                        int start = offset >= 0 ? 1 : Math.abs(offset)+1;
                        int end = offset = 7-offset;
                        for (int index = start; index <= end; index++)
                            rbc.addDay(RBC.DAY_TYPE.DAY_FROM_END, index);
                        offsetHandeled = true;
                    } else {
                        attributes.addMessage("WRN15006", occurrence);
                    }
                } catch (RBCIllegalValueException e) {
                    attributes.addMessage("WRN15002", subsetValue);
                }
            } else {
                attributes.addMessage("WRN15003", setValue);
            }
        } else if (subsetType.equals(CALENDAR)) {
            if (!calendarAttributes.containsKey(subsetValue)) {
                calendarAttributes.put(subsetValue, getSchedulingAttributes(subsetValue));
            }

            SchedulingAttributes existingCalendar = calendarAttributes.get(subsetValue);

            // A non-"every" occurrence over a calendar cannot be expressed. It gives WRN15015 and
            // an RBC carrying only the name; putIfAbsent keeps an earlier RBC already registered
            // under that name.
            if (!occurrence.equals("every")) {
                offsetHandeled = true;
                String origName = calendarName != null ? calendarName : ruleName;
                attributes.addMessage("WRN15015", occurrence, origName);
                rbc.setName(origName);
                rbcToCalendarFile.putIfAbsent(rbc.getRBC().getProperty("NAME"), rbc);
                attributes.addRbc(rbc.getRBC());
            } else {
                if (setType.equals("year")) {
                    if (existingCalendar != null) {
                        // Copies each referenced RBC so the cached Properties stay unchanged, and
                        // toggles the exclusion mark: "!X" becomes "X", while "X" becomes "!X"
                        // after TAG_NAME validation.
                        if (exclude) {
                            for (Properties existingRbc : existingCalendar.getRbcs()) {
                                Properties newRbc = new Properties();
                                for (String key : existingRbc.stringPropertyNames()) {
                                    newRbc.setProperty(key, existingRbc.getProperty(key));
                                }
                                String name = existingRbc.getProperty("NAME");
                                if (name.startsWith("!")) {
                                    name = name.substring(1);
                                } else {
                                    name = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", "!"+name);
                                }
                                newRbc.setProperty("NAME", name);
                                attributes.addRbc(newRbc);
                            }
                        } else {
                            attributes.addAllRbcs(existingCalendar.getRbcs());
                        }

                        // The referenced calendar's messages are carried into this rule's
                        // attributes.
                        Map<String, List<String[]>> messages = existingCalendar.getMessages();
                        for (String msgID : messages.keySet()) {
                            for (String[] params : messages.get(msgID))
                                attributes.addMessage(msgID, params);
                        }
                    } else {
                        attributes.addMessage("WRN15007", subsetValue);
                    }
                } else if (setType.equals("month")) {
                    // For a month set, the referenced calendar becomes the DAYSCAL and the
                    // OCCURRENCE numbers become days, without the digit stripping used in the day
                    // branch.
                    rbc.setDayscal(subsetValue);
                    if (occurrence.matches("(\\d+,?)+")) {
                        String[] days = occurrence.split(",");
                        for (String day : days) {
                            try {
                                rbc.addDay(Integer.parseInt(day));
                            } catch (RBCIllegalValueException e) {
                                attributes.addMessage("WRN15006", occurrence);
                            }
                        }
                    }
                }
            }
        } else if (!subsetType.equals("day")) {
            attributes.addMessage("WRN15008", subsetType);
        }

        // Captures the leading digits of an entry; for example "3rd" yields 3.
        Pattern intPattern = Pattern.compile("(\\d+)\\S*");
        // All twelve months by default. A "month" set narrows the list to its numbers, which index
        // MONTHS from 1, so "1,6" selects the values at index 0 and 5.
        String[] months = new String[] {"1","2","3","4","5","6","7","8","9","10","11","12"};
        switch (setType) {
            case "year":
                break;
            case "month":
                months = setValue.split(",");
                break;
            case "calendar":
                attributes.addMessage("WRN15009", setType);
                break;
            case "yearweek":
                // Warns with WRN15004 unless the weeks run 1, 2, 3... in order; "1,2,4" stops at
                // the third entry. Entries without leading digits are not checked.
                String[] weeks = setValue.split(",");
                boolean allWeeks = true;
                for (int week = 1; week <= weeks.length; week++) {
                    Matcher intMatch = intPattern.matcher(weeks[week-1]);
                    if (intMatch.matches() && !intMatch.group(1).equals(String.valueOf(week))) {
                        allWeeks = false;
                        break;
                    }
                }
                if (!allWeeks)
                    attributes.addMessage("WRN15004", setValue);
                break;
            case "monthweek":
                break;
            default:
                break;
        }
        for (String month : months) {
            rbc.addMonth(RBC.MONTHS.values()[Integer.parseInt(month)-1]);
        }

        // Only rules with no calendar in SUBSET or SET become standalone Control-M level RBCs.
        if (!subsetType.equals(CALENDAR) && !setType.equals(CALENDAR)) {
            rbc.setLevel(RBC.LEVEL.CONTROL_M);
            try {
                // A rejected MAXWAIT value is ignored and the RBC keeps its own setting.
                rbc.setMaxwait(RuleManager.instance.getCurrentRules().getIntegerRule("Zena rules", new String[] { "MAXWAIT" }));
            } catch (RBCIllegalValueException e) {}

            String origName = calendarName != null ? calendarName : ruleName;
            rbc.setName(origName);

            // On a name clash with an RBC whose scheduling differs, the uniqueness id is raised
            // until the name is free or names an RBC with equal scheduling. Equal RBCs share one
            // entry, so two identical rules called X map to one RBC.
            int uniquenessID = 0;
            String rbcName = rbc.getRBC().getProperty("NAME");
            while (rbcToCalendarFile.containsKey(rbcName) && !rbcToCalendarFile.get(rbcName).schedulingEquals(rbc)) {
                rbc.setUniquenessID(++uniquenessID);
                rbcName = rbc.getRBC().getProperty("NAME");
            }

            if (!rbcToCalendarFile.containsKey(rbcName)) {
                rbcToCalendarFile.put(rbcName, rbc);
            }

            // Adds the registered RBC, which may be an earlier equal one, with the exclusion state
            // of this rule.
            attributes.addRbc(rbcToCalendarFile.get(rbcName).getRBC(exclude));

            if (rbc.isWeekdaysTruncated()) {
                attributes.addMessage("WRN15038", origName, rbcName);
            }

            // A renamed RBC reports only INF15003; truncation and invalid-character notes are
            // given only when it was not renamed.
            if (rbc.isRenamed()) {
                attributes.addMessage("INF15003", "Rule Based Calendar name", "(Zena RULE)", origName, rbcName);
            } else {
                if (rbc.isTruncated()) {
                    attributes.addMessage("INF0013", "Rule Based Calendar name", "(Zena RULE)",  origName, rbcName);
                }

                if (rbc.isContainsInvalidCharacters()) {
                    attributes.addMessage("INF0014", "Rule Based Calendar name", "(Zena RULE)", origName, rbcName);
                }
            }
        }

        // Reached when a non-zero offset was never applied by any branch.
        if (!offsetHandeled) {
            attributes.addMessage("WRN15001", String.valueOf(offset), EntitiesDefinitionsManager.instance().getElementByID(calendarID).getAttribute("NAME"));
        }

        ruleAttributes.put(ruleID, attributes);
    }

    /**
     * Collects every descendant element with the tag, in document order, not only direct children.
     */
    private List<Element> getCalendarSchedulingElements(Element calendar, String type) {
        List<Element> toRet = new ArrayList<>();

        NodeList rules = calendar.getElementsByTagName(type);
        for (int index = 0; index < rules.getLength(); index++) {
            toRet.add((Element) rules.item (index));
        }

        return toRet;
    }

    /**
     * The file is closed by try-with-resources. An IOException is written to the exception file,
     * and only RBCs registered by then are written.
     */
    private void writeRbcsToFile() {
        try (DefCalFile calOutFile = DefCalFile.createDefCalFile()) {
            for (RBC rbc : rbcToCalendarFile.values()) {
                calOutFile.writeRBC(rbc.getRBCForCalendarFile());
            }
        } catch (IOException e1) {
            ExceptionHandler.writeToExceptionFile(e1);
        }
    }

    /**
     * Result holder for a rule or a calendar: RBC Properties without duplicates by content, and
     * messages keyed by ID. Repeated IDs accumulate one parameter array per call, and the getters
     * return the live collections.
     */
    public static class SchedulingAttributes {
        private final Map<String, List<String[]>> messages;
        private final List<Properties> rbcs;

        public SchedulingAttributes() {
            messages = new HashMap<>();
            rbcs = new ArrayList<>();
        }

        public void addRbc(Properties rbc) {
            if (!rbcs.contains(rbc))
                rbcs.add(rbc);
        }

        public void addAllRbcs(List<Properties> rbcs) {
            for (Properties rbc : rbcs) {
                addRbc(rbc);
            }
        }

        public List<Properties> getRbcs() {
            return rbcs;
        }

        /**
         * The varargs array is stored as given; calling with no parameters stores an empty array.
         */
        public void addMessage(String msgID, String... params) {
            List<String[]> paramsList = messages.get(msgID);
            if (paramsList == null)
                paramsList = new ArrayList<>();
            paramsList.add(params);
            messages.put(msgID, paramsList);
        }

        public Map<String, List<String[]>> getMessages() {
            return messages;
        }
    }
}
