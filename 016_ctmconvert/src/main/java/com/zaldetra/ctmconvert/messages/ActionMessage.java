/*
 * Wraps one action record held in an IAttrHolder and reads its fields by attribute name. It also
 * maps action entity types to descriptions, icon paths and a show-when-empty flag. The four static
 * arrays are parallel: position i in each describes the same entity type, so "JOB" at index 17
 * pairs with "Job", "/img/icon_jobs.png" and true. Lookups go from code to description, from
 * description to code, and from code to index, and that index then selects the description or the
 * flag. Instance getters delegate to the held attribute container, while the lookup methods use
 * only the static arrays.
 */
package com.zaldetra.ctmconvert.messages;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;

public class ActionMessage {

    /**
     * Entity type codes. A code's position is the key into the other three arrays, so any entry
     * added or removed here must be added or removed at the same position in all four.
     */
    public static final String ActionTypeArray[] = {
            "CAL",
            "SHOUT",
            "NODEGRP",
            "CTL",
            "QR",
            "TZ",
            "GLOBALCOND",
            "GLOBALVAR",
            "SAPACC",
            "AFTACC",
            "PSFTACC",
            "HADPACC",
            "DATABASEACC",
            "AUTOEDIT",
            "CMEM",
            "CTO",
            "JOBTRAC_RSC",
            "JOB",
            "User Daily"
    };
    public static final String ActionTypeDescArray[] = {
            "Calendar",
            Globs.ACTENTTYPE_SHOUT_DESC,
            "Host Group",
            Globs.ACTENTTYPE_CTL_DESC,
            Globs.ACTENTTYPE_QR_DESC,
            "Time Zone",
            "Global Condition",
            Globs.ACTENTTYPE_GLOBAL_AUTOEDIT_DESC,
            "SAP Account",
            "MFT Account",
            "PSFT Connection Profile",
            "Hadoop Connection Profile",
            "Database Connection Profile",
            "Autoedit member",
            "CMEM Rule",
            "Control-O Rule",
            "Jobtrac Resource",
            "Job",
            "User Daily Input cards for MF"
    };

    /**
     * Icon path per entity type, in the same order as ActionTypeArray. Some icons are shared:
     * GLOBALVAR and AUTOEDIT both use icon_autoedit.png, and JOBTRAC_RSC and "User Daily" both use
     * icon_JobTrac.png.
     */
    public static final String entityIconArray[] = {
            "/img/icon_calendar.png",
            "/img/icon_shout.png",
            "/img/icon_nodegrp.png",
            "/img/icon_ctl.png",
            "/img/icon_qr.png",
            "/img/icon_timezone.png",
            "/img/icon_cond.png",
            "/img/icon_autoedit.png",
            "/img/icon_SAP.png",
            "/img/icon_AFT.png",
            "/img/icon_PSFT.png",
            "/img/icon_hadoop.png",
            "/img/icon_DATABASE.png",
            "/img/icon_autoedit.png",
            "/img/icon_cmem.png",
            "/img/icon_cto.png",
            "/img/icon_JobTrac.png",
            "/img/icon_jobs.png",
            "/img/icon_JobTrac.png"
    };

    /**
     * Per-type flag returned by actionEntityShowWhenEmpty. Only CAL, SHOUT, NODEGRP, CTL, QR
     * (indexes 0 to 4) and JOB (index 17) are true.
     */
    public static final boolean ActionTypeShowWhenEmptyArray[] = {
            true,
            true,
            true,
            true,
            true,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            true,
            false,
    };

    /**
     * Attributes container
     */
    private IAttrHolder message_details;

    /**
     * Simple constructor
     *
     * @param message
     */
    public ActionMessage(IAttrHolder message) {
        message_details = message;
    }

    /**
     * Leaves the attribute container null, so only the lookups over the static arrays work on such
     * an instance; the attribute getters would throw NullPointerException.
     */
    public ActionMessage() {

    }

    /**
     * Get ACTID
     *
     * @return Action ID
     */
    public String getActID() {
        return message_details.getAttr("ACTID");
    }

    /**
     * Get an attribute by name
     *
     * @return attribute value
     */
    public String getActionAttr(String attr) {
        return message_details.getAttr(attr);
    }

    /**
     * Get ACTENTTYPE
     *
     * @return JOB ENTITY type
     */
    public String getActionEntityType() {
        return message_details.getAttr("ACTENTTYPE");
    }

    /**
     * Get the description of ACTENTTYPE
     *
     * @return JOB ENTITY type description
     */
    public String getActionEntityTypeDesc() {
        // Resolves the held ACTENTTYPE through the static table. For example, "cal" gives
        // "Calendar", and a code not in the table gives "Unknown".
        return getActionEntityTypeDesc(getActionEntityType());
    }

    public Integer getActionEntityTypeIndex() {
        return getActionEntityTypeIndex(getActionEntityType());
    }

    /**
     * Reverse lookup by description, ignoring case. It scans in array order and returns the code
     * of the first match, so "host group" gives "NODEGRP". The argument must not be null, because
     * equalsIgnoreCase is called on it.
     */
    public String getActionEntityType(String entityTypeDesc) {
        for (Integer i = 0; i < ActionTypeDescArray.length; i++) {
            String EntityDesc = ActionTypeDescArray[i];
            if (entityTypeDesc.equalsIgnoreCase(EntityDesc.toString())) {
                return ActionTypeArray[i].toString();
            }
        }
        return "Unknown";
    }

    public String getActionEntityTypeDesc(String entityType) {
        for (Integer i = 0; i < ActionTypeArray.length; i++) {
            String EntityType = ActionTypeArray[i];
            if (entityType.equalsIgnoreCase(EntityType.toString())) {
                return ActionTypeDescArray[i].toString();
            }
        }
        return "Unknown";
    }

    /**
     * Returns the array position of the code, ignoring case, or -1 when it is absent. For example,
     * "job" gives 17, which can then be passed to getActionEntityTypeDesc(Integer) or
     * actionEntityShowWhenEmpty.
     */
    public Integer getActionEntityTypeIndex(String entityType) {
        for (Integer i = 0; i < ActionTypeArray.length; i++) {
            String EntityType = ActionTypeArray[i];
            if (entityType.equalsIgnoreCase(EntityType.toString())) {
                return i;
            }
        }
        return -1;
    }

    public String getActionEntityTypeDesc(Integer typeIndex) {
        // The bounds check turns -1 from getActionEntityTypeIndex, or any index past the end, into
        // "Unknown" instead of an array exception.
        if (typeIndex < ActionTypeDescArray.length && typeIndex >= 0) {
            return ActionTypeDescArray[typeIndex].toString();
        }
        return "Unknown";
    }

    public boolean actionEntityShowWhenEmpty(Integer typeIndex) {
        // Uses the description array's length as the bound, which equals the flag array's length
        // (19). An out-of-range index such as -1 therefore returns false instead of throwing.
        if (typeIndex < ActionTypeDescArray.length && typeIndex >= 0) {
            return ActionTypeShowWhenEmptyArray[typeIndex];
        }
        return false;
    }



    /**
     * Simple getter
     *
     * @return Entity Name
     */
    public String getActionEntityName() {
        return message_details.getAttr("ACTENTNAME");
    }

    /**
     * Does nothing
     *
     * @param status
     */
    public void setActionStatus(String status) {
    }

    /**
     * Get status
     *
     * @return Action Status
     */
    public String getActionStatus() {
        return message_details.getAttr("ACTSTATUS");
    }

    /**
     * Get QTY
     *
     * @return Action Qty
     */
    public String getActionQty() {
        // A missing or empty ACTENTQTY both read as "Not specified". Any other value, including
        // one made only of spaces, is returned unchanged.
        if (message_details.getAttr("ACTENTQTY") == null) {
            return "Not specified";
        }
        if (message_details.getAttr("ACTENTQTY").isEmpty()) {
            return "Not specified";
        } else return message_details.getAttr("ACTENTQTY");
    }

    /**
     * Get JobID
     *
     * @return Job ID
     */
    public String getActionJobId() {
        // An ArrayIndexOutOfBoundsException raised by getAttr is turned into null, so callers
        // receive null rather than an exception.
        try {
            return message_details.getAttr("JOBID");
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Get Description
     *
     * @return Action Description
     */
    public String getActionDescription() {
        // Same handling as getActionJobId: an ArrayIndexOutOfBoundsException from the lookup
        // yields null.
        try {
            return message_details.getAttr("ACTDESC");
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }
}
