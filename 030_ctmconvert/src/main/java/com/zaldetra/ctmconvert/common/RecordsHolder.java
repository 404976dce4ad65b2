/*
 * Loads a CSV through the `CsvFile` base class and groups its records by the integer value of one
 * key column. Each loaded record is passed to `handleRecord`. Records with the same key share an
 * `AttrHolderList` in arrival order. Lookups return either the whole group or its first record.
 */
package com.zaldetra.ctmconvert.common;

import java.io.InputStream;
import java.util.HashMap;

// Holds CSV records grouped by an integer key column
public class RecordsHolder extends CsvFile
{
    private HashMap<Integer, AttrHolderList> m_records = new HashMap<Integer, AttrHolderList>();
    private String m_keyName;
    private String m_csvFileName;

    public RecordsHolder(String csvFileName, String keyName)
    {
        m_keyName = keyName;
        m_csvFileName = csvFileName;
        // The key name must be set before loading, because `handleRecord` reads it for every
        // record.
        load();
    }

    public RecordsHolder(InputStream inputStream, String keyName)
    {
        m_keyName = keyName;
        super.load(inputStream, false);
    }

    public void load()
    {
        super.load(m_csvFileName, false);
    }

    public String keyName()
    {
        return m_keyName;
    }

    @Override
    protected void handleRecord(IAttrHolder record, int record_number)
    {
        String id_str = record.getAttr(m_keyName);

        // Records whose key is empty or not an integer are skipped silently and cannot be found
        // later.
        if (id_str.isEmpty())
        {
            return;
        }

        int id;
        try
        {
            id = Integer.parseInt(id_str);
        }
        catch (NumberFormatException ex)
        {
            return;
        }

        AttrHolderList list = m_records.get(id);

        if (list == null)
        {
            list = new AttrHolderList();
            m_records.put(id, list);
        }

        list.add(record);
    }

    public IAttrHolder get(int id)
    {
        AttrHolderList list = m_records.get(id);

        // Returns the first record added under this id, or null if there is none.
        if (list == null || list.isEmpty())
        {
            return null;
        }

        return list.get(0);
    }

    public AttrHolderList getList(int id)
    {
        // Returns null for an id that never appeared.
        return m_records.get(id);
    }

	public AttrHolderList getAllRecords() 
	{
		AttrHolderList retList = new AttrHolderList();
		// Groups are joined in `HashMap` key-iteration order, not file order; records keep their
		// file order within each group.
		for (int key: m_records.keySet()) {
			retList.addAll(m_records.get(key));
		}

		return retList;
	}
}
