/*
 * Checks ConversionExecuter against a test vendor plug-in. Setup empties workarea, temp and logs,
 * creates the folders a run needs, registers project P1 and clears the VendorDataManager and
 * RuleManager singletons. convert sets the draft format rule and a conversion name, runs
 * execute(true), and returns the saved conversion folder. Rule changes go to the shared
 * RuleManager, so the JSON split rules set by one test remain in place for tests that run after
 * it.
 */
package com.zaldetra.ctmconvert;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.draftwriter.DraftWriter;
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

class ConversionExecuterTest {

    @BeforeAll
    static void project() throws Exception {
        Path home = Paths.get(Globs.HOME_DIR);
        // Deletes each folder's contents deepest first, so output from earlier runs does not
        // linger.
        for (String dir : new String[]{"workarea", "temp", "logs"}) {
            if (Files.exists(home.resolve(dir))) {
                try (Stream<Path> old = Files.walk(home.resolve(dir))) {
                    old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
        // the test plug-in AppData is found through a module folder of lib/Schedulers
        Files.createDirectories(home.resolve("lib/Schedulers/test-vendor"));
        // These folders are created after the cleanup, so they exist before the first conversion.
        Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
        Files.createDirectories(Paths.get(Globs.TEMP_DIR));
        Files.createDirectories(Paths.get(Globs.LOGS_DIR));
        Properties project = new Properties();
        project.setProperty("NAME", "P1");
        project.setProperty("VENDOR", "TestVendor");
        // Makes P1, with vendor TestVendor, the current project for the getCurrentProject lookups
        // and the conversions below.
        ConversionEntitiesService.registerNewProject(project);
        Params.instance().setConversionDescription("test conversion");
        Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDirectory()));
        // Clears both singletons so their next use starts from this project.
        VendorDataManager.destroy();
        RuleManager.destroy();
    }

    @Test
    void convertsTheSourceIntoAnXmlDraft() throws Exception {
        String draft = Files.readString(convert(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML, "XML1").resolve("draft.xml"));
        assertTrue(draft.contains("FOLDER_NAME=\"F1\""), draft);
        assertTrue(draft.contains("JOBNAME=\"J2\""), draft);
    }

    @Test
    void convertsTheSourceIntoAJsonDraftSplitByTheRule() throws Exception {
        // Setting MULTIPLE_FILES under SPLIT_JSON_DRAFT and SPLIT_BY to 1 splits the JSON draft,
        // so it is saved as draft01.json and no draft.json exists.
        RuleManager.instance().getCurrentRules().setData("MULTIPLE_FILES", "SplitJsonDraft", new String[]{"SPLIT_JSON_DRAFT"});
        RuleManager.instance().getCurrentRules().setData("1", "SplitJsonDraft", new String[]{"SPLIT_BY"});
        Path saved = convert(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON, "JSON1");
        String draft = Files.readString(saved.resolve("draft01.json"));
        assertTrue(draft.contains("\"F1\""), draft);
        assertTrue(draft.contains("\"J2\""), draft);
        assertFalse(Files.exists(saved.resolve("draft.json")));
        // The rules in effect are saved as Rules.xml in the conversion folder.
        assertTrue(Files.exists(saved.resolve("Rules.xml")));
    }

    @Test
    void aDraftFailingValidationFailsTheConversionAndIsNotSaved() {
        // Sets the format back to XML, because the JSON test may have run first on the shared
        // rules.
        RuleManager.instance().getCurrentRules().setData(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP,
                new String[]{RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
        ConversionEntitiesService.setCurrentConversionName("XML2");
        // a job without its JOBNAME
        assertFalse(new ConversionExecuter() {
            @Override
            DraftWriter createDraftWriter(SourceDefinitions input, DataAccumulator accumulator) {
                return w -> w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DEFTABLE xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                        + "xsi:noNamespaceSchemaLocation=\"Folder.xsd\">\n<SMART_FOLDER FOLDER_NAME=\"F1\">\n<JOB APPLICATION=\"APP\"/>\n</SMART_FOLDER>\n</DEFTABLE>\n");
            }
        }.execute(true));
        // A draft that fails validation leaves no folder for XML2.
        assertFalse(Files.exists(Paths.get(ConversionEntitiesService.getConversionDirectory("P1", "XML2"))));
    }

    /** Converts with the draft format rule set to format and returns the folder the conversion is saved in. */
    private static Path convert(String format, String conversion) {
        // Sets the draft format rule to format in the shared rule set before each run.
        RuleManager.instance().getCurrentRules().setData(format, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP,
                new String[]{RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
        ConversionEntitiesService.setCurrentConversionName(conversion);
        // The conversion must succeed, otherwise the folder returned below would not exist.
        assertTrue(new ConversionExecuter().execute(true));
        return Paths.get(ConversionEntitiesService.getConversionDirectory("P1", conversion));
    }
}
