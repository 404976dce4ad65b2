package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.shouts.ShoutBuilder;
import com.zaldetra.ctmconvert.shouts.ShoutExecTimeBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

import org.w3c.dom.Node;

/**
 * This class handles the premature and overdue alerts of the D-Series job
 */
public class PrematureAndOverdueAlertsHandler {


    public static final String MAX_TIME_SHOUT_MESSAGE = "Submission of job %%JOBNAME in Application %%SCHEDTAB long running %%RUNCOUNT odate %%ODATE Sev SEVERITY NODEALIAS:%%NODEID OID:%%ORDERID";
    public static final String MIN_TIME_SHOUT_MESSAGE = "Submission of job %%JOBNAME in Application %%SCHEDTAB short running %%RUNCOUNT odate %%ODATE Sev SEVERITY NODEALIAS:%%NODEID OID:%%ORDERID";

    private final DSeriesJob dSeriesJob;

    /**
     * Constructor
     * @param dSeriesJob the D-Series job
     */
    public PrematureAndOverdueAlertsHandler(DSeriesJob dSeriesJob) {
        this.dSeriesJob = dSeriesJob;
    }

    /**
     * This method handles the premature and overdue alerts of the D-Series job
     * @param shouts the shouts of the D-Series job
     * @return the shouts of the D-Series job
     */
    public List<Properties> handle(List<Properties> shouts) {
        // Mutates and returns the list passed in, so the caller must supply a modifiable list.
        shouts.addAll(getShoutsFromMonitorStatesOverduePremendInJob());
        return shouts;
    }

    /**
     * This method creates a shout
     * @param time the time of the shout
     * @param shoutMessage the shout message
     * @param sign the sign of the time
     * @return the shout
     */
    private Optional<Properties> createShout(String time, String shoutMessage, ShoutExecTimeBuilder.Measure sign) {
        // A time that fails getTime yields no shout. Destination is always EM and urgency always
        // REGULAR, unlike the dueout shouts, which read the alert and script severity. The time is
        // counted in minutes.
        return getTime(time).map(t -> new ShoutExecTimeBuilder()
                .addWhen(ShoutExecTimeBuilder.createJobExecTime(sign, t, ShoutExecTimeBuilder.Unit.MINUTE))
                .addMessage(shoutMessage)
                .addDestination(ShoutBuilder.EM)
                .addUrgency(ShoutBuilder.Urgency.REGULAR).build());
    }

    /**
     * This method returns the time value of the D-Series job
     * @param time the time of the shout
     * @return the time value of the D-Series job
     */
    private Optional<String> getTimeValue(String time) {
        // Accepts the element name with or without the "app:" prefix. Only the first match
        // returned is used.
        return getMaxMinSection()
                .flatMap(maxMin -> maxMin.getAllDecnedElementByMultipleName(new String[]{time, "app:" + time}).stream().findFirst())
                .map(XmlElement::getText);
    }

    /**
     * This method returns the max_min section of the D-Series job
     * @return the max_min section of the D-Series job
     */
    private Optional<XmlElement> getMaxMinSection() {
        // As with the time elements, either max_min or app:max_min is accepted, and the first one
        // found wins.
        return dSeriesJob.getRootElement().getAllDecnedElementByMultipleName(new String[]{"max_min", "app:max_min"}).stream().findFirst();
    }

    /**
     * This method returns the shouts from the monitor states overdue and premend in the D-Series job
     * @return the shouts from the monitor states overdue and premend in the D-Series job
     */
    private List<Properties> getShoutsFromMonitorStatesOverduePremendInJob() {
        // Only jobs get these shouts; anything else contributes nothing.
        if (dSeriesJob.isJob()) {
            return convertMonitorStatesOverduePremendToShouts();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * This method converts the monitor states overdue and premend to shouts
     * @return the shouts from the monitor states overdue and premend
     */
    private List<Properties> convertMonitorStatesOverduePremendToShouts() {
        final List<Properties> shouts = new ArrayList<>();
        // Both checks run independently, so a job can get an overdue shout and a premend shout.
        // Overdue is always added first.
        if (jobHasMonitorStateOverdue()) {
            getShoutFromMonitorStateOverdue().ifPresent(shouts::add);
        }
        if (jobHasMonitorStatePremend()) {
            getShoutFromMonitorStatePremend().ifPresent(shouts::add);
        }
        return shouts;
    }

    /**
     * This method checks if the job has the monitor state premend
     * @return true if the job has the monitor state premend
     */
    private boolean jobHasMonitorStatePremend() {
        return jobHasMonitorState("PREMEND");
    }

    /**
     * This method checks if the job has the monitor state overdue
     * @return true if the job has the monitor state overdue
     */
    private boolean jobHasMonitorStateOverdue() {
        return jobHasMonitorState("OVERDUE");
    }


    /**
     * This method returns the shout from the monitor state overdue
     * @return the shout from the monitor state overdue
     */
    private Optional<Properties> getShoutFromMonitorStateOverdue() {
        // OVERDUE pairs max_time with GREATER_THAN.
        return getShoutFromMonitorState("max_time", MAX_TIME_SHOUT_MESSAGE, ShoutExecTimeBuilder.Measure.GREATER_THAN);
    }


    /**
     * This method checks if the application has the monitor state
     * @param monitorState the monitor state
     * @return true if the application has the monitor state
     */
    private boolean applicationHasMonitorState(String monitorState) {
        // Application-level states are read from the defaults
        // alert_notifylist/alert_notify/monitor_states path.
        Node monitorStatesNode =  dSeriesJob.getDefault("alert_notifylist")
                .flatMap(x -> DseriesGlobals.findChildNodeDFS(x, "alert_notify"))
                .flatMap(x -> DseriesGlobals.findChildNodeDFS(x, "monitor_states")).orElse(null);
        return hasMonitorState(monitorStatesNode, monitorState);
    }

    /**
     * This method checks if the job has the monitor state
     * @param monitorState the monitor state
     * @return true if the job has the monitor state
     */
    private boolean jobHasMonitorState(String monitorState) {
        Node monitorStatesNode = DseriesGlobals.findChildNodeDFS(dSeriesJob.getOriginalNode(), "monitor_states", null, null);
        // A state set at either job or application level counts. A job cannot switch off a state
        // that the defaults enable.
        return hasMonitorState(monitorStatesNode, monitorState) || applicationHasMonitorState(monitorState);
    }

    /**
     * This method checks if the node has the monitor state
     * @param monitorStatesNode the monitor states node
     * @param monitorState the monitor state
     * @return true if the node has the monitor state
     */
    private boolean hasMonitorState(Node monitorStatesNode, String monitorState) {
        // Values are resolved before comparing, and the comparison with "OVERDUE" or "PREMEND" is
        // exact and case-sensitive.
        return DseriesGlobals.getChildValues(monitorStatesNode, "monitor_state").stream()
                .map(v -> dSeriesJob.resolveStrings(v, "monitor state"))
                .anyMatch(monitorState::equals);
    }

    /**
     * This method returns the shout from the monitor state
     * @param time the time of the shout
     * @param message the shout message
     * @param measure the sign of the time
     * @return the shout
     */
    private Optional<Properties> getShoutFromMonitorState(String time, String message, ShoutExecTimeBuilder.Measure measure) {
        final Optional<String> timeValue = getTimeValue(time);
        return timeValue.flatMap(t -> createShout(t, message, measure));
    }


    /**
     * This method returns the time value of the D-Series job
     * @param timeString the time string
     * @return the time value of the D-Series job
     */
    private Optional<Integer> getTime(String timeString) {
        int timeValue;
        // A non-numeric time is reported with WRN16016 and produces no shout.
        if (!GlobalFunctions.isNumber(timeString)) {
            dSeriesJob.addMessage("WRN16016", dSeriesJob.getOriginalJobName(), dSeriesJob.getJobName(), timeString);
            return Optional.empty();
        } else {
            timeValue = Integer.parseInt(timeString);
        }

        // Values above 999 are capped and reported with WRN16015. For example, "1500" becomes 999
        // minutes.
        if (timeValue > Globs.MAXEXECTIME_int) {
            dSeriesJob.addMessage("WRN16015", dSeriesJob.getOriginalJobName(), dSeriesJob.getJobName(), timeString);
            return Optional.of(Globs.MAXEXECTIME_int);
        }
        return Optional.of(timeValue);
    }

    /**
     * This method returns the shout from the monitor state premend
     * @return the shout from the monitor state premend
     */
    private Optional<Properties> getShoutFromMonitorStatePremend() {
        // PREMEND pairs min_time with LESS_THAN.
        return getShoutFromMonitorState("min_time", MIN_TIME_SHOUT_MESSAGE, ShoutExecTimeBuilder.Measure.LESS_THAN);
    }
}
