package com.zaldetra.ctmconvert.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the conversion CLI on a small AppWorx export; the AppWorx plug-in jar is expected in the
 * test HOME's lib/Schedulers, and the licence is agreed before and withdrawn after.
 */
class ConversionCliTest {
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
		return Files.write(Files.createTempFile(dir, "params", ".txt"), List.of(lines)).toString();
	}

	@Test
	void dataImportThenConvertWritesTheDraft() throws Exception {
		Path export = Files.writeString(dir.resolve("export.exp"), EXPORT);
		Path nodes = Files.writeString(dir.resolve("nodes.txt"), "unixnode1 host1.example.com UNIX 1 Y 0\n");
		String params = parameterFile("# AppWorx sample", "SCHEDULER=AppWorx", "PROJECT_NAME=CliSample",
				"DATACENTER=DC1", "EXP_DEFINITIONS=" + export, "NODES_MAPPING=" + nodes);
		assertEquals(CliGlobs.RETURN_CODE_SUCCESS, ConversionCli.run(new String[] { "DATAIMPORT", params }));
		assertTrue(Files.exists(Paths.get(ConversionEntitiesService.getProjectDataDirectory("CliSample"), "so_job_table.csv")));

		assertEquals(CliGlobs.RETURN_CODE_SUCCESS, ConversionCli.run(new String[] { "CONVERT", params }));
		String draft = Files.readString(Paths.get(ConversionEntitiesService.getCurrentConversionDirectory(), GlobalFunctions.getDraftFileName()));
		assertTrue(draft.contains("LOAD_DATA") && draft.contains("host1.example.com"), draft);
		assertEquals("DC1", ConversionEntitiesService.getCurrentConversionDetails().getProperty("DS_CONTROL_M"));
	}

	@Test
	void missingSchedulerExitsWithItsMessageAndCode() throws Exception {
		String params = parameterFile("PROJECT_NAME=CliSample", "DATACENTER=DC1");
		Process cli = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
				ConversionCli.class.getName(), "CONVERT", params).redirectErrorStream(true).start();
		String output = new String(cli.getInputStream().readAllBytes());
		assertEquals(CliGlobs.RETURN_CODE_ARGUMENT_MISSING_ERROR, cli.waitFor());
		assertTrue(output.contains(CliGlobs.USAGE) && output.contains(CliGlobs.SCHEDULER_NAME_MISSING), output);
	}
}
