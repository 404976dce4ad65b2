/*
 * Base for importers built on an entry list, which panels read through getEntries.
 */
package com.zaldetra.ctmconvert.dataimport;

public abstract class EntriesImporter extends Importer {

	protected ImportEntryList entries;

	public EntriesImporter(ImportEntryList entries) {
		this.entries = entries;
	}

	public ImportEntryList getEntries() {
		return entries;
	}

}
