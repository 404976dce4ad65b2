/*
 * Splits a scheduling phrase on runs of spaces and classifies each word into typed tokens. Every
 * word is tested against all the recognisers in a fixed order. A word can yield more than one
 * token; for example, "10:30UTC" gives TIME "1030" followed by TIMEZONE "UTC". Words that match
 * nothing are kept as EMPTY tokens holding their text, so word positions are not lost. Bare
 * ordinal suffixes are dropped entirely. Tokens expose a display name used downstream: lowercase
 * abbreviations for days and months, "Every" for the EVERY keyword, and the raw text for
 * everything else.
 */
package com.zaldetra.ctmconvert.dSeries.scheduling;

import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.zaldetra.ctmconvert.dSeries.scheduling.EventSchedulingTokenizer.TokenType.*;

public class EventSchedulingTokenizer {

    private final String schedulingString;

    public EventSchedulingTokenizer(String schedulingString) {
        this.schedulingString = schedulingString;
    }

    public List<Token> tokens() {

        // Splitting on " +" can leave a leading empty string when the phrase starts with spaces;
        // the blank filter removes it.
        var schedItems = Stream.of(schedulingString.split(" +"))
                .filter( s -> !s.isBlank())
                .collect(Collectors.toList());

        return schedItems.stream()
                .flatMap( item -> {
                    // A word that is only "st", "nd", "rd" or "th" (any case) produces no token at
                    // all, not even an EMPTY one.
                    if (shouldIgnore(item)) {
                        return Stream.empty();
                    }
                    // The order of this list is the order in which one word's tokens appear. Each
                    // recogniser returns EMPTY on no match, and the filter then drops those.
                    List<Token> tokenStream = Stream.of(
                        toTimeToken(item),
                        toTimeZoneToken(item),
                        toMonthToken(item),
                        toDayToken(item),
                        toEveryToken(item),
                        toPeriodToken(item),
                        toYearToken(item),
                        toQuantityToken(item),
                        toDaily(item),
                        toHourly(item),
                        toWeekDays(item),
                        toOf(item),
                        firstOf(item),
                        lastOf(item),
                        lessOf(item),
                        toMonthPeriod(item),
                        toCalendarPeriod(item))
                        .filter( t -> ! t.isEmpty() )
                        .collect(Collectors.toList());
                    // Keeping an EMPTY token with the original word preserves unknown words in the
                    // stream for the later extractors.
                    if (tokenStream.isEmpty()) {
                        return Stream.of(empty(item));
                    }
                    return tokenStream.stream();
                })
                .collect(Collectors.toList());
    }

    private Token toYearToken(String item) {
        // Accepts only a whole four-digit word from 1900 to 2099.
        return toToken(Pattern.compile("(19\\d{2}|20\\d{2})", Pattern.CASE_INSENSITIVE), YEAR).apply(item);
    }

    private Token lessOf(String item) {
        return toToken(Pattern.compile("(LESS)", Pattern.CASE_INSENSITIVE), LESS).apply(item);
    }

    private Token lastOf(String item) {
        return toToken(Pattern.compile("(LAST)", Pattern.CASE_INSENSITIVE), LAST).apply(item);
    }

    private Token firstOf(String item) {
        return toToken(Pattern.compile("(FIRST)", Pattern.CASE_INSENSITIVE), FIRST).apply(item);
    }

    private Token toOf(String item) {
        Pattern periodPattern = Pattern.compile("(of)", Pattern.CASE_INSENSITIVE);
        return toToken(periodPattern, OF).apply(item);
    }

    private Token toWeekDays(String item) {
        Pattern periodPattern = Pattern.compile("(WEEKDAY(S)?)", Pattern.CASE_INSENSITIVE);
        return toToken(periodPattern, WEEKDAYS).apply(item);
    }


    private Token toHourly(String item) {
        Pattern periodPattern = Pattern.compile(" *(HOURLY) *", Pattern.CASE_INSENSITIVE);
        return toToken(periodPattern, HOURLY).apply(item);
    }

    private Token toDaily(String item) {
        Pattern periodPattern = Pattern.compile(" *(DAILY) *", Pattern.CASE_INSENSITIVE);
        return toToken(periodPattern, DAILY).apply(item);
    }

    private Token toQuantityToken(String item) {
        // Accepts a number with an optional ordinal suffix and keeps only the digits, so "3rd"
        // becomes "3".
        Pattern periodPattern = Pattern.compile("(\\d+)(?:st|nd|rd|th)?", Pattern.CASE_INSENSITIVE);
        // Words the year pattern accepts are excluded here, so they become only a YEAR token and
        // never also a QUANTITY.
        if (isYear(item))
            return empty(item);
        return toToken(periodPattern, QUANTITY).apply(item);
    }

    private boolean isYear(String item) {
        return toYearToken(item).type() == YEAR;
    }

    private boolean shouldIgnore(String item) {
        // The whole pattern is optional, so it would also match an empty word. Blank words are
        // filtered out before this point.
        Pattern pattern = Pattern.compile("(st|nd|rd|th)?", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(item).matches();
    }

    private Token toPeriodToken(String item) {
        // Accepts MINUTE, DAY and HOUR, each with or without a trailing S. The captured text keeps
        // whatever form was written.
        Pattern periodPattern = Pattern.compile("(MINUTE(S)?|DAY(S)?|HOUR(S)?)", Pattern.CASE_INSENSITIVE);
        return toToken(periodPattern, PERIOD).apply(item);
    }

    private Token toMonthPeriod(String item) {
        Pattern periodPattern = Pattern.compile("(MONTH(S)?)", Pattern.CASE_INSENSITIVE);
        return toToken(periodPattern, MONTH_PERIOD).apply(item);
    }

    private Token toCalendarPeriod(String item) {
        // The lowercase "s" in WORKDAY(s) still matches "S" because the pattern is
        // case-insensitive.
        Pattern periodPattern = Pattern.compile("(WORKDAY(s)?|HOLIDAY(S)?|BILLDAY(S)?)", Pattern.CASE_INSENSITIVE);
        return toToken(periodPattern, CALENDAR_PERIOD).apply(item);
    }

    private Token toEveryToken(String item) {
        Pattern everyPattern = Pattern.compile("(EVERY)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = everyPattern.matcher(item);
        if (matcher.matches()) {
            // An EveryToken carries no text; it is identified only by its EVERY type.
            return new EveryToken();
        }
        return empty(item);
    }

    private Token toDayToken(String item) {
        Pattern dayPattern = Pattern.compile("(SUNDAY|MONDAY|TUESDAY|WEDNESDAY|THURSDAY|FRIDAY|SATURDAY)", Pattern.CASE_INSENSITIVE);
        return toToken(dayPattern, DAY).apply(item);
    }

    private Token toTimeToken(String item) {
        // Uses find rather than matches, so the time may appear anywhere in the word. Only the
        // hours and minutes are kept, with the colon removed: "08:15:00.000" becomes "0815".
        Pattern timePattern = Pattern.compile("(\\d{2}:\\d{2})(:\\d{2}\\.\\d{3}.*)?");
        Matcher matcher = timePattern.matcher(item);
        if (matcher.find()) {
            return new TokenImpl(matcher.group(1).replace(":", ""), TIME);
        }
        return empty(item);
    }

    private Token toMonthToken(String item) {
        String fullMonthNames = "January|February|March|April|May|June|July|August|September|October|November|December";
        // The short list leaves out "May" because the full-name list already contains it.
        String shortMonthNames = "Jan|Feb|Mar|Apr|Jun|Jul|Aug|Sep|Oct|Nov|Dec";
        Pattern monthPattern = Pattern.compile("(" + fullMonthNames + "|" + shortMonthNames + ")", Pattern.CASE_INSENSITIVE);
        return toToken(monthPattern, MONTH).apply(item);
    }

    private Token toTimeZoneToken(String item) {
        // The leading and trailing ".*" let a zone code appear anywhere in the word. Because the
        // leading ".*" is greedy, the last code in the word is the one captured.
        Pattern timeZonePattern = Pattern.compile(".*(ATZ|CTZ|ETZ|GMT|MTZ|PTZ|UTC).*", Pattern.CASE_INSENSITIVE);
        return toToken(timeZonePattern, TIMEZONE).apply(item);
    }

    /**
     * Every pattern-based recogniser goes through here. The whole word must match, and only
     * capture group 1 becomes the token text.
     */
    private Function<String, Token> toToken(Pattern pattern, TokenType type) {
        return input -> {
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches()) {
                return new TokenImpl(matcher.group(1), type);
            }
            return empty(input);
        };
    }

    /**
     * Token categories. EMPTY marks a word or recogniser result that matched nothing.
     */
    public enum TokenType {
        EMPTY, // for empty tokens
        MONTH,
        TIME,
        TIMEZONE,
        DAY,
        EVERY,
        PERIOD,
        MONTH_PERIOD,
        CALENDAR_PERIOD,
        QUANTITY,
        DAILY,
        HOURLY,
        WEEKDAYS,
        OF,
        FIRST,
        LAST,
        LESS,
        YEAR
    }

    interface Token {
        TokenType type();

        String data();

        /**
         * Day names are at least six letters and month names at least three, so the substring
         * calls never run past the end. For example, "MONDAY" gives "mo" and "January" gives
         * "jan". A blank result, such as an EMPTY token with blank text, becomes an empty
         * Optional.
         */
        default Optional<String> displayName() {

            BiFunction<String, Integer, String> getFirstNLettersOf = (input, toTake) ->
                    input.toLowerCase().substring(0, toTake);

            UnaryOperator<String> displayFirst2Letters = input -> getFirstNLettersOf.apply(input, 2);
            UnaryOperator<String> displayFirst3Letters = input -> getFirstNLettersOf.apply(input, 3);


            return Optional.ofNullable(
                    switch (type()) {
                        case EVERY -> {yield "Every";}
                        case DAY -> {yield  displayFirst2Letters.apply(data());}
                        case MONTH -> {yield displayFirst3Letters.apply(data());}
                        case EMPTY, TIME, YEAR, FIRST, LAST, LESS, OF,
                            WEEKDAYS, HOURLY, DAILY, QUANTITY, CALENDAR_PERIOD,
                            MONTH_PERIOD, PERIOD, TIMEZONE
                        -> {
                            yield data();
                        }
                    }
            ).filter( name -> !name.isBlank() );
        }

        default boolean isEmpty() {
            return type() == EMPTY;
        }
    }

    // Concrete implementation of the Token interface
    public static class TokenImpl implements Token {
        /**
         * Both fields are fixed at construction. data holds the captured or normalised text, such
         * as "0815" for a TIME token.
         */
        private final String data;
        private final TokenType type;

        public TokenImpl(String data, TokenType type) {
            this.data = data;
            this.type = type;
        }

        @Override
        public TokenType type() {
            return type;
        }

        @Override
        public String data() {
            return data;
        }

        @Override
        public String toString() {
            return "TokenImpl{" +
                    "type=" + type +
                    ", data='" + data() + '\'' +
                    '}';
        }
    }

    /**
     * Fixed EVERY token with empty data; its display name still comes out as "Every".
     */
    private static class EveryToken implements Token {
        @Override
        public TokenType type() {
            return EVERY;
        }

        @Override
        public String data() {
            return "";
        }
    }

    /**
     * An EMPTY token keeps the unmatched text as its data.
     */
    public static Token empty(String data) {
        return new TokenImpl(data, EMPTY);
    }
}
