package com.zaldetra.ctmconvert.tidal.variables;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatHelper {
    /**
     * A pattern letter run directly after "%%" is not treated as a format fragment.
     */
    private static final String NO_AUTOEDIT_PREFIX = "(?<!%%)";
    // Matches a single non-letter separator character, optionally repeated or mixed with whitespace.
    private static final String UNIQUE_SEPARATOR_CHARACTERS_OR_WHITESPACE = "^([^a-zA-Z])(\\1|\\s)*$";

    /*
      All currently considered SUPPORTED pattern letters will be replaced with respective patterns given in replacementFormat
      Pattern letters can assume only one pattern of maximum 4 repetitions of pattern letters.
    */
    private static final String LONG_YEAR           = "(?i)" + NO_AUTOEDIT_PREFIX + "yyyy";          // YYYY or yyyy
    /**
     * exactMatch keeps "yy" from matching inside a longer run. Because "(?i)" also covers the
     * lookarounds, an adjacent "Y" blocks the match too.
     */
    private static final String SHORT_YEAR          = "(?i)" + NO_AUTOEDIT_PREFIX + exactMatch("yy");              // YY or yy
    private static final String MONTH_OR_MINUTES    = "(?i)" + NO_AUTOEDIT_PREFIX + exactMatch("mm");             // MM or mm
    private static final String SHORT_NUMERIC_MONTH = "(?i)" + NO_AUTOEDIT_PREFIX + exactMatch("m");              // M or m
    private static final String SHORT_MONTH         = "(?i)" + NO_AUTOEDIT_PREFIX + exactMatch("mmm");            // MMM or mmm
    private static final String LONG_MONTH          = "(?i)" + NO_AUTOEDIT_PREFIX + "mmmm";            // MMMM or mmmm
    private static final String DAYS                = "(?i)" + NO_AUTOEDIT_PREFIX + exactMatch("dd");              // DD or dd
    private static final String SHORT_DAYS          = "(?i)" + NO_AUTOEDIT_PREFIX + exactMatch("d");              // D or d
    private static final String SHORT_JULIAN_DAYS   = "(?i)" + NO_AUTOEDIT_PREFIX + exactMatch("j");              // J or j
    private static final String TWO_DIGIT_JULIAN_DAYS   = "(?i)" + NO_AUTOEDIT_PREFIX + exactMatch("jj");              // JJ or jj
    private static final String LONG_JULIAN_DAYS    = "(?i)" + NO_AUTOEDIT_PREFIX + exactMatch("jjj");             // JJJ or jjj
    /**
     * This pattern is case-sensitive and does not use exactMatch. Only upper-case "HH" matches,
     * and in "HHH" the first two letters match.
     */
    private static final String MILITARY_HOURS      = NO_AUTOEDIT_PREFIX + "HH";
    private static final String SHORT_MILITARY_HOURS= NO_AUTOEDIT_PREFIX + exactMatch("H");    // H
    private static final String SHORT_HOURS         = NO_AUTOEDIT_PREFIX + exactMatch("h");    // h
    private static final String LONG_HOURS          = NO_AUTOEDIT_PREFIX + exactMatch("hh");    // hh
    private static final String SECONDS             = "(?i)" + NO_AUTOEDIT_PREFIX + "ss";              // SS or ss
    /**
     * The "(?i)" placed after the lookbehind still lets "am/pm" match.
     */
    private static final String AM_PM               = NO_AUTOEDIT_PREFIX + "(?i)AM/PM";

    // Format as given, e.g. "YYYY/MM/DD"
    private String originalDateOrTimeFormat;

    // Indicates if whole format was recognized as supported
    private boolean isFormatReplacedSuccessfully;

    // Stores format with recognized fragments replaced by autoedits, e.g. "%%YYYY./%%MM./%%DD."
    private String resultDateTimeFormat;

    // Implementation detail - string which is edited each time format fragment is recognized,
    // e.g. "YYYY/MM/DD" is updated to "YYYY/   /DD"
    private String remainingDateTimeFormat;

    // Possible time or date fragments. Order is important.
    private static Map<String, String> supportedDateOrTimeFragments = new LinkedHashMap<>();
    /**
     * These sets hold replacement strings, not patterns. The date and time checks search the
     * result text for them.
     */
    private static Set<String> dateOnlyFragments = new HashSet<>();
    private static Set<String> timeOnlyFragments = new HashSet<>();

    static {
        addAllDateTimeFragments();
    }

    private static void addAllDateTimeFragments() {
        // Map order is match order: four-letter forms before two-letter ones, and multi-letter
        // before single-letter. For example, "YYYY/MM/DD" becomes "%%YYYY./%%MM./%%DD.".
        addDateOnlyFragment(LONG_YEAR, autoEditConcat("%%YYYY"));
        addDateOnlyFragment(SHORT_YEAR, autoEditConcat("%%YY"));
        // Produces "%%MMMM%%MM..". Once "%%MM." resolves to a value such as "03", the name becomes
        // the predefined MMMM03, which is "March".
        addDateOnlyFragment(LONG_MONTH, autoEditConcat("%%MMMM" + autoEditConcat("%%MM")));
        addDateOnlyFragment(SHORT_MONTH, autoEditConcat("%%MMM" + autoEditConcat("%%MM")));
        // "MM" can mean month or minutes, so it goes into neither the date-only nor the time-only
        // set.
        supportedDateOrTimeFragments.put(MONTH_OR_MINUTES, autoEditConcat("%%MM"));
        addDateOnlyFragment(DAYS, autoEditConcat("%%DD"));
        // Must come before the single-letter M pattern, or the M of "AM/PM" would be taken as a
        // month.
        addTimeOnlyFragment(AM_PM, autoEditConcat("%%AP" + autoEditConcat("%%HH")));
        addTimeOnlyFragment(MILITARY_HOURS, autoEditConcat("%%HH"));
        addTimeOnlyFragment(LONG_HOURS, autoEditConcat("%%HL" + autoEditConcat("%%HH")));
        addTimeOnlyFragment(SHORT_HOURS, autoEditConcat("%%H" + autoEditConcat("%%HH")));
        addTimeOnlyFragment(SECONDS, autoEditConcat("%%SS"));
        addDateOnlyFragment(SHORT_NUMERIC_MONTH, autoEditConcat("%%NUMBER" + autoEditConcat("%%MM")));
        addDateOnlyFragment(SHORT_DAYS, autoEditConcat("%%NUMBER" + autoEditConcat("%%DD")));
        addTimeOnlyFragment(SHORT_MILITARY_HOURS, autoEditConcat("%%NUMBER" + autoEditConcat("%%HH")));
        // Adding Julian days autoedits
        addDateOnlyFragment(SHORT_JULIAN_DAYS, autoEditConcat("%%SHORT_JULDAY"));
        addDateOnlyFragment(LONG_JULIAN_DAYS, autoEditConcat("%%JULDAY"));
        // J and JJ share "%%SHORT_JULDAY.", so a check for either one is true for both.
        addDateOnlyFragment(TWO_DIGIT_JULIAN_DAYS, autoEditConcat("%%SHORT_JULDAY"));
    }

    // Autoedits are terminated by '.' so they can be concatenated
    private static String autoEditConcat(String autoeditValue) {
        return autoeditValue + ".";
    }

    // Registers the fragment and remembers its replacement as a date-only fragment
    private static void addDateOnlyFragment(final String fragmentPattern, String replacementAutoedit) {
        supportedDateOrTimeFragments.put(fragmentPattern, replacementAutoedit);
        dateOnlyFragments.add(replacementAutoedit);
    }

    private static void addTimeOnlyFragment(final String fragmentPattern, String replacementAutoedit) {
        supportedDateOrTimeFragments.put(fragmentPattern, replacementAutoedit);
        timeOnlyFragments.add(replacementAutoedit);
    }

    /**
     * The whole conversion runs here; later calls only read the results.
     */
    FormatHelper(String originalFormat) {
        originalDateOrTimeFormat = originalFormat;
        isFormatReplacedSuccessfully = false;
        resultDateTimeFormat = "";
        remainingDateTimeFormat = "";

        replaceFormatFragments();
    }

    // matches exact occurrences of pattern letters, not preceded or followed by the same letter
    private static String exactMatch(final String pattern) {
        Character c = pattern.charAt(0);
        // For example, exactMatch("yy") gives "(?<!y)yy(?!y{1,3})".
        return "(?<!"+ c +")" + pattern + "(?!"+ c +"{1,3})";
    }

    private String replaceFormatFragments() {
        copyOriginalFormat();
        replaceSupportedFormatFragmentsInOrder();
        checkFormatReplacedSuccessfully();
        return getResultDateTimeFormat();
    }

    private void copyOriginalFormat() {
        resultDateTimeFormat = originalDateOrTimeFormat;
        remainingDateTimeFormat = originalDateOrTimeFormat;
    }

    // order is important, as some recognized parts could be a substring of already recognized parts
    private void replaceSupportedFormatFragmentsInOrder() {
        for(Map.Entry<String, String> e : supportedDateOrTimeFragments.entrySet()) {
            String formatFragmentPattern = e.getKey();
            String replacement = e.getValue();
            replaceSingleFormatFragment(formatFragmentPattern, replacement);
        }
    }

    private void replaceSingleFormatFragment(final String formatFragmentPattern, final String replacement) {
        // All occurrences of given pattern will be replaced:
        Matcher matcher = Pattern.compile(formatFragmentPattern).matcher(remainingDateTimeFormat);

        // Each match is replaced in both strings at the same offsets. Filling the remaining text
        // with as many spaces as the replacement is long keeps offsets aligned and stops later
        // patterns from matching it again. For example, "YYYY/MM" becomes result "%%YYYY./MM" and
        // remaining "       /MM". The reset is needed because the text changed.
        while (matcher.find()) {
            resultDateTimeFormat = replaceSegment(resultDateTimeFormat, matcher, replacement);
            String spaces = repeat(" ", replacement.length());
            remainingDateTimeFormat = replaceSegment(remainingDateTimeFormat, matcher, spaces);
            matcher.reset(remainingDateTimeFormat); // reset to new remainingDateTimeFormat
        }
    }

    private String repeat(String string, int repetitions) {
        // Each of the n NUL characters becomes the string, so n = 0 gives "".
        return new String(new char[repetitions]).replace("\0", string);
    }

    private String replaceSegment(final String input, Matcher matcher, final String replacement) {
        return input.substring(0, matcher.start()) + replacement + input.substring(matcher.end());
    }

    private void checkFormatReplacedSuccessfully() {
        String trimmedRemainingDateTimeFormat = remainingDateTimeFormat.trim();
        // after replacing all supported fragments, the remainder must be empty
        // or consist only of one repeated separator character and whitespace
        boolean remainmentNotSingleWhiteSpacedUniqueSymbol =
                !trimmedRemainingDateTimeFormat.matches(UNIQUE_SEPARATOR_CHARACTERS_OR_WHITESPACE);
        // The boolean is true when the remainder does not match the single-separator rule.
        // "YYYY-MM-DD" leaves only "-" characters and succeeds. "YYYY/MM-DD" leaves "/" and "-",
        // so the original format is kept and the flag stays false.
        if (!trimmedRemainingDateTimeFormat.isEmpty() && remainmentNotSingleWhiteSpacedUniqueSymbol) {
            // failed to convert some characters, keep the original format
            resultDateTimeFormat = originalDateOrTimeFormat;
        } else {
            setFormatReplacedSuccessfully(true);
        }
    }

    private void setFormatReplacedSuccessfully(boolean isFormatReplacedSuccessfully) {
        this.isFormatReplacedSuccessfully = isFormatReplacedSuccessfully;
    }

    public String getResultDateTimeFormat() {
        return resultDateTimeFormat;
    }

    public boolean isSupportedDateOrTimeFormat() {
        return isFormatSupported();
    }

    // Rejected format configurations:
    // 1. Not every part of the format was recognized
    // 2. Contains both date and time fragments
    private boolean isFormatSupported() {
        // "YYYY HH" is rejected for mixing date and time. A lone "MM" counts as neither and
        // passes.
        return isFormatReplacedSuccessfully && doesNotContainBothDateAndTimeFragments();
    }

    private boolean doesNotContainBothDateAndTimeFragments() {
        return !(containsAnyDateFormatFragment() && containsAnyTimeFormatFragment());
    }

    private boolean containsAnyTimeFormatFragment() {
        for (String timeFragment : timeOnlyFragments) {
            if (resultDateTimeFormat.contains(timeFragment))
                return true;
        }
        return false;
    }

    private boolean containsAnyDateFormatFragment() {
        for (String dateFragment : dateOnlyFragments) {
            if (resultDateTimeFormat.contains(dateFragment))
                return true;
        }
        return false;
    }

    private boolean hasFragment(String fragment) {
        // Takes a pattern constant and checks whether its replacement text appears in the result.
        return getResultDateTimeFormat().contains(supportedDateOrTimeFragments.get(fragment));
    }

    public boolean hasJulianFormat() {
        return (hasFragment(LONG_JULIAN_DAYS)) || (hasFragment(SHORT_JULIAN_DAYS));
    }

    public Map<String, String> createDateFormatAutoedits() {
        Map<String, String> result = new LinkedHashMap<>();
        // A lone "MM" also triggers these, since it may be a month.
        if ((containsAnyDateFormatFragment() || hasFragment(MONTH_OR_MINUTES))) {
            // Offsets are a 1-based start and a length over an 8-character yyyyMMdd %%RESULT: YYYY
            // is chars 1-4, YY 3-4, MM 5-6 and DD 7-8.
            result.put("%%YYYY", "%%SUBSTR %%RESULT 1 4");
            result.put("%%YY", "%%SUBSTR %%RESULT 3 2");
            result.put("%%MM", "%%SUBSTR %%RESULT 5 2");
            result.put("%%DD", "%%SUBSTR %%RESULT 7 2");
        }
        if (hasFragment(SHORT_JULIAN_DAYS) || hasFragment(TWO_DIGIT_JULIAN_DAYS)) {
            // One definition serves both J and JJ, which share this replacement.
            result.put("%%SHORT_JULDAY", "%%JULDAY %%MINUS 0");
        }
        return result;
    }

    public Map<String, String> createTimeFormatAutoedits() {
        Map<String, String> result = new LinkedHashMap<>();
        if ((containsAnyTimeFormatFragment() || hasFragment(MONTH_OR_MINUTES))) {
            // Reads %%RESULT as HHmmss: HH is chars 1-2, MM 3-4 and SS 5-6.
            result.put("%%HH", "%%SUBSTR %%RESULT 1 2");
            result.put("%%MM", "%%SUBSTR %%RESULT 3 2");
            result.put("%%SS", "%%SUBSTR %%RESULT 5 2");
        }
        return result;
    }
}
