/*
 * Static, stateless helpers recognise OS/400 tasks and turn their command text into job attributes
 * and autoedit variables for the converted job. parseCommandLineWithActionSubmit splits a
 * submit-style command into JOB, USER and CMD values plus extra autoedits. converstCallCommand
 * turns a CALL command line into object type, library, member and PARMn entries. The owner and
 * job-name helpers apply a fallback and a 10-character cap, and setOS400AutoeditVariables writes
 * the final values into the same ordered map. StringBuffer arguments act as out-parameters that
 * are overwritten whole through replace, so callers read results from the buffers they passed.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.LinkedHashMap;

public class OS400Handler {

	/**
	 * True only when the task type is "other" in any case and the command begins,
	 * case-sensitively, with "docommand" or "submit".
	 */
	public static boolean isOS400(IAttrHolder jobAttributes) {

		String taskType = jobAttributes.getAttr("tasktype");
		String command = jobAttributes.getAttr("scriptname/docommand");
		return taskType.equalsIgnoreCase("other") && (command.startsWith("docommand") || command.startsWith("submit"));
	}

	public static String getOS400Owner(String user, String userLog) {

		// A null or empty user falls back to userLog, and the result is then cut to its first 10
		// characters, so "ADMINISTRATOR1" becomes "ADMINISTRA".
		if (user == null || user.isEmpty()) {
			user = userLog;
		}

		if (user.length() > 10) {
			user = user.substring(0, 10);
		}

		return user;
	}

	public static String getOs400JobName(String jobname, String OType_Os400CmdJobName) {

		// Same rule as the owner: fall back when empty, then keep at most 10 characters.
		if (jobname == null || jobname.isEmpty()) {
			jobname = OType_Os400CmdJobName;
		}

		if (jobname.length() > 10) {
			jobname = jobname.substring(0, 10);
		}

		return jobname;
	}

	public static void setOS400DefaultAttribute(TwsJob twsJob) {

		twsJob.setOptionalAtrribute("APPL_FORM", "OS/400 Full");
		twsJob.setOptionalAtrribute("APPL_TYPE", "OS400");
		twsJob.setOptionalAtrribute("APPL_VER", "*ALL");
		twsJob.setOptionalAtrribute("CM_VER", "7.0.01");

	}

	public static void setOS400AutoeditVariables(String cmdline, String objtyp, String owner, String jobName, String memName, String memlib,
			LinkedHashMap<String, String> autoedits) {

		// Values are stored as given, and the LinkedHashMap keeps these keys in insertion order
		// for whoever iterates it.
		autoedits.put("%%OS400-JOB_OWNER", owner);
		autoedits.put("%%OS400-JOB_NAME", jobName);
		autoedits.put("%%OS400-MEM_LIB", memlib);
		autoedits.put("%%OS400-MEM_NAME", memName);
		autoedits.put("%%OS400-AEV_LEN", "4000");
		autoedits.put("%%OS400-OBJTYP", objtyp);

		// Only the *CMDLINE object type gets a CMDLINE1 entry; other types get none.
		if (objtyp.equals("*CMDLINE")) {
			autoedits.put("%%OS400-CMDLINE1", cmdline);
		}

	}

	/**
	 * Splits a SBMJOB style command into KEYWORD(value) pairs. JOB, USER and CMD
	 * fill the given buffers, every other keyword becomes an autoedit variable.
	 */
	public static void parseCommandLineWithActionSubmit(String os400Command, StringBuffer jobname, StringBuffer user, StringBuffer cmdline,
			LinkedHashMap<String, String> autoedits) {

		// Each pass consumes one KEYWORD(value) pair from the front, so "JOB(MYJOB) USER(BOB)"
		// leaves "USER(BOB)" after the first pass.
		while (os400Command.length() > 0) {
			String keyword = "";
			String parameter = "";
			int index = 0;
			// Scans for the first '('; the text before it, trimmed, becomes the keyword, and if
			// none is found the keyword stays empty.
			while (index < os400Command.length()) {
				if (!os400Command.substring(index, index + 1).equals("(")) {
					index++;
					continue;
				}

				keyword = os400Command.substring(0, index).trim();
				if (index + 1 >= os400Command.length()) {
					os400Command = "";
				} else {
					os400Command = os400Command.substring(index + 1);
				}

				// find the matching closing parenthesis
				int parCounter = 1;
				int index1 = 0;
				while (index1 < os400Command.length()) {
					if (os400Command.charAt(index1) == '(') {
						parCounter++;
					} else if (os400Command.charAt(index1) == ')') {
						parCounter--;
					}
					if (parCounter != 0) {
						index1++;
					} else {
						parameter = os400Command.substring(0, index1);
						if (index1 + 1 >= os400Command.length()) {
							os400Command = "";
						} else {
							os400Command = os400Command.substring(index1 + 1).trim();
						}
						break;
					}
				}
				break;
			}
			// No '(' remained, so the rest cannot hold another pair.
			if (keyword.isEmpty()) {
				break;
			}
			// Empty values such as "X()" are dropped. Keywords match case-insensitively but are
			// stored with their original case, so "JOBQ(QBATCH)" becomes %%OS400-JOBQ.
			if (parameter.length() > 0) {
				if (keyword.equalsIgnoreCase("JOB")) {
					jobname.replace(0, jobname.length(), parameter);
				} else if (keyword.equalsIgnoreCase("USER")) {
					user.replace(0, user.length(), parameter);
				} else if (keyword.equalsIgnoreCase("CMD")) {
					cmdline.replace(0, cmdline.length(), parameter);
				} else {
					autoedits.put("%%OS400-" + keyword, parameter);
				}
			}
		}
	}

	/**
	 * Converts a CALL command into program type, library, member name and
	 * PARMn autoedit variables.
	 */
	public static void converstCallCommand(StringBuffer cmdline, StringBuffer objtyp, StringBuffer memlib, StringBuffer memname,
			LinkedHashMap<String, String> autoedits) {

		String[] s1;
		String parameters;
		String[] s2;
		// Only commands starting with "CALL " are converted; anything else leaves every buffer
		// untouched.
		if (cmdline.toString().startsWith("CALL ")) {
			objtyp.replace(0, objtyp.length(), "*PGM");
			// Cutting four characters and trimming removes the CALL verb and the space after it.
			String tempCmd = cmdline.substring("*PGM".length()).trim();
			cmdline.replace(0, cmdline.length(), tempCmd);
			s1 = cmdline.toString().split(" ");
			// When a space precedes the closing parenthesis, as in "PGM(LIB/P )", the space split
			// leaves ")" alone as the second token. The text is then resplit on ')' and the
			// parenthesis is restored to the first token.
			if (s1.length > 1 && s1[1].equals(")")) {
				s1 = cmdline.toString().split("\\)");
				s1[0] = s1[0] + ")";
			}
			// Everything after the program token is parameter text, e.g. "PARM('A' 12)" from
			// "PGM(LIB/PROG) PARM('A' 12)".
			parameters = cmdline.substring(s1[0].length()).trim();
			if (s1[0].toUpperCase().startsWith("PGM(")) {
				s1[0] = s1[0].substring("PGM".length() + 1).trim();
				if (s1[0].endsWith(")")) {
					s1[0] = s1[0].substring(0, s1[0].length() - 1).trim();
				}
			}
			// "LIB/PROG" gives library LIB and member PROG, while a bare name gets library *LIBL.
			s2 = s1[0].split("/");
			if (s2.length > 1) {
				memlib.replace(0, memlib.length(), s2[0]);
				memname.replace(0, memname.length(), s2[1]);
			} else {
				memlib.replace(0, memlib.length(), "*LIBL");
				memname.replace(0, memname.length(), s2[0]);
			}
			// Strips the PARM( prefix and the last character, leaving "'A' 12".
			if (parameters.length() > 0 && parameters.startsWith("PARM(")) {
				parameters = parameters.substring("PARM".length() + 1, parameters.length() - 1).trim();
			}
			if (parameters.length() > 0) {
				Integer parmIndex = 1;
				while (parameters.length() > 0) {
					// The appended space gives every unquoted token a terminating space for
					// indexOf to find.
					parameters = parameters + " ";
					String parmType = "";
					String parmVal = null;
					int strIndex = 0;
					int endIndex = 0;
					// A hex literal X'0F' yields %%HEX0F; the value ends at the first quote
					// followed by a space.
					if (parameters.startsWith("X'") || parameters.startsWith("x'")) {
						parmType = "%%HEX";
						strIndex = 2;
						endIndex = parameters.indexOf("' ");
					} else if (parameters.startsWith("'")
							|| !GlobalFunctions.isNumber(parameters.substring(0, parameters.indexOf(" ")))) {
						String endChar = " ";
						if (parameters.startsWith("'")) {
							strIndex = 1;
							endChar = "'";
						}
						endIndex = strIndex + 1;
						// a doubled quote inside a quoted value does not end it
						while (true) {
							if (!(endIndex > 0 && endIndex < parameters.length())) {
								break;
							}
							endIndex = parameters.indexOf(endChar, endIndex);
							if (endIndex > 0) {
								if (endChar.equals("'") && parameters.substring(endIndex, endIndex + 2).equals("''")) {
									endIndex += 2;
								} else {
									break;
								}
							}
						}
						if (endIndex < 0) {
							endIndex = parameters.length();
						}
					} else {
						// Tokens accepted as numbers get %%DEC, so "12" becomes %%DEC12.
						parmType = "%%DEC";
						strIndex = 0;
						endIndex = parameters.indexOf(" ");
					}

					if (endIndex < strIndex) {
						break;
					}
					// Variables are numbered from PARM1 in the order the values appear, so "'A'
					// 12" gives PARM1=A and PARM2=%%DEC12.
					parmVal = parmType + parameters.substring(strIndex, endIndex);
					String keyword = "PARM" + parmIndex.toString();
					autoedits.put("%%OS400-" + keyword, parmVal);
					parmIndex++;
					// Quoted and hex values step past their closing quote, while decimal values
					// already end at the space.
					if (!parmType.equals("%%DEC")) {
						endIndex++;
					}
					parameters = parameters.substring(endIndex).trim();
				}
			}
		}
	}

}
