/*
 * Parses one CSV row into a bridge definition. Column 0 is the vendor path, column 1 the ctm path
 * and column 2 the bridge type, and each path is split on a backslash into folder and job.
 * Validation runs before any field is set. A bad row throws BridgeException so that the reader can
 * skip it.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * Build the bridge data from a record of the input csv file
 * 
 *
 */
public class BridgeRecord {
	
	private static final int VENDOR_JOB_INDEX = 0;
	private static final int CTM_JOB_INDEX = 1;
	private static final int TYPE_INDEX = 2;
	private static final int BRIDGE_RECORD_SIZE = 3;
	private String vendorPath;
	private String ctmPath;
	private String vendorJob;
	private String ctmJob;
	private String vendorFolder;
	private String ctmFolder;	
	private Constants.BridgeType type;

	public BridgeRecord(String[] values) throws BridgeException {		
		
		validateRecord(Arrays.asList(values));
		vendorPath = values[VENDOR_JOB_INDEX];
		// The regex "\\\\" matches one literal backslash, so "FLD\JOB1" gives folder FLD and job
		// JOB1. Any parts after the second are ignored.
		String [] sourcejobPath = vendorPath.split("\\\\");
		vendorFolder = sourcejobPath[0];
		vendorJob = sourcejobPath[1];
		ctmPath = values[CTM_JOB_INDEX];
		String[] ctmJobPath = ctmPath.split("\\\\");
		ctmFolder = ctmJobPath[0];
		ctmJob = ctmJobPath[1];
		// Upper-casing and trimming let mixed case or surrounding spaces still match an enum
		// constant name. An unknown name is rethrown as BridgeException, which the reader turns
		// into a skipped row.
		String typeString = values[TYPE_INDEX].toUpperCase().trim();		
		try {
			type = Constants.BridgeType.valueOf(typeString);
		} catch (IllegalArgumentException e) {
			throw new BridgeException(String.format("Invalid Bridge Definition: %s", Arrays.asList(values)));
		}
	}

	private void validateRecord(List<String> list) throws BridgeException {
		
		// Columns past the third are allowed and ignored.
		if (list.size() < BRIDGE_RECORD_SIZE) {
			throw new BridgeException(String.format("Invalid Bridge Definition: %s", list));
		}
		
		String [] sourcejobPath = list.get(VENDOR_JOB_INDEX).split("\\\\");
		String [] targetJobPath = list.get(CTM_JOB_INDEX).split("\\\\");
				
		// A path with no backslash, or with only a trailing one such as "FLD\", splits to one
		// element and is rejected here, before the constructor reads index 1. "\JOB" splits to
		// ["", "JOB"] and passes with an empty folder.
		if (sourcejobPath.length < 2 || targetJobPath.length < 2 ) {
			throw new BridgeException(String.format("Invalid Bridge Definition: %s", list));
		}
		
	}

	public String getVendorPath() {
		return vendorPath;
	}

	public String getCtmPath() {
		return ctmPath;
	}

	public Constants.BridgeType getType() {
		return type;
	}

	public String getVendorFolder() {
		return vendorFolder;
	}
	
	public String getCtmFolder() {
		return ctmFolder;
	}
	
	public String getVendorJob() {
		return vendorJob;
	}
	
	public String getCtmJob() {
		return ctmJob;
	}
	

}
