/*
 * Maps a SAP BusinessObjects report task onto job attributes and BO autoedits. convert runs a
 * fixed sequence of handlers, each reading the task definition through getValueOfOrEmpty, so a
 * missing tag yields an empty value. The report name and CUID both come from the one BOObject
 * text, and the username feeds three autoedits. init must run before convert.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;

import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class TwsTaskSapBOConvertor implements TwsBaseConvertor {

	private TwsJob job;
	private XmlElement taskDefinitionXml;

	@Override
	public void convert() {
		handleCommon();
		handleReportTypeAndOutputFormat();
		handleReportName();
		handleUser();
		handleSystem();
		handleConnectionProfile();
		handleCUID();
		handleReportOwner();
		handleInstanceTitle();
		handleOutputDestination();
	}

	private void handleOutputDestination() {
		List<XmlElement> emailDestinationXml = taskDefinitionXml.getAllDecnedElementByName("jsdlsapbusinessobjects:emailDestinationRadioButton");
		// The email destination is chosen only by whether the radio button element is present. The
		// email fields are then read from anywhere in the task definition, not from inside that
		// element.
		emailDestinationXml.stream().findFirst().ifPresentOrElse(this::handleEmailOutputDestination, this::createDefaultOutputDestination);
	}

	private void createDefaultOutputDestination() {
		this.job.addAutoEdits("%%BO-SELECTED_DESTINATIONS", "Default");
	}

	private void handleEmailOutputDestination(XmlElement emailDestination) {
		job.addAutoEdits("%%BO-SELECTED_DESTINATIONS", "Email Recipients");
		job.addAutoEdits("%%BO-DEST-EMAIL-FROM", getValueOfOrEmpty("jsdlsapbusinessobjects:emailFrom"));
		job.addAutoEdits("%%BO-DEST-EMAIL-TO", getValueOfOrEmpty("jsdlsapbusinessobjects:emailTo"));
		job.addAutoEdits("%%BO-DEST-EMAIL-CC", getValueOfOrEmpty("jsdlsapbusinessobjects:emailCc"));
		job.addAutoEdits("%%BO-DEST-EMAIL-SUBJECT", getValueOfOrEmpty("jsdlsapbusinessobjects:emailSubject"));
		job.addAutoEdits("%%BO-DEST-EMAIL-MSG", getValueOfOrEmpty("jsdlsapbusinessobjects:emailMessage"));
		job.addAutoEdits("%%BO-DEST-EMAIL-OUTPUT_NAME", getValueOfOrEmpty("jsdlsapbusinessobjects:emailUseSpecificFileName"));

	}

	private void handleInstanceTitle() {
		// The instance title reuses the parsed report name, so it always equals REPORT_NAME.
		String instanceTitle = getReportName();
		job.addAutoEdits("%%BO-INST_NAME", instanceTitle);
	}

	private void handleReportOwner() {
		String reportOwner = getUsername();
		job.addAutoEdits("%%BO-SUBMIT_USER", reportOwner);
	}

	private void handleCUID() {
		String cuId = getCuID();
		job.addAutoEdits("%%BO-CUID", cuId);
	}

	private String getCuID() {
		int idGroup = 2;
		return getGroupFromReportNameWithId(idGroup);
	}

	@NotNull
	private String getGroupFromReportNameWithId(int group) {
		// report name example:
		// Public Folders/Revenue By Customer (rid:123)

		String reportNameWithId = getValueOfOrEmpty("jsdlsapbusinessobjects:BOObject");
		String regex = "(.*?)\\(rid:(\\d+)\\)";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(reportNameWithId);
		// matches requires the whole text to fit. For the example, group 1 gives Public
		// Folders/Revenue By Customer after trimming and group 2 gives 123. Text without a
		// trailing (rid:N) leaves both report name and CUID empty.
		if (matcher.matches()) {
			return matcher.group(group).trim();
		}
		return "";
	}

	private void handleConnectionProfile() {
		String username = getUsername();
		// The connection profile reuses the report username, the same value also written to
		// BO_USER and SUBMIT_USER.
		job.addAutoEdits("%%BO-ACCOUNT", username);
	}

	@NotNull
	private String getUsername() {
		return getValueOfOrEmpty("jsdlsapbusinessobjects:username");
	}

	private void handleSystem() {
		String system = getValueOfOrEmpty("jsdlsapbusinessobjects:server");
		job.addAutoEdits("%%BO-BO_SERVER", system);
	}

	private void handleCommon() {
		job.addAttribute("TASKTYPE", "Job");
		job.addAttribute("APPL_TYPE", "SAP_BO");
		job.addAttribute("APPL_FORM", "SAP Business Objects");
		job.addAutoEdits("%%BO-EXEC_TYPE", "Business Objects Report");
	}

	private void handleUser() {
		String username = getUsername();
		job.addAutoEdits("%%BO-BO_USER", username);
	}

	private void handleReportName() {
		String reportName = getReportName();
		job.addAutoEdits("%%BO-REPORT_NAME", reportName);
	}

	@NotNull
	private String getReportName() {
		int reportNameGroup = 1;
		return getGroupFromReportNameWithId(reportNameGroup);
	}

	@NotNull
	private String getValueOfOrEmpty(String tagName) {
		// Takes the first descendant with this tag, searching the whole definition, and returns an
		// empty string when none exists.
		return taskDefinitionXml.getAllDecnedElementByName(tagName).stream().findFirst().map(XmlElement::getValue).orElse("");
	}

	private void handleReportTypeAndOutputFormat() {
		List<XmlElement> taskSapBOTypeList = taskDefinitionXml.getAllDecnedElementByName("jsdlsapbusinessobjects:Webi");
		Optional<XmlElement> webiXml = taskSapBOTypeList.stream().findFirst();
		// Report type and format are set only for Web Intelligence reports; with no Webi element
		// neither autoedit is written.
		if (webiXml.isPresent()) {
			job.addAutoEdits("%%BO-REPORT_TYPE", "Web Intelligence");
			handleFormatType(webiXml.get());
		}
	}

	private void handleFormatType(XmlElement execType) {
		String formatType = execType.getValueOfFirstChildElementByName("jsdlsapbusinessobjects:formatType");
		// Matching is case-sensitive, so XLS or any other unlisted value maps to Default.
		String selectedFormat = switch (formatType) {
			case "xls" -> "Excel";
			case "pdf" -> "PDF";
			case "webi" -> "Webi";
			default -> "Default";
		};
		job.addAutoEdits("%%BO-SELECTED_FORMATS", selectedFormat);
	}

	@Override
	public void init(TwsJob twsJob, XmlElement taskDefinitionXml) {
		this.job = twsJob;
		this.taskDefinitionXml = taskDefinitionXml;
	}
}
