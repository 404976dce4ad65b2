/*
 * Collects forecast reports for CTM servers through an automation API client and a forecast
 * client. Order matters: the API client targets the forecast server on port 8443, and its login
 * result then supplies the token and version for the forecast client. Each server's folders are
 * fetched, parsed by CtmReportParser and merged into one report per server, in server order.
 */
package com.zaldetra.ctmconvert.verification.forecast

import arrow.core.getOrElse
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.verification.Factory
import com.zaldetra.ctmconvert.verification.cli.IParameters
import com.zaldetra.ctmconvert.verification.ctm.CtmReportParser
import com.zaldetra.ctmconvert.verification.ctm.ICtmReport
import com.zaldetra.ctmconvert.verification.ctm.emptyCtmReport
import com.zaldetra.ctmconvert.verification.ctm.merge
import io.swagger.client.model.CtmDetails
import io.swagger.client.model.LoginResult
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ForecastUtils {

	fun getForecastReports(
		parameters: IParameters,
		factory: Factory
	): List<ICtmReport> {

		val client: AAPIClient = createAAPIClient(factory, parameters)
		val loginResult: LoginResult? = loginAndReturnResult(client, parameters)
		@Suppress("USELESS_CAST") val forecastClient: IForecastClient =
			factory.forecastClientSupplier.invoke(parameters.forecastServer, loginResult?.getToken(), loginResult?.getVersion()) as IForecastClient

		// Server names come from the parameters, else from the API, else the single wildcard "*".
		// For each server, every folder's async fetch is started before any is awaited. Folding
		// from emptyCtmReport gives an empty report to a server with no folders.
		return runBlocking {
			(parameters.ctmServerNames.ifEmpty { getCtmServersFromAAPI(client) })
				.ifEmpty { listOf("*") }
				.map { ctmServerName ->
					parameters.ctmFolderNames.ifEmpty { getAllFoldersFromServer(client, ctmServerName, forecastClient) }.map {
						async { CtmReportParser(ctmServerName).parse(forecastClient.getForecastFor(ctmServerName, it)) }
					}.map { it.await() }.fold(emptyCtmReport) { l, r -> l.merge(r) }
				}.toList()
		}
	}

	/**
	 * A failed login becomes null, so the forecast client then gets a null token and version.
	 */
	private fun loginAndReturnResult(automationAPIClient: AAPIClient, parameters: IParameters) =
		automationAPIClient.login(parameters.control_m_enterprise_manager_username, parameters.control_m_enterprise_manager_password)
			.orNull()

	/**
	 * Any API error yields an empty list, which triggers the "*" fallback.
	 */
	internal fun getCtmServersFromAAPI(client: AAPIClient) =
		client.getServers().map { it.map(CtmDetails::getName) }.getOrElse { listOf() }

	/**
	 * Folder listing errors give an empty set, and therefore an empty report for that server.
	 */
	internal fun getAllFoldersFromServer(client: AAPIClient, ctm: String, forecastClient: IForecastClient) =
		if (forecastClient is ForecastClientV2) forecastClient.getAllFolderNames()
		else client.getFoldersWithSpecifiedFilter(ctm).map { Json.parseToJsonElement(it) }.map(ForecastUtils::getAllFolderNames).getOrElse { emptySet() }

	private fun createAAPIClient(
		factory: Factory,
		parameters: IParameters
	): AAPIClient {
		return factory.aapiClientSupplier.invoke("https://${parameters.forecastServer}:8443/automation-api")
	}

	/**
	 * Keeps the top-level keys whose value is an object with Type Folder or SimpleFolder; for
	 * example, {A:{Type:Folder},B:{Type:Job}} gives {A}.
	 */
	private fun getAllFolderNames(json: JsonElement) =
		json.jsonObject.filterValues { o: JsonElement ->
			o is JsonObject && o["Type"]?.jsonPrimitive?.content in listOf("Folder", "SimpleFolder")
		}.keys
}
