package com.zaldetra.ctmconvert.deploy.steps.calendars

import java.nio.file.Files
import java.nio.file.Path
import kotlin.streams.toList

/**
 * The files directly in directory that pass filter, in name order; a missing directory gives none.
 */
internal fun filterPathsBasedOn(directory: Path, filter: (Path) -> Boolean): List<Path> =
    if (Files.isDirectory(directory)) Files.list(directory).use { paths -> paths.filter(filter).sorted().toList() }
    else emptyList()
