/*
 * Lets the user pick a directory of UC4 export files, finds which UC4 object types each file
 * holds, shows the result as a tree, and then runs the import. Discovery walks the directory and
 * parses each XML file's top-level export elements. It attaches a file entry under every matching
 * type entry of a fresh root, which then replaces the tree's content and drives the panel's
 * validity. The import hands that root to UC4DataCapture. On success it reads the shared object
 * tables back and writes per-object container, job and instance counts for JSCH and JOBP objects
 * to CSV files. Counting state lives in fields that generateReport resets, so only one report may
 * run at a time.
 */
package com.zaldetra.ctmconvert.uc4.dataImport;

import com.zaldetra.ctmconvert.base.BaseBrowseTextField;
import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseComponentWrapper;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.uc4.UC4DataCapture;
import com.zaldetra.ctmconvert.uc4.UC4EntryRoot;
import com.zaldetra.ctmconvert.uc4.UC4FileEntry;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import com.zaldetra.ctmconvert.uc4.UC4TypeEntry;
import com.zaldetra.ctmconvert.uc4.XML.UC4Entry;
import com.csvreader.CsvWriter;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Serves as the Discover button's listener, so actionPerformed is the single discovery entry
 * point, whether reached by a click, by Enter or by a programmatic doClick.
 */
public class DataImportUC4 extends DataImportVendor implements ActionListener {
	private final BaseBrowseTextField dataDirectory;
	private final BaseButton discover;

	/**
	 * Index into counters: slot 0 counts containers and slot 1 counts jobs for the object tree
	 * being walked.
	 */
	private final int CONTAINERS = 0;
	private final int JOBS = 1;
	/**
	 * Allocated fresh for each top-level object in generateReport and filled by countHirarchy.
	 */
	private int counters[] = null;
	/**
	 * Maps an object name to the number of times countHirarchy has visited it. It is reset once
	 * per report, not per object, so a row's Instances value includes visits made while walking
	 * objects handled earlier in the same report.
	 */
	private HashMap<String, Integer> instances;
	private final DefaultMutableTreeNode root;
	DefaultTreeModel treeModel;
	/**
	 * Current discovery result, replaced on each discovery; the panel's isValid override reads
	 * this field at call time rather than keeping an instance.
	 */
	private UC4EntryRoot files;
	private final BaseField filesTreeField;
	private String dataSourcePath;
	/**
	 * True until the first discovery; while it is true, the renderer draws the default icon for
	 * every node.
	 */
	private boolean firstTime = true;
	/**
	 * Directory text at the last discovery, compared case-insensitively in validateDirectory.
	 */
	private String lastDirectoryPath = "";
	/**
	 * Set when focus leaves the field's extra component, so that the next text insertion triggers
	 * a discovery once.
	 */
	private boolean directoryChoosed = false;

	public DataImportUC4() {

		this.discover = ButtonFactory.createButton(ButtonFactory.ButtonType.DISCOVER);
		this.discover.addActionListener(this);
		this.discover.setEnabled(false);

		this.importPanel = new BaseContentPanel(
				new BaseTitlePanel(TextManager.instance().get("CAPTURE_DATA_TITLE_IMPORT_UC4")), new BaseFooterPanel("",
						new ArrayList<Component>())) {
			@Override
			public boolean isValid() {
				return DataImportUC4.this.files.isValid();
			}
		};

		BaseSection section = new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA"));

		this.dataDirectory = new BaseBrowseTextField(new String[] { TextManager.instance().get("FILE_CHOOSER_TITLE_DIRECTORY") },
				new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH));

		this.dataDirectory.getExtraComponent().addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				directoryChoosed = true;

			}

			@Override
			public void focusGained(FocusEvent e) {
				// do nothing
				
			}

		});

		this.dataDirectory.addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				validateDirectory();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				validateDirectory();
				// Only switches the valid look on; enabling Discover is left to validateDirectory.
				if (dataDirectory.isValid()) {
					dataDirectory.setValidityLook(true);
				}
				// Auto-discovers only for text inserted after focus left the extra component, then
				// clears the flag so that only one discovery follows.
				if (dataDirectory.isValid() && directoryChoosed) {
					discover.doClick();
					directoryChoosed = false;
				}
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				validateDirectory();
				// Starts discovery on every attribute change. doClick has no effect while Discover
				// is disabled, because the default button model ignores presses then, so an
				// invalid path does not start discovery here.
				discover.doClick();					
			}

		});

		this.dataDirectory.getComponent().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					discover.doClick();
				}
			}
		});

		// The two line-break arguments fill the placeholders in the localized description.
		section.addField(new BaseField(this.dataDirectory, TextManager.instance().get("FIELD_UC4_DATA_DIRECTORY"), true,
				String.format(TextManager.instance().get("UC4_LOCATION_DESCRIPTION"), "\n", "\n")));

		// Placeholder root built before any discovery, with mandatory type entries marked invalid.
		files = makeNewUC4Files(firstTime);

		this.root = new DefaultMutableTreeNode(files);
		treeModel = new DefaultTreeModel(root);
		JTree filesTree = new JTree(treeModel);
		filesTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		filesTree.setCellRenderer(new FileEntryRenderer());
		filesTree.setBorder(BorderFactory.createCompoundBorder(FlowGlobals.fieldDefaultBorder, BorderFactory.createEmptyBorder(3, 3, 3, 3)));
		// Needs root and treeModel to be assigned first, since it rebuilds their nodes from files.
		setTreeData();
		String strDetails = String.format(TextManager.instance().get("UC4_DETAILS_DESCRIPTION"), "\n", "\n");
		this.filesTreeField = new BaseField(new BaseComponentWrapper(filesTree), 17, strDetails);
		section.addField(filesTreeField);

		JLabel label = new JLabel();
		label.setIcon(new ImageIcon(ButtonFactory.class.getResource(FlowGlobals.HELP_ICON)));
		label.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
				final int defaultDismissDelayTime = 4000;
				ToolTipManager.sharedInstance().setDismissDelay(defaultDismissDelayTime);

			}

			@Override
			public void mouseEntered(MouseEvent e) {
				// ToolTipManager's dismiss delay is global, so while the pointer is over the icon
				// every tooltip stays up to 100 seconds, keeping the long help readable; leaving
				// the icon puts it back to 4 seconds.
				final int longDismissDelayTime = 100000;
				ToolTipManager.sharedInstance().setDismissDelay(longDismissDelayTime);
				label.setToolTipText(
						"<html>" + "You can use " + "UC4_scripts_conversion_to_ctm.xlsx"
								+ " file to specify how to convert UC4 Scripts to Control-M.<br>" + "To use this capability, do the following:<br>"
								+ "1. Run the UC4 conversion by selecting the UC4 objects exported from UC4.<br>" + "2. Copy the "
								+ "UC4_scripts_conversion_to_ctm.xlsx" + " file, which is created under '<Conversion Home>\\"
								+ "workarea" + "\\"
								+ "datasources" + "\\<Project name>\\data"
								+ "' directory, to a temporary folder.<br>" + "3. Open the file and complete the UC4 Scripts conversion rules"
								+ ". For more information, see How to use UC4_scripts_converion_to_ctm.xlsx file in "
								+ "the Conversion Tool User Guide.<br>" + "4. Save and then move the " + "UC4_scripts_conversion_to_ctm.xlsx"
								+ " file to the same location as the UC4 Objects file.<br>"
								+ "5. Rerun the Conversion tool , Reload the data and select " + "UC4_scripts_conversion_to_ctm.xlsx"
								+ "." + "<html>");
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});

		this.importPanel.addSection(section);
		this.importPanel.buildContentPanel();
	}

	/**
	 * Resets the current project: it unregisters the conversion, clears the data directory apart
	 * from names starting with the workbook's base name, removes all conversions, and then renames
	 * the workbook aside. Backup names carry the same prefix, so later cleanups match them with
	 * the same filter.
	 */
	public void cleanupProjectDirectory() {
		ConversionEntitiesService.unregisterConversion(ConversionEntitiesService.getCurrentProjectName());
		File dataDir = new File(ConversionEntitiesService.getCurrentProjectDataDirectory());

		// Extract base name without extension (e.g., "UC4_scripts_conversion_to_ctm" from "UC4_scripts_conversion_to_ctm.xlsx")
		String scriptFileName = "UC4_scripts_conversion_to_ctm.xlsx".replace(".xlsx", "");
		GlobalFunctions.deleteDir(dataDir, s -> s.startsWith(scriptFileName), false); // Keep script file

		GlobalFunctions.deleteDir(new File(ConversionEntitiesService.getCurrentProjectConversionsDirectory()), true); // remove all conversions

		// Backup script file if exists
		backupScriptFile(dataDir.toPath(), scriptFileName);
	}

	/**
	 * Minute resolution with a two-digit year first, so a backup name is the base name, a dash,
	 * ten digits and .xlsx.
	 */
	private final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyMMddHHmm");

	private void backupScriptFile(Path dataDir, String scriptFileName) {
		Path scriptsExcelPath = dataDir.resolve("UC4_scripts_conversion_to_ctm.xlsx");
		// Two cleanups within the same minute produce the same backup name; Files.move then throws
		// FileAlreadyExistsException, which is logged, and the workbook stays where it is.
		if (Files.exists(scriptsExcelPath)) {
			try {
				Path backupPath = dataDir.resolve(scriptFileName + "-" + DATE_TIME_FORMAT.format(new Date()) + ".xlsx");
				Files.move(scriptsExcelPath, backupPath);
			} catch (IOException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
	}

	public BaseContentPanel getNextPanel() {
		return this.importPanel;
	}

	/**
	 * return the text field as the default focused component
	 */
	public Component getDefaultFocusedComponent() {
		return this.dataDirectory.getComponent();
	}

	@Override
	public FlowGlobals.COMPLETION_MODE performDataImport(final String destinationFolderPath, BaseProgressBar progressBar) {
		// Kept for generateReport, which appends file names to it directly, so the path must end
		// with a separator.
		dataSourcePath = destinationFolderPath;

		// Drops the shared object tables so this capture starts from an empty map.
		UC4ObjectTablesMap.destroy();

		progressBar.setLabel(TextManager.instance().get("UC4_PROGRESS_BAR_PROCESSING_FILE"));
		UC4DataCapture uc4DataCapture = new UC4DataCapture(Paths.get(destinationFolderPath), files, progressBar);
		boolean isSucceed;
		try {
			isSucceed = uc4DataCapture.createDataSource();
		} catch (ConvertorCancelClickException e) {
			ExceptionHandler.writeToExceptionFile(e);
			return FlowGlobals.COMPLETION_MODE.ABORTED;
		}
		if (isSucceed) {
			// The tables are fetched through the datasource path held in Params, not through
			// destinationFolderPath.
			UC4ObjectTablesMap instance = getUC4ObjectTableMap();
			// The flag is set before each report: true for JSCH and false for JOBP. countHirarchy
			// sets it back to true for every nested lookup.
			instance.setUnAutomated(true);
			generateReport(instance.getObj(UC4Globals.UC4_TYPES.JSCH), UC4Globals.UC4_TYPES.JSCH.toString());

			instance.setUnAutomated(false);
			generateReport(instance.getObj(UC4Globals.UC4_TYPES.JOBP), UC4Globals.UC4_TYPES.JOBP.toString());

		}
		return isSucceed ? FlowGlobals.COMPLETION_MODE.SUCCESS : FlowGlobals.COMPLETION_MODE.FAILURE;
	}

	/**
	 * Discover is enabled for any valid directory, but the tree counts as valid only while the
	 * text still matches the last discovered path, ignoring case. Editing the path after a
	 * discovery therefore invalidates the tree until discovery runs again.
	 */
	private void validateDirectory() {
		discover.setEnabled(this.dataDirectory.isValid());
		filesTreeField.setValid(this.dataDirectory.isValid() && lastDirectoryPath.equalsIgnoreCase(this.dataDirectory.getText()));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Recorded before validateDirectory so the path match holds; the tree validity set there
		// is overwritten later by the discovery result.
		lastDirectoryPath = this.dataDirectory.getText();
		validateDirectory();

		this.setBusyWait(true);
		// From here on, the renderer shows each entry's own state instead of the default icon.
		firstTime = false;
		// Initialized before discovery; alerts added during it, such as the empty-directory
		// message, are what the failure dialog lists.
		ProcessAlertsManager.instance().init();
		// Passing false marks mandatory entries as updated instead of invalid.
		this.files = makeNewUC4Files(firstTime);
		try {
			getUC4DiscoverData(this.files, Paths.get(this.dataDirectory.getText()));
		} catch (IOException e1) {
			// A walk failure is only printed; the tree then shows whatever entries were attached
			// before the failure.
			e1.printStackTrace();
		}
		setTreeData();
		this.filesTreeField.setValid(files.isValid());

		if (this.files.isValid())
			BaseMessageDialog.showMessageDialog(TextManager.instance().get("DISCOVER_ALERT_TITLE"),
					TextManager.instance().get("DISCOVER_ENDED_SUCCESSFULLY"), BaseMessageDialog.TYPE.SUCCESS_MESSAGE);

		else
			BaseMessageDialog.showMessageDialog(TextManager.instance().get("DISCOVER_ALERT_TITLE"),
					TextManager.instance().get("DISCOVER_ENDED_FAILURE"), BaseMessageDialog.TYPE.ERROR_MESSAGE,
					ProcessAlertsManager.instance().getMessages());

		this.setBusyWait(false);
	}

	public void setBusyWait(boolean wait) {
		// getRoot is null while the panel is not in a window, and then the cursor is left
		// unchanged.
		Component topLevelWindow = SwingUtilities.getRoot(importPanel.getComponent());
		if (topLevelWindow != null) {
			topLevelWindow.setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Builds a root with twenty type entries, where the third constructor argument is true only
	 * for JOBS. Insertion order matters to discovery, because findTypeEntry takes the first entry
	 * whose tag name is a prefix of a tag.
	 */
	public static UC4EntryRoot makeNewUC4Files(boolean firstTime) {
		UC4EntryRoot files = new UC4EntryRoot(TextManager.instance().get("UC4_FILE_ENTRY_NAME"), "", true);

		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.JSCH.toString(), UC4Globals.UC4_TYPES.JSCH.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.JOBP.toString(), UC4Globals.UC4_TYPES.JOBP.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.JOBS.toString(), UC4Globals.UC4_TYPES.JOBS.getTagName(), true));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.SCRI.toString(), UC4Globals.UC4_TYPES.SCRI.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.SYNC.toString(), UC4Globals.UC4_TYPES.SYNC.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.CALE.toString(), UC4Globals.UC4_TYPES.CALE.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.JOBF.toString(), UC4Globals.UC4_TYPES.JOBF.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.JOBI.toString(), UC4Globals.UC4_TYPES.JOBI.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.LOGIN.toString(), UC4Globals.UC4_TYPES.LOGIN.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.CALL.toString(), UC4Globals.UC4_TYPES.CALL.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.TZ.toString(), UC4Globals.UC4_TYPES.TZ.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.USER.toString(), UC4Globals.UC4_TYPES.USER.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.USRG.toString(), UC4Globals.UC4_TYPES.USRG.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.VARA.toString(), UC4Globals.UC4_TYPES.VARA.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.HOST.toString(), UC4Globals.UC4_TYPES.HOST.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.HOSTG.toString(), UC4Globals.UC4_TYPES.HOSTG.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.JOBG.toString(), UC4Globals.UC4_TYPES.JOBG.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.EVNT.toString(), UC4Globals.UC4_TYPES.EVNT.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.CONN_CIT.toString(), UC4Globals.UC4_TYPES.CONN_CIT.getTagName(), false));
		files.addTypeChild(new UC4TypeEntry(UC4Globals.UC4_TYPES.CONN_SQL.toString(), UC4Globals.UC4_TYPES.CONN_SQL.getTagName(), false));

		// After the first discovery, mandatory entries are flagged as updated; on the first build
		// they are flagged invalid instead.
		if (!firstTime) {
			for (Iterator<UC4TypeEntry> iterator = files.getTypeChilds().iterator(); iterator.hasNext();) {
				UC4TypeEntry entry = iterator.next();
				if (entry.isMandatory()) {
					entry.setUpdated(true);
				}
			}
		}
		else {
			for (Iterator<UC4TypeEntry> iterator = files.getTypeChilds().iterator(); iterator.hasNext();) {
				UC4TypeEntry entry = iterator.next();
				if (entry.isMandatory()) {
					entry.setValid(false);
				}
			}
		}
		return files;
	}

	/**
	 * The optional script-mapping workbook: discovery lists a file under this root when its name
	 * equals the type title.
	 */
	public static UC4EntryRoot makeNewUC4ScriptFiles(boolean firstTime) {
		UC4EntryRoot files = new UC4EntryRoot(TextManager.instance().get("UC4_SCRIPT_FILES_ENTRY_NAME"), "", false);
		files.addTypeChild(new UC4TypeEntry("UC4_scripts_conversion_to_ctm.xlsx", "", false));
		return files;
	}

	/**
	 * Rebuilds every node from files; the root's user object is reset because discovery replaces
	 * files. The lists returned by the getters are sorted with FileEntryComparator before nodes
	 * are made, and reload tells the JTree that the whole structure changed.
	 */
	private void setTreeData() {
		root.removeAllChildren();
		root.setUserObject(files);
		List<UC4TypeEntry> typeChilds = files.getTypeChilds();
		typeChilds.sort(new FileEntryComparator());
		for (Iterator<UC4TypeEntry> iterator = typeChilds.iterator(); iterator.hasNext();) {
			UC4TypeEntry entry = iterator.next();
			DefaultMutableTreeNode entryNode = new DefaultMutableTreeNode(entry);
			List<UC4FileEntry> fileChilds = entry.getFileChilds();
			fileChilds.sort(new FileEntryComparator());
			for (UC4FileEntry child : fileChilds)
				entryNode.add(new DefaultMutableTreeNode(child));
			root.add(entryNode);
		}
		treeModel.reload(root);
	}

	/**
	 * Draws each node with a count suffix and a status icon.
	 */
	private class FileEntryRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 1L;

		public FileEntryRenderer() {
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// Called first so that getText holds the node's text, to which the counts are
			// appended.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			UC4Entry fileEntry = (UC4Entry) node.getUserObject();
			if (fileEntry == null)
				return this;

			// The root shows the total of file nodes under all types; for example, JOBP with two
			// files and JSCH with one gives (3). A file holding several types appears under each
			// of them and is counted once per type.
			if (node.isRoot()) {
				int sum = 0;
				for (int i = 0; i < node.getChildCount(); ++i) {
					sum += ((DefaultMutableTreeNode) node.getChildAt(i)).getChildCount();
				}
				String nodeTitle = getText() + " (" + sum + ")";
				setText(nodeTitle);
			}
			else if (!node.isLeaf()) {
				String nodeTitle = getText() + " (" + node.getChildCount() + ")";
				setText(nodeTitle);
			}
			setIcon(getImage(DataImportUC4.this.firstTime ? UC4Entry.ENTRY_STATE.Default : fileEntry.getEntryState()));

			return this;
		}

		/**
		 * Any state other than Success, Failed and Warning falls through to the neutral icon.
		 */
		public ImageIcon getImage(UC4Entry.ENTRY_STATE state) {
			String imgPath = "";
			switch (state) {
				case Success:
					imgPath = "/img/status-ok.gif";
					break;
				case Failed:
					imgPath = FlowGlobals.DATA_CAPTURE_FILE_DISCOVER_STATUS_CRITICAL_GIF;
					break;
				case Warning:
					imgPath = FlowGlobals.DATA_CAPTURE_FILE_DISCOVER_STATUS_WARNING_GIF;
					break;
				default:
					imgPath = FlowGlobals.DATA_CAPTURE_FILE_DISCOVER_STATUS_NONE_GIF;

			}
			return new ImageIcon(getClass().getResource(imgPath));
		}
	}

	/**
	 * Writes one CSV row per object in hashMap. Containers subtracts one so the top object is not
	 * counted, and Jobs includes START and END markers. Example: a JOBP holding START, a job, a
	 * nested JOBP (START, two jobs, END) and END gives containers 2-1=1 and jobs 1+1+4+1=7,
	 * provided each job is found and has null children.
	 */
	private void generateReport(HashMap<String, UC4Object> hashMap, String typeName) {
		ArrayList<HashMap<String, String>> entries = new ArrayList<>();
		instances = new HashMap<>();
		for (UC4Object obj : hashMap.values()) {
			// Reset for each top-level object, while instances keeps accumulating across the whole
			// report.
			counters = new int[2];
			countHirarchy(obj);
			HashMap<String, String> tmp = new HashMap<String, String>();
			tmp.put("Name", obj.getName());
			tmp.put("Containers", String.valueOf(counters[CONTAINERS] - 1));
			tmp.put("Jobs", String.valueOf(counters[JOBS]));
			// Read right after this object's walk, so later walks that reach the same name do not
			// raise this row's value.
			tmp.put("Instances", String.valueOf(instances.get(obj.getName())));
			entries.add(tmp);
		}

		try {
			// Plain concatenation: when the data path ends in a separator, the file lands inside
			// it, named after the type plus Counters.csv.
			CsvWriter writer = new CsvWriter(dataSourcePath + typeName + "Counters.csv");
			String[] headers = { "Name", "Containers", "Jobs", "Instances" };
			writer.writeRecord(headers);

			for (HashMap<String, String> entry : entries) {
				writer.writeRecord(map2arr(entry, headers));
			}
			writer.close();
		}
		catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	/**
	 * Orders the values by headers; a header missing from the map leaves null in its slot.
	 */
	private String[] map2arr(HashMap<String, String> entry, String[] headers) {
		String[] toRet = new String[headers.length];
		for (int i = 0; i < headers.length; ++i) {
			if (entry.containsKey(headers[i]))
				toRet[i] = entry.get(headers[i]);
		}
		return toRet;
	}

	/**
	 * Depth-first walk that first records a visit for the name. A non-null child list makes the
	 * object a container whose children are counted or followed. With null children, the object is
	 * a container only if it is JSCH or JOBP; otherwise it counts as a job.
	 */
	private void countHirarchy(UC4Object obj) {
		Integer tmpInt = instances.getOrDefault(obj.getName(), 0);
		instances.put(obj.getName(), ++tmpInt);
		AttrHolderList childs = obj.getChildren();
		if (childs != null) {
			counters[CONTAINERS]++;
			for (IAttrHolder child : childs) {
				String currType = child.getAttr("task_OType");
				String currId = child.getAttr("task_Object");
				// START and END markers count as jobs without any lookup.
				if (currType.equalsIgnoreCase("<START>") || currType.equalsIgnoreCase("<END>")) {
					counters[JOBS]++;
					continue;
				}
				// valueOf throws for a name outside UC4_TYPES, and the type's table may be
				// missing; either way the catch skips the child, which then adds nothing.
				try {
					UC4Globals.UC4_TYPES currUC4Type = UC4Globals.UC4_TYPES.valueOf(currType);
					UC4ObjectTablesMap instance = getUC4ObjectTableMap();
					// Sets the shared flag to true before each lookup, and it stays true after the
					// walk ends.
					instance.setUnAutomated(true);
					UC4Object tmp = instance.getObj(currUC4Type).get(currId);
					// A child id missing from its type's table adds nothing.
					if (tmp != null)
						countHirarchy(tmp);
				}
				catch (Exception e) {
					// unknown task types are not counted
				}
			}
		}
		else {
			// Empty containers
			if (obj.getType().equals(UC4Globals.UC4_TYPES.JSCH) || obj.getType().equals(UC4Globals.UC4_TYPES.JOBP)) {
				counters[CONTAINERS]++;
			}
			else
				counters[JOBS]++;
		}
	}

	/**
	 * Returns the shared tables for the datasource path held in Params.
	 */
	private UC4ObjectTablesMap getUC4ObjectTableMap() {
		Path dataSourcrPath = Paths.get(Params.instance().getDatasourcePath());
		return UC4ObjectTablesMap.instance(dataSourcrPath);
	}

	/**
	 * Walks the directory and all its subdirectories, offering only regular files to discovery. An
	 * empty directory adds an alert instead, leaving every type without files.
	 */
	public static void getUC4DiscoverData(UC4EntryRoot root, Path filesDirectory) throws IOException {
		try (Stream<Path> paths = Files.walk(filesDirectory)) {
			List<Path> filesList = paths.filter(Files::isRegularFile).toList();
			if (filesList.isEmpty()) {
				ProcessAlertsManager.instance().addMessage(TextManager.instance().get("DISCOVER_DIRECTORY_EMPTY"));
			}
			else {
				for (Path file : filesList) {
					discoverUc4Data(root, file);
				}
			}
		}
	}

	/**
	 * Picks one of two modes by the root's title. The root titled with the UC4 objects name has
	 * each file parsed as XML. Any other root, such as the script-files root, only lists .xlsx
	 * files whose name equals a type entry's title.
	 */
	private static void discoverUc4Data(UC4EntryRoot root, Path file) {
		if (!root.getTitle().equals(TextManager.instance().get("UC4_FILE_ENTRY_NAME"))) {
			for (UC4TypeEntry entry : root.getTypeChilds()) {
				// The extension check does not depend on the entry; every type entry whose title
				// matches the file name gets its own file entry.
				boolean isCSV = checkIfExcelExt(file);
				if (isCSV) {
					UC4FileEntry childEntry = new UC4FileEntry(file, entry.isMandatory());
					if (childEntry.getFileName().equals(entry.getTitle()))
						entry.addFileChild(childEntry);
				}
			}
		}
		else {
			try (InputStream input = Files.newInputStream(file)) {
				var factory = DocumentBuilderFactory.newInstance();
				// exported files are untrusted: no external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				// Files that fail to parse, including non-XML files in the folder and exports
				// without uc-export, are logged by the catch below and skipped.
				var doc = factory.newDocumentBuilder().parse(input);
				doc.getDocumentElement().normalize();
				var tags = getTopLevelTags(doc, root.getTypeChilds());
				for (var entry : tags) {
					UC4FileEntry childEntry = new UC4FileEntry(file, entry.isMandatory());
					// A file whose export holds several types is listed under each of them, and
					// each of those file entries is marked as multi-type.
					childEntry.setMultiTypes(tags.size() > 1);
					entry.addFileChild(childEntry);
				}
			}
			catch (Exception e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
	}

	/**
	 * Reads only the direct children of the first uc-export element. Matches are keyed by tag
	 * name, and distinct then collapses different tags that matched the same type entry, so each
	 * type is returned at most once per file.
	 */
	private static Collection<UC4TypeEntry> getTopLevelTags(Document doc, List<UC4TypeEntry> allowedTypes) {
		Map<String, UC4TypeEntry> tags = new HashMap<>();

		// item(0) is null when there is no uc-export element, and the resulting
		// NullPointerException reaches discoverUc4Data's catch.
		NodeList exportNodes = doc.getElementsByTagName("uc-export").item(0).getChildNodes();
		for (int i = 0; i < exportNodes.getLength(); i++) {
			String tag = exportNodes.item(i).getNodeName();
			findTypeEntry(allowedTypes, tag).ifPresent(type -> tags.putIfAbsent(tag, type));
		}

		return tags.values().stream().distinct().toList();
	}

	/**
	 * Names starting with # belong to DOM text and comment nodes and never match. Otherwise the
	 * first entry in list order whose tag name is a prefix of the tag wins, so an entry whose tag
	 * name is a prefix of another's must come after that other entry.
	 */
	private static Optional<UC4TypeEntry> findTypeEntry(List<UC4TypeEntry> allowedTypes, String tag) {
		if (!tag.startsWith("#")) {
			for (var entry : allowedTypes) {
				if (tag.startsWith(entry.getTagName())) {
					return Optional.of(entry);
				}
			}
		}

		return Optional.empty();
	}

	/**
	 * Without a dot, lastIndexOf gives -1 and the whole name is compared, so a file named just
	 * xlsx passes; the comparison ignores case.
	 */
	private static boolean checkIfExcelExt(Path file) {
		String fullFileName = file.getFileName().toString();
		int extLocation = fullFileName.lastIndexOf(".");
		String extension = fullFileName.substring(extLocation + 1);
		return extension.equalsIgnoreCase("xlsx");
	}

	public String getHelpTitle() {
		return "LOAD_DATA_UC4";
	}

	/**
	 * A single name=value line for the directory field, ending in a newline.
	 */
	public String getFieldsData() {
		return dataDirectory.getComponent().getName() + "=" + dataDirectory.getText() + "\n";
	}

}
