/*
 * Runs a multi-step Swing wizard for importing Jobtrac definitions as a DataImportVendor. The
 * importPanels field holds the current step, and getNextPanel and getPrevPanel move it and return
 * the panel for the new step. Every panel except the instruction panel is built once and then
 * cached. If the user chooses to define a new conversion, the flow runs GENERATE_OR_EXISTING,
 * JCL_PARAMS, ENVIRONMENT, INSTRUCTION and then DATA_IMPORT; choosing existing data jumps straight
 * to DATA_IMPORT. Leaving ENVIRONMENT copies every field into jobTracParameters, saves it and has
 * jobtracExecuter generate the collection script, and performDataImport later passes the chosen
 * definitions file to that same executer.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.base.BaseBrowseTextField;
import com.zaldetra.ctmconvert.base.BaseButtonGroup;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseRadioButton;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTableAddRemoveWrapper;
import com.zaldetra.ctmconvert.base.BaseTextArea;
import com.zaldetra.ctmconvert.base.BaseTextContainer;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class DataImportJobtrac extends DataImportVendor 
{
    /**
     * Wizard steps. DEFAULT is the state before the first getNextPanel call, and each navigation
     * method switches on the current value.
     */
    public enum ImportPanels
    {
        GENERATE_OR_EXISTING,
        JCL_PARAMS,
        ENVIRONMENT,
        INSTRUCTION,
        DATA_IMPORT,
        DEFAULT ;
    }
    
    /**
     * Current wizard step, shared by the navigation, focus, position and help methods. Only
     * getNextPanel and getPrevPanel change it.
     */
    private ImportPanels importPanels = ImportPanels.DEFAULT;
    
    /**
     * Panels built on first use by their same-named factory methods; null until then, except
     * instructionPanel, which is rebuilt on every visit.
     */
    private BaseContentPanel generateOrExistingPanel;
    private BaseContentPanel jclParamsPanel;
    private BaseContentPanel environmentPanel;
    private BaseContentPanel instructionPanel;
    
    /**
     * Radio buttons in one group, so exactly one is selected; generateNew starts selected. They
     * exist only after generateOrExistingPanel has run, and several methods read generateNew to
     * choose a branch.
     */
    private BaseRadioButton generateNew;
    private BaseRadioButton existingData;
    
    /**
     * Inputs on the JCL parameters panel. fillJobTracParameters reads them back into
     * jobTracParameters.
     */
    private BaseTextField outputFileNameData;
    private BaseTextArea jobCard;
    private BaseTextField unit;
    private BaseTextField volser;
    private BaseTextField data;
    private BaseTextField storage;
    private BaseTextField managment;
    private BaseTextField primaryAlloc;
    private BaseTextField secondaryAlloc;
    
    private BaseTextField JCLFileName;
    
    /**
     * Single-column tables on the environment panel, edited through add/remove wrappers. Each
     * model's listener recomputes the panel's validity from both tables.
     */
    private BaseTableAddRemoveWrapper SCLTableWrapper;
    private DefaultTableModel SCLTableModel;
    private JTable SCLTable;
    
    private BaseTableAddRemoveWrapper JCLTableWrapper;
    private DefaultTableModel JCLTableModel;
    private JTable JCLTable;
    
    /**
     * Free-text environment fields, created empty or prefilled from jobTracParameters.
     */
    private BaseTextField JMF_textField;
    private BaseTextField ADI_textField;
    private BaseTextField CCPF_textField;
    private BaseTextField ADR_textField;
    private BaseTextField AMR_textField;
    private BaseTextField SCS_textField;
    private BaseTextField RESOURCE_textField;
    private BaseTextField EXCLPARM_textField;
    
    /**
     * File chosen on the final import panel (TXT filter, file-path validation). Its text is the
     * input path for performDataImport.
     */
    private BaseBrowseTextField jobDefinitions;
    
    /**
     * Holds the values entered in the wizard. It supplies the prefill when panels are built and is
     * overwritten and saved when the user leaves ENVIRONMENT.
     */
    private DataImportJobTracParameters jobTracParameters = new DataImportJobTracParameters();
    private JobtracExecuter jobtracExecuter = new JobtracExecuter();
    
	   /**
	    * constructor - builds the panel
	    */
    public DataImportJobtrac()
    {
        // importPanel is the inherited final panel; it is built eagerly here, unlike the other
        // steps.
        importPanel = new BaseContentPanel(new BaseTitlePanel(), new BaseFooterPanel(""));

        BaseSection section = new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA"));
        jobDefinitions = new BaseBrowseTextField(new String[]{"TXT"},new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH));
        // Each "\n" argument fills a placeholder in the localized description, breaking it across
        // lines.
        String strExist = String.format(TextManager.instance().get("JOBTRAC_LOAD_DEFINITION_DESCRIPTION"), new Object[]{"\n"});
        section.addField(new BaseField(jobDefinitions,TextManager.instance().get("FIELD_JOBTRAC_JOB_DEFINITIONS"),true, strExist));
        
        importPanel.addSection(section);
      
        importPanel.buildContentPanel();
    }
    
    /**
     * Maps the step to the wizard position: DEFAULT and GENERATE_OR_EXISTING give START, the three
     * parameter steps give MIDDLE, and the default branch, reached only by DATA_IMPORT, gives END.
     */
    public ImportPosition getImportPosition() 
    {
    	switch (importPanels)
    	{
    	case GENERATE_OR_EXISTING:
    	case DEFAULT:
    		return ImportPosition.START;
    	case JCL_PARAMS:
    	case ENVIRONMENT:
    	case INSTRUCTION:
    		return ImportPosition.MIDDLE;
    	default:
    		return ImportPosition.END;
    	}
    }
    
    
    /**
     * Picks the component that should hold focus on the current step: the selected radio button on
     * the choice step, the JCL name field, the SCL table or the definitions file. INSTRUCTION and
     * DEFAULT return null, meaning no focus target.
     */
    public Component getDefaultFocusedComponent() 
    {
    	switch (importPanels)
    	{
    	case GENERATE_OR_EXISTING:
    		return generateNew.isSelected()?generateNew.getComponent():existingData.getComponent();
    	case JCL_PARAMS:
    		return JCLFileName.getComponent();
    	case ENVIRONMENT:
    		return SCLTableWrapper.getComponent();
    	case INSTRUCTION:
    		return null;
    	case DATA_IMPORT:
    		return jobDefinitions.getComponent();
    	default:
    		return null;
    	}
    }

    /**
     * Runs the import on the file typed in jobDefinitions and writes output under
     * destinationFolderPath. A cancel from the executer is logged and mapped to ABORTED; otherwise
     * the executer's boolean becomes SUCCESS or FAILURE. Any other exception reaches the caller.
     */
    public FlowGlobals.COMPLETION_MODE performDataImport(String destinationFolderPath, final BaseProgressBar progressBar) 
    {
        progressBar.setLabel(TextManager.instance().get("JOBTRAC_PROGRESS_BAR_PROCESSING_FILE"));
        
        File cauexprFile = new File(jobDefinitions.getText());
        
        boolean bOk;
		try 
		{
			bOk = jobtracExecuter.execute(cauexprFile.toString(), destinationFolderPath, progressBar);
		} 
		catch (ConvertorCancelClickException e) 
		{
			ExceptionHandler.writeToExceptionFile(e);
			return FlowGlobals.COMPLETION_MODE.ABORTED;
		}
        return bOk?FlowGlobals.COMPLETION_MODE.SUCCESS:FlowGlobals.COMPLETION_MODE.FAILURE;
    }
    
    /**
     * Moves forward one step and returns the panel to show, or null at DATA_IMPORT as the last
     * step. From DEFAULT it enters the choice step, so the first call builds
     * generateOrExistingPanel and its radio buttons.
     */
    public BaseContentPanel getNextPanel() 
    {
    	switch (importPanels)
    	{
    	case GENERATE_OR_EXISTING:
    		if (generateNew.isSelected())
    		{
    			importPanels = ImportPanels.JCL_PARAMS;
    			return jclParamsPanel();
    		}
    		importPanels = ImportPanels.DATA_IMPORT;
    		return importPanel;
    	case JCL_PARAMS:
    		importPanels = ImportPanels.ENVIRONMENT;
    		return environmentPanel();
    	case ENVIRONMENT:
    		// Order matters: the parameters must be copied and saved before the script is
    		// generated from them. Both the JCL and environment panels exist here, because this
    		// path always passes through them.
    		fillJobTracParameters();
    		jobtracExecuter.generateCollectDataScript(jobTracParameters);
    		importPanels = ImportPanels.INSTRUCTION;
    		return instructionPanel();
    	case INSTRUCTION:
    		importPanels = ImportPanels.DATA_IMPORT;
    		return importPanel;
    	case DATA_IMPORT:
    		return null;
    	default:
    		importPanels = ImportPanels.GENERATE_OR_EXISTING;
    		return generateOrExistingPanel();
    	}
    }
    
    /**
     * Moves back one step; returns null on the first step. From DATA_IMPORT it goes back to
     * INSTRUCTION or to the choice step, mirroring the forward branch taken on the radio buttons.
     * The DEFAULT branch jumps to DATA_IMPORT.
     */
    public BaseContentPanel getPrevPanel() 
    {
    	switch (importPanels)
    	{
    	case GENERATE_OR_EXISTING:
    		return null;
    	case JCL_PARAMS:
    		importPanels = ImportPanels.GENERATE_OR_EXISTING;
    		return generateOrExistingPanel();
    	case ENVIRONMENT:
    		importPanels = ImportPanels.JCL_PARAMS;
    		return jclParamsPanel();
    	case INSTRUCTION:
    		importPanels = ImportPanels.ENVIRONMENT;
    		return environmentPanel();
    	case DATA_IMPORT:
    		// Reads the radio button, so the choice panel must already have been built.
    		if(generateNew.isSelected())
    		{
    			importPanels = ImportPanels.INSTRUCTION;
        		return instructionPanel();
    		}
    		importPanels = ImportPanels.GENERATE_OR_EXISTING;
			return generateOrExistingPanel();
    	default:
    		importPanels = ImportPanels.DATA_IMPORT;
    		return importPanel;
    	}
    }
    
	/**
	 * Builds the new-or-existing choice panel on first use. It is always valid, because the button
	 * group always has one button selected.
	 */
	private BaseContentPanel generateOrExistingPanel()
	{
		if(generateOrExistingPanel == null)
		{
			generateOrExistingPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("CAPTURE_DATA_TITLE_IMPORT_JOBTRAC")),new BaseFooterPanel(""));
			
			BaseSection section = new BaseSection();
			BaseButtonGroup buttonsGroup = new BaseButtonGroup();
			
			generateNew = new BaseRadioButton(TextManager.instance().get("FIELD_JOBTRAC_DEFINE_NEW"));
			// The action command is the same localized label as the button text.
			generateNew.setActionCommand(TextManager.instance().get("FIELD_JOBTRAC_DEFINE_NEW"));
			generateNew.setSelected(true);
			buttonsGroup.add(generateNew);
			String strNew = String.format(TextManager.instance().get("JOBTRAC_DEFINING_NEW_CONVERSION_DESCRIPTION"), new Object[]{"\n", "\n"});
			BaseField generateNewField = new BaseField(generateNew, null, strNew);
			generateNewField.fillFieldSize(true);
			
			section.addField(generateNewField);
			
			existingData = new BaseRadioButton(TextManager.instance().get("FIELD_JOBTRAC_LOAD_EXISTING"));
			existingData.setActionCommand(TextManager.instance().get("FIELD_JOBTRAC_LOAD_EXISTING"));
			buttonsGroup.add(existingData);
			String strExist = String.format(TextManager.instance().get("JOBTRAC_LOAD_EXISTING_CONVERSION_DESCRIPTION"), new Object[]{"\n"});
			BaseField existingDataField = new BaseField(existingData, null, strExist);
			existingDataField.fillFieldSize(true);
			
			section.addField(existingDataField);
			
			generateOrExistingPanel.addSection(section);

			generateOrExistingPanel.buildContentPanel();
			generateOrExistingPanel.setValid(true);
		}

		return generateOrExistingPanel;
	}

	/**
	 * creates JCL parameters panel - on first use only
	 */
	private BaseContentPanel jclParamsPanel()
	{
		if(jclParamsPanel == null)
		{
			jclParamsPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("CAPTURE_DATA_TITLE_IMPORT_JOBTRAC")),new BaseFooterPanel(""));
			BaseSection generateDataSection = new BaseSection(TextManager.instance().get("SECTION_JCL_PARAMETERS"));
			
			String JCLFileNameStr = jobTracParameters.getJCL();
			// For example, with no saved JCL name the field shows Jobtrac_collect_data.jcl; the
			// NOT_EMPTY validator then requires some text.
			JCLFileName = new BaseTextField(JCLFileNameStr != null? JCLFileNameStr : "Jobtrac_collect_data.jcl", new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			String descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_JCL_CREATED_FILE_DESCRIPTION"), new Object[]{"\n"});
			generateDataSection.addField(new BaseField(JCLFileName, TextManager.instance().get("FIELD_JOBTRAC_JCL"), true, descriptionMsg));
			
			String text = jobTracParameters.getOUTPUT_FILE_NAME();
			if (text == null || text.isEmpty())
				text = "CTM.JBT.OUT";
			outputFileNameData = new BaseTextField(text, new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			// Input is capped at 44 characters.
			outputFileNameData.setFieldLimit(44);
			descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_OUTPUT_DATA_FILE_NAME_DESCRIPTION"), new Object[]{"\n", "\n"});
			generateDataSection.addField(new BaseField(outputFileNameData, TextManager.instance().get("FIELD_JOBTRAC_OUTPUT_FILE_NAME"), true, descriptionMsg));
			
			String jobCardStr = jobTracParameters.getJOB_CARD();
			jobCard = new BaseTextArea(jobCardStr != null? jobCardStr : "//CTMCONV JOB", new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_JOB_CARD_DESCRIPTION"), new Object[]{"\n"});
			generateDataSection.addField(new BaseField(jobCard, TextManager.instance().get("FIELD_JOBTRAC_JOB_CARD"), true, descriptionMsg));
			
			unit = new BaseTextField(jobTracParameters.getUNIT());
			descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_UNIT_DESCRIPTION"), new Object[]{"\n"});
			generateDataSection.addField(new BaseField(unit, TextManager.instance().get("FIELD_JOBTRAC_UNIT"), descriptionMsg));
			
			volser = new BaseTextField(jobTracParameters.getVOLSER());
			// Input is capped at 6 characters.
			volser.setFieldLimit(6);
			generateDataSection.addField(new BaseField(volser, TextManager.instance().get("FIELD_JOBTRAC_VOLSER"), TextManager.instance().get("JOBTRAC_VOLSER_DESCRIPTION")));
			
			data = new BaseTextField(jobTracParameters.getSMS_DATA_CLASS());
			generateDataSection.addField(new BaseField(data, TextManager.instance().get("FIELD_JOBTRAC_SMS_DATA_CLASS"), TextManager.instance().get("JOBTRAC_SMS_DATA_CLASS_DESCRIPTION")));
			
			storage = new BaseTextField(jobTracParameters.getSMS_STORAGE_CLASS());
			generateDataSection.addField(new BaseField(storage, TextManager.instance().get("FIELD_JOBTRAC_SMS_STORAGE_CLASS"), TextManager.instance().get("JOBTRAC_SMS_STORAGE_CLASS_DESCRIPTION")));
			
			managment = new BaseTextField(jobTracParameters.getSMS_MANAGMENT_CLASS());
			generateDataSection.addField(new BaseField(managment, TextManager.instance().get("FIELD_JOBTRAC_SMS_MANAGMENT_CLASS"), TextManager.instance().get("JOBTRAC_SMS_MANAGEMENT_CLASS_DESCRIPTION")));
			
			String primaryAllocStr = jobTracParameters.getPRIMARY_ALLOCATION();
			// Both allocation fields default to "100" and are required.
			primaryAlloc = new BaseTextField(primaryAllocStr != null? primaryAllocStr : "100",new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			generateDataSection.addField(new BaseField(primaryAlloc, TextManager.instance().get("FIELD_JOBTRAC_PRIMARY_ALLOCATION"), true, TextManager.instance().get("JOBTRAC_PRIMARY_ALLOCATION_CYL_DESCRIPTION")));
			
			String secondaryAllocStr = jobTracParameters.getSECONDERY_ALLOCATION();
			secondaryAlloc = new BaseTextField(secondaryAllocStr != null? secondaryAllocStr : "100",new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			generateDataSection.addField(new BaseField(secondaryAlloc, TextManager.instance().get("FIELD_JOBTRAC_SECONDERY_ALLOCATION"), true, TextManager.instance().get("JOBTRAC_SECONDARY_ALLOCATION_CYL_DESCRIPTION")));
			
			jclParamsPanel.addSection(generateDataSection);
			
			jclParamsPanel.buildContentPanel();

			// Re-applies the section's computed validity once the panel is built, with the
			// prefilled values in place.
			generateDataSection.setValid(generateDataSection.isValid());
		}
		return jclParamsPanel;
	}
	
	/**
	 * creates environment panel - on first use only
	 */
	private BaseContentPanel environmentPanel()
	{
		if(environmentPanel == null)
		{
			String descriptionMsg = null;
			environmentPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("CAPTURE_DATA_TITLE_IMPORT_JOBTRAC")),new BaseFooterPanel(""));
			BaseSection enviromentParameters = new BaseSection(TextManager.instance().get("SECTION_JOBTRAC_ENVIRONMENT_PARAMETERS"));
			
			// Saved SCL entries become one row each; a null result gives a table with no rows.
			String[][] data = getDataForTable(jobTracParameters.getSCLList());
			String[] col = { TextManager.instance().get("JOBTRAC_ENVIRONMENT_SCL_COLUMN") };
			SCLTableModel = new DefaultTableModel(data,col);
			SCLTableModel.addTableModelListener(new TableModelListener()
			{
				@Override
				public void tableChanged(TableModelEvent e)
				{
					// Recomputes validity from both tables on every edit. For example, SCL rows ""
					// and "X" with a JCL row "Y" give valid; an SCL table holding only "" gives
					// invalid.
					environmentPanel.setValid(checkTableValid(SCLTableModel) && checkTableValid(JCLTableModel));
				}	
			}
			);
			SCLTable = new JTable(SCLTableModel);

			SCLTableWrapper = new BaseTableAddRemoveWrapper(SCLTable);
			BaseField SCLTableWrapperField = new BaseField(SCLTableWrapper,TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_SCL"),true,TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_SCL_DESCRIPTION"));
			enviromentParameters.addField(SCLTableWrapperField);
			
			String[][] data2 = getDataForTable(jobTracParameters.getJCLList());
			String[] col2 = { TextManager.instance().get("JOBTRAC_ENVIRONMENT_JCL_COLUMN") };
			JCLTableModel = new DefaultTableModel(data2,col2);
			JCLTableModel.addTableModelListener(new TableModelListener()
			{
				@Override
				public void tableChanged(TableModelEvent e)
				{
					environmentPanel.setValid(checkTableValid(SCLTableModel) && checkTableValid(JCLTableModel));
				}	
			}
			);
			JCLTable = new JTable(JCLTableModel);

			JCLTableWrapper = new BaseTableAddRemoveWrapper(JCLTable);
			BaseField JCLTableWrapperField = new BaseField(JCLTableWrapper,TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_JCL"),true,TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_JCL_DESCRIPTION"));
			enviromentParameters.addField(JCLTableWrapperField);
			
			JMF_textField = new BaseTextField(jobTracParameters.getJMF());
			descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_JMF_DESCRIPTION"), new Object[]{"\n"});
			enviromentParameters.addField(new BaseField(JMF_textField, TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_JMF"), descriptionMsg));
			
			ADI_textField = new BaseTextField(jobTracParameters.getADI());
			descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_ADI_DESCRIPTION"), new Object[]{"\n" ,"\n"});
			enviromentParameters.addField(new BaseField(ADI_textField, TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_ADI"), descriptionMsg));
			
			CCPF_textField = new BaseTextField(jobTracParameters.getCCPF());
			descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_CCPF_DESCRIPTION"), new Object[]{"\n"});
			enviromentParameters.addField(new BaseField(CCPF_textField, TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_CCPF"), descriptionMsg));
			
			ADR_textField = new BaseTextField(jobTracParameters.getADR());
			descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_ADR_DESCRIPTION"), new Object[]{"\n"});
			enviromentParameters.addField(new BaseField(ADR_textField, TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_ADR"), descriptionMsg));
			
			AMR_textField = new BaseTextField(jobTracParameters.getAMR());
			descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_AMR_DESCRIPTION"), new Object[]{"\n"});
			enviromentParameters.addField(new BaseField(AMR_textField, TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_AMR"), descriptionMsg));
			
			SCS_textField = new BaseTextField(jobTracParameters.getSCS());
			descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_SCS_DESCRIPTION"), new Object[]{"\n"});
			enviromentParameters.addField(new BaseField(SCS_textField, TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_SCS"), descriptionMsg));
			
			RESOURCE_textField = new BaseTextField(jobTracParameters.getRESOURCE());
			descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_RESOURCE_DESCRIPTION"), new Object[]{"\n"});
			enviromentParameters.addField(new BaseField(RESOURCE_textField, TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_RESOURCE"), descriptionMsg));
			
			EXCLPARM_textField = new BaseTextField(jobTracParameters.getEXCLPARM());
			descriptionMsg = String.format(TextManager.instance().get("JOBTRAC_EXCLPARM_DESCRIPTION"), new Object[]{"\n" ,"\n"});
			enviromentParameters.addField(new BaseField(EXCLPARM_textField, TextManager.instance().get("FIELD_JOBTRAC_ENVIRONMENT_EXCLPARM"), descriptionMsg));
			
			environmentPanel.addSection(enviromentParameters);

			environmentPanel.buildContentPanel();
			// The initial check uses only row counts, so saved rows make the panel start valid.
			// Cell contents are checked only once a table changes.
			if(SCLTableModel.getRowCount() > 0 && JCLTableModel.getRowCount() > 0)
				environmentPanel.setValid(true);
			else
				environmentPanel.setValid(false);
		}
		return environmentPanel;
	}
	
	/**
	 * Returns true at the first row whose first-column cell is a non-null, non-empty string, and
	 * false for a table with no rows or with only null or empty cells. Cells are cast to String.
	 */
	private boolean checkTableValid(DefaultTableModel model)
	{
		if(model.getRowCount() > 0 && model.getRowCount() > 0)
		{
			for(int row = 0; row < model.getRowCount(); row++)
			{
				String value = (String)model.getValueAt(row, 0);
				if(value != null && ! value.isEmpty())
					return true;
			}
		}
		return false;
	}
	/**
	 * Turns a list into the row array a single-column DefaultTableModel expects, e.g. ["A","B"]
	 * becomes {{"A"},{"B"}}. A null or empty list returns null.
	 */
	private String[][] getDataForTable(List<String> data)
	{
		String[][] toRet = null;
		if(data != null && data.size() > 0)
		{
			toRet = new String[data.size()][];
			for(int row=0; row<data.size(); row++)
				toRet[row] = new String[]{data.get(row)};
		}
		return toRet;
	}
	
	/**
	 * Reads column 0 of every row, in order, including null or empty cells. tableType is matched
	 * case-insensitively and is called here only with "SCL" or "JCL".
	 */
	private List<String> getTableData(String tableType)
	{
		DefaultTableModel tableModel = null;
		if (tableType.equalsIgnoreCase("SCL"))			
			tableModel = (DefaultTableModel)SCLTable.getModel();
		else if(tableType.equalsIgnoreCase("JCL"))
			tableModel = (DefaultTableModel)JCLTable.getModel();

		List<String> toRet = new ArrayList<String>();
		
		for(int i=0;i<tableModel.getRowCount();i++)
			toRet.add((String)tableModel.getValueAt(i, 0));		
		return toRet;
	}
	
	/**
	 * Copies every JCL-parameter and environment input into jobTracParameters and then saves it.
	 * Both panels must already be built, since their fields are read directly.
	 */
	private void fillJobTracParameters()
	{
		jobTracParameters.setJCL(JCLFileName.getText());
		jobTracParameters.setOUTPUT_FILE_NAME(outputFileNameData.getText());
		jobTracParameters.setJOB_CARD(jobCard.getText());
		jobTracParameters.setUNIT(unit.getText());
		jobTracParameters.setVOLSER(volser.getText());
		jobTracParameters.setSMS_DATA_CLASS(data.getText());
		jobTracParameters.setSMS_STORAGE_CLASS(storage.getText());
		jobTracParameters.setSMS_MANAGMENT_CLASS(managment.getText());
		jobTracParameters.setPRIMARY_ALLOCATION(primaryAlloc.getText());
		jobTracParameters.setSECONDERY_ALLOCATION(secondaryAlloc.getText());
		jobTracParameters.setSCLList(getTableData("SCL"));
		jobTracParameters.setJCLList(getTableData("JCL"));
		jobTracParameters.setJMF(JMF_textField.getText());
		jobTracParameters.setADI(ADI_textField.getText());
		jobTracParameters.setCCPF(CCPF_textField.getText());
		jobTracParameters.setADR(ADR_textField.getText());
		jobTracParameters.setAMR(AMR_textField.getText());
		jobTracParameters.setSCS(SCS_textField.getText());
		jobTracParameters.setRESOURCE(RESOURCE_textField.getText());
		jobTracParameters.setEXCLPARM(EXCLPARM_textField.getText());
		
		jobTracParameters.saveToFile();
	}

	/**
	 * Rebuilt on every visit, so it reflects the current output file and data file name from
	 * Params. If no output file is set, the panel has no section, yet it is still marked valid.
	 */
	private BaseContentPanel instructionPanel()
	{
		instructionPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("CAPTURE_DATA_TITLE_IMPORT_JOBTRAC")));
		
		BaseSection instructionSection = new BaseSection("Collect Jobtrac Data Instructions");
		
		File outputFile = Params.instance().getJobTracOutputFile();
		if(outputFile != null)
		{
			String text = "1. Transfer the JCL located in:    \"<Output File>\"   to your Jobtrac machine via FTP with ascii mode.\n"
							+ "   When using FTP, you can use the following commands: \n"
							+ "   ftp> ascii \n" 
							+ "   ftp> put \"<Output File>\" <Library>(<Member>)\n"
							+ "2. Submit the job that will collect all the required Jobtrac data into one sequential file created with name \"<File Name>\".\n"
							+ "3. After the job finishes successfully, transfer back the output file:\n"
							+ "   \"<File Name>\" from the Jobtrac machine to the conversion machine in ascii mode. \n"
							+ "   When using FTP, you can use the following commands: \n"
							+ "   ftp> ascii \n"
							+ "   ftp> get \"<File Name>\" <local data file> \n"
							+ "4. Continue the conversion. \n";
			// The path is used as a regex replacement string, where a backslash is an escape. Each
			// backslash is therefore doubled first, so C:\a\b is passed as C:\\a\\b and appears in
			// the text as C:\a\b. The data file name is shown in upper case.
			text = text.replaceAll("<Output File>", outputFile.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\"))
					   .replaceAll("<File Name>", Params.instance().getJobTracFileNameData().toUpperCase());
			BaseTextContainer instruction = new BaseTextContainer(text);
			BaseField instructionField = new BaseField(instruction);
			instructionField.setFillAllArea(true);
			instructionSection.addField(instructionField);
			instructionPanel.addSection(instructionSection);
		}
	
		instructionPanel.buildContentPanel();
		instructionPanel.setValid(true);
		
		return instructionPanel;
	}
	/**
	 * Returns the help key for the current step. GENERATE_OR_EXISTING, INSTRUCTION and DATA_IMPORT
	 * share one key, and DEFAULT gives an empty string.
	 */
	public String getHelpTitle()
	{
		switch (importPanels)
		{
		case GENERATE_OR_EXISTING:	
		case INSTRUCTION:
		case DATA_IMPORT:
			return "LOAD_DATA_JOBTRAC_NEW_OR_EXISTING";
		case JCL_PARAMS:	
			return "LOAD_DATA_JOBTRAC_JCL";
		case ENVIRONMENT:
			return "LOAD_DATA_JOBTRAC_ENVIRONMENT";
		default:
			return "";
		}
	}
	
	/**
	 * Returns a single name=value line for the definitions field, ending in a newline. The name
	 * comes from the field's component, so a component named defs holding C:\x.txt gives
	 * "defs=C:\x.txt\n".
	 */
	public String getFieldsData() 
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(jobDefinitions.getComponent().getName() + "=" + jobDefinitions.getText() + "\n");
		return stringBuilder.toString();
	}

}
