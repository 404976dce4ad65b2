/*
 * Shared constant tables for the converter: command names, short attribute codes of unit
 * definitions with nested header and rule keys, scheduling and attribute values, message codes and
 * rule names. Nothing here is computed. Other code reads the static fields directly, as
 * StartTimeStAction does with the JP1Messages codes it hands to addMessage. The nested classes
 * only group constants by topic and hold no instance state.
 */
package com.zaldetra.ctmconvert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JP1Globals {
    /**
     * The ArrayList copies the Arrays.asList contents, so unlike the fixed-size list further down
     * it accepts add and remove. Because it is a shared static field, any such change is seen by
     * every reader.
     */
    public static final List<String> listOfJP1Commands = new ArrayList<>(Arrays.asList(
            "ajs",
            "ajs2collectcore",
            "ajsagtadd",
            "ajsagtalt",
            "ajsagtdel",
            "ajsagtprint",
            "ajsagtshow",
            "ajsalter",
            "ajsbackup",
            "ajsbkudel",
            "ajscalendar",
            "ajschange",
            "ajschgjob",
            "ajschgnet",
            "ajschgstat",
            "ajschkdef",
            "ajschkstart",
            "ajschkstop",
            "ajschktrsetsz",
            "ajscopy",
            "ajsdbcond",
            "ajsdefine",
            "ajsdelete",
            "ajsembdbaddarea",
            "ajsembdbaddlog",
            "ajsembdbbackup",
            "ajsembdbcancel",
            "ajsembdboplog",
            "ajsembdbreclaim",
            "ajsembdbrorg",
            "ajsembdbrstr",
            "ajsembdbstart",
            "ajsembdbstatus",
            "ajsembdbstop",
            "ajsentry",
            "ajsexport",
            "ajsgtroot",
            "ajsimport",
            "ajsintrpt",
            "ajskill",
            "ajsleave",
            "ajslogprint",
            "ajsname",
            "ajsplan",
            "ajsprint",
            "ajsrelease",
            "ajsrerun",
            "ajsrestore",
            "ajsrgexport",
            "ajsrgimport",
            "ajsschedule",
            "ajsshow",
            "ajsstart",
            "ajsstatus",
            "ajsstop",
            "ajssuspend",
            "ajstrsetsz",
            "jajs_hstd",
            "jajs_hstd_stop",
            "jajs_killall",
            "jajs_spmd",
            "jajs_spmd_status",
            "jajs_spmd_stop",
            "jajs_start",
            "jajs_start",
            "jajs_status",
            "jajs_stop",
            "jajs_stop",
            "jp1exec",
            "jp1exit",
            "jpoagoec",
            "jpoagtjobshow",
            "jpomanevreset",
            "jpomanevshow",
            "jpomanjobshow",
            "jpqdbcond"));

    /**
     * Attribute keys are lower-case codes of two or three letters. The unit type codes from
     * GROUP_TYPE to JUDGMENT_JOB_TYPE share none of their values.
     */
    public static class UnitAttributes {
        public static final String OPEN_DAY_ATTRIBUTE = "op";
        public static final String CLOSE_DAY_ATTRIBUTE = "cl";
        public static final String DEPENDENTCY_AR = "ar";
        public static final String SCRIPT_FILE_NAME = "sc";
        public static final String WORKING_PATH_NAME = "wkp";
        public static final String COMMAND_ATTRIBUTE = "te";
        public static final String TYPE_ATTRIBUTE = "ty";

        public static final String GROUP_TYPE = "g";
        public static final String JOBNET_TYPE = "n";

        public static final String JOB_TYPE = "pj";
        public static final String FILE_WATCHER_JOBTYPE = "flwj";
        public static final String JUDGMENT_JOB_TYPE = "jdj";

        public static final String EXECUTION_USER_NAME__UN = "un";
        public static final String EXECUTION_AGENT_NAME__EX = "ex";
        public static final String EXECUTED_BY_ATTRIBUTE__EU = "eu";
        public static final String COMMENT__CM = "cm";
        public static final String AUTUEDIT_PARAM_PRM = "prm";
        /**
         * Fixed-size list from Arrays.asList: add and remove throw UnsupportedOperationException,
         * while set writes through. Every entry starts with "r", and "rjdj" and "rflwj" are "r"
         * followed by JUDGMENT_JOB_TYPE and FILE_WATCHER_JOBTYPE.
         */
        public static final List<String> RECOVERY_JOB_TYPES = Arrays.asList(
                "rr", "rn", "rj", "rp", "rq",
                "rjdj", "rorj", "revwj", "rflwj", "rmlwj", "rmqwj", "rmswj", "rlfwj", "rntwj", "rtmwj",
                "revsj", "rmlsj", "rmqsj", "rmssj", "rcmsj", "rpwlj", "rpwrj", "rcj", "rcpj");

        /**
         * Unlike the codes above, these values are spelled-out names, and UNIT_NAME alone is upper
         * case.
         */
        public static class UnitHeaderAttributes {
            public static final String UNIT_NAME = "UNIT_NAME";
            public static final String PERMISSION_MODE = "permission";
            public static final String JP1_USER_NAME = "userName";
            public static final String JP1_RESOURCE_GROUP_NAME = "resourceGroup";

        }

        /**
         * Keys of start rules. The sign constants are single characters, and
         * START_DATE_ATTRIBUTE_RELATIVE_DAY_SIGN is the same "+" that ST_PATTERN's relativeSign
         * group and TimeFrom.isHasSign accept for start times.
         */
        public static class RulesAttributes {

            public static final String BASE_START_TIME_ATTRIBUTE_STT = "stt";
            public static final String START_TIME_ATTRIBUTE_ST = "st";
            public static final String CYCLIC_ATTRIBUTE_CY = "cy";
            public static final String START_DATE_ATTRIBUTE_SD = "sd";

            public static final String START_DATE_ATTRIBUTE_OPEN_SIGN = "*";
            public static final String START_DATE_ATTRIBUTE_CLOSE_SIGN = "@";
            public static final String START_DATE_ATTRIBUTE_RELATIVE_DAY_SIGN = "+";

            /**
             * A value, not a key, though it sits among the keys.
             */
            public static final String START_DATE_UN_UNDEFINED_VALUE_UD = "ud";
        }

    }

    public static class SchedulingValues {
        public static final String WORK_DAYS = "WORKDAYS";
        public static final String NON_WORK_DAYS = "NON_WORKDAYS";
    }

    public static class AttributeValues {
        /**
         * Values grouped under the same letters as EXECUTED_BY_ATTRIBUTE__EU, whose key is "eu".
         */
        public static class EU {
            public static final String ENT = "ent";
            public static final String DEF = "def";
        }

        public static class DependencyTypes {
            public static final String SEQ = "seq";
            public static final String CON = "con";
        }
    }

    /**
     * Codes passed to WorkspaceEntity.addMessage with an array of arguments, with WRN_ constants
     * carrying WRN codes and INF_ constants INF codes. StartTimeStAction sends
     * WRN_RELATIVE_START_TIME_OVERLAP with four arguments (folder name, raw st, raw base time,
     * resulting hhmm time) and WRN_48_HOURS_FORMAT_NOT_SUPPORTED with one, the raw st value.
     */
    public static class JP1Messages {
        public static final String WRN_JOB_WAS_CONVERTED_TO_DUMMY = "WRN17000";
        public static final String WRN_JOB_CONVERTED_WITH_JP1_COMMAND = "WRN17001";
        public static final String WRN_UNSUPPORTED_DAILY_INTERVAL = "WRN17002";
        public static final String WRN_JUDGMENT_JOB_CONDITION_NOT_SUPPORTED = "WRN17003";
        public static final String WRN_YEARLY_CYCLE_NOT_SUPPORTED = "WRN17006";
        public static final String WRN_RELATIVE_DAY_NOT_SUPPORTED = "WRN17007";
        public static final String WRN_REGISTERED_DAY_NOT_SUPPORTED = "WRN17008";
        public static final String WRN_SPECIFIC_DATE_NOT_SUPPORTED = "WRN17009";
        public static final String WRN_START_DATE_FORMAT_OF_WEEK_BASE_NOT_SUPPORTED = "WRN17010";
        public static final String WRN_RELATIVE_START_TIME_OVERLAP = "WRN17011";
        public static final String WRN_48_HOURS_FORMAT_NOT_SUPPORTED = "WRN17012";
        public static final String WRN_LINK_SCHEDULE_NOT_SUPPORTED = "WRN17013";
        public static final String WRN_EXPIRATION_DATE_NOT_SUPPORTED = "WRN17014";
        public static final String WRN_EXCLUSIVE_SCHEDULE_NOT_SUPPORTED = "WRN17015";
        public static final String WRN_SHIFTING_NOT_SUPPORTED = "WRN17016";
        public static final String WRN_ACTIVE_FROM_NOT_SUPPORTED = "WRN17017";
        public static final String WRN_WEEKDAYS_MONTHLY_CYCLE_NOT_SUPPORTED = "WRN17018";

        public static final String INF_UNSUPPORTED_CJK_CALENDAR_NAME = "INF17020";

        public static final String INF_FOLDER_NAME_CHANGED = "INF17500";
    }

    public static class JP1Rules {
        public static final String JP1_RULES = "JP1_rules";
        public static final String JP1_CONDITION_NAME = "CONDITION_NAME";

        public static final String JP1_CLEAN_UP_CONDITIONS = "CLEAN_UP_CONDITIONS";

        public static final String JP1_JOBA_TO_JOBB_CONDITION = "CID<Unique Number>@JOBA-TO-JOBB";
    }
}
