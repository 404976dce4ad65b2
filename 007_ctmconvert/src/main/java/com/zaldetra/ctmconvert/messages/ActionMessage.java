/*
 * Wraps an attribute holder for one action message, reading fields such as ACTID, ACTENTTYPE and
 * ACTSTATUS by key, and maps action entity type codes to descriptions, icons and show-when-empty
 * flags through parallel static arrays. The four arrays are indexed together, so a type's position
 * in ActionTypeArray selects its description, icon path and flag. getActionEntityTypeIndex finds
 * that position by case-insensitive match, and the index-based overloads use it. Lookups that find
 * nothing return "Unknown" or -1 rather than throwing.
 */
package com.zaldetra.ctmconvert.messages;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;

public class ActionMessage {

  /**
   * Entity type codes whose order matters, since each position is shared with the three arrays
   * below; an entry added here must go at the same index in all four.
   */
  public static final String[] ActionTypeArray = {
      "CAL", "SHOUT", "NODEGRP", "CTL", "QR", "TZ", "GLOBALCOND", "GLOBALVAR", "SAPACC", "AFTACC", "PSFTACC", "HADPACC", "DATABASEACC", "AUTOEDIT", "CMEM", "CTO", "JOBTRAC_RSC", "JOB", "User Daily", "SERVERVAR"
  };
  /**
   * Descriptions in the same order as the codes; getActionEntityType reverses the mapping,
   * returning the first code whose description matches ignoring case.
   */
  public static final String[] ActionTypeDescArray = {
      "Calendar", Globs.ACTENTTYPE_SHOUT_DESC, "Host Group", Globs.ACTENTTYPE_CTL_DESC, Globs.ACTENTTYPE_QR_DESC,
      "Time Zone", "Global Condition", Globs.ACTENTTYPE_GLOBAL_AUTOEDIT_DESC, "SAP Account", "MFT Account", "PSFT Connection Profile", "Hadoop Connection Profile", "Database Connection Profile", "Autoedit member", "CMEM Rule", "Control-O Rule", "Jobtrac Resource","Job","User Daily Input cards for MF","Control-M Server Settings"
  };
  /**
   * Icon path per type index; several types share an icon, e.g. the autoedit icon sits at indexes
   * 7, 13 and 19.
   */
  public static final String[] entityIconArray = {
      "/img/icon_calendar.png", "/img/icon_shout.png", "/img/icon_nodegrp.png",
      "/img/icon_ctl.png", "/img/icon_qr.png", "/img/icon_timezone.png",
      "/img/icon_cond.png", "/img/icon_autoedit.png", "/img/icon_SAP.png",
      "/img/icon_AFT.png", "/img/icon_PSFT.png", "/img/icon_hadoop.png",
      "/img/icon_DATABASE.png", "/img/icon_autoedit.png", "/img/icon_cmem.png","/img/icon_cto.png","/img/icon_JobTrac.png","/img/icon_jobs.png","/img/icon_JobTrac.png","/img/icon_autoedit.png"
  };
  /**
   * Per-type flag read by actionEntityShowWhenEmpty; true only at indexes 0 to 4 and 17 (JOB).
   */
  public static final boolean[] ActionTypeShowWhenEmptyArray = {
      true, true, true, true, true, false, false, false, false, false, false, false, false, false, false, false,false,true,false,false
  };
  private IAttrHolder message_details = null;

  public ActionMessage(IAttrHolder message) {
    message_details = message;
  }

  public ActionMessage() {
  }

  // instance wrapper
  public String getActID() {
    return message_details.getAttr("ACTID");
  }

  public String getActionAttr(String attr) {
    return message_details.getAttr(attr);
  }

  public String getActionEntityType() {
    return message_details.getAttr("ACTENTTYPE");
  }

  public String getActionEntityTypeDesc() {
    return this.getActionEntityTypeDesc(this.getActionEntityType());
  }

  public Integer getActionEntityTypeIndex() {
    return this.getActionEntityTypeIndex(this.getActionEntityType());
  }

  public String getActionEntityType(String entityTypeDesc) {
    // Linear scan over all descriptions; a null argument throws NullPointerException at
    // equalsIgnoreCase.
    for (Integer i = 0; i < ActionTypeDescArray.length; i++) {
      if (entityTypeDesc.equalsIgnoreCase(ActionTypeDescArray[i].toString())) {
        return ActionTypeArray[i].toString();
      }
    }
    return "Unknown";
  }

  public String getActionEntityTypeDesc(String entityType) {
    for (Integer i = 0; i < ActionTypeArray.length; i++) {
      if (entityType.equalsIgnoreCase(ActionTypeArray[i].toString())) {
        return ActionTypeDescArray[i].toString();
      }
    }
    return "Unknown";
  }

  /**
   * Example: "job" matches "JOB" ignoring case and returns 17; an unmatched code returns -1, which
   * the index-based overloads treat as out of range.
   */
  public Integer getActionEntityTypeIndex(String entityType) {
    for (Integer i = 0; i < ActionTypeArray.length; i++) {
      if (entityType.equalsIgnoreCase(ActionTypeArray[i].toString())) {
        return i;
      }
    }
    return -1;
  }

  public String getActionEntityTypeDesc(Integer typeIndex) {
    // Range check keeps a -1 from the index lookup, or any other out-of-range value, from reaching
    // the array.
    if (typeIndex < ActionTypeDescArray.length && typeIndex >= 0) {
      return ActionTypeDescArray[typeIndex].toString();
    }
    return "Unknown";
  }

  // instance wrapper
  public String getActionEntityName() {
    return message_details.getAttr("ACTENTNAME");
  }

  public String getActionStatus() {
    return message_details.getAttr("ACTSTATUS");
  }

  public void setActionStatus(String status) {
  }

  public String getActionQty() {
    // Null and empty quantities both yield the same placeholder text; otherwise the raw attribute
    // is returned.
    if (message_details.getAttr("ACTENTQTY") == null) {
      return "Not specified";
    } else if (message_details.getAttr("ACTENTQTY").isEmpty()) {
      return "Not specified";
    }
    return message_details.getAttr("ACTENTQTY");
  }

  public String getActionJobId() {
    // If the holder's lookup throws ArrayIndexOutOfBoundsException, the exception is swallowed and
    // the method returns null.
    try {
      return message_details.getAttr("JOBID");
    }
    catch (java.lang.ArrayIndexOutOfBoundsException e) {
    }
    return null;
  }

  public String getActionDescription() {
    try {
      return message_details.getAttr("ACTDESC");
    } catch (java.lang.ArrayIndexOutOfBoundsException e) {
    }
    return null;
  }

  public boolean actionEntityShowWhenEmpty(Integer typeIndex) {
    // Bounds are checked against the description array, which has the same 20 entries as the flag
    // array.
    if (typeIndex < ActionTypeDescArray.length && typeIndex >= 0) {
      return ActionTypeShowWhenEmptyArray[typeIndex];
    }
    return false;
  }
}
