/*
 * The base node of the import tree. Here existence means having children. Validity weighs the
 * mandatory flag against the updated and valid flags, and state is derived from existence alone.
 * File and root entries override these three rules.
 */
package com.zaldetra.ctmconvert.uc4.XML;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the data-import tree: the root, one object type (its tag name) or one export file.
 */
public class UC4Entry {

	public enum ENTRY_STATE { Default, Success, Warning, Failed }

	private final String title;
	private final String tagName;
	private final boolean isMandatory;
	private final List<UC4Entry> children = new ArrayList<>();
	private boolean valid = true;
	private boolean updated = false;

	public UC4Entry(String title, String tagName, boolean isMandatory) {
		this.title = title;
		this.tagName = tagName;
		this.isMandatory = isMandatory;
	}

	public void addChild(UC4Entry child) {
		children.add(child);
	}

	public List<UC4Entry> getChildren() {
		return children;
	}

	public String getTitle() {
		return title;
	}

	public String getTagName() {
		return tagName;
	}

	public boolean isMandatory() {
		return isMandatory;
	}

	/** An entry exists when files were found for it. */
	public boolean isExist() {
		return !children.isEmpty();
	}

	/** A mandatory entry that was searched for (updated) or marked not valid, and has no files, is not valid. */
	public boolean isValid() {
		// An optional entry is always valid. A mandatory entry without files stays valid until
		// setUpdated(true) or setValid(false) is called. For example, mandatory, updated and
		// without children gives false.
		return isExist() || !(isMandatory && (updated || !valid));
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

	public ENTRY_STATE getEntryState() {
		if (isExist()) {
			return ENTRY_STATE.Success;
		}
		// Warning is never returned here; only subclasses use it.
		return isMandatory ? ENTRY_STATE.Failed : ENTRY_STATE.Default;
	}

	@Override
	public String toString() {
		return title;
	}
}
