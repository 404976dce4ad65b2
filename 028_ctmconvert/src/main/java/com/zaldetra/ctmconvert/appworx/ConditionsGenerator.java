/*
 * Turns AppWorx predecessor definitions into Control-M dependencies: in-conditions on the waiting
 * entity, and out-conditions, ON statements or %%PRECMD autoedits on the entities it waits for.
 * The public generateConditions() resets the counter, reads the rules and walks the hierarchy tree
 * breadth-first. For each entity it stores it in successorEntity and passes its predecessor text
 * to the string parser and its row list to the row-based overload. Those overloads find
 * predecessors through the getPredecessorsList helpers. All of them share the static fields, so
 * they only work after the entry method has set them, and one run at a time.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.ctmutilities.event.ConditionCommandBuilder;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.tree.TreeNode;

public class ConditionsGenerator {

    /**
     * Counter for CID-prefixed condition names; reset to 0 at each run, so the first such name in
     * a run is CID1.
     */
    private static int uniqueNumber = 0;
    /**
     * Entity whose dependencies are being built; every warning, info message and in-condition is
     * attached to it.
     */
    private static AppWorxEntity successorEntity;
    /**
     * Splits predecessor text into tokens: "(", ")", "AND", "OR", or "name = type". Group 3 is an
     * optional "&/" local prefix, group 4 the predecessor path and group 5 the type with an
     * optional quoted qualifier. For example, &/JOB_A = S "SLR" gives group 3 "&/", group 4
     * "JOB_A" and group 5 S "SLR".
     */
    private static final Pattern predecessorPattern = Pattern.compile("(\\(|((&/)?(\\S+)\\s*=\\s*([^\\s)]+(\\s+\".*?\")?)\\s*)|AND|OR|\\))");
    /**
     * True when the CONDITION_NAME rule is exactly "JOBA_OK". Condition names are then the
     * predecessor name plus a status suffix instead of a CID-numbered name.
     */
    private static boolean jobAOK;
    /**
     * Read from CLEAN_UP_CONDITIONS only when jobAOK is false. When set, every condition parsed
     * from predecessor text is also deleted by the successor.
     */
    private static boolean deleteCondition;

    /**
     * Type values are compared with equals against group 5, so the text must match exactly,
     * including the single space before a quoted qualifier.
     */
    private static final String STARTED             = "Started";
    private static final String SUCCESS_SINCE_LAST_RUN  = "S \"SLR\"";
    private static final String SUCCESS             = "S";
    private static final String SUCCESS_ONLY_WHEN_FINISHED  = "Success_only";
    private static final String SUCCESS_SKIP_ON_FAILURE = "S \"Skip on Failure\"";
    private static final String FAILURE             = "Failure";
    private static final String FAILURE_SKIP_ON_SUCCESS = "Failure \"Skip on Success\"";
    private static final String COMPLETE            = "Complete";

    // MetaVars
    private static final String STAT = "STAT";
    private static final String FINISHED = "FINISHED";

    /**
     * Resets the CID counter and discards the cached hierarchy tree before asking for it again.
     * Breadth-first order means CID numbers are handed out level by level, parents before their
     * children.
     */
    public static void generateConditions() {
        uniqueNumber = 0; //RESET
        AppWorxHierarchyTree.destroy();
        RulesDataSet rules = RuleManager.instance().getCurrentRules();
        // Read once per run; both overloads that generate names depend on this flag.
        jobAOK = rules.getStringRule("AppWorx rules", "CONDITION_NAME").equals("JOBA_OK");

        deleteCondition = false;
        if (!jobAOK){
            deleteCondition = rules.getBooleanRule("AppWorx rules", "CLEAN_UP_CONDITIONS");
        }

        // The tree is walked from its root, and each node is cast to AppWorxEntity.
        Enumeration<TreeNode> enumeration = AppWorxHierarchyTree.instance().getHierarchyTree().breadthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            // Must be set before either overload runs, because they read it rather than take it as
            // a parameter.
            successorEntity = (AppWorxEntity) enumeration.nextElement();
            IAttrHolder chainDetails = successorEntity.getChainDetails();
            if (chainDetails != null) {
                // Chain details and job details each go through the string parser, so an entity
                // that has both gets conditions from both.
                generateConditions(chainDetails.getAttr("so_predecessors"));
            }
            IAttrHolder jobDetails = successorEntity.getJobDetails();
            if (jobDetails != null) {
                generateConditions(jobDetails.getAttr("so_predecessors"));
            }
            // Row-based conditions are handled separately from the predecessor text.
            if (successorEntity.hasAppworxToControlMConditions()) {
                generateConditions(successorEntity.getConditions());
            }
        }
    }

    /**
     * Handles row-based conditions, dispatching on so_condition_1: CHECK HISTORY, JOB REQUESTED,
     * and anything else. Each row adds at most one in-condition per match to the successor, always
     * joined with AND and dated STAT.
     */
    private static void generateConditions(AttrHolderList appworxCondition) {
        // check the AND assumption
        IAttrHolder currentRow = appworxCondition.get(0);
        // Only the first row is inspected. A "!=" qualifier there drops the whole list with
        // WRN11027, not just that row.
        if (null != currentRow) {
            String so_qualifier = currentRow.getAttr("so_qualifier");
            if (null != so_qualifier && so_qualifier.equals("!=")) {
                Reporter.addMessage(successorEntity.getMessages(), "WRN11027", successorEntity.getEntityID(), new String [] {currentRow.toString()});
                return;
            }
        }
        
        RulesDataSet rules = RuleManager.instance().getCurrentRules();
        // check if we need to ignore performed conditions:
        if (rules.getBooleanRule("AppWorx rules", "IGNORE_PERFORMED_CONDITIONS") && null != currentRow) {
            String so_performed = currentRow.getAttr("so_performed");
            if (null != so_performed && so_performed.equalsIgnoreCase("Y")) {
                return;
            }
        }
        
        for (IAttrHolder cond : appworxCondition) {
            currentRow = cond;
            // so_condition_1 must be present; it is uppercased, so comparisons against the branch
            // names ignore case.
            String sCondition1 = currentRow.getAttr("so_condition_1").toUpperCase();
            String sCondition2 = currentRow.getAttr("so_condition_2");
            if (null != sCondition2)
                sCondition2 = sCondition2.toUpperCase();
            String sTableName = currentRow.getAttr("so_module");
            // A missing module becomes "EMPTY" in the CHECK HISTORY and generic branch names, for
            // example "EMPTY@JOB_A@OK".
            if (null == sTableName)
                sTableName = "EMPTY";
            if ( sCondition1.equals("CHECK HISTORY")){
                if ( null != sCondition2){
                    // The value must split into exactly three whitespace-separated tokens;
                    // otherwise WRN11009 is reported. Token 0 is the status checked below and
                    // token 1 is the predecessor name.
                    String [] sCond2Values = sCondition2.split("\\s+");
                    if (sCond2Values.length == 3){
                        AppWorxVariables predecessorNameVar = new AppWorxVariables(sCond2Values[1]);
                        addVariableMessages(predecessorNameVar, successorEntity);
                        String predecessorName = predecessorNameVar.getAnnotatedText();
                        // These four statements make the OK and NOTOK conditions exclude each
                        // other: an OK end adds OK and deletes NOTOK, and a NOTOK end does the
                        // reverse. The same four objects are given to every matched predecessor,
                        // with only NAME overwritten each time.
                        Properties addOK = new Properties();
                        Properties deleteNotOK = new Properties();
                        Properties addNotOK = new Properties();
                        Properties deleteOK = new Properties();
                        addOK.put ("CODE", "OK");
                        addOK.put ("STMT","*");
                        addOK.put ("ACTION","DOCOND");
                        addOK.put ("ODATE", "STAT");
                        addOK.put ("SIGN", "ADD");
                        deleteNotOK.put("CODE", "OK");
                        deleteNotOK.put("STMT", "*");
                        deleteNotOK.put ("ACTION", "DOCOND");
                        deleteNotOK.put ("ODATE", "STAT");
                        deleteNotOK.put ("SIGN", "DEL");
                        addNotOK.put ("CODE","NOTOK");
                        addNotOK.put ("STMT","*");
                        addNotOK.put ("ACTION","DOCOND");
                        addNotOK.put ("ODATE", "STAT");
                        addNotOK.put ("SIGN","ADD");
                        deleteOK.put("CODE", "NOTOK");
                        deleteOK.put("STMT", "*");
                        deleteOK.put ("ACTION", "DOCOND");
                        deleteOK.put ("ODATE", "STAT");
                        deleteOK.put ("SIGN", "DEL");
                        // Searches only the successor's siblings, with each {#...} variable in the
                        // name treated as a wildcard.
                        ArrayList<AppWorxEntity> predecessorsList = getPredecessorsList((AppWorxEntity) successorEntity.getParent(), sCond2Values[1], false);
                        if (!predecessorsList.isEmpty()){
                            for (AppWorxEntity pred : predecessorsList){
                                predecessorNameVar = new AppWorxVariables(pred.getEntityDisplayName());
                                addVariableMessages(predecessorNameVar, pred);
                                String sName = predecessorNameVar.getAnnotatedText();
                                // With module "PAY" and predecessor "JOB_A", this gives
                                // "PAY@JOB_A@OK" and "PAY@JOB_A@NOTOK".
                                String sCondOKName = sTableName+"@"+sName+"@OK";
                                String sCondNotOKName = sTableName+"@"+sName+"@NOTOK";
                                addOK.put ("NAME",sCondOKName);
                                deleteNotOK.put("NAME",sCondNotOKName);
                                addNotOK.put ("NAME",sCondNotOKName);
                                deleteOK.put("NAME", sCondOKName);
                                pred.addOnStatement(addOK);
                                pred.addOnStatement(deleteNotOK);
                                pred.addOnStatement(addNotOK);
                                pred.addOnStatement(deleteOK);
                            }//Create the predecessor conditions
                            // The successor's name is built from the row's token, not from each
                            // matched sibling's display name.
                            String sCondOKName = sTableName+"@"+predecessorName+"@OK";
                            String sCondNotOKName = sTableName+"@"+predecessorName+"@NOTOK";
                            Properties inCond = new Properties();
                            // FINISHED waits on the OK condition; any other status waits on NOTOK.
                            if (sCond2Values[0].equalsIgnoreCase("FINISHED")){
                                inCond.put ("NAME", sCondOKName);
                            } else //task status = failed
                                inCond.put ("NAME", sCondNotOKName);
                            inCond.put("AND_OR", "AND");
                            inCond.put("ODATE", "STAT");
                            successorEntity.addInCondition(inCond);
                            Reporter.addMessage(successorEntity.getMessages(), "INF11001", successorEntity.getEntityID(), new String[] {inCond.get("NAME").toString(), appworxCondition.toString()});
                        } //There were predecessors - created their conditions
                        else{
                            // WRN11013 means no sibling matched the name.
                            Reporter.addMessage(successorEntity.getMessages(), "WRN11013", successorEntity.getEntityID(), new String [] {predecessorName, currentRow.toString()});
                        } //there no predecessor with that name
                    }
                    else
                        Reporter.addMessage(successorEntity.getMessages(), "WRN11009", successorEntity.getEntityID(), new String[]{currentRow.toString()});
                }
                else
                    Reporter.addMessage(successorEntity.getMessages(), "WRN11009", successorEntity.getEntityID(), new String[]{currentRow.toString()});
            } // END FOR check history
            else{
                if (sCondition1.equals("JOB REQUESTED")){
                    String sCurrentJobName = currentRow.getAttr("so_task_name");
                    // Needs both a task name and so_condition_2; otherwise WRN11009 is reported.
                    if (null != sCurrentJobName && null != sCondition2){
                        String module = currentRow.getAttr("so_module");
                        // Each {#...} placeholder becomes the regex \{#\S+?\}, so "LOAD_{#DAY}"
                        // matches a task name "LOAD_{#DATE}". Other characters keep their regex
                        // meaning.
                        String sPredecessorNameRegex = sCondition2.replaceAll("\\{#\\S+?\\}", "\\\\{#\\\\S+?\\\\}");
                        if (sCurrentJobName.matches(sPredecessorNameRegex)){
                            // This branch reads so_module directly rather than the "EMPTY" default
                            // used elsewhere.
                            String conditionNameFormat = "%s@%s";
                            AppWorxVariables appWorxVariables = new AppWorxVariables(sCondition2);
                            addVariableMessages(appWorxVariables, successorEntity);
                            String inCondName = String.format(conditionNameFormat, module, appWorxVariables.getAnnotatedText());
                            Properties inCond = new Properties();
                            inCond.put ("NAME", inCondName);
                            inCond.put("AND_OR", "AND");
                            inCond.put("ODATE", "STAT");
                            // The successor waits on module@condition, deletes it after running,
                            // and its ON statement for any code adds module@task name. All three
                            // go on the successor itself.
                            successorEntity.addInCondition(inCond);
                            Properties outCond = new Properties ();
                            outCond.setProperty("NAME", inCondName);
                            outCond.setProperty("SIGN", "DEL");
                            outCond.setProperty("ODATE", "STAT");
                            successorEntity.addOutCondition(outCond);
                            appWorxVariables = new AppWorxVariables(sCurrentJobName);
                            addVariableMessages(appWorxVariables, successorEntity);
                            String outCondName = String.format(conditionNameFormat, module, appWorxVariables.getAnnotatedText());
                            Properties onStatement = new Properties();
                            onStatement.setProperty("STMT", "*");
                            onStatement.setProperty("CODE", "*");
                            onStatement.setProperty("ACTION", "DOCOND");
                            onStatement.setProperty("NAME", outCondName);
                            onStatement.setProperty("ODATE", "STAT");
                            onStatement.setProperty("SIGN", "ADD");
                            successorEntity.addOnStatement(onStatement);
                            Reporter.addMessage(successorEntity.getMessages(), "INF11001", successorEntity.getEntityID(), new String[]{inCondName, appworxCondition.toString()});
                        }
                        else
                            Reporter.addMessage(successorEntity.getMessages(), "WRN11013", successorEntity.getEntityID(), new String [] {sCondition2, currentRow.toString()});
                    }
                    else
                        Reporter.addMessage(successorEntity.getMessages(), "WRN11009", successorEntity.getEntityID(), new String [] {currentRow.toString()});
                }//END for JOB REQUEST
                else{
                    // Generic branch: so_condition_2 names a sibling predecessor, matched with
                    // placeholders as wildcards.
                    if (null != sCondition2){
                        ArrayList<AppWorxEntity> predecessorsList = getPredecessorsList((AppWorxEntity) successorEntity.getParent(), sCondition2, false);
                        if (!predecessorsList.isEmpty()){
                            for (AppWorxEntity pred : predecessorsList){
                                // Predecessors whose command type is CHAIN get nothing and raise
                                // WRN11014. Only jobs receive the pre-command and the deleting
                                // out-condition.
                                boolean bIsJob = !pred.getJobDetails().getAttr("so_command_type").equals("CHAIN");
                                if (bIsJob){
                                    AppWorxVariables appWorxVariables = new AppWorxVariables(sCondition2);
                                    addVariableMessages(appWorxVariables, successorEntity);
                                    addVariableMessages(appWorxVariables, pred);
                                    // For example, table "EMPTY" and name "JOB_A" give
                                    // "EMPTY_JOB_A", joined with an underscore rather than "@".
                                    String sConditionName = sTableName+"_"+appWorxVariables.getAnnotatedText();
                                    String sCMD = new ConditionCommandBuilder().setAddAction().setConditionName(sConditionName).build().toCommand();
                                    Properties deleteoutcond = new Properties();
                                    deleteoutcond.put ("CODE", "*");
                                    deleteoutcond.put ("STMT","*");
                                    deleteoutcond.put ("ACTION","DOCOND");
                                    deleteoutcond.put ("NAME",sConditionName);
                                    deleteoutcond.put ("ODATE", "STAT");
                                    deleteoutcond.put ("SIGN", "DEL");
                                    pred.addOutCondition(deleteoutcond);
                                    LinkedHashMap<String, String> autoEdits = pred.getAutoedits();
                                    if (null != autoEdits){
                                        // An existing %%PRECMD keeps its value behind the new
                                        // command: "X" becomes "<cmd>&;X". Predecessors with no
                                        // autoedit map get no pre-command.
                                        if( false == autoEdits.containsKey("%%PRECMD") )
                                            autoEdits.put("%%PRECMD", sCMD);
                                        else{
                                            String sValue = autoEdits.get("%%PRECMD");
                                            sValue = sCMD+"&;"+sValue;
                                            autoEdits.put("%%PRECMD", sValue);
                                        }
                                    }//add to the AutoEdits
                                    Properties incond = new Properties();
                                    incond.put ("NAME", sConditionName);
                                    incond.put("AND_OR", "AND");
                                    incond.put("ODATE", "STAT");
                                    // The successor waits on the condition that the predecessor's
                                    // pre-command adds and its out-condition deletes.
                                    successorEntity.addInCondition(incond);
                                    Reporter.addMessage(successorEntity.getMessages(), "INF11001", successorEntity.getEntityID(), new String[] {sConditionName, appworxCondition.toString()});
                        }           // END Is JOB
                                else
                                    Reporter.addMessage(successorEntity.getMessages(), "WRN11014", successorEntity.getEntityID(), new String [] {currentRow.toString()});
                            }      // END FOR
                        }           // END PREDECESSOR LIST NOT EMPTY
                        else
                            Reporter.addMessage(successorEntity.getMessages(), "WRN11013", successorEntity.getEntityID(), new String [] {sCondition2, currentRow.toString()});
                    }
                    else
                        Reporter.addMessage(successorEntity.getMessages(), "WRN11009", successorEntity.getEntityID(), new String[] {currentRow.toString()});
                }               // END ELSE
            }                   // END ELSE
        }
    }

    /**
     * Copies the messages collected while parsing variables into the given entity's report, with
     * each RESVAR cast to String[], then adds the parser's actions. It is called for the successor
     * and sometimes also for the predecessor, so both can report the same variable.
     */
    private static void addVariableMessages(AppWorxVariables appWorxVariables, AppWorxEntity entity) {
        for (Properties properties : appWorxVariables.getMessages()) {
            Reporter.addMessage(entity.getMessages(), properties.getProperty("MSGID"), entity.getEntityID(), (String[]) properties.get("RESVAR"));
        }
        AppWorxDefs.addActionsToReporter(entity.getMessages(), appWorxVariables.getActions(), entity.getEntityID());

    }

    /**
     * Parses the predecessor text token by token. Parentheses only drive warnings: WRN11001 for a
     * nested "(", and WRN11002 for a stray or unclosed one. They do not group conditions.
     */
    private static void generateConditions(String predecessors) {
        if (predecessors != null && !predecessors.isEmpty()) {
            boolean inParenthesis = false;
            // Starts as AND, and a connector stays in force until the next one. In "A=S OR B=S
            // C=S", A is ANDed and both B and C are ORed.
            boolean andOr = true;
            Matcher matcher = predecessorPattern.matcher(predecessors);
            while (matcher.find()) {
                String match = matcher.group(1);
                boolean local = (matcher.group(3) != null && !matcher.group(3).isEmpty());
                String predecessor = matcher.group(4);
                String type = matcher.group(5);
                String conditionOperator = "";
                switch (match) {
                    case "(":
                        if (inParenthesis) {
                            Reporter.addMessage(successorEntity.getMessages(), "WRN11001", successorEntity.getEntityID(), new String[]{predecessors});
                        }
                        inParenthesis = true;
                        break;
                    case ")":
                        if (!inParenthesis) {
                            Reporter.addMessage(successorEntity.getMessages(), "WRN11002", successorEntity.getEntityID(), new String[]{predecessors});
                        }
                        inParenthesis = false;
                        break;
                    case "AND":
                        andOr = true;
                        break;
                    case "OR":
                        andOr = false;
                        break;
                    default:
                        String conditionDate = "ODAT";
                        String conditionName = predecessor;
                        // Without jobAOK, or for the SLR type, the name is numbered. If
                        // uniqueNumber was 2, JOB_A before successor JOB_B gives
                        // "CID3@JOB_A@JOB_B". With jobAOK and type S it is "JOB_A@OK".
                        if (!jobAOK || type.equals(SUCCESS_SINCE_LAST_RUN)) {
                            conditionName = "CID" + (++uniqueNumber) + "@" + predecessor + "@" + successorEntity.getEntityDisplayName();
                        }
                        AppWorxEntity root;
                        // The "&/" prefix searches only the path below the successor's parent;
                        // otherwise the whole tree is searched from its root.
                        if (local) {
                            root = (AppWorxEntity) successorEntity.getParent();
                        } else {
                            root = (AppWorxEntity) AppWorxHierarchyTree.instance().getHierarchyTree();
                        }
                        // "CHAIN_X/JOB_A" becomes the path ["CHAIN_X", "JOB_A"], matched one level
                        // at a time.
                        ArrayList<AppWorxEntity> predecessorsList = getPredecessorsList(root, new ArrayList<String>(Arrays.asList(predecessor.split("/"))), local);
                        // A type that matches no case changes no predecessor, but the in-condition
                        // below is still added for the successor.
                        switch (type) {
                            case STARTED:
                                if (jobAOK)
                                    conditionName += "@Started";
                                for (AppWorxEntity predecessorEntity : predecessorsList) {
                                    // STARTED: the condition is added by a pre-command, so it
                                    // appears when the predecessor starts.
                                    String preCommand = new ConditionCommandBuilder().setAddAction().setConditionName(conditionName).setOrderDate(conditionDate).build().toCommand();
                                    predecessorEntity.addAutoedit("%%PRECMD", preCommand);
                                }
                                break;
                            case SUCCESS:
                            case SUCCESS_SINCE_LAST_RUN:
                            case SUCCESS_ONLY_WHEN_FINISHED:
                            case SUCCESS_SKIP_ON_FAILURE:
                                if (jobAOK) {
                                    conditionName += "@OK";
                                }
                                // The success types add the condition as an out-condition. One
                                // Properties object is shared by all matched predecessors.
                                Properties outcond = new Properties();
                                outcond.setProperty("NAME", conditionName);
                                outcond.setProperty("SIGN", "ADD");
                                outcond.setProperty("ODATE", conditionDate);
                                for (AppWorxEntity predecessorEntity : predecessorsList) {
                                    predecessorEntity.addOutCondition(outcond);
                                }
                                // Only the successor's in-condition and deletion use "****"; the
                                // out-condition built above keeps ODAT.
                                if (type.equals(SUCCESS_SINCE_LAST_RUN))
                                    conditionDate = "****";
                                if (!type.equals(SUCCESS_ONLY_WHEN_FINISHED))
                                    Reporter.addMessage(successorEntity.getMessages(), "INF11003", successorEntity.getEntityID(), new String[]{predecessor, type});
                                break;
                            case FAILURE:
                            case FAILURE_SKIP_ON_SUCCESS:
                                if (jobAOK) {
                                    conditionName += "@NOTOK";
                                }
                                // The failure types add the condition through an ON statement for
                                // code NOTOK.
                                Properties onStatement = new Properties();
                                onStatement.setProperty("STMT", "*");
                                onStatement.setProperty("CODE", "NOTOK");
                                onStatement.setProperty("ACTION", "DOCOND");
                                onStatement.setProperty("NAME", conditionName);
                                onStatement.setProperty("ODATE", conditionDate);
                                onStatement.setProperty("SIGN", "ADD");
                                for (AppWorxEntity predecessorEntity : predecessorsList) {
                                    predecessorEntity.addOnStatement(onStatement);
                                }
                                if (type.equals(FAILURE_SKIP_ON_SUCCESS))
                                    Reporter.addMessage(successorEntity.getMessages(), "INF11003", successorEntity.getEntityID(), new String[]{predecessor, type});
                                break;
                            case COMPLETE:
                                if (jobAOK) {
                                    conditionName += "@Complete";
                                }
                                // COMPLETE uses both an out-condition and a NOTOK ON statement, so
                                // the condition is added whichever way the predecessor ends.
                                outcond = new Properties();
                                outcond.setProperty("NAME", conditionName);
                                outcond.setProperty("SIGN", "ADD");
                                outcond.setProperty("ODATE", conditionDate);
                                onStatement = new Properties();
                                onStatement.setProperty("STMT", "*");
                                onStatement.setProperty("CODE", "NOTOK");
                                onStatement.setProperty("ACTION", "DOCOND");
                                onStatement.setProperty("NAME", conditionName);
                                onStatement.setProperty("ODATE", conditionDate);
                                onStatement.setProperty("SIGN", "ADD");
                                for (AppWorxEntity predecessorEntity : predecessorsList) {
                                    predecessorEntity.addOutCondition(outcond);
                                    predecessorEntity.addOnStatement(onStatement);
                                }
                                break;
                        }
                        Properties incond = new Properties();
                        incond.setProperty("NAME", conditionName);
                        incond.setProperty("AND_OR", andOr ? "AND" : "OR");
                        incond.setProperty("OP", conditionOperator);
                        incond.setProperty("ODATE", conditionDate);
                        successorEntity.addInCondition(incond);
                        // The successor deletes the condition it consumed when clean-up is on or
                        // the type is SLR.
                        if (deleteCondition || type.equals(SUCCESS_SINCE_LAST_RUN)) {
                            Properties deletecond = new Properties();
                            deletecond.setProperty("NAME", conditionName);
                            deletecond.setProperty("SIGN", "DEL");
                            deletecond.setProperty("ODATE", conditionDate);
                            successorEntity.addOutCondition(deletecond);
                        }
                        break;
                }
            }
            // A "(" left open at the end of the text is reported with the same WRN11002 as a stray
            // ")".
            if (inParenthesis) {
                Reporter.addMessage(successorEntity.getMessages(), "WRN11002", successorEntity.getEntityID(), new String[]{predecessors});
            }
        }
    }

    /**
     * Exact-name variant, with no placeholder wildcards.
     */
    private static ArrayList<AppWorxEntity> getPredecessorsList(AppWorxEntity parent, String predecessorName) {
        return getPredecessorsList(parent, predecessorName, true);
    }

    /**
     * Returns the children of parent whose display name equals the name, or, when ignorVariables
     * is false, matches it as a regex with {#...} placeholders as wildcards. A null parent gives
     * an empty list.
     */
    private static ArrayList<AppWorxEntity> getPredecessorsList(AppWorxEntity parent, String predecessorName, boolean ignorVariables) {
        ArrayList<AppWorxEntity> predecessorsList = new ArrayList<>();
        if (parent == null) {
            return predecessorsList;
        }
        String name = predecessorName;
        if (!ignorVariables)
            name = predecessorName.replaceAll("\\{#\\S+?\\}", "\\\\{#\\\\S+?\\\\}");
        Enumeration<TreeNode> enumeration = parent.children();
        while (enumeration.hasMoreElements()) {
            AppWorxEntity currEntity = (AppWorxEntity) enumeration.nextElement();
            if ( (ignorVariables && currEntity.getEntityDisplayName().equals(name)) ||
                    (!ignorVariables && currEntity.getEntityDisplayName().matches((name))) ){
                predecessorsList.add(currEntity);
            }
        }
        return predecessorsList;
    }

    /**
     * Walks the path one segment at a time. A child named like the head segment either ends the
     * walk, collecting by exact name from that child's parent, or is descended into with the rest
     * of the path. In a global search, children that do not match are searched with the full path,
     * so "CHAIN_X/JOB_A" is found under a CHAIN_X at any depth. A local search follows only the
     * exact path.
     */
    private static ArrayList<AppWorxEntity> getPredecessorsList(AppWorxEntity root, ArrayList<String> predecessorNameArr, boolean local) {
        ArrayList<AppWorxEntity> predecessorsList = new ArrayList<>();
        Enumeration<TreeNode> enumeration = root.children();
        while (enumeration.hasMoreElements()) {
            AppWorxEntity currEntity = (AppWorxEntity) enumeration.nextElement();
            if (currEntity.getEntityDisplayName().equals(predecessorNameArr.get(0))) {
                if (predecessorNameArr.size() == 1) {
                    predecessorsList.addAll(getPredecessorsList((AppWorxEntity) currEntity.getParent(), predecessorNameArr.get(0)));
                } else {
                    predecessorsList.addAll(getPredecessorsList(currEntity, new ArrayList<String>(predecessorNameArr.subList(1, predecessorNameArr.size())), local));
                }
            } else if (!local) {
                predecessorsList.addAll(getPredecessorsList(currEntity, predecessorNameArr, local));
            }
        }
        return predecessorsList;
    }
}
