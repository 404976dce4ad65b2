/*
 * Prints the question through the Printer, then reads whitespace-separated console tokens until
 * one is yes, no, y or n in any case. Returns true for yes or y; the retry message goes to
 * standard output.
 */
package com.zaldetra.ctmconvert

import java.util.Scanner

fun Printer.readYesNoFromConsole(question: String): Boolean {

    val yesNoPattern = Regex("(yes|no|y|n)", RegexOption.IGNORE_CASE)
    val yesPattern = Regex("(yes|y)", RegexOption.IGNORE_CASE)

    print(question)

    val scanner = Scanner(System.`in`)
    var userInput: String = scanner.next()
    while (!userInput.matches(yesNoPattern)) {
        println("Incorrect input. Please choose 'Y' or 'N'")
        userInput = scanner.next()
    }

    return userInput.matches(yesPattern)
}
