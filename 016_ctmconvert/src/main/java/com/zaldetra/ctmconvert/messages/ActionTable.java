/*
 * Loads a CSV table of action records into ActionMessage objects and indexes each one twice, once
 * ordered by entity type and once ordered by job id. The record number is appended to both keys,
 * so records sharing a type, name and job stay distinct rather than replacing each other. saveCsv
 * writes grouped attribute holders back out as one header line followed by one line per holder.
 */
package com.zaldetra.ctmconvert.messages;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.TreeMap;

public class ActionTable extends CsvFile {


    /**
     * Action messages extracted from csv file
     */
    private TreeMap<String, ActionMessage> m_messages;

    private TreeMap<String, ActionMessage> m_messages_byJobId;

    /**
     * Default constructor
     */
    public ActionTable() {

    }

    /**
     * Load messages from CSV file
     */
    public ActionTable(String tableName) {
        // handleRecord writes into both maps, so they are created before load reads the table.
        m_messages = new TreeMap<String, ActionMessage>();
        m_messages_byJobId = new TreeMap<String, ActionMessage>();
        load(tableName);
    }

    /**
     * Get messages keyed by entity type
     *
     * @return messages
     */
    public TreeMap<String, ActionMessage> getMessages() {
        return m_messages;
    }

    /**
     * Get messages keyed by job id
     *
     * @return messages
     */
    public TreeMap<String, ActionMessage> getMessagesByJobId() {
        return m_messages_byJobId;
    }

    /**
     * Implement processing of message
     *
     * @param action_entry
     */
    @Override
    protected void handleRecord(IAttrHolder action_entry, int record_number) {
        String hashKey = "";
        ActionMessage action_message = new ActionMessage(action_entry);
        // The key is type|name|jobid|record, e.g. "JOB|payroll|42|7". TreeMap orders keys as
        // strings, so entries group by type and then by name. A null attribute appears in the key
        // as the text "null".
        hashKey = action_entry.getAttr("ACTENTTYPE") + "|" + action_entry.getAttr("ACTENTNAME") + "|" + action_entry.getAttr("JOBID") + "|" + Integer.toString(record_number);
        m_messages.put(hashKey, action_message);

        // add by job id
        hashKey = action_entry.getAttr("JOBID") + "|" + action_entry.getAttr("ACTENTTYPE") + "|" + action_entry.getAttr("ACTENTNAME") + "|" + Integer.toString(record_number);
        // Stores the same record under jobid|type|name|record, e.g. "42|JOB|payroll|7", so all
        // actions of one job sit together. Both maps share the one ActionMessage instance.
        m_messages_byJobId.put(hashKey, action_message);

    }

    @Override
    public void saveCsv(TreeMap<String, AttrHolderList> boxes, File csvFile) {
        boolean headerWriten = false;
        try {
            // Removes any existing file first, so the append-mode writer below starts from an
            // empty file.
            if (csvFile.exists()) {
                csvFile.delete();
            }
            csvFile.createNewFile();
            BufferedWriter fileBW = new BufferedWriter(new FileWriter(csvFile, true));
            for (String key : boxes.keySet()) {

                // The header comes from the first holder in the first key's list, so that list
                // must contain at least one entry. Later lists get no header of their own.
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
        }
        catch (FileNotFoundException e) {
            // I/O failures are recorded through ExceptionHandler and not rethrown, so the method
            // returns normally even when the file was not fully written.
            ExceptionHandler.writeToExceptionFile(e);
        }
        catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }
}
