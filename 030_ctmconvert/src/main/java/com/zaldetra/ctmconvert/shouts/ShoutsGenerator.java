/*
 * Builds shout Properties directly from raw strings, always with urgency "R". The two methods
 * differ only in WHEN: EXECTIME for run-time shouts and LATESUB for late-submission shouts.
 */
package com.zaldetra.ctmconvert.shouts;

import java.util.Properties;

public class ShoutsGenerator {

    public Properties generateShoutOnRunTime(String dest, String shoutMessage, String time, String timeVal) {
        Properties tmpProps = new Properties();
        // Properties rejects null values, so a null argument throws NullPointerException.
        tmpProps.setProperty("DEST", dest);
        tmpProps.setProperty("MESSAGE", shoutMessage);
        // Time and value are joined as given, e.g. ">" and "010" give ">010"; no padding is
        // applied here.
        tmpProps.setProperty("TIME", String.format("%s%s" ,time ,timeVal));
        tmpProps.setProperty("URGENCY", "R");
        tmpProps.setProperty("WHEN", "EXECTIME");
        return tmpProps;
    }

    public Properties generateShoutOnLateSub(String dest, String shoutMessage, String time, String timeVal) {
        Properties tmpProps = new Properties();
        tmpProps.setProperty("DEST", dest);
        tmpProps.setProperty("MESSAGE", shoutMessage);
        tmpProps.setProperty("TIME", String.format("%s%s" ,time ,timeVal));
        tmpProps.setProperty("URGENCY", "R");
        tmpProps.setProperty("WHEN", "LATESUB");
        return tmpProps;
    }
}
