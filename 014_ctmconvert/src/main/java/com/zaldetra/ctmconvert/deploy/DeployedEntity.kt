/*
 * Holds one stage's name, total and deployed counts, and messages.
 */
package com.zaldetra.ctmconvert.deploy

data class DeployedEntity(
    val name: String,
    val totalCount: Int,
    val deployedCount: Int,
    val messages: List<String>
)
