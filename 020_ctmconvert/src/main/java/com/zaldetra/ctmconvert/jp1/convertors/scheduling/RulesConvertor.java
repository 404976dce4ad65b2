/*
 * Converts a list of JP1 jobnet rules into RBC property sets, in input order, by asking RbcFactory
 * for each rule. Rules the factory cannot convert are dropped, so the result can be shorter than
 * the input, and an empty input list gives an empty list.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling;

import com.zaldetra.ctmconvert.interfaces.PropertyHolder;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class RulesConvertor {

    private final RbcFactory rbcFactory;


    public RulesConvertor(RbcFactory rbcFactory){
        this.rbcFactory = rbcFactory;
    }

    public List<Properties> createRbcs(List<JobnetRule> rules){

        List<Properties> ret = new ArrayList<>();
        // Each rule is handled independently, so a rule that yields no RBC does not affect the
        // others.
        for (JobnetRule jobnetRule : rules) {
            rbcFactory.getRbc(jobnetRule)
            .map(PropertyHolder::getProperties)
            .ifPresent(ret::add);
        }
        return ret;
    }
}
