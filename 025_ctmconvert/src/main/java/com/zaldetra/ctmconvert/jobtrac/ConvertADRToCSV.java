/*
 * Parses a printed ADR table report into rows of attributes. A "TABLE:" header line supplies the
 * table name and the last-updated text, and sets the column offset. Each entry then spans two
 * lines: a "DSN:" line giving DSN, CPU and ACT, and the next data line giving threshold, events
 * and process PEs, which completes the row. Fields are cut at fixed columns relative to where
 * "TABLE:" appears. Values persist in m_sAttributesList between lines, so the table name and date
 * carry into every row until the next header line.
 */
package com.zaldetra.ctmconvert.jobtrac;

import java.util.ArrayList;
import java.util.Arrays;

public class ConvertADRToCSV extends ConvertAbstractToCSV {

    private static final String m_sDSN = "DSN:";
    private static final String m_sADRTable = "ADR TABLE";
    private static final String m_sDefLine1 = "TOD        CREATE    CREATE      TRIGGER   TRIGGER";
    private static final String m_sDefLine2 = "THRESHOLD  EVENT     PROCESS PE  EVENT     PROCESS PE";

    private static final int m_iNumberOfAttributes = JobTracGlobals.ADR_HEADERS.length;
    /**
     * Working row shared across lines. Slots 0–1 come from the header line, 2–4 from the DSN line
     * and 5–9 from the second line.
     */
    private String[] m_sAttributesList = new String[m_iNumberOfAttributes];

    private static final int m_iTableSecondLineAttributesIndex = 5;

    private static final int m_startIndexDSN = 8;
    private static final int m_endIndexDSN = 54;

    private static final int m_startIndexCPU = 59;
    private static final int m_endIndexCPU = 64;

    private static final int m_startIndexACT = 69;

    private static final int m_startIndexTodThreshold = 0;
    private static final int m_startIndexCreateEvent = 11;
    private static final int m_startIndexCreateProcessPE = 21;
    private static final int m_startIndexTriggerEvent = 33;
    private static final int m_startIndexTriggerProcessPE = 43;
    private static final int m_lineSize = 74;
    /**
     * Set when a DSN line is too short to parse, so that the entry's second line is skipped too
     * and no partial row is emitted.
     */
    private boolean m_bLastLineIgnored = false;
    

    @Override
    protected ArrayList<String> setArrayOfColumnNames() {

        return new ArrayList<String>(Arrays.asList(JobTracGlobals.ADR_HEADERS));
    }

    public ConvertADRToCSV(String inFile, String outFile) {
        super(inFile, outFile);
    }

    @Override
    public ArrayList<ArrayList<String>> convertData(ArrayList<String> sData) {
        String[] sArray = null;
        String sTextTrim;
        ArrayList<String> tempList = new ArrayList<String>();
        ArrayList<ArrayList<String>> resultList = new ArrayList<ArrayList<String>>();

        String sDSN = null;
        String sCPU = null;
        String sACT = null;

        // column offset of the report, taken from the position of "TABLE:"
        int delta = 0;
        for (String text : sData) {
            // Counts every input line, blank and skipped ones included.
            m_iRowCounter++;
            
            sTextTrim = text.trim();
            if (null == text || text.isEmpty() || sTextTrim.isEmpty()) {
                continue;
            }

            // The header line must contain "LAST-UPDATED:"; otherwise sArray[1] throws. The name
            // is the text between the first ":" and "LAST-UPDATED:" with all whitespace removed.
            // For example, "TABLE:  T1    LAST-UPDATED: X" gives name "T1" and date "X".
            if (text.toUpperCase().contains("TABLE:")) {
                delta = text.indexOf("TABLE:");
                sArray = text.split("LAST-UPDATED:");
                String sDate = sArray[1].trim();
                String sTableName = sArray[0].split(":")[1];
                sTableName = sTableName.replaceAll("\\s+", "");
                m_sAttributesList[0] = sTableName;
                m_sAttributesList[1] = sDate;
            } else if (text
                    .contains("-------------------------------------------------------------------------------")
                    || text.contains("yy/mm/dd") || text.contains("===>")
                    || text.toUpperCase().contains(m_sDefLine1)
                    || text.toUpperCase().contains(m_sDefLine2)
                    || text.contains(m_sADRTable)
                    || text.toUpperCase().contains("TOTAL ENTRIES PRINTED")
                    || (text.isEmpty())) {
                continue;
            } else {
                // Any line that is not skipped and lacks "DSN:" is handled below as an entry's
                // second line.
                if (text.toUpperCase().contains(m_sDSN)) {

                    for (int i = m_iTableSecondLineAttributesIndex; i < m_iNumberOfAttributes; i++) {
                        m_sAttributesList[i] = "";
                    }
                    // The entry's second-line slots were already cleared above, and a DSN line
                    // under 74 characters produces no row.
                    if (text.length() < m_lineSize) {
                        m_bLastLineIgnored = true;
                        continue;
                    }
                    // With the report at delta 1, the DSN comes from characters 9 to 54, the CPU
                    // from 60 to 65, and ACT from 70 to the end of the line.
                    sDSN = text.substring(delta + m_startIndexDSN, delta
                            + m_endIndexDSN).trim();
                    if (sDSN.isEmpty()) {
                        sDSN = "";
                    }
                    m_sAttributesList[2] = sDSN;

                    sCPU = text.substring(delta + m_startIndexCPU, delta
                            + m_endIndexCPU).trim();
                    if (sCPU.isEmpty()) {
                        sCPU = "";
                    }
                    m_sAttributesList[3] = sCPU;

                    sACT = text.substring(delta + m_startIndexACT,
                            text.length()).trim();
                    if (sACT.isEmpty()) {
                        sACT = "";
                    }
                    m_sAttributesList[4] = sACT;
                } else {
                    // This is the second line of an entry whose DSN line was too short, so it is
                    // consumed without output.
                    if(m_bLastLineIgnored){
                        m_bLastLineIgnored = false;
                        continue;
                    }
                    String sTriggerEvent = "";
                    String sTriggerProcessPE = "";
                    // Columns 0–9, 11–19 and 21–31 past delta hold threshold, create event and
                    // create process PE. The line must reach delta + 32 for these cuts.
                    String sTodThreshold = text.substring(delta
                            + m_startIndexTodThreshold, delta
                            + 10).trim();
                    if (sTodThreshold.isEmpty()) {
                        sTodThreshold = "";
                    }
                    m_sAttributesList[5] = sTodThreshold;

                    String sCreateEvent = text.substring(delta
                            + m_startIndexCreateEvent, delta
                            + 20).trim();
                    if (sCreateEvent.isEmpty()) {
                        sCreateEvent = "";
                    }
                    m_sAttributesList[6] = sCreateEvent;

                    String sCreateProcessPE = text.substring(delta
                            + m_startIndexCreateProcessPE, delta
                            + 32).trim();
                    if (sCreateProcessPE.isEmpty()) {
                        sCreateProcessPE = "";
                    }
                    m_sAttributesList[7] = sCreateProcessPE;
                    // The trigger event is columns 33–41 when the line runs past column 43, or
                    // column 33 to the end when it is shorter. For example, with delta 0 and a
                    // 38-character line, the event is characters 33–37 and the trigger PE stays
                    // "".
                    if (text.length() > delta + m_startIndexTriggerProcessPE) {
                        sTriggerEvent = text.substring(delta
                                + m_startIndexTriggerEvent, delta
                                + 42).trim();
                    } else if (text.length() > delta + m_startIndexTriggerEvent) {
                        sTriggerEvent = text.substring(delta
                                + m_startIndexTriggerEvent, text.length())
                                .trim();
                    }
                    if (sTriggerEvent.isEmpty()) {
                        sTriggerEvent = "";
                    }
                    m_sAttributesList[8] = sTriggerEvent;

                    if (text.length() > delta + m_startIndexTriggerProcessPE) {
                        sTriggerProcessPE = text.substring(delta
                                + m_startIndexTriggerProcessPE, text.length())
                                .trim();
                    }
                    if (sTriggerProcessPE.isEmpty()) {
                        sTriggerProcessPE = "";
                    }
                    m_sAttributesList[9] = sTriggerProcessPE;

                    // The slots are copied into a fresh list for each row, so later lines that
                    // overwrite m_sAttributesList do not change rows already emitted.
                    for (int i = 0; i < m_iNumberOfAttributes; i++) {
                        tempList.add(m_sAttributesList[i]);
                    }
                    resultList.add(tempList);
                    tempList = new ArrayList<String>();
                }

            }

        }
        return resultList;
    }

}
