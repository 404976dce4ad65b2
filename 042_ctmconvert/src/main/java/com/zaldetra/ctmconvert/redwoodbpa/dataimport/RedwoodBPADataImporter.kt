/*
 * Finds, inside a Redwood BPA export folder, the subfolder holding each of eight object types,
 * copies those files to a destination folder, and builds Swing trees that list them. readFolders
 * probes every subdirectory by parsing its first file as XML and matching the root tag against
 * RedwoodBPAEntryType.tagName. The resulting ImportedFiles feeds both performDataImport and
 * generateTree. All file access goes through the injected FileProxy, and the class holds no other
 * state.
 */
package com.zaldetra.ctmconvert.redwoodbpa.dataimport

import com.zaldetra.ctmconvert.common.FlowGlobals.COMPLETION_MODE
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.asOptional
import com.zaldetra.ctmconvert.redwoodbpa.XmlReader
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAEntryType.APPLICATIONS_ENTRY
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAEntryType.EVENTS_ENTRY
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAEntryType.JOBS_ENTRY
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAEntryType.PARTITIONS_ENTRY
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAEntryType.PROCESS_SERVERS_ENTRY
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAEntryType.QUEUES_ENTRY
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAEntryType.SAP_SYSTEM_ENTRY
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAEntryType.TIME_WINDOWS_ENTRY
import java.io.Reader
import java.nio.file.Path
import java.util.Optional
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeNode
import org.w3c.dom.Document

/**
 * FileProxy is a constructor parameter, so the file system can be swapped, for example for a test
 * double; FileProxyImpl is used when none is given.
 */
class RedwoodBPADataImporter(private val fileProxy : FileProxy = FileProxyImpl()) {

    /**
     * Reads BPA folder content from [srcPath] and copies them to [destinationFolderPath]
     * to be imported.
     *
     * @return FlowGlobals.COMPLETION_MODE.SUCCESS once all files are copied.
     */
    fun performDataImport(
        destinationFolderPath: Path,
        srcPath: Path,
        onCopyFile: ((current: Int, total: Int) -> Unit)
    ): COMPLETION_MODE {
        // The full folder search runs again here, so each call re-reads srcPath instead of reusing
        // an earlier readFolders result.
        val files = readFolders(srcPath).mergeToOneList()

        files.forEachIndexed { idx, currentFile ->
            val path = destinationFolderPath
                .resolve(currentFile.parent.fileName)
                .resolve(currentFile.fileName)
            fileProxy.copy(currentFile, path)
            // This runs after each copy with a zero-based index, so for three files the callback
            // sees (0,3), (1,3) and (2,3).
            onCopyFile(idx, files.size)
        }

        // No copy failure is caught here, and an exception from fileProxy.copy leaves the method,
        // so reaching this line means every copy call returned.
        return COMPLETION_MODE.SUCCESS
    }

    fun performDataImport(
        destinationFolderPath: Path,
        srcPath: Path,
    ): COMPLETION_MODE {
        // Delegates with a callback that ignores progress.
        return performDataImport(destinationFolderPath, srcPath) { _, _ -> }
    }

    private fun readFolder(srcPath: Path): List<Path> {
        return fileProxy.listOfFiles(srcPath)
    }

    /**
     * Each of the eight fields is filled by a separate search, so the directory list under srcPath
     * is read once per entry type. A type with no matching folder gets an empty list.
     */
    fun readFolders(srcPath: Path): ImportedFiles {
        return ImportedFiles(
            applicationFolderFiles = searchAndReadEntryTypeFiles(srcPath, APPLICATIONS_ENTRY),
            eventDefinitionFiles = searchAndReadEntryTypeFiles(srcPath, EVENTS_ENTRY),
            jobDefinitionFiles = searchAndReadEntryTypeFiles(srcPath, JOBS_ENTRY),
            partitionsFiles = searchAndReadEntryTypeFiles(srcPath, PARTITIONS_ENTRY),
            processServersFiles = searchAndReadEntryTypeFiles(srcPath, PROCESS_SERVERS_ENTRY),
            queuesFiles = searchAndReadEntryTypeFiles(srcPath, QUEUES_ENTRY),
            timeWindowsFiles = searchAndReadEntryTypeFiles(srcPath, TIME_WINDOWS_ENTRY),
            sapSystemFiles = searchAndReadEntryTypeFiles(srcPath, SAP_SYSTEM_ENTRY),
        )
    }

    private fun searchAndReadEntryTypeFiles(srcPath: Path, entry: RedwoodBPAEntryType): List<Path> {
        val foldersInDir = fileProxy.listOfDirectories(srcPath)
        // The first directory whose first file matches wins. Any other folder of the same type is
        // ignored, and which one comes first depends on the order listOfDirectories returns.
        val candidateFolderForgivenEntryType = foldersInDir.firstOrNull {
            folder -> doesHaveOneFileWithEntryType(folder, entry)
        }.asOptional()
        return candidateFolderForgivenEntryType.map { readFolder(it) }.orElse(emptyList())
    }

    private fun getXMLDocument(path: Path): Optional<Document> {
        val document =
            try {
                // Any read or parse exception, and any empty result from tryParseXml, becomes an
                // empty Optional, so an unreadable file only makes its folder fail to match.
                XmlReader().tryParseXml(fileProxy.content(path).readText()).map { it }.orElse(null)
            } catch (e: Exception) {
                null
            }
        return Optional.ofNullable(document)
    }

    private fun doesHaveOneFileWithEntryType(path: Path, entry: RedwoodBPAEntryType): Boolean {
        // Only the first listed file is inspected, and an empty folder yields false; the other
        // files are taken to share its type.
        val firstFile = fileProxy.listOfFiles(path).firstOrNull().asOptional()
        return firstFile.flatMap { getXMLDocument(it) }.map {
            // Compares the XML root element name, so a first file whose root is <JobDefinition>
            // marks its folder as JOBS_ENTRY.
            it.documentElement.tagName.toString() == entry.tagName
        }.orElse(false)
    }

    fun readFile(srcPath: Path): Reader {
        return fileProxy.content(srcPath)
    }

    fun getTree(importedFiles: ImportedFiles) : RedwoodBPAEntry {
        return generateTree(getImportRoot(), importedFiles)
    }

    fun getAssessmentReportTree(importedFiles: ImportedFiles) : RedwoodBPAEntry {
        return generateTree(getAssessmentReportRoot(), importedFiles)
    }

    /**
     * Each call gets fresh category nodes from getImportEntries. Every category is attached to
     * root even when it has no files, so the tree always lists all eight, and each file becomes a
     * RedwoodBPAFile child at level 2.
     */
    private fun generateTree(root: RedwoodBPAEntry , importedFiles: ImportedFiles) : RedwoodBPAEntry {
        getImportEntries().forEach { entry ->
            importedFiles.getFilesForGiven(entry).forEach { file ->
                entry.add(RedwoodBPAFile(
                    title = file.fileName.toString(),
                    pathOfEntity = file.toAbsolutePath(),
                ))
            }
            root.add(entry)
        }
        return root
    }

    fun getImportEntries() : List<RedwoodBPAEntry> {
        return listOf(
            getApplicationEntry(),
            getEventsEntry(),
            getJobsEntry(),
            getPartitionsEntry(),
            getProcessServersEntry(),
            getQueuesEntry(),
            getTimeWindowsEntry(),
            getSAPSystemsEntry()
        )
    }

    fun getChildrenOfTreeEntry(root: RedwoodBPAEntry, title: String): List<TreeNode> {
        // Matches on userObject, which holds the bare cleanTitle such as "Queues" rather than the
        // counted title. first throws NoSuchElementException when no child matches.
        return root.children()
            .asSequence()
            .filterIsInstance<DefaultMutableTreeNode>()
            .first { it.userObject.toString() == title }
            .children()
            .toList()

    }
}
