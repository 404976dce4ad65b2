/*
 * Concrete import entry that adds nothing of its own; all parsing and XML write-back come from the
 * base class.
 */
package com.zaldetra.ctmconvert.dataimport;

import org.w3c.dom.Element;

public class FileDirectoryEntry extends AbstractImportEntity {

	protected FileDirectoryEntry(Element entry, Element defaultEntry, ImportDetails details) {
		super(entry, defaultEntry, details);
	}
}
