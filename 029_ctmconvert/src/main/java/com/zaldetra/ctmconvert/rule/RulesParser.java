/*
 * Turns a JSON array of rule descriptions into ConversionBuilderRule objects. Each entry needs a
 * type string and a rulesData object. Whatever its type, every entry becomes a ScriptRule built
 * from rulesData's script and a new CtmEntityMapper, wrapped in a RunOnceRule. Before that, the
 * first triplet is checked, and a ScriptRuleException is thrown when its entity type is blank or
 * the operation-choice placeholder while its value is non-empty.
 */
package com.zaldetra.ctmconvert.rule;

import com.zaldetra.ctmconvert.exception.ScriptRuleException;
import com.zaldetra.ctmconvert.getter.CtmEntityMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RulesParser implements RulesProvider {
    private static final String CHOOSE_XML_OPERATION = "Choose XML Operation";
    private JSONArray rulesJsonArray;

    public RulesParser(JSONArray rulesJsonArray) {
        this.rulesJsonArray = rulesJsonArray;
    }

    @Override
    public List<ConversionBuilderRule> getRules(){
        List<ConversionBuilderRule> rulesList = new ArrayList<>();

        // Entries are handled in array order, so the returned list keeps the JSON order; an entry
        // that is not a JSONObject fails the cast.
        rulesJsonArray.forEach(
                ruleJsonObject -> rulesList.add(getRuleFromType(((JSONObject)ruleJsonObject)))
        );

        return rulesList;
    }

    private ConversionBuilderRule getRuleFromType(JSONObject ruleJsonObject) {
        ConversionBuilderRule result = null;//will be defined after rules creation
        String ruleTypeString = ruleJsonObject.getString("type");
        JSONObject rulesData = ruleJsonObject.getJSONObject("rulesData");
        // Because the switch has only a default branch, every type string, including unknown ones,
        // takes the script path.
        String lowerCaseType = ruleTypeString.toLowerCase();
        // TODO: When adding a new Rule(entry) create the following switch/case structure:
        //  "case <RuleFrontendString>:
        //    result = <RuleData>
        //    break;"
        //  And then use this structure to built up matching Rule instance
        //  (use rulesData to fill incoming data slots)
        switch (lowerCaseType) {
            default:
                // getString throws a JSONException when rulesData has no script key.
                String script = rulesData.getString("script");
                validateRuleTripletData(rulesData, script);
                ConversionBuilderRule rule = new ScriptRule(script, new CtmEntityMapper());
                result = new RunOnceRule(rule);
        }

        return result;

    }

    private void validateRuleTripletData(JSONObject rulesData, String rule) {
        // A missing or JSON-null triplets key skips the check, while an empty triplets array makes
        // getJSONObject(0) throw.
        if (!rulesData.isNull("triplets")) {
            JSONArray triplets = rulesData.getJSONArray("triplets");
            if (triplets != null && triplets.getJSONObject(0) != null && triplets.getJSONObject(0).getString("entityType") != null) {
                // Example: a first triplet with entityType "" and value "x" throws, while one with
                // entityType "" and value "" passes.
                if ((triplets.getJSONObject(0).getString("entityType").equals(CHOOSE_XML_OPERATION) || triplets.getJSONObject(0).getString("entityType").equals("")) && !triplets.getJSONObject(0).getString("value").equals(""))
                    throw new ScriptRuleException("Error in Script Rule syntax, please fix the relevant script syntax.", rule);
            }
        }
    }
}
