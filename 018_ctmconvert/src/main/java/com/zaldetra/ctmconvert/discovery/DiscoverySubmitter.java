/*
 * Builds discovery jobs that run a capture script through a DiscoveryMonitor and returns the
 * DiscoveryResults view the monitor reports to. submitAgentListJob sends one job to the primary
 * server to list agents. submitRetrieveDataJob sends one job for each checked row of an agent
 * model. In both, the view registers as the monitor's validity listener, its busy overlay is
 * switched on, and the monitor is started on a new thread. The remote script path is the main
 * script path joined to a script file name with the server's separator.
 */
package com.zaldetra.ctmconvert.discovery;

import com.zaldetra.ctmconvert.base.table.BaseTableModel;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

public class DiscoverySubmitter {

	private String mainScriptPath;
	public static final String unixScriptName = "captureScriptUNIX.txt";
	public static final String windowsScriptName = "captureScriptWindows.txt";
	private DiscoveryMonitor fileListMonitor;
	/**
	 * Chooses the separator in remote paths; the retrieve jobs choose the script name by vendor
	 * instead.
	 */
	private boolean isUnixServer;

	public DiscoverySubmitter(String mainScriptPath, String platform) {
		this.mainScriptPath = mainScriptPath;
		// Trimmed and case-insensitive, so " unix " counts as UNIX; any other value means Windows.
		this.isUnixServer = platform.trim().toUpperCase().equals("UNIX");
	}

	public DiscoveryResults submitAgentListJob() {
		return submitAgentListJob(null);
	}

	/**
	 * A given view is reused; null creates a new agent-list view.
	 */
	public DiscoveryResults submitAgentListJob(DiscoveryResults discoveryResults) {
		if (discoveryResults == null) {
			discoveryResults = new DiscoveryResults(DiscoveryResults.ResultsType.AGENTS_LIST);
		}

		DiscoveryMonitor discoMonitor = new DiscoveryMonitor(discoveryResults, DiscoveryJob.getAgentExepath());
		String serverHost = DiscoveryJob.getPrimaryServer();
		String remoteFullPath = mainScriptPath;
		String remoteDirSep = isUnixServer ? "/" : "\\";
		// Example: "/opt/scripts" on UNIX becomes "/opt/scripts/captureScriptUNIX.txt"; a path
		// already ending in the separator, or an empty path, gets no extra separator.
		remoteFullPath = remoteFullPath.isEmpty() || remoteFullPath.endsWith(remoteDirSep) ?
				remoteFullPath : remoteFullPath + remoteDirSep;
		remoteFullPath += isUnixServer ? unixScriptName : windowsScriptName;

		DiscoveryJob agListJob = new DiscoveryJob(remoteFullPath,
				"\"Get Agents\"",
				"",
				serverHost,
				true,
				"get_agent_list_from_server");
		agListJob.setMonitored(false);
		// Tells the shared capture script to list agents.
		agListJob.setAutoedit("PARM1", "GET_AGENTS");

		discoMonitor.registerJob(agListJob);
		discoMonitor.addValidityListener(discoveryResults);
		// The overlay is shown before the thread starts; validityActionPerformed on the view hides
		// it.
		discoveryResults.setBusyLoading(true);
		new Thread(discoMonitor).start();

		return discoveryResults;
	}

	public DiscoveryResults submitRetrieveDataJob(BaseTableModel agentsModel) {
		return submitRetrieveDataJob(agentsModel, null);
	}

	/**
	 * Jobs are registered only for rows whose checkbox column is true; a null model registers none
	 * but still starts the monitor.
	 */
	public DiscoveryResults submitRetrieveDataJob(BaseTableModel agentsModel, DiscoveryResults discoveryResults) {
		if (discoveryResults == null) {
			discoveryResults = new DiscoveryResults(DiscoveryResults.ResultsType.CAPTURE_FILES);
		}

		// Initialize File list monitor
		fileListMonitor = new DiscoveryMonitor(discoveryResults, DiscoveryJob.getAgentExepath());

		// One map is passed to every job.
		HashMap<String,String> vars = new HashMap<String,String>();		//ALL THE JOBS HAVE THE SAME LIST OF VARS
		vars.put("PARM1", "GET_JOB_DEFS");

		DiscoveryJob tmpJob;
		String owner, description, jobName, remoteFullPath, remoteDirSep;
		if (agentsModel != null) {
			for (int i=0;i < agentsModel.getRowCount(); i++) {
				if (((Boolean)agentsModel.getValueAt(i, DiscoveryResults.AGENT_COLUMN_BOOLEAN)).booleanValue()) {
					owner = (String)agentsModel.getValueAt(i,DiscoveryResults.AGENT_COLUMN_OWNER);
					//switch owner from All to root on cron jobs
					owner = (owner.equals("ALL") && Params.instance().getVendorName().equals("CRON"))?
							"root":owner;
					description = String.format("\"Retrieve %s definitions\"",
							(Params.instance().getVendorName().equals("MS")? "MS Task Scheduler" :"Cron"));
					remoteFullPath = mainScriptPath;
					remoteDirSep = isUnixServer ? "/" : "\\";
					remoteFullPath = remoteFullPath.isEmpty() || remoteFullPath.endsWith(remoteDirSep) ?
							remoteFullPath : remoteFullPath + remoteDirSep;
					remoteFullPath += Params.instance().getVendorName().equals("CRON") ? unixScriptName : windowsScriptName;
					//Set job name depending on Vendor, cron includes the owner in the job name
					if (Params.instance().getVendorName().equals("CRON")) {
						// Example: owner "root" on agent "host1" gives "get_root_at_host1"; other
						// vendors give "get_task_definition_at_host1".
						jobName = String.format("get_%s_at_%s", owner, (String)agentsModel.getValueAt(i,DiscoveryResults.AGENT_COLUMN_AGENT_NAME));
					} else {
						jobName = String.format("get_task_definition_at_%s", (String)agentsModel.getValueAt(i,DiscoveryResults.AGENT_COLUMN_AGENT_NAME));
					}
					tmpJob = new DiscoveryJob(remoteFullPath,
							description,
							owner,
							(String)agentsModel.getValueAt(i,DiscoveryResults.AGENT_COLUMN_AGENT_NAME),
							true,
							jobName);
					tmpJob.setAutoedit(vars);
					fileListMonitor.registerJob(tmpJob);
				}
			}
		}

		fileListMonitor.addValidityListener(discoveryResults);
		discoveryResults.setBusyLoading(true);
		new Thread(fileListMonitor).start();
		return discoveryResults;
	}

	public void stopMonitoring() {
		// fileListMonitor is assigned only in submitRetrieveDataJob, so this needs that call
		// first.
		fileListMonitor.stopMonitoring();
	}

}
