/*
 * Defines ANSI escape sequences and String extensions that wrap text in a color or style and then
 * append the reset sequence, for colored terminal output.
 */
package com.zaldetra.ctmconvert

const val RED = "\u001B[0;91m"
const val GREEN = "\u001B[0;92m"
const val YELLOW = "\u001B[0;33m"
const val BLUE = "\u001B[0;94m"
const val MAGENTA = "\u001B[0;45m"
const val CYAN = "\u001B[0;46m"
const val BOLD = "\u001B[1;37m"
const val RESET = "\u001B[0m"
/**
 * Status markers built from the color codes above, each ending with a reset.
 */
const val X_MARK = "${RED}X${RESET}"
const val V_MARK = "${GREEN}V${RESET}"
const val BG_GRAY = "\u001B[47;30m"

fun String.bold() = "$BOLD$this$RESET"
fun String.red() = "$RED$this$RESET"
fun String.blue() = "$BLUE$this$RESET"
fun String.magenta() = "$MAGENTA$this$RESET"
fun String.cyan() = "$CYAN$this$RESET"
fun String.green() = "$GREEN$this$RESET"
fun String.yellow() = "$YELLOW$this$RESET"
fun String.bgGray() = "$BG_GRAY$this$RESET"
