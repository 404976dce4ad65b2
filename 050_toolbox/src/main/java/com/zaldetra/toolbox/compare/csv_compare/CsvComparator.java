/*
 * Compares an old and a new CSV table and collects their differences into a CsvChangeList. Callers
 * register ignored and key columns and set order significance before calling compare(). compare()
 * first diffs the headers, marking one-sided columns as ignored. It then loads both tables and
 * runs one of four matching strategies: ordered or unordered, with or without keys. Keyed
 * strategies pair records by key and then report per-column value changes, while keyless ones pair
 * only identical records. Unmatched old records are reported as removed rows and unmatched new
 * ones as added rows.
 */
package com.zaldetra.toolbox.compare.csv_compare;

import com.zaldetra.toolbox.compare.csv_compare.CsvChange.ChangeType;
import com.csvreader.CsvReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CsvComparator {
	
	private ComparedTable oldTable;
	private ComparedTable newTable;
	
	private HashSet<String> ignoredColumns;
	private HashSet<String> keyColumns;
	private boolean orderSignificant;
	private CsvChangeList changes;
	
	public CsvComparator(CsvReader oldCsvReader,CsvReader newCsvReader) throws IOException{
		oldTable = new  ComparedTable(oldCsvReader);
		newTable = new ComparedTable(newCsvReader);
		ignoredColumns = new HashSet<String>();
		keyColumns = new HashSet<String>();
		changes = new CsvChangeList();
	}
	
	/**
	 * Records the column here for compareHeaders and passes it to both tables.
	 */
	public void addIgnoredColumn(String colName){
		ignoredColumns.add(colName);
		newTable.addIgnoredColumn(colName);
		oldTable.addIgnoredColumn(colName);
	}
	
	public void addKeyColumn(String colName){
		keyColumns.add(colName);
		newTable.addKey(colName);
		oldTable.addKey(colName);
	}

	public void setOrderSignificant(boolean siginificant){
		this.orderSignificant = siginificant;
	}
	
	/**
	 * Returns the size of the shared change list, or -1 if an IOException occurs. Headers are
	 * compared before either table is loaded.
	 */
	public int compare(){
		try{
			compareHeaders();
			oldTable.loadTable();
			newTable.loadTable();
			if (orderSignificant){
				compareContentOrdered();
			}else{
				compareContentUnordered();
			}
		}catch(IOException e){
			e.printStackTrace();
			return -1;
		}
		return changes.size();
	}
	
	private void compareContentOrdered() {
		if(keyColumns.isEmpty()) compareOrderedNoKeys();
		else compareContentOrderedWithKeys();
	}

	/**
	 * An old record matches the first new record with its key that comes after the previous
	 * match. Otherwise it is reported as removed. New records skipped between matches are reported
	 * as added.
	 */
	private void compareContentOrderedWithKeys() {
		int lastMatchedNewIdx = -1;
		for(int oldIdx = 0; oldIdx < oldTable.getRecordCount(); ++oldIdx) {
			HashMap<String,String> oldRecord=  oldTable.getRecordByIndex(oldIdx);
			HashSet<String> keysToSet = oldTable.keysToSet(oldRecord);
			// The search starts just past the previous match, so matched new indices only
			// increase.
			int newIndexMatched = newTable.getRecordIndexByKeyWithMin(keysToSet, lastMatchedNewIdx+1);
			if(newIndexMatched >= 0 && newIndexMatched >= lastMatchedNewIdx){
				// If the last match was 2 and this one is 5, new records 3 and 4 are reported as
				// added.
				reportAddedByIndexRange(lastMatchedNewIdx,newIndexMatched);
				compareRecords(oldIdx, newIndexMatched);
				lastMatchedNewIdx = newIndexMatched;
			}else{
				CsvChange change = new CsvChange(ChangeType.ROW,oldIdx,null);
				change.setOldValue(oldRecord.toString());
				changes.add(change);
			}
		}
		// Reports every new record after the last match. If nothing matched, the range starts at
		// -1, so every new record is reported.
		reportAddedByIndexRange(lastMatchedNewIdx,newTable.getRecordCount());
	}

	private void compareOrderedNoKeys(){
		int lastMatchedNewIdx = -1;
		for(int oldIdx = 0;oldIdx<oldTable.getRecordCount(); ++oldIdx){
			// An old record with no identical new record is reported removed and leaves
			// lastMatchedNewIdx unchanged.
			int nextMatchIndex = newTable.findIdenticalRecordIndexStartingFrom(oldTable.getRecordByIndex(oldIdx),lastMatchedNewIdx+1);
			if(nextMatchIndex < 0){
				CsvChange change = new CsvChange(ChangeType.ROW,oldIdx,null);
				change.setOldValue(oldTable.getRecordByIndex(oldIdx).toString());
				changes.add(change);
			}else{
				reportAddedByIndexRange(lastMatchedNewIdx,nextMatchIndex);
				lastMatchedNewIdx = nextMatchIndex;
			}
		}
		reportAddedByIndexRange(lastMatchedNewIdx,newTable.getRecordCount());
	}

	private void reportAddedByIndexRange(int startIndex, int endIndex) {
		// Both ends are exclusive: startIndex is the previous match and endIndex the current one.
		// The second bound also stops at the table's size.
		for (int addedRecordIndex = startIndex + 1; (addedRecordIndex < endIndex) && addedRecordIndex < newTable.getRecordCount(); ++addedRecordIndex) {
			CsvChange change = new CsvChange(ChangeType.ROW,null,addedRecordIndex);
			change.setNewValue(newTable.getRecordByIndex(addedRecordIndex).toString());
			changes.add(change);
		}
	}

	private void compareContentUnordered() {
		if(keyColumns.isEmpty()) compareUnorderedNoKeys();
		else compareContentUnorderedWithKeys();
	}

	private void compareUnorderedNoKeys() {
		
		// New indices already paired with an old record, so each new record pairs with at most one
		// old record.
		ArrayList<Integer> newListMatched = new ArrayList<Integer>();
		HashMap<String, String> oldTableRecordByIndex;
		int newTableStartIdx = 0;
		for(int oldIdx = 0; oldIdx<oldTable.getRecordCount(); ++oldIdx){
			oldTableRecordByIndex = oldTable.getRecordByIndex(oldIdx);
			Integer newTableIdx = newTable.findIdenticalRecordIndexStartingFrom(oldTableRecordByIndex, newTableStartIdx);
			if(newTableIdx>=0){
				if(!newListMatched.contains(newTableIdx)){
					newListMatched.add(newTableIdx);
					newTableStartIdx = 0;
				}else{
					// match already taken: retry the same old record further on
					newTableStartIdx = newTableIdx+1;
					// Together with the loop's ++, this re-runs the same old index starting at
					// newTableStartIdx. The start is reset to 0 once that record is decided.
					--oldIdx;
				}
			}else{
				CsvChange change = new  CsvChange(ChangeType.ROW, oldIdx, null);
				change.setOldValue(oldTable.getRecordByIndex(oldIdx).toString());
				changes.add(change);
				newTableStartIdx = 0;
			}
		}
		reportNewRecords(newListMatched);
	}
	
	private void compareContentUnorderedWithKeys() {
		
		ArrayList<Integer> newListMatched = new ArrayList<Integer>();
		for(int oldIdx = 0; oldIdx<oldTable.getRecordCount(); ++oldIdx){
			HashMap<String, String> oldRecord = oldTable.getRecordByIndex(oldIdx);
			Integer newTableIdx = newTable.getRecordIndexByKey(oldTable.keysToSet(oldRecord));
			// Skips new records already claimed by an earlier old record with the same key. A
			// negative index ends the search, and the old record is then reported removed.
			while(newListMatched.contains(newTableIdx) && newTableIdx>=0){
				newTableIdx = newTable.getRecordIndexByKeyWithMin(oldTable.keysToSet(oldRecord),newTableIdx+1);
			}
			if(newTableIdx>=0){
				newListMatched.add(newTableIdx);
				compareRecords(oldIdx,newTableIdx);
			}else{
				CsvChange change = new  CsvChange(ChangeType.ROW, oldIdx, null);
				change.setOldValue(oldTable.getRecordByIndex(oldIdx).toString());
				changes.add(change);
			}
		}
		reportNewRecords(newListMatched);
	}
	
	
	/**
	 * Every new index not in the matched list is reported added, in ascending order.
	 */
	private void reportNewRecords(List<Integer> matchedIndices){
		for(Integer newIdx=0;newIdx < newTable.getRecordCount(); ++newIdx){
			if(!matchedIndices.contains(newIdx)){
				CsvChange change = new  CsvChange(ChangeType.ROW, null, newIdx);
				change.setNewValue(newTable.getRecordByIndex(newIdx).toString());
				changes.add(change);
			}
		}
	}
	
	
	/**
	 * Only the old record's columns are checked; a column absent from the new record returns null
	 * there and so counts as a change. Values are stored as "column=value" for the split in
	 * CsvChangeList.
	 */
	private void compareRecords(int oldRecordIdx, int  newRecordIdx){
		HashMap<String, String> newRecord = newTable.getRecordByIndex(newRecordIdx);
		HashMap<String, String> oldRecord = oldTable.getRecordByIndex(oldRecordIdx);
		for(String column: oldRecord.keySet()){
			if(!oldRecord.get(column).equals(newRecord.get(column))){
				CsvChange change = new CsvChange(ChangeType.IN_VALUE,oldRecordIdx,newRecordIdx);
				change.setNewValue(column+"="+newRecord.get(column));
				change.setOldValue(column+"="+oldRecord.get(column));
				changes.add(change);
			}
		}
	}
	
	/**
	 * Columns only in the old header become removed-column changes and those only in the new
	 * header become added-column changes. Each is also marked ignored. Columns already ignored are
	 * not reported.
	 */
	private void compareHeaders(){
		ArrayList<String> oldHeader = oldTable.getHeader();
		ArrayList<String> newHeader = newTable.getHeader();
		for(String oldColumn : oldHeader){
			if (!newHeader.contains(oldColumn)  && !isIgnored(oldColumn)){
				addIgnoredColumn(oldColumn);
				CsvChange change = new CsvChange(ChangeType.COLUMN,null,null);
				change.setOldValue(oldColumn);
				changes.add(change);
			}
		}
		
		for(String newColumn : newHeader){
			if (!oldHeader.contains(newColumn) && !isIgnored(newColumn)){
				addIgnoredColumn(newColumn);
				CsvChange change = new CsvChange(ChangeType.COLUMN,null,null);
				change.setNewValue(newColumn);
				changes.add(change);
			}
		}
	}
	
	private boolean isIgnored(String column){
		return ignoredColumns.contains(column);
	}
	

	/**
	 * Returns the same list that compare() fills, not a copy.
	 */
	public CsvChangeList getChangeList(){
		return changes;
	}
}
