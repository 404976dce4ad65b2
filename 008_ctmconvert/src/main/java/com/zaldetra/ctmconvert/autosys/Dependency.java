/*
 * Parses one AutoSys condition term, such as `s(jobA)` or `e(jobB) > 4`, into a condition type,
 * the job it depends on (`outJob`) and the text after the job name. It then produces the Control-M
 * style names used for that dependency. The constructor does all the parsing. `setInJob` must be
 * called before `getDepName`, `generateCompStatCode` or `handleCrossInstanceCond` use the
 * dependent job. `handleCrossInstanceCond` rewrites `outJob` in place, so later calls to
 * `getOutJob` see the shortened name. Terms that do not fit the main pattern are kept but flagged
 * through `isValid`.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dependency 
{
	/**
	 * Kept unchanged so `getOutJob` can re-parse the whole term as a value-variable condition.
	 */
	private final String rawDependency;
	private String outJob;
	private String inJob;
	private String condType;
	private String condModifier;
	/**
	 * Set to "(" or ")" only when the term has more of that parenthesis than the other. It stays
	 * null when they balance or when the term could not be parsed.
	 */
	private String paren = null;
	/**
	 * Defaults to "AND" until the caller sets the connector that joins this term to the previous
	 * one.
	 */
	private String orAnd = "AND";
	/**
	 * Cleared when the term needs the fallback parse, or when an exit-code condition has no usable
	 * operator and number.
	 */
	public boolean isValid = true;

	private static final String TYPES_SUB_EXPR = "(success|s|f|fail|failure|e|exitcode|d|done|n|notrunning|t|terminated|v|value)";
	private static final String OPS_SUB_EXPR = "([<>=!][=]?)";	

	public Dependency(String autosysDependencyType)
	{
		// Capturing the instance of dependency in raw format
		rawDependency = autosysDependencyType;

		// For example, `(s(jobA)` gives type "s", `outJob` "jobA" and modifier ")". `e(jobB) >= 4`
		// gives type "e", `outJob` "jobB" and modifier ") >= 4". Leading parentheses, tabs and
		// spaces before the type are skipped.
		Pattern pattern = Pattern.compile("[\\(\\)\t ]*"+TYPES_SUB_EXPR+"[ \t]*\\(([^\\)]+)(.*)", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(autosysDependencyType);


		if (matcher.matches()) {
			condType = matcher.group(1).toLowerCase();
			outJob = matcher.group(2).trim();
			condModifier =  matcher.group(3);
		}
		else {
			// mark it as invalid and try more cases
			isValid = false;
			// Fallback: the greedy `.*` picks the last parenthesised text with no nested
			// parentheses, so "x(a) (b)" yields "b". `condType` stays null here. When nothing
			// matches, the constructor returns before parentheses are counted.
			pattern = Pattern.compile(".*\\(([^\\(\\)]+)\\).*");
			matcher = pattern.matcher(autosysDependencyType);
			if (matcher.matches())
					outJob = matcher.group(1);

			else return;
		}

		// Counts parentheses by measuring how much the length shrinks when they are removed. For
		// example, "(s(a)" has 2 "(" and 1 ")", so `paren` becomes "(".
		int openCount = autosysDependencyType.length() - autosysDependencyType.replaceAll("\\(","").length();
		int closeCount = autosysDependencyType.length() - autosysDependencyType.replaceAll("\\)","").length(); 

		if (openCount > closeCount)
			paren="(";
		if (openCount < closeCount)
			paren=")";
	}

	/**
	 * An exact match of the `ConvertToFormat` rule against the "-TO-" template gives
	 * "jobA-TO-jobB". Any other rule value falls back to status-based names such as
	 * "jobA_ENDED_OK".
	 */
	public String getDepName(RulesDataSet rules)
	{
			String stringRule = rules.getStringRule("Autosys rules", new String[] {"ConvertToFormat"});
			boolean currentFormat = stringRule.equals("{Job/Folder Name}-TO-{TargetJob:Job/Folder Name}");

			String toRet;
			if (currentFormat)
			{
				toRet= String.format("%s-TO-%s", getOutJob(),inJob);
			}
			else
			{
				toRet = jobEndedFormat();
			}
			return toRet;
	}

	/**
	 * Maps the type to a name suffix. For example, "s" gives "jobA_ENDED_OK" and "t" gives
	 * "jobA_ENDED_NOTOK". For "e(jobB) > 4", "COMPSTAT GT 4" becomes "jobB_EXIT GT 4" and then
	 * "jobB_EXIT_GT_4". Value and unknown types return null.
	 */
	private String jobEndedFormat() {
		String toRet = null;
		if (condType.matches("\\s*(not ?running|n)\\s*"))
			toRet = getOutJob();
		else if (condType.matches("\\s*(success|s)\\s*"))
			toRet = String.format("%s_ENDED_OK", getOutJob());
		else if (condType.matches("\\s*(fail|failure|f|terminated|t)\\s*"))
			toRet = String.format("%s_ENDED_NOTOK", getOutJob());
		else if (condType.matches("\\s*(done|d)\\s*"))
			toRet = String.format("%s_DONE", getOutJob());
		else if (condType.matches("\\s*(exitcode|e)\\s*"))
			toRet = generateCompStatCode().replace("COMPSTAT",getOutJob() + "_EXIT").replace(" ", "_");
		return toRet;
	}

	/**
	 * A lookback suffix is checked first: "jobA,04.00" returns "jobA". Next comes a value-variable
	 * term such as `v(X) >= 5`, which returns "X-gte-5". Otherwise the parsed `outJob` is
	 * returned.
	 */
	public String getOutJob() {
			if(isLookbackDep()) {
				return this.outJob.substring(0, this.outJob.lastIndexOf(','));
			}
			ValueVariableResolver valueVariableResolver = new ValueVariableResolver(rawDependency);
			if (valueVariableResolver.isValueVariable()) {
				return valueVariableResolver.getName();
			}
			return outJob;
	}

	/**
	 * Splits `outJob` at its first comma. For example, "jobA,04.00" gives ("jobA", "04.00"). With
	 * no comma it gives a pair of two empty strings.
	 */
	public Pair<String, String> getLookBackDetails () {
		Pattern lookBackPattern = Pattern.compile("(?<name>[^,]+),(?<lookBack>[^)]+)");
		Matcher matcher = lookBackPattern.matcher(outJob);

		if(matcher.find()) {
			String name = matcher.group("name");
			String lookBack = matcher.group("lookBack");
			return new Pair<>(name, lookBack);
		}
		return new Pair<>("","");
	}

	public boolean isLookbackDep() {
		// True for `outJob` ending in a comma and a time, such as "jobA, 04.00" or "jobA,4:30", or
		// ending in a comma and digits, such as "jobA,0".
		boolean lookBackDepCommaTime = this.outJob != null && this.outJob.matches(".* *, *([0-9]+[.:])([0-9]+[.:]?)+");
		boolean lookBackDepCommaZero = this.outJob != null && this.outJob.matches(".* *, *([0-9])+");
		return lookBackDepCommaTime || lookBackDepCommaZero;
	}

	/**
	 * Trims the dependent job name and returns this object so calls can be chained.
	 */
	public Dependency setInJob(String inJob) {
		this.inJob = inJob.trim();
		return this;
	}

	public String getInJob() {
		return inJob;
	}

	public void setCondType(String condType) {
		this.condType = condType;
	}

	public String getCondType() {
		return condType;
	}

	public String getParen() {
		return paren;
	}

	public void setOrAnd(String orAnd) {
		this.orAnd = orAnd;
	}

	public String getOrAnd() {
		return orAnd;
	}	

	/**
	 * Builds an exit-code clause from the modifier. For example, ") > 4" gives "COMPSTAT GT 4".
	 * Done and failure types give "NOTOK". Any other type, or an exit code without an operator and
	 * number, keeps the "Invalid condition" text.
	 */
	public String generateCompStatCode()
	{
		String result = "Invalid condition used by " + inJob;

		if (condType.matches("\\s*(exitcode|e)\\s*"))
		{	
			Pattern pattern = Pattern.compile(".*\\)\\s*" + OPS_SUB_EXPR + "\\s*(\\d+).*");
			Matcher matcher = pattern.matcher(condModifier);


			if (matcher.matches())
			{
				String value = matcher.group(2);

				if (value == null || value.isEmpty()) {
					this.isValid = false;
					return result;
				} 
				value = value.trim();
				String operator = matcher.group(1);
				operator = operator.trim();

				switch (operator)
				{
				case "=":
					operator = "EQ";
					break;
				case "!=":
					operator = "NE";
					break;
				case ">":
					operator = "GT";
					break;
				case "<":
					operator = "LT";
					break;
				// ">=" and "<=" are turned into strict comparisons by shifting the value. For
				// example, ">= 4" becomes "GT 3" and "<= 4" becomes "LT 5". Operators outside the
				// switch, such as "==", pass through unchanged.
				case ">=":
					int intVal = Integer.parseInt(value);
					intVal--;
					value = Integer.toString(intVal); 
					operator = "GT";
					break;
				case "<=":
					intVal = Integer.parseInt(value);
					intVal++;
					value = Integer.toString(intVal);
					operator = "LT";
					break;
				}

				result = String.format("COMPSTAT %s %s", operator, value);

			} else this.isValid = false;
		}
		else if (condType.matches("\\s*(done|d)\\s*"))
		{
			result = "NOTOK";
		}
		else if (condType.matches("\\s*(fail|failure|f|terminated|t)\\s*"))
		{
			result = "NOTOK";
		}
		return result;
	}

	/**
	 * Applies only when `outJob` contains '^' and `inJob` is set, for example "jobA^INST2". Unless
	 * the type is not-running, it adds message INF4006 and a `GLOBALCOND` action for "jobA" under
	 * `inJob`. In every case past the guards, `outJob` is then shortened to "jobA". It expects
	 * `outJob` to be non-null.
	 */
	public void handleCrossInstanceCond(Map<String, List<String>> jobMessages, 
			Map<String, List<Map<String, String>>> jobActions) {
		int splitIndex;
		if ((splitIndex= this.outJob.indexOf('^')) < 0) return;
		if (this.inJob == null || this.inJob.isEmpty()) return;

		String name = outJob.substring(0, splitIndex);

		if (!condType.matches("\\s*(not ?running|n)\\s*"))
		{
			if (!jobMessages.containsKey(inJob))
				jobMessages.put(inJob, new ArrayList<String>());
			Reporter.addMessage(jobMessages.get(inJob), "INF4006", inJob, new String[] {outJob, name});

			HashMap<String, String> action = new HashMap<>();
			action.put("ACTENTTYPE", "GLOBALCOND");
			action.put("JOBID", inJob);
			action.put("ACTENTNAME", name);
			action.put("ACTENTQTY", "0");
			action.put("ACTSTATUS", "0");
			addJobAction(inJob, action, jobActions);
		}
		this.outJob = name;
	}

	private void addJobAction(String key, Map<String, String> action,
			Map<String, List<Map<String, String>>> jobActions)
	{
		// Creates the list on first use, so several actions for the same job accumulate in
		// insertion order.
		jobActions.computeIfAbsent(key, k-> new ArrayList<>());
		jobActions.get(key).add(action);
	}

	/**
	 * Recognises value-variable terms like `v(MYVAR) >= 5`, capturing the variable name, the
	 * operator and the value text that runs to the end of the term.
	 */
	private static class ValueVariableResolver {
		private static final Pattern VALUE_CONDITION_PATTERN = Pattern.compile("(v|value|VALUE|V)\\(\\s*(?<variableName>[^)]+)\\)\\s*(?<operator>!=|=|<=|>=|<|>)\\s*(?<variableValue>.*)$");

		private final Matcher conditionMatcher;

		public ValueVariableResolver(String condition) {
			this.conditionMatcher = VALUE_CONDITION_PATTERN.matcher(condition);
		}

		public boolean isValueVariable() {
			// Uses `find`, so the term may carry leading text. This call must come before
			// `getName`, which reads the groups of the last successful find.
			return conditionMatcher.find();
		}

		public String getName() {
			final String variableName = conditionMatcher.group("variableName");

			final Optional<String> operator = convertOperator(conditionMatcher.group("operator"));

			final String variableValue = GlobalFunctions.removeQuotesIfNeeded(conditionMatcher.group("variableValue"));
			return operator.map((String op) -> String.format("%s-%s-%s", variableName, op, variableValue))
					.orElse(String.format("%s-%s",variableName, variableValue));
		}

		/**
		 * "=" maps to an empty `Optional`, so `getName` returns "MYVAR-5", while "!=" returns
		 * "MYVAR-not-5". An operator outside the switch also gives empty.
		 */
		private Optional<String> convertOperator(final String operator)
		{
			String converted = null;

			switch (operator)
			{
				case "!=":
					converted = "not";
					break;

				case "=":
					converted = null;
					break;

				case "<=":
					converted = "lte";
					break;

				case ">=":
					converted = "gte";
					break;
				case "<":
					converted = "lt";
					break;
				case ">":
					converted = "gt";
					break;
			}

			return Optional.ofNullable(converted);
		}
	}
}
