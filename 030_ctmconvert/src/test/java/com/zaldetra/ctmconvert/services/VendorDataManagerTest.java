/*
 * Compiles a minimal VendorData class at test time, packs it into a jar under
 * HOME_DIR/lib/SCHEDULERS, and checks that VendorDataManager loads it by name and lists its
 * display name. The manager is a singleton. destroy is called before the lookup so the jar is
 * looked for afresh, and again after the test so no loaded state reaches other tests.
 */
package com.zaldetra.ctmconvert.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VendorDataManagerTest {
	/**
	 * Compiled against the test class path; getName gives the lookup key TEST_VENDOR and
	 * getDisplayName the listed NAME.
	 */
	private static final String APP_DATA = "package com.zaldetra.ctmconvert;\n"
			+ "import com.zaldetra.ctmconvert.base.*;\n"
			+ "import com.zaldetra.ctmconvert.common.SourceDefinitions;\n"
			+ "public class AppData implements com.zaldetra.ctmconvert.interfaces.VendorData {\n"
			+ "  public String getName() { return \"TEST_VENDOR\"; }\n"
			+ "  public String getDisplayName() { return \"Test vendor\"; }\n"
			+ "  public VendorType getVendorType() { return VendorType.Schedulers; }\n"
			+ "  public DataImportVendor getDataImport() { return null; }\n"
			+ "  public CliImporter getCLIImporter() { return null; }\n"
			+ "  public BasePanel getAssessmentReport(String path) { return null; }\n"
			+ "  public SourceDefinitions getSourceDefinition(BaseProgressBar bar) { return null; }\n"
			+ "}\n";

	private Path plugin;

	@AfterEach
	void removePlugin() throws Exception {
		// The jar is removed first, so the following destroy leaves nothing for a later instance()
		// to load.
		Files.deleteIfExists(plugin);
		VendorDataManager.destroy();
	}

	@Test
	void loadsThePluginJarOfLibSchedulers(@TempDir Path build) throws Exception {
		Path source = build.resolve("com/zaldetra/ctmconvert/AppData.java");
		Files.createDirectories(source.getParent());
		Files.writeString(source, APP_DATA);
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		// javac returns 0 on success and writes AppData.class beside its source, where the jar
		// step reads it.
		assertEquals(0, compiler.run(null, null, null, "-cp", System.getProperty("java.class.path"), source.toString()));

		Path schedulers = Paths.get(Globs.HOME_DIR, "lib", VendorDataManager.SCHEDULERS);
		Files.createDirectories(schedulers);
		plugin = schedulers.resolve("test-vendor.jar");
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(plugin))) {
			jar.putNextEntry(new JarEntry("com/zaldetra/ctmconvert/AppData.class"));
			jar.write(Files.readAllBytes(build.resolve("com/zaldetra/ctmconvert/AppData.class")));
			jar.closeEntry();
		}

		VendorDataManager.destroy();
		VendorData vendor = VendorDataManager.instance().getVendorData("TEST_VENDOR");
		assertNotNull(vendor);
		assertEquals("Test vendor", vendor.getDisplayName());
		// Exactly one entry means the test's jar is the only plugin found in that folder.
		assertEquals(List.of("Test vendor"), VendorDataManager.instance().getVendorsList().stream()
				.map(p -> p.getProperty("NAME")).toList());
	}
}
