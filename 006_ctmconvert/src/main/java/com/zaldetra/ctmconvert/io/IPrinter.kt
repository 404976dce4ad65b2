package com.zaldetra.ctmconvert.io

/**
 * Prints to the output stream
 */
interface IPrinter {

    /**
     * @param message: Message to display
     * @param replaceCurrentLine: Used for showing progress
     */
    fun printToCurrentLine(message: String, replaceCurrentLine: Boolean = false)

    /**
     * Prints to a new line
     */
    fun printToNewLine(message: String)
}
