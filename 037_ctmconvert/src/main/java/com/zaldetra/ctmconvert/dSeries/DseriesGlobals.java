package com.zaldetra.ctmconvert.dSeries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Shared constants, message codes and XML helpers for the dSeries converter.
 */
public class DseriesGlobals {

    public static final String APP_PREFIX = "app:";
    public static final String APPL_HEADER = "appl";
    public static final String SCRIPT_LIB_TAG = "script_lib";
    public static final String SCRIPT_DEFINITION_TAG = "script_definition";
    public static final String SCRIPT_TREE_NODE_NAME = "scripts";
    public static final String SCRIPT_GENERAL_MESSAGES = "Application scripts will be stored as CTM Jobs of type Job in the Embedded script field.\n" +
            "Generated jobs will be marked as Dummy jobs (CTM Run as Dummy).";
    public static final String DEFAULT_MEMNAME = "DEFAULT_MEMNAME";
    public static final String RUN_AS_DUMMY_AUTOEDIT = "%%$BMCWAIORIGTYPE";
    public final static String APPL_CONTEXT_VAR = "%%APPL_CONTEXT";
    public final static String OTHER_VARIABLE_PREFIX = "%%OS400-";
    public final static String CON_PROFILE_DEFAULT_VALUE = "DEF_CON_PROFILE";
    /**
     * Every element name recognised as a job, supported or not. Enum entries render through
     * toString, so SAP_JOB gives "sap_job", SAPBW_JOB gives "bwpc_job" and EXT_JOB gives
     * "ext_job".
     */
    public static final String[] DSERIES_JOB_TYPES = new String[]{
            "unix_job", "nt_job", "openvms_job", "tandem_job", "as400_job", JOB_TYPES_ENUM.SAP_JOB.toString(), JOB_TYPES_ENUM.SAPBW_JOB.toString(),
            "peoplesoft_job", "filemon_job", "filemon", "link", "task",
            JOB_TYPES_ENUM.EXT_JOB.toString(), "sppm_job", "sapeventmon_job",
            "om_cpu_job", "om_database_job", "om_eventlog_job", "ftp_job",
            "sftp_job", "om_ip_job", "om_process_job", "om_service_job",
            "om_textlog_job", "ejb_job", "jmss_job", "jmsp_job",
            "dbproc_job", "sql_job", "mssqlserver_job", "ws_job",
            "pojo_job", "extmon_job", "zos_job", "micro_focus_job"};

    public static final String DESREIS_FILEWATCHER_FOLDER = "FW_FOLDER";
    /**
     * Alternation used as the UNSUPPORTED regex. extmon_job and peoplesoft_job are also listed
     * here, but they resolve to their own enum entries, which come first.
     */
    private static final String UNSUPPORTED_JOB_TYPE =
            "pojo_job|"
                    + "jmsp_job|ws_job|extmon_job|"
                    + "sapeventmon_job|ejb_job|peoplesoft_job|"
                    + "om_cpu_job|om_eventlog_job|mssqlserver_job|om_database_job|"
                    + "jmss_job|tandem_job|om_ip_job|om_service_job|om_textlog_job|"
                    + "sppm_job|om_process_job|openvms_job";

    /**
     * Each entry holds a regex matched against the whole job type. getJobTypeFromString takes the
     * first matching entry in declaration order. UNSUPPORTED must therefore stay after EXTMON_JOB
     * and PEOPLE_SOFT, or those types would become unsupported.
     */
    public enum JOB_TYPES_ENUM {
        OS("unix_job|nt_job"),
        FILE("filemon_job|filemon"),
        LINK("link"),
        TASK("task"),
        EXT_JOB("ext_job"),
        EXTMON_JOB("extmon_job"),
        SAP_JOB("sap_job"),
        SAPBW_JOB("bwpc_job"),
        AS400("as400_job"),
        FTP("ftp_job|sftp_job"),
        SQL_JOB("sql_job"),
        DBPROC_JOB("dbproc_job"),
        ZOS("zos_job"),
        PEOPLE_SOFT("peoplesoft_job"),
        MICRO_FOCUS_JOB("micro_focus_job"),
        UNSUPPORTED(UNSUPPORTED_JOB_TYPE),
        UNKNOWN("UNKNOWN TYPE");


        private final String regex;

        JOB_TYPES_ENUM(String regex) {
            this.regex = regex;
        }

        public String getRegex() {
            return regex;
        }

        @Override
        public String toString() {
            // Without this, UNSUPPORTED would print its first alternative, "pojo_job".
            if (equals(UNSUPPORTED))
                return "unsupported";
            // The first alternative is the canonical name: OS prints "unix_job" and FTP prints
            // "ftp_job".
            return regex.split("\\|")[0];
        }

        public static Stream<JOB_TYPES_ENUM> stream() {
            return Stream.of(JOB_TYPES_ENUM.values());
        }
    }

    public enum XML_TYPE {
        APP, CAL, EVT, VAR, RESOURCE
    }

    public static final String[] CALENDAR_SECTIONS = new String[]{"description", "holiday", "specday"};
    public static final String ATTR_HEADER_TYPE = "Type";
    public static final String ATTR_HEADER_XML_PATH = "FilePath";
    public static final String ATTR_HEADER_XML_NAME = "Name";
    /**
     * Matches %name or %(expression) unless the percent sign follows another one, so %%VAR is not
     * matched. For "%(a b)" group 3 holds "a b"; for "%APPL.X" group 1 holds "APPL.X".
     */
    public static final String VAR_EXPR = "(?<!%)%((\\((.+?)\\)|[a-zA-Z0-9._]+))";
    public static final String DSERIES_AGENT = "agent";
    public static final String DSERIES_CLPNAME = "clpname";
    public static final String DSERIES_PARAM = "param";
    public static final String DSERIES_OTHERS = "others";
    public static final String DSERIES_JOB_NAME = "jobname";
    public static final String DSERIES_USER = "user";
    public static final String DSERIES_JOBQ = "jobq";
    public static final String DSERIES_JOBD = "jobd";
    public static final String DSERIES_LIBL = "libl";
    public static final String DSERIES_CMDNAME = "cmdname";
    public static final String DIRECTORY_APP = "Applications";
    public static final String DIRECTORY_CAL = "Calendars";
    public static final String DIRECTORY_EVT = "Events";
    public static final String DIRECTORY_VAR = "Variables";
    public static final String DIRECTORY_AGENTS = "Agents";
    public static final String DIRECTORY_RESOURCES = "Resources";
    public static final String RULE_GROUP_DSERIES_RULES = "dSeries rules";
    public static final String RULE_NAME_COND_NAMING = "CONDITION_NAME";

    public static final String RULE_VALUE_COND_NAMING_VALUE_JOBA_OK = "JOBA_OK";
    public static final String RULE_NAME_CLEAN_UP_CONDITIONS = "CLEAN_UP_CONDITIONS";
    public static final String RULE_NAME_FIRST_DAY_OF_WEEK = "FIRST_DAY_OF_WEEK";
    public static final String RULE_FILTER_KEY_APPLICATION_NAME = "Application Name";
    public static final String INF_SCHED_STMT_TO_RBC = "INF16002";
    public static final String INF_APP_SCRIPT_CONVERTED = "INF16003";
    public static final String INF_UNSUPPORTED_MON_STATE_CONVERTED = "INF16004";
    public static final String INF_UNSUPPORTED_MON_STATE = "INF16006";
    public static final String WRN_UNEXPECTED_ELEMENT = "WRN16001";
    public static final String WRN_MODIFIER_IGNORED = "WRN16002";
    public static final String WRN_TIME_FORMAT = "WRN16003";
    public static final String WRN_FW_NOT_CONVERTED = "WRN16004";
    public static final String WRN_UNRESOLVED_VAR = "WRN16005";
    public static final String WRN_IF_STATEMENT_VALUE = "WRN16009";

    public static final String WRN_SDATE_CAL_NOT_COVERTED = "WRN16012";
    public static final String WRN_UNSUPPORTED_EXEC_MONITOR_STATE = "WRN16013";
    public static final String WRN_IGNORED_SCHED_PHRASE = "WRN16014";

    public static final String WRN_MIN_OR_MAX_TIME_GREATER_THAN_999 = "WRN16015";
    public static final String WRN_MIN_OR_MAX_TIME_FROM_VARIABLE = "WRN16016";
    public static final String WRN_MF_FOLDER_NAME_SHORTENED = "WRN16017";
    public static final String WRN_RESOURCE_IS_GREATER_THEN_SUPPORTTED = "WRN16018";
    public static final String WRN_JOB_ANCESTOR_WAIT_NOT_CONVERTED = "WRN16019";
    public static final String WRN_FOLDER_ANCESTOR_WAIT_NOT_CONVERTED = "WRN16020";
    public static final String WRN_JOB_ADD_ANCESTOR_WAIT_CONDITION_IN_FIRST_RUN = "WRN16021";
    public static final String WRN_FOLDER_ADD_ANCESTOR_WAIT_CONDITION_IN_FIRST_RUN = "WRN16022";
    public static final String WRN_UNCONVERTABLE_SCHEDULING_STATMENT = "WRN16023";


    public static final String WRN_RETRY_COUNT_GREATER_THEN_99 = "WRN16024";
    public static final String WRN_IGNORED_ELEMENT = "WRN16025";

    public static final String WRN_ADD_IN_ACTIVE_CONDITIONS = "WRN16026";
    public static final String WRN_JAVASCRIPT_ONLOAD_AT_EVENT_TRIGGER_TIME = "WRN16027";
    public static final String WRN_JAVASCRIPT_ONENTER_AT_JOB_TRIGGER_TIME = "WRN16028";

    public static final String ERR_UNSUPPORTED_JOB_TYPE = "ERR16001";
    public static final String ERR_EVENT_WITHOUT_APPL = "ERR16002";

    public static final String SAP_ABAPNAME = "abapname";
    public static final String SAP_VARIANT = "variant";
    public static final String SAP_USER = "stepuser";
    public static final String SAP_LANGUAGE = "abaplanguage";
    public static final String SAP_PRINTDEST = "printdest";
    public static final String SAP_PRINTPW = "printpw";
    public static final String SAP_PRINTCOPIES = "printcopies";
    public static final String SAP_PRINTSPOOLNAME = "printspoolname";
    public static final String SAP_PRINTTEXT = "printtext";

    /**
     * @param jobTypeString the job type, optionally prefixed with "app:"
     * @return the matching JOB_TYPES_ENUM, or UNKNOWN if none matches
     */
    public static JOB_TYPES_ENUM getJobTypeFromString(String jobTypeString) {
        // Uses a whole-string regex match after removing an "app:" prefix. Anything unmatched is
        // UNKNOWN.
        String fixJobType = fixJobType(jobTypeString);
        return JOB_TYPES_ENUM.stream()
                .filter(jobType -> fixJobType.matches(jobType.getRegex()))
                .findFirst()
                .orElse(JOB_TYPES_ENUM.UNKNOWN);
    }

    /**
     * is valid job type in [unsupported types and supported]
     *
     * @param origJobType the job type, optionally prefixed with "app:"
     * @return true if it is a known dSeries job type
     */
    public static boolean isItJobType(String origJobType) {
        origJobType = fixJobType(origJobType);
        // Exact, case-sensitive membership in DSERIES_JOB_TYPES, unlike the regex match used to
        // decide support.
        return Arrays.asList(DSERIES_JOB_TYPES).contains(origJobType);
    }

    /**
     * @param origJobType the job type, optionally prefixed with "app:"
     * @return true if the job type is neither unknown nor unsupported
     */
    public static boolean isJobTypeSupported(String origJobType) {
        origJobType = fixJobType(origJobType);
        JOB_TYPES_ENUM jobTypeEnum = getJobTypeFromString(origJobType);

        // A type is supported when it maps to any entry other than UNKNOWN or UNSUPPORTED. For
        // example, "app:unix_job" gives OS and is supported, while "pojo_job" is not.
        return !(jobTypeEnum.equals(JOB_TYPES_ENUM.UNKNOWN)
                || jobTypeEnum.equals(JOB_TYPES_ENUM.UNSUPPORTED));
    }

    /**
     * Strips only a lower-case "app:" with no spaces; other prefixes and spacing pass through
     * unchanged. The argument must not be null.
     */
    private static String fixJobType(String origJobType) {

        if (origJobType.startsWith(APP_PREFIX)) {
            return origJobType.substring(APP_PREFIX.length());
        }

        return origJobType;
    }

    /**
     * @param element the xml element
     * @return true if the element is job type and is not supported
     */
    public static boolean isItUnSupportedJob(String element) {

        // True only for listed job types that map to UNSUPPORTED or UNKNOWN, for example "ws_job".
        return isItJobType(element) && !isJobTypeSupported(element);
    }

    /**
     * @param node        xml node
     * @param elementName the expected name of a given node
     * @return true if the node name equals to given element name
     */
    public static boolean elemntNameMatch(Node node, String elementName) {

        // elementName is inserted into the regex unescaped. Any three- or four-letter prefix with
        // a colon and surrounding whitespace are allowed, ignoring case, so "APP:Appl " matches
        // "appl".
        return node != null &&
                node.getNodeType() == Node.ELEMENT_NODE &&
                node.getNodeName().toLowerCase().matches("\\s*([a-z]{3,4}:\\s*)?" + elementName.toLowerCase() + "\\s*");
    }

    /**
     * perform DFS Search of Element-Attribute
     *
     * @param node      the node to iterate on his sub tree down
     * @param elemName  the element name that we want to search
     * @param attrName  the attribute name that we want to search
     * @param attrValue the attribute value that we want to search, max one will be return
     * @return the node that match the input description, or null not found
     */
    public static Node findChildNodeDFS(Node node, String elemName, String attrName, String attrValue) {

        // Pre-order search that returns the first match, which may be node itself. With attrName
        // null, any element of that name matches. With attrName set, the element must have that
        // attribute and, unless attrValue is null, a value equal to it ignoring case. node must
        // not be null.
        boolean isMatch = false;

        if (elemntNameMatch(node, elemName))
        {

            if (attrName != null && node.hasAttributes()) {
                NamedNodeMap nodeAttrs = node.getAttributes();
                Node attr;
                if ((attr = nodeAttrs.getNamedItem(attrName)) != null) {
                    isMatch = attrValue == null || attrValue.equalsIgnoreCase(attr.getNodeValue());
                }
            } else
                isMatch = attrName == null;
        }
        Node toRet = null;

        if (isMatch)
            toRet = node;

        // Stops at the first child subtree that yields a match.
        for (Node childNode = node.getFirstChild(); childNode != null && toRet == null; childNode = childNode.getNextSibling()) {
            toRet = findChildNodeDFS(childNode, elemName, attrName, attrValue);
            if (toRet != null)
                break;
        }

        return toRet;
    }

    /**
     * perform DFS Search of Element
     *
     * @param node     the node to iterate on his sub tree down
     * @param elemName the element name that we want to search
     * @return the node that match the input description, or empty if not found
     */
    public static Optional<Node> findChildNodeDFS(Node node, String elemName) {
        return Optional.ofNullable(findChildNodeDFS(node, elemName, null, null));
    }

    /**
     * @param parent    the node whose direct children are matched with {@link #elemntNameMatch(Node, String)}
     * @param childName the child name
     * @return the non-empty text contents of all matching children
     */
    public static List<String> getChildValues(Node parent, String childName) {

        // Only direct children are examined. getTextContent includes the text of nested elements,
        // and empty values are dropped. A null parent gives an empty list.
        List<String> toRet = new ArrayList<>();
        if (parent != null) {
            for (Node suspect = parent.getFirstChild(); suspect != null; suspect = suspect.getNextSibling()) {
                if (suspect.getNodeType() == Node.ELEMENT_NODE && elemntNameMatch(suspect, childName)) {
                    String value = suspect.getTextContent();
                    if (value != null && !value.isEmpty()) {
                        toRet.add(value);
                    }
                }
            }
        }
        return toRet;
    }
}
