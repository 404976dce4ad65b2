/*
 * Checks a full rule-set cycle: it starts with no saved configurations, builds a RuleManager from
 * the test rules resource, changes the JOBNAME format, saves the rules, makes them the default,
 * and checks that a second manager reads them back.
 */
package com.zaldetra.ctmconvert.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.services.DraftFormatRule;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RuleManagerTest {

    /**
     * The path of the JOBNAME format value inside the rules, as setData takes it.
     */
    private static final String[] JOBNAME_FORMAT = {"Field Editor", "JOBNAME", "FORMAT_VALUE"};

    @Test
    void savedDefaultRuleSetIsReadAndAppliedToJobName() throws Exception {
        Files.createDirectories(Paths.get(Globs.TEMP_DIR));
        // Deletes saved configurations from earlier runs, so the first manager starts from the
        // resource rules.
        try (var old = Files.list(Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR)))) {
            for (var file : old.toList()) Files.delete(file);
        }
        Map<String, String> job = Map.of("NAME", "PAY ROLL", "GROUP", "G1");

        RuleManager manager = new RuleManager("TestVendor", "9", vendor());
        assertEquals(DraftFormatRule.XML, manager.getDraftFormatRule());
        // Under the resource rules, "PAY ROLL" becomes "PRE_PAY_ROLL": a prefix is added and the
        // space becomes an underscore.
        assertEquals("PRE_PAY_ROLL", manager.getCurrentRules().getFieldEditor().generateCTMField("JOBNAME", job));

        manager.getCurrentRules().setData("{GROUP}-{NAME}", "", JOBNAME_FORMAT);
        String saved = manager.saveAsCurrentData("Nightly", "night run");
        manager.setDafaultRuleSet(saved);

        RuleManager reread = new RuleManager("TestVendor", "9", vendor());
        assertEquals(saved, reread.getCurrentRulesName());
        // "{GROUP}-{NAME}" fills in G1 and the name, and the space is still replaced, which gives
        // "G1-PAY_ROLL".
        assertEquals("G1-PAY_ROLL", reread.getCurrentRules().getFieldEditor().generateCTMField("JOBNAME", job));
    }

    /**
     * The proxy answers only getRulesResourceFile. Every other call returns null, so the manager
     * must call no method of it that returns a primitive, since unboxing null throws.
     */
    private static VendorData vendor() {
        return (VendorData) Proxy.newProxyInstance(VendorData.class.getClassLoader(), new Class<?>[]{VendorData.class},
                (proxy, method, args) -> method.getName().equals("getRulesResourceFile")
                        ? RuleManagerTest.class.getResourceAsStream("/test-rules.xml") : null);
    }
}
