/*
 * Converts one UC4 SAP job object into Control-M SAP attributes and autoedit variables.
 * convertSapJobs reads the object's MSCRI script, joins continued lines, drops comments,
 * normalizes spacing and groups the lines by the SAP job type their first word starts with. Each
 * group's key=value arguments are parsed into Variable lists and written into the shared autoedits
 * map by the BW, R3 jobs or R3 report converter. The attributes, autoedits and messages
 * collections passed in are changed in place. Both the empty-script path and the normal path end
 * by adding one row to the job's SAP R3 analysis table.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class UC4SapConvertor {

	private final UC4Object obj;
	/**
	 * Control-M job attributes: JOBNAME is read from it, while TASKTYPE, MEMLIB and MEMNAME are
	 * written into it.
	 */
	private final Map<String, String> attributes;
	/**
	 * Target for all %%SAPR3-* autoedits; addSapConnectionProfileAction reads the account back
	 * from here, so a converter must have filled it first.
	 */
	private final Map<String, String> autoedits;
	private final List<String> messages;
	private final String jobId;
	private final RulesDataSet rules;
	private final UC4Job uc4Job;

	public UC4SapConvertor(
			UC4Object obj,
			Map<String, String> attributes,
			Map<String, String> autoedits,
			List<String> messages,
			String jobId,
			UC4Job uc4Job,
			RulesDataSet rules) {
		this.obj = obj;
		this.attributes = attributes;
		this.autoedits = autoedits;
		this.messages = messages;
		this.jobId = jobId;
		this.rules = rules;
		this.uc4Job = uc4Job;
	}

	/**
	 * On an empty script this only warns and records the analysis row, with SAP type "None"
	 * because getSapTypeFrom finds no line.
	 */
	public void convertSapJobs() {
		var script = obj.getAttribute("MSCRI");
		var sapJobType = getSapTypeFrom(script);

		ConversionLogger.getLogger().info("convertSAPJob '" + obj.getName() + "'");

		if (script.isEmpty()) {
			Reporter.addMessage(messages, "WRN8024", jobId, jobId, "missing script information");
			sapR3Analyses(sapJobType, script);
			return;
		}

		var groupedByType = groupLinesBySapType(script);
		convertSapJobByType(groupedByType, sapJobType);

		// Task type, the INF8003 message and the connection profile are added only when at least
		// one line group has a type other than NOTSUPPORTTED; a script whose lines are all
		// NOTSUPPORTTED is left without them.
		if (groupedByType.keySet().stream().anyMatch(type -> type != UC4Globals.SAP_JOB_TYPE.NOTSUPPORTTED)) {
			convertTaskType();
			Reporter.addMessage(messages, "INF8003", jobId, attributes.get("JOBNAME"));
			// Runs after convertSapJobByType because it reads %%SAPR3-ACCOUNT from the autoedits
			// filled there.
			addSapConnectionProfileAction();
		}

		sapR3Analyses(sapJobType, script);
	}

	/**
	 * Each type group writes into the same autoedits map, so keys shared by several converters,
	 * such as %%SAPR3-JOB_MODE, keep the value of whichever group is handled last; groupingBy
	 * promises no particular order.
	 */
	private void convertSapJobByType(Map<UC4Globals.SAP_JOB_TYPE, List<String>> groupedByType,
									 String originalSapJobType) {
		var uncoveredArguments = new ArrayList<String>();

		groupedByType.forEach((sapJobType, lines) -> {
			var linesWithoutType = removeTypeFrom(sapJobType, lines);
			var sapArgumentsByLine = groupArgumentsByLine(linesWithoutType);
			// Arguments of all lines are merged into one list, so for a name repeated on several
			// lines the lookups find the earliest line's value.
			var sapArguments = sapArgumentsByLine.values().stream().flatMap(Collection::stream).collect(Collectors.toList());

			switch (sapJobType) {
				case BW_ACTIVATE_CHAIN -> convertToSapBW(sapArguments, uncoveredArguments, getAccount());
				case R3_ACTIVATE_JOBS -> convertToSapR3(sapArguments, uncoveredArguments, getAccount(), getJobClass());
				// Report conversion keeps the per-line map because each line becomes its own
				// numbered step.
				case R3_ACTIVATE_REPORT ->
						setSapReportAutoedits(getAccount(), getJobClass(), sapArgumentsByLine);
				// The warning names the first word of the script's first kept line, not this
				// group's type.
				default -> Reporter.addMessage(messages, "WRN8010", jobId, originalSapJobType);
			}
		});
	}

	/**
	 * Numbers lines from 1 in script order, each with its name=value pieces; pieces without '='
	 * are dropped. Example: "REPORT=ZA,VAR=V1" then "REPORT=ZB" gives {1=[REPORT, VAR],
	 * 2=[REPORT]}.
	 */
	private Map<Integer, List<Variable>> groupArgumentsByLine(List<String> lines) {
		var variables =
				lines.stream()
						.map(
								line ->
										Stream.of(line.split(","))
												.flatMap(x -> splitToKeyValue(x).stream()
														.map(keyValue -> new Variable(keyValue.getKey(), keyValue.getValue()))
												)
												.collect(Collectors.toList())
						)
						.collect(Collectors.toList());
		var map = new HashMap<Integer, List<Variable>>();

		for (int i = 0; i < variables.size(); i++)
			map.put(i + 1, variables.get(i));

		return map;
	}

	/**
	 * Registers a SAPACC action linking this job to the connection profile named by the account
	 * autoedit.
	 */
	private void addSapConnectionProfileAction() {
		var action = new HashMap<String, String>();
		action.put("ACTENTTYPE", "SAPACC");
		action.put("JOBID", attributes.get("JOBNAME"));
		action.put("ACTENTNAME", autoedits.get("%%SAPR3-ACCOUNT"));
		action.put("ACTSTATUS", "0");
		Reporter.addAction(action);
	}

	private void convertTaskType() {
		if (rules.getTaskTypeHandler().isToDummy()) {
			attributes.put("TASKTYPE", "Dummy");
		} else {
			attributes.put("TASKTYPE", "Job");
		}
	}

	/**
	 * Strips the type keyword and one following space, e.g. "R3_ACTIVATE_JOBS NAME=X" becomes
	 * "NAME=X"; the type name is used as a regex, and a line whose first word merely starts with
	 * the type keeps its prefix.
	 */
	private List<String> removeTypeFrom(UC4Globals.SAP_JOB_TYPE type, List<String> lines) {
		var startWithType = "^" + type + " ";
		return lines.stream().map(line -> line.replaceAll(startWithType, "")).collect(Collectors.toList());
	}

	/**
	 * Falls back to class "C" when the JobClass attribute is missing or empty.
	 */
	private String getJobClass() {
		var jobClass = Optional.ofNullable(obj.getAttribute("JobClass"));
		return jobClass.filter(x -> !x.isEmpty()).orElse("C");
	}

	private String getSAPJobName() {
		return obj.getAttribute("JobName");
	}

	private Map<UC4Globals.SAP_JOB_TYPE, List<String>> groupLinesBySapType(String script) {
		Collector<String, ?, Map<UC4Globals.SAP_JOB_TYPE, List<String>>> groupBySapType = Collectors.groupingBy(this::isStartWithSapType);

		// a trailing '*' continues the line on the next one
		if (script.contains(":JCL_CONCAT_CHAR \"*\""))
			script = script.replaceAll("\\*\n", "");
		// Comment filtering runs before whitespace is normalized, so only a '!' in the first
		// column marks a comment; an indented one stays and is grouped as NOTSUPPORTTED.
		return script
				.lines()
				.filter(this::removeCommentedLines)
				.map(this::trimTabs)
				.filter(line -> !line.isEmpty())
				.collect(groupBySapType);
	}

	/**
	 * Takes the first space-separated word and picks the first enum constant, in declaration
	 * order, whose name that word starts with; a line starting with a space yields an empty word
	 * and so NOTSUPPORTTED.
	 */
	private UC4Globals.SAP_JOB_TYPE isStartWithSapType(String line) {
		var jobType = Stream.of(line.split(" ")).findFirst().map(String::trim).orElse("");
		return Arrays.stream(UC4Globals.SAP_JOB_TYPE.values())
				.filter(it -> jobType.startsWith(it.name()))
				.findFirst()
				.orElse(UC4Globals.SAP_JOB_TYPE.NOTSUPPORTTED);
	}

	/**
	 * Collapses runs of spaces and tabs to one space and removes blanks around ',' and '=', e.g.
	 * "NAME = 'X' ,  START=DUPLICATE" becomes "NAME='X',START=DUPLICATE".
	 */
	private String trimTabs(String line) {
		return line.replaceAll("[ \t]+", " ")
				.replaceAll("[ \t]*,[ \t]*", ",")
				.replaceAll("[ \t]*=[ \t]*", "=");
	}

	/**
	 * Returns true for lines to keep: drops '!' comment lines, the :JCL_CONCAT_CHAR directive and
	 * empty lines.
	 */
	private boolean removeCommentedLines(String line) {
		return !line.startsWith("!")
				&& !line.startsWith(":JCL_CONCAT_CHAR")
				&& !line.isEmpty();
	}

	/**
	 * The SAP job name comes from NAME or, if absent, the JobName attribute, and the mode from
	 * START.
	 */
	private void convertToSapR3(List<Variable> sapAttributes,
								ArrayList<String> uncoveredArguments,
								String account,
								String jobClass) {
		var mode = getMode(sapAttributes);
		var jobName = getFirstValueOrDefault(sapAttributes, "NAME", getSAPJobName());
		// NAME and START are the only arguments this conversion consumes.
		uncoveredArguments.addAll(getUnconvertedArguments(sapAttributes, List.of("NAME", "START")));
		autoedits.put("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
		autoedits.put("%%SAPR3-DETECT_CHILD_TABLE", "%%SCHEDTAB");
		autoedits.put("%%SAPR3-JOB_MODE", mode);
		autoedits.put("%%SAPR3-ACCOUNT", account);
		autoedits.put("%%SAPR3-JOBNAME", jobName);
		autoedits.put("%%SAPR3-SERVER_OR_GROUP_TYPE", "S");
		autoedits.put("%%SAPR3-JOBCLASS", jobClass);
		autoedits.put("%%SAPR3-JOB_COUNT", "LAST_SCHEDULED");
		autoedits.put("%%SAPR3-JOBCOUNT", "LAST_SCHEDULED");
		autoedits.put("%%SAPR3-KEEP_JOBLOG_OPTION", "S");
		autoedits.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		autoedits.put("%%SAPR3-JOBLOG", "*SYSOUT");
		autoedits.put("%%SAPR3-SUBMIT_ASAP", "X");
		autoedits.put("%%SAPR3-DETECT_CHILD_RELEASE", "N");
		autoedits.put("%%SAPR3-XBP_VERSION", "XBP30");
		autoedits.put("%%SAPR3-DETECT_OPTION", "1");
		autoedits.put("%%SAPR3-INC_APP_STAT", "no");
		autoedits.put("%%SAPR3-RERUN_STEP_NUM", "1");

		// Step S01 print settings are written only in RUN_ORG mode, that is when START is not
		// DUPLICATE.
		if (!mode.equalsIgnoreCase("RUN_COPY")) {
			autoedits.put("%%SAPR3-STEP-S01-STEP_TYPE", "A");
			autoedits.put("%%SAPR3-STEP-S01-PRINT_COPIES", "1");
			autoedits.put("%%SAPR3-STEP-S01-PRINT_RELEASE", "N");
			autoedits.put("%%SAPR3-STEP-S01-NEW_LIST_ID", convertNewListId(sapAttributes));
			autoedits.put("%%SAPR3-STEP-S01-PRINT_EXPIRATION", getFirstValueOrDefault(sapAttributes, "EXPIRATION", "8"));
			autoedits.put("%%SAPR3-STEP-S01-PRINT_BANNER", getFirstValueOrDefault(sapAttributes, "SAP_COVER_PAGE", "D"));
			autoedits.put("%%SAPR3-STEP-S01-PRINT_HOST_BANNER", "D");
			autoedits.put("%%SAPR3-STEP-S01-PRINT_IMMED", "N");
			autoedits.put("%%SAPR3-STEP-S01-PRINT_BANNER_PAGE", "N");
			autoedits.put("%%SAPR3-STEP-S01-PRINT_NUMLINES", "-1");
			autoedits.put("%%SAPR3-STEP-S01-PRINT_NUMCOLUMNS", "-1");
			autoedits.put("%%SAPR3-STEP-S01-PRINT_ARCHMODE", "Print");
		}

		setSAPCmAttributes("SAP R3");
	}

	/**
	 * Lists arguments outside the supported names as name=value, with quotes already removed from
	 * the value.
	 */
	private List<String> getUnconvertedArguments(List<Variable> arguments, List<String> supporetdArguments) {
		return arguments.stream()
				.filter(arg -> !supporetdArguments.contains(arg.name()))
				.map(it -> it.name() + "=" + it.value())
				.collect(Collectors.toList());
	}

	/**
	 * START=DUPLICATE, in any letter case, gives RUN_COPY; any other START value or none gives
	 * RUN_ORG.
	 */
	private String getMode(List<Variable> sapVariables) {
		return getFirstValue(sapVariables, "START")
				.map(start -> {
					if (start.equalsIgnoreCase("DUPLICATE"))
						return "RUN_COPY";
					return "";
				})
				.filter(x -> !x.isEmpty())
				.orElse("RUN_ORG");
	}

	/**
	 * Only ID is consumed here, and when it is absent null is handed to the field validation.
	 */
	private void convertToSapBW(List<Variable> sapVariable, ArrayList<String> uncoveredArguments, String account) {
		var chainID = getFirstValue(sapVariable, "ID").orElse(null);
		uncoveredArguments.addAll(getUnconvertedArguments(sapVariable, List.of("ID")));
		autoedits.put("%%SAPR3-ProcessChain_ID", FieldValidation.instance().validateAndReturnFixedValue("SAP_PROCESS_CHAIN_ID", chainID));
		autoedits.put("%%SAPR3-ACCOUNT", account);
		autoedits.put("%%SAPR3-JOBNAME", getSAPJobName());
		autoedits.put("%%SAPR3-RUNCOUNT", "%%RUNCOUNT");
		autoedits.put("%%SAPR3-JOB_MODE", "PC_RUN_ORG");
		autoedits.put("%%SAPR3-PROCESS_TYPE", "ProcessChain");
		autoedits.put("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE", "PC_RUN_CURR_INSTANCE");
		autoedits.put("%%SAPR3-PC_periodic", "X");
		autoedits.put("%%SAPR3-PC_DONT_POLL", "N");
		autoedits.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		autoedits.put("%%SAPR3-JOBLOG", "*SYSOUT");
		setSAPCmAttributes("SAP Business Warehouse");
	}

	private String getFirstValueOrDefault(List<Variable> variables, String variableName, String defaultValue) {
		return getFirstValue(variables, variableName).orElse(defaultValue);
	}

	/**
	 * Matches names exactly and case-sensitively and returns the first occurrence, with quotes
	 * stripped.
	 */
	private Optional<String> getFirstValue(List<Variable> variables, String variableName) {
		return variables.stream().filter(v -> v.name().equals(variableName)).map(Variable::value).findFirst();
	}

	/**
	 * First word of the first kept line, e.g. "R3_ACTIVATE_JOBS NAME=X" gives "R3_ACTIVATE_JOBS";
	 * with no space or a leading one the whole line is returned, and a tab after the type is not
	 * split here.
	 */
	private String getSapTypeFrom(String script) {
		var row = script.lines().filter(this::removeCommentedLines).findFirst().orElse("None");
		var spaceIndex = row.indexOf(' ');

		if (spaceIndex > 0)
			return row.substring(0, spaceIndex);
		return row;
	}

	/**
	 * Uses the Login attribute, or DEFAULT_ACCOUNT when it is empty.
	 */
	private String getAccount() {
		var account = obj.getAttribute("Login");
		if (account.isEmpty()) {
			account = "DEFAULT_ACCOUNT";
		}
		return account;
	}

	/**
	 * Adds the row UC4 object name, SAP job name, SAP type, Control-M job name and raw script; the
	 * SAP job name falls back to the original job name when JobName is null or empty.
	 */
	private void sapR3Analyses(String sapJobType, String script) {
		var sapJobName = getSAPJobName();

		if (sapJobName == null || sapJobName.isEmpty())
			sapJobName = uc4Job.getOriginalJobName();

		uc4Job.getSourceDefinitions().getSapR3JobAnalysis().addToContent(
				new String[]{
						uc4Job.getOriginalJobName(), // UC4 object name
						sapJobName,
						sapJobType,
						uc4Job.getJobName(), // ct job name
						script
				});
	}

	/**
	 * The lazy key stops at the first '=', so "A=B=C" gives key A and value B=C; a piece without
	 * '=' gives empty and is dropped by the caller.
	 */
	private static Optional<Pair<String, String>> splitToKeyValue(String line) {
		final var pattern = Pattern.compile("(?<key>.*?)=(?<value>.*)");
		final var matcher = pattern.matcher(line);

		if (matcher.matches()) {
			var key = matcher.group("key");
			var value = matcher.group("value");
			return Optional.of(new Pair<>(key, value));
		}
		return Optional.empty();
	}

	private void setSapReportAutoedits(String account, String jobClass, Map<Integer, List<Variable>> sapAttributes) {
		setSAPCmAttributes("SAP R3");

		sapAttributes.forEach((stepNumber, variables) -> {
			// The job-level keys get the same values for every step, so repeating them per step
			// changes nothing.
			autoedits.put("%%SAPR3-JOBNAME", getSAPJobName());
			autoedits.put("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
			autoedits.put("%%SAPR3-DETECT_CHILD_TABLE", "%%SCHEDTAB");
			autoedits.put("%%SAPR3-JOB_MODE", "CREATE");
			autoedits.put("%%SAPR3-SERVER_OR_GROUP_TYPE", "S");
			autoedits.put("%%SAPR3-JOBCLASS", jobClass);
			autoedits.put("%%SAPR3-JOB_COUNT", "LAST_SCHEDULED");
			autoedits.put("%%SAPR3-JOBCOUNT", "LAST_SCHEDULED");
			autoedits.put("%%SAPR3-KEEP_JOBLOG_OPTION", "S");
			autoedits.put("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
			autoedits.put("%%SAPR3-JOBLOG", "*SYSOUT");
			autoedits.put("%%SAPR3-SUBMIT_ASAP", "X");
			autoedits.put("%%SAPR3-DETECT_CHILD_RELEASE", "N");
			autoedits.put("%%SAPR3-DETECT_OPTION", "1");
			autoedits.put("%%SAPR3-INC_APP_STAT", "no");
			autoedits.put("%%SAPR3-RERUN_STEP_NUM", "1");
			autoedits.put("%%SAPR3-ACCOUNT", account);
			autoedits.put("%%SAPR3-XBP_VERSION", "XBP30");

			var program = getValueFromOrDefault("REPORT", variables, "");
			var variant = getVariant(variables);
			var sapStepNumber = "%%SAPR3-STEP-S";

			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-PROGRAM", program);
			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-VAR-NAME", variant);
			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-STEP_TYPE", "A");
			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-PRINT_COPIES", "1");
			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-PRINT_EXPIRATION", getValueFromOrDefault("EXPIRATION", variables, "8"));
			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-PRINT_ARCHMODE", "Print");
			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-PRINT_RELEASE", "N");
			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-PRINT_HOST_BANNER", "D");
			// LIST_TEXT, RECEIVER, DEPARTMENT and DESTINATION produce keys only when present; the
			// other step keys always get a value or default.
			getValueFrom("LIST_TEXT", variables).ifPresent(value -> autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-LIST_TEXT", value));
			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-PRINT_BANNER_PAGE", convertCoverPage(variables));
			getValueFrom("RECEIVER", variables).ifPresent(value -> autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-PRINT_RECIPIENT", value));
			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-PRINT_BANNER", convertOSCoverPage(variables));
			getValueFrom("DEPARTMENT", variables).ifPresent(value -> autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-DEPT", value));
			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-PRINT_IMMED", convertImmediately(variables));
			getValueFrom("DESTINATION", variables).ifPresent(value -> autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-PRINT_DEST", value));
			autoedits.put(sapStepNumber + String.format("%02d", stepNumber) + "-NEW_LIST_ID", convertNewListId(variables));
		});
	}

	/**
	 * Absent NEW_LIST_ID counts as YES, giving X; any other value gives N.
	 */
	private String convertNewListId(List<Variable> variables) {
		var newListId = getValueFrom("NEW_LIST_ID", variables).orElse("YES");
		if (newListId.equalsIgnoreCase("YES"))
			return "X";
		return "N";
	}

	/**
	 * SAP_COVER_PAGE passes through unchanged, defaulting to D.
	 */
	private String convertOSCoverPage(List<Variable> variables) {
		return getValueFrom("SAP_COVER_PAGE", variables).orElse("D");
	}

	/**
	 * Only IMMEDIATELY=YES gives X; absent or any other value gives A.
	 */
	private String convertImmediately(List<Variable> variables) {
		var coverPage = getValueFrom("IMMEDIATELY", variables).orElse("NO");
		if (coverPage.equalsIgnoreCase("YES"))
			return "X";
		return "A";
	}

	/**
	 * Only COVERPAGE=YES gives X; absent or other values give N.
	 */
	private String convertCoverPage(List<Variable> variables) {
		var coverPage = getValueFrom("COVERPAGE", variables);
		if (coverPage.map(value -> value.equalsIgnoreCase("YES")).orElse(false))
			return "X";
		return "N";
	}

	private String getValueFromOrDefault(String key, List<Variable> variables, String defaultValue) {
		return getValueFrom(key, variables).orElse(defaultValue);
	}

	private Optional<String> getValueFrom(String key, List<Variable> variables) {
		return variables.stream().filter(v -> v.name().equals(key)).map(Variable::value).findFirst();
	}

	/**
	 * Accepts either VARIANT or VAR, whichever appears first; empty when neither does.
	 */
	private String getVariant(List<Variable> variables) {
		return variables
				.stream()
				.filter(v -> v.name().equals("VARIANT") || v.name().equals("VAR"))
				.map(Variable::value)
				.findFirst()
				.orElse("");
	}

	/**
	 * Sets the Control-M fields shared by all three conversions: MEMNAME copies JOBNAME, APPL_FORM
	 * takes the given form and each SAP_TYPE_VERSION entry becomes an optional attribute.
	 */
	private void setSAPCmAttributes(String applForm) {
		attributes.put("MEMLIB", "Not in use for SAP jobs");
		attributes.put("MEMNAME", attributes.get("JOBNAME"));
		uc4Job.setOptionalAtrribute("APPL_FORM", applForm);

		Globs.SAP_TYPE_VERSION.forEach(uc4Job::setOptionalAtrribute);
	}

	private static class Variable {
		private final String name;
		private final String value;

		public Variable(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String name() {
			return name;
		}

		/**
		 * Removes every single and double quote on each call, e.g. "'ZREPORT'" gives ZREPORT.
		 */
		public String value() {
			return value.replaceAll("[\"']", "");
		}
	}

}
