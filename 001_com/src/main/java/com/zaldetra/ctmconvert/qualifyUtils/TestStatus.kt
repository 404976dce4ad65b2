/*
 * Ranks run from 0 for Empty to 6 for Error in declaration order. Comparing rank or ordinal
 * therefore gives the same result.
 */
package com.zaldetra.ctmconvert.qualifyUtils

/**
 * Result of one qualification test. The higher the rank, the worse the status: the report's overall
 * result is the status with the highest rank.
 */
enum class TestStatus(val rank: Int) {
    Empty(0),
    Pass(1),
    Automatic_adjustment_with_warning(2),
    Manual_actions(3),
    Incompatibility_found(4),
    Not_Qualified(5),
    Error(6)
}
