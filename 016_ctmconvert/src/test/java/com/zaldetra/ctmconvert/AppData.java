/*
 * Provides a minimal scheduler plug-in whose only working part is its source definition, and every
 * other hook returns null. getSourceDefinition creates an empty Workspace and passes
 * GeneralSourceDefinitions both a loader lambda and that same workspace, so the lambda fills the
 * instance the definitions object already holds. The lambda adds folder F1 first. It then adds
 * each job to the workspace before attaching it to the folder.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.interfaces.ConversionReader;
import com.zaldetra.ctmconvert.interfaces.DefaultVendorData;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;
import com.zaldetra.ctmconvert.workspace.entities.FolderXmlEntity;
import com.zaldetra.ctmconvert.workspace.sourceDefinitions.GeneralSourceDefinitions;

/**
 * Test plug-in: a scheduler whose source is one folder F1 with the jobs J1 and J2, converted
 * through the core's general source definitions.
 */
public class AppData extends DefaultVendorData {
    public String getName() { return "TestVendor"; }
    public String getDisplayName() { return "Test vendor"; }
    public VendorType getVendorType() { return VendorType.Schedulers; }
    /**
     * The import, CLI import, assessment and reader hooks all return null, so nothing in this
     * plug-in reads source files from disk.
     */
    public DataImportVendor getDataImport() { return null; }
    public CliImporter getCLIImporter() { return null; }
    public BasePanel getAssessmentReport(String projectPath) { return null; }
    protected ConversionReader getReader() { return null; }

    /**
     * progressBar is not used. Each call builds a new Workspace, so two calls never share folders
     * or jobs.
     */
    public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) {
        Workspace workspace = new Workspace();
        return new GeneralSourceDefinitions(() -> {
            FolderXmlEntity folder = new FolderXmlEntity(new WorkspaceId(), "F1", "SMART_FOLDER");
            folder.addAttribute("FOLDER_NAME", "F1");
            workspace.addFolder(folder);
            // Each job gets its own new WorkspaceId, a JOBNAME equal to its entity name, and the
            // same APPLICATION value, APP.
            for (String name : new String[]{"J1", "J2"}) {
                BaseXmlEntity job = new BaseXmlEntity(new WorkspaceId(), name, "JOB");
                job.addAttribute("JOBNAME", name);
                job.addAttribute("APPLICATION", "APP");
                workspace.addJob(job);
                workspace.insertChildToFolder(job, folder);
            }
        }, workspace);
    }
}
