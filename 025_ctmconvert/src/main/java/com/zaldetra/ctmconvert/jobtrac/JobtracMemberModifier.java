/*
 * Rewrites a file of JCL library members line by line into a converted stream: a line starting
 * "MEMBER NAME" opens each member and resets per-member state, and every other line passes through
 * a chain of optional rewriters chosen by the action flags given at construction. The GJTRABTR
 * rewriter is a small state machine over EXEC, continuation, DD and in-stream SYSIN lines; it
 * turns matching steps into CTMUTIL steps, drops the data lines and holds the converted requests
 * in parmOutLine until the block ends. Each rewriter returns the line to print, or null to drop
 * it, and several print extra lines straight to the output stream, so those extra lines come out
 * ahead of the returned one. Warnings and information messages are gathered per member name in
 * m_jobMessages, for the caller to read after modifyMembers has consumed and closed both streams.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.draftwriter.DraftFormat;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance handles one input stream: the GJTRABTR flags, the per-member INCLIB flags and
 * parmOutLine carry state from line to line, so lines must go through modifyMembers in file order.
 */
public class JobtracMemberModifier {

	/**
	 * Receives, through addFolderToListOfDynamicallyOrdered, the folder name taken from an ADD
	 * request whose job name starts with 0.
	 */
	private final JobtracDefs sourceDefs;

	/* Add your custom Modifier Actions here and to 'MemberAction' enum type*/
	private String m_membersFileNameInput = "inFileName";
	/**
	 * One flag per MemberAction ordinal from MEMBER_NAME to IEBUPDTE; NONE and ALL fall outside
	 * the array, so setting or clearing them does nothing and reading them gives false.
	 */
	private boolean[] m_memberActions;
	private InputStream m_instream = null;
	private PrintStream m_outstream = null;
	/**
	 * Library name placed in every %%INCLIB statement written by the JMF and ADI rewriters.
	 */
	private String m_INCLIB = null;
	/**
	 * Shared by the JMF and ADI rewriters, so the DYNAMIC include appears at most once per member,
	 * whichever of them meets it first.
	 */
	private boolean m_INCLIB_DYNAMIC_included_for_member = false; /*if INCLIB DYNAMIC has been written in current member */
	private boolean m_INCLIB_JMF_included_for_member = false; /*if INCLIB JMF has been written in current member */
	String newLine = System.getProperty("line.separator");

	/**
	 * Characters that end a JMF variable name after &:; used both to split off the name and to
	 * test the character that follows a dot after it.
	 */
	private final String JMF_VARNAME_DELIMITER = "['&(),/*%-+=?. ]";
	/**
	 * Characters that end the member name after //:( on an ADI line.
	 */
	private final String ADI_CNTLNAME_DELIMITER = "[() ]";
	private final String AJO_OPERATOR_CHAR = "[IDAR]";
	private final String AJO_PROCESS_PERIOD = "SCHD";
	/**
	 * Doubled percent signs make String.format yield %%IF followed by variable, operator and
	 * value, e.g. %%IF %%OWDAY EQ 3.
	 */
	private final String MEMBER_AJO_IF_FORMAT = "%%%%IF %s %s %s";
	private RulesDataSet m_rules = null;
	/**
	 * Set by a matching EXEC; cleared by a later EXEC, by a null statement or ENDIF once a PARM or
	 * SYSIN was handled, and at each member header. While false, the GJTRABTR rewriter only looks
	 * for EXEC lines.
	 */
	private boolean foundGJTRABTR = false;
	/**
	 * Set when the converted EXEC, or the text kept after its PARM, ends in a comma, so the next
	 * line is read as part of the same EXEC statement.
	 */
	private boolean underCont = false;
	/**
	 * Set when a dropped DD statement ends in a comma; only the single next line is then checked
	 * as its continuation.
	 */
	private boolean underDDCont = false;
	/**
	 * True while in-stream SYSIN data is being read; such lines become CTMUTIL requests instead of
	 * being printed.
	 */
	private boolean underSysin = false;
	/**
	 * Whether the current GJTRABTR step had a PARM converted; a following EXEC reports WRN5020
	 * while it is still false.
	 */
	private boolean parmProcessed = false;
	/**
	 * Converted CTMUTIL requests waiting to be printed; several requests are joined with a
	 * newline, and the text is written and cleared when the SYSIN data or the step ends, at the
	 * next member header and after the last line.
	 */
	private String parmOutLine = null;
	
	/**
	 * Messages per member name; each member's list is created the first time that member reports
	 * something.
	 */
	private HashMap<String, ArrayList<String>> m_jobMessages = new HashMap<String, ArrayList<String>>();
		
	/**
	 * Ordinals 0 to 5 index m_memberActions, so an action only gets a flag if it is placed before
	 * NONE and ALL.
	 */
	public static enum MemberAction {
		MEMBER_NAME,
		JMF,
		AJO,
		ADI,
		GJTRABTR,
		IEBUPDTE,
		NONE,
		ALL
  	}

	/*Iterate through MemberAction enum members count except ALL and NONE */
	private Integer MemberActionCount = MemberAction.values().length - 2;

	/**
	 * Only ALL starts with every flag on; any other action starts with just its own flag, and NONE
	 * starts with none because its ordinal is out of range.
	 */
	public JobtracMemberModifier(final String membersFileNameInput, final InputStream instream, final PrintStream outstream, final String incLib,
			final MemberAction memberAction, final RulesDataSet rulesDataSet, final JobtracDefs sourceDefs) {
		this.m_outstream = outstream;
		this.m_instream = instream;
		this.m_membersFileNameInput = membersFileNameInput;
		this.m_rules = rulesDataSet;
		this.m_INCLIB = incLib;
		this.sourceDefs = sourceDefs;
		initMemberAction(memberAction);
		setMemberAction(memberAction);
	}

	private void initMemberAction(final MemberAction memberAction){
		// Sized to the six rewriter actions, which is the eight constants minus NONE and ALL.
		this.m_memberActions = new boolean[this.MemberActionCount];
		for (Integer i = 0; i < this.m_memberActions.length; i++){
			if (memberAction == MemberAction.ALL) {
				this.m_memberActions[i] = true;	
			} else {
				this.m_memberActions[i] = false; 
			}
		}
	}

	/**
	 * Lets a caller combine rewriters after construction, e.g. construct with JMF and then set ADI
	 * and AJO; NONE and ALL are ignored here.
	 */
	public void setMemberAction(final MemberAction memberAction) {
		if (memberAction.ordinal() < this.m_memberActions.length) {
			this.m_memberActions[memberAction.ordinal()] = true;
		}
	}

	public void unsetMemberAction(final MemberAction memberAction) {
		if (memberAction.ordinal() < this.m_memberActions.length) {
			this.m_memberActions[memberAction.ordinal()] = false;
		}
	}

	/**
	 * NONE and ALL have no slot, so they always read as false.
	 */
	public boolean getMemberAction(final MemberAction memberAction) {
		if(memberAction.ordinal() < this.m_memberActions.length){
			return this.m_memberActions[memberAction.ordinal()];
		}
		return false;
	}

	/**
	 * Reads the whole stream in the draft character set and prints each resulting line, then
	 * writes any buffered CTMUTIL text and closes the output, the input and the scanner; an
	 * IOException on closing the input is written to the exception file. Both streams are closed
	 * when it returns.
	 */
	public void modifyMembers() {
		Scanner inputLine = new Scanner(this.m_instream, DraftFormat.getDraftCharSet());
		String outputLine = "";
		Integer lineNumber = 0;
		String currentMemberName = "";
		Integer membersCount = 0;

		while(inputLine.hasNext()) {
			String line = inputLine.nextLine();
			lineNumber += 1;
			Integer originalLen = line.length();
			// outputLine is what gets printed; line is the padded text handed on to the next
			// rewriter.
			outputLine = line.toString();

			// 1.1 - Find start of member:  'LINE 00001 MEMBER NAME 1EGLD1'
			if (line.startsWith("MEMBER NAME")) {
				// Splitting on runs of spaces puts the member name third, e.g. MEMBER NAME 1EGLD1
				// gives 1EGLD1.
				String[] memberNameLine = line.split(" +");
				currentMemberName = memberNameLine[2];
				// Reset member level booleans
				this.m_INCLIB_DYNAMIC_included_for_member = false;
				this.m_INCLIB_JMF_included_for_member = false;
				this.foundGJTRABTR = false;
				this.underCont = false;
				this.underSysin = false;
				// Requests buffered during the previous member are written before this header, so
				// they stay with the member they came from.
				if (parmOutLine != null) {
					m_outstream.println(parmOutLine);
					parmOutLine = null;
				}

				membersCount ++;
				// With MEMBER_NAME the header becomes an IEBUPDTE ./ ADD NAME= statement,
				// otherwise it is printed unchanged. Headers never reach the other rewriters, so
				// the IEBUPDTE rewriter does not turn this ./ into @/.
				if(this.getMemberAction(MemberAction.MEMBER_NAME)){
					outputLine = "./ ADD NAME=" + currentMemberName;
				}
			}
			
			else {
				/* 1.2 - Modify various members with specific modifiers */
				if(this.getMemberAction(MemberAction.GJTRABTR)){
					// GJTRABTR runs first and may return null; then no other rewriter runs and
					// nothing is printed for this line.
					outputLine = this.modifyMemberGJTRABTR(currentMemberName, line);
					if (outputLine != null) {						
						line = this.setOutlineLenToOriginalLen(outputLine, originalLen);
					}
				}
				
				// Each rewriter gets the previous one's result, padded back toward the original
				// length so the text after index 71 keeps its place; the printed text is the last
				// rewriter's own, unpadded result.
				if (outputLine != null) {
					if (this.getMemberAction(MemberAction.JMF)) {
						outputLine = this.modifyMemberJMF(currentMemberName, line);
						line = this.setOutlineLenToOriginalLen(outputLine, originalLen);
					}
					if (this.getMemberAction(MemberAction.ADI)) {
						outputLine = this.modifyMemberADI(currentMemberName, line);
						line = this.setOutlineLenToOriginalLen(outputLine, originalLen);
					}
					if (this.getMemberAction(MemberAction.AJO)) {
						outputLine = this.modifyMemberAJO(currentMemberName, line);
						line = this.setOutlineLenToOriginalLen(outputLine, originalLen);
					}
					if (this.getMemberAction(MemberAction.IEBUPDTE)) {
						outputLine = this.modifyMemberIEBUPDTE(currentMemberName, line);
						line = this.setOutlineLenToOriginalLen(outputLine, originalLen);
					}
				}
			}
			/* 1.3 - Send modified member line to next member step */
			if (outputLine != null) {
				m_outstream.println(outputLine);
			}	
		}
		// Writes the final member's buffered requests, since no later header or block end will do
		// it.
		if (parmOutLine != null) {
			m_outstream.println(parmOutLine);
		}
		m_outstream.close();
		try {
			this.m_instream.close();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		inputLine.close(); 
	}

	/**
	 * Increase or shrinks outlines length based on Original length and number of changes.
	 * Example inline: '*ADI                      &:YPFMKI0 ..YACUEX....'
	 * original length: '80'
	 * Modified length: '75'
	 * Outline - '*ADI                 %%YPFMKI0.%%YACUEX...  '
	 *
	 * @param inline
	 * @param originalLen
	*/ 
	private String setOutlineLenToOriginalLen(final String inline, Integer originalLen) {
		String outline = inline.toString();
		Integer i;
	
		// if modified line is longer than original
		if (inline.length() > originalLen) {
			// Removes exactly diff characters starting at index 71, but only when all of them are
			// blank: an original of 80 and a result of 83 with indices 71 to 73 blank gives 80
			// characters again, with the tail in its old place. Otherwise the longer line is kept
			// as it is.
			Integer diff = inline.length() - originalLen;
			// make sure line doesn't shrink into the attributes area
			if (inline.length() > 71 + diff) {
				if (inline.substring(71,71+diff).trim().isEmpty()) {
					// remove extra characters after col 71
					outline = inline.substring(0, 71) + inline.substring(71+diff);
				}
			}

		// if modified line is shorter than original
		} else if (inline.length() < originalLen) {
			// Inserts the missing spaces at index 71: an original of 80 and a result of 75 becomes
			// 71 characters, 5 spaces and the last 4, i.e. 80 again. Lines of 72 characters or
			// fewer are left short.
			if (inline.length() > 72) {
				Integer diff = originalLen - inline.length();
				// add extra spaces after col 71
				outline = inline.substring(0, 71);
				for (i = 0; i< diff; i++) {
					outline = outline.concat(" ");
				}
				outline = outline.concat(inline.substring(71));
			}
		}
	
		// Only logged; the line is still returned at its full length.
		if (outline.length() > 80) {
			ConversionLogger.getLogger().info("output line is longer than 80");
		}
		return outline;
	}
	

	/**
	 * Translates //STEP EXEC to CTMUTIL and adds a CONF/CMND job for each command it finds in SYSIN.
	 *
	 * @param inline
	 */
	private String modifyMemberGJTRABTR(final String currentMemberName, final String inline) {
		String [] jclItems;
		String outline = inline.toString();
		// Splitting on spaces and commas puts the statement type second, e.g. //S1 EXEC
		// PGM=GJTRABTR,PARM=X gives //S1, EXEC, PGM=GJTRABTR, PARM=X. The checks below run in a
		// fixed order (EXEC continuation, DD continuation, null statement or ENDIF, comments, then
		// statements and data) and each returns, so the first state that applies decides the line.
		jclItems = inline.split("[ ,]+");

		// Outside a matching step every line is kept; only an EXEC line can start one.
		if (!foundGJTRABTR) {
			/* Looking for GJTRABTR program */
			if (jclItems.length > 1) {
				String jclType = jclItems[1];
				if (jclType.equals("EXEC")) {
					/* Found exec statement */
					outline = modifyMemberGJTRABTRProcessExec(currentMemberName, inline);
				}
			}
			return outline;
		}

		// Continuation of the converted EXEC: split on spaces, the second part holds the continued
		// operands, e.g. //  PARM='ADD JOB(X)'. A comment line is kept without ending the
		// continuation.
		if (this.underCont) {
			if (!jclItems[0].startsWith("//*")) {
				String [] jclStmtPart;
				jclStmtPart = inline.split(" +");
				// With no operand part, WRN5018 is reported, the continuation is abandoned and the
				// line is kept.
				if (jclStmtPart.length<2) {
					if(!m_jobMessages.containsKey(currentMemberName)){
						m_jobMessages.put(currentMemberName, new ArrayList<String>());
					}
					Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5018", currentMemberName, new String[]{inline});
					this.underCont = false;
					return outline;
				}
				// A last operand without a trailing comma ends the statement.
				if (!jclStmtPart[1].substring(jclStmtPart[1].length() - 1).equals(",")) {
					this.underCont = false;
				}
				String [] jclContFields;
				jclContFields = jclStmtPart[1].split(",");
				for (int field=0; field < jclContFields.length; field++) {
					// A PARM on the continuation is cut out of the line and converted; the
					// remaining operands on this line are not looked at.
					if (jclContFields[field].startsWith("PARM=")) {
						outline = modifyMemberGJTRABTRProcessParm(currentMemberName, inline);
						this.parmProcessed = true;
						return outline;
					}
				}
				return outline;
			} else {
				return outline;
			}

		}
		
		if (this.underDDCont) {
			if (inline.startsWith("//*") || inline.startsWith("// ")) {
				/* inline not needed */
				outline = null;
			} else {
				/* Report the unexpected continuation line */
				if(!m_jobMessages.containsKey(currentMemberName)){
					m_jobMessages.put(currentMemberName, new ArrayList<String>());
				}
				Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5018", currentMemberName, new String[]{inline});
			}
			
			this.underDDCont = false;
			return outline;
		}

		// A null statement or an ENDIF ends the step only after a PARM or SYSIN was handled; the
		// buffered requests are written first, so they print before this line.
		if (inline.startsWith("// ") || (jclItems.length > 1 && jclItems[1].equals("ENDIF"))) {
			if (this.underSysin || this.parmProcessed) {
				if (parmOutLine != null) {
					m_outstream.println(parmOutLine);
					parmOutLine = null;
				}
				//if ENDIF found, this is the end of the GJTRABTR
				this.underSysin = false;
				this.foundGJTRABTR = false;
			}
			return outline;
		}

		if (jclItems.length >= 1 && (jclItems[0].startsWith("//*") || jclItems[0].startsWith("/*"))) {
			if (this.underSysin) {
				if (parmOutLine != null) {
					m_outstream.println(parmOutLine);
					parmOutLine = null;
				}
				this.underSysin = false;
			}
			return outline;
		}
	
		// Entered for any statement with an operation field, and for a single-token data line such
		// as BATCH while SYSIN data is being read.
		if (jclItems.length > 1 || (this.underSysin && !jclItems[0].isEmpty() && !inline.startsWith("//"))) {
			String jclType = jclItems.length > 1 ? jclItems[1] : "";
			// A new EXEC closes the previous step: pending requests are printed, WRN5020 is
			// reported if that step had no PARM converted, and the EXEC is checked again as a
			// possible new GJTRABTR step.
			if (jclType.equals("EXEC")) {
				if (parmOutLine != null) {
					m_outstream.println(parmOutLine);
					parmOutLine = null;
				}
				if (!this.parmProcessed) {
					if(!m_jobMessages.containsKey(currentMemberName)){
						m_jobMessages.put(currentMemberName, new ArrayList<String>());
					}
					Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5020", currentMemberName, new String[]{});
				}
				/*
				 * When a new exec statement is found, reset foundGJTRABTR. Code below may reset it to true if the exec is 
				 * to GJTRABTR or to an alias. 
				*/
				this.foundGJTRABTR = false;
				outline = modifyMemberGJTRABTRProcessExec(currentMemberName, inline);
				return outline;
			} else if (jclType.equals("DD")) {
				if (underSysin) {
					underSysin = false;
				}
				if (jclItems[0].equals("//SYSIN")) {
					if(jclItems[2].equals("*")) {
						this.underSysin = true;
					} else {
						if(!m_jobMessages.containsKey(currentMemberName)){
							m_jobMessages.put(currentMemberName, new ArrayList<String>());
						}
						Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5019", currentMemberName, new String[]{inline});
					}
					return outline;
				}
				
				// Every other DD in a matching step is dropped; a third space-separated part
				// ending in a comma means the next line continues it.
				outline = null;
				String [] jclStmtPart;
				jclStmtPart = inline.split(" +");
				if (jclStmtPart.length<3) {
					if(!m_jobMessages.containsKey(currentMemberName)){
						m_jobMessages.put(currentMemberName, new ArrayList<String>());
					}
					Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5018", currentMemberName, new String[]{inline});
				} else {
					if (jclStmtPart[2].substring(jclStmtPart[2].length() - 1).equals(",")) {
						this.underDDCont = true;
					}
				}
			} else {
				// If it's not // then it should be in SYSIN
				if (!inline.startsWith("//")) {
					// A line not starting with // is taken as data even without a preceding SYSIN
					// DD *.
					this.underSysin = true;
				}
			}
	
			// Data lines are converted and added to the buffer with a newline between requests,
			// and the original line is dropped; a null result (STACK() or BATCH) adds nothing.
			if (this.underSysin) {
				String reqLine = modifyMemberGJTRABTRProcessRequest(currentMemberName, inline);
				if (parmOutLine != null && reqLine != null) {
					parmOutLine = parmOutLine + "\n" + reqLine;
				} else if (parmOutLine == null) {
					parmOutLine = reqLine;
				}
				outline = null;
			}
		}

		return outline;
	}

	/**
	 * Decides whether an EXEC runs GJTRABTR or an alias and, if so, rewrites it to EXEC CTMUTIL,
	 * keeping the label and the operands after the program. The third token is read as PGM=name,
	 * PROC=name or a bare procedure name; a statement too short to have one is reported with
	 * WRN5018 and treated as PGM=IEFBR14.
	 */
	private String modifyMemberGJTRABTRProcessExec(final String currentMemberName, final String inline) {
		String pgm = "";
		String proc = "";
		String [] jclItems;
		String outline = inline.toString();
		String [] pp;
		Integer i;
		Integer restOffset = 0;
		jclItems = inline.split("[ ,]+");
	
		String exec = "PGM=IEFBR14";
		// The JOBTRACUTILS rule lists further program or procedure names; the test is
		// String.contains on that text, so a name found anywhere inside it matches.
		String extraProg = m_rules.getStringRule("Jobtrac rules", new String[] {"JOBTRACUTILS"});
		if (jclItems.length < 3 ) {
			if(!m_jobMessages.containsKey(currentMemberName)){
				m_jobMessages.put(currentMemberName, new ArrayList<String>());
			}
			Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5018", currentMemberName, new String[]{inline});
		} else {
			exec = jclItems[2];
		}
		pp = exec.split("=");
		if (pp[0].equals("PGM")) {
			if (pp.length <2 ) {
				if(!m_jobMessages.containsKey(currentMemberName)){
					m_jobMessages.put(currentMemberName, new ArrayList<String>());
				}
				Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5018", currentMemberName, new String[]{inline});
			} else {
				pgm = pp[1];
			}
		} else if (pp[0].equals("PROC")) {
			if (pp.length <2 ) {
				if(!m_jobMessages.containsKey(currentMemberName)){
					m_jobMessages.put(currentMemberName, new ArrayList<String>());
				}
				Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5018", currentMemberName, new String[]{inline});
			} else {
				proc = pp[1];
			}
		} else { 		
			proc = pp[0];
		}
		
		if (pgm.equals("GJTRABTR") || proc.equals("GJTRABTR") || 
			pgm.equals("SRVBATCH") || proc.equals("SRVBATCH") || 
			pgm.equals("JTSRVBT") || proc.equals("JTSRVBT") ||
			(!pgm.isEmpty() && extraProg.contains(pgm)) || 
			(!proc.isEmpty() && extraProg.contains(proc))) {
			
			this.foundGJTRABTR = true;
			this.underCont = false;
			this.underSysin = false;
			this.parmProcessed = false;
			// With no operand after the program, the kept rest starts right after it; otherwise it
			// starts one character before the fourth token, keeping the separator. E.g. //S1 EXEC
			// PGM=GJTRABTR,PARM='ADD JOB(X)' becomes //S1 EXEC CTMUTIL,PARM='ADD JOB(X)'.
			if (jclItems.length < 4) {
				restOffset = inline.indexOf(jclItems[2])+jclItems[2].length();
			} else {
				restOffset = inline.indexOf(jclItems[3])-1;
			}
			outline = jclItems[0] + " EXEC CTMUTIL" + inline.substring(restOffset);
			
			
			String [] jclStmtPart;
			jclStmtPart = inline.split(" +");
			// If the program operand ends with a comma, the statement continues on the next line.
			if (jclStmtPart[2].substring(jclStmtPart[2].length()-1).equals(",")) {
				this.underCont = true;
			}
			
			
			// A PARM on the EXEC line is cut from the rewritten line and its value converted into
			// parmOutLine; the example above becomes //S1 EXEC CTMUTIL,PARM= with ADD JOB(X)
			// converted and buffered.
			for ( i = 3; i < jclItems.length; i++) {
				if (jclItems[i].startsWith("PARM=")) {
					outline = modifyMemberGJTRABTRProcessParm(currentMemberName, outline);
					if (outline != null) {
						this.parmProcessed = true;
					}
				}
			}
		}	
		
		return outline;
	}

	private String modifyMemberGJTRABTRProcessRequest(final String currentMemberName, final String inline) {
		String verb = "";
		String outline = null;
		String jobname = "";
		String sJCLLib = m_rules.getStringRule("Mainframe", new String[] {"RUNJCLLIBRARY"});
		String inJclMessage = "";
		
		if (inline.equals("STACK()")) {
			return null;
		}
		if (inline.equals("BATCH")) {
			return null;
		}
	
		String regexGjtrabtrComamnd = "(\\w*)\\s*\\(?'?(\\w*)(\\(?(\\w*)\\(([\\w.$@#]*)(\\))?)*(\\))?";
		Pattern patternGjtrabtrComamnd = Pattern.compile(regexGjtrabtrComamnd);
		// L= and LOC= become L( and LOC( so every parameter reads as key(value). Group 1 is the
		// verb, group 2 the first key and group 5 the value in parentheses, and each further
		// find() reads the next parameter: ADD JOB(X) L(Y) gives verb ADD, then JOB with X, then L
		// with Y.
		Matcher matcherGjtrabtrComamnd = patternGjtrabtrComamnd
				.matcher(inline.trim().replaceAll("L=", "L(").replaceAll("LOC=", "LOC("));
		matcherGjtrabtrComamnd.find();
	
		verb = matcherGjtrabtrComamnd.group(1);
		// When group 2 is empty the first match holds only the verb, so matching moves on once to
		// reach the first parameter.
		if (matcherGjtrabtrComamnd.group(2).isEmpty()) {
			// Command without '(' example: 'MOD JOB(0TEST0)' vs 'PUR(JOB(0TEST0))'
			matcherGjtrabtrComamnd.find();
		}
		String key;
		String value;
	
		// ADD builds an order-on-the-fly block: fixed header lines, MEMLIB from the RUNJCLLIBRARY
		// rule, TABLE and MEMNAME from JOB, APPL from LOC or L, GROUP from BUSGRP or BUSG, then
		// END.
		if (verb.equals("JOBTRAC/ADD") || verb.equals("ADD")) {
			outline = "MEM-OVERWRITE=FORCE\nLIBRARY=ORDER.ON.THE.FLY";
			outline = outline + "\nMEMLIB=" + sJCLLib;
			boolean jobFound = false;
			do {
				key = matcherGjtrabtrComamnd.group(2);
				value = matcherGjtrabtrComamnd.group(5);
				// A match without a value in parentheses falls back to groups 1 and 2 as key and
				// value; matches whose key is empty, such as empty matches, are skipped.
				if (value == null) {
					key = matcherGjtrabtrComamnd.group(1);
					value = matcherGjtrabtrComamnd.group(2);
				}
				if (!key.isEmpty()) {
					if (key.equals("JOB")) {
						jobFound = true;
						jobname = value;
						
						/* Verify version*/
						if (jobname.indexOf(".") > 0) {
							// A dot splits the job name from a version: JOB(ABC.2) keeps ABC,
							// reports INF5002 with version 2 and adds a note to the result.
							String version = jobname.substring(jobname.indexOf(".") + 1);
							jobname = jobname.substring(0,jobname.indexOf("."));
							inJclMessage = inJclMessage + "\n//* CTMUTIL - JOB WITH VERSION FOUND. VERSION IGNORED.";
							if (!m_jobMessages.containsKey(currentMemberName)){
								m_jobMessages.put(currentMemberName, new ArrayList<String>());
							}
							Reporter.addMessage(m_jobMessages.get(currentMemberName), "INF5002", currentMemberName, new String[]{"VERSION", version});
						}
						
						// A job name starting with 0 names a folder after the 0: 0TEST0 registers
						// folder TEST0 with the source definitions.
						if (jobname.startsWith("0")) {
							String orderedFolder = jobname.substring(1);
							sourceDefs.addFolderToListOfDynamicallyOrdered(orderedFolder);
						} 
						outline = outline + "\nTABLE=" + jobname;
						outline = outline + "\nMEMNAME=" + jobname;
					} else if (key.equals("LOC") || key.equals("L")) {
						outline = outline + "\nAPPL=" + value;
					} else if (key.equals("BUSGRP") || key.equals("BUSG")) {
						outline = outline + "\nGROUP=" + value;
					} else if (key.equals("SUB")) {
						// SUB is accepted and ignored
					} else if (key.equals("MAXCC")) {
						if(!m_jobMessages.containsKey(currentMemberName)){
							m_jobMessages.put(currentMemberName, new ArrayList<String>());
						}
						Reporter.addMessage(m_jobMessages.get(currentMemberName), "INF5002", currentMemberName, new String[]{key,value});
						
					} else if (key.equals("DEP")) {
						// Build the IN condition for JOBTRAC
						if (value.equals("M")) {
							// The IN condition uses the job name read so far, so JOB must come
							// earlier in the request for the name to be filled in.
							outline = outline + "\nIN=MANUAL-DEP_" + jobname;
						} else if (value.equals("NONE")) {
							// we don't want anything in case of NONE for 'IN' statement
							// in 'ADD' command
						}
					} else {
						if(!m_jobMessages.containsKey(currentMemberName)){
							m_jobMessages.put(currentMemberName, new ArrayList<String>());
						}
						Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5011", currentMemberName, new String[]{key});
						// Any other key stops the conversion and the whole request becomes one
						// comment line.
						outline = "//*CTMUTIL - Unsupported Parameter " + inline;
						return outline;
					}
				}
			} while (matcherGjtrabtrComamnd.find());
			// report and stop if JOB parameter is not found
			if (!jobFound) {
				if(!m_jobMessages.containsKey(currentMemberName)){
					m_jobMessages.put(currentMemberName, new ArrayList<String>());
				}
				Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5011", currentMemberName, new String[]{inline});
				// Without JOB the request becomes a comment line, with the request text directly
				// after the message.
				outline = "//*CTMUTIL - No JOB found" + inline;
				return outline;
			}
	
			outline = outline + "\nEND";
			
			// Candidate for ORDER on the fly
			if (jobname.startsWith("0")) {
				// For a 0-prefixed job the whole block is replaced by a single ORDER of that
				// folder from the SCHEDTAB data set: ADD JOB(0TEST0) gives ORDER MEM=TEST0 DSN=
				// followed by the rule value.
				String orderedFolder = jobname.substring(1);
				String schedtab = m_rules.getStringRule("Mainframe", new String[] {"SCHEDTAB"});
				outline = "ORDER MEM="+orderedFolder+ " DSN="+schedtab;
			}
		} else if (verb.equals("JOBTRAC/MOD") || verb.equals("MOD")
				|| verb.equals("MODIFY") || verb.equals("JOBTRAC/POST") || verb.equals("POST")) {
			// MOD and POST become ADD COND Q-RELEAS- plus the job name, provided DEP is -Q or
			// NONE; any other DEP value reports WRN5013 and a request with neither reports
			// WRN5014, each returning a comment line. E.g. MOD JOB(X) DEP(NONE) gives ADD COND
			// Q-RELEAS-X.
			outline = "ADD COND Q-RELEAS-";
			boolean depQ = false;
			boolean depNone = false;
			do {
				key = matcherGjtrabtrComamnd.group(2);
				value = matcherGjtrabtrComamnd.group(5);
				if (value == null) {
					key = matcherGjtrabtrComamnd.group(1);
					value = matcherGjtrabtrComamnd.group(2);
				}
				if (key.equals("JOB")) {
					jobname = value;
				} else if (key.startsWith("DEP")) {
					if (value.equals("-Q")) {
						depQ = true;
					} else if (value.equals("NONE")) {
						depNone = true;
					} else {
						if(!m_jobMessages.containsKey(currentMemberName)){
							m_jobMessages.put(currentMemberName, new ArrayList<String>());
						}
						Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5013", currentMemberName, new String[]{value, inline});
						outline = "//*CTMUTIL - Unsupported DEP value " + inline;
						return outline;
					}
				}
			} while (matcherGjtrabtrComamnd.find());
			if (!(depQ | depNone)) {
				// TODO Check this
				// -> is it valid to have DEP=NONE and not DEP=-Q?
				if(!m_jobMessages.containsKey(currentMemberName)){
					m_jobMessages.put(currentMemberName, new ArrayList<String>());
				}
				Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5014", currentMemberName, new String[]{inline});
				outline = "//*CTMUTIL - Unsupported MOD/POST Command " + inline;
				return outline;
			}
			outline = outline + jobname;
		} else if (verb.equals("JOBTRAC/PUR") || verb.equals("PUR")
				|| verb.equals("JOBTRAC/PRG") || verb.equals("PRG")
				|| verb.equals("JOBTRAC/PURGE") || verb.equals("PURGE")) {
			// Purge requests become AJF BYPJCL MEM= followed by the JOB value, and each further
			// JOB match appends its name too. The continue jumps to the loop condition, so other
			// parameters are read past.
			outline = "AJF BYPJCL MEM=";
			do {
				key = matcherGjtrabtrComamnd.group(2);
				value = matcherGjtrabtrComamnd.group(5);
				if (value == null) {
					key = matcherGjtrabtrComamnd.group(1);
					value = matcherGjtrabtrComamnd.group(2);
				}
				if (key.equals("JOB")) {
					jobname = value;
				} else {
					continue;
				}
				// TODO support also the case for multiple jobnames in PUR command
				outline = outline + jobname;
			} while (matcherGjtrabtrComamnd.find());
	
		} else if (verb.equals("JOBTRAC/DEL") || verb.equals("DEL")
				|| verb.equals("JOBTRAC/DELETE") || verb.equals("DELETE")) {
			// Delete requests follow the same pattern with AJF DELETE MEM=.
			outline = "AJF DELETE MEM=";
			do {
				key = matcherGjtrabtrComamnd.group(2);
				value = matcherGjtrabtrComamnd.group(5);
				if (value == null) {
					key = matcherGjtrabtrComamnd.group(1);
					value = matcherGjtrabtrComamnd.group(2);
				}
				if (key.equals("JOB")) {
					jobname = value;
				} else {
					continue;
				}
				// TODO support also the case for multiple jobnames in DEL command
				outline = outline + jobname;
			} while (matcherGjtrabtrComamnd.find());
	
		} else {
			// An unhandled verb reports WRN5015 and returns a comment line.
			if(!m_jobMessages.containsKey(currentMemberName)){
				m_jobMessages.put(currentMemberName, new ArrayList<String>());
			}
			Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5015", currentMemberName, new String[]{inline});
			outline = "//*CTMUTIL - Unsupported Command " + inline;
			return outline;
		}
		
		outline = outline + "\n*CTMUTIL - " + inline.toString();
		return outline + inJclMessage;
	}

	/**
	 * Cuts the PARM value out of a JCL line, converts it into parmOutLine, replacing whatever was
	 * there, and returns the line up to PARM= followed by any operands after the value. One
	 * opening parenthesis before the value is stepped over.
	 */
	private String modifyMemberGJTRABTRProcessParm(final String currentMemberName, final String inline) {
		String outline = inline.toString();
		int parmIndex = inline.indexOf("PARM=")+5;
		String parmValue = "";
		int parmEnd = 0;
		String afterParm = null;
	
		if (inline.substring(parmIndex).startsWith("(")) {
			parmIndex++;
		}
		if (inline.substring(parmIndex).startsWith("'")) {
			// Quoted: the value runs to the next quote, so PARM='ADD JOB(X)',REGION=0M gives ADD
			// JOB(X) and keeps ,REGION=0M. With no closing quote, WRN5018 is reported and the
			// value runs up to, but not including, the line's last character.
			parmEnd = inline.substring(parmIndex+1).indexOf("'");
			if (parmEnd < 0) {
				if(!m_jobMessages.containsKey(currentMemberName)){
					m_jobMessages.put(currentMemberName, new ArrayList<String>());
				}
				Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5018", currentMemberName, new String[]{inline});
				parmEnd = (inline.length()-parmIndex-2);
			}
			parmValue = inline.substring(parmIndex+1, parmIndex+1+parmEnd);
			if (inline.substring(parmIndex+parmEnd+2).startsWith(",")) {
				afterParm = inline.substring(parmIndex+parmEnd+2);
			}
		} else {
			// Unquoted: the value ends at the first space; with no space, at the first comma, and
			// the text from that comma is kept; with neither, at the end of the line.
			// PARM=ADD,REGION=0M gives ADD and keeps ,REGION=0M.
			parmEnd = inline.substring(parmIndex).indexOf(" ");
			if (parmEnd < 0 ) {
				parmEnd = inline.substring(parmIndex).indexOf(",");
				if (parmEnd < 0) {
					parmEnd = inline.length() - parmIndex;
				} else {
					afterParm = inline.substring(parmIndex+parmEnd);
				}
			}
			parmValue = inline.substring(parmIndex, parmIndex+parmEnd);
		}
		parmOutLine = modifyMemberGJTRABTRProcessRequest(currentMemberName, parmValue);
		if (inline.substring(parmIndex-1).startsWith("(")) {
			// Steps back over the opening parenthesis, so the kept text ends at PARM=.
			parmIndex--;
		}
		outline = inline.substring(0, parmIndex);
		if (afterParm != null) {
			// A kept remainder whose first space directly follows a comma, such as ,REGION=0M,
			// with spaces after it, means the statement continues on the next line.
			if (afterParm.indexOf(", ") >= 0 && afterParm.indexOf(", ") < afterParm.indexOf(" ")) {
				this.underCont = true;
			}
			outline = outline + afterParm;
		}
		return outline;
	}
	
	/**
	 * replace JMF &: variables with %% variables and add INCLIB statement
	 *  
	 * @param inline
	*/ 
	private String modifyMemberJMF(final String currentMemberName, final String inline) {
		//INCLIB syntax:  %%INCLIB library %%INCMEM member
		String outline;
		outline = inline.toString();
		// if JMF variable syntax is present
		if (inline.contains("&:")) {
			// The DYNAMIC and JMFSYM01 includes are printed straight to the output ahead of the
			// first line containing &: in each member; both flags are reset at every member
			// header, and the DYNAMIC flag is shared with the ADI rewriter.
			if (!this.m_INCLIB_DYNAMIC_included_for_member) {
			outline = String.format("%%%%INCLIB %s %%%%INCMEM %s", this.m_INCLIB, "DYNAMIC");
			m_outstream.println(outline);
			this.m_INCLIB_DYNAMIC_included_for_member = true;
			}
	
			if (!this.m_INCLIB_JMF_included_for_member) {
				outline = String.format("%%%%INCLIB %s %%%%INCMEM %s", this.m_INCLIB, "JMFSYM01");
				m_outstream.println(outline);
				this.m_INCLIB_JMF_included_for_member = true;
			}
	
			Integer currentIndex = 0;
			outline = "";
			// Each pass copies the text up to the next &:, reads the name up to the first
			// delimiter and picks the replacement from what follows, moving currentIndex past &:,
			// the name and any dots consumed. E.g. DSN=&:HLQ..DATA gives DSN=%%HLQ.DATA, and &:A.B
			// gives %%A%%.B.
			while (inline.indexOf("&:", currentIndex) > -1) {
				//copy the text up to the next &:
				outline = outline.concat(inline.substring(currentIndex, inline.indexOf("&:", currentIndex)));
			
				currentIndex = inline.indexOf("&:", currentIndex);
				Integer varNameEndPos = inline.length();
				String varName = "";
				String afterVar = "";
					
				String[] varParts;
				String outlineAppend = inline.substring(currentIndex);
				varParts = inline.substring(currentIndex + "&:".length()).split(JMF_VARNAME_DELIMITER);
				// split drops trailing empty strings, so a tail made only of delimiters gives an
				// empty array; the name then stays empty and its end is taken as the end of the
				// line.
				if (varParts != null && varParts.length > 0) {
					varName = varParts[0];
					varNameEndPos = currentIndex + varName.length() + "&:".length();
				}  
								
				if (inline.length() > varNameEndPos) {
					afterVar = inline.substring(varNameEndPos);
				}
				
				//replace &:UNITX..&:VAR.TEXT1.TEXT2  with %%UNITX..%%VAR.TEXT1.TEXT2
				if (afterVar.startsWith("..&:")) {
					outlineAppend = "%%" + varName + "..";
					currentIndex += varName.length() + 4;
				//replace &:UNITX..VAR.TEXT  with %%UNITX.VAR.TEXT
				} else if (afterVar.startsWith("..")) {
					outlineAppend = "%%" + varName + ".";
					currentIndex += varName.length() + 4;
				//replace &:UNITX.&:VAR.TEXT  with %%UNITX.%%VAR.TEXT
				} else if (afterVar.startsWith(".&:")) {
					outlineAppend = "%%" + varName + ".";
					currentIndex += varName.length() + 3;
				//replace &:UNITX.( with %%UNITX( when a delimiter follows the dot
				} else if (afterVar.length() > 1 && afterVar.substring(0, 1).equals(".") && 
					afterVar.substring(1, 2).matches(JMF_VARNAME_DELIMITER))
				{
					// The dot is dropped and the delimiter kept, so &:A.( gives %%A(, and the
					// index moves past &:, the name, the dot and the delimiter.
					outlineAppend = "%%" + varName + afterVar.substring(1, 2);
					currentIndex += varName.length() + 4;
				//replace &:UNITX.VAR1.VAR2  with %%UNITX%%.VAR1.VAR2
				} else if (afterVar.startsWith(".")) {
					outlineAppend = "%%" + varName + "%%" + ".";
					currentIndex += varName.length() + 3;
				//replace &:UNITX with %%UNITX  
				} else {
					outlineAppend = "%%" + varName;
					currentIndex += varName.length() + 2;
				}
				outline = outline.concat(outlineAppend);
			}
			
			// Copies whatever follows the last variable.
			if (currentIndex < inline.length()) {
				outline = outline.concat(inline.substring(currentIndex));
			}			
		}
		return outline;
	}

	/**
	 * Add INCLIB statement
	 * //:(UNITX
	 * 
	 * translates to
	 * %%INCLIB something %%INCMEM UNITX
	 *
	 * @param inline
	*/ 
	private String modifyMemberADI(final String currentMemberName, final String inline) {
		// INCLIB syntax: %%INCLIB library %%INCMEM member
		String outline = inline.toString();
		
		// A //:( line is replaced entirely by an include of the member named after //:( up to the
		// first parenthesis or space, e.g. //:(UNITX) gives %%INCMEM UNITX; the DYNAMIC include is
		// printed first unless this member already has it.
		if (inline.startsWith("//:(")) {
			if (!this.m_INCLIB_DYNAMIC_included_for_member) {
				outline = String.format("%%%%INCLIB %s %%%%INCMEM %s", this.m_INCLIB, "DYNAMIC");
				m_outstream.println(outline);
				this.m_INCLIB_DYNAMIC_included_for_member = true;
			}
			
			String cntlName = "";
			
			String[] cntlParts;
			cntlParts = inline.substring("//:(".length()).split(ADI_CNTLNAME_DELIMITER);
			if (cntlParts != null) {
				cntlName = cntlParts[0];
			}
			outline = String.format("%%%%INCLIB %s %%%%INCMEM %s", this.m_INCLIB, cntlName);
		}
		return outline;
	}
	
	/**
	 * translate AJO lines to %%IF lines
	 *
	 * @param inline
	*/
	private String modifyMemberAJO(final String currentMemberName, final String inline) {
		String ifStatement = "";
		String operStatement;
		String valStatement = "";
		String outline;
		outline = inline.toString();
		// DATE_FORMAT ddmm means the date text holds the day before the month; any other value
		// means month before day.
		String dateFormat = m_rules.getStringRule("Jobtrac rules", new String[] {"DATE_FORMAT"});
		String ajoDate = "";
		String ajoOperator = "";
		String ajoYear;
		String ajoMonth;
		String ajoDay;
		int extraIfCount = 0;
		int dayOffsetInDateString = 0;
		int monthOffsetInDateString = 2;
		String[] weekDaysList = {"SUNDAY","MONDAY","TUESDAY","WEDNESDAY","THURSDAY","FRIDAY","SATURDAY"};
		Integer weekDayIndex = -1;
		String workDayOp;
		String workDayNum;
	

		String weekDayNumber = "";
		
		// if '*AJO' syntax is present
		if (inline.length() > 74 && inline.substring(72,73).matches(AJO_OPERATOR_CHAR) && inline.substring(73, 74).equals("=") ) {
			// An AJO line needs more than 74 characters, an operator letter at index 72 and = at
			// index 73; the date text starts at index 74. A line of exactly 75 characters keeps
			// the ****** placeholder, which yields no condition, so it is returned unchanged.
			ajoOperator = inline.substring(72,73);
			operStatement = "EQ";
			if (ajoOperator.equalsIgnoreCase("D")) {
				operStatement = "NE";
			} else if  (ajoOperator.equalsIgnoreCase("A")) {
				operStatement = "GE";
			} else if (ajoOperator.equalsIgnoreCase("R")) {
				operStatement = "LT";
			}
	
			ajoDate = "******";
			if (inline.length() > 75) {
				ajoDate = inline.substring(74);
			}
			if (dateFormat.equals("ddmm")) {
				dayOffsetInDateString = 0;
				monthOffsetInDateString = 2;
			} else {
				dayOffsetInDateString = 2;
				monthOffsetInDateString = 0;
			}
			
			// If the ajoDate contains 'SCHD' which is the abbreviation that states the
			// processing period
			if (ajoDate.trim().startsWith(AJO_PROCESS_PERIOD)) {
				// SCHD takes the condition from indices 59 to 68 instead: a date with / at index
				// 61, a day mask after = at index 59, LASTDAY, EOM, FOM, WORKDAY or a weekday
				// name.
				ajoDate = "";
	
				// Builds six characters from the three two-character fields around the slashes,
				// e.g. 11/22/33 gives 112233, which is then split like an inline date.
				if (inline.substring(61,62).equals("/")) {
					//extract date field:
					ajoDate = inline.substring(59,61) + inline.substring(62,64) + inline.substring(65,67);
				} else if (inline.substring(59,60).equals("=")) { 
					//extract days of week field: '//*AJO SCHD=.M.....     0715 08131  I'   
					String daysSpec = inline.substring(60, 67);
					// Each non-dot position k of the seven-character mask prints %%IF %%OWDAY EQ
					// k, with position 7 as 0, then the line, and prints the previous %%ENDIF
					// before opening the next IF: S.....S gives an IF for 1, the line, %%ENDIF, an
					// IF for 0 and the line, and the last %%ENDIF is returned. An all-dot mask
					// prints nothing and the line is returned unchanged.
					if (daysSpec.equals(".......")) {
//TODO	write error message in the log saying that an APPL won't be scheduled since its format is not supported
					}
					//loop through the seven chars in order
					for (weekDayIndex = 1; weekDayIndex <= daysSpec.length(); weekDayIndex++) {
						if (!daysSpec.substring(weekDayIndex-1, weekDayIndex).equals(".")) {
							if (outline.equals("%%ENDIF") ) {
								m_outstream.println(outline);
							}
							//fix order of weeknum, position 7 maps to day number 0
							if (weekDayIndex.equals(7)) {
								weekDayNumber = "0";
							} else {
								weekDayNumber = weekDayIndex.toString();
							}
							m_outstream.println("%%IF %%OWDAY EQ " + weekDayNumber);
							outline = inline.substring(0, Math.min(inline.length(), 80));
							m_outstream.println(outline);
							outline = "%%ENDIF";
							ifStatement = ""; //don't need to add another IF statement so we need to clear this variable
						}				
					}
				} else if (inline.substring(59,66).equalsIgnoreCase("LASTDAY") || inline.substring(59,62).equalsIgnoreCase("EOM")) { 
					//set %%0 to first date of the month, add a month, subtract a day
					m_outstream.println("%%SET %%0=%%$CALCDTE %%$OYEAR.%%OMONTH%%.01 +M");
					if (inline.substring(59,66).equalsIgnoreCase("LASTDAY")) {
						m_outstream.println("%%SET %%0=%%$CALCDTE %%0 -1");
					} else {
						m_outstream.println("%%SET %%0=%%$WCALC %%0 -1 MTWTF");				
					}
					ifStatement = "%%$ODATE";
					valStatement = "%%0";
				} else if (inline.substring(59,62).equalsIgnoreCase("FOM")) {
					//first day of month
					m_outstream.println("%%SET %%0=%%$WCALC %%$OYEAR.%%OMONTH%%.01 > MTWTF");
					ifStatement = "%%$ODATE";
					valStatement = "%%0";
				} else if (inline.substring(59,66).equalsIgnoreCase("WORKDAY")) {
					//get the workday operator and day number
					workDayOp = inline.substring(66,67);
					workDayNum = inline.substring(67, 69);
					
					//if logic is being reversed, reverse the operator as well
					if (operStatement.equals("NE")) {
						if (workDayOp.equals("<")) {
							operStatement = "GT";
						} else if (workDayOp.equals(">")) {
							operStatement = "LT";
						} else {
							operStatement = "NE";
						}
					} else {
						if (workDayOp.equals("<")) {
							operStatement = "LT";
						} else if (workDayOp.equals(">")) {
							operStatement = "GT";
						} else {
							operStatement = "EQ";
						}
					}
					
					// This inner %%IF is counted in extraIfCount, so its %%ENDIF is printed after
					// the line and before the outer one.
					m_outstream.println("%%SET %%0=%%$WCALC %%$ODATE > MTWTF");
					m_outstream.println("%%IF %%0 EQ %%$ODATE");  //current day is already a working day
						extraIfCount++;
						m_outstream.println("%%SET %%0=%%$CALCDTE %%$OYEAR.%%OMONTH%%.01 -01");
						m_outstream.println("%%SET %%0=%%$WCALC %%0 +" + workDayNum + " MTWTF");
					ifStatement = "%%$ODATE";
					valStatement = "%%0";
				} else {
					// The trimmed text at indices 59 to 67 is matched against the day names, so
					// SUNDAY gives 0 and SATURDAY 6; an unknown word reports WRN5021 and no IF is
					// written.
					weekDayIndex = -1;
					weekDayNumber = "";
					//assume it is a week day name, trying to get the weekday number
					for (weekDayIndex = 0; weekDayIndex < weekDaysList.length; weekDayIndex++) {
						if (weekDaysList[weekDayIndex].equalsIgnoreCase(inline.substring(59, 68).trim())) {
							weekDayNumber = weekDayIndex.toString();
						}						
					}
					if (!weekDayNumber.isEmpty()) {
						ifStatement = "%%OWDAY";
						valStatement = weekDayNumber;
					} else {
						//can't figure out what to do with this value, write an error to the logs
						if(!m_jobMessages.containsKey(currentMemberName)){
							m_jobMessages.put(currentMemberName, new ArrayList<String>());
						}
						Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5021", currentMemberName, new String[]{inline.substring(59,68).trim()});
					}				
				}
			} //end of if process period check
			// Only an inline date or a slash date reaches here. Parts left as ** are skipped; the
			// rest are joined as %%YEAR.%%MONTH.%%DAY with their values run together, so with ddmm
			// the date text 0512** gives %%IF %%MONTH.%%DAY EQ 1205.
			if (!ajoDate.isEmpty()) {
				ajoYear = "**";
				ajoMonth = "**";
				ajoDay = "**";
				if(ajoDate.length() > 5) {
					ajoYear = ajoDate.substring(4,6);
				}
				if (ajoDate.length() > (monthOffsetInDateString + 1)) {
					ajoMonth = ajoDate.substring(monthOffsetInDateString, monthOffsetInDateString+2);
				} 
				if (ajoDate.length() > (dayOffsetInDateString + 1)) {
					ajoDay = ajoDate.substring(dayOffsetInDateString, dayOffsetInDateString+2);
				} 
				ifStatement = "";
				valStatement = "";
	
				if (!ajoYear.equals("**")) {
					ifStatement = ifStatement.concat("%%YEAR");
					valStatement = valStatement.concat(ajoYear);
				}
				if (!ajoMonth.equals("**")) {
					if (!ifStatement.isEmpty()) {
						ifStatement = ifStatement.concat(".");
					}
					ifStatement = ifStatement.concat("%%MONTH");
					valStatement = valStatement.concat(ajoMonth);
				}
				if (!ajoDay.equals("**")) {
					if (!ifStatement.isEmpty()) {
						ifStatement = ifStatement.concat(".");
					}
					ifStatement = ifStatement.concat("%%DAY");
					valStatement = valStatement.concat(ajoDay);
				}
			}
			
			// The IF is printed before the line, cut to 80 characters, followed by any WORKDAY
			// inner %%ENDIF; the outer %%ENDIF is returned so modifyMembers prints it last, and an
			// enabled IEBUPDTE rewriter then sees %%ENDIF instead of the original line.
			if (!ifStatement.isEmpty()) {
				outline = String.format(MEMBER_AJO_IF_FORMAT, ifStatement, operStatement, valStatement);
				m_outstream.println(outline);
				outline = inline.substring(0,Math.min(inline.length(), 80));
				m_outstream.println(outline);
				while (extraIfCount > 0) {
					m_outstream.println("%%ENDIF");
					extraIfCount--;
				}
				outline = "%%ENDIF";
			}
		}
		return outline;
	}
	
	//Method to comment out IEBUPDTE lines
	private String modifyMemberIEBUPDTE(final String currentMemberName, final String inline) {
		String outline;
		outline = inline.toString();
		
		// IEBUPDTE control lines starting ./ are disabled by turning the prefix into @/, and
		// WRN5029 records the member, the library and the statement. The library is the input file
		// name minus its first four characters, so a file named ABCDPROD gives PROD.
		if (inline.startsWith("./")) {
			outline = inline.replaceFirst("\\.\\/","@/");
			//Get filename from Path
			Path p = Paths.get(this.m_membersFileNameInput);
			String library = p.getFileName().toString().substring(4); //drop the 4-character prefix of the file name
			if(!m_jobMessages.containsKey(currentMemberName)){
				m_jobMessages.put(currentMemberName, new ArrayList<String>());
			}
			Reporter.addMessage(m_jobMessages.get(currentMemberName), "WRN5029", currentMemberName, new String[] {currentMemberName, library, inline.trim()});
		}
		
		return outline;
	}
	
	/**
	 * Returns the map itself rather than a copy, keyed by member name; read it after modifyMembers
	 * so every member's messages are present.
	 */
	public HashMap<String, ArrayList<String>> getM_jobMessages() {
		return m_jobMessages;
	}
	
}
