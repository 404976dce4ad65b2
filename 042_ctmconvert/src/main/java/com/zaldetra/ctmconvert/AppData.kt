/*
 * Registers the Redwood scheduler source as a VendorData plug-in, with its names, vendor type, GUI
 * and CLI importers, assessment report and rules resource. To build source definitions it reads
 * the folders at the configured datasource path and wraps the imported files as XML elements in a
 * new ConversionContext. That context also gets a fresh workspace and a rules provider. It is then
 * passed, with the ordered conversion steps, to a convertor.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.base.BaseProgressBar
import com.zaldetra.ctmconvert.common.Params
import com.zaldetra.ctmconvert.interfaces.VendorData
import com.zaldetra.ctmconvert.redwoodbpa.RedwoodBPAAssessmentReport
import com.zaldetra.ctmconvert.redwoodbpa.RedwoodBPAEntityMapper
import com.zaldetra.ctmconvert.redwoodbpa.convertor.asXmlElements
import com.zaldetra.ctmconvert.redwoodbpa.convertor.RedwoodBpaConvertor
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.ConversionStepsOrder
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.ImportedFiles
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPADataImporter
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.cli.CliImporterRedwoodBPA
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.gui.GUIRedwoodBPADataImporter
import com.zaldetra.ctmconvert.redwoodbpa.rules.RedwoodBPARulesProvider
import com.zaldetra.ctmconvert.scriptelement.CtmWorkspace
import com.zaldetra.ctmconvert.workspace.Workspace
import com.zaldetra.ctmconvert.workspace.sourceDefinitions.GeneralSourceDefinitions

import java.io.InputStream
import java.nio.file.FileSystem
import java.nio.file.FileSystems
import java.util.Optional

class AppData(private val fileSystem: FileSystem = FileSystems.getDefault()) : VendorData {
    override fun getName() = "Redwood_BPA"
    override fun getDisplayName() = "Redwood"
    override fun getVendorType() = VendorData.VendorType.Schedulers

    /**
     * Built on first use, then reused by getAssessmentReport and getSourceDefinition, so both
     * share one importer.
     */
    private val importer by lazy { RedwoodBPADataImporter() }
    /**
     * Unlike the shared importer, this returns a new GUI importer on every call.
     */
    override fun getDataImport(): GUIRedwoodBPADataImporter = GUIRedwoodBPADataImporter.create()
    override fun getCLIImporter(): CliImporterRedwoodBPA = CliImporterRedwoodBPA()

    override fun getAssessmentReport(path: String) = RedwoodBPAAssessmentReport(path, importer)

    override fun getSourceDefinition(progressBar: BaseProgressBar?): GeneralSourceDefinitions {
        // The path string comes from the global Params singleton but is resolved through the
        // injected fileSystem, so another file system can be passed in.
        val importedFiles = importer.readFolders(fileSystem.getPath(Params.instance().datasourcePath))
        // Calling rulesProvider() runs the factory, which by default gives a new provider on each
        // call.
        return createSourceDefinition(importedFiles, progressBar, this.rulesProvider())
    }

    fun createSourceDefinition(
        importedFiles: ImportedFiles,
        progressBar: BaseProgressBar? = null,
        rulesProvider: RedwoodBPARulesProvider
    ): GeneralSourceDefinitions {
        // Each call builds its own Workspace and entity mapper, so separate conversions do not
        // share workspace state. A null progressBar becomes Optional.empty().
        val conversionContext = ConversionContext(
            CtmWorkspace(Workspace(), RedwoodBPAEntityMapper()),
            importedFiles.asXmlElements(),
            Optional.ofNullable(progressBar),
            rulesProvider
        )
        val convertor = RedwoodBpaConvertor(conversionContext, ConversionStepsOrder.conversionSteps)
        // The definitions get the Workspace held inside the context's CtmWorkspace, the one the
        // convertor's context refers to.
        return GeneralSourceDefinitions(convertor, conversionContext.workspace.workspace)
    }

    /**
     * The !! throws NullPointerException if /rules.xml is not on the classpath.
     */
    override fun getRulesResourceFile(): InputStream = this.javaClass.getResourceAsStream("/rules.xml")!!

    /**
     * Declared as var so a different factory can be assigned before getSourceDefinition is called.
     */
    var rulesProvider: () -> RedwoodBPARulesProvider = { RedwoodBPARulesProvider() }
}
