/*
 * A job body without attributes, which returns a new empty map on each call.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import java.util.HashMap;
import java.util.Map;

public class RegJob implements JobBody {

	@Override
	public Map<String, String> getAttributes() {
		return new HashMap<String, String>();
	}
	
}
