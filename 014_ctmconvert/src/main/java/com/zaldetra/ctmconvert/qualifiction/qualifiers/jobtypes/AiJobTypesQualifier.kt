/*
 * Holds the sheet name and headers that both job-type qualifiers share. It also chooses which
 * qualifier to build, based on the configured data source.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.jobtypes

import arrow.core.Either

import com.zaldetra.ctmconvert.AIJobTypesConfigurationHelix
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.QualificationDataSource
import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.Qualifier

import io.swagger.client.model.AiJobtype

const val applicationIntegratorJobTypesSheetName = "AI job types"

/**
 * The column order matches the rows both qualifiers build: type name first, then job count.
 */
val applicationIntegratorSheetHeaders = listOf(
  "Application Integrator job type",
  "No' of defined Jobs"
)

fun createAiJobTypesQualifier(
  applicationIntegratorJobTypes: Either<ApiFailure, List<AiJobtype>>,
  folders: FoldersResult,
  emDatabase: EmDatabase,
  ctmName: String
): Qualifier {

  val aiJobTypesConfigurationHelixConfigurationHelix = AIJobTypesConfigurationHelix()

  // Only the AAPI source uses the API job types and folders. Every other source builds the
  // database variant from emDatabase and ctmName.
  return when (aiJobTypesConfigurationHelixConfigurationHelix.dataSource) {
    QualificationDataSource.AAPI -> AiJobTypesAAPIQualifier(applicationIntegratorJobTypes, folders)
    else -> AiJobTypesDBQualifier(emDatabase, ctmName)
  }
}
