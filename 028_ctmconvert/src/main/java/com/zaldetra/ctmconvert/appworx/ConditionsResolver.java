/*
 * Classifies a list of scheduler condition rows, each read through getAttr as action, two
 * condition values, a qualifier, a timing letter and an action argument, and converts a supported
 * row into a keyed result. The key is a result code such as SUBVAR, SUBVAR_RUN, DOSTMT or
 * NEW_JOB_NEEDED, or one of the not-converted or invalid markers, and the value is a list of
 * Properties. convertConditionRow validates and uppercases the fields. It sends constant-true rows
 * to convertSubVar or convertAlwaysTrueActionForJob, and after-timing rows to
 * convertAfterActionForJob, which builds the completion-code test through getCOMPSTAT. The only
 * shared state is the static marker entries, whose value is null, so callers must check the key
 * before reading the value.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * All members are static; the String codes below are the keys of the entries that
 * convertConditionRow returns.
 */
public final class ConditionsResolver {
    /**
     * Used as the ACTION of the message statement built by createDoStatement, and matched there to
     * add the DEST, MESSAGE and URGENCY keys.
     */
    public static final String	DOSHOUT                                = "DOSHOUT";
    /**
     * ACTION value for after-timing SET SUBVAR and DELETE SUBVAR rows, whose statement also
     * carries NAME and VALUE.
     */
    public static final String	DOAUTOEDIT2                            = "DOAUTOEDIT2";
    /**
     * Key for results that carry a variable setting or a %%PRECMD or %%POSTCMD command.
     */
    public static final String	SUBVAR                                 = "SUBVAR";
    /**
     * Same payload as SUBVAR, but used only when the command came from RUN HOST COMMAND.
     */
    public static final String	SUBVAR_RUN                             = "SUBVAR_RUN";
    /**
     * Key for results whose list holds completion-code statements with STMT, CODE and ACTION keys.
     */
    public static final String	DOSTMT                                 = "DOSTMT";
    /**
     * Replaces SUBVAR for rows that are not jobs, with the same list of Properties.
     */
    public static final String	NEW_JOB_NEEDED                         = "NEW_JOB_NEEDED";

    /**
     * Result codes for rows that are rejected or need no output; the marker entries below pair
     * each code with a null value.
     */
    public static final String	NOT_CONVERTED_CONDITION                = "NC_COND";
    public static final String	NOT_CONVERTED_CONDITION_1_SUBVAR       = "NC_COND_1_SUBVAR";
    public static final String	NOT_CONVERTED_ACTION                   = "NC_ACT";
    public static final String	NOT_CONVERTED_ACTION_RJ                = "NOT_CONVERTED_ACTION_RJ";
    public static final String	NO_NEED_TO_CONVERT                     = "NO_NEED_TO_CONVERT";
    public static final String	INVALID_OR_MISSING_DATA                = "INVALID_OR_MISSING_DATA";
    public static final String	OLD_APPWORX_VALUE                      = "OLD_APPWORX_VALUE";
    public static final String	CONDITIONS_GENERATED                   = "CONDITIONS_GENERATED";
    public static final String	UNSUPPORTED_SUBVAR_USAGE               = "UNSUPPORTED_SUBVAR_USAGE";
    public static final String	NOT_CONVERTED_TIMING                   = "NC_TIMING";

    /**
     * The same entry objects are returned by every call, and SimpleEntry allows setValue, so
     * callers must treat them as read-only or later calls would see the change.
     */
    private static final Map.Entry<String, List<Properties>> ENTRY_NOT_CONVERTED_ACTION                    = new AbstractMap.SimpleEntry<String, List<Properties>>(NOT_CONVERTED_ACTION, null);
    private static final Map.Entry<String, List<Properties>> ENTRY_NOT_CONVERTED_ACTION_RJ                 = new AbstractMap.SimpleEntry<String, List<Properties>>(NOT_CONVERTED_ACTION_RJ, null);
    private static final Map.Entry<String, List<Properties>> ENTRY_NOT_CONVERTED_SUBVAR_USAGE              = new AbstractMap.SimpleEntry<String, List<Properties>>(UNSUPPORTED_SUBVAR_USAGE, null);

    private static final Map.Entry<String, List<Properties>> ENTRY_NOT_CONVERTED_CONDITION                 = new AbstractMap.SimpleEntry<String, List<Properties>>(NOT_CONVERTED_CONDITION, null);
    private static final Map.Entry<String, List<Properties>> ENTRY_NOT_CONVERTED_CONDITION_1_SUBVAR        = new AbstractMap.SimpleEntry<String, List<Properties>>(NOT_CONVERTED_CONDITION_1_SUBVAR, null);

    private static final Map.Entry<String, List<Properties>> ENTRY_IVALID_OR_MISSING_DATA                  = new AbstractMap.SimpleEntry<String, List<Properties>>(INVALID_OR_MISSING_DATA, null);
    private static final Map.Entry<String, List<Properties>> ENTRY_OLD_APPWORX_VALUE                       = new AbstractMap.SimpleEntry<String, List<Properties>>(OLD_APPWORX_VALUE, null);
    private static final Map.Entry<String, List<Properties>> ENTRY_CONDITIONS_GENERATED                    = new AbstractMap.SimpleEntry<String, List<Properties>>(CONDITIONS_GENERATED, null);
    private static final Map.Entry<String, List<Properties>> ENTRY_NO_NEED_TO_CONVERT                     = new AbstractMap.SimpleEntry<String, List<Properties>>(NO_NEED_TO_CONVERT, null);
    private static final Map.Entry<String, List<Properties>> ENTRY_NOT_CONVERTED_TIMING                    = new AbstractMap.SimpleEntry<String, List<Properties>>(NOT_CONVERTED_TIMING, null);

    /**
     * Action names in uppercase, matching so_action after convertConditionRow uppercases it.
     */
    public static final class APPWORX_ACTIONS
    {
        public static final String	ACTION_ABORT_TASK             = "ABORT TASK";
        public static final String	ACTION_CANCEL_PROCESS_FLOW	  = "CANCEL PROCESS FLOW";
        public static final String	ACTION_CANCEL_SUB_PROCESS_FLOW	= "CANCEL SUB PROCESS FLOW";
        public static final String	ACTION_CHANGE_Q	              = "CHANGE Q";
        public static final String	ACTION_DELAY_TASK             = "DELAY TASK";
        public static final String	ACTION_DELETE_SUBVAR          = "DELETE SUBVAR";
        public static final String	ACTION_EXTRACT_VALUE	        = "EXTRACT VALUE";
        public static final String	ACTION_GOTO_CONDITION	        =	"GOTO CONDITION";
        public static final String	ACTION_HOLD_TASK              = "HOLD TASK";
        public static final String	ACTION_KILL_TASK              = "KILL TASK";
        public static final String	ACTION_REQUEST_JOB            = "REQUEST JOB";
        public static final String	ACTION_RESCHEDULE_TASK        = "RESCHEDULE TASK";
        public static final String	ACTION_RESTART_ON_ABORT       = "RESTART ON ABORT";
        public static final String	ACTION_RUN_HOST_COMMAND	      =	"RUN HOST COMMAND";
        public static final String	ACTION_RUN_TASK	              =	"RUN TASK";
        public static final String	ACTION_SEND_JMS_MESSAGE	      =	"SEND JMS MESSAGE";
        public static final String	ACTION_SEND_NOTIFICATION      = "SEND NOTIFICATION";
        public static final String	ACTION_SET_ABORT_STATUS	      = "SET ABORT STATUS";
        public static final String	ACTION_SET_FINISHED_STATUS    = "SET FINISHED STATUS";
        public static final String	ACTION_SET_HOLD_STATUS	      = "SET HOLD STATUS";
        public static final String	ACTION_SET_SKIP_STATUS	      = "SET SKIP STATUS";
        public static final String	ACTION_SET_SUBVAR	            = "SET SUBVAR";
        public static final String	ACTION_SKIP_TASK	            = "SKIP TASK";
        public static final String	ACTION_STAY_IN_QUEUE_ON_ABORT	= "STAY IN QUEUE ON ABORT";
        public static final String	ACTION_WAIT_UNTIL_MET	        =	"WAIT UNTIL MET";

        /**
         * A row whose action is in this list returns NC_ACT before its timing or condition 2 is
         * read.
         */
        static final String[]	    ACTIONS_UNSUPPORTED	          = {ACTION_CANCEL_PROCESS_FLOW,ACTION_CANCEL_SUB_PROCESS_FLOW,ACTION_CHANGE_Q,
                                                                    ACTION_EXTRACT_VALUE,ACTION_GOTO_CONDITION,ACTION_KILL_TASK,
                                                                    ACTION_RESCHEDULE_TASK,ACTION_RUN_TASK,ACTION_SEND_JMS_MESSAGE,
                                                                    ACTION_SET_SKIP_STATUS,ACTION_SKIP_TASK,ACTION_STAY_IN_QUEUE_ON_ABORT};
    }

    /**
     * Condition names in uppercase, compared with the uppercased so_condition_1.
     */
    public static final class APPWORX_CONDITIONS
    {
        public static final String	CONDITION_USER_DEFINED          = "USER DEFINED";
        public static final String	CONDITION_ALWAYS_TRUE           = "ALWAYS TRUE";
        public static final String	CONDITION_CHECK_CONNECTION      = "CHECK CONNECTION";
        public static final String	CONDITION_CHECK_FILE            = "CHECK FILE";
        public static final String	CONDITION_CHECK_FILE_FTP        = "CHECK FILE FTP";
        public static final String	CONDITION_CHECK_HISTORY         = "CHECK HISTORY";
        public static final String	CONDITION_CHECK_PROCESS         = "CHECK PROCESS";
        public static final String	CONDITION_CURRENT_QUEUE         = "CURRENT QUEUE";
        public static final String	CONDITION_CURRENT_TIME          = "CURRENT TIME";
        public static final String	CONDITION_RETURN_CODE           = "RETURN CODE";
        public static final String	CONDITION_RUN_TIME              = "RUN TIME";
        public static final String	CONDITION_STATUS                = "STATUS";
        public static final String	CONDITION_TIME_SINCE_REQUEST    = "TIME SINCE REQUEST";
        public static final String	CONDITION_MODULE_REQUESTED      = "MODULE REQUESTED";
        public static final String	CONDITION_MODULE_RUNNING        = "MODULE RUNNING";
        public static final String	CONDITION_JOB_REQUESTED         = "JOB REQUESTED";
        public static final String	CONDITION_JOB_RUNNING           = "JOB RUNNING";
        /**
         * Checked only for rows that are not constant-true, because every constant-true row
         * returns earlier.
         */
        public static final String[]	         CONDITIONS_UNSUPPORTED	  = {CONDITION_CHECK_FILE,CONDITION_CHECK_FILE_FTP,CONDITION_CHECK_CONNECTION,
                                                                    CONDITION_CHECK_PROCESS,CONDITION_CURRENT_QUEUE,CONDITION_CURRENT_TIME,
                                                                    CONDITION_TIME_SINCE_REQUEST,CONDITION_RUN_TIME,
                                                                    CONDITION_USER_DEFINED,CONDITION_ALWAYS_TRUE};
    }


    /**
     * Evaluates "val1 qualifier val2" as an integer comparison when both sides are integer
     * literals, e.g. "1", "=", "1" gives true and "5", "<", "3" gives false.
     */
    private static final boolean isAlwaysTrue(String val1, String qualifier, String val2)
    {
      int iVal1,iVal2;
    // If either side fails to parse, such as the condition name "RETURN CODE", the row is never
    // treated as constant.
    try {
          iVal1 = Integer.parseInt(val1);
          iVal2 = Integer.parseInt(val2);
        }
        catch(NumberFormatException ex) {
          return false;
        }

      // Only symbolic qualifiers are recognised here; both "!=" and "<>" mean not equal.
      if (qualifier.equals("!=") || qualifier.equals("<>")) {
        return iVal1 != iVal2;
      }
      else
      if (qualifier.equals("<")) {
        return iVal1 < iVal2;
      }
      else
      if (qualifier.equals("<=")) {
        return iVal1 <= iVal2;
      }
      else
      if (qualifier.equals("=")) {
        return iVal1 == iVal2;
      }
      else
      if (qualifier.equals(">")) {
        return iVal1 > iVal2;
      }
      else
      if (qualifier.equals(">=")) {
        return iVal1 >= iVal2;
      }
      else {
        // Word qualifiers such as "EQ" fall here, so "1 EQ 1" is not treated as constant.
        return false;
      }
    }

    /**
     * Checks rows in order and returns at the first row that is invalid, unsupported,
     * constant-true, or has timing B, D or R. Only timing-A rows let the loop continue. bIsJob
     * selects the job or pre-command conversion, and sCommandSep joins two shell commands into
     * one.
     */
    public static final Map.Entry<String, List<Properties>> convertConditionRow(AttrHolderList inList,String sCommandSep, boolean bIsJob)
    {
      // Set only by timing-A rows on RETURN CODE or STATUS; it stays null for an empty list or
      // when no such row exists.
      Map.Entry<String, List<Properties>> result = null;

       for(IAttrHolder currentRow : inList) {

         String sAction = currentRow.getAttr("so_action");
         // The checks run in a fixed order, so the first failing check decides which marker the
         // row gets.
         if (null == sAction || sAction.isEmpty()) {
           return ENTRY_IVALID_OR_MISSING_DATA;
         }

         String sCond1 = currentRow.getAttr("so_condition_1");
         if (null == sCond1 || sCond1.isEmpty()) {
           return ENTRY_IVALID_OR_MISSING_DATA;
         }

         // "{" and "#" are the variable syntax that convertSubVar handles, and a variable in
         // condition 1 cannot be converted.
         if (sCond1.contains("{") || sCond1.contains("#")) {
           return ENTRY_NOT_CONVERTED_CONDITION_1_SUBVAR;
         }

         // Uppercased only after the variable check; every comparison below uses uppercase
         // constants.
         sCond1 =  sCond1.toUpperCase();

         // MODULE REQUESTED and MODULE RUNNING are reported as OLD_APPWORX_VALUE before any action
         // check.
         if (sCond1.equals(APPWORX_CONDITIONS.CONDITION_MODULE_REQUESTED) || sCond1.equals(APPWORX_CONDITIONS.CONDITION_MODULE_RUNNING)) {
             return ENTRY_OLD_APPWORX_VALUE;
         }

         sAction = sAction.toUpperCase();

         // Check unsupported actions
         for(String sUnsupported : APPWORX_ACTIONS.ACTIONS_UNSUPPORTED) {

           if (sAction.equals(sUnsupported)) {
             return ENTRY_NOT_CONVERTED_ACTION;
           }
         }

         // REQUEST JOB gets its own marker so callers can tell it apart from other unsupported
         // actions.
         if (sAction.equals(APPWORX_ACTIONS.ACTION_REQUEST_JOB)) {
           return ENTRY_NOT_CONVERTED_ACTION_RJ;
         }

         // Timing is read only after the action checks, so a row with an unsupported action and no
         // timing still reports NC_ACT.
         String sTiming = currentRow.getAttr("so_cond_timing");
         if (null == sTiming) {
           return ENTRY_IVALID_OR_MISSING_DATA;
         }

         // Trimmed and uppercased, so " a " becomes "A"; A maps to %%POSTCMD and B to %%PRECMD
         // further on.
         sTiming = sTiming.toUpperCase().trim();
         if (!sTiming.equals("A") && !sTiming.equals("B") && !sTiming.equals("D") && !sTiming.equals("R")) {
           return ENTRY_IVALID_OR_MISSING_DATA;
         }

         String sQualifier = currentRow.getAttr("so_qualifier");
         String sCond2 = currentRow.getAttr("so_condition_2");
         // Qualifier and condition 2 are required even when condition 1 is ALWAYS TRUE.
         if (null == sQualifier || sQualifier.isEmpty() || null == sCond2 || sCond2.isEmpty()) {
           return ENTRY_IVALID_OR_MISSING_DATA;
         }

         sQualifier = sQualifier.toUpperCase();
         sCond2 = sCond2.toUpperCase();

         // A row counts as constant-true when both condition values are integer literals whose
         // comparison holds, or when condition 1 is ALWAYS TRUE.
         boolean bIsAlwaysTrue = isAlwaysTrue(sCond1,sQualifier,sCond2) || sCond1.equals(APPWORX_CONDITIONS.CONDITION_ALWAYS_TRUE);

         // May be null; each branch below checks for null where it needs the argument.
         String sActionArgs = currentRow.getAttr("so_act_arg");
         if (bIsAlwaysTrue) {

           // With bIsOnSTMT false, "$VAR=5" becomes the key "%%\VAR" with value "5", because the
           // first character of the argument is dropped whatever it is.
           if (sAction.equals(APPWORX_ACTIONS.ACTION_SET_SUBVAR) || sAction.equals(APPWORX_ACTIONS.ACTION_DELETE_SUBVAR)) {
             Map.Entry<String, String> convertedSubVar = convertSubVar(sActionArgs,false);
             // Here a failed variable conversion is reported as UNSUPPORTED_SUBVAR_USAGE, while
             // the after-timing path reports the same failure as NC_ACT.
             if (null == convertedSubVar)
               return ENTRY_NOT_CONVERTED_SUBVAR_USAGE;

             Properties varVal = new Properties();
             varVal.put(convertedSubVar.getKey(), convertedSubVar.getValue());

             List<Properties> innerList = new ArrayList<Properties>(1);
             innerList.add(varVal);
             return new AbstractMap.SimpleEntry<String, List<Properties>>(SUBVAR, innerList);
           }
           else {
             // For jobs, RESTART ON ABORT becomes a rerun statement, and other actions become a
             // pre-command or post-command using the row's own timing.
             if (bIsJob) {
          if (sAction.equals(APPWORX_ACTIONS.ACTION_RESTART_ON_ABORT)) {
            // Only "Y" enables the rerun; a missing value is not converted, and any other value
            // means there is nothing to convert.
            if (null == sActionArgs) {
              return ENTRY_NOT_CONVERTED_ACTION;
            }
            if (!sActionArgs.toUpperCase().equals("Y")) {
              return ENTRY_NO_NEED_TO_CONVERT;
            }
            // With these constant arguments getCOMPSTAT gives "COMPSTAT NE 0", so the job reruns
            // on any nonzero completion code.
            Properties doSTMT = restartOnAbort(APPWORX_CONDITIONS.CONDITION_RETURN_CODE,"NE","0");
            if (null != doSTMT) {
              List<Properties> innerList = new ArrayList<Properties>(1);
              innerList.add(doSTMT);
              return new AbstractMap.SimpleEntry<String, List<Properties>>(DOSTMT, innerList);
            }
            else {
              return ENTRY_IVALID_OR_MISSING_DATA;
            }
          }
          else
               {
            // Timing D or R makes this call return NC_ACT, because only A and B map to commands.
            return  convertAlwaysTrueActionForJob(sAction, sActionArgs, sTiming,sCommandSep);
          }
             }
             else
             {
               // Not a job: convert as a pre-command; a variable result requires a new job
               Map.Entry<String, List<Properties>>  convertTest = convertAlwaysTrueActionForJob(sAction, sActionArgs, "B",sCommandSep);
               // Timing is forced to B, so a non-job always gets %%PRECMD. A SUBVAR result is
               // rekeyed as NEW_JOB_NEEDED, while SUBVAR_RUN and the markers pass through
               // unchanged.
               if (convertTest.getKey().equals(SUBVAR))
               {
            return new AbstractMap.SimpleEntry<String, List<Properties>>(NEW_JOB_NEEDED, convertTest.getValue());
               }
               else
               {
                   return convertTest;
               }
          }
           }
         }

         // Reached only by rows that are not constant-true.
         for(String sUnsupported : APPWORX_CONDITIONS.CONDITIONS_UNSUPPORTED) {
           if (sCond1.equals(sUnsupported)) {
             return ENTRY_NOT_CONVERTED_CONDITION;
           }
         }

         // RESTART ON ABORT is always handled as an after-timing row, so a B row with this action
         // skips the IsSupportedConditionActionPair check.
         if (sAction.equals(APPWORX_ACTIONS.ACTION_RESTART_ON_ABORT)) {
           sTiming = "A";
         }

         if (sTiming.equals("A")) {
           // Timing-A rows on other conditions, e.g. CHECK HISTORY, leave result unchanged and the
           // loop moves on.
           if (sCond1.equals(APPWORX_CONDITIONS.CONDITION_RETURN_CODE) || sCond1.equals(APPWORX_CONDITIONS.CONDITION_STATUS)) {
             // Each later matching row overwrites this value, so the last such row decides the
             // return.
             result = convertAfterActionForJob(sCond1,sQualifier,sCond2,sAction,sActionArgs);
           }
         }
         else
         if (sTiming.equals("B")) {
           // Before-timing rows are only checked for support; CONDITIONS_GENERATED carries no
           // Properties.
           if (!IsSupportedConditionActionPair(sCond1, sAction)) {
             return  ENTRY_NOT_CONVERTED_ACTION;
           }   else {
             return ENTRY_CONDITIONS_GENERATED;
           }
         }
         else
         if (sTiming.equals("D")) {
           // Timings D and R are both reported as NC_TIMING.
           return  ENTRY_NOT_CONVERTED_TIMING;
         }
         else
         if (sTiming.equals("R")) {
           return  ENTRY_NOT_CONVERTED_TIMING;
         }
       }
       // Reached only when every row had timing A.
       return result;
    }


    /**
     * Builds one shell command, stored under %%POSTCMD for timing A or %%PRECMD for timing B.
     * Actions with no branch below leave the command null and return NC_ACT. The list holds any
     * messages, then any actions, then the command property last.
     */
    private static final Map.Entry<String, List<Properties>> convertAlwaysTrueActionForJob(String sACT, String sActionArgs,String sTiming,String sCommandSep)
    {
      if (!sTiming.equals("A") && !sTiming.equals("B")) {
        return ENTRY_NOT_CONVERTED_ACTION;
      }

      ArrayList<Properties> messages = null;
      ArrayList<HashMap<String, String>> actions = null;
      String cmdAutoEditName = sTiming.equals("A") ? "%%POSTCMD" : "%%PRECMD";
      String cmdAutoEditValue = null;
      boolean bRunHostCommand = false;

      // The key becomes SUBVAR_RUN only for this action.
      if (sACT.equals(APPWORX_ACTIONS.ACTION_RUN_HOST_COMMAND)) {
        if (null == sActionArgs) {
          return ENTRY_NOT_CONVERTED_ACTION;
        }
        // Arguments with "{" are rewritten by AppWorxVariables using ONLY_REPLACEMENT, and its
        // messages and actions are attached; other arguments are used as they are.
        if (sActionArgs.contains("{")) {
       AppWorxVariables appWorxVariables = new AppWorxVariables(sActionArgs, AppWorxVariables.ReplaceType.ONLY_REPLACEMENT);
          cmdAutoEditValue = appWorxVariables.getAnnotatedText();
          messages = appWorxVariables.getMessages();
          actions = appWorxVariables.getActions();
        } else {
          cmdAutoEditValue = sActionArgs;
        }
        bRunHostCommand = true;

      }
      else if (sACT.equals(APPWORX_ACTIONS.ACTION_DELAY_TASK)) {
        // The delay is 10 seconds when there is no argument or any part is not numeric. "01:30:05"
        // gives 3600 + 1800 + 5 = 5405, so "_sleep 5405"; "90" does not split into three parts and
        // returns NC_ACT.
        int iDelaySeconds = 10;
        if (null != sActionArgs) {
          String[] times = sActionArgs.split(":");
          if (null == times || times.length != 3) {
            return ENTRY_NOT_CONVERTED_ACTION;
          }
          try {
            iDelaySeconds = Integer.parseInt(times[0])*3600 + Integer.parseInt(times[1])*60 + Integer.parseInt(times[2]);
          }
          catch(NumberFormatException ex) {
            iDelaySeconds = 10;
          }
        }
        cmdAutoEditValue = "_sleep " + iDelaySeconds;
      }
      else if (sACT.equals(APPWORX_ACTIONS.ACTION_REQUEST_JOB)) {
        return ENTRY_NOT_CONVERTED_ACTION_RJ;
      }
      else if (sACT.equals(APPWORX_ACTIONS.ACTION_HOLD_TASK)) {
        // Puts the current order on hold through ctmpsm, addressed by %%ORDERID.
        cmdAutoEditValue = "ctmpsm -updateajf %%ORDERID hold";
      }
      else if (sACT.equals(APPWORX_ACTIONS.ACTION_SET_HOLD_STATUS)) {
        // The message is the argument, or "HOLD STATUS" when there is none. With separator ";" the
        // command reads "ctmpsm -updateajf %%ORDERID hold ;ctmshout -dest EM -message HOLD STATUS
        // -orderid %%ORDERID".
        String sShout = "ctmshout -dest EM -message ";
        if (sActionArgs == null)
          sShout += "HOLD STATUS";
        else
          sShout += sActionArgs;
        sShout += " -orderid %%ORDERID";
        cmdAutoEditValue = "ctmpsm -updateajf %%ORDERID hold " + sCommandSep +   sShout ;
      }
      else if (sACT.equals(APPWORX_ACTIONS.ACTION_SET_FINISHED_STATUS)) {
        // Same shape as the hold case, but forceok sets the order to OK and the default message is
        // "FINISHED STATUS".
        String sShout = "ctmshout -dest EM -message ";
        if (sActionArgs == null)
          sShout += "FINISHED STATUS";
        else
          sShout += sActionArgs;
        sShout += " -orderid %%ORDERID";
        cmdAutoEditValue = "ctmpsm -updateajf %%ORDERID forceok " + sCommandSep +   sShout ;
      }

      if (null != cmdAutoEditValue) {
        List<Properties> innerList = new ArrayList<Properties>();

       Properties varVal = new Properties();
       varVal.put(cmdAutoEditName, cmdAutoEditValue);
       // messages and actions are non-null only on the RUN HOST COMMAND path with "{" in the
       // argument.
       if (messages != null && !messages.isEmpty()) {
         Properties messagesProperty = new Properties();
         messagesProperty.put("CONVERSION_MESSAGES_ARRAY", messages);
         innerList.add(messagesProperty);
       }
       if (actions != null && !actions.isEmpty()) {
         Properties actionsProperty = new Properties();
         actionsProperty.put("CONVERSION_ACTIONS_ARRAY", actions);
         innerList.add(actionsProperty);
       }

       innerList.add(varVal);
       return new AbstractMap.SimpleEntry<String, List<Properties>>(bRunHostCommand ? SUBVAR_RUN : SUBVAR, innerList);
       } else {
           return ENTRY_NOT_CONVERTED_ACTION;
       }

    }

    /**
     * Builds completion-code statements for after-timing rows on RETURN CODE or STATUS. The first
     * statement always gets STMT "*", the CODE from getCOMPSTAT and the ACTION chosen below. The
     * list holds any notification messages and actions, then the first statement, then an optional
     * message statement. Actions with no branch return NC_ACT.
     */
    private static final Map.Entry<String, List<Properties>> convertAfterActionForJob(String sCond1, String sQualifier, String sCond2,
                                                                       String sAction, String sActionArgs)
    {
      Properties firstStatement = new Properties();
      Properties secondStatement = null;
      List<Properties> innerList = new ArrayList<Properties>(2);
      // Null when the qualifier is not one of EQ, NE, LT, GT, GE or LE, or when a return-code
      // value is not an integer.
      String sCode = getCOMPSTAT(sCond1,sQualifier,sCond2);
      if (null == sCode) {
        return ENTRY_IVALID_OR_MISSING_DATA;
      }

      firstStatement = new Properties();
      String sDoAction = null;
      if (sAction.equals(APPWORX_ACTIONS.ACTION_SET_FINISHED_STATUS)) {
        // The message is the argument, or the action name "SET FINISHED STATUS" when there is
        // none; the statement itself ends the job as OK.
        secondStatement = createDoStatement(sCode,"*",DOSHOUT,sActionArgs == null ? sAction : sActionArgs);
        sDoAction = "OK";
      }
      else if (sAction.equals(APPWORX_ACTIONS.ACTION_ABORT_TASK)) {
        // Ends the job as NOTOK without a message statement.
        sDoAction = "NOTOK";
      }
      else if (sAction.equals(APPWORX_ACTIONS.ACTION_SET_ABORT_STATUS)) {
        secondStatement = createDoStatement(sCode,"*",DOSHOUT, sActionArgs == null ? sAction : sActionArgs);
        sDoAction = "NOTOK";
      }
      else if (sAction.equals(APPWORX_ACTIONS.ACTION_SET_SUBVAR) || sAction.equals(APPWORX_ACTIONS.ACTION_DELETE_SUBVAR)) {
        // With bIsOnSTMT true the name gets the plain "%%" prefix, e.g. "$A={#B}" gives NAME "%%A"
        // and VALUE "%%B".
        Map.Entry<String, String> sEntry = convertSubVar(sActionArgs,true);
        if (null == sEntry) {
          return ENTRY_NOT_CONVERTED_ACTION;
        }
        sDoAction = DOAUTOEDIT2;
        firstStatement.put("NAME", sEntry.getKey());
        firstStatement.put("VALUE", sEntry.getValue());
      }
      else if (sAction.equals(APPWORX_ACTIONS.ACTION_RESTART_ON_ABORT)) {
        // A null argument leaves sDoAction null, so the method ends with NC_ACT.
        if (null != sActionArgs) {
          if (!sActionArgs.toUpperCase().equals("Y")) {
            return ENTRY_NO_NEED_TO_CONVERT;
          }
          // Replaces firstStatement; the puts below write the same STMT, CODE and ACTION values
          // again.
          firstStatement = restartOnAbort(sCond1,sQualifier,sCond2);
          if (null == firstStatement) {
            return ENTRY_IVALID_OR_MISSING_DATA;
          }
          sDoAction = "RERUN";
        }
      }
      else if (sAction.equals(APPWORX_ACTIONS.ACTION_SEND_NOTIFICATION)) {

        // The notification name is the text before the first space of the argument, or the
        // whole argument when it has no space.
        if (null == sActionArgs) {
          return ENTRY_IVALID_OR_MISSING_DATA;
        }
        int iSpace = sActionArgs.indexOf(" ");
        String name = iSpace < 0 ? sActionArgs : sActionArgs.substring(0,iSpace);

        // Looked up in the NotificationsTable singleton; an unknown name is reported as invalid
        // data.
        Properties notificationProperties =  NotificationsTable.instance().getNitificationProperties(name);
        if (notificationProperties == null) {
          return ENTRY_IVALID_OR_MISSING_DATA;
        }

        sDoAction = "DOMAIL";
        // Copied in before the STMT, CODE and ACTION puts below, so those three keys override any
        // same-named notification keys.
        firstStatement.putAll(notificationProperties);

        // Messages and actions go into the list ahead of the statement.
        ArrayList<Properties> messages = NotificationsTable.instance().getNitificationMessages(name);
        if (messages != null && !messages.isEmpty()) {
          Properties messagesProperty = new Properties();
          messagesProperty.put("CONVERSION_MESSAGES_ARRAY", messages);
          innerList.add(messagesProperty);
        }

        ArrayList<HashMap<String, String>> actions = NotificationsTable.instance().getNitificationActions(name);
        if (actions != null && !actions.isEmpty()) {
          Properties actionsProperty = new Properties();
          actionsProperty.put("CONVERSION_ACTIONS_ARRAY", actions);
          innerList.add(actionsProperty);
        }

      } else {
        return ENTRY_NOT_CONVERTED_ACTION;
      }

      if (null != sDoAction) {
        firstStatement.put("STMT","*");
        firstStatement.put("CODE",sCode);
        firstStatement.put("ACTION",sDoAction);

        innerList.add(firstStatement);
        if (null != secondStatement) {
          innerList.add(secondStatement);
        }

        return  new AbstractMap.SimpleEntry<String, List<Properties>>(DOSTMT, innerList);
       }

       // Reached only by RESTART ON ABORT with a null argument.
       return ENTRY_NOT_CONVERTED_ACTION;

    }

    /**
     * Converts a "name=value" or bare "name" argument into a variable key and value, dropping the
     * first character of the name. A value written as "{#X}" becomes "%%X". It returns null for
     * variable syntax in the name or a value starting with '#', or with '{' not followed by '#'. A
     * bare name gets an empty value.
     */
    private static final Map.Entry<String, String> convertSubVar(String sActionArgs, boolean bIsOnSTMT)
    {
      if (null == sActionArgs)
        return null;

      String sName = null;
      String sValue = null;
      if (sActionArgs.contains("=")) {
        // Exactly one "=" with text on both sides is needed; "A=" splits to one part and "A=b=c"
        // to three, and both return null.
        String[] sVR = sActionArgs.split("=");
        if (null == sVR || sVR.length != 2) {
          return null;
        }

        sName = sVR[0].substring(1);
        sValue = sVR[1];
      }
      else {
        sName = sActionArgs.substring(1);
      }

      if (sName.contains("#") || sName.contains("{")) {
        return null;
      }

      if (null != sValue) {
        if (sValue.charAt(0) == '{') {
          if (sValue.charAt(1) != '#') {
            return null;
          }

          // "{#B}" drops the leading "{#" and the last character, giving "%%B".
          sValue = "%%" + sValue.substring(2,sValue.length() - 1);
        }
        else
        if (sValue.charAt(0) == '#') {
          return null;
        }
      }
      else {
        sValue = "";
      }


      String varPrefix = "%%";
      if(!bIsOnSTMT) {
          // The Java literal "%%\\" is the three characters %%\, used when the variable is not set
          // by a statement.
          varPrefix = "%%\\";
      }
      return new AbstractMap.SimpleEntry<String, String>(varPrefix + sName, sValue);
    }

    /**
     * Builds a RERUN statement for the given test, or returns null when getCOMPSTAT rejects it.
     */
    private static final Properties restartOnAbort(String sCond1, String sQualifier, String sCond2)
    {
      String sCOMP = getCOMPSTAT(sCond1,sQualifier,sCond2);
      if (null == sCOMP) {
        return null;
      }
      return createDoStatement(sCOMP,"*","RERUN",null);
    }




    /**
     * Only RERUN and DOSHOUT produce Properties; any other action returns null. A DOSHOUT
     * statement sends its message to EM with urgency R.
     */
    private static final Properties createDoStatement(String sCode, String sSTMT, String sAction, String sMessage)
    {
      Properties result = null;

      if (sAction.equals("RERUN")) {
        result = new Properties();
        result.put("STMT",sSTMT);
        result.put("CODE",sCode);
        result.put("ACTION",sAction);
      }
      else if (sAction.equals(DOSHOUT)) {
        result = new Properties();
        result.put("STMT",sSTMT);
        result.put("CODE",sCode);
        result.put("ACTION",sAction);
        result.put("DEST","EM");
        result.put("MESSAGE",sMessage);
        result.put("URGENCY","R");
      }

      return result;
    }

    /**
     * Maps a condition to a completion-code test. RETURN CODE keeps EQ, NE, LT and GT and rewrites
     * GE and LE on integers, e.g. "GE 4" gives "COMPSTAT GT 3" and "LE 4" gives "COMPSTAT LT 5".
     * STATUS ignores the qualifier and gives "COMPSTAT EQ 0" only for FINISHED. Any other
     * condition returns null.
     */
    private static final String getCOMPSTAT(String sCond1, String sQualifier, String sCond2)
    {
      if (sCond1.equals("RETURN CODE")) {
        try {
          int iVal = Integer.parseInt(sCond2);
          String sNewQualifier = sQualifier;

          if (sQualifier.equals("GE")) {
            sNewQualifier = "GT";
            iVal--;
          }
          else if (sQualifier.equals("LE")) {
            sNewQualifier = "LT";
            iVal++;
          }
          else
          if (!sQualifier.equals("EQ") && !sQualifier.equals("LT") && !sQualifier.equals("GT") && !sQualifier.equals("NE")) {
            return null;
          }

          return  String.format("COMPSTAT %s %d",sNewQualifier,iVal);
        }
        catch(NumberFormatException ex) {
          return null;
        }
      }
      else
      if (sCond1.equals("STATUS")) {
        String sNewQualifier = "EQ";
        if (!sCond2.toUpperCase().equals("FINISHED")) {
          sNewQualifier = "NE";
        }
        return String.format("COMPSTAT %s 0",sNewQualifier);
      }
      else
        return null;
    }

    /**
     * Case-insensitive. CHECK HISTORY is supported only with WAIT UNTIL MET, and JOB REQUESTED and
     * JOB RUNNING with WAIT UNTIL MET or DELAY TASK. Any other pair, or a null argument, gives
     * false.
     */
    public static final boolean IsSupportedConditionActionPair(String sCondition,String sAction)
    {
      if (null == sCondition || null == sAction)
        return false;

      if (sCondition.equalsIgnoreCase(APPWORX_CONDITIONS.CONDITION_CHECK_HISTORY)) {
        if (sAction.equalsIgnoreCase(APPWORX_ACTIONS.ACTION_WAIT_UNTIL_MET)) {
          return true;
        }
      }
      else
      if (sCondition.equalsIgnoreCase(APPWORX_CONDITIONS.CONDITION_JOB_REQUESTED)) {
          if (sAction.equalsIgnoreCase(APPWORX_ACTIONS.ACTION_WAIT_UNTIL_MET) || sAction.equalsIgnoreCase(APPWORX_ACTIONS.ACTION_DELAY_TASK)) {
            return true;
          }
      }
      else
      if (sCondition.equalsIgnoreCase(APPWORX_CONDITIONS.CONDITION_JOB_RUNNING)) {
          if (sAction.equalsIgnoreCase(APPWORX_ACTIONS.ACTION_WAIT_UNTIL_MET) || sAction.equalsIgnoreCase(APPWORX_ACTIONS.ACTION_DELAY_TASK)) {
            return true;
          }
      }

      return false;
    }

}
