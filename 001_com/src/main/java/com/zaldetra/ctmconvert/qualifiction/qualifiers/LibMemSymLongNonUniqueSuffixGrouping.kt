package com.zaldetra.ctmconvert.qualifiction.qualifiers

import kotlin.collections.Grouping

// Groups each string under itself as the key
class LibMemSymLongNonUniqueSuffixGrouping(
    private val source: Iterable<String>
) : Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> {
        return source.iterator()
    }

    /**
     * The key is the element itself, so eachCount() gives how often each string occurs.
     */
    override fun keyOf(element: String) =
        element
}
