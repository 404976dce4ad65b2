package com.zaldetra.ctmconvert.gui.flowpanels;

import com.zaldetra.ctmconvert.GenerateScripts;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseDialog;
import com.zaldetra.ctmconvert.base.BaseFilteredTree;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseReportRenderer;
import com.zaldetra.ctmconvert.base.BaseTabbedPane;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.SpinnerCellEditor;
import com.zaldetra.ctmconvert.base.table.BaseExtendedTable;
import com.zaldetra.ctmconvert.base.table.BaseFilterableTable;
import com.zaldetra.ctmconvert.base.table.BaseTableModel;
import com.zaldetra.ctmconvert.common.DescriptionManager;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.gui.flow.ConversionReportManager;
import com.zaldetra.ctmconvert.gui.flow.FlowManager;
import com.zaldetra.ctmconvert.gui.report.FullReportPanel;
import com.zaldetra.ctmconvert.io.csv.CsvReader;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

@SuppressWarnings("serial")
public class PostConversion extends BaseDialog {
	private BaseTableModel QRModel;
	private BaseTableModel GVModel;
	private BaseTableModel UDModel;
	private BaseTableModel SVModel;
	private final Map<Object, Object> mapGenerateScriptQR = new HashMap<>(); //map for generate Quantitative Resource script
	private final Map<Object, Object> mapGenerateScriptGV = new HashMap<>(); //map for generate global variables script
	private final Map<Object, Object> mapGenerateScriptSV = new HashMap<>(); //map for generate system variable script
    private final Map<Object, Object> mapGenerateScriptUD = new HashMap<>(); //map for generate User Daily to CP script
    private Map<String, String> mapGenerateScriptAFT = new HashMap<>(); //map for generate Account File Transfer script
    private Map<String, String> mapGenerateScriptDB = new HashMap<>(); //map for generate CP Connection Profile(DB type)
    private Map<String, Set<String>> mapGenerateScriptNG = new TreeMap<>(String.CASE_INSENSITIVE_ORDER); //map for generate Node Group script
    private BaseTabbedPane postConversionTabs;
	protected BaseContentPanel baseContentPanel;
	protected BasePanel basePanel;
	private JTable QRtable;
	private boolean changed;
	public static final int MAX_RESOURCE_QUANTITY_COLUMN = 3;
	public PostConversion() {
		super(TextManager.instance().get("POST_CONVERSION_ACTIONS"));
		// Closing the window does nothing by itself. The dialog is disposed only from the
		// navigation listener, after the unsaved-changes confirmation.
		super.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		changed = false; // changed is false by default
		baseContentPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("POST_CONVERSION_ACTIONS")), new BaseFooterPanel(""));
		basePanel = new BasePanel();
		basePanel.setNavigationPanel(new BaseNavigationPanel(new ButtonFactory.ButtonType[]{ButtonFactory.ButtonType.GENERATE, ButtonFactory.ButtonType.CLOSE}));
		addNavegationListener(basePanel);
		basePanel.addNavegationListener(e -> {
			String actionCommand = e.getActionCommand();
			if(actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_CANCEL_STR")) || actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR"))){
				boolean dispose = true;
				// The flag is set by the model listeners of every table, so any cell edit triggers
				// the confirmation.
				if(changed) // only ask if the user actually changed something inside the UI
					dispose = BaseMessageDialog.showMessageDialog(TextManager.instance().get("POST_CONVERSION_ACTIONS"), String.format(TextManager.instance().get("CLOSING_MESSAGE_YES_OR_NO_BODY"), "\n"), BaseMessageDialog.TYPE.CONFIRM_MESSAGE);
				if(dispose)
					dispose();
			}else if (actionCommand.equals(TextManager.instance().get("BUTTON_TEXT_GENERATE_SCRIPT"))) {
				// The name matched here is the one set with setName in getTab or getNGTab. A null
				// or unknown name leaves generated false, and the error dialog is shown.
				String name = postConversionTabs.getComponent(postConversionTabs.getSelectedIndex()).getName(); //Get the selected panel name
				Path postConversionPath = Paths.get( ConversionEntitiesService.getCurrentConversionPostDirectory() );
				boolean generated = false;
				if (name != null && name.equalsIgnoreCase("QR"))
						generated = GenerateScripts.generateQRScript(getModelData("QR"));
				
				else if (name != null && name.equalsIgnoreCase("GLOBALVAR"))
						generated = GenerateScripts.generateGVScript(getModelData("GLOBALVAR"));
				
				else if (name != null && name.equalsIgnoreCase("User Daily"))
						generated = GenerateScripts.generateUDScript(getModelData("User Daily"));
				
				else if (name != null && name.equalsIgnoreCase("NODEGRP"))
						generated = GenerateScripts.generateNGScript(mapGenerateScriptNG, postConversionPath);
				
				else if (name != null && name.equalsIgnoreCase("AFTACC"))
    					generated = GenerateScripts.generateCPAFTAccountScript(mapGenerateScriptAFT, mapGenerateScriptNG);
				
				else if (name != null && name.equalsIgnoreCase("DATABASEACC"))
				        generated = GenerateScripts.generateCPDataBaseScript(mapGenerateScriptDB, mapGenerateScriptNG);
				
				else if (name != null && name.equalsIgnoreCase("SERVERVAR"))
						generated = GenerateScripts.generateSystemVarScript(getModelData("SERVERVAR"), postConversionPath);
						

		        if(generated){
		        	String conversionDirectoryPath = ConversionEntitiesService.getCurrentConversionPostDirectory();
					BaseMessageDialog.showMessageDialog(TextManager.instance().get("POST_CONVERSION_ACTIONS"), String.format(TextManager.instance().get("SUCCESS_GENERATE_MESSAGE_BODY"), "\n") +"\n"+  conversionDirectoryPath , BaseMessageDialog.TYPE.INFORMATION_MESSAGE);
				}
				else{
					BaseMessageDialog.showMessageDialog(TextManager.instance().get("POST_CONVERSION_ACTIONS"), String.format(TextManager.instance().get("FAIL_GENERATE_MESSAGE_BODY"), "\n"),BaseMessageDialog.TYPE.ERROR_MESSAGE);
				}
				
			}else if (e.getActionCommand().equals(TextManager.instance().get("MAIN_NAVIGATION_HELP_STR"))){
				DescriptionManager.instance().showDescriptionDialog("POST_CONVERSION_SCRIPTS");
			}else{
				FlowManager.instance().navegationActionPerformed(e);
			}
		});
		
		JPanel content = new JPanel(new BorderLayout());
		content.setBackground(FlowGlobals.ConversionWhite);
		content.setPreferredSize(new Dimension(700, 500));
		
		postConversionTabs = new BaseTabbedPane(BaseTabbedPane.TOP);
		postConversionTabs.addDescriptionListener(baseContentPanel.getBaseFooterPanel());		
		
		// add 'Quantitative Resources' tab
		String conversionDirectoryPath = ConversionEntitiesService.getCurrentConversionPostDirectory();
		// Each instruction text receives a line break and the post-conversion directory as format
		// arguments.
		String QR_instructions = String.format(TextManager.instance().get("GENERATE_QR_SCRIPT"), "\n", conversionDirectoryPath);
		// The QR tab is built first. This assigns QRtable before any other table is created, and
		// the renderers of all tables read QRtable.
		postConversionTabs.addTab(TextManager.instance().get("QUANTITATIVE_RESOURCES"), QR_instructions, getTab("QR"));
		
		// add 'Global variables' tab
		String GV_instructions = String.format(TextManager.instance().get("GENERATE_GV_SCRIPT"), "\n", conversionDirectoryPath);
		postConversionTabs.addTab(TextManager.instance().get("GLOBAL_VARIABLES"), GV_instructions, getTab("GLOBALVAR"));
		
		// add 'User Daily' tab
        String UD_instructions = String.format(TextManager.instance().get("GENERATE_UD_SCRIPT"), "\n", conversionDirectoryPath);
        postConversionTabs.addTab("User Daily", UD_instructions, getTab("User Daily"));
        
        // add Account File transfer tab
        String AFT_instructions = String.format(TextManager.instance().get("GENERATE_AFT_SCRIPT"), 
                                                conversionDirectoryPath, 
                                                conversionDirectoryPath
                                                + Globs.POST_CONVERSION_AFT_DIR_NAME,
                                                "AFT_ACCOUNTS_Script_Windows.bat",
                                                "AFT_ACCOUNTS_Script_Unix.sh");
        postConversionTabs.addTab(TextManager.instance().get("AFT_ACCOUNTS"), AFT_instructions, getTab("AFTACC"));
        
     // add CP Connection Profile(DB) tab
        String DB_instructions = String.format(TextManager.instance().get("GENERATE_DB_SCRIPT"), 
        		                                        conversionDirectoryPath, 
        		                                        conversionDirectoryPath
                                                + Globs.POST_CONVERSION_DATABASE_DIR_NAME,
                                                "DATABASE_CONNECTION_PROFILE_Script_Windows.bat",
                                                "DATABASE_CONNECTION_PROFILE_Script_Unix.sh");
        postConversionTabs.addTab(TextManager.instance().get("DATABASE_CONNECTION_PROFILE"), DB_instructions, getTab("DATABASEACC"));
        // add 'Node Groups' tab
        String NG_instructions = String.format(TextManager.instance().get("GENERATE_NG_SCRIPT"), "\n", conversionDirectoryPath);
        postConversionTabs.addTab(TextManager.instance().get("NODE_GROUPS"), NG_instructions, getNGTab());
        
        // add 'System Variables' tab
        String SV_instructions = String.format(TextManager.instance().get("GENERATE_SV_SCRIPT"), "\n", conversionDirectoryPath);
        postConversionTabs.addTab(TextManager.instance().get("SYSTEM_VARIABLE"), SV_instructions, getTab("SERVERVAR"));

		content.add(postConversionTabs.getComponent(), BorderLayout.CENTER);
		baseContentPanel.setContentPanel(content);		
		basePanel.setContentPanel(baseContentPanel);		
		setContent(basePanel);
	}

	private Component createDBTable() {
		// Three columns: Seq, profile name, affected entities.
		int DBrowLength = 3; 
		String[] columnNames = getTableTitles("DATABASEACC", DBrowLength);		
		Object[][] data = getDBTableDataContent(DBrowLength);
		// Without a report model, or with no rows, the tab gets no table, and getTab returns null
		// for it.
		if(data == null || data.length == 0)
		    return null;
		final BaseTableModel DBModel = new BaseTableModel(data, columnNames); 
		DBModel.addTableModelListener(e -> changed = true);
		JTable table = getJTable(DBModel, DBrowLength-1);
		return makeFilteredTable(table);
	}
	
	private Object[][] getDBTableDataContent(int dBrowLength) {
		
		FullReportPanel conversionR = ConversionReportManager.instance().getConversionReport();
		DefaultTableModel dtm = conversionR.getTopPanelModel("DATABASEACC");
		if (dtm==null)return null;
		// The parameter map comes from the full report model, using its last column. It is
		// assigned before the display rows are copied.
		mapGenerateScriptDB = getParamMap(dtm);
		int nRow = dtm.getRowCount()-1, nCol = dBrowLength;
		Object[][] tableData = new String [nRow][nCol];
		for (int i=0 ; i<nRow ; i++){
			tableData [i][0] = dtm.getValueAt(i,0);
			tableData [i][1] = dtm.getValueAt(i,1);
			tableData [i][2] = dtm.getValueAt(i,2);
		}	
		return tableData;
	}
	
	private Map<Object, Object> getModelData( String type){
		Map<Object, Object> modelDataMap = null; 
	    // The type is upper-cased, so "User Daily" arrives here as "USER DAILY". Any type not
	    // listed returns null.
	    switch(type.toUpperCase()){ //get the model data by type
	    	case "QR":
	    		mapGenerateScriptQR.clear();
	    		for (int i= 0; i < QRModel.getRowCount(); i++){
	    			// The resource name in column 1 is the key and the max quantity in column 3 is
	    			// the value. If two rows share a name, the later row wins. The map is cleared
	    			// first so that rows from an earlier generation do not remain.
	    			mapGenerateScriptQR.put(QRModel.getValueAt(i, 1), QRModel.getValueAt(i, MAX_RESOURCE_QUANTITY_COLUMN));
	    		}
	    		modelDataMap = mapGenerateScriptQR;
	    	break;
	    	case "GLOBALVAR":
	    		modelDataMap = populateNameValueMap(mapGenerateScriptGV, GVModel);
	    	break;
	    	
	    	case "SERVERVAR":
	    		modelDataMap = populateNameValueMap(mapGenerateScriptSV, SVModel);
	    	break;
	    	
	    	case "USER DAILY":
	    		modelDataMap = populateNameValueMap(mapGenerateScriptUD, UDModel);
	    	break;
	    
  		  }
		return modelDataMap;
	}
	
	/**
	 * Collect name-value data in the table and store them in the map
	 * 
	 * The value of a cell in the 3rd column might be blank. When it is, the cell is not written to output. 
	 * 
	 * @param map The map to store the name-value data
	 * @param model The table model containing the name value data.
	 * @return #map The map contains the name-value data. The name is the value in the 2nd column, whereas the value is the value in the 3rd column.
	 */
	private Map<Object, Object> populateNameValueMap(Map<Object, Object> map, TableModel model) {
		map.clear();
		for (int i= 0; i < model.getRowCount(); i++){
			Object value = model.getValueAt(i, 2);
			// The value is cast to String, so cells in this column must hold Strings. Null and
			// empty values are skipped, so variables left blank produce no entry in the script
			// map.
			if (value!= null && !((String) value).equalsIgnoreCase("")) {
				// The name in column 1 is the key. A duplicate name keeps the value of the later
				// row.
				map.put(model.getValueAt(i, 1), value);
			}
		}
		return map;
	}

	/**
	 * RowLength must be at least 5 for QR and at least 3 for the other types, or the title
	 * assignments go out of bounds. Column 0 defaults to "Number" unless a type renames it to
	 * "Seq".
	 */
	private String[] getTableTitles(String type, int RowLength) {
		String[] titleRow = new String[RowLength];
		titleRow[0] = "Number"; //Default title of the 1st column

		if(type.equalsIgnoreCase("QR")) {
			// 1st column is "Number"
			titleRow[1] = Globs.ACTENTTYPE_QR_DESC + " " + TextManager.instance().get("CONVERSION_REPORT_COLUMN_NAME");
			titleRow[2] = TextManager.instance().get("CONVERSION_REPORT_COLUMN_COUNT");
			titleRow[3] = TextManager.instance().get("CONVERSION_REPORT_COLUMN_MAX_QUANTITY");
			titleRow[4] = TextManager.instance().get("CONVERSION_REPORT_COLUMN_TOTAL_QUANTITY");
		}else if(type.equalsIgnoreCase("GLOBALVAR")){
			// 1st column is "Number"
			titleRow[1] = Globs.ACTENTTYPE_GLOBAL_AUTOEDIT_DESC + " name";
			titleRow[2] = "Value";
		}else if(type.equalsIgnoreCase("User Daily")){
			titleRow[1] = "User Daily Input cards for MF name";
			titleRow[2] = "Number of included folders";
		}else if(type.equalsIgnoreCase("AFTACC")){
	        titleRow[0] = "Seq";
                titleRow[1] = "MFT Account name";
                titleRow[2] = "Affected Entities";
                
		}else if(type.equalsIgnoreCase("DATABASEACC")){
		        titleRow[0] = "Seq";
		        titleRow[1] = "Database Connection Profile name";
		        titleRow[2] = "Affected Entities";
		        
		        
                }else if(type.equalsIgnoreCase("SERVERVAR")){
            titleRow[1] = "Control-M Server Settings name";
            titleRow[2] = "Value";
        }
		
		return titleRow;
	}
	
	
	/**
	 * Create an array of data out of the {@code DefaultTableModel} containing {@link Globs#ACTENTTYPE_GLOBAL_AUTOEDIT_DESC} data.
	 *<ul>
	 *<li>The 1st column will contain a sequence number (1, 2, 3...) and will appear as non editable 
	 *<li>The 2nd column will contain the {@link Globs#ACTENTTYPE_GLOBAL_AUTOEDIT_DESC} name and will appear as non editable 
	 *<li>The 3rd column will contain the {@link Globs#ACTENTTYPE_GLOBAL_AUTOEDIT_DESC} value and will appear as editable 
	 *</ul>
	 * 
	 * @param col The number of columns for each row in the table data.
	 * @return {@code Object[][]} an array containing the columns from the report table into the corresponding indexes.
	*/
	
	private Object[][] getGVTableDataContent(int col){
		
		FullReportPanel conversionR = ConversionReportManager.instance().getConversionReport();
		DefaultTableModel dtm = conversionR.getTopPanelModel("GLOBALVAR");
		
		// For global variables, report column 2 is skipped, and column 3 supplies the value.
		return fillVariableTable(col, dtm, 0, 1, 3);

	}

	/**
     * Create an array of data out of the {@code DefaultTableModel} containing
     * system variable data. The first, second and third column of the
     * {@code DefaultTableModel} are filled into the corresponding indexes of
     * the result array.
     * 
     * @param col
     *            number of columns for each row in the table data.
     * @return {@code Object[][]} an array containing the columns from the report
     *         table into the corresponding indexes.
     */
	
	private Object[][] getSVTableDataContent(int col){
		
		FullReportPanel conversionR = ConversionReportManager.instance().getConversionReport();
		DefaultTableModel dtm = conversionR.getTopPanelModel("SERVERVAR");
		// System variables take the value from report column 2.
		return fillVariableTable(col, dtm, 0, 1, 2);
	}
		/**
	 * Create an array of data containing variable name, description and value.
	 * 
	 * @param col The number of columns for each row in the table data.
	 * @param dtm The {@code DefaultTableModel} containing the variable data. 
	 * @param indexOfFirstValueColumn the index of the first column that contains the name, description or value
	 * @param indexOfSecondValueColumn the index of the second column that contains the name, description or value
	 * @param indexOfThirdValueColumn the index of the third column that contains the name, description or value
	 * @return the created object
	 */
	private static Object[][] fillVariableTable(int col, DefaultTableModel dtm, int indexOfFirstValueColumn,
			int indexOfSecondValueColumn, int indexOfThirdValueColumn) {
		// A missing report model gives an empty table, which the create methods treat the same as
		// no data.
		if (dtm==null)return new Object[][]{};
		int nRow = dtm.getRowCount()-1, nCol = col;
		// The array is created as String[][] even though it is typed Object[][], so every report
		// cell copied here must be a String or null. The last row of the report model is never
		// copied: a model with 4 rows gives a 3-row table.
		Object[][] tableData = new String [nRow][nCol];
		for (int i=0 ; i<nRow ; i++) {
			tableData [i][0] = dtm.getValueAt(i, indexOfFirstValueColumn);
			tableData [i][1] = dtm.getValueAt(i, indexOfSecondValueColumn);
			tableData [i][2] = dtm.getValueAt(i, indexOfThirdValueColumn);
		}
		return tableData;
	}
     
        private Object[][] getUDTableDataContent(int col) {
                FullReportPanel conversionR = ConversionReportManager.instance().getConversionReport();
                DefaultTableModel dtm = conversionR.getTopPanelModel("User Daily");   
                // A missing model gives an empty array. Like the others, this copy drops the last
                // report row.
                if (dtm==null)return new Object[][]{};
                int nRow = dtm.getRowCount()-1, nCol = col;
                Object[][] tableData = new String [nRow][nCol];
                for (int i=0 ; i<nRow ; i++) {
                        tableData [i][0] = dtm.getValueAt(i,0);
                        tableData [i][1] = dtm.getValueAt(i,1);
                        tableData [i][2] = dtm.getValueAt(i,2);
                }
                
                return tableData;
        }

        
        private Map<String, String> getParamMap(DefaultTableModel dtm){
            Map<String, String> paramMap = new HashMap<String, String>();
            // The key comes from column 1 and the value from the last column of the report model.
            // The last row is skipped, and a repeated key keeps the later row's value.
            int nRow = dtm.getRowCount()-1, nCol = dtm.getColumnCount();
            for (int i=0 ; i<nRow ; i++)
            {            
                String keyName =  (String) dtm.getValueAt(i,1);
                String params = (String) dtm.getValueAt(i,nCol-1);
                paramMap.put(keyName, params);
            }
            return paramMap;
        }
        
	/**
	 * Create an array of data from the {@code DefaultTableModel} containing {@link Globs#ACTENTTYPE_QR_DESC} data
	 *<ul>
	 *<li>The 1st column will contain a sequence number (1, 2, 3...) and will appear as non editable 
	 *<li>The 2nd column will contain the {@link Globs#ACTENTTYPE_QR_DESC} name and will appear as non editable 
	 *<li>The 3rd column will contain the number of times the resource is used i.e. the number of jobs using this resource. The value is a positive number and will appear as non editable   
	 *<li>The 4th column will contain the Max resource quantity used by a job. The value is a positive number and will appear as editable. A missing value becomes 1
	 *<li>The 5th column will contain the Total resource quantity needed by all the jobs that use this resource. The value is a positive number and will appear as non editable  
	 *</ul>
	 * 
	 * @param col The number of columns for each row in the table data.
	 * @return {@code Object[][]} an array containing the columns from the report table into the corresponding indexes.
	 */
	
	private Object[][] getQRTableDataContent(int col){
		
		FullReportPanel conversionR = ConversionReportManager.instance().getConversionReport();
		DefaultTableModel dtm = conversionR.getTopPanelModel("QR");		
		if (dtm==null)return new Object[][]{};
		// The last report row is left out here as well, so a report with 6 rows shows 5 resources.
		int nRow = dtm.getRowCount()-1, nCol = col;
		// Unlike the other tables, this one is a real Object array, because the max quantity
		// column holds Integer values while the other columns hold Strings.
		Object[][] tableData = new Object [nRow][nCol];
		for (int i=0 ; i<nRow ; i++)
		for (int j=0 ; j<nCol ; j++){
			String value = (String) dtm.getValueAt(i, j);
			
			if (j == MAX_RESOURCE_QUANTITY_COLUMN) { //add the max resource quantity
				
				// A missing or empty max quantity becomes 1. Any other value must be a decimal
				// integer string, because it is parsed with Integer.valueOf.
				tableData [i][j] = Integer.valueOf((value != null && !value.isEmpty())?value:"1");
			}
			else
				tableData [i][j] = (value != null)?value:"";
		}
		
		return tableData;
	}
		
	private void buildNodeGroupData(){
	    String conversionPath=ConversionEntitiesService.getCurrentConversionDirectory();
        // Node group definitions are read from Actions.csv in the current conversion directory,
        // not from the report models.
        String actionsReportPath=conversionPath + Globs.DIRSEP + "Actions.csv";
        Map<String, Set<String>> nodeGroups = new TreeMap<String, Set<String>>(String.CASE_INSENSITIVE_ORDER);
	    
        try (CsvReader actionsReport = new CsvReader(actionsReportPath)) {
            actionsReport.readHeaders();
            while (actionsReport.readRecord()) {
                String actionType = actionsReport.get("ACTENTTYPE");
                if (actionType.equalsIgnoreCase("NODEGRP")) {
                    String nodeGroupName = actionsReport.get("ACTENTNAME");
                    // An empty ACTNODES value splits into a single empty string. In that case the
                    // group still gets one child with an empty name.
                    String[] nodesArray = actionsReport.get("ACTNODES").split(";");
                    // Node names are de-duplicated and sorted without regard to case, so "nodeA"
                    // and "NODEA" count as a single node.
                    Set<String> nodes = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
                    nodes.addAll(Arrays.asList(nodesArray));
                    // Group names are also compared without case. Only the first row for a group
                    // is kept, and later rows with the same name are ignored.
                    nodeGroups.putIfAbsent(nodeGroupName, nodes); 
                }
            }
        } catch (IOException e) {
            ConversionLogger.getLogger().info(e.getMessage());
            ExceptionHandler.writeToExceptionFile(e);
        }
        // The map is replaced as a whole, not merged, so each build reflects only the current
        // Actions.csv.
        mapGenerateScriptNG = nodeGroups;
    }

	/*
	 * configure the column number that can be edited
	 */
	private JTable getJTable(final BaseTableModel model, final int columnNumber){
		
		return  new JTable(model) {	
			
			private static final long serialVersionUID = 1L;
			@Override
			public boolean isCellEditable(int row, int column)
			{
				// Only one column is editable. The create methods pass the last column index,
				// which is length minus 1, or the max quantity column for QR.
				return (column == columnNumber); //only the configured column is editable
			}
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int Index_row, int Index_col)
            {
                Component component = super.prepareRenderer(renderer, Index_row, Index_col);
                // Every table built by getJTable takes its enabled colour from QRtable, not from
                // itself. For that reason QRtable must be assigned before any table is rendered.
                if (QRtable.isEnabled())
                    component.setForeground(FlowGlobals.ConversionBlack);
                
                else
                    component.setForeground(FlowGlobals.ConversionDisableColor);
                if (isCellSelected(Index_row, Index_col) && QRtable.isEnabled() )
                {
                    component.setBackground(new Color(0x86C6EC));
                    component.setForeground(FlowGlobals.ConversionWhite);
                }
                else
                {   
                    // Rows are striped by view index: rows 0, 2, 4 get the grey background and
                    // rows 1, 3, 5 get white. A selected cell in an enabled table overrides this.
                    if(Index_row % 2 == 0)
                        component.setBackground(new Color(0xEBEBEB));
                    
                    else
                        component.setBackground(FlowGlobals.ConversionWhite);
                
                }
                return component;
            }
        };
	}
	
	private Component createQRTable(){

		int QRrowLength = 5; //Number, Name, Count, Max quantity, Total quantity
		String[] columnNames = getTableTitles("QR", QRrowLength);
		
		Object[][] data = getQRTableDataContent(QRrowLength);
		
		QRModel = new BaseTableModel(data, columnNames);
		QRModel.addTableModelListener(e ->{
			changed = true; // listen to changes in the UI - tab 'Quantitative Resources'
			// Validity requires more than one row in the QR model, and it is re-checked on every
			// model change.
			baseContentPanel.setValid(QRModel.getRowCount() > 1);
		});

		// The editable column is the max quantity column, which is index 3 for a 5-column table.
		QRtable = getJTable(QRModel, MAX_RESOURCE_QUANTITY_COLUMN);
		
		// This check runs after QRtable has been assigned, so the shared renderer check works even
		// when there are no resources.
		if(data == null || data.length == 0) {
			return null;
		}
		// Set the editor for the Max Resource Quantity
		TableColumn col = QRtable.getColumnModel().getColumn(MAX_RESOURCE_QUANTITY_COLUMN);
		// The spinner is placed on the max quantity column, whose cells hold Integer values from
		// getQRTableDataContent.
		col.setCellEditor(new SpinnerCellEditor(1, 1, 9999, 1));

		return makeFilteredTable(QRtable);
	}
	private Component createGVTable(){
		int GVrowLength = 3; // Number, name, value
		String[] columnNames = getTableTitles("GLOBALVAR", GVrowLength);
		
		Object[][] data = getGVTableDataContent(GVrowLength); 
		GVModel = new BaseTableModel(data,columnNames);
		GVModel.addTableModelListener(e -> changed = true); // listen to changes in the UI - tab 'Global Variables'
		
		if(data == null || data.length == 0) {
			return null;
		}
		return makeFilteredTable(getJTable(GVModel, GVrowLength-1));  //Value column is editable
	}
	
	private Component createUDTable(){
                int UDrowLength = 3; // Number, name, number of included folders
                String[] columnNames = getTableTitles("User Daily", UDrowLength);
                
                Object[][] data = getUDTableDataContent(UDrowLength);                
                UDModel = new BaseTableModel(data,columnNames);
                UDModel.addTableModelListener(e -> changed = true); // listen to changes in the UI - tab 'User Daily'
                
                if(data == null || data.length == 0) {
                        return null;
                }
                return makeFilteredTable(getJTable(UDModel, UDrowLength-1));  //Last column is editable
        }
	
	private DefaultMutableTreeNode buildNodeGroupTree(){
	    // The map has to be rebuilt before the tree, because the tree is read from
	    // mapGenerateScriptNG.
	    buildNodeGroupData();
        
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(TextManager.instance().get("NODE_GROUPS"));
        
        for (String key :mapGenerateScriptNG.keySet()) {
            DefaultMutableTreeNode nodeLevel1 = new DefaultMutableTreeNode(key);
            for (String value : mapGenerateScriptNG.get(key)) {
                DefaultMutableTreeNode nodeLevel2 = new DefaultMutableTreeNode(value);
                nodeLevel1.add(nodeLevel2);
            }
            root.add(nodeLevel1);
        }
	    return root;
	    
	}
    //add components to tabs
	private Component getTab(String type) {
	    Component component;
		switch (type) {
			case "QR":
				component = createQRTable();
				break;
			case "GLOBALVAR":
				component = createGVTable();
				break;
			case "SERVERVAR":
			    component = createSVTable();
				break;
			case "User Daily":
			    component = createUDTable();
                break;
			case "AFTACC":    
			 	component = createAFTTable(); 
				break;
			case "DATABASEACC":    
		         	component = createDBTable(); 
		        	break;
				
			default: component = null;
		}
		Component table = component;
		// A tab type without data yields null here rather than an empty panel.
		if(table == null){
			return null;
		}
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// The panel name is the type string, which the Generate handler matches to pick a script.
		content.setName(type);
		content.add(table, BorderLayout.CENTER);		
		return content;
	}

    private Component createSVTable() {
        int SVrowLength = 3;    //Number, name, value.
        String[] columnNames = getTableTitles("SERVERVAR", SVrowLength);
        Object[][] data = getSVTableDataContent(SVrowLength);
        SVModel = new BaseTableModel(data, columnNames);
        SVModel.addTableModelListener(e -> changed = true);
        if (data == null || data.length == 0)
            return null;
        return makeFilteredTable(getJTable(SVModel, SVrowLength - 1)); //Value column is editable
    }
    
    private Component getNGTab() {
 
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // This name must match the "NODEGRP" check in the Generate handler.
        content.setName("NODEGRP");
        
        BaseFilteredTree mainTree = new BaseFilteredTree(buildNodeGroupTree());
        mainTree.setCellRenderer(new NodeGroupRenderer());
        content.add(mainTree.getComponent(), BorderLayout.CENTER);
        return content;
        
    } 
    
    private Component createAFTTable() {
        int AFTrowLength = 3; // Seq, name, affected entities
        String[] columnNames = getTableTitles("AFTACC", AFTrowLength);

        Object[][] data = getAFTTableDataContent(AFTrowLength);
        BaseTableModel aftModel = new BaseTableModel(data, columnNames);
        aftModel.addTableModelListener(e -> changed = true); 

        if (data == null || data.length == 0) {
            return null;
        }
        return makeFilteredTable(getJTable(aftModel, AFTrowLength - 1));
    }
	

	private Component makeFilteredTable(JTable table) { //wrap the table in a filterable extended table
    	BaseFilterableTable baseFilterableTable = new BaseFilterableTable(table);
    	// Column 0 holds the sequence number and is fixed at width 100.
    	baseFilterableTable.setColumnWidth(0, 100);
        final BaseExtendedTable baseExtendedTable = new BaseExtendedTable(baseFilterableTable, null, null);    	
        return baseExtendedTable.getComponent();
	}
	
	private Object[][] getAFTTableDataContent(int col) {
	    FullReportPanel conversionR = ConversionReportManager.instance().getConversionReport();
        DefaultTableModel dtm = conversionR.getTopPanelModel("AFTACC");   
        // This returns null rather than an empty array. createAFTTable checks for both.
        if (dtm==null)return null;
        // The AFT parameter map is replaced only when the report has an AFT model. Otherwise the
        // previous map is kept.
        mapGenerateScriptAFT = getParamMap(dtm);
        int nRow = dtm.getRowCount()-1, nCol = col;
        Object[][] tableData = new String [nRow][nCol];
        for (int i=0 ; i<nRow ; i++) {
                tableData [i][0] = dtm.getValueAt(i,0);
                tableData [i][1] = dtm.getValueAt(i,1);
                tableData [i][2] = dtm.getValueAt(i,2);
        }
        return tableData;
	}

	
	static class NodeGroupRenderer extends BaseReportRenderer  {
        private static final long serialVersionUID = 1L;

        /*
         * Sets the node group icon on the root and on the node group entries.
         */
        @Override
        public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {

                super.getTreeCellRendererComponent(tree, value, sel,
                                                expanded, leaf, row,
                                                hasFocus);
                
                // Icons go on group entries, which always have at least one child, and on the
                // root. The root is matched by its level, so it still gets the icon when it has no
                // groups and is therefore a leaf.
                if (!leaf || ((DefaultMutableTreeNode)value).getLevel() == 0) {
                    setIcon(new ImageIcon(PostConversion.class.getResource("/img/icon_nodegrp.png")));
                }
                return this;
        }
    }
	
}
