/*
 * An ON statement that holds its own attribute map plus the DO actions added through addDo, kept
 * in insertion order. Both getters return the live collections, so adding to them changes this
 * statement.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.workspace.IOnStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnStatement implements IOnStatement {
	private Map<String, String> attributes = new HashMap<String, String>();
	private List<IDo> onDoList = new ArrayList<>();
	
	public OnStatement() {
		super();
	}
	
	public void addAttribute(String attrName, String attrValue) {
		this.attributes.put(attrName, attrValue);
	}
	
	public void addDo(IDo onDo) {
		this.onDoList.add(onDo);
	}
	
	public Map<String, String> getAttributes() {
		return this.attributes;
	}
	public List<IDo> getDos() {
		return this.onDoList;
	}

}
