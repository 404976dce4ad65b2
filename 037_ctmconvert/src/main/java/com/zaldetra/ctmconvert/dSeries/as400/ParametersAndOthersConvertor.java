/*
 * Turns the free-text others and param values of an AS/400 job into auto-edit variables keyed
 * %%OS400-<NAME> and %%OS400-PARMn. The others value is scanned for NAME(value) groups. The param
 * value is split into blank-separated words or quoted strings, and each piece is rewritten
 * according to its content. Both results are gathered with Collectors.toMap, so a repeated others
 * name throws IllegalStateException. The PARM counter is instance state, so a second call to
 * convertParameters continues the numbering instead of restarting at 1.
 */
package com.zaldetra.ctmconvert.dSeries.as400;

import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class ParametersAndOthersConvertor {
    private String othersElementValue;
    private String parametersElementValue;

    /**
     * Lazy groups end each value at its first closing parenthesis: "LOG(4 00) CCSID(37)" yields
     * (LOG, 4 00) and (CCSID, 37) after trimming.
     */
    private static final Pattern OTHERS_REGEX = Pattern.compile("(.+?)\\((.+?)\\)");
    /**
     * A token is either a run with no blank or quote, or a quoted string in which '' stands for
     * one quote; group 1 is set only for the quoted form.
     */
    private static final Pattern PARAM_REGEX = Pattern.compile("[^ ']+|'(([^']|'')+)'");

    private int paramIndex = 1;

    public ParametersAndOthersConvertor(String otherElementString, String parametersElementString) {
        this.othersElementValue = otherElementString;
        this.parametersElementValue = parametersElementString;
    }

    public Map<String, String> convertOthers() {
        List<Pair<String, String>> othersAsVariables = turnOthersToVariables();
        return othersAsVariables.stream()
                .collect(Collectors.toMap(s -> getOthersName(s.getKey()),
                        s -> s.getValue().toUpperCase()));
    }

    private String getOthersName(String name) {
        return "%%OS400-" + name.toUpperCase();
    }

    private List<Pair<String, String>> turnOthersToVariables() {
        Matcher matches = OTHERS_REGEX.matcher(othersElementValue);
        List<Pair<String, String>> othersAsVariables = new ArrayList<>();

        while (matches.find()) {
            String name = matches.group(1).trim();
            String value = matches.group(2).trim();

            if (!name.isEmpty() && !value.isEmpty()) {
                othersAsVariables.add(new Pair<>(name, value));
            }
        }

        return othersAsVariables;
    }

    public Map<String, String> convertParameters() {
        List<String> parameters = getParametersList();
        return parameters.stream().collect(Collectors.toMap(s -> getParametersName(),
                s-> convertParametersValue(s)));
    }

    private String getParametersName() {
        // Called once per element while the stream is collected in order, so the first parameter
        // gets PARM1, the second PARM2, and so on.
        return String.format("%%%%OS400-PARM%d", this.paramIndex++);
    }

    private String convertParametersValue(String parameterValue) {
        // isNumeric accepts digits only, so 12 becomes %%DEC12 while -5 or 1.5 pass through
        // unchanged; a quoted value of three spaces becomes *BLANK3.
        if (StringUtils.isNumeric(parameterValue)) {
            return "%%DEC" + parameterValue;
        } else if (StringUtils.isBlank(parameterValue)) {
            return String.format("*BLANK%d", parameterValue.length());
        }

        return parameterValue;
    }

    private List<String> getParametersList() {
        List<String> paramatersList = new ArrayList<>();

        Matcher matches = PARAM_REGEX.matcher(parametersElementValue);

        while (matches.find()) {
            paramatersList.add(fixParameter(matches.toMatchResult()));
        }

        // Quoted contents still hold doubled quotes at this point, so the input abc 'it''s' 12
        // ends as ABC, it's and 12: unquoted words were uppercased by fixParameter, and quoted
        // ones keep their case.
        paramatersList = paramatersList.stream().map(s -> s = s.replace("''", "'")).collect(Collectors.toList());
        return paramatersList;
    }

    private String fixParameter(MatchResult matchResult) {
        return matchResult.group(1) != null ? matchResult.group(1) : matchResult.group(0).toUpperCase();
    }
}
