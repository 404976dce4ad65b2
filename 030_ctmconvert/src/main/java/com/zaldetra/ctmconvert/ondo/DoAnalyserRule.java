/*
 * Action DOCTBRULE whose entries are the rule name under NAME and its argument under PAR.
 */
package com.zaldetra.ctmconvert.ondo;

import com.zaldetra.ctmconvert.utils.PropertiesBuilder;

import java.util.Properties;

public class DoAnalyserRule extends Do {

    private final String name;
    private final String arg;

    public DoAnalyserRule(String name, String arg) {
        super("DOCTBRULE");
        this.name = name;
        this.arg = arg;
    }

    @Override
    protected Properties getDoProperties() {
        return new PropertiesBuilder() //
                .setProperty("NAME", name) //
                .setProperty("PAR", arg) //
                .build();
    }
}
