/*
 * Turns a dSeries FTP or SFTP job into a file transfer job by writing into the attribute and
 * auto-edit maps obtained from the DSeriesJob. convert first sets fixed application attributes and
 * default %%FTP- variables. It then overwrites some of those variables with values found in the
 * job node, and finally records a connection profile action. The text NULL marks a missing child
 * element, and checkAndInsertAutoedit skips it so any earlier default stays in place.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.Reporter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;

import org.w3c.dom.Node;

/******
 * Converts a dSeries FTP or SFTP job node to an AFT (file transfer) job
 *****/
public class DSeriesFtpConvertor {

	private LinkedHashMap<String, String> autoedits;
	private DSeriesJob dSeriesJob;
	private Node originalNode;
	/**
	 * Only sftp_job selects SFTP handling; every other job type is treated as FTP.
	 */
	private String ftpType;
	private Properties attributes;

	public DSeriesFtpConvertor(DSeriesJob dSeriesJob, Node originalNode, String jobType) {
		this.dSeriesJob = dSeriesJob;
		this.originalNode = originalNode;
		this.autoedits = dSeriesJob.getAutoedits();
		this.attributes = dSeriesJob.getCtmJobAttributes();
		ftpType = jobType;
	}

	public void convert() {
		addFileTransferDefaultAttribute();
		addFileTransferDefaultVariables();
		addFileTransferVariables();
		addAction();
	}

	private void addFileTransferVariables() {
		checkAndInsertAutoedit("%%FTP-TYPE1", getFtpMode());
		checkAndInsertAutoedit("%%FTP-UPLOAD1", getDirection());
		checkAndInsertAutoedit("%%FTP-RPATH1", getRemote());
		// %%FTP-LPATH1 has no default and is only set when localname exists; %%FTP-ACCOUNT is
		// always set because the profile falls back to DEF_CON_PROFILE.
		checkAndInsertAutoedit("%%FTP-LPATH1", getNodeContent("localname"));
		checkAndInsertAutoedit("%%FTP-ACCOUNT", getConnectionProfile());
	}

	private String getRemote() {
		String remote = "";
		if (isSFTP()) {
				// Directory and file are concatenated without adding a separator, so /data/ and
				// in.txt give /data/in.txt.
				remote = getNodeContent("remotedir") + getNodeContent("remotefile");
		}
		else {
			remote = getNodeContent("remotename");
		}
		return remote;
	}

	private boolean isSFTP() {
		return ftpType.equals("sftp_job");
	}

	private String getNodeContent(String nodeType) {
		Node fileNameNode = DseriesGlobals.findChildNodeDFS(originalNode, nodeType, null, null);
		// Returns the literal text NULL when the element is absent; callers compare against that
		// text instead of null.
		return fileNameNode != null ? fileNameNode.getTextContent() : "NULL";
	}

	private String getFtpMode() {
		String type = getNodeContent("transfertype");
		// Only b, in either case, is mapped, to I; other values such as A pass through unchanged.
		if (type.equalsIgnoreCase("b"))
			type = "I";
		return type;
	}

	private String getConnectionProfile() {
		String connectionProfile = "";
		String userID = getNodeContent("userid");
		String host = getNodeContent("serveraddress");
		// Both userid and serveraddress must be present; otherwise the shared DEF_CON_PROFILE name
		// is used.
		if (!userID.equals("NULL") && !host.equals("NULL")) {
			connectionProfile += converteToLegalCP(userID, host);
		} else {
			connectionProfile += ("DEF_CON_PROFILE");
		}
		return connectionProfile;
	}

	private String getDirection() {
		String direction = getNodeContent("transferdirection");
		// Other values pass through unchanged, including NULL, which is then skipped and leaves
		// the default upload value 1.
		if ("DOWNLOAD".equals(direction)) {
			direction = "0";
		} else if ("UPLOAD".equals(direction)) {
			direction = "1";
		}
		return direction;
	}


	private void addFileTransferDefaultVariables() {
		autoedits.put("%%FTP-TYPE1", "I");
		autoedits.put("%%FTP-PATH", "Not in use for application jobs");
		autoedits.put("%%FTP-LPASSIVE", "0");
		autoedits.put("%%FTP-RPASSIVE", "0");
		autoedits.put("%%FTP-UPLOAD1", "1");
		autoedits.put("%%FTP-TIMELIMIT_UNIT1", "1");
		autoedits.put("%%FTP-TIMELIMIT1", "0");
		autoedits.put("%%FTP-ABSTIME1", "0");
		autoedits.put("%%FTP-OVERRIDE_WATCH_INTERVAL1", "0");
		autoedits.put("%%FTP-WATCH_INTERVAL1", "30");
		autoedits.put("%%FTP-IF_EXIST1", "0");
		autoedits.put("%%FTP-DSTOPT1", "0");
		autoedits.put("%%FTP-UNIQUE1", "0");
		autoedits.put("%%FTP-TRIM1", "1");
		autoedits.put("%%FTP-FLDS1", "0");
		autoedits.put("%%FTP-VERNUM1", "0");
		autoedits.put("%%FTP-EXCLUDE_WILDCARD1", "0");
		autoedits.put("%%FTP-CASEIFS1", "0");
		autoedits.put("%%FTP-TRANSFER_NUM", "1");
		autoedits.put("%%FTP-CONT_EXE_NOTOK", "0");
		autoedits.put("%%FTP-RPF", "0");
		autoedits.put("%%FTP-USE_DEF_NUMRETRIES", "0");
		autoedits.put("%%FTP-NUM_RETRIES", "5");
		autoedits.put("%%FTP-Is", "5");
		autoedits.put("%%FTP-AUTOREFRESH", "False");
	}

	private void addFileTransferDefaultAttribute() {
		attributes.setProperty("TASKTYPE", "Job");
		attributes.setProperty("APPL_FORM", "AFT");
		attributes.setProperty("APPL_TYPE", "FILE_TRANS");
		attributes.setProperty("APPL_VER", "6.1.01");
		attributes.setProperty("CM_VER", "610");
	}

	private void checkAndInsertAutoedit(String filed, String attr) {
		if (!attr.equals("NULL")) {
			autoedits.put(filed, attr);
		}
	}

	private String converteToLegalCP(String localUser, String serverName) {
		// User ops.admin on host ftp-01 gives ops.admin_ftp-01, plus _sftp for SFTP; the
		// replacement then yields ops_admin_ftp_01.
		String connectionProfile = localUser + "_" + serverName;
		if (isSFTP()) {
			connectionProfile += "_sftp";
		}
		return replaceIlleaglCharacters(connectionProfile);
	}

	private void addAction() {
		HashMap<String, String> AFTAction = new HashMap<String, String>();
		AFTAction.put("ACTENTTYPE", "AFTACC");
		// JOBID comes from the job's JOBNAME attribute, and the profile is recomputed the same way
		// so it matches %%FTP-ACCOUNT.
		AFTAction.put("JOBID", dSeriesJob.getAttr("JOBNAME"));
		AFTAction.put("ACTENTNAME", getConnectionProfile());
		AFTAction.put("ACTSTATUS", "0");
		Reporter.addAction(AFTAction);
	}

	private String replaceIlleaglCharacters(String connectionProfile) {
		return connectionProfile.replaceAll("[^(A-Za-z0-9\\_)]", "_");
	}

}
