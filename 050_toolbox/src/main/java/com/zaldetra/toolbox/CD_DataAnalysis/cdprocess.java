/*
 * Splits one file's text into statements and returns a Properties record for each. A record holds
 * the statement's label, command, parameters, retain flag and owning process name, plus the counts
 * of statement, empty and comment lines since the previous record. analysis classifies each line
 * with the pattern predicates and splits a statement's first line with parseStatmetLine. Every
 * pattern is used with matches, so it must fit the whole line.
 */
package com.zaldetra.toolbox.CD_DataAnalysis;

import java.util.ArrayList;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class cdprocess {
	public String file;
	public String cust;

    /**
     * A hyphen at the end of a line, optionally followed by blanks, continues the statement on the
     * next line.
     */
    final Pattern continuationPatt = Pattern.compile(".*[-]\\s*$");
	
	public boolean isContinuationLine(String line){
		Matcher m = continuationPatt.matcher(line);
		return m.matches();
	}

	final Pattern emptyLinePatt = Pattern.compile("\\s*$");
	
	public boolean isEmptyLine(String line){
		Matcher m = emptyLinePatt.matcher(line);
		return m.matches();
	}

	final Pattern commentSingleLinPatt = Pattern.compile("^\\*.*$");
	
	public boolean isCommentSingleLine(String line){
		Matcher m = commentSingleLinPatt.matcher(line);
		return m.matches();
	}

	final Pattern commentBlockStartPatt = Pattern.compile("^/\\*.*$");
	
	public boolean isCommentBlockStartLine(String line){
		Matcher m = commentBlockStartPatt.matcher(line);
		return m.matches();
	}

	final Pattern commentBlockEndPatt = Pattern.compile(".*\\*\\/\\s*$");
	
	public boolean isCommentBlockEndLine(String line){
		Matcher m = commentBlockEndPatt.matcher(line);
		return m.matches();
	}

	final Pattern retainYesPatt = Pattern.compile(".*retain=yes.*" , Pattern.CASE_INSENSITIVE);
	
	public boolean isRetainYesdLine(String line){
		Matcher m = retainYesPatt.matcher(line);
		return m.matches();
	}

	/**
	 * A line starting with a word character, optionally after '&', counts as labelled; an indented
	 * one does not.
	 */
	final Pattern lablePatt = Pattern.compile("^\\&?\\w.*$");
    final Pattern statmentLabledPatt = Pattern.compile("^(?<lable>\\&?\\w+)\\s*(?<cmd>\\w*)\\s*(?<param>.*)$");
    final Pattern statmentNoLabledPatt = Pattern.compile("^\\s*(?<cmd>\\&?\\w+)\\s*(?<param>.*)$");
	public void parseStatmetLine(String line,Properties prop){
		prop.setProperty("lable", "");
		prop.setProperty("cmd", "");
		prop.setProperty("param", "");
		Matcher m = lablePatt.matcher(line);
		if(m.matches()){//labled
			m = statmentLabledPatt.matcher(line);
			if (m.matches()){
				prop.setProperty("lable", m.group("lable"));
			}
		}
		else{
			m = statmentNoLabledPatt.matcher(line);
		}
		// m is whichever matcher applied, and if the unlabelled one fails, cmd and param stay
		// empty. Example: 'P1 PROCESS SNODE=X' gives lable P1, cmd PROCESS, param SNODE=X.
		if (m.matches()){
			prop.setProperty("cmd", m.group("cmd"));
			prop.setProperty("param", m.group("param"));
		}
	}

	public ArrayList<Properties> analysis(String data){
		ArrayList<Properties> ret = new ArrayList<Properties>();
        Properties res = new Properties();
        // Empty input yields one empty line and so an empty result.
        String[] lines = data.split("\\r?\\n");
        int nStatmentLines = 0;
        int nEmptyLines = 0;
        int ncommentLines = 0;
        boolean isContinuation = false;
        boolean isCommentBlock = false;
        boolean isRetain = false;
        String process = "";
        StringBuffer commentText = new StringBuffer("");
        StringBuffer paramText = new StringBuffer("");
        for (String line : lines) {
		    if (!isCommentBlock && isCommentBlockStartLine(line)){
			isCommentBlock = true;
		    }
	    	if (isCommentBlock){
	    		ncommentLines++;
	    		commentText.append(line);
	    		if ( isCommentBlockEndLine(line) ){
	    			isCommentBlock = false;
	    		}
	    	}
		else if (isCommentSingleLine(line)){
			ncommentLines++;
			commentText.append(line);
		}
		else if (isEmptyLine(line)){
	    		nEmptyLines++;
	    	}
	    	else{
	    		nStatmentLines++;
	    		if (nStatmentLines == 1){
	    			//first statment line
	    			parseStatmetLine(line, res);
	        		paramText.append(res.getProperty("param"));
	        		// A PROCESS command names the process for this statement and every later one
	        		// until the next PROCESS, and resets retain.
	        		if(res.getProperty("cmd").equalsIgnoreCase("process")){
	        			process = res.getProperty("lable");
	        			isRetain = false;
	        		}
	    		}
	    		// Later lines are appended whole. Example: 'P1 PROCESS SNODE=X -' then '
	    		// RETAIN=YES' gives param 'SNODE=X - RETAIN=YES', retain true, nStatmentLines 2.
	    		if (isContinuation){
	    			paramText.append(line);
	    		}
	    		isContinuation = isContinuationLine(line);
	    		if(!isContinuation){
	    			//last sub line in statment
	    			if(isRetainYesdLine(line)){
	    				isRetain = true;
	    			}

	    			res.setProperty("param", paramText.toString());
	    			res.setProperty("nStatmentLines", Integer.toString(nStatmentLines));
	    			res.setProperty("nEmptyLines", Integer.toString(nEmptyLines));
	    			res.setProperty("nCommentLines", Integer.toString(ncommentLines));
	    			res.setProperty("retain", String.valueOf(isRetain));
	    			
	    			// If the first statement is not a PROCESS, one _NOT_CDC_PROCESS record holding
	    			// the statement's last raw line as cmd is returned and the rest of the file is
	    			// ignored.
	    			if (process.isEmpty()){
	    				res.setProperty("process", "_NOT_CDC_PROCESS");
	    				res.setProperty("cmd", line);//raw line where the first cdc statment expected
	    				ret.add(res);
	    				return ret;
	    			}
	    			res.setProperty("process", process);
					ret.add(res);
					// Counts restart here, so comment and empty lines after the last statement are
					// never recorded.
					res = new Properties();
					nStatmentLines = 0;
					nEmptyLines = 0;
					ncommentLines = 0;
					commentText = new StringBuffer("");
					paramText = new StringBuffer("");
					isContinuation = false;
					
	    		}
	    		//statment line
	    	}
        }

		return ret;

	}
}
