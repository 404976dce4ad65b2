/*
 * Splits one "| name : value" report line into a trimmed attribute name and value using named
 * regex groups; call find first, and read the groups only when it returns true.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SessionAttributeMatcher {

    private Matcher matcher;

    String attrNAme = "attrName";
    String attrbiuteValue = "attrValue";

    final static String SPACE = "\\s*";
    final static String OneSPACE = "\\s";

    public SessionAttributeMatcher(String line) {
        // The name group is greedy, so the split falls at the last whitespace-colon: "| label : A
        // : B" yields name "label : A" and value "B".
        String valuePattern = (SPACE + "\\|" + SPACE + "(?<" + attrNAme + ">.*)" +
            OneSPACE + ":" + OneSPACE +
                "*(?<" + attrbiuteValue + ">.*)" + SPACE);
        Pattern p = Pattern.compile(valuePattern);
        matcher = p.matcher(line);
    }

    public boolean find() {
        return matcher.find();
    }

    public String getSessionAttributeName() {
        return matcher.group(attrNAme).trim();
    }

    public String getSessionAttributeValue() {
        return matcher.group(attrbiuteValue).trim();
    }
}
