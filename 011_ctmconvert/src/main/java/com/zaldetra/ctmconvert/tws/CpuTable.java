/*
 * Indexes CSV rows by their NAME attribute and answers lookups on them: the OS check, variable
 * table, class, time zone, physical node name, pool members and the master domain's time zone.
 * Rows arrive through handleRecord, so queries see only rows loaded before the call.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

public class CpuTable extends CsvFile {

	private HashMap<String, IAttrHolder> cpuMap = new HashMap<>();
	private String masterDomainTz;
	
	@Override
	protected void handleRecord(IAttrHolder cpuAttributes, int record_number) {
		
		// A later row with the same NAME replaces the earlier one.
		cpuMap.put(cpuAttributes.getAttr("NAME"), cpuAttributes);
	}

	public boolean isWindowsNode(String node) {
	
		// An unknown node returns false instead of failing, and OS is compared with WNT ignoring
		// case.
		return cpuMap.containsKey(node) && cpuMap.get(node).getAttr("OS").equalsIgnoreCase("WNT");
	}

	public String getTable(String cpuName) {

		IAttrHolder attr =cpuMap.get(cpuName);
		if (attr != null)
			return attr.getAttr("VARTABLE");
				
		return null;
	}
	
	public boolean isCpuClass(String cpuName){
		
		IAttrHolder attr = cpuMap.get(cpuName);
		if(attr!=null){
			String _class = attr.getAttr("CLASS");
			if(_class.equalsIgnoreCase("CPUCLASS")){
				return true;
			}
		}
		return false;
	}

	public String getTimeZone(String cpu) {
		
		if ( cpuMap.get(cpu) != null)
			return cpuMap.get(cpu).getAttr("TIMEZONE");
		
		return null;
		
	}
	
	/**
	 * Returns the NODE value when it is present and non-empty, otherwise the CPU name itself. For
	 * example, a CPU with no row, or with an empty NODE, maps to its own name.
	 */
	public String getPhysName(String cpu){
	
		return Optional.ofNullable(cpuMap.get(cpu))
				.map(node -> node.getAttr("NODE"))
				.filter(nodeName -> !nodeName.isEmpty())
				.orElse(cpu);
						
		
	}
	
	public String getMasterTz() {
		
		// Computed on the first call and cached. An empty string means no master time zone was
		// found, and the scan is not repeated.
		if (masterDomainTz == null)
		{
			masterDomainTz = "";
			String masterName = "";
			for (String currCpu : cpuMap.keySet())
			{
				// The first row whose PARENT is ISMASTER gives, in *MANAGER, the CPU whose
				// TIMEZONE is used. HashMap iteration order decides which row is first when
				// several match.
				if (cpuMap.get(currCpu).getAttr("PARENT").equalsIgnoreCase("ISMASTER"))
				{
					 masterName = cpuMap.get(currCpu).getAttr("*MANAGER");
					 break;
				}
			}
			
			if (!masterName.equals("") && cpuMap.containsKey(masterName))
				masterDomainTz = cpuMap.get(masterName).getAttr("TIMEZONE");
			
		}
		
		return masterDomainTz;
	}

	public Set<String> getMembers(String cpu) {
		
		Set<String> members = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		if (cpuMap.containsKey(cpu))
		{
			String rawMembers = cpuMap.get(cpu).getAttr("MEMBERS").trim();
			// Whitespace runs separate the members, which go into a case-insensitive set, so names
			// differing only in case collapse. An unknown cpu gives an empty set.
			members.addAll(Arrays.asList(rawMembers.split("\\s+")));
		}
		return members;
		
	}


	


}
