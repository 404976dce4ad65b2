package com.zaldetra.ctmconvert.tws;

import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Converts a TWS CPU definitions file into a CSV with one row per "END"-terminated entry.
 */
public class Cpu2csv {

    private File m_targetCsv;
    private File m_sourceFile;

    /**
     * Tokens matching these names, in any case, start a new key. The other tokens are value text.
     * FOR, MAESTRO and ISMASTER are recognised but get no column of their own.
     */
    private final String[] m_sourceKeys =
            {"CPUNAME", "CPUCLASS", "DOMAIN", "DESCRIPTION",

                    "VARTABLE", "OS", "NODE", "TCPADDR", "SECUREADDR", "TZ", "TIMEZONE", "DOMAIN", "HOST", "ACCESS",
                    "TYPE", "IGNORE", "AUTOLINK", "BEHINDFIREWALL", "SECURITYLEVEL", "FULLSTATUS",

                    "SERVER", //dynamic
                    "MEMBERS", //pool
                    "*MANAGER", "PARENT", //domain manager

                    "END", //anchor
                    "FOR", "MAESTRO", "ISMASTER" //master
            };
    /**
     * Column order of the CSV; cpuMap2arr fills each row by these names.
     */
    private final String[] m_csvHeader =
            {"NAME", "CLASS", "DESCRIPTION",

                    "VARTABLE", "OS", "NODE", "TCPADDR", "SECUREADDR", "TIMEZONE", "DOMAIN", "HOST", "ACCESS", "TYPE",
                    "IGNORE", "AUTOLINK", "BEHINDFIREWALL", "SECURITYLEVEL", "FULLSTATUS",

                    "SERVER",//dynamic
                    "MEMBERS", //pool
                    "*MANAGER", "PARENT" //domain manager
            };

    public Cpu2csv(File cpuFile, File targetCsv) {
        m_sourceFile = cpuFile;
        m_targetCsv = targetCsv;
    }

    public void writeToCSV() throws IOException {
        entries2csv(readEntries());

    }

    private ArrayList<HashMap<String, String>> readEntries() throws IOException {

        ArrayList<HashMap<String, String>> toRet = new ArrayList<>();

        BufferedReader inputStream = new BufferedReader(new FileReader(m_sourceFile));

        String currLine;
        ArrayList<String> rawEntry = new ArrayList<>();
        while ((currLine = inputStream.readLine()) != null) {

            if (currLine.trim().isEmpty()) continue;

            rawEntry.add(currLine);
            // An entry ends only on a line that is exactly "END", ignoring case. Lines after the
            // last END are never processed.
            if (currLine.equalsIgnoreCase("END")) {
                toRet.add(processEntry(rawEntry));
                rawEntry.clear();
            }

        }

        inputStream.close();
        return toRet;
    }

    private HashMap<String, String> processEntry(ArrayList<String> rawEntry) {
        HashMap<String, String> toRet = new HashMap<>();
        String currKey = "";
        StringBuilder currValue = new StringBuilder(); //Can contain multiple lines.

        for (String line : rawEntry)
        {
            // Leading whitespace gives an empty first token, which line 208 skips.
            String[] lineArr = line.split("[ \t]+"); //a line can hold several tokens, each either a new key or part of a value.

            for (int i = 0; i < lineArr.length; i++)
            {

                if (isKey(lineArr[i]) && !(currKey.equals("DESCRIPTION") && currValue.indexOf("\"") == currValue.lastIndexOf("\""))) //if true - this is a KEY
                    currKey = handleNewKey(toRet, lineArr[i].toUpperCase(), currKey.toUpperCase(), currValue);
                else //not a KEY
                {
                    if (lineArr[i].isEmpty()) continue; //prevents double spaces resulting by split when value empty or double space in tws definition
                    if (currValue.length() > 0) currValue.append(' '); //if the value container is not empty - separate with space
                    currValue.append(lineArr[i]);
                }
            }

        }

        return toRet;
    }

    /**
     * Handle new key (that read from file) - add to map/setCurrKey if necessary and also return currKey. waits patiently respecting description content.
     *
     * @param map        key-value pair container
     * @param newKey     key have been read from file
     * @param currKey    the key whose value is currently being collected
     * @param currValue  value collected so far for currKey; cleared once it is stored in the map.
     */
    private String handleNewKey(HashMap<String, String> map, String newKey, String currKey, StringBuilder currValue) {
        // Example: "CPUNAME WS1" stores CLASS=CPUNAME, and "WS1" becomes the value of NAME when
        // the next key arrives.
        String retKey = newKey;
        String tmpValue = currValue.toString();

        //if description -> continue to read until see the description end.
        // however it might not be closed - SO SIMPLE TEST: when " appears at most once its assumed to be continued.
        if (currKey.equals("DESCRIPTION") && (tmpValue.indexOf('\"') == tmpValue.lastIndexOf('\"')))
            return currKey;
            //FOR and MAESTRO are skipped, the current key is kept.
        else if (newKey.equals("FOR") || newKey.equals("MAESTRO"))
            return currKey;
        else if (newKey.equals("TZ"))
            retKey = "TIMEZONE";

        // CLASS records which keyword opened the entry. DOMAIN counts only when no CPUNAME or
        // CPUCLASS came before it in the same entry.
        if (newKey.equals("CPUNAME") || newKey.equals("CPUCLASS") || (newKey.equals("DOMAIN") && !map.containsKey("CLASS")))
        {
            map.put("CLASS", newKey);
            retKey = "NAME";
        }

        if (newKey.equals("IGNORE"))
        {
            map.put(newKey, newKey);
            retKey = ""; //Always pass IGNORE=IGNORE key without data.
        }

        if (newKey.equals("ISMASTER"))
        {
            map.put("PARENT", newKey);
            retKey = ""; //Always pass PARENT=ISMASTER key without data.
        }


        //Else - push the prev key\value to map and setCurrKey the new key.
        if (!currKey.isEmpty() && currValue.length() > 0)
        {
            map.put(currKey, tmpValue);
            currValue.delete(0, currValue.length());
        }

        return retKey;
    }



    private boolean isKey(String string) {
        for (int i = 0; i < m_sourceKeys.length; i++)
            if (m_sourceKeys[i].equalsIgnoreCase(string))
                return true;

        return false;
    }

    private void entries2csv(ArrayList<HashMap<String, String>> entries) throws IOException {

        CsvWriter writer = new CsvWriter(m_targetCsv.getPath());
        writer.writeRecord(m_csvHeader);
        for (HashMap<String, String> entry : entries)
            writer.writeRecord(cpuMap2arr(entry));

        writer.close();
    }

    private String[] cpuMap2arr(HashMap<String, String> entry) {

        // Columns absent from the entry stay null in the row.
        String[] toRet = new String[m_csvHeader.length];
        for (int i = 0; i < m_csvHeader.length; i++)
            if (entry.containsKey(m_csvHeader[i])) toRet[i] = entry.get(m_csvHeader[i]);

        return toRet;
    }

}
