/*
 * Runs the copying import of VendorImporter with a target directory that is left empty until the
 * import starts.
 */
package com.zaldetra.ctmconvert.dataimport;

import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import java.nio.file.Paths;

/**
 * A VendorImporter into the data directory of the current project (taken when the import runs).
 */
public class FilesImporter extends VendorImporter {

	public FilesImporter(ImportEntryList entries) {
		super(entries, null);
	}

	@Override
	public ProgressStatus performImport() {
		// The current project's data directory is looked up on the first run only and then kept
		// for later runs.
		if (targetDir == null) {
			targetDir = Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory());
		}
		return super.performImport();
	}
}
