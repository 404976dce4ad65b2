/*
 * Action RERUN with no extra entries, so only ACTION is written.
 */
package com.zaldetra.ctmconvert.ondo;

import java.util.Properties;

public class DoRerun extends Do {

    public DoRerun() {
        super("RERUN");
    }

    @Override
    protected Properties getDoProperties() {
        return new Properties();
    }
}
