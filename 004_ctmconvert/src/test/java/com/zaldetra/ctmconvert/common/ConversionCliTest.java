/*
 * Exercises ConversionCli end to end. Each test writes a parameter file into the shared temporary
 * folder and runs DATAIMPORT and then CONVERT with the same parameters, then reads what the
 * conversion wrote into the current conversion directory. The licence file is written once before
 * all tests and removed after them. The AppWorx plug-in is checked at the same point, so a missing
 * plug-in fails setup rather than every test. The last test runs the CLI in a child JVM to observe
 * its real exit code and console output.
 */
package com.zaldetra.ctmconvert.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.gui.flow.FlowGlobalFunction;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the conversion CLI on a small AppWorx export and a small JOBTRAC dump; the plug-in jars are
 * expected in the test HOME's lib/Schedulers, and the licence is agreed before and withdrawn after.
 */
class ConversionCliTest {
	/**
	 * A minimal AppWorx export: a chain NIGHTLY whose detail runs the shell job LOAD_DATA, which
	 * refers to library APPLIB and node unixnode1.
	 */
	private static final String EXPORT = """
			START=so_job_table so_module=NIGHTLY
			so_command_type=CHAIN
			so_application=FINANCE
			so_login=finuser
			END
			START=so_job_table so_module=LOAD_DATA
			so_command_type=SHELL
			so_application=FINANCE
			so_login=finuser
			so_default_pri=50
			so_node=unixnode1
			so_library=APPLIB
			so_program=load.sh
			END
			START=so_chain_detail so_module=NIGHTLY so_task_name=LOAD_DATA
			so_module_1=LOAD_DATA
			so_act_flag=Y
			END
			START=so_libraries so_library=APPLIB
			so_library_path_unix=/apps/finance/scripts
			END
			""";
	private static final Path LICENCE = Paths.get(Globs.LICENSE_AGREEMENT_HISTORY_FILE);

	/**
	 * The folder is static, so every test writes its files into one folder created for the whole
	 * class.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void agreeToTheLicence() throws Exception {
		TextManager.initiateInstance();
		Files.writeString(LICENCE, TextManager.instance().get("LICENSE_SIGNED"));
		assertNotNull(VendorDataManager.instance().getVendorData("AppWorx"), "no AppWorx plug-in in HOME/lib/Schedulers");
	}

	@AfterAll
	static void withdrawTheLicence() throws Exception {
		Files.deleteIfExists(LICENCE);
	}

	private static String parameterFile(String... lines) throws Exception {
		// Each call makes a new uniquely named file, so tests never share parameters.
		return Files.write(Files.createTempFile(dir, "params", ".txt"), List.of(lines)).toString();
	}

	@Test
	void dataImportThenConvertWritesTheDraft() throws Exception {
		Path export = Files.writeString(dir.resolve("export.exp"), EXPORT);
		// Maps the export's node name to a host, which the converted draft must then contain.
		Path nodes = Files.writeString(dir.resolve("nodes.txt"), "unixnode1 host1.example.com UNIX 1 Y 0\n");
		String params = parameterFile("# AppWorx sample", "SCHEDULER=AppWorx", "PROJECT_NAME=CliSample",
				"DATACENTER=DC1", "EXP_DEFINITIONS=" + export, "NODES_MAPPING=" + nodes);
		assertEquals(CliGlobs.RETURN_CODE_SUCCESS, ConversionCli.run(new String[] { "DATAIMPORT", params }));
		// DATAIMPORT is checked by the so_job_table.csv it leaves in the project's data directory.
		assertTrue(Files.exists(Paths.get(ConversionEntitiesService.getProjectDataDirectory("CliSample"), "so_job_table.csv")));

		assertEquals(CliGlobs.RETURN_CODE_SUCCESS, ConversionCli.run(new String[] { "CONVERT", params }));
		String draft = Files.readString(Paths.get(ConversionEntitiesService.getCurrentConversionDirectory(), GlobalFunctions.getDraftFileName()));
		assertTrue(draft.contains("LOAD_DATA") && draft.contains("host1.example.com"), draft);
		// The DATACENTER parameter is expected back as the conversion's DS_CONTROL_M property.
		assertEquals("DC1", ConversionEntitiesService.getCurrentConversionDetails().getProperty("DS_CONTROL_M"));
	}

	@Test
	void convertGivesZosFoldersTheDatacenterOfTheParameterFile() throws Exception {
		Path dump = Files.writeString(dir.resolve("JOBTRAC.TXT"), """
				CTMCNV SCL LIB=PROD.SCL
				MEMBER NAME  PAYROLL
				*EVENTNM TIME DATE DEPS  RELEASE1RELEASE2RELEASE3RELEASE4 PROCESSP  OPDCCDELOCVV
				@SETLOC=001
				PAYLOAD  0300 *                                           MTWTF
				""");
		String params = parameterFile("SCHEDULER=JOBTRAC", "PROJECT_NAME=CliJobtrac", "DATACENTER=DCJ", "JOB_DEFINITIONS=" + dump);
		assertEquals(CliGlobs.RETURN_CODE_SUCCESS, ConversionCli.run(new String[] { "DATAIMPORT", params }));
		assertEquals(CliGlobs.RETURN_CODE_SUCCESS, ConversionCli.run(new String[] { "CONVERT", params }));
		String draft = Files.readString(Paths.get(ConversionEntitiesService.getCurrentConversionDirectory(), GlobalFunctions.getDraftFileName()));
		// The JOBTRAC job must be written with the parameter file's datacenter and without an
		// MVS_DATACENTER attribute.
		assertTrue(draft.contains("DATACENTER=\"DCJ\"") && !draft.contains("MVS_DATACENTER"), draft);
	}

	@Test
	void loadToEmSendsEverySplitJsonDraftOfTheConversion() throws Exception {
		Path sample = Paths.get("../../../../../028_ctmconvert/src/test/resources/appworx").toAbsolutePath().normalize();
		String params = parameterFile("SCHEDULER=AppWorx", "PROJECT_NAME=CliSplit", "DATACENTER=DC1",
				"EXP_DEFINITIONS=" + sample.resolve("AppWorxExpDefinitions.exp"), "NODES_MAPPING=" + sample.resolve("AppWorxNodesMapping.txt"));
		assertEquals(CliGlobs.RETURN_CODE_SUCCESS, ConversionCli.run(new String[] { "DATAIMPORT", params }));
		RulesDataSet rules = RuleManager.instance().getCurrentRules();
		// These rules switch the draft to JSON split into several files. RuleManager.destroy in
		// finally drops the changed rules even when CONVERT fails, so later tests do not inherit
		// them.
		rules.setData(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP,
				new String[] { RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME });
		rules.setData("MULTIPLE_FILES", "SplitJsonDraft", new String[] { "SPLIT_JSON_DRAFT" });
		rules.setData("1", "SplitJsonDraft", new String[] { "SPLIT_BY" });
		try {
			assertEquals(CliGlobs.RETURN_CODE_SUCCESS, ConversionCli.run(new String[] { "CONVERT", params }));
		} finally {
			RuleManager.destroy();
		}
		// as after a restart whose setting is XML: the drafts are found by what the conversion wrote
		SettingsBooleanKeys.JSON_DRAFT_FORMAT.disable();
		String conversion = ConversionEntitiesService.getCurrentConversionDirectory();
		List<String> drafts;
		try (Stream<Path> files = Files.list(Paths.get(conversion))) {
			drafts = files.map(f -> f.getFileName().toString()).filter(f -> f.matches("draft\\d+\\.json")).sorted().toList();
		}
		// At least two numbered JSON drafts must exist, or the test would not show that every
		// split file is sent.
		assertTrue(drafts.size() > 1, drafts.toString());
		// the emdef stand-in (stubs/em-utilities) records each call in its log
		String tmp = System.getenv().getOrDefault("TMPDIR", "/tmp");
		Path log = Paths.get(System.getenv().getOrDefault("EMDEF_STANDIN_DIR", tmp + "/emdef-standin"), "emdef.log");
		// Lines already in the log are counted first and skipped later, so earlier runs do not
		// affect the comparison.
		int before = Files.exists(log) ? Files.readAllLines(log).size() : 0;
		String emdef = Paths.get("../../../../../stubs/em-utilities").toAbsolutePath().normalize().toString();
		// Calendars are off, so only drafts are loaded, and the preemptive timeout fails the test
		// instead of hanging if emdef never returns.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> assertTrue(FlowGlobalFunction.loadToEM(emdef, false, "u", "p", "host", "0")));
		// Each new log line is cut to the text after its last slash, the file name, and compared
		// in order with the sorted names. The two orders agree because the drafts share one
		// folder.
		List<String> loaded = Files.readAllLines(log).stream().skip(before).map(l -> l.substring(l.lastIndexOf('/') + 1)).toList();
		assertEquals(drafts, loaded);
	}

	@Test
	void missingSchedulerExitsWithItsMessageAndCode() throws Exception {
		String params = parameterFile("PROJECT_NAME=CliSample", "DATACENTER=DC1");
		// A child JVM with the same class path runs headless, so the code the CLI exits with is
		// seen as the process exit value.
		Process cli = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
				ConversionCli.class.getName(), "CONVERT", params).redirectErrorStream(true).start();
		// All output is read before waitFor, so a full pipe cannot stall the child.
		String output = new String(cli.getInputStream().readAllBytes());
		assertEquals(CliGlobs.RETURN_CODE_ARGUMENT_MISSING_ERROR, cli.waitFor());
		assertTrue(output.contains(CliGlobs.USAGE) && output.contains(CliGlobs.SCHEDULER_NAME_MISSING), output);
	}
}
