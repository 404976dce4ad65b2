/*
 * Each call builds a fresh report through buildReport, which runs the plug-in's report
 * construction on a helper thread while the progress bar holds the calling thread. The embedded
 * path returns the report's content panel. The detached path wraps the whole panel in a window,
 * which is kept in detachedWindows until its Close navigation or closeOperation disposes it.
 * reportAborted records whether the latest build was cancelled.
 */
package com.zaldetra.ctmconvert.gui.flow;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseFrame;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Builds the current plug-in's assessment report of the current project, embedded in the data
 * import panel or detached in a window of its own. Building shows a progress bar whose Cancel
 * aborts the report.
 */
public class AssessmentReportsManager {
	private static AssessmentReportsManager instance;

	private volatile boolean reportAborted;
	/**
	 * Every detached window that is still open, so that closeOperation can dispose all of them.
	 */
	private final List<BaseFrame> detachedWindows = new ArrayList<>();

	private AssessmentReportsManager() {
	}

	public static synchronized AssessmentReportsManager instance() {
		if (instance == null) {
			instance = new AssessmentReportsManager();
		}
		return instance;
	}

	/**
	 * The content of a newly built report, or null when it was cancelled or could not be built.
	 */
	public BaseContentPanel getEmbeddedAssessmentReport() {
		BasePanel report = buildReport();
		return report == null ? null : report.getContentPanel();
	}

	/**
	 * Opens a newly built report, with its Close button, in a window of its own.
	 */
	public void viewAssessmentReportWindow() {
		BasePanel report = buildReport();
		if (report == null) {
			return;
		}
		BaseFrame window = new BaseFrame(TextManager.instance().get("TITLE_ASSESSMENT_REPORT") + " - "
				+ ConversionEntitiesService.getCurrentProjectName(), false);
		window.setContent(report);
		// Navigation from inside the report is forwarded to the window, so the report's Close
		// button reaches the listener below.
		report.addNavegationListener(e -> window.fireNavegationEvent(e.getActionCommand()));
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
	 * True when the last report was cancelled from its progress bar.
	 */
	public boolean isReportAborted() {
		return reportAborted;
	}

	public void closeOperation() {
		for (BaseFrame window : new ArrayList<>(detachedWindows)) {
			window.dispose();
		}
		detachedWindows.clear();
	}

	/**
	 * Builds the report on a thread of its own while the progress bar shows; a report that fails
	 * to build gives null, as does a cancel (which also tells the report through
	 * progressCancelClick).
	 */
	private BasePanel buildReport() {
		// Reset on each build, so isReportAborted reflects only the latest build.
		reportAborted = false;
		BaseProgressBar progressBar = new BaseProgressBar(TextManager.instance().get("TITLE_ASSESSMENT_REPORT"));
		progressBar.setLabel(TextManager.instance().get("LOADING_ASSESSMENT_REPORT"));
		progressBar.setSnakeLook(true);

		AtomicReference<BasePanel> built = new AtomicReference<>();
		// started is set before init and built only after init succeeds. A cancel can therefore
		// still reach a report that is initialising, while a report whose init throws gives null.
		AtomicReference<BasePanel> started = new AtomicReference<>();
		AtomicBoolean waited = new AtomicBoolean();
		Thread builder = new Thread(() -> {
			try {
				BasePanel report = VendorDataManager.instance().getAssessmentReport(Params.instance().getVendorName(),
						ConversionEntitiesService.getCurrentProjectDataDirectory());
				started.set(report);
				if (report instanceof AbstractAssessmentReport) {
					((AbstractAssessmentReport) report).init();
				}
				built.set(report);
			} catch (Exception e) {
				ExceptionHandler.writeToExceptionFile(e);
			} catch (LinkageError e) {
				ExceptionHandler.writeToExceptionFile(e.toString());
			}
			// The bar may not be showing yet; dispose until the waiting thread is past it.
			while (!waited.get()) {
				progressBar.dispose();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		builder.start();
		// setVisible is where the calling thread waits for the bar to close; waited is raised only
		// after setVisible returns.
		progressBar.setVisible(true);
		waited.set(true);

		// A cancelled build is not joined: the helper goes on running, and its result is dropped.
		if (progressBar.isCancelled()) {
			reportAborted = true;
			if (started.get() instanceof AbstractAssessmentReport) {
				((AbstractAssessmentReport) started.get()).progressCancelClick();
			}
			return null;
		}
		try {
			// When the helper has closed the bar, its work is done, so join waits at most for the
			// helper's next check of waited, about 100 ms.
			builder.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return built.get();
	}
}
