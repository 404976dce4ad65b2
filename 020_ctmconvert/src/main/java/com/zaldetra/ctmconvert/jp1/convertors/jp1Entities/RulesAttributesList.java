/*
 * Collects the rule-related attributes of one JP1 entity and splits their values into per-rule
 * groups. The constructor reads every name in the handled, ignored and messaged lists from the
 * given Attributes, pairs each name with its value list, and hands that set to the nested
 * generator. The generator files each value under the rule number found at its start. It then
 * wraps each number's name-to-value map in a SingleRuleAttributes. The resulting list is fixed at
 * construction, and only copies of it leave the class.
 */
package com.zaldetra.ctmconvert.jp1.convertors.jp1Entities;

import com.zaldetra.ctmconvert.common.dataObject.Attributes;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RulesAttributesList {

    private final List<SingleRuleAttributes> rulesAttributesList;

    /**
     * The three name lists together decide which attributes are read at all; a name in none of
     * them never reaches any rule.
     */
    private static final List<String> handledAttributes = Arrays.asList("sd", "cy", "st", "jc");

    private static final List<String> ignoredAttributes = Arrays.asList("de", "cftd", "wt", "wc", "stt",
            "sdd");

    public static final List<String> messagedAttributes = Arrays.asList("sh", "shd", "ln", "ed", "ejn");

    public RulesAttributesList(Attributes attributes) {
        Set<Pair<String, List<String>>> rulesAttributesSet = getRulesAttributesSet(attributes);
        this.rulesAttributesList = new RulesListGenerator(rulesAttributesSet).generateRulesListByNumber();
    }

    private Set<Pair<String, List<String>>> getRulesAttributesSet(Attributes attributes) {
        ArrayList<String> fullAttributesList = new ArrayList<>();
        fullAttributesList.addAll(handledAttributes);
        fullAttributesList.addAll(ignoredAttributes);
        fullAttributesList.addAll(messagedAttributes);

        Set<Pair<String, List<String>>> attributesSet = new HashSet<>();

        // Every listed name is added with whatever values the lookup returns, so the set gets one
        // pair per listed name.
        for (String attributeName : fullAttributesList) {
            List<String> attributeValues = attributes.getValuesof(attributeName);
            attributesSet.add(new Pair<String, List<String>>(attributeName, attributeValues));
        }
        return attributesSet;
    }

    /**
     * @return a new ArrayList containing the attributes as read from JP1 for each JP1 rule
     */
    public List<SingleRuleAttributes> getList() {
        // Returns a copy so callers cannot add or remove rules, though the SingleRuleAttributes
        // objects themselves are shared.
        return new ArrayList<>(rulesAttributesList);
    }

    private static class RulesListGenerator {

        /**
         * Matches a value that starts with digits followed by a comma, e.g. "3 , abc" gives rule
         * 3; matches() needs the whole value to fit, and the trailing part cannot span a line
         * break.
         */
        private static final Pattern RULENUMBER_PATTERN = Pattern
                .compile("(?<RULENUMBER>\\d+)\\s*,\\s*.*");
        /**
         * Both result and the map are filled by generateRulesListByNumber, so a second call on the
         * same generator would append every rule to result again.
         */
        private final List<SingleRuleAttributes> result = new ArrayList<SingleRuleAttributes>();
        private final Map<Integer, Map<String, String>> ruleAttributesMap = new HashMap<Integer, Map<String, String>>();
        private final Set<Pair<String, List<String>>> attributesSet;

        public RulesListGenerator(Set<Pair<String, List<String>>> attributesSet) {
            this.attributesSet = attributesSet;
        }

        private List<SingleRuleAttributes> generateRulesListByNumber() {
            groupAttributesByRuleNumber(attributesSet);
            generateSingleRulesList();
            return result;
        }

        public void generateSingleRulesList() {
            // Rules come out in the map's key iteration order; no sorting by rule number is done
            // here.
            for (Integer ruleNumber : ruleAttributesMap.keySet()) {
                SingleRuleAttributes singleRuleAttributes = new SingleRuleAttributes(ruleNumber,
                        ruleAttributesMap.get(ruleNumber));
                result.add(singleRuleAttributes);
            }
        }

        /**
         * Collects the given attributes to a set of attributes by rule number
         * 
         * @param attributesSet
         *            the attribute names with their values
         */
        public void groupAttributesByRuleNumber(Set<Pair<String, List<String>>> attributesSet) {
            for (Pair<String, List<String>> attributesPair : attributesSet) {
                // Each value goes to the map of its rule number, created on first use; if one
                // attribute has two values for the same rule, the later put replaces the earlier
                // one.
                attributesPair.getValue().forEach(
                        currentAttributeValue -> ruleAttributesMap
                        .computeIfAbsent(getRuleNumber(currentAttributeValue),
                                HashMap::new)
                        .put(attributesPair.getKey(), currentAttributeValue));
            }
        }

        private Integer getRuleNumber(String value) {
            Matcher matcher = RULENUMBER_PATTERN.matcher(value);
            // Values without a leading "number," prefix, such as "abc", are all filed under rule
            // 1. A digit run too large for an int makes parseInt throw NumberFormatException.
            if (!matcher.matches()) {
                return 1;
            }
            return Integer.parseInt(matcher.group("RULENUMBER"));
        }


    }

}
