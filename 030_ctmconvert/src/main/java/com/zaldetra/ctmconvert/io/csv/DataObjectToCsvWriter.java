/*
 * Writes a DataObject as CSV. The header holds the three fixed id columns followed by every
 * attribute name found on any entity. Then each entity gets one record whose cells follow the
 * header order. setCsvWriter must be called before write, and write closes that writer, so each
 * writer serves only one call. The header field is shared state: write sets it, and
 * attributesToArray reads it to order the cells.
 */
package com.zaldetra.ctmconvert.io.csv;

import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

public class DataObjectToCsvWriter {

	public final static String CHILDREN_IDS = "children ids";
	/**
	 * The trailing space is part of the column title. It is used both for writing the header and
	 * for matching it in attributesToArray, so the two stay consistent.
	 */
	public final static String PARENT_ID = "parent id ";
	public final static String INTERNAL_ID = "internal id";
	private String[] header;
	protected CsvWriter csvWriter;

	public void write(DataObject toWrite) throws IOException {
		
		// The header must be stored before any records are built, because attributesToArray walks
		// this field.
		header = generateHeader(toWrite);
		csvWriter.writeRecord(header);
		
		List<DataEntity> entList = toWrite.stream().collect(Collectors.toList());
		for (DataEntity ent : entList) {
			csvWriter.writeRecord(attributesToArray(ent, toWrite));
		}
		
		csvWriter.close();
	}


	/**
	 * Example: an entity with id 7, parent 3 and children 8 and 9 gives the cells "7", "3" and
	 * "[8, 9]", followed by its attribute values in header order.
	 */
	private String[] attributesToArray(DataEntity toWrite, DataObject containingDataObj) {
		ArrayList<String> record = new ArrayList<>();
		
		Integer id = toWrite.getId().getId();
		
		Integer parentId = null;
		if(containingDataObj.getParentOf(toWrite).isPresent()){
			parentId = containingDataObj.getParentOf(toWrite).get().getId().getId();
		}
		
		List<Integer> childrenIds = new ArrayList<Integer>();
		containingDataObj.getChildrenOf(toWrite, (e)-> true).forEach(ent -> childrenIds.add(ent.getId().getId()));
		
		for(int i=0;i<header.length;i++) {
			if(header[i].equals(INTERNAL_ID)) {
				record.add(id.toString());
			}
			else if(header[i].equals(PARENT_ID)){
				// An entity with no parent gets an empty cell rather than a number.
				record.add(parentId == null ?"" : parentId.toString());
			}
			else if(header[i].equals(CHILDREN_IDS)){
				// List.toString keeps the brackets, so no children gives "[]".
				record.add(childrenIds.toString());
			}
			else {
				// The values' toString text has one leading "[" and one trailing "]" removed, so
				// "[a, b]" is written as "a, b".
				record.add(removBrackets(toWrite.getAttributes().getValuesof(header[i]).toString()));
			}
		}		
		return record.toArray(new String[record.size()]);
	}
	
	private String removBrackets(String string) {
		return string.replaceAll("^\\[", "").replaceAll("\\]$","").trim();
	}

	private String[] generateHeader(DataObject toWrite) {
		ArrayList<String> header = new ArrayList<>();
		header.add(INTERNAL_ID);
		header.add(PARENT_ID);
		header.add(CHILDREN_IDS);
		
		// A HashSet keeps each attribute name once. The attribute columns follow the set's
		// iteration order, not the order the entities were seen in.
		HashSet<String> attributes = new HashSet<String>();
		toWrite.stream().forEach(dataEnt -> dataEnt.getAttributes().forEach(attr -> attributes.add(attr.getName())));
		
		header.addAll(attributes);
		
		return header.toArray(new String[header.size()]);
	}
	
	public String[] getHeader() {
		return header;
	}
	
	public void setCsvWriter(CsvWriter csvWriter) {
		this.csvWriter = csvWriter;
	}
	
	public CsvWriter getCsvWriter() {
		return csvWriter;
	}


}
