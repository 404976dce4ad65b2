package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

/**
 * Loads the STATION.csv from the data source path
 */
public class StationTable extends CsvFile {

    /**
     * Key: STATION_ID
     * Data: Station table attributes as AttrHolderList
     */
    private HashMap<String,AttrHolderList> m_Resources = new HashMap<String,AttrHolderList>();
    /**
     * Created and loaded by instance(); destroy() clears it so the next instance() call reads the
     * file again.
     */
    private static StationTable m_instance = null;

    /**
     * Private constructor of StationTable
     */
    private StationTable() {
    }

    /**
     * Gets current StationTable instance
     * @return the current StationTable instance
     */
    public static StationTable instance() {
        if ( m_instance == null ) {
            m_instance = new StationTable();
            m_instance.load();
        }
        return m_instance;
    }

    /**
     * Nullifies current StationTable instance
     */
    public static void destroy() {
        m_instance = null;
    }

    /**
     * Loads the STATION.csv from the data source path
     */
    public void load() {
        String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP+"STATION"+".csv";

        load(csvFile);
    }

    /**
     * This method receives a new record and processes it
     *
     * @param new_record - record to be processed and loaded into memory table.
     * @param rec_number - record number
     */
    protected void handleRecord(IAttrHolder new_record, int rec_number) {
        AttrHolderList list = null;

        // Records that share the STATION_ID are collected in one list, in arrival order. HashMap
        // accepts a null value as a key, so records without a STATION_ID value are grouped together.
        list = m_Resources.get(new_record.getAttr("STATION_ID"));

        if ( list == null ) {
            // The list of resources for this tableName does not exist => we have to create it
            list = new AttrHolderList();
            m_Resources.put(new_record.getAttr("STATION_ID"), list);
        }

        list.add(new_record);
    }

    /**
     * Gets the list of records stored under a key
     * @param key - the map key
     * @return - the records for this key, represented as AttrHolderList 
     */
    public AttrHolderList getTrigger(String key) {
        // Returns null when no record had this key value.
        return m_Resources.get(key);
    }
}
