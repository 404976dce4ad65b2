/*
 * Holds shared display text for the conversion flow: table column headers and step labels fetched
 * through TextManager, fixed English section titles, instruction templates with anchor tokens or a
 * format specifier that callers fill in, and a map from label text to tooltip text. Java runs the
 * static initializers in textual order, so every TextManager lookup happens once, on first use of
 * the class, and the results stay fixed after that. An exception thrown by TextManager during that
 * pass surfaces as ExceptionInInitializerError and leaves the class unusable.
 */
package com.zaldetra.ctmconvert.common;

import java.util.HashMap;
import java.util.Map;

public class FlowGlobalsStrings
{
	/**
	 * Six headers, each the display text returned for its resource key. Each entry's position is
	 * its index, so reordering or inserting changes which text any index-based reader gets; the
	 * other header arrays below follow the same rule.
	 */
	public static final String[] EXISTING_PROJECTS_COLUMN_NAMES = {
			TextManager.instance().get("EXISTING_PROJECTS_COLUMN_CONVERSION_PROJECT"),
			TextManager.instance().get("EXISTING_PROJECTS_COLUMN_IMPORT_DATE"),
			TextManager.instance().get("EXISTING_PROJECTS_COLUMN_SCHEDULER"),
			TextManager.instance().get("EXISTING_PROJECTS_COLUMN_PROJECT_TYPE"),
			TextManager.instance().get("EXISTING_PROJECTS_COLUMN_WRITABLE"),
			TextManager.instance().get("EXISTING_PROJECTS_COLUMN_DESCRIPTION") };

	public static final String[] FIELD_JOBTRAC_ENVIRONMENT_COLUMN_NAMES = {
			TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_COLUMN_ENVIRONMENT_NAME"),
			TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_COLUMN_LAST_MODIFIED"),
			TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_COLUMN_WRITABLE"),
			TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_COLUMN_DESCRIPTION") };

	/**
	 * Stage labels in the order their keys name them: index 0 is loading, 1 processing, 2 creating
	 * the report and 3 validating.
	 */
	public static final String[] CONVERSION_STEP = {
			TextManager.instance().get("CONVERSION_STEP_LOADING_DATA"),
			TextManager.instance().get("CONVERSION_STEP_PROCESSING_DATA"),
			TextManager.instance().get("CONVERSION_STEP_CREATING_REPORT"),
			TextManager.instance().get("CONVERSION_STEP_VALIDATING_RESULTS") };

	public static final String[] CONVERSIONS_RULES_COLUMN_NAMES = {
			TextManager.instance().get("CONVERSIONS_RULES_COLUMN_CONVERSION_RULES"),
			TextManager.instance().get("CONVERSIONS_RULES_COLUMN_LAST_MODIFIED"),
			TextManager.instance().get("CONVERSIONS_RULES_COLUMN_VENDOR"),
			TextManager.instance().get("CONVERSIONS_RULES_COLUMN_WRITABLE"),
			TextManager.instance().get("CONVERSIONS_RULES_COLUMN_DESCRIPTION") };

	/**
	 * Five headers; the results column comes first and the description column last, as in the
	 * other tables here.
	 */
	public static final String[] EXISTING_CONVERSIONS_COLUMN_NAMES = {
			TextManager.instance().get("EXISTING_CONVERSIONS_COLUMN_CONVERSION_RESULTS"),
			TextManager.instance().get("EXISTING_CONVERSIONS_COLUMN_SCHEDULER"),
			TextManager.instance().get("EXISTING_CONVERSIONS_COLUMN_CONVERSION_RULES"),
			TextManager.instance().get("EXISTING_CONVERSIONS_COLUMN_CONVERSION_DATE"),
			TextManager.instance().get("EXISTING_CONVERSIONS_COLUMN_DESCRIPTION") };

	/**
	 * Section titles and templates from here down are fixed English literals, not TextManager
	 * lookups, so they do not follow the language of the text resources.
	 */
	public static final String SECTION_JOBTRAC_INSTRUCTION = "Collect Jobtrac Data Instructions";
	/**
	 * The anchor is literal text searched for in the template below. Filling it needs a method
	 * that replaces every occurrence, because FIELD_JOBTRAC_INSTRUCTION_FORMAT contains this
	 * anchor twice.
	 */
	public static final String FIELD_JOBTRAC_INSTRUCTION_OUTPUT_FILE_ANCHOR = "<Output File>";
	/**
	 * This anchor appears three times in the template: once in step 2 as the name of the collected
	 * file, and twice in step 3 for the transfer back.
	 */
	public static final String FIELD_JOBTRAC_INSTRUCTION_FILE_NAME_ANCHOR = "<File Name>";

	/**
	 * Every part is a compile-time constant, so the whole concatenation is one constant string.
	 * After substitution, with <Output File> set to a local JCL path and <File Name> to the
	 * collected file's name, the user sees four numbered steps. <Library>(<Member>) and <local
	 * data file> are not anchors and stay as literal placeholders for the user.
	 */
	public static final String FIELD_JOBTRAC_INSTRUCTION_FORMAT = "1. Transfer the JCL located in:    \"" + FIELD_JOBTRAC_INSTRUCTION_OUTPUT_FILE_ANCHOR +
																  "\"   to your Jobtrac machine via FTP with ascii mode.\n"
																  +
																  "   When using FTP, you can use the following commands: \n" +
																  "   ftp> ascii \n" +
																  "   ftp> put \"" + FIELD_JOBTRAC_INSTRUCTION_OUTPUT_FILE_ANCHOR + "\" <Library>(<Member>)\n" +
																  "2. Submit the job that will collect all the required Jobtrac data into " +
																  "one sequential file created with name \"" + FIELD_JOBTRAC_INSTRUCTION_FILE_NAME_ANCHOR + "\".\n" +
																  "3. After the job finishes successfully, transfer back the output file:\n" +
																  "   \"" + FIELD_JOBTRAC_INSTRUCTION_FILE_NAME_ANCHOR + "\"" + " from the Jobtrac machine to the conversion machine in ascii mode. \n" +
																  "   When using FTP, you can use the following commands: \n" +
																  "   ftp> ascii \n" +
																  "   ftp> get \"" + FIELD_JOBTRAC_INSTRUCTION_FILE_NAME_ANCHOR + "\" <local data file> \n" +
																  "4. Continue the conversion. \n";

	public static final String SECTION_ZEKE_INSTRUCTION = "Collect Zeke Data Instructions";
	/**
	 * These anchors carry the same text as the FIELD_JOBTRAC_INSTRUCTION anchors, so one
	 * replacement routine can fill both templates.
	 */
	public static final String FIELD_ZEKE_INSTRUCTION_OUTPUT_FILE_ANCHOR = "<Output File>";
	public static final String FIELD_ZEKE_INSTRUCTION_FILE_NAME_ANCHOR = "<File Name>";

	/**
	 * The layout and anchor counts match FIELD_JOBTRAC_INSTRUCTION_FORMAT: the output-file anchor
	 * appears twice and the file-name anchor three times.
	 */
	public static final String FIELD_ZEKE_INSTRUCTION_FORMAT = "1. Transfer the JCL located in:    \"" + FIELD_ZEKE_INSTRUCTION_OUTPUT_FILE_ANCHOR +
															   "\"   to your Zeke machine via FTP with ascii mode.\n" + "   When using FTP, you can use the following commands: \n"
															   + "   ftp> ascii \n" + "   ftp> put \"" + FIELD_ZEKE_INSTRUCTION_OUTPUT_FILE_ANCHOR +
															   "\" <Library>(<Member>)\n" +
															   "2. Submit the job that will collect all the required Jobtrac data into " +
															   "one sequential file created with name \"" +
															   FIELD_ZEKE_INSTRUCTION_FILE_NAME_ANCHOR + "\".\n" +
															   "3. After the job finishes successfully, transfer back the output file:\n" + "   \"" +
															   FIELD_ZEKE_INSTRUCTION_FILE_NAME_ANCHOR + "\"" +
															   " from the Zeke machine to the conversion machine in ascii mode. \n" +
															   "   When using FTP, you can use the following commands: \n" + "   ftp> ascii \n" +
															   "   ftp> get \"" + FIELD_ZEKE_INSTRUCTION_FILE_NAME_ANCHOR + "\" <local data file> \n" +
															   "4. Continue the conversion. \n";
	/**
	 * Anchor token only; none of the templates in this class contains it.
	 */
	public static final String FIELD_LOAD_DRAFTS_DIRECTORY_ANCHOR = "<Drafts Directory>";
	public static final String SECTION_HDP = "Dollar Universe HDP jobs handling";

    /**
     * Format string with exactly one %s, the HDP folder path, for String.format. Formatting with a
     * path P puts P on the indented line after the word location. Calling it without an argument
     * throws MissingFormatArgumentException, and any literal percent sign added to the text must
     * be written as %%.
     */
    public static final String HDP_DOLLAR_UNIVERS_INSTRUCTION = "1. Copy the content of the HDP folder to a Control-M Server Machine " +
																"from the following location: \n   %s\".\n" +
																"2. Define the host groups that appear in the conversion action report in " +
																"Control-M/Server. \n" +
																"3. Create a shout destination with the name specified in the conversion " +
																"settings, which points to the script copied in step 1.\n" +
																"For more information see Post Conversion Steps: Dollar Universe HDP jobs in the On-line Help.";
	public static final String SECTION_LOAD_CALENDARS = "Loading Calendar Definitions";
	/**
	 * Anchor token only; no template in this class uses it.
	 */
	public static final String FIELD_LOAD_CALENDAR_FILE_NAME_ANCHOR = "<Calendars File Name>";
	public static final String SECTION_LOAD_ZOS_POST_ACTIONS = "Setting Control-M data in Mainframe";

	/**
	 * Keys are the resolved label text, not resource keys, so a lookup must pass the exact text
	 * shown on the control. The map is declared before the static block, which matters because
	 * static initializers run in textual order and the block's put calls would otherwise find a
	 * null field.
	 */
	static public Map<String, String> Tooltips = new HashMap<String, String>();

	static
	{
		// If two labels resolve to the same text, the later put replaces the earlier tooltip, so
		// labels that share text show the last tooltip registered.
		Tooltips.put(TextManager.instance().get("CAPTURE_DATA_CHOOSE_EXISTING_TEXT"),
						TextManager.instance().get("CAPTURE_DATA_CHOOSE_EXISTING_TOOLTIP"));

		Tooltips.put(
						TextManager.instance().get("FIELD_LOAD_PROJECT_NAME"),
						TextManager.instance().get("CAPTURE_DATA_NAME_FIELD_TOOLTIP"));

		Tooltips.put(
						TextManager.instance().get("CAPTURE_DATA_PROJECT_DESCRIPTION_TEXT"),
						TextManager.instance().get("CAPTURE_DATA_DESCRIPTION_FIELD_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("CAPTURE_DATA_FIELD_AUTOSYS_JOB_DEFINITIONS"),
						TextManager.instance().get("CAPTURE_DATA_NEW_JOB_DEFINITION_ITEM_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_AUTOSYS_TIME_ZONE_DEFINITIONS"),
						TextManager.instance().get("CAPTURE_DATA_NEW_TIMEZONE_ITEM_TOOLTIP"));

		Tooltips.put(
						TextManager.instance().get("FIELD_AUTOSYS_CALENDAR_DEFINITIONS"),
						TextManager.instance().get("CAPTURE_DATA_NEW_CALENDARS_DEFINITIONS_ITEM_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_TNG_JOB_DEFINITIONS"),
				TextManager.instance().get("CAPTURE_DATA_NEW_TNG_JOB_DEFINITION_ITEM_TOOLTIP"));

		Tooltips.put(
				TextManager.instance().get("FIELD_TNG_CALENDAR_DEFINITIONS"),
				TextManager.instance().get("CAPTURE_DATA_NEW_TNG_CALENDARS_DEFINITIONS_ITEM_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_DOLLAR_UNIVERSE_SESSION_LIST_FILE"),
				TextManager.instance().get("CAPTURE_DATA_DOLLAR_UNIVERSE_SESSION_LIST_FILE_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_DOLLAR_UNIVERSE_SESSION_DETAILS_FILE"),
				TextManager.instance().get("CAPTURE_DATA_DOLLAR_UNIVERSE_SESSION_DETAILS_FILE_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_DOLLAR_UNIVERSE_TASK_FILE"),
				TextManager.instance().get("CAPTURE_DATA_DOLLAR_UNIVERSE_TASK_FILE_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_DOLLAR_UNIVERSE_UPR_FILE"),
				TextManager.instance().get("CAPTURE_DATA_DOLLAR_UNIVERSE_UPR_FILE_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_DOLLAR_UNIVERSE_RULE_FILE"),
				TextManager.instance().get("CAPTURE_DATA_DOLLAR_UNIVERSE_RULE_FILE_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_DOLLAR_UNIVERSE_RESOURCE_FILE"),
				TextManager.instance().get("CAPTURE_DATA_DOLLAR_UNIVERSE_RESOURCE_FILE_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_DOLLAR_UNIVERSE_CALENDAR_FILE"),
				TextManager.instance().get("CAPTURE_DATA_DOLLAR_UNIVERSE_CALENDAR_FILE_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_DOLLAR_UNIVERSE_MU_DETAILS_FILE"),
				TextManager.instance().get("CAPTURE_DATA_DOLLAR_UNIVERSE_MU_DETAILS_FILE_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_DOLLAR_UNIVERSE_AGENT_MAPPING_FILE"),
				TextManager.instance().get("CAPTURE_DATA_DOLLAR_UNIVERSE_AGENT_MAPPING_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_DOLLAR_UNIVERSE_MU_DEPENDENCIES_FILE"),
				TextManager.instance().get("CAPTURE_DATA_DOLLAR_UNIVERSE_MU_DEPENDENCIES_TOOLTIP"));

		// The key is the label text plus one trailing space, so a lookup with the plain label text
		// misses; the password entry below follows the same rule.
		Tooltips.put(TextManager.instance().get("FIELD_LOAD_USER_NAME") + " ",
						TextManager.instance().get("FIELD_LOAD_USER_NAME_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("FIELD_LOAD_PASSWORD") + " ",
						TextManager.instance().get("FIELD_LOAD_PASSWORD_TOOLTIP"));

		// Each validation report navigation label (start, previous and next month, previous and
		// next year, end, today) maps to its own tooltip.
		Tooltips.put(TextManager.instance().get("VALIDATION_REPORT_START"),
						TextManager.instance().get("VALIDATION_REPORT_START_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("VALIDATION_REPORT_PREV_MONTH"),
						TextManager.instance().get("VALIDATION_REPORT_PREV_MONTH_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("VALIDATION_REPORT_NEXT_MONTH"),
						TextManager.instance().get("VALIDATION_REPORT_NEXT_MONTH_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("VALIDATION_REPORT_PREV_YEAR"),
						TextManager.instance().get("VALIDATION_REPORT_PREV_YEAR_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("VALIDATION_REPORT_NEXT_YEAR"),
						TextManager.instance().get("VALIDATION_REPORT_NEXT_YEAR_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("VALIDATION_REPORT_END"),
						TextManager.instance().get("VALIDATION_REPORT_END_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("VALIDATION_REPORT_TODAY"),
						TextManager.instance().get("VALIDATION_REPORT_TODAY_TOOLTIP"));

		// Navigation button labels, keyed like the rest by the text TextManager returns.
		Tooltips.put(TextManager.instance().get("MAIN_NAVIGATION_QUIT_STR"),
						TextManager.instance().get("MAIN_NAVIGATION_QUIT_STR_TOOLTIP"));

		Tooltips.put(TextManager.instance().get("MAIN_NAVIGATION_APPLY_N_CLOSE"),
						TextManager.instance().get("MAIN_NAVIGATION_APPLY_N_CLOSE_TOOLTIP"));

	}
}
