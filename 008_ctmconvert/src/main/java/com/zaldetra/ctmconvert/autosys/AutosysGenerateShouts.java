/*
 * Turns a job's Autosys alarm attributes into shout definitions held as Properties objects.
 * generateShouts stores the job context in fields, then adds run-time shouts, a failure shout and
 * late-start or late-finish shouts, in that order, to one list that getShouts returns. The list is
 * never cleared, so calling generateShouts again on the same instance appends to it. Invalid
 * values are reported as job warnings and that shout is skipped; values that are too large are
 * capped or wrapped instead.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntityUtils;
import com.zaldetra.ctmconvert.common.message.MessageIssuer;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.shouts.ShoutsGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class AutosysGenerateShouts {
  
    private IAttrHolder mSourceAttr;
    private String mJobName;
    private String timeFrom;
    private final List<Properties> mShouts = new ArrayList<>();
    private String mOriginalJobName;
    private AutosysJob job;

    public void generateShouts(
            IAttrHolder sourceAttr,
            AutosysJob job,
            String timeFrom,
            MessageIssuer issueGeneralMassegeAddDestKilljob) {
        mSourceAttr = sourceAttr;
        this.job = job;
        this.mJobName = job.getJobName();
        this.mOriginalJobName = job.getOriginalJobName();
        this.timeFrom = timeFrom;

        shoutOnRunTime(issueGeneralMassegeAddDestKilljob);
        shoutOnFail();
        shoutOnMustStartCompleteTime();
    }

    /**
     * Only the exact value 1, after trimming, produces a shout, which goes to EM when the job ends
     * NOTOK.
     */
    private void shoutOnFail() {
        String alarmIfFail = mSourceAttr.getAttr("alarm_if_fail").trim();
        if (alarmIfFail.equals("1")) {   /* Job has failed */
            Properties tmpProps = new Properties();
            tmpProps.setProperty("DEST", "EM");
            tmpProps.setProperty("MESSAGE", String.format("Job %s has failed", mJobName));
            tmpProps.setProperty("URGENCY", "R");
            tmpProps.setProperty("WHEN", "NOTOK");
            mShouts.add(tmpProps);
        }
    }

    /**
     * max_run_alarm and min_run_alarm always go to EM. term_run_time becomes a kill-related shout
     * whose form depends on whether the deployment is SaaS.
     */
    private void shoutOnRunTime(MessageIssuer issueGeneralMassegeAddDestKilljob) {
        generateShoutOnRunTime("max_run_alarm", "EM", "%s execution time %s %s minutes", ">");
        generateShoutOnRunTime("min_run_alarm", "EM", "%s execution time %s %s minutes", "<");

        if (SettingsBooleanKeys.isSaas()) {
            handleTermRunTimeSaas(issueGeneralMassegeAddDestKilljob);
        } else {
            handleTermRunTimeOnPrem(issueGeneralMassegeAddDestKilljob);
        }
    }

    /**
     * OS jobs get a KILLJOB command sent to NotifyScriptLnx, plus the caller's message. Other jobs
     * get an EM notice and warning WRN4064 instead.
     */
    private void handleTermRunTimeSaas(MessageIssuer issueGeneralMassegeAddDestKilljob) {
        if (SchedEntityUtils.isOsJob(job)) {
            issueMessageWhenGeneratingShoutIsSuccessful(issueGeneralMassegeAddDestKilljob, "NotifyScriptLnx", "KILLJOB %%%%ORDERID");
        } else {
            MessageIssuer messageIssuerWRN4064 = () -> job.addMessage("WRN4064", mOriginalJobName, mJobName);
            final String term_run_time_set = "Job %%%%JOBNAME %%%%ORDERID runs for too long, and should be killed.";
            issueMessageWhenGeneratingShoutIsSuccessful(messageIssuerWRN4064, "EM", term_run_time_set);
        }
    }

    /**
     * The message issuer runs only when a shout was actually added, so no warning is raised for an
     * unset or invalid term_run_time.
     */
    private void issueMessageWhenGeneratingShoutIsSuccessful(MessageIssuer messageIssuer, String destination, String message) {
        boolean successfullyGeneratedShout = generateShoutForTermRunTime(destination, message);
        if (successfullyGeneratedShout) {
            messageIssuer.issueMessage();
        }
    }

    private boolean generateShoutForTermRunTime(String destination, String message) {
        return generateShoutOnRunTime("term_run_time", destination, message, ">");
    }

    private void handleTermRunTimeOnPrem(MessageIssuer issueGeneralMassegeAddDestKilljob) {
        issueMessageWhenGeneratingShoutIsSuccessful(issueGeneralMassegeAddDestKilljob, "KILLJOB", "%%%%ORDERID");
    }

    /**
     * Returns false and adds nothing when the value is NULL, empty, or not a plain non-negative
     * integer; the last case also adds WRN4005. Values above 999 are reported and capped, so 1500
     * becomes 999.
     */
    private boolean generateShoutOnRunTime(String key, String dest, String shoutMessage, String rel) {
        String valueStr = mSourceAttr.getAttr(key).trim();

        if (valueStr.equals("NULL") || valueStr.isEmpty()) {
            return false;
        }

        int value;
        if (!valueStr.matches("^[0-9]+$")) {   /* Not an integer */
            job.addMessage("WRN4005" , key, valueStr);
            return false;
        } else {
            value = Integer.parseInt(valueStr);
            if (value > 999)
            {
                String msgidInvalidTermRunTimeLimit;
                if (key.equals("term_run_time")){
                    msgidInvalidTermRunTimeLimit = "WRN4061";
                } else {
                    msgidInvalidTermRunTimeLimit = "WRN4060";
                }
                job.addMessage(msgidInvalidTermRunTimeLimit, mOriginalJobName, mJobName, valueStr);
                valueStr = "999";
            }
        }

        // String.format fills in the job name, relation and minutes, giving for example "J1
        // execution time > 30 minutes". For the term_run_time messages, each %%%% becomes %%,
        // giving "%%ORDERID", and the extra arguments are ignored.
        Properties tmpProps = new ShoutsGenerator().
                generateShoutOnRunTime(
                        dest,
                        String.format(shoutMessage, mJobName, rel, valueStr),
                        rel,
                        valueStr);
        mShouts.add(tmpProps);
        return true;
    }

    private void shoutOnMustStartCompleteTime() {
        generateShoutOnMustStartCompleteTime("must_start_times", "LATESUB", "submitted", "WRN4052");
        generateShoutOnMustStartCompleteTime("must_complete_times", "LATETIME", "finished", "WRN4053");
    }

    private void generateShoutOnMustStartCompleteTime(String shoutType, String shoutWhen, String shoutMessage, String shoutWarningMessage) {
        String valueStr = mSourceAttr.getAttr(shoutType).trim();

        if (valueStr.equals("NULL") || valueStr.isEmpty()) {
            return;
        }

        final String shoutTimeStr;
        // A leading quote causes both the first and the last character to be removed.
        if (valueStr.startsWith("\"")) {   /* String is quoted */
            valueStr = valueStr.substring(1, valueStr.length() - 1);
        }

        // A +N value means N minutes after timeFrom (given as HHMM), or after midnight when
        // timeFrom is null. With timeFrom 2230 and +120, the total is 1470 minutes, which gives
        // 2430; the hour check below then wraps this to 0030.
        if (valueStr.startsWith("+"))  // relative time
        {
            int relativeTime = Integer.parseInt(valueStr);
            int startTime = 0;

            if (timeFrom != null)
            {
               startTime = (Integer.parseInt(timeFrom.substring(0,2)) * 60) +
                       Integer.parseInt(timeFrom.substring(2));
            }

            int shoutTime = startTime + relativeTime;
            int shoutHour = shoutTime / 60;
            Integer shoutMin = shoutTime - (shoutHour * 60);
            shoutTimeStr = String.format("%02d%02d", shoutHour, shoutMin);
        }
        else {
            // Absolute times lose their colons, so 9:30 becomes 930, which is then padded to 0930.
            shoutTimeStr = valueStr.replace(":", "");
        }

        String validatedShoutTimeStr =
                shoutTimeStr.length() == 3 ?
                "0" + shoutTimeStr :
                shoutTimeStr;

        // Wrapping happens before the digit check, so an hour such as 26 is accepted as 02 rather
        // than rejected.
        validatedShoutTimeStr = calculateShoutTimeDoesNotExceedAllowedValue(shoutWarningMessage, validatedShoutTimeStr);

        // Any value that is still not exactly four digits is reported with WRN4005 and produces no
        // shout.
        if (validateShoutTimeIsOnlyDigits(shoutType, validatedShoutTimeStr)) return;

        Properties tmpProps = new Properties();
        tmpProps.setProperty("DEST", "EM");
        tmpProps.setProperty("MESSAGE", String.format("Job %s not %s by %s", mJobName, shoutMessage, validatedShoutTimeStr));
        tmpProps.setProperty("TIME", validatedShoutTimeStr);
        tmpProps.setProperty("URGENCY", "R");
        tmpProps.setProperty("WHEN", shoutWhen);
        mShouts.add(tmpProps);
    }

    private boolean validateShoutTimeIsOnlyDigits(String shoutType, String validatedShoutTimeStr) {
        if (!(validatedShoutTimeStr.matches("^[0-9]+$") &&
                (validatedShoutTimeStr.length() == 4))) {
            job.addMessage("WRN4005", shoutType, validatedShoutTimeStr);
            return true;
        }
        return false;
    }

    private String calculateShoutTimeDoesNotExceedAllowedValue(String shoutWarningMessage, String shoutTimeStr) {
        String validatedShoutTimeStr = shoutTimeStr;
        String shoutTimeHour = shoutTimeStr.substring(0, 2);
        // The two-character hour is compared as text, which orders digit pairs the same way as
        // numbers; 26 becomes 02, and the warning records both the old and new values.
        if (shoutTimeHour.compareTo("24") >= 0) {
            int validatedShoutTimeHour = Integer.parseInt(shoutTimeHour) % 24;
            validatedShoutTimeStr = String.format("%02d%s", validatedShoutTimeHour, shoutTimeStr.substring(2));
            job.addMessage(shoutWarningMessage, mJobName, shoutTimeStr, validatedShoutTimeStr);
        }
        return validatedShoutTimeStr;
    }

    public List<Properties> getShouts() {
        return mShouts;
    }

}
