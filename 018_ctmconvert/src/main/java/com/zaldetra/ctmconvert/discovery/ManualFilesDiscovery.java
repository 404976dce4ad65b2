/*
 * Builds a Swing panel where the user lists machines, each with a data file and, for the CRON
 * vendor, a user name, in a filterable table. Rows are entered through a lazily built, validated
 * add dialog whose buttons come back to navegationActionPerformed, which calls addRowToTable.
 * Column positions depend on the vendor chosen in initialize, and every later read of a row goes
 * through the MACHINE, USER, FILE and DATE_FORMAT indices. When embedded, each added row is also
 * appended to a text file through the shared out stream, which removeRowFromTable closes so the
 * next add reopens it. copyFilesToDestinationFolder later copies every listed file under a name
 * derived from its row.
 */
package com.zaldetra.ctmconvert.discovery;

import com.zaldetra.ctmconvert.base.BaseBrowseTextField;
import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseComboBox;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseDialog;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.NavegationListener;
import com.zaldetra.ctmconvert.base.ValidityListener;
import com.zaldetra.ctmconvert.base.table.BaseExtendedTable;
import com.zaldetra.ctmconvert.base.table.BaseFilterableTable;
import com.zaldetra.ctmconvert.base.table.BaseTableModel;
import com.zaldetra.ctmconvert.base.table.BaseTableToolbar;
import com.zaldetra.ctmconvert.common.DescriptionManager;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FileFunctions;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ManualFilesDiscovery extends BasePanel 
{
	private BaseDialog manualFilesTableDialog;
	private BaseDialog addFileDialog;
	private BaseTextField machineName;
	private BaseTextField userName;
	private BaseBrowseTextField filePath;
	private BaseComboBox dateFormat;
	private BaseButton addToTable;
	private BaseButton deleteFromTable;
	private BaseTableModel model;
	private BaseFilterableTable baseFilterableTable;
	private BasePanel addFilePanel;
	
	 
	/**
	 * Used by saveRowTofile with "Only" prefixed, so the file actually written is
	 * OnlyManualData.txt inside the datasource path.
	 */
	private static final String RESULT_DATA_FILE_NAME = "ManualData.txt";
	/**
	 * Stands in for each newline inside a cell, so one saved row stays on one line.
	 */
	private static final String RESULT_DATA_NEW_LINE = " @RESULT_DATA_TABLE_NEW_LINE@ ";
	/**
	 * Follows every cell of a saved row, including the last one.
	 */
	private static final String RESULT_DATA_TABLE_DELIMITER = " @RESULT_DATA_TABLE_DELIMITER@ ";
	
	private boolean needUser;
	/**
	 * Default indices fit the CRON layout (machine, user, file); initialize switches to FILE = 1
	 * and USER = -1 for the machine, file, date-format layout. DATE_FORMAT stays 2, the third
	 * column of that layout, and is only read for the MS vendor.
	 */
	private int MACHINE = 0;
	private int USER = 1;
	private int FILE = 2;
	private int DATE_FORMAT = 2;
	
	private boolean embedded;

	
	/**
	 * The dialog is created once and reused on later calls; the listener disposes it whenever this
	 * panel fires a navigation event, such as the re-fired Close.
	 */
	public void viewManualFilesDiscoveryEditor()
	{				
		if ( manualFilesTableDialog == null)
		{
			manualFilesTableDialog = new BaseDialog(null,TextManager.instance().get("MANUAL_FILES_IMPORT"));
			
			addNavegationListener( new NavegationListener()
			{
				public void navegationActionPerformed( ConversionEvent e)
				{
					manualFilesTableDialog.dispose();
				}
			});
			
			manualFilesTableDialog.setContent(this);	
			// Routes the dialog's own navigation events into this panel's
			// navegationActionPerformed.
			manualFilesTableDialog.addNavegationListener(this);
		}
		
		manualFilesTableDialog.setVisible(true);
	}
	
	private void viewAddFileDialog()
	{
		if ( addFileDialog == null)
		{
			// An embedded panel gives the add dialog no parent; otherwise it is owned by the table
			// dialog.
			addFileDialog = new BaseDialog(embedded? null : manualFilesTableDialog.getComponent() ,TextManager.instance().get("MANUAL_FILES_IMPORT"));
			addFileDialog.addNavegationListener( new NavegationListener()
			{
				public void navegationActionPerformed(ConversionEvent e)
				{
					addFileDialog.dispose();
				}
			});
			
			
			addFilePanel = new BasePanel();
			BaseNavigationPanel navigationPanel = new BaseNavigationPanel(new ButtonFactory.ButtonType[] {	ButtonFactory.ButtonType.APPLY_N_CLOSE,
																										ButtonFactory.ButtonType.CANCEL});
			// Apply stays disabled until the field section reports every field valid through the
			// listener added below.
			navigationPanel.setEnabled(ButtonFactory.ButtonType.APPLY_N_CLOSE, false);
			addFilePanel.setNavigationPanel(navigationPanel);
			// Apply and Cancel from this panel reach navegationActionPerformed, which adds the row
			// or disposes the dialog.
			addFilePanel.addNavegationListener(this);
			
			
			BaseContentPanel addFileContent = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("DISCOVERY_ADD_DATA_MANUALLY_DIALOG_FILE_DATA_SECTION_TITLE"),false),
																	new BaseFooterPanel(""));
			BaseSection fieldSection = new BaseSection("");
			machineName = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			fieldSection.addField(new BaseField(machineName, TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_MACHINE_NAME_COLUMN"),true,TextManager.instance().get("CRON_MS_MACHINE_NAME_DESCRIPTION")));		
			if(needUser)
			{
				userName = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
				fieldSection.addField(new BaseField(userName,TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_USER_NAME_COLUMN"),true,TextManager.instance().get("CRON_MS_USER_NAME_DESCRIPTION")));
			}
			
			// The browse filter accepts TXT files by default and XML or CSV files for the MS
			// vendor.
			String [] extentions = {"TXT"};
			if((Params.instance().getVendorName().equals("MS"))){
				extentions = new String [] {"XML","CSV"};
			}
			filePath = new BaseBrowseTextField(extentions,new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH));	
			fieldSection.addField(new BaseField(filePath,TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_FILE_PATH_COLUMN"),true,TextManager.instance().get("CRON_MS_FILE_LOCATION_DESCRIPTION")));
			// Without a user column the third field is a date format, which starts disabled and is
			// only enabled by enableDateFormat while the path names a CSV file.
			if(!needUser){
				String[] formatsList = new String [] {"dd/MM/yyyy","MM/dd/yyyy","yyyy/MM/dd"};
				dateFormat = new BaseComboBox(formatsList);
				dateFormat.setEnabled(false);
				fieldSection.addField(new BaseField(dateFormat,TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_DATE_FORMAT_COLUMN"),true,TextManager.instance().get("CRON_MS_DATE_FORMAT_DESCRIPTION")));
				filePath.addDocumentListener(new DocumentListener() {
					@Override
					public void removeUpdate(DocumentEvent e) {
						enableDateFormat();
						
					}
					@Override
					public void insertUpdate(DocumentEvent e) {
						enableDateFormat();		
					}
					@Override
					public void changedUpdate(DocumentEvent e) {
						enableDateFormat();	
					}
				});
			}
			
			// e.getValue() carries the section's overall validity, so Apply tracks whether every
			// required field currently passes its validator.
			fieldSection.addValidityListener(new ValidityListener() {
				public void validityActionPerformed(ConversionEvent e) {
					navigationPanel.setEnabled(ButtonFactory.ButtonType.APPLY_N_CLOSE, e.getValue()); 
				}
			});
			
			addFileContent.addSection(fieldSection);
			addFileContent.buildContentPanel();
			
			addFilePanel.setContentPanel(addFileContent);
			addFileDialog.setContent(addFilePanel);
		}
		addFileDialog.setVisible(true);	
	}
	
	/**
	 * Leaves embedded false, so the panel gets its own Close button.
	 */
	public ManualFilesDiscovery()
	{
		initialize();
	}
	
	public ManualFilesDiscovery(boolean embedded)
	{
		this.embedded = embedded;
		initialize();
	}
	
	public boolean isEmbedded()
	{
		return embedded;
	}
	
	/**
	 * needUser is true only for the CRON vendor and fixes the column layout for this panel's
	 * lifetime, including the add dialog built later from the same flag.
	 */
	private void initialize()
	{
		needUser = Params.instance().getVendorName().equals("CRON");
		if(!needUser)
		{
			FILE = 1;
			USER = -1;
		}
		baseContentPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("DATA_IMPORT_MANUAL_TITLE")));
		
		// An embedded panel shows no Close button.
		if ( !embedded)
		{		
			setNavigationPanel(new BaseNavigationPanel(new ButtonFactory.ButtonType[]{ ButtonFactory.ButtonType.CLOSE}));
		}		
		
		addToTable = ButtonFactory.createEnterSensitiveButton(ButtonFactory.ButtonType.ADD, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				viewAddFileDialog();
			}	
		});
		addToTable.setEnabled(true);
		
		String [] columnNames = null;
		if(needUser){
			 columnNames = new String[] {TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_MACHINE_NAME_COLUMN"),
					 											 TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_USER_NAME_COLUMN"),
					 											 TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_FILE_PATH_COLUMN")};
		}else{
			 columnNames = new String[] {TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_MACHINE_NAME_COLUMN"),
			 						     TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_FILE_PATH_COLUMN"),
			 						     TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_DATE_FORMAT_COLUMN")};
		}
		
		model = new BaseTableModel(new Object[][] {},columnNames);
		 
		baseFilterableTable = new BaseFilterableTable();
		baseFilterableTable.setModel(model);
		baseFilterableTable.addSelectionListener( new ListSelectionListener()
		{
			public void valueChanged( ListSelectionEvent e)
			{
				// Delete is enabled only while a row is selected; deleteFromTable is assigned
				// below, before any selection can change.
				deleteFromTable.setEnabled(baseFilterableTable.getSelectedRowIndex() != -1);
			}
		});	
		
		deleteFromTable = ButtonFactory.createButton(ButtonFactory.ButtonType.DELETE, new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				removeRowFromTable();
			}
		});
			
		BaseTableToolbar toolbar = new BaseTableToolbar();
		toolbar.add(addToTable);
		toolbar.add(Box.createRigidArea(new Dimension(5,0)));
		toolbar.add(deleteFromTable);
		
		BaseExtendedTable additionalFilesList = new BaseExtendedTable(baseFilterableTable,toolbar,null);
		BaseField additionalFilesListField = new BaseField(additionalFilesList);
		additionalFilesListField.setFillAllArea(true);	
		
		JPanel dataPanel = new JPanel();
		dataPanel.setLayout(new BorderLayout());
		dataPanel.setBorder( BorderFactory.createEmptyBorder(10,10,10,10));
		dataPanel.add(additionalFilesList.getComponent(), BorderLayout.CENTER);		
		baseContentPanel.setContentPanel(dataPanel);
	
		setContentPanel(baseContentPanel);	
	}
	
	/**
	 * The check is case-insensitive and ignores surrounding spaces, so " D:\data\Hosts.CSV "
	 * enables the combo while "hosts.xml" disables it.
	 */
	private void enableDateFormat(){
		dateFormat.setEnabled((filePath.getText().trim().toLowerCase().endsWith(".csv")));
	}
	
	/**
	 * Rejects the entry if an existing row has the same machine, compared without case, plus the
	 * same user when users are needed, or the exact same file path. Every conflicting row adds its
	 * own line to the warning. For example, with row (srv1, root, /a.txt), adding (SRV1, root,
	 * /b.txt) reports "root%SRV1 ..." and adds nothing. Returns true only when the row was added.
	 */
	private boolean addRowToTable()
	{
		boolean added = false;
		String messages = "";
		String machine = machineName.getText().trim();
		String user = "";
		String format = "";
		if (needUser){
			user = userName.getText().trim();
		}else{
			// The selected date format is kept only for CSV files; other files store an empty
			// format.
			format = filePath.getText().trim().toLowerCase().endsWith(".csv") ? dateFormat.getSelectedItem().toString() : "";
		}
		String file = filePath.getText().trim();
		
		for (int i = 0; i < model.getRowCount(); i++)
		{
			if ( ((String)model.getValueAt(i,MACHINE)).equalsIgnoreCase(machine) && ( !needUser || ((String)model.getValueAt(i,USER)).equalsIgnoreCase(user)))
			{
				messages += (needUser?user+"%" : "") + machine + " " + TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_DIALOG_ALREADY_EXSITS_IN_TABLE")+ "\n";
			}
			
			// Unlike the machine check, the path comparison is case-sensitive.
			if ( model.getValueAt(i,FILE).equals(file))
			{
				messages += file + " " + TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_DIALOG_ALREADY_IN_USE_FOR") + " " + (needUser?user+"%" : "") + machine + "\n";
			}
		}
		
		if ( messages.isEmpty())
		{
			Object [] row = null;
			if(needUser){
				row = new Object[]{machine,user,file};
			}else{
				row = new Object[]{machine,file,format};
			}
			model.addRow( row);
			// In embedded mode the row is written to the data file at once rather than kept only
			// in the model.
			if ( embedded)
			{
				saveRowTofile(row);
			}
			
			added = true;
		}
		else
		{				
			BaseMessageDialog.showMessageDialog(TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_DIALOG_TITLE"),
																		 TextManager.instance().get("DISCOVERY_IMPORT_DATA_MANUALLY_DIALOG_MSG_FAILED_ADDING_TO_TABLE"),
																		 BaseMessageDialog.TYPE.WARNING_MESSAGE,
																		 messages);
		}
		
		if ( added)
		{
			// cleanup
			machineName.setText("");
			machineName.setValidityLook(true);
			if(needUser){
				userName.setText("");
				userName.setValidityLook(true);
			}
				filePath.setText("");
			filePath.setValidityLook(true);	
			// At least one row now exists, so the panel is marked valid.
			setValid(true);
		}
		return added;
	}
	
	/**
	 * Removes the selected row and, once the import is complete, deletes the file already placed
	 * in the datasource folder under the naming that staticCopyFilesToDestinationFolder uses.
	 */
	private void removeRowFromTable()
	{
		Object[] selectedRow = baseFilterableTable.getSelectedRow();
		
		if(Params.instance().isImportComplete()){
			String fileName = "";		
			if(Params.instance().getVendorName().equals("MS")){
				// For MS the name is machine plus .csv or .xml, following the source file, e.g.
				// machine host1 with file x.CSV gives host1.csv.
				String fileSuffix = ((String)selectedRow[FILE]).trim().toLowerCase().endsWith(".csv") ? ".csv" : ".xml";
				fileName = selectedRow[MACHINE] + fileSuffix;
			}else{
				// The doubled %% prints a literal percent sign, so user root on machine srv1 gives
				// root%srv1.txt.
				fileName = String.format("%s%%%s.txt", selectedRow[USER], selectedRow[MACHINE]);
			}
			File toRemove = new File(Params.instance().getDatasourcePath() + Globs.DIRSEP + fileName);
			if(toRemove.exists())
				toRemove.delete();
		}
		baseFilterableTable.removeRow(baseFilterableTable.getSelectedRowIndex());
		// Closing the stream and resetting firstTime makes the next embedded add reopen the file
		// in append mode.
		if ( out != null){
			out.close();
			firstTime = true;
		}
		// An empty table marks the panel invalid.
		if (baseFilterableTable.getRowCount() == 0){
			setValid(false);
		}
	}
	
	/**
	 * True until saveRowTofile has opened out, and set back to true after a removal closes it.
	 */
	private boolean firstTime = true;
	/**
	 * Closes the append stream if one was opened, which also flushes any buffered rows to disk.
	 */
	public void close()
	{
		if ( out != null)
		{
			out.close();
		}
	}

	private PrintStream out;
	private void saveRowTofile(Object[] row){
		try
		{
			if ( firstTime)
			{
				File file = new File( Params.instance().getDatasourcePath() + "Only" + RESULT_DATA_FILE_NAME);
				
				out = new PrintStream(new BufferedOutputStream(new FileOutputStream(file, true)));
				
				// Opening in append mode keeps existing content, so the length tells whether a
				// header is already there.
				if ( file.length() == 0)
				{
					// add column names to the headline
					for ( int column=0 ; column < model.getColumnCount() ; column++)
					{
						out.print(model.getColumnName(column) + " ### ");
					}
					out.println();
				}
				firstTime = false;
			}
			// add row
			for ( int column=0 ; column < model.getColumnCount() ; column++)
			{
				out.print((((String)row[column]).replace("\n",RESULT_DATA_NEW_LINE) + RESULT_DATA_TABLE_DELIMITER));
			}
			out.println();	
		}
		catch(Exception e)
		{
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
	
	/**
	 * Returns the model's own row vector, in which each row is a Vector in the column order set in
	 * initialize.
	 */
	public Vector getDataVector(){
		return model.getDataVector();
	}
 
	/**
	 * Turns every table row into an OsDataHolder and delegates the copying to the static method.
	 */
	public FlowGlobals.COMPLETION_MODE copyFilesToDestinationFolder (String destinationFolderPath){
		FlowGlobals.COMPLETION_MODE toRet = FlowGlobals.COMPLETION_MODE.SUCCESS;
		ArrayList<OsDataHolder> osDataHolderList = buildOsDataHolderList(model.getDataVector());
		toRet = staticCopyFilesToDestinationFolder(destinationFolderPath, osDataHolderList);
		return toRet;    
	}
	
	@SuppressWarnings("rawtypes")
	private ArrayList<OsDataHolder> buildOsDataHolderList(Vector manualFilesData) {
		ArrayList<OsDataHolder> osDataHolderList = new ArrayList<>();
		Enumeration iterator = manualFilesData.elements();
		while(iterator.hasMoreElements()){
			String dateFormat = "";
			String userName = "";
			Vector row = (Vector)iterator.nextElement();
			String machineName = (String)row.elementAt(MACHINE);
			String dataFile = (String)row.elementAt(FILE);
			if(Params.instance().getVendorName().equals("MS"))
				dateFormat = (String)row.elementAt(DATE_FORMAT);
			else
				userName = (String)row.elementAt(USER);
			osDataHolderList.add(new OsDataHolder(machineName, dataFile, dateFormat,userName));
		}
		return osDataHolderList;
	} 

	/**
	 * Copies each holder's file into destinationFolderPath, which is joined directly to the file
	 * name and so must end with a separator. A missing source or an existing target is only logged
	 * before the copy is tried. A failed copy adds an alert and sets FAILURE but does not stop the
	 * other copies, so SUCCESS means every copy worked, and an empty list returns SUCCESS.
	 */
	public static FlowGlobals.COMPLETION_MODE staticCopyFilesToDestinationFolder(String destinationFolderPath, ArrayList<OsDataHolder> osDataHolderList){
		FlowGlobals.COMPLETION_MODE toRet = FlowGlobals.COMPLETION_MODE.SUCCESS;
		
		// For MS the existing machine-to-date-format map is loaded first, so entries for machines
		// not in this list survive; a missing file leaves the map empty.
		Properties dateFormatMap = new Properties();
		if(Params.instance().getVendorName().equals("MS")){
			try {
			    dateFormatMap.load(new FileReader(Params.instance().getDatasourcePath() + "dateMap.txt"));
			} catch (FileNotFoundException e){
			} catch (IOException | IllegalArgumentException e){
				ConversionLogger.getLogger().info(e.getMessage());
			}
		}
		
		for (OsDataHolder osDataHolder : osDataHolderList) {
			String fileName = "";
			if(Params.instance().getVendorName().equals("MS")){
				String fileSuffix = osDataHolder.getDataFile().trim().toLowerCase().endsWith(".csv") ? ".csv" : ".xml";
				fileName = osDataHolder.getMachineName() + fileSuffix;
				// Records the row's date format under its machine name, which is empty for non-CSV
				// files.
				dateFormatMap.setProperty(osDataHolder.getMachineName(), osDataHolder.getDateFormat());
			}else{
				fileName = osDataHolder.getUserName() + "%" + osDataHolder.getMachineName() + ".txt";
			}
			
			File destinationFile =new File(destinationFolderPath + fileName);
			if (destinationFile.exists()) {
				ConversionLogger.getLogger().info(String.format("Overwriting \"%s\".", destinationFile));
			}
			File customerFile = new File(osDataHolder.getDataFile());
			if(!customerFile.exists()){
				ConversionLogger.getLogger().info(String.format("File \"%s\" not exist.", customerFile));
			}
			try{	
				FileFunctions.copyFile(customerFile,destinationFile);
				ConversionLogger.getLogger().info(String.format("Copy \"%s\" ,To: \"%s\".", customerFile,destinationFile));
			} catch(IOException e){
				ConversionLogger.getLogger().info(String.format("Failed to copy %s to %s.", customerFile.toString(), destinationFile.toString()));
				ProcessAlertsManager.instance().addMessage(String.format("Failed to copy %s to %s.", customerFile.toString(), destinationFile.toString()));
				toRet = FlowGlobals.COMPLETION_MODE.FAILURE;
			} finally {
				customerFile = null;
				destinationFile = null;
			}
			// The map is written back to dateMap.txt after every holder, with the current contents
			// each time.
			try {
				BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(Params.instance().getDatasourcePath() + "dateMap.txt"));
			    dateFormatMap.store(bufferedWriter, null);
			    bufferedWriter.close();
			} catch (IOException | ClassCastException | NullPointerException e){
				ConversionLogger.getLogger().info(e.getMessage());
			}				
		}
		return toRet;    
	} 
	
	/**
	 * Dispatches by comparing the action command with the localized button labels. Close is
	 * re-fired so the dialog's disposing listener reacts, and Help opens the description for the
	 * current vendor.
	 */
	@Override
	public void navegationActionPerformed( ConversionEvent e)
	{
		String actionCommand = e.getActionCommand();
		if ( actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR")))
		{
			fireNavegationEvent(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR"));
		}
		else if ( actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_HELP_STR")))
		{
		
			if (Params.instance().getVendorName().equals("CRON")){
				DescriptionManager.instance().showDescriptionDialog("LOAD_DATA_CRON_MANUAL_DIALOG");
			}else{
				DescriptionManager.instance().showDescriptionDialog("LOAD_DATA_MS_MANUAL_DIALOG");
			}
		}else if ( actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_APPLY_N_CLOSE")))
		{
			// The add dialog closes only when the row was accepted, so a rejected duplicate can be
			// corrected in place.
			if (addRowToTable())
			{
				addFileDialog.dispose();
			}
		}
		else if ( actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_CANCEL_STR")))
		{
			// Cancel discards the entered values without touching the table.
			addFileDialog.dispose();
		}	
	}
}
