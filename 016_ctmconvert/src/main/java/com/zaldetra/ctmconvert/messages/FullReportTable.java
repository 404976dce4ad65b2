/*
 * Loads a CSV table of job messages into JobMessage objects and keeps one shared instance for the
 * most recently requested table name. Each record is indexed three ways: by message id then job
 * id, by job id then message id, and in a list under the job id taken from RESID. saveCsv writes
 * grouped attribute holders back out as a header line plus one line per holder, in key order.
 */
package com.zaldetra.ctmconvert.messages;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.draftwriter.JobMessage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class FullReportTable extends CsvFile {

	public static final String HASH_KEY_SEPERATOR = "|";

	/**
	 * Job messages extracted from csv file
	 */
	private TreeMap<String, JobMessage> m_messages;

	private TreeMap<String, JobMessage> m_messages_byJobId;

	private HashMap<String, ArrayList<JobMessage>> m_messages_listByJobId;

	private static FullReportTable instance;
	private static String tableName;

	/**
	 * Reuses the cached table only when the requested name equals the name last loaded. A
	 * different name, or any call after destroy, builds and reloads a new table. For example,
	 * instance("a") followed by instance("b") discards the table for "a".
	 */
	public static FullReportTable instance(String tableName){
		if (instance == null || !tableName.equals(FullReportTable.tableName)) {
			instance = new FullReportTable(tableName);
		}
		return instance;
	}

	/**
	 * Drops the cached table, so the next instance call reloads from the file even for the same
	 * name.
	 */
	public static void destroy() {
		instance = null;
	}

	private FullReportTable(String tableName) {
		// Records the name in the static field so that instance can tell whether a later request
		// names the same table.
		FullReportTable.tableName = tableName;
		m_messages = new TreeMap<>();
		m_messages_byJobId = new TreeMap<>();
		m_messages_listByJobId = new HashMap<>();
		load(tableName);
	}

	public TreeMap<String, JobMessage> getMessages() {
		return m_messages;
	}

	public TreeMap<String, JobMessage> getMessagesByJobId() {
		return m_messages_byJobId;
	}

	/**
	 * Returns null, not an empty list, for a job id with no messages. The key is the RESID suffix,
	 * not the JOBID attribute.
	 */
	public ArrayList<JobMessage> getMessagesListByJobId(String jobId) {
		return m_messages_listByJobId.get(jobId);
	}

	@Override
	protected void handleRecord(IAttrHolder job_entry, int record_number) {
		String hashKey = "";
		JobMessage job_message = new JobMessage(job_entry);
		// The key is msgid|jobid|record, e.g. "M100|42|7". The record number keeps repeated
		// messages for the same job as separate entries.
		hashKey = job_entry.getAttr("MSGID") + HASH_KEY_SEPERATOR + job_entry.getAttr("JOBID") + HASH_KEY_SEPERATOR + Integer.toString(record_number);
		m_messages.put(hashKey, job_message);

		// add by job id
		hashKey = job_entry.getAttr("JOBID") + HASH_KEY_SEPERATOR + job_entry.getAttr("MSGID") + HASH_KEY_SEPERATOR + Integer.toString(record_number);
		m_messages_byJobId.put(hashKey, job_message);

		// the job id is the part of RESID after the last '-'
		String JobID = job_entry.getAttr("RESID");
		// For "X-12-345" this keeps "345". With no '-', lastIndexOf returns -1, so the start is 0
		// and the whole RESID is kept.
		JobID = JobID.substring(JobID.lastIndexOf("-") + 1, JobID.length());
		ArrayList<JobMessage> tmpMsgList;
		// Get-or-create. The put that follows is what stores a newly created list; for an existing
		// list it stores the same object again.
		if (m_messages_listByJobId.containsKey(JobID)) {
			tmpMsgList = m_messages_listByJobId.get(JobID);
		} else {
			tmpMsgList = new ArrayList<>();
		}
		tmpMsgList.add(job_message);
		m_messages_listByJobId.put(JobID, tmpMsgList);
	}

	@Override
	public void saveCsv(TreeMap<String, AttrHolderList> boxes, File csvFile) {
		boolean headerWriten = false;
		try {
			// Same steps as ActionTable.saveCsv: clear the file, take the header from the first
			// holder of the first key, then write each holder's toString as one line.
			if (csvFile.exists()) {
				csvFile.delete();
			}
			csvFile.createNewFile();
			BufferedWriter fileBW = new BufferedWriter(new FileWriter(csvFile, true));
			for (String key : boxes.keySet()) {

				if (!headerWriten) {
					IAttrHolder tmpAH = boxes.get(key).get(0);
					fileBW.write(tmpAH.getCsvHeader());
					fileBW.write("\n");
					headerWriten = true;
				}
				AttrHolderList list = boxes.get(key);
				for (IAttrHolder job : list) {
					String csvRow = job.toString();

					fileBW.write(csvRow);
					fileBW.write("\n");

				}
			}
			fileBW.close();
		} catch (FileNotFoundException e) {
			// Errors go only to ExceptionHandler, and the method still returns normally.
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
}
