/*
 * Turns command-line arguments into a verification run. parseParameters either reads a JSON
 * configuration file into parameters or produces a help or error result, and runTool starts
 * verification only when that result is OK. Verification loads the vendor forecast from a file and
 * the Control-M forecast from a file or the server, compares them and writes a report, while main
 * prints the outcome and exits with its code.
 */
package com.zaldetra.ctmconvert.verification.cli

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

import com.zaldetra.ctmconvert.verification.cli.CliResult.ReturnCode

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import com.zaldetra.ctmconvert.verification.Factory
import com.zaldetra.ctmconvert.verification.FactoryImpl
import com.zaldetra.ctmconvert.verification.ctm.CtmReportParser
import com.zaldetra.ctmconvert.verification.ctm.ICtmReport
import com.zaldetra.ctmconvert.verification.forecast.ForecastUtils
import java.io.File
import java.io.InputStream
import kotlin.system.exitProcess

class CommandLineInterface {
    /**
     * Blank arguments are dropped and the rest are trimmed. Any ArgumentError becomes a result
     * paired with EmptyParameters, so callers must check the return code before using the
     * parameters.
     */
    fun parseParameters(args: List<String>): Pair<CliResult, IParameters> {
        val trimmedArguments = args.filter { it.isNotBlank() }.map { it.trim() }
        try {
            val parameters = getParameters(trimmedArguments)
            return Pair(OkResult(), parameters)
        } catch (error: ArgumentError) {
            return Pair(CliResultImpl(error.msg, error.returnCode), EmptyParameters)
        }
    }

    private fun getParameters(args: List<String>): Parameters {
        // Help takes precedence: -h or --help anywhere, or no arguments at all, yields the usage
        // text with code Help. Otherwise any argument starting with a dash is rejected, naming the
        // first such argument, and only the first argument is used as the path, so any extra
        // positional arguments are ignored.
        if (!(args.contains("-h") || args.contains("--help")) && args.isNotEmpty()) {
            if (args.any { it.startsWith("-") }) {
                throw ArgumentError(helpMessage("verifySchedulingResults: invalid option " + args.first { it.startsWith("-") }), ReturnCode.InvalidArgument)
            }

            return validateConfigurationAndReturnParameters(args.first())
        } else {
            throw ArgumentError(helpMessage(), ReturnCode.Help)
        }
    }

    private fun validateConfigurationAndReturnParameters(configurationPath: String): Parameters {
        val path = Paths.get(configurationPath)
        if (Files.exists(path)) {
            return getParametersFrom(path)
        } else {
            throw ArgumentError(helpMessage("CONFIGURATION_FILE: Path '$configurationPath' does not exist."), ReturnCode.InvalidArgument)
        }
    }

    /**
     * kotlinx.serialization reports missing or mistyped fields as IllegalArgumentException, which
     * is turned here into an InvalidArgument error carrying that message.
     */
    private fun getParametersFrom(configurationPath: Path): Parameters {
        try {
            val content = Files.readString(configurationPath)
            val json = Json { isLenient = true }
            // Parsing to a plain JSON element first separates malformed JSON, reported with only
            // the file name, from valid JSON that does not fit Parameters.
            validateJson(json, content, configurationPath)
            return json.decodeFromString<Parameters>(content)
        } catch (e: IllegalArgumentException) {
            throw ArgumentError(helpMessage(e.message), ReturnCode.InvalidArgument)
        }
    }

    private fun validateJson(json: Json, content: String, configurationPath: Path) {
        try {
            json.parseToJsonElement(content)
        } catch (e: Exception) {
            val msg = "The format of the configuration file ${configurationPath.fileName} is not valid."
            throw ArgumentError(helpMessage(msg), ReturnCode.InvalidArgument)
        }
    }

    private fun helpMessage(message: String? = null): String {
        val msg = if (message != null) { "$message\n" } else { "" }
        return msg + """
            Usage: verifySchedulingResults [OPTIONS] CONFIGURATION_FILE
            
              Compare scheduling between 2 verification reports 
            
            Options:
              -h, --help         Show this message and exit
            
            Arguments:
              CONFIGURATION_FILE   configuration file in JSON format
            """.trimIndent()
    }
}

/**
 * Runs the whole tool
 *
 * @param args command line arguments
 * @return result of the run, carrying the message and return code
 */
fun runTool(args: List<String>, factory: Factory): CliResult = runTool(CommandLineInterface().parseParameters(args), factory)

/**
 * Only an OK result starts verification; Help, InvalidArgument and EmptyReport results are
 * returned unchanged.
 */
fun runTool(runResult: Pair<CliResult, IParameters>, factory: Factory): CliResult =
    runResult.let { (result, parameters) ->
        when(result.returnCode) {
            CliResult.ReturnCode.OK -> runVerification(parameters, factory)
            CliResult.ReturnCode.Help, CliResult.ReturnCode.InvalidArgument, CliResult.ReturnCode.EmptyReport -> result
        }
    }

private fun runVerification(parameters: IParameters, factory: Factory): CliResult {
    val ctm = SupportedTool.valueOf(parameters.sourceTool)

    val codeTransformer = CsvVendorToCtmNameMapper(parameters.conversionMappingFile)

    val reverseCodeTransformer = CsvCtmToVendorNameMapper(parameters.conversionMappingFile)

    val verificationEngine = VerificationEngine(ctm, factory.spinner, codeTransformer, reverseCodeTransformer)

    // The spinner is started here and stopped in main's finally block.
    factory.spinner.start()

    val diff = verificationEngine.compare(getVendorReportFrom(parameters), getCtmReportFrom(parameters, factory), parameters.filters)

    // The report is written only when at least one element of diff is non-empty; otherwise the run
    // ends with EmptyReport, which is exit code 2.
    return if (diff.any { it.isNotEmpty() }) {
        verificationEngine.writeReport(diff, File(parameters.verificationResultReport).outputStream())
        OkResult("Verification completed successfully, see result report: ${parameters.verificationResultReport}")
    } else {
        CliResultImpl(
            "No Jobs/Folders were found.",
            CliResult.ReturnCode.EmptyReport
        )
    }
}

private fun getVendorReportFrom(parameters: IParameters): InputStream =
    File(parameters.sourceForecastReport).inputStream()

/**
 * A given ctmForecastReport file is read whole and parsed into a single report; when that
 * parameter is null, a progress line is shown and the reports come from ForecastUtils instead.
 */
private fun getCtmReportFrom(parameters: IParameters, factory: Factory): List<ICtmReport> =
    parameters.ctmForecastReport?.let {
        listOf(CtmReportParser().parse(File(it).inputStream().bufferedReader().use { reader -> reader.readText() }))
    }
       ?: factory.spinner.writeLine("Requesting Control-M forecast report from server...").run {
           ForecastUtils.getForecastReports(parameters, factory)
       }

/**
 * Entry point for the whole application
 *
 * @param args command line arguments
 */
fun main(args: Array<String>) {
    val spinner = FactoryImpl.spinner
    // finally stops the spinner even if runTool throws, and any exception then propagates before a
    // message is printed or an exit code is set.
    val result = try {
        runTool(args.toList(), FactoryImpl)
    } finally {
        spinner.stop()
    }

    println(result.message)
    exitProcess(result.returnCode.code)
}
