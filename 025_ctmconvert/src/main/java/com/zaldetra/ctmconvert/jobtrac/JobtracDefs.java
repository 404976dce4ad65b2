/*
 * Builds scheduling definitions from SCL tables. convertScl loads each SCL file and records
 * dynamically ordered folders. mapGlobals then turns each job's predecessor, successor and
 * conditional-predecessor lists into named in and out conditions with ODATE values, keyed by
 * JobID. The SourceDefinitions methods serve those maps back per job, expose one pseudo table row
 * per SCL member and library, and reload the matching SCL file when a job from another file is
 * spawned. init runs the non-job conversions in a fixed order, appending to the message list that
 * convertScl creates, so convertScl must run first.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.draftwriter.DraftFormat;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.Pair;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Holds state filled in two phases: convertScl fills the condition, date and member maps, and init
 * fills the converters and resource maps. m_loadedScl and m_loadedSclName track which SCL file is
 * in memory, and spawnJob swaps them when needed.
 */
public class JobtracDefs implements SourceDefinitions {

  /**
   * Bare file name of the SCL source now in m_loadedScl; spawnJob compares it with m_sclMemberMap
   * values to decide whether to reload.
   */
  private String m_loadedSclName = null;
  /**
   * Rows of the SCL file in memory; it is replaced with an empty list before each load, and every
   * scan after a load reads it.
   */
  private AttrHolderList m_loadedScl = null;
  /**
   * JobID to the names of conditions the job waits on; keys can also be the negative member ids
   * returned by getTableId.
   */
  private HashMap<Integer, HashSet<String>> m_inCondMap = new HashMap<>();
  private HashMap<Integer, HashSet<String>> m_outCondMap = new HashMap<>();
  /**
   * JobID to the ODATE values ("ODAT", "PREV" or a "-nnn" offset) gathered for that job's in
   * conditions; getJobInconds puts one of them on every entry.
   */
  private HashMap<Integer, HashSet<String>> m_inOdatMap = new HashMap<>();
  /**
   * mapGlobals only ever adds "ODAT" here, so out conditions always get "ODAT", or "" when a job
   * has no entry.
   */
  private HashMap<Integer, HashSet<String>> m_outOdatMap = new HashMap<>();
  /**
   * Key "member---library" to the SCL file name that was loaded when the key was first recorded.
   */
  private HashMap<String, String> m_sclMemberMap = null;
  /**
   * Key "member---library" to six pseudo table values laid out as in m_fakeTableAttrHeader;
   * insertion order sets the row order of getTopLevelEntities.
   */
  private LinkedHashMap<String, String[]> m_sclMemebers = null;
  /**
   * Column name to index for pseudo table rows; it is static, so every instance shares it, and
   * each convertScl call puts the same six entries again.
   */
  private static HashMap <String, Integer> m_fakeTableAttrHeader = new HashMap <>();
  private RulesDataSet m_rules = null;
  /**
   * General messages; it is created by convertScl, and the init steps append to it.
   */
  private ArrayList <String> m_messages = null;
  /**
   * Key "member---library" to calendar name to MMDD dates, filled once per key by mapDates.
   */
  private HashMap <String, HashMap <String, ArrayList <String>>> m_datesMap = new HashMap <> ();
  private CSVReaderRESOURCE m_resTable = null;
  /**
   * Resource names grouped by column 2 of RESOURCE_Table.csv rows marked NOJOB (this map) or JOB
   * (the next); both stay null until such a row is mapped.
   */
  private HashMap <String, ArrayList <String>> m_noJobRes = null;
  private HashMap <String, ArrayList <String>> m_jobRes = null;
  /**
   * Created by init from EXC.EXC; getJobControlRes reads it, so init must have run before jobs ask
   * for resources.
   */
  private EXCLPARMConvertor m_exclConvertor = null;
  private CCPFConvertor m_ccpfConvertor = null;
  private CCPFToJSCSFConvertor m_ccpfJSCSFConvertor = null;
  /**
   * Event name plus "+version" for each SCL row of EventType C; isGlobCond tests both halves of a
   * condition name against it.
   */
  private HashSet <String> m_dsEventList = new HashSet <> ();
  /**
   * Read by isTaskCancelled; while it is null, no step is cancelled.
   */
  private BaseProgressBar  m_progressBar = null;
  private SclTable         m_sclTable;
  /**
   * SCL member name to the libraries it was seen in; after convertScl, only members found in two
   * or more libraries remain.
   */
  private HashMap <String, HashSet <String>> m_member2LibMap = new HashMap <> ();
  /**
   * Per-job messages, keyed by event name or member name depending on the step that reported them.
   */
  private HashMap <String, ArrayList <String>> m_jobMessages = new HashMap <> ();
  /**
   * Condition name to the (alternate) event name of the first job registered as waiting on it,
   * kept across all files.
   */
  private HashMap <String, String> allInConditions = new HashMap <>();
  /**
   * Folder names taken from EVENTNM values that start with "0", without duplicates.
   */
  private List<String> listOfDynamicallyOrdered = new ArrayList<>();   
  
  /**
   * Null until init has run the CCPF step; the JSCSF getter below is likewise null until then.
   */
  public CCPFConvertor getM_ccpfConvertor() {
	return m_ccpfConvertor;
}



public CCPFToJSCSFConvertor getM_ccpfJSCSFConvertor() {
	return m_ccpfJSCSFConvertor;
}



public JobtracDefs (RulesDataSet rules) {
    m_rules = rules;
  }

  /**
   * Uses the rules currently selected in RuleManager; the other constructor takes a given rule
   * set.
   */
  public JobtracDefs () {
    m_rules = RuleManager.instance().getCurrentRules();
  }

  /**
   * Loads each given SCL file and maps its conditions and dates.
   * 
   * @throws ConvertorCancelClickException when the task is cancelled
   */
  public void convertScl (Map <String, InputStream> fileNameMap) throws ConvertorCancelClickException {
    // Preparing fake table name and headers.
    m_fakeTableAttrHeader.put ("JobID", 0);
    m_fakeTableAttrHeader.put ("FAKE_TABLE_NAME", 1);
    m_fakeTableAttrHeader.put ("FAKE_TABLE_FULL_NAME", 2);
    m_fakeTableAttrHeader.put ("LocationID", 3);
    m_fakeTableAttrHeader.put ("SCHENV", 4);
    m_fakeTableAttrHeader.put ("BUSGRP", 5);

    // A new list per call, so messages of an earlier call are dropped.
    m_messages = new ArrayList <> ();
    for (String fullPathFileName : fileNameMap.keySet ()) {
      if (isTaskCancelled ()) {
        throw new ConvertorCancelClickException ();
      }
      m_loadedSclName = new File (fullPathFileName).getName ();
      m_loadedScl = new AttrHolderList ();
      // A new SclTable per file. The scans that follow read m_loadedScl, so they must run after
      // load, and the folder list is built before mapGlobals runs.
      m_sclTable = new SclTable(this);
      m_sclTable.load(fileNameMap.get (fullPathFileName));
      creatListOfDynamicallyOrdered();
      creatUserDailyActions();
      mapGlobals (m_loadedScl);
    }
    // Members with a single library are dropped, which leaves only duplicated members for
    // getDuplicateTables. Keys are gathered first because removing entries while iterating keySet
    // would throw ConcurrentModificationException.
    HashSet<String> deadKeys = null;
    for (String key : m_member2LibMap.keySet ()) {
      if (m_member2LibMap.get (key).size () <= 1) {
        if (deadKeys == null) {
          deadKeys = new HashSet <> ();
        }
        deadKeys.add (key);
      }
    }
    if (deadKeys != null) {
      for(String key : deadKeys) {
        m_member2LibMap.remove (key);
      }
    }
  }

  /**
   * Reports a User Daily action for each row whose EVENTNM starts with "0". JOBID is the EVENTNM
   * without that "0", and ACTENTNAME is the row's SCLmember, which the parameter named folderName
   * receives. For example, EVENTNM "0WEEKLY" in member DAILY gives JOBID WEEKLY and ACTENTNAME
   * DAILY. Every matching row reports, with no deduplication.
   */
  private void creatUserDailyActions() {
    for (IAttrHolder currAttrs : m_loadedScl) {
      String eventName = currAttrs.getAttr ("EVENTNM");
      
      if (eventName.startsWith("0")) {
        String orderedFolder = eventName.substring(1);
        String sclName = currAttrs.getAttr ("SCLmember");
        addUserDailyAction(sclName,orderedFolder);
      }
    }
  }
  
  //check if @folderName is dynamically ordered folder
  public boolean isDynamicallyOrdered(String folderName) {  
    // A linear search of the list, which is filled by convertScl or by callers of
    // addFolderToListOfDynamicallyOrdered.
    return listOfDynamicallyOrdered.contains(folderName);
  }
  
  //create list that contains ordered folder name 
  private void creatListOfDynamicallyOrdered() {
    // EVENTNM "0X" marks folder X as dynamically ordered; addFolderToListOfDynamicallyOrdered
    // ignores repeats across rows and files.
    for (IAttrHolder currAttrs : m_loadedScl) {
      String eventName = currAttrs.getAttr ("EVENTNM");
      
      if (eventName.startsWith("0")) {
        String orderedFolder = eventName.substring(1);
        addFolderToListOfDynamicallyOrdered(orderedFolder);
      }
    }
    
  }
  
  //add folder to List of Dynamically Ordered
  public void addFolderToListOfDynamicallyOrdered(String orderedFolder) {
    if (!listOfDynamicallyOrdered.contains(orderedFolder)) {
      listOfDynamicallyOrdered.add(orderedFolder);
    }
  }
  
  private void addUserDailyAction(String folderName,String orderedFolder) {
	  
    // Reporter.addAction gets a fresh map on each call.
    HashMap<String, String> userDailyAction = new HashMap <> ();
    userDailyAction.put ("ACTENTTYPE","User Daily");
    userDailyAction.put("JOBID", orderedFolder);
    userDailyAction.put("ACTENTNAME", folderName);
    Reporter.addAction (userDailyAction);
    	
  }
  

  
  /**
   * Finds the jobs that a dependency name refers to. The first pass looks only in tableName, and a
   * row matches when its EventVersion, stripped of leading zeros with "1" read as "", equals
   * versionId. If that pass found jobs, those with the caller's ProcessPeriod and Date are
   * preferred when any exist. Otherwise a second pass searches every member. If that also fails,
   * WRN5023 is reported and a single sentinel with table "NoTable" and JobID -2 is returned, so
   * the result is never empty.
   */
  private LinkedList<jobTableId> getTableNameOfJob(AttrHolderList scl, String jobName, String versionId, String tableName, String jobProcPer, String jobRefDate) {
    String memberName = "";
    int jobId = 0;
    int prevJobId = 0;
    String procPer = "";
    String refDate = "";
    String lineVerId = "";
    String jobVerId = "";
    String tempLineVer = "";
    LinkedList<jobTableId> llj = new LinkedList<> (); // List of possible jobs with job name = jobName 
    LinkedList<jobTableId> pllj = null; // List of jobs considering process period and date line.
    boolean eventfound = false;
    boolean haveSameProcPeriodDate = false;
    String eventType = "";
    String IP = "";
    String node = "";
    
    for (IAttrHolder currLine : scl) {
      if (currLine.getAttr ("SCLmember").trim ().equals (tableName.trim ()) && currLine.getAttr ("EVENTNM").trim ().equals (jobName.trim ())) {
        memberName = tableName;
        // Strips leading zeros, so "0002" becomes "2"; "1" then becomes "", so the default first
        // version matches an empty versionId.
        for (tempLineVer = currLine.getAttr ("EventVersion"); tempLineVer.startsWith ("0"); tempLineVer = tempLineVer.substring (1)) {
        }
        if (tempLineVer.equals ("1")) {
          tempLineVer = "";
        }
        if (tempLineVer.equals (versionId)){
          jobId = currLine.getAttrAsInt ("JobID");
          // Rows of one job are compared with the previous row's JobID, so consecutive rows of a
          // job add one candidate.
          if (jobId != prevJobId) {
            prevJobId = jobId;
            eventfound = true; // job with given name found in active environment (table name)
            procPer = currLine.getAttr ("ProcessPeriod");
            refDate = currLine.getAttr ("Date");
            // The referback version defaults to the candidate's own version; it becomes the "+n"
            // suffix of the producer side of condition names.
            for (lineVerId = currLine.getAttr ("R_ReferbackVersion"); lineVerId.startsWith ("0"); lineVerId = lineVerId
            .substring (1)) {
            }
            for (jobVerId = currLine.getAttr ("EventVersion"); jobVerId.startsWith ("0"); jobVerId = jobVerId.substring (1)) {
            }
            if (lineVerId.isEmpty())  {
              lineVerId = jobVerId;
            }
            eventType = currLine.getAttr("EventType");
            // IP and node keep the first non-empty values met during the whole call, so a later
            // candidate can take them from an earlier row.
            if (IP.isEmpty() && !currLine.getAttr("R_IP").isEmpty()) {
              IP = currLine.getAttr("R_IP");
            }
            if(node.isEmpty() && !currLine.getAttr("R_NODE").isEmpty()) {
              node = currLine.getAttr("R_NODE");
            }
            // && binds tighter than ||: type C alone marks a DS job, while type D needs both IP
            // and node set.
            boolean IsDSJob = eventType.equals("C") || eventType.equals("D") && !IP.isEmpty() && !node.isEmpty();
            llj.add (new jobTableId (memberName, jobId, procPer, refDate, lineVerId, jobVerId, IsDSJob));
          }
        }
      }
    }

    // For example, with candidates whose (period, date) are (A,*) and (B,*) and a caller with
    // (A,*), only the first is returned; with a caller of (C,*), both are returned.
    if (eventfound) {
      haveSameProcPeriodDate = false;
      for (jobTableId jti : llj) {
        if (jti.procPer.equals (jobProcPer) && jti.refDate.equals (jobRefDate)) {
          haveSameProcPeriodDate = true;
        }
      }
      if (haveSameProcPeriodDate) {
        pllj = new LinkedList<> ();
        for (jobTableId jti : llj) {
          if (jti.procPer.equals (jobProcPer) && jti.refDate.equals (jobRefDate)) {
            pllj.add (jti);
          }
        }
        return pllj;
      } else {
        return llj;
      }
    }
    // The second pass ignores the member and takes memberName from each matching row, so the
    // condition name can point to another table.
    for (IAttrHolder currLine : scl) {
      if (currLine.getAttr ("EVENTNM").trim ().equals (jobName.trim ())) {
        for (tempLineVer = currLine.getAttr ("EventVersion"); tempLineVer.startsWith ("0"); tempLineVer = tempLineVer.substring (1)) {
        }
        if (tempLineVer.equals ("1")) {
          tempLineVer = "";
        }
        if (tempLineVer.equals (versionId)) {
          jobId = currLine.getAttrAsInt ("JobID");
          if (jobId != prevJobId) {
            prevJobId = jobId;
            eventfound = true;
            memberName = currLine.getAttr ("SCLmember").trim();
            procPer = currLine.getAttr ("ProcessPeriod");
            refDate = currLine.getAttr ("Date");
            for (lineVerId = currLine.getAttr ("R_ReferbackVersion"); lineVerId.startsWith ("0"); lineVerId = lineVerId
                .substring (1)) {
            }
            for (jobVerId = currLine.getAttr ("EventVersion"); jobVerId.startsWith ("0"); jobVerId = jobVerId
                .substring (1)) {
            }
            if (lineVerId.isEmpty ())
              lineVerId = jobVerId;
            eventType = currLine.getAttr ("EventType");
            if (IP.isEmpty () && !currLine.getAttr ("R_IP").isEmpty ()) {
              IP = currLine.getAttr ("R_IP");
            }
            if (node.isEmpty () && !currLine.getAttr ("R_NODE").isEmpty ()) {
              node = currLine.getAttr ("R_NODE");
            }
            boolean IsDSJob = eventType.equals ("C") || eventType.equals ("D") && !IP.isEmpty () && !node.isEmpty ();
            llj.add (new jobTableId (memberName, jobId, procPer, refDate, lineVerId, jobVerId, IsDSJob));
          }
        }
      }
    }
    if (eventfound) {
      return llj;
    } else {
      Reporter.addMessage (m_messages, "WRN5023", jobName, new String [] { jobName });
      // Sentinel candidate: mapGlobals skips map entries keyed by JobID -2 for it and still builds
      // a condition name with table "NoTable".
      llj.add (new jobTableId ("NoTable", -2, "", "", "", "", false));
      return llj;
    }
  }

  /**
   * Maps an SCL member name to its pseudo table id. vals[0] is the negated JobID that
   * mapSclMemToCurrFile stored, so member PAYROLL first seen with JobID 42 gives -42. When a
   * member has several libraries, the first key in insertion order wins. An unknown member reports
   * WRN5023 and gets -999999, which callers still use as a map key.
   */
  private int getTableId(String tableName) {
    for (String [] vals : m_sclMemebers.values ()) {
      if (vals [1]
          .equals (tableName)) {
        return Integer.valueOf (vals [0]);
      }
    }
    Reporter.addMessage (m_messages, "WRN5023", tableName, new String [] { tableName });
    return -999999;
  }

  /**
   * Returns the job's R_AlternateName without its first character, or else jobName. It finds the
   * first row of jobName in tableName, then reads that row and the following rows with the same
   * JobID for a non-empty R_AlternateName. A row of another JobID ends the search with jobName. If
   * the first pass ends with no name, a second pass repeats the search in every member. For
   * example, "XPAYJOB" returns "PAYJOB".
   */
  private String getEventAlternateName(AttrHolderList scl, String jobName, String tableName) {
    String alternateName = "";
    int jobId = 0;
    int prevJobId = 0;
    boolean eventFound = false;
    for (IAttrHolder currLine : scl){
      if (eventFound) {
        jobId = currLine.getAttrAsInt ("JobID");
        if (jobId == prevJobId){
          alternateName = currLine.getAttr("R_AlternateName");
          if (!alternateName.isEmpty()) {
            return alternateName.substring(1);
          }
        } else {
          eventFound = false;
          return jobName;
        }
      } else if (currLine.getAttr("SCLmember").trim().equals(tableName.trim()) &&
          currLine.getAttr("EVENTNM").trim().equals(jobName.trim())) {
        jobId = currLine.getAttrAsInt("JobID");
        if (jobId != prevJobId) {
          prevJobId = jobId;
          eventFound = true;
          alternateName = currLine.getAttr("R_AlternateName");
          if (!alternateName.isEmpty()) {
            return alternateName.substring(1);
          }
        }
      }
    }
    if (alternateName.isEmpty()) {
      for (IAttrHolder currLine : scl){
        if (eventFound) {
          jobId = currLine.getAttrAsInt ("JobID");
          if (jobId == prevJobId){
            alternateName = currLine.getAttr("R_AlternateName");
            if (!alternateName.isEmpty()) {
              return alternateName.substring(1);
            }
          } else {
            eventFound = false;
            return jobName;
          }
        } else if (currLine.getAttr("EVENTNM").trim().equals(jobName.trim())) {
          jobId = currLine.getAttrAsInt("JobID");
          if (jobId != prevJobId) {
            prevJobId = jobId;
            eventFound = true;
            alternateName = currLine.getAttr("R_AlternateName");
            if (!alternateName.isEmpty()) {
              return alternateName.substring(1);
            }
          }
        }
      }
    }
    if (alternateName.isEmpty()) {
      alternateName = jobName;
    }
    return alternateName;
  }
  
  /**
   * Turns each SCL row's dependency lists into condition names and ODATE values in the four
   * JobID-keyed maps. A change of JobID from the previous row starts a job and fixes its member,
   * event or alternate name, "+version" suffix, process period, DS flag and whether maybe handling
   * applies. Each row then handles predecessors, successors and conditional predecessors, and long
   * names are cut to 39 characters. With short condition names, prefixes are held back and added
   * in a final pass.
   */
  public String mapGlobals(AttrHolderList scl) {
    int currJobId = -1;
    String eventName = "";
    String altOrEventName = "";
    String tableName = "";
    String procPer = "";
    String refDate = "";
    String baseProcP = null;
    boolean useMaybeConds = true;
    // Prefix values come from the Mainframe rules and are prepended as they are; clearConds makes
    // GlobPref use the MF-and-DS prefix in both directions.
    String maybePrefix = m_rules.getStringRule ("Mainframe", new String [] { "PREFIXFORMAYBECONDITION" });
    String GlobPrefixM2D = m_rules.getStringRule ("Mainframe", new String [] { "PREFIXFORGLOBALMF2DS" });
    String GlobPrefixD2M = m_rules.getStringRule ("Mainframe", new String [] { "PREFIXFORGLOBALDS2MF" });
    String GlobPrefixMandD = m_rules.getStringRule ("Mainframe", new String [] { "PREFIXFORGLOBALMFandDS" });
    boolean clearConds = m_rules.getBooleanRule ("Jobtrac rules", new String [] { "CLEANUPCONDITIONS" });
    // Any CONDITION_NAME rule other than "JOBA_JOBB" selects short names of the form
    // "<table>-<producer><+ver>_OK", which every consumer of a producer shares.
    boolean isShortCondName = !m_rules.getStringRule("Jobtrac rules", new String[] { "CONDITION_NAME" }).equals("JOBA_JOBB");
	boolean useAltJcl = m_rules.getBooleanRule ("Jobtrac rules", new String [] { "UseAltJCL" });
    // Each short name maps to its consuming JobIDs (inCondLookup) and producing JobIDs
    // (outCondLookup), plus the maybe and global prefixes recorded for it; the final renaming pass
    // uses them.
    HashMap<String, HashSet<Integer>> inCondLookup = new HashMap<>();
    HashMap<String, HashSet<Integer>> outCondLookup = new HashMap<>();
    HashMap<String, String> maybeForCond = new HashMap<>();
    HashMap<String, String> globalForCond = new HashMap<>();
    String jobVer = "";
    String formattedJobVer = ""; 
    boolean IsDSJob = false;
    String thisMaybe = "";
    String thisGlobal = "";
    LinkedList<jobTableId> llj = null;
    String eventType = "";
    String IP = "";
    String node = "";   

    for (IAttrHolder currLine : scl) {
      // Called for every row, but mapDates stores only the first row with UDEF data per member and
      // library.
      mapDates(currLine);
      // Predecessors deferred to the conditional list, for this row only.
      ArrayList<String> maybeConds = new ArrayList<> ();
      int tmpId = currLine.getAttrAsInt("JobID");
      String procP = currLine.getAttr("ProcessPeriod");

      // A new job starts only when the JobID differs from the previous row's, so the rows of one
      // job are treated as one block.
      if (tmpId != currJobId) {
        currJobId = tmpId;
        jobVer = currLine.getAttr("EventVersion");
        tableName = currLine.getAttr("SCLmember").trim();
        procPer = currLine.getAttr("ProcessPeriod");
        refDate = currLine.getAttr("Date");
        eventName =  currLine.getAttr ("EVENTNM").trim ();
        if (useAltJcl) {
          altOrEventName = getEventAlternateName (scl, eventName, tableName);
        } else {
          altOrEventName = eventName;
        }
        // For example, EventVersion "002" gives jobVer "2" and formattedJobVer "+2", and an empty
        // version gives no suffix. Unlike versionId, "1" is kept here, so version 1 is written
        // "+1".
        for(; jobVer.startsWith("0"); jobVer = jobVer.substring(1))
          ;
        formattedJobVer = jobVer;
        if (!formattedJobVer.isEmpty()) {
          formattedJobVer = "+" + formattedJobVer;
        }
        // All four maps get a set for the job, so the later get(currJobId).add calls never meet a
        // missing entry.
        if (!m_outCondMap.containsKey(currJobId)) {
          m_outCondMap.put (currJobId, new HashSet<> ());
        }
        if (!m_inCondMap.containsKey(currJobId)) {
          m_inCondMap.put (currJobId, new HashSet<> ());
        }
        if (!m_inOdatMap.containsKey(currJobId)) {
          m_inOdatMap.put (currJobId, new HashSet<> ());
        }
        if (!m_outOdatMap.containsKey(currJobId)) {
          m_outOdatMap.put (currJobId, new HashSet<> ());
        }
        baseProcP = currLine.getAttr("ProcessPeriod");
        // Maybe handling applies only when the job's first row has a blank ConditionalOperator.
        useMaybeConds = currLine.getAttr("ConditionalOperator").trim().isEmpty();
        eventType = currLine.getAttr("EventType");
        // IP and node are not reset per job: once any row sets them, they stay for every later job
        // in this call.
        if (IP.isEmpty() && !currLine.getAttr("R_IP").isEmpty()) {
          IP = currLine.getAttr("R_IP");
        }
        if(node.isEmpty() && !currLine.getAttr("R_NODE").isEmpty()) {
          node = currLine.getAttr("R_NODE");
        }
        IsDSJob = eventType.equals("C") || eventType.equals("D") && !IP.isEmpty() && !node.isEmpty();
      } 
      thisMaybe = "";
      thisGlobal = "";
      // R_PredecessorsList is split into fixed-width event names; a null result is skipped.
      ArrayList<String> tmpConds = JobTracGlobals.breakStringByWidth(currLine.getAttr("R_PredecessorsList"), JobTracGlobals.eventNameWidth, " ");
      // refDate is taken from each row, while procPer stays as read from the job's first row.
      refDate = currLine.getAttr("Date");
        // A relative date must be "*+" or "*-" followed by one or two digits, such as "*-3".
        // Anything else, such as "*+X1", reports WRN0006 under the event name and is read as "*".
        // This keeps the later Integer.valueOf on refDate.substring(2) from meeting non-digits.
        if (refDate.trim().matches("^\\*[+-].*") && !refDate.substring(2).trim().matches("\\d{1,2}")) {
          if (!m_jobMessages.containsKey (eventName)) {
            m_jobMessages.put (eventName, new ArrayList<> ());
          }
          Reporter.addMessage (m_jobMessages.get(eventName), "WRN0006", eventName,
          new String[] { "JOBTRAC", "Date", refDate, "DATE" });
          refDate = "*";
        }

      String lineVer;
      // Version used to find producers: the row's R_ReferbackVersion without leading zeros, or
      // else the job's version. versionId maps "1" to "" to match getTableNameOfJob, and lineVer
      // gets a "+" for m_dsEventList. For example, referback "003" gives versionId "3" and lineVer
      // "+3".
      for(lineVer = currLine.getAttr ("R_ReferbackVersion"); lineVer.startsWith("0"); lineVer = lineVer.substring(1))
        ;
      if (lineVer.isEmpty()) {
        lineVer = jobVer;           
	  }
      String versionId = lineVer;
      if (versionId.equals("1")) {
    	  versionId = "";
      }
      if (!lineVer.isEmpty()) {
    	  lineVer = "+" + lineVer;
      }
      if (tmpConds != null) {
        for (int i = 0; i < tmpConds.size(); i++) {
            String cond = tmpConds.get(i);
            // With maybe handling on, a predecessor on a row whose non-empty ProcessPeriod differs
            // from the first row's is moved to maybeConds. It is named later with the maybe
            // prefix, for example when the first row has period A and this row has B.
            if (useMaybeConds && !baseProcP.equals(procP) && !procP.isEmpty()) {
              maybeConds.add(cond);
              continue;
            }
            String trimmedCond = "";
            String fullCondName = "";
            String altOrOrigJobName = "";
            // A leading "0" names an SCL member instead of an event. For example, "0PAYROLL" from
            // job JOBA version 2 in DAILY yields "PAYROLL-SCL_DAILY-JOBA+2". That name goes into
            // this job's in conditions and into the out conditions of PAYROLL's pseudo table id.
            if (cond.startsWith("0")) {
              trimmedCond = cond.substring(1).trim();
              int tableId = getTableId(trimmedCond);
              fullCondName = trimmedCond + "-SCL_" + tableName.trim() + "-" + altOrEventName.trim() + formattedJobVer;
              fullCondName = fullCondName.length() > 39 ? fullCondName.substring(0, 39) : fullCondName;
              m_inCondMap.get(currJobId).add(fullCondName);
              checkDuplicateInCondition( fullCondName, altOrEventName, eventName, trimmedCond, trimmedCond);
              m_inOdatMap.get(currJobId).add("ODAT");
              if (!m_outCondMap.containsKey(tableId)) {
                m_outCondMap.put (tableId, new HashSet<> ());
              }
              m_outCondMap.get(tableId).add(fullCondName);
              if (!m_outOdatMap.containsKey(tableId)) {
                m_outOdatMap.put (tableId, new HashSet<> ());
              }
              m_outOdatMap.get(tableId).add("ODAT");
            } else {
                trimmedCond = cond.trim();
                String adjustedOdat = "ODAT";
                // Each candidate producer gets its own condition, so a name that matches several
                // jobs adds several conditions.
                llj = getTableNameOfJob(scl,trimmedCond,versionId, tableName, procPer, refDate);
                for (jobTableId jti : llj) {
                  if (useAltJcl) {
                    altOrOrigJobName = getEventAlternateName (scl, trimmedCond, tableName);
                  } else {
                    altOrOrigJobName = trimmedCond;
                  }
                  // getTableNameOfJob builds new candidate objects on each call, so the "+" is
                  // added once per candidate.
                  if (!jti.lineVerId.isEmpty()) {
                    jti.lineVerId = "+" + jti.lineVerId;
                  }
                  // For example, a producer in the same member gives "DAILY-JOBB+2_JOBA+1", and
                  // one in another member gives "WEEKLY-JOBB+2_DAILY-JOBA+1".
                  if (jti.tableName.equals(tableName)) {
                    fullCondName = tableName.trim() + "-" + altOrOrigJobName + jti.lineVerId + "_" + altOrEventName.trim() + formattedJobVer;
                  } else {
                    fullCondName = jti.getTableName().trim() + "-" + altOrOrigJobName + jti.lineVerId + "_" + tableName.trim() + "-" + altOrEventName.trim() + formattedJobVer;
                  }
                  // Producer and consumer in different process periods make a maybe condition.
                  // thisMaybe is reset only before each of the three lists, so once set it stays
                  // set for later candidates in the same list.
                  if (!jti.procPer.equals(procPer)) {
                    fullCondName = maybePrefix + fullCondName;
                    thisMaybe = maybePrefix;
                  }
                  // GlobPref takes the producer's DS flag first; here the candidate produces and
                  // this job consumes.
                  thisGlobal = GlobPref(jti.IsDS(), IsDSJob, clearConds, GlobPrefixM2D, GlobPrefixD2M, GlobPrefixMandD);
                  fullCondName = thisGlobal + fullCondName;
                  fullCondName = fullCondName.length() > 39 ? fullCondName.substring(0, 39) : fullCondName;
                  // The short form replaces the whole long name, dropping its prefixes and the
                  // 39-character cut. The lookups remember producers, consumers and prefixes, so
                  // the final pass can put the prefixes back on every use of the name.
                  if (isShortCondName) {
                    fullCondName = jti.getTableName().trim() + "-" + altOrOrigJobName + jti.lineVerId + "_OK";
                    if (!outCondLookup.containsKey(fullCondName)) {
                      outCondLookup.put (fullCondName, new HashSet<> ());
                    }
                    // -2 marks the NoTable sentinel, which has no job to hold the condition.
                    if (jti.getJobId() != -2) {
                      outCondLookup.get(fullCondName).add(jti.getJobId());
                    }
                    if (!inCondLookup.containsKey(fullCondName)) {
                      inCondLookup.put (fullCondName, new HashSet<> ());
                    }
                    if (currJobId != -2) {
                      inCondLookup.get(fullCondName).add(currJobId);
                    }
                    if (!thisMaybe.isEmpty()) {
                      maybeForCond.put(fullCondName, thisMaybe);
                    }
                    if (!thisGlobal.isEmpty()) {
                      globalForCond.put (fullCondName, thisGlobal);
                    }
                  }
                  m_inCondMap.get(currJobId).add(fullCondName);
                  checkDuplicateInCondition( fullCondName, altOrEventName, eventName, altOrOrigJobName, trimmedCond);
                  if (jti.getJobId() != -2) {
                    if (!m_outCondMap.containsKey(jti.getJobId())) {
                      m_outCondMap.put (jti.getJobId(), new HashSet<> ());
                    }
                    m_outCondMap.get(jti.getJobId()).add(fullCondName);
                  }
                  // ODATE offsets: a producer on "*" with this job on "*-3" gives "-003", and this
                  // job on "*" with the producer on "*+2" gives "-002". Otherwise the value is
                  // "ODAT". adjustedOdat is declared per dependency name, not per candidate, so a
                  // value set for one candidate carries over to the next.
                  if (jti.refDate.trim ().equals ("*") && refDate.startsWith ("*-")) {
                    adjustedOdat = String.format ("-%03d", Integer.valueOf (refDate.substring (2).trim ()));
                  }
                  if (refDate.trim ().equals ("*") && jti.refDate.startsWith ("*+") && jti.refDate.substring (2).trim ().matches ("\\d{1,2}")) {
                    adjustedOdat = String.format ("-%03d", Integer.valueOf (jti.refDate.substring (2).trim ()));
                  }
                  // A job depending on itself in the same member, date and version waits on its
                  // previous run, which is marked "PREV".
                  if (tableName.equals(jti.tableName) && trimmedCond.equals(eventName.trim()) && refDate.equals(jti.refDate) && jobVer.equals (jti.jobVerId)) { 
                    adjustedOdat = "PREV";
                  }
                  m_inOdatMap.get(currJobId).add(adjustedOdat);
                  // The producing side always gets "ODAT"; only the waiting side gets the adjusted
                  // value.
                  if (!m_outOdatMap.containsKey(jti.getJobId())) {
                    m_outOdatMap.put (jti.getJobId(), new HashSet<> ());
                  }
                  m_outOdatMap.get(jti.getJobId()).add("ODAT");
                }
            }
        }
      }
      thisMaybe = "";
      thisGlobal = "";
      /*** searching successors ***/
      tmpConds = JobTracGlobals.breakStringByWidth (currLine.getAttr ("R_SuccessorsList"), JobTracGlobals.eventNameWidth, " ");
      if (tmpConds != null) {
        String fullCondName = "";
        for (String cond : tmpConds) {
          String trimmedCond = "";
          String altOrOrigJobName = "";
          // A successor member "0PAYROLL" from JOBA version 2 in DAILY yields
          // "DAILY-JOBA+2_PAYROLL-SCL". It is added as an out condition here and as an in
          // condition of the member's pseudo id.
          if (cond.startsWith ("0")) {
            trimmedCond = cond.substring(1).trim();
            int tableId = getTableId(trimmedCond);
            fullCondName = tableName.trim() + "-" + altOrEventName.trim() + formattedJobVer + "_" + trimmedCond + "-SCL"; 
            fullCondName = fullCondName.length() > 39 ? fullCondName.substring (0, 39) : fullCondName;
            m_outCondMap.get(currJobId).add(fullCondName);
            m_outOdatMap.get(currJobId).add("ODAT");
            if (!m_inCondMap.containsKey (tableId)) {
              m_inCondMap.put (tableId, new HashSet<> ());
            }
            m_inCondMap.get(tableId).add(fullCondName);
            checkDuplicateInCondition(fullCondName, altOrEventName, eventName, trimmedCond, trimmedCond);
            if (!m_inOdatMap.containsKey(tableId)) {
              m_inOdatMap.put (tableId, new HashSet<> ());
            }
            m_inOdatMap.get(tableId).add("ODAT");
          } else {
            trimmedCond = cond.trim();
            String adjustedOdat = "ODAT";
            // Successors use the same lookup, but the roles reverse, so this job's name comes
            // first: "DAILY-JOBA+1_JOBB+2", or "DAILY-JOBA+1_WEEKLY-JOBB+2" when the successor is
            // in another member.
            llj = getTableNameOfJob(scl, trimmedCond, versionId, tableName, procPer, refDate);
            for (jobTableId jti : llj) {
              if (useAltJcl) {
                altOrOrigJobName = getEventAlternateName (scl, trimmedCond, tableName);
              } else {
                altOrOrigJobName = trimmedCond;
              }
              if (jti == null) {
                fullCondName = tableName.trim() + "-" + altOrEventName.trim() + formattedJobVer + "_NoTable-" + trimmedCond;
              } else {
                if (!jti.lineVerId.isEmpty()) {
                  jti.lineVerId = "+" + jti.lineVerId;
                }
                if (jti.tableName.equals(tableName)) {
                  fullCondName = tableName.trim() + "-" + altOrEventName.trim() + formattedJobVer + "_" + altOrOrigJobName + jti.lineVerId;
                } else {
                  fullCondName = tableName.trim() + "-" + altOrEventName.trim() + formattedJobVer + "_" + jti.getTableName().trim() + "-" + altOrOrigJobName + jti.lineVerId;
                }
                if (!jti.procPer.equals(procPer)) {
                  fullCondName = maybePrefix + fullCondName;
                  thisMaybe = maybePrefix;
                }
              }
              // The arguments are swapped relative to predecessors because this job is now the
              // producer.
              thisGlobal = GlobPref(IsDSJob, jti.IsDS(), clearConds, GlobPrefixM2D, GlobPrefixD2M, GlobPrefixMandD);
              fullCondName = thisGlobal + fullCondName;
              fullCondName = fullCondName.length() > 39 ? fullCondName.substring(0, 39) : fullCondName;
              if (isShortCondName) {
                // The short form names this job as producer ("DAILY-JOBA+1_OK"), with this job in
                // the producer lookup and the successor in the consumer lookup.
                fullCondName = tableName.trim() + "-" + altOrEventName.trim() + formattedJobVer + "_OK";
                if (!outCondLookup.containsKey(fullCondName)) {
                  outCondLookup.put (fullCondName, new HashSet<> ());
                }
                if (currJobId != -2) {
                  outCondLookup.get(fullCondName).add(currJobId);
                }
                if (!inCondLookup.containsKey(fullCondName)) {
                  inCondLookup.put (fullCondName, new HashSet<> ());
                }
                if (jti.getJobId() != -2) {
                  inCondLookup.get(fullCondName).add(jti.getJobId());
                }
                if (!thisMaybe.isEmpty()) {
                  maybeForCond.put(fullCondName, thisMaybe);
                }
                if (!thisGlobal.isEmpty()) {
                  globalForCond.put(fullCondName, thisGlobal);
                }
              }
              m_outCondMap.get(currJobId).add(fullCondName);
              // Sentinel candidates get no in condition, but the out condition on this job is
              // still added.
              if (jti.getJobId() != -2) {
                if (!m_inCondMap.containsKey(jti.getJobId())) {
                  m_inCondMap.put (jti.getJobId(), new HashSet<> ());
                }
                m_inCondMap.get(jti.getJobId()).add(fullCondName);
                checkDuplicateInCondition(fullCondName, altOrEventName, eventName, altOrOrigJobName, trimmedCond);
              }
              // These are the same offsets as for predecessors, but they go to the successor's in
              // side: a successor on "*+2" with this job on "*" gives "-002".
              if (refDate.trim().equals("*") && jti.refDate.startsWith("*+") && jti.refDate.substring(2).trim().matches("\\d{1,2}")) {
                adjustedOdat = String.format ("-%03d", Integer.valueOf (jti.refDate.substring (2).trim ()));
              }
              if (jti.refDate.trim().equals("*") && refDate.startsWith ("*-")) {
                adjustedOdat = String.format("-%03d", Integer.valueOf(refDate.substring(2).trim()));
              }
              if (tableName.equals(jti.tableName) && trimmedCond.equals(eventName.trim()) && refDate.equals(jti.refDate) && jobVer.equals(jti.jobVerId)) { 
                adjustedOdat = "PREV";
              }
              m_outOdatMap.get(currJobId).add("ODAT");
              if (!m_inOdatMap.containsKey(jti.getJobId())) {
                m_inOdatMap.put (jti.getJobId(), new HashSet<> ());
              }
              m_inOdatMap.get(jti.getJobId()).add(adjustedOdat);
            }           
          }
        }
      }
      thisMaybe = "";
      thisGlobal = "";
      // Conditional predecessors and the deferred maybe predecessors are handled together, and the
      // maybe prefix is always applied to event names.
      tmpConds = JobTracGlobals.breakStringByWidth (currLine.getAttr ("R_ConditionalPredecessorsList"), JobTracGlobals.eventNameWidth, " ");
      if (tmpConds != null) {
        // The split list comes first and the deferred predecessors follow it.
        tmpConds.addAll (maybeConds);
      } else {
        tmpConds = maybeConds;
      }
      for (String cond : tmpConds) {
        String fullCondName = "";
        String trimmedCond = "";
        String altOrOrigJobName = "";
        // A member reference gets the same name as in the predecessor list, without the maybe
        // prefix.
        if (cond.startsWith ("0")) {
          trimmedCond = cond.substring (1)
              .trim ();
          int tableId = getTableId(trimmedCond);
          fullCondName = trimmedCond + "-SCL_" + tableName.trim () + "-" + altOrEventName.trim () + formattedJobVer;
          fullCondName = fullCondName.length() > 39 ? fullCondName.substring(0, 39) : fullCondName; 
          m_inCondMap.get (currJobId)
              .add (fullCondName);
          checkDuplicateInCondition( fullCondName, altOrEventName, eventName, trimmedCond, trimmedCond);
          m_inOdatMap.get (currJobId)
              .add ("ODAT");
          if (!m_outCondMap.containsKey (tableId)) {
            m_outCondMap.put (tableId, new HashSet<> ());
          }
          m_outCondMap.get (tableId)
              .add (fullCondName);
          if (!m_outOdatMap.containsKey (tableId)) {
            m_outOdatMap.put (tableId, new HashSet<> ());
          }
          m_outOdatMap.get (tableId)
              .add ("ODAT");
        } else {
          trimmedCond = cond.trim();
          String adjustedOdat = "ODAT";
          llj = getTableNameOfJob(scl, trimmedCond,versionId, tableName, procPer, refDate);
          for (jobTableId jti : llj) {
            if (jti == null) {
              fullCondName = maybePrefix + tableName.trim() + "-" + altOrEventName.trim() + formattedJobVer + "_NoTable-" + trimmedCond;
            } else { 
              if (useAltJcl) {
                altOrOrigJobName = getEventAlternateName (scl, trimmedCond, tableName);
              } else {
                altOrOrigJobName = trimmedCond;
              }
              if (!jti.lineVerId.isEmpty ()) {
                jti.lineVerId = "+" + jti.lineVerId;
              }
              if (jti.tableName.equals(tableName)) {
                fullCondName = maybePrefix + tableName.trim() + "-" + altOrOrigJobName + jti.lineVerId + "_" + altOrEventName.trim() + formattedJobVer;
              } else {
                fullCondName = maybePrefix + jti.tableName.trim() + "-" + altOrOrigJobName + jti.lineVerId + "_" + tableName.trim() + "-" + altOrEventName.trim() + formattedJobVer;
              }
            }
            // thisMaybe is set for every candidate, so short names get the maybe prefix back in
            // the final pass.
            thisMaybe = maybePrefix;
            thisGlobal = GlobPref(jti.IsDS(), IsDSJob, clearConds, GlobPrefixM2D, GlobPrefixD2M, GlobPrefixMandD);
            fullCondName = thisGlobal + fullCondName;
            fullCondName = fullCondName.length() > 39 ? fullCondName.substring(0, 39) : fullCondName;
            if (isShortCondName) {
              fullCondName = jti.getTableName().trim() + "-" + altOrOrigJobName + jti.lineVerId + "_OK";
              if (!outCondLookup.containsKey(fullCondName)) {
                outCondLookup.put (fullCondName, new HashSet<> ());
              }
              if (jti.getJobId() != -2) {
                outCondLookup.get(fullCondName).add(jti.getJobId());
              }
              if (!inCondLookup.containsKey(fullCondName)) {
                inCondLookup.put (fullCondName, new HashSet<> ());
              }
              if (currJobId != -2) {
                inCondLookup.get(fullCondName).add(currJobId);
              }
              if (!thisMaybe.isEmpty()) {
                maybeForCond.put(fullCondName, thisMaybe);
              }
              if (!thisGlobal.isEmpty()) {
                globalForCond.put(fullCondName, thisGlobal);
              }
            }
            m_inCondMap.get(currJobId).add(fullCondName);
            checkDuplicateInCondition(fullCondName, altOrEventName, eventName, altOrOrigJobName, trimmedCond);
            if (jti.getJobId() != -2) {
              if (!m_outCondMap.containsKey(jti.getJobId())) {
                m_outCondMap.put (jti.getJobId(), new HashSet<> ());
              }
              m_outCondMap.get(jti.getJobId()).add(fullCondName);
            }
            if (jti.refDate.trim().equals("*") && refDate.startsWith("*-")) {
              adjustedOdat = String.format("-%03d", Integer.valueOf(refDate.substring(2).trim()));
            }
            if (refDate.trim().equals("*") && jti.refDate.startsWith("*+") && jti.refDate.substring(2).trim().matches("\\d{1,2}")) {
              adjustedOdat = String.format("-%03d", Integer.valueOf(jti.refDate.substring(2).trim()));
            }
            if (tableName.equals(jti.tableName) && trimmedCond.equals(eventName.trim()) && refDate.equals(jti.refDate) && jobVer.equals(jti.jobVerId)) { 
              adjustedOdat = "PREV";
            }
            m_inOdatMap.get(currJobId).add(adjustedOdat);
            if (!m_outOdatMap.containsKey(jti.getJobId())) {
              m_outOdatMap.put (jti.getJobId(), new HashSet<> ());
            }
            m_outOdatMap.get(jti.getJobId()).add("ODAT");
          }
        }
      }
      // DS events are recorded with this row's "+version" suffix, so JOBC with referback "2" is
      // stored as "JOBC+2"; there is no suffix when both versions are empty.
      if (currLine.getAttr("EventType").equals("C")) {
        m_dsEventList.add (eventName + lineVer);
      }
    }

    // Final pass for short names. Each name with a recorded prefix is replaced, in the out sets of
    // its producers and the in sets of its consumers, by global prefix + maybe prefix + name. With
    // maybe prefix M and global prefix G, "DAILY-JOBB+2_OK" becomes "GMDAILY-JOBB+2_OK". A prefix
    // recorded once applies to every use of that name.
    if (isShortCondName) {
      String newCondName = "";
      for (String condName : outCondLookup.keySet()) {
        newCondName = condName;
        if (maybeForCond.containsKey(condName)) {
          newCondName = maybeForCond.get(condName) + newCondName;
        }
        if (globalForCond.containsKey(condName)) {
          newCondName = globalForCond.get(condName) + newCondName;
        }
        if (!condName.equals(newCondName)) {
          for (Integer jobId : outCondLookup.get(condName)) {
            m_outCondMap.get(jobId).add(newCondName);
            m_outCondMap.get(jobId).remove(condName);
          }
          for (Integer jobId : inCondLookup.get(condName)) {
            m_inCondMap.get(jobId).add(newCondName);
            m_inCondMap.get(jobId).remove(condName);
          }
        }
      }
    }
    
    // Returns the list's toString; convertScl does not use the result.
    return scl.toString();
  }

  /**
   * Registers the first consumer of each condition name in allInConditions, across all files. A
   * later registration of the same name reports WRN5030 with the name and the first consumer. It
   * does so only when this consumer or the producer appears under an alternate name; with original
   * names, a repeat is silent.
   */
  private void checkDuplicateInCondition(String fullCondName, String altOrEventName, String origEventName, String producerAltEventName, String producerOrigEventName) {
    String otherJob = allInConditions.get (fullCondName);
    if (otherJob != null && !otherJob.isEmpty ()) {
      if (!altOrEventName.equals (origEventName) || !producerAltEventName.equals (producerOrigEventName)) {
        Reporter.addMessage (m_messages, "WRN5030", altOrEventName, new String [] {fullCondName, otherJob});
      }
    } else {
      allInConditions.put (fullCondName, altOrEventName);
    }
    
  }

  /**
   * Parses a row's UDEF text into calendars of MMDD dates, stored once per "member---library" key.
   * The text splits on ";" into entries and each entry on ":" into parts. Each part must be an
   * optional "UDEFx=" name followed by digits, and a part without a name reuses the previous name
   * in its entry, or "" at the start. For example, "UDEF1=0315:0401" gives calendar UDEF1 with
   * 0315 and 0401.
   */
  private void mapDates(IAttrHolder attrs) {
    String rawUdefs = attrs.getAttr("UDEF").trim();
    if (rawUdefs.isEmpty()) {
      return;
    }
    String key = attrs.getAttr("SCLmember") + "---" + attrs.getAttr("LibraryName");
    // The first row with UDEF data for a key wins; later rows of the same member and library are
    // not parsed.
    if (m_datesMap.get(key) != null) {
      return;
    }

    Pattern pattern = Pattern.compile("((UDEF[0-9A-Z])=)?([0-9]+).*");
    String dateFormat = m_rules.getStringRule("Jobtrac rules", new String[] { "DATE_FORMAT" });
    String[] calsArr = rawUdefs.split (";");
    HashMap <String, ArrayList<String>> tmpCal = new HashMap<> ();
    for (int currCalInd = 0; currCalInd < calsArr.length; currCalInd++) {
      String[] currCalDefs = calsArr[currCalInd].trim () // Splitting AND'ed names variable of current calendar 
          .split(":");                                   // and values from pre-defined calendars.
      String name = "";

      for (int i = 0; i < currCalDefs.length; i++) {
        Matcher matcher = pattern.matcher(currCalDefs[i]);
        if (matcher.matches()) {
          name = matcher.group(2) != null && !matcher.group(2).isEmpty() ? matcher.group(2) : name;
          String date = matcher.group(3);
          if (!tmpCal.containsKey(name)) {
            tmpCal.put (name, new ArrayList<> ());
          }
          // Checking date format and parsing date if necessary.
          Integer dateInt = Integer.valueOf(date);
          // The number is read as MMDD, so 315 gives month 3, day 15. With DATE_FORMAT "ddmm" the
          // halves swap, so 1503 also gives "0315".
          Integer monthInt = dateInt / 100;
          Integer dayInt = dateInt % 100;
          if (dateFormat.equals("ddmm")) {
            Integer tmp = dayInt;
            dayInt = monthInt;
            monthInt = tmp;
          }
          date = String.format("%02d%02d", monthInt, dayInt);
          // Dates are checked in the leap year 2004, so 0229 is accepted; an invalid date reports
          // WRN0006 under the member and is skipped.
          if (GlobalFunctions.isValidDate("2004" + date, "yyyyMMdd")) {
            tmpCal.get(name).add(date);
          } else {
        	if (!m_jobMessages.containsKey (attrs.getAttr("SCLmember"))) {
                m_jobMessages.put (attrs.getAttr("SCLmember"), new ArrayList<> ());
              }
            Reporter.addMessage (m_jobMessages.get (attrs.getAttr("SCLmember")), "WRN0006", attrs.getAttr("SCLmember"),
                new String[] { "JOBTRAC", "ProcessPeriod", date, "DATE" });
          }
        }
      }
    }
    HashMap<String, ArrayList<String>> targetCals = new HashMap<> ();
    // Calendars with 12 or more dates are split into several calendars.
    for (String currCalName : tmpCal.keySet()) {
      if (tmpCal.get (currCalName).size() < 12) {
        targetCals.put (currCalName, tmpCal.get(currCalName));
      } else {
        // Chunk keys are name_0, name_1 and so on. The counter advances just before indices 11, 23
        // and so on, so name_0 gets 11 dates and each later chunk 12. For example, 25 dates give
        // name_0 (11), name_1 (12) and name_2 (2).
        Integer splitCount = 0;
        String splitKey = currCalName + "_" + splitCount.toString();
        for (int i = 0; i < tmpCal.get(currCalName).size(); i++) {           
          if ((i + 1) % 12 == 0) {
            splitCount++;
            splitKey = currCalName + "_" + splitCount.toString();
          }
          if (!targetCals.containsKey(splitKey)) {
            targetCals.put (splitKey, new ArrayList<> ());
          }
          targetCals.get(splitKey).add(tmpCal.get(currCalName).get(i));           
        }
      }
    }
    m_datesMap.put (key, targetCals);
  }

  /**
   * Records a row's member and library. Every call adds the library to m_member2LibMap. Only the
   * first filtered row of each "member---library" key stores the current SCL file name and a
   * six-value pseudo table row: negated JobID, member, key, location, R_SCHENV and BUSGRP,
   * matching m_fakeTableAttrHeader. A row rejected by isFiltered leaves the key open for a later
   * row.
   */
  public void mapSclMemToCurrFile(IAttrHolder toMap) {
    String key = toMap.getAttr("SCLmember") + "---" + toMap.getAttr("LibraryName");
    if (!m_member2LibMap.containsKey(toMap.getAttr("SCLmember"))) {
      m_member2LibMap.put (toMap.getAttr("SCLmember"), new HashSet<> ());
    }
    m_member2LibMap.get(toMap.getAttr("SCLmember")).add(toMap.getAttr("LibraryName"));
    if (m_sclMemberMap == null ) {
      m_sclMemberMap = new HashMap<> ();
    }
    if (m_sclMemebers == null) {
      m_sclMemebers = new LinkedHashMap<> ();
    }
    if (!m_sclMemberMap.containsKey(key) && isFiltered(toMap)) {
      String locId =  toMap.getAttr("LocationID");
      // A blank LocationID falls back to @SETLOC, as isFiltered does.
      if (locId.trim().isEmpty()) {
        locId = toMap.getAttr("@SETLOC");
      }
      
      // JobID 42 gives "-42"; getTableId returns this value for the member.
      String[] fakeAttrs = { Integer.toString(toMap.getAttrAsInt("JobID") * -1), toMap.getAttr("SCLmember"), key, locId, toMap.getAttr("R_SCHENV"), toMap.getAttr("BUSGRP") };
      m_sclMemberMap.put (key, m_loadedSclName);
      m_sclMemebers.put (key, fakeAttrs);
    }  
  }

  /**
   * Tests a row against the rules' filter conditions, each a field name and a wildcard pattern. In
   * AND mode the first mismatch gives false, and all matches give true. In OR mode the first match
   * gives true, and no match gives false. Exclude mode inverts the result. With no conditions
   * every row passes, whatever the mode.
   */
  private boolean isFiltered(IAttrHolder job) {
    boolean rc = false;
    boolean funcRC = false;
    boolean isInclude = m_rules.getFilterHandler().isInclude();
    boolean isOrCondition = m_rules.getFilterHandler().isOr();
    ArrayList<Map.Entry<String, String>> filterConds = m_rules.getFilterHandler().getConditions();
    if (filterConds == null || filterConds.isEmpty()) {
      return true;
    }
    for (Map.Entry<String, String> entry : filterConds) {
      String field = entry.getKey();
      field = getJobTracField(field);
      String regVal = entry.getValue();
      String jobVal = job.getAttr(field);
      if (field.equalsIgnoreCase("LocationID")) {
        if (jobVal.isEmpty()) {
          jobVal = job.getAttr("@SETLOC");
        }
        // A literal location pattern of one or two characters goes through addLeadingCharacters
        // with "0" and 3; patterns with "?" or "*" stay as they are.
        if (!(regVal.contains("?") || regVal.contains("*")) && !regVal.isEmpty() && regVal.length() < 3) {
          regVal = GlobalFunctions.addLeadingCharacters(regVal, "0", 3);
        }
      }
      funcRC = GlobalFunctions.matchWildcard(jobVal, regVal);
      if (funcRC) {
        if (!isOrCondition) {
          rc = true;
        } else {
          rc = true;
          break;
        }
      } else {
        if (isOrCondition) {
          rc = false;
        } else {
          rc = false;
          break;
        }
      }
    }
    return isInclude ? rc : !rc;
  }

  /**
   * A filter field LOCATION, in any case, reads the LocationID column.
   */
  private String getJobTracField(String field) {
    if (field.equalsIgnoreCase("LOCATION")) {
      field = "LocationID";
    }
    return field;
  }

  public String getLoadedSclName() {
    return m_loadedSclName;
  }

  public AttrHolderList getLoadedScl() {
    return m_loadedScl;
  }

  public String getParentName(IAttrHolder sclEntry) {
    return sclEntry.getAttr("SCLmember");
  }
   
  /**
   * These SourceDefinitions hooks have empty bodies or return null for this source.
   */
  public void applyFilter(String root) { }
  public void createDependencies(String root) { }
  public Set <Properties> createTags(String root) {
    return null;
  }
  public void finalize_() { }
  public AttrHolderList getChildren(String parentEntityId) {
    return null;
  }
  public String getEntNameFieldName() {
    return "EVENTNM";
  }
  /**
   * Pseudo table rows are identified by their FAKE_TABLE_NAME column, which holds the member name.
   */
  public String getIdFieldName() {
    return "FAKE_TABLE_NAME";
  }

  /**
   * Builds control resources from m_exclConvertor. Exclusive entries come first, and a name seen
   * again is skipped, so a resource listed as both exclusive and shared stays exclusive. Each
   * entry has ONFAIL "R" and TYPE "E" or "S". Non-JOB entities get null, and jobs without
   * resources get an empty list.
   */
  public List <Properties> getJobControlRes(SchedEntity job) {
    JobtracJob tmpJob = (JobtracJob) job;
    ArrayList <Properties> toRet = new ArrayList<> ();
    HashSet <String> usedResources = new HashSet<> ();
    if (tmpJob != null && job.type () == SchedEntity.TYPE.JOB) {
      String sEventName = job.getOriginalJobName ();
      ArrayList <String> tempList = null;
      tempList = m_exclConvertor.getResourcesListOfEvent (sEventName, "EXCLUSIVE");
      
      if (null != tempList) {
        for (String sRes : tempList) {
          if (usedResources.contains (sRes)) {
            continue;
          }
          Properties tmpProperties = new Properties ();
          tmpProperties.put ("NAME", sRes);
          tmpProperties.put ("ONFAIL", "R");
          tmpProperties.put ("TYPE", "E");
          toRet.add (tmpProperties);
          usedResources.add (sRes);
        }
      }

      tempList = m_exclConvertor.getResourcesListOfEvent (sEventName, "SHARED");
      if (null != tempList) {
        for (String sRes : tempList) {
          if (usedResources.contains (sRes)) {
            continue;
          }
          Properties tmpProperties = new Properties ();
          tmpProperties.put ("NAME", sRes);
          tmpProperties.put ("ONFAIL", "R");
          tmpProperties.put ("TYPE", "S");
          toRet.add (tmpProperties);
          usedResources.add (sRes);
        }
      }
      return toRet;
    }
    return null;
  }

  /**
   * Returns one AND entry per in-condition name of the job's JobID. Every entry carries the same
   * ODATE, the last value the job's HashSet yields. When a job has several values, such as "ODAT"
   * and "-002", the set's iteration order decides which one applies. A job without entries gives
   * an empty list.
   */
  public List <Properties> getJobInconds(SchedEntity job) {
    JobtracJob tmpJob = (JobtracJob) job;
    ArrayList <Properties> toRet = new ArrayList <> ();
    if (tmpJob != null) {
      String ver = tmpJob.getSclAttrAsStr ("EventVersion");
      for(; ver.startsWith ("0"); ver = ver.substring (1))
        ;
      // Integer.valueOf throws NumberFormatException if the JobID attribute is not numeric.
      Integer jobId = Integer.valueOf(tmpJob.getSclAttrAsStr("JobID"));
      String tempOdat = "";
      if (m_inOdatMap.containsKey (jobId)) {
        for (String currOdat : m_inOdatMap.get(jobId)) {
          tempOdat = currOdat;
        }
      }
      if (m_inCondMap.containsKey (jobId)) {
        for (String currPredCond : m_inCondMap.get (jobId)) {
          Properties tmpProperties = new Properties ();
          tmpProperties.put ("AND_OR", "AND");
          tmpProperties.put ("NAME", currPredCond);
          tmpProperties.put ("ODATE", tempOdat);
          toRet.add (tmpProperties);         
        }
      }
    }
    return toRet;
  }

  public List <Properties> getJobOnstmts(SchedEntity job) {
    return null;
  }
  
  /**
   * Returns one entry per out-condition name of the job's JobID, each trimmed, with SIGN ADD and
   * the job's out ODATE; a job without entries gives an empty list.
   */
  public List <Properties> getJobOutconds(SchedEntity job) {
    JobtracJob tmpJob = (JobtracJob) job;
    ArrayList <Properties> toRet = new ArrayList <> ();
    if (tmpJob != null) {
      Integer jobId = Integer.valueOf(tmpJob.getSclAttrAsStr("JobID"));
      String ver = tmpJob.getSclAttrAsStr("EventVersion"); 
      String tempOdat = "";
      for(; ver.startsWith("0"); ver = ver.substring(1))
        ;
      if (m_outOdatMap.containsKey (jobId)) {
        for (String currOdat : m_outOdatMap.get(jobId)) {
          tempOdat = currOdat;
        }
      }
      if (m_outCondMap.containsKey (jobId)) {
        for (String currSuccCond : m_outCondMap.get(jobId)) {
          Properties tmpProperties = new Properties ();
          tmpProperties.put ("NAME", currSuccCond.trim ());
          tmpProperties.put ("ODATE", tempOdat);
          tmpProperties.put ("SIGN", "ADD");
          toRet.add (tmpProperties);
        }
      }
    }
    return toRet;
  
  }
  
  
  public String getParentEntFieldName() {
    return null;
  }
  
  /**
   * Returns one pseudo table row per "member---library" key, in first-seen order. When any SCL row
   * has both EVENTNM and DataSetCount, it also adds a DSTRGSET pseudo table with id "0". It then
   * appends to m_loadedScl a blank row with SCLmember DSTRGSET and JobID 0, so spawning that table
   * finds a row by id 0. Each such call appends another blank row.
   */
  public AttrHolderList getTopLevelEntities() {
    AttrHolderList toRet = new AttrHolderList ();
    List <Pair <String, String>> globalVariableList = getDsTrigGlobalVariables();

    for (String currSclMem : m_sclMemebers.keySet()) {
       String [] fakeVals = m_sclMemebers.get(currSclMem);
       IAttrHolder fakeAttrHolder = new AttrHolder(fakeVals, m_fakeTableAttrHeader);
       // Main table(Types of jobs) mapping
       toRet.add(fakeAttrHolder);

    }
    //Creating pseudo job - representation of dstrigger global variables  
    if (!globalVariableList.isEmpty()) {
      toRet.add(new AttrHolder(new String[] { "0","DSTRGSET", "DSTRGSET", "", "", "DSTRGSET" }, m_fakeTableAttrHeader));
      // The blank row has every SCL header, each mapped to its CSV column index, and every value
      // "".
      String[] values = new String [JobTracGlobals.SCL_HEADERS.length];
      Arrays.fill(values, "");
      Map<String, Integer> attrToIndex = Stream.of (JobTracGlobals.SCL_HEADERS)
          .collect(Collectors.toMap(attr -> attr, attr -> JobTracGlobals.getIndexOfHeaderInCSV("SCL", attr)));
      IAttrHolder attrHolder = new AttrHolder(values, attrToIndex);
      attrHolder.appendAttr( "SCLmember", "DSTRGSET");
      attrHolder.appendAttr( "JobID", "0");
      m_loadedScl.add(attrHolder);
    }
    return toRet;
  }
  
  /*- Collects EVENTNM / DataSetCount pairs of all loaded SCL entries.
  * Only entries whose EVENTNM and DataSetCount are both non-empty are kept;
  * each of them represents a DS Trigger Global Variable.
  */
  @NotNull
  public List<Pair<String, String>> getDsTrigGlobalVariables() {
    return m_loadedScl
        .stream()
        .map(attr -> new Pair<String,String>(attr.getAttr("EVENTNM").trim(), attr.getAttr("DataSetCount").trim()))
        .filter(pair -> !pair.getKey().isEmpty() && !pair.getValue().isEmpty())
        .collect(Collectors.toList());
  }

  /**
   * Keys are "member---library", the same as FAKE_TABLE_FULL_NAME values.
   */
  public boolean hasChildren(String entId) {
    return m_sclMemberMap.containsKey(entId);
  }

  /**
   * Runs the non-job conversions; the general message list they append to exists only after
   * convertScl.
   */
  public void init() throws ConvertorCancelClickException {
    try {
      convertNonJobEntities();
    } catch (ConvertorCancelClickException e) {
      throw e;
    }
  }

  /**
   * Runs the non-job conversions over files in the datasource path, in an order where later steps
   * use earlier output. The JSCSF output feeds the JMF converter, and the concatenation step
   * merges the .JCL files written earlier. Cancellation is checked between the steps.
   */
  private void convertNonJobEntities() throws ConvertorCancelClickException {
    
    //    ******  Conversion of JMF.JMF to Control-M JCL -begin   ******
        String jmf_file = Params.instance ().getDatasourcePath () + "JMF.JMF";
    		String adi_file = Params.instance ().getDatasourcePath () + "ADI.ADI";
        String jmf_jcl = Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "JMF.JCL";
    		String adi_jcl = Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "ADI.JCL";
    		String inclib = m_rules.getStringRule("Mainframe", new String[] { "INCLIB" } );
    		String filePath = Params.instance ().getDatasourcePath ();
        String sMaxCC = m_rules.getStringRule("Mainframe", new String[] { "MAXCC" });
        String cTMPARM = m_rules.getStringRule("Mainframe", new String[] { "CTMPARM" });
        
        
        // Convert CCPF
        m_ccpfConvertor = new CCPFConvertor(filePath + "CCPF_Tables.csv", filePath + "MergedJCLs.csv", Integer.parseInt(sMaxCC));
        ArrayList <String> messagesList = null;
        if (null != m_ccpfConvertor) {
          m_ccpfConvertor.doConversion(); 
          messagesList = m_ccpfConvertor.getMessages();
        }
      InputStream inputStream = null;
      ByteArrayOutputStream jSCSFoutputStream = new ByteArrayOutputStream();
      StringBuilder builder = new StringBuilder();
      String line = null;
    
      try {
        // CCPF_Tables.csv is read whole into memory, with lines joined by "\n", and handed to the
        // JSCSF converter as a byte stream. If the file cannot be read, inputStream stays null and
        // only a console line is printed.
        FileReader fileReader = new FileReader(filePath + "CCPF_Tables.csv");
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        
        while ((line = bufferedReader.readLine()) != null) {
          builder.append(line + "\n");
        }   
        bufferedReader.close();
        fileReader.close();
        
        inputStream = new ByteArrayInputStream(builder.toString().getBytes());

      } catch (FileNotFoundException ex) {
        System.out.println("Unable to open file '" + filePath + "CCPF_Tables.csv'");                
      } catch(IOException ex) {
        System.out.println("Error reading file '" + filePath + "CCPF_Tables.csv'");
      }
      
      // Convert CCPF to JSCSF ==============================
      m_ccpfJSCSFConvertor = new CCPFToJSCSFConvertor(inputStream, jSCSFoutputStream, Integer.parseInt(sMaxCC), cTMPARM);
        if (null != m_ccpfJSCSFConvertor) {
          try {
      m_ccpfJSCSFConvertor.doConversion();
    } catch (IOException e) {
      e.printStackTrace();
    }
        if (isTaskCancelled()) {
          throw new ConvertorCancelClickException ();
        }
        try {
          // An IO error in the JMF or ADI step is written to the exception file and the later
          // steps still run; a cancellation still stops them.
          JobtracJMFConvertor jmf = new JobtracJMFConvertor (jmf_file, jmf_jcl, inclib, jSCSFoutputStream);
          jmf.convert ();
          if (isTaskCancelled()) {
            throw new ConvertorCancelClickException ();
          }
          ArrayList <String> jmf_messages = jmf.getMessages ();
          for (String jmf_msg : jmf_messages) {
            m_messages.add (jmf_msg);
          }
    		} catch(IOException e) {
          ExceptionHandler.writeToExceptionFile(e);
    		}
        try {
          JobtracADIConvertor adi = new JobtracADIConvertor (adi_file, adi_jcl, inclib);
          adi.convert ();
          if (isTaskCancelled()) {
            throw new ConvertorCancelClickException ();
          }
          ArrayList <String> adi_messages = adi.getMessages ();
          for (String adi_msg : adi_messages) {
            m_messages.add (adi_msg);
          }
    		} catch(IOException e) {
          ExceptionHandler.writeToExceptionFile(e);
    		}
        if (isTaskCancelled()) {
          throw new ConvertorCancelClickException ();
        }
    	//******  Conversion of JMF.JMF to Control-M JCL -end  ******
      
        //******  Copy Library Members Conversion   -begin  ******
        // lib search and convert Members files
        TranslateMembers();
        
      	//******  Copy Library Members Conversion -end  ******
        if (isTaskCancelled()) {
          throw new ConvertorCancelClickException ();
        }
        // concatenate all JCL files into one
        try {
          // Runs after the JMF, ADI and member steps. JMF.JCL, ADI.JCL and JCLPROC.JCL are named
          // in the same temp directory, so any of those files that exist there are merged and then
          // deleted.
          concatEnvJCLFiles();
        } catch (IOException e) {
          ExceptionHandler.writeToExceptionFile(e);
        }
        //=============================================
        //           CONVERTING Files to Cards
        //=============================================
        
        String sChange = "<CHANGE-THIS>";
        
        // parse and get 3 values: User/Run Jcl Library /IOAENV
        String sUser = m_rules.getStringRule("Mainframe", new String[] { "USER" });
        // A missing USER or RUNJCLLIBRARY rule becomes the "<CHANGE-THIS>" placeholder. A missing
        // IOAENV is left out, so configParameters holds two or three values in that order.
        if (null == sUser) {
          sUser = sChange;
        }
        
        String sJCLLib = m_rules.getStringRule("Mainframe", new String[] { "RUNJCLLIBRARY" });
        if (null == sJCLLib) {
          sJCLLib = sChange;
        }
        
        String sIOAENV = m_rules.getStringRule("Mainframe", new String[] { "IOAENV" });
        if (isTaskCancelled()) {
          throw new ConvertorCancelClickException ();
        }
        
        // collect the configuration parameters for the cards
        ArrayList <String> configParameters = new ArrayList<String>();
        if (null != sUser) {
          configParameters.add(sUser);
        }
        if (null != sJCLLib) {
          configParameters.add(sJCLLib);
        }
        if (null != sIOAENV) {
          configParameters.add(sIOAENV);
        }
        
        // create cards for ADR
        CardsFileConvertorAbstract convertorToCards = new CardsFileConvertorControlO();
        ArrayList<char[]> cardsListRESOURCE = null;
        ArrayList<char[]> cardsListADR      = null;
        ArrayList<char[]> cardsListAMR      = null;
        ArrayList<char[]> cardsListSCS      = null;
        cardsListADR = 
              convertorToCards.doConversion(filePath + "ADR_Tables.csv", "ADR", configParameters);
        // Each card list is written twice, with flag 0 to the ASCII file and 1 to the EBCDIC file,
        // as the file names show.
        if (null != cardsListADR) {
          convertorToCards.writeCardsToFile(filePath + "Cards_ADR_ASCII.txt", 0, cardsListADR);
          convertorToCards.writeCardsToFile(filePath + "Cards_ADR_EBCDIC.txt", 1, cardsListADR);
        } 
        // One convertor object serves ADR, SCS and AMR, and its messages are appended after each
        // table.
        messagesList = convertorToCards.getMessages();
        if (null != messagesList && messagesList.size() > 0) {
          m_messages.addAll (messagesList);
        }
        
        if (isTaskCancelled()) {
          throw new ConvertorCancelClickException ();
        }
        // create cards for SCS
        cardsListSCS = 
            convertorToCards.doConversion(filePath + "SCS_Tables.csv", "SCS", configParameters);
        if (null != cardsListSCS) {
          convertorToCards.writeCardsToFile(filePath + "Cards_SCS_ASCII.txt", 0, cardsListSCS);
          convertorToCards.writeCardsToFile(filePath + "Cards_SCS_EBCDIC.txt", 1, cardsListSCS);
        } 
        if (isTaskCancelled()) {
          throw new ConvertorCancelClickException ();
        }
        messagesList = convertorToCards.getMessages();
        if (null != messagesList && messagesList.size() > 0) {
          m_messages.addAll (messagesList);
        }
        // create cards for AMR;
        if (isTaskCancelled()) {
          throw new ConvertorCancelClickException ();
        }
        cardsListAMR = 
            convertorToCards.doConversion(filePath + "AMR_Tables.csv", "AMR", configParameters);
        if (null != cardsListAMR) {
          convertorToCards.writeCardsToFile(filePath + "Cards_AMR_ASCII.txt", 0, cardsListAMR);
          convertorToCards.writeCardsToFile(filePath + "Cards_AMR_EBCDIC.txt", 1, cardsListAMR);
        } 
        messagesList = convertorToCards.getMessages();
        if (null != messagesList && messagesList.size() > 0) {
          m_messages.addAll (messagesList);
        }
        
      
        // create cards for CMEM resources
        convertorToCards = null;
        // RESOURCE_Table.csv cards use the CMEM convertor instead.
        convertorToCards = new CardsFileConvertorCMEM();
        if (null != convertorToCards) {  
          cardsListRESOURCE = 
              convertorToCards.doConversion(filePath + "RESOURCE_Table.csv", "RES", configParameters);
          if (null != cardsListRESOURCE) {
            convertorToCards.writeCardsToFile(filePath + "Cards_RES_ASCII.txt", 0, cardsListRESOURCE);
            convertorToCards.writeCardsToFile(filePath + "Cards_RES_EBCDIC.txt", 1, cardsListRESOURCE);
          }
          messagesList = convertorToCards.getMessages();
          if (null != messagesList && messagesList.size() > 0) {
            m_messages.addAll (messagesList);
          }
        }
        
        // create JCL for cards
        CardCreatorJCLForMF cardsCreatorForJCL = new CardCreatorJCLForMF();
        if (null != cardsCreatorForJCL) {        
          String sCMEM = m_rules.getStringRule("Mainframe", new String[] { "CMEM" });
          if (null == sCMEM) {
            sCMEM = sChange;
          }
          String sCO = m_rules.getStringRule("Mainframe", new String[] { "CTODSN" });
          if (null == sCO) {
            sCO = sChange;
          }
          
          String sJobCard = m_rules.getStringRule("Mainframe", new String[] { "JOBCARD" });
          // All four lists are combined under the JOBCARD rule into one file in both encodings,
          // even when some of them are null.
          cardsCreatorForJCL.insertCards(sJobCard, sCO, sCMEM, cardsListADR, cardsListAMR, cardsListSCS, cardsListRESOURCE);
          cardsCreatorForJCL.writeDataToFile(Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "Cards_All_ASCII.txt", 0);
          cardsCreatorForJCL.writeDataToFile(Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "Cards_All_EBCDIC.Rules", 1);
        }
        
        // save memory 
        if (null != cardsListADR) {
          // The lists are cleared once written, to release memory before the resource steps.
          cardsListADR.clear();
          cardsListADR = null;
        }
        if (null != cardsListAMR) {
          cardsListAMR.clear();
          cardsListAMR = null;
        }
        if (null != cardsListSCS) {
          cardsListSCS.clear();
          cardsListSCS = null;
        }
        if (null != cardsListRESOURCE) {
          cardsListRESOURCE.clear();
          cardsListRESOURCE = null;
        }
       
        //=============================================
        //           CONVERTING Shared/Exclusive
        //=============================================
        if (isTaskCancelled()) {
          throw new ConvertorCancelClickException ();
        }
        // get and calc values for Resource event=folder -> job (long)
        m_exclConvertor = new EXCLPARMConvertor(filePath + "EXC.EXC");
        if (null != m_exclConvertor) {
          m_exclConvertor.doConversion();
          messagesList = m_exclConvertor.getMessages();
          if (null != messagesList && messagesList.size() > 0) {
            m_messages.addAll (messagesList);
          }
        }
        
        m_resTable = new CSVReaderRESOURCE();
        if (null != m_resTable) {
          String resFile = Params.instance().getDatasourcePath() + "RESOURCE_Table.csv";
          // If RESOURCE_Table.csv does not load, m_resTable goes back to null, so
          // getResEntryByName returns null and the JOB and NOJOB maps stay unset.
          if (m_resTable.loadTableFile(resFile)) {
            mapResTable ();
          } else {
            m_resTable = null;
          }
        }
        if (null != messagesList && messagesList.size() > 0) {
          m_messages.addAll (messagesList);
        }
      }
    }

  /**
   * Converts each datasource file named "JCL_<lib>" into TEMP/JCLlibs/<prefix><lib>.OUT with
   * JobtracMemberModifier. It then adds a step to JCLPROC.JCL mapping the .OUT file to the target
   * library. With ALTERNATE_LIBRARIES on, the PREFIX rule plus "." goes in front, so
   * "JCL_PROD.LIB" with prefix ALT gives ALT.PROD.LIB.OUT and target ALT.PROD.LIB. Cancellation is
   * checked before each file.
   */
  private void TranslateMembers() throws ConvertorCancelClickException {
	  String fileNamePrefix = ""; 
	  String datasourcePath = Params.instance().getDatasourcePath();
	  File dataSourceFolder = new File(datasourcePath);
	  File dataDestnationFolder = new File(Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "JCLlibs");
      dataDestnationFolder.mkdir();
      File[] files = dataSourceFolder.listFiles();
      String inclib = m_rules.getStringRule("Mainframe", new String[]{"INCLIB"});
      JobtracJCLtoCreateCopyMembers JCLCreator = null;
      String jclCreatorFileName = Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "JCLPROC.JCL";
      boolean m_setIncludePrefix = m_rules.getBooleanRule("Mainframe", new String[] { "ALTERNATE_LIBRARIES" });
      
      if (m_setIncludePrefix) {
          fileNamePrefix = m_rules.getStringRule("Mainframe", new String[] { "PREFIX" }).concat(".");
      }else {
          fileNamePrefix = "";  
      }
      
	  try {
		JCLCreator = new JobtracJCLtoCreateCopyMembers(jclCreatorFileName, m_rules);
	  } catch (IOException e) {
		ExceptionHandler.writeToExceptionFile(e);
	  }   
	  
	  
	  for(File currFile : files) {
		  if (isTaskCancelled ()) {
			  throw new ConvertorCancelClickException ();
		  }
			
		  if (!currFile.getName().startsWith("JCL_")) {
		      continue;
		  }
		  StringBuilder sb = new StringBuilder();
          // Only the text after the first "_" names the library, so "JCL_A_B" gives "A_B".
          int index = currFile.getName().indexOf("_")+1;
          sb.append(dataDestnationFolder+Globs.DIRSEP);
          sb.append(fileNamePrefix);
          sb.append(currFile.getName().substring(index, currFile.getName().length()));
          sb.append(".OUT");
          String membersFileNameOutput = sb.toString();
          File outputFile = new File(membersFileNameOutput);
        
		  try {
			  outputFile.createNewFile();
		  } catch (IOException e1) {
			  ExceptionHandler.writeToExceptionFile(e1);
		  }
		  String membersFileNameInput = currFile.getAbsolutePath();
		  JobtracMemberModifier MemberModifier = null;
		  try {
			  MemberModifier = new JobtracMemberModifier(membersFileNameInput, new FileInputStream(membersFileNameInput),
					  new PrintStream(membersFileNameOutput, DraftFormat.getDraftCharSet()), inclib, JobtracMemberModifier.MemberAction.ALL, m_rules,this);
			} catch (IOException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		  MemberModifier.modifyMembers();
		  
          // Member messages are merged per job into m_jobMessages and also copied to the general
          // list.
          HashMap<String, ArrayList<String>> tempMessages = MemberModifier.getM_jobMessages();
          if (tempMessages != null) {
            for (String tempJobname: tempMessages.keySet()) {
              if (!m_jobMessages.containsKey(tempJobname)) {
                m_jobMessages.put(tempJobname, tempMessages.get(tempJobname));
              } else {
                m_jobMessages.get(tempJobname).addAll(tempMessages.get(tempJobname));
              }
              m_messages.addAll(tempMessages.get(tempJobname));
            }
          }
		  String targetJclLib;
		  String sourceJclLib;
		  targetJclLib = fileNamePrefix + currFile.getName().substring(index, currFile.getName().length());
		  sourceJclLib = targetJclLib + ".OUT";
		  JCLCreator.appendJCLStep(sourceJclLib, targetJclLib);
	  }
	  return;
  }
    
  /**
   * Merges every .JCL file in the temp evaluation directory into <datasource name>.JCL, after the
   * JOBCARD rule line, and deletes each source after copying it. Any earlier output of that name
   * is deleted before the directory is listed, so the listing does not include the file being
   * written. On cancel, the output is closed partly written.
   */
  private void concatEnvJCLFiles() throws IOException, ConvertorCancelClickException {
		File dir = new File(Globs.TEMP_EVALUATION_DIR);
		String envJclName = Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + Params.instance().getDatasourceName() + ".JCL";
		String jobcard = m_rules.getStringRule("Mainframe", new String[] { "JOBCARD" });

		if (GlobalFunctions.isFileExist(envJclName)) {
			File tmpFile = new File(envJclName);
			tmpFile.delete();
		}
		File[] fileList = dir.listFiles();
		PrintStream envJclFile = new PrintStream(envJclName, DraftFormat.getDraftCharSet());
		
		envJclFile.println(jobcard);
		for (int i = 0; i < fileList.length; i++) {
			if (isTaskCancelled()) {
				envJclFile.close();
        throw new ConvertorCancelClickException ();
      }
			String currFileName = fileList[i].getName();
			if (fileList[i].isFile() && currFileName.endsWith(".JCL")) {
				FileInputStream currFile = new FileInputStream(fileList[i].getAbsolutePath());
				Scanner sc = new Scanner(currFile, DraftFormat.getDraftCharSet());
				// Scanner.hasNext stops at the last token, so trailing blank lines of a source
				// file are not copied.
				while (sc.hasNext()) {
					envJclFile.println(sc.nextLine());
				}
				sc.close();
				currFile.close();
				fileList[i].delete();
			}
		}
		envJclFile.close();
	}

  /**
   * Pseudo table rows are built over m_fakeTableAttrHeader, which includes FAKE_TABLE_NAME.
   */
  public boolean isContainerEntity(IAttrHolder entAttr) {
    return entAttr.isFieldExist ("FAKE_TABLE_NAME");
  }

  public boolean isStandAloneGrouped() {
    return false;
  }

  /**
   * Builds a job for a pseudo table row; an empty table name is taken from FAKE_TABLE_NAME or else
   * SCLmember. When the row's key belongs to an SCL file other than the one in memory, m_loadedScl
   * is replaced and that file is loaded from the datasource path, so later getAtrsListById calls
   * read the right rows. DSTRGSET is never reloaded, because its row was appended to the list in
   * memory.
   */
  public SchedEntity spawnJob(String table, IAttrHolder sclAttributes) {
    if (table == null || table.isEmpty()) {
      if (sclAttributes.isFieldExist("FAKE_TABLE_NAME")) {
        table = sclAttributes.getAttr("FAKE_TABLE_NAME");
      } else {
        table = getParentName(sclAttributes);
      }
    }
    String fakeTableName = sclAttributes.getAttr("FAKE_TABLE_FULL_NAME");
    if (!m_loadedSclName.equals(m_sclMemberMap.get(fakeTableName)) && !fakeTableName.equals("DSTRGSET")) {
        m_loadedScl = new AttrHolderList ();
        m_sclTable.load(Params.instance().getDatasourcePath() + m_sclMemberMap.get(fakeTableName));
        m_loadedSclName = m_sclMemberMap.get(fakeTableName);
    }
    return new JobtracJob(table, sclAttributes, this);
  }

  /**
   * Wraps every row in memory that shares the entry's JobID; getAtrsListById returns null when
   * there are none.
   */
  public SchedEntity spawnJob(SchedEntity parent, IAttrHolder sclAttributes) {
    return new JobtracJob(parent, getAtrsListById(sclAttributes.getAttrAsInt("JobID")), this);
  }

  private AttrHolderList getAtrsListById(int id) {
    AttrHolderList toRet = null;
    for (IAttrHolder currAttrs : m_loadedScl) {
      if (currAttrs.getAttrAsInt("JobID") == id) {
        if (toRet == null) {
          toRet = new AttrHolderList();
        }
        toRet.add(currAttrs);
      }
    }
    return toRet;
  }

  /**
   * Matches the attribute value exactly and returns null, not an empty list, when nothing matches.
   */
  public AttrHolderList getAtrsListByNameValue(String attribute, String value) {
    AttrHolderList toRet = null;
    for (IAttrHolder currAttrs : m_loadedScl) {
      if (currAttrs.getAttr(attribute).equals(value)) {
        if (toRet == null) {
          toRet = new AttrHolderList();
        }
        toRet.add(currAttrs);
      }
    }
    return toRet;
  }

  /**
   * Null until convertScl has run.
   */
  public ArrayList<String> getGeneralMessages() {
    return m_messages;
  }

  /**
   * Key is "member---library"; the result is null when that pair had no UDEF data.
   */
  public HashMap <String, ArrayList <String>> getCals(String key) {
    return m_datesMap.get (key);
  }
  
  /**
   * This method is to get resource object
   * @param resName as resource name
   * @return Properties object containing 3 items - event/folder name, operation type and rule type,
   * or null if no rule type is known for the resource
   */
  public Properties getResEntryByName (String resName) {
    Properties toRet = null;
    if (m_resTable != null) {
      String event = m_resTable.getEventNameByResource (resName);
      String rule = m_resTable.getRuleTypeByResource (resName);
      String operation = m_resTable.getOperationTypeByResource (resName); 
      if (rule != null && !rule.isEmpty ()) {
        toRet = new Properties ();
        toRet.put ("RES_KEY_EVENT_NAME", event == null ? "" : event);
        toRet.put ("RES_KEY_OPERATION_TYPE", operation == null ? "" : operation);
        toRet.put ("RES_KEY_RULE_TYPE", rule);
      }
    }
    return toRet;
  }
  
  /**
   * Groups resource names from column 0 by column 2, into m_noJobRes or m_jobRes according to
   * column 1 being exactly NOJOB or JOB. Other rows, and rows with fewer than three columns, are
   * skipped. Names are trimmed, and duplicates are kept.
   */
  private void mapResTable() throws ConvertorCancelClickException {
    ArrayList <ArrayList <String>> fullTab = m_resTable.getAllData();
    if (fullTab == null) {
      return;
    }
    for (ArrayList <String> line : fullTab) {
      if (isTaskCancelled ()) {
        throw new ConvertorCancelClickException ();
      }
      if (line.size () < 3) {
        continue;
      }
      if (line.get(1).equals("NOJOB")) {
        if (m_noJobRes == null) {
          m_noJobRes = new HashMap <> ();
        }
        ArrayList <String> tmpList = m_noJobRes.get(line.get(2).trim());
        if (tmpList == null) {
          tmpList = new ArrayList <> ();
        }
        tmpList.add (line.get(0).trim());
        m_noJobRes.put (line.get(2).trim(), tmpList);
      }
      if (line.get(1).equals("JOB")) {
        if (m_jobRes == null) {
          m_jobRes = new HashMap <> ();
        }
        ArrayList <String> tmpList = m_jobRes.get(line.get(2).trim());
        if (tmpList == null) {
          tmpList = new ArrayList <> ();
        }
        tmpList.add (line.get(0).trim());
        m_jobRes.put (line.get(2).trim(), tmpList);  
      }
    }
  }
  
  public ArrayList <String> getMappedNoJob(String name) {
    if (m_noJobRes != null) {
      return m_noJobRes.get(name);
    }
    return null;
  }
  
  public ArrayList <String> getMappedJobRes(String name) {
    if (m_jobRes != null) {
      return m_jobRes.get(name);
    }
    return null;
  }
  
  /**
   * Returns true only when the name splits at "_" into exactly two parts and exactly one part is a
   * recorded DS event. For example, "JOBC+2_JOBA+1" with only JOBC+2 recorded is global, and a
   * name with zero or two recorded parts is not.
   */
  public boolean isGlobCond(String condName) {
    String[] condFragmants = condName.split("_");
    if (condFragmants.length != 2) {
      return false;
    }
    return m_dsEventList.contains(condFragmants[0]) ^ m_dsEventList.contains(condFragmants[1]);
  }
  
  private boolean isTaskCancelled () {
    if (m_progressBar != null && m_progressBar.getTask().isCancelled()) {
      return true;
    }
    return false;
  }
    
  /**
   * remove returns the libraries and forgets the member, so only the first call for a table gets a
   * set.
   */
  public HashSet <String> getDuplicateTables(String table) {
    return m_member2LibMap.remove(table);
  }
  
  public ArrayList <String> getJobMessages (String jobname) {
    return m_jobMessages.get(jobname);
  }

  /**
   * Chooses the global prefix from the producer's DS flag (first) and the consumer's (second). DS
   * to non-DS gives the D2M prefix, and non-DS to DS gives the M2D prefix; clearConds replaces
   * either with the MandD prefix. Equal flags give "".
   */
  public String GlobPref(boolean IsDSJob1, boolean IsDSJob2, boolean clearConds, String GlobPrefixM2D, String GlobPrefixD2M, String GlobPrefixMandD) {
    String RetVal = "";
    if (IsDSJob1 & !IsDSJob2) {
      RetVal = clearConds ? GlobPrefixMandD : GlobPrefixD2M;
    } else {
      if (!IsDSJob1 & IsDSJob2) {
        RetVal = clearConds ? GlobPrefixMandD : GlobPrefixM2D;
      }
    }
    return RetVal;
  }
  
  /**
   * One candidate job from getTableNameOfJob: member, JobID (-2 for the NoTable sentinel), process
   * period, date, referback version, own version and DS flag. mapGlobals prepends "+" to lineVerId
   * in place.
   */
  private class jobTableId {
    private String tableName;
    private int jobId;
    private String procPer;
    private String refDate;
    private String lineVerId;
    private String jobVerId;
    private boolean IsDSJob;
    
    public jobTableId (String tableName, int jobId, String procPer, String refDate, String lineVerId, String jobVerId, boolean IsDSJob) {
      this.tableName = tableName;
      this.jobId = jobId;
      this.procPer = procPer;
      this.refDate = refDate;
      this.lineVerId = lineVerId;
      this.jobVerId = jobVerId;
      this.IsDSJob = IsDSJob;
    }
   public String getTableName() {
      return tableName;
    }
    public int getJobId () {
      return jobId;
    }   
    public boolean IsDS() {
      return IsDSJob;
    }
    
  }
}
