/*
 * Starts each of the module's other entry points as a separate JVM, using the current java
 * executable and class path. Each runs in a per-test folder seeded with data/ and an empty
 * inputParameters folder, and the test checks exit codes, console output and written files.
 * Database settings reach the child processes as system properties and, for the qualification
 * tools, through a parameters file. Most tests also check one failure path, such as a missing
 * option, file or argument, expecting a nonzero exit and a given message. A shared on-premise stub
 * serves all tests; tests that need a SaaS or forecast stub start their own and stop it in
 * finally.
 */
package com.zaldetra.ctmconvert

import com.google.gson.JsonParser
import com.zaldetra.emrest.EmRestStub
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectory
import kotlin.io.path.deleteExisting
import kotlin.io.path.exists
import kotlin.io.path.readText
import kotlin.io.path.writeText
import org.apache.poi.ss.usermodel.WorkbookFactory
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.io.TempDir

/**
 * The module's other mains, each started as its own process (they end with exitProcess) in a folder holding data/,
 * against the EM database stand-in (stubs/em-db/start.sh) and the automation API stand-in started here.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class OtherMainsTest {
    /**
     * Relative to the folder the tests run in, like the data folder copied below.
     */
    private val stubs = Path.of("../../../stubs/em-rest")
    private lateinit var onPrem: EmRestStub

    @TempDir
    lateinit var dir: Path

    @BeforeAll
    fun startStandIn() {
        // One stub serves every test; its state is read fresh from the stubs folder.
        onPrem = EmRestStub(0, JsonParser.parseString(Files.readString(stubs.resolve("onprem-state.json"))).asJsonObject).start()
    }

    @AfterAll
    fun stopStandIn() = onPrem.stop()

    @BeforeEach
    fun workingFolder() {
        // The copy lets a main write into data/ without touching the folder shared by other tests.
        Path.of("data").toFile().copyRecursively(dir.resolve("data").toFile())
        Files.createDirectories(dir.resolve("inputParameters"))
    }

    /**
     * A getter, so the port is read after the stub has started.
     */
    private val endpoint get() = "http://127.0.0.1:${onPrem.port()}"
    /**
     * The on-premise and database options that the extract main takes after its action.
     */
    private val em get() = arrayOf("-e", endpoint, "-c", "CTM1", "-u", "emuser", "-p=empass", "-eu", "emuser", "-ep=empass",
        "-eo", "55432", "-en", "emdb", "-eh", "127.0.0.1", "-et", "PostgreSQL")

    /** Runs com.zaldetra.ctmconvert.[main] in [dir]; gives the exit code and what it printed. */
    private fun run(main: String, vararg args: String, input: String = "", cwd: Path = dir, jvm: List<String> = listOf()): Pair<Int, String> {
        // Uses the running JVM's own java binary, so the child runs the same Java as the tests.
        val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
        // Extra JVM options go before -cp so the child reads them as JVM options, not as program
        // arguments.
        val builder = ProcessBuilder(listOf(java, "-Dctmem.db.url=jdbc:postgresql://127.0.0.1:55432/emdb",
            "-Dctmem.db.user=emuser", "-Dctmem.db.password=empass") + jvm + listOf("-cp", System.getProperty("java.class.path"),
            "com.zaldetra.ctmconvert.$main") + args)
            .directory(cwd.toFile()).redirectErrorStream(true)
        // Sets WORKLOAD_ARCHIVE_STANDIN_DIR for the child to a folder under dir.
        builder.environment()["WORKLOAD_ARCHIVE_STANDIN_DIR"] = dir.resolve("wa").toString()
        val process = builder.start()
        // Writes the input and closes stdin, so a main that reads the console sees end of input
        // afterwards instead of waiting.
        process.outputStream.use { it.write(input.toByteArray()) }
        // All output, with stderr merged in, is read before waitFor, so a child that fills its
        // output pipe cannot stall the wait.
        val output = process.inputStream.bufferedReader().readText()
        return process.waitFor() to output
    }

    /** The qualification tools' database and API settings, as their inputParameters/parameters.txt holds them. */
    private fun parametersFile() = dir.resolve("inputParameters/parameters.txt").writeText("""
        control-m-automation-api-endpoint=$endpoint/automation-api
        control-m-enterprise-manager-database-username=emuser
        control-m-enterprise-manager-database-password=empass
        control-m-enterprise-manager-database-port=55432
        control-m-enterprise-manager-database-name=emdb
        control-m-enterprise-manager-database-hostname=127.0.0.1
        control-m-enterprise-manager-database-type=PostgreSQL
        """.trimIndent())

    /**
     * Reads column 1 of each summary row after the header; missing cells read as "".
     */
    private fun summaryStatuses(report: String): List<String> =
        WorkbookFactory.create(dir.resolve("report/$report").toFile()).use { book ->
            book.getSheetAt(0).drop(1).map { it.getCell(1)?.stringCellValue.orEmpty() }
        }

    @Test
    fun `the configuration writers write the files the tools read, and a wrong version name is refused`() {
        // The writer takes an output folder and a version name; the exact JSON spacing is asserted
        // below.
        assertEquals(0, run("configuration.ConfigurationWriterKt", ".", "OCTOBER_2025").first)
        assertTrue(dir.resolve("configuration.json").readText().contains("\"targetSaasVersion\": \"OCTOBER_2025\""))
        assertTrue(dir.resolve("migrateToHelixVersion.txt").exists())
        assertEquals(0, run("onequalify.ConfigurationQualificationWriterKt", "data").first)
        assertTrue(dir.resolve("data/configuration.json").readText().contains("\"maximumParallelFoldersExtractorsCount\": 1"))
        assertEquals(0, run("qualify.configuration.ConfigurationWriterKt", ".").first)
        assertTrue(dir.resolve("configuration-qualification.json").readText().contains("largeFoldersJobsCountThreshold"))
        // The "No enum constant" message below is the one Java's enum valueOf gives for a name
        // that matches no constant.
        val (code, output) = run("configuration.ConfigurationWriterKt", ".", "October2025")
        assertNotEquals(0, code)
        assertTrue(output.contains("No enum constant"), output)
    }

    @Test
    fun `qualify Main with --add-passed-tests writes the EM report with the passed tests`() {
        assertEquals(0, run("qualify.MainKt", "--add-passed-tests").first)
        assertTrue("Pass" in summaryStatuses("EM_SaaS_Qualification.xlsx"))
        val ordered = WorkbookFactory.create(dir.resolve("report/EM_SaaS_Qualification.xlsx").toFile()).use { book ->
            book.getSheet("Control-M Servers").first { it.getCell(0).stringCellValue == "CTM1" }.let { row -> (5..6).map { row.getCell(it).stringCellValue } }
        }
        assertEquals(listOf("2", "2"), ordered)   // max. and average ordered jobs of CTM1's S01_AJOB
        assertTrue(dir.resolve("report/Server_Qualification_Self_Hosted_CTM2.xlsx").exists())
        // a report that cannot be written fails the run
        dir.resolve("report/EM_SaaS_Qualification.xlsx").deleteExisting()
        dir.resolve("report/EM_SaaS_Qualification.xlsx").createDirectory()
        assertEquals(1, run("qualify.MainKt").first)
    }

    @Test
    fun `onequalify Main qualifies the EM and each UNIX server, and wants the EM user`() {
        parametersFile()
        assertEquals(0, run("onequalify.MainKt", "-u", "emuser", "-p=empass").first)
        assertTrue(dir.resolve("report/Server_Qualification_CTM1.xlsx").exists())
        // CTM2 gets no server report from this main, while qualify.MainKt above writes a
        // Self_Hosted report for it.
        assertFalse(dir.resolve("report/Server_Qualification_CTM2.xlsx").exists())
        assertTrue(dir.resolve("report/migration_metadata.xlsx").exists())
        // Without -u the option parser refuses to run and names the missing option.
        val (code, output) = run("onequalify.MainKt", "-p=empass")
        assertNotEquals(0, code)
        assertTrue(output.contains("Missing required option: -u"), output)
    }

    @Test
    fun `LightWeightMain qualifies with the one-folder limit`() {
        parametersFile()
        val (code, output) = run("onequalify.LightWeightMainKt", "-u", "emuser", "-p=empass")
        assertEquals(0, code, output)
        // The run still exits 0 and writes CTM1's report even though the two sample folders exceed
        // the one-folder limit.
        assertTrue(output.contains("Total number of folders '2' is greater than the limit '1'"), output)
        assertTrue(dir.resolve("report/Server_Qualification_CTM1.xlsx").exists())
    }

    @Test
    fun `AgentsScopingMain writes the agents report of the server it is given`() {
        parametersFile()
        // The first input line is empty, so the main asks again, prints its prompt error, and then
        // reads CTM1.
        val (code, output) = run("onequalify.AgentsScopingMainKt", "-u", "emuser", "-p=empass", input = "\nCTM1\n")
        assertEquals(0, code, output)
        assertTrue(output.contains("Server name is required"), output)
        assertTrue(dir.resolve("report/Agents_Qualification_Report_CTM1.xlsx").exists())
    }

    @Test
    fun `MainExtractFolders writes the listed folders only, and wants the action`() {
        // The folder list holds a # comment line and one folder, so only Finance should be
        // extracted.
        dir.resolve("inputParameters/foldersToExtract.conf").writeText("# folders\nFinance\n")
        assertEquals(0, run("MainExtractFoldersKt", "E", *em, "-o", "out").first)
        assertTrue(dir.resolve("out/SaasFoldersDefinitions/Finance.json").readText().contains("Daily_Report"))
        assertFalse(dir.resolve("out/SaasFoldersDefinitions/Payroll.json").exists())
        // Without the action as the first argument, the command line is refused.
        val (code, output) = run("MainExtractFoldersKt", *em, "-o", "out")
        assertNotEquals(0, code)
        assertTrue(output.contains("Missing required parameter: '<action>'"), output)
    }

    @Test
    fun `verifySchedulingResults compares an ESP report with the forecast of the deployed folder`() {
        // the forecast service answers on port 18080 of the configured server
        val forecast = EmRestStub(18080, JsonParser.parseString(Files.readString(stubs.resolve("onprem-state.json"))).asJsonObject).start()
        try {
            // The source report is built in the source tool's text format: a summary line per run
            // day followed by a LongName line naming the job.
            dir.resolve("esp.txt").writeText("SCHEDULE FROM('00.00 14DEC, 2026')\n" + listOf("14DEC", "15DEC", "19DEC").joinToString("") {
                "DAILYREP   08.00  $it  1  0:01  0:00  0  0  0  0  Finance                    EVT.DAILY\n   LongName = Daily_Report\n"
            })
            // The date filter spans seven days, and only CTM1's Finance folder is compared.
            dir.resolve("config.json").writeText("""{"sourceTool": "ESP", "sourceForecastReport": "esp.txt", "forecastServer": "127.0.0.1",
                "control_m_enterprise_manager_username": "emuser", "control_m_enterprise_manager_password": "empass",
                "verificationResultReport": "verification.xlsx", "filters": {"dateFilter": ["2026/12/14-2026/12/20"]},
                "ctmServerNames": ["CTM1"], "ctmFolderNames": ["Finance"]}""")
            val (code, output) = run("verification.cli.CommandLineInterfaceKt", "config.json")
            assertEquals(0, code, output)
            val rows = WorkbookFactory.create(dir.resolve("verification.xlsx").toFile()).use { book ->
                book.getSheetAt(0).drop(1).associate { row -> row.getCell(3).stringCellValue to (7..13).map { row.getCell(it).stringCellValue } }
            }
            // Columns 7 to 13 hold one cell per filtered day. The source lists three of the seven
            // days: the first two match the forecast, the sixth is source-only, and the forecast
            // alone has days three to five.
            assertEquals(listOf("BOTH YES", "BOTH YES", "CTM-Only", "CTM-Only", "CTM-Only", "ESP-Only", "BOTH NO"), rows["Daily_Report"])
            // Poll_Files is absent from the source report, so every day shows it as forecast-only.
            assertEquals(List(7) { "CTM-Only" }, rows["Poll_Files"])
            // A missing configuration file exits with 1, and the message names the path.
            val (missing, message) = run("verification.cli.CommandLineInterfaceKt", "nothing.json")
            assertEquals(1, missing)
            assertTrue(message.contains("CONFIGURATION_FILE: Path 'nothing.json' does not exist."), message)
        } finally {
            forecast.stop()
        }
    }

    @Test
    fun `the definitions updater extracts, moves LIBMEMSYM to POOLSYM and deploys, and wants the control file`() {
        val state = JsonParser.parseString(Files.readString(stubs.resolve("saas-state.json"))).asJsonObject
        // Puts one folder into the SaaS stub with a job whose variables are LIBMEMSYM, REPORT_DIR
        // (which the job's command uses) and an unrelated KEEP.
        state.add("definitions", JsonParser.parseString("""{"Finance": {"Type": "Folder", "ControlmServer": "CTM1",
            "Daily_Report": {"Type": "Job:Command", "Command": "echo %%REPORT_DIR", "Host": "agent1", "RunAs": "ctmuser",
            "Variables": [{"LIBMEMSYM": "/ctm/vars/fin.txt"}, {"REPORT_DIR": "%%\\\\Global\\\\REPORT_DIR"}, {"KEEP": "1"}]}}}"""))
        val saas = EmRestStub(0, state).start()
        try {
            val api = arrayOf("http://127.0.0.1:${saas.port()}/automation-api", "saas-token")
            // The updater reads its extractor count from app.config in the working folder.
            dir.resolve("app.config").writeText("countOfParallelExtractorsForFolders=2\n")
            // --extract takes the endpoint, token and server, and stores the fetched folder under
            // OriginalDefinitions.
            assertEquals(0, run("definitionsUpdater.MainKtKt", "--extract", *api, "CTM1").first)
            assertTrue(dir.resolve("OriginalDefinitions/SaasFoldersDefinitions/Finance.json").exists())
            // Without the control file, --analyse exits with 1, and the exact message text is
            // matched.
            val (code, output) = run("definitionsUpdater.MainKtKt", "--analyse")
            assertEquals(1, code)
            assertTrue(output.contains("libmemsymControlFile.txt could not found."), output)
            dir.resolve("fin.txt").writeText("%%REPORT_DIR=/data/reports\n")
            // Each control-file line maps a local file to the LIBMEMSYM path; the local file here
            // sets REPORT_DIR.
            dir.resolve("libmemsymControlFile.txt").writeText("${dir.resolve("fin.txt")},/ctm/vars/fin.txt\n")
            assertEquals(0, run("definitionsUpdater.MainKtKt", "--analyse").first)
            val adjusted = dir.resolve("AdjustedDefinitions/SaasFoldersDefinitions/Finance.json").readText()
            // LIBMEMSYM becomes POOLSYM with the dot in the path turned into an underscore, and
            // REPORT_DIR is gone from the job's variables.
            assertTrue(adjusted.contains("\"POOLSYM\": \"/ctm/vars/fin_txt\"") && !adjusted.contains("\"REPORT_DIR\""), adjusted)
            assertEquals(0, run("definitionsUpdater.MainKtKt", "--deploy", *api).first)
            assertEquals(2, saas.deployCount())
        } finally {
            saas.stop()
        }
    }

    @Test
    fun `onemigrate runs each sub-command with the installation's scripts (stand-ins in stubs)`() {
        // the tool runs in a folder beside em-data-migration; its relative paths start at the parent folder
        val tool = Files.createDirectories(dir.resolve("tool"))
        Path.of("data").toFile().copyRecursively(tool.resolve("data").toFile())
        Files.createDirectories(tool.resolve("inputParameters")).resolve("parameters.txt").writeText("")
        // An absolute link target is used, so the link resolves from inside dir.
        Files.createSymbolicLink(dir.resolve("em-data-migration"), Path.of("../../../stubs/em-data-migration").toAbsolutePath())
        Files.createDirectories(dir.resolve("tz"))
        Files.createDirectories(dir.resolve("input")).resolve("CTMSExportForSaaS-CTM1.tar.gz").writeText("server export")
        val saas = EmRestStub(0, JsonParser.parseString(Files.readString(stubs.resolve("saas-state.json"))).asJsonObject).start()
        // The standard http.proxyHost and http.proxyPort properties point the child's HTTP
        // requests at the SaaS stub's port.
        val proxy = listOf("-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=${saas.port()}")
        val tenant = arrayOf("-e", "http://saas.example", "-t", "saas-token")
        // Every sub-command runs from the tool folder with the proxy properties set.
        fun migrate(vararg args: String) = run("onemigrate.MainKt", *args, cwd = tool, jvm = proxy)
        try {
            val onPremUser = arrayOf("-e", endpoint, "-u", "emuser", "-p", "empass")
            assertEquals(0, migrate("qualify", *onPremUser).first)
            assertTrue(tool.resolve("report/Server_Qualification_CTM1.xlsx").exists())
            // Relative output paths start at the parent folder, so the package lands in dir/output
            // rather than under tool.
            assertEquals(0, migrate("export", *onPremUser, "-q", "-t", "tz").first)
            assertTrue(dir.resolve("output/ctm-package.tar.gz").exists())
            val (shown, contents) = migrate("show")
            assertEquals(0, shown)
            // show lists the package contents; pool_variables.json must appear with a count of 2.
            assertTrue(contents.contains("em_export.exp") && contents.contains(Regex("pool_variables.json +\\[2]")), contents)
            val (imported, importOutput) = migrate("import", *tenant, "-py", "python3", "-s", "CTM1")
            assertEquals(0, imported, importOutput)
            // The call log must show two script calls that carry an export file location.
            assertEquals(2, dir.resolve("output/import_calls.log").readText().lines().count { it.contains("--export_file_location=") })
            assertTrue(importOutput.contains(Regex("Resources +\\| 1 +\\| .*SUCCESS")), importOutput)
            val (diffed, diff) = migrate("diff", *tenant)
            assertEquals(0, diffed)
            assertTrue(diff.contains(Regex("CTM1 .*Up")), diff)
            // workload-archive export, import and report run in sequence, each reading what the
            // step before wrote.
            assertEquals(0, migrate("workload-archive", "export", "-host", "127.0.0.1", "-name", "emdb").first)
            assertTrue(dir.resolve("output/workload_archive/archive.properties").readText().contains("database=emdb"))
            assertEquals(0, migrate("workload-archive", "import", *tenant, "-a", "output/workload_archive", "-py", "python3").first)
            assertTrue(migrate("workload-archive", "report", *tenant, "-py", "python3").second.contains("in the last 7 days: 1"))
            // export without -u is refused before any script runs.
            val (code, output) = migrate("export", "-p", "empass")
            assertNotEquals(0, code)
            assertTrue(output.contains("Missing required option: -u"), output)
        } finally {
            saas.stop()
        }
    }
}
