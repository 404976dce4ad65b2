/*
 * Reads server parameters through ConfigApi.getServerParameters, mapping failures to
 * GetParametersFailure. The ConfigApi is created lazily over the shared ApiClient on first use,
 * and all other calls are inherited from AAPIClientImpl.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either

import io.swagger.client.ApiClient
import io.swagger.client.api.ConfigApi
import io.swagger.client.model.KeyValueListResult

class AAPIClientImplV921200(
    override val endpoint: String,
    override val apiClient: ApiClient,
    override val logger: CommonLogger
) : AAPIClientImpl(
    endpoint, apiClient, logger
) {
  private val configApi by lazy {
    ConfigApi(apiClient)
  }
  override fun getParameters(server: String): Either<ApiFailure, KeyValueListResult> {
    return wrapApiCall({ ApiFailure.GetParametersFailure(it) }) {
      configApi.getServerParameters(server)
    }
  }
}
