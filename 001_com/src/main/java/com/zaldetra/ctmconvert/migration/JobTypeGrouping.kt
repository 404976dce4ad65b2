/*
 * Groups strings by their own value, so each distinct string forms one key.
 */
package com.zaldetra.ctmconvert.migration

import kotlin.collections.Grouping

class JobTypeGrouping(private val source: Iterable<String>) : Grouping<String, String> {
    override fun sourceIterator() = source.iterator()
    override fun keyOf(element: String) = element
}
