/*
 * Holds a rule value as an ordered list of string key/value pairs, built from either a list of
 * Map.Entry objects or the first two columns of a Table. Both setData and storeValue rebuild the
 * list from the incoming value before handing over to ChangingComponentData.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.DataRetrievable;
import com.zaldetra.ctmconvert.common.Table;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

public class PairsListData extends ChangingComponentData {

    /**
     * One list instance is reused and cleared on each rebuild, so a caller holding the result of
     * getData sees later changes.
     */
    private ArrayList<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>();

    public PairsListData(String name, String componentGroupName) {
        super(name, componentGroupName);
    }

    /**
     * return list of pairs
     * @return array list of pairs which created from parsing the data into pairs
     */
    @Override
    public ArrayList<Map.Entry<String, String>> getData() {
        return list;
    }

    /**
     * supports only Array list or Table object!
     * Set data object to fit return type of rules
     * @param data
     */
    @Override
    public void setData(Object data) {
        // Other types are ignored; the parent receives the rebuilt list rather than the raw input.
        if (data instanceof ArrayList<?> || data instanceof Table) {
            putDataInList(data);
            super.setData(list);
        }
    }

    private void putDataInList(Object data) {
        // Keeps only entries whose key and value are both non-null Strings, copied into new
        // entries; e.g. [("a","1"), ("b",null), "x"] yields [("a","1")]. Input of any other type
        // leaves the list as it was.
        if (data instanceof ArrayList<?>) {
            ArrayList<?> listData = (ArrayList<?>) data;
            list.clear();
            for (Object obj : listData) {
                if (obj != null
                        && obj instanceof Map.Entry<?, ?>) {
                    Map.Entry<?, ?> entrydata = (Map.Entry<?, ?>) obj;
                    Object keyObj = entrydata.getKey();
                    Object valueObj = entrydata.getValue();
                    if (keyObj != null && keyObj instanceof String &&
                            valueObj != null && valueObj instanceof String) {
                        String key = (String) keyObj;
                        String value = (String) valueObj;
                        list.add(new AbstractMap.SimpleEntry<String, String>(key, value));
                    }
                }
            }
        } else if (data instanceof Table) {
            Table tableData = (Table) data;
            list.clear();
            // Rows without a value in column 0 are skipped, and a missing column-1 value becomes
            // ""; e.g. a row with "k" and no second value gives ("k","").
            for (int i = 0; i < tableData.getRowCount(); i++) {
                if (tableData.hasValueAt(i, 0)) {
                    String key = tableData.getValueAt(i, 0);
                    String value = "";
                    if (tableData.hasValueAt(i, 1)) {
                        value = tableData.getValueAt(i, 1);
                    }
                    list.add(new AbstractMap.SimpleEntry<String, String>(key, value));
                }
            }
        }
    }

    @Override
    public DataRetrievable.DataType getDataType() {
        return DataRetrievable.DataType.PAIRS_LIST;
    }

    @Override
    public String toString() {
        return "HashData [list=" + list + "]";
    }

    /**
     * override the component data method to also put the value
     * into the pairs list before storing it
     */
    @Override
    protected void storeValue(Object value) {
        // The pairs list is updated in step while the raw value still goes to the parent.
        putDataInList(value);
        super.storeValue(value);
    }
}
