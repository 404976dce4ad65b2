/*
 * Builds Excel reports for three flows on top of BaseExcelReporter: a qualification report that
 * can also carry migration results, a deployment report, and an agents scoping report. Each public
 * init method writes its sheets into the inherited workbook in a fixed order, then ends by calling
 * writeExcelFile with the constructor's filePath. The migration flow adds a "Migration Summary"
 * sheet after all other sheets, then moves it to the front and makes it the selected tab. The
 * migration status shown there comes from the worst qualification status when migration succeeded,
 * and from the migration's own status otherwise.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.deploy.DeployResults
import com.zaldetra.ctmconvert.deploy.DeployedEntity
import com.zaldetra.ctmconvert.excelUtils.BaseExcelReporter
import com.zaldetra.ctmconvert.excelUtils.findCellWithText
import com.zaldetra.ctmconvert.migration.MigrationResults
import com.zaldetra.ctmconvert.qualifiction.DiscoveredEntities
import com.zaldetra.ctmconvert.qualifiction.QualificationReportResults
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

import java.nio.file.Path

import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.xssf.usermodel.XSSFSheet

/**
 * The maxSheetRows override defaults to 1000000 and is passed on to the base reporter along with
 * the logger.
 */
class ExcelReporter(
    private val filePath: Path,
    logger: CommonLogger,
    override val maxSheetRows: Int = 1000000
) : BaseExcelReporter(logger, maxSheetRows) {

    /**
     * Sheets are written in order: the combined summary, the questionnaire, jobs not qualified,
     * the qualification result sheets, the optional migration sheets and migration summary,
     * Libmemsym files, and parameters, with the file saved last.
     */
    fun initMigrationOrQualificationExcelFile(
        qualificationResults: QualificationReportResults,
        migrationResults: MigrationResults?,
        parameters: List<List<String>>,
        libmemsymValues: List<String>,
    ) {
        val summary = qualificationResults.summary
        // Without migration results the summary sheet holds only the qualification rows, because
        // the migration part falls back to an empty list.
        val migrationSummary = migrationResults?.summary ?: listOf()
        val sheet = writeQualificationSummarySheet(
            summary + migrationSummary,
            "Migrate to Control-M SaaS Qualification Result"
        )
        addQualificationDiscoveredEntitiesSection(sheet, qualificationResults.discoveredEntities)
        sheet.createSummaryColorFormattingRule()
        writeQualificationQuestionnaire("QualificationQuestionnaire.txt")
        writeJobsNotQualifiedSheet(qualificationResults.jobsNotQualified)
        writeSheets(qualificationResults.sheets)
        if (migrationResults != null) {
            writeSheets(migrationResults.sheets)
            // The migration summary is created after the migration sheets, so
            // handleMigrationSummarySheetCosmetics has to reorder it to index 0.
            writeMigrationSummarySheet(qualificationResults, migrationResults)
        }

        writeLibmemsymFilesSheet(libmemsymValues)
        writeParametersSheet(parameters)
        writeExcelFile(filePath)
    }

    /**
     * Supplies the base class with the three column headers for the jobs-not-qualified sheet.
     */
    override fun jobsNotQualifiedSheetColumns() =
        listOf("Parent Folder", "Job Name", "What is the issue")

    /**
     * The deployment summary sheet is created and filled before the per-result sheets, and the
     * parameters sheet comes last.
     */
    fun initDeploymentExcelFile(
        deployResults: DeployResults,
        parameters: List<List<String>>
    ) {
        val deploymentSummarySheet = createDeploymentSummarySheet()
        writeDeploySummaryMetadata(deploymentSummarySheet, deployResults)
        writeSheets(deployResults.sheets)
        writeParametersSheet(parameters)
        writeExcelFile(filePath)
    }

    /**
     * The agents flow writes only the summary, the result sheets and parameters; it has no
     * discovered entities, questionnaire, not-qualified or Libmemsym sheets.
     */
    fun initAgentsScopingExcelFile(
        qualificationResults: QualificationReportResults,
        parameters: List<List<String>>
    ) {
        val sheet = writeQualificationSummarySheet(
            qualificationResults.summary, "Agents Qualification Result"
        )
        sheet.createSummaryColorFormattingRule()
        writeSheets(qualificationResults.sheets)
        writeParametersSheet(parameters)
        writeExcelFile(filePath)
    }

    private fun writeMigrationSummarySheet(
        qualificationResults: QualificationReportResults,
        migrationResults: MigrationResults
    ) {
        val migrationSummarySheet = createMigrationSummarySheet()
        writeMigrationSummaryMetadata(migrationSummarySheet, migrationResults, qualificationResults)
        writeMigratedEntitiesSection(migrationSummarySheet, migrationResults)
        writeAutomaticallyAdjustedSection(migrationSummarySheet, migrationResults)
        writeDeployedEntitiesSection(migrationSummarySheet, migrationResults.deployedEntities)
        writeDeployErrorsSection(
            getSectionHeader(migrationResults),
            migrationSummarySheet,
            getFailureMessages(migrationResults)
        )
        writeManualActions(migrationSummarySheet, migrationResults)
        handleMigrationSummarySheetCosmetics(migrationSummarySheet)
    }

    /**
     * When any step failed, all non-null step failure messages are joined with the migration
     * errors; otherwise only the errors are used. The set drops duplicates, so steps "A", null and
     * "A" plus errors {"B"} give {"A", "B"}.
     */
    private fun getFailureMessages(migrationResults: MigrationResults): Set<String> {
        var failureMessages = listOf<String>()
        if (isMigrationAborted(migrationResults)) {
            failureMessages = migrationResults.stepResults.mapNotNull { it.failureMessage }
        }
        return failureMessages.toSet() + migrationResults.errors
    }

    /**
     * A run counts as aborted if at least one step has a failure message that is neither null nor
     * empty.
     */
    private fun isMigrationAborted(migrationResults: MigrationResults) =
        migrationResults.stepResults.any { it.failureMessage.isNullOrEmpty().not() }

    /**
     * Uses the same aborted test as getFailureMessages, so the header wording matches the messages
     * listed below it.
     */
    private fun getSectionHeader(migrationResults: MigrationResults): String {
        if(isMigrationAborted(migrationResults)){
            return "Deploy to Control-M SaaS Tenant aborted with below messages:"
        }

        return "Deploy to Control-M SaaS Tenant failed with below messages:"
    }

    private fun writeManualActions(
        migrationSummarySheet: XSSFSheet,
        migrationResults: MigrationResults
    ) {
        // The whole section, header included, is left out when there are no manual actions;
        // otherwise each action gets one single-cell row.
        if(migrationResults.manualActions.isNotEmpty()) {
            migrationSummarySheet.addHeaderRow(arrayOf(
                    "Required manual actions not performed:"
                ))
            val rows = migrationResults.manualActions.map { listOf(it.message) }
            addRows(migrationSummarySheet, rows)
        }
    }

    private fun writeMigratedEntitiesSection(
        migrationSummarySheet: Sheet,
        migrationResults: MigrationResults
    ) {
        migrationSummarySheet.addHeaderRow(listOf(
                "Entities that were migrated automatically to Control-M SaaS Tenant:",
                "Number of entities:"
            ))
        // Flattens each entity into a name, count pair; the trailing pair of empty strings adds a
        // blank separator row after the section.
        val migratedEntities = migrationResults.migratedEntities
            .flatMap { listOf(it.name, it.count.toString()) }
        migrationSummarySheet.addRows(migratedEntities + listOf("", ""))
    }

    private fun writeDeployedEntitiesSection(
        deploySummarySheet: Sheet,
        deployedEntities: Collection<DeployedEntity>
    ) {
        deploySummarySheet.addHeaderRow(listOf(
                "Entities that were deployed to Control-M SaaS Tenant:",
                "Number of entities:", "Comments"
            ))
        // Each entity gives three cells: its name, a "deployed / total" text such as "5 / 7", and
        // its messages joined with spaces.
        val migratedEntities = deployedEntities
            .flatMap { listOf(it.name, "${it.deployedCount} / ${it.totalCount}", it.messages.joinToString(" ")) }
        // The column count is 3 here so that the flat list is cut into rows matching the three
        // headers.
        deploySummarySheet.addRows(migratedEntities + listOf("", ""), 3)
    }

    private fun writeDeployErrorsSection(
        headerRow: String,
        migrationSummarySheet: Sheet,
        errors: Set<String>
    ) {
        // Nothing is written for an empty error set, so a clean run shows no error header.
        if (errors.isNotEmpty()) {
            migrationSummarySheet.addHeaderRow(arrayOf(
                    headerRow
                ))
            val rows = errors.map { listOf(it) }
            addRows(migrationSummarySheet, rows)
        }
    }

    private fun writeAutomaticallyAdjustedSection(
        migrationSummarySheet: Sheet,
        migrationResults: MigrationResults
    ) {
        migrationSummarySheet.addHeaderRow(listOf(
                "Entities that were Automatically Adjusted during " +
                        "the migration to Control-M SaaS:",
                "Number of entities:"
            ))
        val migrations = migrationResults.migrations
            .flatMap { listOf(it.name, it.count.toString()) }
        migrationSummarySheet.addRows(migrations + listOf("", ""))
    }

    /**
     * Writes the header, the endpoint row, the result row and a blank pair, then the deployed
     * entities and error sections, and then styles the sheet.
     */
    private fun writeDeploySummaryMetadata(
        deploySummarySheet: Sheet,
        deployResults: DeployResults
    ) {
        val headers = listOf(
            "Deploying Control-M Server Definitions '${deployResults.onPremCtmServer}' to Control-M SaaS Tenant Summary",
            "Value"
        )
        createHeader(deploySummarySheet, headers)
        deploySummarySheet.addRows(arrayOf(
                "control-m-saas-automation-api-endpoint:", deployResults.saasAapiEndpoint,
                "Deploy result:", deployResults.deployStatus.name, "", ""
            )
        )

        writeDeployedEntitiesSection(deploySummarySheet, deployResults.deployedEntities)
        writeDeployErrorsSection("Deploy to Control-M SaaS Tenant failed with below messages:", deploySummarySheet, deployResults.errors)

        // The endpoint cell is found by its text after the rows exist; if no cell matches, the
        // null-safe call leaves every style as it was.
        val cell = deploySummarySheet.findCellWithText(deployResults.saasAapiEndpoint)
        cell?.cellStyle = blueCellStyle
        deploySummarySheet.createSummaryColorFormattingRule()
    }

    private fun writeMigrationSummaryMetadata(
        migrationSummarySheet: Sheet, migrationResults: MigrationResults,
        qualificationResults: QualificationReportResults
    ) {
        val headers = listOf(
            "Migration from Control-M Server '${migrationResults.ctmServer}' to Control-M SaaS Tenant Summary",
            "Value"
        )
        createHeader(migrationSummarySheet, headers)
        // This is a derived status string, so a successful migration reports its qualification
        // outcome rather than plain success.
        val migrationStatus = calculateMigrationStatus(qualificationResults, migrationResults)
        migrationSummarySheet.addRows(arrayOf(
                "control-m-saas-automation-api-endpoint:", migrationResults.saasAapiEndpoint,
                "Migration result:", migrationStatus, "", ""
            )
        )

        val cell = migrationSummarySheet.findCellWithText(migrationResults.saasAapiEndpoint)
        cell?.cellStyle = blueCellStyle
    }

    private fun createMigrationSummarySheet() =
        workbook.createSheet("Migration Summary")

    private fun createDeploymentSummarySheet() =
        workbook.createSheet("Deployment Summary")

    private fun handleMigrationSummarySheetCosmetics(
        migrationSummarySheet: Sheet
    ) {
        // Moving the sheet to index 0 and making index 0 both the selected tab and the active
        // sheet makes the file open on the migration summary.
        workbook.setSheetOrder(migrationSummarySheet.sheetName, 0)
        workbook.setSelectedTab(0)
        workbook.setActiveSheet(0)
        migrationSummarySheet.createMigrationResultColorFormattingRule()
    }

    private fun calculateMigrationStatus(
        qualificationResults: QualificationReportResults,
        migrationResults: MigrationResults
    ): String {
        val qualificationStatus = calculateQualificationStatus(qualificationResults)
        // Successful migration with qualification statuses Pass and Error reports "Error"; an
        // unsuccessful one reports migrationResults.migrationStatus instead.
        return if (migrationResults.successful) qualificationStatus.name
        else migrationResults.migrationStatus.name
    }

    private fun calculateQualificationStatus(
        qualificationResults: QualificationReportResults
    ): TestStatus {
        // Only Pass, Incompatibility_found and Error take part, ranked 1, 2 and 3, and maxByOrNull
        // keeps the highest rank. For example [Pass, Error, Incompatibility_found] gives Error,
        // and a summary with none of the three gives Pass through the elvis fallback.
        val statuses = qualificationResults.summary.map { it.testStatus }
        val filtered = statuses.filter {
            listOf(
                TestStatus.Pass,
                TestStatus.Incompatibility_found,
                TestStatus.Error
            ).contains(it)
        }
        val status = filtered.maxByOrNull {
            when (it) {
                TestStatus.Pass -> 1
                TestStatus.Incompatibility_found -> 2
                TestStatus.Error -> 3
                else -> 1
            }
        }
        return status ?: TestStatus.Pass
    }

    private fun addQualificationDiscoveredEntitiesSection(
        qualificationSummarySheet: Sheet,
        discoveredEntities: DiscoveredEntities
    ) {
        // An empty pair first separates this section from the summary rows written above it.
        qualificationSummarySheet.addRows(arrayOf("" , ""))

        qualificationSummarySheet.addHeaderRow(listOf(
                "Control-M Folders and Jobs:",
                "Number of entities"
            ))
        // Each count row is written with a column count of 2, so the label and its number share
        // one row.
        qualificationSummarySheet.addRows(arrayOf(
                "Control-M Folders:", discoveredEntities.getNumberOfFolders()), 2
        )

        qualificationSummarySheet.addRows(arrayOf(
                "Control-M Cyclic Folders:", discoveredEntities.getNumberOfCyclicFolders()), 2
        )

        qualificationSummarySheet.addRows(arrayOf(
                "Control-M Jobs:", discoveredEntities.getNumberOfJobs()), 2
        )

        qualificationSummarySheet.addRows(arrayOf(
                "Control-M Cyclic Jobs:", discoveredEntities.getNumberOfCyclicJobs()), 2
        )
    }

    private fun writeLibmemsymFilesSheet(libmemsymValues: List<String>) {
        // The sheet is only created when at least one value exists.
        if (libmemsymValues.isNotEmpty()) {
            // Values are deduplicated and sorted, and each one is paired with how often it occurs
            // in the input. For example ["B", "A", "B"] gives the rows A with 1 and B with 2, each
            // followed by its pool name from makeValidPoolName.
            val libmemsymList = libmemsymValues.distinct().sorted().map { libmemsymValue ->
                val count = libmemsymValues.count { it == libmemsymValue }
                listOf(libmemsymValue, count.toString(), makeValidPoolName(libmemsymValue))
            }
            writeSheets(
                listOf(
                    SheetData(
                        "Libmemsym Files",
                        listOf("File Name", "Number of Entities That Use It", "Calculated pool name"),
                        libmemsymList
                    )
                )
            )
        }

    }
}

/**
 * A top-level const, so it is a compile-time string that code anywhere in the package can use as a
 * sheet name.
 */
const val notificationCustomDestinationsSheetName = "Notification custom destination"
