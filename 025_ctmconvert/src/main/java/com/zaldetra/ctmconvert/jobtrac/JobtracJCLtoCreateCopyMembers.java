/*
 * Writes a JCL file that copies members into target libraries with IEBUPDTE and, when the rules
 * ask for alternate libraries, first allocates those libraries. The constructor opens the output,
 * loads allocation settings from the Mainframe rules and writes the in-stream procedures. Each
 * appendJCLStep call then adds the steps that invoke those procedures for one source and target
 * pair, and finalize_ closes the file. The step counter and the allocation settings are static, so
 * all instances share them, and each new instance resets the counter and overwrites the settings.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.draftwriter.DraftFormat;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.io.IOException;
import java.io.PrintStream;

public class JobtracJCLtoCreateCopyMembers {
    private String			m_jclName;
    private PrintStream 	m_outstream	 	= null;
    private boolean			m_altJclLib	 	= false;

    /**
     * Static, so two writers used at the same time would share and advance one counter.
     */
    private static Integer 	m_stepNumber 	= 1;

    // Config Values
    private static String	m_configPrimary			= "";
    private static String	m_configSecondary		= "";
    private static String	m_configDirBlocks		= "";
    /**
     * DALLOC value for new libraries; it is set only when DIRECTORYBLOCKS is numeric, otherwise it
     * keeps an earlier instance's value or its initial 0.
     */
    private static Integer 	m_extended				= 0;

    /**
     * The &PALLOC, &SALLOC and &DALLOC symbols are filled from the parameters that appendJCLStep
     * passes to each CREJCL step.
     */
    private final String JCL_SPACE_FORMAT		= "//         SPACE=(CYL,(&PALLOC,&SALLOC,&DALLOC)), ";
    private final String JCL_VOLSER_FORMAT		= "//         VOL=SER=%s,UNIT=%s ";
    private final String JCL_SMSDC_FORMAT		= "//         DATACLAS=%s, ";
    private final String JCL_SMSSC_FORMAT		= "//         STORCLAS=%s, ";
    private final String JCL_SMSMC_FORMAT		= "//         MGMTCLAS=%s ";
    private final String JCL_STEPNAME_FORMAT	= "%s%d";

    /**
     * %-8.8s pads the step name to eight characters and cuts longer names to eight, the length of
     * a JCL name field.
     */
    private final String JCL_CRTJCL1_FORMAT		= "//%-8.8s EXEC CREJCL,";
    private final String JCL_CRTJCL2_FORMAT		= "//         DSNAME=%s,";
    private final String JCL_CRTJCL3_FORMAT		= "//         PALLOC=%s,";
    private final String JCL_CRTJCL4_FORMAT		= "//         SALLOC=%s,";
    private final String JCL_CRTJCL5_FORMAT		= "//         DALLOC=%s";

    private final String JCL_CPYJCL1_FORMAT		= "//%-8.8s EXEC COPYJCL, ";
    private final String JCL_CPYJCL2_FORMAT		= "//         INDSN=%s, ";
    private final String JCL_CPYJCL3_FORMAT		= "//         OUTDSN=%s ";

    public JobtracJCLtoCreateCopyMembers(String jclName, RulesDataSet m_rules) throws IOException {
        m_jclName = jclName;

        // Output is written in the draft character set
        m_outstream = new PrintStream(m_jclName, DraftFormat.getDraftCharSet());

        // Retrieve the proc config values
        m_configPrimary  	= m_rules.getStringRule("Mainframe", new String[] {"PRIMARYALLOCATION"});
        m_configSecondary	= m_rules.getStringRule("Mainframe", new String[] {"SECONDARYALLOCATION" });
        m_configDirBlocks	= m_rules.getStringRule("Mainframe", new String[] {"DIRECTORYBLOCKS" });
        if (GlobalFunctions.isNumber(m_configDirBlocks)) {
            m_extended = Integer.parseInt(m_configDirBlocks);
        }

        // The procedures must come before any step, since appendJCLStep only writes EXEC
        // statements that refer to them by name.
        initJCL(m_rules);
    }

    private void initJCL(RulesDataSet m_rules){
        String outputLine = "";
        // Numbering restarts at 1 for each new file.
        m_stepNumber = 1;

        // Some procedure to create new datasets have to be used
        if (m_rules.getBooleanRule("Mainframe", new String[] {"ALTERNATE_LIBRARIES"})) {
            // CREJCL is defined only in this case, and the flag makes appendJCLStep write the
            // matching CRE steps.
            m_altJclLib = true;
            outputLine = "//CREJCL   PROC";
            m_outstream.println(outputLine);
            outputLine = "//CREJCLS  EXEC PGM=IEFBR14";
            m_outstream.println(outputLine);
            outputLine = "//TEMPLIB1 DD  DISP=(NEW,CATLG),DSN=&DSNAME,";
            m_outstream.println(outputLine);
            // The format string has no specifiers, so the line is written as it stands.
            outputLine = String.format(JCL_SPACE_FORMAT);
            m_outstream.println(outputLine);
            outputLine = "//         DCB=(RECFM=FB,LRECL=80,DSORG=PO),";
            m_outstream.println(outputLine);

            String configVolser = m_rules.getStringRule("Mainframe", new String[] {"VOLSER"});

            // If Volser is provided in the rules, use it without any SMS  statements
            if (!configVolser.isEmpty()) {
                // A volume serial takes precedence: the unit defaults to 3390 when its rule is
                // empty, and the SMS class lines are left out.
                String configUnit = m_rules.getStringRule("Mainframe", new String[] {"UNIT" });
                if (configUnit.isEmpty()) {
                    configUnit = "3390";
                }
                outputLine = String.format(JCL_VOLSER_FORMAT, configVolser, configUnit);
                m_outstream.println(outputLine);
            } else {
                // Write SMS Parameters
                String configSmsdc  	= m_rules.getStringRule("Mainframe", new String[] {	"SMSDATACLASS"		});
                // The DATACLAS and STORCLAS lines end with a comma to continue the DD statement;
                // the MGMTCLAS line, like the VOL=SER line, ends it.
                outputLine = String.format(JCL_SMSDC_FORMAT, configSmsdc);
                m_outstream.println(outputLine);

                String configSmssc  	= m_rules.getStringRule("Mainframe", new String[] {	"SMSSTORAGECLASS"	});
                outputLine = String.format(JCL_SMSSC_FORMAT, configSmssc);
                m_outstream.println(outputLine);

                String configSmsmc  	= m_rules.getStringRule("Mainframe", new String[] {	"SMSMANAGEMENTCLASS"});
                outputLine = String.format(JCL_SMSMC_FORMAT, configSmsmc);
                m_outstream.println(outputLine);
            }
            outputLine = "//         PEND";
            m_outstream.println(outputLine);
        }

        // Write JCL Header
        outputLine = "//COPYJCL  PROC";
        m_outstream.println(outputLine);
        // With PARM=NEW, IEBUPDTE takes its input only from SYSIN, which is the source dataset
        // &INDSN, and writes to the target &OUTDSN.
        outputLine = "//UPDTE    EXEC PGM=IEBUPDTE,PARM=NEW";
        m_outstream.println(outputLine);
        outputLine= "//SYSABEND  DD SYSOUT=*";
        m_outstream.println(outputLine);
        outputLine= "//SYSMDUMP  DD SYSOUT=*";
        m_outstream.println(outputLine);
        outputLine= "//SYSUDUMP  DD SYSOUT=*";
        m_outstream.println(outputLine);
        outputLine= "//SYSPRINT  DD SYSOUT=*";
        m_outstream.println(outputLine);
        outputLine= "//SYSUT1    DD DISP=OLD,DSN=&OUTDSN";
        m_outstream.println(outputLine);
        outputLine= "//SYSUT2    DD DISP=OLD,DSN=&OUTDSN";
        m_outstream.println(outputLine);
        outputLine= "//SYSIN     DD DISP=SHR,DSN=&INDSN";
        m_outstream.println(outputLine);
        outputLine= "//          PEND";
        m_outstream.println(outputLine);
    }

    public void appendJCLStep(String sourceJclLib, String targetJclLib) {
        String outputLine = "";
        String stepName	  = "";

        // Create the dataset
        if (m_altJclLib) {
            outputLine= "//*";
            m_outstream.println(outputLine);

            // The CRE and COPY steps of one call share a number, e.g. the third call yields CRE3
            // and COPY3.
            stepName = String.format(JCL_STEPNAME_FORMAT, "CRE", JobtracJCLtoCreateCopyMembers.m_stepNumber);
            outputLine= String.format(JCL_CRTJCL1_FORMAT, stepName);
            m_outstream.println(outputLine);
            outputLine= String.format(JCL_CRTJCL2_FORMAT, targetJclLib);
            m_outstream.println(outputLine);
            // Allocation values are copied verbatim from the rules, so an empty rule leaves its
            // parameter empty.
            outputLine= String.format(JCL_CRTJCL3_FORMAT, m_configPrimary);
            m_outstream.println(outputLine);
            outputLine= String.format(JCL_CRTJCL4_FORMAT, m_configSecondary);
            m_outstream.println(outputLine);
            outputLine= String.format(JCL_CRTJCL5_FORMAT, m_extended);
            m_outstream.println(outputLine);
        }

        // Now add instream data to new JCL
        outputLine= "//*";
        m_outstream.println(outputLine);

        stepName = String.format(JCL_STEPNAME_FORMAT, "COPY", JobtracJCLtoCreateCopyMembers.m_stepNumber);
        // The counter advances once per call, after both step names are built.
        ++JobtracJCLtoCreateCopyMembers.m_stepNumber;

        outputLine= String.format(JCL_CPYJCL1_FORMAT, stepName);
        m_outstream.println(outputLine);
        outputLine= String.format(JCL_CPYJCL2_FORMAT, sourceJclLib);
        m_outstream.println(outputLine);
        outputLine= String.format(JCL_CPYJCL3_FORMAT, targetJclLib);
        m_outstream.println(outputLine);
        outputLine= "//*";
        m_outstream.println(outputLine);
    }

    /**
     * Call once after the last appendJCLStep, because a closed PrintStream silently discards later
     * lines.
     */
    public void finalize_() {
        m_outstream.close();
    }

    /**
     * Test driver: writes the steps for the pairs SOURCE1/TARGET1 through SOURCE14/TARGET14 to the
     * file named by the first argument.
     */
    public static void main(String[] args) {
        // The current JOBTRAC rules supply the Mainframe allocation and library settings that the
        // constructor reads.
        RulesDataSet m_rules = new RuleManager("JOBTRAC", Params.instance().getGUIVersion(), new AppData()).getCurrentRules();
        try {
            JobtracJCLtoCreateCopyMembers JCLCreator = new JobtracJCLtoCreateCopyMembers(args[0], m_rules);
            JCLCreator.appendJCLStep("SOURCE1", "TARGET1");
            JCLCreator.appendJCLStep("SOURCE2", "TARGET2");
            JCLCreator.appendJCLStep("SOURCE3", "TARGET3");
            JCLCreator.appendJCLStep("SOURCE4", "TARGET4");
            JCLCreator.appendJCLStep("SOURCE5", "TARGET5");
            JCLCreator.appendJCLStep("SOURCE6", "TARGET6");
            JCLCreator.appendJCLStep("SOURCE7", "TARGET7");
            JCLCreator.appendJCLStep("SOURCE8", "TARGET8");
            JCLCreator.appendJCLStep("SOURCE9", "TARGET9");
            JCLCreator.appendJCLStep("SOURCE10", "TARGET10");
            JCLCreator.appendJCLStep("SOURCE11", "TARGET11");
            JCLCreator.appendJCLStep("SOURCE12", "TARGET12");
            JCLCreator.appendJCLStep("SOURCE13", "TARGET13");
            JCLCreator.appendJCLStep("SOURCE14", "TARGET14");

            JCLCreator.finalize_();
        } catch (IOException e) {
            // Only the IOException from opening the output file can reach this handler, and it is
            // logged.
            ExceptionHandler.writeToExceptionFile(e);
        }
    }
}
