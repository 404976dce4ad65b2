/*
 * Keeps one shared registry of all loaded objects, keyed by type and then by name, plus a matching
 * map of objects whose names repeat. Construction follows a fixed order. First the CSV tables are
 * loaded, then process-flow cycles are cut and reported, then the trigger handler is built and
 * external dependencies are linked to their targets. Last, a placeholder schedule is built and
 * saved as a CSV next to the data; it lists every job-like object that no real schedule reaches.
 * getChild turns a task row into its object, and both the cycle cut and the reachability walk use
 * it.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.UC4Globals.UC4_TYPES;
import com.zaldetra.ctmconvert.uc4.UC4XMLStructure;
import com.zaldetra.ctmconvert.uc4.XML.XMLStructureNode;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UC4ObjectTablesMap {
    private static UC4ObjectTablesMap instance;
    /**
     * Outer key is the object type and inner key is the object name; the code below calls
     * objMap.get directly for JSCH, JOBP and EVNT, so those entries are expected to exist after
     * loading.
     */
    private HashMap<UC4Globals.UC4_TYPES, HashMap<String, UC4Object>> objMap = new HashMap<>();
    /**
     * Per type, maps a name to every object sharing it; only reachable through getDuplicateObj.
     */
    private HashMap<UC4Globals.UC4_TYPES, HashMap<String, ArrayList<UC4Object>>> duplicateObjMap = new HashMap<>();
    /**
     * Static, so it outlives a single registry; init builds it only while it is null, and
     * instance() clears it before building a new registry.
     */
    private static UC4Object unAutomatedSchedule = null;
    private ArrayList<String> automatedList;
    private static final String unAutomatedName = "NOSCHED";
    /**
     * Positional record for the placeholder schedule, matched index by index to the JSCH headers
     * in generateUnAutomatedEntities; its third value is the placeholder name.
     */
    public static final String[] JSCHStub = { "JSCH", "0001", unAutomatedName,
            "", "", "", "0", "0", "0", "", "", "", "0", "1", "00:00", "0", "0",
            "0", "0", ".0", "", "", "00:00", "1", "design", "0", "YES", "0",
            "0|", "0", "0", "0", "0", "2|Average", "0", "0", "0", "0", "0",
            "0", "1", "0", "0", "0", "0", "0", "0", "00:00", "", "0", "0", "0",
            "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "",
            "text", "" };
    /**
     * Template for one task row; createTaskAttrInSched clones it and overwrites indexes 2, 3, 4
     * and 7, so the angle-bracket placeholders never reach a real row.
     */
    private static final String[] TaskStub = { unAutomatedName, "", "<lnr>",
            "<ObjName>", "<ObjType>", "", "", "<ObjType>", "", "", "", "",
            "00:00", "", "0", "00:00", "0", "", "0", "0", "0", "0", "0", "0",
            "0", "0", "00:00", "", "0", "0", "0", "0", "0", "0", "0", "", "",
            "", "0", "", "0", "0", "0", "0", "0", "0", "0", "", "0", "0", "0",
            "0", "0" };
    private Path unAutomatedscheduleFileName;
    private TriggeredJobsHandler triggeredJobsHandler;

    protected UC4ObjectTablesMap(Path datasourcePath) {
        init(datasourcePath);
    }

    void init(Path datasourcePath) {
        UC4ObjectTablesMapCreator uC4ObjectTablesMapCreator = new UC4ObjectTablesMapCreator(this);
        uC4ObjectTablesMapCreator.load(datasourcePath);

        // Cycles are cut before any recursive walk over children, so the later reachability walk
        // does not loop on a flow that contains itself.
        removeCircularJOBP();
        handleUC4EventsScriptActivateObject();
        // The target path must be set before generateUnAutomatedEntities writes the file.
        unAutomatedscheduleFileName = datasourcePath.resolve(unAutomatedName + ".csv");
        updateExternalDependences();

        if (unAutomatedSchedule == null) {
            generateUnAutomatedEntities();
        }
    }

    // This method is for testing purpose only and allows to set the instance explicitly
    static void setInstanceForTesting(UC4ObjectTablesMap instance) {
        UC4ObjectTablesMap.instance = instance;
    }

    /**
     * Walks each process flow depth first, then shows all cut paths together in one warning.
     */
    private void removeCircularJOBP() {
        Collection<UC4Object> allJOBP = objMap.get(UC4_TYPES.JOBP).values();
        ArrayList<String> removedTasks = new ArrayList<String>();
        for (UC4Object jobp : allJOBP) {
            ArrayList<String> fullPath = new ArrayList<String>();
            removeCycles(jobp, fullPath, removedTasks);
        }
        if (!removedTasks.isEmpty()) {
            showSelfReferencingTasksWarning(removedTasks);
        }
    }

    /**
     * Returns true only when root is a process flow already on the current path, and the caller
     * then drops that child row. Example: if A contains B and B contains A, the walk from A
     * reaches A again with path A/B/A, records that path, and removes A from B's children. Each
     * child gets a copy of the path, so siblings do not see each other's names. A repeated
     * non-flow object is never treated as a cycle.
     */
    private boolean removeCycles(UC4Object root, List<String> path, List<String> removedTasks) {
        if (root == null)
            return false;

        if (path.contains(root.getName()) && UC4_TYPES.JOBP == root.getType()) {
            path.add(root.getName());
            removedTasks.add(String.join("/", path));
            return true; // Cycle detected, mark for removal
        }

        path.add(root.getName());

        AttrHolderList children = root.getChildren();
        if (children != null) {
            Iterator<IAttrHolder> iterator = children.iterator();
            while (iterator.hasNext()) {
                IAttrHolder child = iterator.next();
                boolean isCircularJOBP = removeCycles(getChild(child), new ArrayList<>(path), removedTasks); // recursively process child
                if (isCircularJOBP) {
                    // Removal goes through the iterator, so the children list can shrink while it
                    // is being traversed.
                    iterator.remove(); // Safely remove child if it's part of a cycle
                }
            }
        }
        return false;
    }

    void showSelfReferencingTasksWarning(List<String> removed) {
        BaseMessageDialog.showMessageDialog("Self-referencing tasks",
                "Self-referencing tasks were detected. The self-referencing tasks will not be converted",
                BaseMessageDialog.TYPE.WARNING_MESSAGE,
                "The following tasks references themselves.\nThe self-referencing tasks will not be converted.\nThe full path of the self-referencing tasks are:\n%s"
                        .formatted(String.join("\n", removed)));
    }

    private void handleUC4EventsScriptActivateObject() {
        // The trigger handler has to exist before fillAutomatedListRecursive, which asks it for
        // children.
        UC4EventsHandler uc4EventsHandler = new UC4EventsHandler(objMap.get(UC4_TYPES.EVNT));
        triggeredJobsHandler = new TriggeredJobsHandler(uc4EventsHandler, this);
    }

    /**
     * Merges schedules and flows into one name map, so a flow replaces a schedule with the same
     * name. For each task row typed <XTRNL>, it looks up the named target across all types. Every
     * local object returned by getJobByPrePreLnr for that row's line number is added to the
     * target's external job list, and the target is flagged.
     */
    private void updateExternalDependences() {
        HashMap<String, UC4Object> tmpTaskObects = new HashMap<>();
        HashMap<String, UC4Object> getJSCHMap = objMap.get(UC4_TYPES.JSCH);
        HashMap<String, UC4Object> getJobPMap = objMap.get(UC4_TYPES.JOBP);
        tmpTaskObects.putAll(getJSCHMap); // taskList for JSCH
        tmpTaskObects.putAll(getJobPMap); // taskList for JOBP

        for (UC4Object obj : tmpTaskObects.values()) {
            // Builds the multi-attribute key from the owner's type, for example JOBP_task.
            AttrHolderList tmpTasksList = obj.getMultiAttributes(
                    String.format("%s_%s", obj.getType().toString(), "task"));
            if (tmpTasksList == null || tmpTasksList.isEmpty()) {
                continue;
            }
            for (IAttrHolder task : tmpTasksList) {
                String type = task.getAttr("task_OType");
                String name = task.getAttr("task_Object");
                if ("<XTRNL>".equalsIgnoreCase(type)) {
                    UC4Object tmpUC4Object = getObjById(name);
                    if (tmpUC4Object != null) {
                        String lnrOfXtrnl = task.getAttr("task_Lnr");
                        AttrHolderList dependencyJobs = ((UC4ObjectProcessFlow) obj).getJobByPrePreLnr(lnrOfXtrnl);
                        for (IAttrHolder job : dependencyJobs) {
                            UC4Object dependentOnXTRNLJob = getObjById(job.getAttr("task_Object"));
                            if (dependentOnXTRNLJob != null) {
                                tmpUC4Object.addExternalJob(dependentOnXTRNLJob); // add as dependency to external job list the relevant local JOB
                            }
                        }
                        tmpUC4Object.setIsExternalDependences(true);
                    }
                }
            }
        }
    }
    
    /**
     * Lazy singleton: the path is used only when no registry exists, and later calls return the
     * existing one whatever path they pass.
     */
    public static UC4ObjectTablesMap instance(Path dataSourcrPath) {
        if (instance == null) {
            unAutomatedSchedule = null;
            instance = new UC4ObjectTablesMap(dataSourcrPath);
        }
        return instance;
    }

    /**
     * Puts the placeholder into the schedule map or removes it under its fixed name, so code
     * iterating schedules includes or skips it.
     */
    public void setUnAutomated(boolean includeUnautomated) {
        if (includeUnautomated) objMap.get(UC4_TYPES.JSCH).put(unAutomatedName, unAutomatedSchedule);
        else objMap.get(UC4_TYPES.JSCH).remove(unAutomatedName);
    }

    public void setSchedInObjectMap(String name, UC4Object obj) {
        objMap.get(UC4_TYPES.JSCH).put(name, obj);
    }

    /**
     * Clears only the reference; the next instance() call rebuilds everything and resets the
     * placeholder.
     */
    public static void destroy() {
        instance = null;
    }

    public HashMap<String, UC4Object> getObj(UC4_TYPES type) {
        // Never returns null: a missing type gets an empty map that is stored for later calls.
        return objMap.computeIfAbsent(type, k -> new HashMap<String, UC4Object>());
    }

    /**
     * Searches types in enum declaration order, so the first type holding the name wins; returns
     * null if none does. As a side effect, it creates an empty map for every type.
     */
    public UC4Object getObjById(String id) {
        for (UC4Globals.UC4_TYPES type : UC4Globals.UC4_TYPES.values()) {
            HashMap<String, UC4Object> typeObjList = getObj(type); 
            if (typeObjList.containsKey(id)) {
                return typeObjList.get(id);
            }
        }
        return null;
    }

    public HashMap<String, ArrayList<UC4Object>> getDuplicateObj(UC4_TYPES type) {
        return duplicateObjMap.computeIfAbsent(type, k -> new HashMap<String, ArrayList<UC4Object>>());
    }

    private void generateUnAutomatedEntities() {
        ArrayList<String> JSCHHeaders = XMLStructureNode.getHeaders(UC4XMLStructure.getXMLStructure(UC4_TYPES.JSCH), true);
        // List.toString gives a form such as "[a, b, c]"; removing spaces and the outer brackets
        // leaves "a,b,c", the form buildHeadersMap reads.
        String JSCHHeadersStr = JSCHHeaders.toString().replace(" ", ""); // remove spaces
        JSCHHeadersStr = JSCHHeadersStr.substring(1, JSCHHeadersStr.lastIndexOf("]")); // remove first and last brackets
        HashMap<String, Integer> attrName2Index = AttrHolder.buildHeadersMap(JSCHHeadersStr);
        IAttrHolder attr = new AttrHolder(JSCHStub, attrName2Index);
        unAutomatedSchedule = new UC4ObjectSchedule(attr, UC4_TYPES.JSCH);
        automatedList = new ArrayList<>();
        try {
            // First marks everything reachable from the real schedules; the placeholder is not yet
            // in this map.
            for (UC4Object topLevelObj : objMap.get(UC4_TYPES.JSCH).values()) {
                fillAutomatedListRecursive(topLevelObj);
            }
            if (!Files.exists(unAutomatedscheduleFileName)) {
                Files.createFile(unAutomatedscheduleFileName);
            }
            BufferedWriter writer = Files.newBufferedWriter(unAutomatedscheduleFileName);
            writer.write("Line,Name,Type,TypeShortName\n");
            // This order fixes the line numbers, so flows are numbered before jobs, scripts and
            // file jobs.
            UC4_TYPES[] entities = {UC4_TYPES.JOBP, UC4_TYPES.JOBS, UC4_TYPES.SCRI, UC4_TYPES.JOBF};
            int lnrCnt = 1;
            for (UC4_TYPES type : entities) {
                Collection<UC4Object> uc4Objects = objMap.get(type).values();
                for (UC4Object obj : uc4Objects) {
                    if (!automatedList.contains(obj.getName())) {
                        addTaskToSchedule(unAutomatedSchedule, obj, lnrCnt);
                        // Writes rows such as 1,P,JOBP,<tag>; the counter moves on only after the
                        // row is written, so CSV and schedule line numbers stay equal.
                        writer.write((lnrCnt++) + "," + obj.getName() + "," + obj.getType().toString() + "," + obj.getType()
                                .getTagName() + "\n");
                        if (type.equals(UC4_TYPES.JOBP)) {
                            fillAutomatedListRecursive(obj);
                        }
                    }
                }
            }
            writer.close();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (Throwable e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * Appends one task row to the schedule's JSCH_task multi-attribute, whatever the schedule's
     * own type.
     */
    public void addTaskToSchedule(UC4Object schedule, UC4Object obj, int entryCount) {
        String multiAttrTaskName = String.format("%s_%s", UC4_TYPES.JSCH, "task");
        IAttrHolder taskAttr = createTaskAttrInSched(entryCount, obj.getName(), obj.getType().getTagName());
        schedule.addMultiAttributes(multiAttrTaskName, taskAttr);
    }

    @NotNull
    private IAttrHolder createTaskAttrInSched(int lnrCnt, String objName, String typeTagName) {
        ArrayList<String> taskHeaders = XMLStructureNode.getHeaders(UC4XMLStructure.getMultiXMLStructure(UC4_TYPES.JSCH, "task"),
                false);
        String taskHeadersStr = taskHeaders.toString().replace(" ", ""); // remove spaces
        taskHeadersStr = taskHeadersStr.substring(1, taskHeadersStr.lastIndexOf("]")); // remove first and last brackets
        HashMap<String, Integer> taskAttrName2Index = AttrHolder.buildHeadersMap(taskHeadersStr);

        // The clone keeps the shared template unchanged between calls.
        String[] record = TaskStub.clone();
        record[2] = Integer.toString(lnrCnt);
        record[3] = objName;
        record[7] = typeTagName;
        record[4] = typeTagName;
        IAttrHolder taskAttr = new AttrHolder(record, taskAttrName2Index);
        return taskAttr;
    }

    /**
     * Adds a name on each visit, so an object reached by several paths appears more than once;
     * only membership is tested afterwards.
     */
    private void fillAutomatedListRecursive(UC4Object root) {
        if (root == null)
            return;

        automatedList.add(root.getName());
        AttrHolderList childList = root.getChildren();
        // A null child list ends the walk before the handler is asked; otherwise the handler's
        // list replaces the raw children.
        if (childList == null)
            return;
        childList = triggeredJobsHandler.getChildrenWithTriggeredJobs(root);
        for (IAttrHolder child : childList) {
            fillAutomatedListRecursive(getChild(child));
        }
    }

    /**
     * The type text must match an enum constant exactly. Unknown or null types, for example
     * <XTRNL>, and a type with no map all end in the catch, which returns null.
     */
    public UC4Object getChild(IAttrHolder child) {
        String currType = child.getAttr("task_OType");
        String currId = child.getAttr("task_Object");
        UC4Object toRet = null;
        try {
            UC4_TYPES currUC4Type = UC4_TYPES.valueOf(currType);
            toRet = objMap.get(currUC4Type).get(currId);
        } catch (Exception e) {
            // unknown or missing type: no child object
        }
        return toRet;
    }

    public TriggeredJobsHandler getTriggeredJobsHandler() {
        return triggeredJobsHandler;
    }
}
