package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;
import java.util.Set;

/**
 * Loads the STATIONGROUP.csv from the data source path
 */
public class StationGroupTable extends CsvFile {

    /**
     * Key: STATIONGROUP_ID.
     * Data: Station Group table attributes as AttrHolder
     */
    private HashMap<String,IAttrHolder> m_StationGroups = new HashMap<String,IAttrHolder>();
    /**
     * Created and loaded by instance(); destroy() clears it so the next instance() call reads the
     * file again.
     */
    private static StationGroupTable m_instance = null;

    /**
     * Private constructor of StationGroupTable
     */
    private StationGroupTable() {
    }

    /**
     * Gets current StationGroupTable instance
     * @return current StationGroupTable instance
     */
    public static StationGroupTable instance() {
        if ( m_instance == null ) {
            m_instance = new StationGroupTable();
            m_instance.load();
        }
        return m_instance;
    }

    /**
     * Nullifies current StationGroupTable instance
     */
    public static void destroy() {
        m_instance = null;
    }

    /**
     * Loads the STATIONGROUP.csv from the data source path
     */
    public void load() {
        String csvFile = Params.instance().getDatasourcePath()  + Globs.DIRSEP  + "STATIONGROUP"+".csv";
        load(csvFile);
    }

    /**
     * This method receives a new record and processes it
     * @param new_record - record to be processed and loaded into memory table.
     */
    protected void handleRecord(IAttrHolder new_record, int rec_number) {
        String key = new_record.getAttr("STATIONGROUP_ID");
        // A repeated STATIONGROUP_ID keeps only the last record, so earlier definitions are lost
        // without notice.
        m_StationGroups.put(key, new_record);
    }

    /**
     * Get station group attributes by id
     * @param stationGroup - station group id
     * @return station group attributes
     */
    public IAttrHolder getStationGroupAttr(String stationGroup) {
        // Returns null for an unknown station group id.
        return m_StationGroups.get(stationGroup);
    }

    /**
     * A set of station group ids
     * @return a set of station group ids
     */
    public Set<String> getStationGroups() {
        // This is the map's live key view; removing an id from it also removes that station group.
        return m_StationGroups.keySet();
    }
}
