/*
 * Counts scripts in the file named by the first argument: the analyser feeds each script it reads
 * to the counter, and then the counter's toString is printed. If the file can't be opened, only a
 * stack trace is printed.
 */
package com.zaldetra.ctmconvert.uc4.research;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import com.zaldetra.ctmconvert.uc4.research.handlers.ScriptCountUc4Cmds;

public class CounterMain {

    public static void main( String[] args )
    {
    	String path = args[0];
    	ScriptCountUc4Cmds counter = new ScriptCountUc4Cmds();
    	ScriptreaderAnalyze analyser = new ScriptreaderAnalyze(counter);
    	try {
			FileInputStream input;
	    	input = new FileInputStream(path);
			analyser.read(input);
			System.out.print(counter);
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		}
    	
    	
    }
}
