/*
 * Turns one job-detail record into the values an FTP conversion needs: TidalFTPParams parses the
 * parameter attribute, the command and environment-file attributes become the right-side (local)
 * and left-side (remote) paths, and the node id and Windows flag give the local host and OS. The
 * constructor then derives the transfer direction code or CTM command word once, so the getters
 * only read fixed state. Path getters join a directory and a filename, using the local OS
 * separator on the right side and "/" on the left.
 */
package com.zaldetra.ctmconvert.tidal.ftp;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.LinkedHashMap;

public class TidalFTPDetails {
    //internal
    private static final LinkedHashMap<TidalFTPCommand, String> commandEnumToCTMString = new LinkedHashMap<>();

    final private static String UNIX = "Unix";
    final private static String WINDOWS = "Windows";
    final private static String DEFAULT_FTP_USER = "DEFAULT_FTP_USER";

    private TidalFTPParams ftpParams;
    private String remoteUser = DEFAULT_FTP_USER;
    private String rightSidePath = "";
    private String leftSidePath = "";
    private String ftpParamsString = "";
    private String protocolInfo = "";
    private String transferDirection = "4"; //4 = unknown
    private String localHost = "defaultLocalHost";
    private String localOS = UNIX;
    private String ctmCommandString = "";


    static {
        commandEnumToCTMString.put(TidalFTPCommand.DELETE, "rm");
        commandEnumToCTMString.put(TidalFTPCommand.MDELETE, "rm");
        commandEnumToCTMString.put(TidalFTPCommand.DELETE_DIR, "rmdir");
        commandEnumToCTMString.put(TidalFTPCommand.RENAME, "rename");
        commandEnumToCTMString.put(TidalFTPCommand.MAKE, "mkdir");
    }

    /**
     * isRunningOnWin is unboxed, so a null value throws NullPointerException.
     */
    public TidalFTPDetails(IAttrHolder jobDtlRecord, String nodeId, Boolean isRunningOnWin) {
        this.protocolInfo = jobDtlRecord.getAttr("JOBDTL_EXTINFO");
        this.ftpParamsString = jobDtlRecord.getAttr("JOBDTL_PARAMS");
        ftpParams = new TidalFTPParams(ftpParamsString, protocolInfo);

        this.rightSidePath = jobDtlRecord.getAttr("JOBDTL_CMD");
        this.leftSidePath = jobDtlRecord.getAttr("JOBDTL_ENVFILE");

        this.localHost = nodeId;
        this.localOS = isRunningOnWin ? WINDOWS : UNIX;

        // Must run after ftpParams is built, since it switches on the parsed command.
        initCommandSpecificFields();
    }

    private void initCommandSpecificFields() {
        // Reset first so commands with no case, such as LIST or UNKNOWN, keep direction "4" and an
        // empty command string.
        transferDirection = "4"; // 4 = Unknown
        //other command specific details (delete, rename etc)
        switch (ftpParams.getFTP_COMMAND()) {
            case GET:
            case MGET:
                transferDirection = "1"; //downloads/gets
                break;
            case PUT:
            case MPUT:
                transferDirection = "0";  //uploads/puts
                break;
            case DELETE:
            case MDELETE:
            case DELETE_DIR:
            case RENAME:
            case MAKE:
                ctmCommandString = commandEnumToCTMString.get(ftpParams.getFTP_COMMAND());
                break;
        }
    }

    private String getPathSeperator() {
        // The local OS decides the separator for right-side (local) paths.
        return localOS.equalsIgnoreCase(WINDOWS) ? "\\" : "/";
    }


    public String getTransferDirection() {
        return transferDirection;
    }

    public TidalFTPParams getFtpParams() {
        return ftpParams;
    }

    public String getLocalHost() {
        return localHost;
    }

    public String getLocalOS() {
        return localOS;
    }

    public String getRightSidePath() {
        return rightSidePath;
    }

    public String getLeftSidePath() {
        return leftSidePath;
    }

    public String getCtmCommandString() {
        return ctmCommandString;
    }

    public String getRemoteUser() {
        return remoteUser;
    }

    /**
     * Joins with the local OS separator, whereas the left-side getters always use "/".
     */
    public String getRightSideWithFilename() {
        return composeAbsolutePath(ftpParams.getFilename(), rightSidePath);
    }

    public String getLeftSideWithFilename() {
        return composeRemotePath(ftpParams.getFilename(), leftSidePath);
    }

    public String getLeftSideWithNewFilename() {
        return composeRemotePath(ftpParams.getNewFilename(), leftSidePath);
    }

    /**
     * Adds a separator only when both parts are non-empty and the path lacks a trailing slash or
     * backslash: "C:\in" and "a.txt" on Windows give "C:\in\a.txt", while "" and "a.txt" give
     * "a.txt".
     */
    private String composeAbsolutePath(final String filename, final String pathToFile) {
        String result = pathToFile + filename;
        final boolean pathElementsNotEmpty = !"".equals(pathToFile) && !"".equals(filename);
        final boolean requiresSeperator = !pathToFile.endsWith("/") && !pathToFile.endsWith("\\");
        if (pathElementsNotEmpty && requiresSeperator) {
            result = pathToFile + getPathSeperator() + filename;
        }
        return result;
    }

    /**
     * Same rule as composeAbsolutePath but always with "/": "/in" and "f.csv" give "/in/f.csv",
     * and "/in/" gives the same.
     */
    private String composeRemotePath(final String filename, final String pathToFile) {
        final boolean requiresSeperator = !"".equals(pathToFile) && !"".equals(filename)
                && !pathToFile.endsWith("/") && !pathToFile.endsWith("\\");
        return requiresSeperator ? pathToFile + "/" + filename : pathToFile + filename;
    }


}
