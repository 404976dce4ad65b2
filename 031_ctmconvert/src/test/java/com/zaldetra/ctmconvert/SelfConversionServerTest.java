/*
 * Runs one SelfConversionServer on a free local port for the whole class and calls its routes over
 * HTTP with JSON bodies, checking the status fields each returns. It then runs RunConversionCli on
 * the same input. All tests share the server, the temporary folder and the flows.xml input written
 * at start; project names differ per test so they don't collide. Only stopServer carries an
 * @Order, at Integer.MAX_VALUE, so it runs after every other test.
 */
package com.zaldetra.ctmconvert;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.common.Globs;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.eclipse.jgit.api.Git;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Each route of the self conversion server, called over HTTP on a free port, and the command-line runner. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SelfConversionServerTest {
	/**
	 * For each Flow element the script creates a folder named from its name attribute. For each
	 * direct Task child it creates a job named likewise, calls setOsType and puts the job into
	 * that folder. On the test input this gives folder F1 with jobs J1 and J2.
	 */
	static final String SCRIPT = "ctmXmlQuery.findXmlElementsByXPath('//Flow').each { f ->\n"
			+ "  def folder = ctmWorkspace.createFolder(f); folder.setName(f.getAttribute('name'))\n"
			+ "  f.getDirectChildsElementbyName('Task').each { t ->\n"
			+ "    def job = ctmWorkspace.createJob(t); job.setName(t.getAttribute('name')); job.setOsType()\n"
			+ "    ctmWorkspace.insertJobToFolder(job, folder) } }";
	static final HttpClient CLIENT = HttpClient.newHttpClient();
	static SelfConversionServer server = new SelfConversionServer();
	@TempDir
	static Path dir;
	static Path input;

	@BeforeAll
	static void start() throws Exception {
		// Clears the server's repository folder, so projects and rules left by an earlier run
		// cannot be found by hasProject or clash with a name.
		FileUtils.deleteDirectory(new File(Globs.SELF_COVERSION_REPO_DIR));
		input = Files.writeString(dir.resolve("flows.xml"), "<Flows><Flow name=\"F1\"><Task name=\"J1\"/><Task name=\"J2\"/></Flow></Flows>");
		// Port 0 asks the system for any free port. The socket is closed when the try ends, so the
		// server can bind that port itself.
		try (ServerSocket socket = new ServerSocket(0)) {
			server.start(socket.getLocalPort());
		}
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	static String call(String route, JSONObject body) throws Exception {
		URI uri = URI.create("http://127.0.0.1:" + server.getPortNumber() + route);
		HttpRequest.Builder request = HttpRequest.newBuilder(uri);
		if (body != null) {
			request.POST(HttpRequest.BodyPublishers.ofString(body.toString()));
		}
		return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	static JSONObject post(String route, JSONObject body) throws Exception {
		return new JSONObject(call(route, body));
	}

	static JSONObject get(String route) throws Exception {
		return new JSONObject(call(route, null));
	}

	/**
	 * Creates a project of vendor Flows that takes flows.xml as its only data file.
	 */
	static JSONObject createProject(String name) throws Exception {
		JSONObject project = new JSONObject().put("projectName", name).put("projectDescription", "d")
				.put("projectSourceVendorName", "Flows").put("projectTargetCTMVersion", "9.0.21");
		return post("/createProject", new JSONObject().put("projectData", project)
				.put("projectDataFile", new JSONArray().put(input.toString())));
	}

	/**
	 * One script rule named "Create Folder"; testRule picks a rule by that name.
	 */
	static JSONArray rules(String script) {
		return new JSONArray().put(new JSONObject().put("name", "Create Folder").put("type", "script")
				.put("rulesData", new JSONObject().put("script", script)));
	}

	static boolean hasProject(String name) throws Exception {
		return get("/getAllProjects").getJSONArray("projects").toList().stream()
				.anyMatch(p -> name.equals(((java.util.Map<?, ?>) p).get("projectName")));
	}

	@Test
	void createListReadAndDeleteProject() throws Exception {
		createProject("P0"); // a file keeps its name in each new project
		JSONObject created = createProject("P1");
		assertEquals("success", created.getString("status"), created.toString());
		assertTrue(hasProject("P1"));
		assertEquals("[\"flows.xml\"]", get("/getProjectDataFiles?projectName=P1").getJSONArray("projectDataFile").toString());
		assertTrue(get("/getFileContent?projectName=P1&fileName=flows.xml").getString("fileContentString").contains("<Task name=\"J1\"/>"));
		// A fileName that climbs out of the project's folder with ../ must get failure, not
		// another project's file.
		assertEquals("failure", get("/getFileContent?projectName=P1&fileName=../../P2/data/x.xml").getString("status"));
		assertEquals("success", post("/deleteProject", new JSONObject().put("projectName", "P1")).getString("deleteStatus"));
		assertTrue(!hasProject("P1"));
	}

	@Test
	void updateEditAndDuplicateProject() throws Exception {
		createProject("P2");
		JSONObject data = new JSONObject().put("projectName", "P2").put("projectDescription", "updated");
		assertEquals("succsess", post("/updateProject", new JSONObject().put("projectData", data)).getString("updateStatus"));
		// Renaming P2 to P3 must carry over the description set by updateProject just before.
		JSONObject edited = post("/editProject", new JSONObject().put("projectName", "P2").put("newProjectName", "P3"));
		assertEquals("success", edited.getString("editStatus"), edited.toString());
		assertEquals("updated", edited.getJSONObject("editProjectData").getString("projectDescription"));
		assertTrue(hasProject("P3") && !hasProject("P2"));
		JSONObject duplicated = post("/duplicateProject", new JSONObject().put("sourceProjectName", "P3").put("targetProjectName", "P4")
				.put("projectDescription", "copy").put("convertedFrom", "Flows").put("projectDateCreated", "2026-01-01"));
		assertEquals("success", duplicated.getString("status"), duplicated.toString());
		// The duplicate takes over P3's one data file.
		assertEquals(1, get("/getProjectDataFiles?projectName=P4").getJSONArray("projectDataFile").length());
	}

	@Test
	void saveListExportAndDeleteRules() throws Exception {
		JSONObject ruleSet = new JSONObject().put("projectRuleSetName", "R1").put("rulesForServer", rules(SCRIPT));
		// Saves a rule set named R1 that holds the one script rule.
		assertEquals("success", post("/saveRules", ruleSet).getString("saveRulesStatus"));
		assertTrue(get("/getAllRules").getJSONArray("rules").toString().contains("\"projectRuleSetName\":\"R1\""));
		Path exported = dir.resolve("exported.json");
		// The export path contains separators, so it is URL-encoded into the query.
		String query = "?ruleName=R1&exportRulePath=" + URLEncoder.encode(exported.toString(), StandardCharsets.UTF_8);
		assertEquals("success", get("/exportRuleToPath" + query).getString("exportStatus"));
		assertTrue(Files.readString(exported).contains("rulesForServer"));
		assertEquals("success", post("/deleteRule", new JSONObject().put("ruleName", "R1")).getString("deleteStatus"));
		// A second delete of the same rule finds nothing and reports failure.
		assertEquals("failure", post("/deleteRule", new JSONObject().put("ruleName", "R1")).getString("deleteStatus"));
	}

	@Test
	void ruleCompilationAndRuleThatFailsToCompile() throws Exception {
		assertEquals("success", post("/testRuleCompilation", new JSONObject().put("rules", rules(SCRIPT))).getString("status"));
		// An unclosed parenthesis and brace cannot compile; the answer must say fail and name a
		// syntax problem in reason.
		JSONObject failed = post("/testRuleCompilation", new JSONObject().put("rules", rules("def x = ( {")));
		assertEquals("fail", failed.getString("status"));
		assertTrue(failed.getString("reason").contains("syntax"), failed.toString());
	}

	@Test
	void testRuleReportsCreatedFolders() throws Exception {
		createProject("P5");
		// Runs only the rule named "Create Folder" on P5's data, which holds one Flow, so one
		// folder is reported.
		JSONObject tested = post("/testRule", new JSONObject().put("projectName", "P5").put("rules", rules(SCRIPT)).put("testedRule", "Create Folder"));
		assertEquals("success", tested.getString("status"), tested.toString());
		assertEquals("Number of folders created: 1", tested.getString("message"));
		// The test expects failure when "Job Name" is asked for with argument1 NOPE on this data.
		JSONObject jobName = post("/testRule", new JSONObject().put("projectName", "P5").put("rules", rules(SCRIPT))
				.put("testedRule", "Job Name").put("argument1", "NOPE"));
		assertEquals("failure", jobName.getString("status"));
	}

	@Test
	void convertProjectIntoDraft() throws Exception {
		createProject("P6");
		// Converts P6 with the script rule into an xml draft. The answer reports the totals as
		// strings and gives the written draft's filePath.
		JSONObject converted = post("/doconvertNew", new JSONObject().put("projectName", "P6").put("rules", rules(SCRIPT))
				.put("projectTargetCTMVersion", "9.0.21").put("draftFormat", "xml"));
		assertEquals("success", converted.getString("status"), converted.toString());
		assertEquals("2", converted.getString("totalJobs"));
		assertEquals("1", converted.getString("totalFolders"));
		String draft = Files.readString(Path.of(converted.getString("filePath")));
		assertTrue(draft.contains("J1") && draft.contains("J2") && draft.contains("F1"), draft);
	}

	@Test
	void predefinedRulesAreListed() throws Exception {
		// The supplied rules are listed by file name with their content; the first must be
		// FlowsAndTasks.xml and contain a ScriptRule.
		JSONArray supplied = get("/getPreDefinedRules").getJSONArray("suppliedRulesList");
		assertEquals("FlowsAndTasks.xml", supplied.getJSONObject(0).getString("name"));
		assertTrue(supplied.getJSONObject(0).getString("ruleContent").contains("ScriptRule"));
	}

	@Test
	void importRulesClonesTheConfiguredRepository() throws Exception {
		// Builds a local git repository holding one committed rules file. importRules is pointed
		// at it by URI through the system property and must return the rule set it holds.
		Path repository = dir.resolve("community");
		try (Git git = Git.init().setDirectory(repository.toFile()).call()) {
			Files.writeString(repository.resolve("FlowsConversionRules.json"), new JSONObject().put("projectRuleSetName", "Imported").toString());
			git.add().addFilepattern(".").call();
			// The file must be committed, because a clone receives only committed content.
			git.commit().setMessage("rules").setAuthor("t", "t@localhost").setCommitter("t", "t@localhost").call();
		}
		System.setProperty("selfconversion.rules.repository", repository.toUri().toString());
		JSONObject imported = post("/importRules", new JSONObject());
		assertEquals("success", imported.getString("status"), imported.toString());
		assertEquals("Imported", imported.getJSONArray("rules").getJSONObject(0).getString("projectRuleSetName"));
	}

	@Test
	void commandLineConvertsInputWithRulesIntoDraft() throws Exception {
		Path rulesFile = Files.writeString(dir.resolve("rules.json"), new JSONObject().put("rulesForServer", rules(SCRIPT)).toString());
		Path draft = dir.resolve("cli-draft.xml");
		RunConversionCli.main(new String[] { "-inputData", input.toString(), "-convRules", rulesFile.toString(),
				"-convResultFile", draft.toString(), "-targetCtmVersion", "9.0.21" });
		// Context is reset after the command-line run, since the server tests run in the same JVM.
		Context.reset();
		String written = Files.readString(draft);
		assertTrue(written.contains("J1") && written.contains("F1"), written);
	}

	@Test
	void commandLineFlagWithoutValueIsRejected() {
		// -convResultFile with no value after it must be handled inside main, with no exception
		// escaping.
		assertDoesNotThrow(() -> RunConversionCli.main(new String[] { "-convResultFile" }));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void stopServer() throws Exception {
		// The answer comes before the stop, which runs on another thread, so the server may still
		// be up here.
		assertEquals("success", get("/dostopserver").getString("status"));
		// Polls up to 50 times at 100 ms, about 5 seconds, for the stop to finish.
		for (int i = 0; i < 50 && !SelfConversionServer.getServer().isStopped(); i++) {
			Thread.sleep(100);
		}
		assertTrue(SelfConversionServer.getServer().isStopped());
	}
}
