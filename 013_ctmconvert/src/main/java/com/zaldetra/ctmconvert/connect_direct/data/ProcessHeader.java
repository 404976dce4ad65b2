/*
 * Holds a parsed process header. The name, PNODE, SNODE and original text are stored as
 * attributes, and each variable is stored twice: as an attribute and in an ordered list of
 * key-value pairs.
 */
package com.zaldetra.ctmconvert.connect_direct.data;

import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.DataType;
import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.ProcessAttributes;
import com.zaldetra.ctmconvert.dataObject.AbstractData;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.List;

public class ProcessHeader extends AbstractData {

	List<Pair<String, String>> processArgs;
	
	public ProcessHeader(String processName, String originalText, String pnode, String snode) {
		add(Attribute.from(ProcessAttributes.PROCESS_NAME, processName));
		add(Attribute.from(ProcessAttributes.PROCESS_PNODE, pnode));
		add(Attribute.from(ProcessAttributes.PROCESS_SNODE, snode));
		add(Attribute.from(ProcessAttributes.ORIGINAL_TEXT, originalText));
		
		processArgs = new ArrayList<Pair<String,String>>();
	}

	public List<Pair<String, String>> getProcessArgs() {
		// Returns a new list, so callers who change it do not alter the header's own variable
		// list.
		return new ArrayList<Pair<String, String>>(processArgs);
	}
	
	public void addVariable(String key, String value) {
		// The attribute key is "@VAR@-" plus the variable name, so key "DATE" with value "0101"
		// becomes attribute "@VAR@-DATE". The list keeps every call in order, including repeated
		// keys.
		add(Attribute.from("@VAR@-" + key, value));
		processArgs.add(new Pair<String, String>(key, value));
	}
	
	public String getName() {
		// The constructor always adds PROCESS_NAME, so get() finds it on any header built here.
		return getAttributes().findFirst(ProcessAttributes.PROCESS_NAME).get();
	}
	
	@Override
	public String getDataType() {
		return DataType.DATA_TYPE_PROCESS;
	}

	public String getOriginalText() {
		return getAttributes().findFirst(ProcessAttributes.ORIGINAL_TEXT).get();
	}

}
