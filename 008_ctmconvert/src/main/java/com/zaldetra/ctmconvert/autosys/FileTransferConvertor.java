/*
 * Base for converting AutoSys file-transfer jobs. The constructor caches the job's attribute map,
 * source attribute holder and autoedit map, and every later put goes into those cached objects.
 * convert() first writes fixed job attributes and then a fixed set of default FTP autoedits.
 * Subclasses add job-specific autoedits through checkAndInsertAutoedit, which skips the "NULL"
 * placeholder and passes other values through the job's HandleBuiltinAutoEdits. getDirection turns
 * the DOWNLOAD and UPLOAD keywords into "0" and "1".
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles all FTP type convertor
 */
public abstract class FileTransferConvertor implements IJobTypeConvertor
{
    @SuppressWarnings({"WeakerAccess"})
    protected AutosysJob autosysJob;

    protected Map<String, String> jobAttr;

    @SuppressWarnings({"WeakerAccess"})
    protected IAttrHolder sourceAttr;
    protected LinkedHashMap<String, String> autoedits;

    /**
     * The job's getters must return non-null collections, since convert() writes into them without
     * any check.
     */
    protected FileTransferConvertor(AutosysJob autosysJob)
    {
        this.autosysJob = autosysJob;
        jobAttr = this.autosysJob.getJobAttr();
        sourceAttr = this.autosysJob.getSourceAttr();
        autoedits = this.autosysJob.getAutoedits();
    }

    /**
     * Attributes are written before variables, and both steps only put keys, so a value stored
     * earlier under one of these keys is replaced.
     */
    @Override
    public void convert()
    {
        // Add Default Attributes
        addFileTransferDefaultAttribute();

        // Add Default Variables
        addFileTransferDefaultVariables();
    }

    /**
     * The autoedit map keeps insertion order, so these defaults appear in this order. If a key is
     * already present, put keeps its old position and only replaces the value.
     */
    protected void addFileTransferDefaultVariables()
    {
        autoedits.put("%%FTP-TYPE1", "I");
        autoedits.put("%%FTP-PATH", "Not in use for application jobs");
        autoedits.put("%%FTP-LPASSIVE", "0");
        autoedits.put("%%FTP-RPASSIVE", "0");
        autoedits.put("%%FTP-UPLOAD1", "1");
        autoedits.put("%%FTP-TIMELIMIT_UNIT1", "1");
        autoedits.put("%%FTP-TIMELIMIT1", "0");
        autoedits.put("%%FTP-ABSTIME1", "0");
        autoedits.put("%%FTP-OVERRIDE_WATCH_INTERVAL1", "0");
        autoedits.put("%%FTP-WATCH_INTERVAL1", "30");
        autoedits.put("%%FTP-IF_EXIST1", "0");
        autoedits.put("%%FTP-DSTOPT1", "0");
        autoedits.put("%%FTP-UNIQUE1", "0");
        autoedits.put("%%FTP-TRIM1", "1");
        autoedits.put("%%FTP-FLDS1", "0");
        autoedits.put("%%FTP-VERNUM1", "0");
        autoedits.put("%%FTP-EXCLUDE_WILDCARD1", "0");
        autoedits.put("%%FTP-CASEIFS1", "0");

        autoedits.put("%%FTP-TRANSFER_NUM", "1");
        autoedits.put("%%FTP-CONT_EXE_NOTOK", "0");
        autoedits.put("%%FTP-RPF", "0");
        autoedits.put("%%FTP-USE_DEF_NUMRETRIES", "0");
        autoedits.put("%%FTP-NUM_RETRIES", "5");
        autoedits.put("%%FTP-Is", "5");
        autoedits.put("%%FTP-AUTOREFRESH", "False");


    }

    /**
     * Adds default job attributes
     */
    protected void addFileTransferDefaultAttribute()
    {

        jobAttr.put("TASKTYPE", getTaskType());
        jobAttr.put("APPL_FORM", "AFT");
        jobAttr.put("APPL_TYPE", "FILE_TRANS");

        jobAttr.put("APPL_VER", "6.1.01");
        jobAttr.put("CM_VER", "610");
    }

    /**
     * Decided by the job's rules: "Dummy" when the task type handler says to convert to dummy,
     * otherwise "Job".
     */
    private String getTaskType()
    {
        if (autosysJob.getRules().getTaskTypeHandler().isToDummy())
        {
            return "Dummy";
        }
        return "Job";
    }

    /**
     * If exists Add autoedit
     *
     * @param variable
     *            variable
     * @param attrName
     *            Attribute name
     */
    @SuppressWarnings({"WeakerAccess"})
    protected void checkAndInsertAutoedit(String variable, String attrName)
    {
        // if attribute is null do nothing
        if (!attrName.equals("NULL"))
        {
            // if attribute is not null add it as autoedit
            autoedits.put(variable, resolveAutosysVariables(attrName));
        }
    }

    /**
     * Plain concatenation with no validation; for example user1 and host1 give user1_TO_host1.
     */
    protected String converteToLegalCP(String localUser, String serverName)
    {
        return localUser + "_TO_" + serverName;
    }

    /**
     * Only the exact upper-case keywords are mapped; any other value, including null or
     * "download", comes back unchanged.
     */
    protected String getDirection(String directionAttribute)
    {
        String direction = sourceAttr.getAttr(directionAttribute);
        if ("DOWNLOAD".equals(direction))
        {
            direction = "0";
        }
        else if ("UPLOAD".equals(direction))
        {
            direction = "1";
        }
        return direction;
    }

    private String resolveAutosysVariables(String withVariable)
    {
        return autosysJob.getHandleBuiltinAutoEdits().handle(withVariable);
    }
}
