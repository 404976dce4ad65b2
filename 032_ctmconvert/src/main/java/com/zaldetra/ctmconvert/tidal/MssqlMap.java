/*
 * Supplies the name tables for converting a database job: a map from source attribute names to
 * target variable names, and a set of element names to suppress. One pair serves ordinary jobs and
 * another serves SQL query jobs. Each set is filled by hand and then adds the keys of its matching
 * map, so every mapped attribute is also in the suppressed set.
 */
package com.zaldetra.ctmconvert.tidal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MssqlMap 
{
	public Map<String, String> getmap()
	{
		Map<String,String> ret= new HashMap<>();
		ret.put("jobname","%%DB-SSA_NAME");
		return ret;

	}


	public HashSet<String> getSuppresedElementsSet() {
		HashSet<String> ret = new HashSet<>();

		ret.add("jobdef");                  
		ret.add("jobtype");
		ret.add("guid");
		ret.add("database");
		ret.add("cmd");
		ret.add("params");
		ret.add("step");
		ret.add("name");
		ret.add("subsystem");
		ret.add("cmdsuccesscode");      
		ret.add("cmd");
		ret.add("server");
		ret.add("replicationdb");
		ret.add("database");
		ret.add("successaction");
		ret.add("successgotostep");
		ret.add("failaction");
		ret.add("failgotostep");
		ret.add("retries");
		ret.add("retryinterval");
		ret.add("flags");
		ret.add("var.username");
		ret.add("outputfile");
		ret.addAll(getmap().keySet());            			

		return ret;
	}


	public Map<String, String> getSQLQuerymap() {
		Map<String,String> ret= new HashMap<>(); // mapping mssql data to known keys.
		ret.put("sql","%%DB-QTXT-N001-SUBQTXT");
		return ret;
	}


	public HashSet<String> getSuppresedElementsSetSQLQuery() {
		HashSet<String> ret = new HashSet<>();

		ret.add("jobdef");                  
		ret.add("jobtype");
		ret.add("guid");
		ret.add("database");
		ret.add("cmd");                   
		// Listed by hand here because getSQLQuerymap does not map it.
		ret.add("jobname");

		ret.add("params");

		ret.addAll(getSQLQuerymap().keySet());

		return ret;
	}

}
