/*
 * Holds one archive rule's settings, with every value kept as text.
 */
package com.zaldetra.ctmconvert

data class ArchiveRules(
    val name: String,
    val isActive: String,
    val retentionType: String,
    val totalJobs: String,
    val dataSize: String,
    val archiveType: String,

)
