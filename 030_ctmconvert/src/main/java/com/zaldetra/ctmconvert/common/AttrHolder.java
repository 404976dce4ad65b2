/*
 * Holds one CSV record as a string array plus a map from attribute name to column index, and
 * renders the record and its header back to CSV text. The value under "insert_job" is cached in a
 * field: the constructor, setAttr and appendAttr keep it current, and getAttr answers that name
 * from the cache. Static helpers build the name-to-index map from a CsvReader's header row or from
 * a comma-joined header string.
 */
package com.zaldetra.ctmconvert.common;

import com.csvreader.CsvReader;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class AttrHolder implements Serializable, IAttrHolder{
	
	private static final long serialVersionUID = 8989713317426444898L;
	private String m_values[];
	private final Map<String, Integer> m_attrName2Index;
	
	/**
	 * Both arguments are stored as given, not copied, so the caller's array and map stay shared
	 * with this holder.
	 */
	public AttrHolder(final String values[], final Map<String, Integer> attrName2Index) {
		m_values = values;
		m_attrName2Index = attrName2Index;

		if (m_attrName2Index != null && m_values != null) {
			Integer jobNameIndex = m_attrName2Index.get("insert_job");
			if (jobNameIndex != null && jobNameIndex>= 0 && jobNameIndex< m_values.length) {
				jobName = m_values[jobNameIndex];
			}
		}
		
	}
	
	/**
	 * Copies the array and the map, so changing the clone leaves this holder untouched.
	 */
	public AttrHolder clone() {
		String values[] = m_values.clone();
		
		Map<String, Integer> attrName2Index = m_attrName2Index.entrySet().stream()        
		        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
		
		return new AttrHolder(values, attrName2Index);
	}
	
	/**
	 * Field initializers run before the constructor body, so the job name set there is not reset
	 * to null.
	 */
	private String jobName = null;
	private final String jobNameAttr = "insert_job";
	
	@Override
	public String getAttr(final String attrName) {
		if(jobNameAttr.equals(attrName)) {
			return jobName;
		}
		
		Integer index = m_attrName2Index.get(attrName);
		if (index != null && index >= 0 && index <=  m_values.length-1)
		{
			return m_values[index];
		}
		else{
			return null;
		}
	}

	
	@Override
	public Integer setAttr(final String attrName, final String attrValue) {
		Integer index = m_attrName2Index.get(attrName);
		if (index == null)
		{
			// Element 0 is getStackTrace itself and 1 is setAttr, so element 2 is the caller named
			// in the message.
			StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
			System.err.printf(stackTraceElements[2].getFileName()+"("+stackTraceElements[2].getMethodName()+"): [setAttr] " +
					"Unable to locate attr %s in record. Supported attrs are: %s\n",
					attrName, Arrays.toString(m_attrName2Index.keySet().toArray()));
			return null;
		}

		// A mapped index past the array end grows it; index 5 on three values gives length 6, with
		// slots 3 and 4 null.
		if (index >= m_values.length) {
			m_values = Arrays.copyOf(m_values, index + 1);
		}
		m_values[index] = attrValue;
		
		if(jobNameAttr.equals(attrName)) {
			jobName = attrValue;
		}
		return index;
	}
	
	@Override
	public Integer appendAttr(final String attrName, final String attrValue) {
		// Always adds a new last column, even when the name already exists; the map entry then
		// points to the new column and the old value stays in place.
		String newValues[] = new String[m_values.length+1];
		System.arraycopy(m_values, 0, newValues, 0, m_values.length);

		newValues[newValues.length-1] = attrValue;

		m_values = newValues.clone();
		// The map is changed in place, so any holder sharing it sees the new name too.
		m_attrName2Index.put(attrName, m_values.length-1);
		
		if(jobNameAttr.equals(attrName)) {
			jobName = attrValue;
		}
		
		return m_values.length-1;
	}
	
	@Override
	public boolean isFieldExist(final String field) {
		return m_attrName2Index.containsKey(field);
	}
	
	/**
	 * Return the field requested as int.
	 * NOTE : in case of bad value handle it as gracefully as possible without throws.
	 * @param attrName		field name
	 * @return				integer value of a record field
	 */
	@Override
	public Integer getAttrAsInt(final String attrName) {
		String value = getAttr(attrName);
		
		if (value == null) {
			return null;
		} else {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException ex) {
				// A missing field gives null, while a non-numeric one such as "abc" gives 0.
				return 0;
			}
		}
	}
	
	public static HashMap<String, Integer> buildHeadersMap(final CsvReader csvSourceReader) throws IOException {
		HashMap<String, Integer> header2Index = new HashMap<String,Integer>();
		
		// Consumes the header row, so the reader must not have read any records yet; a repeated
		// header keeps its last index.
		csvSourceReader.readHeaders();

		String[] headers = csvSourceReader.getHeaders();
		int index = 0;
		for (String curHeader: headers) {
			header2Index.put(curHeader, index);
			index++;
		}

		return header2Index;
	}
	
	public static HashMap<String, Integer> buildHeadersMap(final String header) {
		HashMap<String, Integer> header2Index = new HashMap<String,Integer>();
		
		// Splits on every comma; trailing empty names are dropped, so "a,b," maps a to 0 and b to
		// 1.
		String[] headers = header.split(",");
		int index = 0;
		for (String curHeader: headers) {
			header2Index.put(curHeader, index);
			index++;
		}

		return header2Index;
	}
	
	@Override
	public boolean equals(final Object anObject){
		if (anObject instanceof AttrHolder) {
			AttrHolder object = (AttrHolder)anObject;
			
			return (this.m_attrName2Index.equals(object.m_attrName2Index) && Arrays.equals(this.m_values, object.m_values));
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		StringBuilder toRet = new StringBuilder();

		for (int i=0; i <m_values.length; i++){
			// (?s) lets the dot match line breaks, so any value with a comma, quote, CR or LF is
			// wrapped; a"b becomes "a""b".
			boolean isQuoted = m_values[i].matches("(?s).*[,\"\n\r].*");

			if (isQuoted){
				toRet.append('\"');
			}
			toRet.append(m_values[i].replace("\"", "\"\""));
			if (isQuoted){
				toRet.append('\"');
			}
			if (i < m_values.length - 1){
				toRet.append(',');
			}
		}
		return toRet.toString();
	}
	
	@Override
	public String getCsvHeader(){
		StringBuilder header = new StringBuilder();
		Map<Integer,String> keyByIndex = new HashMap<>();
		for (String key: m_attrName2Index.keySet()){
			Integer i = m_attrName2Index.get(key);
			keyByIndex.put(i,key);
		}

		// Writes one name per value slot; a slot with no mapped name gives an empty header cell.
		for (int i=0; i < m_values.length; i++) {
			if (i + 1 == m_values.length) {
				header.append(keyByIndex.getOrDefault(i, ""));
			} else {
				header.append(keyByIndex.getOrDefault(i, "")).append(",");
			}
		}
		return header.toString();
	}
}
