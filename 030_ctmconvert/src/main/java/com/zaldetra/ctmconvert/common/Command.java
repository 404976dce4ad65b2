package com.zaldetra.ctmconvert.common;

/**
 * Holds a command either as one line (isCommandArray false) or as a pre-split argument array
 * (true), together with its exit level and stream texts.
 */
public class Command {

	public final static int SUCCSESS = 0;

	private String command = "";
	private String[] commandArray;
	private int errLevel = 0;

	private String stdOut = "";
	private String stdErr = "";
	private String stdIn = "";
	
	private boolean commandType = false;

	public Command(String cmd) {
		this.command = cmd;
		// On Windows the line is prefixed with cmd /c so that the Windows command shell interprets
		// it.
		if (GlobalFunctions.isWindows())
		{
			this.command = "cmd /c " + cmd;
		}
		
		commandType = false;
	}

	//  Creates a command as a preformatted command arguments array
	//  instead of as a single command line string to be tokenized.
	//  The command arguments are carefully formatted to handle
	//  unintended tokening due to embedded whitespace in the arguments.
	//  On failure prints an error message to System.out.
	
	
	// ------------------------------------------------------------------
	//  Param	: cmd - Command string in shell form
	//	Param	: numberOfArgs - Number of arguments in the cmd string
	//  Param	: isScript - Directs the function to consider the first
	//  		  argument the name of a script and to surround it with
	//  		  the cmd.exe command script interpreter call on
	//  		  Windows.  Specify false for all other programs 
	//  Param	: stdin - Input file name
	//  Param	: stdout - Output file name
	//  Param	: stderr - Error output file name
	// ------------------------------------------------------------------
	public Command(String cmd, Integer numberOfArgs, boolean isScript, String stdin, String stdout, String stderr) {

		Integer l_numberOfArgs, i, j;
		Integer l_lastArg;

		boolean foundEndOfArgument = false;

		this.command = cmd;
		this.commandType = true;

		l_numberOfArgs = numberOfArgs;
		l_lastArg = numberOfArgs;

		// A count of zero or less returns here with commandArray null, while isCommandArray()
		// already reports true.
		if (l_numberOfArgs.intValue() <= 0) {
			System.out.println("Command ERROR: Invalid number of arguments was specified");
			return;
		}

		if (GlobalFunctions.isWindows())
		{
			if (isScript) {
				l_numberOfArgs = l_numberOfArgs + 2;
			}
		}
		// redirections are placed after the last command argument
		l_lastArg = l_numberOfArgs;
		// Array size is the argument count, plus 2 for cmd /c on Windows scripts, plus one per
		// non-null redirection. For example, 3 arguments on Windows as a script with stdout and
		// stderr set gives 3+2+2 = 7 slots, with the redirections at indexes 5 and 6.
		if (stdin != null) {
			l_numberOfArgs++;
		}
		if (stdout != null) {
			l_numberOfArgs++;
		}
		if (stderr != null) {
			l_numberOfArgs++;
		}

		this.commandArray = new String[l_numberOfArgs];

		// Every slot starts as an empty string. The parser treats an empty slot as the start of a
		// new token, and slots that are never used stay empty.
		for (i = 0; i < this.commandArray.length; i++) {
			this.commandArray[i] = "";
		}

		i = 0;
		if (GlobalFunctions.isWindows())
		{
			if (isScript) {
				this.commandArray[i++] = "cmd";
				this.commandArray[i++] = "/c";
			}
		}

		// A token that opens with a double quote ends at the next quote not preceded by a
		// backslash. Any other token ends at a space. Spaces after a token's end are skipped.
		for (j = 0; j < cmd.length(); j++) {
			if (foundEndOfArgument == true) {
				if (cmd.substring(j, j + 1).equals(" ") == true) {
					continue;
				} else {
					foundEndOfArgument = false;
				}
			}

			// If there are more tokens than reserved slots, parsing stops and the array is left
			// partly filled.
			if (i >= this.commandArray.length) {
				System.out.println("Command ERROR: Command string has too many arguments");
				return;
			}

			if (this.commandArray[i].isEmpty() == true) {
				this.commandArray[i] = this.commandArray[i].concat(cmd.substring(j, j + 1));
			} else {
				if (this.commandArray[i].startsWith("\"")) {
					// j - 1 is in range here because the slot already holds a character, so j is
					// at least 1.
					if ((cmd.substring(j, j + 1).equals("\"")) && (!cmd.substring(j - 1, j).equals("\\"))) {
						// Double quote can be closing an open double quote
						foundEndOfArgument = true;
					}
				} else {
					if (cmd.substring(j, j + 1).equals(" ")) {
						// Single space found between arguments
						foundEndOfArgument = true;
					}
				}

				if (!foundEndOfArgument || this.commandArray[i].startsWith("\"")) {
					this.commandArray[i] = this.commandArray[i].concat(cmd.substring(j, j + 1));
				}

				if (foundEndOfArgument == true) {
					// Surrounding quotes are stripped only when text lies between them, so a bare
					// "" is kept as it is.
					if (this.commandArray[i].startsWith("\"")) {
						if (this.commandArray[i].length() > 2) {
							this.commandArray[i] = this.commandArray[i].substring(1, this.commandArray[i].length() - 1);
						}
					}
					i++;
				}
			}
		}

		// Redirections always start right after the reserved argument slots, however many tokens
		// were actually parsed.
		i = l_lastArg;
		if (stdin != null) {
			// On Windows a target containing a space is quoted; on other systems it is passed
			// unquoted.
			if ((GlobalFunctions.isWindows())) {
				if (stdin.contains(" ") == true) {
					this.commandArray[i++] = "<\"" + stdin + "\"";
				} else {
					this.commandArray[i++] = "<" + stdin;
				}
			} else {
				this.commandArray[i++] = "<" + stdin;
			}
		}
		if (stdout != null) {
			if ((GlobalFunctions.isWindows())) {
				if (stdout.contains(" ") == true) {
					this.commandArray[i++] = ">\"" + stdout + "\"";
				} else {
					this.commandArray[i++] = ">" + stdout;
				}
			} else {
				this.commandArray[i++] = ">" + stdout;
			}
		}
		if (stderr != null) {
			if ((GlobalFunctions.isWindows())) {
				if (stderr.contains(" ") == true) {
					this.commandArray[i++] = "2>\"" + stderr + "\"";
				} else {
					this.commandArray[i++] = "2>" + stderr;
				}
			} else {
				this.commandArray[i++] = "2>" + stderr;
			}
		}
	}

	
	
	
	public String getCommand() {
		return this.command;
	}

	public void setCommand(String cmd) {
		this.command = cmd;
	}

	public String[] getCommandArray() {
		return this.commandArray;
	}

	public void setCommandArray(String[] cmdArray) {
		this.commandArray = cmdArray;
	}

	public int getErrLevel() {
		return this.errLevel;
	}

	public void setErrLevel(int errLevel) {
		this.errLevel = errLevel;
	}

	public String getStdOut() {
		return this.stdOut;
	}

	public void setStdOut(String stdOut) {
		this.stdOut = stdOut;
	}

	public String getStdErr() {
		return this.stdErr;
	}

	public void setStdErr(String stdErr) {
		this.stdErr = stdErr;
	}

	public String getStdIn() {
		return this.stdIn;
	}

	public void setStdIn(String stdIn) {
		this.stdIn = stdIn;
	}
	
	public boolean isCommandArray() {
		return this.commandType;
	}

}
