/*
 * Immutable holder of the four values used to fill one bridge job: the ctm job name, the vendor
 * job name, the ctm folder and an in-condition. No value is validated, so nulls pass through.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

public class BridgeJobParameters {
	
	private String ctmJobName;
	private String vendorJobName;
	private String ctmFolder;
	private String inCondition;
	
	public BridgeJobParameters(String ctmJobName, String vendorJobName, String ctmFolder, String inCondition) {
		this.ctmJobName = ctmJobName;
		this.vendorJobName = vendorJobName;
		this.ctmFolder = ctmFolder;
		this.inCondition = inCondition;
	}
	
	public String getCtmJobName() {
		return ctmJobName;
	}
	
	public String getVendorJobName() {
		return vendorJobName;
	}
	
	public String getCtmFolder() {
		return ctmFolder;
	}
	
	public String getInCondition() {
		return inCondition;
	}
}
