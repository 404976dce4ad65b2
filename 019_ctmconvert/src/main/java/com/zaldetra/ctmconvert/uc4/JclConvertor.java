/*
 * Rewrites UC4 script text, line by line, into text with Control-M %% statements. UC4 :SET, :IF,
 * :ELSE and :ENDIF become %%SET, %%IF, %%ELSE and %%ENDIF, and :PRINT becomes a comment line.
 * SYS_DATE and SYS_TIME calls become system variables, and any other line still starting with ":"
 * is commented out. Each instance reports warnings to its UC4Job and keeps the list of variables
 * set so far, which transform clears at the start of each call. tfSet adds to that list and
 * tfReplaceAmp reads it, so an &-variable becomes a %% variable only from its :SET line on.
 */
package com.zaldetra.ctmconvert.uc4;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JclConvertor {

	private UC4Job uc4Job;
	/**
	 * Maps UC4 relational operators to their spaced letter forms. The insertion order puts "<="
	 * and ">=" ahead of "=", "<" and ">", since tfIf spaces only the first operator it finds.
	 */
	private Map<String,String> relationshipMap;
	private LinkedHashMap<String,String> uc4SysDateToSystemVariables;
	/**
	 * Names, without the leading &, of variables assigned by a converted :SET in the current
	 * transform call.
	 */
	private List<String> variablesToTransform = null;
	
	public JclConvertor(UC4Job uc4Job)
	{
		this.uc4Job = uc4Job;
		relationshipMap = buildIfRel();
		buildUc4SysDateToSystemVariables();
	}
	
	private Map<String,String> buildIfRel()
	{
		Map<String,String> relationshipMap = new LinkedHashMap<>();
		relationshipMap.put("<=", " LE ");
    	relationshipMap.put(">=", " GE ");
    	relationshipMap.put("=", " EQ ");
    	relationshipMap.put("<>", " NE ");
    	relationshipMap.put("<", " LT ");
    	relationshipMap.put(">", " GT ");
    	return relationshipMap;
	}
	
	private void buildUc4SysDateToSystemVariables()
	{
		uc4SysDateToSystemVariables = new LinkedHashMap<String,String>();
		// Keys are the format argument of SYS_DATE; values are the variable text that replaces the
		// whole call.
		uc4SysDateToSystemVariables.put("YYYY", "%%$RYEAR");
		uc4SysDateToSystemVariables.put("YYYYMMDD", "%%$DATE");
		uc4SysDateToSystemVariables.put("YYMMDD", "%%DATE");
		uc4SysDateToSystemVariables.put("MM", "%%RMONTH");
		uc4SysDateToSystemVariables.put("DD", "%%RDAY");
		
	}
	
	public String transform(String jcl)
	{
		String jclToRet = "";
		variablesToTransform = new ArrayList<String>();
		InputStream jclInputStream = new ByteArrayInputStream(jcl.getBytes());
		BufferedReader jclInput = new BufferedReader(new InputStreamReader(jclInputStream));
		String line;
		try {
			while ((line = jclInput.readLine()) != null)
			{
				if (line.startsWith("!") || line.startsWith("rem") || line.startsWith("REM"))
				{
					line = "//* " + line;
				}
				else
				{
					line = line.trim();
					// Order matters: tfSet records variables before tfReplaceAmp converts &
					// references on the same line. tfUnRecognized runs last, so only lines that no
					// earlier step converted and that still start with ":" are commented out.
					line = tfSet(line);
					line = tfIf(line);
					line = tfElse(line);
					line = tfEndIf(line);
					line = tfPrint(line);
					line = tfReplaceAmp(line);
					line = tfBlank(line);
					line = tfUnRecognized(line);
				}
				// A longer line raises WRN8043 and is cut to its first 71 characters.
				if (line.length() > 72)
				{
					String originalJobName = uc4Job.getOriginalJobName();
					String jobName = uc4Job.getJobName();
					uc4Job.addMessage("WRN8043",originalJobName,jobName,line);
					line = line.substring(0,71);
				}
				jclToRet += line + "\r\n";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(jclToRet.endsWith("\r\n"))
        {
        	jclToRet = jclToRet.substring(0, jclToRet.length() - 2);	//	Remove last new line
        }
		// An over-long result only raises WRN8048; the text is returned in full.
		if (jclToRet.length() > 4000)
	    {
	    	String originalJobName = uc4Job.getOriginalJobName();
			String jobName = uc4Job.getJobName();
			uc4Job.addMessage("WRN8048",originalJobName,jobName);
	    }
		
		return jclToRet;
	}
	
	private String tfUnRecognized(String line)
	{
		if (!line.startsWith(":")) return line;
		String originalJobName = uc4Job.getOriginalJobName();
		String jobName = uc4Job.getJobName();
		uc4Job.addMessage("WRN8042",originalJobName,line,jobName);
		line = "//* " + line;
		return line;
	}
	
	private String tfBlank(String line)
	{
		String retLine = line;
		if (line.trim().isEmpty())
		{
			retLine = "//* ";
		}
		return retLine;
	}
	
	private String tfReplaceAmp(String line)
	{
		// Each pass rewrites the first & left in the line. A recorded variable gets the %% prefix;
		// any other gets a ^ placeholder so the loop moves on, and the placeholders go back to &
		// at the end. With DT recorded, "X=&DT&SUF" becomes "X=%%DT.&SUF".
		while (line.contains("&"))
		{
			int firstAmp = line.indexOf("&");
			String restVar = line.substring(firstAmp+1);
			String varName = restVar + " ";
			// Turning the first of each delimiter into a space, then cutting at the first space,
			// ends the name at the earliest &, comma, +, -, =, period, ( or space; the appended
			// space ensures a cut point.
			varName = varName.replaceFirst("\\&", " ");
			varName = varName.replaceFirst(",", " ");
			varName = varName.replaceFirst("\\+", " ");
			varName = varName.replaceFirst("-", " ");
			varName = varName.replaceFirst("=", " ");
			varName = varName.replaceFirst("\\.", " ");
			varName = varName.replaceFirst("\\(", " ");
			int endIndex = varName.indexOf(" ");
			varName = varName.substring(0,endIndex);
			String varPrefix = "%%";
			String periodToAdd = "";
			if (variablesToTransform.contains(varName))
			{
				String terminator = "";
				if (restVar.length() > endIndex)
				{
					terminator = restVar.substring(endIndex,endIndex+1);
				}
				// A recorded variable directly followed by another & gets a period between them,
				// e.g. "%%DT." before "&SUF".
				if (terminator.equals("&"))
				{
					periodToAdd = ".";
				}		
			}
			else
			{
				varPrefix = "^";
			}
			line = line.substring(0,firstAmp) + varPrefix + varName + periodToAdd + restVar.substring(endIndex);
		}
		line = line.replaceAll("\\^", "&");
		return line;
	}
	
	private String tfPrint(String line)
	{
		// Matches :PRINT in any letter case anywhere in the line, not only at its start; tfElse
		// and tfEndIf work the same way.
		return line.replaceAll(":[Pp][Rr][Ii][Nn][Tt]", "//* PRINT");
	}
	
	private String tfIf(String line)
	{
		String origLine = line;
		String retLine = "";
		if (!line.matches("(.*):[Ii][Ff](.*)")) return line;
		// Only the first operator found is padded with spaces so the split below separates it,
		// e.g. ":IF &A<=5" becomes ":IF &A <= 5".
		for (String rel : relationshipMap.keySet())
		{
			if (line.contains(rel))
			{
				line = line.replaceAll(rel, (" " + rel + " "));
				break;
			}
		}
		String[] items = line.split("\\s+");
		// Read before the keyword check, so a matching line needs at least two tokens. The :IF
		// branch needs four. Tokens after the fourth are joined to the right side.
		String leftSideArg = items[1];
		
		if (!items[0].equals(":IF") && !items[0].equals(":if"))
		{
			String originalJobName = uc4Job.getOriginalJobName();
			String jobName = uc4Job.getJobName();
			uc4Job.addMessage("WRN8044",originalJobName,jobName,origLine);
			retLine = "//* " + origLine;
		}
		else 
		{
			leftSideArg = tfUc4FunctionToSystemVariable(leftSideArg);
			retLine = "%%IF " + leftSideArg; 
			String ifRelation = items[2];
			
			String ifRelConverted = relationshipMap.get(ifRelation);
			// An operator not in the map is kept as written, padded with spaces.
			if (!relationshipMap.containsKey(ifRelation))
			{
				ifRelConverted = " " + ifRelation + " ";
			}
			retLine += ifRelConverted;
			String rightSideArg = items[3];
			for (int i=4; i<items.length; i++)	//add other tokens in case arg is composed of more than one
			{
				rightSideArg += items[i];
			}
			// Quotes around the right side are removed. An empty '' is instead compared as EMPTY
			// on both sides, so ":IF &A = ''" gives "%%IF EMPTY&A EQ EMPTY", whose &A tfReplaceAmp
			// converts later.
			if (rightSideArg.startsWith("'") && rightSideArg.endsWith("'"))
	    	{
				if (rightSideArg.length() > 2)
				{
					rightSideArg = rightSideArg.substring(1,rightSideArg.length()-1);
				}
				else
				{
					String emptyStringForComparison = "EMPTY";
					retLine = "%%IF " + emptyStringForComparison + leftSideArg + ifRelConverted;
					rightSideArg = emptyStringForComparison;
				}				
	    	}
			
			rightSideArg = tfUc4FunctionToSystemVariable(rightSideArg);
			retLine += rightSideArg;
		}
		return retLine;
	}
	
	private String tfEndIf(String line)
	{
		return line.replaceAll(":[Ee][Nn][Dd][Ii][Ff]", "%%ENDIF");
	}
	
	private String tfSet(String line)
	{
		String origLine = line;
		String retLine = "";
		if (!line.matches("(.*):[Ss][Ee][Tt](.*)")) return line;
		if (line.contains("="))
		{
			// Only the first "=" is spaced. Ones inside the value stay as they are.
			line = line.replaceFirst("=", " = ");
		}
		// At most four tokens, so the value keeps its own spaces.
		String[] items = line.split("\\s+", 4);
		// ":SET" must be the first token, in all upper or all lower case; a line that only
		// contains it further on is commented out.
		if (!items[0].equals(":SET") && !items[0].equals(":set"))
		{
			String originalJobName = uc4Job.getOriginalJobName();
			String jobName = uc4Job.getJobName();
			uc4Job.addMessage("WRN8045",originalJobName,jobName,origLine);
			retLine = "//* " + origLine;
		}
		else
		{
			String leftSideArg = items[1];
			// Only an assignment to an &-variable with "=" as the third token is converted; any
			// other :SET form is commented out with WRN8045.
			if (leftSideArg.startsWith("&") && items[2].equals("="))
			{
				variablesToTransform.add(leftSideArg.substring(1));	//	remove & sign prefix
				leftSideArg = leftSideArg.replaceAll("\\&","%%");
				retLine = "%%SET " + leftSideArg;
				retLine += " = ";
				String rightSideArg = items.length > 3 ? items[3] : "";
				
				// The value is the fourth token, so ":SET &A = 'a b'" assigns "a b".
				for (int i=4; i<items.length; i++)	//add other tokens in case arg is composed of more than one
				{
					rightSideArg += items[i];
				}
				
				// An empty or lone-quote value becomes a single space.
				if (rightSideArg.equals("''") || rightSideArg.equals("'"))
				{
					rightSideArg = " ";
				}
				else
				{
					if (rightSideArg.startsWith("'") && rightSideArg.endsWith("'"))
			    	{
						rightSideArg = rightSideArg.substring(1,rightSideArg.length()-1);
			    	}
				}
				
				// Example: ":SET &DT = SYS_DATE('YYYYMMDD')" ends as "%%SET %%DT = %%$DATE".
				rightSideArg = tfUc4FunctionToSystemVariable(rightSideArg);
				retLine += checkSysDate(rightSideArg);
				
			}
			else
			{
				String originalJobName = uc4Job.getOriginalJobName();
				String jobName = uc4Job.getJobName();
				uc4Job.addMessage("WRN8045",originalJobName,jobName,origLine);
				retLine = "//* " + origLine;
			}	
		}
		
		return retLine;
	}
	
	private String tfUc4FunctionToSystemVariable(String arg) {
		// Only an argument with both parentheses is treated as a call; the name is the text before
		// the first one, and the argument is the text between them.
		if (arg.contains("(") && arg.contains(")")) {
			String retValue = "";
			String[] items = arg.split("[\\(\\)]");
			String functionName = items[0];
			switch (functionName) {
				case "SYS_DATE":
					// An empty call such as "SYS_DATE()" splits into one item, because split drops
					// trailing empty strings, so it is reported with WRN8046 and kept.
					if (items.length < 2) {
						String originalJobName = uc4Job.getOriginalJobName();
						String jobName = uc4Job.getJobName();
						uc4Job.addMessage("WRN8046", originalJobName, jobName, arg);
						retValue = arg;
						break;
					}
					String functionValue = items[1];
					retValue = uc4SysDateToSystemVariables.get(functionValue);
					if (retValue == null)   //not found. Try without '
					{
						if (functionValue.length() > 2)  //string is not empty
						{
							if (functionValue.startsWith("'") && functionValue.endsWith("'")) {
								functionValue = functionValue.substring(1, functionValue.length() - 1);
								retValue = uc4SysDateToSystemVariables.get(functionValue);
							}
						}
						if (retValue == null)   //still not found
						{
							String originalJobName = uc4Job.getOriginalJobName();
							String jobName = uc4Job.getJobName();
							uc4Job.addMessage("WRN8046", originalJobName, jobName, arg);
							retValue = arg;
						}
					}
					break;
				case "SYS_TIME":
					// Any argument to SYS_TIME is ignored.
					retValue = "%%TIME";
					break;
				// Any other function is kept as written and reported with WRN8047.
				default:
					String originalJobName = uc4Job.getOriginalJobName();
					String jobName = uc4Job.getJobName();
					uc4Job.addMessage("WRN8047", originalJobName, jobName, arg);
					retValue = arg;
					break;
			}
			return retValue;
		}
		return arg;
	}


	private String checkSysDate(String rightSideArg) {
		// currently returns the argument unchanged
		return rightSideArg;
	}
	
	private String tfElse(String line)
	{
		return line.replaceAll(":[Ee][Ll][Ss][Ee]", "%%ELSE");
	}
	
	
}
