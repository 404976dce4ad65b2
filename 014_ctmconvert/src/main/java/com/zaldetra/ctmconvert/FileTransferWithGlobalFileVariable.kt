/*
 * Defines the qualification check for File Transfer jobs that assign a file name to a global
 * variable. Every property has a default, so the check can be built with no arguments. rank is
 * declared in the class body, which keeps it out of equals and copy. A copy runs getRank again on
 * the new instance.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class FileTransferWithGlobalFileVariable(
    override val description: String = "No File Transfer Jobs that assign File name to Global variable",
    override val resultMessage: String = "File Transfer Jobs that assign File name to Global variable were found. This is not supported in Control-M SaaS.\n" +
            "During the migration the tool will automatically update the global variable to Pool Variable with 'Global' as the pool name.",
    override val passedMessage: String = "File Transfer Jobs that assign File name to Global variable were not found.",
    override val jobNotQualifiedMessage: String = "File Transfer Jobs that assign File name to Global variable are not supported in Control-M SaaS",
    override val enabled: Boolean = true,
    override val recommendation: String = "",
) : QualificationTestConfiguration {
    /**
     * Runs after all constructor properties are assigned, so getRank sees their final values.
     */
    override val rank = getRank(this)
}
