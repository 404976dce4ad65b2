/*
 * Defines what a qualification check supplies: a configuration, a type and its summary rows, plus
 * not-qualified rows, sheet data and a continue-migration flag that default to empty lists or
 * true. The generic helpers keep results whose isQualified is false and turn them into
 * JobsNotQualified rows.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.databaseCommon.BaseResult
import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.message

interface Qualifier {

	val configuration: QualificationTestConfiguration

    fun type(): QualificationType

	fun <T : QualificationResult> getNotQualified(results: List<T>): List<T> = results.filter { !it.isQualified }

	/**
	 * Builds a fallback summary row with status Manual_actions from the configuration's own
	 * description and rank. Because it is a member extension, it can only be called inside an
	 * implementation of this interface.
	 */
	fun QualificationTestConfiguration.toExtractErrorQualificationSummary(): QualificationSummary =
		QualificationSummary(
			description,
			TestStatus.Manual_actions,
			"Unable to retrieve the data",
			"N/A",
			"Please contact BMC Support, kindly attach the log files, the console output and the reports.",
			rank
		)

	fun toSummaryExcelRows(): List<QualificationSummary>

	fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

	/**
	 * Only results that fail isQualified become rows. getResult picks the BaseResult that supplies
	 * the table and job names, and getMessageArgument feeds the configuration's message, with an
	 * empty argument by default.
	 */
	fun <T : QualificationResult> toJobsNotQualifiedExcelRows(
		results: List<T>,
		getResult: T.() -> BaseResult,
		getMessageArgument: T.() -> String = { "" }
	): List<JobsNotQualified> = getNotQualified(results)
		.map {
			JobsNotQualified(
				parentFolderName = getResult.invoke(it).tableName,
				jobOrFolderName = getResult.invoke(it).jobName,
				whatIsTheIssue = it.qualificationTestConfiguration.message(getMessageArgument.invoke(it))
			)
		}

	fun toSheetData(): List<SheetData> = emptyList()

	fun shouldContinueMigration(): Boolean = true
}
