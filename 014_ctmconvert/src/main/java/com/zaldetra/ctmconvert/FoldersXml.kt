/*
 * Wraps folders XML text in a value compared by its string.
 */
package com.zaldetra.ctmconvert

data class FoldersXml(
    val xml: String
)
