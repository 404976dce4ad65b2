/*
 * Draws an endless spinner on a background thread; start launches the thread and stop interrupts
 * it, which ends the loop and writes a newline.
 */
package com.zaldetra.ctmconvert

import java.io.OutputStream

class ConsoleSpinner(
    private val output: OutputStream = System.out,
    private val delayInMillis: Long = 250,
): Spinner {
    private val thread = Thread {
        try {
            spin()
        } catch (ignored: InterruptedException) {
            print("\n")
        }
    }

    override fun start() {
        thread.start()
    }

    override fun stop() {
        thread.interrupt()
    }

    private fun spin() = getSpinner()
        .forEach { print(it) }

    /**
     * Cycles four glyphs forever, each followed by a carriage return so the next frame overwrites
     * it.
     */
    private fun getSpinner() = generateSequence { listOf("\\", "|", "/", "-") }
        .flatten()
        .map { "$it\r" }

    private fun print(content: String) {
        output.write(content.toByteArray())
        Thread.sleep(delayInMillis)
    }
}
