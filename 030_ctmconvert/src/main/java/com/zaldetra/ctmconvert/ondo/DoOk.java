/*
 * Action OK with no extra entries, so only ACTION is written.
 */
package com.zaldetra.ctmconvert.ondo;

import java.util.Properties;

public class DoOk extends Do {

    public DoOk() {
        super("OK");
    }

    @Override
    protected Properties getDoProperties() {
        return new Properties();
    }
}
