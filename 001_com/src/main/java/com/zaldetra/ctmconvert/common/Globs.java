/*
 * Holds the converter's shared constants: vendor identifiers, keys for job attributes stored in
 * Properties, default values, message ids, report headers, date patterns, String.format templates
 * for indexed variable names, and filesystem locations. Nearly all members are compile-time
 * constant strings, which Java copies into every class that reads them, so after changing a value
 * its users must be recompiled. The path fields are different. The static block computes them at
 * class initialization from a home directory two levels above the working directory, and fields
 * declared after that block build on them, so textual order matters. Two small factories,
 * makeInCond and makeOutCond, package condition attributes as Properties under the NAME, ODATE,
 * AND_OR and SIGN keys.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

/**
 * Has no instance fields; nested static classes group further constants by integration. Reading a
 * compile-time constant does not initialize this class. Reading a field assigned at run time does,
 * and so does calling makeInCond or makeOutCond. Such fields include HOME_DIR, EXCEPTION_FILE and
 * the ThemeConfiguration descriptions. That initialization runs once and includes the filesystem
 * lookup and the ThemeConfiguration.get() calls.
 */
public class Globs {
    /**
     * Vendor identifiers. Some are upper case and some mixed case, and comparing with equals is
     * case sensitive. TIDAL and JOBTRAC are also reused as folder names in
     * TIDAL_TABLES_TO_EXPORT_FILE and JOBTRAC_POST_ACTIONS_FULLPATH, so changing either value
     * moves those files.
     */
    public static final String AUTOSYS = "CA_AUTOSYS";
    public static final String WLM = "CA_WLM";
    public static final String TIDAL = "TIDAL";
    public static final String JOBTRAC = "JOBTRAC";
    public static final String TWS = "TWS";
    public static final String DOLLAR_UNIVERSE = "DOLLAR_UNIVERSE";
    public static final String UC4 = "UC4";
    public static final String CRON = "CRON";
    public static final String MS = "MS";
    public static final String APPWORX = "AppWorx";
    public static final String OOZIE = "Oozie";
    public static final String SAP = "SAP";
    public static final String DSERIES = "dSeries";
    public static final String REDWOOD = "Redwood";
    /**
     * Identifier and display title differ: the title holds the same text as REDWOOD, so the
     * displayed text alone cannot tell REDWOOD_BPA apart from REDWOOD.
     */
    public static final String REDWOOD_BPA = "Redwood_BPA";
    public static final String REDWOOD_BPA_DISPLAY_TITLE = "Redwood";
    public static final String ZENA = "Zena";
    public static final String JP1 = "JP1";
    public static final String CONNECT_DIRECT = "CONNECT_DIRECT";
    public static final String EBCDIC = "EBCDIC";

    /**
     * Falls back to a forward slash when file.separator is unset. Every path in the static block
     * joins its segments with this value, so the same code yields backslash paths on Windows and
     * slash paths on Unix-like systems.
     */
    public static final String DIRSEP = System.getProperty("file.separator", "/");
    /**
     * Read with no fallback, so it is null when line.separator is unset. Unlike NEW_LINE and
     * DRAFT_NEW_LINE, it follows the running platform.
     */
    public static final String LINESEP = System.getProperty("line.separator");
    public static final String WEEKDAYSSTR = "WEEKDAYS";
    /**
     * Inline flag for java.util.regex. Prefixing a pattern with it, as in IGNORE_CASE + "abc",
     * makes the pattern match "ABC" too.
     */
    public static final String IGNORE_CASE = "(?i)";

    /**
     * Each value is a short answer letter, a hyphen and the word ALL, i.e. VALUE_YES_SHORT +
     * HYPHEN + VALUE_ALL, written here as one literal.
     */
    public static final String VALUE_YES_AND_ALL_SHORT = "Y-ALL";
    public static final String VALUE_NO_AND_ALL_SHORT = "N-ALL";

    /**
     * Working variable for the home directory, written only inside the static block and then
     * copied into HOME_DIR. It is not final, so the block can assign it inside the try and still
     * carry on if that assignment never happens.
     */
    private static String HOME = "";

    // file attribute, to indicate the file is read only
    public static final String readOnlyFileProperty = "dos:readonly";

    /**
     * Upper bound on a job name, counted in characters of the String. Nothing in this class
     * enforces it.
     */
    public static final int JOBNAME_MAX_LENGTH = 64;

    // location of files
    public static final String HOME_DIR;
    /**
     * Like every path assigned in the static block, this is absolute once HOME_DIR resolves. With
     * HOME_DIR /work/tool and a slash separator, it becomes
     * /work/tool/scripts/CAESP/BridgeBuilder.
     */
    public static final String BRIDGE_BUILDER_DIRECTORY;
    /**
     * Bare file names, not paths. The static block joins MAPPING_FILE_NAME and
     * MESSAGES_MAPPING_FILE_NAME onto the evaluation temp folder to form TEMP_MAPPING_FILE and
     * TEMP_MESSAGES_MAPPING_FILE.
     */
    public static final String MAPPING_FILE_NAME = "mapping.csv";
    public static final String MESSAGES_MAPPING_FILE_NAME = "ConversionMessagesMapping.csv";
    /**
     * CONFIGURATION_PROPERTIES_FILE and PROPERTIES_CFG hold the identical string, so either field
     * yields the same file name.
     */
    public static final String CONFIGURATION_PROPERTIES_FILE = "properties.cfg";
    public static final String CONVERSION_STATISTICS_FILE = "ConversionStatistics.properties";
    /**
     * A key, not a file. Its value equals NAME and TAG_NAME, so in one Properties map all three
     * address the same entry.
     */
    public static final String CONFIGURATION_NAME = "NAME";
    public static final String PROPERTIES_CFG = "properties.cfg";

    /**
     * Bare folder segment. DATA_DIR in the static block writes its own "data" literal rather than
     * reading this field, so the two must be changed together.
     */
    public static final String DATA = "data";
    public static final String DATA_OBJECT = "DataObject";
    public static final String CONVERSIONS = "CONVERSIONS";
    public static final String RULES_DEFAULT_FILE_NAME = "Rules.xml";
    public static final String POST_CONVERSION_SCRIPTS = "POST_CONVERSION_SCRIPTS";

    public static final String SELF_COVERSION_REPO_DIR;
    /**
     * String.format template with one %s for a project name. Formatting it with "demo" under
     * HOME_DIR /work/tool gives /work/tool/SelfConversion/repository/projects/demo/data. Only % is
     * special to String.format, so a backslash separator passes through unchanged.
     */
    public static final String SELF_CONVERSION_DATA_DIR_PATTERN;
    /**
     * Root for most data files. MODULES_DATA_DIR, CM_VARS_FILE_PATH, currentAppFilePath and the
     * .txt and .cfg files below all hang off it.
     */
    public static final String DATA_DIR;
    public static final String MODULES_DATA_DIR;
    public static final String SCRIPTS_DIR;
    public static final String COLLECTION_SCRIPTS_DIR;
    public static final String VALIDATION_RULES_PROPERTIES_700;
    public static final String VALIDATION_IMAGES_DIR;
    public static final String HELP_MAPPING_FILE;
    public static final String LICENSE_AGREEMENT_HISTORY_FILE;
    public static final String SETTINGS_FILE;
    public static final String DEFAULT_PROPERTIES_FILE;

    /**
     * Scratch area under HOME_DIR. The evaluation and import folders and the report base names
     * FULL_REPORT_FILE_NAME and ACTION_REPORT_FILE_NAME are placed beneath it.
     */
    public static final String TEMP_DIR;
    public static final String BIN_DIR;
    public static final String TEMP_EVALUATION_DIR;
    /**
     * Ends in a separator, so a file name can be appended directly. TEMP_DRAFT_PATH +
     * DRAFT_FILE_NAME + XML_POSTFIX gives .../temp/evaluation/draft.xml.
     */
    public static final String TEMP_DRAFT_PATH;
    /**
     * Built from MAINFRAME_DRAFT_FILE. That field spells out MAINFRAME_DRAFT_FILE_NAME plus
     * XML_POSTFIX as its own literal, so renaming one of them does not rename the other.
     */
    public static final String TEMP_MFDRAFT_FILE;
    public static final String TEMP_OUT_FILE;
    /**
     * A bare name, unlike the other TEMP_ fields, which are full paths. Nothing here joins it to a
     * folder.
     */
    public static final String TEMP_OUTPUT_VALIDATION_FILE = "output.txt";
    public static final String TEMP_MAPPING_FILE;
    public static final String TEMP_MESSAGES_MAPPING_FILE;
    public static final String TEMP_IMPORT_DIR;
    public static final String XML_VALIDATAION_DIR;
    public static final String NO_VALIDATING_LOAD_EXTERNAL_DTD = "http://apache.org/xml/features/nonvalidating/load-external-dtd";
    /**
     * Ends in a separator so XML_VALIDATAION_COMMAND can be appended, giving
     * .../bin/XML_validation/RunValidator.bat.
     */
    public static final String XML_VALIDATAION_COMMAND_PATH;
    public static final String XML_VALIDATAION_COMMAND = "RunValidator.bat";

    /**
     * Names the same folder as XML_VALIDATAION_DIR, so the validation and forecast command files
     * share one folder.
     */
    public static final String XML_FORECAST_DIR;
    public static final String XML_FORECAST_COMMAND_PATH;
    /**
     * Has no HOME_DIR prefix. It names the same file as XML_FORECAST_COMMAND_PATH only when
     * resolved against HOME_DIR, not against the process working directory, which the static block
     * treats as two levels below HOME_DIR.
     */
    public static final String XML_FORECAST_COMMAND_RELATIVE_PATH;
    public static final String XML_FORECAST_COMMAND = "runRplanValidator.bat";

    /**
     * Ends in a separator, unlike DATA_DIR and TEMP_DIR; a file name is appended without adding
     * one.
     */
    public static final String LOGS_DIR;
    public static final String SUPPORTED_VENDORS_FILE;
    public static final String SUPPORTED_APPLICATIONS_FILE;
    public static final String VALIDATOR_REGEX_FILE;
    public static final String VC_MAP_FILE;
    /**
     * Uses the value of TIDAL as a folder name under MODULES_DATA_DIR.
     */
    public static final String TIDAL_TABLES_TO_EXPORT_FILE;

    /**
     * Holds a folder path. The datasources, demo_datasources, JobTrac_Environments and
     * configurations folders sit beneath it.
     */
    public static final String WORKAREA_DIR_FILE;
    public static final String DATASOURCES_DIR;
    public static final String DEMO_DATASOURCES_DIR;
    public static final String JOBTRAC_ENV_DIR;

    /**
     * Ends in a separator, so STATIC_CONFIGURTION_FILE and AUTOSYS_DEFAULT_DIR append to it
     * directly.
     */
    public static final String CONFIGURATIONS_DIR;
    public static final String STATIC_CONFIGURTION_FILE;
    public static final String AUTOSYS_DEFAULT_DIR;

    public static final String GUI_TEXT_FILE;
    public static final String GUI_TERMINOLOGY_FILE;

    public static final String MAINFRAME_DRAFT_FILE = "draftMF.xml";
    public static final String DRAFT_FILE_NAME = "draft";
    public static final String MAINFRAME_DRAFT_FILE_NAME = "draftMF";
    public static final String VC_700MPM_FILE;
    /**
     * Both report fields are base paths without an extension under TEMP_DIR.
     */
    public static final String FULL_REPORT_FILE_NAME;
    public static final String ACTION_REPORT_FILE_NAME;

    // File extension
    public static final String TXT_POSTFIX = ".txt";
    /**
     * Each suffix includes its leading dot, so "draft" + XML_POSTFIX gives "draft.xml".
     * TEXT_FILE_POSIX further down holds the same ".txt" as TXT_POSTFIX.
     */
    public static final String CSV_POSTFIX = ".csv";
    public static final String XML_POSTFIX = ".xml";
    public static final String XLS_POSTFIX = ".xls";

    public static final String PROPERTIES_POSTFIX = ".properties";

    // Modes to add or delete from the Assessment report
    public static final String ADD = "ADD";
    public static final String DEL = "DEL";

    public static final String VERSION_TEXT_FILE;

    // Job trac input parameters
    public static final String JOBTRAC_POST_ACTIONS_FILE = "JobTrac_Post_Actions.txt";
    /**
     * Assigned in the static block. With HOME_DIR /work/tool it becomes
     * /work/tool/data/ModulesData/JOBTRAC/JobTrac_Post_Actions.txt.
     */
    public static final String JOBTRAC_POST_ACTIONS_FULLPATH;

    // CTM platform in data found by import
    public static final String CTM_MPM = "MPM";
    /**
     * CTM_MVS holds the same text as PLATFORM_MVS, so a value read under either name compares
     * equal to both.
     */
    public static final String CTM_MVS = "MVS";

    public static final String ORIGINAL_DATA_NOT_AVAILABLE = "Original data not available";

    /**
     * Same limit as CMDLINE_MAX_CHARACTERS further down; the two names hold equal values but are
     * separate fields.
     */
    public static final int CMD_LINE_MAX_CHARECTERS = 512;

    // AI keywords

    public static final String AI_FWTEXT_FILE_NAME = "%%UCM-FILENAME";
    public static final String AI_FWTEXT_TEXT = "%%UCM-TEXTINFILE";
    public static final String AI_FWTEXT_TEXTEXIST_VARIABLE = "%%UCM-TEXTEXISTINFILE";
    /**
     * Capitalised strings, not Java booleans. Boolean.toString(true) returns "true", which is not
     * equal to "True" under equals.
     */
    public static final String AI_FWTEXT_TEXTEXIST_EXIST_VALUE = "True";
    public static final String AI_FWTEXT_TEXTEXIST_DOES_NOT_EXIST_VALUE = "False";
    /**
     * AI_FWTEXT_APP_NAME and AI_HTTP_APP_NAME hold the same variable name, so in one variable map
     * they are a single key.
     */
    public static final String AI_FWTEXT_APP_NAME = "%%UCM-APP_NAME";
    public static final String AI_FWTEXT_APP_NAME_VALUE = "FWTEXT";

    public static final String AI_HTTP_ACCOUNT = "%%UCM-ACCOUNT";
    public static final String AI_HTTP_APP_NAME = "%%UCM-APP_NAME";
    public static final String AI_HTTP_URL = "%%UCM-URL";
    public static final String AI_HTTP_REQUEST = "%%UCM-REQUEST";

    public static final String ASSESSMENT_REPORT_DESCRIPTION_XML;

    static {
        // Resolves the install root from the working directory. The canonical form of "." has
        // symbolic links and dot segments resolved, and the home is taken two levels above it. For
        // example, a process started in /work/tool/bin/run gets HOME /work/tool.
        File dir = new File(".");
        try {
            // getParentFile is applied twice and the result is canonicalized again. Launching from
            // a folder one level higher or lower therefore shifts every path below.
            HOME = new File(dir.getCanonicalPath()).getParentFile().getParentFile().getCanonicalPath();
        } catch (IOException e) {
            // A failed canonicalization goes to ExceptionHandler and is not rethrown. Class
            // initialization still completes, and the assignments below still run with whatever
            // HOME holds.
            ExceptionHandler.writeToExceptionFile(e);
        }

        // Everything below derives from HOME_DIR, and later lines read earlier results, such as
        // DATA_DIR before MODULES_DATA_DIR. A blank final field must be definitely assigned before
        // it is read, so reordering these lines would stop compilation.
        HOME_DIR = HOME;
        BRIDGE_BUILDER_DIRECTORY = HOME_DIR + DIRSEP + "scripts" + DIRSEP + "CAESP" + DIRSEP + "BridgeBuilder";
        SELF_COVERSION_REPO_DIR = HOME_DIR + DIRSEP + "SelfConversion" + DIRSEP + "repository";
        SELF_CONVERSION_DATA_DIR_PATTERN = SELF_COVERSION_REPO_DIR + DIRSEP + "projects" + DIRSEP + "%s" + DIRSEP + "data";
        DATA_DIR = HOME_DIR + DIRSEP + "data";
        // Parent of the per-vendor folders used by TIDAL_TABLES_TO_EXPORT_FILE and
        // JOBTRAC_POST_ACTIONS_FULLPATH.
        MODULES_DATA_DIR = DATA_DIR + DIRSEP + "ModulesData";
        SCRIPTS_DIR = HOME_DIR + DIRSEP + "scripts";
        COLLECTION_SCRIPTS_DIR = SCRIPTS_DIR + DIRSEP + "DataCollection";
        VALIDATION_RULES_PROPERTIES_700 = DATA_DIR + DIRSEP + "validationRules700.cfg";
        VALIDATION_IMAGES_DIR = DATA_DIR + DIRSEP + "validation_images";
        HELP_MAPPING_FILE = DATA_DIR + DIRSEP + "conversion_mappings.txt";
        LICENSE_AGREEMENT_HISTORY_FILE = DATA_DIR + DIRSEP + "la.txt";
        SETTINGS_FILE = DATA_DIR + DIRSEP + "Settings.cfg";
        DEFAULT_PROPERTIES_FILE = DATA_DIR + DIRSEP + "DefaultProperties.cfg";

        TEMP_DIR = HOME_DIR + DIRSEP + "temp";
        BIN_DIR = HOME_DIR + DIRSEP + "bin";
        TEMP_EVALUATION_DIR = TEMP_DIR + DIRSEP + "evaluation";
        // Unlike TEMP_EVALUATION_DIR, on which it is built, this value keeps a trailing separator.
        TEMP_DRAFT_PATH = TEMP_EVALUATION_DIR + DIRSEP;
        TEMP_MFDRAFT_FILE = TEMP_EVALUATION_DIR + DIRSEP + MAINFRAME_DRAFT_FILE;
        TEMP_OUT_FILE = TEMP_EVALUATION_DIR + DIRSEP + "out.xml";
        TEMP_MAPPING_FILE = TEMP_EVALUATION_DIR + DIRSEP + MAPPING_FILE_NAME;
        TEMP_MESSAGES_MAPPING_FILE = TEMP_EVALUATION_DIR + DIRSEP + MESSAGES_MAPPING_FILE_NAME;
        // Folder paths here differ on the trailing separator. TEMP_IMPORT_DIR, LOGS_DIR,
        // CONFIGURATIONS_DIR, AUTOSYS_DEFAULT_DIR and the two XML command paths end with one;
        // DATA_DIR, TEMP_DIR and most others do not. Check which kind a field is before
        // concatenating.
        TEMP_IMPORT_DIR = TEMP_DIR + DIRSEP + "import_files" + DIRSEP;
        XML_VALIDATAION_DIR = BIN_DIR + DIRSEP + "XML_validation";
        // Same folder as XML_VALIDATAION_DIR, but rebuilt from HOME_DIR with its own literals and
        // given a trailing separator. If the folder moves, both lines must be changed.
        XML_VALIDATAION_COMMAND_PATH = HOME_DIR + DIRSEP + "bin" + DIRSEP + "XML_validation" + DIRSEP;
        XML_FORECAST_DIR = BIN_DIR + DIRSEP + "XML_validation";
        // Identical to XML_VALIDATAION_COMMAND_PATH, so XML_FORECAST_COMMAND and
        // XML_VALIDATAION_COMMAND resolve into one folder.
        XML_FORECAST_COMMAND_PATH = HOME_DIR + DIRSEP + "bin" + DIRSEP + "XML_validation" + DIRSEP;
        XML_FORECAST_COMMAND_RELATIVE_PATH = "bin" + DIRSEP + "XML_validation" + DIRSEP;

        LOGS_DIR = HOME_DIR + DIRSEP + "logs" + DIRSEP;
        SUPPORTED_VENDORS_FILE = DATA_DIR + DIRSEP + "schedulers.txt";
        SUPPORTED_APPLICATIONS_FILE = DATA_DIR + DIRSEP + "applications.txt";
        VALIDATOR_REGEX_FILE = DATA_DIR + DIRSEP + "validator_regex.txt";
        VC_MAP_FILE = DATA_DIR + DIRSEP + "VCMapper.txt";
        TIDAL_TABLES_TO_EXPORT_FILE = MODULES_DATA_DIR + DIRSEP + TIDAL + DIRSEP + "tablesToExportList.txt";

        WORKAREA_DIR_FILE = HOME_DIR + DIRSEP + "workarea";
        DATASOURCES_DIR = WORKAREA_DIR_FILE + DIRSEP + "datasources";
        DEMO_DATASOURCES_DIR = WORKAREA_DIR_FILE + DIRSEP + "demo_datasources";
        JOBTRAC_ENV_DIR = WORKAREA_DIR_FILE + DIRSEP + "JobTrac_Environments";

        // Appends DIRSEP at the end, so the two following assignments concatenate file and folder
        // names straight onto it.
        CONFIGURATIONS_DIR = WORKAREA_DIR_FILE + DIRSEP + "configurations" +DIRSEP;
        STATIC_CONFIGURTION_FILE = CONFIGURATIONS_DIR + "configurationStatic.xml";
        AUTOSYS_DEFAULT_DIR = CONFIGURATIONS_DIR + "autosys_default" + DIRSEP;

        GUI_TEXT_FILE = DATA_DIR + DIRSEP + "gui_text.txt";
        GUI_TERMINOLOGY_FILE = DATA_DIR + DIRSEP + "gui_terminology.txt";
        VC_700MPM_FILE = DATA_DIR + DIRSEP + "JGMPM700.vc";
        FULL_REPORT_FILE_NAME = TEMP_DIR + DIRSEP + "fullReport";
        ACTION_REPORT_FILE_NAME = TEMP_DIR + DIRSEP + "actionReport";
        VERSION_TEXT_FILE = DATA_DIR + DIRSEP + "version.txt";

        // Combines three pieces: the modules data folder, the JOBTRAC value as a sub-folder, and
        // the bare JOBTRAC_POST_ACTIONS_FILE name.
        JOBTRAC_POST_ACTIONS_FULLPATH = MODULES_DATA_DIR + DIRSEP + JOBTRAC + DIRSEP + JOBTRAC_POST_ACTIONS_FILE;
        ASSESSMENT_REPORT_DESCRIPTION_XML = DATA_DIR + DIRSEP + "AssessmentReportDescription.xml";
    }

    /**
     * Despite the _FILE suffix, these values are titles containing spaces and have no extension.
     */
    public static final String JOBTRAC_JOBCARD_ADDITIONAL_RULES_TAB_HELP_FILE = "Rules - Additional JOBTRAC edit job card rules";
    public static final String JOBTRAC_ALLOCATION_PARAMS_ADDITIONAL_RULES_TAB_HELP_FILE = "Rules - Additional JOBTRAC allocation parameters rules";
    public static final String JOBTRAC_ALLOCATION_ADVANCED_PARAMS_ADDITIONAL_RULES_TAB_HELP_FILE = "Rules - Additional JOBTRAC allocation advanced parameters rules";

    // Validation help text file
    public static final String VALIDATION_HELP_FILE = "Validation.txt";

    // general formats
    public static final String SHORT_TIME_FORMAT = "HHmmss";
    /**
     * Holds the same pattern as DATE_FORMAT_YYYYMMDD. In these patterns MM is month and mm is
     * minute, and HH is the 24-hour clock.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";
    /**
     * The single S means different things in SimpleDateFormat (milliseconds as a number) and in
     * DateTimeFormatter (one fraction-of-second digit). The same pattern can therefore print or
     * parse differently depending on which formatter uses it.
     */
    public static final String TABLE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.S";
    /**
     * Same pattern as DATE_FORMAT_MMDD; month first, with no year.
     */
    public static final String RBC_DATE_FORMAT = "MMdd";

    public static final String TAB = "\t";
    public static final String STAR = "*";
    // CM DB names
    public static final String STANDALONE_TABLE_NAME_POSTFIX = "_TABLE";

    // punctuation marks and parenthesis
    public static final String EQUAL_SIGN = "=";
    public static final String LESSER_SIGN = "<";
    public static final String GREATER_SIGN = ">";
    public static final String NUMBER_SIGN = "#";

    // Constants
    public static final String VALUE_YES_SHORT = "Y";
    /**
     * Single-letter answers; VALUE_YES and VALUE_NO below hold the full words, and the two forms
     * do not compare equal.
     */
    public static final String VALUE_NO_SHORT = "N";
    public static final String ADJUST_COND_BRIDGE_SHORT_VALUE = "B";
    public static final String VALUE_YES = "YES";
    public static final String VALUE_NO = "NO";
    public static final String VALUE_ALL = "ALL";
    public static final String VALUE_NONE = "NONE";
    public static final String VALUE_EMPTY_STR = "";

    /**
     * Fixed characters, independent of platform: NEW_LINE is a single line feed, and
     * DRAFT_NEW_LINE is carriage return plus line feed. LINESEP is the one that varies.
     */
    public static final String NEW_LINE = "\n";
    public static final String CARRIAGE_RETURN = "\r";
    public static final String DRAFT_NEW_LINE = "\r\n";
    /**
     * The three cyclic kinds; text stored under CYCLIC_TYPE would be compared against these exact
     * mixed-case strings.
     */
    public static final String INTERVAL4CYCLIC_TYPE = "Interval";
    public static final String INTSEQUENCE4CYCLIC_TYPE = "IntervalSequence";
    public static final String SPECIFICTIMES4CYCLIC_TYPE = "SpecificTimes";
    /**
     * IND_CYCLIC_START_SHORT, IND_CYCLIC_END_SHORT and IND_CYCLIC_TARGET_SHORT hold the first
     * letters of these three words.
     */
    public static final String CYCLIC_IND_TARGET = "TARGET";
    public static final String CYCLIC_IND_START = "START";
    public static final String CYCLIC_IND_END = "END";
    public static final String ODAT = "ODAT";
    public static final String PREV = "PREV";
    public static final String NEXT = "NEXT";

    // Constants
    public static final String COND_ALL_DAYS = "****";
    //Autosys
    public static final String ACTION = "ACTION";
    public static final String DEFAULT_POSTFIX_EMAIL_ADDRESS = "@DEFAULT.COM";
    public static final String DEFAULT_EMAIL_ADDRESS = "DEFAULT@DEFAULT.COM";
    public static final String DEFAULT_APP = "DEFAULT_APPLICATION";
    public static final String DEFAULT_SUB_APPLICATION = "DEFAULT_SUB_APPLICATION";

    /**
     * TAG_ID_ALL and TAG_ID_NONE hold the same text as VALUE_ALL and VALUE_NONE.
     */
    public static final String TAG_ID_ALL = "ALL";
    public static final String TAG_ID_NONE = "NONE";
    /**
     * Flags are stored as "1" and "0", not "true" and "false". CONFIRM_ENABLED, CYCLIC_ENABLED and
     * TAG_VALUE_TRUE hold the same "1".
     */
    public static final String STRING_VALUE_FALSE = "0";
    public static final String STRING_VALUE_TRUE = "1";
    public static final String TAG_VALUE_TRUE = "1";
    public static final String TAG_VALUE_FALSE = "0";

    // comma
    public static final String COMMA = ",";

    // Quotes
    public static final String QUOTES = "\"'";

    // new assisting job
    public static final String NEW_ASSISTING_JOB = "NEW_ASSISTING_JOB";

    // Mainframe
    public static final String APPL_FORM = "APPL_FORM";
    /**
     * Attribute keys for application type, form and version. APPL_VER_ALL holds a star-prefixed
     * token rather than a version number.
     */
    public static final String APPL_TYPE = "APPL_TYPE";
    public static final String APPL_VER = "APPL_VER";
    public static final String APPL_VER_ALL = "*ALL";
    public static final String APPL_VER_INFORMATICA_V9 = "9.0.00";
    public static final String CM_VER = "CM_VER";
    public static final String N_A = "N/A";
    /**
     * OUTPUT_OPTION and SYSOUT_OPTION share the key "OPTION", and the copy and parameter values
     * match SYSOUT_COPY and SYSOUT_PAR, so the two families can be mixed in one map.
     */
    public static final String OUTPUT_OPTION = "OPTION";
    public static final String OUTPUT_OPTION_COPY = "Copy"; // SysOut type
    public static final String OUTPUT_OPTION_PRINT_OR_RELEASE = "Release"; // SysOut type
    public static final String OUTPUT_OPTION_MOVE = "Move"; // SysOut type
    public static final String OUTPUT_OPTION_DELETE = "Delete"; // SysOut type
    public static final String OUTPUT_PAR = "PAR"; // SysOut PARAM
    public static final String FOLDER_MF_NAME = "FOLDER_MF_NAME";
    public static final String MAINFRAME_FOLDER = "MAINFRAME_FOLDER";
    public static final String OS = "OS";
    /**
     * The value contains a slash, so used unchanged as a single file or folder name it would be
     * split into two segments on Unix.
     */
    public static final String ZOS = "z/OS";

    // Tags
    public static final String TAG_NAME = "NAME";
    public static final String EXCLUDE_RBC_PREFIX = "!";
    public static final String TAG_NAME_FOR_VALIDATION = "TAG_NAME";

    // Industries calendars
    public static final String DAYSCAL = "DAYSCAL";
    public static final String WEEKSCAL = "WEEKSCAL";
    public static final String CONFCAL = "CONFCAL";
    public static final String CAL_NAME = "CAL_NAME";

    public static final String INACTIVE_JOBS_WILL_NOT_RUN = "INACTIVE_JOBS_WILL_NOT_RUN";
    public static final String DATACENTER = "DATACENTER";
    public static final String VERSION = "VERSION";
    public static final String MVS_DATACENTER = "MVS_DATACENTER";
    public static final String PLATFORM = "PLATFORM";
    /**
     * PLATFORM_MVS equals CTM_MVS; PLATFORM_UNIX is the value the trailing comment ties to both
     * other platforms.
     */
    public static final String PLATFORM_MVS = "MVS"; // CTM MVS
    public static final String PLATFORM_UNIX = "UNIX";   // CTM MPM and DSERIES
    public static final String TABLE_NAME = "TABLE_NAME";

    //Tidal
    public static final String FOLDER_NAME = "TABLE_NAME";
    /**
     * FOLDER_NAME above holds "TABLE_NAME", the same key as TABLE_NAME, while this field holds
     * "FOLDER_NAME". The two folder keys therefore address different Properties entries.
     */
    public static final String FOLDER_NAME_FOR_AUTOMATION = "FOLDER_NAME";
    public static final String USED_BY_CODE = "USED_BY_CODE";
    public static final String TABLE_USERDAILY = "TABLE_USERDAILY";
    /**
     * FOLDER_ORDER_METHOD and TABLE_USERDAILY are the same key; TABLE_USERDAILY_SYSTEM is one of
     * its values.
     */
    public static final String FOLDER_ORDER_METHOD = "TABLE_USERDAILY";
    public static final String TABLE_USERDAILY_SYSTEM = "SYSTEM";
    public static final String TABLE_USERDAILY_MANUAL = "";

    public static final String APPLICATION = "APPLICATION";
    public static final String DOCMEM = "DOCMEM";
    public static final String DOCLIB = "DOCLIB";
    public static final String AUTHOR = "AUTHOR";
    /**
     * CREATED_BY holds the same key as AUTHOR, so writing either one overwrites the other in a
     * shared map.
     */
    public static final String CREATED_BY = "AUTHOR";
    public static final String AUTOARCH = "AUTOARCH";
    public static final String CMDLINE = "CMDLINE";
    /**
     * Same value as CMD_LINE_MAX_CHARECTERS above.
     */
    public static final int CMDLINE_MAX_CHARACTERS = 512;
    public static final String CONFIRM = "CONFIRM";
    public static final String CONFIRM_ENABLED = "1";
    public static final String CRITICAL = "CRITICAL";
    public static final String CYCLIC = "CYCLIC";
    public static final String CYCLIC_ENABLED = "1";

    public static final String INTERVAL = "INTERVAL";
    /**
     * Zero-pads to five digits and appends M. String.format(INTERVAL_FORMAT, 30) gives "00030M".
     * Values above 99999 keep all their digits, so 123456 gives "123456M".
     */
    public static final String INTERVAL_FORMAT = "%05dM";
    public static final String CYCLIC_TYPE = "CYCLIC_TYPE";
    public static final String CYCLIC_INTERVAL_SEQUENCE = "CYCLIC_INTERVAL_SEQUENCE";
    public static final String CYCLIC_TIMES_SEQUENCE = "CYCLIC_TIMES_SEQUENCE";

    public static final String IND_CYCLIC = "IND_CYCLIC";
    public static final String IND_CYCLIC_START_SHORT = "S";
    public static final String IND_CYCLIC_END_SHORT = "E";
    public static final String IND_CYCLIC_TARGET_SHORT = "T";
    public static final String CYCLIC_TOLERANCE = "CYCLIC_TOLERANCE";
    /**
     * Default tolerance, stored as a string like the other values here.
     */
    public static final String CYCLIC_TOLERANCE_DEF = "1";
    /**
     * The key; its numeric ceiling MAXRERUN_int, 99, is declared further down.
     */
    public static final String MAXRERUN = "MAXRERUN";
    public static final String REMOVEATONCE = "REMOVEATONCE";
    public static final String DAYSKEEPINNOTOK = "DAYSKEEPINNOTOK";

    // tabels and parameters
    public static final String GROUP = "GROUP";
    /**
     * SUB_APPLICATION and GROUP are one key, "GROUP".
     */
    public static final String SUB_APPLICATION = "GROUP";

    // jobs
    public static final String JOBNAME = "JOBNAME";
    public static final String OS400JOBNAME = "OS400JOBNAME";
    public static final String SAPJOBNAME = "SAPJOBNAME";
    /**
     * The value differs from the field name, which ends in VALIDATION_KEY.
     */
    public static final String SAP_PROCESS_CHAIN_ID_VALIDATION_KEY = "SAP_PROCESS_CHAIN_ID";
    public static final String MULTY_AGENT = "MULTY_AGENT";
    public static final String OWNER = "OWNER";
    /**
     * RUN_AS holds the same key as OWNER.
     */
    public static final String RUN_AS = "OWNER";
    public static final String DEFAULT_RUN_AS = "DEFAULT_RUN_AS";
    public static final String PARENT_TABLE = "PARENT_TABLE";
    public static final String PARENT_FOLDER = "PARENT_FOLDER";
    public static final String SYSDB = "SYSDB";
    public static final String TASKTYPE = "TASKTYPE";
    public static final String ACTIVE_FROM = "ACTIVE_FROM";
    /**
     * TAGS_ACTIVE_FROM equals ACTIVE_FROM, and TAGS_ACTIVE_TILL equals ACTIVE_TILL.
     */
    public static final String TAGS_ACTIVE_FROM = "ACTIVE_FROM";
    public static final String ACTIVE_TILL = "ACTIVE_TILL";
    public static final String TAGS_ACTIVE_TILL = "ACTIVE_TILL";
    /**
     * Same mixed-case text as TASKTYPE_COMMAND.
     */
    public static final String COMMAND = "Command";
    public static final String USE_INSTREAM_JCL = "USE_INSTREAM_JCL";
    public static final String PRIORITY = "PRIORITY";
    public static final String TIMEFROM = "TIMEFROM";
    public static final String TIMETO = "TIMETO";
    /**
     * A single greater-than sign, the same text as GREATER_SIGN and OP_GT.
     */
    public static final String TIMETO_ALLOW_SUBMISSION_PAST_NEXT_NEW_DAY = ">";
    public static final String PREV_DAY = "PREV_DAY";
    /**
     * PREV_DAY values: the letters P and N, and the signs minus and plus; compare them as strings.
     */
    public static final String PREV_DAY_PREVIOUS_DAY = "P";
    public static final String PREV_DAY_NEXT_DAY = "N";
    public static final String PREV_DAY_SMART_PREV = "-";
    public static final String PREV_DAY_SMART_NEXT = "+";

    // Prerequisite condition
    public static final String INCOND = "INCOND";

    // Prerequisite and Resulting condition parameters
    public static final String OR_SHORT = "O";
    /**
     * OR_SHORT and AND_SHORT equal INCOND_OR and INCOND_AND. They are the letters that fit the
     * andOr argument of makeInCond, though that method does not check its input.
     */
    public static final String AND_SHORT = "A";
    public static final String INCOND_AND = "A";
    public static final String INCOND_OR = "O";

    // AutoSys 'Resulting Condition'
    public static final String OUTCOND = "OUTCOND";
    /**
     * Plus and minus signs that fit the sign argument of makeOutCond.
     */
    public static final String OUTCOND_SIGN_ADD = "+";
    public static final String OUTCOND_SIGN_REMOVE = "-";

    // Autosys CMD line condition operators
    public static final String AND_OR = "AND_OR";
    /**
     * AND_OR is the key that makeInCond fills. AND_STR and OR_STR are the full words, which differ
     * from the single letters above.
     */
    public static final String AND_STR = "AND";
    public static final String OR_STR = "OR";
    /**
     * NAME, ODATE and SIGN are the remaining keys written by makeInCond and makeOutCond.
     */
    public static final String NAME = "NAME";
    public static final String ODATE = "ODATE";
    public static final String SIGN = "SIGN";
    public static final String QUANTITATIVE = "QUANTITATIVE";

    // Autosys resource CONTROL
    public static final String CONTROL = "CONTROL";
    /**
     * Control types E and S, with on-failure letters R and K; the values are distinct within each
     * pair.
     */
    public static final String CTRL_TYPE_EXCLUSIVE = "E";
    public static final String CTRL_TYPE_SHARED = "S";
    public static final String ONFAIL = "ONFAIL";
    public static final String CTRL_ONFAIL_RELEASE = "R";
    public static final String CTRL_ONFAIL_KEEP = "K";
    public static final String QUANT = "QUANT";

    // on ok
    public static final String ONOK = "ONOK";
    /**
     * Single-letter value for the ONOK key.
     */
    public static final String ONOK_DISCARD = "D";

    // autosys 'on' condition
    public static final String ON = "ON";

    public static final String CODE = "CODE";

    // autosys 'on' keywords
    public static final String NOTOK = "NOTOK";
    /**
     * OK and NOTOK hold the same text as WHEN_OK and WHEN_NOTOK.
     */
    public static final String OK = "OK";

    /**
     * Ends with a space, so the next token follows directly. ON_COMPLETION_STATUS + "EQ " equals
     * ON_COMPLETION_STATUS_EQUALS, and adding "ANY" to that gives ON_JOB_ENDED.
     */
    public static final String ON_COMPLETION_STATUS = "COMPSTAT ";
    public static final String ON_COMPLETION_STATUS_EQUALS = "COMPSTAT EQ ";
    public static final String ON_JOB_ENDED = "COMPSTAT EQ ANY";
    /**
     * The EVEN and ODD forms are ON_COMPLETION_STATUS_EQUALS followed by a keyword.
     */
    public static final String ON_COMPLETION_STATUS_EVEN = "COMPSTAT EQ EVEN";
    public static final String ON_COMPLETION_STATUS_ODD = "COMPSTAT EQ ODD";

    // autosys 'do cond' doc type
    public static final String STMT = "STMT";

    // TIDAL attribute
    public static final String DOCOND = "DOCOND";
    public static final String DOCTBRULE = "DOCTBRULE";
    public static final String DOIFRERUN = "DOIFRERUN";
    public static final String DOSYSOUT = "DOSYSOUT";
    /**
     * DOOUTPUT is the same key as DOSYSOUT.
     */
    public static final String DOOUTPUT = "DOSYSOUT";
    public static final String CTR_DORERUN = "CTR_DORERUN";
    /**
     * The value drops the CTR_ prefix and equals DOIFRERUN, while CTR_DORERUN keeps the prefix in
     * its value.
     */
    public static final String CTR_DOIFRERUN = "DOIFRERUN";
    public static final String RERUN = "RERUN";
    /**
     * Same text as Mainframe.STOP_CYCLIC_RUN.
     */
    public static final String STOP_CYCLIC = "SPCYC";
    public static final String ADJUST_COND = "ADJUST_COND";
    public static final String CREATION_DATE = "CREATION_DATE";
    public static final String CREATION_TIME = "CREATION_TIME";
    public static final String CREATION_USER = "CREATION_USER";
    /**
     * ACTENTTYPE_NODEGRP below reuses NODEGRP, so an action entity code and an attribute key share
     * one string.
     */
    public static final String NODEID = "NODEID";
    public static final String NODEGRP = "NODEGRP";

    //Extended RBC
    public static final String TAG_RELATIONSHIP = "TAG_RELATIONSHIP";
    /**
     * Same key as TAG_RELATIONSHIP.
     */
    public static final String RULE_BASED_CALENDAR_RELATIONSHIP = "TAG_RELATIONSHIP";

    // Autosys 'do' attributes
    public static final String ON_TABLE = "ON_TABLE";
    /**
     * The field name ends in JOB, but the value is just "DO".
     */
    public static final String DO_JOB = "DO";
    public static final String DO_TABLE = "DO_TABLE";

    //Opcenter attributs
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String MEMLIB = "MEMLIB";
    public static final String MEMNAME = "MEMNAME";
    public static final String OVERLIB = "OVERLIB";
    /**
     * OVERRIDE_PATH, OVERLIB and OS2200_OVERRIDE_QUALIFIER all hold "OVERLIB".
     */
    public static final String OVERRIDE_PATH = "OVERLIB";
    /**
     * Task type values. TASKTYPE_STC joins its words with an underscore, while
     * Mainframe.STARTED_TASK uses a space, so the two do not compare equal.
     */
    public static final String TASKTYPE_JOB = "Job";
    public static final String TASKTYPE_STC = "Started_Task";
    public static final String TASKTYPE_COMMAND = "Command";
    public static final String TASKTYPE_SMART = "SMART";
    public static final String TASKTYPE_DUMMY = "Dummy";
    public static final String DUMMY_JOB_RUN_AS = "DUMMYUSR";   // Default user to be used on jobs converted to dummy
    public static final String DOVARIABLE = "DOVARIABLE";
    /**
     * BACKSLASH is one character at run time; the doubled backslash is Java escape syntax.
     */
    public static final String SLASH = "/";
    public static final String BACKSLASH = "\\";

    // Autosys 'do' doc type
    public static final String BLANK = " ";
    public static final String EMPTY_STRING = "";
    /**
     * Keys for condition operator and type.
     */
    public static final String COND_OP = "OP";
    public static final String TYPE = "TYPE";
    /**
     * Same key as OUTPUT_OPTION.
     */
    public static final String SYSOUT_OPTION = "OPTION";
    public static final String SYSOUT_COPY = "Copy"; // SysOut type
    public static final String SYSOUT_PAR = "PAR"; // SysOut PARAM
    public static final String SYSOUT_FROM = "FROM"; // module ID and Type
    // Autosys 'from module'
    public static final String TIMEZONE = "TIMEZONE";
    /**
     * DAYSSTR and WEEKSTR are separate keys; WEEKSTR holds the same text as WEEKDAYSSTR.
     */
    public static final String DAYSSTR = "DAYS";
    public static final String PERIOD = "PERIOD";
    public static final String WEEKSTR = "WEEKDAYS";
    /**
     * CONFCALSHIFT equals SHIFT and CONFCALSHIFTNUM equals SHIFTNUM, so these are the same keys
     * under other names.
     */
    public static final String CONFCALSHIFT = "SHIFT";
    public static final String CONFCALSHIFTNUM = "SHIFTNUM";
    public static final String DAYS_AND_OR = "DAYS_AND_OR";
    /**
     * Same letter as INCOND_OR.
     */
    public static final String DAYS_RELATION_OR = "O";

    // Tidal utility keywords
    public static final String MAXWAIT = "MAXWAIT";
    /**
     * A two-digit string, not a number.
     */
    public static final String MAXWAIT_DEFAULT_VALUE = "00";

    public static final String DOFORCEJOB = "DOFORCEJOB";
    public static final String DOAUTOEDIT2 = "DOAUTOEDIT2";
    public static final String DOSHOUT = "DOSHOUT";

    // Tidal identification lines attributes
    public static final String LEVEL = "LEVEL";
    /**
     * Values for the LEVEL key.
     */
    public static final String LEVEL_TABLE = "TABLE";
    public static final String LEVEL_CONTROL_M = "CONTROL-M";
    public static final String RETRO = "RETRO";

    public static final String SHIFT = "SHIFT";
    /**
     * Default value for the SHIFT key.
     */
    public static final String SHIFT_DEFAULT_VALUE = "IGNOREJOB";

    public static final String SHIFTNUM = "SHIFTNUM";
    /**
     * Signed and two digits wide, matching the form a SHIFTNUM value takes here.
     */
    public static final String SHIFTNUM_DEFAULT_VALUE = "+00";

    public static final String TABLE_DSN = "TABLE_DSN";
    /**
     * FOLDER_DSN, FOLDER_LIBRARY and TABLE_DSN are one key.
     */
    public static final String FOLDER_DSN = "TABLE_DSN";
    public static final String FOLDER_LIBRARY = "TABLE_DSN";

    /**
     * Same text as Mainframe.FROM_DAYSOFFSET.
     */
    public static final String FROM_DAYSOFFSET = "FROM_DAYSOFFSET";

    // Constants
    public static final String CONFCAL_SHIFT_NOCONF = "NOCONFCAL";
    /**
     * Three shift options; NOCONFCAL, NEXTDAY and PREVDAY are plain upper-case words.
     */
    public static final String CONFCAL_SHIFT_NEXT = "NEXTDAY";
    public static final String CONFCAL_SHIFT_PREV = "PREVDAY";
    public static final String INSTREAM_JCL = "INSTREAM_JCL";
    public static final String STANDALONE_TABLE_NAME = "STANDALONE_TABLE_NAME";

    /**
     * Three-letter upper-case month names, unlike the mixed-case weekday short forms further down.
     */
    public static final String MONTH_JAN = "JAN";
    public static final String MONTH_FEB = "FEB";
    public static final String MONTH_MAR = "MAR";
    public static final String MONTH_APR = "APR";
    public static final String MONTH_MAY = "MAY";
    public static final String MONTH_JUN = "JUN";
    public static final String MONTH_JUL = "JUL";
    public static final String MONTH_AUG = "AUG";
    public static final String MONTH_SEP = "SEP";
    public static final String MONTH_OCT = "OCT";
    public static final String MONTH_NOV = "NOV";
    public static final String MONTH_DEC = "DEC";

    public static final String END_FOLDER = "END_FOLDER";

    // Keywords for prerequisite conditions for program step completion code
    public static final String ANYSTEP = "ANYSTEP";
    public static final String ANYCODE = "*****,****";
    // Condition attributes
    public static final String OP_LT = "<";
    /**
     * OP_NE is the letter N rather than a symbol, and OP_NE_DS is an exclamation mark.
     */
    public static final String OP_GT = ">";
    public static final String OP_GE = ">=";
    public static final String OP_LE = "<=";
    public static final String OP_NE = "N";
    public static final String OP_EQ = "";
    public static final String OP_NE_DS = "!"; // DATASET

    /**
     * Step and procedure keys, used with the ANYSTEP constant above.
     */
    public static final String PGMS = "PGMS";
    public static final String FPGMS = "FPGMS";
    public static final String PROCS = "PROCS";
    public static final String EXERR = "EXERR";

    // Dummy job
    public static final String DUMMY_AUTOEDIT_PREFIX = "%%$BMC";
    /**
     * All three dummy names start with DUMMY_AUTOEDIT_PREFIX, so a startsWith test on the prefix
     * matches each of them.
     */
    public static final String DUMMY_AUTOEDIT = "%%$BMCWAIORIGTYPE";
    public static final String DUMMY_AUTOEDIT_IS_JCL = "%%$BMCWAIORIGUSEISJCL";
    public static final String DUMMY_AUTOEDIT_IS_STC = "%%$BMCWAIORIGUSEISSTC";

    public static final String SCHLIB = "%%SCHLIB";

    // Maximum size of days, weekdays and memlib string
    public static final Integer WEEKSTR_MAX_LEN = 50;
    /**
     * These limits are Integer objects. Java caches boxed values only from -128 to 127, so
     * comparing two Integer objects holding 160 with == can be false. Compare with equals or unbox
     * first.
     */
    public static final Integer DAYSSTR_MAX_LEN = 160;
    public static final Integer MEMLIB_MAX_LEN = 44;
    /**
     * Also an Integer; 12 lies inside the boxing cache, unlike DAYSSTR_MAX_LEN.
     */
    public static final Integer SPECIFIC_DATES_MAX_LEN = 12;
    public static final int CONDITION_NAME_MAX_LEN = 256;
    /**
     * Joins two names with "-TO-". Formatting "A" and "B" gives "A-TO-B".
     */
    public static final String CONDITION_NAME_FROM_TO_FORMAT = "%s-TO-%s";

    // max values
    public static final int MAXRERUN_int = 99;
    /**
     * A boxed 999, outside the boxing cache, so compare it with equals or intValue.
     */
    public static final Integer MAXEXECTIME_int = 999;

    // Conversion
    public static final int vendorUnknown = 0;
    /**
     * Numeric vendor codes starting at zero.
     */
    public static final int vendorAutosys = 1;
    public static final int vendorTidal = 2;

    /**
     * Unlike MESSAGE_TIME_FORMAT, the pattern contains no colon and joins date and time with an
     * underscore, so its output fits Windows file names.
     */
    public static final String FILE_TIME_FORMAT = "yyyy-MM-dd_HHmmss";
    // exceptions log file
    public static final String EXCEPTION_FILE = "exceptions_" + GlobalFunctions.getCurrentDateByFormat(FILE_TIME_FORMAT);
    /**
     * Same construction as EXCEPTION_FILE with a different prefix. Both are computed during one
     * class initialization, so they carry timestamps from the same moment.
     */
    public static final String SELF_CONVERSION_CLI_EXCEPTION_FILE = "selfConversionCliErrors_" + GlobalFunctions.getCurrentDateByFormat(FILE_TIME_FORMAT);

    // exception log
    public static final String TEXT_FILE_POSIX = ".txt";

    // TimeStamp
    public static final String MESSAGE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // property names for Job Handler and other classes in different packages
    public static final String VENDOR = "VENDOR";
    /**
     * Property names exchanged between packages; the values match the field names.
     */
    public static final String VENDOR_FULL_NAME = "VENDOR_FULL_NAME";
    public static final String RULES_NAME = "RULES_NAME";
    public static final String OUTPUT_VERSION = "OUTPUT_VERSION";
    public static final String DS_CONTROL_M = "DS_CONTROL_M";
    public static final String ZOS_CONTROL_M = "ZOS_CONTROL_M";
    public static final String IS_ZOS = "IS_ZOS";
    public static final String APPLICATION_STR = "Application";
    public static final String SCHEDULER_STR = "Scheduler";

    public static final String DATE = "DATE";
    /**
     * Puts the day first, unlike DATE_FORMAT.
     */
    public static final String PROPERTIES_CFG_DATE_FORMAT = "dd-MM-yyyy HH:mm";

    public static final String WRITABLE = "WRITABLE";

    //import data
    public static final String IMPORT_COMPLETE = "IMPORT_COMPLETE";
    // validation
    public static final String VALIDATION_PROJECT = "VALIDATION_PROJECT";

    // properties keywords
    public static final String DATA_PATH = "DATA_PATH";
    /**
     * Lookups use the string value, not the field name. Changing the value would stop matching
     * entries already stored under the old text.
     */
    public static final String LAST_USED_INPUT = "LAST_USED_PATH";
    public static final String LAST_USED_PLATFORM = "LAST_USED_PALTFORM";
    /**
     * The value lacks the OS_ prefix that the field name has.
     */
    public static final String OS_DATA_IMPORT_METHOD = "DATA_IMPORT_METHOD";

    // tables
    public static final String STANDALONE_JOBS_TABLENAME = "StandAloneJobs";
    // most jobs in one standalone-jobs folder when standalone jobs are split by the default threshold
    public static final int DEFAULT_JOBS_NUMBER_IN_STANDALONE_FOLDER = 1000;

    // placeholders
    public static final String TIMESTAMP = "TIMESTAMP";
    /**
     * TIMESTAMP_STRING and COUNTER_STRING wrap these words in braces. Replacing "{COUNTER}" with
     * "3" in "jobs_{COUNTER}" gives "jobs_3".
     */
    public static final String COUNTER = "COUNTER";
    public static final String TIMESTAMP_STRING = "{" + TIMESTAMP + "}";
    public static final String COUNTER_STRING = "{" + COUNTER + "}";

    // exception file
    public static final String MESSAGE_TYPE_INFO = "I";
    /**
     * Message types are single letters; the _DESC fields below give their display words, and
     * MESSAGE_TYPE_UNKNOWN_DESC covers any other letter.
     */
    public static final String MESSAGE_TYPE_WARN = "W";
    public static final String MESSAGE_TYPE_ERROR = "E";
    public static final String MESSAGE_TYPE_INFO_DESC = "Information";
    public static final String MESSAGE_TYPE_WARN_DESC = "Warning";
    public static final String MESSAGE_TYPE_ERROR_DESC = "Error";
    public static final String MESSAGE_TYPE_UNKNOWN_DESC = "Unknown";

    // CheckMFD VC
    public static final String FIRSTDAYOFWEEK = "FIRSTDAYOFWEEK";

    // Conversion output file name
    public static final String CONVERSION_OUTPUT_RESULTS = "Results.csv";

    /**
     * File names for the results and actions outputs.
     */
    public static final String CONVERSION_OUTPUT_ACTIONS = "Actions.csv";

    // Validation output file name
    public static final String VALIDATION_OUTPUT_RESULTS = "ValidationResults.csv";

    // Conversion input file name - MSG ID
    public static final String CONVERSION_INPUT_MSGID = "MessageId.csv";

    // File prefix key for Timezone data file
    public static final String TIMEZONE_FILE_NAME = "TimeZone.dat";

    // AE precommand
    public static final String AUTOEDIT_PRECMD = "%%PRECMD";

    // AE postcommand
    public static final String AUTOEDIT_POSTCMD = "%%POSTCMD";

    // AE parameters
    public static final String AUTOEDIT_PARM_FORMAT = "%%%%PARM%d";

    //Report keys
    public static final String REPORT_JOBID = "JOBID";
    /**
     * Column keys for message reports.
     */
    public static final String REPORT_MSGID = "MSGID";
    public static final String REPORT_MSGTYPE = "MSGTYPE";
    public static final String REPORT_MSGTXT = "MSGTXT";
    public static final String REPORT_MSGEXTTXT = "MSGEXTTXT";
    public static final String REPORT_MSGSTATUS = "MSGSTATUS";
    public static final String REPORT_MSGVENDOR = "MSGVENDOR";
    public static final String REPORT_ACTIONABLE = "ACTIONABLE";

    //Report Result keys
    public static final String REPORT_RESNUMVAR = "RESNUMVAR";
    /**
     * RESNUMVAR and RESVAR are separate from the twelve numbered slots RESVAR1 to RESVAR12.
     */
    public static final String REPORT_RESVAR = "RESVAR";
    public static final String REPORT_RESID = "RESID";
    public static final String REPORT_RESVAR1 = "RESVAR1";
    public static final String REPORT_RESVAR2 = "RESVAR2";
    public static final String REPORT_RESVAR3 = "RESVAR3";
    public static final String REPORT_RESVAR4 = "RESVAR4";
    public static final String REPORT_RESVAR5 = "RESVAR5";
    public static final String REPORT_RESVAR6 = "RESVAR6";
    public static final String REPORT_RESVAR7 = "RESVAR7";
    public static final String REPORT_RESVAR8 = "RESVAR8";
    public static final String REPORT_RESVAR9 = "RESVAR9";
    public static final String REPORT_RESVAR10 = "RESVAR10";
    public static final String REPORT_RESVAR11 = "RESVAR11";
    public static final String REPORT_RESVAR12 = "RESVAR12";

    /**
     * Comma-joined header of 20 names in a fixed order: RESID, MSGID, MSGTYPE, MSGSTATUS,
     * ACTIONABLE, JOBID, MSGVENDOR, RESNUMVAR, then RESVAR1 to RESVAR12. REPORT_MSGTXT,
     * REPORT_MSGEXTTXT and REPORT_RESVAR are not in it.
     */
    public static final String REPORT_HEADER = REPORT_RESID + COMMA + REPORT_MSGID + COMMA + REPORT_MSGTYPE + COMMA + REPORT_MSGSTATUS + COMMA
            + REPORT_ACTIONABLE + COMMA + REPORT_JOBID + COMMA + REPORT_MSGVENDOR + COMMA + REPORT_RESNUMVAR + COMMA + REPORT_RESVAR1 + COMMA + REPORT_RESVAR2 + COMMA
            + REPORT_RESVAR3 + COMMA + REPORT_RESVAR4 + COMMA + REPORT_RESVAR5 + COMMA + REPORT_RESVAR6 + COMMA + REPORT_RESVAR7 + COMMA + REPORT_RESVAR8
            + COMMA + REPORT_RESVAR9 + COMMA + REPORT_RESVAR10 + COMMA + REPORT_RESVAR11 + COMMA + REPORT_RESVAR12;

    //New report keys
    public static final String REPORT_ACT_SERVER = "SERVER";
    public static final String REPORT_ACT_AFT_CP_L_OSTYPE = "AFTLOSTYPE";
    public static final String REPORT_ACT_AFT_CP_L_TARGETAGENT = "AFTLTARGETAGENT";
    public static final String REPORT_ACT_AFT_CP_L_USER = "AFTLUSER";
    public static final String REPORT_ACT_AFT_CP_L_HOST = "AFTLHOST";
    public static final String REPORT_ACT_AFT_CP_R_OSTYPE = "AFTROSTYPE";
    public static final String REPORT_ACT_AFT_CP_R_TARGETAGENT = "AFTRARGETAGENT";
    public static final String REPORT_ACT_AFT_CP_R_USER = "AFTRUSER";
    public static final String REPORT_ACT_AFT_CP_R_HOST = "AFTRHOST";
    public static final String REPORT_ACT_AFT_CP_TYPE = "AFTCPTYPE";

    // SAP
    public static final int SAP_MAX_STEPS = 99;
    //DB
    public static final String REPORT_ACT_DB_CP_TYPE = "DBCPTYPE";
    /**
     * Report keys for database connection fields; each value starts with DBCP.
     */
    public static final String REPORT_ACT_DB_CP_TARGETAGENT = "DBCPTARGETAGENT";
    public static final String REPORT_ACT_DB_CP_HOST = "DBCPHOST";
    public static final String REPORT_ACT_DB_CP_USER = "DBCPUSER";
    public static final String REPORT_ACT_DB_CP_PWD = "DBCPPWD";
    public static final String REPORT_ACT_DB_CP_PORT = "DBCPPORT";
    public static final String REPORT_ACT_DB_CP_DATABASENAME = "DBCPDATABASENAME";
    public static final String REPORT_ACT_DB_CP_CONNECTIONRETYTIMEOUT = "DBCPCONNECTIONRETYTIMEOUT";
    public static final String SAP_AUTO_TARGET_SERVER = "%%SAPR3-TARGET_SERVER";

    /**
     * Column keys for the action report; its header array follows below.
     */
    public static final String REPORT_ACTID = "ACTID";
    public static final String REPORT_ACTENTTYPE = "ACTENTTYPE";
    public static final String REPORT_ACTENTNAME = "ACTENTNAME";
    public static final String REPORT_ACTSTATUS = "ACTSTATUS";
    public static final String REPORT_ACTENTQTY = "ACTENTQTY";
    public static final String REPORT_ACTDESC = "ACTDESC";
    public static final String REPORT_ACTNODES = "ACTNODES";
    /**
     * Same semicolon as SEMICOLON; it separates values within one field, not columns.
     */
    public static final String REPORT_ACT_DELIMITER = ";";
    public static final String REPORT_ACTPARAMETERS = "ACTPARAMETERS";

    /**
     * Nine column names in header order, with JOBID fifth. A reader that indexes columns by
     * position depends on this order.
     */
    public static final String[] ACTION_REPORT_HEADR_ARR = {
            REPORT_ACTID,
            REPORT_ACTENTTYPE,
            REPORT_ACTENTNAME,
            REPORT_ACTSTATUS,
            REPORT_JOBID,
            REPORT_ACTENTQTY,
            REPORT_ACTNODES,
            REPORT_ACTDESC,
            REPORT_ACTPARAMETERS
    };

    /**
     * Action entity types come in pairs: a short code and a display description.
     */
    public static final String ACTENTTYPE_CALENDAR = "CAL";
    public static final String ACTENTTYPE_CALENDAR_DESC = "Calendar";

    public static final String SHOUT = "SHOUT";
    /**
     * Reuses SHOUT, so the code and the keyword are one string.
     */
    public static final String ACTENTTYPE_SHOUT = SHOUT;
    /**
     * Calls ThemeConfiguration during this class's initialization and stores the string returned
     * at that moment; later calls to get() do not change this field.
     */
    public static final String ACTENTTYPE_SHOUT_DESC = ThemeConfiguration.get().getShoutDisplayName();

    public static final String ACTENTTYPE_NODEGRP = NODEGRP;
    public static final String ACTENTTYPE_NODEGRP_DESC = "Host Group";

    public static final String ACTENTTYPE_CTL = "CTL";
    /**
     * Also taken once from ThemeConfiguration at class initialization.
     */
    public static final String ACTENTTYPE_CTL_DESC = ThemeConfiguration.get().getControlResourceDisplayName();

    public static final String ACTENTTYPE_QR = "QR";
    public static final String ACTENTTYPE_QR_DESC = ThemeConfiguration.get().getQuantitativeResourceDisplayName();

    public static final String ACTENTTYPE_JOB = "JOB";
    public static final String ACTENTTYPE_JOB_DESC = "Job";

    public static final String ACTENTTYPE_TIMEZONE = "TZ";
    public static final String ACTENTTYPE_TIMEZONE_DESC = "Time Zone";

    public static final String ACTENTTYPE_GLOBAL_COND = "GLOBALCOND";
    public static final String ACTENTTYPE_GLOBAL_COND_DESC = "Global Condition";

    public static final String ACTENTTYPE_GLOBAL_AUTOEDIT = "GLOBALVAR";
    /**
     * Also fixed at class initialization from ThemeConfiguration.
     */
    public static final String ACTENTTYPE_GLOBAL_AUTOEDIT_DESC = ThemeConfiguration.get().getVariableDescription();

    public static final String ACTENTTYPE_SAP_ACCOUNT = "SAPACC";
    public static final String ACTENTTYPE_SAP_ACCOUNT_DESC = "SAP Account";

    public static final String ACTENTTYPE_AFT_ACCOUNT = "AFTACC";
    public static final String ACTENTTYPE_AFT_ACCOUNT_DESC = "MFT Account";

    public static final String ACTENTTYPE_PSFT_ACCOUNT = "PSFTACC";
    public static final String ACTENTTYPE_PSFT_ACCOUNT_DESC = "PSFT Connection Profile";

    public static final String ACTENTTYPE_HADOOP_ACCOUNT = "HADPACC";
    public static final String ACTENTTYPE_HADOOP_ACCOUNT_DESC = "Hadoop Connection Profile";

    public static final String ACTENTTYPE_DATABASE_ACCOUNT = "DATABASEACC";
    public static final String ACTENTTYPE_DATABASE_ACCOUNT_DESC = "Database Connection Profile";

    /**
     * Same text as MESSAGE_TYPE_UNKNOWN_DESC.
     */
    public static final String ACTENTTYPE_UNKNOWN_DESC = "Unknown";

    public static final String ACTENTTYPE_AUTOEDIT = "AUTOEDIT";
    public static final String ACTENTTYPE_AUTOEDIT_DESC = "Autoedit member";

    public static final String ACTENTTYPE_CMEM = "CMEM";
    public static final String ACTENTTYPE_CMEM_DESC = "CMEM Rule";

    public static final String ACTENTTYPE_CTO = "CTO";
    public static final String ACTENTTYPE_CTO_DESC = "Control-O Rule";

    public static final String ACTENTTYPE_JOBTRAC_RSC = "JOBTRAC_RSC";
    public static final String ACTENTTYPE_JOBTRAC_RSC_DESC = "Jobtrac Resource";

    /**
     * This code contains a space, unlike the other entity codes.
     */
    public static final String ACTENTTYPE_MF_USER_DAILY = "User Daily";
    public static final String ACTENTTYPE_MF_USER_DAILY_DESC = "User Daily Input cards for MF";

    //System variables
    public static final String NODEID_SYSTEM_VARIABLE = "%%NODEID";
    /**
     * Same text as SAP_AUTO_DETECT_CHILD_TABLE_DEFAULT and SAP_AUTO_DETECT_CHILD_TABLE_DEF_VAL.
     */
    public static final String SCHEDTAB_SYSTEM_VARIABLE = "%%SCHEDTAB";

    //SAP constants
    public static final String SAP_DEFAULT_CONNECION_PROFILE = "DEFAULT_CONNECTION";

    public static final int MF_FOLDER_NAME_LENGTH = 8;

    /**
     * DIRSEP is read at run time, so these two fields are not compile-time constants and are set
     * during initialization. Each ends in a separator, so a script name appends directly, for
     * example AFT_ACCOUNTS/AFT_ACCOUNTS_Script_Unix.sh on Unix.
     */
    public static final String POST_CONVERSION_DATABASE_DIR_NAME = "DATABASE_CONNECTION_PROFILE" + DIRSEP;
    public static final String POST_CONVERSION_AFT_DIR_NAME = "AFT_ACCOUNTS" + DIRSEP;
    /**
     * Windows and Unix script names come in pairs, as .bat and .sh.
     */
    public static final String AFT_ACCOUNT_SCRIPT_WINDOWS_FILENAME = "AFT_ACCOUNTS_Script_Windows.bat";
    public static final String AFT_ACCOUNT_SCRIPT_UNIX_FILENAME = "AFT_ACCOUNTS_Script_Unix.sh";
    public static final String DATABASE_CONNECTION_PROFILE_SCRIPT_WINDOWS_FILENAME = "DATABASE_CONNECTION_PROFILE_Script_Windows.bat";
    public static final String DATABASE_CONNECTION_PROFILE_SCRIPT_UNIX_FILENAME = "DATABASE_CONNECTION_PROFILE_Script_Unix.sh";

    //File Watcher
    public static final String FW_APPL_FORM = "File Watcher";
    /**
     * Application type, form and version values for watcher jobs.
     */
    public static final String FW_APPL_TYPE = "FileWatch";
    public static final String FW_APPL_VER = "W2K/XP";
    public static final String FW_CM_VER = "610";

    /**
     * Mode values for FW_AUTO_MODE.
     */
    public static final String FW_MODE_CREATE = "CREATE";
    public static final String FW_MODE_DELETE = "DELETE";

    //watcher auto-edit
    public static final String FW_AUTO_FILE_PATH = "%%FileWatch-FILE_PATH";
    /**
     * Each watcher variable name is followed by a _DEF_VAL default, stored as a string.
     */
    public static final String FW_AUTO_MIN_DET_SIZE = "%%FileWatch-MIN_DET_SIZE";
    public static final String FW_AUTO_MIN_DET_SIZE_DEF_VAL = "0";
    public static final String FW_AUTO_INT_FILE_SEARCHES = "%%FileWatch-INT_FILE_SEARCHES";
    public static final String FW_AUTO_INT_FILE_SEARCHES_DEF_VAL = "60";
    public static final String FW_AUTO_INT_FILESIZE_COMPARISON = "%%FileWatch-INT_FILESIZE_COMPARISON";
    public static final String FW_AUTO_INT_FILESIZE_COMPARISON_DEF_VAL = "10";
    public static final String FW_AUTO_NUM_OF_ITERATIONS = "%%FileWatch-NUM_OF_ITERATIONS";
    public static final String FW_AUTO_NUM_OF_ITERATIONS_DEF_VAL = "3";
    public static final String FW_AUTO_TIME_LIMIT = "%%FileWatch-TIME_LIMIT";
    public static final String FW_AUTO_TIME_LIMIT_DEF_VAL = "0";
    public static final String FW_AUTO_START_TIME = "%%FileWatch-START_TIME";
    /**
     * The start default is the word NOW, not a time.
     */
    public static final String FW_AUTO_START_TIME_DEF_VAL = "NOW";
    public static final String FW_AUTO_STOP_TIME = "%%FileWatch-STOP_TIME";
    public static final String FW_AUTO_STOP_TIME_DEF_VAL = "0";
    public static final String FW_AUTO_MIN_AGE = "%%FileWatch-MIN_AGE";
    public static final String FW_AUTO_MIN_AGE_DEF_VAL = "NO_MIN_AGE";
    public static final String FW_AUTO_MAX_AGE = "%%FileWatch-MAX_AGE";
    public static final String FW_AUTO_MAX_AGE_DEF_VAL = "NO_MAX_AGE";
    public static final String FW_AUTO_PATH = "%%FileWatch-PATH";
    /**
     * Placeholder text rather than a path.
     */
    public static final String FW_AUTO_PATH_DEF_VAL = "Not in use for File Watcher jobs";
    public static final String FW_AUTO_MODE = "%%FileWatch-MODE";

    public static final String FW_AUTO_FILESIZE_WILDCARD = "%%FileWatch-FILESIZE_WILDCARD";
    /**
     * Single-letter default for the wildcard flag.
     */
    public static final String FW_AUTO_FILESIZE_WILDCARD_DEF_VAL = "N";

    // AFT
    public static final String AFT_ACCOUNT_NAME_LOCAL = "Local_CP";
    public static final String FILE_TRANSFER = "File Transfer";
    public static final String AFT_APPL_FORM = "AFT";
    public static final String AFT_APPL_TYPE = "FILE_TRANS";
    public static final String APPL_VER_FILE_TRANS_V9 = "9.0.00";
    public static final String AFT_APPL_VER = "6.1.01";
    public static final String AFT_CM_VER = "610";

    // auto-edit
    public static final String AFT_PATH = "%%FTP-PATH";
    /**
     * AFT_TRANSFER_NUM and AFT_AUTO_TRANSFER_NUM hold the same variable name;
     * AFT_DEFAULT_TRANSFER_NUM is "1".
     */
    public static final String AFT_TRANSFER_NUM = "%%FTP-TRANSFER_NUM";
    public static final String AFT_DEFAULT_TRANSFER_NUM = "1";

    public static final String AFT_AUTO_LPASSIVE = "%%FTP-LPASSIVE";
    public static final String AFT_AUTO_RPASSIVE = "%%FTP-RPASSIVE";
    public static final String AFT_ACCOUNT = "%%FTP-ACCOUNT";
    public static final String AFT_AUTO_RHOST = "%%FTP-RHOST";
    public static final String AFT_AUTO_RUSER = "%%FTP-RUSER";
    public static final String AFT_AUTO_LHOST = "%%FTP-LHOST";
    public static final String AFT_AUTO_LUSER = "%%FTP-LUSER";
    /**
     * These names end in slot 1; the _FORMAT templates further down build the same names for any
     * slot.
     */
    public static final String AFT_AUTO_LPATH1 = "%%FTP-LPATH1";
    public static final String AFT_AUTO_RPATH1 = "%%FTP-RPATH1";
    public static final String AFT_AUTO_TYPE1 = "%%FTP-TYPE1";
    public static final String AFT_AUTO_IF_EXIST1 = "%%FTP-IF_EXIST1";
    /**
     * Two values of the IF_EXIST setting, named by the fields: overwrite is "0" and skip is "3".
     */
    public static final String AFT_AUTO_IF_EXIST_OVERWRITE = "0";
    public static final String AFT_AUTO_IF_EXIST_SKIP = "3";

    public static final String AFT_AUTO_SRCOPT1 = "%%FTP-SRCOPT1";
    /**
     * Delete is "1" for the source option.
     */
    public static final String AFT_AUTO_SRCOPT_DELETE = "1";
    public static final String AFT_AUTO_DSTOPT = "%%FTP-DSTOPT1";
    public static final String AFT_AUTO_UNIQUE = "%%FTP-UNIQUE1";
    public static final String AFT_AUTO_TRIM = "%%FTP-TRIM1";
    public static final String AFT_AUTO_NULLFLDS = "%%FTP-FLDS1";
    public static final String AFT_AUTO_VERNUM = "%%FTP-VERNUM1";
    public static final String AFT_AUTO_EXCLUDE_WILDCARD = "%%FTP-EXCLUDE_WILDCARD1";
    public static final String AFT_AUTO_CASEIFS = "%%FTP-CASEIFS1";

    public static final String AFT_AUTO_CONT_EXE_NOTOK = "%%FTP-CONT_EXE_NOTOK";
    public static final String AFT_AUTO_IS = "%%FTP-Is";
    public static final String AFT_AUTO_AUTOREFRESH = "%%FTP-AUTOREFRESH";
    public static final String AFT_AUTO_NUM_RETRIES = "%%FTP-NUM_RETRIES";
    public static final String AFT_AUTO_USE_DEF_NUM_RETRIES = "%%FTP-USE_DEF_NUMRETRIES";
    public static final String AFT_AUTO_RECURSIVE = "%%FTP-RECURSIVE1";

    public static final String AFT_AUTO_TRANSFER_NUM = "%%FTP-TRANSFER_NUM";
    public static final String AFT_AUTO_RERUN_FROM_FAILURE_POINT = "%%FTP-RPF";

    public static final String AFT_AUTO_PATH_DEF_VAL = "Not in use for application jobs";
    /**
     * Same name as AFT_AUTO_LPATH1.
     */
    public static final String AFT_AUTO_FILE_PATH = "%%FTP-LPATH1";
    /**
     * Holds the UPLOAD1 name, not the TYPE1 name held by AFT_AUTO_TYPE1.
     * AFT_AUTO_TRANS_OPTION_FORMAT with index 1 yields this same string.
     */
    public static final String AFT_AUTO_TYPE = "%%FTP-UPLOAD1";
    /**
     * Direction and mode codes, stored as strings.
     */
    public static final String AFT_AUTO_FILE_TRANSFER_FROM_TO = "1";
    public static final String AFT_AUTO_FILE_TRANSFER_TO_FROM = "0";
    public static final String AFT_AUTO_FILE_WATCH_AND_TRANSFER_LEFT_TO_RIGHT = "3";
    public static final String AFT_AUTO_FILE_WATCH_INDEX = "4";

    public static final String AFT_AUTO_MIN_DET_SIZE = "%%FTP-MINSIZE1";
    /**
     * Four percent signs become two after formatting. With index 2 this gives
     * "%%FTP-FILE_MIN_AGE2". %01d sets a minimum width of one, so index 10 gives ...AGE10.
     */
    public static final String AFT_AUTO_FILE_MIN_AGE_FORMAT = "%%%%FTP-FILE_MIN_AGE%01d";
    /**
     * With index 1 this yields the same name as AFT_AUTO_MIN_DET_SIZE.
     */
    public static final String AFT_AUTO_MIN_DET_SIZE_FORMAT = "%%%%FTP-MINSIZE%01d";
    public static final String AFT_AUTO_TIME_LIMIT = "%%FTP-TIMELIMIT1";
    public static final String AFT_AUTO_TIME_LIMIT_UNIT = "%%FTP-TIMELIMIT_UNIT1";
    public static final String AFT_AUTO_ABSTIME = "%%FTP-ABSTIME1";
    public static final String AFT_AUTO_OVERRIDE_WATCH_INTERVAL = "%%FTP-OVERRIDE_WATCH_INTERVAL1";
    public static final String AFT_AUTO_WATCH_INTERVAL = "%%FTP-WATCH_INTERVAL1";
    /**
     * The template builds OVERRIDE_WATCH_INTERVAL names. Index 1 yields
     * AFT_AUTO_OVERRIDE_WATCH_INTERVAL, not AFT_AUTO_WATCH_INTERVAL.
     */
    public static final String AFT_AUTO_WATCH_INTERVAL_FORMAT = "%%%%FTP-OVERRIDE_WATCH_INTERVAL%01d";
    public static final String AFT_AUTO_WATCH_INTERVAL_DEF_VAL = "30";
    /**
     * Transfer type letters I, A and E.
     */
    public static final String AFT_AUTO_TYPE_BINARY = "I";
    public static final String AFT_AUTO_TYPE_ASCII = "A";
    public static final String AFT_AUTO_TYPE_EBCDIC = "E";

    /**
     * Slot templates. With index 1 these give the LPATH1, RPATH1 and TYPE1 names above; with index
     * 3, AFT_AUTO_TRANS_LPATH_FORMAT gives "%%FTP-LPATH3".
     */
    public static final String AFT_AUTO_TRANS_LPATH_FORMAT = "%%%%FTP-LPATH%01d";
    public static final String AFT_AUTO_TRANS_RPATH_FORMAT = "%%%%FTP-RPATH%01d";
    public static final String AFT_AUTO_TRANS_TYPE_FORMAT = "%%%%FTP-TYPE%01d";
    public static final String AFT_AUTO_TRANS_OPTION_FORMAT = "%%%%FTP-UPLOAD%01d";

    /**
     * The TRANSFER_ALL and match-criteria flags are enabled by "1".
     */
    public static final String AFT_TRANSFER_ALL1 = "%%FTP-TRANSFER_ALL1";
    public static final String AFT_TRANSFER_ALL_ENABLED = "1";
    public static final String AFT_FW_TRANSFER_ALL_MATCH_CRITERIA1 = "%%FTP-FW_TRANSFER_ALL_MATCH_CRITERIA1";
    public static final String AFT_FW_TRANSFER_ALL_MATCH_CRITERIA_ENABLED = "1";
    public static final String AFT_AUTO_WATCHNAME = "%%FTP-WATCHNAME1";
    public static final String AFT_AUTO_WATCH_VAR_TYPE = "%%FTP-WATCH_VAR_TYPE1";
    public static final String AFT_AUTO_WATCH_VAR_TYPE_LOCAL = "Local";

    /**
     * Left and right OS type variables.
     */
    public static final String AFT_LEFT_OS_TYPE = "%%FTP-LOSTYPE";
    public static final String AFT_RIGHT_OS_TYPE = "%%FTP-ROSTYPE";

    //SAP BW
    public static final String SAP_BW_APPL_FORM = "SAP Business Warehouse";

    // SAP
    public static final String SAP_APPL_FORM = "SAP R3";
    /**
     * Used as the APPL_TYPE value in both maps below.
     */
    public static final String SAP_APPL_TYPE = "SAP";
    public static final String SAP_NO_MEMLIB = "Not in use for SAP jobs";

    /**
     * Map.of returns an unmodifiable map, rejects null keys and values, and throws on duplicate
     * keys. Such an error here would fail class initialization; the three keys are distinct. Its
     * iteration order is unspecified.
     */
    public static final Map<String, String> SAP_TYPE_VERSION = Map.of(
            APPL_TYPE, SAP_APPL_TYPE,
            APPL_VER, "46C/46D",
            CM_VER, "9.0.21.200");

    /**
     * Adds APPL_FORM to the three entries of SAP_TYPE_VERSION. The version strings are repeated as
     * literals, so both maps must be changed together.
     */
    public static final Map<String, String> SAP_TYPE_FORM_VERSION = Map.of(
            APPL_TYPE, SAP_APPL_TYPE,
            APPL_FORM, SAP_APPL_FORM,
            APPL_VER, "46C/46D",
            CM_VER, "9.0.21.200");

    // SAP-BO
    public static final String SAP_BO_APPL_TYPE = "SAP_BO";
    /**
     * Form value, paired with SAP_BO_APPL_TYPE above.
     */
    public static final String SAP_BO_APPL_FORM = "SAP Business Objects";


    /**
     * Variable names for this group all begin with %%BO-; the destination e-mail names use hyphens
     * throughout.
     */
    public static final String SAP_BO_SELECTED_FORMATS = "%%BO-SELECTED_FORMATS";
    public static final String SAP_BO_REPORT_TYPE = "%%BO-REPORT_TYPE";
    public static final String SAP_BO_REPORT_NAME = "%%BO-REPORT_NAME";
    public static final String SAP_BO_EXEC_TYPE = "%%BO-EXEC_TYPE";
    public static final String SAP_BO_BO_USER = "%%BO-BO_USER";
    public static final String SAP_BO_BO_SERVER = "%%BO-BO_SERVER";
    public static final String SAP_BO_ACCOUNT = "%%BO-ACCOUNT";
    public static final String SAP_BO_CUID = "%%BO-CUID";
    public static final String SAP_BO_SUBMIT_USER = "%%BO-SUBMIT_USER";
    public static final String SAP_BO_INST_NAME = "%%BO-INST_NAME";
    public static final String SAP_BO_DEST_EMAIL_FROM = "%%BO-DEST-EMAIL-FROM";
    public static final String SAP_BO_DEST_EMAIL_TO = "%%BO-DEST-EMAIL-TO";
    public static final String SAP_BO_DEST_EMAIL_CC = "%%BO-DEST-EMAIL-CC";
    public static final String SAP_BO_DEST_EMAIL_SUBJECT = "%%BO-DEST-EMAIL-SUBJECT";
    public static final String SAP_BO_DEST_EMAIL_MSG = "%%BO-DEST-EMAIL-MSG";
    public static final String SAP_BO_DEST_EMAIL_OUTPUT_NAME = "%%BO-DEST-EMAIL-OUTPUT_NAME";
    public static final String SAP_BO_SELECTED_DESTINATIONS = "%%BO-SELECTED_DESTINATIONS";


    /**
     * These three letters equal SAP_AUTO_RECIP_TYPE_DEFAULT, SAP_AUTO_RECIP_TYPE_SHARED_DIST_LIST
     * and SAP_AUTO_RECIP_TYPE_PRIVATE_DIST_LIST.
     */
    public static final String SAP_RECIP_TYPE_USERNAME = "B";
    public static final String SAP_RECIP_TYPE_SHARED_DISTRIBUTION = "C";
    public static final String SAP_RECIP_TYPE_PRIVATE_DISTRIBUTION = "P";
    /**
     * Same text as SAP_DEFAULT_CONNECION_PROFILE.
     */
    public static final String DEFAULT_CONNECION_PROFILE = "DEFAULT_CONNECTION";


    //Peoplesoft
    public static final String PSFT_APPL_FORM = "PEOPLESOFT";
    /**
     * Type, version and control version values for this application group.
     */
    public static final String PSFT_APPL_TYPE = "PS8";
    public static final String PSFT_APPL_VER = "9.0.0.000";
    public static final String PSFT_CM_VER = "6.1.01";
    public static final String PSFT_NO_MEMLIB = "Not in use for PeopleSoft jobs";

    public static final String PSFT_USERID = "%%PS8-USERID";
    public static final String PSFT_RUN_CONROL_ID = "%%PS8-RUNCONTROLID";
    public static final String PSFT_JOB_NAME = "%%PS8-JOBNAME";
    public static final String PSFT_SERVER_NAME = "%%PS8-SERVERNAME";
    public static final String PSFT_PROCESS_TYPE = "%%PS8-PRCSTYPE";
    public static final String PSFT_APPEND_OUTPUT = "%%PS8-APOUT";
    public static final String PSFT_CONNECTION_PROFILE = "%%PS8-CON_PROFILE";

    //OS400
    public static final String OS400_APPL_FORM_MULTIPLE_COMMAND = "OS/400 Multiple Commands";
    /**
     * Two form values; OS400_OBJTYP_MULTIPLE_COMMAND below is the object type that goes with the
     * multiple-commands form.
     */
    public static final String OS400_APPL_FORM_FULL = "OS/400 Full";
    public static final String OS400_APPL_TYPE = "OS400";
    public static final String OS400_DEFAULT_LIB = "*LIBL";
    /**
     * Object types are star-prefixed tokens, like OS400_DEFAULT_LIB.
     */
    public static final String OS400_TYPE_PROG = "*PGM";
    public static final String OS400_TYPE_SCRIPTFILE = "*FILE";
    public static final String OS400_TYPE_COMMAND = "*CMDLINE";
    public static final String OS400_APPL_VER = "7.0.01";
    public static final String OS400_CM_VER = "N/A";
    public static final String OS400_NO_MEMLIB = "Not in use for PeopleSoft jobs";

    public static final String OS400_SEPCIAL_ENV = "%%OS400-SPCENV";
    public static final String OS400_AEV_LEN = "%%OS400-AEV_LEN";
    public static final String OS400_JOB_NAME = "%%OS400-JOB_NAME";
    public static final String OS400_JOB_OWNER = "%%OS400-JOB_OWNER";
    public static final String OS400_OVER_LIB = "%%OS400-OVER_LIB";
    public static final String OS400_CTMRSTRCTD_ACTION = "%%OS400-CTMRSTRCTD_ACTION";
    public static final String OS400_OBJTYP = "%%OS400-OBJTYP";
    public static final String OS400_OBJTYP_MULTIPLE_COMMAND = "*MULTICMD";
    /**
     * Takes %s, so the suffix is any string. Formatting with "2" gives "%%OS400-CMDLINE2".
     */
    public static final String OS400_CMDLINEX_FORMAT = "%%%%OS400-CMDLINE%s";
    public static final String OS400_JOBQUEUE = "%%OS400-JOBQ";
    public static final String OS400_JOBD = "%%OS400-JOBD";
    /**
     * Index 3 gives "%%OS400-PARM3".
     */
    public static final String OS400_PARAMATER = "%%%%OS400-PARM%d";
    public static final String OS400_DEC_PARAMATER_PRIFIX = "%%DEC";
    /**
     * Has no doubled percent sign, so formatting with 2 gives "*BLANK2".
     */
    public static final String OS400_BLANK_PARAMATER_VALUE = "*BLANK%d";
    /**
     * Index 1 gives "%%OS400-INLLIBL1".
     */
    public static final String OS400_INLLIBL = "%%%%OS400-INLLIBL%d";
    public static final String OS400_MEMNAME = "%%OS400-MEM_NAME";
    public static final String OS400_MEMLIB = "%%OS400-MEM_LIB";
    public static final String OS400_CURLIB = "%%OS400-CURLIB";
    public static final String OS400_LDA = "%%OS400-LDA";
    public static final String OS400_RUNPTY = "%%OS400-RUNPTY";

    public static final String OS400_CM_VER_610 = "610";

    //tandem
    public static final String TANDEM_APPL_TYPE = "TANDEM";
    public static final String TANDEM_APPL_FORM = "TANDEM Full";
    public static final String TANDEM_APPL_VER = "9.0.00.004";
    public static final String TANDEM_CM_VER = "N/A";

    //Oracle retail
    public static final String ORACLERETAIL_DEFAULT_CONNECION_PROFILE = "RETAIL_CONNECTION_PROFILE";
    /**
     * Form and type values for this integration; ORACLERETAIL_DEFAULT_CONNECION_PROFILE above
     * names its default profile.
     */
    public static final String ORACLERETAIL_APPL_FORM = "Oracle Retail";
    public static final String ORACLERETAIL_APPL_TYPE = "RETAIL";
    public static final String ORACLERETAIL_APPL_VER = "8.0.00";
    public static final String ORACLERETAIL_CM_VER = "N/A";

    public static final String ORACLERETAIL_EXEC_TYPE = "%%RTL-EXEC_TYPE";
    /**
     * The single value given here for ORACLERETAIL_EXEC_TYPE.
     */
    public static final String ORACLERETAIL_EXEC_TYPE_RMS = "RMS";
    public static final String ORACLERETAIL_EXEC_OBJECT_NAME = "%%RTL-EXEC_OBJECT_NAME";
    public static final String ORACLERETAIL_IS_DEFAULT_PATH = "%%RTL-IS_DEFAULT_PATH";
    public static final String ORACLERETAIL_THREAD_NUM = "%%RTL-THREAD_NUM";
    public static final String ORACLERETAIL_RERUN_ACTION = "%%RTL-RERUN_ACTION";
    public static final String ORACLERETAIL_ACCOUNT = "%%RTL-ACCOUNT";
    /**
     * Fixed slot N001. The paired value begins with a dollar sign, which has no special meaning to
     * String.format.
     */
    public static final String ORACLERETAIL_PARAM_N001 = "%%RTL-PARAM-N001";
    public static final String ORACLERETAIL_PARAM_N001_LOGIN = "$login";

    //Oracle EBS
    public static final String ORACLE_OEBS_PRINTER_STYLE = "printerStyle";
    /**
     * These keys are lower camel case, unlike the upper-case keys elsewhere in this class.
     */
    public static final String ORACLE_OEBS_PRINTER = "printer";
    public static final String ORACLE_OEBS_COPIES = "copies";
    public static final String ORACLE_OEBS_LANGUAGE = "language";
    public static final String ORACLE_OEBS_XML_TEMPLATE = "xmlTemplate";
    public static final String ORACLE_OEBS_XML_OUTPUT_FORMAT = "xmlOutputFormat";
    public static final String ORACLE_OEBS_XML_LANGUAGE = "xmlLanguage";
    public static final String ORACLE_OEBS_WARNING_END_OK = "warningEndOk";
    public static final String ORACLE_OEBS_USERNAME = "userName";
    public static final String ORACLE_OEBS_SECURITY_GROUP = "securityGroup";
    public static final String ORACLE_OEBS_RESPONSIBILITY2 = "responsibility";
    public static final String ORACLE_OEBS_PROGRAM_DESC = "programDesc";
    public static final String ORACLE_OEBS_APP_SHORT_NAME = "appShortName";
    public static final String ORACLE_OEBS_DEFAULT_CONNECION_PROFILE = "OEBS_CONNECTION_PROFILE";
    /**
     * Task type values, REQUEST and REQUEST_SET.
     */
    public static final String OEBS_TASKTYPE_REQUEST = "REQUEST";
    public static final String OEBS_TASKTYPE_REQUEST_SET = "REQUEST_SET";
    public static final String ORACLE_OEBS_APPL_FORM = "OEBS";
    public static final String ORACLE_OEBS_APPL_TYPE = "OEBS";
    public static final String ORACLE_OEBS_APPL_VER = "9.0.00.000";
    public static final String ORACLE_OEBS_CM_VER = "9.0.00.000";
    /**
     * The _901 pair repeats the version in both fields, as the fields above do.
     */
    public static final String ORACLE_OEBS_APPL_VER_901 = "9.0.01.000";
    public static final String ORACLE_OEBS_CM_VER_901 = "9.0.01.000";


    public static final String ORACLE_OEBS_SAVE_OUTPUT = "saveOutput";
    public static final String ORACLE_OEBS_CHILD_WAIT = "childWait";
    public static final String ORACLE_OEBS_OPERATING_UNIT = "operatingUnit";

    /**
     * Fixed variable names beginning %%OAP-, used without formatting.
     */
    public static final String CM_ORACLE_OEBS_CONNECION_PROFILE = "%%OAP-INSTANCE";
    public static final String CM_ORACLE_OEBS_WAITCHILD = "%%OAP-WAITCHILD";
    public static final String CM_ORACLE_OEBS_OPERATING_UNIT = "%%OAP-OPERATING_UNIT";
    public static final String CM_ORACLE_OEBS_HAS_OPERATING_UNIT = "%%OAP-HAS_OPERATING_UNIT";

    public static final String CM_ORACLE_OEBS_PROGNAME = "%%OAP-PROGNAME";
    public static final String CM_ORACLE_OEBS_OAP_TASKTYPE = "%%OAP-TASKTYPE";
    public static final String CM_ORACLE_OEBS_APPNAME = "%%OAP-APPNAME";
    public static final String CM_ORACLE_OEBS_APPDESP = "%%OAP-APPDESP";
    public static final String CM_ORACLE_OEBS_SETDESP_REQUEST_SET = "%%OAP-SETDESP";
    public static final String CM_ORACLE_OEBS_SETNAME_REQUEST_SET = "%%OAP-SETNAME";

    public static final String CM_ORACLE_OEBS_OAP_PARAM_VALIDATION = "%%OAP-PARAM_VALIDATION";
    public static final String CM_ORACLE_OEBS_OAP_PRINTSTYLE = "%%OAP-PRINTSTYLE";
    /**
     * These names are fixed at slot P001 and are not templates.
     */
    public static final String CM_ORACLE_OEBS_OAP_PRINTERS_P001_NAME = "%%OAP-PRINTERS-P001-NAME";
    public static final String CM_ORACLE_OEBS_OAP_PRINTERS_P001_VALUE = "%%OAP-PRINTERS-P001-VALUE";
    public static final String CM_ORACLE_OEBS_OAP_LANGUAGE = "%%OAP-LANGUAGE";
    public static final String CM_ORACLE_OEBS_OAP_LOUT_P001_NAME = "%%OAP-LOUT-P001-NAME";
    public static final String CM_ORACLE_OEBS_OAP_LOUT_P001_TYPE = "%%OAP-LOUT-P001-TYPE";
    public static final String CM_ORACLE_OEBS_OAP_LOUT_P001_LANG = "%%OAP-LOUT-P001-LANG";
    public static final String CM_ORACLE_OEBS_OAP_CONVERT_WARNING2OK = "%%OAP-CONVERT_WARNING2OK";
    public static final String CM_ORACLE_OEBS_OAP_USERNAME = "%%OAP-USERNAME";
    public static final String CM_ORACLE_OEBS_OAP_SECURITY_GROUPNAME = "%%OAP-SECURITY_GROUPNAME";
    public static final String CM_ORACLE_OEBS_OAP_DISPLAY_OUTPUT = "%%OAP-DISPLAY_OUTPUT";
    public static final String CM_ORACLE_OEBS_OAP_DISPLAY_LOGFILE = "%%OAP-DISPLAY_LOGFILE";
    public static final String CM_ORACLE_OEBS_OAP_RESPAPP = "%%OAP-RESPAPP";
    public static final String CM_ORACLE_OEBS_OAP_RESPNAME = "%%OAP-RESPNAME";
    public static final String CM_ORACLE_OEBS_OAP_PROGDESP = "%%OAP-PROGDESP";
    public static final String CM_ORACLE_OEBS_OAP_FORM_VERSION = "%%OAP-FORM_VERSION";
    public static final String CM_ORACLE_OEBS_OAP_SUBSTATUS = "%%OAP-SUBSTATUS";
    public static final String CM_ORACLE_OEBS_OAP_MENU_FUNCTION = "%%OAP-USE_MENU_FUNCTION";
    public static final String CM_ORACLE_OEBS_OAP_INCREMENT_DATE = "%%OAP-INCREMENT_DATE";

    /**
     * Three-digit parameter index. Index 7 gives "%%OAP-PARMS-P007-NAME"; index 1000 prints all
     * four digits.
     */
    public static final String CM_ORACLE_OEBS_PARAM_NAME = "%%%%OAP-PARMS-P%03d-NAME";
    public static final String CM_ORACLE_OEBS_PARAM_VALSETTYP = "%%%%OAP-PARMS-P%03d-VALSETTYP";
    public static final String CM_ORACLE_OEBS_PARAM_VALUE = "%%%%OAP-PARMS-P%03d-VALUE";

    /**
     * Two indexes, program then parameter. Arguments 1 and 2 give
     * "%%OAP-SETPROG-P001-PARMS-P002-NAME".
     */
    public static final String CM_ORACLE_OEBS_SETPROG_PARAM_NAME = "%%%%OAP-SETPROG-P%03d-PARMS-P%03d-NAME";
    public static final String CM_ORACLE_OEBS_SETPROG_PARAM_VALSETTYP = "%%%%OAP-SETPROG-P%03d-PARMS-P%03d-VALSETTYP";
    public static final String CM_ORACLE_OEBS_SETPROG_PARAM_VALUE = "%%%%OAP-SETPROG-P%03d-PARMS-P%03d-VALUE";
    public static final String CM_ORACLE_OEBS_SETPROG_PROGDESP = "%%%%OAP-SETPROG-P%03d-PROGDESP";
    public static final String CM_ORACLE_OEBS_SETPROG_PROGNAME = "%%%%OAP-SETPROG-P%03d-PROGNAME";
    public static final String CM_ORACLE_OEBS_SETPROG_APPNAME = "%%%%OAP-SETPROG-P%03d-APPNAME";
    public static final String CM_ORACLE_OEBS_SETPROG_APPDESP = "%%%%OAP-SETPROG-P%03d-APPDESP";
    public static final String CM_ORACLE_OEBS_SETPROG_PROGSEQ = "%%%%OAP-SETPROG-P%03d-PROGSEQ";
    public static final String CM_ORACLE_OEBS_SETPROG_STAGESEQ = "%%%%OAP-SETPROG-P%03d-STAGESEQ";
    public static final String CM_ORACLE_OEBS_SETPROG_STAGENAME = "%%%%OAP-SETPROG-P%03d-STAGENAME";
    public static final String CM_ORACLE_OEBS_SETPROG_HAS_OPERATING_UNIT = "%%%%OAP-SETPROG-P%03d-HAS_OPERATING_UNIT";
    public static final String CM_ORACLE_OEBS_SETPROG_OPERATING_UNIT = "%%%%OAP-SETPROG-P%03d-OPERATING_UNIT";
    public static final String CM_ORACLE_OEBS_SETPROG_LANGUAGE = "%%%%OAP-SETPROG-P%03d-LANGUAGE";
    public static final String CM_ORACLE_OEBS_SETPROG_PRINTERNAME = "%%%%OAP-SETPROG-P%03d-PRINTERNAME";
    public static final String CM_ORACLE_OEBS_SETPROG_PRINTSTYLE = "%%%%OAP-SETPROG-P%03d-PRINTSTYLE";
    public static final String CM_ORACLE_OEBS_SETPROG_PRINTCOPIES = "%%%%OAP-SETPROG-P%03d-PRINTCOPIES";

    //Hadoop
    public static final String HADOOP_APPL_FORM = "Hadoop";
    /**
     * Application identifiers and a placeholder used in place of a member library.
     */
    public static final String HADOOP_APPL_TYPE = "HADOOP";
    public static final String HADOOP_APPL_VER = "ANY";
    public static final String HADOOP_CM_VER = "8.0.0";
    public static final String HADOOP_NO_MEMLIB = "Not in use for Hadoop jobs";

    /**
     * HADOOP_AUTO_EXEC_TYPE holds the variable name, and the HADOOP_EXEC_TYPE_ fields are its
     * values.
     */
    public static final String HADOOP_AUTO_EXEC_TYPE = "%%HDP-EXEC_TYPE";
    public static final String HADOOP_EXEC_TYPE_MAP_REDUCE = "MAP_REDUCE";
    public static final String HADOOP_JAVA_JAR_NAME = "%%HDP-JAVA_JAR_NAME";
    public static final String HADOOP_JAVA_MAIN_CLASS = "%%HDP-JAVA_MAIN_CLASS";
    /**
     * Index 1 gives "%%HDP-JAVA-N001-ARG".
     */
    public static final String HADOOP_JAVA_ARG_FORMAT = "%%%%HDP-JAVA-N%03d-ARG";
    public static final String HADOOP_EXEC_TYPE_PIG = "PIG";
    public static final String HADOOP_PIG_PROG_NAME = "%%HDP-PIG_PROG_NAME";
    /**
     * Name and value templates pair on the same index: 2 gives ...N002-NAME and ...N002-VAL.
     */
    public static final String HADOOP_PIG_PARAM_NAME_FORMAT = "%%%%HDP-PIG_PARAM-N%03d-NAME";
    public static final String HADOOP_PIG_PARAM_VAL_FORMAT = "%%%%HDP-PIG_PARAM-N%03d-VAL";
    public static final String HADOOP_EXEC_TYPE_HIVE = "HIVE";
    public static final String HADOOP_HIVE_SCRIPT_NAME = "%%HDP-HIVE_SCRIPT_NAME";
    public static final String HADOOP_HIVE_SCRIPT_PARAM_NAME_FORMAT = "%%%%HDP-HIVE_SCRIPT_PARAM-N%03d-NAME";
    public static final String HADOOP_HIVE_SCRIPT_PARAM_VAL_FORMAT = "%%%%HDP-HIVE_SCRIPT_PARAM-N%03d-VAL";
    public static final String HADOOP_EXEC_TYPE_SQOOP = "SQOOP";
    public static final String HADOOP_SQOOP_COMMAND = "%%HDP-SQOOP_COMMAND";
    public static final String HADOOP_EXEC_TYPE_FILE_WATCHER = "FILE_WATCHER";
    public static final String HADOOP_AUTO_EXEC_TYPE_FILE_WATCHER_HDFS_FILE_PATH = "%%HDP-HDFS_FILE_PATH";
    public static final String HADOOP_AUTO_ACCOUNT = "%%HDP-ACCOUNT";
    public static final String HADOOP_AUTO_PRE_CMD_FAIL_JOB = "%%HDP-PRE_CMD_FAIL_JOB";
    public static final String HADOOP_AUTO_POST_CMD_FAIL_JOB = "%%HDP-POST_CMD_FAIL_JOB";
    /**
     * Command and argument templates share the index, as do the property name and value templates
     * below.
     */
    public static final String HADOOP_PRE_CMD_ACTION_CMD_FORMAT = "%%%%HDP-PRE_CMD_ACTION-N%03d-CMD";
    public static final String HADOOP_PRE_CMD_ACTION_ARG_FORMAT = "%%%%HDP-PRE_CMD_ACTION-N%03d-ARG";
    public static final String HADOOP_PROP_NAME_FORMAT = "%%%%HDP-PROP-N%03d-NAME";
    public static final String HADOOP_PROP_VAL_FORMAT = "%%%%HDP-PROP-N%03d-VAL";

    //SPARK
    public static final String HADOOP_ARCHIVES = "%%HDP-ARCHIVES";
    public static final String HADOOP_FILES = "%%HDP-FILES";
    /**
     * A selected option is stored as "1".
     */
    public static final String HADOOP_SELECTED = "1";

    public static final String HADOOP_SPARK_PROG_TYPE = "%%HDP-SPARK_PROG_TYPE";
    /**
     * The two program types for HADOOP_SPARK_PROG_TYPE.
     */
    public static final String HADOOP_SPARK_PROG_TYPE_PYTHON = "PYTHON";
    public static final String HADOOP_SPARK_PROG_TYPE_JAVA = "JAVA_AND_SCALA";
    public static final String HADOOP_SPARK_FULL_PATH_TO_PYTHON_SCRIPT = "%%HDP-SPARK_FULL_PATH_TO_PYTHON_SCRIPT";
    public static final String HADOOP_SPARK_APP_JAR_FULL_PATH = "%%HDP-SPARK_APP_JAR_FULL_PATH";
    public static final String HADOOP_SPARK_JAVA_MAIN_CLASS_TO_RUN = "%%HDP-SPARK_MAIN_CLASS_TO_RUN";

    //SAP
    //JOB PARMS
    public static final String SAP_AUTO_GROUP_ORDID = "%%SAPR3-GROUP_ORDID";
    /**
     * The default is itself a %% variable name, not a literal value.
     */
    public static final String SAP_AUTO_GROUP_ORDID_DEFAULT = "%%GROUP_ORDID";
    public static final String SAP_AUTO_DETECT_CHILD_TABLE = "%%SAPR3-DETECT_CHILD_TABLE";
    /**
     * Same text as SCHEDTAB_SYSTEM_VARIABLE.
     */
    public static final String SAP_AUTO_DETECT_CHILD_TABLE_DEFAULT = "%%SCHEDTAB";

    /**
     * SAP_AUTO_JOB_MODE names the variable, and the SAP_AUTO_JOB_MODE_ fields are its values.
     */
    public static final String SAP_AUTO_JOB_MODE = "%%SAPR3-JOB_MODE";
    public static final String SAP_AUTO_SPOOL = "%%SAPR3-SPOOL";
    public static final String SAP_AUTO_JOB_MODE_RUN_ORG = "RUN_ORG";
    public static final String SAP_AUTO_JOB_MODE_PROCESS_CHAIN = "PC_RUN_ORG";
    public static final String SAP_AUTO_JOB_MODE_INFO_PACKAGE = "IP_RUN_ORG";
    public static final String SAP_AUTO_JOB_MODE_RUN_COPY = "RUN_COPY";
    public static final String SAP_AUTO_JOB_MODE_CREATE = "CREATE";
    public static final String SAP_AUTO_JOB_MODE_MONITOR = "EXTERNAL";
    public static final String SAP_AUTO_JOB_MODE_BATCH = "BATCHINPUT";
    /**
     * Equals SAP_AUTO_JOB_MODE_CREATE and SAP_AUTO_JOB_MODE_DEF_VAL, while SAP_AUTO_JOB_MODE_VALUE
     * further down is RUN_COPY. Pick the field whose value is meant.
     */
    public static final String SAP_AUTO_JOB_MODE_DEFAULT = "CREATE";

    public static final String SAP_AUTO_ACCOUNT = "%%SAPR3-ACCOUNT";
    public static final String SAP_AUTO_JOBNAME = "%%SAPR3-JOBNAME";

    public static final String SAP_AUTO_KEEP_JOBLOG_OPTION = "%%SAPR3-KEEP_JOBLOG_OPTION";
    /**
     * Defaults come in pairs with the variable name just above each one.
     */
    public static final String SAP_AUTO_KEEP_JOBLOG_OPTION_DEFAULT = "S";

    public static final String SAP_AUTO_OVERRIDE_JOBLOG_DEFAULT = "%%SAPR3-OVERRIDE_JOBLOG_DEFAULT";
    public static final String SAP_AUTO_OVERRIDE_JOBLOG_DEFAULT_DEFAULT = "X";

    public static final String SAP_AUTO_JOBLOG = "%%SAPR3-JOBLOG";
    public static final String SAP_AUTO_JOBLOG_DEFAULT = "*SYSOUT";

    public static final String SAP_AUTO_SUBMIT_ASAP = "%%SAPR3-SUBMIT_ASAP";
    public static final String SAP_AUTO_SUBMIT_ASAP_DEFAULT = "X";

    public static final String SAP_AUTO_XBP_VERSION = "%%SAPR3-XBP_VERSION";

    public static final String SAP_AUTO_DETECT_OPTION = "%%SAPR3-DETECT_OPTION";
    public static final String SAP_AUTO_DETECT_OPTION_DEFAULT = "1";
    public static final String SAP_AUTO_DETECT_CHILD_RELEASE = "%%SAPR3-DETECT_CHILD_RELEASE";
    public static final String SAP_AUTO_DETECT_CHILD_RELEASE_DEFAULT = "N";

    public static final String SAP_AUTO_FILE_JOBCOUNT = "%%SAPR3-JOBCOUNT";
    /**
     * Here the default is FIRST_SCHEDULED, while SAP_AUTO_FILE_JOBCOUNT_DEF_VAL below is
     * LAST_SCHEDULED, so the two similarly named defaults differ.
     */
    public static final String SAP_AUTO_FILE_JOBCOUNT_DEFAULT = "FIRST_SCHEDULED";

    /**
     * A separate variable from SAP_AUTO_FILE_JOBCOUNT above; the names differ by an underscore.
     * Its default is FIRST_SCHEDULED, while SAP_AUTO_JOB_COUNT_DEF_VAL is LAST_SCHEDULED.
     */
    public static final String SAP_AUTO_JOB_COUNT = "%%SAPR3-JOB_COUNT";
    public static final String SAP_AUTO_JOB_COUNT_DEFAULT = "FIRST_SCHEDULED";
    public static final String SAP_AUTO_JOBCLASS = "%%SAPR3-JOBCLASS";

    public static final String SAP_JOBCLASS_HIGH_PRIORITY = "A";
    public static final String SAP_JOBCLASS_MEDIUM_PRIORITY = "B";
    public static final String SAP_JOBCLASS_LOW_PRIORITY = "C";
    /**
     * Takes its value from SAP_JOBCLASS_LOW_PRIORITY. SAP_AUTO_JOBCLASS_DEF_VAL and
     * SAP_CLASS_DEFAULT hold their own "C" literals and do not follow it.
     */
    public static final String SAP_AUTO_JOBCLASS_DEFAULT = SAP_JOBCLASS_LOW_PRIORITY;
    public static final String SAP_AUTO_INC_APP_STAT = "%%SAPR3-INC_APP_STAT";
    /**
     * Lower case, the same text as SAP_LOWER_NO.
     */
    public static final String SAP_AUTO_INC_APP_STAT_DEFAULT = "no";
    public static final String SAP_AUTO_RERUN_STEP_NUM = "%%SAPR3-RERUN_STEP_NUM";
    public static final String SAP_AUTO_RERUN_STEP_NUM_DEFAULT = "1";
    public static final String SAP_AUTO_SERVER_OR_GROUP_TYPE = "%%SAPR3-SERVER_OR_GROUP_TYPE";
    public static final String SAP_EXEC_TARGET_SERVER = "S";
    public static final String SAP_EXEC_TARGET_GROUP = "G";
    /**
     * Takes its value from SAP_EXEC_TARGET_SERVER.
     */
    public static final String SAP_AUTO_SERVER_OR_GROUP_TYPE_DEFAULT = SAP_EXEC_TARGET_SERVER;
    /**
     * A message id placed among the job parameters; it follows the INF numbering of the message
     * ids further down.
     */
    public static final String MSGID_EMPTY_OWNER = "INF0002";
    public static final String SAP_AUTO_RECIP_TYPE_DEF_SAP_USER_NAME = "B";

    //EVENT IN
    public static final String SAP_AUTO_EVENT_ID = "%%SAPR3-EVENT_ID";


    public static final String SAP_AUTO_PROFILE_ID = "%%SAPR3-MANAGE_SAP_PROFILE_ID";

    /**
     * Banner settings use D, X and N.
     */
    public static final String SAP_PRINT_BANNER_DEFAULT_SETTING = "D";
    public static final String SAP_PRINT_BANNER_PRINT = "X";
    public static final String SAP_PRINT_BANNER_DO_NOT_PRINT = "N";

    /**
     * Print-immediately settings use A, X and N.
     */
    public static final String SAP_PRINT_IMMED_PRINT_LATER = "A";
    public static final String SAP_PRINT_IMMED_PRINT_OUT_IMMEDIATELY = "X";
    public static final String SAP_PRINT_IMMED_SEND_TO_SPOOLER = "N";

    /**
     * Variable types REG and TMP.
     */
    public static final String SAP_VAR_TYPE_REGULAR = "REG";
    public static final String SAP_VAR_TYPE_TEMPORARY = "TMP";

    /**
     * Step type letters A, C and E.
     */
    public static final String SAP_STEP_TYPE_ABAP = "A";
    public static final String SAP_STEP_TYPE_EXTERNAL_COMMAND = "C";
    public static final String SAP_STEP_TYPE_EXTERNAL_PROGRAM = "E";

    /**
     * Selected is "X" and not selected is "N", the same pair used by several flags here.
     */
    public static final String SAP_SELECTED = "X";
    public static final String SAP_NOT_SELECTED = "N";

    //Event
    public static final String SAP_START_CONDITION_ASAP = "X";
    /**
     * SAP_START_CONDITION_ASAP equals SAP_AUTO_SUBMIT_ASAP_DEFAULT ("X"), while
     * SAP_AUTO_SUBMIT_ASAP_VALUE further down is "N".
     */
    public static final String SAP_START_CONDITION_IMMEDIATE = "N";
    public static final String SAP_START_CONDITION_AFTEREVENT = "E";

    public static final String SAP_AUTO_EVENT_PARAM = "%%SAPR3-EVENT_PARAM";

    public static final String SAP_AUTO_SPOOL_TO_PDF = "%%SAPR3-SPOOL_AS_PDF";

    /**
     * Lower-case yes and no; VALUE_YES and VALUE_NO are upper case and do not compare equal.
     */
    public static final String SAP_LOWER_NO = "no";
    public static final String SAP_LOWER_YES = "yes";

    // auto-edit
    public static final String SAP_DETECT_OPTION_DONT_CREATE = "1";
    /**
     * Detect options are the strings "1" to "3"; SAP_AUTO_DETECT_OPTION_DEFAULT equals
     * SAP_DETECT_OPTION_DONT_CREATE.
     */
    public static final String SAP_DETECT_OPTION_CURRENTJOB = "2";
    public static final String SAP_DETECT_OPTION_SPECIFICJOB = "3";

    public static final String SAP_SPECIFICJOB_JOBNAME = "%%SAPR3-DETECT_CHILD_JOBNAME";

    public static final String SAP_AUTO_END_IN_CONTROL = "%%SAPR3-JOB_WAIT_CHILD";
    public static final String SAP_AUTO_DEPEND_ON_CHILD = "%%SAPR3-JOB_STATUS_CHILD";

    /**
     * The _DEF_VAL fields mostly repeat the _DEFAULT fields above as separate literals. The
     * job-count defaults differ, though: FIRST_SCHEDULED above versus LAST_SCHEDULED here.
     */
    public static final String SAP_AUTO_DETECT_CHILD_TABLE_DEF_VAL = "%%SCHEDTAB";
    public static final String SAP_AUTO_DETECT_OPTION_DEF_VAL = "1";
    public static final String SAP_AUTO_FILE_JOBCOUNT_SPECIFIC_JOB = "Specific_Job";
    public static final String SAP_AUTO_FILE_JOBCOUNT_DEF_VAL = "LAST_SCHEDULED";
    /**
     * The FIRST_SCHEDULED counterpart, equal to SAP_AUTO_FILE_JOBCOUNT_DEFAULT.
     */
    public static final String SAP_AUTO_FILE_JOBCOUNT_DEF_VAL_FIRST = "FIRST_SCHEDULED";
    public static final String SAP_AUTO_GROUP_ORDID_DEF_VAL = "%%GROUP_ORDID";
    public static final String SAP_AUTO_JOB_COUNT_DEF_VAL = "LAST_SCHEDULED";
    public static final String SAP_AUTO_JOB_MODE_DEF_VAL = "CREATE";
    public static final String SAP_AUTO_JOBCLASS_DEF_VAL = "C";
    public static final String SAP_AUTO_JOBLOG_DEF_VAL = "*SYSOUT";
    public static final String SAP_AUTO_KEEP_JOBLOG_OPTION_DEF_VAL = "S";
    public static final String SAP_AUTO_OVERRIDE_JOBLOG_DEFAULT_DEF_VAL = "X";
    public static final String SAP_AUTO_SERVER_OR_GROUP_TYPE_DEF_VAL = "S";
    public static final String SAP_AUTO_SUBMIT_ASAP_DEF_VAL = "X";
    public static final String SAP_AUTO_XBP_VERSION_DEF_VAL = "XBP20";

    //default value
    public static final String SAP_AUTO_GROUP_ORDID_VALUE = "%%GROUP_ORDID";
    /**
     * Another set of defaults: JOB_MODE here is RUN_COPY and SUBMIT_ASAP is N, the opposite of the
     * _DEFAULT values above.
     */
    public static final String SAP_AUTO_JOB_MODE_VALUE = "RUN_COPY";
    public static final String SAP_AUTO_XBP_VERSION_VALUE = "XBP20";
    public static final String SAP_AUTO_DETECT_OPTION_VALUE = "1";
    /**
     * Same text as SAP_AUTO_FILE_JOBCOUNT_SPECIFIC_JOB and
     * SAP_AUTO_JOB_MODE_RUN_COPY_JOBCOUNT_SPECIFIC.
     */
    public static final String SAP_AUTO_JOB_COUNT_VALUE = "Specific_Job";
    public static final String SAP_AUTO_JOB_COUNT_VALUE_LAST_SCHEDULED = "LAST_SCHEDULED";
    public static final String SAP_AUTO_JOB_COUNT_VALUE_FIRST_SCHEDULED = "FIRST_SCHEDULED";
    /**
     * FIRST and LAST are short forms and do not equal FIRST_SCHEDULED or LAST_SCHEDULED.
     */
    public static final String SAP_AUTO_JOB_COUNT_VALUE_FIRST = "FIRST";
    public static final String SAP_AUTO_JOB_COUNT_VALUE_LAST = "LAST";
    public static final String SAP_AUTO_SUBMIT_ASAP_VALUE = "N";
    public static final String SAP_AUTO_START_STEP_VALUE = "1";

    //default job parms
    public static final String SAP_JOBNAME_DEFAULT = "DEFAULT_JOBNAME";
    /**
     * Placeholder values for required job fields.
     */
    public static final String SAP_ACCOUNT_DEFAULT = "DEFAULT_ACCOUNT";
    public static final String SAP_CLASS_DEFAULT = "C";
    public static final String SAP_COUNT_DEFAULT = "DEFAULT_COUNT";

    /**
     * The process type values are mixed-case words.
     */
    public static final String SAP_BW_AUTO_PROCESS_TYPE = "%%SAPR3-PROCESS_TYPE";
    public static final String SAP_BW_PROCESSCHAIN = "ProcessChain";
    public static final String SAP_BW_INFOPACKAGE = "InfoPackage";
    /**
     * Has no %% prefix, unlike the variable names around it.
     */
    public static final String SAP_BW_ENABLE_PCHAINLOG = "ENABLE_PCHAINLOG";
    public static final String SAP_BW_AUTO_INFO_PACKAGE_TECHNAME = "%%SAPR3-InfoPackage_TechName";
    public static final String SAP_BW_AUTO_PROCESS_CHAIN_DESC = "%%SAPR3-ProcessChain_Desc";
    public static final String SAP_BW_AUTO_INFO_PACKAGE_DESC = "%%SAPR3-InfoPackage_Desc";
    public static final String SAP_BW_AUTO_INFO_PACKAGE_BACKJOBNAME = "%%SAPR3-BACKJOBNAME";
    public static final String SAP_BW_AUTO_PROCESS_CHAIN_ID = "%%SAPR3-ProcessChain_ID";
    public static final String SAP_BW_PROCESSCHAIN_RERUN_INSTANCE = "%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE";
    /**
     * The two rerun-instance values for SAP_BW_PROCESSCHAIN_RERUN_INSTANCE.
     */
    public static final String SAP_BW_PC_RUN_CURR = "PC_RUN_CURR_INSTANCE";
    public static final String SAP_BW_PC_RUN_NEW = "PC_RUN_NEW_INSTANCE";
    public static final String SAP_BW_PC_periodic = "%%SAPR3-PC_periodic";
    public static final String SAP_BW_PC_DONT_POLL = "%%SAPR3-PC_DONT_POLL";
    public static final String SAP_BW_RUN_COUNT = "%%SAPR3-RUNCOUNT";
    public static final String SAP_BW_DEFAULT_SAPBW_CONNECT = "DEFAULT_SAPBW_CONNECT";


    public static final String SAP_BW_PERIODIC_YES = "X";


    //RECIPIENT
    public static final String SAP_AUTO_RECIP_TYPE = "%%SAPR3-RECIP_TYPE";
    /**
     * Recipient type letters; the default "B" equals SAP_RECIP_TYPE_USERNAME and
     * SAP_AUTO_RECIP_TYPE_DEF_SAP_USER_NAME.
     */
    public static final String SAP_AUTO_RECIP_TYPE_DEFAULT = "B";
    public static final String SAP_AUTO_RECIP_TYPE_SHARED_DIST_LIST = "C";
    public static final String SAP_AUTO_RECIP_TYPE_PRIVATE_DIST_LIST = "P";
    public static final String SAP_AUTO_RECIP_TYPE_EXTERNAL_ADDRESS = "A";
    public static final String SAP_AUTO_RECIP_TYPE_INTERNET_ADDRESS = "U";
    public static final String SAP_AUTO_RECIP_TYPE_FAX_NUMBER = "F";
    public static final String SAP_AUTO_RECIP_TYPE_TELEX_NUMBER = "L";
    public static final String SAP_AUTO_RECIP_TYPE_X_400_ADDRESS = "X";
    public static final String SAP_AUTO_RECIP_COPY = "%%SAPR3-RECIP_COPY";
    /**
     * The recipient flags default to "N", and "X" marks yes.
     */
    public static final String SAP_AUTO_RECIP_COPY_DEFAULT = "N";
    public static final String SAP_AUTO_RECIP_COPY_YES = "X";
    public static final String SAP_AUTO_RECIP_BLIND_COPY = "%%SAPR3-RECIP_BLIND_COPY";
    public static final String SAP_AUTO_RECIP_BLIND_COPY_DEFAULT = "N";
    public static final String SAP_AUTO_RECIP_EXPRESS = "%%SAPR3-RECIP_EXPRESS";
    public static final String SAP_AUTO_RECIP_EXPRESS_DEFAULT = "N";
    public static final String SAP_AUTO_RECIP_NO_FORWARDING = "%%SAPR3-RECIP_NO_FORWARDING";
    public static final String SAP_AUTO_RECIP_NO_FORWARDING_DEFAULT = "N";

    public static final String SAP_AUTO_RERUN_FROM_POF = "%%SAPR3-RERUN_FROM_POF";
    /**
     * Defaults to "N".
     */
    public static final String SAP_AUTO_RERUN_FROM_POF_DEFAULT = "N";

    //RUN_COPY
    public static final String SAP_AUTO_RECIP = "%%SAPR3-RECIPIENT";
    public static final String SAP_AUTO_JOB_MODE_RUN_COPY_JOBCOUNT_SPECIFIC = "Specific_Job";
    public static final String SAP_AUTO_START_STEP = "%%SAPR3-START_STEP";
    /**
     * A fixed variable name, not a template.
     */
    public static final String SAP_AUTO_NEW_JOB_NAME = "%%SAPR3-JOB_COPY_TARGET_VAL";

    //ABAP variables
    public static final String SAP_AUTO_STEP_PROGRAM_FORMAT = "%%%%SAPR3-STEP-S%02d-PROGRAM";
    public static final String SAP_AUTO_STEP_VARIANT_FORMAT = "%%%%SAPR3-STEP-S%02d-VAR-NAME";

    public static final String SAP_AUTO_STEP_PRINT_IMMED_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_IMMED";
    public static final String SAP_AUTO_STEP_PRINT_ARCHMODE_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_ARCHMODE";

    public static final String SAP_AUTO_STEP_PRINT_DEST_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_DEST";
    public static final String SAP_AUTO_STEP_ARCHIVE_INFO_FORMAT = "%%%%SAPR3-STEP-S%02d-ARCHIVE_INFO";
    /**
     * SAP_AUTO_STEP_ARCHIVE_TEXT_FORMAT and SAP_AUTO_STEP_ARCH_TEXT_FORMAT produce the same
     * ARCH_TEXT name.
     */
    public static final String SAP_AUTO_STEP_ARCHIVE_TEXT_FORMAT = "%%%%SAPR3-STEP-S%02d-ARCH_TEXT";
    public static final String SAP_AUTO_STEP_ARCHIVE_OBJECT_FORMAT = "%%%%SAPR3-STEP-S%02d-ARCHIVE_OBJECT";
    public static final String SAP_AUTO_STEP_ARCHIVE_SAPOBJECT_FORMAT = "%%%%SAPR3-STEP-S%02d-ARCHIVE_SAPOBJECT";
    public static final String SAP_AUTO_STEP_PRINT_AUTH_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_AUTH";
    public static final String SAP_AUTO_STEP_NEW_LIST_ID_FORMAT = "%%%%SAPR3-STEP-S%02d-NEW_LIST_ID";
    public static final String SAP_AUTO_STEP_ARCH_TEXT_FORMAT = "%%%%SAPR3-STEP-S%02d-ARCH_TEXT";
    public static final String SAP_AUTO_STEP_PRINT_NUMCOLUMNS_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_NUMCOLUMNS";
    public static final String SAP_AUTO_STEP_PRINT_NUMLINES_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_NUMLINES";

    //Command variable
    public static final String SAP_AUTO_STEP_TYPE_FORMAT = "%%%%SAPR3-STEP-S%02d-STEP_TYPE";
    public static final String SAP_AUTO_STEP_LOG_STDERR_FORMAT = "%%%%SAPR3-STEP-S%02d-LOG_STDERR";
    public static final String SAP_AUTO_STEP_LOG_STDOUT_FORMAT = "%%%%SAPR3-STEP-S%02d-LOG_STDOUT";
    public static final String SAP_AUTO_STEP_ACTIVATE_TRACE_FORMAT = "%%%%SAPR3-STEP-S%02d-ACTIVATE_TRACE";
    public static final String SAP_AUTO_STEP_WAIT_FOR_TERM_FORMAT = "%%%%SAPR3-STEP-S%02d-WAIT_FOR_TERM";
    public static final String SAP_AUTO_STEP_TARGET_HOST_FORMAT = "%%%%SAPR3-STEP-S%02d-TARGET_HOST";

    //Output Variables - STEP and PRINT PARAMETERS
    public static final String SAP_AUTO_STEP_PRINT_COPIES_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_COPIES";

    /**
     * More per-step templates, all formatted with one two-digit step index.
     */
    public static final String SAP_AUTO_STEP_PRINT_RELEASE_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_RELEASE";
    public static final String SAP_AUTO_STEP_PRINT_EXPIRATION_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_EXPIRATION";
    public static final String SAP_AUTO_STEP_PRINT_BANNER_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_BANNER";
    public static final String SAP_AUTO_STEP_PRINT_HOST_BANNER_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_HOST_BANNER";
    public static final String SAP_AUTO_STEP_PRINT_BANNER_PAGE_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_BANNER_PAGE";

    //Output - STEP PARAMETERS
    public static final String SAP_AUTO_STEP_LIST_NAME_FORMAT = "%%%%SAPR3-STEP-S%02d-LIST_NAME";
    public static final String SAP_AUTO_STEP_LIST_TEXT_FORMAT = "%%%%SAPR3-STEP-S%02d-LIST_TEXT";
    public static final String SAP_AUTO_STEP_OWNER_FORMAT = "%%%%SAPR3-STEP-S%02d-OWNER";
    public static final String SAP_AUTO_STEP_LANGU_FORMAT = "%%%%SAPR3-STEP-S%02d-LANGU";
    public static final String SAP_AUTO_STEP_PRINT_RECIPIENT_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_RECIPIENT";
    public static final String SAP_AUTO_STEP_PRINT_LAYOUT_FORMAT = "%%%%SAPR3-STEP-S%02d-PRINT_LAYOUT";
    /**
     * Produces a name ending in -DEPT, without PRINT_.
     */
    public static final String SAP_AUTO_STEP_PRINT_DEPT_FORMAT = "%%%%SAPR3-STEP-S%02d-DEPT";
    /**
     * Produces a name ending in OPERSYS.
     */
    public static final String SAP_AUTO_STEP_OS_FORMAT = "%%%%SAPR3-STEP-S%02d-OPERSYS";

    /**
     * These also contain %02d and four percent signs, so they must go through String.format even
     * though the names lack _FORMAT.
     */
    public static final String SAP_AUTO_STEP_VAR_TYPE = "%%%%SAPR3-STEP-S%02d-VAR_TYPE";
    public static final String SAP_AUTO_STEP_ARCH_ID = "%%%%SAPR3-STEP-S%02d-ARCH_ID";
    public static final String SAP_AUTO_STEP_STEP_TYPE = "%%%%SAPR3-STEP-S%02d-STEP_TYPE";

    //end of autoedit

    public static final String SAP_AUTO_STEP_PRINT_ARCHMODE_PRINT = "Print";
    /**
     * The values differ in case: Print is mixed case, while ARCHIVE and PRINT_ARCHIVE are upper
     * case.
     */
    public static final String SAP_AUTO_STEP_PRINT_ARCHMODE_ARCHIVE = "ARCHIVE";
    public static final String SAP_AUTO_STEP_PRINT_ARCHMODE_PRINT_ARCHIVE = "PRINT_ARCHIVE";

    //Informatica constants
    public static final String INFORMATICA_APPL_FORM = "Informatica";
    /**
     * Form and type values for this group; the variable names below begin %%INF-.
     */
    public static final String INFORMATICA_APPL_TYPE = "ETL_INFA";

    public static final String INFORMATICA_ACCOUNT = "%%INF-ACCOUNT";
    public static final String INFORMATICA_REP_FOLDER = "%%INF-REP_FOLDER";
    public static final String INFORMATICA_WORKFLOW = "%%INF-WORKFLOW";
    public static final String INFORMATICA_WORKFLOW_EXE_MODE = "%%INF-WORKFLOW_EXE_MODE";
    /**
     * Execution modes; INFORMATICA_WORKFLOW_EXE_MODE_DEFAULT equals WHOLE.
     */
    public static final String INFORMATICA_WORKFLOW_EXE_MODE_START_FROM_TASK = "FROM_TASK";
    public static final String INFORMATICA_WORKFLOW_EXE_MODE_SINGLE = "SINGLE";
    public static final String INFORMATICA_WORKFLOW_EXE_MODE_WHOLE = "WHOLE";
    public static final String INFORMATICA_WORKFLOW_EXE_MODE_DEFAULT = "WHOLE";
    public static final String INFORMATICA_DEPTH = "%%INF-DEPTH";
    /**
     * A numeric default kept as a string.
     */
    public static final String INFORMATICA_DEPTH_DEFAULT = "10";
    public static final String INFORMATICA_START_FROM_TASK = "%%INF-START_FROM_TASK";
    public static final String INFORMATICA_RUN_SINGLE_TASK = "%%INF-RUN_SINGLE_TASK";
    public static final String INFORMATICA_WORKFLOW_RESTART_MODE = "%%INF-WORKFLOW_RESTART_MODE";
    public static final String INFORMATICA_WORKFLOW_RESTART_MODE_DEFAULT = "RECOVER";
    public static final String INFORMATICA_RUN_ID = "%%INF-RUN_ID";
    public static final String INFORMATICA_WORKFLOW_PARAMETERS_FILE = "%%INF-WORKFLOW_PARAMETERS_FILE";
    public static final String INFORMATICA_INSTANCE_NAME = "%%INF-INSTANCE_NAME";
    public static final String INFORMATICA_EXEC_TYPE = "%%INF-EXEC_TYPE";
    /**
     * The default contains a space.
     */
    public static final String INFORMATICA_EXEC_TYPE_DEFAULT = "Informatica Workflow";
    public static final String INFORMATICA_ENABLE_OUTPUT = "%%INF-ENABLE_OUTPUT";
    /**
     * The ENABLE flags default to "X", and the force-restart flag defaults to "N".
     */
    public static final String INFORMATICA_ENABLE_OUTPUT_DEFAULT = "X";
    public static final String INFORMATICA_ENABLE_ERROR_DETAILS = "%%INF-ENABLE_ERROR_DETAILS";
    public static final String INFORMATICA_ENABLE_ERROR_DETAILS_DEFAULT = "X";
    public static final String INFORMATICA_FORCE_RESTART = "%%INF-FORCE_RESTART";
    public static final String INFORMATICA_FORCE_RESTART_DEFAULT = "N";
    public static final String INFORMATICA_RESTART_FROM_TASK = "%%INF-RESTART_FROM_TASK";
    public static final String INFORMATICA_OS_PROFILE = "%%INF-OS_PROFILE";
    //end of Informatica constants

    //Database constants

    public static final String DATABASE_EXEC_TYPE = "%%DB-EXEC_TYPE";
    /**
     * Database variable names begin %%DB-.
     */
    public static final String DATABASE_ACCOUNT = "%%DB-ACCOUNT";
    /**
     * The value is SSA_NAME, not the JOBNAME suggested by the field.
     */
    public static final String DATABASE_JOBNAME = "%%DB-SSA_NAME";
    public static final String DATABASE_CATEGORY_NAME = "%%DB-SSA_CATEGORY_NAME";
    public static final String DATABASE_SSIS_PACKAGE_SOURCE = "%%DB-SSIS_PACKAGE_SOURCE";
    public static final String DATABASE_SSIS_PACKAGE_NAME = "%%DB-SSIS_PACKAGE_NAME";
    public static final String DATABASE_SSIS_CATALOG_ENV = "%%DB-CATALOG_ENV";
    public static final String DATABASE_AUTOCOMMIT = "%%DB-AUTOCOMMIT";
    public static final String DATABASE_APPEND_LOG = "%%DB-APPEND_LOG";
    public static final String DATABASE_APPEND_OUTPUT = "%%DB-APPEND_OUTPUT";
    public static final String DATABASE_OUTPUT_FORMAT = "%%DB-OUTPUT_FORMAT";
    public static final String DATABASE_STP_PACKAGE = "%%DB-STP_PACKAGE";
    /**
     * Query text and length use the fixed N001 slot.
     */
    public static final String DATABASE_QUERY = "%%DB-QTXT-N001-SUBQTXT";
    public static final String DATABASE_QUERY_LENGTH = "%%DB-QTXT-N001-SUBQLENGTH";
    public static final String DATABASE_CSV_SEPERATOR = "%%DB-CSV_SEPERATOR";
    public static final String DATABASE_STP_NAME = "%%DB-STP_NAME";
    public static final String DATABASE_STP_SCHEM = "%%DB-STP_SCHEM";
    /**
     * The parameter templates share a P%03d index, so the value, direction, type, name and setvar
     * of parameter 4 all use P004.
     */
    public static final String DATABASE_STP_PARAMS_PRM_VALUE_FORMAT = "%%%%DB-STP_PARAMS-P%03d-PRM_VALUE";
    public static final String DATABASE_STP_PARAMS_PRM_DIRECTION_FORMAT = "%%%%DB-STP_PARAMS-P%03d-PRM_DIRECTION";
    /**
     * Direction values are mixed-case words.
     */
    public static final String DATABASE_STP_PARAMS_PRM_DIRECTION_IN = "In";
    public static final String DATABASE_STP_PARAMS_PRM_DIRECTION_OUT = "Out";
    public static final String DATABASE_STP_PARAMS_PRM_DIRECTION_INOUT = "InOut";
    public static final String DATABASE_STP_PARAMS_PRM_DIRECTION_RETURN = "Return";
    public static final String DATABASE_STP_PARAMS_PRM_TYPE_FORMAT = "%%%%DB-STP_PARAMS-P%03d-PRM_TYPE";
    public static final String DATABASE_STP_PARAMS_PRM_NAME_FORMAT = "%%%%DB-STP_PARAMS-P%03d-PRM_NAME";
    public static final String DATABASE_STP_PARAMS_PRM_SETVAR_FORMAT = "%%%%DB-STP_PARAMS-P%03d-PRM_SETVAR";

    /**
     * Index 2 gives "%%DB-SSIS_SETVALPARAMS-N002-NAME".
     */
    public static final String DATABASE_SSIS_SETVALPARAMS_NAME_FORMAT = "%%%%DB-SSIS_SETVALPARAMS-N%03d-NAME";
    /**
     * At run time this starts with one backslash. Formatting "A" and "B" gives
     * "\Package.Variables[A::B]".
     */
    public static final String DATABASE_SSIS_SETVALPARAMS_NAME_VALUE_FORMAT = "\\Package.Variables[%s::%s]";
    public static final String DATABASE_SSIS_SETVALPARAMS_VALUE_FORMAT = "%%%%DB-SSIS_SETVALPARAMS-N%03d-VALUE";
    /**
     * Type, form and version values for database jobs.
     */
    public static final String DB_DEFAULT_CONNECION_PROFILE = "DB_DEFAULT_CONNECTION";
    public static final String DATABASE_APPL_TYPE = "DATABASE";
    public static final String DATABASE_APPL_FORM = "Databases";
    public static final String DATABASE_APPL_VER = "9.0.00";
    public static final String DATABASE_CM_VER = "9.0.00";


    //end of Database constants

    //Web Services constants
    public static final String WEB_SERVICES = "Web Services";
    /**
     * Form and type are both "WS".
     */
    public static final String WEB_APPL_FORM = "WS";
    public static final String WEB_APPL_TYPE = "WS";
    public static final String WEB_APPL_VER = "9.0.18.200";

    // auto edit
    public static final String WEB_SERVICE_TYPE = "%%WS-TYPE";
    /**
     * The SOAP type is stored as "URL", not "SOAP".
     */
    public static final String WEB_SERVICE_TYPE_SOAP = "URL";
    public static final String WEB_SERVICE_TYPE_REST = "REST";

    public static final String WEB_SERVICE_ACCOUNT = "%%WS-ACCOUNT";
    public static final String WEB_SERVICE_WSDL = "%%WS-WSDL";
    public static final String WEB_SERVICE_SERVICE = "%%WS-SERVICE";
    /**
     * HTTP method values.
     */
    public static final String WEB_SERVICE_SERVICE_GET = "GET";
    public static final String WEB_SERVICE_SERVICE_POST = "POST";

    public static final String WEB_SERVICE_OPERATION = "%%WS-OPERATION";
    public static final String WEB_SERVICE_REQTYPE = "%%WS-REQTYPE";
    public static final String WEB_SERVICE_REQTYPE_EDITSOAP = "EDITSOAP";

    public static final String WEB_SERVICE_NOSYSOUTBANNER = "%%WS-NOSYSOUTBANNER";

    public static final String WEB_SERVICE_SYSOUTSKIP = "%%WS-SYSOUTSKIP";

    /**
     * A fixed P001 slot, not a template.
     */
    public static final String WEB_SERVICE_SOAPREQUEST_P001_STR = "%%WS-SOAPREQUEST-P001-STR";

    //parameters

    public static final String WS_SOAP_DEFAULT_CONNECION_PROFILE = "WS_SOAP_DEFAULT_CONNECTION";
    /**
     * Default connection profiles for SOAP and REST; WEB_SERVICE_REST_DEFAULT_CONNECION_PROFILE
     * below holds a different value.
     */
    public static final String WS_REST_DEFAULT_CONNECION_PROFILE = "WS_REST_DEFAULT_CONNECTION";

    public static final String WEB_SERVICE_REST_DEFAULT_CONNECION_PROFILE = "LOCAL_SERVER";

    /**
     * Index 5 gives "%%WS-PARMS-P005-NAME".
     */
    public static final String WS_PARAMS_PRM_NAME = "%%%%WS-PARMS-P%03d-NAME";
    public static final String WS_PARAMS_PRM_VALUE = "%%%%WS-PARMS-P%03d-VALUE";

    /**
     * Variable names in this group begin %%TANDEM-.
     */
    public static final String TANDEM_NAME = "%%TANDEM-NAME";
    public static final String TANDEM_MEM_NAME = "%%TANDEM-MEM_NAME";
    public static final String TANDEM_MEM_LIB = "%%TANDEM-MEM_LIB";
    public static final String TANDEM_HOME_TERM = "%%TANDEM-HOME_TERM";
    public static final String TANDEM_PRI = "%%TANDEM-PRI";
    public static final String TANDEM_CPU = "%%TANDEM-CPU";
    public static final String TANDEM_BYPASS_JOB = "%%TANDEM-BYPASS_JOB";
    public static final String TANDEM_AEV_LEN = "%%TANDEM-AEV_LEN";
    public static final String TANDEM_JOB_OWNER = "%%TANDEM-JOB_OWNER";
    public static final String TANDEM_OUT = "%%TANDEM-OUT";
    public static final String TANDEM_INPUT_FILE = "%%TANDEM-INPUT_FILE";

    /**
     * The value ends JOBTYP, one letter shorter than the field name.
     */
    public static final String TANDEM_JOBTYPE = "%%TANDEM-JOBTYP";
    public static final String TANDEM_TACL_RUN_OPTION = "%%TANDEM-TACL_RUN_OPTION";
    /**
     * Run option and job type values.
     */
    public static final String TANDEM_TACL_RUN_OPTION_STOPONABEND = "STOPONABEND";
    public static final String TANDEM_JOBTYPE_TACL = "TACL";
    public static final String TANDEM_JOBTYPE_PGM = "PGM";

    //end of Tandem variable
    //end of Web Services constants

    //Database
    public static final String MSSQL_AGENT_JOB = "MSSQL Agent Job";
    /**
     * Display values with spaces, not keys.
     */
    public static final String DATABASE_EMBEDDED_QUERY = "Open Query";
    public static final String DATABASE_STORED_PROCEDURE = "Stored Procedure";
    public static final String DATABASE_SQL_SCRIPT = "SQL Script";
    public static final String DATABASE_SSIS_PACKAGE = "SSIS Package";
    public static final String SQL_SERVER = "SQL Server";
    /**
     * Output format values.
     */
    public static final String OUTPUT_FORMAT_TEXT = "Text";
    public static final String OUTPUT_FORMAT_XML = "XML";
    public static final String OUTPUT_FORMAT_CSV = "CSV";
    public static final String OUTPUT_FORMAT_HTML = "HTML";


    //end of Database constants

    // on statement
    public static final String DEST = "DEST";
    /**
     * DEST, CC_DEST, MESSAGE and URGENCY hold the same keys as DO_MAIL_DEST, DO_MAIL_CC_DEST,
     * DO_MAIL_MESSAGE and DO_MAIL_URGENCY.
     */
    public static final String CC_DEST = "CC_DEST";
    public static final String WHEN = "WHEN";
    public static final String MESSAGE = "MESSAGE";
    public static final String URGENCY = "URGENCY";
    public static final String TIME = "TIME";
    public static final String ALERTS = "ALERTS";
    /**
     * Destination values.
     */
    public static final String DEST_EM = "EM";
    public static final String DEST_MAIL = "MAIL";
    public static final String DEST_PROGRAM = "PROGRAM";

    public static final String DEST_OPER = "OPER";
    public static final String DEST_CONSOLE = "CONSOLE";
    public static final String DEST_KILLJOB = "KILLJOB";
    /**
     * The field is named LOG, but the stored value is IOALOG.
     */
    public static final String DEST_LOG = "IOALOG";

    /**
     * Urgency letters R, U and V.
     */
    public static final String URGENCY_REGULAR = "R";
    public static final String URGENCY_URGENT = "U";
    public static final String URGENCY_VERY_URGENT = "V";

    /**
     * WHEN values; WHEN_OK and WHEN_NOTOK equal OK and NOTOK.
     */
    public static final String WHEN_EXECTIME = "EXECTIME";
    public static final String WHEN_LATETIME = "LATETIME";
    public static final String WHEN_LATESUB = "LATESUB";
    public static final String WHEN_OK = "OK";
    public static final String WHEN_NOTOK = "NOTOK";

    public static final String VALUE = "VALUE";

    // do mail
    public static final String DO_MAIL = "DOMAIL";
    public static final String DO_MAIL_DEST = "DEST";
    public static final String DO_MAIL_CC_DEST = "CC_DEST";
    public static final String DO_MAIL_SUBJECT = "SUBJECT";
    public static final String DO_MAIL_MESSAGE = "MESSAGE";
    public static final String DO_MAIL_ATTACH_SYSOUT = "ATTACH_SYSOUT";
    /**
     * Sysout attachment values are mixed-case words.
     */
    public static final String DO_MAIL_SYSOUT_DEFAULT = "Default";
    public static final String DO_MAIL_SYSOUT_YES = "Yes";
    public static final String DO_MAIL_SYSOUT_NO = "No";
    public static final String DO_MAIL_URGENCY = "URGENCY";

    /**
     * Keys naming conditions and resources.
     */
    public static final String COND_NAME = "COND_NAME";
    public static final String CONTROL_RESOURCE_NAME = "CONTROL_RESOURCE_NAME";
    public static final String QUANTITATIVE_RESOURCE_NAME = "QUANTITATIVE_RESOURCE_NAME";

    /**
     * Validation keys whose values drop the VALIDATION_ prefix.
     */
    public static final String VALIDATION_VARIABLE_NAME = "VARIABLE_NAME";
    public static final String VALIDATION_CONNECTION_PROFILE = "CONNECTION_PROFILE";
    public static final String VALIDATION_AFT_ACCOUNT_NAME = "AFT_ACCOUNT_NAME";

    public static final String VALIDATION_MAIL_DESTINATION = "MAIL_DESTINATION";
    public static final String VALIDATION_MAIL_CC_DESTINATION = "MAIL_CC_DESTINATION";
    public static final String VALIDATION_MAIL_MAIL_SUBJECT = "MAIL_SUBJECT";
    public static final String VALIDATION_MAIL_MESSAGE = "MAIL_MESSAGE";
    /**
     * Text shown for a rejected import, kept as a complete sentence.
     */
    public static final String INVALID_FILE_FORMAT = "File cannot be imported because it is not in the correct format";
    public static final String GENERAL_MESSAGES_REPORT_KEY = "GeneralMessage";
    public static final String CALENDAR_MESSAGE_KEY = "Calendar";
    // Error messages -----

    public static final String MSGID_JOBNAME_UNSUPPORTED_CHAR = "INF0003";
    /**
     * Message ids are strings compared exactly, with an INF, WRN or ERR prefix followed by four
     * digits.
     */
    public static final String MSGID_VALUE_REPLACED = "INF0004";
    public static final String MSGID_DEFAULT_VALUE = "INF0005";
    public static final String MSGID_CALENDAR_USED = "INF0006";
    public static final String MSGID_UNSUPPORTED_CHARS = "INF0007";
    public static final String MSGID_EMPTY_MEMNAME_MEMLIB = "INF0008";
    public static final String MSGID_INTERACT_WITH_DESKTOP_REMOVED = "INF0009";
    public static final String MSGID_SOURCE_ATTR_CONFLICT = "INF0010";
    public static final String MSGID_ASSISTING_JOB_CREATED = "INF0011";
    public static final String INF_VC_TRUNCATED_CHAR = "INF0013";
    public static final String INF_VC_INVALID_CHAR = "INF0014";

    /**
     * Warnings and informational ids are interleaved in this block, so the id's prefix, not its
     * position here, shows its level.
     */
    public static final String MSGID_MAX_RERUN_NOT_VALID = "WRN0001";
    public static final String MSGID_ATTR_NOT_SUPPORTED = "WRN0002";
    public static final String INF_CMD_LINE_INVALID_CHAR = "INF0016";
    public static final String INF_ATTRIBUTE_CHANGED = "INF0017";
    public static final String INF_MEMLIB_TOO_LONG = "INF0018";
    public static final String INF_MEMNAME_TOO_LONG = "INF0019";
    public static final String INF_INVALID_CHAR = "INF0020";
    public static final String INF_FIELD_VALUE_TOO_LONG = "INF0021";
    public static final String INF_LONG_CMD_CONVERT_TO_EMBEDDED = "INF0022";



    public static final String MSGID_EMPTY_MANDATORY_ATTR = "WRN0003";
    public static final String MSGID_NOT_SUPPORTED_FOR_SIMPLE_TABLE = "WRN0004";
    public static final String MSGID_VAL_NOT_IMPLEMENTED = "WRN0005";
    public static final String MSGID_INVALID_DATE_TIME = "WRN0006";
    public static final String MSGID_LEN_EXCEED = "WRN0007";
    public static final String MSGID_CALENDAR_DEPENDENCY = "WRN0008";
    public static final String MSGID_VALUE_NOT_NUMERIC = "WRN0010";
    public static final String MSGID_TOO_MANY_SPECIFIC_DATES = "WRN0011";
    public static final String MSGID_NO_CMDLINE_SET_TO_DUMMY = "WRN0012";
    public static final String MSGID_DATES_AND_DAYS_CONFLICT = "WRN0013";
    public static final String MSGID_VALUES_CONFLICT = "WRN0014";
    public static final String MSGID_ILLEGAL_NUMBER_PARAMETERS = "WRN0015";
    public static final String MSGID_ASSISTING_JOB_NOT_CREATED = "WRN0016";
    public static final String MSGID_MALFORMED_INPUT = "WRN0017";
    public static final String INF_CMD_LINE_TOO_LONG = "WRN1005";

    public static final String TIDAL_WRN_CMD_LINE_TOO_LONG = "WRN1004";

    public static final String MSGID_CALENDAR_MISSING = "WRN0018";
    public static final String MSGID_ATTR_NOT_IMPLEMENTED = "WRN0019";
    public static final String MSGID_INVALID_CONVERTED_VALUE = "WRN0020";
    public static final String MSGID_INVALID_HOST_NAME = "WRN0021";
    public static final String MSGID_JOB_NOT_SUPPORTED_IN_SAAS = "WRN0022";
    public static final String MSGID_DEFAULT_HOST_FIELD_ADDED_TO_JOB = "WRN0023";


    /**
     * Error ids; the ones prefixed SAP that follow carry a different prefix of their own.
     */
    public static final String MSGID_TABLE_MANDATORY = "ERR0001";
    public static final String MSGID_CALENDAR_DEP_ERROR = "ERR0003";
    public static final String MSGID_MISSING_CRIT_ATTR = "ERR0004";
    public static final String MSGID_SAP_NUM_ARG_MISSING = "SAPI001";
    public static final String MSGID_SAP_DEFAULT_ACCOUNT = "SAPI002";
    public static final String MSGID_SAP_UNKNOWN_PARAM = "SAPW001";

    //Formats
    public static final String DATE_FORMAT_YYYYMMDD = "yyyyMMdd";
    /**
     * Date patterns. The names give field order, and the _SLASH variants use slashes in place of
     * hyphens.
     */
    public static final String DATE_FORMAT_MMDDYYYY = "MMddyyyy";
    public static final String DATE_FORMAT_DDMMYYYY = "ddMMyyyy";
    public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_MM_DD_YYYY = "MM-dd-yyyy";
    public static final String DATE_FORMAT_DD_MM_YYYY = "dd-MM-yyyy";
    public static final String DATE_FORMAT_YYYY = "yyyy";
    public static final String DATE_FORMAT_MM = "MM";
    public static final String DATE_FORMAT_DD = "dd";
    public static final String DATE_FORMAT_YYYYMM = "yyyyMM";
    public static final String DATE_FORMAT_MMDD = "MMdd";
    public static final String DATE_FORMAT_YYYY_MM = "yyyy-MM";
    public static final String DATE_FORMAT_MM_DD = "MM-dd";
    public static final String DATE_FORMAT_YYYY_MM_DD_SLASH = "yyyy/MM/dd";

    public static final String DATE_FORMAT_MM_DD_YYYY_SLASH = "MM/dd/yyyy";
    public static final String DATE_FORMAT_DD_MM_YYYY_SLASH = "dd/MM/yyyy";
    public static final String DATE_FORMAT_YYYY_MM_SLASH = "yyyy/MM";

    // Weekdays
    public static final String WEEKDAY_SUNDAY = "Sunday";
    public static final String WEEKDAY_SUNDAY_SHORT = "Sun";

    public static final String WEEKDAY_MONDAY = "Monday";
    public static final String WEEKDAY_MONDAY_SHORT = "Mon";

    public static final String WEEKDAY_TUESDAY = "Tuesday";
    public static final String WEEKDAY_TUESDAY_SHORT = "Tue";

    public static final String WEEKDAY_WEDNESDAY = "Wednesday";
    public static final String WEEKDAY_WEDNESDAY_SHORT = "Wed";

    public static final String WEEKDAY_THURSDAY = "Thursday";
    public static final String WEEKDAY_THURSDAY_SHORT = "Thu";

    public static final String WEEKDAY_FRIDAY = "Friday";
    public static final String WEEKDAY_FRIDAY_SHORT = "Fri";

    public static final String WEEKDAY_SATURDAY = "Saturday";
    public static final String WEEKDAY_SATURDAY_SHORT = "Sat";

    /**
     * Sunday comes first. Index i matches a java.util.Calendar DAY_OF_WEEK of i + 1, since
     * Calendar.SUNDAY is 1.
     */
    public static final String[] WEEKDAYS_ARRAY = {WEEKDAY_SUNDAY, WEEKDAY_MONDAY,
            WEEKDAY_TUESDAY, WEEKDAY_WEDNESDAY, WEEKDAY_THURSDAY, WEEKDAY_FRIDAY, WEEKDAY_SATURDAY};

    /**
     * The maximum day count including a leap day. It is a boxed Integer outside the -128 to 127
     * cache, so compare it with equals.
     */
    public static final Integer DAYS_IN_YEAR = 366;
    public static final Integer MONTHS_IN_YEAR = 12;
    public static final Integer MAX_DAYS_IN_MONTH = 31;

    // Forecast Backward years
    public static final Integer FORECAST_BACKWARD_YEARS = 2;
    // Forecast Forward years
    public static final Integer FORECAST_FOREWARD_YEARS = 2;
    // Forecast years
    public static final Integer FORECAST_YEARS = FORECAST_BACKWARD_YEARS + 1 + FORECAST_FOREWARD_YEARS;

    //Validation icons
    public static final String VALIDATION_JOB_NOT_SCHEDULED_ICON = "vld_job_not_sched.png";
    /**
     * Two naming forms are mixed: some values are bare file names and others start with /img/.
     * Code that resolves them must handle both forms.
     */
    public static final String VALIDATION_JOB_SCHEDULED_ICON = "vld_job_sched.png";
    public static final String VALIDATION_TABLE_ALL_SCHEDULED_ICON = "vld_Table_all_sched.png";
    public static final String VALIDATION_TABLE_SOME_SCHEDULED_ICON = "vld_Table_some_sched.png";
    public static final String VALIDATION_JOB_NOT_SCHED_UNMATCH_ICON = "vld_job_not_sched_unmatch.png";
    public static final String VALIDATION_JOB_SCHED_VALIDATED_ICON = "/img/vld_job_sched_validated.png";
    public static final String VALIDATION_JOB_NOT_SCHED_VALIDATED_ICON = "vld_job_not_sched_validated.png";
    public static final String VALIDATION_JOB_NOT_SCHED_UNMATCH_VALIDATED_ICON = "/img/vld_job_not_sched_unmatch_validated.png";
    public static final String VALIDATION_VALIDATE_ICON = "/img/validation_validate.png";
    public static final String VALIDATION_UNVALIDATE_ICON = "/img/validation_unvalidate.png";
    public static final String VALIDATION_VALIDATE_SKIP_NEXT_CELL_ICON = "/img/validation_validate_skip_next_cell.png";
    public static final String VALIDATION_VALIDATE_SKIP_NEXT_UNMATCHED_ICON = "/img/validation_validate_skip_next_unmatched.png";
    public static final String VALIDATION_SKIP_PREVIOUS_UNMATCHED_DATE_ICON = "/img/validation_previous_unmatched_date.png";
    public static final String VALIDATION_SKIP_NEXT_UNMATCHED_DATE_ICON = "/img/validation_next_unmatched_date.png";
    public static final String VALIDATION_SKIP_PREVIOUS_UNMATCHED_ROW_ICON = "/img/validation_previous_unmatched_row.png";
    public static final String VALIDATION_SKIP_NEXT_UNMATCHED_ROW_ICON = "/img/validation_next_unmatched_row.png";

    // Help texts
    public static final String VALIDATION_JOB_NOT_SCHEDULED_TEXT = " Not scheduled ";
    /**
     * Each text is padded with a space on both sides.
     */
    public static final String VALIDATION_JOB_SCHEDULED_TEXT = " Scheduled ";
    public static final String VALIDATION_TABLE_ALL_SCHEDULED_TEXT = " All jobs scheduled ";
    public static final String VALIDATION_TABLE_SOME_SCHEDULED_TEXT = " Some jobs scheduled ";
    public static final String VALIDATION_SCHEDULING_CONFLICT_TEXT = " Scheduling conflict ";
    public static final String VALIDATION_JOB_SCHED_VALIDATED_TEXT = " Job or table validated ";

    /**
     * A placeholder entry, followed by whole-hour offsets from GMT-12 to GMT+12. Zero offset is
     * plain GMT, with no GMT+0 entry.
     */
    public static final String GMT_CHOOSE = "Choose one";
    public static final String GMT_MINUS_12 = "GMT-12";
    public static final String GMT_MINUS_11 = "GMT-11";
    public static final String GMT_MINUS_10 = "GMT-10";
    public static final String GMT_MINUS_9 = "GMT-9";
    public static final String GMT_MINUS_8 = "GMT-8";
    public static final String GMT_MINUS_7 = "GMT-7";
    public static final String GMT_MINUS_6 = "GMT-6";
    public static final String GMT_MINUS_5 = "GMT-5";
    public static final String GMT_MINUS_4 = "GMT-4";
    public static final String GMT_MINUS_3 = "GMT-3";
    public static final String GMT_MINUS_2 = "GMT-2";
    public static final String GMT_MINUS_1 = "GMT-1";
    public static final String GMT = "GMT";
    public static final String GMT_PLUS_1 = "GMT+1";
    public static final String GMT_PLUS_2 = "GMT+2";
    public static final String GMT_PLUS_3 = "GMT+3";
    public static final String GMT_PLUS_4 = "GMT+4";
    public static final String GMT_PLUS_5 = "GMT+5";
    public static final String GMT_PLUS_6 = "GMT+6";
    public static final String GMT_PLUS_7 = "GMT+7";
    public static final String GMT_PLUS_8 = "GMT+8";
    public static final String GMT_PLUS_9 = "GMT+9";
    public static final String GMT_PLUS_10 = "GMT+10";
    public static final String GMT_PLUS_11 = "GMT+11";
    public static final String GMT_PLUS_12 = "GMT+12";

    //Exception file name
    public static final String FN_ASSESSMENT_REPORT_EXCEPTIONS_LOG = "AssessmentReportExecptions.txt";

    //GUI
    private static final String GUI_FIELDS_TITLE_STAR_COLOR = "white";
    /**
     * Private, so only the formatted fields below expose these colours.
     */
    private static final String GUI_MANDATORY_FIELDS_TITLE_STAR_COLOR = "red";

    /**
     * Formatted in two stages. The first String.format fills in the colour and turns %%s into %s,
     * which leaves a template for the field title. With red this becomes <font color=red
     * size=4>*</font>&nbsp;%s, and formatting that with "Name" produces the final label.
     */
    private static final String GUI_FIELDS_TITLE_FORMAT = "<font color=%s size=4>*</font>&nbsp;%%s";

    /**
     * Becomes "<font color=white size=4>*</font>&nbsp;%s". Optional titles keep the star markup,
     * only in white, so they carry the same markup as mandatory ones.
     */
    public static final String GUI_OPTIONAL_FIELDS_TITLE_FORMAT = String.format(GUI_FIELDS_TITLE_FORMAT, GUI_FIELDS_TITLE_STAR_COLOR);
    public static final String GUI_MANDATORY_FIELDS_TITLE_FORMAT = String.format(GUI_FIELDS_TITLE_FORMAT, GUI_MANDATORY_FIELDS_TITLE_STAR_COLOR);

    /**
     * The html tags are concatenated before formatting, so the doubled %%s still turns into %s
     * inside the tags, ready for the second format call with the title.
     */
    public static final String GUI_OPTIONAL_FIELDS_HTML_TITLE_FORMAT = String.format("<html>" + GUI_FIELDS_TITLE_FORMAT + "</html>"
            , GUI_FIELDS_TITLE_STAR_COLOR);

    public static final String GUI_MANDATORY_FIELDS_HTML_TITLE_FORMAT = String.format("<html>" + GUI_FIELDS_TITLE_FORMAT + "</html>"
            , GUI_MANDATORY_FIELDS_TITLE_STAR_COLOR);

    public static final String SEMICOLON = ";";
    public static final String HYPHEN = "-";
    /**
     * Declared after the static block and built from DATA_DIR; it relies on textual order to see
     * DATA_DIR already assigned.
     */
    public static final String CM_VARS_FILE_PATH = DATA_DIR + DIRSEP + "cm_variables_prefixes.txt";
    /**
     * A set of single characters, to be tested one by one; it includes both quote marks and ends
     * with a space.
     */
    public static final String ILLEGAL_USER_DEFINED_AUTOEDIT_NAME_CHARACTERS = "<>[]{}()=;`~|:?.+-*/&^#@!,\"' ";
    /**
     * At run time this is two percent signs and a backslash. AUTOEDIT_PREFIX is a prefix of it, so
     * a startsWith test on AUTOEDIT_PREFIX also matches global names, and the global test has to
     * come first where the two are told apart.
     */
    public static final String GLOBAL_AUTOEDIT_PREFIX = "%%\\";
    public static final String AUTOEDIT_PREFIX = "%%";
    /**
     * An XML declaration line naming version 1.0 and UTF-8.
     */
    public static final String XML_VERSION_1_0_ENCODING_UTF_8 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    public static final String SELF_CONVERSION_BUILDER = "SelfConversionBuilder";
    public static final String CTM_TIME_ZONES_DAT = "ctmTimeZones.dat";

    public static final String S3_LATEST_VERSIONS_LOG = "https://version-content.example/" +
            "ConversionToolVersionContent/VersionsContent.txt";
    /**
     * Method calls bind tighter than +, so replace acts only on the literal and HOME_DIR is left
     * as is. On Unix with HOME_DIR /work/tool, this gives
     * /work/tool/lib/Infrastructure/Infrastructure-Common-ctmconvert.jar.
     */
    public static final Path commonJarPath = Paths.get(HOME_DIR + "\\lib\\Infrastructure\\Infrastructure-Common-ctmconvert.jar".replace("\\", DIRSEP));
    public static final Path updaterJarPath = Paths.get(HOME_DIR + "\\lib\\Infrastructure\\ConversionUpdater-ctmconvert.jar".replace("\\", DIRSEP));
    public static final Path commonNetJarPath = Paths.get(HOME_DIR + "\\lib\\Infrastructure\\commons-net-3.3.jar".replace("\\", DIRSEP));
    /**
     * Built the same way as the three jar paths above, but kept as a String rather than a Path.
     */
    public static final String selfConversionCliJarPath = HOME_DIR + "\\lib\\Infrastructure\\SelfConversionCLI-1.0.jar".replace("\\", DIRSEP);

    public static final String conversionTitle = "CONVERSION_TOOL_TITLE";
    public static final String selfConversionTitle = "SELF_CONVERSION_TITLE";
    public static final String conversionName = "Conversion";
    public static final String selfConversionName = "SelfConversion";
    /**
     * Also declared after the static block, so DATA_DIR is already set when it is built.
     */
    public static final String currentAppFilePath = DATA_DIR + DIRSEP + "CurrentApp.txt";
    public static final String runningApp = "RunningApp";
    /**
     * RBC and RBCS differ only by the trailing S, so exact comparison is needed.
     */
    public static final String RBC = "RULE_BASED_CALENDAR";
    public static final String RBCS = "RULE_BASED_CALENDARS";
    public static final String CALENDAR = "CALENDAR";
    /**
     * Prefix strings; EXCLUDE_CALENDAR_PREFIX equals EXCLUDE_RBC_PREFIX and OP_NE_DS.
     */
    public static final String CALENDAR_RBC_PREFIX = "RBC";
    public static final String EXCLUDE_CALENDAR_PREFIX = "!";
    /**
     * Calendar names may be up to 30 characters, while rule-based calendar names are limited to
     * 19.
     */
    public static final int CALENDAR_NAME_MAX_LENGTH = 30;

    public static final int RBC_NAME_MAX_LENGTH = 19;
    public static final String NOT_SUPPORTED = "NotSupported";

    // identity transform that strips whitespace-only text nodes
    public static final String styleSheetContent = "<xsl:stylesheet version=\"1.0\"\r\n"
            + "xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\r\n"
            + "<xsl:output method=\"xml\" omit-xml-declaration=\"yes\"/>\r\n"
            + "<xsl:strip-space elements=\"*\"/>\r\n"
            + "<xsl:template match=\"@*|node()\">\r\n"
            + "<xsl:copy>\r\n"
            + "<xsl:apply-templates select=\"@*|node()\"/>\r\n"
            + "</xsl:copy></xsl:template>\r\n"
            + "</xsl:stylesheet>";
    /**
     * Sheet title text.
     */
    public static final String ACTION_ITEMS_SHEET_TITLE = "Action Items";
    public static final String ON_DO_VARIABLE = "VARIABLE";
    /**
     * Joins variable name parts with a dot, so "A" + VARIABLE_CONCATENATION_CHAR + "B" gives
     * "A.B".
     */
    public static final String VARIABLE_CONCATENATION_CHAR = ".";
    public static final String SYSTEM_AFFINITY = "SYSTEM_AFFINITY";
    /**
     * Same key as SYSTEM_AFFINITY.
     */
    public static final String VALIDATION_AFFINITY = "SYSTEM_AFFINITY";

    //OS2200
    public static final String OS2200_APPL_TYPE = "OS2200";
    /**
     * OS2200_SCRIPT equals INSTREAM_JCL, and OS2200_OVERRIDE_QUALIFIER below equals OVERLIB.
     */
    public static final String OS2200_SCRIPT = "INSTREAM_JCL";
    /**
     * Variable names in this group begin %%OS2200-.
     */
    public static final String OS2200_AEV_LEN_VAR = "%%OS2200-AEV_LEN";
    public static final String OS2200_QUALIFIER_VAR = "%%OS2200-QUALIFIER";
    public static final String OS2200_MEM_NAME_VAR = "%%OS2200-MEM_NAME";
    public static final String OS2200_JOB_OWNER_VAR = "%%OS2200-JOB_OWNER";
    public static final String OS2200_COMMAND_VAR = "%%OS2200-UIS_COMMAND";
    public static final String OS2200_OVERRIDE_QUALIFIER = "OVERLIB";
    public static final String OS2200_PRE_COMMAND_VAR = "%%OS2200-UIS_PRECMD";
    public static final String OS2200_POST_COMMAND_VAR = "%%OS2200-UIS_POSTCMD";
    public static final String OS2200_PRIORITY_VAR = "%%OS2200-PRIORITY";
    public static final String OS2200_OPTIONS_VAR = "%%OS2200-OPTIONS";
    public static final String OS2200_RUNID_VAR = "%%OS2200-RUNID";
    public static final String OS2200_PROJECTID_VAR = "%%OS2200-PROJECT";
    public static final String OS2200_DO_NOT_USE_SYM_AND_BRKPT_IN_JOBPR_VAR = "%%OS2200-INJOBPR";
    public static final String OS2200_USE_ORIGINAL_RUNCARD_FROM_USER_JOB_RUNSTREAM_VAR = "%%OS2200-USE_RUNCARD";
    public static final String OS2200_USE_RUNID_FROM_AUTOEDIT_VARIABLE_OR_JOB_RUNSTREAM_VAR = "%%OS2200-USER_RUNIDS";
    public static final String OS2200_ALLOW_JOB_SUBMISSION_UNDER_DIFFERENT_OWNER_VAR = "%%OS2200-USER_SECURITY";
    public static final String OS2200_ANALYZE_AND_TRANSLATE_VARIABLES_IN_JOB_RUNSTREAM_VAR = "%%OS2200-RUNSARG";
    public static final String OS2200_DO_NOT_SET_JOB_OWNER_TO_JOB_WRAPPER_SUBMISSION_VAR = "%%OS2200-SKIPCHGOWN";
    public static final String OS2200_PERFORM_ACCOUNT_VALIDATION_BEFORE_SUBMISSION_VAR = "%%OS2200-USER_VALIDATION";
    public static final String OS2200_BYPASS_CHECKING_OF_THE_STATUS_FILE_INDICATOR_VAR = "%%OS2200-FFLAG_BYPASS";
    public static final String OS2200_DO_NOT_RUN_USER_JOB_VIA_ADD_IN_JOB_WRAPPER_VAR = "%%OS2200-DISABLE_ADDRUN";
    public static final String OS2200_SET_CONDITION_VAR = "%%OS2200-SETC";
    public static final String OS2200_DEADLINE_VAR = "%%OS2200-DEADLINE";
    public static final String OS2200_PAGES_VAR = "%%OS2200-PAGES";
    public static final String OS2200_CARDS_VAR = "%%OS2200-CARDS";
    public static final String OS2200_RUN_TIME_VAR = "%%OS2200-RUNTIME";
    public static final String OS2200_START_TIME_VAR = "%%OS2200-STARTTIME";
    public static final String OS2200_MULTI_SYM_SHOW_OUTPUT = "%%OS2200-MULTIPLE_SYM";

    /**
     * Constants for one integration, reached as Globs.CognosGlogals.NAME. CM_VERSION holds the
     * same "N/A" as N_A.
     */
    public static class CognosGlogals {
        public static final String APPL_TYPE = "Cognos";
        public static final String APPL_FORM = "IBM Cognos";
        public static final String CM_VERSION = "N/A";
        public static final String SEARCH_PATH = "%%COGNOS-SEARCH_PATH";
        public static final String BURST_REPORT = "%%COGNOS-BURST_REPORT";
        public static final String ACCOUNT = "%%COGNOS-ACCOUNT";
        public static final String SELECTED_FORMATS = "%%COGNOS-SELECTED_FORMATS";
        public static final String SELECTED_FORMATS_CSV = "CSV";
        public static final String SELECTED_FORMATS_PDF = "PDF";
        public static final String DEST_FILE_DIR = "%%COGNOS-DEST_FILE_DIR";
        public static final String DEST_FILE_NAME = "%%COGNOS-DEST_FILE_NAME";
        public static final String LOCATION = "%%COGNOS-LOCATION";
    }

    /**
     * APPL_FORM takes its value from APPL_TYPE. The polling and tolerance defaults are numeric
     * strings, and the check states are the words checked and unchecked.
     */
    public static class IntegrationFactoryInformaticaCSGlobals {
        public static final String APPL_TYPE = "ICS032022";
        public static final String APPL_FORM = APPL_TYPE;
        public static final String CM_VER = "N/A";
        public static final String STATUS_POLLING_FREQUENCY = "%%UCM-POLL_INTERVAL";
        public static final String STATUS_POLLING_FREQUENCY_DEFAULT_VALUE = "20";
        public static final String FAILURE_TOLERANCE = "%%UCM-TOLERANCE";
        public static final String FAILURE_TOLERANCE_DEFAULT_VALUE = "2";
        public static final String RERUN_SUSPENDED_TASKFLOW = "%%UCM-FEDERATIONIDTASKNAME";
        public static final String CHECKED = "checked";
        public static final String UNCHECKED = "unchecked";
        public static final String TASK_TYPE = "%%UCM-TASK_TYPE";
        public static final String TASK_FLOW_URL = "%%UCM-TASKFLOWURL";
        public static final String ACCOUNT = "%%UCM-ACCOUNT";

    }

    /**
     * The form and app name fields copy the Windows and Linux type values, so each platform keeps
     * a single identifier in three places.
     */
    public static class IntegrationFactoryMicroFocusJobGlobals {
        public static final String WINDOWS_APPL_TYPE = "MFW022023";
        public static final String LINUX_APPL_TYPE = "MFL022023";
        public static final String WINDOWS_APPL_FORM = WINDOWS_APPL_TYPE;
        public static final String LINUX_APPL_FORM = LINUX_APPL_TYPE;
        public static final String APPL_VER = "8.0.00.200";
        public static final String CM_VER = "8.0.00.200";
        public static final String ACCOUNT = "%%UCM-ACCOUNT";
        public static final String APP_NAME = "%%UCM-APP_NAME";
        public static final String WINDOWS_APP_NAME_VALUE = WINDOWS_APPL_TYPE;
        public static final String LINUX_APP_NAME_VALUE = LINUX_APPL_TYPE;
        public static final String JCL_FILE_NAME = "%%UCM-JCL";
        public static final String JCL_FILE_PATH = "%%UCM-PDS";
        public static final String ENABLE_JCL_VARIABLES = "%%UCM-ACTIVADDVARS";
        public static final String RESTART_ON_RERUN = "%%UCM-RESTART";
        public static final String RECAPTURE_ABEND_CODES = "%%UCM-ABENDCODES";
        public static final String RECAPTURE_COND_CODES = "%%UCM-PREVCONDS";
        public static final String AUTO_ADJUST_RESTART = "%%UCM-AUTOADJUST";
        public static final String SET_MF_UCC11 = "%%UCM-MFUCC11";
        public static final String RESTART_WITH_MODIFIED_JCL = "%%UCM-MODJCLRESTART";
        public static final String CHECKED = "checked";
        public static final String UNCHECKED = "unchecked";
        public static final String IGNORE = "Ignore";
        public static final String NO = "No";

    }

    /**
     * Declared final, so it cannot be subclassed. The _FORMAT templates take a three-digit index:
     * URL_PARAMETER_KEY_FORMAT with 1 gives "%%UCM-URL_PARAMETERS_KEY_001".
     */
    public static final class IntegrationFactoryWebServicesRestJob {
        public static final String APPL_TYPE = "RST062023";
        public static final String METHOD = "%%UCM-METHOD";
        public static final String ACCOUNT = "%%UCM-ACCOUNT";
        public static final String APP_NAME = "%%UCM-APP_NAME";
        public static final String APP_VERSION = "9.0.21.000";
        public static final String APPL_FORM = APPL_TYPE;
        public static final String CM_VER = "9.0.21.000";
        public static final String TIMEOUT = "%%UCM-CONN_TIMEOUT";
        public static final String REQUEST_PATH = "%%UCM-URL_REQUEST_PATH";
        public static final String ENDPOINT_URL = "%%UCM-ENDPOINT_URL";
        public static final String APPEND_REQUEST = "%%UCM-APPEND_REQUEST";
        public static final String APPEND_RESPONSE = "%%UCM-APPEND_RESPONSE";
        public static final String APPEND_YES = "checked";
        public static final String APPEND_NO = "unchecked";
        public static final String BODY_REQUEST_TYPE = "%%UCM-BODY_REQ_TYPE";
        public static final String BODY_REQUEST_TYPE_NONE = "none";
        public static final String BODY_REQUEST_TYPE_TEXT = "text";
        public static final String BODY_REQUEST_TYPE_FILENAME = "filename";
        public static final String REQUEST_BODY = "%%UCM-BODY_BODY_REQUEST";
        public static final String URL_PARAMETER_KEY_FORMAT = "%%%%UCM-URL_PARAMETERS_KEY_%03d";
        public static final String URL_PARAMETER_VALUE_FORMAT = "%%%%UCM-URL_PARAMETERS_VALUE_%03d";
        public static final String HTTP_HEADER_KEY_FORMAT = "%%%%UCM-HEADERS_KEY_%03d";
        public static final String HTTP_HEADER_VALUE_FORMAT = "%%%%UCM-HEADERS_VALUE_%03d";
        /**
         * The output parameter http code, parameter and variable templates share an index, so
         * entry 2 uses _002 in all three.
         */
        public static final String OUTPUT_PARAMETERS_HTTPCODE_FORMAT = "%%%%UCM-WS_OUTPUT_PARAMETERS_HTTPCODE_%03d";
        public static final String OUTPUT_PARAMETERS_PARAMETER_FORMAT = "%%%%UCM-WS_OUTPUT_PARAMETERS_PARAM_%03d";
        public static final String OUTPUT_PARAMETERS_VARIABLE_FORMAT = "%%%%UCM-WS_OUTPUT_PARAMETERS_VARIABLE_%03d";
    }

    /**
     * Builds a new Properties on each call with exactly three entries: NAME, ODATE and AND_OR. For
     * example, ("A-OK", "ODAT", "A") gives {NAME=A-OK, ODATE=ODAT, AND_OR=A}. Properties is a
     * Hashtable, so a null argument makes put throw NullPointerException.
     */
    public static Properties makeInCond(String name, String oDate, String andOr) {
        Properties cond = new Properties();
        cond.put(NAME, name);
        cond.put(ODATE, oDate);
        cond.put(AND_OR, andOr);
        return cond;
    }

    /**
     * Same shape as makeInCond, but the third entry is stored under SIGN rather than AND_OR.
     * Values are stored unchecked, and null arguments throw NullPointerException from put.
     */
    public static Properties makeOutCond(String name, String oDate, String sign) {
        Properties cond = new Properties();
        cond.put(NAME, name);
        cond.put(ODATE, oDate);
        cond.put(SIGN, sign);
        return cond;
    }

    /**
     * ordinal() follows declaration order, so inserting a constant shifts the ordinals of the ones
     * after it.
     */
    public enum AFT_ACCOUNT_TYPES {
        LOCAL_TO_LOCAL,
        LOCAL_TO_FTP,
        FTP_TO_FTP,
    }

    /**
     * Two values; ordinal and name() follow the declaration as written.
     */
    public enum DATABASE_CP_TYPES {
        MSSQL,
        SISS

    }

    /**
     * Nested holder; the message ids are reached as Globs.Saas.Messages.NAME.
     */
    public static class Saas {
        public static class Messages {
            public static final String SAAS_UNSUPPORTED_TIMEZONE = "WRN20000";
            public static final String MSGID_JOB_USE_GLOBAL_VARIABLE_IN_SAAS = "WRN20001";

        }
    }

    /**
     * Constants for one integration. The rerun flag is stored as the capitalised strings True and
     * False.
     */
    public static class Airflow {
        public static final String APPL_TYPE = "AFL";
        public static final String APPL_FORM = "Airflow";
        public static final String DAG_ID = "%%AFL-DAG_ID";
        public static final String CONFIGURATION_JSON = "%%AFL-CONF_JSON";
        public static final String FLOW_ACCOUNT = "%%AFL-ACCOUNT";
        public static final String RERUN_POINT_OF_FAILURE = "%%AFL-RERUN_POF";
        public static final String RERUN_POINT_OF_FAILURE_FALSE = "False";
        public static final String RERUN_POINT_OF_FAILURE_TRUE = "True";
        /**
         * Output mode values for the OUTPUT_MODE variable.
         */
        public static final String OUTPUT_MODE = "%%AFL-OUTPUT_MODE";
        public static final String OUTPUT_MODE_DO_NOT_INCLUDE_TASK_LOGS = "NO_TASKS";
        public static final String OUTPUT_MODE_INCLUDE_ALL_TASKS_LOGS = "ALL_TASKS";
        public static final String OUTPUT_INCLUDE_ONLY_FAILED_TASKS_LOGS = "FAILED_TASKS";
        public static final String CM_VERSION = "9.0.21";
    }

    /**
     * IS_REFERENCE is enabled by "1", following the same flag convention as the rest of this
     * class.
     */
    public static class ReferenceJobs {
        public static final String IS_REFERENCE = "IS_REFERENCE";
        public static final String IS_REFERENCE_ENABLED = "1";
        public static final String REFERENCED_PATH = "REFERENCED_PATH";
    }

    /**
     * Both values equal the top-level DOCMEM and DOCLIB constants.
     */
    public static class Documantation {
        public static final String DOCMEM = "DOCMEM";
        public static final String DOCLIB = "DOCLIB";
    }

    /**
     * Mainframe-only keys and values, reached as Globs.Mainframe.NAME; several repeat top-level
     * strings.
     */
    public static class Mainframe {

        public static final String JCL = "JCL";
        public static final String SCHEDULING_ENVIRONMENT = "SCHEDULING_ENVIRONMENT";
        public static final String PREVENTNCT2 = "PREVENTNCT2";
        public static final String REQUEST_NJE_NODE = "REQUEST_NJE_NODE";
        public static final String CONTROLD_CATEGORY = "CATEGORY";
        /**
         * Display values with spaces, unlike the underscore form in TASKTYPE_STC.
         */
        public static final String EMERGENCY_JOB = "Emergency Job";
        public static final String STARTED_TASK = "Started Task";
        public static final String EMERGENCY_TASK = "Emergency Task";
        /**
         * DUE_OUT pairs with its own DUE_OUT_DAYSOFFSET key.
         */
        public static final String DUE_OUT = "DUE_OUT";
        public static final String DUE_OUT_DAYSOFFSET = "DUE_OUT_DAYSOFFSET";
        public static final String STATISTICS_CALENDAR = "STAT_CAL";

        /**
         * TO_DAYSOFFSET and FROM_DAYSOFFSET form a pair; FROM_DAYSOFFSET equals the top-level
         * field of the same name.
         */
        public static final String TO_DAYSOFFSET = "TO_DAYSOFFSET";

        public static final String FROM_DAYSOFFSET = "FROM_DAYSOFFSET";

        public static final String ALERTS_WINDOW = "U-ECS";

        public static final String DAYSOFFSET = "DAYSOFFSET";
        /**
         * Same text as NUMBER_SIGN.
         */
        public static final String LATE_CYCLIC_SUBMIT_TIME_PREFIX = "#";
        public static final String STOP_CYCLIC_RUN = "SPCYC";

        /**
         * ANY_PROGRAM_STEP equals ANYSTEP, and EVERY_PROGRAM_STEP and EVERY_PROCEDURE hold the
         * same string.
         */
        public static final String ANY_PROGRAM_STEP = "ANYSTEP";
        public static final String EVERY_PROGRAM_STEP = "+EVERY";
        public static final String EVERY_PROCEDURE = "+EVERY";
        public static final String JOBRC = "+JOBRC";
        public static final String DSN = "DSN";
        public static final String UFLOW = "UFLOW";
        /**
         * FROM_CLASS equals SYSOUT_FROM, and ARG equals SYSOUT_PAR.
         */
        public static final String FROM_CLASS = "FROM";
        public static final String ARG = "PAR";
        public static final String FPROCS = "FPROCS";
        public static final String TPGMS = "TPGMS";
        public static final String TPROCS = "TPROCS";
        /**
         * On a field initialized with a string literal, this annotation only informs analysis
         * tools; the value is fixed by the initializer.
         */
        @NotNull
        public static final String RETEN_DAYS = "RETEN_DAYS";
        /**
         * Retention keys and run limits.
         */
        public static final String RETEN_GEN = "RETEN_GEN";
        public static final String MAXDAYS = "MAXDAYS";
        public static final String MAXRUNS = "MAXRUNS";

        public static final String OUTPUT_OPTION_FILE = "File";
        public static final String OUTPUT_OPTION_NEW_DEST = "NewDest";
        /**
         * OUTPUT_OPTION_CHANGE_CLASS takes its value from this field.
         */
        public static final String SYSOUT_CHANGE_CLASS = "ChangeClass";
        public static final String OUTPUT_OPTION_CHANGE_CLASS = SYSOUT_CHANGE_CLASS;


        /**
         * Keys for a pattern and the column range it applies to.
         */
        public static class OnOutputPattern {
            public static final String PATTERN = "PATTERN";
            public static final String FROM_COLUMN = "FROM_COLUMN";
            public static final String TO_COLUMN = "TO_COLUMN";
        }


        /**
         * OK equals the top-level OK.
         */
        public static class ProgramStepReturnStatus {
            public static final String OK = "OK";
            public static final String CODE_JOB_ENDED = "*****";
        }
    }

}
