/*
 * Fetches one folder's forecast on a given server as raw text.
 */
package com.zaldetra.ctmconvert.verification.forecast

interface IForecastClient {
	fun getForecastFor(ctm: String, folderName: String): String
}
