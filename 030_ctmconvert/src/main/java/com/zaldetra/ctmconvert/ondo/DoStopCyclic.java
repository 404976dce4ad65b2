package com.zaldetra.ctmconvert.ondo;

import java.util.Properties;

/**
 * The action code only, with no extra properties.
 */
public class DoStopCyclic extends Do {
    public DoStopCyclic(){
        super("SPCYC");
    }
    @Override
    protected Properties getDoProperties() {
        return new Properties();
    }
}
