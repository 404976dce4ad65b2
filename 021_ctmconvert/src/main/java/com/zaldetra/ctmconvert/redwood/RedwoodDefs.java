/*
 * Converts exported Redwood object tables into scheduling entities. getTopLevelEntities picks the
 * chains and standalone jobs that pass the current rule filter, and spawnJob wraps each one as a
 * table or job entity. finalize_ tears down the converter and writes an event summary CSV. All
 * lookups go through CsvTablesManager tables keyed by RedwoodGlobals column names. The constructor
 * resets RedwoodJob's static counter and replaces the static unique-name generator, so each new
 * instance restarts numbering and table-name deduplication for every caller of getUniqueTableName.
 */
package com.zaldetra.ctmconvert.redwood;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.csvreader.CsvWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class RedwoodDefs implements SourceDefinitions {

    private AttrHolderList top_level_parents;
    private ArrayList<String> messages = new ArrayList<String>();
    private RulesDataSet rules;
    /**
     * Static but created in the constructor, so getUniqueTableName works only after a RedwoodDefs
     * has been constructed, and each new construction forgets names issued before.
     */
    private static UniqueValueGenerator uniqueValue;

    public RedwoodDefs() {
        RedwoodJob.uniqueNumber = 1;
        rules = RuleManager.instance().getCurrentRules();
        uniqueValue = new UniqueValueGenerator();
    }

    @Override
    public void init() throws ConvertorCancelClickException {
        SchedulingConverter.instance();
    }

    /**
     * Passes the name, the fixed key "TABLE_NAME", 64 and "#" to the shared generator, so all
     * table names are deduplicated in one namespace that lasts until the next constructor call.
     */
    public static String getUniqueTableName(String name, boolean update) {
        return uniqueValue.getUniqueValue("TABLE_NAME", name, 64, "#", update);
    }

    @Override
    public AttrHolderList getTopLevelEntities() {
        // Rebuilt on every call, so repeated calls do not pile up duplicates.
        top_level_parents = new AttrHolderList();
        HashMap<String, String> filterDetails = new HashMap<>(); 
        /* Prima data verificam ce chainuri contin filtrul, dupa care verificam singure joburi. */
        AttrHolderList items = 
                CsvTablesManager.get(CsvTablesManager.TableName.RWS_OBJ).getAttrHoldersList(RedwoodGlobals.OBJECT_TYPE, "3");
        // First pass: each object of type "3", the type spawnJob turns into SMART_TABLE, is kept
        // if the filter accepts its name as the chain name.
        for (IAttrHolder item : items) {
            filterDetails.put(RedwoodGlobals.CONFIGURATION_CHAIN_NAME, 
                    item.getAttr(RedwoodGlobals.OBJECT_NAME));
            if (rules.getFilterHandler().isFilter(filterDetails)) {
                top_level_parents.add(item);
            }
        }
        
        // Second pass reuses the same map with an empty chain name, so standalone objects are
        // considered only when the filter accepts an entry with no chain.
        filterDetails.put(RedwoodGlobals.CONFIGURATION_CHAIN_NAME, "");
        if (rules.getFilterHandler().isFilter(filterDetails)) {
            items = 
                    CsvTablesManager.get(CsvTablesManager.TableName.RWS_OBJ).getAttrHoldersList();
            for (IAttrHolder item : items) {
                String objectType = item.getAttr(RedwoodGlobals.OBJECT_TYPE);
                String objectID = item.getAttr(RedwoodGlobals.OBJECT_ID);
                // Keeps non-type-"3" objects whose OBJ# appears in no RWS_CALL row as C_OBJ#; e.g.
                // an object with OBJ# 42 is dropped if any RWS_CALL row has C_OBJ# 42.
                if (!objectType.equals("3") && 
                        CsvTablesManager.get(CsvTablesManager.TableName.RWS_CALL).getAttrHoldersList(RedwoodGlobals.OBJECT_C_ID,
                                objectID).isEmpty()) {
                    top_level_parents.add(item);
                }
            }
        }
        return top_level_parents;
    }
    
    /**
     * Builds the attribute map used for rule-filter configuration, moving raw column values under
     * the display keys; note the Schedule entry is read from the SCT$NAME column.
     */
    public static HashMap<String, String> getVendorDetaildForConfiguration(IAttrHolder data) {
    	HashMap<String, String> toRet = new HashMap<>();
    	toRet.put(RedwoodGlobals.CONFIGURATION_NAME, data.getAttr(RedwoodGlobals.OBJECT_NAME));
    	toRet.put(RedwoodGlobals.CONFIGURATION_APP$NAME, data.getAttr(RedwoodGlobals.OBJECT_APP$NAME));
    	toRet.put(RedwoodGlobals.CONFIGURATION_QUE$NAME, data.getAttr(RedwoodGlobals.OBJECT_QUE$NAME));
    	toRet.put(RedwoodGlobals.CONFIGURATION_SCH$NAME, data.getAttr(RedwoodGlobals.OBJECT_SCT$NAME));
    	toRet.put(RedwoodGlobals.CONFIGURATION_OWNER, data.getAttr(RedwoodGlobals.OBJECT_OWNER));
    	toRet.put(RedwoodGlobals.CONFIGURATION_DESCRIPTION, data.getAttr(RedwoodGlobals.OBJECT_DESCRIPTION));
    	
    	return toRet;
    }

    @Override
    public AttrHolderList getChildren(String parentEntityId) {
        return null;
    }

    /**
     * Destroys the SchedulingConverter singleton first, then writes RedwoodEvents.csv into the
     * temporary evaluation directory with one row per event and linked job.
     */
    @Override
    public void finalize_() {
        // generate events
        SchedulingConverter.destroy();
        CsvWriter writer = new CsvWriter(Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "RedwoodEvents.csv");
        try {
            String[] header = {"EVENT_ID", "EVENT_NAME", "JOB_ID", "JOB_NAME", "FILE_NAME", "CHECK_INTERVAL"};
            writer.writeRecord(header);
            AttrHolderList allEvents = CsvTablesManager.get(CsvTablesManager.TableName.RWS_EVT).getAttrHoldersList();
            for (IAttrHolder event : allEvents) {
                // Columns never set stay null; one array serves all rows of an event, with JOB_ID
                // and JOB_NAME overwritten for each linked job.
                String[] row = new String[header.length];
                row[0] = event.getAttr(RedwoodGlobals.OBJECT_ID);
                row[1] = event.getAttr(RedwoodGlobals.OBJECT_NAME);
                row[4] = event.getAttr(RedwoodGlobals.R_FILENAME);

                AttrHolderList additionalEventData = CsvTablesManager.get(CsvTablesManager.TableName.RWS_SEVT)
                        .getAttrHoldersList(RedwoodGlobals.EVENT_NAME, row[1]);
                // The check interval is filled only when exactly one RWS_SEVT row shares the event
                // name; zero or several matches leave it empty.
                if (additionalEventData != null && additionalEventData.size() == 1) {
                    row[5] = additionalEventData.get(0).getAttr(RedwoodGlobals.CHK_INT);
                }

                AttrHolderList allJobsForEvent = CsvTablesManager.get(CsvTablesManager.TableName.RWS_OWEVT)
                        .getAttrHoldersList(RedwoodGlobals.EVENT_NAME, row[1]);
                // An event with two jobs in RWS_OWEVT yields two rows that differ only in JOB_ID
                // and JOB_NAME; an event with none yields a single row with both blank.
                if (allJobsForEvent != null && allJobsForEvent.size() > 0) {
                    for (IAttrHolder jobEvent : allJobsForEvent) {
                        row[2] = jobEvent.getAttr(RedwoodGlobals.OBJECT_ID);
                        // Assumes at least one RWS_OBJ row carries that OBJ#, and takes the name
                        // from the first such row.
                        row[3] = CsvTablesManager.get(CsvTablesManager.TableName.RWS_OBJ).getAttrHoldersList(RedwoodGlobals.OBJECT_ID,
                                row[2]).get(0).getAttr(RedwoodGlobals.OBJECT_NAME);
                        writer.writeRecord(row);
                    }
                } else {
                    writer.writeRecord(row);
                }
            }
            writer.close();
        } catch (IOException e) {
            // An IOException while writing is logged to the exception file, not passed to the
            // caller.
            ExceptionHandler.writeToExceptionFile(e);
        }

    }

    @Override
    public SchedEntity spawnJob(String table, IAttrHolder attributes) {
        RedwoodJob toRet = null;
        // Type "3" becomes SMART_TABLE; every other type value becomes JOB.
        if (attributes.getAttr(RedwoodGlobals.OBJECT_TYPE).equals("3")) {
            toRet = new RedwoodJob(SchedEntity.TYPE.SMART_TABLE, attributes);
        } else {
            toRet = new RedwoodJob(SchedEntity.TYPE.JOB, attributes);
        }

        return toRet;
    }

    @Override
    public SchedEntity spawnJob(SchedEntity parent, IAttrHolder attributes) {
        return null;
    }

    @Override
    public String getIdFieldName() {
        return RedwoodGlobals.OBJECT_ID;
    }

    @Override
    public String getEntNameFieldName() {
        return null;
    }

    @Override
    public String getParentEntFieldName() {
        return null;
    }

    @Override
    public boolean hasChildren(String entId) {
        return false;
    }

    @Override
    public void createDependencies(String root) {

    }

    @Override
    public void applyFilter(String root) {

    }

    @Override
    public List<Properties> getJobInconds(SchedEntity job) {
        return null;
    }

    @Override
    public List<Properties> getJobOutconds(SchedEntity job) {
        return null;
    }

    @Override
    public List<Properties> getJobOnstmts(SchedEntity job) {
        return null;
    }

    @Override
    public List<Properties> getJobControlRes(SchedEntity job) {
        return null;
    }

    @Override
    public Set<Properties> createTags(String root) {
        return null;
    }

    public boolean isStandAloneGrouped() {
        // True only when the GROUP_STANDALONE_JOBS_IN_ONE_TABLE rule, looked up with an empty
        // first argument, equals "OneTable" exactly.
        return rules.getStringRule("", new String[]{RedwoodGlobals.RULE_NAME_GROUP_STANDALONE_JOBS_IN_ONE_TABLE})
                .equals(RedwoodGlobals.RULE_VALUE_ONE_TO_ALL);
    }

    /**
     * Same type "3" test that spawnJob and getTopLevelEntities use.
     */
    public boolean isContainerEntity(IAttrHolder entAttr) {
        return entAttr.getAttr(RedwoodGlobals.OBJECT_TYPE).equals("3");
    }

    @Override
    public ArrayList<String> getGeneralMessages() {
        // Returns the live list, which this class never fills, so callers see only what they add
        // themselves.
        return messages;
    }

}
