/*
 * Turns the EXIT_CODES text of the first ATTRIBUTES descendant into ON/DO statements on the job.
 * ExitCodesExtractor parses the text as a variable (which gives no codes and a warning), a whole
 * "start-end" range, or a comma-separated list. Two or more consecutive codes become one OK rule
 * for the maximum and one NOTOK rule for the minimum. Any other set gives each nonzero code its
 * own OK rule and adds a NOTOK rule for non-zero status when 0 is absent.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoNotOk;
import com.zaldetra.ctmconvert.ondo.DoOk;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.w3c.dom.Element;

public class ExitCodeConverter {

    private final ZenaJob zenaJob;
    private final XmlElement taskDefinition;
    private final ExitCodesExtractor extractor;

    public ExitCodeConverter(ZenaJob zenaJob, Element entityDefinition) {
        this.zenaJob = zenaJob;
        this.taskDefinition = XmlElement.ofNullable(entityDefinition);
        this.extractor = new ExitCodesExtractor();
    }

    /**
     * For "3,4,5", the job gets OK on a status of 5 or less and NOTOK on a status below 3. For
     * "1,7", it gets NOTOK on a status other than 0 and OK on 1 and on 7. An empty list adds
     * nothing.
     */
    public void convert() {
        getExitCodeValue().ifPresent(value -> {
            Collection<Integer> exitCodes = this.extractor.extractExitCodes(value);
            if (isConsecutiveRange(exitCodes)) {
                convertExitCodeRange(exitCodes);
            } else {
                if (hasNoZeroExitCode(exitCodes))
                    convertZeroExitCode();

                exitCodes.forEach(this::convertToOnDo);
            }
        });
    }

    /**
     * Duplicates are removed and the codes sorted first, so [5,3,4,4] counts as consecutive. A
     * single distinct code never does.
     */
    static boolean isConsecutiveRange(Collection<Integer> exitCodes) {
        List<Integer> distinctCodes = exitCodes.stream().distinct().sorted().collect(Collectors.toList());
        if (distinctCodes.size() <= 1)
            return false;
        for (int i = 1; i < distinctCodes.size(); i++) {
            if (distinctCodes.get(i) - distinctCodes.get(i - 1) != 1)
                return false;
        }
        return true;
    }

    private static Optional<Integer> getMax(Collection<Integer> exitCodes) {
        return exitCodes.stream().reduce(Math::max);
    }

    private static Optional<Integer> getMin(Collection<Integer> exitCodes) {
        return exitCodes.stream().reduce(Math::min);
    }

    /**
     * Both values are always present here, because a consecutive range has at least two codes.
     */
    private void convertExitCodeRange(Collection<Integer> exitCodes) {
        Optional<Integer> max = getMax(exitCodes);
        Optional<Integer> min = getMin(exitCodes);

        max.ifPresent(value -> {
            OnStatement on = OnStatement.createOnCompletionStatusLessThenEquals(value).addDo(new DoOk());
            this.zenaJob.addOnDoStatement(on);
        });
        min.ifPresent(value -> {
            OnStatement on = OnStatement.createOnCompletionStatusLessThen(value).addDo(new DoNotOk());
            this.zenaJob.addOnDoStatement(on);
        });
    }

    private void convertZeroExitCode() {
        OnStatement nonZero = OnStatement.createOnCompletionStatusNotEquals(0).addDo(Do.createDoNotOk());
        this.zenaJob.addOnDoStatement(nonZero);
    }

    private boolean hasNoZeroExitCode(Collection<Integer> exitCodes) {
        return !exitCodes.isEmpty() && exitCodes.stream().noneMatch(x -> x == 0);
    }

    /**
     * Code 0 gets no rule of its own; when 0 is listed, it simply suppresses the not-equal-zero
     * NOTOK rule.
     */
    private void convertToOnDo(int exitCode) {
        if (0 != exitCode) {
            OnStatement on = OnStatement.createOnCompletionStatus(exitCode).addDo(new DoOk());
            this.zenaJob.addOnDoStatement(on);
        }
    }

    /**
     * A variable value is still returned after WRN15052 is logged; the extractor then turns it
     * into an empty list.
     */
    private Optional<String> getExitCodeValue() {
        Optional<String> exitCodes = this.taskDefinition
            .getAllDecnedElementByName("ATTRIBUTES")
            .stream().findFirst()
            .map(x -> x.getFirstChildElementByName("EXIT_CODES"))
            .map(XmlElement::getText);
        return exitCodes.map(ec -> {
            if (this.extractor.isVariable(ec)) {
                this.zenaJob.addMessageWithJobNameAndOriginalJobName("WRN15052", ec);
            }
            return ec;
        });
    }

    /**
     * rangeMatcher is state shared between calls: isRange stores it and getRange reads its groups,
     * so getRange is valid only right after isRange returned true.
     */
    public static class ExitCodesExtractor {

        /**
         * The whole value must match, as in "2-4". Anything with spaces or extra items falls
         * through to list splitting.
         */
        private static final Pattern RANGE_PATTERN = Pattern.compile("(?<start>\\d+)-(?<end>\\d+)");
        private Matcher rangeMatcher;

        public Collection<Integer> extractExitCodes(String value) {
            if (isVariable(value)) return Collections.emptyList();
            if (isRange(value)) {
                return getRange();
            }
            return splitExitCodes(value);
        }

        private boolean isRange(String exitCodes) {
            this.rangeMatcher = createRangeMatcher(exitCodes);
            return this.rangeMatcher.matches();
        }

        private Matcher createRangeMatcher(String exitCodes) {
            return RANGE_PATTERN.matcher(exitCodes);
        }

        /**
         * If start is greater than end, the list is empty. Digits beyond the int range make
         * parseInt throw NumberFormatException.
         */
        private List<Integer> getRange() {
            int start = Integer.parseInt(this.rangeMatcher.group("start"));
            int end = Integer.parseInt(this.rangeMatcher.group("end"));
            return IntStream.range(start, end + 1)
                .boxed()
                .distinct()
                .collect(Collectors.toList());
        }

        /**
         * Blank items are dropped and duplicates removed by their text, then any item that
         * GlobalFunctions.isNumber rejects is dropped silently. For example, "1,,2,1" gives [1,
         * 2].
         */
        private List<Integer> splitExitCodes(String value) {
            return Stream.of(value.split(","))
                .filter(s -> !s.isBlank())
                .distinct()
                .filter(GlobalFunctions::isNumber)
                .map(Integer::parseInt)
                .collect(Collectors.toList());
        }

        private boolean isVariable(String exitCodes) {
            return ZenaVariablesHandler.variablePattern.matcher(exitCodes).matches();
        }
    }

}
