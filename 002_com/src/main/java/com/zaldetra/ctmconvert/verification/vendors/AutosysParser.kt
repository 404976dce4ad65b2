/*
 * Parses a plain-text Autosys job report into AutosysRow records. Every line up to and including
 * the first line made only of underscores and spaces is dropped. Each remaining non-blank line is
 * matched for a job name and a next start date. A line that does not start with a space becomes
 * the current parent. Indented lines under it are its children, and they inherit its date when
 * their own date column holds only dashes.
 */
package com.zaldetra.ctmconvert.verification.vendors

import com.zaldetra.ctmconvert.verification.compare.DateItem

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.util.regex.Matcher

class AutosysParser(private val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")) {
    private val rowPattern = """\s*(?<jobName>[^ ]+)\s+(?<nextStartDate>[^ ]+)""".toPattern()

    fun parse(report: InputStream) = InputStreamReader(report, Charsets.UTF_8).useLines {
        val lines = it.dropWhile { l -> isNotHeader(l) || l.isBlank() }
            .drop(1) // skip header

        parseInner(parent = null, lines = lines.toList(), accumulator = emptyList())
    }

    fun parse(report: String) = ByteArrayInputStream(report.toByteArray()).let(::parse)

    /**
     * Being tailrec, it runs as a loop, so long reports don't deepen the stack; the accumulator
     * gets a new list on each step.
     */
    private tailrec fun parseInner(parent: AutosysRow?, lines: List<String>, accumulator: List<AutosysRow>): List<AutosysRow> {
        val (line, nextLines) = getNextLine(lines)

        return if (line == null) {
            accumulator
        } else if (line.isChildLine()) {
            val row = parseLine(line, parent)
            parseInner(parent, nextLines, accumulator + listOfNotNull(row))
        } else {
            val row = parseLine(line, null)
            // A top-level line that fails to match resets parent to null. Following indented lines
            // then get an empty parent name and no inherited date.
            parseInner(row, nextLines, accumulator + listOfNotNull(row))
        }
    }

    private fun String.isChildLine() = startsWith(" ")

    private fun parseLine(line: String, parent: AutosysRow?) = rowPattern.matcher(line).let {
        if (it.find()) {
            val jobName = it.group("jobName")
            val nextStartDate = it.getNextStart()

            if (parent == null) {
                AutosysRow(jobName, "", nextStartDate?.let { value ->
                    parseDate(value)
                })
            } else {
                AutosysRow(jobName, parent.name, nextStartDate.getJobNextStart(parent))
            }
        } else {
            null
        }
    }

    private fun Matcher.getNextStart() = group("nextStartDate")

    /**
     * A child date of "----" takes the parent's startDate; any other text is parsed and becomes
     * null if the format does not match.
     */
    private fun String?.getJobNextStart(parent: AutosysRow?): DateItem? = if (isEmptyValue(this)) {
        parent?.startDate
    } else {
        this?.let { parseDate(it) }
    }

    private fun getNextLine(lines: List<String>): Pair<String?, List<String>> {
        val rest = lines.dropWhile(String::isBlank)
        val line = rest.firstOrNull()
        return line to rest.drop(1)
    }

    private fun parseDate(value: String): DateItem? = try {
        dateFormat.parse(value).let {
            DateItem(it.get(ChronoField.YEAR), it.get(ChronoField.MONTH_OF_YEAR), it.get(ChronoField.DAY_OF_MONTH))
        }
    } catch (e: Exception) {
        null
    }

    private fun isEmptyValue(value: String?) = value?.matches("^[- ]+$".toRegex()) ?: false

    private fun isNotHeader(line: String) = !line.matches("^[ _]+$".toRegex())
}
