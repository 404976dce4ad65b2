/*
 * Turns one CSV row into a map from header name to cell value, choosing the wanted headers by
 * table type ("ADR", "AMR", "SCS" or "RES", case-insensitive).
 * JobTracGlobals.getIndexOfHeaderInCSV supplies each header's column index.
 */
package com.zaldetra.ctmconvert.jobtrac;

import java.util.ArrayList;
import java.util.HashMap;

public class CardInfoAttributesIndexer {
    private static String[] ListOfAttributes_ADR = { "DSN", "CPU", "ACT",
            "TODTHRESHOLD", "CREATEEVENT", "TRIGGEREVENT", "TRIGGERPROCESSPE" };

    private static String[] ListOfAttributes_AMR = { "TABLE", "MSGTEXT",
            "OFFSET1", "XMSG", "COMMANDREPLY", "XCMD", "ALTEREDTEXT", "XALT",
            "PROCESSPE", "CREATEEVENT", "TRIGGEREVENT", "TODRANGE", "TRGACT" };

    private static String[] ListOfAttributes_SCS = { "TABLE", "CMD",
            "CMDCONT", "INTV", "RANGE", "PROCESSPE", "SYSID" };

    /**
     * Used for table type "RES", not "RESOURCE".
     */
    private static String[] ListOfAttributes_RESOURCE = { "RES", "RULE",
            "EVENTNAME" };

    public CardInfoAttributesIndexer() {

    }

    /**
     * Scans the row's cells in index order. Each time a cell index is among the wanted ones, that
     * cell is paired with the next header in array order. The names are therefore right only if
     * the headers' column indices rise in the same order as the array. An unknown table type
     * leaves the index list empty and gives an empty map. A null row also gives an empty map. A
     * null tableType throws on the first comparison.
     */
    public HashMap<String, String> getNeededAttributesOfEntry(
            ArrayList<String> entryAttributes, String tableType) {
        HashMap<String, String> neededAttributesMap = new HashMap<String, String>();
        ArrayList<Integer> neededIndexesList = new ArrayList<Integer>();
        String[] headers = null;
        if (tableType.equalsIgnoreCase("ADR")) {
            headers = ListOfAttributes_ADR;
        } else if (tableType
                .equalsIgnoreCase("AMR")) {
            headers = ListOfAttributes_AMR;
        } else if (tableType
                .equalsIgnoreCase("SCS")) {
            headers = ListOfAttributes_SCS;
        } else if (tableType
                .equalsIgnoreCase("RES")) {
            headers = ListOfAttributes_RESOURCE;
        }

        if (null != headers) {
            for (String header : headers) {
                neededIndexesList
                        .add(JobTracGlobals.getIndexOfHeaderInCSV(tableType, header));
            }
        }
        if (null != entryAttributes) {
            int len = entryAttributes.size();
            int j = 0;
            for (int i = 0; i < len; i++) {
                if (neededIndexesList.contains(i)) {
                    neededAttributesMap.put(headers[j], entryAttributes.get(i));
                    j++;
                }
            }
        }
        return neededAttributesMap;
    }

}
