/*
 * Runs the migration CLI end to end, once per action, against a running EM database and automation
 * API stub servers. Each test checks the exit code, the files written and what the SaaS stub
 * received. The on-premise stub lives for the whole class, while a fresh SaaS stub starts before
 * each test. run builds the full argument list, and its deploy flag adds the SaaS endpoint, token
 * and proxy options that send SaaS traffic to the local SaaS stub. Reports are read back with
 * Apache POI.
 */
package com.zaldetra.ctmconvert

import com.google.gson.JsonParser
import com.zaldetra.emrest.EmRestStub
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import java.sql.DriverManager
import kotlin.io.path.exists
import org.apache.poi.ss.usermodel.WorkbookFactory
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.fail
import org.junit.jupiter.api.io.TempDir

/**
 * Each CLI mode through Main().start(args) against the stand-ins: the EM database (stubs/em-db, started by
 * stubs/em-db/start.sh) and the automation API (stubs/em-rest, on-premise and SaaS, started here).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MigrationModesTest {
    // the tests run in 001_com/target/test-run
    private val stubs = Path.of("../../../stubs/em-rest")
    private lateinit var onPrem: EmRestStub
    private lateinit var saas: EmRestStub

    @TempDir
    lateinit var dir: Path

    /**
     * The database is checked first, so a missing database fails the whole class with one clear
     * message instead of each test failing deep inside the tool.
     */
    @BeforeAll
    fun startStandIns() {
        try {
            DriverManager.getConnection("jdbc:postgresql://127.0.0.1:55432/emdb", "emuser", "empass").close()
        } catch (e: Exception) {
            fail("The EM database stand-in is not reachable on 127.0.0.1:55432 - run stubs/em-db/start.sh first (${e.message})")
        }
        // Started with port 0; its actual port is read back through port() whenever arguments are
        // built.
        onPrem = EmRestStub(0, state("onprem-state.json")).start()
    }

    /**
     * A new SaaS stub per test keeps deployCount, deployedFolders and roleNames from carrying over
     * between tests.
     */
    @BeforeEach
    fun startSaas() {
        saas = EmRestStub(0, state("saas-state.json")).start()
    }

    @AfterEach
    fun stopSaas() = saas.stop()

    @AfterAll
    fun stopOnPrem() = onPrem.stop()

    /**
     * Loads a stub's state as a Gson object, which a test may edit before starting a stub with it.
     */
    private fun state(file: String) = JsonParser.parseString(Files.readString(stubs.resolve(file))).asJsonObject

    /**
     * The same option set is used by every test: on-premise endpoint and user, EM database
     * options, and output and report folders. Passwords use the -p= and -ep= form. The deploy
     * options point -s at a host that the proxy options route to the SaaS stub's port. The result
     * is Main's exit code.
     */
    private fun run(action: String, password: String = "empass", deploy: Boolean = true, server: String = "CTM1", onPremPort: Int = onPrem.port()): Int = Main().start(arrayOf(
        action, "-e", "http://127.0.0.1:$onPremPort", "-c", server, "-u", "emuser", "-p=$password",
        "-eu", "emuser", "-ep=empass", "-eo", "55432", "-en", "emdb", "-eh", "127.0.0.1", "-et", "PostgreSQL",
        "-o", dir.resolve("output").toString(), "-r", dir.resolve("report").toString()
    ) + if (deploy) arrayOf("-s", "http://saas.example", "-t=saas-token",
        "--control-m-saas-https-proxy-hostname", "127.0.0.1", "--control-m-saas-https-proxy-port", "${saas.port()}") else arrayOf())

    /** Status and entity count of a test in the summary sheet of a report. */
    private fun summary(report: String, test: String): List<String> =
        WorkbookFactory.create(dir.resolve("report").resolve(report).toFile()).use { book ->
            book.getSheetAt(0).first { it.getCell(0)?.stringCellValue == test }.let { row ->
                listOf(row.getCell(1).stringCellValue, row.getCell(2).stringCellValue)
            }
        }

    @Test
    fun `Q_Force qualifies the sample EM and its report follows the data`() {
        // Qualification runs without the SaaS options.
        assertEquals(0, run("Q_Force", deploy = false))
        // The expected counts come from the sample data the stubs and database serve.
        assertEquals(listOf("Pass", "2"), summary("Qualification_Report.xlsx", "Up to 10 Control-M Servers"))
        assertEquals(listOf("Manual_actions", "1"), summary("Qualification_Report.xlsx", "Unavailable Control-M Agents"))
        assertEquals(listOf("Manual_actions", "1"), summary("Qualification_Report.xlsx", "Control-M Agents Run as Users definitions"))
        // each agent sheet has a cell under every header, Hardware Name included
        val rows = WorkbookFactory.create(dir.resolve("report/Qualification_Report.xlsx").toFile()).use { book ->
            listOf("Agents - Unavailable", "Agents - Incompatible OS").map { sheet ->
                book.getSheet(sheet).getRow(1).let { row -> (0..5).map { row.getCell(it)?.stringCellValue.orEmpty() } }
            }
        }
        // Row 1 is the first row under the header. Missing cells read as empty strings, so blank
        // columns are asserted as "".
        assertEquals(listOf("aixagent", "Unavailable", "AIX 7.2", "", "Agent", ""), rows[0])
        assertEquals(listOf("agent2", "", "CentOS Linux 7", "", "9.0.20.200", "2"), rows[1])
    }

    @Test
    fun `each server's report lists only that server's jobs with a time zone`() {
        // Both servers write into the same report folder, each into its own file.
        assertEquals(0, run("Q_CtmServerOnly", deploy = false))
        assertEquals(0, run("Q_CtmServerOnly", deploy = false, server = "CTM2"))
        val jobs = WorkbookFactory.create(dir.resolve("report/Server_Qualification_CTM2.xlsx").toFile()).use { book ->
            book.getSheet("Folders and jobs with Time Zone").drop(1).map { it.getCell(1).stringCellValue }
        }
        // Only CTM2's file is read, so a CTM1 job appearing in it would fail this assertion.
        assertEquals(listOf("Win_Backup"), jobs)
    }

    @Test
    fun `Q points at the qualification tool and writes no report`() {
        // Q still exits with 0, but leaves no report folder behind.
        assertEquals(0, run("Q", deploy = false))
        assertFalse(dir.resolve("report").exists())
    }

    @Test
    fun `Q_CtmServerOnly writes the server qualification`() {
        assertEquals(0, run("Q_CtmServerOnly", deploy = false))
        assertTrue(dir.resolve("report/Server_Qualification_CTM1.xlsx").exists())
    }

    @Test
    fun `E extracts and converts the folders without deploying`() {
        // E is given the deploy options as well, which makes the zero deploy count below
        // meaningful.
        assertEquals(0, run("E"))
        assertTrue(dir.resolve("output/SaasFoldersDefinitions/Finance.json").exists())
        assertTrue(dir.resolve("output/SaasCalendars/Workdays.json").exists())
        assertEquals(0, saas.deployCount())
    }

    @Test
    fun `M migrates and deploys the folders to SaaS`() {
        // M with the SaaS options both writes the output and deploys it.
        assertEquals(0, run("M"))
        assertTrue(dir.resolve("output/SaasFoldersDefinitions/Payroll.json").exists())
        assertTrue(dir.resolve("report/Migration_Report.xlsx").exists())
        assertTrue(Files.readString(dir.resolve("output/SaasGlobalVariables.json")).contains("GLOBAL_DATE"))
        assertEquals(setOf("Finance", "Payroll"), saas.deployedFolders())
        // The stub stores the variable name with its %%\ prefix.
        assertTrue("%%\\GLOBAL_DATE" in saas.variableNames())
    }

    @Test
    fun `E migrates the global variable of a server that has only one variable`() {
        // Adds a single-entry variables object to the stub state for a server that returns just
        // one variable. This stub gets its own port and is stopped in finally.
        val single = EmRestStub(0, state("onprem-state.json").apply {
            add("variables", JsonParser.parseString("""{"%%\\GLOBAL_DATE": "20261210"}"""))
        }).start()
        try {
            assertEquals(0, run("E", onPremPort = single.port()))
            assertTrue(Files.readString(dir.resolve("output/SaasGlobalVariables.json")).contains("GLOBAL_DATE"))
        } finally {
            single.stop()
        }
    }

    /** Migrates without deploying, then deploys the output with the given action. */
    private fun deployMigrated(action: String, report: String) {
        // Nothing is deployed after the first run, so deploys counted afterwards come from the
        // deploy action alone.
        assertEquals(0, run("M", deploy = false))
        assertEquals(0, saas.deployCount())
        assertEquals(0, run(action))
        assertTrue(dir.resolve("report/$report").exists())
    }

    @Test
    fun `D1 deploys the first phase - roles and policies, no folders`() {
        deployMigrated("D1", "Deploy_Phase1_Report.xlsx")
        assertEquals(setOf("Operators", "operators_1"), saas.roleNames())
        // An empty set shows that phase one leaves the folders for phase two.
        assertEquals(setOf<String>(), saas.deployedFolders())
    }

    @Test
    fun `D2 deploys the second phase - the folders`() {
        deployMigrated("D2", "Deploy_Phase2_Report.xlsx")
        assertEquals(setOf("Finance", "Payroll"), saas.deployedFolders())
        // No roles appear, so phase two does not repeat phase one.
        assertEquals(setOf<String>(), saas.roleNames())
    }

    @Test
    fun `D deploys both phases`() {
        deployMigrated("D", "Deploy_Only_Report.xlsx")
        assertEquals(setOf("Finance", "Payroll"), saas.deployedFolders())
        // Only Operators is checked here, not the exact set of roles.
        assertTrue("Operators" in saas.roleNames())
    }

    @Test
    fun `DeployCTMS deploys the server's definitions without roles`() {
        // The report name carries the server that run passes by default with -c.
        deployMigrated("DeployCTMS", "Deploy_Server_Report-CTM1.xlsx")
        assertEquals(setOf("Finance", "Payroll"), saas.deployedFolders())
        assertEquals(setOf<String>(), saas.roleNames())
    }

    @Test
    fun `a wrong EM password stops with the tool's login error`() {
        val console = ByteArrayOutputStream()
        val out = System.out
        // System.out is swapped for a buffer to capture the console, and restored in finally even
        // if run throws.
        System.setOut(PrintStream(console, true))
        val result = try { run("M", password = "wrong") } finally { System.setOut(out) }
        // Exit code 1 and no deploys show that the login failure stops the run before anything
        // reaches SaaS.
        assertEquals(1, result)
        assertTrue(console.toString().contains("Error occurred when trying to login to Automation API"), console.toString())
        assertEquals(0, saas.deployCount())
    }
}
