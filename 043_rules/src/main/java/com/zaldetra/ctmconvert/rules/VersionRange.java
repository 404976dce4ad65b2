/*
 * Parses a version range such as "5", "5+" or "5-" (surrounding spaces allowed) and tests numeric
 * version strings against it; a null or empty range accepts every version.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionRange {

    private Integer version = null;
    private boolean isAndUp;
    private boolean isOnly;
    private boolean isAllVersions;

    public VersionRange(String version) {
        if (version == null || version.isEmpty()) {
            this.isAllVersions = true;
            return;
        }
        String patternString = "\\s*(\\d+)\\s*([+|-]?)\\s*";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(version);
        // Text that does not match leaves version null, which isInRange treats as accepting
        // everything.
        if (matcher.matches()) {
            String ver = matcher.group(1);
            String sign = matcher.group(2);
            this.version = Integer.parseInt(ver);
            isOnly = sign.equals("");
            isAndUp = matcher.group(2).equals("+");
        }
    }

    public boolean isInRange(String version) {
        if (version == null || version.isEmpty() || isAllVersions)
            return true;
        if (this.version == null)
            return true;
        // A null or empty candidate was already accepted above; any other non-numeric one is
        // rejected.
        if (!GlobalFunctions.isNumber(version))
            return false;
        int newVersion = Integer.parseInt(version);
        // No sign means an exact match and "+" means at or above; otherwise the test is at or
        // below, so "5-" accepts "3" but rejects "7".
        if (isOnly)
            return newVersion == this.version;
        if (isAndUp)
            return newVersion >= this.version;
        else
            return newVersion <= this.version;
    }

    public static Boolean isInRange(String range, String ctmVersion) {
        VersionRange versionRange = new VersionRange(range);
        return versionRange.isInRange(ctmVersion);
    }

}
