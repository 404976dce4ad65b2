package com.zaldetra.ctmconvert.tidal.ftp;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.tidal.AbstractTidalCmConvertor;
import com.zaldetra.ctmconvert.tidal.TidalJob;

/**
 * Converts one Tidal FTP job into Control-M AFT autoedits. The left side is the remote FTP host
 * and the right side is the local agent.
 */
public class TidalFTPConvertor extends AbstractTidalCmConvertor {
    private static final String DEFAULT_FTP_OS = "Unix";

    private TidalFTPDetails ftpDetails;
    private TidalJob job;


    public TidalFTPConvertor(final TidalJob tidalJob) {
        this.job = tidalJob;

        applType = "FILE_TRANS";
        applVer = "7.0.00.110";
        applForm = "AFT";

        cmVer = "N/A";
    }

    @Override
    public void convertCmValues(final IAttrHolder iAttrHolder) {
        // A null holder leaves autoeditToValue untouched. The details must be parsed before any
        // setter runs, because every setter reads ftpDetails.
        if (iAttrHolder != null) {
            //read and parse
            ftpDetails = new TidalFTPDetails(iAttrHolder, job.getNodeid(), job.runningOnWindows());
            //make sense of parsed details and populate autoedits
            setAFTDefaultAutoedits();
            // Puts to the same key overwrite earlier ones, so these calls replace
            // LPASSIVE/RPASSIVE from the defaults; both write "0".
            setAFTTransferAutoedits();
            setAFTLeftSideAutoedits();
            setAFTRightSideAutoedits();

            TidalFTPCommand ftp_COMMAND = ftpDetails.getFtpParams().getFTP_COMMAND();
            // LIST and UNKNOWN jobs still get full autoedits; they only add a warning.
            if (ftp_COMMAND.equals(TidalFTPCommand.LIST)) {
                registerMessage("WRN2329", job.getOriginalJobName());
            } else if (ftp_COMMAND.equals(TidalFTPCommand.UNKNOWN)) {
                registerMessage("WRN2330",
                        job.getOriginalJobName(),
                        Integer.toString(ftpDetails.getFtpParams().getCommandInt()));
            }

        }
    }


    /**
     * The left side is the remote server, so it takes the Tidal remote host and the remote user.
     */
    private void setAFTLeftSideAutoedits() {
        final TidalFTPCommand ftp_COMMAND = ftpDetails.getFtpParams().getFTP_COMMAND();
        String leftSidePath = ftpDetails.getLeftSidePath();

        autoeditToValue.put("%%FTP-CONNTYPE1", "FTP");
        autoeditToValue.put("%%FTP-LHOST", ftpDetails.getFtpParams().getRemoteHost());
        //The CTM LPATH1 field expects a full "filename with path" as input, while Tidal JOBDTL_ENVFILE & JOBDTL_PARAMS hold them separately
        if (ftp_COMMAND == TidalFTPCommand.GET || ftp_COMMAND == TidalFTPCommand.MGET) {
            // Only downloads append the filename here, e.g. "/out" + "a.txt" gives "/out/a.txt".
            // Other commands keep the bare directory.
            leftSidePath = ftpDetails.getLeftSideWithFilename();
        }
        autoeditToValue.put("%%FTP-LPATH1", leftSidePath);

        autoeditToValue.put("%%FTP-LUSER", ftpDetails.getRemoteUser());
        autoeditToValue.put("%%FTP-LPASSIVE", "0");
        autoeditToValue.put("%%FTP-LOSTYPE", DEFAULT_FTP_OS);
    }

    private void setAFTRightSideAutoedits() {
        final TidalFTPCommand ftp_COMMAND = ftpDetails.getFtpParams().getFTP_COMMAND();
        String rightSidePath = ftpDetails.getRightSidePath();

        autoeditToValue.put("%%FTP-CONNTYPE2", "LOCAL");
        autoeditToValue.put("%%FTP-RHOST", ftpDetails.getLocalHost());
        //The CTM RPATH1 field expects a full "filename with path" as input, while Tidal JOBDTL_CMD & JOBDTL_PARAMS hold them separately
        if (ftp_COMMAND == TidalFTPCommand.PUT || ftp_COMMAND == TidalFTPCommand.MPUT) {
            // Only uploads append the filename to the local path; for downloads the file is named
            // on the left side.
            rightSidePath = ftpDetails.getRightSideWithFilename();
        }
        autoeditToValue.put("%%FTP-RPATH1", rightSidePath);
        autoeditToValue.put("%%FTP-RUSER", job.getOwner());
        autoeditToValue.put("%%FTP-RPASSIVE", "0");
        autoeditToValue.put("%%FTP-ROSTYPE", ftpDetails.getLocalOS());
    }

    private void setAFTTransferAutoedits() {
        //Transfer type
        autoeditToValue.put("%%FTP-TYPE1", ftpDetails.getFtpParams().isAsciiTransferMode() ? "A" : "I"); //ascii or binary transfer mode
        //If file already exists
        autoeditToValue.put("%%FTP-IF_EXIST1", ftpDetails.getFtpParams().isReplaceFileIfExists() ? "0" : "3"); //Replace or Don't Transfer. Replace else Don't Transfer
        //Tidal transfer direction > upload/download
        autoeditToValue.put("%%FTP-UPLOAD1", ftpDetails.getTransferDirection());
        //additional ctm commands to run before an FTP job starts.
        if(!ftpDetails.getCtmCommandString().isEmpty()){
            String ctmCommandString = ftpDetails.getCtmCommandString();
            autoeditToValue.put("%%FTP-PRECOMM11", ctmCommandString);
            //setting params for pre-command
            autoeditToValue.put("%%FTP-PREPARAM111", ftpDetails.getLeftSideWithFilename());
            //the RENAME pre-command will require an additional param for the new file name
            if(ctmCommandString.equals("rename")){
                autoeditToValue.put("%%FTP-PREPARAM121", ftpDetails.getLeftSideWithNewFilename());
            }
        }
    }

    private void setAFTDefaultAutoedits() {
        //generate CTM connection profile name
        String generatedConnectionProfileName = generateConnectionProfileName();

        autoeditToValue.put("%%FTP-PATH", "Not in use for application jobs");
        autoeditToValue.put("%%FTP-ACCOUNT", generatedConnectionProfileName);
        autoeditToValue.put("%%FTP-LPASSIVE", "0");
        autoeditToValue.put("%%FTP-RPASSIVE", "0");
        autoeditToValue.put("%%FTP-TRANSFER_NUM", "1"); //1 transfer per job
        autoeditToValue.put("%%FTP-CONT_EXE_NOTOK", "0");
        autoeditToValue.put("%%FTP-RPF", "0");
        autoeditToValue.put("%%FTP-USE_DEF_NUMRETRIES", "0"); // do not use default number of retries
        autoeditToValue.put("%%FTP-NUM_RETRIES", "5");
        autoeditToValue.put("%%FTP-Is", "5");
        autoeditToValue.put("%%FTP-AUTOREFRESH", "False"); // do not autorefresh
    }

    private String generateConnectionProfileName() {
        String localHost = ftpDetails.getLocalHost();
        String remoteHost = ftpDetails.getFtpParams().getRemoteHost();
        final String generatedConnectionProfileName = remoteHost + "-" + localHost;
        // Returns "DEFAULT_CONNECTION" only when both hosts are empty. With one host empty the
        // name keeps the dash, e.g. "-agent1". "ftp1" and "agent1" give "ftp1-agent1".
        return generatedConnectionProfileName.equals("-") ? "DEFAULT_CONNECTION" : generatedConnectionProfileName;
    }

}
