/*
 * Converts a CIT copy command into file-transfer attributes and %%FTP variables on the job, then
 * adds a WRN8063 message. addFTPVariables first writes a block of fixed defaults and then runs one
 * step per component. Several of those steps add the same variable names again (IF_EXIST1,
 * NUM_RETRIES, Is, CONT_EXE_NOTOK) with values taken from the job. Most steps look a name up
 * through getFTPParameterOrNull, which prefers the prompt_0_ form of a key over the bare one.
 */
package com.zaldetra.ctmconvert.uc4.cm.cit;

import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.UC4Job;

import java.util.Map;
import java.util.Optional;

public class FTPCopyCommandHandler extends BaseFTPCommandHandler{

    /**
     * The map is the one built by FTPCommandHandlerFactory and is stored by reference, not copied.
     */
    public FTPCopyCommandHandler(UC4Job uc4job, Map<String, String> citComponentXmlName2Value)
    {
        this.uc4job = uc4job;
        this.citComponentXmlName2Value = citComponentXmlName2Value;
    }

    @Override
    public void handle()
    {
        // The message is added only after all attributes and variables.
        addFTPAttributes();
        addFTPVariables();

        String originalJobName = uc4job.getOriginalJobName();
        String jobName = uc4job.getJobName();
        uc4job.addMessage("WRN8063", originalJobName, jobName);

    }

    @Override
    public void addFTPAttributes()
    {
        // DESCRIPTION is added even when no description component exists, in which case the value
        // passed is null.
        uc4job.addAttribute("DESCRIPTION", getFTPParameterOrNull("description"));
        uc4job.addAttribute("TASKTYPE", "Job");
        uc4job.addAttribute("APPL_TYPE", "FILE_TRANS");
        uc4job.addAttribute("APPL_VER", "6.1.01");
        uc4job.addAttribute("APPL_FORM", "AFT");
        uc4job.addAttribute("CM_VER", "610");
    }

    private void addFileTransferDefaultVariables()
    {
        uc4job.addVariable("%%FTP-PATH", "Not in use for application jobs");
        uc4job.addVariable("%%FTP-LPASSIVE", "0");
        uc4job.addVariable("%%FTP-RPASSIVE", "0");
        uc4job.addVariable("%%FTP-UPLOAD1", "1");
        uc4job.addVariable("%%FTP-TIMELIMIT_UNIT1", "1");
        uc4job.addVariable("%%FTP-TIMELIMIT1", "0");
        uc4job.addVariable("%%FTP-ABSTIME1", "0");
        uc4job.addVariable("%%FTP-OVERRIDE_WATCH_INTERVAL1", "0");
        uc4job.addVariable("%%FTP-WATCH_INTERVAL1", "30");
        uc4job.addVariable("%%FTP-IF_EXIST1", "0");
        uc4job.addVariable("%%FTP-DSTOPT1", "0");
        uc4job.addVariable("%%FTP-UNIQUE1", "0");
        uc4job.addVariable("%%FTP-TRIM1", "1");
        uc4job.addVariable("%%FTP-FLDS1", "0");
        uc4job.addVariable("%%FTP-VERNUM1", "0");
        uc4job.addVariable("%%FTP-EXCLUDE_WILDCARD1", "0");
        uc4job.addVariable("%%FTP-CASEIFS1", "0");
        uc4job.addVariable("%%FTP-TRANSFER_NUM", "1");
        uc4job.addVariable("%%FTP-CONT_EXE_NOTOK", "0");
        uc4job.addVariable("%%FTP-RPF", "0");
        uc4job.addVariable("%%FTP-USE_DEF_NUMRETRIES", "0");
        uc4job.addVariable("%%FTP-NUM_RETRIES", "5");
        uc4job.addVariable("%%FTP-Is", "5");
        uc4job.addVariable("%%FTP-AUTOREFRESH", "False");
    }

    private void addAccountVariable()
    {
        String fromConnection = getFTPParameterOrNull("fromConnection");
        String toConnection = getFTPParameterOrNull("toConnection");

        // Spaces in each connection name become underscores, e.g. "Host A" and "Host B" give
        // "Host_A_TO_Host_B"; both values are expected to be present because each is passed
        // straight to replaceAll.
        uc4job.addVariable("%%FTP-ACCOUNT", replaceSpaceWithUnderscore(fromConnection) + "_TO_" + replaceSpaceWithUnderscore(toConnection));
    }

    /**
     * Checks prompt_0_<name> first and falls back to the bare name: with prompt_0_sourceDir=/in
     * and sourceDir=/x the result is /in. Because containsKey decides, a prefixed key stored with
     * a null value returns null without trying the bare key.
     */
    private String getFTPParameterOrNull(String xmlName)
    {
        int commandIndex = 0;
        String prefixString = String.format("prompt_%d_", commandIndex);

        if (citComponentXmlName2Value.containsKey(prefixString + xmlName))
        {
            return citComponentXmlName2Value.get(prefixString + xmlName);
        }

        return citComponentXmlName2Value.get(xmlName);
    }

    /**
     * Used for the source and target paths, so a missing directory becomes the literal text
     * DEFAULT_SOURCE_PATH or DEFAULT_TARGET_PATH.
     */
    private String getFTPParameterOrDefault(String xmlName, String defaultValue)
    {
        return Optional.ofNullable(getFTPParameterOrNull(xmlName)).orElse(defaultValue);
    }

    private void addSourceAndDest()
    {
        String source = getFTPParameterOrDefault("sourceDir", "DEFAULT_SOURCE_PATH");
        String dest = getFTPParameterOrDefault("destDir", "DEFAULT_TARGET_PATH");

        uc4job.addVariable("%%FTP-LPATH1", source);
        uc4job.addVariable("%%FTP-RPATH1", dest);
    }

    private void addOnFailureVariables()
    {
        String onFail = getFTPParameterOrNull("onFailureOption");
        // Options 3 and 4, or no option, add nothing beyond the default CONT_EXE_NOTOK of "0"; any
        // other value, such as "1", sets both continue flags to "1".
        if ( (onFail != null) && (   !(onFail.equals("3") || onFail.equals("4"))   ) ) {
            uc4job.addVariable("%%FTP-CONT_EXE1", "1");
            uc4job.addVariable("%%FTP-CONT_EXE_NOTOK", "1");
        }
    }

    private void addIfFileExistVariables()
    {
        // The option number is mapped as (5 - option); a missing or non-numeric option becomes "0"
        String sValue = getFTPParameterOrNull("ifFileExistsOption");
        try
        {
            // For example, option "2" gives "3" and option "5" gives "0"; values above 5 give
            // negative numbers, so "7" gives "-2".
            Integer iValue = 5 - Integer.parseInt(sValue);
            sValue = String.valueOf(iValue);

            uc4job.addVariable("%%FTP-IF_EXIST1", sValue);
        }
        catch (NumberFormatException e)
        {
            uc4job.addVariable("%%FTP-IF_EXIST1", "0");
        }
    }

    private void addRecursive()
    {
        String recursive = getFTPParameterOrNull("copyAllChildrenFiles");
        // Unlike the OEBS flags, "true" counts here in any letter case; anything else, or no
        // value, gives "0".
        if ( (recursive != null) && (recursive.equalsIgnoreCase("true")) )
        {
            uc4job.addVariable("%%FTP-RECURSIVE1", "1");
        }
        else
        {
            uc4job.addVariable("%%FTP-RECURSIVE1", "0");
        }
    }

    private void addEraseSource()
    {
        String eraseSource = getFTPParameterOrNull("eraseSource");
        if ( (eraseSource != null) && (eraseSource.equalsIgnoreCase("true")) )
        {
            uc4job.addVariable("%%FTP-SRCOPT1", "1");
        }
        else
        {
            uc4job.addVariable("%%FTP-SRCOPT1", "0");
        }
    }

    private void addRetriesAttempt()
    {
        // Reads only the bare retryAttempts key, never a prompt_0_ one, and passes its text
        // unchecked into both retry variables; without it only the defaults of "5" are added.
        String retries = citComponentXmlName2Value.get("retryAttempts");
        if (retries != null)
        {
            uc4job.addVariable("%%FTP-NUM_RETRIES", retries);
            uc4job.addVariable("%%FTP-Is", retries);
        }
    }

    private void addFileType()
    {
        // The component's text, possibly null, is turned into a file type by FTP_FILE_TYPE, and
        // that type's code becomes %%FTP-TYPE1.
        UC4Globals.FTP_FILE_TYPE type = UC4Globals.FTP_FILE_TYPE.getFileTypeFromText(getFTPParameterOrNull("fileType"));
        uc4job.addVariable("%%FTP-TYPE1", type.getType());
    }

    @Override
    public void addFTPVariables()
    {
        addFileTransferDefaultVariables();
        addAccountVariable();
        addFileType();
        addSourceAndDest();
        addEraseSource();
        addRecursive();
        addRetriesAttempt();
        addIfFileExistVariables();
        addOnFailureVariables();
    }


}
