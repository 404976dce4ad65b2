package com.zaldetra.ctmconvert.redwoodbpa.dataimport.gui

import com.zaldetra.ctmconvert.base.BaseBrowseTextField
import com.zaldetra.ctmconvert.base.BaseComponentWrapper
import com.zaldetra.ctmconvert.base.BaseContentPanel
import com.zaldetra.ctmconvert.base.BaseField
import com.zaldetra.ctmconvert.base.BaseFieldValidator
import com.zaldetra.ctmconvert.base.BaseFooterPanel
import com.zaldetra.ctmconvert.base.BaseMessageDialog
import com.zaldetra.ctmconvert.base.BaseProgressBar
import com.zaldetra.ctmconvert.base.BaseSection
import com.zaldetra.ctmconvert.base.BaseTitlePanel
import com.zaldetra.ctmconvert.base.DataImportVendor
import com.zaldetra.ctmconvert.common.FlowGlobals
import com.zaldetra.ctmconvert.common.ProcessAlertsManager
import com.zaldetra.ctmconvert.common.TextManager
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.EntryState
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.FileProxy
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.FileProxyImpl
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.ImportedFiles
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPADataImporter
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPAEntry
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.importRoot

import java.awt.Component
import java.awt.event.FocusEvent
import java.awt.event.FocusListener
import java.awt.event.KeyEvent
import java.nio.file.Path

import javax.swing.BorderFactory
import javax.swing.ImageIcon
import javax.swing.JTree
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.filechooser.FileSystemView
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeCellRenderer
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeNode
import javax.swing.tree.TreeSelectionModel

import java.awt.event.KeyAdapter

/**
 * GUI implementation for Redwood BPA data importing.
 *
 *
 * This class takes care of displaying all necessary fields for allowing users to choose a folder
 * and then shows the content of the chosen folder in a tree rendered by [CustomTreeCellRenderer].
 */
class GUIRedwoodBPADataImporter private constructor(fileProxy: FileProxy, basePanel: BaseContentPanel?) :
    DataImportVendor() {

    private val redwoodBPADataImporter = RedwoodBPADataImporter(fileProxy)

    /**
     * These are assigned in init; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var treeModel: DefaultTreeModel
    private lateinit var filesTree: JTree
    private lateinit var dataDirectory: BaseBrowseTextField

    /**
     * True once the browse component of the directory field lost focus, false otherwise.
     * When the path then changes to a valid one, we read the folders and display the tree.
     */
    private var directoryChosen = false
    private var firstTimeDoImport = false
    private var foundInvalidFolders = false
    private var loadedDirectory: Path? = null

    init {
        // The panel getter builds a new panel on each access, so it is read once here. Its isValid
        // delegates to canPerformImport.
        importPanel = basePanel ?: panel
        firstTimeDoImport = true
    }

    /**
     * Returns the files tree.
     *
     * @return The files tree of the GUI Redwood BPA importer
     */
    val jTree: JTree
        get() = filesTree

    /**
     * Builds the fields and the lateinit tree members. create calls it, and no other member may be
     * used before it has run.
     */
    fun init(): GUIRedwoodBPADataImporter {
        initPanelAndDisplayIt()
        return this
    }

    private fun displayAppropriateValidationMessage() {
        if (shouldNotDisplayAlert()) {
            return
        }

        if (!foundInvalidFolders) {
            BaseMessageDialog.showMessageDialog(
                TextManager.instance().get("DISCOVER_ALERT_TITLE"),
                TextManager.instance().get("DISCOVER_ENDED_SUCCESSFULLY"),
                BaseMessageDialog.TYPE.SUCCESS_MESSAGE
            )
        } else {
            BaseMessageDialog.showMessageDialog(
                TextManager.instance().get("DISCOVER_ALERT_TITLE"),
                TextManager.instance().get("DISCOVER_ENDED_FAILURE"),
                BaseMessageDialog.TYPE.ERROR_MESSAGE, ProcessAlertsManager.instance().messages
            )
        }
    }

    /**
     * An alert is shown only after a real read has happened and the browse component has lost
     * focus since the last selection. A plain Enter in the text field reloads the tree silently.
     */
    private fun shouldNotDisplayAlert() = firstTimeDoImport || !directoryChosen

    private fun initPanelAndDisplayIt() {
        val section = BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA"))

        dataDirectory = initDirectoryChooser()
        section.addField(
            BaseField(
                dataDirectory,
                TextManager.instance().get("FIELD_REDWOOD_BPA_DATA_DIRECTORY"),
                true,
                String.format(TextManager.instance().get("REDWOOD_BPA_LOCATION_DESCRIPTION"), "\n", "\n")
            )
        )

        // Must be assigned before any document or key event arrives, because refreshValidity calls
        // treeField.setValid.
        treeField = initObjectTypesTree()
        section.addField(treeField)

        importPanel.addSection(section)
        importPanel.buildContentPanel()
    }

    private lateinit var treeField: BaseField

    private fun initObjectTypesTree(): BaseField {
        filesTree = generateEmptyJTree()
        // Create the label/description of the field which will hold the tree
        val strDetails = String.format(TextManager.instance().get("REDWOOD_BPA_DETAILS_DESCRIPTION"), "\n", "\n")
        return BaseField(
            BaseComponentWrapper(filesTree),
            FlowGlobals.FIELD_PADDING,
            strDetails
        )
    }

    private fun generateEmptyJTree(): JTree {
        // treeModel must exist before setTreeData below, which replaces importRoot with the tree
        // built from an empty ImportedFiles.
        this.treeModel = DefaultTreeModel(importRoot)
        val jTree = JTree(treeModel)
        jTree.selectionModel.selectionMode = TreeSelectionModel.SINGLE_TREE_SELECTION
        foundInvalidFolders = false
        jTree.cellRenderer = CustomTreeCellRenderer().apply {
            onFoundInvalidItemEvent = {
                foundInvalidFolders = true
            }
        }
        jTree.border = BorderFactory.createCompoundBorder(
            FlowGlobals.fieldDefaultBorder,
            BorderFactory.createEmptyBorder(3, 3, 3, 3)
        )
        setTreeData(ImportedFiles())

        return jTree
    }

    private val panel: BaseContentPanel
        get() {
            val titlePanel =
                BaseTitlePanel(TextManager.instance().get("CAPTURE_DATA_TITLE_IMPORT_REDWOOD_BPA"))
            val footerPanel = BaseFooterPanel("", ArrayList())

            return object : BaseContentPanel(titlePanel, footerPanel) {
                override fun isValid(): Boolean {
                    return canPerformImport()
                }
            }
        }

    private fun initDirectoryChooser(): BaseBrowseTextField {
        val dialogTitle = TextManager.instance().get("FILE_CHOOSER_TITLE_DIRECTORY")
        val baseBrowseTextField = BaseBrowseTextField(
            arrayOf(dialogTitle),
            BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH)
        )

        // On load, the field shows the default directory of the file system view
        val currentDirectoryPath =
            FileSystemView.getFileSystemView().defaultDirectory.path
        // Set before any listener is attached, so no validity refresh runs before treeField
        // exists.
        baseBrowseTextField.text = currentDirectoryPath
        baseBrowseTextField.extraComponent.addFocusListener(object : FocusListener {
            override fun focusGained(e: FocusEvent) {}

            override fun focusLost(e: FocusEvent) {
                directoryChosen = true
            }
        })
        baseBrowseTextField.addDocumentListener(object : DocumentListener {
            override fun changedUpdate(e: DocumentEvent) {
                importPanel.setValidityLook(canPerformImport())
                onSelectedDirectory()
            }

            override fun insertUpdate(e: DocumentEvent) {
                refreshValidity()
                if (baseBrowseTextField.isValid) {
                    baseBrowseTextField.setValidityLook(true)
                }
                // The tree reloads on insertion only after a path arrives through the browse
                // component; typing alone just updates validity.
                if (baseBrowseTextField.isValid && directoryChosen) {
                    selectDirectory()
                }
            }

            // Deletions trigger no refresh here; the key listener updates validity instead.
            override fun removeUpdate(e: DocumentEvent) {}
        })
        baseBrowseTextField.component.addKeyListener(object : KeyAdapter() {
            override fun keyPressed(evt: KeyEvent) {
                // keyPressed runs before the typed character reaches the document, so this check
                // uses the text as it was before the key.
                refreshValidity()
                if (evt.keyCode == KeyEvent.VK_ENTER) {
                    selectDirectory()
                }
            }
        })

        return baseBrowseTextField
    }

    private fun refreshValidity() {
        val isValid = canPerformImport()
        importPanel.setValidityLook(isValid)
        treeField.setValid(isValid)
    }

    private fun selectDirectory() {
        onSelectedDirectory()
        displayAppropriateValidationMessage()
        // Reset so that later text edits do not reload the tree until the browse component loses
        // focus again.
        directoryChosen = false
        refreshValidity()
    }

    private fun setTreeData(files: ImportedFiles) {
        val tree = redwoodBPADataImporter.getTree(files)
        treeModel.setRoot(tree)
        treeModel.reload()
    }

    fun onSelectedDirectory() {
        // Cleared before the tree is replaced; the flag is decided afresh from the new tree below.
        foundInvalidFolders = false
        // From here on, entry states and icons report real results instead of the neutral
        // first-load look.
        firstTimeDoImport = false

        val directory = Path.of(dataDirectory.text)
        val files = redwoodBPADataImporter.readFolders(directory)
        loadedDirectory = directory
        setTreeData(files)
        foundInvalidFolders = (treeModel.root as RedwoodBPAEntry).preorderEnumeration().toList()
            .filterIsInstance<RedwoodBPAEntry>().any { !it.isRoot && it.state(firstTimeDoImport) == EntryState.Failed }
    }

    /**
     * canPerformImport and the tree paths cast the model root to RedwoodBPAEntry. Import is
     * allowed only when the root state is Success.
     */
    fun canPerformImport(): Boolean =
        (treeModel.root as RedwoodBPAEntry).state(firstTimeDoImport) == EntryState.Success

    /**
     * The source is the folder last read into the tree, or the directory field text if none was read.
     */
    public override fun performDataImport(destinationFolderPath: String, progressBar: BaseProgressBar?) =
        redwoodBPADataImporter.performDataImport(Path.of(destinationFolderPath), loadedDirectory ?: Path.of(dataDirectory.text))
        { indexOfFile, countOfAllFiles -> updateProgressBar(progressBar, indexOfFile, countOfAllFiles) }

    private fun updateProgressBar(progressBar: BaseProgressBar?, indexOfFile: Int, countOfAllFiles: Int) {
        if (progressBar != null) {
            progressBar.progressValue = indexOfFile
            // The maximum is written only when the total changes. For file 3 of 10, the value
            // becomes 3 and the max stays 10 after the first call.
            if (progressBar.progressMax != countOfAllFiles) {
                progressBar.progressMax = countOfAllFiles
            }
        }
    }

    override fun getHelpTitle(): String = ""

    override fun getFieldsData(): String = ""

    override fun getNextPanel(): BaseContentPanel = importPanel

    override fun getDefaultFocusedComponent(): Component = dataDirectory.component

    fun getImportEntries(): List<RedwoodBPAEntry> = redwoodBPADataImporter.getImportEntries()

    /**
     * @return the number of children contained by the current tree model
     */
    internal val treeChildrenCount: Int
        get() = (treeModel.root as RedwoodBPAEntry).childCount

    /**
     * @param title Title of the node to retrieve children for
     * @return the children of the tree entry with the given title
     */
    fun getTreeChildrenCountOfEntry(title: String): List<TreeNode> =
        redwoodBPADataImporter.getChildrenOfTreeEntry(treeModel.root as RedwoodBPAEntry, title)

    /**
     * Tree cell renderer used to display a status icon alongside the entry title in the JTree
     */
    inner class CustomTreeCellRenderer : DefaultTreeCellRenderer() {

        var onFoundInvalidItemEvent: (DefaultMutableTreeNode) -> Unit = { _ -> }

        override fun getTreeCellRendererComponent(
            tree: JTree?,
            value: Any?,
            selected: Boolean,
            expanded: Boolean,
            isLeaf: Boolean,
            row: Int,
            focused: Boolean
        ): Component {
            // Every node in the tree model must be a RedwoodBPAEntry, or this cast throws
            // ClassCastException while painting.
            val entry = value as RedwoodBPAEntry
            setText(entry.title)

            val state = value.state(firstTimeDoImport)

            // foundInvalidFolders is decided when a folder is read; painting also reports Failed
            // non-root entries rendered since the last reset. The root is skipped
            // so its aggregate state does not count as an invalid folder.
            if (!value.isRoot && state == EntryState.Failed) {
                onFoundInvalidItemEvent(value)
            }

            val icon = ImageIcon(getImagePath(state))
            setIcon(icon)
            return this
        }

        // While firstTimeDoImport is true, every entry shows the neutral icon whatever its state.
        private fun getImagePath(state: EntryState) =
            if (firstTimeDoImport) javaClass.getResource(
                FlowGlobals.DATA_CAPTURE_FILE_DISCOVER_STATUS_NONE_GIF
            )
            else javaClass.getResource(
                when (state) {
                    EntryState.Success -> "/img/status-ok.gif"
                    EntryState.Warning -> FlowGlobals.DATA_CAPTURE_FILE_DISCOVER_STATUS_WARNING_GIF
                    EntryState.Failed -> FlowGlobals.DATA_CAPTURE_FILE_DISCOVER_STATUS_CRITICAL_GIF
                    EntryState.Default -> FlowGlobals.DATA_CAPTURE_FILE_DISCOVER_STATUS_NONE_GIF
                }
            )
    }

    companion object {
        /**
         * Factory function which creates a new default instance of [GUIRedwoodBPADataImporter].
         *
         * @param fileProxy implementation of the [FileProxy] interface used for the file operations.
         * Keep in mind that a default implementation is provided
         * @param basePanel content panel to use. Keep in mind that a default implementation is provided
         */
        fun create(
            fileProxy: FileProxy = FileProxyImpl(),
            basePanel: BaseContentPanel? = null
        ) = GUIRedwoodBPADataImporter(fileProxy, basePanel).init()
    }
}
