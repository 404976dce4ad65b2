/*
 * Reports an unreadable path by negating Files.isReadable, which is also false for missing files.
 */
package com.zaldetra.ctmconvert

import java.nio.file.Files
import java.nio.file.Path

class FileSystemPermissionHandler {
    fun cannotRead(path: Path) = !Files.isReadable(path)
}
