/*
 * Converts the resource entries of a source listing into CSV rows under the resource attribute
 * header, using the Simple2csv hooks. Entries are recognised by the TYPE | RES pattern, sourceKeys
 * supplies the keys, and the bare LOCK/UNLOCK and CLEAR/NOCLEAR keywords are rewritten into flag
 * columns.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Resources2csv extends Simple2csv {

    public final String[] sourceKeys = new String[]{
        "RES"    ,"LABEL"  ,"NATURE" ,"FNAME"  ,"DIR"    ,"LOCK" ,"UNLOCK" ,
        "CLEAR"  ,"NOCLEAR","QT1"    ,"QT2"    ,"FREQ"	 ,"NODE"
    };

    public Resources2csv(File sourceFile, File targetCsv) throws FileNotFoundException {
        // Opens the source for reading and creates or truncates the target; FileNotFoundException
        // if either cannot be opened.
        this(new FileInputStream(sourceFile),new FileOutputStream(targetCsv));
    }

    public Resources2csv( InputStream sourceStream, OutputStream targetcsvstream) {
        super( sourceStream,  targetcsvstream);
        // Matches "TYPE|RES" with any whitespace around the tokens, such as "TYPE | RES".
        setEntryPattern("\\s*TYPE\\s*\\|\\s*RES\\s*");
    }
    @Override
    protected String[] getSourceKeys() {
        return sourceKeys;
    }
    @Override
    protected String[] getCsvHeader() {
        return DollarUniverseGlobals.RESOURCES_ATTRIBUTES;
    }
    @Override
    protected void handleSpecialKey(){
        // A bare LOCK or UNLOCK key becomes LOCK_FLAG, with the keyword itself as the value: key
        // UNLOCK gives LOCK_FLAG=UNLOCK. Any earlier value is discarded.
        if(currKey.equalsIgnoreCase("LOCK") || currKey.equalsIgnoreCase("UNLOCK")) {
            currValue.delete(0,currValue.length());
            currValue.append(currKey);
            currKey="LOCK_FLAG";
        }else if((currKey.equalsIgnoreCase("CLEAR") || currKey.equalsIgnoreCase("NOCLEAR"))){
            currValue.delete(0,currValue.length());
            currValue.append(currKey);
            currKey="CLEAR_FLAG";
        }
    }
}
