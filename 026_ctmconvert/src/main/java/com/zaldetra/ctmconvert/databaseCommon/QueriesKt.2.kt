@file:JvmName("QueriesKt")

package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLoggerImpl
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.lowerCase
import org.jetbrains.exposed.sql.notExists
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll

private val logger = CommonLoggerImpl
private lateinit var folderOrDummy: List<String>

suspend fun getUnsupportedJobs(ctm: String, unsupportedJobTypes: List<String>) = suspendedTransaction {
    // Application types defined by a user other than the AI server
    val appTypesByServer = DefItems
        .slice(DefItems.name)
        .select { (DefItems.creatorUserName neq "AIServer") and (DefItems.name eq DefJob.applType) }
    DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType)
        .select {
            // A job is kept only when the correlated subquery finds no DefItems row for its
            // application type whose creator is not "AIServer".
            notExists(appTypesByServer) and
                    (DefTables.dataCenter eq ctm) and
                    (DefJob.taskType notInList folderOrDummy) and
                    (DefJob.applType inList unsupportedJobTypes)
        }
        .map {
            // A job with a null application type is reported as "OS", and isUnsupportedApplType is
            // always false here.
            ApplicationType(
                    parentTableName = it[DefJob.parentTable] ?: "",
                    jobName = it[DefJob.jobName] ?: "",
                    corrId = it[DefJob.applType] ?: "OS",
                    isUnsupportedApplType = false
            )
    }
}

/**
 * The match ignores case because both sides are lowercased, so "ws" and "WS" select the same jobs.
 */
suspend fun getJobNamesByApplicationType(ctm: String, applicationType: String) = suspendedTransaction {
    DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType)
        .select {
            (DefTables.dataCenter eq ctm) and
                    (DefJob.applType.lowerCase() eq applicationType.lowercase())
            }
        .map {
            JobsWithApplicationType(
                dataCenter = ctm,
                applicationType = it[DefJob.parentTable] ?: "",
                jobName = it[DefJob.jobName] ?: ""
            )
        }
}

suspend fun getWebServiceJobs(ctm: String) = suspendedTransaction {
    val isRest = isRestSubQuery()
    // Application types defined by a user other than the AI server
    val appTypesByServer = DefItems
        .slice(DefItems.name)
        .select { (DefItems.creatorUserName neq "AIServer") and (DefItems.name eq DefJob.applType) }
    val rs = DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType, isRest).select {
            notExists(appTypesByServer) and
            (DefTables.dataCenter eq ctm) and
                    (DefJob.taskType notInList folderOrDummy) and
                    (DefJob.applType eq "WS")
        }
    rs.map {
        // isUnsupportedApplType is true only when the isRest value is above zero.
        ApplicationType(
            parentTableName = it[DefJob.parentTable] ?: "",
            jobName = it[DefJob.jobName] ?: "",
            corrId = it[DefJob.applType] ?: "OS",
            isUnsupportedApplType = it[isRest] > 0
        )
    }
}

suspend fun getEmVersionFromParamsTable() = suspendedTransaction {
    // This yields null when the parameter row is absent, and "" when the row exists with a null
    // value.
    Params.select { Params.pname eq "ControlM_EM_Version" }
        .map {
            it[Params.pvalue] ?: ""
        }.firstOrNull()
}

suspend fun getEmVersionFromConfigTable() = suspendedTransaction {
    // Only the first Config_ha row is used; an empty table yields null.
    Config_ha.slice(Config_ha.majorVersion, Config_ha.fpLevel).selectAll().map {
        ConfigEmVersion(it[Config_ha.majorVersion] ?: "", it[Config_ha.fpLevel] ?: "")
    }.firstOrNull()?.emVersion
}

suspend fun getEmInstallHostName() = suspendedTransaction {
    Config_ha
        .slice(Config_ha.installHost)
        .select {
                Config_ha.installMode eq "primary"
        }.map {
            it[Config_ha.installHost]
        }.firstOrNull()
}

suspend fun getAapiEndpoint() = suspendedTransaction {
    // Host "emhost" and port 8443 give "emhost:8443". A null port gives "emhost:", and no primary
    // row gives "".
    val res = Config_ha
        .slice(Config_ha.installHost, Config_ha.httpsPort)
        .select {
            Config_ha.installMode eq "primary"
        }.map {
            "${it[Config_ha.installHost]}:${it[Config_ha.httpsPort] ?: ""}"
        }.firstOrNull()
        ?: ""
    logger.info("SELECTED AAPI endpoint: $res")
    res
}

suspend fun getSNMPAlarmParameters() = suspendedTransaction {
    val sendAlarmToScript = "SendAlarmToScript"
    val sendSnmp = "SendSnmp"
    // If a name appears twice, associate keeps the last row; a parameter with no row leaves its
    // field null.
    val alarmValues = Params.slice(Params.pname, Params.pvalue).
        select { (Params.pname eq sendAlarmToScript) or (Params.pname eq sendSnmp) }.
        associate { it[Params.pname] to (it[Params.pvalue] ?: "") }

            SNMPAlarmParameters(alarmValues[sendAlarmToScript], alarmValues[sendSnmp])
}
