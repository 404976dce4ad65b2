/*
 * Wraps each run of non-colon (OS) lines of a UC4 script in ":{" and ":}" markers when it is
 * constructed, recording each run's line range. On doAnalyze it feeds the wrapped text to the
 * uc4_script parser and copies out its variables, literals, functions, full functions, embedded
 * blocks and errors, re-sorting the counted maps case-insensitively. The analysis getters (all but
 * the script, formalized script and line-range ones) return null until doAnalyze has run, so
 * callers must call it first. A parser failure is logged with the whole wrapped script and added
 * as an entry in the error list; an OutOfMemoryError is also rethrown.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.uc4.ScriptAnalayzer.uc4_script;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.antlr.runtime.RecognitionException;

/**
 * The class responsible for analyzing UC4 scripts
 *
 */
public class UC4ScriptAnalyzer
{
	// the script to analyze
	protected String 	m_Script = null;
	
	/**
	 * UC4 script lines (starting with :) and empty lines are kept as they are.
	 * Every block of OS script lines (not starting with :) is wrapped
	 * in the formalized script in the following format:
	 * :{
	 * 	code_line_1
	 * 	code_line_2
	 * :}
	 */
	protected String	m_ScriptFormalized = null;
	
	//
	// UC4 variables literals and functions - stored in a sorted map with value:occurrences
	private LinkedHashMap<String, Integer>	m_variables = null;
	private LinkedHashMap<String, Integer>	m_literals = null;
	private LinkedHashMap<String, Integer>	m_functions = null;
	/**
	 * m_full_functions is filled from the parser's get_full_functions, separately from
	 * m_functions; getElementByType has no name that returns it.
	 */
	private LinkedHashMap<String, Integer>	m_full_functions = null;
	
	//
	// Errors found during script analysis
	private List<String>					m_errors = null;
	/**
	 * Static, so the environment variable UC4ScriptAnalyzerDebug is read only once per class load,
	 * by the first instance, and the resulting m_debug applies to every later instance; debug is
	 * on only when the variable is exactly "1".
	 */
	private static boolean					m_firstTime = true;
	private static boolean					m_debug = false;
	
	// Embedded content in the script
	private List<String>					m_embedded = null;
	
	/**
	 * One {start, end} pair per OS block, filled by FormalizeScript, with both values as 1-based
	 * line numbers of the original script; it is initialised here because the constructor calls
	 * FormalizeScript, which appends to it.
	 */
	private List<Integer[]> m_embedded_lines = new ArrayList<Integer[]>();

	/**
	 * Orders strings ignoring case; sortMap uses it to build its TreeMap.
	 */
	class IgnoreCaseComparator implements Comparator<String>
	{
	    public int compare(String s1, String s2) 
	    {
	        return s1.compareToIgnoreCase(s2);
	    }
	}

	// constructor
	public UC4ScriptAnalyzer(String script)
	{
		m_Script = script;
		m_ScriptFormalized = FormalizeScript(script);
		
		if (m_firstTime)
		{
			m_firstTime = false;
			String debug = System.getenv("UC4ScriptAnalyzerDebug");
			if((debug != null) && (debug.equals("1")))
				m_debug = true;
		}
		if (m_debug)
		{
			System.out.println("================ Start of Script =================\n");
			System.out.println(m_ScriptFormalized);
			System.out.println("================ End   of Script =================\n\n");		
		}
	}
	
	/**
	 * A line counts as UC4 only if its very first character is ':', so an indented ':' line is
	 * treated as OS text. Each call appends its ranges to m_embedded_lines, so calling it again on
	 * the same instance adds further pairs.
	 */
	public String FormalizeScript(String script)
	{
		// Run some formalization preprocessing on the script.
		// - Wrap each block of OS script lines (without ":") with ":{" and ":}"
		// - Record the start and end line of each OS script block

		String formalizedScript = new String();
		boolean		osScriptStarted = false;
		Integer[] start_end_lines = null;
		
		// split drops trailing empty strings, so blank lines at the very end of the script are not
		// copied, while interior blank lines are kept.
		String[] lines = script.split("\n");
		Integer lineIndex = 0;
		for (lineIndex = 0; lineIndex < lines.length; lineIndex++)
		{
			// keep empty lines since running OS scripts
			// may contain empty lines
			if(lines[lineIndex].trim().isEmpty())
			{
				// A blank line neither opens nor closes a block: inside a block it stays within
				// the markers, and before a block it lands ahead of ":{".
				formalizedScript += lines[lineIndex] + "\n";
				continue;
			}
			
			// if line starts with ":" it is an UC4 script line, if not - OS script
			if (lines[lineIndex].startsWith(":"))
			{
				// if already saved OS script close it first
				if (osScriptStarted)
				{
					formalizedScript += ":}\n";
					osScriptStarted = false;
					// The closing UC4 line's 0-based index equals the 1-based number of the line
					// before it, so end marks the block's last line (a trailing blank line
					// counts). Example: lines ":A", "echo", "ls", ":B" give start 2 and end 3.
					start_end_lines[1] = lineIndex;
					m_embedded_lines.add(start_end_lines);
				}
				formalizedScript += lines[lineIndex] + "\n";
			}
			else
			{
				if (!osScriptStarted)
				{
					formalizedScript += ":{\n";
					osScriptStarted = true;
					start_end_lines = new Integer[2];
					start_end_lines[0] = lineIndex+1;
				}
				formalizedScript += lines[lineIndex] + "\n";
			}
		}
	
		// check for closing the script
		if (osScriptStarted)
		{
			formalizedScript += ":}\n";
			// After the loop lineIndex equals lines.length, so a block that runs to the end of the
			// script ends at the last line's 1-based number.
			start_end_lines[1] = lineIndex;
			m_embedded_lines.add(start_end_lines);
		}
		
		return formalizedScript;
	}
	
	/**
	 * If init throws a caught exception, the method still goes on to read every result from the
	 * same parser object.
	 */
	public void doAnalyze()
	{
		uc4_script uc4script = new uc4_script();
		
		try
		{
			uc4script.init(m_ScriptFormalized);
		}
		catch(IOException e)
		{
			handleException(e);
		}
		catch(RecognitionException e)
		{
			handleException(e);
		}
		catch(OutOfMemoryError e)
		{
			handleException(e);
			throw e;
		}
		catch(Throwable e)
		{
			handleException((Exception)e);
		}

		// See sortMap for how keys that differ only in case are merged.
		m_variables = sortMap(uc4script.get_variables());
		m_literals = sortMap(uc4script.get_literals());
		m_functions = sortMap(uc4script.get_functions());
		m_full_functions = sortMap(uc4script.get_full_functions());
		
		m_embedded = uc4script.get_full_embedded();
		
		// Errors recorded by handleException during this call come first, and the parser's own
		// errors are appended after them.
		if(m_errors == null)
			m_errors = uc4script.get_errors();
		else
			m_errors.addAll(uc4script.get_errors());
		
		if (m_debug && !m_errors.isEmpty())
		{
			System.out.println("*** The following errors were found in the above listed script:\n");
			
			for (Integer errorsCounter=0 ;errorsCounter<m_errors.size() ;errorsCounter++ )
			{
				System.out.println(m_errors.get(errorsCounter)+"\n\n");
			}
			System.out.println("*** End of Errors listing for script\n\n");
		}
	}

	/**
	 * Writes the exception class, the whole formalized script, and the message and cause when
	 * present to the exception file. It then adds a one-line summary to m_errors, creating the
	 * list on first use so doAnalyze can append to it.
	 */
	private void handleException(Exception e)
	{
		String exMessage = e.getClass().toString() + " occurred at the following script:\n";
		exMessage += m_ScriptFormalized + "\n\n";
		if(e.getMessage() != null)
			exMessage += "\nException message: " + e.getMessage();
		if(e.getCause() != null)
			exMessage += "\nException cause: " + e.getCause();
		ExceptionHandler.writeToExceptionFile(exMessage); 

		if(m_errors == null)
			m_errors = new ArrayList<String>();
		m_errors.add(e.getClass().toString() + " occurred while analyzing the script");
	}

	/**
	 * Works like the Exception overload, but also prints the stack trace to standard error and
	 * appends each stack frame to the logged text.
	 */
	private void handleException(OutOfMemoryError e)
	{
		e.printStackTrace();
		
		String exMessage = e.getClass().toString() + " occurred at the following script:\n";
		exMessage += m_ScriptFormalized + "\n\n";
		if(e.getMessage() != null)
			exMessage += "\nException message: " + e.getMessage();
		if(e.getCause() != null)
			exMessage += "\nException cause: " + e.getCause();
		exMessage += "\nStack of exception:\n";
		
		StackTraceElement[] ste = e.getStackTrace();
		for(int i=0; i<ste.length; i++)
		{
			exMessage += "   " + ste[i].toString() + "\n";
		}
		ExceptionHandler.writeToExceptionFile(exMessage); 

		if(m_errors == null)
			m_errors = new ArrayList<String>();
		m_errors.add(e.getClass().toString() + " occurred while analyzing the script");
	}


	/**
	 * Copies the entries into a case-insensitive TreeMap and then into a LinkedHashMap, which
	 * keeps that alphabetical order on iteration. Keys that differ only in case end up as one
	 * entry carrying one of the counts, not their sum: "Abc"=2 and "ABC"=3 leave a single key
	 * whose count is 2 or 3, depending on HashMap iteration order.
	 */
	private LinkedHashMap<String, Integer> sortMap(HashMap<String, Integer> inMap)
	{
	    IgnoreCaseComparator comp = new IgnoreCaseComparator();
	    Map<String,Integer> sortedMap=new TreeMap<String,Integer>(comp);
		sortedMap.putAll(inMap);
		
		LinkedHashMap<String, Integer> sortedHashMap = new LinkedHashMap<String, Integer>();
		sortedHashMap.putAll(sortedMap);
		
		return sortedHashMap;
	}
	

	public String getScript()
	{
		return m_Script;
	}
	
	public String getFormalizedScript()
	{
		return m_ScriptFormalized;
	}
	
	/**
	 * Matches "Variable", "Literal" and "Function" case-sensitively. Any other name gives null,
	 * and a null name throws NullPointerException.
	 */
	public LinkedHashMap<String, Integer> getElementByType(String elementType)
	{	
		LinkedHashMap<String, Integer> returnMap = null;
	
		if(elementType.equals("Variable"))
			returnMap = getVariables();
		else if(elementType.equals("Literal"))
			returnMap = getLiterals();
		else if(elementType.equals("Function"))
			returnMap = getFunctions();
		
		return returnMap;
	}
	
	public LinkedHashMap<String, Integer> getVariables()
	{	
		return m_variables;
	}
	
	public LinkedHashMap<String, Integer> getLiterals()
	{	
		return m_literals;
	}
	
	public LinkedHashMap<String, Integer> getFunctions()
	{	
		return m_functions;
	}
	
	public LinkedHashMap<String, Integer> getFullFunctions()
	{	
		return m_full_functions;
	}
	
	public List<String> getErrors()
	{	
		return m_errors;
	}
	
	public List<String> getEmbedded()
	{	
		return m_embedded;
	}
	
	/**
	 * doAnalyze does not reset this list; it is filled during construction.
	 */
	public List<Integer[]> getEmbeddedLines()
	{	
		return m_embedded_lines;
	}
}
