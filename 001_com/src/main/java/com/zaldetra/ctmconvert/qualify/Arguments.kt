package com.zaldetra.ctmconvert.qualify

/**
 * @param addPassedTests - when true ,output will include all the tests including those who passed
 */
data class Arguments(val addPassedTests: Boolean = false) {
    companion object {
        /**
         * The flag may appear anywhere among the args. Any other argument is ignored.
         */
        fun fromArgs(args: Array<String>) =
            if ("--add-passed-tests" in args) Arguments(true)
            else Arguments()
    }
}
