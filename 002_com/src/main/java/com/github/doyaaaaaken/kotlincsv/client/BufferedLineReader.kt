package com.github.doyaaaaaken.kotlincsv.client

class BufferedLineReader(private val br: Reader) {

  /**
   * Read a single line. The returned string includes its line terminator, if one was read.
   *
   * @return the line including its terminator,
   *   null if end of stream has been reached
   */
  fun readLineWithTerminator(): String? {
    val sb = StringBuilder()

    while (true) {
      val c = br.read()

      if (c == -1) {
        // A partial last line comes back without terminator; null only when nothing was read.
        if (sb.isEmpty()) {
          return null
        } else {
          break
        }
      } else {
        val ch = c.toChar()

        sb.append(ch)
        if (ch == '\n' // line feed
            || ch == '\u2028' // line separator
            || ch == '\u2029' // paragraph separator
            || ch == '\u0085' // next line
        ) {
          break
        }

        // if it is carriage return, then look ahead to see whether a related line feed exists
        if (ch == '\r') {
          // br must support mark; a lone "\r" ends the line and the next character is pushed back.
          br.mark(1)
          val c2 = br.read()
          if (c2 != -1) {
            if (c2.toChar() == '\n') {
              sb.append('\n')
            } else {
              br.reset()
            }
          }
          break
        }
      }
    }

    return sb.toString()
  }

  fun close() {
    br.close()
  }
}
