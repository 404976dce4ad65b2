/*
 * Single shared Entity whose strings are empty and whose date set is empty.
 */
package com.zaldetra.ctmconvert.verification.compare

object MissingEntity: Entity by EntityImpl("", "", "", emptySet())
