/*
 * Holds the entities from one side of the comparison.
 */
package com.zaldetra.ctmconvert.verification.compare

data class CompareData(val entities: List<Entity>)
