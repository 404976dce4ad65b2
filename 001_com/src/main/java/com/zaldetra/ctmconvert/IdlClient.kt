/*
 * Fetches Control-M global and pool variables from the Enterprise Manager web services in two
 * calls. SendERPRequest posts a protobuf message that wraps an XML GetVariablesList query and
 * answers with base64 data from which a request id is cut. PullTextResponseByReqId then returns
 * the XML result, which is converted to JSON and split into global and pool Variables. Both calls
 * go through executeRequest, which base64-encodes the protobuf bytes into a JSON body and sends
 * the token as an EM_TOKEN cookie. Any exception on this path is logged and returned as a Left.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.zaldetra.ctmem.WebCommonDTOs.generated.PullResponseByReqIdReqProtos
import com.zaldetra.ctmem.WebCommonDTOs.generated.SendERPRequestReqProtos
import io.swagger.client.model.Variables
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Base64
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.json.XML

class IdlClient constructor(
    private val token: String,
    private val user: String,
    apiEndpoint: String,
    private val server: String,
    private val logger: CommonLogger,
    idlClientEndpoint: String = ""
) {
    constructor(token: String, arguments: Arguments, logger: CommonLogger): this(
        token,
        arguments.control_m_enterprise_manager_username,
        arguments.control_m_automation_api_endpoint,
        arguments.control_m_server_name,
        logger,
        arguments.idlClientEndpoint
    )

    private val baseUrl = if (idlClientEndpoint.isBlank()) {
        apiEndpoint.replace(
            "/automation-api",
            "/ControlM/rest/EmWebServices/"
        )
    } else {
        idlClientEndpoint
    }

    /**
     * Initialising with a null KeyStore loads the JVM's default trust store; the first X509
     * manager is kept for both the SSL context and OkHttp.
     */
    private val defaultTrustManagers = arrayOf<X509TrustManager>(
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(null as KeyStore?)
        }.trustManagers.filterIsInstance<X509TrustManager>().first()
    )

    fun getVariablesList(): Either<ApiFailure, Pair<Variables, Variables>> = try {
        val erpResponseJson = erpRequestGetVariablesList()
        val erpResponseData = erpResponseJson.getValue("data").jsonPrimitive.content
        val erpData = String(Base64.getDecoder().decode(erpResponseData), Charsets.ISO_8859_1)
        // Drops the first 4 and last 2 characters, so a 20-character string yields the 14
        // characters at indices 4 to 17; shorter than 6 characters throws and is caught below.
        val requestId = erpData.substring(4, erpData.length - 2)
        val responseByReqId = pullResponseByReqId(requestId)
        val responseByReqIdData = responseByReqId.getValue("strData").jsonPrimitive.content
        // An empty strData means no variables, so two empty lists are returned instead of a
        // failure.
        if (responseByReqIdData.isEmpty()) {
            logger.info("Empty Variables XML from IDL Client:\n$responseByReqId")
            Pair(Variables().variables(listOf()), Variables().variables(listOf()))
        } else {
            logger.info("Variables XML from IDL Client:\n$responseByReqIdData")
            val responseByReqIdXml = XML.toJSONObject(responseByReqIdData)
            val variablesList = responseByReqIdXml
                .getJSONObject("ECSCM")
                .getJSONObject("BODY")
                .getJSONObject("GetVariablesList")
            if (variablesList.getInt("TotalNumberOfVariables") == 0) {
                Pair(Variables().variables(listOf()), Variables().variables(listOf()))
            } else {
                // XML.toJSONObject gives an array only for repeated Variable elements and a single
                // object for one, so a lone object is wrapped to give both mappers an array.
                val responseByReqIdVariables = variablesList.optJSONArray("Variable")
                    ?: JSONArray().put(variablesList.getJSONObject("Variable"))
                Pair(
                    jsonToGlobalVariables(responseByReqIdVariables),
                    jsonToPoolVariables(responseByReqIdVariables)
                )
            }
        }.right()
    } catch (e: Exception) {
        // The baseUrl is logged so a wrong derived endpoint shows up in the error.
        logger.error("Failed to get Variables via IDL client $baseUrl", e)
        ApiFailure.GetVariablesViaIdlFailure(e).left()
    }

    /**
     * Entries with an empty PoolName are globals; VariableName "A" becomes the key "%%\A", and
     * each variable is its own one-entry map.
     */
    private fun jsonToGlobalVariables(json: JSONArray) = Variables().variables(
        json.map { it as JSONObject }
            .filter { it["PoolName"].toString().isEmpty() }
            .map { mapOf("%%\\${it["VariableName"]}" to it["VariableValue"].toString()) }
    )

    /**
     * Pool entries get a doubled backslash before the pool, so pool "P" and name "A" give
     * "%%\\P\A".
     */
    private fun jsonToPoolVariables(json: JSONArray) = Variables().variables(
        json.map { it as JSONObject }
            .filter { it["PoolName"].toString().isNotEmpty() }
            .map { mapOf(
                "%%\\\\${it["PoolName"]}\\${it["VariableName"]}" to it["VariableValue"].toString()
            ) }
    )

    private fun pullResponseByReqId(requestId: String) = executeRequest(
        "PullTextResponseByReqId",
        PullResponseByReqIdReqProtos.PullResponseByReqIdReq.newBuilder()
            .setUserName(this.user)
            .setUserToken(this.token)
            .setRequestId(requestId)
            .build()
            .toByteArray()
    )

    /**
     * The query asks for both global and pool variables with wildcard filters, capped at 2000
     * results, with a fixed callback id of "1".
     */
    private fun erpRequestGetVariablesList(): JsonObject = executeRequest(
        "SendERPRequest",
        SendERPRequestReqProtos.SendERPRequestReq.newBuilder()
            .setUserToken(this.token)
            .setUserName(this.user)
            .setCTMName(server)
            .setMsg(
                """<?xml version="1.0"?><ECSCM><HEADER><Version>2.0</Version><ACTION>GetVariablesList</ACTION><DESTINATION>CTM Server</DESTINATION><Name>$server</Name></HEADER><BODY><GetVariablesList><VariablesFilter><IsGlobalVariable>Yes</IsGlobalVariable><IsPoolVariable>Yes</IsPoolVariable><VariableName>*</VariableName><VariableValue>*</VariableValue><PoolName>*</PoolName><MaxNumberOfVariables>2000</MaxNumberOfVariables></VariablesFilter></GetVariablesList></BODY></ECSCM>"""
            )
            .setCallbackId("1")
            .build()
            .toByteArray()
    )

    /**
     * A new OkHttpClient is built per call, and the response body must parse as a JSON object or
     * an exception reaches the caller's catch.
     */
    private fun executeRequest(endPoint: String, data: ByteArray): JsonObject {
        val base64encodedData = Base64.getEncoder().encodeToString(data)
        val body = "{\"data\":\"$base64encodedData\"}".toRequestBody("application/json".toMediaTypeOrNull())

        val request = Request.Builder()
            .url(baseUrl + endPoint)
            .addHeader("Cookie", "EM_TOKEN=$token")
            .post(body)
            .build()

        val okHttpClient = OkHttpClient.Builder()
            .sslSocketFactory(sslSocketFactory(), defaultTrustManagers[0])
            .build()

        return Json.parseToJsonElement(okHttpClient.newCall(request).execute().body!!.string()).jsonObject
    }

    /**
     * No key managers are given, so no client certificate is presented; trust comes only from the
     * default managers.
     */
    private fun sslSocketFactory(): SSLSocketFactory =
        SSLContext.getInstance("SSL").apply {
                init(null, defaultTrustManagers, SecureRandom())
            }.socketFactory
}
