/*
 * Builds a Swing assessment report over Redwood BPA data read from the folder named by pathName.
 * On first use the importer reads that folder and builds a tree of RedwoodBPAEntry nodes, whose
 * root backs the tree model. Selecting a node turns its path into a semicolon-joined string.
 * getJobInfo walks the tree along that string and shows one of three things: a file's text, a
 * count summary for one object type, or summaries for all of the root's children.
 */
package com.zaldetra.ctmconvert.redwoodbpa

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport
import com.zaldetra.ctmconvert.base.BaseReportRenderer
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.asOptional
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.ImportedFiles
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPADataImporter
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAEntry
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAEntryType
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAFile
import java.nio.file.Path
import java.util.Collections
import java.util.Optional
import javax.swing.event.TreeSelectionEvent
import javax.swing.tree.DefaultMutableTreeNode

class RedwoodBPAAssessmentReport(pathName: String,
                                 private val importer: RedwoodBPADataImporter = RedwoodBPADataImporter()) : AbstractAssessmentReport(pathName, "", null) {

    fun getNodePathDelimiter(): String {
        return ";"
    }

    override fun getDefaultTreeModel(): DefaultMutableTreeNode {
        return treeRoot
    }

    /**
     * Left empty because the data is loaded lazily through treeRoot.
     */
    override fun initSourceData(dataFolderPath: String?, descriptionXMLFileName: String?, optionalFile: String?) {}

    override fun getJobInfo(messageID: String): String? {
        // A path that matches no node yields null. The file check comes first, so a file entry
        // shows its text even if it also counts as an object type.
        return getNodeBaseOn(messageID, treeRoot).map {
            when {
                it.isFile() && it is RedwoodBPAFile -> importer.readFile(it.pathOfEntity).readText()
                it.isBPAObjectType() -> getBPAObjectTypeSummary(it)
                else -> getRootSummary()
            }
        }.orElse(null)
    }

    private fun getRootSummary(): String {
        // The literal %n sequences, including those the fold puts before each child summary,
        // become line separators only through this String.format call.
        return String.format("Redwood summary analysis:%n" +
                "${Collections.list(treeRoot.children()).map { getBPAObjectTypeSummary(it as RedwoodBPAEntry) }.fold("") { acc, s -> "$acc%n${s}" }}")
    }

    private fun getBPAObjectTypeSummary(entry: RedwoodBPAEntry): String {
        return String.format("${
            when (entry.entryType) {
                RedwoodBPAEntryType.APPLICATIONS_ENTRY -> getApplicationEntryAssessmentReportSummary(entry)
                else -> getObjectTypeFirstParagraphSummary(entry)
            }
        }%n")
    }

    private fun getApplicationEntryAssessmentReportSummary(entry: RedwoodBPAEntry): String {
        return "${
            getObjectTypeFirstParagraphSummary(entry)
        }" +
                "%nAll jobs under application will be added under same name application in Control-M."
    }

    /**
     * For example, with cleanTitle "Jobs" and 3 children this gives "Jobs", a line of 7 dashes (4
     * + 3), then "Number of Redwood Jobs found: 3.".
     */
    private fun getObjectTypeFirstParagraphSummary(entry: RedwoodBPAEntry): String = "${
        entry.cleanTitle.addSeparator()
    }Number of Redwood ${entry.cleanTitle} found: ${entry.childCount}."

    private fun String.addSeparator(): String = "$this%n${getSummarySeparator(length + 3)}%n"

    private fun getSummarySeparator(size: Int): String = "-".repeat(size)

    override fun getDescriptionTypeLookNodes(): ArrayList<String> {
        return ArrayList(importer.getImportEntries().map { it.toString() })
    }

    override fun getDescriptionTypeSplitLookNodes(): ArrayList<String> {
        return arrayListOf()
    }

    override fun getSelectionList(parentNodeID: String?): ArrayList<String> {
        return arrayListOf()
    }

    override fun getDescriptionNodes(): HashMap<String, String> {
        // Both the key and the value are each child's toString.
        return HashMap(Collections.list(treeRoot.children()).map { "$it" to "$it" }
                .toMap())
    }

    override fun getJobInfoFromSelectionList(messageID: String): String {
        return ""
    }

    @Suppress("UNCHECKED_CAST")
    private fun getNodeBaseOn(treePath: String, root: RedwoodBPAEntry): Optional<RedwoodBPAEntry> {

        // Trace for "Root;Jobs;": stripping ";" gives "RootJobs", which is not "Root". The first
        // segment is "Root", so the walk moves to the child "Jobs" with the path "Jobs;".
        // Stripped, that path equals "Jobs", so the Jobs entry is returned.
        var currentPath = treePath
        var currentRoot = root

        while (true) {
            if (rootMatchesTheGivenPath(currentPath, currentRoot)) {
                return Optional.of(currentRoot)
            }

            // A path without the delimiter has an empty first segment here, so the walk stops
            // unless the root's name is empty.
            if (rootInPathIsNotTheGivenRoot(currentPath, currentRoot)) {
                return Optional.empty()
            }

            val treePathWithoutCurrentRoot = currentPath.substringAfter(getNodePathDelimiter(), "")

            val optionChild = Collections.list(currentRoot.children()).firstOrNull {
                treePathWithoutCurrentRoot.substringBefore(getNodePathDelimiter(), treePathWithoutCurrentRoot) == "$it"
            }.asOptional()

            if (optionChild.isEmpty) {
                return Optional.empty()
            } else {
                currentPath = treePathWithoutCurrentRoot
                currentRoot = optionChild.get() as RedwoodBPAEntry
            }
        }
    }

    /**
     * Removing every delimiter lets the trailing ";" that getNodePath adds still match, as in
     * "Jobs;".
     */
    private fun rootMatchesTheGivenPath(treePath: String, root: RedwoodBPAEntry) =
            treePath.replace(getNodePathDelimiter(), "") == "$root"

    private fun rootInPathIsNotTheGivenRoot(treePath: String, root: RedwoodBPAEntry) =
            treePath.substringBefore(getNodePathDelimiter(), "") != "$root"

    override fun valueChanged(e: TreeSelectionEvent) {
        super.valueChanged(e)

        // Assumes that every node in mainTree is a RedwoodBPAEntry, otherwise the cast throws.
        val rawNode = e.path.lastPathComponent as RedwoodBPAEntry

        updateDescriptionArea(getNodePath(rawNode),
                false,
                !m_bDescriptionAreaIncreased)

    }

    private fun getNodePath(node: RedwoodBPAEntry): String {
        // The path runs from the root to the node. Each name is followed by the delimiter, which
        // leaves a trailing ";".
        return node.path.fold(StringBuilder()) { accumulator, value ->
            accumulator.append(value.toString()).append(getNodePathDelimiter())
        }.toString()
    }

    override fun init() {
        super.init()
        mainTree.setCellRenderer(customTreeCellRenderer())
    }

    private fun customTreeCellRenderer(): BaseReportRenderer {
        return object : BaseReportRenderer() {}
    }

    /**
     * Reading this triggers importedFiles and then the folder read, so pathOfDataDir must already
     * be set.
     */
    private val treeRoot: RedwoodBPAEntry by lazy {
        importer.getAssessmentReportTree(importedFiles)
    }

    private val importedFiles: ImportedFiles by lazy {
        importer.readFolders(pathOfDataDir)
    }

    /**
     * Set in the constructor. The lazy properties above read it only on first access.
     */
    private val pathOfDataDir: Path = Path.of(pathName)

}
