/*
 * Action NOTOK with no extra entries, so its properties contain only ACTION.
 */
package com.zaldetra.ctmconvert.ondo;

import java.util.Properties;

public class DoNotOk extends Do {

    public DoNotOk() {
        super("NOTOK");
    }

    @Override
    protected Properties getDoProperties() {
        return new Properties();
    }
}
