/*
 * Runs the automatic OS data-collection steps of the import wizard and returns the panel to show
 * for each step. handleAutomaticCollection asks for confirmation and runs a prerequisite test on a
 * background thread behind a progress bar. It then saves the platform and script choices and
 * builds the agent-list panel. handleDiscoveryAgentList turns the checked agents into a
 * retrieve-data job and its result panel. discoverySubmitter is created only in
 * handleAutomaticCollection, so that method must run before either list is generated. Every step
 * reports Next eligibility and the current panel back to the shared DataImportOS.
 */
package com.zaldetra.ctmconvert.os;

import com.zaldetra.ctmconvert.base.Base;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.ButtonFactory;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.NavegationListener;
import com.zaldetra.ctmconvert.base.ValidityListener;
import com.zaldetra.ctmconvert.base.table.BaseTableModel;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.discovery.DiscoveryResults;
import com.zaldetra.ctmconvert.discovery.DiscoverySubmitter;
import com.zaldetra.ctmconvert.discovery.ManualFilesDiscovery;
import com.zaldetra.ctmconvert.discovery.PrereqTester;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.SwingUtilities;

public class AutomaticCollectionHandler {

	/**
	 * Picked once per instance by GUI version. The format takes five arguments in order: job
	 * count, plural suffix, line break, a "this/these jobs" phrase and a double line break.
	 */
	private String popupMessageFormat = Params.instance().getGUIVersion().equals("7") ?
		"DATA_IMPORT_AUTOMATIC_CONFIRM_JOBS_SUMITION_POPUP_FORMAT_7" : "DATA_IMPORT_AUTOMATIC_CONFIRM_JOBS_SUMITION_POPUP_FORMAT_8";
	private ManualFilesDiscovery		manualFilesDiscovery;
	private DataImportOS				dataImportOS;
	private DiscoverySubmitter			discoverySubmitter;
	private BaseContentPanel			agentList;
	private DiscoveryResults			agentListResults;
	private DiscoveryResults			dataFilesResults;
	private ActionListener				manualFileListener;
	private BaseContentPanel			resultList;

	public AutomaticCollectionHandler(DataImportOS dataImportOS) {
		this.dataImportOS = dataImportOS;
		this.manualFilesDiscovery = dataImportOS.getManualFilesDiscovery();
		// The listener reads the field when clicked, so it opens whichever ManualFilesDiscovery
		// the field holds at that moment, including the replacement made in
		// handleAutomaticCollection.
		this.manualFileListener = new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				manualFilesDiscovery.viewManualFilesDiscoveryEditor();
			}
		};
	}

	public BaseContentPanel handleAutomaticCollection(String sourceName, Map<String, String> toAdd) {
		// Declining returns null and blocks Next; accepting enables Next before the prerequisite
		// test can turn it off again.
		if (!BaseMessageDialog.showConfirmDialog(
				TextManager.instance().get("DATA_IMPORT_AUTOMATIC_CONFIRM_POPUP_TITLE"),
				String.format(TextManager.instance().get(popupMessageFormat), "3", "s", "\n", "These jobs", "\n\n"))) {
			dataImportOS.setEligibleForNext(false);
			return null;
		} else {
			dataImportOS.setEligibleForNext(true);
		}

		// A missing or embedded discovery is replaced by a standalone one limited to the
		// "onlyManual" command, and it reports validity to dataImportOS.
		if (this.manualFilesDiscovery == null || this.manualFilesDiscovery.isEmbedded()) {
			this.manualFilesDiscovery = new ManualFilesDiscovery();
			this.manualFilesDiscovery.setCommand("onlyManual");
			this.manualFilesDiscovery.addValidityListener(this.dataImportOS);
		}

		// An empty path means the default location; otherwise the custom path is used with
		// surrounding whitespace removed.
		final String scriptPath = dataImportOS.getDefaultLocation().isSelected() ? "" : dataImportOS.getDiscoveryMainScriptPath().getText().trim();
		
		final BaseProgressBar snakeBar = new BaseProgressBar(TextManager.instance().get("DATA_IMPORT_AUTOMATIC_PREREQ_TESTER_TITLE"));
		snakeBar.setSnakeLook(true);
		snakeBar.setLabel(TextManager.instance().get("DATA_IMPORT_AUTOMATIC_PREREQ_TESTER_TEXT"));

		// The first argument is true only when the selected platform text equals the localized
		// Unix option.
		final PrereqTester prereqTester = new PrereqTester(dataImportOS.getServerPlatform().getSelectedItem().toString().equals(
				TextManager.instance().get("DATA_IMPORT_PLATFORM_OPTIONS_UNIX")), scriptPath);

		// This disposes the progress bar on both outcomes, on the event thread so that a quick
		// finish cannot dispose it before it is shown. Only an error shows a dialog and blocks
		// Next.
		final ValidityListener prereqTesterValid = new ValidityListener() {
			public void validityActionPerformed(ConversionEvent e) {
				if (!prereqTester.getError().isEmpty()) {
					dataImportOS.setEligibleForNext(false);
					SwingUtilities.invokeLater(snakeBar::dispose);
					BaseMessageDialog.showMessageDialog(TextManager.instance().get("DATA_IMPORT_AUTOMATIC_PREREQ_TESTER_TITLE"), 
							TextManager.instance().get("DATA_IMPORT_AUTOMATIC_PREREQ_TESTER_FAILURE_TEXT"), BaseMessageDialog.TYPE.ERROR_MESSAGE, prereqTester.getError());
				} else {
					dataImportOS.setEligibleForNext(true);
					SwingUtilities.invokeLater(snakeBar::dispose);
				}
			}
		};

		prereqTester.addValidityListener(prereqTesterValid);

		// The test thread starts before the bar is shown, so it can finish before the bar becomes
		// visible.
		Thread prereqThread = new Thread(prereqTester);
		prereqThread.start();

		snakeBar.setVisible(true);

		// This is evaluated once setVisible returns. A cancel blocks Next and detaches the
		// listener, so a late result cannot re-enable Next. A cancel or a test error returns an
		// empty panel instead of null.
		if (snakeBar.isCancelled() || !prereqTester.getError().isEmpty()) {
			if (snakeBar.isCancelled()) {
				dataImportOS.setEligibleForNext(false);
				prereqTester.removeValidityListener(prereqTesterValid);
			}
			return new BaseContentPanel();
		}

		SettingsTable.instance().setProperty(SettingsStringKeys.OS_DATA_COLLECTION_PLATFORM, dataImportOS.getServerPlatform().getSelectedItem().toString());
		// The script location is saved only for a custom location, and as an empty string
		// otherwise.
		SettingsTable.instance().setProperty(SettingsStringKeys.OS_DATA_COLLECTION_SCRIPT_LOCATION, dataImportOS.getCustomLocation().isSelected() ? scriptPath : "");
		// This is the only place the submitter is created, and both generate methods depend on it.
		discoverySubmitter = new DiscoverySubmitter(scriptPath, dataImportOS.getServerPlatform().getSelectedItem().toString());
		dataImportOS.setImportPanels(DataImportOS.ImportPanels.DISCOVERY_AGENTS_LIST);

		// This path is stored untrimmed, unlike scriptPath. The key spellings must stay as they
		// are to match the stored properties.
		toAdd.put("LAST_USED_PATH", dataImportOS.getDefaultLocation().isSelected() ? "" : dataImportOS.getDiscoveryMainScriptPath().getText());
		toAdd.put("LAST_USED_PALTFORM", dataImportOS.getServerPlatform().getSelectedItem().toString());

		toAdd.put("NAME", sourceName);
		// A failed write is only logged, and the wizard still moves on to the agent list.
		try {
			GlobalFunctions.map2DataSourcePropertiesFile(
					toAdd, 
					ConversionEntitiesService.getProjectDirectory(sourceName), 
					true);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		return generateAgentsList();
	}

	public BaseContentPanel generateAgentsList() {
		// The first call builds the panel, its manual-discovery button and its listeners. Later
		// calls resubmit the agent-list job into the existing results object, so listeners are
		// never added twice.
		if (agentList == null || agentListResults == null) {
			agentListResults = discoverySubmitter.submitAgentListJob();

			ArrayList<Component> componentList = new ArrayList<Component>();
			componentList.add(ButtonFactory.createButton(ButtonFactory.ButtonType.MANUAL_DISCOVERY, manualFileListener));
			agentList = new BaseContentPanel(new BaseTitlePanel(), new BaseFooterPanel(componentList));
			agentListResults.addValidityListener(dataImportOS);

			agentList.setContentPanel(agentListResults.getComponent());
			
			agentListResults.addNavegationListener(new NavegationListener () {
				public void navegationActionPerformed(ConversionEvent e) {
					// Confirming re-runs generateAgentsList. Because the panel already exists by
					// then, this takes the resubmit branch.
					if (BaseMessageDialog.showConfirmDialog(
							TextManager.instance().get("DATA_IMPORT_AUTOMATIC_CONFIRM_POPUP_TITLE"),
							String.format(TextManager.instance().get(popupMessageFormat), "1", "", "\n", TextManager.instance().get("DATA_IMPORT_OS_DIALOG_MSG_THIS_JOB"), "\n\n"))) {
						generateAgentsList();
					}
				}
			});

		} else {
			discoverySubmitter.submitAgentListJob(agentListResults);
		}
		// The panel is marked not valid on every return, including resubmissions.
		agentList.setValid(false);
		return agentList;
	}

	public Base getAgentList() {
		return agentList;
	}

	public DiscoveryResults getAgentListResults() {
		return agentListResults;
	}

	public BaseContentPanel handleDiscoveryAgentList() {
		// The loop counts checked rows in the agents table. Each row's boolean column must hold a
		// non-null Boolean, or the unboxing throws.
		int cnt = 0;
		for (int row=0; row < agentListResults.getModel(DiscoveryResults.AGENTS).getRowCount(); row++) {
			if ((Boolean) agentListResults.getModel(DiscoveryResults.AGENTS).getValueAt(row, DiscoveryResults.AGENT_COLUMN_BOOLEAN)) {
				cnt++;
			}
		}

		// With no checked agents the confirmation is skipped and Next is allowed. For example,
		// with 2 checked rows the popup is formatted with 2, "s" and the THESE_JOBS phrase; with 1
		// it gets 1, "" and THIS_JOB.
		if (cnt > 0 && !BaseMessageDialog.showConfirmDialog(
				TextManager.instance().get("DATA_IMPORT_AUTOMATIC_CONFIRM_POPUP_TITLE"),
				String.format(TextManager.instance().get(popupMessageFormat), cnt, cnt > 1 ? "s" : "", "\n", cnt > 1 ? 
						TextManager.instance().get("DATA_IMPORT_OS_DIALOG_MSG_THESE_JOBS") : TextManager.instance().get("DATA_IMPORT_OS_DIALOG_MSG_THIS_JOB"), "\n\n"))) {

			dataImportOS.setEligibleForNext(false);
			return null;
		} else {
			dataImportOS.setEligibleForNext(true);
		}
		dataImportOS.setImportPanels(DataImportOS.ImportPanels.DISCOVERY_RESULT_LIST);
		return generateResultList();
	}

	private BaseContentPanel generateResultList() {
		// The first call builds the panel with a manual-discovery button and a stop button that
		// ends monitoring. Later calls resubmit the checked agents into the existing results.
		if (resultList == null || dataFilesResults == null) {
			dataFilesResults = discoverySubmitter.submitRetrieveDataJob((BaseTableModel) agentListResults.getModel(DiscoveryResults.AGENTS));
			ArrayList<Component> componentList = new ArrayList<Component>();
			componentList.add(ButtonFactory.createButton(ButtonFactory.ButtonType.MANUAL_DISCOVERY, manualFileListener));

			ArrayList<Component> fromEndComponentList = new ArrayList<Component>();
			fromEndComponentList.add(ButtonFactory.createButton(ButtonFactory.ButtonType.STOP_DISCOVERY, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					discoverySubmitter.stopMonitoring();
				}
			}));

			resultList = new BaseContentPanel(new BaseTitlePanel(), new BaseFooterPanel(null, componentList, fromEndComponentList));
			dataFilesResults.addValidityListener(dataImportOS);

			resultList.setContentPanel(dataFilesResults.getComponent());
		} else {
			discoverySubmitter.submitRetrieveDataJob((BaseTableModel) agentListResults.getModel(DiscoveryResults.AGENTS), dataFilesResults);
		}
		// Unlike the agent list, this panel's validity mirrors the current state of the data-file
		// results.
		resultList.setValid(dataFilesResults.isValid());
		return resultList;
	}

	public BaseContentPanel handleDiscoveryResultList() {
		// Confirming goes back to the agent list and resubmits that job. Declining stays on the
		// cached result panel.
		if (BaseMessageDialog.showConfirmDialog(
				TextManager.instance().get("DATA_IMPORT_AUTOMATIC_CONFIRM_POPUP_TITLE"),
				String.format(TextManager.instance().get(popupMessageFormat), "1", "", "\n", TextManager.instance().get("DATA_IMPORT_OS_DIALOG_MSG_THIS_JOB"), "\n\n"))) {
			dataImportOS.setImportPanels(DataImportOS.ImportPanels.DISCOVERY_AGENTS_LIST);
			return generateAgentsList();
		} else {
			dataImportOS.setImportPanels(DataImportOS.ImportPanels.DISCOVERY_RESULT_LIST);
			return resultList;
		}
	}

	public BaseContentPanel getResultList() {
		return resultList;
	}

	public void setResultList(BaseContentPanel resultList) {
		// Setting null makes the next generateResultList rebuild the panel only if
		// dataFilesResults is also null; otherwise it still resubmits into the old results.
		this.resultList = resultList;
	}
}
