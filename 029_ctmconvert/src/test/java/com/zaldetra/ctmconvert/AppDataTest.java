/*
 * Runs the plug-in's own conversion on a small project. projectData writes an input XML of one
 * flow with two tasks and a rules file holding one script rule. The tests check that the rule
 * builds a folder and two jobs in the Context workspace, that the standard rules turn off
 * appending message IDs and texts, and that a script that fails to compile is rejected. Context is
 * reset after each test so the workspace does not carry over.
 */
package com.zaldetra.ctmconvert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.exception.ScriptRuleException;
import com.zaldetra.ctmconvert.rules.FieldEditor;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The plug-in's conversion: AppData reads the project's input XML and XmlConversionRules.xml and converts through its source definitions. */
class AppDataTest {
	/**
	 * The script is placed inside CDATA, so its quotes and braces need no XML escaping.
	 */
	static final String RULES = "<RULES><RULE ClassName=\"ScriptRule\"><![CDATA[%s]]></RULE></RULES>";
	// a rule of a rules file runs for each element walked, children before their parent
	static final String SCRIPT = "if (xmlElement.getTagName() == 'Task') {\n"
			+ "  ctmWorkspace.createJob(xmlElement).setName(xmlElement.getAttribute('name'))\n"
			+ "} else if (xmlElement.getTagName() == 'Flow') {\n"
			+ "  def folder = ctmWorkspace.createFolder(xmlElement); folder.setName(xmlElement.getAttribute('name'))\n"
			+ "  xmlElement.getDirectchildsElementbyName('Task').each { t -> ctmWorkspace.insertJobToFolder(ctmWorkspace.getJobByName(t.getAttribute('name')), folder) } }";

	/**
	 * Writes InputData.xml and XmlConversionRules.xml into the data directory of project
	 * SelfConversionTest. Because tasks are walked before their flow, J1 and J2 already exist when
	 * the flow's rule looks them up by name.
	 */
	static Path projectData(String script) throws Exception {
		ConversionEntitiesService.setCurrentProjectName("SelfConversionTest");
		Path data = Files.createDirectories(Path.of(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		Files.writeString(data.resolve("InputData.xml"), "<Flows><Flow name=\"F1\"><Task name=\"J1\"/><Task name=\"J2\"/></Flow></Flows>");
		Files.writeString(data.resolve("XmlConversionRules.xml"), String.format(RULES, script));
		return data;
	}

	@AfterEach
	void reset() {
		// Context holds the workspace across conversions; resetting it keeps one test's folders
		// and jobs out of the next.
		Context.reset();
	}

	@Test
	void convertsInputThroughSourceDefinitions() throws Exception {
		projectData(SCRIPT);
		SourceDefinitions sourceDefinitions = new AppData().getSourceDefinition(null);
		sourceDefinitions.init();
		// One top-level entity for the single flow F1, whose folder holds both jobs.
		assertEquals(1, sourceDefinitions.getTopLevelEntities().size());
		assertEquals("F1", Context.getWorkspace().getAllFolders().get(0).getName());
		assertEquals(2, Context.getWorkspace().getAllJobs().size());
	}

	@Test
	void standardRulesHoldTheConversionMessagesSettingsTheEngineReads() throws Exception {
		Files.createDirectories(Path.of(Globs.TEMP_DIR));
		Files.createDirectories(Path.of(Globs.CONFIGURATIONS_DIR));
		// RuleManager needs the temp and configuration directories created above.
		RulesDataSet rules = new RuleManager("SelfConversionBuilder", "9.0.21", new AppData()).getCurrentRules();
		assertFalse(rules.getBooleanRule(FieldEditor.FIELD_EDITOR_GROUP, "AppendMessageID"));
		assertFalse(rules.getBooleanRule(FieldEditor.FIELD_EDITOR_GROUP, "AppendMessageText"));
	}

	@Test
	void scriptRuleThatFailsToCompileIsRejected() throws Exception {
		projectData("ctmWorkspace.createFolder( {");
		// The compile failure surfaces from getSourceDefinition as a RuntimeException whose cause
		// is the ScriptRuleException.
		RuntimeException e = assertThrows(RuntimeException.class, () -> new AppData().getSourceDefinition(null));
		assertEquals(ScriptRuleException.class, e.getCause().getClass());
	}
}
