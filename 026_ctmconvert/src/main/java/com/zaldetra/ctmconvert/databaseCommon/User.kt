/*
 * Pairs a username with its isgroup value, which is stored as an Int.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class User(
    val username: String,
    val isgroup: Int,
)
