/*
 * Checks that every script rule compiles, without running it. Each script is parsed by a fresh
 * GroovyShell configured with the imports ScriptRule declares. Each script is also prefixed with
 * the newlines of all earlier scripts, so a syntax error reports the line it would have if the
 * scripts were laid end to end. The first failure stops the check.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.exception.ScriptRuleException;
import com.zaldetra.ctmconvert.rule.ScriptRule;

import groovy.lang.GroovyShell;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.customizers.CompilationCustomizer;
import org.codehaus.groovy.control.customizers.ImportCustomizer;
import org.json.JSONArray;
import org.json.JSONObject;

public class RuleCompilationTester {

    private CompilerConfiguration prepareGroovyShellConfiguration() {
        CompilerConfiguration config = new CompilerConfiguration();

        ImportCustomizer importCustomizer = new ImportCustomizer();

        importCustomizer.addImports(ScriptRule.getImportsForScript());
        importCustomizer.addStarImports(ScriptRule.getStarImportsForScript());

        config.addCompilationCustomizers(new CompilationCustomizer[]{importCustomizer});

        return config;
    }

    // One newline per line of the script plus one, so later scripts report cumulative line numbers
    private String returnNewLines(String script) {
        // Only newline-terminated lines match: "a\nb\n" gives two matches and returns three
        // newlines, while "a\nb" gives one match and returns two.
        Pattern pattern = Pattern.compile("[^\n]*?\n");
        Matcher matcher = pattern.matcher(script);
        String ret = "\n";
        while (matcher.find()) {
            ret += "\n";
        }
        return ret;
    }


    void testRulesCompilation(JSONArray rulesJsonArray) throws ScriptRuleException {
        String newLines = "";
        Iterator<Object> jsonArrayIterator = rulesJsonArray.iterator();
        while (jsonArrayIterator.hasNext()) {

            // Elements must be objects with name and rulesData.script; a missing key or wrong type
            // throws here, outside the try, and is not wrapped.
            JSONObject ruleJsonObject = (JSONObject) jsonArrayIterator.next();

            JSONObject rulesData = ruleJsonObject.getJSONObject("rulesData");
            String rulesname = ruleJsonObject.getString("name");
            String script = rulesData.getString("script");

            CompilerConfiguration config = prepareGroovyShellConfiguration();
            GroovyShell shell = new GroovyShell(config);

            try {
                String scriptToRun = "";
                scriptToRun = newLines + script;
                shell.parse(scriptToRun);
                newLines += returnNewLines(script);
            } catch (RuntimeException e) {
                throw new ScriptRuleException("Error in Script Rule syntax, please fix the relevant script syntax.",
                        e, "'" + rulesname + "' rule " );
            }
        }

    }



}
