/*
 * Keeps one process-wide holder of conversion reports, reached through instance().
 * getConversionReport caches a single FullReportPanel keyed by the current conversion directory
 * and rebuilds it when that directory changes. viewConversionReport always builds a fresh report
 * for a new window and tracks that window in detachedWindows until the user closes it.
 * closeOperation disposes every tracked window and drops the cache, so the next
 * getConversionReport reads the CSV files again.
 */
package com.zaldetra.ctmconvert.gui.flow;

import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseFrame;
import com.zaldetra.ctmconvert.base.BaseNavigationPanel;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseTabbedPane;
import com.zaldetra.ctmconvert.base.ButtonFactory.ButtonType;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.gui.report.FullReportPanel;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the full report of the current conversion (read from the conversion folder's Results.csv
 * and Actions.csv) and the detached report windows.
 */
public class ConversionReportManager {
	private static ConversionReportManager instance;

	/**
	 * The cached report and the directory it was read from are both null until the first
	 * getConversionReport and again after closeOperation.
	 */
	private FullReportPanel conversionReport;
	private String conversionDirectory;
	private final List<BaseFrame> detachedWindows = new ArrayList<>();

	private ConversionReportManager() {
	}

	public static synchronized ConversionReportManager instance() {
		if (instance == null) {
			instance = new ConversionReportManager();
		}
		return instance;
	}

	/**
	 * The report of the current conversion; it is read again when the conversion changed.
	 */
	public synchronized FullReportPanel getConversionReport() {
		String directory = ConversionEntitiesService.getCurrentConversionDirectory();
		// A null cache or a changed directory forces a reread; e.g. after switching from
		// conversion A to B the stored directory no longer equals B's, so B's Results.csv and
		// Actions.csv are loaded and B becomes the stored directory.
		if (conversionReport == null || !directory.equals(conversionDirectory)) {
			conversionReport = createReport(directory);
			conversionDirectory = directory;
		}
		return conversionReport;
	}

	private static FullReportPanel createReport(String directory) {
		return new FullReportPanel(directory + Globs.CONVERSION_OUTPUT_RESULTS, directory + Globs.CONVERSION_OUTPUT_ACTIONS);
	}

	/**
	 * Opens the current conversion's report, its three views in tabs, in a window of its own with a Close button.
	 */
	public void viewConversionReport() {
		FullReportPanel report = createReport(ConversionEntitiesService.getCurrentConversionDirectory());
		BaseTabbedPane tabs = new BaseTabbedPane();
		tabs.addTab("Message Type", report.getView(FullReportPanel.VIEW_MODE_BY_RESULT).getComponent());
		tabs.addTab("Job", report.getView(FullReportPanel.VIEW_MODE_BY_JOB).getComponent());
		tabs.addTab("Actions", report.getView(FullReportPanel.VIEW_MODE_BY_ACTION).getComponent());
		// Tab indexes match the view-mode constants (0 result, 1 job, 2 action) only because the
		// tabs are added in that order, so the selected index can go straight to setViewMode,
		// which decides what the report exports.
		tabs.addChangeListener(e -> report.setViewMode(tabs.getSelectedIndex()));

		BaseFrame window = new BaseFrame("\"" + ConversionEntitiesService.getCurrentConversionName() + "\" "
				+ TextManager.instance().get("TITLE_CONVERSION_REPORT"), false);
		BaseContentPanel content = new BaseContentPanel();
		content.setContentPanel(tabs.getComponent());
		BasePanel panel = new BasePanel();
		panel.setContentPanel(content);
		panel.setNavigationPanel(new BaseNavigationPanel(ButtonType.CLOSE));
		// Clicks on the Close button of the navigation panel are forwarded to the window, whose
		// listener below compares the command with the localized close text, disposes the window
		// and drops it from the list.
		panel.addNavegationListener(e -> window.fireNavegationEvent(e.getActionCommand()));
		window.setContent(panel);
		window.addNavegationListener(e -> {
			if (e.getActionCommand().equals(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR"))) {
				window.dispose();
				detachedWindows.remove(window);
			}
		});
		detachedWindows.add(window);
		window.setVisible(true);
	}

	/**
	 * Closes the detached windows and forgets the report.
	 */
	public void closeOperation() {
		// Iterates over a snapshot, and the list is cleared only after every window has been
		// disposed.
		for (BaseFrame window : new ArrayList<>(detachedWindows)) {
			window.dispose();
		}
		detachedWindows.clear();
		conversionReport = null;
		conversionDirectory = null;
	}
}
