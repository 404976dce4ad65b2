/*
 * Pairs each result status with its display text and a terminal escape prefix that colours that
 * text.
 */
package com.zaldetra.ctmconvert.onemigrate

enum class ResultStatusEnum(val value: String, val color : String) {
    SUCCESS("SUCCESS", "\u001B[0;92m"),
    ALREADY_EXISTS("ALREADY EXISTS", "\u001B[0;33m"),
    FAILED("FAILED", "\u001B[0;91m"),
    NONE("", "\u001B[0;92m");

    companion object {
        fun toColoredString(s: String) : String {
            // Matching trims s, so blank text picks NONE; unmatched text is returned unchanged.
            val color = ResultStatusEnum.entries.firstOrNull { it.value == s.trim() }
            return if (color != null) color.color + s + "\u001B[0m" else s
        }
    }
}
