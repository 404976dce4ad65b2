/*
 * Creates task attribute holders for the sessions and uprocs that the definitions report as not in
 * use, so these entities still get a task. generateTasksForEntitiessWithoutTask must run before
 * the getters return any content. For each entity it builds a holder through
 * DollarUniverseDefs.getTaskAttr and appends it to a list. It also wraps the holder in a
 * DollarUniverseTaskAttributes kept in a map, keyed by session name for sessions and by uproc key
 * for uprocs.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class EntityNotInUseTaskGenerator {
    private DollarUniverseDefs dollarUniverseDefs;
    private List<IAttrHolder> listOfTasksForNotInUseSession;
    private Map<String, DollarUniverseTaskAttributes> TasksForNotInUseSessionMap;
    private List<IAttrHolder> listOfTasksForNotInUseUprocs;
    private Map<String, DollarUniverseTaskAttributes> TasksForNotInUseUprocsMap;


    public EntityNotInUseTaskGenerator(DollarUniverseDefs dollarUniverseDefs)
    {
        this.dollarUniverseDefs = dollarUniverseDefs;
        TasksForNotInUseSessionMap = new HashMap<>();
        TasksForNotInUseUprocsMap = new HashMap<>();
        listOfTasksForNotInUseSession = new ArrayList<>();
        listOfTasksForNotInUseUprocs = new ArrayList<>();

    }

    /**
     * Each call replaces both lists but only adds to the maps, so entries from an earlier call
     * stay unless the same key is produced again.
     */
    public void generateTasksForEntitiessWithoutTask() {
        listOfTasksForNotInUseUprocs = getNotInUseUprocsTaskAttributes();
        listOfTasksForNotInUseSession = getNotInUseSesssionTaskAttributes();
    }

    private List<IAttrHolder>  getNotInUseSesssionTaskAttributes() {
        List<IAttrHolder> listOfTaskAttributes = new ArrayList<>();

        List<String> notInUseSession = dollarUniverseDefs.getNotInUseSession();
        for (String sessID : notInUseSession) {
            DollarUniverseSessionAttributes session = dollarUniverseDefs.getSessions().get(sessID);
            String sessionName = session.getAttributes().getAttr("ses");
            String headerName = session.getHeaderUprName();
            String nodeName = session.getAttributes().getAttr("node name");
             // Sessions pass a fixed "SessionsWithoutATask" label, their header uproc name and
             // their node name; two sessions with the same name keep both list entries but only
             // the last map entry.
             AttrHolder taskAttributes = DollarUniverseDefs.getTaskAttr("SessionsWithoutATask", sessionName, headerName, nodeName);
            TasksForNotInUseSessionMap.put(sessionName,new DollarUniverseTaskAttributes(taskAttributes));
            listOfTaskAttributes.add(taskAttributes);

        }
        return listOfTaskAttributes;
    }

    private List<IAttrHolder> getNotInUseUprocsTaskAttributes() {
        List<IAttrHolder> listOfTaskAttributes = new ArrayList<>();
        List<String> notInUseUprocs = dollarUniverseDefs.getNotInUseUprocs();
        for (String UprocKey : notInUseUprocs) {
            String uprName = getUprNameFromUprKey(UprocKey);
            String nodeName = getNodeNameFromUprKey(UprocKey);
            // A standalone uproc gets a session name built from its own name, e.g.
            // "Standalone_UPR1".
            String sessionName = "Standalone_" + uprName;
            AttrHolder taskAttributes = DollarUniverseDefs.getTaskAttr(UprocKey, sessionName, uprName, nodeName);
            TasksForNotInUseUprocsMap.put(UprocKey, new DollarUniverseTaskAttributes(taskAttributes));
            listOfTaskAttributes.add(taskAttributes);
        }
        return listOfTaskAttributes;
    }

    @NotNull
    private static String getNodeNameFromUprKey(String UprocKey) {
        return UprocKey.substring(getIndexOfnodeNamePart(UprocKey) +1);
    }

    /**
     * The key is split at its last underscore, so "MY_UPR_N1" gives uproc "MY_UPR" and node "N1".
     * A key without an underscore gives -1 here, and the substring(0, -1) in getUprNameFromUprKey
     * then throws.
     */
    private static int getIndexOfnodeNamePart(String UprocKey) {
        return UprocKey.lastIndexOf("_");
    }

    @NotNull
    private static String getUprNameFromUprKey(String UprocKey) {
        return UprocKey.substring(0,getIndexOfnodeNamePart(UprocKey));
    }

    /**
     * Returns the live list, not a copy; it is empty until generation has run.
     */
    public List<IAttrHolder> getListOfTasksForNotInUseSession() {
        return listOfTasksForNotInUseSession;
    }

    public Map<String, DollarUniverseTaskAttributes> getTasksForNotInUseSessionMap() {
        return TasksForNotInUseSessionMap;
    }

    public List<IAttrHolder> getListOfTasksForNotInUseUprocs() {
        return listOfTasksForNotInUseUprocs;
    }

    public Map<String, DollarUniverseTaskAttributes> getTasksForNotInUseUprocsMap() {
        return TasksForNotInUseUprocsMap;
    }
}
