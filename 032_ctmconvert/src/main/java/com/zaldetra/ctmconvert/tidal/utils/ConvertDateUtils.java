/*
 * Tries three readings of a date string in turn and returns the first that yields a value: a
 * non-negative number counted as whole days after a fixed base date, then the MM/dd/yyyy pattern,
 * then the full timestamp pattern, with the last two parsed by DateUtils.
 */
package com.zaldetra.ctmconvert.tidal.utils;

import com.zaldetra.ctmconvert.common.DateUtils;
import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.time.LocalDate;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/**
 * Utility class. Date conversion from format:
 * <ul>
 *     <li> 1. a number (days since 1899-12-30)
 *     <li> 2. TIDAL short format ("MM/dd/yyyy")
 *     <li> 3. TIDAL format ("yyyy-MM-dd HH:mm:ss.S")
 * </ul>
 *
 * @see DateUtils
 */
public class ConvertDateUtils {
    private static final String TIDAL_DB_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.S";
    private static final String TIDAL_SHORT_DB_DATE_FORMAT = "MM/dd/yyyy";

    public static LocalDate tryConvertDate(String date){
        // The argument to orElse is computed before the chain runs, so the long-pattern parse
        // happens on every call, even when the number or the short pattern has already matched.
        return tryConvertDateInEpochFormat(date)
                .or(() -> tryToConvertTidalShortDateFormat(date))
                .orElse(tryToConvertTidalDateFormat(date));
    }

    private static LocalDate tryToConvertTidalDateFormat(String date) {
        return DateUtils.stringToLocalDateTransformer(date, TIDAL_DB_DATE_FORMAT);
    }

    // "MM/dd/yyyy"
    private static Optional<LocalDate> tryToConvertTidalShortDateFormat(String date) {
        return Optional.ofNullable(
                DateUtils.stringToLocalDateTransformer(date, TIDAL_SHORT_DB_DATE_FORMAT)
        );
    }

    private static LocalDate getEpochBaseDate() {
        return LocalDate.of(1899, 12, 30);
    }

    private static Optional<LocalDate> tryConvertDateInEpochFormat(final String date){
        // regexp -> non-negative number with optional digits after a dot
        Predicate<String> isValidFormat = (s) -> s.matches("\\d+(\\.\\d*)?");
        // Drops any fractional part, so "45000.75" becomes "45000", and "12." passes the regex and
        // becomes "12".
        UnaryOperator<String> extractDate = (s) -> s.contains(".") ? s.substring(0, s.indexOf('.')) : s;
        final LocalDate baseDate = getEpochBaseDate();

        // A null input gives empty, and flatMap keeps an empty number result empty; with base
        // 1899-12-30, "2" maps to 1900-01-01.
        return Optional.ofNullable(date)
                .filter(isValidFormat)
                .map(extractDate)
                .flatMap(GlobalFunctions::getNumberFrom)
                .map(baseDate::plusDays);
    }
}
