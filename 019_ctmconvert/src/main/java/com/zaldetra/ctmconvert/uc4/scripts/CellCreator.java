/*
 * Writes one spreadsheet row's cells through Apache POI, each setter creating the cell at its own
 * fixed column: pattern 0, script 1, count 2, job name 3, job type 4.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;

public class CellCreator {
    private static final int PATTERN_INDEX = 0;
    private static final int SCRIPT_INDEX = 1;
    private static final int COUNT_INDEX = 2;
    private static final int JOB_NAME_INDEX = 3;
    private static final int JOB_TYPE_INDEX = 4;
    private static final String SCRIPT_TRUNCATED_MSG = "\n!!!! Script was truncated! You should manually review it !!!";
    /**
     * Leaves room for the notice, so a truncated script plus the notice comes to exactly 32,000
     * characters.
     */
    private static final int MAX_TEXT_LENGTH = 32_000 - SCRIPT_TRUNCATED_MSG.length();
    private final Row row;

    public CellCreator(Row row) {
        this.row = row;
    }

    public void setScript(String script) {
        Cell cell = row.createCell(SCRIPT_INDEX);
        if (script.length() > MAX_TEXT_LENGTH) {
            cell.setCellValue(script.substring(0, MAX_TEXT_LENGTH) + SCRIPT_TRUNCATED_MSG);
        } else {
            cell.setCellValue(script);
        }
    }

    public void setPattern(String keywords) {
        Cell cell = row.createCell(PATTERN_INDEX);
        // Drops the first and last characters, so "[set, get]" becomes "set, get". Input shorter
        // than two characters makes substring throw.
        cell.setCellValue(keywords.substring(1, keywords.length() - 1));
    }

    public void setCount(int numberOfScript, CellStyle cellStyle) {
        Cell cell = row.createCell(COUNT_INDEX);
        cell.setCellValue(numberOfScript);
        cell.setCellStyle(cellStyle);
    }

    public void setJobName(String jobName) {
        Cell cell = row.createCell(JOB_NAME_INDEX);
        cell.setCellValue(jobName);
    }

    public void setJobType(String jobType) {
        Cell cell = row.createCell(JOB_TYPE_INDEX);
        cell.setCellValue(jobType);
    }
}
