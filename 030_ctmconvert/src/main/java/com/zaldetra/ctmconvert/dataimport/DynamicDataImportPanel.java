/*
 * Data-import page that shows an entries panel built from an EntriesImporter's entry list. When
 * asked to import, it runs that importer on the calling thread while a listener copies its
 * progress events onto a progress bar. It then maps the importer's final status to a completion
 * mode.
 */
package com.zaldetra.ctmconvert.dataimport;

import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.base.dataImport.EntriesContentPanel;
import com.zaldetra.ctmconvert.common.FlowGlobals.COMPLETION_MODE;
import com.zaldetra.ctmconvert.progress.ProgressEvent;
import com.zaldetra.ctmconvert.progress.ProgressEvent.ProgressType;
import com.zaldetra.ctmconvert.progress.ProgressListener;
import com.zaldetra.ctmconvert.progress.Progressable.ProgressStatus;

import java.awt.Component;
import java.awt.Dimension;

public class DynamicDataImportPanel extends DataImportVendor {

	/**
	 * Only PROGRESS_MAX and PROGRESS events change the bar. Their values are parsed as int, so a
	 * non-numeric value or one beyond int range throws NumberFormatException.
	 */
	public class ProgressableBar implements ProgressListener {

		private BaseProgressBar progressBar;

		public ProgressableBar(BaseProgressBar progressBar) {
			this.progressBar = progressBar;
		}

		/*
		 * (non-Javadoc)
		 * @see com.zaldetra.ctmconvert.progress.ProgressListener#updateProgress(com.zaldetra.ctmconvert.progress.ProgressEvent)
		 */
		@Override
		public void updateProgress(ProgressEvent evt) {

			if (evt.getType().equals(ProgressType.PROGRESS_MAX)) {
				String value = evt.getValue();

				int max = Integer.parseInt(value);

				progressBar.setProgressMax(max);
			}

			if (evt.getType().equals(ProgressType.PROGRESS)) {
				String value = evt.getValue();

				int percent = Integer.parseInt(value);

				progressBar.setProgressValue(percent);
			}

		}

	}

	protected EntriesImporter importer;
	protected String help_id;

	private EntriesContentPanel panel;

	public DynamicDataImportPanel(EntriesImporter importer, String help_id) {
		super();
		this.help_id = help_id;
		this.importer = importer;
		initPanel();
	}

	/**
	 * Replaces panel with one built from the importer's entries as they are at the time of the
	 * call.
	 */
	public void initPanel() {
		ImportEntryList importEntries = importer.getEntries();
		this.panel = new EntriesContentPanel(importEntries);
	}

	@Override
	public COMPLETION_MODE performDataImport(String destinationFolderPath, BaseProgressBar progressBar) {

		ProgressListener progressBarListner = new ProgressableBar(progressBar);
		importer.addProgressListener(progressBarListner);
		importer.run();
		ProgressStatus importerStatus = importer.getStatus();

		return getCompletionMode(importerStatus);
	}

	/**
	 * Only ENDED_FAILURE and ENDED_STOPED change the default, so ENDED_WITH_MESSAGE and every
	 * other status count as SUCCESS.
	 */
	public static COMPLETION_MODE getCompletionMode(ProgressStatus importerStatus) {
		COMPLETION_MODE toRet = COMPLETION_MODE.SUCCESS;
		if (importerStatus == ProgressStatus.ENDED_FAILURE) {
			toRet = COMPLETION_MODE.FAILURE;
		} else if (importerStatus == ProgressStatus.ENDED_STOPED) {
			toRet = COMPLETION_MODE.ABORTED;
		}
		return toRet;
	}

	@Override
	public String getHelpTitle() {
		return this.help_id;
	}

	@Override
	public String getFieldsData() {
		return null;
	}

	@Override
	public BaseContentPanel getNextPanel() {
		return panel;
	}

	@Override
	public Component getDefaultFocusedComponent() {
		return panel.getFirstComponent();
	}

	/**
	 * Adds 120 to the width and 100 to the height of the entries panel's preferred size, e.g.
	 * 400x300 gives 520x400.
	 */
	@Override
	public Dimension getSize() {
		Dimension entriesPanelSize = panel.getComponent().getPreferredSize();
		entriesPanelSize.height += 100;
		entriesPanelSize.width += 120;
		return entriesPanelSize;
	}
}
