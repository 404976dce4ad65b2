/*
 * Keeps input streams by string key so they can be passed as one object and fetched by name. Both
 * setters store alike, and a later stream replaces an earlier one under the same key.
 */
package com.zaldetra.ctmconvert;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CsvFileInputStreamFolder {
	
	Map<String, InputStream> name2InputStream = new HashMap<>();		
	
	public void setFileInputStreamByPath(InputStream inputStream, String key) {
		name2InputStream.put(key, inputStream);
	}

	public void setFileInputStream(InputStream inputStream, String key) {
		name2InputStream.put(key, inputStream);
	}
	
	public InputStream getFileInputStreamByKey(String key) {			
		// Gives null for a key that was never set.
		return name2InputStream.containsKey(key) ? name2InputStream.get(key) : null;	 
	}
}
