/*
 * Builds one merged report per server by fetching and parsing each folder's forecast concurrently.
 * Server names come from parameters, else from the client, and folder names from parameters, else
 * a per-server lookup.
 */
package com.zaldetra.ctmconvert.verification.forecast

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.verification.cli.IParameters
import com.zaldetra.ctmconvert.verification.ctm.CtmReportParser
import com.zaldetra.ctmconvert.verification.ctm.ICtmReport
import com.zaldetra.ctmconvert.verification.ctm.emptyCtmReport
import com.zaldetra.ctmconvert.verification.ctm.merge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.collectForecastReports(parameters: IParameters, client: AAPIClient, forecastClient: IForecastClient): List<ICtmReport> {
    val ctmServerNames = parameters.ctmServerNames.takeIf { it.isNotEmpty() } ?: ForecastUtils.getCtmServersFromAAPI(client)
    // If both sources give no servers, the loop runs once with the wildcard name.
    val names = ctmServerNames.takeIf { it.isNotEmpty() } ?: listOf("*")
    val reports = mutableListOf<ICtmReport>()
    for (ctmServerName in names) {
        val folderNames = parameters.ctmFolderNames.takeIf { it.isNotEmpty() } ?: ForecastUtils.getAllFoldersFromServer(client, ctmServerName, forecastClient)
        // Folders of one server run concurrently, but servers run one after another because each
        // server's results are awaited before the next.
        val deferred = folderNames.map { folderName ->
            async {
                val forecast = forecastClient.getForecastFor(ctmServerName, folderName)
                CtmReportParser(ctmServerName).parse(forecast)
            }
        }
        // Awaiting keeps folder order, and any failed fetch or parse rethrows here.
        val folderReports = deferred.map { it.await() }
        // With no folders, the fold returns emptyCtmReport itself.
        reports.add(folderReports.fold(emptyCtmReport) { l, r -> l.merge(r)})
    }
    return reports.toList()
}
