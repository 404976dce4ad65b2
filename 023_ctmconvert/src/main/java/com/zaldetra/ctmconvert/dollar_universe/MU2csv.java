package com.zaldetra.ctmconvert.dollar_universe;

import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a $Universe MU listing into a CSV: a header row of MU_ATTRIBUTES, then one row per entry.
 * The input is read whole before any row is written.
 */
public class MU2csv
{
  // data formatted to be csv file
  private OutputStream muCsv;
  // data source
  private InputStream muDeatils;

  /**
   * Holds the node from the last Command line read. It is copied into every entry that starts
   * after that line, and stays "" until the first such line.
   */
  private String nodeName = "";

  /**
   * constructor getting the save file and the data source to be converted or
   * copied from
   *
   * @param muDetailsFile the source that mu details are stored in
   * @param muCreatedFile the file that the mu csv is saved in
   * @throws FileNotFoundException
   */
  public MU2csv(File muDetailsFile, File muCreatedFile) throws FileNotFoundException
  {
    this(new FileInputStream(muDetailsFile), new FileOutputStream(muCreatedFile));
  }

  /**
   * @param detailedStream the input stream with data that should be converted
   * @param createdStream  the output stream that the converted stream will be
   *                       save to
   */
  public MU2csv(InputStream detailedStream, OutputStream createdStream)
  {
    muDeatils = detailedStream;
    muCsv = createdStream;
  }

  /**
   * update the current node name to the next node name one the he line is a
   * command line
   *
   * @param line
   */
  private void updateToTheNextNode(String line)
  {
    // searching for the commands that include the new node name
    String regex = "( *)Command( *):( *)(.*)node=(\\S*)";
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(line);
    if (matcher.find())
    {
      // Group 5 is the text after "node=" up to the first whitespace, e.g. "Command : x node=SRV1
      // y" gives "SRV1". An empty match keeps the previous node.
      String nodeName = matcher.group(5);
      if (!nodeName.isEmpty())
      {
        this.nodeName = nodeName;
      }
    }
  }

  /**
   * the whole process of reading the mu entries from the source and writing
   * them to the csv
   *
   * @throws IOException
   */
  public void writeToCSV() throws IOException
  {
    entries2csv(readEntries());
  }

  /**
   * reads each entry in the source till the end of the entry, and collects
   * the data of this entries into list of map each map contains the data of a
   * single entry
   *
   * @return the list of maps that each map contains an entry
   * @throws IOException exception thrown on reading the data
   */
  private ArrayList<HashMap<String, String>> readEntries() throws IOException
  {
    // creating the rader
    Reader inputReader = new InputStreamReader(muDeatils);
    // No charset is given, so the platform default encoding decodes the input.
    BufferedReader inputStream = new BufferedReader(inputReader);
    //hold the value to return
    ArrayList<HashMap<String, String>> toRet = new ArrayList<HashMap<String, String>>();
    //values used to get the next line and to match the line
    Pattern keyValPat = Pattern.compile("\\s*(ITEMS)?\\s*\\|\\s*(\\S+)\\s*(:\\s*(.*))?");
    String currLine = null;
    Matcher matcher;
    HashMap<String, String> record = null;
    //loop stops when the inputStream reaches it is end
    while ((currLine = inputStream.readLine()) != null)
    {
      // The node is updated on every line before the TYPE check. The key/value pattern takes an
      // optional "ITEMS", a "|", a key without spaces and an optional ": value".
      matcher = keyValPat.matcher(currLine);
      // updating the current node name in case the next node is matched
      updateToTheNextNode(currLine);
      // searching for the entry type field it represent an end of an entry
      // and beginning of the next
      if (currLine.toUpperCase().matches("\\s*TYPE\\s*\\|\\s*MU\\s*"))
      {
        // creating new map to use in the next line and save the node name as a value of this entry
        if (record != null && !record.isEmpty())
        {
          // An entry is stored only when the next "TYPE | MU" header starts. Lines before the
          // first header are dropped because record is still null.
          toRet.add(record);
        }
        record = new HashMap<String, String>();
        // Every new record holds "node name", so even a header with no fields after it yields a
        // row.
        record.put("node name", nodeName);
      }
      else if (matcher.matches())
      {//handling the case that the matched value as a header and a value
        String key = matcher.group(2);
        String value = matcher.group(4);
        // checking that the key and value are not null no empty to be added as an entry
        if (key != null && value != null &&  record != null
            && !key.isEmpty() && !value.isEmpty())
        {
          // A key seen twice within one entry keeps the later value.
          record.put(key, value);
        }
      }
    }
    // Closing the reader also closes muDeatils, so writeToCSV can run only once per instance.
    inputStream.close();
    // The last entry has no following header, so it is stored here.
    if (record != null && !record.isEmpty())
    {
      toRet.add(record);
    }
    return toRet;
  }

  /**
   * conversion of a list of maps that each map represent an entry to a csv file
   *
   * @param entries
   * @throws IOException thrown on save the csv outputstream was closed
   */
  private void entries2csv(ArrayList<HashMap<String, String>> entries) throws IOException
  {
    // creating a new objected used to save the data from outside
    CsvWriter writer = new CsvWriter(new OutputStreamWriter(muCsv), ',');
    //writing the headers of the data
    writer.writeRecord(DollarUniverseGlobals.MU_ATTRIBUTES);
    //running over the entires and handling each one of them
    for (HashMap<String, String> entry : entries)
    {
      //saving the data to the csv
      writer.writeRecord(muMap2arr(entry));
    }
    writer.close();
  }

  /**
   * convert the map to array, each field with his index equals to the index of
   * the field in MU_ATTRIBUTES
   *
   * @param entry the entry to converted
   * @return array of the entry
   */
  private String[] muMap2arr(HashMap<String, String> entry)
  {
    // Attributes the entry lacks stay null in their column.
    String[] toRet = new String[DollarUniverseGlobals.MU_ATTRIBUTES.length];
    for (int i = 0; i < DollarUniverseGlobals.MU_ATTRIBUTES.length; i++)
    {
      if (entry.containsKey(DollarUniverseGlobals.MU_ATTRIBUTES[i]))
      {
        toRet[i] = entry.get(DollarUniverseGlobals.MU_ATTRIBUTES[i]);
      }
    }
    return toRet;
  }
}
