/*
 * Collects the job definition export and an optional calendar export, either from two browse
 * fields on an import panel or from the command line, and turns them into CSV output. The
 * constructor builds the panel. Both entry points end in staticDataImport, which first copies the
 * calendar file into the output directory and then hands the job definition file to TNG2CSV. Its
 * result becomes SUCCESS, FAILURE or ABORTED, and a message goes to ProcessAlertsManager whenever
 * it fails or is cancelled.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.base.BaseBrowseTextField;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FileFunctions;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class DataImportTNG extends DataImportVendor {

	private BaseBrowseTextField	jobDefinitions;
	private BaseBrowseTextField	calendarDefinitions;	

	public DataImportTNG() {
		importPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("CAPTURE_DATA_TITLE_IMPORT_TNG")), 
										   new BaseFooterPanel(""));
		BaseSection section = new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA"));
		
		String[] extentions = { "TXT" };
		
		// Job definitions are required: the FILE_PATH validator and the true flag on the field
		// mark it as mandatory.
		jobDefinitions = new BaseBrowseTextField(extentions, new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH));
		String desc = String.format(TextManager.instance().get("CA_UNICENTER_WLM_DESCRIPTION"),
				"\"cauexpr.txt\"","\"cauexpr -a\"",Params.instance().getVendorName());
		section.addField(new BaseField(jobDefinitions, TextManager.instance().get("FIELD_TNG_JOB_DEFINITIONS"), true, desc ));
		
		// The calendar field is optional (false flag, FILE_PATH_OR_EMPTY validator). An empty
		// value therefore reaches staticDataImport, which skips the copy.
		calendarDefinitions = new BaseBrowseTextField(extentions, new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY));
		desc = String.format(TextManager.instance().get("CA_UNICENTER_WLM_DESCRIPTION"),
				"\"Calendar\"",
				"\n 1) \"caldb save cal_filename.dsb\"   \n 2) \"caldb script cal_filename.dsb > cal_filename.txt\"\n",
				Params.instance().getVendorName());
		section.addField(new BaseField(calendarDefinitions, TextManager.instance().get("FIELD_TNG_CALENDAR_DEFINITIONS"), false, desc ));
		
		importPanel.addSection(section);
		// buildContentPanel comes after addSection so the section is part of the panel when it is
		// laid out.
		importPanel.buildContentPanel();
	}
	
	public BaseContentPanel getNextPanel() {
		return importPanel;
	}
	
	public Component getDefaultFocusedComponent() {
		return jobDefinitions.getComponent();
	}
	
	public FlowGlobals.COMPLETION_MODE performDataImport(String outPath, BaseProgressBar progressBar) {
		return staticDataImport(outPath, jobDefinitions.getText(), calendarDefinitions.getText(), progressBar);
	}
	
	
	/**
	 * Static so that CliImporterTNG can run the same import without creating the panel. The
	 * calendar copy happens before conversion, so a failed copy returns FAILURE with no CSV work
	 * done.
	 */
	public static FlowGlobals.COMPLETION_MODE staticDataImport(String outPath, String jobDefStr, String calDefStr, BaseProgressBar progressBar) {
		if (progressBar != null)
			progressBar.setLabel(TextManager.instance().get("TNG_PROGRESS_BAR_PROCESSING_CAUEXPR"));
		File cauexprFile = new File(jobDefStr);
		File calendarsFile = new File(calDefStr);
		
		// An empty calendar path gives new File("") with an empty name, and in that case no copy
		// is made.
		if (!calendarsFile.getName().isEmpty()) {
			// outPath is joined directly to the file name, so it must end with a separator; for
			// example "/out/" gives "/out/TngCalendars.CAL".
			File destCalFile = new File(outPath + "TngCalendars.CAL");
			try {
				FileFunctions.copyFile(calendarsFile, destCalFile);
			}
			catch (IOException e) {
				ProcessAlertsManager.instance().addMessage (String.format("Failed to copy %s to %s", calendarsFile.toString(), destCalFile.toString()));
				return FlowGlobals.COMPLETION_MODE.FAILURE;
			}
		}
		
		// ******************** Start to process data source **********************
		boolean rc = false;
		try {
			TNG2CSV tng2csv = new TNG2CSV(cauexprFile, outPath, progressBar);
			// rc is true only when convert2CSV reports success. Any false result is returned as
			// FAILURE with no message added here.
			rc = tng2csv.convert2CSV();
		}
		catch (TNG2CSV.TNGException e) {
			ExceptionHandler.writeToExceptionFile(e);
			ProcessAlertsManager.instance().addMessage(e.getMessage());
			return FlowGlobals.COMPLETION_MODE.FAILURE;
		} catch (ConvertorCancelClickException e) {
			ExceptionHandler.writeToExceptionFile(e);
			ProcessAlertsManager.instance().addMessage(e.getMessage());
			return FlowGlobals.COMPLETION_MODE.ABORTED;
		}
		
		return (rc) ? FlowGlobals.COMPLETION_MODE.SUCCESS : FlowGlobals.COMPLETION_MODE.FAILURE;
	}
	
	public String getHelpTitle() {
		return "LOAD_DATA_TNG";
	}
	
	public String getFieldsData() {
		StringBuilder stringBuilder = new StringBuilder();
		// Each line has the form componentName=path, one per field, with job definitions first;
		// for example "jobs=/data/cauexpr.txt" followed by the calendar line.
		stringBuilder.append(jobDefinitions.getComponent().getName() + "=" + jobDefinitions.getText() + "\n");
		stringBuilder.append(calendarDefinitions.getComponent().getName() + "=" + calendarDefinitions.getText() + "\n");
			
		return stringBuilder.toString();
	}
}
