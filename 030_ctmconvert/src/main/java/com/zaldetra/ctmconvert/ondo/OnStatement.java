/*
 * Models a job's on-condition, a statement pattern plus a code text, together with the Do actions
 * that run when it matches, and exports the pair as Properties entries. Static factories build the
 * subclasses, each of which fixes the statement to "*" and formats its code string in the
 * constructor, so both texts are set once at construction. Callers add actions with addDo or
 * addAllDo, then pass the statement to addOnToOnMap, which calls accept. accept hands its consumer
 * a key built from CODE and STMT and one Properties per Do, and does nothing while the action list
 * is empty.
 */
package com.zaldetra.ctmconvert.ondo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

public abstract class OnStatement {
   private final String statement;
   private final String code;
   /**
    * Package-visible and filled only by addDo and addAllDo; whether it is empty decides if accept
    * emits anything.
    */
   ArrayList<Do> doList;

   protected OnStatement(String statement, String code) {
      this.statement = statement;
      this.code = code;
      doList = new ArrayList<Do>();
   }

   /**
    * Each operator is written by name into the COMPSTAT code through toString, so LE with status 4
    * gives "COMPSTAT LE 4".
    */
   private static enum COMPLETION_STATUS_OP {
      EQ, NE, LE, LT, GE
   };

   public static OnOkStatement createOnOkStatement() {
      return new OnOkStatement();
   }

   public static OnNotOkStatement createOnNotOkStatement() {
      return new OnNotOkStatement();
   }

   /**
    * Fires on the job output "No matching files for pattern" (a file transfer whose source pattern matched no file).
    */
   public static OnSpecificStatement createNoMatchingFilesForPatternStatement() {
      return new OnSpecificStatement("*", "*No matching files for pattern*");
   }

   public static OnNumberOfReruns createOnNumberOfReruns(
         int numberOfReruns) {
      return new OnNumberOfReruns(numberOfReruns);
   }

   public static OnNumberOfRetries createOnNumberOfRetries(
         String numberOfRetries) {
      return new OnNumberOfRetries(numberOfRetries);
   }

   public static OnNumberOfFailures createOnNumberOfFailures(
         String numberOfFailures) {
      return new OnNumberOfFailures(numberOfFailures);
   }

   public static OnCompletionStatus createOnCompletionStatus(
         int completionStatus) {
      return new OnCompletionStatus(completionStatus);
   }

   public static OnCompletionStatus createOnCompletionStatusNotEquals(
         int completionStatus) {
      return new OnCompletionStatus(completionStatus,
            COMPLETION_STATUS_OP.NE);
   }

   public static OnCompletionStatus createOnCompletionStatusLessThenEquals(
         int completionStatus) {
      return new OnCompletionStatus(completionStatus,
            COMPLETION_STATUS_OP.LE);
   }

   public static OnCompletionStatus createOnCompletionStatusGreaterThenEquals(
         int completionStatus) {
      return new OnCompletionStatus(completionStatus,
            COMPLETION_STATUS_OP.GE);
   }

   public static OnCompletionStatus createOnCompletionStatusLessThen(
         int completionStatus) {
      return new OnCompletionStatus(completionStatus,
            COMPLETION_STATUS_OP.LT);
   }

   /**
    * Picks the operator from comp case-insensitively: "ne", "LE", "ge" and "lt" select their
    * forms, and any other text, including "EQ", gives equals. For example, (3, "le") yields the
    * code "COMPSTAT LE 3". A null comp throws from toUpperCase.
    */
   public static OnCompletionStatus createOnCompletionStatus(
         int completionStatus, String comp) {
      OnCompletionStatus status;
      switch (comp.toUpperCase()) {
         case "NE":
            status = createOnCompletionStatusNotEquals(
                  completionStatus);
            break;
         case "LE":
            status = createOnCompletionStatusLessThenEquals(
                  completionStatus);
            break;
         case "GE":
            status = createOnCompletionStatusGreaterThenEquals(
                  completionStatus);
            break;
         case "LT":
            status = createOnCompletionStatusLessThen(
                  completionStatus);
            break;
         default:
            status = createOnCompletionStatus(completionStatus);
            break;
      }
      return status;
   }

   /**
    * Stores the statement's key and Do list into onDoStmt via accept, so a statement with no
    * actions leaves the map unchanged. A key the map treats as equal to an existing one has its
    * list replaced, as Map.put does.
    */
   public static void addOnToOnMap(Map<Properties, List<Properties>> onDoStmt,
                                   OnStatement on) {
      on.accept((onStatement, do_list) -> onDoStmt
            .put((onStatement), do_list));
   }

   /**
    * Builds the condition key from CODE and STMT. Properties refuses null values, so a null text
    * given to OnSpecificStatement fails here once accept runs.
    */
   private Properties getProperties() {
      Properties ret = new Properties();
      ret.put("CODE", code);
      ret.put("STMT", statement);

      return ret;
   }

   /**
    * Calls consumer at most once per call, and only when actions exist. It passes the
    * IdentityProperties-wrapped key and a list built fresh from doList on every call.
    */
   public void accept(
         BiConsumer<Properties, List<Properties>> consumer) {
      if (!doList.isEmpty()) {
         IdentityProperties properties = new IdentityProperties(
               getProperties());
         consumer.accept(properties, createDoStatements());
      }
   }

   public boolean hasDoStatements() {
      return !doList.isEmpty();
   }

   public static class OnOkStatement extends OnStatement {
      public OnOkStatement() {
         super("*", "OK");
      }
   }

   public static class OnNotOkStatement extends OnStatement {
      public OnNotOkStatement() {
         super("*", "NOTOK");
      }
   }

   public static class OnSpecificStatement extends OnStatement {
      public OnSpecificStatement(String statement, String code) {
         super(statement, code);
      }
   }

   public static class OnJobEndedStatement extends OnStatement {
      public OnJobEndedStatement() {
         super("*", "COMPSTAT EQ ANY");
      }
   }

   public static class OnNumberOfReruns extends OnStatement {
      /**
       * Formats the count unpadded, so createOnNumberOfReruns(2) gives "RUNCOUNT EQ 2".
       */
      static String runCountFormat = "RUNCOUNT EQ %s";

      public OnNumberOfReruns(int numberOfReruns) {
         super("*", String.format(runCountFormat, numberOfReruns));
      }
   }

   public static class OnNumberOfRetries extends OnStatement {
      /**
       * Takes the count as text and inserts it unchanged, so "5" gives "RERUNNO EQ 5".
       */
      static String retryCountFormat = "RERUNNO EQ %s";

      public OnNumberOfRetries(String numberOfRetries) {
         super("*", String.format(retryCountFormat, numberOfRetries));
      }
   }

   public static class OnNumberOfFailures extends OnStatement {
      /**
       * Unlike the other codes this one has no spaces, so "3" gives "FAILCOUNT=3".
       */
      static String numberOfFailuresFormat = "FAILCOUNT=%s";

      public OnNumberOfFailures(String numberOfRetries) {
         super("*",
               String.format(numberOfFailuresFormat, numberOfRetries));
      }
   }

   public static class OnCompletionStatus extends OnStatement {
      /**
       * The first slot takes the operator name and the second the status, so (0, NE) gives
       * "COMPSTAT NE 0".
       */
      static String completionStatusFormat = "COMPSTAT %s %s";

      /**
       * Equals is the default operator, so 4 gives "COMPSTAT EQ 4".
       */
      public OnCompletionStatus(int completionStatus) {
         this(completionStatus, COMPLETION_STATUS_OP.EQ);
      }

      public OnCompletionStatus(int completionStatus,
                                COMPLETION_STATUS_OP op) {
         super("*", String.format(completionStatusFormat,
                                  op.toString(),
                                  completionStatus));
      }
   }

   /**
    * Returns this so several actions can be chained onto one statement; actions keep their
    * insertion order.
    */
   public OnStatement addDo(Do doObj) {
      doList.add(doObj);
      return this;
   }

   public void addAllDo(List<Do> doList) {
      this.doList.addAll(doList);
   }

   /**
    * Converts each Do through its getProperties in list order, so the exported list mirrors doList
    * one to one.
    */
   private List<Properties> createDoStatements() {

      return doList.stream()
                                      .map(Do::getProperties)
                                      .collect(Collectors.toList());
   }

   @Override
   public String toString() {
      return "OnStatement [stateMent=" + statement
            + ", code=" + code + "\nDolist:\n" + doList + "]";
   }
}
