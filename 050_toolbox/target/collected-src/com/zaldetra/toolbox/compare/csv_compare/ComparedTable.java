package com.zaldetra.toolbox.compare.csv_compare;

import com.csvreader.CsvReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * One CSV loaded in memory, with rows indexed by their key-column values.
 */
public class ComparedTable
{
	private CsvReader reader;
	private HashSet<String> keys;
	private HashSet<String> ignored;
	private ArrayList<String> header;
	private ArrayList<LinkedHashMap<String, String>> allRecords = new ArrayList<LinkedHashMap<String, String>>();
	/**
	 * Each key is a set of "column=value" strings, so column order does not matter. Line lists
	 * grow in load order and so stay ascending.
	 */
	private LinkedHashMap<HashSet<String>, ArrayList<Integer>> keyIndex = new LinkedHashMap<HashSet<String>, ArrayList<Integer>>();

	/**
	 * The header is read at once, so the reader is left at the first data row.
	 */
	public ComparedTable(CsvReader csvReader) throws IOException
	{
		reader = csvReader;
		reader.readHeaders();
		ignored = new HashSet<String>();
		keys = new HashSet<String>();
		header = new ArrayList<String>();
		header.addAll(Arrays.asList(reader.getHeaders()));
	}

	public ArrayList<String> getHeader()
	{
		return header;
	}

	public void addIgnoredColumn(String column)
	{
		ignored.add(column);
	}

	public void addKey(String colName)
	{
		keys.add(colName);

	}

	/**
	 * Keys and ignored columns are applied while loading, so set them first. Line numbers are
	 * zero-based data rows, not counting the header.
	 */
	public void loadTable() throws IOException
	{
		Integer currLine = 0;
		while (reader.readRecord())
		{
			LinkedHashMap<String, String> record = new LinkedHashMap<String, String>();

			for (String column : header)
			{
				// Ignored columns are left out of the record, so they never affect equality. A key
				// column that is also ignored is indexed as "column=null".
				if (!ignored.contains(column))
				{
					record.put(column, reader.get(column));
				}
			}
			allRecords.add(record);
			if (!keys.isEmpty())
			{
				HashSet<String> toIndex = keysToSet(record);
				if (!keyIndex.containsKey(toIndex))
				{
					keyIndex.put(toIndex, new ArrayList<Integer>());

				}
				keyIndex.get(toIndex).add(currLine);
			}
			currLine++;
		}
	}

	/**
	 * Example: keys {id, type} with id 7 and type A give {"id=7", "type=A"}.
	 */
	public HashSet<String> keysToSet(HashMap<String, String> record)
	{
		HashSet<String> toRet = new HashSet<String>();
		for (String key : keys)
		{
			toRet.add(String.format("%s=%s", key, record.get(key)));
		}
		return toRet;
	}

	/**
	 * Returns null for an index past the end.
	 */
	public HashMap<String, String> getRecordByIndex(int index)
	{
		HashMap<String, String> toRet = null;

		if (index < allRecords.size())
		{
			toRet = allRecords.get(index);
		}
		return toRet;
	}

	public Integer getRecordIndexByKey(HashSet<String> key)
	{
		return getRecordIndexByKeyWithMin(key, 0);
	}

	// First indexed line for the key at or after minIndex, or -1
	public Integer getRecordIndexByKeyWithMin(HashSet<String> key, int minIndex)
	{
		Integer toRet = -1;

		if (keyIndex.containsKey(key))
		{
			// The first match is the smallest because the lists are ascending.
			for (Integer candidate : keyIndex.get(key))
			{
				if (candidate >= minIndex)
				{
					toRet = candidate;
					break;
				}

			}
		}
		return toRet;
	}

	public HashMap<String, String> getRecordByKey(HashSet<String> key)
	{
		int recordIdx = getRecordIndexByKey(key);
		return recordIdx >= 0 ? getRecordByIndex(recordIdx) : null;
	}

	/**
	 * Compares whole-record maps, so column order does not matter. Returns -1 when there is no
	 * match at or after startIdx.
	 */
	public int findIdenticalRecordIndexStartingFrom(HashMap<String, String> toTest, int startIdx)
	{
		int toRet = -1;

		for (int i = startIdx; i < allRecords.size() && toRet < 0; i++)
		{
			if (toTest.equals(allRecords.get(i)))
			{
				toRet = i;
			}
		}
		return toRet;
	}

	public int findIdenticalRecordIndex(HashMap<String, String> toTest)
	{
		return findIdenticalRecordIndexStartingFrom(toTest, 0);
	}

	public int getRecordCount()
	{
		return allRecords.size();
	}

}
