package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.io.ConsolePrinter
import com.zaldetra.ctmconvert.io.JsonReaderImpl
import com.zaldetra.ctmconvert.io.JsonWriterImpl
import com.zaldetra.ctmconvert.modes.CountJobsMode
import com.zaldetra.ctmconvert.modes.LogicalSplitMode
import com.zaldetra.ctmconvert.modes.TechnicalSplitMode
import picocli.CommandLine.Command
import picocli.CommandLine.Model.CommandSpec
import picocli.CommandLine.Option
import picocli.CommandLine.ParameterException
import picocli.CommandLine.Parameters
import picocli.CommandLine.Spec
import java.io.File
import java.nio.file.Path
import java.util.concurrent.Callable

/**
 * Class for wrapping all command line arguments
 */
@Command(name = "splitLargeFolder",
    version = ["1.0"],
    mixinStandardHelpOptions = true,
    description = ["Split large folders to smaller ones."])
class MainArguments : Callable<Int> {
    @Spec
    lateinit var spec: CommandSpec

    @Parameters(index = "0", description = ["The large folder json file."])
    lateinit var inputFile: File

    @Option(names = ["-o", "--outputDirectory"],
        description = ["The output directory where to save the splitter folders in."],
        defaultValue = "output")
    /**
     * Picocli assigns the annotation's defaultValue "output" when the option is absent, so this
     * initializer is not the effective default.
     */
    var outputDirectory = "ouput"

    @Option(names = ["-max", "--maxJobsInFolder"],
        description = ["The maximum number of jobs in each folder."])
    var maxJobsInFolder = 500

    @Option(names = ["-min", "--minJobsInFolder"],
        description = ["The minimum number of jobs in each folder."])
    var minJobsInFolder = 100

    @Option(names = ["-co", "--clearOutput"],
        description = ["Clear output directory before writing to it."])
    var clearOutput = true

    @Option(names = ["-mode"],
        required = false,
        description = ["Split mode."],
        defaultValue = "logical")
    var splitMode = "logical"

    /**
     * Executes the main command line parsing flow.
     *
     * @return 0 to indicate successful execution.
     */
    override fun call(): Int {
        val input = extractArgumentsFromCliParameters()

        val consolePrinter = ConsolePrinter()
        // The writer and reader are built for every mode, although count mode takes only the
        // reader.
        val writer = JsonWriterImpl(consolePrinter, input.outputDirectory)
        val reader = JsonReaderImpl()

        // The mode is compared in lower case, so "Technical" and "TECHNICAL" both select the
        // technical split. Any other value is rejected with picocli's usage error.
        when (splitMode.lowercase()) {
            "logical" -> LogicalSplitMode(input, consolePrinter, writer, reader).run()
            "technical" -> TechnicalSplitMode(input, consolePrinter, writer, reader).run()
            "count" -> CountJobsMode(input, reader).run()
            else -> throw ParameterException(spec.commandLine(),
                "Invalid value for option '-mode': '$splitMode' (expected logical, technical or count)")
        }
        return 0
    }

    /**
     * This method is responsible for extracting the properties from the annotated values and building a proper Arguments object to it.
     *
     * @return the arguments wrapped in a Arguments data class.
     */
    private fun extractArgumentsFromCliParameters(): Arguments {
        val inputFile = inputFile.toPath()
        // A relative directory is resolved against the process working directory, so "output"
        // becomes an absolute path under wherever the tool was started.
        val outputDirectory: Path = Path.of(outputDirectory).toAbsolutePath()

        return Arguments(
            inputFile,
            outputDirectory,
            minJobsInFolder,
            maxJobsInFolder,
            clearOutput)
    }
}
