/*
 * Converts a file-transfer task into an FTP application job. convert() sets the application
 * attributes and a fixed block of default auto-edits. It then reads the account, local path,
 * remote path and transfer mode from the task XML and writes them as transfer 1, ending with
 * warning WRN6036. Each value comes from the first of two candidate element names that exists, so
 * either element layout is accepted. A missing value becomes an empty string rather than stopping
 * the conversion.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsBaseConvertor;
import com.zaldetra.ctmconvert.tws.TwsJob;

import java.util.List;

public class TwsTaskFiletransferConvertor implements TwsBaseConvertor {

	private TwsJob twsJob;
	private XmlElement taskDefintionXml;

	@Override
	public void init(TwsJob twsJob, XmlElement taskDefintionXml) {
		this.twsJob = twsJob;
		this.taskDefintionXml = taskDefintionXml;
	}

	@Override
	public void convert() {
		twsJob.setOptionalAtrribute("TASKTYPE", "Job");
		twsJob.setOptionalAtrribute("APPL_FORM", "AFT");
		twsJob.setOptionalAtrribute("APPL_TYPE", "FILE_TRANS");
		twsJob.setOptionalAtrribute("APPL_VER", "9.0.00");
		twsJob.setOptionalAtrribute("CM_VER", "N/A");

		setFileTransferDefaultAutoedits();

		String connectionProfile = get("jsdlfiletransfer:server", "jsdlfiletransfer:server_ft");

		String leftFile = get("jsdlfiletransfer:localfile", "jsdlfiletransfer:sourceFilesValue");

		String rightFile = get("jsdlfiletransfer:remotefile", "jsdlfiletransfer:destinationPath");

		String type = get("jsdlfiletransfer:transferMode");
		// Only "ascii", in any case, gives A; anything else, including a missing mode read as "",
		// gives I.
		type = type.equalsIgnoreCase("ascii") ? "A" : "I";

		String dirctaion = "1";
		List<XmlElement> download = taskDefintionXml.getAllDecnedElementByName("jsdlfiletransfer:downloadInfo");
		// The flag stays 1 when no downloadInfo element exists and becomes 0 when one does.
		dirctaion = download.isEmpty() ? dirctaion : "0";

		twsJob.addAutoEdits("%%FTP-ACCOUNT", connectionProfile);
		twsJob.addAutoEdits("%%FTP-RPATH1", rightFile);
		twsJob.addAutoEdits("%%FTP-LPATH1", leftFile);
		twsJob.addAutoEdits("%%FTP-TYPE1", type);
		twsJob.addAutoEdits("%%FTP-UPLOAD1", dirctaion);

		twsJob.addMessage("WRN6036", twsJob.getOriginalJobName(), twsJob.getJobName());
	}

	/**
	 * Tries the names in the order given and returns the value of the first match of the first
	 * name found anywhere under the task definition. For example, get("a", "b") uses the first a,
	 * otherwise the first b, otherwise "".
	 */
	private String get(String... name) {
		List<String> names = List.of(name);
		// When no name matches, the whole task definition is printed to standard output before
		// returning "".
		if(names.stream().map(taskDefintionXml::getAllDecnedElementByName)
													.filter(x -> !x.isEmpty())
													.map(ls -> ls.get(0).getValue())
													.findFirst().orElse("").isEmpty()) {
			System.out.println(this.taskDefintionXml);
			
		}
		return names.stream().map(taskDefintionXml::getAllDecnedElementByName)
				.filter(x -> !x.isEmpty())
				.map(ls -> ls.get(0).getValue())
				.findFirst().orElse("");
	}

	/**
	 * Fixed defaults written for every file-transfer job, independent of the task XML.
	 */
	private void setFileTransferDefaultAutoedits() {
		twsJob.addAutoEdits("%%FTP-PATH", "Not in use for application jobs");
		twsJob.addAutoEdits("%%FTP-LPASSIVE", "0");
		twsJob.addAutoEdits("%%FTP-RPASSIVE", "0");
		twsJob.addAutoEdits("%%FTP-TRANSFER_NUM", "1");
		twsJob.addAutoEdits("%%FTP-CONT_EXE_NOTOK", "0");
		twsJob.addAutoEdits("%%FTP-RPF", "0");
		twsJob.addAutoEdits("%%FTP-USE_DEF_NUMRETRIES", "0");
		twsJob.addAutoEdits("%%FTP-NUM_RETRIES", "5");
		twsJob.addAutoEdits("%%FTP-Is", "5");
		twsJob.addAutoEdits("%%FTP-AUTOREFRESH", "False");
		twsJob.addAutoEdits("%%FTP-IF_EXIST1", "0");
		twsJob.addAutoEdits("%%FTP-SRCOPT1", "0");
		twsJob.addAutoEdits("%%FTP-RECURSIVE1", "0");
		twsJob.addAutoEdits("%%FTP-TIMELIMIT_UNIT1", "1");
		twsJob.addAutoEdits("%%FTP-TIMELIMIT1", "0");
		twsJob.addAutoEdits("%%FTP-ABSTIME1", "0");
		twsJob.addAutoEdits("%%FTP-OVERRIDE_WATCH_INTERVAL1", "0");
		twsJob.addAutoEdits("%%FTP-WATCH_INTERVAL1", "30");
		twsJob.addAutoEdits("%%FTP-DSTOPT1", "0");
		twsJob.addAutoEdits("%%FTP-UNIQUE1", "0");
		twsJob.addAutoEdits("%%FTP-TRIM1", "1");
		twsJob.addAutoEdits("%%FTP-NULLFLDS1", "0");
		twsJob.addAutoEdits("%%FTP-VERNUM1", "0");
		twsJob.addAutoEdits("%%FTP-EXCLUDE_WILDCARD1", "0");
		twsJob.addAutoEdits("%%FTP-CASEIFS1", "0");
	}
}
