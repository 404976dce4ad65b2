/*
 * Output sink where only print is required. error forwards to print, and the other two methods do
 * nothing.
 */
package com.zaldetra.ctmconvert

interface Printer {
    fun print(text: String)
    fun error(text: String) {
        print(text)
    }

    fun printWithoutTimestamp(text: String) {}
    fun printProgressBar(text: String) {}
}
