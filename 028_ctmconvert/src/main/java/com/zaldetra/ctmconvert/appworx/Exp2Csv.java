/*
 * Converts AppWorxExpDefinitions.exp in the destination folder into one CSV file per table. The
 * file is read as logical lines, with backslash continuations joined. START lines open a block
 * record, DELETE lines become rows of one DELETE table, and any other line becomes a row of a
 * Leftover table. Records are collected as Properties grouped by table name, with a first-seen
 * column list per table, and saveCsvs writes them out at the end. Progress runs from 30 to 80
 * while reading and from 80 to 100 while writing, and a cancel raises
 * ConvertorCancelClickException. All this state lives in fields, so each instance converts once.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.csvreader.CsvWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Scanner;

public class Exp2Csv
{

    private String destinationFolderPath;
    private BaseProgressBar progressBar;

    private Scanner scanner;
    /**
     * The current logical line, shared by the process methods; processStart moves it forward as it
     * reads its block.
     */
    private String line;
    private final String START = "START";
    private final String END = "END";
    private final String DELETE = "DELETE";
    private final String TABLE = "Table";
    private final String LEFTOVER = "Leftover";

    /**
     * Total physical lines, counted ahead of time so getNextLine can turn the lines read into a
     * progress value.
     */
    private int totalLines = 0;
    private int currLine = 0;

    private HashMap<String, ArrayList<Properties>> propertiesGroups = new HashMap<String, ArrayList<Properties>>(); // (key=table name, value=list of fields representing table record)
    private HashMap<String, ArrayList<String>> propertiesHeaders = new HashMap<String, ArrayList<String>>(); // (key=table name, value=list of fields which are in propertiesGroups)  

    public Exp2Csv(String destinationFolderPath, BaseProgressBar progressBar)
    {
        this.destinationFolderPath = destinationFolderPath;
        this.progressBar = progressBar;
    }

    public boolean convert2CSV() throws ConvertorCancelClickException, FileNotFoundException
    {
        scanner = new Scanner(new File(destinationFolderPath + "AppWorxExpDefinitions.exp"));
        // getLineCount reads the whole file and then reopens it, so the loop below starts again at
        // the first line.
        totalLines = getLineCount();

        do
        {
            line = getNextLine();

            if (line.startsWith(START))
            {
                processStart();
            }
            else if (line.startsWith(DELETE))
            {
                processDelete();
            }
            else
            {
                // Lines that start with neither keyword, including the final empty string returned
                // at end of file, go to the Leftover table.
                processLeftover();
            }

        }
        while (!line.isEmpty());

        scanner.close();

        saveCsvs();
        return true;
    }

    private void processStart() throws ConvertorCancelClickException
    {
        Properties entry = new Properties();
        String table = "";
        // The START line holds space-separated key=value tokens. For "START=so_job_table
        // so_module=X" the table is so_job_table and so_module becomes both a column and a value.
        String[] properties = line.split(" ");
        int samePropertyCnt = 0; /* there are properties with same names in some tables, properties with a repeated name 
         other then the first one are added with _index (ie. status_and_date_id_2) */

        for (int index = 0; index < properties.length; index++)
        {

            if (properties[index].contains("="))
            {
                String[] propertyArr = properties[index].split("=", 2);
                entry.setProperty(propertyArr[0], propertyArr[1]);
                // The START key stays in the record but is never added to the headers, so it is
                // not written to the CSV.
                if (propertyArr[0].equals(START))
                {
                    table = propertyArr[1];
                }
                else
                {
                    add2Headers(table, propertyArr[0]);
                }
            }
        }

        do
        {
            line = getNextLine();

            // Body lines are one key=value each, split at the first '=' so the value may itself
            // contain '='.
            if (line.contains("="))
            {
                String[] propertyArr = line.split("=", 2);
                // A repeated key with a different value is renamed with a counter shared by all
                // keys in the record: status=A then status=B gives status_1, and a later clash on
                // any key gives _2. A repeat with the same value simply overwrites.
                if (entry.containsKey(propertyArr[0]) && !entry.getProperty(propertyArr[0]).equals(propertyArr[1]))
                {
                    String baseKey = propertyArr[0];
                    samePropertyCnt++;
                    propertyArr[0] = baseKey + "_" + samePropertyCnt;
                }
                entry.setProperty(propertyArr[0], propertyArr[1]);
                add2Headers(table, propertyArr[0]);
            }
        }
        while (!line.isEmpty() && !line.startsWith(END));

        add2PropertiesGroups(table, entry);
    }

    private void processDelete()
    {
        Properties entry = new Properties();
        String table = "";
        // " not_in " is turned into "=" so that such a clause parses like an equality token.
        line = line.replace(" not_in ", "="); //used in DELETE DATA
        String[] properties = line.split(" ");

        for (int index = 0; index < properties.length; index++)
        {
            String delimiter = "=";

            if (!properties[index].contains(delimiter)) //used in DELETE OBJECTS 
            {
                // Tokens without '=' are split on '>' instead, and the value keeps a leading ">":
                // "so_module>ABC" stores so_module=">ABC".
                delimiter = ">";
            }

            if (properties[index].contains(delimiter))
            {
                String[] propertyArr = properties[index].split(delimiter, 2);

                entry.setProperty(propertyArr[0], ((delimiter == ">") ? ">" : "") + propertyArr[1]);//property for "delete object where"
                if (propertyArr[0].equals(DELETE))
                {
                    table = propertyArr[1];
                    // Every delete goes into the single DELETE table, and the Table column records
                    // which table the delete targets.
                    entry.setProperty(TABLE, table);
                    add2Headers(DELETE, TABLE);
                }
                else
                {
                    add2Headers(DELETE, propertyArr[0]);
                }
            }
        }

        add2PropertiesGroups(DELETE, entry);
    }

    private void processLeftover()
    {
        // line that was not reflected by START or DELETE is written to Leftover table
        Properties entry = new Properties();
        entry.setProperty(LEFTOVER, line);
        // The Leftover table has one column, which holds the whole raw line.
        add2Headers(LEFTOVER, LEFTOVER);
        add2PropertiesGroups(LEFTOVER, entry);
    }

    private void add2Headers(String table, String property)
    {
        // Columns are kept in the order first seen and without duplicates; that order becomes the
        // CSV column order.
        ArrayList<String> header = propertiesHeaders.get(table);
        if (header == null)
        {
            header = new ArrayList<String>();
            propertiesHeaders.put(table, header);
        }
        if (!header.contains(property))
        {
            header.add(property);
        }
    }

    private void add2PropertiesGroups(String table, Properties properties)
    {
        ArrayList<Properties> propertiesArray = propertiesGroups.get(table);
        if (propertiesArray == null)
        {
            propertiesArray = new ArrayList<Properties>();
            propertiesGroups.put(table, propertiesArray);
        }
        propertiesArray.add(properties);
    }

    private String getNextLine() throws ConvertorCancelClickException
    {
        StringBuilder lineBuilder = new StringBuilder();
        boolean first = true;
        while (scanner.hasNextLine())
        {
            if (progressBar != null)
            {
                currLine++;
                progressBar.setProgressValue(currLine * 50 / totalLines + 30);
                if (progressBar.isCancelled())
                {
                    throw new ConvertorCancelClickException();
                }
            }

            String line = scanner.nextLine();
            // Blank lines are skipped without ending the logical line, so a continuation can span
            // them.
            if (!line.isEmpty())
            {
                // continuation lines carry their value after the first '='
                int startIndex = first ? 0 : line.indexOf("=") + 1;
                if (!line.endsWith("\\"))
                {
                    lineBuilder.append(line, startIndex, line.length());
                    break;
                }
                else
                {
                    // A trailing backslash marks a continuation and is dropped from the joined
                    // text.
                    lineBuilder.append(line, startIndex, line.length() - 1);
                }
                first = false;
            }
        }
        return lineBuilder.toString();
    }

    private int getLineCount() throws FileNotFoundException
    {
        int lines = 0;

        while (scanner.hasNextLine())
        {
            scanner.nextLine();
            lines++;
        }
        scanner.close();
        // The count consumed the scanner, so a new one is opened at the start of the same file for
        // the real pass.
        scanner = new Scanner(new File(destinationFolderPath + "AppWorxExpDefinitions.exp"));
        return lines;
    }

    private void saveCsvs() throws ConvertorCancelClickException
    {
        int totalFiles = propertiesGroups.size();
        int currFile = 0;
        for (String entry : propertiesGroups.keySet())
        {
            if (progressBar != null)
            {
                currFile++;
                // Maps tables written onto 80–100: the 2nd of 4 tables gives 2*20/4+80 = 90.
                progressBar.setProgressValue(currFile * 20 / totalFiles + 80);
                if (progressBar.isCancelled())
                {
                    throw new ConvertorCancelClickException();
                }
            }
            try
            {
                // A table name holding a path separator or NUL is rejected, so every CSV is
                // written directly inside the destination folder.
                if (!isPlainFileName(entry))
                {
                    throw new IOException("Invalid table name: " + entry);
                }
                CsvWriter csvWriter = new CsvWriter(destinationFolderPath + entry + ".csv");
                // Every row follows this header order, and a record without a column gets null for
                // that cell.
                String[] entryHeaders = propertiesHeaders.get(entry).toArray(new String[0]);
                csvWriter.writeRecord(entryHeaders);
                for (Properties prop : propertiesGroups.get(entry))
                {
                    String[] record = new String[entryHeaders.length];
                    for (int i = 0; i < entryHeaders.length; i++)
                    {
                        record[i] = prop.getProperty(entryHeaders[i]);
                    }
                    csvWriter.writeRecord(record);
                    if (progressBar != null && progressBar.isCancelled())
                    {
                        throw new ConvertorCancelClickException();
                    }
                }
                csvWriter.close();
            }
            catch (IOException e)
            {
                // A failure on one table is logged and the loop goes on to the remaining tables.
                ExceptionHandler.writeToExceptionFile(e);
            }
        }
    }

    private static boolean isPlainFileName(String name)
    {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(File.separatorChar) < 0
                && name.indexOf('\0') < 0;
    }
}
