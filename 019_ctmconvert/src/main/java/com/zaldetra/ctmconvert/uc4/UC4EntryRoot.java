/*
 * The root of the import tree, which keeps its type entries twice: in UC4Entry's general children
 * and in a typed list. addTypeChild is therefore the one way to add a type. Validity ignores the
 * root's own flags and asks only the type entries.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.uc4.XML.UC4Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the data-import tree: one child per UC4 object type.
 */
public class UC4EntryRoot extends UC4Entry {

	private final List<UC4TypeEntry> typeChildren = new ArrayList<>();

	public UC4EntryRoot(String title, String tagName, boolean isMandatory) {
		super(title, tagName, isMandatory);
	}

	public void addTypeChild(UC4TypeEntry typeEntry) {
		super.addChild(typeEntry);
		typeChildren.add(typeEntry);
	}

	/** The live list: callers sort it in place. */
	public List<UC4TypeEntry> getTypeChilds() {
		return typeChildren;
	}

	/** Valid when every type is valid (a mandatory type needs at least one file). */
	@Override
	public boolean isValid() {
		// A root without type entries is valid.
		for (UC4TypeEntry entry : typeChildren) {
			if (!entry.isValid()) {
				return false;
			}
		}
		return true;
	}
}
