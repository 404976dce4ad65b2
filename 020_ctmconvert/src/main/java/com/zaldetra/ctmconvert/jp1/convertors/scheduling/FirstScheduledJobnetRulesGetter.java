/*
 * Supplies the rules for an entity by finding the nearest jobnet that has rules. getRules tests
 * the entity itself first; if it does not qualify, it asks the DataObject for the first qualifying
 * ancestor. The jobnet found is wrapped in a Jobnet, whose getRules supplies the result. Both
 * tests use the same predicate, so an entity and its ancestors are judged by one rule.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling;

import com.zaldetra.ctmconvert.common.dataObject.Attributes;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.Jobnet;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

public class FirstScheduledJobnetRulesGetter implements Jp1Scheduler.RulesGetter {

    private final DataObject dataObject;

    public FirstScheduledJobnetRulesGetter(DataObject dataObject) {
        this.dataObject = dataObject;
    }

    /**
     * via the given entity id a scheduled jobnet is searched. either this object is the scheduled
     * jobnet, or its first ancestor that is a scheduled jobnet.
     */
    @Override
    public List<JobnetRule> getRules(Integer entityId) {
        // Testing the entity itself first lets a jobnet with its own rules win over any ancestor's
        // rules.
        if (isJobnetWithRules(entityId)) {
            return getRulesOf(Optional.of(entityId));
        }
        return getRulesOf(getAnccestorJobnetWithRules(entityId));
    }

    private boolean isJobnetWithRules(Integer entityId) {
        Attributes entityAttributes = new Attributes(dataObject.getAttributes(entityId));
        return new JobnetWithRulesPredicate().test(entityAttributes);
    }

    /**
     * looks for the first ancestor that is a jobnet with rules runnning conditions.
     * 
     * @param entityId
     *            the entity to look at
     * @return id of jobnet with rules, if exists.
     */
    private Optional<Integer> getAnccestorJobnetWithRules(Integer entityId) {
        return dataObject.getFirstAncestor(entityId, new JobnetWithRulesPredicate());
    }

    private static class JobnetWithRulesPredicate implements Predicate<Attributes> {
        @Override
        public boolean test(Attributes attributes) {
            // Only entities whose ty attribute is "n" can qualify.
            if (!attributes.hasAttribute("ty", "n")) {
                return false;
            }
            // The entity must also have an sd attribute whose value does not contain "ud"; any
            // other key fails this test.
            BiPredicate<String, String> sdIsDefined = (key, value) -> (key.equals("sd")
                    && !value.contains("ud"));
            return attributes.hasAttribute(sdIsDefined);
        }
    }


    private List<JobnetRule> getRulesOf(Optional<Integer> input) {
        List<JobnetRule> ret = new ArrayList<JobnetRule>();
        // With no qualifying jobnet the result is an empty, modifiable list, never null.
        if (input.isPresent()) {
            ret = new Jobnet(new Attributes(dataObject.getAttributes(input.get()))).getRules();
        }
        return ret;
    }

}
