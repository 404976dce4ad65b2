/*
 * Three compile-time string constants, usable in annotations and when branches.
 */
package com.zaldetra.ctmconvert

object StatislagParameter {
    const val name = "STATISALG"
    const val jobName = "JOBNAME"
    const val fileName = "FILE_NAME"
}
