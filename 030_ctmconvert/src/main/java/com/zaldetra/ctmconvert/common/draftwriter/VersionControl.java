/*
 * Converts between the GUI Control-M version numbers ("20", "21", "22") and the internal "9.0.x"
 * strings. The current GUI version is read from Params on each call. It also builds the list of
 * legacy version codes up to the current version; the XML version is the last entry of that list.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.Params;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Class for version control purposes
 */

public class VersionControl {
    /**
     * Holds the folder name returned for the registry lookup.
     */
    private enum VersionFolder {
        V9("9.0.X");

        private final String name;

        VersionFolder(String name) {
            this.name = name;
        }
    }

    // versions the application supports (internal numbers)
    public static final String V9_20 = "9.0.20";
    public static final String V9_21 = "9.0.21";
    public static final String V9_22 = "9.0.22";
    // versions to be referenced in the GUI
    public static final String CONTROL_M_VERSION_V20 = "20";
    public static final String CONTROL_M_VERSION_V21 = "21";
    public static final String CONTROL_M_VERSION_V22 = "22";

    /**
     * Matches the mapping used for unrecognized values in getVersionGuiText, which gives V9_22.
     */
    public static final String DEFAULT_VERSION = CONTROL_M_VERSION_V22;

    /**
     * get the application's version in current use (XML header Version="")
     */
    public static String getcurrentFullVersion() {
        String version = Params.instance().getGUIVersion();
        return getVersionGuiText(version);
    }

    /**
     * return a version string for some control m version (XML header Version="")
     */
    public static String getVersionGuiText(String version) {
        // An unrecognized GUI version yields V9_22.
        return switch (version) {
            case CONTROL_M_VERSION_V20 -> V9_20;
            case CONTROL_M_VERSION_V21 -> V9_21;
            case CONTROL_M_VERSION_V22 -> V9_22;
            default -> V9_22; // should never get here!
        };
    }

    public static String getVersionInWindowsRegistry() {
        return VersionFolder.V9.name;
    }

    public String getCurrentVersion() {
        String version = Params.instance().getGUIVersion();
        return getVersionGuiText(version);
    }

    /**
     * Listed newest first.
     */
    public String[] getVersions() {
        List<String> versions = new ArrayList<>(Arrays.asList(V9_22, V9_21, V9_20));

        return versions.toArray(new String[0]);
    }

    /**
     * The reverse mapping; an unrecognized internal version yields "21".
     */
    public String getVersionValue(String version) {
        return switch (version) {
            case V9_20 -> CONTROL_M_VERSION_V20;
            case V9_21 -> CONTROL_M_VERSION_V21;
            case V9_22 -> CONTROL_M_VERSION_V22;
            default -> CONTROL_M_VERSION_V21; // should never get here!
        };
    }

    /**
     * Takes a prefix of the code list that ends at the current version. GUI "21" sets index 6 and
     * limit 7, giving "700" through "921". Any unrecognized version is treated like "21".
     */
    public List<String> createVersionList() {
        final String[] longVerList = {"700", "800", "900", "918", "919", "920", "921", "922"};
        int index;
        switch (Params.instance().getGUIVersion()) {
            case CONTROL_M_VERSION_V22 -> index = 7;
            case CONTROL_M_VERSION_V21 -> index = 6;
            case CONTROL_M_VERSION_V20 -> index = 5;
            default -> index = 6;
        }

        return Arrays.stream(longVerList).limit(index + 1l).collect(Collectors.toList());
    }

    /**
     * The last code of that list, for example "922" when the GUI version is "22".
     */
    public String getVersionForXml() {
        List<String> versionList = createVersionList();
        return versionList.getLast();
    }

}
