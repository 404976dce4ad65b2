/*
 * Holds one named rule whose value is one of several typed payloads (boolean, integer, string,
 * string list, table or list of key/value pairs), and moves it to and from XML. Each payload is a
 * RuleData subclass that reports its RuleDataType, copies itself and accepts a new value, ignoring
 * values of the wrong type. Reading XML needs a metadata rule whose payload type chooses how the
 * element is parsed and, for booleans and integers, supplies the fallback value. toXmlElement
 * writes the payload back with the same tag and attribute names that parsing reads, so a rule can
 * round-trip through XML.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Table;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Rule  {
	
	static final String XML_TAG_RULE = "RULE";
	protected static final String XML_ATTR_RULE_TYPE = "TYPE";
	protected static final String XML_ATTR_NAME = "NAME";
	
	private static final String XML_ATTR_VALUE = "VALUE";
	private static final String XML_TAG_TABLE_ROW = "TABLE_ROW";
	private static final String XML_TAG_TABLE_COLUMN = "COLUMN";
	private static final String XML_TAG_ITEM = "ITEM";
	/**
	 * Booleans are written as Yes/No; parsing accepts Y, YES, N and NO in any case, so written
	 * values read back unchanged.
	 */
	private static final String BOOLEAN_VALUE_YES = "Yes";
	private static final String BOOLEAN_VALUE_NO = "No";
	private static final String XML_TAG_ENTRY = "entry";
	private static final String XML_ATTR_KEY = "key";
	
	/**
	 * A null name marks the rule as empty for isEmpty; data may be null for rules built from a
	 * name only or reset by initToEmpty.
	 */
	String name;
	RuleData data;
	
	/**
	 * Keeps string pairs in an ordered list rather than a map, so duplicate keys and their order
	 * are preserved.
	 */
	private class PairsListDataRule extends RuleData {
		private ArrayList<Entry<String,String>> data;
		
		
		public PairsListDataRule(ArrayList<Entry<String,String>> enriesList) {
			super();
			this.data = enriesList;
		}

		@Override
		RuleData copy() {
			// Each entry is rebuilt so the copy can be changed without touching the original list
			// or its entries.
			ArrayList<Entry<String,String>> copyData = new ArrayList<Entry<String,String>>();
			for ( Entry<String,String> entry : data ) {
				copyData.add( new AbstractMap.SimpleEntry<String,String>(entry.getKey() , entry.getValue() ));
			}
			return new PairsListDataRule(copyData);
		}

		
		ArrayList<Entry<String,String>> getData() {
			return data;
		}

		/**
		 * Clears the current list in place, which also empties the list given to the constructor
		 * because it is stored by reference, then refills it; any other argument type leaves the
		 * data unchanged.
		 */
		void setData(Object newData) {
			if (!(newData instanceof ArrayList<?> || newData instanceof Table)) {
				return ;
			}
			data.clear();
			if (newData instanceof ArrayList<?> )
			{
					ArrayList<?> list = (ArrayList<?>)newData;
					for (int i =0 ; i < list.size(); i++)
					{
						Object obj = list.get(i);
						// Elements that are not entries, or whose key or value is not a String,
						// are skipped without error.
						if (obj instanceof Map.Entry<?,?>)
						{
							Map.Entry<?,?> entry = (Map.Entry<?,?>)obj;
							if (entry.getKey() instanceof String &&
								entry.getValue() instanceof String)  {
								String key = (String)entry.getKey();
								String value = (String)entry.getValue();
								data.add(new AbstractMap.SimpleEntry<String,String>(key , value ));
							}
						}
					}
			}
			else
			{
				Table table = (Table)newData;
				for (int i =0 ;i < table.getRowCount(); i++)
				{
					// Rows with no key in column 0 are skipped and a missing column 1 becomes an
					// empty string, e.g. rows [a,1] and [b] give the pairs a=1 and b="".
					if (table.hasValueAt(i, 0))
					{
						String key = table.getValueAt(i, 0);
						String value = "";
						if (table.hasValueAt(i, 1)) 
						{
							value =  table.getValueAt(i, 1);
						}
						data.add(new AbstractMap.SimpleEntry<String,String>(key , value ));
					}
				}
			}
		}

		@Override
		public String toString() {
			return "HashDataRule [data=" + data + "]";
		}
		
		RuleDataType getType() {
			return RuleDataType.PAIRS_LIST;
		}
	}

	/**
	 * Common contract for payloads: getType lets Rule choose its parse and write paths, copy gives
	 * an independent payload, and setData drops values of an unsupported type instead of throwing.
	 */
	private abstract class RuleData
	{
		abstract RuleData copy();
		abstract Object getData();
		abstract void setData(Object newData);
		abstract RuleDataType getType();
	}
	
	private class StringDataRule extends RuleData {
		private String data;

		public StringDataRule(String data) {
			super();
			this.data = data;
		}

		@Override
		RuleData copy() {
			// Strings are immutable, so sharing the value is enough for a copy.
			return new StringDataRule(data);
		}

		@Override
		String getData() {
			return data;
		}

		@Override
		void setData(Object newData) {
			if (newData instanceof String) {
				data = (String)newData;
			}
		}

		
		RuleDataType getType() {
			return RuleDataType.STRING;
		}
		
		@Override
		public String toString() {
			return "StringDataRule [data=" + data + "]";
		}


	}
	
	private class TableData extends RuleData {
		private Table data;

		public TableData(Table table) {
			super();
			this.data = table;
		}

		@Override
		RuleData copy() {
			// Independence from the original table rests on Table.copy.
			return new TableData(data.copy());
		}

		@Override
		Table getData() {
			return data;
		}

		@Override
		void setData(Object newData) {
			if (! (newData instanceof Table )) {
				return ;
			}
			// The table is adopted by reference, not copied.
			data = (Table)newData;
		}

		@Override
		RuleDataType getType() {
			return RuleDataType.TABLE;
		}
		
		@Override
		public String toString() {
			return "TableData [data=" + data + "]";
		}
	}
	
	public class ListData extends RuleData {

		private ArrayList<String> data;

		public ListData(ArrayList<String> data) {
			super();
			this.data = data;
		}
		
		public ListData(Table table) {
			super();
		}

		public ListData(XmlElement ruleElement) {
			super();
			ArrayList<String> ruleValue = ruleElement
					.getDirectChildsElementAttrByName(XML_TAG_ITEM, XML_ATTR_VALUE);
			data = ruleValue;
		}

		@Override
		public RuleData copy() {
			// A new list holding the same strings; since strings are immutable, changes to either
			// list do not affect the other.
			ArrayList<String> newData = new ArrayList<String>(data);
			return new ListData(newData);
		}

		@Override
		ArrayList<String> getData() {
			return data;
		}

		@Override
		void setData(Object newData) {
			if (!( newData instanceof ArrayList || newData instanceof Table ) ) {
				return ;
			}
			if ( newData instanceof ArrayList) {
				// The list is adopted as is, by reference; its elements are not checked to be
				// strings.
				data = (ArrayList<String>) newData;
			} else {
				ArrayList<String> newArr = new ArrayList<String>();
				Table table = (Table)newData;
				for (int i =0 ; i < table.getRowCount(); i++) {
					// Only column 0 of each row is used, and rows without a value there are
					// skipped.
					if (table.hasValueAt(i, 0)) {
						newArr.add(table.getValueAt(i, 0));
					}
				}
				data = newArr;
			}
		}

		@Override
		RuleDataType getType() {
			return RuleDataType.LIST;
		}
		
		@Override
		public String toString() {
			return "ListData [data=" + data + "]";
		}
	}
	
	public class BoolData extends RuleData {

		/**
		 * Stored as a primitive, so the constructor unboxes its Boolean argument.
		 */
		boolean data;

		public BoolData(Boolean data) {
			super();
			this.data = data;
		}

		@Override
		RuleData copy() {
			// Booleans are values, so the copy shares nothing with the original.
			return new BoolData(data);
		}

		@Override
		Boolean getData() {
			return data;
		}

		@Override
		void setData(Object newData) {
			if (newData instanceof Boolean) {
				data = ((Boolean)newData).booleanValue();
			}
		}

		@Override
		RuleDataType getType() {
			return RuleDataType.BOOLEAN;
		}
		
		@Override
		public String toString() {
			return "BoolData [data=" + data + "]";
		}
	}
	
	public class IntegerData extends RuleData {

		Integer data;

		
		public IntegerData(Integer data) {
			super();
			this.data = data;
		}

		@Override
		RuleData copy() {
			return new IntegerData(data);
		}

		@Override
		Integer getData() {
			return data;
		}

		@Override
		void setData(Object newData) {
			if (newData instanceof Integer) {
				data = (Integer)newData;
			}
		}
		
		RuleDataType getType() {
			return RuleDataType.INTEGER;
		}
		
		@Override
		public String toString() {
			return "IntegerData [data=" + data + "]";
		}
	}
	
	enum RuleDataType
	{
		BOOLEAN , STRING ,LIST, TABLE, PAIRS_LIST, RULES_CONTAINER , INTEGER
	}

	public Rule(String name, Table table) {
		data = new TableData(table);
		init(name);
	}
	
	// The class argument only distinguishes this overload from the string list constructor
	public Rule(String ruleName, ArrayList<Entry<String,String>> entrisList, Class<Entry> entryClass) {
		data = new PairsListDataRule(entrisList);
		init(ruleName);
	}
	
	public Rule(String name, ArrayList<String> ruleValue) {
		data = new ListData(ruleValue);
		init(name);
	}

	public Rule(String ruleName, Boolean boolValue) {
		data = new BoolData(boolValue);
		init(ruleName);
	}

	public Rule(String ruleName, Integer ruleValue) {
		data = new IntegerData(ruleValue);
		init(ruleName);
	}

	public Rule(String ruleName, String ruleValue) {
		data = new StringDataRule(ruleValue);
		init(ruleName);
	}
	
	/**
	 * No name is set here, so isEmpty reports true for this rule.
	 */
	public Rule(ArrayList<String> data) {
		this.data = new ListData(data);
	}

	/**
	 * Leaves data null, so getData returns null and toXmlElement writes only the NAME attribute.
	 */
	public Rule(String name) {
		init(name);
	}
	
	public static String getRuleName(XmlElement ruleElement) {
		return ruleElement.getAttribute(XML_ATTR_NAME);
	}

	/**
	 * Parses a RULE element according to the payload type of metaDataRule, not anything stated in
	 * the element itself; a type with no case below, such as RULES_CONTAINER, leaves the rule
	 * empty.
	 */
	public Rule(Rule metaDataRule , XmlElement ruleElement) {
		String ruleName = ruleElement.getAttribute(XML_ATTR_NAME);
		RuleDataType ruleType = metaDataRule.getDataType();
		if (ruleName.isEmpty()) {
			initToEmpty();
		}

		switch (ruleType) {
		case BOOLEAN:
			String boolValue = ruleElement.getAttribute(XML_ATTR_VALUE);
			Boolean boolval = null;
			// Matching is case-insensitive; any other text keeps the metadata rule's value, e.g.
			// VALUE="maybe" copies the metadata's boolean.
			if (boolValue.equalsIgnoreCase("Y") || 
					boolValue.equalsIgnoreCase("YES")) {
				boolval = true;
			}
			else if (boolValue.equalsIgnoreCase("N") ||
					boolValue.equalsIgnoreCase("NO")) {
				boolval = false;
			}
			if (boolval == null) {
				boolval = (Boolean) metaDataRule.getData();
			}
			this.data = new BoolData(boolval);
			init(ruleName);
			break;
		case STRING:
			String stringValue = ruleElement.getAttribute(XML_ATTR_VALUE);
			this.data = new StringDataRule(stringValue);
			init(ruleName);
			break;
		case LIST:
			ArrayList<String> listValue = ruleElement.getDirectChildsElementAttrByName(XML_TAG_ITEM, XML_ATTR_VALUE);
			this.data = new ListData(listValue);
			init(ruleName);
			break;
		case TABLE:
			Table table = new Table();
			// Each TABLE_ROW child becomes one table row whose cells are the VALUE attributes of
			// its COLUMN children.
			List<XmlElement> rowList = ruleElement.getDirectchildsElementbyName(XML_TAG_TABLE_ROW);
			for (XmlElement rowElement : rowList) {
				ArrayList<String> colomnList = rowElement.getDirectChildsElementAttrByName(XML_TAG_TABLE_COLUMN, XML_ATTR_VALUE);
				table.addRow(colomnList);
			}
			this.data = new TableData(table);
			init(ruleName);
			break;
		case PAIRS_LIST:
			ArrayList<Entry<String,String>> entriesList = new ArrayList<Entry<String,String>>();
			// Each entry child becomes one pair, so duplicate keys stay as separate pairs.
			List<XmlElement> entrysElementList = ruleElement.getDirectchildsElementbyName(XML_TAG_ENTRY);
			for (XmlElement entry: entrysElementList) {
				String key = entry.getAttribute(XML_ATTR_KEY);
				String value = entry.getAttribute(XML_ATTR_VALUE);
				entriesList.add(new AbstractMap.SimpleEntry<String,String>(key , value ));
			}
			this.data = new PairsListDataRule(entriesList);
			init(ruleName);
			break;
		case INTEGER:
			String intgerValue = ruleElement.getAttribute(XML_ATTR_VALUE);
			Integer intgerval = null;
			// Text that GlobalFunctions.isNumber rejects falls back to the metadata's integer,
			// e.g. "15" gives 15 while "abc" gives the metadata value.
			if (GlobalFunctions.isNumber(intgerValue)) {
				intgerval = Integer.parseInt(intgerValue);
			}
			if (intgerval == null) {
				intgerval = (Integer) metaDataRule.getData();
			}
			this.data = new IntegerData(intgerval);
			init(ruleName);
			break;
		default:
			initToEmpty();
			break;
		}
	}

	public Rule() {
		initToEmpty();
	}

	/**
	 * Used by copy to pair a name with an already copied payload without going through init.
	 */
	private Rule(String name, RuleData data) {
		this.name = name;
		this.data = data;
	}
	
	private void initToEmpty() {
		name = null;
		data = null;
	}
	
	public Rule copy()

	{
		// A rule with no payload copies as a rule with the same name and null data.
		return new Rule(name, data == null ? null : data.copy());
	}
	
	private void init( String name ) {
		this.name = name;
	}
	
	/**
	 * Called on the metadata rule during XML parsing, so that rule needs a payload.
	 */
	RuleDataType getDataType() {
		return data.getType();
	}
	
	public String getName() {
		return name;
	}

	public Object getData() {
		if (data != null) {
			return data.getData();
		}
		return null;
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("name : ").append(name).append("	");
		builder.append("type : ").append(data.getType()).append("	");
		builder.append("Data : ").append(data).append("	");
		return builder.toString();
	}

	/**
	 * Delegates to the payload, which ignores values of a type it does not accept, so a rejected
	 * value leaves the old one in place with no error.
	 */
	public void setData(Object newData) {
		data.setData(newData);
	}

	/**
	 * NAME is written first; a rule without a value returns with no further attributes or
	 * children.
	 */
	public Element toXmlElement(Document doc) {
        Element ruleElement = doc.createElement( XML_TAG_RULE );
        ruleElement.setAttribute(XML_ATTR_NAME, getName());
        if (getData() == null) {
        	return ruleElement;
        }
        // This check stands apart from the chain below; a BoolData matches none of the later
        // branches, so only its Yes/No attribute is written.
        if (data instanceof BoolData) {
        	ruleElement.setAttribute(XML_ATTR_VALUE, ((BoolData)data).getData() ? BOOLEAN_VALUE_YES : BOOLEAN_VALUE_NO);
        }
        if (data instanceof IntegerData) {
        	ruleElement.setAttribute(XML_ATTR_VALUE, ((IntegerData)data).getData().toString());
        }
        else if (data instanceof StringDataRule) {
        	ruleElement.setAttribute(XML_ATTR_VALUE, ((StringDataRule)data).getData());
        }
        else if (data instanceof ListData) {
        	ArrayList<String> listString = ((ListData)data).getData();
			for (String value : listString) {
				Element itemElement = doc.createElement(XML_TAG_ITEM);
				itemElement.setAttribute(XML_ATTR_VALUE, value);
				ruleElement.appendChild(itemElement);
			}
        }
        else if (data instanceof TableData)
        {
        	Table table = ((TableData)data).getData();
			// Each row becomes a TABLE_ROW with one COLUMN per cell, the layout the parsing
			// constructor reads back.
			for (Vector<String> row : table.getRows())
			{
				Element rowElement = doc.createElement(XML_TAG_TABLE_ROW);
				for (String columnvalue : row)
				{
				    Element columnElement = doc.createElement(XML_TAG_TABLE_COLUMN);
					columnElement.setAttribute(XML_ATTR_VALUE, columnvalue);
					rowElement.appendChild(columnElement);
				}
			    ruleElement.appendChild(rowElement);
			}
        }
        else if (data instanceof PairsListDataRule)
        {
        	// Pairs are written as entry elements with key and value attributes, matching the
        	// PAIRS_LIST parsing case.
        	ArrayList<Entry<String, String>> entryList = ((PairsListDataRule)data).getData();
        	for (Entry<String, String> entry : entryList)
        	{
        		Element entryElement = doc.createElement(XML_TAG_ENTRY);
        		entryElement.setAttribute(XML_ATTR_KEY, entry.getKey());
        		entryElement.setAttribute(XML_ATTR_VALUE, entry.getValue());
        		ruleElement.appendChild(entryElement);
        	}
        }
        return ruleElement;
	}

	/**
	 * Emptiness depends only on the name; a named rule with null data is not empty.
	 */
	public boolean isEmpty() {
		if (this.name == null) {
			return true;
		}
		return false;
	}

}
