/*
 * Holds the fixed strings for Redwood conversion in one place: rule names, info and warning
 * message codes, vendor and tree labels, entry labels, job type strings, folder and entity names,
 * XML element names and SAPR3 parameter names. Every member is a const val inside a nested object
 * or the companion, so callers reach them through the class name and no instance is needed.
 * BPAJobType takes its values from JobDefinitionTypes, so changing a string there changes what the
 * matching enum entry carries.
 */
package com.zaldetra.ctmconvert.redwoodbpa

/**
 * Because the class is internal, it and its constants are visible only inside its own module.
 */
internal class RedwoodBPAGlobs {
    /**
     * Some values differ in form from their names: CONVERT_TO_FORMAT holds ConvertToFormat and
     * A_TO_B holds A-TO-B. A comparison must therefore use the value, not the constant name.
     */
    object Rules {
        const val BPARulesGroupName = "Redwood rules"
        const val CONVERT_TO_FORMAT = "ConvertToFormat"
        const val CLEAN_UP_CONDITIONS = "CLEAN_UP_CONDITIONS"
        const val A_TO_B = "A-TO-B"
        const val OK = "OK"
    }

    /**
     * Codes are split by prefix, INF for info and WRN for warnings, and all of them sit in the
     * 21xxx range. Across both groups the numeric part is unique except 21009.
     */
    object Messages {
        object Info{
            const val INVALID_VALUE_PRINT_ARCHIVE_PARAM_INF = "INF21002"
            const val INVALID_VALUE_JOB_CLASS_PARAM_INF = "INF21003"
            const val INVALID_VALUE_OUTPUT_FORMAT_COLUMNS_INF = "INF21004"
            const val INVALID_VALUE_NUMBER_OF_COPIES_INF = "INF21005"
            const val INVALID_VALUE_PRINT_EXPIRATION_INF = "INF21006"
            const val INVALID_VALUE_OUTPUT_FORMAT_ROWS_INF = "INF21007"
            /**
             * Shares the number 21009 with Warnings.STAND_ALONE_JOBS_WRN, so only the INF prefix
             * tells the two codes apart.
             */
            const val STAND_ALONE_JOBS_INF = "INF21009"
            const val EMPTY_FOLDER_INFO = "INF21011"
            const val TIME_WINDOW_CONVERTED_TO_RBC_INF = "INF21016"
            const val SAP_CALENDAR_CONVERTED_TO_REGULAR_CALENDAR = "INF21018"
        }

        object Warnings{
            const val DUMMY_JOB_WRM = "WRN21000"
            const val UNSUPPORTED_JOB_TYPE_WRN = "WRN21001"
            const val UNSUPPORTED_SAP_TYPE_WRN = "WRN21008"
            const val STAND_ALONE_JOBS_WRN = "WRN21009"
            const val NOT_EXISTED_JOB_DEF_WRN = "WRN21010"
            const val TIME_WINDOW_WITH_MORE_THAN_ONE_TIME_ELEMENT = "WRN21012"
            const val NOT_SUPPORTED_SUBMIT_FRAME_WRN = "WRN21013"
            const val NO_FILE_EVENT_FOUND_WRN = "WRN21014"
            /**
             * Together with WRN21012 it covers time windows with zero elements and with more than
             * one, leaving exactly one element with no warning code here.
             */
            const val TIME_WINDOW_WITH_ZERO_TIME_ELEMENT = "WRN21015"
            const val TIME_ZONE_NOT_SUPPORTED_WRN = "WRN21017"
        }
    }

    // Messages text
    companion object{
        /**
         * Companion members are read directly as RedwoodBPAGlobs.NAME, with no nested object in
         * the path.
         */
        const val SUMMARY_SEPARATOR = "-"
        const val DATA_IMPORT_TREE_ROOT_MSG = "Objects exported from Redwood"
        /**
         * Holds the same text as REDWOOD_BPA_VENDOR_TITLE. The two are separate constants, so
         * editing one leaves the other unchanged.
         */
        const val ASSESSMENT_REPORT_TREE_ROOT_MSG = "Redwood"

        // Redwood names
        const val REDWOOD_BPA_VENDOR_TITLE = "Redwood"
        const val REDWOOD_BPA_VENDOR_ID = "Redwood_BPA"

        // Redwood entries
        const val APPLICATIONS_ENTRY = "Applications"
        /**
         * Entry labels are plural display texts with spaces, such as Job Definitions. They are
         * distinct from the singular FolderName and Entities values, such as JobDefinition.
         */
        const val EVENTS_ENTRY = "Events"
        const val JOBS_ENTRY = "Job Definitions"
        const val PARTITIONS_ENTRY = "Partitions"
        const val PROCESS_SERVERS_ENTRY = "Process Servers"
        const val QUEUES_ENTRY = "Queues"
        const val TIME_WINDOWS_ENTRY = "Time Windows"
        const val SAP_SYSTEMS_ENTRY = "SAP Systems"

        const val Path = "path"
    }

    /**
     * Values do not always match the entry names. SapR3 holds SAPR3, and OSNative holds OS Native
     * with a space. So BPAJobType.SapR3.name is SapR3 while BPAJobType.SapR3.value is SAPR3, and
     * checking an input string against name would miss both.
     */
    object JobDefinitionTypes{
        const val BASH: String = "BASH"
        const val JobChain: String = "JobChain"
        const val CMD: String = "CMD"
        const val SapR3: String = "SAPR3"
        const val KSH: String = "KSH"
        const val OSNative: String = "OS Native"
    }

    /**
     * Holds the same seven strings as the first seven Entities constants, and APPLICATIONS is the
     * singular Application in both objects. Entities also has SubmitFrame and SAPSystem, which
     * have no folder entry here.
     */
    object FolderName{
        const val APPLICATIONS: String = "Application"
        const val EventDefinition: String = "EventDefinition"
        const val JobDefinition: String = "JobDefinition"
        const val Partition: String="Partition"
        const val ProcessServer: String="ProcessServer"
        const val Queue = "Queue"
        const val TimeWindow: String="TimeWindow"
    }
    object Entities{
        const val APPLICATIONS: String = "Application"
        const val EventDefinition: String = "EventDefinition"
        const val JobDefinition: String = "JobDefinition"
        const val Partition: String = "Partition"
        const val ProcessServer: String="ProcessServer"
        const val Queue = "Queue"
        const val TimeWindow: String="TimeWindow"
        const val SubmitFrame = "SubmitFrame"
        const val SAPSystem = "SAPSystem"
    }

    /**
     * Values are the element names exactly as written, with case kept, and most of them equal
     * their constant names.
     */
    object XmlElementNames{
        const val SAPCalendar = "SAPCalendar"
        const val Ident = "Ident"
        const val SAPScript = "SAPScript"
        const val SourceJobDefinitionParameter = "SourceJobDefinitionParameter"
        const val JobChainCallInReferenceParameter = "JobChainCallInReferenceParameter"
        const val Source = "Source"
        const val Script = "Script"
        const val RunAsUser = "RunAsUser"
        const val JobDefinitionType = "JobDefinitionType"
        /**
         * JobDefinitionName and Name both hold Name. They are separate constants, so if the two
         * must keep naming the same element, an edit to one has to be repeated in the other.
         */
        const val JobDefinitionName = "Name"
        const val JobChainStep = "JobChainStep"
        const val JobChainCall = "JobChainCall"
        const val JobDefinition = "JobDefinition"
        const val SequenceNumber = "SequenceNumber"
        const val Description = "Description"
        const val Name = "Name"
        const val DefaultExpression = "DefaultExpression"
        const val DefaultQueue = "DefaultQueue"
        const val ParentApplication = "ParentApplication"
        const val QueueProvider = "QueueProvider"
        const val ProcessServer = "ProcessServer"
        const val MinimalAge = "MinimalAge"
        const val PollInterval = "PollInterval"
        const val Directory = "Directory"
        const val Pattern = "Pattern"
        const val Partition = "Partition"
        const val JobDefinitionRaiseEvent = "JobDefinitionRaiseEvent"
        const val JobDefinitionWaitEvent = "JobDefinitionWaitEvent"
        const val EventDefinition = "EventDefinition"
        const val StatusToRaiseOn = "StatusToRaiseOn"
        const val RequiredCount = "RequiredCount"
        const val JobLock = "JobLock"
        const val JobDefinitionJobLock = "JobDefinitionJobLock"
        const val TimeWindowElement = "TimeWindowElement"
        const val TimeOfDayFrom = "TimeOfDayFrom"
        const val TimeOfDayTo = "TimeOfDayTo"
        const val TimeWindowTimeZone = "TimeWindowTimeZone"
        const val JobTimeZone = "JobTimeZone"
        const val EnableDuringTimeWindow = "EnableDuringTimeWindow"
        const val FromDay = "FromDay"
        const val ToDay = "ToDay"
        const val MonthFrom = "MonthFrom"
        const val MonthTo = "MonthTo"
        const val DateFrom = "DateFrom"
        const val DateTo = "DateTo"
    }

    /**
     * Parameter names whose values equal their constant names, with one exception.
     * EXT_COMMAND_PARAMS holds the longer EXT_COMMAND_PARAMETERS.
     */
    object SAPR3Params{
        const val JOBCLASS = "JOBCLASS"
        const val ARCHIVE_ARCTEXT = "ARCHIVE_ARCTEXT"
        const val ARCHIVE_INFO = "ARCHIVE_INFO"
        const val ARCHIVE_AR_OBJECT = "ARCHIVE_AR_OBJECT"
        const val ARCHIVE_SAP_OBJECT = "ARCHIVE_SAP_OBJECT"
        const val PRINT_PRUNX = "PRINT_PRUNX"
        const val PRINT_PRBER = "PRINT_PRBER"
        const val PRINT_PRSAP = "PRINT_PRSAP"
        const val PRINT_PRBIG = "PRINT_PRBIG"
        const val PRINT_PAART = "PRINT_PAART"
        const val PRINT_LISZ = "PRINT_LISZ"
        const val PRINT_LICT = "PRINT_LICT"
        const val PRINT_PEXPI = "PRINT_PEXPI"
        const val TEMPORARY_VARIANT = "TEMPORARY_VARIANT"
        const val PRINT_PRREL = "PRINT_PRREL"
        const val PRINT_PLIST = "PRINT_PLIST"
        const val PRINT_PRIMM = "PRINT_PRIMM"
        const val PRINT_PRNEW = "PRINT_PRNEW"
        const val PRINT_PRCOP = "PRINT_PRCOP"
        const val PRINT_PRTXT = "PRINT_PRTXT"
        const val PRINT_PRREC = "PRINT_PRREC"
        const val PRINT_PDEST = "PRINT_PDEST"
        const val JOBNAME = "JOBNAME"
        const val ABAP_PROGRAM_NAME = "ABAP_PROGRAM_NAME"
        const val ABAP_VARIANT_NAME = "ABAP_VARIANT_NAME"
        const val SAP_USER_NAME = "SAP_USER_NAME"
        const val LANGUAGE="LANGUAGE"
        const val PRINT_ARMOD="PRINT_ARMOD"
        const val NAME = "NAME"
        const val EXT_COMMAND_NAME = "EXT_COMMAND_NAME"
        /**
         * The value is EXT_COMMAND_PARAMETERS, not the constant name, so any text built from the
         * name EXT_COMMAND_PARAMS will not match it.
         */
        const val EXT_COMMAND_PARAMS = "EXT_COMMAND_PARAMETERS"
        const val OPERATING_SYSTEM = "OPERATING_SYSTEM"
        const val TARGET_HOST = "TARGET_HOST"
        const val WAIT_FOR_TERMINATION = "WAIT_FOR_TERMINATION"
        const val STDERRCNTL = "STDERRCNTL"
        const val STDOUTCNTL = "STDOUTCNTL"
        const val TRACECNTL = "TRACECNTL"
    }
}
