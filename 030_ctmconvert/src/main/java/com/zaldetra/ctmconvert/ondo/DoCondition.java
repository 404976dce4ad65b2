/*
 * Action DOCOND that adds or deletes a condition. It writes the condition name, the date and the
 * sign code. The date defaults to "ODAT" unless one is given or set later.
 */
package com.zaldetra.ctmconvert.ondo;

import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.Properties;

public class DoCondition extends Do {


    public enum AddRemoveSign {
        ADD("ADD"), //
        /**
         * The emitted code for REMOVE is "DEL", not the constant's name.
         */
        REMOVE("DEL");
        private final String value;

        private AddRemoveSign(String value) {
            this.value = value;
        }
    }

    private final String conditionName;
    private AddRemoveSign sign;
    private String date;

    public DoCondition(String conditionName, AddRemoveSign sign) {
        this(conditionName, sign, "ODAT");
    }

    public DoCondition(String conditionName, AddRemoveSign sign, String date) {
        super("DOCOND");
        // The stored name is whatever FieldValidation returns for the COND_NAME field, so it may
        // differ from the argument passed in.
        this.conditionName = FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", conditionName);
        this.sign = sign;
        this.date = date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSign(AddRemoveSign sign) {
        this.sign = sign;
    }

    @Override
    protected Properties getDoProperties() {
        Properties ret = new Properties();
        ret.put("NAME", conditionName);
        ret.put("ODATE", date);
        ret.put("SIGN", sign.value);
        return ret;
    }
}
