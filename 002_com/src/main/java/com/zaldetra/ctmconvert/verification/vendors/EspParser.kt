/*
 * Reads an ESP report line by line and turns each matching job line into an EspRow. mapToEspRows
 * walks the lines in order and carries the year from the latest year line into every row that
 * follows it. A LongName line sets the long name of the row added just before it. Lines matching
 * none of the three patterns are ignored.
 */
package com.zaldetra.ctmconvert.verification.vendors

import java.io.InputStream
import java.util.regex.Matcher
import kotlin.sequences.Sequence

class EspParser {

    /**
     * The job name, application, net and qualifier columns are fixed eight-character fields,
     * padded by spaces, while the other columns are whitespace-separated; the whole line must
     * match up to its end.
     */
    private val rowPattern =
            ("""^\s*(?<jobName>.{8})\s(?<optionalLetter>\S)?\s+""" +
            """(?<submissionTime>\S+)\s+""" +
            """(?<submissionDate>\S+)\s+""" +
            """(?<samplesUsed>\S+)\s+""" +
            """(?<execTime>\S+)\s+""" +
            """(?<cpuTime>\S+)\s+""" +
            """(?<printLines>\S+)\s+""" +
            """(?<tapeSpec>\S+)\s+""" +
            """(?<mountsNonSP>\S+)\s+""" +
            """(?<tapeDrives>\S+)\s+""" +
            """(?<applID>.{8})\s""" +
            """(?<netID>.{8})\s""" +
            """(?<qual>.{8})\s""" +
            """(?<eventID>\S+)\s*$""")
            .toPattern()

    private val yearPattern = """FROM\([^,]+, (?<year>\d{4})'\)""".toPattern()

    private val longNamePattern = """^\s*LongName = (?<longName>\S+)\s*$""".toPattern()

    /**
     * Trims the padding from fixed-width columns, so an eight-character job name such as "JOBA
     * " becomes "JOBA".
     */
    private fun Matcher.getGroup(groupName: String): String = group(groupName).trim()

    /**
     * Parses an input stream into an ESP report
     * @param report An ESP report file as input stream
     * @return An ESP report representation
     */
    fun parse(report: InputStream): EspReport {
        // The rows are fully collected into a list before useLines closes the reader.
        return report.bufferedReader().useLines { it -> EspReport(mapToEspRows(it)) }
    }

    private fun mapToEspRows(lines: Sequence<String>): List<EspRow> {
        // Stays null until the first year line, so rows before it get a null year.
        var newYear: String? = null
        val rows: MutableList<EspRow> = mutableListOf()
        for (line in lines) {
            val yearMatcher = yearPattern.matcher(line)
            val longNameMatcher = longNamePattern.matcher(line)
            val rowMatcher = rowPattern.matcher(line)

            // The first matching branch wins, so a line that matches the year pattern never
            // becomes a row.
            when {
                yearMatcher.find() -> newYear = yearMatcher.getGroup("year")
                rowMatcher.find() -> rows.add(createEspRow(rowMatcher, newYear))
                longNameMatcher.find() -> {
                    // Requires a row to have been added already; last() throws on an empty list.
                    val row = rows.last()
                    row.longName = longNameMatcher.getGroup("longName")
                }
            }
        }
        return rows
    }

    private fun createEspRow(rowMatcher: Matcher, newYear: String?): EspRow {
        return EspRow(
                jobName = rowMatcher.getGroup("jobName"),
                submissionDate = rowMatcher.getGroup("submissionDate"),
                applID = rowMatcher.getGroup("applID"),
                qual = rowMatcher.getGroup("qual"),
                year = newYear
        )
    }
}
