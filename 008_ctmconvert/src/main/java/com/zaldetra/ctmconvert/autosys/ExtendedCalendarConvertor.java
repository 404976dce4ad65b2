/*
 * Declares lookups for extended calendars: whether a name is one, the calendar names produced,
 * messages keyed per calendar, and rule-based calendar properties for final or draft output.
 */
package com.zaldetra.ctmconvert.autosys;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public interface ExtendedCalendarConvertor {
    boolean isExtendedCalendar(String extendedCalendarName);

    Set<String> getAllConvertedCalendars();

    Map<String, String[]> getMessages(String extendedCalendarName);

    List<Properties> getRbcs(String extendedCalendarName, Collection<String> usedCalendarNames);

    /**
     * The two-argument draft variant delegates to the full method with `useRegExp` set to false.
     */
    default List<Properties> getRbcsForDraft(String extendedCalendarName, Collection<String> allCalendarNames) {
        return getRbcsForDraft(extendedCalendarName, false, allCalendarNames);
    }

    List<Properties> getRbcsForDraft(String extendedCalendarName, boolean useRegExp, Collection<String> allCalendarNames);
}
