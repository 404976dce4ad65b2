/*
 * Supplies two empty maps and, for each, a new set of its keys, so both suppressed-element sets
 * come out empty.
 */
package com.zaldetra.ctmconvert.tidal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class WebServiceMap {

    public Map<String, String> getmap() {
        return new HashMap<String,String>();
    }

    /**
     * Keys are copied into a new HashSet, so callers may change the result without touching the
     * map.
     */
    public HashSet<String> getSuppresedElementsSet(){
        HashSet<String> ret = new HashSet<String>();
        ret.addAll(this.getmap().keySet());
        return ret;
    }
    
    /*Mapping for WebServices Query*/
	public Map<String, String> getWsQuerymap() {
	     return new HashMap<String,String>();
   }
	
	public HashSet<String> getSuppresedElementsSetSQLQuery(){
       HashSet<String> ret = new HashSet<String>();
       ret.addAll(this.getWsQuerymap().keySet());
       return ret;
	}
}
