package com.zaldetra.ctmconvert

import java.nio.file.Path

/**
 * Data class representing the arguments passed to the application.
 *
 * @property inputFile Path to file containing JSON to power the application.
 * @property outputDirectory Path to the directory where the output files will be saved.
 * @property minJobsInFolder Minimum number of jobs that should be included in each folder.
 * @property maxJobsInFolder Maximum number of jobs that can be included in each folder.
 * @property clearOutputDirectory Flag indicating whether the output directory should be cleared before writing new files.
 */
data class Arguments(val inputFile: Path,
                     val outputDirectory: Path,
                     val minJobsInFolder: Int,
                     val maxJobsInFolder: Int,
                     val clearOutputDirectory: Boolean)
