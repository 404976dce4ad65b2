/*
 * A one-time setup prepares the home folders, links the plug-in, registers a fresh project and
 * imports the bundled sample export through the plug-in's command-line importer, which takes its
 * data folder from CliParams. Two tests run the whole conversion under separate conversion names
 * and check the XML or JSON draft, the message CSV and the calendar JSON by substring. Two more
 * bypass the import and drive single conversion steps on a fresh workspace: the ABAP step
 * convertor on a job created from an empty XML element, and the folder and hierarchy steps on job
 * chains parsed from inline XML. Because the draft format is a shared rule, the JSON test resets
 * it in finally.
 */
package com.zaldetra.ctmconvert.redwoodbpa

import com.zaldetra.ctmconvert.AppData
import com.zaldetra.ctmconvert.ConversionContext
import com.zaldetra.ctmconvert.ConversionExecuter
import com.zaldetra.ctmconvert.common.CliParams
import com.zaldetra.ctmconvert.common.FlowGlobals
import com.zaldetra.ctmconvert.common.Globs
import com.zaldetra.ctmconvert.common.Params
import com.zaldetra.ctmconvert.common.ProcessAlertsManager
import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.common.xml.XmlLoader
import com.zaldetra.ctmconvert.interfaces.VendorData
import com.zaldetra.ctmconvert.redwoodbpa.convertor.InputXmlData
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.FoldersCreator
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.HierarchyConvertor
import com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.jobtypes.sapr3.step.AbapStepConvertor
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.toJobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.rules.RedwoodBPARulesProvider
import com.zaldetra.ctmconvert.rules.RuleManager
import com.zaldetra.ctmconvert.scriptelement.CtmWorkspace
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement
import com.zaldetra.ctmconvert.services.ConversionEntitiesService
import com.zaldetra.ctmconvert.services.VendorDataManager
import com.zaldetra.ctmconvert.workspace.Workspace
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Properties
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

/**
 * Imports the sample export folders through the plug-in's CLI importer into a project, then converts them as the
 * engine does (ConversionExecuter -> AppData.getSourceDefinition -> RedwoodBpaConvertor).
 */
class RedwoodBpaConversionTest {
    companion object {
        private lateinit var redwood: VendorData
        private lateinit var dataDir: Path

        @JvmStatic
        @BeforeAll
        fun importSample() {
            val home = Paths.get(Globs.HOME_DIR)
            Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR))
            Files.createDirectories(home.resolve("logs"))
            Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR))
            // the program loads the plug-in from lib/Schedulers
            val plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("redwood-bpa")
            Files.createDirectories(plugin.parent)
            if (!Files.exists(plugin)) {
                // The link points at the code location holding AppData and is made only when the
                // path is free, because createSymbolicLink throws on an existing file.
                Files.createSymbolicLink(plugin, Paths.get(AppData::class.java.protectionDomain.codeSource.location.toURI()))
            }
            val project = Properties()
            project.setProperty("NAME", "RedwoodSample")
            project.setProperty("VENDOR", "Redwood_BPA")
            ConversionEntitiesService.registerNewProject(project)
            val projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory())
            // The old project folder is removed so the import and the fixed conversion names C1
            // and J1 start from an empty project.
            if (Files.exists(projectDir)) projectDir.toFile().deleteRecursively()
            dataDir = Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory())
            Files.createDirectories(dataDir)
            redwood = VendorDataManager.instance().getVendorData("Redwood_BPA")
            // the parameter file of a CLI DATAIMPORT
            ProcessAlertsManager.instance().init()
            // The importer reads its source folder from the DATA_DIRECTORY parameter. The !!
            // throws at once if the /redwoodbpa resource is missing.
            CliParams.instance().put("DATA_DIRECTORY", Paths.get(RedwoodBpaConversionTest::class.java.getResource("/redwoodbpa")!!.toURI()).toString())
            // The parameters are checked before doImport. That call imports into the project data
            // directory and must return SUCCESS, or setup fails for every test.
            redwood.cliImporter.checkParamsValidiy()
            assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, redwood.cliImporter.doImport(dataDir.toString()))
        }
    }

    @Test
    fun convertsTheExportIntoADraftWithHierarchyConditionsAndSchedule() {
        ConversionEntitiesService.setCurrentConversionName("C1")
        Params.instance().setConversionDescription("sample export")
        // The conversion must report success before any result file is read.
        assertTrue(ConversionExecuter().execute(true))
        val results = Paths.get(ConversionEntitiesService.getConversionDirectory("RedwoodSample", "C1"))
        val draft = Files.readString(results.resolve("draft.xml"))
        // the job chain is a folder holding the jobs it calls; the job that no chain calls stands alone
        assertTrue(draft.contains("FOLDER_NAME=\"DAILY_CHAIN\"") && draft.contains("FOLDER_NAME=\"StandAloneJobs\""), draft)
        // A missing job fails with that job's name as the message.
        for (job in listOf("EXTRACT", "LOAD", "CLEANUP", "REPORT")) assertTrue(draft.contains("JOBNAME=\"$job\""), job)
        assertTrue(draft.contains("APPLICATION=\"FINANCE\"") && draft.contains("SUB_APPLICATION=\"DAILY\""), draft)
        // the queue's process server is the host; a queue no process server serves gets the default host
        assertTrue(draft.contains("NODEID=\"etlhost.example.com\"") && draft.contains("NODEID=\"DEFAULT_HOST\""), draft)
        assertTrue(draft.contains("RUN_AS=\"etl\"") && draft.contains("RUN_AS=\"PROD_USER\""), draft)
        // LOAD follows EXTRACT
        assertTrue(draft.contains("<OUTCOND NAME=\"EXTRACT-TO-LOAD\"") && draft.contains("<INCOND NAME=\"EXTRACT-TO-LOAD\""), draft)
        // the job lock and the job parameter
        assertTrue(draft.contains("<QUANTITATIVE NAME=\"DB_LOCK\"") && draft.contains("QUANT=\"2\""), draft)
        // Each check passes the whole draft as its message so a failure shows the produced text.
        assertTrue(draft.contains("<VARIABLE NAME=\"FILE\" VALUE=\"/data/orders.csv\""), draft)
        // the time window: a rule-based calendar with days 1-15 and the time range 08:00-18:00
        assertTrue(draft.contains("TIMEFROM=\"0800\"") && draft.contains("TIMETO=\"1800\""), draft)
        // Only the end of a day list closing with 15 is checked, not the whole calendar.
        assertTrue(Files.readString(results.resolve("RuleBasedCalendars.json")).contains("\"15\" ]"))
        // the harmless mistake: REPORT is called but was not exported, so it is a dummy job with a warning
        val messages = Files.readString(results.resolve("Results.csv"))
        // Only the start of the row is matched, up to the job path. The rest of the warning's
        // fields are not checked.
        assertTrue(messages.contains("WRN21010,W,0,N,\"DAILY_CHAIN/REPORT\""), messages)
        // the folder that gathers the jobs no chain calls is named in its warning
        assertTrue(messages.contains("WRN21009,W,0,N,\"StandAloneJobs\",,2,\"StandAloneJobs\",\"1\""), messages)
    }

    @Test
    fun jsonDraftNamesTheTimeWindowCalendarOnTheFolderAndTheJob() {
        // The rule set is fetched once, so the finally block restores XML on the same object even
        // if the conversion throws.
        val rules = RuleManager.instance().currentRules
        // One-element name path shared by the set call and the restore call.
        val format = arrayOf(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME)
        rules.setData(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP, format)
        try {
            ConversionEntitiesService.setCurrentConversionName("J1")
            Params.instance().setConversionDescription("sample export")
            assertTrue(ConversionExecuter().execute(true))
        } finally {
            rules.setData(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP, format)
        }
        val results = Paths.get(ConversionEntitiesService.getConversionDirectory("RedwoodSample", "J1"))
        val draft = Files.readString(results.resolve("draft.json"))
        val rbcs = Files.readString(results.resolve("RuleBasedCalendars.json"))
        // one calendar for the WORKHOURS time window, which both the DAILY_CHAIN folder and the CLEANUP job use
        assertTrue(draft.contains("\"Included\" : [ \"EVERYDAY\", \"WORKHOURS\" ]"), draft)
        // Somewhere after the StandAloneJobs key, a list holding WORKHOURS alone must appear. If
        // the key is absent, indexOf gives -1 and substring throws.
        assertTrue(draft.substring(draft.indexOf("\"StandAloneJobs\"")).contains("\"Included\" : [ \"WORKHOURS\" ]"), draft)
        // WORKHOURS must be defined once, with no numbered copy, even though both the folder and
        // the job use it.
        assertTrue(rbcs.contains("\"WORKHOURS\" : {") && !rbcs.contains("WORKHOURS_1"), rbcs)
    }

    @Test
    fun abapStepTakesItsRecipientFromTheRecipientParameter() {
        // An empty XML element is enough to create a job to attach the step to. The fresh
        // workspace and mapper keep this test apart from the imported project.
        val job = CtmWorkspace(Workspace(), RedwoodBPAEntityMapper()).createJob(CtmXmlElement(XmlElement.nullXmlElement))
        // The two parameters carry different values, so the assertions show which one fills the
        // department and which fills the recipient.
        val step = AbapStepConvertor().convertAbapStep(listOf(
            JobDefinition.JobDefinitionParameter("PRINT_PRTXT", "ACCOUNTING"),
            JobDefinition.JobDefinitionParameter("PRINT_PRREC", "JSMITH")), job)
        assertEquals("ACCOUNTING", step.department)
        assertEquals("JSMITH", step.recipient)
    }

    @Test
    fun chainCalledFromTwoChainsKeepsDescriptionAndApplicationOnItsCopy() {
        // A single chain step at sequence number 0 that calls GLOBAL.SUB. P1 and P2 both contain
        // it, while SUB calls nothing.
        val call = "<JobChainStep><SequenceNumber>0</SequenceNumber><JobChainCall><JobDefinition path=\"GLOBAL.SUB\"/></JobChainCall></JobChainStep>"
        // Each chain gets the description "<name> text" and the parent application path
        // GLOBAL.FINANCE.DAILY.
        val chains = listOf("SUB" to "", "P1" to call, "P2" to call).map { (name, calls) ->
            XmlLoader.from(("<JobDefinition><Name>$name</Name><Description>$name text</Description><ParentApplication path=\"GLOBAL.FINANCE.DAILY\"/>" +
                "<JobDefinitionType path=\"JobChain\"/><JobChain>$calls</JobChain></JobDefinition>").byteInputStream()).toJobDefinition()
        }
        val context = ConversionContext(CtmWorkspace(Workspace(), RedwoodBPAEntityMapper()), InputXmlData(jobDefinitions = chains),
            rules = RedwoodBPARulesProvider())
        // Both steps share one context, and the assertions read the workspace folders that the two
        // steps leave behind.
        FoldersCreator().execute(context)
        HierarchyConvertor().execute(context)
        val subs = context.workspace.allFolders.filter { it.name == "SUB" }
        // SUB is called from two chains, so two folders named SUB are expected.
        assertEquals(2, subs.size)
        for (sub in subs) {
            assertEquals("SUB text", sub.description)
            // Each copy must keep the application FINANCE and the group DAILY taken from the
            // parent application path.
            assertEquals(listOf("FINANCE", "DAILY"), listOf(sub.getAttribute("APPLICATION"), sub.getAttribute("GROUP")))
        }
    }
}
