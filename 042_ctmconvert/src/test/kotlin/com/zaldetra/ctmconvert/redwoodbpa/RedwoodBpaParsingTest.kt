/*
 * Checks the parts of the import one by one, away from the full conversion. Small XML texts go
 * through the entity converters (toJobDefinition, toTimeWindow), the business-key parser and the
 * parameter value readers. Then the importer's folder reader runs on the sample export, and the
 * entry tree decides whether the import may go on.
 */
package com.zaldetra.ctmconvert.redwoodbpa

import com.zaldetra.ctmconvert.common.xml.XmlLoader
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.EntryState
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPADataImporter
import com.zaldetra.ctmconvert.redwoodbpa.entities.JobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.toJobDefinition
import com.zaldetra.ctmconvert.redwoodbpa.entities.toTimeWindow
import com.zaldetra.ctmconvert.redwoodbpa.exceptions.UnsupportedParamValueException
import com.zaldetra.ctmconvert.redwoodbpa.extensions.getItemNameFromBusinessKey
import com.zaldetra.ctmconvert.scriptelement.SapR3JobClass
import java.nio.file.Paths
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RedwoodBpaParsingTest {

    /**
     * Parses a literal through the program's own XmlLoader from the bytes of the text.
     */
    private fun xml(text: String) = XmlLoader.from(text.byteInputStream())

    @Test
    fun businessKeysGiveTheItemNameAndTheApplication() {
        // The item name is the last dot-separated part of the key.
        assertEquals("sample_job", getItemNameFromBusinessKey("PROD.SAMPLE_APP.sample_job"))
        // a versioned key ends in $n: the item name is the part before it
        assertEquals("Sample_Job", getItemNameFromBusinessKey("Vendor.Sample.1.Sample Package.1.Sample_Job.\$1"))
        // Inside a raw string, ${'$'} writes a literal $. The path "V.Sample.1.Pack.$1" gives the
        // application ("V", "Sample", "Pack"), so the numeric parts are skipped.
        val definition = xml("""<JobDefinition><Name>J</Name><ParentApplication path="V.Sample.1.Pack.${'$'}1"/></JobDefinition>""")
            .toJobDefinition()
        assertEquals(JobDefinition.BPAApplication("V", "Sample", "Pack"), definition.bpaApplication)
    }

    @Test
    fun definitionWithoutParentApplicationHasAnEmptyApplication() {
        // A missing ParentApplication gives three empty strings, not a null application.
        assertEquals(JobDefinition.BPAApplication("", "", ""), xml("<JobDefinition><Name>J</Name></JobDefinition>").toJobDefinition().bpaApplication)
    }

    @Test
    fun jobChainCallsNameTheirDefinitionByPathOrInlineName() {
        // A chain of two steps: the first calls a definition by path (GLOBAL.A), the second holds
        // an inline definition named INNER that is itself a chain.
        val chain = xml(
            """<JobDefinition><Name>C</Name><JobDefinitionType path="JobChain"/><JobChain>
              <JobChainStep><SequenceNumber>0</SequenceNumber><JobChainCall><JobDefinition path="GLOBAL.A"/></JobChainCall></JobChainStep>
              <JobChainStep><SequenceNumber>1</SequenceNumber><JobChainCall><JobDefinition><Name>INNER</Name>
                <JobDefinitionType path="JobChain"/></JobDefinition></JobChainCall></JobChainStep>
            </JobChain></JobDefinition>"""
        ).toJobDefinition()
        assertTrue(chain.isFolder())
        // The path form gives its last part, A. The inline form gives its own Name.
        assertEquals(listOf("A", "INNER"), chain.allJobChainCalls.map { it.jobDefinitionName })
        // Only the inline call counts as an internal chain, not the call by path.
        assertEquals(listOf("INNER"), chain.internalChains().map { it.name })
        // An unknown definition type maps to NotSupported instead of failing.
        assertEquals(BPAJobType.NotSupported, xml("<JobDefinition><JobDefinitionType path=\"PERL\"/></JobDefinition>").toJobDefinition().bpaJobType)
    }

    @Test
    fun parameterValuesAsBooleansAndSapClasses() {
        // "X" reads as true and "D" reads as Default. Any value outside the accepted ones throws
        // UnsupportedParamValueException.
        assertTrue(JobDefinition.JobDefinitionParameter("PRINT_PRIMM", "X").valueAsBoolean)
        assertEquals(JobDefinition.JobDefinitionParameter.DefaultOrBoolean.Default,
            JobDefinition.JobDefinitionParameter("PRINT_PRUNX", "D").valueAsDefaultOrBoolean)
        assertThrows(UnsupportedParamValueException::class.java) { JobDefinition.JobDefinitionParameter("P", "maybe").valueAsBoolean }
        // The job class "A" maps to HighPriority, and an unknown class "Z" gives null rather than
        // an error.
        assertEquals(SapR3JobClass.HighPriority, JobDefinition.JobDefinitionParameter("JOBCLASS", "A").asSapR3JobClass())
        assertNull(JobDefinition.JobDefinitionParameter("JOBCLASS", "Z").asSapR3JobClass())
        assertTrue(JobDefinition.JobDefinitionParameter("JOBNAME", "x").isBuiltInSapR3PParameter)
    }

    @Test
    fun unsetTimeWindowBoundsWidenToTheWholeYear() {
        // Only MonthTo is present, and it is 0. The missing bounds and the 0 widen to day 1-31 and
        // month 1-12.
        val element = xml("<TimeWindow><Name>TW</Name><TimeWindowElement><MonthTo>0</MonthTo></TimeWindowElement></TimeWindow>")
            .toTimeWindow().timeWindowElements.single()
        assertEquals(listOf(1, 31, 1, 12), listOf(element.fromDayInMonth, element.toDayInMonth, element.fromMonth, element.monthTo))
    }

    @Test
    fun exportFoldersAreRecognisedByTheirObjectsNotTheirNames() {
        val importer = RedwoodBPADataImporter()
        // The fixture holds four job definitions, one time window file and no event definitions,
        // and its folders are sorted by content.
        val files = importer.readFolders(Paths.get(javaClass.getResource("/redwoodbpa")!!.toURI()))
        assertEquals(4, files.jobDefinitionFiles.size)
        assertEquals(1, files.timeWindowsFiles.size)
        assertTrue(files.eventDefinitionFiles.isEmpty())
        // the two mandatory entries (Applications, Job Definitions) hold files: the import may go on
        assertEquals(EntryState.Success, importer.getTree(files).state(false))
        // copy() on the file set clears one mandatory entry, which is enough to make the whole
        // tree Failed.
        assertEquals(EntryState.Failed, importer.getTree(files.copy(applicationFolderFiles = emptyList())).state(false))
    }
}
