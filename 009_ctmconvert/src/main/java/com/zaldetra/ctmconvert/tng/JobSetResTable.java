package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

/**
 * Loads the JOBSETRES.csv from the data source path
 */
public class JobSetResTable extends CsvFile {

    /**
     * Key: JOBSET_ID
     * Data: Resource table attributes as AttrHolderList
     */
    private HashMap<String,AttrHolderList> m_Resources = new HashMap<String,AttrHolderList>();
    /**
     * Created and loaded by instance(); destroy() clears it so the next instance() call reads the
     * file again.
     */
    private static JobSetResTable m_instance = null;

    private JobSetResTable() {
    }

    /**
     * Gets the single JobSetResTable instance, loading it on first use.
     * @return the JobSetResTable instance
     */
    public static JobSetResTable instance() {
        if ( m_instance == null ) {
            m_instance = new JobSetResTable();
            m_instance.load();
        }
        return m_instance;
    }

    public static void destroy() {
        m_instance = null;
    }

    /**
     * Loads the JOBSETRES.csv from the data source path
     */
    public void load() {
        String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP+"JOBSETRES"+".csv";
        load(csvFile);
    }

    /**
     * This method receives a new record and processes it
     *
     * @param new_record - record to be processed and loaded into memory table.
     * @param rec_number - record number
     */
    protected void handleRecord(IAttrHolder new_record, int rec_number) {
        // Records that share the JOBSET_ID are collected in one list, in arrival order. HashMap
        // accepts a null value as a key, so records without a JOBSET_ID value are grouped together.
        AttrHolderList list = null;

        list = m_Resources.get(new_record.getAttr("JOBSET_ID"));

        if ( list == null ) {
            // The list of resources for this tableName does not exist => we have to create it
            list = new AttrHolderList();
            m_Resources.put(new_record.getAttr("JOBSET_ID"), list);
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
