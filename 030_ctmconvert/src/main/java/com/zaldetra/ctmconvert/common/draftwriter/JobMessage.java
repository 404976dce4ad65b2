/*
 * Wraps one message record, read through IAttrHolder fields such as RESID, MSGID, MSGTYPE and
 * RESVAR1..n, and turns its message id into text. Text, vendor and the actionable flag come from a
 * static id-to-MessageId map that onFirstTime copies once from the MessageIdTable singleton, and
 * each method reading that map calls onFirstTime first. The RESVAR values collected in init fill
 * in the looked-up message, and type letters I, W and E map to descriptions and to indexes 0, 1
 * and 2.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.message_id.MessageId;

import java.util.ArrayList;
import java.util.HashMap;

public class JobMessage {

    /**
     * Source row for every instance getter; null for instances built from a msgId alone.
     */
    private IAttrHolder message_details;

    /**
     * RESVAR1..RESVARn in order, passed to MessageId when rendering text.
     */
    private String[] messageVars;

    /**
     * Shared by all instances and cleared on the first load.
     */
    private static boolean first_time_load_msgid = true;

    /**
     * This is null until onFirstTime runs. getMessageType(String), getMessageVendor and
     * getMessageActionable(String) load the table themselves.
     */
    public static HashMap<String, MessageId> message_ids = null;

    public static final Integer MAX_REPORT_RESNUMVAR = 20;
    public static final String MSGID_NOT_FOUND = "MESSAGE ID %s NOT FOUND IN MESSAGE TABLE";

    public JobMessage(IAttrHolder message) {
        init(message);
    }

    /**
     * Only loads the table; message_details and messageVars stay null, so only methods taking a
     * msgId or type index can be used on such an instance.
     */
    public JobMessage(String msgId) {
        onFirstTime();
    }

    public JobMessage(String message, String header) {
        // Splits the message on commas into values and builds an AttrHolder from them and a header
        // map made from header.
        ArrayList<String> tmpList = GlobalFunctions.stringToWords(message, ",", null, null, false);
        init(new AttrHolder(tmpList.toArray(new String[tmpList.size()]), AttrHolder.buildHeadersMap(header)));

    }

    private void init(IAttrHolder message) {
        // init the message vars array
        message_details = message;

        // RESNUMVAR must be a non-negative integer: a missing or non-numeric value throws
        // NumberFormatException, and a negative one NegativeArraySizeException. E.g. "2" reads
        // RESVAR1 and RESVAR2 into slots 0 and 1.
        Integer num_vars = Integer.parseInt(message.getAttr("RESNUMVAR"));
        messageVars = new String[num_vars]; // allocate the exact memory needed

        // load the message vars into the array
        for (Integer i = 1; i <= num_vars; i++) {
            String resvar_name = "RESVAR" + i.toString();
            messageVars[i - 1] = message.getAttr(resvar_name);
        }
    }

    public String getID() {
        return message_details.getAttr("RESID");
    }

    public String getMessageID() {
        return message_details.getAttr("MSGID");
    }

    public String getMessageType() {
        return message_details.getAttr("MSGTYPE");
    }

    /**
     * Case-insensitive; any other letter gives "Unknown".
     */
    public String getMessageTypeDesc() {
        if (getMessageType().equalsIgnoreCase("I"))
            return "Information";
        if (getMessageType().equalsIgnoreCase("W"))
            return "Warning";
        if (getMessageType().equalsIgnoreCase("E"))
            return "Error";
        return "Unknown";
    }

    /**
     * Indexes 0, 1 and 2 match getMessageTypeDesc(Integer); other letters give -1.
     */
    public Integer getMessageTypeIndex() {
        if (getMessageType().equalsIgnoreCase("I"))
            return 0;
        if (getMessageType().equalsIgnoreCase("W"))
            return 1;
        if (getMessageType().equalsIgnoreCase("E"))
            return 2;
        return -1;
    }

    /**
     * Reads the type from the shared table, not this instance's MSGTYPE; an unknown id gives an
     * empty string.
     */
    public String getMessageType(String msgId) {
        onFirstTime();
        // get the message entry
        MessageId message_entry = message_ids.get(msgId);
        if (message_entry == null)
            return "";
        return message_entry.getMessageType(msgId);
    }

    /**
     * An unknown msgId gives "Unknown".
     */
    public String getMessageTypeDesc(String msgId) {
        onFirstTime();
        // get the message entry
        MessageId message_entry = message_ids.get(msgId);
        if (message_entry == null)
            return "Unknown";
        if (message_entry.getMessageType(msgId).equalsIgnoreCase("I"))
            return "Information";
        if (message_entry.getMessageType(msgId).equalsIgnoreCase("W"))
            return "Warning";
        if (message_entry.getMessageType(msgId).equalsIgnoreCase("E"))
            return "Error";
        return "Unknown";
    }

    /**
     * An id missing from the table is matched as a description word instead, so "Warning" gives 1,
     * the inverse of getMessageTypeDesc(Integer). A known id whose type letter is not I, W or E
     * gives -1.
     */
    public Integer getMessageTypeIndex(String msgId) {
        onFirstTime(); // just in case ...
        // get the message entry
        MessageId message_entry = message_ids.get(msgId);
        if (message_entry != null) {
            if (message_entry.getMessageType(msgId).equalsIgnoreCase("I"))
                return 0;
            if (message_entry.getMessageType(msgId).equalsIgnoreCase("W"))
                return 1;
            if (message_entry.getMessageType(msgId).equalsIgnoreCase("E"))
                return 2;
        } else {
            if (msgId.equalsIgnoreCase("Information"))
                return 0;
            if (msgId.equalsIgnoreCase("Warning"))
                return 1;
            if (msgId.equalsIgnoreCase("Error"))
                return 2;
        }

        return -1;
    }

    public String getMessageTypeDesc(Integer typeIndex) {
        if (typeIndex == 0)
            return "Information";
        if (typeIndex == 1)
            return "Warning";
        if (typeIndex == 2)
            return "Error";
        return "Unknown";
    }

    /**
     * Renders this instance's MSGID with its own RESVAR values; an id missing from the table
     * yields MSGID_NOT_FOUND with the id filled in.
     */
    public String getMessageText() {
        String messageDescription = "";
        onFirstTime();
        // get the message entry
        MessageId message_entry = JobMessage.message_ids.get(message_details.getAttr("MSGID"));
        if (message_entry == null)
            messageDescription = String.format(MSGID_NOT_FOUND, message_details.getAttr("MSGID"));
        else
            messageDescription = message_entry.getMessageText(messageVars);

        return messageDescription;
    }

    /**
     * Same lookup with a caller-supplied id and values, independent of this instance's fields.
     */
    public String getMessageText(String msgId, String[] messageVars) {
        String messageDescription = "";
        onFirstTime();
        // get the message entry
        MessageId message_entry = message_ids.get(msgId);
        if (message_entry == null)
            messageDescription = String.format(MSGID_NOT_FOUND, msgId);
        else
            messageDescription = message_entry.getMessageText(messageVars);

        return messageDescription;
    }

    /**
     * Extended form of getMessageText, with the same not-found fallback.
     */
    public String getMessageExtendedText() {
        String messageDescription = "";
        onFirstTime();
        // get the message entry
        MessageId message_entry = JobMessage.message_ids.get(message_details.getAttr("MSGID"));
        if (message_entry == null)
            messageDescription = String.format(MSGID_NOT_FOUND, message_details.getAttr("MSGID"));
        else
            messageDescription = message_entry.getMessageExtendedText(messageVars);

        return messageDescription;
    }

    /**
     * Empty string when the id is missing from the table.
     */
    public String getMessageVendor() {
        onFirstTime();
        // get the message entry
        MessageId message_entry = message_ids.get(message_details.getAttr("MSGID"));
        if (message_entry == null)
            return "";
        else
            return message_entry.getMessageVendor();
    }

    public String getMessageStatus() {
        return message_details.getAttr("MSGSTATUS");
    }

    /**
     * Reads ACTIONABLE from the row itself, unlike the msgId overload, which reads it from the
     * shared table.
     */
    public String getMessageActionable() {
        return message_details.getAttr("ACTIONABLE");
    }

    public String getMessageActionable(String msgId) {
        onFirstTime();
        // get the message entry
        MessageId message_entry = message_ids.get(msgId);
        if (message_entry == null)
            return "";
        return message_entry.getMessageActionable();
    }

    public String getMessageJobId() {
        return message_details.getAttr("JOBID");
    }

    public String[] getMessageVars() {
        return messageVars;
    }

    public void setMessageType(String type) {
        // not implemented yet
    }

    public void setMessageStatus(String status) {
        // not implemented yet
    }

    /**
     * Copies the table's entries into a new HashMap, so later changes to that map do not show
     * here, and the static flag makes the copy happen once for all instances.
     */
    private void onFirstTime() {
        if (first_time_load_msgid) {
            first_time_load_msgid = false;
            MessageIdTable msgid_table = MessageIdTable.instance();
            JobMessage.message_ids = new HashMap<String, MessageId>(msgid_table.getMessageIds());
        }
    }

}
