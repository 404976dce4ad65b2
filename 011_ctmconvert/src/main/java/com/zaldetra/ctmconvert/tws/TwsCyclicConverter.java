package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Reporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is resposible for the conversion of cyclic job and folders.
 */
public class TwsCyclicConverter {
    /**
     * This method convert the cyclic information in a job into a CTM equivalent.
     *
     * @param twsJob the job that has cyclic information
     */
    public void convertCyclicJob(TwsJob twsJob) {
        // The "every" value is hhmm and may have lost its leading zeros.
        String interval = twsJob.getSourceJob().getscheduleJob().getAttr("every");
        HashMap<String, String> jobAttributes = twsJob.getAttributes();
        ArrayList<String> messages = twsJob.getMessages();

        if (null == interval || interval.trim().isEmpty()) {
            // it is not a cyclic job
            jobAttributes.put("CYCLIC", "0");
            jobAttributes.put("MAXRERUN", "0");
            return;
        }

        // The value is padded to four digits: "30" becomes "0030" (30 minutes) and "130" becomes
        // "0130" (90 minutes). More than four characters is rejected.
        switch (interval.trim().length()) {
            case 1:
                interval = "000" + interval;
                break;
            case 2:
                interval = "00" + interval;
                break;
            case 3:
                interval = "0" + interval;
                break;
            case 4:
                break;
            default:
                // wrong definition
                jobAttributes.put("CYCLIC", "0");
                jobAttributes.put("MAXRERUN", "0");
                Reporter.addMessage(messages, "WRN0017", twsJob.generateUniqueID(),
                        new String[]{"INTERVAL", "TWS", interval,
                                "up to four digits (hhmm)"});

                return;
        }

        String hours = interval.substring(0, 2);
        String minutes = interval.substring(2, 4);

        // Unlike the length error above, a non-numeric value returns without setting CYCLIC or
        // MAXRERUN.
        if (!GlobalFunctions.isNumber(hours) || !GlobalFunctions.isNumber(minutes)) {
            // wrong definition
            Reporter.addMessage(messages, "WRN6008", twsJob.generateUniqueID(),
                    new String[]{interval, "INTERVAL",
                            twsJob.getOriginalJobName()});

            return;
        }

        // For example, "0130" gives 1*60+30 = 90, stored as "90M". Minutes are not range-checked,
        // so "0075" gives 75.
        int timeInMinutes = Integer.parseInt(hours) * 60 + Integer.parseInt(minutes);
        jobAttributes.put("CYCLIC", "1"); // yes, it is a cyclic job
        jobAttributes.put("MAXRERUN", "0");
        jobAttributes.put("CYCLIC_TYPE", "Interval");
        jobAttributes.put("INTERVAL", timeInMinutes + "M");
        jobAttributes.put("IND_CYCLIC", "START"); // cyclic start job
    }

    /**
     * This method convert the cyclic information in a folder into a CTM equivalent.
     *
     * @param twsFolder the folder that has cyclic information
     * @param runCycles the folder run cycles
     */
    public void convertCyclicFolder(TwsJob twsFolder, ArrayList<String> runCycles) {
        ArrayList<String> messages = twsFolder.getMessages();
        // EVERY needs whitespace directly after it, so "EVERYENDTIME 2300" does not satisfy this
        // pattern. All three patterns are case-sensitive.
        String everyExpr = ".*EVERY[ \\t]+([0-9]{4}).*";
        Pattern everyExprPattern = Pattern.compile(everyExpr);
        String everyEndTimeExpr = ".*EVERYENDTIME[ \\t]+([0-9]{4}).*";
        Pattern everyEndTimePattern = Pattern.compile(everyEndTimeExpr);
        String atTimeExpr = ".*AT[ \t]+([0-9]{4}).*";
        Pattern atPattern = Pattern.compile(atTimeExpr);

        ArrayList<String> cycleAtTimes = null;

        for (String runCycle : runCycles) {
            final Matcher matcherEvery = everyExprPattern.matcher(runCycle);
            final Matcher matcherEveryEndTime = everyEndTimePattern.matcher(runCycle);
            final Matcher matcherAtTime = atPattern.matcher(runCycle);
            // Only the first run cycle that has EVERY, EVERYENDTIME and AT is applied; the
            // remaining run cycles are not read for times.
            if (matcherEvery.matches() && matcherEveryEndTime.matches()
                    && matcherAtTime.matches()) {

                // AT times are collected from every run cycle only to warn when there is more than
                // one; just the matching cycle's times are used.
                if (runCycles.size() > 1) {
                    for (String multiAtDefinition : runCycles) {
                        Matcher matcher = atPattern.matcher(multiAtDefinition);
                        if (matcher.matches()) {
                            if (cycleAtTimes == null) {
                                cycleAtTimes = new ArrayList<>();
                            }
                            cycleAtTimes.add(matcher.group(1));
                        }
                    }

                    if (cycleAtTimes != null && cycleAtTimes.size() > 1) {
                        Reporter.addMessage(messages, "WRN6040", twsFolder.generateUniqueID(),
                                new String[]{twsFolder.getJobName(),
                                        cycleAtTimes.toString()});
                    }
                }

                // resolve times
                resolveTime(matcherAtTime.group(1), "AT", twsFolder);
                resolveTime(matcherEveryEndTime.group(1), "EVERYENDTIME", twsFolder);
                resolveTime(matcherEvery.group(1), "EVERY", twsFolder);

                return;
            }
        }
    }

    /**
     * This method adds the folder cyclic information.
     *
     * @param time       the time to be added
     * @param typeOfTime the type of the time
     * @param twsFolder  the folder where the cyclic information needs to be added
     */
    private void resolveTime(String time, String typeOfTime, TwsJob twsFolder) {
        HashMap<String, String> attributes = twsFolder.getAttributes();
        ArrayList<String> messages = twsFolder.getMessages();
        // The regex groups are always four digits; an empty time returns silently and any other
        // invalid time gets a warning.
        if (time.length() != 4 || (!GlobalFunctions.isNumber(time))) {
            if (!time.isEmpty()) {
                Reporter.addMessage(messages, "WRN0017", twsFolder.generateUniqueID(),
                        new String[]{typeOfTime, "TWS", time, "hhmm"});
            }
            return;
        }

        switch (typeOfTime) {
            case "AT":
                attributes.put("TIMEFROM", time);
                break;
            case "EVERYENDTIME":
                attributes.put("TIMETO", time);
                break;
            case "EVERY":
                String hours = time.substring(0, 2);
                String minutes = time.substring(2, 4);

                // For example, "0015" gives 15, stored as "15M".
                Integer timeInMinutes = Integer.parseInt(hours) * 60 + Integer.parseInt(minutes);

                attributes.put("CYCLIC", "1"); // yes, it is a cyclic job
                attributes.put("MAXRERUN", "0");
                attributes.put("CYCLIC_TYPE", "Interval");
                attributes.put("INTERVAL", timeInMinutes + "M");
                break;
            default:
                break;
        }
    }
}
