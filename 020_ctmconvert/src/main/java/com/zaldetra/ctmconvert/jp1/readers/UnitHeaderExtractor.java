/*
 * Parses a unit header line, unit=name,permission,userName,resourceGroup, into a UnitHeader. The
 * constructor compiles one regex with a named group per field, and extract applies it once to the
 * stored line.
 */
package com.zaldetra.ctmconvert.jp1.readers;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnitHeaderExtractor {

    private static final String UNITNAME = "unitname";
    private static final String PERMISSION = "permission";
    private static final String USER_NAME = "userName";
    private static final String RESOURCE_GROUP = "resourceGroup";

    private String unitHeaderLine;
    private Pattern unitHeaderPattern;

    public UnitHeaderExtractor(String unitHeaderLine) {
        this.unitHeaderLine = unitHeaderLine;

        initPatterns();
    }

    /**
     * Initialize the patterns "groups" to capture values for each comma delimited field in the "Unit" Header line
     */
    private void initPatterns() {
        //unit=(unitname,permission,userName,resourceGroup)
        //unit=ACF:/Unit/FDF,ddddv,W:FGHFGHFGHFHHFP
        String endOfPattern = "((?=,)|;$)";
        String unitNamePattern = namedGroup(UNITNAME, ".*?") + endOfPattern;
        String permissionPattern = optionalGroup(namedGroup(PERMISSION, ".*?") + endOfPattern);
        String userNamePattern = optionalGroup(namedGroup(USER_NAME, ".*?") + endOfPattern);
        String resourceGroupPattern = optionalGroup(namedGroup(RESOURCE_GROUP, ".*?") + endOfPattern);

        // Later fields sit inside nested optional groups after their comma; "unit=A,p,u,r;" yields
        // A, p, u and r, while "unit=A;" yields only A.
        unitHeaderPattern = Pattern.compile("unit=" + unitNamePattern +
                optionalGroup("," + permissionPattern +
                        optionalGroup("," + userNamePattern +
                                optionalGroup("," + resourceGroupPattern))));

    }

    private String namedGroup(String groupName, String pattern) {
        return"(?<" + groupName + ">" + pattern + ")";
    }

    private String optionalGroup(String pattern) {
        return "(" + pattern + ")?";
    }

    public UnitHeader extract() {
        Matcher matcher = unitHeaderPattern.matcher(unitHeaderLine);

        // find() lets the header begin anywhere in the line.
        if (matcher.find()) {
            return new UnitHeader(getGroup(matcher, UNITNAME),
                    getGroup(matcher, PERMISSION),
                    getGroup(matcher, USER_NAME),
                    getGroup(matcher, RESOURCE_GROUP));
        }
        return new UnitHeader();
    }

    private String getGroup(Matcher matcher, String groupName) {
        final String DEFAULT = "";
        // A group whose optional part did not match returns null, which is stored as "" instead.
        return Optional.ofNullable(matcher.group(groupName)).orElse(DEFAULT);
    }
}
