/*
 * Imports three crontab files once in @BeforeAll into a freshly wiped CronSample project, through
 * the CRON plug-in's CLI importer, which takes numbered MACHINE_NAME, USER_NAME and DATA_FILE
 * values from CliParams. The conversion test then runs ConversionExecuter twice, once as XML under
 * C1 and once as JSON under J1, and restores the XML draft-format rule in finally. The assessment
 * test counts the same imported data through CronAssessmentReport, using description texts it
 * writes itself.
 */
package com.zaldetra.ctmconvert.cron;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.ConversionExecuter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Imports three crontabs of two machines through the plug-in's CLI importer (MACHINE_NAME_n, USER_NAME_n,
 * DATA_FILE_n), then converts them as the engine does.
 */
class CronConversionTest {
	private static VendorData cron;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("cron");
		Files.createDirectories(plugin.getParent());
		if (!Files.exists(plugin)) {
			// Linked to the location AppData was loaded from, and only when absent, so reruns
			// reuse the link.
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "CronSample");
		project.setProperty("VENDOR", "CRON");
		ConversionEntitiesService.registerNewProject(project);
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				// Reverse order deletes children before their directories, because File.delete
				// fails on a non-empty directory.
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		cron = VendorDataManager.instance().getVendorData("CRON");
		// Each row is a machine, a user and a file; alice and bob share etlhost, so the import
		// yields two machines and three users.
		String[][] crontabs = {{"etlhost", "alice", "alice_etlhost.txt"}, {"etlhost", "bob", "bob_etlhost.txt"}, {"dbhost", "root", "root_dbhost.txt"}};
		for (int i = 0; i < crontabs.length; i++) {
			// The keys are numbered from 1, so the i-th row becomes MACHINE_NAME_(i+1),
			// USER_NAME_(i+1) and DATA_FILE_(i+1).
			CliParams.instance().put("MACHINE_NAME_" + (i + 1), crontabs[i][0]);
			CliParams.instance().put("USER_NAME_" + (i + 1), crontabs[i][1]);
			CliParams.instance().put("DATA_FILE_" + (i + 1), sample(crontabs[i][2]).toString());
		}
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, cron.getCLIImporter().doImport(ConversionEntitiesService.getCurrentProjectDataDirectory()));
	}

	private static Path sample(String name) throws Exception {
		return Paths.get(CronConversionTest.class.getResource("/cron").toURI()).resolve(name);
	}

	@Test
	void convertsTheCrontabsIntoFoldersPerMachineAndSubFoldersPerUser() throws Exception {
		// The import stores each crontab as user%machine.txt in the project data directory.
		assertTrue(Files.exists(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory(), "alice%etlhost.txt")));
		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample crontabs");
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("CronSample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		assertTrue(draft.contains("FOLDER_NAME=\"etlhost\"") && draft.contains("FOLDER_NAME=\"dbhost\""), draft);
		// Jobs are named user_n and counted per user: four for alice, two for bob and one for
		// root, seven in all, the same total the assessment test checks.
		for (String job : new String[] {"alice_1", "alice_2", "alice_3", "alice_4", "bob_1", "bob_2", "root_1"}) {
			assertTrue(draft.contains("JOBNAME=\"" + job + "\""), job);
		}
		assertTrue(draft.contains("CMDLINE=\"/apps/etl/load.sh full\"") && draft.contains("NODEID=\"dbhost\""), draft);
		assertTrue(draft.contains("TIMEFROM=\"0400\""), draft);
		String messages = Files.readString(results.resolve("Results.csv"));
		// the harmless mistake: an @reboot line has no schedule
		assertTrue(messages.contains("WRN9001"), messages);
		String json;
		setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON);
		try {
			// J1 keeps the JSON results apart from C1's in the shared project.
			ConversionEntitiesService.setCurrentConversionName("J1");
			assertTrue(new ConversionExecuter().execute(true));
			json = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("CronSample", "J1"), "draft.json"));
		} finally {
			// Restored whatever the outcome, so the shared rule is XML again for the other tests.
			setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML);
		}
		// the schedules: 1-5 and sun as week days, jan,jul as months
		assertTrue(json.contains("\"WeekDays\" : [ \"MON\", \"TUE\", \"WED\", \"THU\", \"FRI\" ]") && json.contains("\"WeekDays\" : [ \"SUN\" ]"), json);
		assertTrue(json.contains("\"Months\" : [ \"JAN\", \"JUL\" ]"), json);
	}

	private static void setDraftFormat(String format) {
		RuleManager.instance().getCurrentRules().setData(format, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP,
				new String[] {RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
	}

	@Test
	void assessmentReportCountsMachinesUsersAndEntries(@TempDir Path dir) throws Exception {
		Path texts = dir.resolve("AssessmentReportDescription.xml");
		// The placeholders between # signs are replaced by counts and names in the report nodes.
		Files.writeString(texts, "<AssessmentReportDescription><Vendor name=\"CRON\">"
				+ "<JobsNum>#NUM_OF_MACHINES# machines, #NUM_OF_USERS# users, #NUM_OF_JOBS# entries</JobsNum>"
				+ "<Machine>#MACHINE_NAME#: #NUM_OF_USERS_PER_MACHINE# users, #NUM_OF_JOBS_PER_MACHINE# entries</Machine>"
				+ "<User>#USER_NAME#: #NUM_OF_JOBS_PER_USER# entries</User>"
				+ "</Vendor></AssessmentReportDescription>");
		CronAssessmentReport report = new CronAssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory(), texts.toString(), null);
		report.init();
		// Traced: etlhost and dbhost make 2 machines, alice, bob and root make 3 users, and 4 + 2
		// + 1 make 7 entries. endsWith allows text before that line.
		assertTrue(report.getDescriptionNodes().get("CronSample").endsWith("2 machines, 3 users, 7 entries"), report.getDescriptionNodes().toString());
		// etlhost carries alice and bob, so it has 4 + 2 = 6 entries.
		assertEquals("etlhost: 2 users, 6 entries", report.getDescriptionNodes().get("etlhost"));
		// The key is a path of node labels joined by ";", with each machine and user followed by
		// its entry count in parentheses.
		assertTrue(report.getJobInfo("CronSample;etlhost(6);alice(4)").startsWith("alice: 4 entries"));
	}
}
