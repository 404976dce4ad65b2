/*
 * Gathers the messages of every job for a message mapping file. Each update(job, serial) call
 * files the job's messages under its job name. Each message gets an id of the form
 * running-count-serial, is stored as "id,text" and is also handed to the MessageMappingInterface.
 * addGeneralMessages files messages that have no job under a shared key. updateReporter hands the
 * whole map to the reporter.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class used for tracking messages in all jobs, so that they can be written to
 * a message mapping file
 */

public class MessagesAggregator implements JobConsumer
{
    /**
     * Keyed by job name, or by "GeneralMessage" for messages that belong to no job; each list
     * holds "id,text" lines.
     */
    private final HashMap<String, ArrayList<String>> messages;
    private IAttrHolder messageAttrHolder = null;
    private MessageMappingInterface messageMapper;

    /**
     * One counter across all keys, so the first part of an id is unique over the whole run.
     */
    private Integer messageCount;

    public MessagesAggregator(final MessageMappingInterface msgMapping)
    {
        messageMapper = msgMapping;
        messages = new HashMap<>();
        messageCount = 0;
    }

    @Override
    public void update(final SchedEntity job, final int serial) {
        if (job.hasMessages()) {
            ArrayList<String> jobMessages = job.getMessages();
            // appendToMessageMap calls get(key).add, so the list must exist before any message is
            // appended.
            if (!this.messages.containsKey(job.getJobName())) {
                this.messages.put(job.getJobName(), new ArrayList<String>());
            }
            for (final String msg : jobMessages) {
                this.appendToMessageMap(job.getJobName(), serial, msg, job);
            }
        }
    }

    public void addGeneralMessages(final List<String> msgs) {
        if (!this.messages.containsKey("GeneralMessage")) {
            this.messages.put("GeneralMessage", new ArrayList<String>());
        }
        for (final String msg : msgs) {
            // General messages use serial 0 and a null job.
            this.appendToMessageMap("GeneralMessage", 0, msg, null);
        }
    }

    public void setMessageAttrHolder(final IAttrHolder messageAttrHolder) {
        this.messageAttrHolder = messageAttrHolder;
    }

    public void appendToMessageMap(final String key, final int serial, final String message, final SchedEntity job)
    {
        // The counter is raised before formatting. If two messages have already been seen, the
        // next one from a job with serial 12 gets id "3-12" and is stored as "3-12,text".
        final String messageUniqueID = String.format("%d-%d", messageCount += 1, serial);
        final String newMessage = String.format("%s,%s",messageUniqueID, message);
        this.messages.get(key).add(newMessage);

        // Without an attribute holder, each message is wrapped with a fixed column header list.
        // Once a holder is set, every message is built from that same holder instead.
        if (this.messageAttrHolder == null)
        {
            messageMapper.addMessage(new JobMessage(newMessage, "RESID,MSGID,MSGTYPE,MSGSTATUS,ACTIONABLE,JOBID,MSGVENDOR,RESNUMVAR,RESVAR1,RESVAR2,RESVAR3,RESVAR4,RESVAR5,RESVAR6,RESVAR7,RESVAR8,RESVAR9,RESVAR10,RESVAR11,RESVAR12"), job);
        }
        else
        {
            messageMapper.addMessage(new JobMessage(this.messageAttrHolder), job);
        }
    }


    @Override
    public void updateReporter(Reporter reporter) {
        reporter.writeResultsFile(messages);
    }
}
