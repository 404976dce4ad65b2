/*
 * Gives a job that has no date conditions of its own the scheduling of the jobs named in its
 * condition attribute. inheritPredecessorScheduling splits the condition, drops negated terms and
 * resolves each remaining term to a job's attributes through AutosysDefs. It then walks back
 * through the predecessors to collect every holder that has date conditions, caching each holder's
 * result in predecessorsMap. Their calendars are combined according to whether the job's
 * in-conditions are all AND, all OR or mixed, and the result is stored in predecessorCalendars,
 * which getPredecessorsSchedulingCalendars returns afterwards. Cyclic settings are considered only
 * when exactly one predecessor resolves, following chains of undated predecessors until a dated or
 * already visited one is reached.
 */
package com.zaldetra.ctmconvert.autosys.handlers;

import com.zaldetra.ctmconvert.autosys.AutosysDefs;
import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.autosys.AutosysSchedulingSettingsConvertor;
import com.zaldetra.ctmconvert.autosys.AutosysSchedulingUtils;
import com.zaldetra.ctmconvert.autosys.CyclicDecider;
import com.zaldetra.ctmconvert.autosys.CyclicHandler;
import com.zaldetra.ctmconvert.autosys.Dependency;
import com.zaldetra.ctmconvert.common.EmptyAttrHolder;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class AutosysStandaloneJobPredecessorSchedulingHandler {
    private final AutosysDefs autosysDefs;
    private final RulesDataSet rules;
    private final AutosysSchedulingSettingsConvertor schedulingSettingsConvertor;
    /**
     * Result of the latest inheritance run; an empty list until one happens, and left unchanged
     * when the job has date conditions of its own.
     */
    private List<Properties> predecessorCalendars;
    /**
     * Cache from a holder to the dated holders found behind it; the two-argument constructor
     * starts it empty, while the other lets a caller pass in a map so results are reused between
     * instances.
     */
    private final Map<IAttrHolder,List<IAttrHolder>> predecessorsMap;

    /**
     * How the job's in-conditions are joined: all AND, all OR, or a mix of both.
     */
    private enum CommonOperator {AND, OR, MIX}

    public AutosysStandaloneJobPredecessorSchedulingHandler(AutosysDefs autosysDefs,
                                                            RulesDataSet rules,
                                                            Map<IAttrHolder,List<IAttrHolder>> predecessorsMap){
        this.autosysDefs = autosysDefs;
        this.rules = rules;
        this.predecessorCalendars = Collections.emptyList();
        this.schedulingSettingsConvertor = autosysDefs.autosysSchedulingConvertor;
        this.predecessorsMap = predecessorsMap;
    }

    public AutosysStandaloneJobPredecessorSchedulingHandler(AutosysDefs autosysDefs, RulesDataSet rules) {
        this(autosysDefs, rules, new HashMap<>());
    }

    /**
     * Jobs with their own date conditions are left untouched. Example: the condition 's(a) and
     * not(b) & n(c)' splits into three tokens, and only 's(a)' passes the filter.
     */
    public void inheritPredecessorScheduling(AutosysJob autosysJob){
        if (shouldNotInheritScheduling(autosysJob)) return;

        //filters out negated dependencies: not(...) and n(...)
        final String[] tokens = getConditionTokens(autosysJob.getSourceAttr("condition"));
        String[] filteredTokens = Arrays.stream(tokens).
                filter(t -> !t.matches("(not|n)\\(.*"))
                .toArray(String[]::new);
        // Terms whose job AutosysDefs does not know are dropped here, so this list can be shorter
        // than the token array.
        List<IAttrHolder> predecessorAttributes = getTheJobAttributes(filteredTokens);
        inheritScheduling(autosysJob,filteredTokens,predecessorAttributes);
    }

    /**
     * The last token's dependency name, or its out-job name when the rules give none, is passed on
     * so the operator count can discount that condition. In-conditions flagged notRunningWith=Y
     * take no part in the count.
     */
    private void inheritScheduling(AutosysJob autosysJob,String[] tokens,List<IAttrHolder> predecessorAttributes){
        String lastConditionName = null;
        if(tokens.length > 0){
            Dependency dependency = new Dependency(tokens[tokens.length - 1]);
            dependency.setInJob(autosysJob.getJobName());
            lastConditionName = dependency.getDepName(rules);
            if(lastConditionName == null){
                lastConditionName = dependency.getOutJob();
            }
        }

        List<Properties> inConditions = autosysJob.getInConds().stream().
                filter(p -> !"Y".equals(p.getProperty("notRunningWith")))
                .toList();
        predecessorCalendars = getTagsFromPredecessor(inConditions,
                autosysJob::addMessageWithOriginalJobName, lastConditionName,
                predecessorAttributes);
        // Each run starts a fresh visited-name list, so loop detection covers only this job's
        // walk.
        inheritCyclicScheduling(autosysJob, predecessorAttributes, new ArrayList<>());
    }

    private void inheritCyclicScheduling(AutosysJob autosysJob, List<IAttrHolder> predecessorAttributes,List<String> namesOfPredecessors) {
        // With several predecessors no cyclic settings are inherited and only WRN4073 is added;
        // with none, nothing happens.
        if (predecessorAttributes.size() > 1) {
            autosysJob.addMessageWithOriginalJobName("WRN4073", autosysJob.getOriginalJobName(), autosysJob.getJobName());
        } else if (predecessorAttributes.size() == 1) {
            handleInheritingSinglePredecessorCyclic(autosysJob, predecessorAttributes.getFirst(), namesOfPredecessors);
        }
    }


    /**
     * 'NULL' or an empty string gives no tokens. Operators split only when whitespace surrounds
     * them, so 'a&b' stays a single token.
     */
    private String[] getConditionTokens(String conditions) {
        String[] tokens;
        if(conditions.equals("NULL") || conditions.isEmpty()){
            tokens = new String[0];
        }else {
            //split on whitespace-surrounded and/or/&&/&/| operators
            tokens = conditions.split("\\s+(and|AND|OR|or|&&|&|\\|)\\s+");
        }
        return tokens;
    }

    private void handleInheritingSinglePredecessorCyclic(AutosysJob autosysJob, IAttrHolder predecessorAttributes, List<String> namesOfPredecessors) {
        // An undated predecessor seen for the first time is skipped over, and the walk moves to
        // the jobs named in its own condition. A name already visited ends the walk on that
        // holder, which then goes to the cyclic decision even though it is undated.
        if (isNoDateConditions(predecessorAttributes.getAttr("date_conditions")) && !namesOfPredecessors.contains(predecessorAttributes.getAttr("insert_job"))) {
            {
                namesOfPredecessors.add(predecessorAttributes.getAttr("insert_job"));
                String[] tokens = getConditionTokens(predecessorAttributes.getAttr("condition"));
                List<IAttrHolder> nextPredecessorAttributes = getTheJobAttributes(tokens);
                inheritCyclicScheduling(autosysJob, nextPredecessorAttributes, namesOfPredecessors);
            }
        } else {
            // Cyclic settings and the run window are copied only when the decider allows it and
            // the rules' clean-up option is set; otherwise WRN4074 names the predecessor.
            String version = Params.instance().getGUIVersion();
            CyclicDecider cyclicDecider = new CyclicDecider(predecessorAttributes, rules, autosysJob.type(), version, autosysJob.getMessages(), autosysJob.getOriginalJobName());
            CyclicHandler cyclic = new CyclicHandler(cyclicDecider, autosysJob.getJobAttr(), autosysJob.getMessages(), autosysJob.getJobName());

            if (cyclicDecider.couldEntityBeConvertedAsCyclic()) {
                if (AutosysDefs.isCleanUpChecked(rules)) {
                    autosysJob.convertTimeWindow(predecessorAttributes.getAttr("run_window"));
                    cyclic.convertCyclic(predecessorAttributes);
                } else {
                    autosysJob.addMessage("WRN4074", autosysJob.getOriginalJobName(), autosysJob.getJobName(), predecessorAttributes.getAttr("insert_job"));
                }
            }
        }
    }

    /**
     * Reflects only the most recent inheritPredecessorScheduling call on this instance.
     */
    public List<Properties> getPredecessorsSchedulingCalendars(){
        return predecessorCalendars;
    }

    /**
     * True for 'NULL' and for anything other than '1', 'y' or 'yes' in any case. For example, '0'
     * and '' count as no date conditions, while 'Yes' counts as dated.
     */
    public boolean isNoDateConditions(String sourceAttr) {
        return sourceAttr.equals("NULL") || (!(sourceAttr.equals("1")) && !sourceAttr.equalsIgnoreCase("Y") && !sourceAttr.equalsIgnoreCase("YES"));
    }

    /**
     * Calendars come from every dated holder reachable behind the predecessors. The result is
     * empty when there are no in-conditions or no dated holders. AND intersects weekdays, OR keeps
     * every calendar, and MIX only warns.
     */
    private List<Properties> getTagsFromPredecessor(List<Properties> inConds,MessageHandler messageHandler,String lastConditionName,
                                                    List<IAttrHolder> jobAttributesWithConditions){
        List<Properties> tags = new ArrayList<>();
        jobAttributesWithConditions = getAllPredecessorsAttrsThatContainsDateConditionWithValueOne(jobAttributesWithConditions,new ArrayList<>());

        if(!inConds.isEmpty()) {
            CommonOperator opr = getCommonOperatorBetweenConds(inConds, lastConditionName);
            if(!jobAttributesWithConditions.isEmpty()){
                switch (opr) {
                    case AND ->
                            tags.addAll(getSchedulingFromPredecessorCondAnd(jobAttributesWithConditions, messageHandler));
                    case OR ->
                            tags.addAll(getSchedulingFromPredecessors(jobAttributesWithConditions,cal -> true));
                    case MIX ->
                            //that means some of the entities are with AND while some are with OR.
                            messageHandler.handleMessage("WRN4070");
                }
            }
        }

        // Calendars named '*' are removed, and duplicates are dropped by Properties content
        // equality.
        return tags.stream().filter(calendar -> !useParentScheduling(calendar)).distinct().collect(Collectors.toList());
    }

    private boolean useParentScheduling(Properties calendar) {
        return "*".equals(calendar.getProperty("NAME"));
    }


    /**
     * Each holder is kept if it has date conditions. The walk continues behind it either way, no
     * job name visited twice along one chain. A job whose condition names no known job falls back
     * to its parent box.
     */
    private List<IAttrHolder> getAllPredecessorsAttrsThatContainsDateConditionWithValueOne(List<IAttrHolder> jobAttributesWithConditions, List<String> namesOfPredecessors) {
        return jobAttributesWithConditions.stream().flatMap(attr -> {
            List<IAttrHolder> result = new ArrayList<>();
            if (!isNoDateConditions(attr.getAttr("date_conditions"))) result.add(attr);
            if (!namesOfPredecessors.contains(attr.getAttr("insert_job"))) {
                String predName = attr.getAttr("insert_job");
                List<String> pathToPredecessor = new ArrayList<>(namesOfPredecessors);
                pathToPredecessor.add(predName);
                String[] tokens = getConditionTokens(attr.getAttr("condition"));
                List<IAttrHolder> predecessorAttributes = getTheJobAttributes(tokens);
                if (predecessorAttributes.isEmpty()) {
                    predecessorAttributes = getParentBoxAttributes(attr);
                }
                // A cached result is reused even when it was first computed along a different
                // path, so its contents can reflect that earlier path's visited names.
                List<IAttrHolder> fromPredecessor = predecessorsMap.get(attr);
                if(fromPredecessor == null) {
                    fromPredecessor = getAllPredecessorsAttrsThatContainsDateConditionWithValueOne(predecessorAttributes, pathToPredecessor);
                    predecessorsMap.put(attr,fromPredecessor);
                }

                result.addAll(fromPredecessor);
            }
            return result.stream();
        }).collect(Collectors.toList());
    }

    /**
     * Gives an empty list when AutosysDefs finds no job with the box_name; otherwise it gives that
     * single holder.
     */
    @NotNull
    private List<IAttrHolder> getParentBoxAttributes(IAttrHolder attr) {
        String parentBoxName = attr.getAttr("box_name");
        return autosysDefs.getJobAttrByJobName(parentBoxName).stream().
                collect(Collectors.toList());
    }

    /**
     * WRN4071 is raised if any job has a run or exclude calendar. Calendars carrying WEEKDAYS are
     * dropped and replaced by one calendar holding only the weekdays common to every job that sets
     * days_of_week. Jobs without days_of_week do not narrow that intersection.
     */
    private  List<Properties> getSchedulingFromPredecessorCondAnd(List<IAttrHolder> jobsAttributes,
                                                  MessageHandler messageHandler){
        if(issueWarningMessageForCalendars(jobsAttributes)){
            messageHandler.handleMessage("WRN4071");
        }
        List<Properties> inheritedCalendars = getSchedulingFromPredecessors(jobsAttributes,
                cal -> cal.get("WEEKDAYS") == null);

        List<String> weekdays = getDaysOfWeekFromJobs(jobsAttributes);
        if(!weekdays.isEmpty()){
            inheritedCalendars.add(createIntersectionWeekDaysCalendar(weekdays));
        }

        return inheritedCalendars;
    }

    private List<String> getDaysOfWeekFromJobs(List<IAttrHolder> jobAttributes) {
        List<String> weekdays = new ArrayList<>();
        jobAttributes.forEach(jobAttr -> {
            if (!getAttr(jobAttr, "days_of_week").isEmpty()) {
                weekdays.add(jobAttr.getAttr("days_of_week"));
            }
        });
        return weekdays;
    }

    private  boolean issueWarningMessageForCalendars(List<IAttrHolder> jobAttributes) {
        return jobAttributes.stream().anyMatch(jobAttr -> !getAttr(jobAttr,"run_calendar").isEmpty()
                || !getAttr(jobAttr,"exclude_calendar").isEmpty());
    }

    /**
     * Folds pairwise intersection over the list. For example, 'mo,tu,we', 'tu,we,fr' and 'we,tu'
     * give 'tu' and 'we' in HashSet order. It needs at least one entry, which the caller checks.
     */
    private  String getIntersectionWeekDaysStr(List<String> weekdays) {
        String weekStr = weekdays.getFirst();
        for(int i = 1; i < weekdays.size(); i++){
            weekStr = createCommonDaysOfWeek(weekStr,weekdays.get(i));
        }
        return weekStr;
    }

    /**
     * Wraps the intersected days in a holder of their own, then has the scheduling convertor turn
     * it into a weekday calendar under a freshly generated tag id.
     */
    private  Properties createIntersectionWeekDaysCalendar(List<String> weekdays){
        IAttrHolder attrHolder = generateEmptyAttributesWithDaysOfWeek(getIntersectionWeekDaysStr(weekdays));
        String tagId = schedulingSettingsConvertor.generateTagsId(attrHolder);
        return schedulingSettingsConvertor.getWeekDaysProperties(new AutosysSchedulingUtils(attrHolder),tagId);
    }

    /**
     * Treats null and the literal 'NULL' alike as empty.
     */
    private String getAttr(IAttrHolder attrHolder,String field){
        String value = attrHolder.getAttr(field);
        if(value == null || value.equals("NULL")){
            value = "";
        }
        return value;
    }

    private List<Properties> getSchedulingFromPredecessors(List<IAttrHolder> nonStandAloneJobsAttributesWithCondition,
                                                           Predicate<Properties> filter){
        return nonStandAloneJobsAttributesWithCondition.stream().
                flatMap(attr ->
                        schedulingSettingsConvertor.createSchedulingSettingsForEntity(attr).stream()).
                filter(filter).collect(Collectors.toList());
    }

    /**
     * With a single in-condition no count is taken, so the result is OR. Otherwise a count of 0
     * gives OR, a count of size-1 gives AND, and anything else gives MIX. Example: three
     * conditions all AND, with the last named one among them, count 3-1=2, which gives AND; AND,
     * OR, AND counts 1, which gives MIX.
     */
    private  CommonOperator getCommonOperatorBetweenConds(List<Properties> inConds, String lastConditionName){
        long numberOfAnds = 0;
        CommonOperator retVal = CommonOperator.MIX;

        if(inConds.size() > 1) {
            numberOfAnds = getCountOfAndOperator(inConds,lastConditionName);
        }

        if(numberOfAnds == 0){
            retVal = CommonOperator.OR;
        }else if(numberOfAnds == inConds.size() - 1){
            retVal = CommonOperator.AND;
        }

        return retVal;
    }


    /**
     * An AND_OR value of 'A' or 'AND' counts as AND.
     */
    private static final Predicate<Properties> IS_AND = cond -> cond.get("AND_OR").equals("A") || cond.get("AND_OR").equals("AND");
    /**
     * At most one is subtracted, even when several AND conditions carry the last condition's name.
     */
    private long getCountOfAndOperator(List<Properties> inConds,String lastConditionName) {
        long count = inConds.stream().filter(IS_AND).count();
        if(inConds.stream().filter(IS_AND).map(cond -> cond.get("NAME")).anyMatch(lastConditionName::equals)){
            count -= 1;
        }
        return count;
    }

    /**
     * Tokens whose out-job is not a known job are skipped. The order follows the tokens and
     * duplicates remain.
     */
    private  List<IAttrHolder> getTheJobAttributes(String[] tokens){
        List<IAttrHolder> nonStandAloneJobsCondNames = new ArrayList<>();
        for (String token : tokens) {
            String outJob = getOutJobName(token);
            Optional<IAttrHolder> outJobAttr = autosysDefs.getJobAttrByJobName(outJob);
            outJobAttr.ifPresent(nonStandAloneJobsCondNames::add);
        }

        return nonStandAloneJobsCondNames;
    }

    private String getOutJobName(String token){
        Dependency currDep = new Dependency(token);
        return currDep.getOutJob();
    }

    /**
     * Splits on commas without trimming, so 'mo, tu' and 'mo,tu' share only 'mo'.
     */
    private  String createCommonDaysOfWeek(String daysOfWeekJob1, String daysOfWeekJob2) {

        Set<String> intersectionSet = new HashSet<>(List.of(daysOfWeekJob1.split(",")));
        intersectionSet.retainAll(List.of(daysOfWeekJob2.split(",")));

        return String.join(",", intersectionSet);
    }


    /**
     * date_conditions is '1', which isNoDateConditions treats as dated.
     */
    private IAttrHolder generateEmptyAttributesWithDaysOfWeek(String weekStr){
        return new EmptyAttrHolder()
                .defaultToNull()
                .withAttr("alarm_if_fail","1")
                .withAttr("date_conditions","1")
                .withAttr("days_of_week",weekStr);
    }


    /**
     * True when the job already has date conditions, in which case it keeps its own scheduling.
     */
    public boolean shouldNotInheritScheduling(AutosysJob autosysJob) {
        return !(isNoDateConditions(autosysJob.getSourceAttr("date_conditions")));
    }
}
