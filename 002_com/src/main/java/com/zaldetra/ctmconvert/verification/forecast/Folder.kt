/*
 * Serializable record giving a folder's name and integer id.
 */
package com.zaldetra.ctmconvert.verification.forecast

import kotlinx.serialization.Serializable

@Serializable
data class Folder(val name: String, val id: Int)
