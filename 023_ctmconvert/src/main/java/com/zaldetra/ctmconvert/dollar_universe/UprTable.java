/*
 * Loads two CSV tables of uproc data: a main table with one row per uproc, keyed by name and node,
 * and an extension table whose rows carry that uproc's sub-entries. The main table must be loaded
 * first, because extension rows are attached only to uprocs already stored and are otherwise
 * skipped. Attached rows also go to the extension handler, which answers the condition and SAP
 * queries delegated here. The column-index maps from the last load of each kind sit in static
 * fields shared by every instance.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.handlers.ExtensionHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class UprTable extends CsvFile {
    /**
     * Maps UPR ids (name_node) to their DollarUniverseUprAttributes
     */
    private HashMap<String, DollarUniverseUprAttributes> m_Uprs = new HashMap<>();

    private ExtensionHandler extensionHandler;

    /**
     * choose either simple extension or variable parameter processing
     */
    protected boolean variableParameters;

    @FunctionalInterface
    public interface UprFunction {
        public IAttrHolder depconResconGetter(String theUpr, String condname);
    }


    /**
     * Static, so a later load in any instance replaces the header seen by all instances.
     */
    private static Integer m_headerSize = 0;
    private static HashMap<String, Integer> m_header = new HashMap<String, Integer>();

    private static Integer m_extensionHeaderSize = 0;
    private static HashMap<String, Integer> m_extensionHeader = new HashMap<String, Integer>();

    public UprTable(ExtensionHandler extensionHandler) {

        this.extensionHandler=extensionHandler;

    }

    /**
     * Clears variableParameters before reading so handleRecord treats each row as a main uproc
     * row; the header map is kept by reference afterwards.
     */
    @Override
    public void load(InputStream input) {
        variableParameters=false;
        super.load(input, false);

        m_headerSize = super.m_header2Index.size();
        m_header = super.m_header2Index;
    }


    /**
     * Sets variableParameters so each row is handled as an extension row linked through its
     * PARENT_UPR column.
     */
    public void loadExtension(InputStream input) {
        variableParameters=true;
        super.load(input, false);
        m_extensionHeaderSize = super.m_header2Index.size();
        m_extensionHeader = super.m_header2Index;
    }

    @Override
    protected void handleRecord(IAttrHolder upr, int record_number) {

        if(variableParameters) {

            // PARENT_UPR holds the same name_node id the main rows are stored under, so a row
            // whose uproc was never loaded never reaches the handler.
            String uprId=upr.getAttr("PARENT_UPR");
            if( m_Uprs.containsKey(uprId)) {
                DollarUniverseUprAttributes uprAttr= m_Uprs.get(uprId);
                uprAttr.addVariableParameters(upr.getAttr("ENTRY_TYPE"), upr);
                extensionHandler.handleExtension(upr);
            }
        }else {
                // The id is upr, an underscore, then node_name: upr JOB1 on node N1 gives JOB1_N1,
                // as getUprID builds. When two rows give the same id, the first row is kept.
                String uprId = upr.getAttr("upr")+"_"+upr.getAttr("node_name");
                if(m_Uprs!= null && !uprId.isEmpty()) {
                    if (!m_Uprs.containsKey(uprId)) {

                        m_Uprs.put(uprId, new DollarUniverseUprAttributes(upr));
                    }
               }

        }


    }


    public HashMap<String, DollarUniverseUprAttributes> getUprs() {
        return m_Uprs;
    }

    public IAttrHolder getUprsDepconByUpr(String uprId, String condno) {
        return extensionHandler.getUprsDepconByUpr(uprId,condno);
    }

    public IAttrHolder getUprsIncconByUpr(String uprId, String condno) {
        return extensionHandler.getUprsIncconByUpr(uprId,condno);
    }

    public AttrHolderList getUprsDepconByDep(String dep) {
        return extensionHandler.getUprsDepconByDep(dep);
    }

    public IAttrHolder getUprsResconByUpr(String uprId, String conditionName) {
        return extensionHandler.getUprsResconByUpr(uprId,conditionName);
    }
    public Integer getUprTableHeaderSize() {
        return m_headerSize;
    }


    public Integer getUprTableAttrIndex(String attr) {
        return m_header.get(attr);
    }

    public Integer getUprExtensionTableHeaderSize() {
        return m_extensionHeaderSize;
    }


    public Integer getUprExtensionTableAttrIndex(String attr) {
        return m_extensionHeader.get(attr);
    }
    public Optional<ArrayList<String>> getInconditionNamesByUprName(String uprName) {
        return extensionHandler.getInconditionNameByUprName(uprName);

    }


    public  Optional<AttrHolderList> getUprsResconsByUpr(String uprId) {
        return extensionHandler.getUprsResconsByUpr(uprId);
    }

    public boolean isSapUpr(String uprId) {
        return extensionHandler.isSapUpr(uprId);
    }

    public String getSapName(String uprId) {
        return extensionHandler.getSapName(uprId);
    }

    /**
     * Must keep the same format as the id built in handleRecord, or lookups by this id miss.
     */
    public static String getUprID(String uprName, String nodeName) {
        return uprName + "_" + nodeName;
    }
    /**
     * Scans every stored uproc and returns a new map of those whose node_name attribute equals the
     * given node exactly.
     */
    public Map<String, DollarUniverseUprAttributes> getUprsByNode(String nodeName) {
        return m_Uprs.entrySet().stream()
                .filter( entry -> entry.getValue().getAttributes().getAttr("node_name").equals(nodeName))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
}
