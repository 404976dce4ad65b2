/*
 * Holds the node mapping read from AppWorxNodesMapping.txt in the datasource folder as a lazily
 * created singleton. The file has single-node lines with six fields and "Group:" headers followed
 * by indented member names, and each becomes a Properties stored under its name. destroy drops the
 * instance so that the next instance() call rereads the file, which is how a new import takes
 * effect. The lookup methods return the physical name, platform and multi-host flag. When the file
 * is missing, this is logged and the map stays empty, so lookups fall back to their defaults.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NodesTable
{

    private static NodesTable instance = null;

    public static final String NAME = "Name";
    public static final String PHYSICAL_NAME = "PhysicalName";
    public static final String PLATFORM = "Platform";
    public static final String FLAG1 = "Flag1";
    public static final String FLAG2 = "Flag2";
    public static final String FLAG3 = "Flag3";
    public static final String GROUP_FLAG = "Group";
    public static final String GROUP_MULTI_FLAG = "MultiHostExecution";
    public static final String GROUP_NODES_LIST = "GroupNodeList";

    /**
     * Maps a node or group name to its properties; a later line with the same name replaces the
     * earlier entry.
     */
    private HashMap<String, Properties> nodesMapping = new HashMap<String, Properties>();

    public static NodesTable instance()
    {
        if (instance == null)
        {
            instance = new NodesTable();
        }
        return instance;
    }

    public static void destroy()
    {
        instance = null;
    }

    private NodesTable()
    {
        String datasourcePath = Params.instance().getDatasourcePath();
        Scanner scanner = null;
        try
        {
            // Matches a group header and captures the group name and the single flag character
            // after "Multi Host Execution: ".
            Pattern nodeGroupPattern = Pattern.compile("^Group: (\\S+)\\s*Multi Host Execution: ([N|Y])");
            scanner = new Scanner(new File(datasourcePath + "AppWorxNodesMapping.txt"));
            Matcher nodeGroupMatcher;
            String line = null;
            // skip: the line ending a group is already read and still has to be processed
            boolean skip = false;
            // When a group's member scan stops on a non-member line, that line is already in line
            // and skip makes this loop process it without reading another.
            while (skip || scanner.hasNextLine())
            {
                if (!skip)
                {
                    line = scanner.nextLine();
                }
                skip = false;
                if (line.isEmpty())
                {
                    continue;
                }

                nodeGroupMatcher = nodeGroupPattern.matcher(line);
                // A node line such as "NODE1 host1 UNIX 1 Y 0" gives Name NODE1, PhysicalName
                // host1, Platform UNIX, Flag1 1, Flag2 Y and Flag3 0; fields 4 and 6 must be
                // digits and field 5 a single character.
                if (line.matches("(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\d+)\\s+(\\S)\\s+(\\d+)\\s*"))
                {
                    String[] record = line.split("\\s+");
                    Properties properties = new Properties();
                    properties.setProperty(NAME, record[0]);
                    properties.setProperty(PHYSICAL_NAME, record[1]);
                    properties.setProperty(PLATFORM, record[2]);
                    properties.setProperty(FLAG1, record[3]);
                    properties.setProperty(FLAG2, record[4]);
                    properties.setProperty(FLAG3, record[5]);
                    properties.setProperty(GROUP_FLAG, "N");
                    nodesMapping.put(record[0], properties);
                }
                else if (nodeGroupMatcher.matches())
                {
                    Properties properties = new Properties();
                    properties.setProperty(NAME, nodeGroupMatcher.group(1));
                    properties.setProperty(GROUP_MULTI_FLAG, nodeGroupMatcher.group(2));
                    properties.setProperty(GROUP_FLAG, "Y");
                    ArrayList<String> nodesList = new ArrayList<String>();
                    // Members are lines made of leading whitespace and one name. Any other line,
                    // whether blank, a node line or another group header, closes the group and
                    // sets skip so the outer loop handles it.
                    while (scanner.hasNextLine() && !skip)
                    {
                        line = scanner.nextLine();
                        nodeGroupMatcher = nodeGroupPattern.matcher(line);
                        if (!nodeGroupMatcher.matches() && line.matches("\\s+\\S+\\s*"))
                        {
                            nodesList.add(line.trim());
                        }
                        else
                        {
                            // The member list is stored with put and is not a String, so
                            // getProperty returns null for GroupNodeList and callers must use get.
                            properties.put(GROUP_NODES_LIST, nodesList);
                            nodesMapping.put(properties.getProperty(NAME), properties);
                            skip = true;
                        }
                    }
                    if (!skip)
                    {
                        // end of file reached while reading the group's nodes
                        properties.put(GROUP_NODES_LIST, nodesList);
                        nodesMapping.put(properties.getProperty(NAME), properties);
                    }
                }
            }
        }
        catch (FileNotFoundException e)
        {
            // A missing mapping file is not an error: the map stays empty and the lookups return
            // their fallbacks.
            ConversionLogger.getLogger().info("Node mapping file does not exist, using Conversion Rules default os mapping");
        }
        finally
        {
            if (scanner != null)
            {
                scanner.close();
            }
        }
    }

    public Set<String> getNodesList()
    {
        // Returns the map's live key view, not a copy.
        return nodesMapping.keySet();
    }

    public String getNodeName(String nodeName)
    {
        String name = null;
        Properties node = getNodeProperties(nodeName);
        if (node != null)
        {
            if (node.containsKey(PHYSICAL_NAME))
            {
                name = node.getProperty(PHYSICAL_NAME);
            }
            else
            {
                name = node.getProperty(NAME);
            }
        }
        // Group entries have no PhysicalName, so their Name is returned. An unknown name is
        // returned unchanged, so getNodeName("X") gives "X" when X is not mapped.
        return name != null ? name : nodeName;
    }

    public String getNodePlatform(String nodeName)
    {
        String platform = null;
        Properties node = getNodeProperties(nodeName);
        if (node != null)
        {
            // Null for groups and for unknown names, since only node lines set Platform.
            platform = node.getProperty(PLATFORM);
        }
        return platform;
    }

    public boolean getMutiExecutionFlag(String nodeName)
    {
        Properties node = getNodeProperties(nodeName);
        if (node != null && node.containsKey(GROUP_MULTI_FLAG))
        {
            // Only group entries carry the flag, so plain nodes and unknown names give false.
            return node.getProperty(GROUP_MULTI_FLAG).equals("Y");
        }
        return false;
    }

    public Properties getNodeProperties(String nodeName)
    {
        return nodesMapping.get(nodeName);
    }
}
