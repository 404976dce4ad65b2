/*
 * Parses a job's envvars attribute into name/value pairs and stores each one in the shared
 * autoedit map, with the name prefixed by %%.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutosysEnvVars {
    private IAttrHolder sourceAttrHolder;
    private LinkedHashMap<String, String> m_autoedits;

    /**
     * Pairs are separated by commas or spaces, and a quoted value may contain commas; for example,
     * A=1, B="x,y" matches twice, giving key A with 1 and key B with "x,y".
     */
    private static final Pattern VARIABLES_PATTERN = Pattern
            .compile("[, ]*(?<KEY>(\"[^=]+\")|([^=]+))=(?<VALUE>(\"[^\"]+\")|([^,]+))");

    public AutosysEnvVars(IAttrHolder sourceAttrHolder, LinkedHashMap<String, String> m_autoedits) {
        this.sourceAttrHolder = sourceAttrHolder;
        this.m_autoedits = m_autoedits;
    }

    public void generateEnvVars() {

        final String envVars = sourceAttrHolder.getAttr("envvars");
        if (envVars != null && ! envVars.equals("NULL")) {
            Matcher matcher = VARIABLES_PATTERN.matcher(envVars);
            while (matcher.find()) {
                String key = GlobalFunctions.removeQuotesIfNeeded(matcher.group("KEY"));
                String value = GlobalFunctions.removeQuotesIfNeeded(matcher.group("VALUE"));

                String variableName = "%%" + key;
                // A repeated key overwrites the earlier value but keeps its first position in the
                // LinkedHashMap.
                m_autoedits.put(variableName, value);
            }
        }
    }
}
