/*
 * Drives the flow manager from a real first start on a display. A background thread runs start
 * while the test thread disposes every showing modal dialog on the event thread until start
 * returns. Navigation is then sent as ConversionEvents carrying TextManager labels, and the test
 * checks which panel sits in the main frame after each step. The licence agreement history file is
 * shared state: it must be absent before the test because the first assertion expects an unsigned
 * licence, and it is deleted after all tests so the next run starts unsigned again.
 */
package com.zaldetra.ctmconvert.gui.flow;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.common.FlowGlobals.FlowPanels;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.gui.flowpanels.LicensePanel;
import com.zaldetra.ctmconvert.gui.flowpanels.ProjectsPanel;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The first run through the program's own start (a display is needed: run under Xvfb): the licence
 * panel holds the flow until Agree, then Next and Back move between it and the projects panel.
 */
class FlowManagerTest {

	/**
	 * Sends the event straight to FlowManager without going through a button, carrying the
	 * translated label that TextManager gives for key rather than the key itself.
	 */
	private static void command(String key) {
		FlowManager.instance().navegationActionPerformed(new ConversionEvent(TextManager.instance().get(key), true));
	}

	/**
	 * A panel counts as shown when it sits anywhere in the main frame's component tree, so a panel
	 * the flow has removed from the frame yields false.
	 */
	private static boolean showing(Component panel) {
		return SwingUtilities.isDescendingFrom(panel, FlowManager.instance().getMainFrame());
	}

	@AfterAll
	static void withdrawTheLicence() throws Exception {
		Files.deleteIfExists(Paths.get(Globs.LICENSE_AGREEMENT_HISTORY_FILE));
	}

	@Test
	void licenceGateThenNextAndBack() throws Exception {
		assertFalse(LicensePanel.isLicenseAgreementSigned());

		// Unsigned, start shows the (modal) welcome window over the licence panel: close it, on every round, as a dialog
		// disposed while its show is still starting keeps that show blocked until it is disposed again.
		Thread start = new Thread(() -> FlowManager.instance().start());
		start.start();
		// Only grows, so a dialog seen once is disposed again on every later round, even after it
		// stops showing.
		Set<Window> seen = new HashSet<>();
		while (start.isAlive()) {
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						seen.add(window);
					}
				}
				seen.forEach(Window::dispose);
			});
			// Waits at most 200 ms per round, so a dialog that opens late is caught on a later
			// pass; the loop ends only when start has returned.
			start.join(200);
		}
		assertTrue(showing(LicensePanel.instance().getComponent()));
		assertFalse(FlowManager.instance().wasProcessExecuted(FlowPanels.PROJECTS));

		// Agree signs the licence and goes on to the projects.
		LicensePanel.instance().navegationActionPerformed(
				new ConversionEvent(TextManager.instance().get("MAIN_NAVIGATION_AGREE"), true));
		assertTrue(LicensePanel.isLicenseAgreementSigned());
		assertTrue(showing(ProjectsPanel.instance().getComponent()));
		assertTrue(FlowManager.instance().wasProcessExecuted(FlowPanels.LICENSE_AGREEMENT));

		command("MAIN_NAVIGATION_BACK_STR");
		assertTrue(showing(LicensePanel.instance().getComponent()));
		command("MAIN_NAVIGATION_NEXT_STR");
		assertTrue(showing(ProjectsPanel.instance().getComponent()));

		command("MAIN_NAVIGATION_QUIT_STR");
		assertFalse(FlowManager.instance().getMainFrame().isDisplayable());
	}
}
