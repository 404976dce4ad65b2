/*
 * Names the VARIABLE_INC_SEC setting and its three scope values as string constants.
 */
package com.zaldetra.ctmconvert

object VariableIncSec {

    const val name: String = "VARIABLE_INC_SEC"
    const val global: String = "GLOBAL"
    const val group: String = "GROUP"
    const val local: String = "LOCAL"

}
