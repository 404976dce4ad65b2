package com.zaldetra.ctmconvert.uc4.scripts;

import java.util.Arrays;

/*
 * each Record contains the values of one line of a scripts file
 */
public class Record implements IRecord  {

	/**
	 * getRecord returns this array itself, so changes to it change the record.
	 */
	private String[] line;

	public Record (String[] line) {
		this.line	 	 = line;
	}	

	@Override
	public String[] getRecord() {
		return line;
	}	


	@Override
	public String toString() {
		return "Record [line=" + Arrays.toString(line) + "]";
	}

	
	
}
