/*
 * Drives CompareVersionToS3 with two version lists served by a local HTTP server and checks which
 * dialog title appears. dialogTitleFor starts the server and runs the check on the event thread.
 * From the test thread it polls for the modal dialog the check opens, closes it and returns the
 * last title seen.
 */
package com.zaldetra.ctmconvert.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The check for a new version against a local server, with the shipped data/version.txt (a display is needed: run
 * under Xvfb): a newer version in VersionsContent.txt shows the what's-new dialog, an older one the up-to-date dialog.
 */
class CompareVersionToS3Test {

	@Test
	void newerVersionShowsWhatsNewOlderShowsUpToDate() throws Exception {
		TextManager.initiateInstance();
		assertEquals(TextManager.instance().get("COMPARE_TO_LAST_VERSION_TITEL"),
				dialogTitleFor("version=0.9.99\nold notes\nversion=9.9.99\nnew notes\n"));
		assertEquals(TextManager.instance().get("NO_UPDATE_HAS_FOUND_TITEL"), dialogTitleFor("version=0.9.99\nold notes\n"));
	}

	private static String dialogTitleFor(String versionsContent) throws Exception {
		byte[] body = versionsContent.getBytes();
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/VersionsContent.txt", exchange -> {
			// The response length is the body's byte length, so the client reads exactly the
			// served text.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String[] title = new String[1];
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/VersionsContent.txt";
			// on the event thread, as the help menu runs it
			CountDownLatch done = new CountDownLatch(1);
			SwingUtilities.invokeLater(() -> {
				try {
					new CompareVersionToS3(false).compareToLatestVersion(url, Globs.TEMP_DIR + "/VersionsContent.txt");
				} finally {
					done.countDown();
				}
			});
			// the dialog is modal: note its title and close it
			while (!done.await(200, TimeUnit.MILLISECONDS)) {
				// Each pass looks for a showing JDialog on the event thread; disposing it lets the
				// modal call return, and the latch then ends the loop. If no dialog ever appears,
				// the title stays null.
				SwingUtilities.invokeAndWait(() -> {
					for (Window window : Window.getWindows()) {
						if (window instanceof JDialog dialog && dialog.isShowing()) {
							title[0] = dialog.getTitle();
							dialog.dispose();
						}
					}
				});
			}
		} finally {
			server.stop(0);
		}
		return title[0];
	}
}
