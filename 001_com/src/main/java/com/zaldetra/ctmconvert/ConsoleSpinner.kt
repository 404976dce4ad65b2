/*
 * Animates a console spinner on a background thread: it cycles frames endlessly, each ending in a
 * carriage return so the next overwrites it, until stop interrupts the sleep.
 */
package com.zaldetra.ctmconvert

import java.io.OutputStream

class ConsoleSpinner(
    private val output: OutputStream = System.out,
    private val delayInMillis: Long = 250L,
    val spinnerStrings: List<String> = listOf("\\", "|", "/", "-")
) : Spinner {

    private val thread: Thread = Thread {
        try {
            spin()
        } catch (e: InterruptedException) {
            print("\n")
        }
    }

    override fun start() {
        // A Thread can be started only once, so calling start a second time throws.
        thread.start()
    }

    override fun stop() {
        thread.interrupt()
    }

    private fun spin() {
        getSpinner().forEach(::print)
    }

    private fun getSpinner(): Sequence<String> {
        // Repeats the list forever, so with the defaults the frames run \, |, /, -, \, and on.
        return generateSequence { spinnerStrings }.flatten().map { "$it\r" }
    }

    private fun print(content: String) {
        output.write(content.toByteArray())
        output.flush()
        Thread.sleep(delayInMillis)
    }


}
