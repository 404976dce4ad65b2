/*
 * Holds a private view point's name together with its owner.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class PrivateViewPoint(val name: String, val owner: String)
