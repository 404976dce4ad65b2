/*
 * Base importer whose defaults do nothing: performImport returns null and noProgressBarRun is
 * empty.
 */
package com.zaldetra.ctmconvert.flowupdater.dataimport;

import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.progress.Progressable;

public class FlowUpdaterItemImporter extends Importer{

    public Progressable.ProgressStatus performImport() {
        return null;
    }

    public void noProgressBarRun() {
    }
}
