/*
 * Holds the texts and enabled flag of a qualification check for file transfer jobs that assign a
 * file name to a global variable. Each value has a default that the constructor can override, and
 * the rank comes from getRank on this instance.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class FileTransferWithGlobalFileVariable(
        override val description: String = "No File Transfer Jobs that assign File name to Global variable",
        override val resultMessage: String = "File Transfer Jobs that assign File name to Global variable were found. This is not supported in Control-M SaaS.\nDuring the migration the tool will automatically update the global variable to Pool Variable with 'Global' as the pool name.",
        override val passedMessage: String = "File Transfer Jobs that assign File name to Global variable were not found.",
        override val jobNotQualifiedMessage: String = "File Transfer Jobs that assign File name to Global variable are not supported in Control-M SaaS",
        override val enabled: Boolean = true,
        override val recommendation: String = ""): QualificationTestConfiguration {
    /**
     * Computed once per instance after the constructor values are assigned, so copy() also
     * computes it again.
     */
    override val rank = getRank(this)
}
