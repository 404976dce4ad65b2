package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;
import java.util.Set;

/**
 * Loads the RESOURCE.csv from the data source path.
 */
public class ResourceTable extends CsvFile {

    /**
     * Key: Resource ID.
     * Data: Resource table attributes as AttrHolder
     */
    private HashMap<String,IAttrHolder> m_Resources = new HashMap<String,IAttrHolder>();
    /**
     * Created and loaded by instance(); destroy() clears it so the next instance() call reads the
     * file again.
     */
    private static ResourceTable m_instance = null;

    /**
     * Private resource table constructor
     */
    private ResourceTable() {
    }

    /**
     * Gets the current ResourceTable instance
     * @return the current ResourceTable instance
     */
    public static ResourceTable instance() {
        if ( m_instance == null ) {
            m_instance = new ResourceTable();
            m_instance.load();
        }
        return m_instance;
    }

    /**
     * Nulls current ResourceTable instance
     */
    public static void destroy() {
        m_instance = null;
    }

    /**
     * Loads the RESOURCE.csv from the data source path
     */
    public void load() {
        String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP+"RESOURCE"+".csv";
        load(csvFile);
    }

    /**
     * This method receives a new record and processes it
     * @param new_record - record to be processed and loaded into memory table.
     */
    protected void handleRecord(IAttrHolder new_record, int rec_number) {
        String key = new_record.getAttr("RES_ID");
        // A repeated RES_ID keeps only the last record.
        m_Resources.put(key, new_record);
    }

    /**
     * Gets the resource attributes
     * @param resource - name of the resource
     * @return the resource attributes
     */
    public IAttrHolder getResourceAttr(String resource) {
        // Returns null for an unknown resource id.
        return m_Resources.get(resource);
    }

    /**
     * Gets the set of resource ids
     * @return the set of resource ids
     */
    public Set<String> getResources() {
        // This is the map's live key view; removing an id from it also removes that resource.
        return m_Resources.keySet();
    }
}
