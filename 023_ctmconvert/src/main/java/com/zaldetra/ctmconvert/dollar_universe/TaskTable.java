/*
 * Stores each task record received by handleRecord in a map keyed by its ID. The map is either the
 * session-task map or the UPR-task map of the given defs object, or a map passed in directly. A
 * record whose rules have more than one launch time is split into clones, one per launch time.
 * getTaskForUpr searches the same map.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class TaskTable extends CsvFile {

    private final Map<String, DollarUniverseTaskAttributes> tasks;

    public TaskTable(DollarUniverseDefs father,String taskType) {
    	// Any value other than exactly "SESSION" selects the UPR tasks.
    	if (taskType.equals("SESSION")) {
    		this.tasks = father.getSessionTasks();
    	} else {
    		this.tasks = father.getUPRTasks();
    	}
    }

    public TaskTable( Map<String, DollarUniverseTaskAttributes> tasks) {
        this.tasks = tasks;
    }

    @Override
    protected void handleRecord(IAttrHolder task, int recordNumber) {
        String id = task.getAttr(Task.Parameters.ID);
        // Records with an empty ID are skipped. computeIfAbsent keeps the first record stored for
        // an ID and ignores later duplicates.
        if (StringUtils.isNotEmpty(id)) {
            String ruleStr = task.getAttr(Task.Parameters.RULE);
            if (StringUtils.isNotEmpty(ruleStr)) {
                List<String> allRules = DollarUniverseDefs.getArrayOfRulesFromRuleField(ruleStr);

                Map<String, List<String>> rulesGrouped = allRules.stream().
                        collect(Collectors.groupingBy(rule -> DollarUniverseDefs.getLunchTime(rule.trim())));

                // rules with different launch times are split into separate tasks
                if (rulesGrouped.keySet().size() > 1) {
                    // ID T1 with two launch-time groups yields "T1_1" and "T1_2", and the original
                    // ID is not stored. groupingBy builds a HashMap, so which group gets which
                    // suffix is not fixed. The cast requires the record to be an AttrHolder.
                    AtomicInteger counter = new AtomicInteger(1);
                    AttrHolder attrHolder = (AttrHolder)task;

                    rulesGrouped.values().forEach(ruleList -> {
                        AttrHolder clonedAttr = attrHolder.clone();
                        String rules = String.join(" ", ruleList);
                        String idForCloned = id + "_" + counter.getAndIncrement();
                        clonedAttr.setAttr(Task.Parameters.ID, idForCloned);
                        clonedAttr.setAttr(Task.Parameters.RULE, rules);
                        tasks.computeIfAbsent(idForCloned, k -> new DollarUniverseTaskAttributes(clonedAttr));
                    });
                    return;
                }
            }

            tasks.computeIfAbsent(id, k -> new DollarUniverseTaskAttributes(task));
        }
    }
    
    /**
     * Returns the key of the first task whose upr and node name both match, or "" when none match.
     * Which match is first depends on the map's iteration order.
     */
    public String getTaskForUpr(String upr, String uprNodeName) {
    	Optional<Map.Entry<String, DollarUniverseTaskAttributes>> first =
    	    	tasks.entrySet().stream().filter(t -> t.getValue().getAttributes().getAttr(Task.Parameters.UPR).equals(upr) &&
    	    			t.getValue().getAttributes().getAttr(Task.Parameters.NODENAME).equals(uprNodeName)).findFirst();
    	return first.map(Map.Entry::getKey).orElse("");
    	}
}
