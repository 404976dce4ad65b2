/*
 * Writes scripts that add nodes to node groups, taking a map from group name to node names and
 * writing into a given post-conversion folder. generate returns false for a null or empty map or a
 * failed write, and true otherwise. On-premise runs write both the ctmnodegrp scripts (Perl,
 * Windows, Unix) and the Automation API hostgroup scripts; other runs write only the hostgroup
 * scripts. Each node yields one command line per script, and every argument passes through a
 * target-specific quoting helper.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

class NodeGroupsScriptGenerator {
    private final Map<String, Set<String>> nodeGroups;
    private final Path postConversionPath;

    public NodeGroupsScriptGenerator(Map<String, Set<String>> nodeGroups, Path postConversionPath) {
        this.nodeGroups = nodeGroups;
        this.postConversionPath = postConversionPath;
    }

    public boolean generate() {
        if (nodeGroups == null || nodeGroups.isEmpty()) {
            return false;
        }

        // The folder must exist first, because the writers opened below do not create missing
        // parent directories.
        GenerateScripts.createFolder(postConversionPath);
        try {
            if (SettingsBooleanKeys.isOnPremise()) {
                generateAllScripts();
            } else {
                generateSaaSScripts();
            }
            return true;
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
            return false;
        }
    }

    private void generateAllScripts() throws IOException {
        generateOnPremScripts();
        // Both sets of files go to postConversionPath. An IOException in the on-prem step stops
        // the method before the SaaS files are written.
        generateSaaSScripts();
    }

    private void generateSaaSScripts() throws IOException {
        Path aapiHostGroupScriptWindows = postConversionPath.resolve("HostGroup_Script_Windows_AAPI.bat");
        Path aapiHostGroupScriptUnix = postConversionPath.resolve("HostGroup_Script_Unix_AAPI.sh");

        try (BufferedWriter outputWindows = Files.newBufferedWriter(aapiHostGroupScriptWindows);
             BufferedWriter outputUnix = Files.newBufferedWriter(aapiHostGroupScriptUnix)) {

            outputUnix.write("#!/bin/sh\n\n");
            outputWindows.write("@echo off\n\n");

            for (Entry<String, Set<String>> nodeGroup : nodeGroups.entrySet()) {
                // The Control-M server name is read for each group and passed as the first
                // argument of every hostgroup command.
                String ctm = GlobalFunctions.getControlMName();
                String hostGroupName = nodeGroup.getKey();
                Set<String> hostNames = nodeGroup.getValue();
                // A group with an empty node set writes no line at all.
                for (String host : hostNames) {
                    String automationApi = "ctm config server:hostgroup:agent::add ";
                    outputWindows.write("CALL " + automationApi + quoteWindows(ctm) + " " + quoteWindows(hostGroupName) + " " + quoteWindows(host) + "\n");
                    outputUnix.write(automationApi + quoteUnix(ctm) + " " + quoteUnix(hostGroupName) + " " + quoteUnix(host) + "\n");
                }
            }
        }
    }

    private void generateOnPremScripts() throws IOException {
        Path perlScript = postConversionPath.resolve("Node_Group_Script_Perl.pl");
        Path windowsScript = postConversionPath.resolve("Node_Group_Script_Windows.bat");
        Path unixScript = postConversionPath.resolve("Node_Group_Script_Unix.sh");

        try (BufferedWriter outputPerl = Files.newBufferedWriter(perlScript);
             BufferedWriter outputWindows = Files.newBufferedWriter(windowsScript);
             BufferedWriter outputUnix = Files.newBufferedWriter(unixScript)) {

            outputPerl.write("#!/bin/perl\n" + "use strict;\n" + "use warnings;\n\n");
            outputUnix.write("#!/bin/sh\n\n");
            outputWindows.write("@echo off\n\n");

            for (Entry<String, Set<String>> nodeGroup : nodeGroups.entrySet()) {
                String nodeGroupName = nodeGroup.getKey();
                Set<String> nodes = nodeGroup.getValue();
                for (String node : nodes) {
                    // Perl's list form of system passes each argument separately, so quotePerl
                    // only has to produce a valid single-quoted literal.
                    outputPerl.write("system( \"ctmnodegrp\", \"-edit\", \"-nodegrp\", " + quotePerl(nodeGroupName) + ","
                            + " \"-appltype\", \"OS\", \"-add\", " + quotePerl(node) + ");\n");

                    outputWindows.write("ctmnodegrp -edit -nodegrp " + quoteWindows(nodeGroupName)
                            + " -appltype OS -add " + quoteWindows(node) + "\n");

                    outputUnix.write("ctmnodegrp -edit -nodegrp " + quoteUnix(nodeGroupName)
                            + " -appltype OS -add " + quoteUnix(node) + "\n");
                }
            }
        }
    }

    private static String quoteUnix(String value) {
        // Wraps the value in single quotes and rewrites inner quotes: it's becomes 'it'\''s',
        // which a POSIX shell reads as the single word it's.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    private static String quoteWindows(String value) {
        // Newlines become spaces first, then each % and each " is doubled, so a"b%c becomes
        // "a""b%%c".
        return "\"" + value.replaceAll("\\r?\\n", " ").replace("%", "%%").replace("\"", "\"\"") + "\"";
    }

    private static String quotePerl(String value) {
        // Backslashes are doubled before quotes are escaped; reversing the order would also double
        // the backslash added for each quote. For example, a\b'c becomes 'a\\b\'c'.
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
}
