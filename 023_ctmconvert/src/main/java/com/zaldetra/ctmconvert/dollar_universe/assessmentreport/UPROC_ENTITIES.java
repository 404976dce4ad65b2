/*
 * Uproc entity kinds, each with an identifier that toString returns in place of the constant name.
 */
package com.zaldetra.ctmconvert.dollar_universe.assessmentreport;

public enum UPROC_ENTITIES {
	LAUNCHVAR("Launchvar"),
	DEPCON("Depcon"),
	RESCON("Rescon"),
	INCON("Inccon"),
	ATTRIBUTES("attributes");
	
	private final String identifier;
	
	UPROC_ENTITIES(String identifier){
			this.identifier = identifier;			
	}
	
	@Override
	public String toString(){
		return identifier;
	}
	

}
