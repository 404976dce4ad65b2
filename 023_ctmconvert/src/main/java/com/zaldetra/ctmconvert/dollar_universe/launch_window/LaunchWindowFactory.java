/*
 * Chooses one launch window kind from the task's attributes and builds it for the job.
 * getLaunchWindowType runs each attribute through its own emptiness test, where empty means null,
 * "", "()" or an all-zero tuple. getLaunchWindow turns the chosen type into an instance: daily
 * windows are converted at once, multi windows come from MultiLaunchWindowFactory, and cyclical
 * and rule windows are returned unconverted. relw and prlw only add INF7008 and, like an unknown
 * type, give an empty Optional.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseTaskAttributes;

import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.map.HashedMap;

/**
 * Picks the launch window type of a Dollar Universe task, in the order mulw, dalw, cyclical, relw, prlw, rule launch
 * time, and builds the matching launch window.
 */
public class LaunchWindowFactory {
    private DollarUniverseTaskAttributes sourceTaskDefinition;
    private DollarUniverseJob job;

    public LaunchWindowFactory(DollarUniverseTaskAttributes sourceTaskDefinition, DollarUniverseJob job) {
        this.sourceTaskDefinition = sourceTaskDefinition;
        this.job = job;
    }

    public Optional<LaunchWindow> getLaunchWindow() {
        String windowType = getLaunchWindowType();
        Optional<LaunchWindow> launchWindow = Optional.empty();
        // "UNKNOWN_TYPE" matches no case, so the result stays Optional.empty().
        switch (windowType) {
        case "dalw":
            Map<String, String> allDays = getAllDaysOfTheWeek();
            launchWindow = Optional.of(new DailyLaunchWindow(job, allDays));
            // DailyLaunchWindow fills its attributes only in convertLaunchWindow, so this call
            // must come before anyone reads them.
            launchWindow.get().convertLaunchWindow();
            break;
        case "mulw":
            MultiLaunchWindowFactory multiLaunchWindowFactory = new MultiLaunchWindowFactory(sourceTaskDefinition, job);
            launchWindow = multiLaunchWindowFactory.getMultiLuanchWindowConvertor();
            break;
        case "emptyMultiWindow":
            launchWindow = new RuleLaunchTime(sourceTaskDefinition).getLaunchWindow();
            break;
        case "cyclical":
            launchWindow = new CyclicalLaunchTime(sourceTaskDefinition).getLaunchWindow();
            break;
        case "prlw":
        case "relw":
            // These windows are not converted; the job only gets an informational message.
            job.addReporterMessage("INF7008", job.getOriginalJobName(), job.getJobName());
            break;
        }
        return launchWindow;

    }

    /**
     * Collects dalw and the seven day attributes for DailyLaunchWindow's consistency check; absent
     * attributes are stored as null values.
     */
    private Map<String, String> getAllDaysOfTheWeek() {
        Map<String, String> mapDaysOfTheWeek = new HashedMap<String, String>();
        mapDaysOfTheWeek.put("dalw", sourceTaskDefinition.getAttributes().getAttr("dalw"));
        mapDaysOfTheWeek.put("sun", sourceTaskDefinition.getAttributes().getAttr("sun"));
        mapDaysOfTheWeek.put("mon", sourceTaskDefinition.getAttributes().getAttr("mon"));
        mapDaysOfTheWeek.put("tue", sourceTaskDefinition.getAttributes().getAttr("tue"));
        mapDaysOfTheWeek.put("wed", sourceTaskDefinition.getAttributes().getAttr("wed"));
        mapDaysOfTheWeek.put("thu", sourceTaskDefinition.getAttributes().getAttr("thu"));
        mapDaysOfTheWeek.put("fri", sourceTaskDefinition.getAttributes().getAttr("fri"));
        mapDaysOfTheWeek.put("sat", sourceTaskDefinition.getAttributes().getAttr("sat"));
        return mapDaysOfTheWeek;

    }

    public String getLaunchWindowType() {
        String ret = "UNKNOWN_TYPE";

        // The first non-empty attribute wins, so a task with both mulw and dalw set is treated as
        // mulw.
        if (!isEmptyMulwLaunchWindow()) {
            ret = "mulw";
        } else if (!isEmptyDalwLaunchWindow()) {
            ret = "dalw";
        } else if (!isEmptyCyclicalLaunchWindow()) {
            ret = "cyclical";
        } else if (!isEmptyRelwLaunchWindow()) {
            ret = "relw";
        } else if (!isEmptyPrlwLaunchWindow()) {
            ret = "prlw";
        } else if (isRuleWithLaunchTime()) {
            ret = "emptyMultiWindow";
        }
        return ret;

    }

    private boolean isRuleWithLaunchTime() {
        // Reached from getLaunchWindowType, mulw is already known to be empty, so the result rests
        // on whether the rule yields launch times.
        return isEmptyMulwLaunchWindow() && !RuleLaunchTime.getLaunchTimesFromTaskRule(sourceTaskDefinition).isEmpty();
    }

    private boolean isEmptyDalwLaunchWindow() {
        String dalw = sourceTaskDefinition.getAttributes().getAttr("dalw");
        // matches needs the whole string, so "(0000,000,00)" counts as empty but the same text
        // followed by more characters does not.
        return dalw == null || dalw.isEmpty() || dalw.matches("^[ \t]*\\(0{4}+,0{3}+,0{2}+\\)");
    }

    private boolean isEmptyCyclicalLaunchWindow() {
        String cyclical = sourceTaskDefinition.getAttributes().getAttr("cyclical");
        return cyclical == null || cyclical.isEmpty() || cyclical.matches("^[ \t]*\\(\\)");
    }

    private boolean isEmptyMulwLaunchWindow() {
        String mulw = sourceTaskDefinition.getAttributes().getAttr("mulw");
        return mulw == null || mulw.isEmpty() || mulw.matches("^[ \t]*\\(\\)");
    }

    private boolean isEmptyRelwLaunchWindow() {
        String relw = sourceTaskDefinition.getAttributes().getAttr("relw");
        // relw is empty when all eight fields are zero or when it is just "()".
        return relw == null || relw.isEmpty() || relw.matches("^[ \t]*\\(0{4},0{3},0{2},0{3},0{2},0{4},0{3},0{2}\\)") || relw.matches("^[ \t]*\\(\\)");
    }

    private boolean isEmptyPrlwLaunchWindow() {
        String prlw = sourceTaskDefinition.getAttributes().getAttr("prlw");
        // prlw has a five-field all-zero form and, unlike relw, no "()" form.
        return prlw == null || prlw.isEmpty() || prlw.matches("^[ \t]*\\(0{4},0{3},0{2},0{4},0{4}\\)");
    }
}
