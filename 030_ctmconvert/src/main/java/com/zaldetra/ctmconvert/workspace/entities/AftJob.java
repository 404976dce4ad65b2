/*
 * Builds a file-transfer job fixed at one transfer. The constructor sets the application
 * attributes, a transfer count of 1 and the upload flag, and the setters fill in the account and
 * the first transfer's local and remote paths.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.workspace.WorkspaceId;

/**
 * A file transfer (AFT) job with one transfer: the account (connection profile) and the local and remote paths.
 */
public class AftJob extends BaseJob {

	public AftJob(String name, WorkspaceId id) {
		super(name, id);
		addAttribute("TASKTYPE", "Job");
		addAttribute("APPL_TYPE", "FILE_TRANS");
		addAttribute("APPL_VER", "9.0.00");
		addAttribute("APPL_FORM", "AFT");
		addAttribute("CM_VER", "610");
		setVariable("%%FTP-TRANSFER_NUM", "1");
		setVariable("%%FTP-UPLOAD1", "1");
	}

	public void setAccount(String account) {
		setVariable("%%FTP-ACCOUNT", account);
	}

	public void setLpath(String lpath) {
		setVariable("%%FTP-LPATH1", lpath);
	}

	public void setRpath(String rpath) {
		setVariable("%%FTP-RPATH1", rpath);
	}

	/**
	 * Removing first keeps one variable per name, so a second call to a setter replaces the
	 * earlier value.
	 */
	private void setVariable(String name, String value) {
		removeVariable(name);
		addVariable(new Variable(name, value));
	}
}
