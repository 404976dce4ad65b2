/*
 * Holds a folder's name, a message and the folder's XML text.
 */
package com.zaldetra.ctmconvert.aapiclient

data class FolderErrorInfo(
    val name: String,
    val message: String,
    val xml: String,
)
