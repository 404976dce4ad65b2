/*
 * Wraps one dependency record's attribute holder and answers questions about it: which two jobs it
 * links, with names looked up through the Jobmst singleton, which operator and status it carries,
 * and which dependency kind that status means. getJobDepType combines JobStatus2JobDepType with
 * operatorIsValid, so a record gets a supported kind only when its status is one of the mapped
 * ones and its operator code is 1. Nothing is cached, and every accessor reads the holder again on
 * each call.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;

/**
 * A class representing a record in JOBDEP.csv file.
 */
public class JobDep {
    public static final String JOBDEP_INGROUP = "JOBDEP_INGROUP";
    public static final String JOBDEP_ID = "JOBDEP_ID";
    public static final String JOBDEP_FILEEXTENT = "JOBDEP_FILEEXTENT";
    public static final String JOBDEP_FILETYPE = "JOBDEP_FILETYPE";
    public static final String JOBDEP_FILENAME = "JOBDEP_FILENAME";
    /**
     * These are JOBDEP_TYPE codes.
     */
    public static final int JOB_DEP_FILE = 2;
    public static final int JOB_DEP_JOB = 1;
    public static final int JOB_DEP_VARIABLE = 3;
    public static final int JOB_DEP_FILE_TYPE_EXISTING_FILE = 200;
    public static final String JOBDEP_JOBMST = "JOBDEP_JOBMST";
    public static final String JOBDEP_OPERATOR = "JOBDEP_OPERATOR";
    public static final String JOBDEP_STATUS = "JOBDEP_STATUS";
    public static final String JOBDEP_TYPE = "JOBDEP_TYPE";
    public static final String JOBDEP_DATEOFFSET = "JOBDEP_DATEOFFSET";
    /**
     * This is the only state, and every accessor reads from this holder, so it must be non-null
     * for any of them to work.
     */
    private IAttrHolder m_attrHolder;


    /**
     * getJobDepType returns UNSUPPORTED_JOBDEP both for statuses it does not map and for operators
     * other than EQ.
     */
    public enum JobDepType {
        LAUNCH, COMPLETED, ENDED_OK, ENDED_NOTOK, UNSUPPORTED_JOBDEP
    }

    public JobDep(IAttrHolder holder) {
        m_attrHolder = holder;
    }

    /**
     * Tidal job status codes.
     */
    public enum JOB_STATUS {
        JOB_STATUS_ABNORMAL(103)
        , JOB_STATUS_ABORTED(106),
        JOB_STATUS_ACTIVE(51),
        JOB_STATUS_AGENTINACTIVE(8),
        JOB_STATUS_AGENTOUTAGE(9),
        JOB_STATUS_AGENTUNAVAIL(7),
        JOB_STATUS_CANCELLED(109),
        JOB_STATUS_CANCELLED_NORMAL(112),
        JOB_STATUS_CANCELLED_PENDING(12),
        JOB_STATUS_COMPLETED(100),
        JOB_STATUS_DEFERRED(53),
        JOB_STATUS_ERROR(66),
        JOB_STATUS_EXTERN(107),
        JOB_STATUS_HOLD(3),
        JOB_STATUS_LAUNCH(50),
        /**
         * This shares the value 50 with JOB_STATUS_LAUNCH. toEnum scans in declaration order and
         * stops at the first match, so 50 always resolves to JOB_STATUS_LAUNCH and toEnum never
         * returns this constant.
         */
        JOB_STATUS_ACTIVE_RANGE(50),
        JOB_STATUS_NORMAL(101),
        JOB_STATUS_ORPHAN(105),
        JOB_STATUS_PREABNORM(98),
        JOB_STATUS_PREDONE_RANGE(90),
        JOB_STATUS_PREEXTERN(99),
        JOB_STATUS_PRENORMAL(97),
        JOB_STATUS_PREORPHAN(110),
        JOB_STATUS_READY(49),
        JOB_STATUS_SCHEDULED(0),
        JOB_STATUS_SKIPPED(104),
        JOB_STATUS_STOP(52),
        JOB_STATUS_TIMEOUT(108),
        JOB_STATUS_TIMEOUTTODAY(5),
        JOB_STATUS_WAIT(1),
        JOB_STATUS_WAITCHILDREN(11),
        JOB_STATUS_WAITONGROUP(10),
        JOB_STATUS_WAITOP(2),
        JOB_STATUS_UNKNOWN(-1);

        private Integer value;

        public Integer getValue() {
            return value;
        }


        JOB_STATUS(Integer value) {
            this.value = value;
        }

        /**
         * This is a linear scan over all constants. A value with no constant falls through to
         * JOB_STATUS_UNKNOWN, and so does a null value, because equals(null) is false. For
         * example, 51 gives JOB_STATUS_ACTIVE and 42 gives JOB_STATUS_UNKNOWN.
         */
        public static JOB_STATUS toEnum(Integer value) {
            JOB_STATUS ret = JOB_STATUS.JOB_STATUS_UNKNOWN;
            for (JOB_STATUS type : JOB_STATUS.values()) {
                if (type.value.equals(value)) {
                    ret = type;
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * @return job name or empty string if parameter is null
     */
    private String extractJobName(final IAttrHolder iAttrHolder) {
        String JobName = "";
        if (iAttrHolder != null) {
            JobName = iAttrHolder.getAttr("JOBMST_NAME");
        }
        return JobName;
    }

    /**
     * @return dependant job name.
     */
    public String getSourceName() {
        int sourceID = m_attrHolder.getAttrAsInt(JOBDEP_JOBMST);
        // getAttrbyJobID returns null for an id that Jobmst did not load, such as one rejected by
        // isToBeLoaded, and extractJobName then yields an empty string.
        IAttrHolder iAttrHolderSource = Jobmst.instance().getAttrbyJobID(sourceID);
        return extractJobName(iAttrHolderSource);
    }

    /**
     * @return target job name (impacted job)
     */
    public String getTargetName() {
        // The target is the record's own JOBMST_ID, which is the job that owns the dependency,
        // while the source is the job named in JOBDEP_JOBMST.
        int targetID = m_attrHolder.getAttrAsInt("JOBMST_ID");
        IAttrHolder iAttrHolderTarget = Jobmst.instance().getAttrbyJobID(targetID);
        return extractJobName(iAttrHolderTarget);
    }

    public String getSourceJobID() {
        int sourceID = m_attrHolder.getAttrAsInt(JOBDEP_JOBMST);
        return String.valueOf(sourceID);
    }

    public String getTargetJobID() {
        int targetID = m_attrHolder.getAttrAsInt("JOBMST_ID");
        return String.valueOf(targetID);
    }


    public String getAttr(final String attrName) {
        return m_attrHolder.getAttr(attrName);
    }

    public Integer getAttrAsInt(final String attrName) {
        return m_attrHolder.getAttrAsInt(attrName);
    }

    /**
     * Translates a Tidal dependency operator code to its textual form.
     */
    private static String translateOperator(final int jobdep_operator) {
        // Codes 1 to 6 map to the comparison names. Any other code, including 0, gives "??", which
        // operatorIsValid then rejects.
        switch (jobdep_operator) {
            case 1:
                return "EQ";    //.EQ.
            case 2:
                return "NE";    //.NE.
            case 3:
                return "LT";    //.LT.
            case 4:
                return "LE";    //.LE.
            case 5:
                return "GT";    //.GT.
            case 6:
                return "GE";        //.GE.
            default:
                return "??";
        }
    }


    /**
     * @return true if the dependency operator is EQ, the only supported one
     */
    public boolean operatorIsValid() {
        return getOperator().compareTo("EQ") == 0;
    }

    /**
     * Maps a Tidal job status to a job dependency type.
     * Statuses not listed here are treated as unsupported dependencies.
     */
    private static JobDepType JobStatus2JobDepType(final int jobStatus) {
        // Several statuses collapse into one kind: 103, 106, 109, 112, 66 and 108 all become
        // ENDED_NOTOK, 100 gives COMPLETED, 50 gives LAUNCH and 101 gives ENDED_OK. Any other
        // value, such as 51 or an unknown code, gives UNSUPPORTED_JOBDEP.
        switch (JOB_STATUS.toEnum(jobStatus)) {
            case JOB_STATUS_ABNORMAL:
            case JOB_STATUS_ABORTED:
            case JOB_STATUS_CANCELLED:
            case JOB_STATUS_CANCELLED_NORMAL:
            case JOB_STATUS_ERROR:
            case JOB_STATUS_TIMEOUT:
                return JobDepType.ENDED_NOTOK;
            case JOB_STATUS_COMPLETED:
                return JobDepType.COMPLETED;
            case JOB_STATUS_LAUNCH:
                return JobDepType.LAUNCH;
            case JOB_STATUS_NORMAL:
                return JobDepType.ENDED_OK;
            default:
                return JobDepType.UNSUPPORTED_JOBDEP;
        }
    }

    public int getDateOffset() {
        // A null attribute becomes 0 here, whereas the int-returning accessors unbox getAttrAsInt
        // directly and would throw on null.
        Integer dateOffset = m_attrHolder.getAttrAsInt(JOBDEP_DATEOFFSET);
        return dateOffset == null ? 0 : dateOffset;
    }

    public int ownerJobId() {
        return m_attrHolder.getAttrAsInt("JOBMST_ID");
    }

    public int getJobDepID() {
        return m_attrHolder.getAttrAsInt(JOBDEP_ID);
    }

    public int dependencyJobId() {
        return getAttrAsInt(JOBDEP_JOBMST);
    }

    public int type() {
        return getAttrAsInt(JOBDEP_TYPE);
    }

    public int getJobStatus() {
        return getAttrAsInt(JOBDEP_STATUS);
    }

    public JobDepType getJobDepType() {
        JobDepType result = JobStatus2JobDepType(getJobStatus());

        //check for supported operator
        if (result != JobDepType.UNSUPPORTED_JOBDEP) {
            // Trace: status 101 with operator code 2 first maps to ENDED_OK, but getOperator gives
            // "NE", so the result is downgraded to UNSUPPORTED_JOBDEP. With operator code 1 it
            // stays ENDED_OK.
            if (!operatorIsValid()) {
                result = JobDepType.UNSUPPORTED_JOBDEP;
            }
        }
        return result;
    }

    public String getOperator() {
        // The operator attribute is unboxed into the int parameter, so a null attribute throws
        // rather than yielding "??".
        return translateOperator(getAttrAsInt(JOBDEP_OPERATOR));
    }
}
