/*
 * Builds a job hierarchy from parsed records and writes grouped jobs back out as CSV. handleRecord
 * files each named job under its parent box name in the AutosysDefs parents map and records its
 * name for isExplicitlyDefined. saveCsv writes one header plus one row per job from a box-to-jobs
 * map.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JilTable extends CsvFile {

    /**
     * Supplies the field names and the shared parents map; only the second constructor sets it,
     * and handleRecord dereferences it, so a table built without it must not handle records.
     */
    private AutosysDefs m_father;
    private List<String> jobNames = new ArrayList<>();

    public JilTable() {
        super();
    }

    public JilTable(AutosysDefs autosysDefs) {
        this();
        m_father = autosysDefs;

    }

    // ------------------------------------------------------------------------------------------

    protected void handleRecord(IAttrHolder job, int record_number) {
        if (job.getAttr(m_father.getEntNameFieldName()).isEmpty())
            return;  // ignore global properties records

        Map<String, AttrHolderList> jobHierarchy = m_father.getParents();

        String parentBoxName = job.getAttr(m_father.getParentEntFieldName());
        String jobName = job.getAttr(m_father.getEntNameFieldName());

        jobNames.add(jobName);

        // The child list is created the first time a parent name appears, so jobs A and B with
        // parent box X end up in one list under key X.
        AttrHolderList childJobs = jobHierarchy.get(parentBoxName);
        if (childJobs == null) {
            childJobs = new AttrHolderList();
            jobHierarchy.put(parentBoxName, childJobs);
        }

        childJobs.add(job);
    }

    // ------------------------------------------------------------------------------------------

    public void saveCsv(Map<String, AttrHolderList> boxes, OutputStream csvFile) {
        boolean headerWriten = false;
        try {
            BufferedWriter fileBW = new BufferedWriter(new OutputStreamWriter(csvFile));
            // The header comes from the first job under whichever key the map yields first, so the
            // output lines up only when all holders share one column layout; rows follow the map's
            // key order.
            for (String key : boxes.keySet()) {
                if (!headerWriten) {
                    // write header on first iteration
                    IAttrHolder tmpAH = boxes.get(key).get(0);
                    fileBW.write(tmpAH.getCsvHeader());
                    fileBW.write("\n");
                    headerWriten = true; // do not print it again
                }
                AttrHolderList list = boxes.get(key);
                for (IAttrHolder job : list) {
                    String csvRow = job.toString();
                    fileBW.write(csvRow);
                    fileBW.write("\n");
                }
            }
            // Closing the writer also closes the caller's stream; I/O errors go to the exception
            // file instead of being thrown.
            fileBW.close();
        }
        catch (FileNotFoundException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
        catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    public boolean isExplicitlyDefined(String jobName)
    {
        return jobNames.contains(jobName);
    }

    public HashMap<String, Integer> getHeaders() {
        return m_header2Index;
    }
}
