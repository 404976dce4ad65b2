/*
 * Serializable record pairing a ctmname with the Folder entries listed under it.
 */
package com.zaldetra.ctmconvert.verification.forecast

import kotlinx.serialization.Serializable

@Serializable
data class Ctm(val ctmname: String, val folders: List<Folder>)
