/*
 * Settings and texts for one qualification test, including whether it runs and where it ranks.
 */
package com.zaldetra.ctmconvert.qualifyUtils

interface QualificationTestConfiguration {
    val description: String
    val resultMessage: String
    val passedMessage: String
    val jobNotQualifiedMessage: String
    val enabled: Boolean
    val recommendation: String
    val rank: Int
}
