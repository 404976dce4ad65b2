/*
 * Models one node of the import tree: the root at level 0, a category folder at level 1 or a file
 * at level 2. It derives a display title and an EntryState from the node's position, children and
 * mandatory flag. state recurses from the root, so one mandatory category left empty after import
 * makes the whole root Failed.
 */
package com.zaldetra.ctmconvert.redwoodbpa.dataimport

import com.zaldetra.ctmconvert.redwoodbpa.dataimport.EntryState.Default
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.EntryState.Failed
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.EntryState.Success
import javax.swing.tree.DefaultMutableTreeNode

open class RedwoodBPAEntry(
    val cleanTitle: String,
    private val isMandatory: Boolean,
    val entryType: RedwoodBPAEntryType = RedwoodBPAEntryType.NOT_SPECIFIED
) : DefaultMutableTreeNode(cleanTitle) {

    override fun toString(): String {
        return cleanTitle
    }

    /**
     * Equality ignores parent and children, so two category nodes with the same title, type and
     * flag are equal even when they hold different files.
     */
    override fun equals(other: Any?): Boolean {
        return when (other !is RedwoodBPAEntry) {
            true -> false
            false -> this.cleanTitle == other.cleanTitle &&
                    this.entryType == other.entryType &&
                    this.isMandatory == other.isMandatory
        }
    }

    private val entryTitle : String
        get() {
            if(userObject == null) return ""
            if (isRoot) "$cleanTitle ($childCount)"
            // A non-root node with children shows its count, for example "Queues (3)". A node
            // without a userObject shows an empty string.
            return if (isNotEmptyFolder()) "$cleanTitle ($childCount)"
            else cleanTitle
        }

    private fun isNotRoot() = isRoot.not()

    private fun isNotEmptyFolder() = isNotRoot() && childCount > 0

    val title : String
        get() {
            return entryTitle
        }

    private fun isEmptyFolder() = childCount == 0 && isBPAObjectType()

    fun isBPAObjectType() = level == 1

    open fun isFile() = level == 2

    /**
     * The flag is true before any import has run, and then empty mandatory categories stay Default
     * instead of Failed.
     */
    fun state(didNotRanImportBeforeRunningThisMethod: Boolean): EntryState {
        return when {
            // This is checked first, so a RedwoodBPAFile counts as Success at any depth.
            isFile() -> Success
            isEmptyFolder() -> getEmptyFolderStatus(didNotRanImportBeforeRunningThisMethod)
            isRoot -> {
                val foundOkState = children().asSequence().any {
                    (it as RedwoodBPAEntry).state(didNotRanImportBeforeRunningThisMethod) == Success
                }
                val foundErrorState = children().asSequence().any {
                    (it as RedwoodBPAEntry).state(didNotRanImportBeforeRunningThisMethod) == Failed
                }
                // Failed outranks Success: after import, a root with files under Job Definitions
                // but an empty Applications is Failed.
                if (foundErrorState) return Failed
                if (foundOkState) return Success
                return Default
            }
            else -> {
                // Reached by level-1 nodes that have children, which return Success, and by nodes
                // deeper than level 2.
                return when {
                    (childCount > 0) -> Success
                    didNotRanImportBeforeRunningThisMethod.not() && isMandatory -> Failed
                    else -> Default
                }
            }
        }
    }

    private fun getEmptyFolderStatus(didNotRanImportBeforeRunningThisMethod: Boolean): EntryState =
        if (didNotRanImportBeforeRunningThisMethod.not() && isMandatory)
            Failed
        else Default

}
