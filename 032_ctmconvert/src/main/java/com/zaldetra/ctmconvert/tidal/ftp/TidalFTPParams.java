/*
 * Parses the comma-separated FTP parameter string by field position into a command code, remote
 * host, file name, new file name and three Y/N flags. A null or empty string, or one with fewer
 * fields, leaves the fields it does not reach at their defaults, so the command stays UNKNOWN
 * unless field 0 parses.
 */
package com.zaldetra.ctmconvert.tidal.ftp;

public class TidalFTPParams {
    private TidalFTPCommand FTP_COMMAND = TidalFTPCommand.UNKNOWN;
    private String remoteHost = "";
    private String filename = "";
    private String newFilename = "";
    private boolean asciiTransferMode = true;
    private boolean isAnonymousFtp = false;
    private boolean replaceFileIfExists = false;
    /**
     * Raw parsed code, kept even when it maps to UNKNOWN; stays 0 if field 0 is missing or not a
     * number.
     */
    private int commandInt;

    public TidalFTPParams(String ftpParameterString, String protocolInfo) {
        if (ftpParameterString != null && !ftpParameterString.isEmpty()) {
            // Limit 8 yields at most eight fields and keeps trailing empty ones, so "5,h,f" gives
            // three and leaves the flags at their defaults.
            final String[] ftpParamsArray = ftpParameterString.split(",", 8);
            initParameters(ftpParamsArray);
        }
    }

    private void initParameters(String[] ftpParamsArray) {
        for (int i = 0; i < ftpParamsArray.length; i++) {
            switch (i) {
                case 0:
                    try {
                        // Trimmed before parsing, so " 1" gives GET; non-numeric text leaves
                        // FTP_COMMAND at UNKNOWN.
                        commandInt = Integer.parseInt(ftpParamsArray[i].trim());
                        FTP_COMMAND = TidalFTPCommand.enumFromInt(commandInt);
                    } catch (NumberFormatException e) {
                        //very unexpected - it would have to be an unknown command
                    }
                    break;
                case 1:
                    // Strips one leading and one trailing double quote; quotes elsewhere stay.
                    remoteHost = ftpParamsArray[i].trim().replaceAll("^\"|\"$", "");
                    break;
                case 2:
                    filename = ftpParamsArray[i].trim().replaceAll("^\"|\"$", "");
                    break;
                case 3:
                    newFilename = ftpParamsArray[i].trim().replaceAll("^\"|\"$", "");
                    break;
                case 4:
                    // Only an exact "Y" after trimming counts; "y" or "N" set false, overriding
                    // the true default.
                    asciiTransferMode = ftpParamsArray[i].trim().equals("Y");
                    break;
                case 5:
                    isAnonymousFtp = ftpParamsArray[i].trim().equals("Y");
                    break;
                case 6:
                    replaceFileIfExists = ftpParamsArray[i].trim().equals("Y");
                    break;
                // Index 7 exists only when the string has more than seven fields and is handled
                // last, so every parsed value is reset; "1,h,f,,Y,N,Y,x" ends as UNKNOWN though
                // commandInt stays 1.
                default:
                    setDummyParams();
                    break;
            }
        }
    }

    public int getCommandInt() {
        return this.commandInt;
    }

    private void setDummyParams() {
        isAnonymousFtp = false;
        replaceFileIfExists = false;
        asciiTransferMode = true;
        filename = "";
        newFilename = "";
        remoteHost = "";
        FTP_COMMAND = TidalFTPCommand.UNKNOWN;
    }

    public TidalFTPCommand getFTP_COMMAND() {
        return FTP_COMMAND;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public String getFilename() {
        return filename;
    }

    public String getNewFilename() {
        return newFilename;
    }

    public boolean isAsciiTransferMode() {
        return asciiTransferMode;
    }

    public boolean isAnonymous() {
        return isAnonymousFtp;
    }

    public boolean isReplaceFileIfExists() {
        return replaceFileIfExists;
    }
}
