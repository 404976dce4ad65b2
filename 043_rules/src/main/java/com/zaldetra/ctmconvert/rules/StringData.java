/*
 * Holds a single string value for a changing component and hands it out through getData only while
 * the component is active.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.DataRetrievable;

public class StringData extends ChangingComponentData {

    String value;

    public StringData(String name, String componentGroupName) {
        super(name, componentGroupName);
    }

    @Override
    public Object getData() {
        // An inactive component reports null here, while getValue below still returns the held
        // string.
        if (isActive())
            return value;
        else return null;
    }

    @Override
    public void setData(Object data) {

        // Non-String input, including null, is ignored and never reaches the superclass.
        if ((data instanceof String)==false) return;
        value = (String) data;
        super.setData(data);
    }

    @Override
    public DataRetrievable.DataType getDataType() {
        return DataRetrievable.DataType.STRING;
    }

    @Override
    public String toString() {
        return value;
    }

    public String getValue() {
        // Substitutes an empty string for an unset value, whereas toString returns null in that
        // case.
        if (value == null) return "";
        else return value;
    }

    @Override
    protected void storeValue(Object value) {
        if ((value instanceof String)==false) return;
        this.value = (String) value;
        super.storeValue(value);
    }

}
