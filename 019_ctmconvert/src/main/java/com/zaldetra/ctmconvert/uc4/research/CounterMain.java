package com.zaldetra.ctmconvert.uc4.research;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class CounterMain {

    public static void main( String[] args )
    {
    	// Expects the script file path as the first argument. A missing file prints a stack trace
    	// and nothing is analysed.
    	String path = args[0];
    	ScriptreaderAnalyze analyser = new ScriptreaderAnalyze(null);
    	try {
			FileInputStream input;
	    	input = new FileInputStream(path);
			analyser.read(input);
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		}
    	
    	
    }
}
