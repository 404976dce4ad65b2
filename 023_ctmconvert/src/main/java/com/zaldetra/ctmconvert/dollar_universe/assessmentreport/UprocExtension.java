/*
 * Holds one name-to-description map for each UPROC_ENTITIES kind. getUprocEntitiesHash returns the
 * live internal map, so that is the way callers fill or change the stored data. The named getters
 * each return a new HashMap copy, so edits to their results do not reach this object.
 * getUprocEntitiesName gives the enum constant name, which differs from the enum's toString value.
 * For example, INCON yields "INCON" rather than "Inccon".
 */
package com.zaldetra.ctmconvert.dollar_universe.assessmentreport;

import java.util.HashMap;
import java.util.Map;

public class UprocExtension {
	private Map<String, String> launchvarName2Description;
	private Map<String, String> depconName2Description;
	private Map<String, String> resconName2Description;
	private Map<String, String> inconName2Description;
	private Map<String, String> uprocAttributesName2Description;
	
	public UprocExtension() {
		launchvarName2Description = new HashMap<String, String>();
		depconName2Description = new HashMap<String, String>();
		resconName2Description = new HashMap<String, String>();
		inconName2Description = new HashMap<String, String>();
		uprocAttributesName2Description = new HashMap<String, String>();	
	}

	/**
	 * Returns the stored map itself, not a copy, so writes to it persist. A constant with no case
	 * here would get null.
	 */
	public Map<String, String> getUprocEntitiesHash(UPROC_ENTITIES entity) {
		Map<String,String> toRet;
		
		switch(entity){
		case LAUNCHVAR:
			toRet=launchvarName2Description;
			break;
		case DEPCON:
			toRet=depconName2Description;
			break;
		case RESCON:
			toRet=resconName2Description;
			break;
		case INCON:
			toRet=inconName2Description;
			break;
		case ATTRIBUTES:
			toRet=uprocAttributesName2Description;
			break;
		default:
			toRet=null;			
		}
		return toRet;
	}
	
	/**
	 * Every listed case returns entity.name(). For example, ATTRIBUTES gives "ATTRIBUTES", while
	 * its toString is "attributes".
	 */
	public String getUprocEntitiesName(UPROC_ENTITIES entity) {
		String toRet;
		
		switch(entity){
		case LAUNCHVAR:
			toRet=entity.name();
			break;
		case DEPCON:
			toRet=entity.name();
			break;
		case RESCON:
			toRet=entity.name();
			break;
		case INCON:
			toRet=entity.name();
			break;
		case ATTRIBUTES:
			toRet=entity.name();
			break;
		default:
			toRet="";			
		}
		return toRet;
	}

	/**
	 * A copy is returned, so callers cannot change the stored launchvar map through it.
	 */
	public Map<String, String> getLaunchvarName2Description() {
		return new HashMap<String, String>(launchvarName2Description);
	}
	public Map<String, String> getDepconName2Description() {
		return new HashMap<String, String>(depconName2Description);
	}
	public Map<String, String> getResconName2Description() {
		return new HashMap<String, String>(resconName2Description);
	}
	public Map<String, String> getInconName2Description() {
		return new HashMap<String, String>(inconName2Description);
	}
	public Map<String, String> getUprocAttributesName2Description() {
		return new HashMap<String, String>(uprocAttributesName2Description);
	}
	
	
}
