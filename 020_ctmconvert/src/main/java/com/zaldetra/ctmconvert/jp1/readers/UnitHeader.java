/*
 * Holds the four fields of an AJF unit header as immutable strings, where any field not supplied
 * is the empty string.
 */
package com.zaldetra.ctmconvert.jp1.readers;

/**
 * POJO for the definition of an AJF "Unit" definition "Header" line
 */
public class UnitHeader {
    private static final String DEFAULT = "";
    public final String unitName;
    public final String permission;
    public final String userName;
    public final String resourceGroup;

    public UnitHeader() {
        this(DEFAULT);
    }

    /**
     * Only the unit name is known; permission, user name and resource group all default to "".
     */
    public UnitHeader(String unitName) {
        this(unitName, DEFAULT, DEFAULT, DEFAULT);
    }

    public UnitHeader(String unitName, String permission, String userName, String resourceGroup) {
        this.unitName = unitName;
        this.permission = permission;
        this.userName = userName;
        this.resourceGroup = resourceGroup;
    }
}
