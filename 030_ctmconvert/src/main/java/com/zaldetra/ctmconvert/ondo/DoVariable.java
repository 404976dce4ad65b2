/*
 * Action DOVARIABLE that assigns a value to one variable.
 */
package com.zaldetra.ctmconvert.ondo;

import java.util.Properties;

public class DoVariable extends Do {

    private String variableName;
    private String value;

    public DoVariable(String variableName, String value) {
        super("DOVARIABLE");
        setVariableName(variableName);
        setValue(value);
    }

    @Override
    protected Properties getDoProperties() {
        Properties ret = new Properties();
        // setProperty throws on null, so both the name and the value must be non-null by the time
        // the properties are built.
        ret.setProperty("VARIABLE", variableName);
        ret.setProperty("VALUE", value);
        return ret;
    }


    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
