/*
 * Describes one input of the data import through accessors for its kind, labels, source and
 * destination, so readers, writers and importers can treat every kind of entry alike. The source
 * is held either as one full name or as a list of names, and updateXMLElement runs before the
 * entry's element is saved.
 */
package com.zaldetra.ctmconvert.dataimport;

import java.util.ArrayList;
import java.util.List;

/**
 * One input of the data import (a file, a directory, a database table, a text value, a choice from a list, or a
 * titled group of other entries).
 */
public interface ImportEntry {
	public String getID();

	public ImporterType getType();

	public String getTitle();

	public String getTooltip();

	public boolean isMandatory();

	public String[] getExtensionFilter();

	public String getDescription();

	public String getSourceFullName();

	public void setSourceFullName(String sourceFullName);

	public void setSourceFullNames(List<String> names);

	public List<String> getSourceFullNames();

	public String getDestinationFileName();

	public String getCommmand();

	public String getTableName();

	public ImportDetails getImportDetails();

	public void setDestinationPath(String absolutePath);

	/**
	 * Writes the entry's current values back into its XML element.
	 */
	public void updateXMLElement();

	/**
	 * The entries grouped under a SubSectionTitle entry; other entries have none.
	 */
	public default List<ImportEntry> getImportEntryChildren() {
		// Returns a new list on each call, so adding to it changes nothing in the entry.
		return new ArrayList<>();
	}
}
