/*
 * Resolves which login name applies to a given host and host type. It scans the login object's row
 * table, in which each row has row_Host, row_Login and sometimes row_Type. An exact host match
 * wins at once, and a "*" row serves as the fallback. All comparisons ignore case.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals.UC4_TYPES;

public class UC4ObjectLogin extends UC4Object
{
	public UC4ObjectLogin(IAttrHolder objectAttr, UC4_TYPES type) {
		super(objectAttr, type);
	}

	/**
	 * Reads the multi-attribute table named after the type's string form plus "_row". Returns an
	 * empty string when that table is missing or no row matches.
	 */
	public String getLoginName( String hostName, String hostType )
	{		
		String rowLogin = "";
		String format = String.format("%s_%s", type.toString(), "row");
		AttrHolderList loginsRows = getMultiAttributes(format);
		if( loginsRows != null )
			rowLogin = getRowLogin(hostName, hostType, loginsRows);
		
		return rowLogin;
	}

	/**
	 * Tries the rows in order. When a row has row_Type and hostType is non-empty, both host and
	 * type must match. Otherwise only the host is compared. An exact match returns immediately,
	 * while a matching "*" row is stored and later "*" rows overwrite it. Example: rows (*, UNIX,
	 * root) then (srv1, UNIX, app) with host "srv1" and type "unix" return "app"; with host "srv2"
	 * they return "root".
	 */
	private String getRowLogin(String hostName, String hostType, AttrHolderList loginsRows) {
		String rowLoginName = "";
		String host = getHostName(hostName);
		for(IAttrHolder row : loginsRows){
			if(row.isFieldExist("row_Type") && !hostType.isEmpty()){ 
				if (isHostAndTypeMatched(row, host, hostType))
					return row.getAttr("row_Login");
				if (isGeneralHostAndTypeMatched(row, hostType))
					rowLoginName = row.getAttr("row_Login");	
			} else if(isHostMatched(row, host))
				return row.getAttr("row_Login");
			else if(isGeneralHost(row)){
				rowLoginName = row.getAttr("row_Login");	
			}
		}
		return rowLoginName;
	}

	private boolean isGeneralHostAndTypeMatched( IAttrHolder row, String hostType ) {
		String rowTypeValue = row.getAttr("row_Type");		
		return (isGeneralHost(row) && rowTypeValue.equalsIgnoreCase(hostType));
	}

	private boolean isGeneralHost( IAttrHolder row ) {
		String generalHost = "*";
		String hostValue = row.getAttr("row_Host");
		return hostValue.equalsIgnoreCase(generalHost);
	}

	private boolean isHostAndTypeMatched( IAttrHolder row, String hostName, String hostType ) {
		String rowTypeValue = row.getAttr("row_Type");
		return (isHostMatched(row, hostName) && rowTypeValue.equalsIgnoreCase(hostType));
	}

	private boolean isHostMatched(IAttrHolder row, String hostName) {
		String hostValue = row.getAttr("row_Host");
		return hostValue.equalsIgnoreCase(hostName);
	}

	/**
	 * Uses only the second "|"-separated segment, so "grp|srv1" becomes "srv1". Names without "|"
	 * pass through unchanged.
	 */
	private String getHostName(String hostName) {
		if (hostName.contains("|")) {
			String[] hosts = hostName.split("\\|");
			return hosts[1];
		}		
		return hostName;
	}
}
