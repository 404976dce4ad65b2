package com.zaldetra.toolbox.compare.csv_compare;

import com.zaldetra.toolbox.compare.csv_compare.CsvChange.ChangeType;
import com.csvreader.CsvWriter;

import java.io.IOException;
import java.util.ArrayList;

/*
 * A class representing all the changes of two CSV files
 */
public class CsvChangeList extends ArrayList<CsvChange> {
	private static final long serialVersionUID = 2799863120347412017L;
	public static final String[] header = new String[] {"change type","record index","value" };
	
	public CsvChangeList() throws IOException{
	}
	
	/**
	 * Writes the header, then one record per change, and closes the writer, so the writer cannot
	 * be used again afterwards.
	 */
	public void writeToFile(CsvWriter target) throws IOException {
		target.writeRecord(header);
		for(CsvChange chng: this){
			target.writeRecord(changeToArr(chng));
		}
		target.close();
	}
	
	private String[] changeToArr(CsvChange chng) {
		String[] record = new String[] {getChangeType(chng), indiciesToString(chng), getChangeValue(chng) };
		return record;
	}

	private String getChangeValue(CsvChange chng) {
		String toRet = null;
		switch (chng.getChangeType()) {
			case COLUMN:
			case ROW:
				toRet = isAdded(chng) ? chng.getNewValue() : chng.getOldValue();
				break;
			case IN_VALUE:
				// Split with a limit of 2 so that a value containing '=' stays whole, e.g. "a=x=1"
				// gives "x=1".
				toRet = String.format ("%s --> %s",chng.getOldValue().split("=", 2)[1],
									   chng.getNewValue().split("=", 2)[1]);
				break;		  											
		}
		return toRet;
	}

	private String getChangeType(CsvChange chng) {
		String toRet = null;
		switch (chng.getChangeType()) {
			case COLUMN:
			case ROW:
				toRet = String.format("%s %s",isAdded(chng) ? "Added" : "Removed",
											  chng.getChangeType().toString().toLowerCase());
				break;
			case IN_VALUE:
				toRet = String.format("Changed %s",chng.getKeyForTypeChange());
				break;
		}
		return toRet;
	}
	
	
	/**
	 * COLUMN changes give "N/A", ROW changes give the one index that is set, and IN_VALUE changes
	 * give both, e.g. "3 -- 5".
	 */
	private String indiciesToString(CsvChange chng){
		Integer newIdx = chng.getNewRowIndex();
		Integer oldIdx = chng.getOldRowIndex();
		String toRet = "";
		if(chng.getChangeType() == ChangeType.COLUMN){
			toRet="N/A";
		}else{
			if(oldIdx!=null)
				toRet += Integer.toString(oldIdx);
			if(chng.getChangeType() == ChangeType.IN_VALUE)
				toRet+=" -- ";
			if(newIdx!=null)
				toRet += Integer.toString(newIdx);
		}
		return toRet;
	}
	
	/**
	 * Removed rows and columns leave newValue null.
	 */
	private boolean isAdded(CsvChange chng) {
		return chng.getNewValue()!=null;
	}

}
