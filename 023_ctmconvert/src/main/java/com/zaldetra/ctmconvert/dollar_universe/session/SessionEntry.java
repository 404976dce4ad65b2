package com.zaldetra.ctmconvert.dollar_universe.session;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HDPFactory;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HDPRelationship;

import java.util.Set;

/**
 * Holds one father-to-son link of a session, read from an attribute holder: both uproc numbers as
 * integers and as text, both uproc names, the path, node name, HDP/MU relationship and return
 * code. It keeps a reference to its session tree so it can ask about its father's HDP context and
 * MUs. Equality and hash code are value-based over the link data, which lets session code find an
 * entry in lists by contains and indexOf.
 */
public class SessionEntry 
{	
	private String nodeName;
	private String returnCode;
	
	private DollarUniverseSessionTree session;

	public enum Path
	{
		OK("OK"),
		NOTOK("NOTOK");

		private String value;

		Path(String val)
		{
			this.value = val;
		}
		
		/**
		 * Overloads rather than overrides Object.equals; isPathOK calls this version with Path.OK.
		 */
		public boolean equals(Path path)
		{
			if(path == null) {
				return false;
			}
			
			return value.equals(path.value); 
		}

		public boolean equals(String path)
		{ 
			return value.equals(path);
		}
	}

	private Integer fatherNumber;
	private Integer sonNumber;
	private String fatherNumberAsString;
	private String sonNumberNumberAsString;
	
	private String fatherUprocName;
	private String sonUprocName;
	private Path path;
	private HDPRelationship hdpmu;

	public SessionEntry(IAttrHolder entryHolder, DollarUniverseSessionTree session)
	{
		// A null holder leaves every field null, so isValid returns false and getSessionList drops
		// the entry.
		if (entryHolder == null) {
			return;
		}
		
		this.session = session;		
		// isValid treats a null from either number as an invalid entry.
		this.fatherNumber = entryHolder.getAttrAsInt("NumF"); 			
		this.sonNumber = entryHolder.getAttrAsInt("NumS"); 	
		
		fatherNumberAsString = entryHolder.getAttr("NumF");  
		sonNumberNumberAsString = entryHolder.getAttr("NumS");

		fatherUprocName = entryHolder.getAttr("Father"); 	
		sonUprocName = entryHolder.getAttr("Son");
		path = getPath(entryHolder);
		nodeName = entryHolder.getAttr("node name");
		
		String hdpExpr = entryHolder.getAttr("HDP/MU");
		// The relationship is built from the HDP/MU text together with the node name.
		hdpmu = new HDPFactory().makeRelationShip(hdpExpr, nodeName);
		
		returnCode = entryHolder.getAttr("Return Code");
	}

	public boolean returnCodeIsAsterisk() {
		// Written this way round so a null return code gives false.
		return "*".equals(returnCode);
	}

	private Path getPath(IAttrHolder entryHolder) {
		// Only the exact, case-sensitive text "OK" yields OK; any other value yields NOTOK.
		if (entryHolder.getAttr("Path").equals("OK")) {
			return Path.OK;
		} else {
			return Path.NOTOK;
		}
	}
	
	public Integer getFatherNumber()
	{
		return fatherNumber;
	}

	public Integer getSonNumber()
	{
		return sonNumber;
	}
	public String getFatherUprocName()
	{
		return fatherUprocName;
	}
	public String getSonUprocName()
	{
		return sonUprocName;
	}
	public String getPath()
	{
		return path.value;
	}	
	public HDPRelationship getHDPMU()
	{
		return hdpmu;
	}

	public boolean isValid() {
		return  this.sonNumber != null && this.fatherNumber != null;
	}

	public boolean isUsingHdp() {
		return hdpmu.isHdp();
	}

	public boolean isPathOK() {
		return this.path.equals(Path.OK);
	}
	
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * Covers the numbers, their text forms, both names, relationship and path, but not node name,
	 * return code or session, so two entries that differ only in return code are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fatherNumber == null) ? 0 : fatherNumber.hashCode());
		result = prime * result + ((fatherNumberAsString == null) ? 0 : fatherNumberAsString.hashCode());
		result = prime * result + ((fatherUprocName == null) ? 0 : fatherUprocName.hashCode());
		result = prime * result + ((hdpmu == null) ? 0 : hdpmu.hashCode());
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		result = prime * result + ((sonNumber == null) ? 0 : sonNumber.hashCode());
		result = prime * result + ((sonNumberNumberAsString == null) ? 0 : sonNumberNumberAsString.hashCode());
		result = prime * result + ((sonUprocName == null) ? 0 : sonUprocName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SessionEntry other = (SessionEntry) obj;
		if (fatherNumber == null) {
			if (other.fatherNumber != null)
				return false;
		} else if (!fatherNumber.equals(other.fatherNumber))
			return false;
		if (fatherNumberAsString == null) {
			if (other.fatherNumberAsString != null)
				return false;
		} else if (!fatherNumberAsString.equals(other.fatherNumberAsString))
			return false;
		if (fatherUprocName == null) {
			if (other.fatherUprocName != null)
				return false;
		} else if (!fatherUprocName.equals(other.fatherUprocName))
			return false;
		if (hdpmu == null) {
			if (other.hdpmu != null)
				return false;
		} else if (!hdpmu.equals(other.hdpmu))
			return false;
		// Enum constants are unique, so identity comparison is enough here.
		if (path != other.path)
			return false;
		if (sonNumber == null) {
			if (other.sonNumber != null)
				return false;
		} else if (!sonNumber.equals(other.sonNumber))
			return false;
		if (sonNumberNumberAsString == null) {
			if (other.sonNumberNumberAsString != null)
				return false;
		} else if (!sonNumberNumberAsString.equals(other.sonNumberNumberAsString))
			return false;
		if (sonUprocName == null) {
			if (other.sonUprocName != null)
				return false;
		} else if (!sonUprocName.equals(other.sonUprocName))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "SessionEntry [fatherNumber=" + fatherNumber + ", sonNumber=" + sonNumber + ", fatherUprocName=" + fatherUprocName
				+ ", sonUprocName=" + sonUprocName + ", path=" + path + ", hdpmu=" + hdpmu + "]";
	}
	
	public boolean isFatherAHeader() {
		// True only when the father number is 1; the literal is boxed to Integer before comparing.
		return fatherNumber.equals(1);
	}

	
	/**
	 * Delegates to the session; the base tree always answers false, DollarUniverseSession checks
	 * the father's root path.
	 */
	public boolean isFatherInHdpContext() {
		Integer fatherNumber = this.getFatherNumber();
		boolean isFatherInHdpContext = session.isUprocInHdpContext(fatherNumber);
		return isFatherInHdpContext;
	}

	/**
	 * The base tree returns null; DollarUniverseSession returns a copy, empty when the father is
	 * not in the tree.
	 */
	public Set<String> getFatherMus() {
		Set<String> mus = session.getUprocMus(this.fatherNumber);
		return mus;
	}

}
