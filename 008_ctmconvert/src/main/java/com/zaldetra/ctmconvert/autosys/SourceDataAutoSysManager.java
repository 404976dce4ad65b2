/*
 * Keeps one shared list of utility names, seeded from AutosysGlobals.UTILS_ARRAY when the class
 * loads and optionally extended from a file by the constructor.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class SourceDataAutoSysManager {

    /**
     * Static, so names loaded by any instance stay visible to every later instance, and loading
     * the same file twice appends its names twice.
     */
    private static ArrayList<String> m_listAutoSysKeys = new ArrayList<String>();

    static {
        for (String util: AutosysGlobals.UTILS_ARRAY) {
            m_listAutoSysKeys.add(util);
        }
    }

    public ArrayList<String> getAllAutoSysKeys(){
        return m_listAutoSysKeys;
    }

    private void loadTable(String fileName){
        File file = new File(fileName);
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(file));
            String text = null;

            while ((text = reader.readLine()) != null) {
                // Only the first space-separated token of each line is kept: "util arg" adds
                // "util", and an empty line adds an empty string.
                String [] linTokens = text.split(" ");
                m_listAutoSysKeys.add(linTokens[0]);
            }
        } catch (FileNotFoundException e) {
            ExceptionHandler.writeToExceptionFile(e);
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                ExceptionHandler.writeToExceptionFile(e);
            }
        }
    }

    /**
     * When loadFromFile is false, nothing is read and fileName is ignored.
     */
    public SourceDataAutoSysManager(String fileName, boolean loadFromFile){
        if (loadFromFile){
            loadTable(fileName);
        }
    }
}
