package com.zaldetra.ctmconvert.verification.vendors

import java.io.InputStream

class Ca7Parser {

    /* Example lines for the relevant columns in a CA7 report:
     * Header: `Date   Time   Jobname  Job_Number  Sched  Spec  Account_No  Sequence  Days  LoTime  Ext_Seg`
     * 18142/0500  18165/1749  BJIMP017  00479  BPIA 005  S030063001062P503  00000
     *                                  SKIPPED
     * 18163/0022  18164/0443  MRGCHNTD  00308  MKTG 009  R020040001463P904  00000 REPEAT
     */
    private val entityRowPattern = ("^\\s*" +
            "(?<startDate>\\d{5})/\\d{4}\\s+" +
            "\\d{5}/\\d{4}\\s+" +
            "(?<jobName>[^ ]+)\\s+" +   //assume no spaces so we can separate the different columns
            "[^ ]+\\s+" +
            "(?<schedName>[^ ]+)\\s+").toRegex()

    /**
     * Parses a CA7 report from an input stream
     * @param reportContent The report content to parse
     * @return A parsed CA7 representation
     */
    fun parse(reportContent: InputStream): Ca7Report {
        // Every row is collected before useLines closes the reader. The header and SKIPPED lines
        // lack the date/date/job prefix and are dropped.
        val rows = reportContent.bufferedReader().useLines { reportLines ->
            reportLines
                    .mapNotNull { line -> entityRowPattern.find(line) }
                    .map { rowMatch -> rowMatch.groupValues }
                    .map { groups ->
                        val startDate = groups[1]
                        // Only the five-digit Julian part of the start column is kept. For the
                        // first sample line this gives 18142, BJIMP017 and BPIA.
                        val jobName = groups[2]
                        val schedName = groups[3]
                        Ca7Row(startDate, jobName, schedName)
                    }.toList()
        }
        return Ca7Report(rows)
    }
}
