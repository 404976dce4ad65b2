/*
 * Reads an AutoSys JIL text stream, splits it into one Jil entry per insert_job and writes every
 * entry as a CSV row under a header of known attribute names. All parsing finishes before any
 * writing because the header grows during parsing. Each job's notification addresses and ids get
 * numbered keys, and a new column is appended whenever a job has more of them than any earlier
 * job. The parser tracks the last attribute seen so that continuation lines of command and
 * condition values can be appended. A progress bar, when given, receives progress updates and can
 * cancel the run with ConvertorCancelClickException.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Jil2Csv
{
    /**
     * Name of the most recent attribute matched on any line. It is reset to null at each
     * insert_job so that continuation lines never join the previous job's command or condition.
     */
    private String lastAttribute;
    /**
     * Optional; every use is guarded by a null check.
     */
    private final BaseProgressBar progressBar;

    public Jil2Csv(InputStream inputStream, OutputStream outputStream, BaseProgressBar pb)
    {
        this.outputStream = outputStream;
        this.progressBar = pb;
        inputBufferedRead = new BufferedReader(new InputStreamReader(inputStream));
    }

    /**
     * Returns false if reading failed with an IOException, in which case no CSV is written, or if
     * writing failed.
     */
    public boolean convert2CSV() throws ConvertorCancelClickException
    {
        if (initJilEntries())
        {
            return createCSV();
        }
        return false;
    }

    private boolean createCSV() throws ConvertorCancelClickException
    {
        try
        {
            // Values are comma separated. The first record is the header built from jilAttrArray,
            // including any notification columns added during parsing.
            CsvWriter csvWriter = new CsvWriter(new OutputStreamWriter(outputStream), ',');

            // write jil attributes array
            csvWriter.writeRecord(jilAttrArray.toArray(String[]::new));

            // write data
            for (int i = 0; i < jilEntries.size(); i++)
            {
                // Cancellation is checked once per row, before the row is built.
                if (progressBar != null && progressBar.getTask().isCancelled())
                {
                    throw new ConvertorCancelClickException();
                }

                String[] csvRecord = new String[jilAttrArray.size()];
                // Column 0 is the zero-based position of the job in the input; for example, the
                // third job gets ID 2.
                csvRecord[0] = Integer.toString(i);

                for (int j = 1; j < jilAttrArray.size(); j++)
                {
                    String key = jilAttrArray.get(j);
                    String value = jilEntries.get(i).getValue(key);
                    if (value == null)
                    {
                        // Missing attributes are written as the literal NULL, the same literal
                        // FileTransferConvertor.checkAndInsertAutoedit treats as absent.
                        value = "NULL";
                    }
                    // Escaped colons in JIL values are unescaped, so 12\:30 becomes 12:30.
                    value = value.replace("\\:", ":");
                    csvRecord[j] = value;
                }
                csvWriter.writeRecord(csvRecord);
            }
            csvWriter.close();
            return true;
        }
        catch (IOException e)
        {
            // Write failures are logged at info level and reported as false.
            ConversionLogger.getLogger().info(e.getMessage());
            return false;
        }
    }

    /**
     * Collects jilEntries line by line. An insert_job line closes the entry being built, if that
     * entry already holds an insert_job key, and starts a new one before the line itself is
     * parsed.
     */
    private boolean initJilEntries() throws ConvertorCancelClickException
    {
        try
        {
            Jil tmpJilEntry = new Jil();
            String line;
            int jobsCounter = 0;
            while ((line = inputBufferedRead.readLine()) != null)
            {
                String startingNewEntityToken = "insert_job";
                if (line.trim().startsWith(startingNewEntityToken))
                {
                    // Notification numbering restarts for each job, while the column maxima
                    // persist across jobs.
                    mailCount = 1;
                    idCount = 1;
                    lastAttribute = null;
                    if (progressBar != null)
                    {
                        // Progress is the number of jobs finished so far, set before the entry
                        // that just ended is counted.
                        progressBar.setProgressValue(jobsCounter);
                    }
                    // The first insert_job finds an entry without insert_job, so lines before it
                    // join the first job and no blank job is stored.
                    if (tmpJilEntry.getJobDefinition().containsKey(startingNewEntityToken))
                    {
                        jilEntries.add(tmpJilEntry);
                        tmpJilEntry = new Jil();
                        jobsCounter++;
                    }
                }
                // Only truly empty lines are skipped. Whitespace-only lines still reach
                // updateJilEntry, where they may be appended to a command or condition.
                if (!line.isEmpty())
                {
                    // skip comment lines
                    if (!line.trim().startsWith("/*"))
                    {
                        updateJilEntry(tmpJilEntry, line);
                    }
                }
                // Cancellation is checked after each line.
                if (progressBar != null && progressBar.isCancelled())
                {
                    throw new ConvertorCancelClickException();
                }
            }

            // Keeps the final entry. Input with no insert_job at all still yields one entry if any
            // attribute was parsed, and empty input yields none.
            if (!tmpJilEntry.getJobDefinition().isEmpty())
            {
                jilEntries.add(tmpJilEntry);
            }
            return true;

        }
        catch (IOException e)
        {
            ConversionLogger.getLogger().info(e.getMessage());
            return false;
        }
        finally
        {
            try
            {
                // The reader is closed on every path, including cancellation, so a second call
                // finds it closed and returns false.
                inputBufferedRead.close();
            }
            catch (IOException e)
            {
                ConversionLogger.getLogger().info(e.getMessage());
            }
        }
    }

    /**
     * Group 1 is the attribute name, group 2 its value up to the next known attribute followed by
     * a colon, and group 3 the rest of the line, which is parsed recursively. For example,
     * insert_job: J1   job_type: CMD yields insert_job=J1 and then job_type=CMD. A value that
     * starts with a double-quoted string keeps that string whole, so description: "a owner: b" is
     * not split at owner:.
     */
    private void updateJilEntry(Jil jilEntry, String line)
    {
        Matcher matcher = ALL_ATTRIBUTES_PATTERN.matcher(line);

        if (matcher.matches())
        {
            String attr = matcher.group(1);
            // Recorded before the value is stored, so a following unmatched line can be treated as
            // a continuation of this attribute.
            lastAttribute = attr;
            String value = matcher.group(2);

            if (attr == null || attr.isEmpty())
            {
                ConversionLogger.getLogger().info(() -> "Line is not valid: " + line);
            }
            else if (attr.equalsIgnoreCase("notification_emailaddress") ||
                     attr.equalsIgnoreCase("notification_id"))
            {
                addMailAddress(jilEntry, value, attr);
            }
            else if (attr.equalsIgnoreCase("i5_params"))
            {
                // Repeated i5_params lines are joined with commas, and so are envvars below.
                // Repeated condition lines are joined with a space, so s(A) and then s(B) gives
                // s(A) s(B).
                updateParam(jilEntry, "i5_params", ",", value);
            }
            else if (attr.equalsIgnoreCase("condition"))
            {
                updateParam(jilEntry, "condition", " ", value);
            }
            else if (attr.equalsIgnoreCase("envvars"))
            {
                updateParam(jilEntry, "envvars", ",", value);
            }
            else if (isMultiLineAttribute(attr))
            {
                // Only command reaches this branch, in any letter case, since condition is handled
                // above. Its value is stored untrimmed so that continuation text is appended with
                // its original spacing.
                jilEntry.getJobDefinition().put(attr, value);
            }
            else
            {
                // Other attributes are trimmed, and a repeated attribute replaces the earlier
                // value.
                jilEntry.getJobDefinition().put(attr, value.trim());
            }

            String rest = matcher.group(3);
            if (rest != null && !rest.isEmpty())
            {
                // The recursive call updates lastAttribute to the later attribute on the same
                // line.
                updateJilEntry(jilEntry, rest);
            }
        }
        else if (!handleMultipleLines(jilEntry, line))
        {
            ConversionLogger.getLogger().info(() -> "Line does not match expression: " + line);
        }
    }

    /**
     * Called for lines that name no known attribute, and applies only while the last attribute is
     * command or condition; otherwise the line is reported as unmatched. The pattern matches any
     * line, so the line's text up to the next known attribute is appended with no separator. For
     * example, the command value echo a followed by the line   b gives echo a  b.
     */
    private boolean handleMultipleLines(Jil jilEntry, String line)
    {
        if (isMultiLineAttribute(lastAttribute))
        {
            Matcher matcher = MULTI_LINE_PATTERN.matcher(line);
            if (matcher.matches())
            {
                String val = matcher.group(1);
                jilEntry.getJobDefinition().compute(lastAttribute, (k, value) -> value + val);

                String rest = matcher.group(2);
                if (rest != null && !rest.isEmpty())
                {
                    updateJilEntry(jilEntry, rest);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive, and false for null, which is the value of lastAttribute before the first
     * attribute of each job.
     */
    private boolean isMultiLineAttribute(String attribute)
    {
        return "Command".equalsIgnoreCase(attribute) ||
                "condition".equalsIgnoreCase(attribute);
    }

    private void addMailAddress(Jil jilEntry, String value, String emailType)
    {
        if (emailType.equalsIgnoreCase("notification_emailaddress"))
        {
            // notification mail
            String mailName = "notification_emailaddress" + mailCount;
            // A column is added only when this job has more addresses than any job before it. For
            // example, a job with 2 addresses and a later job with 3 add columns
            // notification_emailaddress1, 2 and then 3.
            if (mailCount > maxMailColumns)
            {
                maxMailColumns = mailCount;
                jilAttrArray.add(mailName);
            }
            mailCount++;
            jilEntry.getJobDefinition().put(mailName, value.trim());
        }
        else
        {
            // Notification id
            addIdAddress(jilEntry, value);
        }
    }

    private void updateParam(Jil jilEntry, String paramName, String separator, String newValue)
    {
        // The first occurrence is stored trimmed; later ones append the separator and the trimmed
        // new text.
        jilEntry.getJobDefinition().compute(paramName, (k, oldValue) -> (oldValue == null) ? newValue.trim() : oldValue
                .concat(separator).concat(newValue.trim()));
    }

    /**
     * Numbers notification ids the same way as addresses, using idCount and maxIdColumns.
     */
    private void addIdAddress(Jil jilEntry, String value)
    {
        String idName = "notification_id" + idCount;
        if (idCount > maxIdColumns)
        {
            maxIdColumns = idCount;
            jilAttrArray.add(idName);
        }
        idCount++;
        jilEntry.getJobDefinition().put(idName, value.trim());
    }

    /**
     * Known attribute names joined into one regex alternation that both line patterns use.
     * Matching is case-sensitive. Text in the form name: value whose name is not listed here is
     * not recognised as an attribute and stays inside the preceding value.
     */
    private static final String JIL_ATTR_REGEX = String.join("|", List.of(
            "alarm_if_fail",
            "alarm_if_terminated",
            "auto_delete",
            "auto_hold",
            "avg_runtime",
            "box_failure",
            "box_name",
            "box_success",
            "box_terminator",
            "chk_files",
            "command",
            "condition",
            "date_conditions",
            "days_of_week",
            "delete_box",
            "delete_job",
            "description",
            "exclude_calendar",
            "heartbeat_interval",
            "insert_job",
            "job_load",
            "resources",
            "job_terminator",
            "job_type",
            "machine",
            "max_exit_success",
            "max_run_alarm",
            "min_run_alarm",
            "must_start_times",
            "must_complete_times",
            "n_retrys",
            "override_job",
            "owner",
            "permission",
            "priority",
            "profile",
            "run_calendar",
            "run_window",
            "start_mins",
            "start_times",
            "std_err_file",
            "std_in_file",
            "std_out_file",
            "term_run_time",
            "timezone",
            "update_job",
            "watch_file",
            "watch_file_min_size",
            "watch_interval",
            "group",
            "application",
            "notification_msg",
            "send_notification",
            "notification_emailaddress",
            "notification_id",
            "envvars",
            "success_codes",
            "ftp_transfer_type",
            "ftp_local_name",
            "ftp_remote_name",
            "ftp_server_name",
            "ftp_transfer_direction",
            "ftp_local_user",
            "scp_transfer_direction",
            "scp_local_name",
            "scp_remote_dir",
            "scp_remote_name",
            "scp_server_name",
            "scp_local_user",
            "scp_target_os",
            "sap_job_name",
            "sap_job_count",
            "sap_release_option",
            "sap_mon_child",
            "sap_chain_id",
            "sql_command",
            "connect_string",
            "destination_file",
            "sp_name",
            "sap_step_parms",
            "text_file_name",
            "text_file_mode",
            "monitor_mode",
            "text_file_filter",
            "upper_boundary",
            "lower_boundary",
            "text_file_filter_exists",
            "notification_emailaddress_on_success",
            "notification_emailaddress_on_failure",
            "i5_action",
            "RUN_PROGRAM",
            "RUN_PROG_IN_FILE",
            "COMMAND",
            "i5_name",
            "i5_cc_exit",
            "i5_curr_lib",
            "i5_job_name",
            "i5_job_queue",
            "i5_job_desc",
            "i5_lda",
            "i5_lib",
            "i5_library_list",
            "i5_others",
            "i5_params",
            "i5_process_priority",
            "jcl_member",
            "jcl_library",
            "provider_url",
            "invocation_type"));

    /**
     * Header names and column order for the CSV, with the ID column at index 0. Parsed keys not
     * named here are left out of the output, and numbered notification columns are appended to the
     * end during parsing.
     */
    private final List<String> jilAttrArray = new ArrayList<>(
            Arrays.asList("ID", "insert_job",
                    "alarm_if_fail",
                    "alarm_if_terminated",
                    "application",
                    "auto_delete",
                    "auto_hold",
                    "avg_runtime",
                    "box_failure",
                    "box_name",
                    "box_success",
                    "box_terminator",
                    "chk_files",
                    "command",
                    "condition",
                    "date_conditions",
                    "days_of_week",
                    "delete_box",
                    "delete_job",
                    "description",
                    "exclude_calendar",
                    "group",
                    "heartbeat_interval",
                    "job_load",
                    "resources",
                    "job_terminator",
                    "job_type",
                    "machine",
                    "max_exit_success",
                    "max_run_alarm",
                    "min_run_alarm",
                    "must_start_times",
                    "must_complete_times",
                    "n_retrys",
                    "override_job",
                    "owner",
                    "permission",
                    "priority",
                    "profile",
                    "run_calendar",
                    "run_window",
                    "start_mins",
                    "start_times",
                    "std_err_file",
                    "std_in_file",
                    "std_out_file",
                    "term_run_time",
                    "timezone",
                    "update_job",
                    "watch_file",
                    "watch_file_min_size",
                    "watch_interval",
                    "notification_msg",
                    "send_notification",
                    "envvars",
                    "success_codes",

                    // File transfer specific variables
                    "ftp_transfer_type",
                    "ftp_local_name",
                    "ftp_remote_name",
                    "ftp_server_name",
                    "ftp_transfer_direction",
                    "ftp_local_user",

                    // File transfer scp specific variables
                    "scp_transfer_direction",
                    "scp_local_name",
                    "scp_remote_dir",
                    "scp_remote_name",
                    "scp_server_name",
                    "scp_local_user",
                    "scp_target_os",

                    // Sap convertor specific variables
                    "sap_job_name",
                    "sap_job_count",
                    "sap_release_option",
                    "sap_mon_child",
                    "sap_chain_id",

                    // SQL Convertor specific variables
                    "sql_command",
                    "connect_string",

                    // FileWatcher specific variables
                    "destination_file",

                    // DBSP convertor
                    "sp_name", "sap_step_parms",

                    // TEXTFILE
                    "text_file_name",
                    "text_file_mode",
                    "monitor_mode",
                    "text_file_filter",
                    "upper_boundary",
                    "lower_boundary",
                    "text_file_filter_exists",

                    // Mails on success and failure
                    "notification_emailaddress_on_success",
                    "notification_emailaddress_on_failure",

                    // i5
                    "i5_action", "RUN_PROGRAM",
                    "RUN_PROG_IN_FILE",
                    "COMMAND", "i5_name",
                    "i5_cc_exit",
                    "i5_curr_lib",
                    "i5_job_name",
                    "i5_job_queue",
                    "i5_job_desc", "i5_lda",
                    "i5_lib",
                    "i5_library_list",
                    "i5_others", "i5_params",
                    "i5_process_priority",
                    "jcl_member",
                    "jcl_library",

                    // REST
                    "provider_url",
                    "invocation_type"));

    // Matches a jil attribute, its value and the rest of the line
    private static final Pattern ALL_ATTRIBUTES_PATTERN = Pattern.compile(
            "\\s*(?:(" + JIL_ATTR_REGEX + ")\\s*:\\s*)((?:\".*?(?<!\\\\)\")?(?:(?:(?!(?:(?:" + JIL_ATTR_REGEX + ")\\s*:\\s*)).)*))(.*)");

    /**
     * Applies the same value rule as ALL_ATTRIBUTES_PATTERN without an attribute prefix: optional
     * leading whitespace and a quoted string, then text up to the next known attribute, with the
     * rest in group 2.
     */
    private static final Pattern MULTI_LINE_PATTERN =
            Pattern.compile("((?:\\s*\".*?(?<!\\\\)\")?(?:(?:(?!(?:(?:" + JIL_ATTR_REGEX + ")\\s*:\\s*)).)*))(.*)");

    /**
     * Filled by initJilEntries in input order, which also fixes the ID column.
     */
    private final List<Jil> jilEntries = new ArrayList<>();
    /**
     * Next number for this job's notification addresses and ids; reset at each insert_job.
     */
    private int mailCount = 1;
    private int idCount = 1;
    /**
     * Highest numbered column added to jilAttrArray so far, shared across all jobs.
     */
    private int maxMailColumns = 0;
    private int maxIdColumns = 0;
    private final BufferedReader inputBufferedRead;
    private final OutputStream outputStream;
}
