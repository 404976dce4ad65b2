/*
 * Serializable month names mapped to their 1-based month numbers; they serialize by constant name.
 */
package com.zaldetra.ctmconvert.verification.ctm

import kotlinx.serialization.Serializable

/** A month of a forecast plan, with its 1-based number in the year. */
@Serializable
enum class MonthName(val number: Int) {
    JAN(1), FEB(2), MAR(3), APR(4), MAY(5), JUN(6), JUL(7), AUG(8), SEP(9), OCT(10), NOV(11), DEC(12)
}
