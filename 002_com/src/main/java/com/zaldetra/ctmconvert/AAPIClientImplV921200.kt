/*
 * Adds reading of Config Server parameters to AAPIClientImpl, reusing its endpoint, ApiClient and
 * logger.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either
import io.swagger.client.ApiClient
import io.swagger.client.api.ConfigApi
import io.swagger.client.model.KeyValueListResult

class AAPIClientImplV921200(
    override val endpoint: String,
    override val apiClient: ApiClient,
    override val logger: CommonLogger,
) : AAPIClientImpl(endpoint, apiClient, logger) {

    // Retrieves a list of names and values of all Config Server parameters.
    private val configApi by lazy { ConfigApi(apiClient) }

    /**
     * The ConfigApi is built on first use; the mapper given to wrapApiCall wraps each failure in
     * GetParametersFailure.
     */
    override fun getParameters(server: String): Either<ApiFailure, KeyValueListResult> =
        wrapApiCall({ ApiFailure.GetParametersFailure(it) }) { configApi.getServerParameters(server) }

}
