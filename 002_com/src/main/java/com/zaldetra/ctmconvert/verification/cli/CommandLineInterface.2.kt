package com.zaldetra.ctmconvert.verification.cli

import com.zaldetra.ctmconvert.verification.Factory
import com.zaldetra.ctmconvert.verification.FactoryImpl
import com.zaldetra.ctmconvert.verification.ctm.CtmReportParser
import com.zaldetra.ctmconvert.verification.ctm.ICtmReport
import com.zaldetra.ctmconvert.verification.forecast.ForecastUtils
import java.io.File
import java.io.InputStream
import kotlin.system.exitProcess

/**
 * Runs the whole tool
 *
 * @param args command line arguments
 * @return result of the run, carrying the message and return code
 */
fun runTool(args: List<String>, factory: Factory): CliResult = runTool(CommandLineInterface().parseParameters(args), factory)

/**
 * Only an OK parse runs verification. Help, invalid-argument and empty-report results come back
 * unchanged. The when covers every ReturnCode, so a new code needs a branch here.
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

    // Started only after both mappers and the engine are built. main stops it in a finally block,
    // even if the run throws.
    factory.spinner.start()

    val diff = verificationEngine.compare(getVendorReportFrom(parameters), getCtmReportFrom(parameters, factory), parameters.filters)

    // The report file is created only when some part of the diff is non-empty. Otherwise nothing
    // is written and EmptyReport is returned.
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
 * A local Control-M report path wins and is parsed as a single report. Only when it is null is the
 * server queried.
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
    // The try/finally stops the spinner before any exception escapes. println and exitProcess then
    // run only on a normal return.
    val result = try {
        runTool(args.toList(), FactoryImpl)
    } finally {
        spinner.stop()
    }

    println(result.message)
    exitProcess(result.returnCode.code)
}
