/*
 * Turns a task's "dalw" attribute into TIMEFROM and TIMETO attributes for one job. The public
 * convertLaunchWindow first checks that each day value equals dalw and warns once if one differs.
 * It then hands dalw to the private parser, which strips the brackets, takes the first field as
 * TIMEFROM and derives TIMETO from start plus window through OldTimePattern and TimeToCalculator.
 * Rejected input only adds a warning to the job's messages.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.EndTimeFormat;
import com.zaldetra.ctmconvert.dollar_universe.OldTimePattern;
import com.zaldetra.ctmconvert.dollar_universe.TimeToCalculator;

import java.util.HashMap;
import java.util.Map;

public class DailyLaunchWindow implements LaunchWindow {
    HashMap<String, String> attributes = new HashMap<>();
    DollarUniverseJob job;
    private Map<String, String> allDays;

    @Override
    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public DailyLaunchWindow(DollarUniverseJob job, Map<String, String> allDays) {
        this.job = job;
        this.allDays = allDays;
    }

    private void convertLaunchWindow(String dalw) {
        if (dalw == null || dalw.isEmpty()) {
            return;
        }

        // An all-zero window such as "(0000,000,00)" is reported with WRN7019 and sets no
        // attributes.
        if (dalw.matches("^[ \t]*\\(0{4}+,0{3}+,0{2}+\\)")) {
            Reporter.addMessage(job.getMessages(), "WRN7019", job.getOriginalJobId(),
                new String[]{dalw, job.getTaskAttribute("upr")});
            return;
        }
        // Removes leading blanks and "(", and everything from ")" on: " (0800,010,30) x" becomes
        // "0800,010,30".
        dalw = dalw.replaceAll("^[ \t]*\\(", "").replaceAll("\\).*", "");
        String[] arr = dalw.split(",");
        if (arr.length != 3) {
            Reporter.addMessage(job.getMessages(), "WRN7018", job.getOriginalJobId(),
                new String[]{dalw, job.getTaskAttribute("upr")});
            return;
        }
        attributes.put("TIMEFROM", arr[0]);
        // TIMEFROM is already stored when this parse fails, so a bad pattern leaves TIMEFROM
        // without TIMETO.
        try {
            OldTimePattern oldTimePattern = OldTimePattern.from(dalw);

            Integer startHour = oldTimePattern.getStartHour();
            Integer startMinutes = oldTimePattern.getStartMinutes();
            Integer windowHour = oldTimePattern.getWindowHour();
            Integer windowMinutes = oldTimePattern.getWindowMinutes();
            TimeToCalculator.Time time = TimeToCalculator.calculate(startHour, startMinutes, windowHour, windowMinutes);
            attributes.put("TIMETO", EndTimeFormat.format(time.getHourInDay(), time.getMinutesInDAy()));
        } catch (OldTimePattern.NotValidTimePatternException e) {
            Reporter.addMessage(job.getMessages(), "WRN7018", job.getOriginalJobId(),
                new String[]{dalw, job.getTaskAttribute("upr")});
        }

    }

    @Override
    public void convertLaunchWindow() {
        String dalw = allDays.get("dalw");
        // The map also holds dalw itself, which always matches; break keeps WRN7038 to a single
        // message.
        for (String dayFromValue : allDays.values()) {
            if (!dayFromValue.equals(dalw)) {
                Reporter.addMessage(job.getMessages(), "WRN7038", job.getOriginalJobId(),
                    new String[]{job.getOriginalJobName(), job.getJobName(), dalw});
                break;
            }
        }
        convertLaunchWindow(dalw);

    }
}
