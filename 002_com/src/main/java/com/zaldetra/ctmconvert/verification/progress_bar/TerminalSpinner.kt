/*
 * Animates a bar on an output stream from a background thread. start launches the thread, which
 * writes frames endlessly, pausing delay ms after each. stop interrupts it, the pending sleep
 * throws, and a newline ends the animation.
 */
package com.zaldetra.ctmconvert.verification.progress_bar

import java.io.OutputStream

open class TerminalSpinner (
    private val output: OutputStream = System.out,
    private val delay: Long = 100
) : Spinner {

    /**
     * Created once, so a second start throws IllegalThreadStateException.
     */
    private val thread = Thread {
        try {
            spin()
        } catch (e: InterruptedException) {
            writeLine()
        }
    }

    override fun writeLine(content: String) {
        write(content + "\n")
    }

    override fun start() {
        thread.start()
    }

    override fun stop() {
        thread.interrupt()
    }

    private fun spin() =
        getSpinner().forEach { write(it) }

    // Endless sequence of frames moving the cursor back and forth inside the brackets
    private fun getSpinner(width: Int = 20, courser: String = "<==>"): Sequence<String> {
        // With width 20 and a four-character courser, offsets 0..16 give 17 frames of 22
        // characters plus a trailing \r.
        val spinnerChars = (0..width - courser.length).map {
            val start = " ".repeat(it)
            val end = " ".repeat(width - it - courser.length)
            "[$start$courser$end]\r"
        }
        // Appending the reversed list makes the cursor bounce, so each end frame shows twice in a
        // row.
        return generateSequence { spinnerChars + spinnerChars.reversed() }
            .flatten()
    }

    private fun write(content: String) {
        output.write(content.toByteArray())
        // The pause also applies to writeLine calls from other threads.
        Thread.sleep(delay)
    }
}
