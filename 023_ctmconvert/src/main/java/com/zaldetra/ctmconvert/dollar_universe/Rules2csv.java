/*
 * Converts the rule entries of a source listing into CSV rows under RULE_ATTRIBUTES, using
 * Simple2csv with the TYPE | RUL entry pattern and the keys in sourceKeys. Unlike the resource
 * converter, it rewrites no keys.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Rules2csv extends Simple2csv {

    public final String[] sourceKeys = new String[]{
        "RUL"    ,"LABEL"  ,"PERIOD" ,"POS"       ,"AUTHO",
        "OFFSET" ,"AUTHOD" ,"AUTHOM" ,"NODE"
    };

    public Rules2csv(File sourceFile,File targetCsv) throws FileNotFoundException {
        // Opens the source for reading and creates or truncates the target CSV file.
        this(new FileInputStream(sourceFile),new FileOutputStream(targetCsv));
    }

    public Rules2csv( InputStream sourceStream, OutputStream targetcsvstream) {
        super( sourceStream,  targetcsvstream);
        // Entry lines look like "TYPE | RUL", with any whitespace around the tokens.
        super.setEntryPattern("\\s*TYPE\\s*\\|\\s*RUL\\s*");
    }
    @Override
    protected String[] getSourceKeys() {
        return sourceKeys;
    }
    @Override
    protected String[] getCsvHeader() {
        return DollarUniverseGlobals.RULE_ATTRIBUTES;
    }
}
