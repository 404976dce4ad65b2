/*
 * Runs the folder-splitting command through picocli, giving each test its own output directory,
 * and reads the written JSON folders back with Jackson. Technical mode cuts a folder into numbered
 * parts in job order and keeps the events between jobs. The default mode groups dependent jobs
 * into Large and numbered folders, gathers the single jobs, and writes a roof folder whose jobs
 * follow each group's outcome. Every written file holds one top-level field named after its
 * folder, which is what folder reads.
 */
package com.zaldetra.ctmconvert

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import picocli.CommandLine
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.file.Path
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.io.path.readText

/**
 * big.json: folder BIG with chain A1..A4, pair B1-B2 and six single jobs S1..S6 (12 jobs).
 * groups.json: folder G with chains A1..A4 and C1..C4 and sub folder SF holding X1..X3.
 */
class SplitLargeFolderTest {
    @TempDir
    lateinit var out: Path

    private val input = Path.of(javaClass.getResource("/big.json")!!.toURI()).toString()

    private val groups = Path.of(javaClass.getResource("/groups.json")!!.toURI()).toString()

    /**
     * Returns picocli's exit code: 0 on success, and 2 for a usage error, as the last test checks.
     */
    private fun run(vararg args: String): Int = CommandLine(MainArguments()).execute(input, "-o", out.toString(), *args)

    private fun runOn(file: String, vararg args: String): Int = CommandLine(MainArguments()).execute(file, "-o", out.toString(), *args)

    /**
     * Uses a fresh ObjectMapper per call; the top-level field name is the file name without .json.
     */
    private fun folder(name: String): JsonNode = ObjectMapper().readTree(out.resolve("$name.json").toFile())[name]

    private fun jobs(name: String) = folder(name)["Jobs"].associateBy { it["Name"].asText() }

    /**
     * Lists the event names a job or folder waits for; a node missing either field makes Jackson's
     * get return null, and the next lookup then throws NullPointerException.
     */
    private fun waitsFor(job: JsonNode) = job["eventsToWaitFor"]["Events"].map { it["Event"].asText() }

    @Test
    fun countModeWritesTheCountOfEachFolder() {
        assertEquals(0, run("-mode", "count"))
        // The count of 13 is one more than the 12 jobs in big.json.
        assertEquals(listOf("Folder Name, Entities Count", "BIG, 13"), out.resolve("big.json.csv").readText().lines().take(2))
    }

    @Test
    fun technicalModeSplitsInOrderKeepingTheEvents() {
        // With a maximum of 5, twelve jobs give three parts plus the roof. A1..A4 and B1 fill the
        // first part, B2 opens the second, and S6 lands in the third, while B2 still waits on B1's
        // event.
        assertEquals(0, run("-mode", "technical", "-max", "5"))
        assertEquals(listOf("BIG.1.json", "BIG.2.json", "BIG.3.json", "BIG.roof.json"), out.listDirectoryEntries().map { it.name }.sorted())
        val first = folder("BIG.1")
        assertEquals(listOf("A1", "A2", "A3", "A4", "B1"), listOf("A1", "A2", "A3", "A4", "B1", "B2").filter { first.has(it) })
        assertEquals(listOf("A1-TO-A2"), waitsFor(first["A2"]))
        assertEquals(listOf("B1-TO-B2"), waitsFor(folder("BIG.2")["B2"]))
        assertTrue(folder("BIG.3").has("S6"))
    }

    @Test
    fun technicalModeKeepsEachFileWithinTheMaximum() {
        // In groups.json, A1..A4 and C1 fill G.1 and C2..C4 go into G.2. Sub folder SF with its
        // three jobs would take G.2 past 5, so it goes whole into G.3.
        assertEquals(0, runOn(groups, "-mode", "technical", "-max", "5"))
        assertEquals(listOf("G.1.json", "G.2.json", "G.3.json", "G.roof.json"), out.listDirectoryEntries().map { it.name }.sorted())
        assertEquals(listOf("C2", "C3", "C4"), listOf("C2", "C3", "C4", "SF").filter { folder("G.2").has(it) })
        assertTrue(folder("G.3").has("SF"))
    }

    @Test
    fun logicalModeKeepsEveryLargeGroupAndWritesTheRoof() {
        // With no -mode option the grouping mode runs, here with -max 3 and -min 2.
        assertEquals(0, runOn(groups, "-max", "3", "-min", "2"))
        val large = out.listDirectoryEntries().map { it.name.removeSuffix(".json") }.filter { it.startsWith("G_Large_") }
        // Together the Large folders hold all eight chained jobs, so chains longer than the
        // maximum of 3 are kept whole.
        assertEquals(setOf("A1", "A2", "A3", "A4", "C1", "C2", "C3", "C4"), large.flatMap { jobs(it).keys }.toSet())
        assertTrue(large.any { folder(it).has("SF") })
        val roof = folder("G.roof")
        // For each Large folder, the roof has a job named after the folder plus _OK that waits on
        // the event folder-TO-folder_OK.
        large.forEach { assertEquals(listOf("$it-TO-${it}_OK"), waitsFor(roof["${it}_OK"])) }
    }

    @Test
    fun logicalModeKeepsDependentJobsTogetherAndLinksThemThroughTheRoof() {
        assertEquals(0, run("-max", "3", "-min", "2"))
        // B1 and B2 form the numbered folder BIG#1, and the event between them is kept.
        assertEquals(setOf("B1", "B2"), jobs("BIG#1").keys)
        assertEquals(listOf("B1-TO-B2"), waitsFor(jobs("BIG#1").getValue("B2")))
        assertEquals(setOf("A1", "A2", "A3", "A4"), jobs("BIG_Large_1").keys + jobs("BIG_Large_2").keys)
        assertEquals(setOf("S1", "S2", "S3", "S4", "S5", "S6"), jobs("BIG.singles").keys)
        // The folder itself waits on BIG#1_Before, while in the roof BIG#1_OK waits on the
        // folder's end, and the NOT_OK job for BIG.singles has EndFolder set.
        assertEquals(listOf("BIG#1_Before-TO-BIG#1"), waitsFor(folder("BIG#1")))
        val roof = folder("BIG.roof")
        assertEquals(listOf("BIG#1-TO-BIG#1_OK"), waitsFor(roof["BIG#1_OK"]))
        assertTrue(roof["BIG.singles_NOT_OK"]["EndFolder"].asBoolean())
    }

    @Test
    fun unknownModeIsAUsageError() {
        val err = StringWriter()
        // setErr captures picocli's error text so the message can be checked.
        val exitCode = CommandLine(MainArguments()).setErr(PrintWriter(err)).execute(input, "-o", out.toString(), "-mode", "other")
        assertEquals(2, exitCode)
        assertTrue(err.toString().startsWith("Invalid value for option '-mode': 'other'"))
    }
}
