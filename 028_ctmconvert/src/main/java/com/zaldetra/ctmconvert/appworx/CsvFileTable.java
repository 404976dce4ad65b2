/*
 * Loads a CSV file through the inherited loader and answers lookups over its records. Each record
 * handed to handleRecord is stored in a map under a numeric string key. Three queries read that
 * map: all records, records whose column equals a value, and records matching every pair in a
 * Properties. Column lookups build a per-column index the first time a column is asked for and
 * reuse it afterwards. Results from the map come in HashMap order, not file order.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Properties;

public class CsvFileTable extends CsvFile
{

    /**
     * Records keyed by the string produced in handleRecord; it is the single source every query
     * reads.
     */
    private HashMap<String, IAttrHolder> AttrHoldersHash = new HashMap<String, IAttrHolder>();
    /**
     * Lazily filled index: the first lookup on a column groups all records by that column's value,
     * so later lookups on the same column do not rescan the records.
     */
    private HashMap<String, HashMap<String, AttrHolderList>> commonSearch = new HashMap<String, HashMap<String, AttrHolderList>>(); //key="col_name";value=HashMap<String,AttrHolderList> (where key= col_value, value=list of nodes with col_name=col_value)

    public CsvFileTable(String fileName)
    {
        load(fileName);
    }

    public CsvFileTable(Path fileName)
    {
        load(fileName, false);
    }

    protected void handleRecord(IAttrHolder entity, int recordNumber)
    {
        // The key is the read count plus one, so a count of 4 stores the record under "5".
        String id = String.valueOf(getRecordsReadCount() + 1);
        if (!id.isEmpty())
        {
            AttrHoldersHash.put(id, entity);
        }

    }

    /**
     * return all nodes.
     */
    public AttrHolderList getAttrHoldersList()
    {
        AttrHolderList toRet = new AttrHolderList();
        for (IAttrHolder holder : AttrHoldersHash.values())
        {
            toRet.add(holder);
        }

        return toRet;
    }

    /**
     * return all nodes fulfills the condition where key=value.
     */
    public AttrHolderList getAttrHoldersList(String key, String value)
    {
        // The returned list is the cached index list itself, so a caller that adds to or removes
        // from it changes what later calls for the same pair return.
        AttrHolderList toRet = new AttrHolderList();
        if (commonSearch.containsKey(key))
        {
            if (commonSearch.get(key).containsKey(value))
            {
                toRet = commonSearch.get(key).get(value);
            }
            else
            {
                // A value that no record has is cached as an empty list, so repeat misses are
                // answered from the index.
                commonSearch.get(key).put(value, toRet);
            }
        }
        else
        {
            HashMap<String, AttrHolderList> search = new HashMap<String, AttrHolderList>();
            AttrHolderList valueList;
            for (IAttrHolder holder : AttrHoldersHash.values())
            {
                valueList = null;
                String currValue = holder.getAttr(key);
                // Records without the column are left out of the index, so they never match any
                // value for it.
                if (currValue != null)
                {
                    valueList = search.containsKey(currValue) ? search.get(currValue) : new AttrHolderList();
                    valueList.add(holder);
                    search.put(currValue, valueList);
                }
            }

            commonSearch.put(key, search);
            // The recursive call now finds the column in commonSearch, so it takes one of the two
            // cached branches and does not recurse again.
            toRet = getAttrHoldersList(key, value);
        }
        return toRet;
    }

    /**
     * return all nodes fulfill the properties.
     * @param where - properties
     */
    public AttrHolderList getAttrHoldersList(Properties where)
    {

        AttrHolderList toRet = new AttrHolderList();
        for (IAttrHolder holder : AttrHoldersHash.values())
        {
            boolean toAdd = true;

            for (Object property : where.keySet())
            {
                // A record is kept only if it has every listed field with an equal value; an empty
                // Properties keeps every record.
                if (!holder.isFieldExist((String) property) || !holder.getAttr((String) property).equals(where.get(property)))
                {
                    toAdd = false;
                    break;
                }
            }

            if (toAdd)
            {
                toRet.add(holder);
            }
        }
        return toRet;
    }

    public HashMap<String, Integer> getheaderToIndexMap()
    {
        // Returns a copy, so changes made by the caller do not reach the inherited header map.
        HashMap<String, Integer> header2Index = new HashMap<String, Integer>(m_header2Index);
        return header2Index;
    }

}
