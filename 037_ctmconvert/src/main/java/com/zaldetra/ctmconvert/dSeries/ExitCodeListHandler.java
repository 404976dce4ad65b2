/*
 * Turns the exit-code list of one job's XML into a map of On conditions to Do actions. It reads
 * the first exitcodelist, prefixed or not, and makes one range and status from each exitcode.
 * Entries that repeat the default outcome are dropped. Each remaining entry becomes one or two On
 * statements, each paired with a Do OK or Do NOT OK, and then added to an insertion-ordered map.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.OnStatement;

import java.math.BigInteger;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ExitCodeListHandler {
    private final XmlElement dSeriesJobData;
    /**
     * Used in place of any range part that is not a valid integer.
     */
    private static final int DEFAULT_EXIT_CODE_FOR_MALFORMED_DATA = 255;


    public ExitCodeListHandler(XmlElement dSeriesJobData) {
        this.dSeriesJobData = dSeriesJobData;
    }

    public Map<Properties, List<Properties>> handle() {
        LinkedHashMap<Properties, List<Properties>> result = new LinkedHashMap<>();
        final List<ExitCodeRange> exitCodes = getExitCodes();
        exitCodes.stream()
                .filter(ExitCodeRange::filterNonDefaultExitCodes)
                .flatMap(exitCode -> {
                    final List<OnStatement> onStmts = createOn(exitCode);
                    Do dos = createDo(exitCode);
                    return onStmts.stream().map(stmt -> stmt.addDo(dos));
                }).forEach(x -> x.accept(result::put));

        return result;
    }

    private Do createDo(ExitCodeRange exitCode) {
        if (exitCode.status == ExitCodeStatus.SUCCESS) {
            return Do.createDoOk();
        }
        return Do.createDoNotOk();
    }

    private List<OnStatement> createOn(ExitCodeRange exitCode) {
        if (exitCode.isRange()) {
            // "5-10" splits into [5, 10] and gives two statements, status <= 10 and status >= 5; a
            // part such as "x" in "5-x" becomes 255.
            final List<Integer> lst = Stream.of(exitCode.range.split("-")).map(x -> parseInteger(x).orElse(DEFAULT_EXIT_CODE_FOR_MALFORMED_DATA)).toList();
            return List.of(OnStatement.createOnCompletionStatusLessThenEquals(lst.getLast()), OnStatement.createOnCompletionStatusGreaterThenEquals(lst.getFirst()));
        } else {
            // A value with a leading minus, such as "-5", is not treated as a range and parses to
            // -5; "-5-3" fails to parse and becomes 255.
            return List.of(OnStatement.createOnCompletionStatus(parseInteger(exitCode.range).orElse(DEFAULT_EXIT_CODE_FOR_MALFORMED_DATA)));
        }
    }

    private Optional<Integer> parseInteger(String number) {
        try {
            // BigInteger accepts any length, and intValue keeps only the low 32 bits, so
            // "4294967297" becomes 1 rather than failing; an empty string fails and gives empty.
            return Optional.of(new BigInteger(number).intValue());
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    private List<ExitCodeRange> getExitCodes() {
        // Only the first exitcodelist is used; any others are ignored.
        final Optional<XmlElement> exitCodeList = dSeriesJobData.getAllDecnedElementByMultipleName("exitcodelist", "app:exitcodelist").stream().findFirst();
        return exitCodeList.map(lst
                    -> lst.getAllDecnedElementByMultipleName("exitcode", "app:exitcode").stream()
                        .map(element -> new ExitCodeRange(element.getValueOfFirstChildElementByName("app:exitcoderange", "exitcoderange"),
                                element.getValueOfFirstChildElementByName("app:exitcodestate", "exitcodestate")))
                        .collect(Collectors.toList()))
                .orElse(Collections.emptyList());
    }

    enum ExitCodeStatus {
        SUCCESS,
        FAILURE;

        public static ExitCodeStatus from(String status) {
            // Only "success" in any letter case maps to SUCCESS; every other value, null included,
            // counts as FAILURE.
            if (SUCCESS.toString().equalsIgnoreCase(status)) {
                return SUCCESS;
            }
            return FAILURE;
        }
    }
    private static class ExitCodeRange {
        public final String range;
        public final ExitCodeStatus status;
        public ExitCodeRange(String range, String status) {
            this.range = range.trim();
            this.status = ExitCodeStatus.from(status);
        }

        public boolean filterNonDefaultExitCodes() {
            final List<String> ignoreCodes = List.of("1-9999", "1-999");
            // Drops success for exactly "0" and failure for exactly "1-9999" or "1-999"; for
            // example SUCCESS "0-4" and FAILURE "1-99" are kept.
            final boolean isNotCtmDefaultSuccess = status == ExitCodeStatus.SUCCESS && !range.equals("0");
            final boolean isNotCtmDefaultFailure = status == ExitCodeStatus.FAILURE && !ignoreCodes.contains(range);
            return isNotCtmDefaultSuccess || isNotCtmDefaultFailure;
        }

        private boolean isRange() {
            // A range has a dash that is not the first character, so a negative single value is
            // not split.
            return !range.startsWith("-") && range.contains("-");
        }
    }
}
