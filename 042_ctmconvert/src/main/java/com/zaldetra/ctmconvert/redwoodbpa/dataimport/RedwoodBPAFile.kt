/*
 * A leaf for one exported file that keeps its path. Because isFile is forced to true, its state is
 * always Success.
 */
package com.zaldetra.ctmconvert.redwoodbpa.dataimport

import java.nio.file.Path

class RedwoodBPAFile (
    title: String,
    val pathOfEntity: Path,
) : RedwoodBPAEntry(cleanTitle = title, isMandatory = false) {

    val systemPath : Path
        get() = pathOfEntity

    override fun isFile(): Boolean {
        return true
    }
}
