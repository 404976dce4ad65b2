/*
 * Holds a public view point's name and its optional description.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class PublicViewPoint(val name: String, val description: String?)
