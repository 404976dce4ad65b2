package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ZenaPolicyProcessor {

    private static final String TIME = "TIME";
    private static final String PERPETUAL = "PERPETUAL";
    private static final String PERIOD = "PERIOD";

    private final SchedEntity.TYPE type;
    private final XmlElement entityDefinition;
    private final ZenaJob zenaJob;

    public ZenaPolicyProcessor(SchedEntity.TYPE type, Element entityDefinition, ZenaJob zenaJob) {
        this.type = type;
        this.entityDefinition = XmlElement.ofNullable(entityDefinition);
        this.zenaJob = zenaJob;
    }

    public void processPolicy(){
        // Policies are read only for folder-level entities; a plain JOB never gets cyclic or time
        // attributes from here.
        if(type != SchedEntity.TYPE.JOB) {
            final XmlElement policies = entityDefinition.getFirstChildElementByName("POLICIES");
            if(policies != null){
                List<XmlElement> policyList = policies.getDirectchildsElementbyName("POLICY");
                // Out-of-date policies are dropped before the first supported one is chosen, so an
                // expired policy never hides a current one.
                List<XmlElement> policiesInDateRange = policyList.stream()
                        .filter(this::isPolicyDateRelevant)
                        .collect(Collectors.toList());
                processTimeBasedPolicies(policiesInDateRange);
            }

        }
    }

    /**
     * Handles the first supported time-based policy, warning if there is more than one.
     * @param relevantPolicies the policies in the current date range
     */
    private void processTimeBasedPolicies(List<XmlElement> relevantPolicies) {
        List<XmlElement> supportedPolicies = relevantPolicies.stream()
                .filter(policy -> isSupportedTimeBasedPolicyType(getPolicyType(policy))).toList();

        // Only one time-based policy can be converted. The first in document order wins, and the
        // rest are reported once with a warning.
        if (supportedPolicies.size() > 1) {
            zenaJob.addMessage("WRN15023", zenaJob.getOriginalJobName(), zenaJob.getJobName());
        }
        Optional<XmlElement> firstPolicy = supportedPolicies.stream().findFirst();
        firstPolicy.ifPresent(policy -> {
            String policytype = getPolicyType(policy);
            if (policytype != null && policytype.equalsIgnoreCase(PERIOD)) {
                handlePeriodPolicy(policy);
            }
            if (policytype != null && policytype.equalsIgnoreCase(PERPETUAL)) {
                handlePerpetualPolicy(policy);
            }
            if (policytype != null && policytype.equalsIgnoreCase(TIME)) {
                handleTimePolicy(policy);
            }
        });

    }

    private String getPolicyType(XmlElement policy) {
        return policy.getAttribute("POLICYTYPE");
    }

    private boolean isSupportedTimeBasedPolicyType(String policytype) {
        // equalsIgnoreCase(null) is false, so a policy without POLICYTYPE is never counted as
        // supported.
        List<String> supportedTimeTypes = Arrays.asList(PERPETUAL,PERIOD, TIME);
        return supportedTimeTypes.stream().anyMatch(t -> t.equalsIgnoreCase(policytype));
    }

    /**
     * This method handles the TIME policy.
     * The TIME policy may contain one or more TIME items, each holding a time as its text.
     * In case there are multiple unique times, the job will be converted to a cyclic job,
     * with the unique times as the CYCLIC_TIMES_SEQUENCE attribute.
     * In case there is only one unique time, the time will be converted to the TIMEFROM attribute.
     * @param policy the TIME policy
     */
    private void handleTimePolicy(XmlElement policy) {
        Optional<XmlElement> timeItem = Optional.ofNullable(policy.getFirstChildElementByName("TIMES"));
        // distinct() keeps the first occurrence and its order, so "0800","0800" collapses to one
        // time and becomes TIMEFROM, not a cyclic job.
        List<String> timeList = timeItem
                .map(item -> item.getAllDecnedElementByName("TIME"))
                .orElse(Collections.emptyList())
                .stream()
                .map(XmlElement::getText)
                .distinct()
                .collect(Collectors.toList());

        switch (timeList.size()) {
            case 0:
                //If there are no time items, we can ignore the policy and issue a warning
                issueWarningMessageForNoPolicyItems();
                break;
            case 1:
                //If there is only one time item, we can add the TIMEFROM attribute
                convertSinglePolicyToTimeFrom(timeList);
                break;
            default:
                //If there are multiple time items, we need to convert it to a cyclic job
                convertTimeListToCyclicJob(timeList);
                break;
        }

    }

    private void issueWarningMessageForNoPolicyItems() {
        zenaJob.addMessage("WRN15026", zenaJob.getOriginalJobName(), zenaJob.getJobName());
    }

    private void convertTimeListToCyclicJob(List<String> timeList) {
        //Add CYCLIC attribute to folder/job
        zenaJob.addAttribute("CYCLIC", "1");
        //Add CYCLIC_TYPE attribute to folder/job
        zenaJob.addAttribute("CYCLIC_TYPE", "SpecificTimes");
        //Add all time items as CYCLIC_TIMES_SEQUENCE attribute to folder/job
        timeList.forEach(timeToRun -> {
            // The set is rebuilt from the current attribute for each time, so times already in the
            // sequence are not repeated. For example, "0800" plus "1200" gives "0800,1200".
            Collection<String> cyclicTimesSequence = getCyclicTimeSequence();
            cyclicTimesSequence.add(timeToRun);
            zenaJob.addAttribute("CYCLIC_TIMES_SEQUENCE", String.join(",", cyclicTimesSequence));
        });
    }

    private void convertSinglePolicyToTimeFrom(List<String> timeList) {
        zenaJob.addAttribute("TIMEFROM", timeList.getFirst());
    }

    /**
     * Get the CYCLIC_TIMES_SEQUENCE attribute from the job.
     * If it does not exist, create a new one.
     * @return the ordered set of times already in the sequence
     */
    private Collection<String> getCyclicTimeSequence() {
        String cyclicTimesSequence = zenaJob.getAttr("CYCLIC_TIMES_SEQUENCE");
        // List.of is immutable; copying it into a LinkedHashSet makes add() possible and keeps the
        // insertion order.
        return Optional.ofNullable(cyclicTimesSequence)
                .map(s -> List.of(s.split(",")))
                .map(LinkedHashSet::new)
                .orElse(new LinkedHashSet<>());
    }

    private void handlePerpetualPolicy(XmlElement policy) {
        //Add CYCLIC,INTERVAL and TIMEFROM,TIMETO attributes to folder/job
        int delay;
        try {
            // DELAY is divided by 60 with integer division, and the result is written as minutes:
            // 90 gives 1 and 59 gives 0. A missing or non-numeric DELAY also gives 0, and then
            // nothing is added.
            delay = Integer.parseInt(policy.getAttribute("DELAY")) / 60;
        } catch (NumberFormatException e) {
            delay = 0;
        }

        if (delay > 0) {
            zenaJob.addAttribute("CYCLIC", "1");
            zenaJob.addAttribute("INTERVAL", delay + "M");
            addTimeFromUntil(policy);
        }

    }

    private void handlePeriodPolicy(XmlElement policy) {
        //Add CYCLIC,INTERVAL and TIMEFROM,TIMETO,MAXRERUN attributes to folder/job

            int occurrence;
            try {
                // Without a usable OCCURRENCES the value is 1, which adds nothing, because only
                // counts above 1 become cyclic.
                occurrence = Integer.parseInt(policy.getAttribute("OCCURRENCES"));
            } catch (NumberFormatException e) {
                occurrence = 1;
            }
            String unit = policy.getAttribute("UNIT");
            if (occurrence > 1){
                if(unit != null && (unit.equalsIgnoreCase("MINUTE") || unit.equalsIgnoreCase("HOUR"))){
                    zenaJob.addAttribute("CYCLIC", "1");
                    int interval;
                    try {
                        interval = Integer.parseInt(policy.getAttribute("UNITCOUNT"));
                    } catch (NumberFormatException e) {
                        interval = 0;
                    }
                    // The unit's first letter is used as written, so 15 MINUTE gives "15M" and 2
                    // hour gives "2h". An unparseable UNITCOUNT yields "0" plus the unit letter.
                    zenaJob.addAttribute("INTERVAL", interval + unit.substring(0, 1));
                    zenaJob.addAttribute("MAXRERUN", String.format("%d", occurrence));
                    addTimeFromUntil(policy);
                }
            }

    }

    /**
     * Check if the policy is relevant based on the START_TIME and END_TIME attributes.
     *
     * @param policy the policy to check
     * @return true if the policy is relevant, false otherwise
     */
    private boolean isPolicyDateRelevant(XmlElement policy) {

        // The yyyy.MM.dd format makes string comparison match date order. This holds only if
        // START_TIME and END_TIME use the same format. Both bounds are inclusive.
        String today = new SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().getTime());
        return !isStartDateAfterToday(policy, today) &&
                !isEndDateBeforeToday(policy, today);
    }

    /**
     * Check if the END_TIME attribute is set and if the END_TIME is before today.
     * If the END_TIME is before today, the policy is not relevant and be ignored.
     *
     * @param policy the policy to check
     * @param today the current date
     * @return true if the policy is not relevant, false otherwise
     */
    private boolean isEndDateBeforeToday(XmlElement policy, String today) {
        String policyEndDate = policy.getAttribute("END_TIME");
        // A missing or empty END_TIME means the policy has no end bound.
        return policyEndDate != null && !policyEndDate.isEmpty() && today.compareTo(policyEndDate) > 0;
    }

    /**
     * Check if the START_TIME attribute is set and if the START_TIME is after today.
     * If the START_TIME is after today, the policy is not relevant and be ignored.
     *
     * @param policy the policy to check
     * @param today the current date
     * @return true if the policy is not relevant, false otherwise
     */
    private boolean isStartDateAfterToday(XmlElement policy, String today) {
        String policyStartDate = policy.getAttribute("START_TIME");

        return policyStartDate != null && !policyStartDate.isEmpty() && today.compareTo(policyStartDate) < 0;
    }

    /**
     * Add TIMEFROM and TIMETO attributes to the folder/job
     * if the first TIMES element holds exactly one TIME element,
     * taken from its FROM and UNTIL attributes.
     *
     * @param policy the policy to read the times from
     */
    private void addTimeFromUntil(XmlElement policy) {
        // getElementsByTagName searches all descendants, not only direct children, and only the
        // first TIMES found is used.
        NodeList times = policy.getElement().getElementsByTagName("TIMES");
        if (times.getLength() > 1) {
            zenaJob.addMessage("WRN15024", zenaJob.getOriginalJobName(), zenaJob.getJobName());
        }
        Element timeItem = (Element) times.item(0);
        if (timeItem != null) {
            NodeList timeList = timeItem.getElementsByTagName("TIME");

            // A DOM attribute that is absent reads as an empty string, so TIMEFROM and TIMETO can
            // be set empty. No TIME element adds nothing and gives no warning.
            if (timeList.getLength() == 1) {
                Element time = (Element) timeList.item(0);
                String timeFrom = time.getAttribute("FROM");
                String timeUntil = time.getAttribute("UNTIL");
                zenaJob.addAttribute("TIMEFROM", timeFrom);
                zenaJob.addAttribute("TIMETO", timeUntil);
            }
            if (timeList.getLength() > 1) {
                zenaJob.addMessage("WRN15025", zenaJob.getOriginalJobName(), zenaJob.getJobName());
            }
        }
    }



}
