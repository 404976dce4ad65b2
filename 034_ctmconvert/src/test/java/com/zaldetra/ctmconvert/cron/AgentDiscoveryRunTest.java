/*
 * Runs discovery end to end on a CRON project. The plug-in is linked into lib/Schedulers, the
 * project is registered, and PrereqTester must succeed before anything is submitted. The
 * agent-list job fills its table model in the background, so the test polls it until a row
 * appears. The retrieved data for the listed agent is then written into the temp import directory,
 * which is polled the same way.
 */
package com.zaldetra.ctmconvert.cron;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.base.table.BaseTableModel;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.discovery.DiscoveryResults;
import com.zaldetra.ctmconvert.discovery.DiscoverySubmitter;
import com.zaldetra.ctmconvert.discovery.PrereqTester;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/**
 * Runs the automatic discovery through the agent utilities found on the PATH (stubs/agent-utilities) and the
 * shipped capture scripts in the default location, the server home $CONTROLM_SERVER (018's scripts/DataCollection).
 */
class AgentDiscoveryRunTest {
	@Test
	void collectsTheCrontabsThroughTheAgentUtilities() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		Files.createDirectories(Paths.get(Globs.TEMP_IMPORT_DIR));
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("cron");
		Files.createDirectories(plugin.getParent());
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "CronDiscovery");
		project.setProperty("VENDOR", "CRON");
		ConversionEntitiesService.registerNewProject(project);
		PrereqTester prereq = new PrereqTester(true, "");
		prereq.run();
		assertTrue(prereq.isSuccessful(), prereq.getError());

		DiscoverySubmitter submitter = new DiscoverySubmitter("", "UNIX");
		DiscoveryResults agents = submitter.submitAgentListJob();
		// Waits at most 300 × 100 ms, or 30 seconds, for the first agent row.
		for (int i = 0; i < 300 && agents.getModel(0).getRowCount() == 0; i++) Thread.sleep(100);
		Thread.sleep(1000);
		assertEquals("etlhost", agents.getModel(0).getValueAt(0, DiscoveryResults.AGENT_COLUMN_AGENT_NAME));

		DiscoveryResults data = submitter.submitRetrieveDataJob((BaseTableModel) agents.getModel(0));
		// The retrieved crontab is stored as user%machine.txt, here carol on etlhost.
		Path carol = Paths.get(Globs.TEMP_IMPORT_DIR, "carol%etlhost.txt");
		// Polls for the file for up to 30 seconds, then gives it a further 1.5 seconds before
		// reading.
		for (int i = 0; i < 300 && !Files.exists(carol); i++) Thread.sleep(100);
		Thread.sleep(1500);
		assertTrue(Files.readString(carol).contains("/apps/reports/daily.sh"));
	}
}
