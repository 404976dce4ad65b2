/*
 * Reads an entity's auto-edits once, in the constructor, and builds two things: a list of
 * NAME/VALUE Properties and a map keyed by the name with its prefix removed. The list feeds the
 * variable getters, which pass it through VariableListArranger, drop names matched by the ignore
 * predicate, and sort so that values referencing other variables come last. The map serves name
 * lookups and the PARMn argument list. Pattern-based grouping turns indexed CM variables into
 * ordered lists of related values. Static helpers detect system variable names and extract %%name
 * references from text.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.VariableListArranger;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * Converts the auto-edits of a scheduling entity into JSON variables and script arguments.
 */
public class VariablesAdapter {
    /**
     * The pattern is always used with matches(), so it must cover the whole name. PARM3 matches,
     * but PARM and PARM3X do not.
     */
    public final static Pattern CTM_PARAM_PATTERN = Pattern.compile("PARM[0-9]+");
    /**
     * Each entry is a regex tested against the whole name. "\\$DATE" matches the literal $DATE.
     * "BLANK(\\d)" matches BLANK plus exactly one digit, such as BLANK5 but not BLANK10. Plain
     * BLANK is a separate entry.
     */
    public static final List<String> CTM_SYSTEM_VARIABLES = List.of(
            "\\$DATE",
            "\\$FOLDER_ID",
            "\\$GROUP_ORDID",
            "\\$NEXT",
            "\\$ODATE",
            "\\$OYEAR",
            "\\$PREV",
            "\\$RDATE",
            "\\$RYEAR",
            "\\$SMART_ORDERID",
            "\\$TABLE_ID",
            "\\$WCALC",
            "APPLGROUP",
            "APPLIC",
            "BLANK(\\d)",
            "CENT",
            "CYCLIC",
            "DAILYNAME",
            "DATACENTER",
            "DATE",
            "DAY",
            "FOLDER_ID",
            "GROUP_ORDID",
            "JOBNAME",
            "JULDAY",
            "MEMLIB",
            "MONNAM",
            "MONTH",
            "NEXT",
            "ODATE",
            "ODAY",
            "OJULDAY",
            "OMONTH",
            "ORDERID",
            "OWDAY",
            "OWNER",
            "OYEAR",
            "POSTCMD",
            "PRECMD",
            "PREV",
            "RDAY",
            "RJULDAY",
            "RMONNAM",
            "RMONTH",
            "RUNCOUNT",
            "RWDAY",
            "RYEAR",
            "SCHEDTAB",
            "SMART_ORDERID",
            "TIME",
            "WDAY",
            "YEAR",
            "CALCDATE",
            "GETENV",
            "SUBSTR",
            "BLANK"
    );

    /**
     * One or more characters outside the listed set of brackets, whitespace, operators, quotes and
     * %, so a name ends at the first such character.
     */
    public static final String variableRegex = "[^<>\\[\\ \\]{}()=;`~\\-|:?.+*\\/&^#@!,\"'% ]+";
    /**
     * Captures the name after "%%". In "log_%%ODATE.txt" it captures ODATE, because "." ends the
     * name. In "%%A%%B" it captures A and then B.
     */
    public static final Pattern validVariableNamePattern = Pattern.compile("%%(?<variableName>" + variableRegex + ")");
    /**
     * The predicate answers "ignore this name?", so a constant false keeps every variable.
     */
    public static final Predicate<String> ALLOW_ALL = s -> false;
    private final String jobType;
    private final VariableListArranger variableListArranger;
    private final List<Properties> variables;
    /**
     * Filled as a side effect of toProperties during construction. It is read by getVariableByName
     * and getArguments, neither of which applies ignoreVariables.
     */
    private final Map<String, String> variablesMap;
    /**
     * This is the only field that can change after construction. It applies only in
     * createVariablesFrom.
     */
    private Predicate<String> ignoreVariables;
    private final BiFunction<VariableWrapper, Pattern, String> groupByIndex;
    private final SchedEntity entity;

    public VariablesAdapter(final SchedEntity schedEntity) {
        this(schedEntity, VariablesAdapter.defaultGroupByIndex());
    }

    /**
     * variablesMap must be created before toProperties runs, because toProperties writes into it.
     */
    private VariablesAdapter(final SchedEntity schedEntity, final BiFunction<VariableWrapper, Pattern, String> groupByIndex) {
        this.entity = schedEntity;
        this.jobType = getJobType(schedEntity);
        this.variableListArranger = VariableListArranger.getInstance();
        this.variablesMap = new HashMap<>();
        this.variables = toProperties(schedEntity);
        this.ignoreVariables = ALLOW_ALL;
        this.groupByIndex = groupByIndex;

    }

    /**
     * This builds a new adapter from the same entity. The copy starts with ALLOW_ALL, so any
     * ignore filter set on this instance is not carried over.
     */
    public VariablesAdapter withGroupByIndex(final BiFunction<VariableWrapper, Pattern, String> groupByIndex) {
        return new VariablesAdapter(this.entity, groupByIndex);
    }

    /**
     * Boolean.compare orders false before true, so variables whose values hold no %% come first.
     * Stream.sorted is stable for ordered streams, so the incoming order is kept within each
     * group.
     */
    private static Comparator<Variable> putVariablesWithReferenceLast() {
        final Predicate<Variable> variableValueHasReference = variableValueHasReference();

        return (left, right) -> {
            final boolean leftHasVariableReference = variableValueHasReference.test(left);
            final boolean rightHasVariableReference = variableValueHasReference.test(right);

            return Boolean.compare(leftHasVariableReference, rightHasVariableReference);
        };
    }

    /**
     * This is true if any entry matches the whole name. For example, ODATE is a system variable,
     * and ODATE2 is not.
     */
    public static boolean isSystemVariable(final String variable) {
        return CTM_SYSTEM_VARIABLES.stream().anyMatch(sysVarReg -> Pattern.matches(sysVarReg, variable));
    }

    private static Predicate<Variable> variableValueHasReference() {
        return variable -> {
            // Any "%%" anywhere in any value counts as a reference. For example, a value "x%%Y" is
            // sorted after a value "x".
            final Predicate<Object> containsVariableReference = value -> value.toString().contains("%%");

            return variable.getAdditionalProperties().values().stream()
                    .anyMatch(containsVariableReference);
        };
    }

    private String getJobType(final SchedEntity schedEntity) {
        return schedEntity.getAttr("APPL_TYPE");
    }

    private Map<String, String> getAutoEdits(final SchedEntity schedEntity) {
        final Map<String, String> autoEdits = schedEntity.getAutoedits();
        // A null auto-edit map becomes an empty one, so a new adapter has no variables and no
        // arguments.
        final Map<String, String> autoEditsWithoutBmcOrigType = Optional.ofNullable(autoEdits).orElse(Collections.emptyMap());
        return autoEditsWithoutBmcOrigType;
    }

    public List<Variable> getVariables() {
        // APPL_TYPE is passed to the arranger, so the variables selected depend on the job type.
        final List<Properties> variablesProperties = this.variableListArranger.extractVariables(this.variables, this.jobType);
        return createVariablesFrom(variablesProperties);
    }

    public List<Variable> getCMVariables() {
        final List<Properties> variablesProperties = this.variableListArranger.extractCmVariables(this.variables, this.jobType);
        return createVariablesFrom(variablesProperties);
    }

    public List<Variable> getBMCOrigTypeVariables() {
        final List<Properties> variablesProperties = this.variableListArranger.extractBmcOrigTypeVariable(this.variables);
        return createVariablesFrom(variablesProperties);
    }

    /**
     * Properties rejects null values, as a Hashtable does, so an auto-edit with a null value makes
     * setProperty throw.
     */
    private List<Properties> toProperties(final SchedEntity schedEntity) {
        return getAutoEdits(schedEntity).entrySet().stream()
                .map(entry -> {
                    final Properties properties = new Properties();

                    final String name = entry.getKey();
                    final String value = entry.getValue();

                    properties.setProperty("NAME", name);
                    properties.setProperty("VALUE", value);

                    // If two names become equal after prefix removal, the later entry in iteration
                    // order wins in the map. Both are still kept in the list.
                    this.variablesMap.put(GlobalFunctions.removeVariablePrefix(name), value);

                    return properties;
                }).collect(Collectors.toList());
    }

    private List<Variable> createVariablesFrom(List<Properties> properties) {
        return properties.stream()
                .filter(property -> {
                    String variable = GlobalFunctions.removeVariablePrefix(property.getProperty("NAME"));
                    return this.ignoreVariables.negate().test(variable);
                })
                .map(property -> {
                    String name = GlobalFunctions.removeVariablePrefix(property.getProperty("NAME"));
                    String value = property.getProperty("VALUE");

                    // Each Variable holds exactly one name-value pair, which is the shape
                    // VariableWrapper relies on.
                    return new Variable().withAdditionalProperty(name, value);
                })
                .sorted(VariablesAdapter.putVariablesWithReferenceLast())
                .collect(Collectors.toList());
    }

    public Optional<String> getVariableByName(final String name) {
        // The lookup name goes through the same prefix removal as the stored keys, so callers may
        // pass either form.
        return Optional.ofNullable(this.variablesMap.get(GlobalFunctions.removeVariablePrefix(name)));
    }

    /**
     * The PARMn entries are sorted by the number after PARM, so PARM2 comes before PARM10, where a
     * string sort would reverse them. A number too large for an int makes parseInt throw
     * NumberFormatException.
     */
    public List<String> getArguments() {
        final List<String> arguments = this.variablesMap.entrySet().stream()
                .filter(entry -> isArgument(entry.getKey()))
                .sorted(Comparator.comparingInt(entry -> Integer.parseInt(entry.getKey().substring("PARM".length()))))
                .map(Map.Entry::getValue)
                .collect(Collectors.toList());

        return JsonUtils.getOrNull(arguments);
    }

    private boolean isArgument(final String variable) {
        return CTM_PARAM_PATTERN.matcher(variable).matches();
    }

    public void setIgnoreVariables(final Predicate<String> ignoreVariables) {
        this.ignoreVariables = ignoreVariables;
    }

    /**
     * This uses a suffix match, and the first match wins. With the keys "A_1_HOST" and "B_1_HOST"
     * and the attribute "HOST", it returns A's value. With no match, it returns defaultValue.
     */
    public static String getParameterFrom(final List<VariableWrapper> variableNameAndValue, final String attribute, final String defaultValue) {
        return variableNameAndValue.stream()
                .filter(p -> p.getKey().endsWith(attribute))
                .map(VariableWrapper::getValue)
                .findFirst()
                .orElse(defaultValue);
    }

    public static String getParameterFrom(final List<VariableWrapper> variableNameAndValue, final String attribute) {
        return VariablesAdapter.getParameterFrom(variableNameAndValue, attribute, "");
    }

    /**
     * Only CM variables whose key matches the pattern are grouped. Each group key is the string
     * that groupByIndex extracts, and an empty key means no index was found.
     */
    private Map<String, List<VariableWrapper>> getParametersByIndex(final Pattern parameterPattern) {
        return getCMVariables().stream()
                .map(VariableWrapper::new)
                .filter(v -> v.hasKeyWith(parameterPattern))
                .collect(Collectors.groupingBy(x -> this.groupByIndex.apply(x, parameterPattern)));
    }

    /**
     * Group 1 of a whole-key match becomes the index. The pattern therefore needs at least one
     * capturing group, or group(1) throws IndexOutOfBoundsException.
     */
    private static BiFunction<VariableWrapper, Pattern, String> defaultGroupByIndex() {
        final int FIRST_MATCHED_GROUP = 1;
        return (variable, pattern) -> {
            final String variableName = variable.getKey();
            final Matcher indexMatcher = pattern.matcher(variableName);

            return indexMatcher.matches() ? indexMatcher.group(FIRST_MATCHED_GROUP) : "";
        };
    }

    /**
     * Example with the pattern "P(\\d+)-.*" and the keys P2-A, P1-B and P1-C: the groups are "1" →
     * [P1-B, P1-C] and "2" → [P2-A]. They are sorted as 1 and then 2, and each list is mapped with
     * variableListToR, giving two results.
     */
    public <R> List<R> convertAutoEditsWithPattern(final Pattern parameterPattern, final Function<List<VariableWrapper>, R> variableListToR) {
        final List<R> apiParameterList = getParametersByIndex(parameterPattern).entrySet()
                .stream()
                .filter(keepNonEmptyIndex())
                .sorted(sortByIndex())
                .map(Map.Entry::getValue)
                .map(variableListToR)
                .collect(Collectors.toList());

        return apiParameterList;
    }

    private Comparator<Map.Entry<String, List<VariableWrapper>>> sortByIndex() {
        return Comparator.comparingInt(e -> {
            String stringWithNumber = e.getKey();

            // The index must be a decimal integer. A custom groupByIndex that returns anything
            // else makes parseInt throw.
            return Integer.parseInt(stringWithNumber);
        });
    }

    private Predicate<Map.Entry<String, List<VariableWrapper>>> keepNonEmptyIndex() {
        return entry -> !entry.getKey().isEmpty();
    }

    @NotNull
    public Set<String> getUsedVariablesFromStr(Optional<String> optionalString) {
        // Every %%name occurrence is collected, and repeats collapse into one entry. An empty
        // Optional gives an empty set. Each call returns a new mutable set.
        return optionalString.map(text -> {
            final Set<String> variableSet = new HashSet<>();
            final Matcher variableMatcher = validVariableNamePattern.matcher(text);
            while (variableMatcher.find()) {
                String variableName = variableMatcher.group("variableName");
                variableSet.add(variableName);
            }
            return variableSet;
        }).orElse(new HashSet<>());
    }

    /**
     * Null text gives an empty set through the Optional overload.
     */
    public Set<String> getUsedVariablesFromStr(String text) {
        return getUsedVariablesFromStr(Optional.ofNullable(text));
    }

}
