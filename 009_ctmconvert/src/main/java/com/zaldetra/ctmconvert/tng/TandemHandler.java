/*
 * Converts one TNG job's parameter attributes into a Tandem job definition. The constructor keeps
 * the job, its parameter attributes and the source definitions, and fetches the current rule set.
 * execute then wraps the job and picks the TACL or PGM type. It derives the member name and
 * library from a dotted name, copies owner, CPU, name, OUT, priority and home terminal into the
 * wrapper, and adds auto-edits, ON statements and messages to the job. memLib is filled in during
 * the type branch and read again by the DEFAULT check at the end.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.tandem.TandemJobType;
import com.zaldetra.ctmconvert.tandem.TandemWrapper;

import java.util.Properties;

public class TandemHandler {
	// Attributes from the RULES category
    private final RulesDataSet m_rules;
    
    private TngJob tngJob;
	private IAttrHolder jobParmAttr;
	private TngDefs m_sourceDefs;
	/**
	 * Stays empty unless the chosen dotted name has at least two parts.
	 */
	private String memLib = "";
	public TandemHandler(TngJob tngJob, IAttrHolder jobParmAttr, TngDefs m_sourceDefs){
		this.tngJob = tngJob;
		this.jobParmAttr = jobParmAttr;
		this.m_sourceDefs = m_sourceDefs;
		m_rules = RuleManager.instance().getCurrentRules();
	}
	
	public void execute(){
	
		TandemWrapper tandemWrapper = new TandemWrapper(tngJob);
		tandemWrapper.convertToTandemJob();
	
		String value = "";
	
		// PGM or TACL
		String program = jobParmAttr.getAttr("PROGNAME");
		// TACL is chosen only when PROGNAME contains "TACL" and the TACL rule is enabled; every
		// other case falls to PGM.
		if (program.contains("TACL") && enableTACLRuleChecked()){
			tandemWrapper.setJobType(TandemJobType.TACL);
			String[] tmp = {""};
			value = jobParmAttr.getAttr("IN");
			// Splits on a literal dot. For example, "$VOL.SUB.FILE" gives memName "FILE" and
			// memLib "$VOL.SUB". A one- or two-part name keeps its first part as memName. A null
			// or empty IN gives one empty piece.
			String[] pieces = (value != null && !value.isEmpty()) ? value.split("\\.") :	tmp;
			String memName = pieces[0];
			if (pieces.length > 2){
				memName = pieces[2];
			}
			tandemWrapper.setMemName(memName);
			tngJob.addAttribute("MEMNAME", memName);
		
			// MEMLIB is built from the first two name parts
			if (pieces != null && pieces.length > 1){
				memLib = pieces[0] + "." + pieces[1];
			}
			tandemWrapper.setMemLib(memLib);
			tngJob.addAttribute("MEMLIB", memLib);
		} else {
			tandemWrapper.setJobType(TandemJobType.PGM);
			String[] tmp = {""};
			tandemWrapper.setMemName(program); 
			String[] pieces = (program != null && !program.isEmpty()) ? program.split("\\.") : tmp;
			String memName = pieces[0];
			if (pieces.length > 2){
				memName = pieces[2];
			}
			tandemWrapper.setMemName(memName);
			tngJob.addAttribute("MEMNAME", memName);
		
			// MEMLIB is built from the first two name parts
			if (pieces != null && pieces.length > 1){
				memLib = (pieces[0] + "." + pieces[1]);
			}
			
			tandemWrapper.setMemLib(memLib);
			tngJob.addAttribute("MEMLIB", memLib);
		
			// Handling IN-file.
			value = jobParmAttr.getAttr("IN");
			if (value != null && !value.isEmpty()) {
				tandemWrapper.setInputFile(value);
			}
		}
	
		// owner
		value = jobParmAttr.getAttr("SUBUSER");
		tandemWrapper.setJobOwner(value);
	
		// CPU
		value = jobParmAttr.getAttr("CPU");
		tandemWrapper.setCpu(value);

		// NAME
		value = jobParmAttr.getAttr("NAME");
		tandemWrapper.setName(value);
		
		// OUT - a value containing '#' becomes a sysout copy on NOTOK, otherwise it is the job's OUT
		value = jobParmAttr.getAttr("OUT");
		if (value != null && !value.isEmpty() ) {
			if (value.contains("#")){
				// The copy option is recorded both as job attributes and in the NOTOK DOSYSOUT
				// statement below.
				tngJob.addAttribute("OPTION","Copy");
				tngJob.addAttribute("PAR",value);
				Properties onDoStmt = new Properties();
				onDoStmt.setProperty("CODE", "NOTOK");
				onDoStmt.setProperty("STMT", "*");
				onDoStmt.setProperty("ACTION", "DOSYSOUT");
				onDoStmt.setProperty("OPTION", "Copy");
				onDoStmt.setProperty("PAR", value);
				m_sourceDefs.addJobOnstmt(tngJob, onDoStmt);
			} else { 
				tandemWrapper.setOut(value);
			}
		}
		//  PRI 
		value = jobParmAttr.getAttr("PRI");
		tandemWrapper.setPri(value);
		tandemWrapper.setHomeTerm(TngGlobals.TANDEM_TERM);
		
		String defaultValue = jobParmAttr.getAttr("DEFAULT"); 
		// The comparison ignores case, so memLib "$A.B" and DEFAULT "$a.b" add nothing. Any other
		// DEFAULT becomes the %%TANDEM_DEFAULT auto-edit plus warning WRN20004.
		if (!memLib.equalsIgnoreCase(defaultValue)){
			tngJob.addAutoEdits("%%TANDEM_DEFAULT",defaultValue);
			tngJob.addMessage("WRN20004", tngJob.getJobName(), defaultValue);

		}
		String parameter = jobParmAttr.getAttr("PARAMETERS");
		// The literal "NULL" is skipped, and any other value containing ABENDONABEND sets the TACL
		// run option to STOPONABEND.
		if (!parameter.equalsIgnoreCase("NULL") && parameter.contains("ABENDONABEND")){
			tngJob.addAutoEdits("%%TANDEM-TACL_RUN_OPTION","STOPONABEND");
		}
	}
	
	private boolean enableTACLRuleChecked() {
        	return m_rules.getBooleanRule("TNG rules", new String[] {"RUN_TACL_SCRIPTS_AS_JOB_TYPE_TACL"});
    	}
}
