/*
 * Maps the integer command codes in a job's FTP parameters to FTP operations, with UNKNOWN (-1)
 * for any code not listed.
 */
package com.zaldetra.ctmconvert.tidal.ftp;

public enum TidalFTPCommand {
    PUT(0),
    GET(1),
    MPUT(2),
    MGET(3),
    RENAME(4),
    DELETE(5),
    LIST(6),
    MAKE(7),
    DELETE_DIR(8),
    MDELETE(9),
    UNKNOWN(-1);

    private int tidalInt;

    private TidalFTPCommand (int tidalInt) {
        this.tidalInt = tidalInt;
    }

    public int getTidalInt () {return this.tidalInt;}

    /**
     * Scans every constant, and the last match wins; a code such as 42 matches none and yields
     * UNKNOWN.
     */
    public static TidalFTPCommand enumFromInt(int i) {
        TidalFTPCommand result = UNKNOWN;
        for (final TidalFTPCommand e : TidalFTPCommand.values()) {
            if (i==e.getTidalInt()){
                result = e;
            }
        }
        return result;
    }
}
