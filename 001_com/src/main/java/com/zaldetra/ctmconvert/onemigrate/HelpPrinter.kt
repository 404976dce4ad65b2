package com.zaldetra.ctmconvert.onemigrate

import com.zaldetra.ctmconvert.bgGray
import com.zaldetra.ctmconvert.blue
import com.zaldetra.ctmconvert.bold
import com.zaldetra.ctmconvert.extensions.fullPathString
import com.zaldetra.ctmconvert.qualify.qualifiers.or
import com.zaldetra.ctmconvert.red
import java.nio.file.Files
import java.nio.file.Paths

/**
 * Column order here fixes the meaning of each index in helpFormatingMap.
 */
private val usageHeader = listOf(
        "Argument",
        "Full Argument",
        "Default Value",
        "Required",
        "Description"
    )

/**
 * Each row follows usageHeader order: short flag, long flag, default, required marker,
 * description. This list is appended to several tables, so its short flags -e and -t share a table
 * with the rows added to it.
 */
val tenantApiParams: List<List<String>> = listOf(
        listOf("-e", "--tenant-api-endpoint", "", "Yes", "Tenant API endpoint URL"),
        listOf("-t", "--tenant-api-token", "", "Yes", "Tenant API authentication token")
    )

/**
 * The endpoint has a default and is not marked required. The user and password have no default and
 * are required.
 */
val onPremApiParams: List<List<String>> = listOf(
        listOf("-e", "--onprem-api-endpoint", "localhost:8443", "", "On-prem EM API endpoint URL"),
        listOf("-u", "--onprem-api-user", "", "Yes", "On-prem EM API username"),
        listOf("-p", "--onprem-api-pass", "", "Yes", "On-prem EM API password")
    )

// Column index -> formatter: argument names in blue, required marker in red
private val helpFormatingMap: Map<Int, (String) -> String> = mapOf(
        0 to { s: String -> s.blue() },
        1 to { s: String -> s.blue() },
        3 to { s: String -> s.takeIf { it.trim() == "Yes" }?.red() ?: s }
    )

fun help() {
    val rows : List<List<String>> = listOf(
            listOf("qualify"                     , "Qualify the on-prem environment for SaaS migration"),
            listOf("export"                      , "Export the full on-prem environment to a portable archive"),
            listOf("show"                        , "Show the contents of an exported package before importing it"),
            listOf("import"                      , "Import an exported package into Control-M SaaS"),
            listOf("diff"                        , "Compare an exported package with a SaaS tenant"),
            listOf("workload-archive export"     , "Export Control-M Workload Archiving data"),
            listOf("workload-archive import"     , "Import Control-M Workload Archiving data"),
            listOf("workload-archive report"     , "Control-M Workload Archiving Report"))

    // The command table has two columns, so it gets its own formatting map. The default map would
    // style column 1 and look for "Yes" in column 3.
    printHelpTable("Commands", rows, listOf("Command", "Description"),
        mapOf(
            0 to { s: String -> s.blue() }
        ))
}

fun helpShow() {
    printHelpTable("Usage of Show",
        rows = listOf(
            listOf("-a", "--package", "output/ctm-package.tar.gz", "Yes", "Exported Control-M package file Pathname"),
        ),
        header = usageHeader,
    )
}

fun helpImport() {
    printHelpTable(
        "Usage of Import",
        rows = listOf(
            listOf("-a"   , "--package"                         , "output/ctm-package.tar.gz"   , ""       , "Exported Control-M package file Pathname") ,
        ) + tenantApiParams + listOf(
            listOf("-v"  , "--env"                             , ""                            , ""       , "Import entire EM environment" ),
            listOf("-s"  , "--control-m-server-name"           , ""                            , ""       , "Import a specific server" ),
            listOf("-c"  , "--ccps"                            , ""                            , ""       , "Import only Centralized Connection Profiles" ),
            listOf("-f"  , "--services-definitions"            , ""                            , ""       , "Import only Services definitions" ),
            listOf("-g"  , "--global-events-prefixes"          , ""                            , ""       , "Import only Global Events Prefixes" ),
            listOf("-fo" , "--forecast"                        , ""                            , ""       , "Import only Forecasts" ),
            listOf(""    , "--control-m-server-data"           , "false"                       , ""       , "Import Control-M/Server data only" ),

            listOf("-py"    , "--python"                       , "bmcpython"                   , ""       , "Python Interpreter Name or Pathname") ,
        ),
        header = usageHeader,
    )
}

fun helpDiff() {
    printHelpTable(
        "Usage of Diff",
        rows = listOf(
            listOf("-a"   , "--package"                         , "output/ctm-package.tar.gz"   , "Yes"    , "Exported Control-M package file Pathname")
        ) + tenantApiParams,
        header = usageHeader,
    )
}

fun helpWorkLoadArchiveImport() {
    printHelpTable(
        "Usage of Workload Archiving data Import",
        rows = tenantApiParams + listOf(
            listOf("-a" , "--archive"       , ""           , "Yes" , "Workload Archiving data Export File Pathname"),
            listOf("-py", "--python"        , "bmcpython"  , ""    , "Python Interpreter Name or Pathname")
        ),
        header = usageHeader
    )
}

fun helpWorkLoadArchiveReport() {
    printHelpTable(
        "Usage of Workload Archiving Report",
        rows = tenantApiParams + listOf(
            listOf("-d", "--report_history_days", "7" ,  ""       , "Report days range"),
            listOf("-py", "--python"            , "bmcpython",  ""    , "Python Interpreter Name or Pathname")
        ),
        header = usageHeader
    )
}

fun helpWorkLoadArchiveExport() {
    printHelpTable(
        "Usage of Workload Archiving data Export",
        rows = listOf(
            listOf("-host"  , "--archive-db-host"      , ""           , "" , "Workload Archiving Database Host"),
            listOf("-port"  , "--archive-db-port"      , ""           , "" , "Workload Archiving Database Port"),
            listOf("-u"     , "--archive-db-user"      , ""           , "" , "Workload Archiving Database User"),
            listOf("-p"     , "--archive-db-pass"      , ""           , "" , "Workload Archiving Database password"),
            listOf("-name"  , "--archive-db-name"      , ""           , "" , "Workload Archiving Database name (for PostgreSQL) or SID (for Oracle)"),
            listOf("-o"     , "--output-dir"           , "output"     , "" , "Output directory for export files"),
        ),
        header = usageHeader
    )
}

fun helpExport() {
    printHelpTable(
        "Usage of Export",
        rows = onPremApiParams + listOf(
            listOf("-s"   , "--self-hosted-server-names"    , "", "",  "Control-M/Server names to migrate as Self-Hosted"),
            listOf("-o"   , "--output-dir"                  , "output"   , ""       , "Output Directory"),
            listOf("-t"   , "--time-zone-json-folder"       , ""  , "" , "Time zone files pathname (only specify if EM Automatic Time Zone Management is not enabled)"),
            listOf("-q"   , "--skip-all-validations"        , "false"  , ""  , "Skip the internal qualification scan"),
            ),
        header = usageHeader
    )
}

fun helpQualify() {
    printHelpTable(
        "Usage of Qualify",
        rows = onPremApiParams,
        header = usageHeader
    )
}

fun helpQualifyAgents() {
    printHelpTable(
        "Usage of Qualify Agents",
        rows = onPremApiParams +listOf(
            listOf("-s" , "--control-m-server-name"     , "", "Yes",  "Control-M/Server name to qualify"),
            listOf("-filter-agent"   , "--filter-name-agent"         , "*"  , ""  , "Agent name filter for Agents Qualification (supports * and ? wildcards)"),
        ),
        header = usageHeader
    )
}

/**
 * An empty path means the option was not given and is not checked. Any unreadable path, whether
 * missing or not permitted, is reported as not found. The message and the command's help are
 * printed before exiting with status 1.
 */
fun exitIfFileNotExist(stringPath: String, helpPrinter : () -> Unit) {
    if ( stringPath.isEmpty() )
        return

    val path = Paths.get(stringPath)
    if ( ! Files.isReadable(path))
    {
        compositePrinter.print( "Path ${path.fullPathString()} not found.".red() )
        helpPrinter()
        exit(1)
    }
}

fun printHelpTable(
    title: String,
    rows: List<List<String>>,
    header: List<String> = emptyList(),
    columnFormating: Map<Int, (String) -> String> = helpFormatingMap
) {
    // With no rows, nothing is printed, not even the title.
    if (rows.isEmpty())
        return

    // Widths cover the header as well as the rows, so a header cell never overflows its column. A
    // column that only some rows have still gets a width. For widths 2 and 5 the border is 2+5 +
    // 3*2 + 1 = 14 dashes, matching "| ab | abcde |".
    val columnsWidth = mutableMapOf<Int, Int>()
    (rows + listOf(header)).forEach { row ->
        row.forEachIndexed { i, column ->
            columnsWidth[i] = maxOf(column.length, columnsWidth.getOrDefault(i, 0))
        }
    }

    val rowsContent = rows.joinToString("\n") { row ->
        val columns = row.mapIndexed { index, column ->
            column.padEnd(columnsWidth.getOrDefault(index, 0), ' ')
        }
        // Cells are padded before formatting, so widths are measured on the plain text only.
        // Because of this padding, the default column 3 formatter trims before comparing with
        // "Yes".
        columns.mapIndexed{ index, s ->
            columnFormating[index]?.invoke(s).or(s)
        }.joinToString(prefix = "| ", postfix = " |", separator = " | ")
    }

    // Total width: all columns plus " | " between them and the outer borders
    val splitter = "-".repeat(columnsWidth.values.sum() + 3 * columnsWidth.size + 1)

    // The top border is attached only when a header exists, so a headerless table opens directly
    // with the splitter printed below.
    val headerContent = header
        .takeIf { it.isNotEmpty() }
        ?.mapIndexed { index, s -> s.padCenter(columnsWidth.getOrDefault(index, 0)).bgGray() }
        ?.joinToString(" | ".bgGray(), "| ", " |")
        ?.run { "$splitter\n$this" }
        ?: ""

    // trimIndent drops the blank first line created by the leading "\n". No other line starts with
    // whitespace, so nothing else is shifted. When there is no header, headerContent is empty and
    // shows as a blank line above the top border.
    compositePrinter.print("\n${title.bold()}\n$headerContent\n$splitter\n$rowsContent\n$splitter".trimIndent())
}
