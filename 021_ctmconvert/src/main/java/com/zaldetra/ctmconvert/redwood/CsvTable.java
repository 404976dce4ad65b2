/*
 * Holds the rows of one CSV file as attribute holders and answers lookups on them. The constructor
 * loads the file, and each record passed to handleRecord is added to attrHoldersList. A single
 * key/value lookup builds an index for that key on first use and caches it in commonSearch, so the
 * index reflects the rows present at that moment. Lookups that match on several fields scan all
 * rows every time.
 */
package com.zaldetra.ctmconvert.redwood;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.HashMap;
import java.util.Properties;

public class CsvTable extends CsvFile {
    protected AttrHolderList attrHoldersList = new AttrHolderList();
    /**
     * Maps a column name to a value map, which maps each column value to the rows holding it.
     */
    protected HashMap<String, HashMap<String, AttrHolderList>> commonSearch = new HashMap<>();

    public CsvTable(String fileName) {
        load(fileName);
    }

    protected void handleRecord(final IAttrHolder entity, final int recordNumber) {
        attrHoldersList.add(entity);
    }

    public AttrHolderList getAttrHoldersList() {
        return attrHoldersList;
    }

    public AttrHolderList getAttrHoldersList(String key, String value) {
        AttrHolderList toRet = new AttrHolderList();
        if (commonSearch.containsKey(key)) {
            if (commonSearch.get(key).containsKey(value)) {
                toRet = commonSearch.get(key).get(value);
            } else {
                // A miss stores the new empty list under that value, so later misses return the
                // same instance.
                commonSearch.get(key).put(value, toRet);
            }
        } else {
            HashMap<String, AttrHolderList> search = new HashMap<>();
            for (IAttrHolder holder : attrHoldersList) {
                AttrHolderList valueList = null;
                String currValue = holder.getAttr(key);
                // Rows where the column has no value (null) are left out of the index.
                if (currValue != null) {
                    valueList = search.containsKey(currValue) ? search.get(currValue) : new AttrHolderList();
                    valueList.add(holder);
                    search.put(currValue, valueList);
                }
            }
            commonSearch.put(key, search);
            // Recurses only once, because the key is now indexed and the first branch answers.
            toRet = getAttrHoldersList(key, value);
        }
        return toRet;
    }

    public AttrHolderList getAttrHoldersList(Properties where) {
        AttrHolderList toRet = new AttrHolderList();

        for (IAttrHolder holder : attrHoldersList) {
            boolean toAdd = true;
            //check all properties
            for (Object property : where.keySet()) {
                // A row matches only if it has every field and each field equals the wanted value;
                // an empty Properties therefore matches every row.
                if (!holder.isFieldExist((String) property) || !holder.getAttr((String) property).equals(where.get(property))) {
                    toAdd = false;
                    break;
                }
            }
            if (toAdd) {
                toRet.add(holder);
            }
        }
        return toRet;
    }
}
