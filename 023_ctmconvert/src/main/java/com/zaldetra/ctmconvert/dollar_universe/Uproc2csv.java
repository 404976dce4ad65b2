/*
 * Parses a plain-text listing of uprocs into one map per uproc, then splits the multi-line
 * sub-entry fields, such as conditions, variables and SAP steps, into separate maps and writes
 * both sets as CSV. readEntries must run before dumpUpr2csv. That method first turns each entry's
 * sub-entry fields into records in subEntryValues and removes them from the entry, then writes the
 * main and extension tables. The node of each uproc is tracked from Command lines containing
 * node=, and each sub-entry record points back to its uproc through PARENT_UPR in name_node form.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Uproc2csv{

    /**
     * Static, so the current node name is shared by every instance and carries over between
     * parses.
     */
    private static String nodeName="";
    /**
     * Node of the entry still open when the node changes; null until the first node= line.
     */
    private String pastNode=null;
    private boolean thereIsAnode=false;
    private static final String SAP_XBP_2_STEP="sap_xbp2_step";
    private static final String SAP_XBP_2_STEP_PR="sap_xbp2_step_pr";
    private static final String SAP_XBP_2_STEP_AR="sap_xbp2_step_ar";

    /**
     * Attributes whose values are parsed into separate extension records instead of staying on the
     * main record.
     */
    private final String subEntries[] = new String[] {"launchvar", "depcon", "inccon", "rescon", "ftp_get", "ftp_put",
                "termins", SAP_XBP_2_STEP_AR, SAP_XBP_2_STEP_PR, SAP_XBP_2_STEP, "sap_xbp2",  "sap_pchain",
                "sap_ipack"
    };

    private final List<Map<String, String>> entries = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> subEntryValues = new ArrayList<Map<String, String>>();

    private final Pattern condnoPattern = Pattern.compile("condno\\s*:.*");
    private final Pattern termnoPattern = Pattern.compile("termno\\s*:.*");
    private final Pattern resnoPattern = Pattern.compile("resno\\s*:.*");
    private final Pattern varnamePattern = Pattern.compile("varname\\s*:.*");
    private final Pattern newUprocPattern = Pattern.compile("\\s*TYPE\\s*\\|\\s*UPR\\s*");
    /**
     * Group 5 is the node name, the non-space text after node=.
     */
    private final Pattern nodeNamePattern = Pattern.compile("( *)Command( *):( *)(.*)node=(\\S*)");
    private final Pattern CommandPattern = Pattern.compile("^\\s*Command\\s*:(.*)");
    /**
     * Group 1 allows an optional ITEMS marker, group 2 is the key and group 4 the value after the
     * colon; the key counts only when isKey accepts it.
     */
    private final Pattern keyValuePattern = Pattern.compile("\\s*(ITEMS)?\\s*\\|\\s*(\\S+)\\s*(:\\s*(.*))");

    /**
     * The first node seen sets both fields to it. After that pastNode takes the old current node,
     * so node=A then node=B leaves pastNode A and nodeName B.
     */
    private void updateToTheNextNode(String line)
    {
        Matcher m= nodeNamePattern.matcher(line);
        if(m.find())
        {
            thereIsAnode=true;
            String node_Name=m.group(5);

            if(!node_Name.isEmpty())
            {

                if(pastNode!=null)
                {
                    pastNode = nodeName;
                    nodeName=node_Name;
                }
                else
                {
                    pastNode=node_Name;
                    nodeName=node_Name;
                }

            }
        }
    }
    
    public void readEntries(InputStream sourceUprStream) throws IOException {

        InputStreamReader uprReader = new InputStreamReader(sourceUprStream);
        BufferedReader input = new BufferedReader(uprReader);
        Map<String,String> currentEntry = new HashMap<String,String>();
        String currLine;
		String key = "";
        StringBuilder value = new StringBuilder();
        Matcher matcher;

        while ((currLine = input.readLine()) != null)
        {
            // Runs before node tracking, so a separator line of 50 '=' becomes empty and matches
            // no pattern.
            currLine = removeJclDelimiter(currLine);
            updateToTheNextNode(currLine);
            // A TYPE | UPR header, matched ignoring case, or any Command line closes the entry
            // being built.
            if (newUprocPattern.matcher(currLine.toUpperCase()).matches() || CommandPattern.matcher(currLine).matches())
            {
                if (!currentEntry.isEmpty())
                {
                	if (!key.isEmpty()) {
                		currentEntry.put(key, value.toString());
                		key = "";
                        value.delete(0, value.length());
					}
                    if(thereIsAnode==true)
                    {
                        // When this very line moved to a new node, the finished entry belongs to
                        // the previous node, so it takes pastNode, which then catches up.
                        if(!pastNode.equals(nodeName) && nodeNamePattern.matcher(currLine).matches())
                        {
                            currentEntry.put("node_name", pastNode);
                            pastNode=nodeName;
                        }
                        else
                        {
                            currentEntry.put("node_name", nodeName);
                        }
                    }
                    else
                    {
                        currentEntry.put("node_name", "");
                    }


                    entries.add(currentEntry);
                }
                // A fresh map follows every header or Command line; two such lines with no fields
                // between them add no entry.
                currentEntry = new HashMap<String,String>();
            }
            else if ((matcher = keyValuePattern.matcher(currLine)).matches() &&
                    isKey(matcher.group(2)))
			{
				if (!key.isEmpty())
                {
                    currentEntry.put(key, value.toString());
				}
                // Keys are kept in the case found in the input, while isKey compares ignoring case
                // and writeCsv looks up header names exactly.
                key = matcher.group(2);
                value.delete(0, value.length());
                value.append(matcher.group(4) == null ? "" : matcher.group(4));
			}
			else if (!key.isEmpty() && !currLine.trim().equals("|"))
			{
				// Any other line continues the open value on a new line; a line holding only a
				// pipe is skipped.
				value.append("\n" + currLine);
			}
        }

		input.close();
        if (!currentEntry.isEmpty())
        {
            // Unlike the flush inside the loop, the last key is stored only when its value is
            // non-empty.
            if (key != null && !key.isEmpty() && value.length() > 0)
            {
                currentEntry.put(key, value.toString());
            }
            if(thereIsAnode)
            {
                currentEntry.put("node_name", nodeName);
            }
            else
            {
                currentEntry.put("node_name", "");
            }
            entries.add(currentEntry);
        }
    }
    /*
     * Extracts the sub-values of an entry's sub-entry fields and removes those fields from the entry
     */
    void processEntry(Map<String, String> entry) {
        String uprocName =  entry.get("upr");
        String uprocNodeName = entry.get("node_name");
        for (String subEntry : subEntries) {
             // Absent fields are only removed; present ones are trimmed and parsed into records
             // tagged with the uproc name and node.
             Optional<String> subEntryValue = Optional.ofNullable(entry.get(subEntry));
            subEntryValue.ifPresent(s -> processSubEntry(subEntry, s.trim(), uprocName, uprocNodeName));
            // Removal leaves the sub-entry columns of the main CSV empty and means a second pass
            // adds no records.
            entry.remove(subEntry);
        }
    }
    
	/**
	 * True when the key is the one that ends a single step of the given SAP step type, as
	 * SapStepEntry.finishValue gives.
	 */
	private boolean isMultipleStepEntry(String subEntryType, String key)
	{
		return ((subEntryType.equals(SapStepEntry.SAP_XBP_2_STEP.value) && key.equals(SapStepEntry.SAP_XBP_2_STEP.finishValue()))
				|| subEntryType.equals(SapStepEntry.SAP_XBP_2_STEP_AR.value) && key.equals(SapStepEntry.SAP_XBP_2_STEP_AR.finishValue())
				|| (subEntryType.equals(SapStepEntry.SAP_XBP_2_STEP_PR.value) && key.equals(SapStepEntry.SAP_XBP_2_STEP_PR.finishValue())));
    }
	
    private void processSubEntry(String subEntryType, String subEntry, String parentName, String uprocNodeName) {
        if( subEntry==null || subEntry.isEmpty())
            return;
        // One pair of surrounding parentheses is stripped before splitting.
        if(subEntry.startsWith("(") && subEntry.endsWith(")"))
            subEntry = subEntry.substring(1, subEntry.length() - 1);
        if (subEntry.trim().isEmpty()) {
            return;
        }

        String lines[] = subEntry.split("\\s*[\r\n]+\\s*");
        HashMap<String, String> subEntHash = new HashMap<String, String>();
		boolean multipleStepFlag = false;     // set once a SAP step entry has been closed by its finishing key

        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i].trim();
            if (lines[i].isEmpty() || lines[i].equals("[") || lines[i].equals("]") || lines[i].equals("|"))
                continue;
            // NODE is set from the first kept line on, so a size above 1 means the current record
            // already holds a real field.
            subEntHash.put("NODE",uprocNodeName );
            // For depcon, the lines condno : 1, uproc : X, condno : 2, uproc : Y give two records:
            // the second condno line closes the first, and the end of the text closes the second.
            if (isNewSubEntry(lines[i], subEntryType) && subEntHash.size() > 1) {
                subEntHash.put("PARENT_UPR",parentName.trim()+"_"+uprocNodeName );
                subEntHash.put("ENTRY_TYPE", subEntryType);

                subEntryValues.add(subEntHash);
                subEntHash = new HashMap<String, String>();
            }

            // Splits at the first colon only, so values may contain colons; a line with no colon
            // is stored as a flag with value TRUE.
            String keyValArr[] = lines[i].split("\\s*:\\s*", 2);

            if (keyValArr.length < 2)
                subEntHash.put(lines[i], "TRUE");
            else
                subEntHash.put(keyValArr[0], keyValArr[1]);
			// For SAP step types each step ends at its finishing key rather than at a start key.
			if (isMultipleStepEntry(subEntryType, keyValArr[0]))
			{
				multipleStepFlag = true;
				subEntHash.put("PARENT_UPR", parentName.trim() + "_" + uprocNodeName);
				subEntHash.put("ENTRY_TYPE", subEntryType);

				subEntryValues.add(subEntHash);
				subEntHash = new HashMap<String, String>();
			}
        }

		if (!subEntHash.isEmpty()) {
			// Once a SAP step has been closed, fields after the last finishing key are not written
			// as a record.
			if (!multipleStepFlag)
			{
				subEntHash.put("PARENT_UPR", parentName.trim() + "_" + uprocNodeName);
				subEntHash.put("ENTRY_TYPE", subEntryType);

				subEntryValues.add(subEntHash);
			}
		}
    }

    /**
     * Calling this twice writes the main rows again but adds no new sub-entry records, since the
     * first pass removed those fields.
     */
    public void dumpUpr2csv(OutputStream uprCSVOutput, OutputStream uprCSVExtensionOutput) throws IOException {

        for ( Map<String,String> entry : entries)
            processEntry(entry);

        //header for main entries: all uproc attributes minus subEntries
        String mainHeader[] = new String[DollarUniverseGlobals.UPROC_ATTRIBUTES.length - subEntries.length];
        HashSet<String> ignored = new HashSet<String>();
        Collections.addAll(ignored, subEntries);
        int j=0;
        for(int i =0; i < DollarUniverseGlobals.UPROC_ATTRIBUTES.length; i++) {
            if( ignored.contains(DollarUniverseGlobals.UPROC_ATTRIBUTES[i]) )
                continue;
            mainHeader[j++] = DollarUniverseGlobals.UPROC_ATTRIBUTES[i];
        }
        //the header for sub entries can be calculated by the union of all keys found
        //PARENT/TYPE are first sets of fields ...
    	LinkedHashSet<String> usedKeys = new LinkedHashSet<String>();
    	// The other columns follow in the order each key is first met across all records; a record
    	// missing a key gets a null cell value.
    	usedKeys.add("PARENT_UPR");
    	usedKeys.add("ENTRY_TYPE");
        for (Map<String, String> entry : subEntryValues) {
            usedKeys.addAll(entry.keySet());
        }
        String subEntriesHeader[] =  usedKeys.toArray(new String[]{});

        // Written with the full attribute list, so the emptied sub-entry columns still appear in
        // the header.
        writeCsv(entries, DollarUniverseGlobals.UPROC_ATTRIBUTES, uprCSVOutput);
        writeCsv(subEntryValues, subEntriesHeader, uprCSVExtensionOutput);

    }

    /**
     * depcon and inccon records start at a condno line, termins at termno, rescon at resno or
     * condno, and launchvar at varname. Any other type never splits here, so its text forms one
     * record unless it is a SAP step type.
     */
    boolean isNewSubEntry(String testStr, String subEntryType) {
        boolean singleValueSubEntryByDefault = false;

        Matcher condnoMatcher = condnoPattern.matcher(testStr);

        if( subEntryType.equals("inccon") ||
                subEntryType.equals("depcon")) {
            return condnoMatcher.matches();
        }
        if(subEntryType.equals("termins"))
            return termnoPattern.matcher(testStr).matches() ;
        if( subEntryType.equals("rescon"))
            return resnoPattern.matcher(testStr).matches() || condnoMatcher.matches();
        if( subEntryType.equals("launchvar"))
            return varnamePattern.matcher(testStr).matches();

        return singleValueSubEntryByDefault;
    }

    private boolean isKey(String suspect)
    {
        for (int i =0; i < DollarUniverseGlobals.UPROC_ATTRIBUTES.length; i++)
        {
            if (suspect.trim().equalsIgnoreCase(DollarUniverseGlobals.UPROC_ATTRIBUTES[i]))
            {
                return true;
            }
        }
        return false;
    }
    /**
     * Writes a comma-separated header row, then one row per map with cells in header order;
     * closing the writer at the end flushes the rows.
     */
    private void writeCsv(List<Map<String, String>> entriesList, String [] header, OutputStream outputStream) throws IOException {
        CsvWriter writer = new CsvWriter(new OutputStreamWriter(outputStream), ',');
        String[] csvLine;

        writer.writeRecord( header );

        for ( Map<String,String> entry : entriesList ) {
            csvLine = new String[header.length];
            for(int i=0; i < csvLine.length; i++) {
                csvLine[i] = entry.get( header[i] );
            }
            writer.writeRecord( csvLine );
        }
        writer.close();
    }

    /**
     * Returns the live list, so callers see and can change the parsed entries.
     */
    public List<Map<String, String>> getEntries()
    {
        return entries;
    }

    /**
     * Blanks a JCL delimiter line made of exactly 50 '=' symbols
     */
    private String removeJclDelimiter (String line)
    {
        if(line != null && !line.isEmpty())
        {
            line = line.replaceAll("^={50}$", "");
        }
        return line;
    }

    public List<Map<String, String>> getSubEntries()
    {
        return subEntryValues;
    }

    /**
     * Maps each SAP step sub-entry type to the key that ends one step: language, prcovsys and
     * arcver respectively.
     */
    enum SapStepEntry
    {
        SAP_XBP_2_STEP(Uproc2csv.SAP_XBP_2_STEP),
        SAP_XBP_2_STEP_PR(Uproc2csv.SAP_XBP_2_STEP_PR),
        SAP_XBP_2_STEP_AR(Uproc2csv.SAP_XBP_2_STEP_AR);

        private final String value;

        SapStepEntry(String value) {
            this.value = value;
        }

        public String finishValue() {
            if (value.equals(Uproc2csv.SAP_XBP_2_STEP)) {
                return "language";
            }
            else if (value.equals(Uproc2csv.SAP_XBP_2_STEP_PR)) {
                return "prcovsys";
            }
            else if (value.equals(Uproc2csv.SAP_XBP_2_STEP_AR)) {
                return "arcver";
            }
            // Reached by none of the three constants, since each matches a branch above.
            return "";
        }
    }
}
