/*
 * Turns resource definitions and uproc extension records into per-uproc scheduling artifacts:
 * exclusive control resources, quantitative resources, and file-watcher jobs paired with
 * end-folder dummy jobs. handleRecord sorts incoming records into resourceMap, lockRes and
 * uprExtensionRecordsMap. mapResourceUsage then joins the two sources, and it runs last in the
 * constructor, after both loads. Results are held in maps keyed by uproc name and read through the
 * package-level getters. Warnings and notes are collected per generated resource name and returned
 * by getResourceMessages.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.dollar_universe.handlers.HandlerEndFolderDummyJobForFileWatcher;
import com.zaldetra.ctmconvert.dollar_universe.handlers.HandlerFilewatcherJob;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HDPRelationship;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.utils.UniqueConditionNameGenerator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

public class ResourceConvertor extends CsvFile {
    /**
     * Resource records keyed by the (RES, NODE) pair; a later record with the same pair replaces
     * the earlier one.
     */
    private HashMap<Pair<String,String>, IAttrHolder> resourceMap;
    /**
     * Maps a uproc name to an entry type (rescon, inccon or incclass) and then to that type's
     * records in arrival order. Stays null until a matching extension record is kept, which makes
     * mapResourceUsage return at once.
     */
    private HashMap<String, HashMap<String, AttrHolderList>> uprExtensionRecordsMap;
    /**
     * Maps a uproc to its control resources, each a Properties with NAME and TYPE "E". One inccon
     * entry's Properties object can sit in the lists of two uprocs.
     */
    private HashMap<String, ArrayList<Properties>> upr2CR;
    /**
     * Maps a uproc to its quantitative resources, always added as a _QT1, _QT2 pair, each holding
     * NAME plus QUANT and/or MSG.
     */
    private HashMap<String, ArrayList<Properties>> upr2QR;
    /**
     * Maps a uproc to its file-watcher jobs, each followed directly by its end-folder dummy job.
     */
    private HashMap<String, ArrayList<AssistingJob>> upr2FW;
    private HashMap<String, ArrayList<AssistingJob>> FW2EndFolderJob;
    /**
     * Names of resources whose NATURE is log and LOCK_FLAG is lock, kept without the node, so a
     * rescon record matches here by name alone.
     */
    private HashSet<String> lockRes;
    /**
     * Created eagerly, unlike the other collections, so isFileRes needs no null check.
     */
    private HashSet<String> fileRes = new HashSet<>();
    private HashMap<String, HashMap<String, ArrayList<String[]>>> resName2messages; //resName,msgId
    /**
     * LinkedHashMap keeps file-watcher jobs in creation order, each mapped to the rescon record it
     * was built from.
     */
    private HashMap<AssistingJob,IAttrHolder> fw2Attribute;
    private HandlerFilewatcherJob handlerFileWathcer;
    private HandlerEndFolderDummyJobForFileWatcher handlerEndFolderDummyJob;

    public ResourceConvertor(InputStream resourcesCsv, InputStream uprExtenssionCsv, RulesDataSet currentRules, UniqueConditionNameGenerator uniqueConditionNameGenerator) {
        resourceMap = new HashMap<>();
        fw2Attribute = new LinkedHashMap<AssistingJob,IAttrHolder>();
        handlerFileWathcer = new HandlerFilewatcherJob(currentRules, uniqueConditionNameGenerator);
        handlerEndFolderDummyJob = new HandlerEndFolderDummyJobForFileWatcher(currentRules, uniqueConditionNameGenerator);

        load(resourcesCsv);
        load(uprExtenssionCsv);
        // Must come after both loads, because it looks rescon records up in resourceMap and
        // lockRes; a resource that is not loaded yet is skipped without a message.
        mapResourceUsage();
    }

    /**
     * Messages are grouped by the resource name, then by the message ID. Each call
     * appends its args as one array, so repeated messages pile up instead of merging.
     */
    private void addMessage(String resName, String msgId, String... args){
        String keyForRes = resName;
        if(resName2messages == null) resName2messages = new HashMap<>();
        if(!resName2messages.containsKey(keyForRes)) resName2messages.put(keyForRes, new HashMap<String, ArrayList<String[]>>());
        if(!resName2messages.get(keyForRes).containsKey(msgId)) resName2messages.get(keyForRes).put(msgId, new ArrayList<String[]>());
        resName2messages.get(keyForRes).get(msgId).add(args);
    }

    /**
     * Joins each uproc's inccon and rescon records with the loaded resources. inccon entries
     * become exclusive control resources. A rescon entry becomes file-watcher jobs for a file
     * resource, a _CONTROL resource for a lock resource, or two quantitative resources otherwise.
     * Settings that cannot be converted are only recorded as messages under the generated resource
     * name.
     */
    private void mapResourceUsage(){
        String uproc;
        String resName;
        if (uprExtensionRecordsMap == null) return;
        for(String uprocString : uprExtensionRecordsMap.keySet()) {
            uproc = uprocString;
            if (uprExtensionRecordsMap.get(uproc).containsKey("inccon")) {
              //check what type of resource
                for (IAttrHolder attrs : uprExtensionRecordsMap.get(uproc).get("inccon")) {
                    // The name is uproc, underscore, inc: uproc "U1" with inc "U2" gives "U1_U2".
                    StringBuilder resName_sb = new StringBuilder(uproc);
                    resName_sb.append('_');
                    resName_sb.append(attrs.getAttr("inc"));
                    resName = resName_sb.toString();
                    Properties tmpProps = createExclusiveControlResource(resName);
                    addMessage(resName,"INF7006", uproc);
                    if(upr2CR == null) upr2CR = new HashMap<>();
                    if(!upr2CR.containsKey(uproc)) upr2CR.put(uproc,new ArrayList<Properties>());
                    upr2CR.get(uproc).add(tmpProps);
                    // The same Properties instance goes into both uprocs' lists, so the two share
                    // one exclusive resource; when inc names the uproc itself it is added once.
                    if(!attrs.getAttr("inc").equals(uproc)){ // if inc resource for other $U job
                        if(!upr2CR.containsKey(attrs.getAttr("inc"))) upr2CR.put(attrs.getAttr("inc"), new ArrayList<Properties>());
                        upr2CR.get(attrs.getAttr("inc")).add(tmpProps); // the other job shares the same control resource
                    }

                    // mu counts only when it is present, non-empty and not "any" (ignoring case).
                    if(attrs.isFieldExist("mu") && !attrs.getAttr("mu").equalsIgnoreCase("any") && !(attrs.getAttr("mu")).isEmpty()){
                        String muExpression = attrs.getAttr("mu");
                        String commandNode = attrs.getAttr("node name");
                        // HDP expressions, judged together with the command node name, produce
                        // only a warning and no resource.
                        if(HDPRelationship.isHdpExpression(muExpression,commandNode)){
                            addMessage(resName, "WRN7025", uproc, muExpression);
                        }else if (muExpression.equals("same")) { // INF7011
                            addMessage(resName, "INF7011", attrs.getAttr("inc"), attrs.getAttr("mu"), uproc, "MU", resName);
                        } else {
                            // Any other mu value becomes a second exclusive resource, named after
                            // the expression itself and added only to this uproc.
                            Properties muExclusiveControlResource = createExclusiveControlResource(muExpression);
                            upr2CR.get(uproc).add(muExclusiveControlResource);
                        }
                    }

                    // A session restriction is not converted; only WRN7034 is recorded, with
                    // "Session" as the kind.
                    if(attrs.isFieldExist("sess") && !attrs.getAttr("sess").equalsIgnoreCase("any") && !(attrs.getAttr("sess")).isEmpty())
                        addMessage(resName,"WRN7034",attrs.getAttr("inc"),attrs.getAttr("sess"), uproc, "Session",resName);
                    if(attrs.isFieldExist("user") && !attrs.getAttr("user").equalsIgnoreCase("user") && !(attrs.getAttr("user")).isEmpty())
                        addMessage(resName,"WRN7034",attrs.getAttr("inc"),attrs.getAttr("user"), uproc, "User",resName);
                    // exclud=TRUE and fatal=TRUE are likewise only reported, not converted.
                    if(attrs.isFieldExist("exclud") && attrs.getAttr("exclud").equalsIgnoreCase("TRUE"))
                        addMessage(resName,"WRN7013", uproc, "inccon", String.format("exclud=%s", attrs.getAttr("exclud")));
                    if(attrs.isFieldExist("fatal") && attrs.getAttr("fatal").equalsIgnoreCase("TRUE")) // WRN7035
                        addMessage(resName , "WRN7035", uproc, "FATAL",resName);
                }
            }
            if (uprExtensionRecordsMap.get(uproc).containsKey("rescon")) {
                //check what type of resource
                for (IAttrHolder attrs : uprExtensionRecordsMap.get(uproc).get("rescon")) {
                    resName = attrs.getAttr("res");
                    String nodeName = attrs.getAttr("NODE");
                    // rescon records are matched to resources by res and NODE together.
                    Pair resKey = new Pair(resName,nodeName);
                    // Unknown (res, NODE) pairs are dropped without any message.
                    if(!resourceMap.containsKey(resKey)) // resource not found at RESOURCES_CSV
                        continue;
                    if(resourceMap.get(resKey).getAttr("NATURE").equalsIgnoreCase("fil")){ //File resource
                        if(upr2FW == null) upr2FW = new HashMap<>();
                        if(!upr2FW.containsKey(uproc)) upr2FW.put(uproc,new ArrayList<AssistingJob>());
                        // Null comes back when the size or age test cannot be mapped; the
                        // end-folder builder then gets "" as the job name.
                        AssistingJob tmpAssisting = resource2FilewatcherJob(attrs);
                        String fwJobName = tmpAssisting != null ? tmpAssisting.getAttr("JOBNAME") : "";
                        AssistingJob EndFolderAssistingJob = handlerEndFolderDummyJob.buildEndFolderJobForFW(attrs, fwJobName);
                        // The jobs are kept only as a pair: if either one is null, neither is
                        // added. The uproc's list still exists (possibly empty), and the name is
                        // still added to fileRes.
                        if(tmpAssisting != null && EndFolderAssistingJob != null) {
                            upr2FW.get(uproc).add(tmpAssisting);
                            upr2FW.get(uproc).add(EndFolderAssistingJob); //should be added after FileWatcher Job
                            // Only the file-watcher job is stored as a key here, not the
                            // end-folder job.
                            fw2Attribute.put(tmpAssisting,attrs);
                        }
                        fileRes.add(resName); // collect all file-resources
                    }else{ //Any other type resources
                        Properties tmpProps = new Properties();
                        // lockRes is null when no lock resource was loaded; the name is matched
                        // regardless of node.
                        if(lockRes != null && lockRes.contains(attrs.getAttr("res"))){ //lockResource  to Control Resource
                            // Resource "R1" gives the exclusive resource "R1_CONTROL".
                            tmpProps.put("NAME",String.format("%s_CONTROL",attrs.getAttr("res")));
                            tmpProps.put("TYPE","E");
                            if(upr2CR == null) upr2CR = new HashMap<>();
                            if(!upr2CR.containsKey(uproc)) upr2CR.put(uproc,new ArrayList<Properties>());
                            upr2CR.get(uproc).add(tmpProps);
                            if(attrs.isFieldExist("fatal") && attrs.getAttr("fatal").equalsIgnoreCase("TRUE")){ // WRN7035
                                addMessage(String.format("%s_CONTROL",attrs.getAttr("res")), "WRN7035",uproc,"FATAL",resName);
                            }
                            if(attrs.isFieldExist("unclear") && attrs.getAttr("unclear").equalsIgnoreCase("unclear")){
                                addMessage(String.format("%s_CONTROL",attrs.getAttr("res")),"WRN7013",uproc, attrs.getAttr("res"), String.format("unclear=%s", attrs.getAttr("unclear")));
                            }
                        }else{ // not Lock resource (any other)
                            if(upr2QR == null) upr2QR = new HashMap<>();
                            if(!upr2QR.containsKey(uproc)) upr2QR.put(uproc,new ArrayList<Properties>());
                            //add resource 1
                            int qrInt = 0;
                            String resourceName = String.format("%s_QT1",attrs.getAttr("res"));
                            tmpProps.put("NAME",resourceName);
                            try{
                                // qt1 "5" gives QUANT "5". "0" or "-2" keeps QUANT but adds MSG
                                // INF7004. A non-numeric, empty or null value makes parseInt
                                // throw, leaving only MSG WRN7008 and no QUANT.
                                qrInt = Integer.parseInt(attrs.getAttr("qt1"));
                                if(qrInt < 1){
                                    tmpProps.put("MSG","INF7004");
                                }
                                tmpProps.put("QUANT",String.valueOf(qrInt));
                            }catch(NumberFormatException ex){
                                tmpProps.put("MSG","WRN7008");
                            }
                            upr2QR.get(uproc).add(tmpProps);
                            // fatal and unclear warnings are attached only to the _QT1 name.
                            if(attrs.isFieldExist("fatal") && attrs.getAttr("fatal").equalsIgnoreCase("TRUE")){
                                addMessage(resourceName,"WRN7013", uproc, attrs.getAttr("res"), String.format("fatal=%s", attrs.getAttr("fatal")));
                            }
                            if(attrs.isFieldExist("unclear") && attrs.getAttr("unclear").equalsIgnoreCase("unclear")){
                                addMessage(resourceName,"WRN7013", uproc, attrs.getAttr("res"), String.format("unclear=%s", attrs.getAttr("unclear")));
                            }
                            // A fresh Properties is needed, so that the second entry does not
                            // overwrite the first one, which is already in the list.
                            tmpProps = new Properties();
                            //add resource 2
                            qrInt = 0;
                            resourceName = String.format("%s_QT2",attrs.getAttr("res"));
                            tmpProps.put("NAME",resourceName);
                            try{
                                // Same parsing rules as for qt1.
                                qrInt = Integer.parseInt(attrs.getAttr("qt2"));
                                if(qrInt < 1){
                                    tmpProps.put("MSG","INF7004");
                                }
                                tmpProps.put("QUANT",String.valueOf(qrInt));
                            }catch(NumberFormatException ex){
                                tmpProps.put("MSG","WRN7008");
                            }
                            upr2QR.get(uproc).add(tmpProps);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new Properties on each call, holding NAME and TYPE "E".
     */
    @NotNull
    static Properties createExclusiveControlResource(String resName) {
        Properties tmpProps = new Properties();
        tmpProps.put("NAME", resName);
        tmpProps.put("TYPE", "E");
        return tmpProps;
    }

    /**
     * Builds the file-watcher job for one rescon record on a file resource. The file location
     * comes from the resource record, and the test (attrib, oper, value) from the rescon record.
     * The resource pair must exist in resourceMap, which the caller checks. Returns null when a
     * size or age test cannot be expressed.
     */
    private AssistingJob resource2FilewatcherJob(IAttrHolder uprExtAttrs) {
        AssistingJob toRet = new AssistingJob(SchedEntity.TYPE.JOB);
        Pair resKey = new Pair(uprExtAttrs.getAttr("res"), uprExtAttrs.getAttr("NODE"));
        IAttrHolder resAtts = resourceMap.get(resKey);
        // Resource "R1" under uproc "U1" gives "RES_FW_R1--U1".
        toRet.setAttribute("JOBNAME",String.format("RES_FW_%s--%s",uprExtAttrs.getAttr("res"), uprExtAttrs.getAttr("PARENT_UPR")));
        toRet.setAttribute("DESCRIPTION", resAtts.getAttr("LABEL"));
        toRet.setAttribute("TASKTYPE","Job");
        toRet.setAttribute("MEMLIB","Not in use for File Watcher jobs");
        toRet.setAttribute("MEMNAME", resAtts.getAttr("FNAME")); //setting FileName
        toRet.setAttribute("NODEID", uprExtAttrs.getAttr("mu"));

        toRet.setOptionalAttribute("APPL_FORM", "File Watcher");
        toRet.setOptionalAttribute("APPL_TYPE", "FileWatch");
        toRet.setOptionalAttribute("CM_VER", "610");
        toRet.setOptionalAttribute("APPL_VER", "W2K/XP");

        String testType = uprExtAttrs.getAttr("attrib");
        String fileDir = resAtts.getAttr("DIR");
        String value = uprExtAttrs.getAttr("value").trim();
        String oper = uprExtAttrs.getAttr("oper");
        // The separator is picked from how DIR starts: "/", "./" or "$" means '/', anything else
        // '\\'. This is decided before any trailing separator is removed.
        boolean isUnixOs = fileDir.startsWith("/") || fileDir.startsWith("./") || fileDir.startsWith("$") ;
        String fname = resAtts.getAttr("FNAME");
        String resolvedFileName = fname.replace("!DTRAIT!","%%$DATE");
        //drop a trailing directory separator
        if(fileDir.endsWith("\\") ||  fileDir.endsWith("/")){
            fileDir = fileDir.substring(0,fileDir.length() - 1);
        }
        // DIR "/data/" with FNAME "in_!DTRAIT!.txt" gives "/data/in_%%$DATE.txt". Only one
        // trailing separator is stripped.
        toRet.setAutoedit("%%FileWatch-FILE_PATH", String.format("%s%c%s",fileDir,(isUnixOs ? '/' : '\\'),resolvedFileName));
        toRet.setAutoedit("%%FileWatch-MODE", "CREATE");
        if(testType.equalsIgnoreCase("size")){
            //Ivalid case when not exist operator value
            if(value == null || value.isEmpty() || !value.matches("[0-9]+") || oper == null || !(oper.equals(">")|| oper.equals(">="))) {
                if(oper == null || !(oper.equals(">")|| oper.equals(">=")))
                    addMessage(uprExtAttrs.getAttr("res"),"WRN7013",uprExtAttrs.getAttr("PARENT_UPR"), uprExtAttrs.getAttr("res"), String.format("operator: '%s'", oper));
                return null;
            }
            //filesize is greater then '>' operand
          if(oper.equals(">")){
              // "> 100" becomes a minimum of 101, while ">= 100" stays 100. A digit string beyond
              // int range makes valueOf throw NumberFormatException.
              Integer intVal = Integer.valueOf(value);
              //strict '>' becomes a minimum of value + 1
              intVal += 1;
              value = intVal.toString();
          }
            toRet.setAutoedit("%%FileWatch-MIN_DET_SIZE", value);


        }else {
            // Every test other than size uses a minimum detected size of 0.
            toRet.setAutoedit("%%FileWatch-MIN_DET_SIZE", "0");
        }
        if (testType.equalsIgnoreCase("DATEUNCHANGE") || testType.equalsIgnoreCase("SIZEUNCHANGE")) {
            //a case, when AGE uses as ddd,hh,mm
            //Invalid case
            if(!value.matches("^[0-9]+,[0-9]+,[0-9]+$")){
                addMessage(uprExtAttrs.getAttr("res"),"WRN0017",testType+" value","$Universe",value,"(ddd,hh,mm)");
                return null;
            }
            //Value contains few fields separated by comma
            String[] dateArr = value.split(",");
            Integer days = Integer.valueOf(dateArr[0]);
            Integer hours =Integer.valueOf(dateArr[1]);
            Integer minutes = Integer.valueOf(dateArr[2]);

            StringBuilder ageString = new StringBuilder();
            // Zero fields are left out: "1,2,0" gives "1D2H", "0,0,45" gives "45Min", and "0,0,0"
            // gives an empty string.
            if(days > 0) {
                ageString.append(days).append('D');
            }
            if(hours > 0) {
                ageString.append(hours).append('H');
            }
            if(minutes > 0) {
                ageString.append(minutes).append("Min");
            }
            if(testType.equalsIgnoreCase("DATEUNCHANGE")){
                toRet.setAutoedit("%%FileWatch-MIN_AGE", ageString.toString());
                toRet.setAutoedit("%%FileWatch-NUM_OF_ITERATIONS","3");
                toRet.setAutoedit("%%FileWatch-INT_FILESIZE_COMPARISON", "10");
            }else{
                // SIZEUNCHANGE spreads the total seconds over three iterations. For "0,1,30", 3600
                // + 1800 = 5400 seconds gives an interval of 1800, and integer division truncates
                // any remainder.
                Integer totalTime = days * 24 * 60 * 60+ hours * 60 * 60+ minutes * 60;
                toRet.setAutoedit("%%FileWatch-MIN_AGE", "NO_MIN_AGE");
                toRet.setAutoedit("%%FileWatch-NUM_OF_ITERATIONS","3");
                toRet.setAutoedit("%%FileWatch-INT_FILESIZE_COMPARISON", Integer.toString(totalTime / 3));
            }

        } else {
            // Tests without an age part get the same defaults as DATEUNCHANGE, with no minimum
            // age.
            toRet.setAutoedit("%%FileWatch-MIN_AGE", "NO_MIN_AGE");
            toRet.setAutoedit("%%FileWatch-NUM_OF_ITERATIONS", "3");
            toRet.setAutoedit("%%FileWatch-INT_FILESIZE_COMPARISON", "10");
        }
        toRet.setAutoedit("%%FileWatch-FILESIZE_WILDCARD", "N");
        toRet.setAutoedit("%%FileWatch-INT_FILE_SEARCHES", "60");
        toRet.setAutoedit("%%FileWatch-MAX_AGE", "NO_MAX_AGE");
        toRet.setAutoedit("%%FileWatch-START_TIME", "NOW");
        toRet.setAutoedit("%%FileWatch-STOP_TIME", "2355");
        toRet.setAutoedit("%%FileWatch-TIME_LIMIT", "0");

        toRet.addOutCondition(handlerFileWathcer.getOutCondition(uprExtAttrs));

        // The end-folder handler's out condition for this resource is wrapped into an ON statement
        // on the file-watcher job. This ties together the two jobs built for the same rescon
        // record.
        Properties outCond = this.handlerEndFolderDummyJob.getOutConditionForEndFolderJob(uprExtAttrs.getAttr("res"));
        Properties stmt = HandlerEndFolderDummyJobForFileWatcher.getCode7OnDoStmt(outCond);
        toRet.addOnStmt(stmt);
        return toRet;
    }

    /**
     * The record is sorted by its content, not by which CSV it came from: records with PARENT_UPR
     * are uproc extension records, and all others are resource definitions.
     */
    @Override
    protected void handleRecord(IAttrHolder record, int record_number) {
        //uproc_extension record
        if(record.isFieldExist("PARENT_UPR")) {
            loadUprExtensionRecord(record);
        }else{
            resourceMap.put(new Pair<>(record.getAttr("RES"),record.getAttr("NODE")),record);
            // Only log-nature resources flagged lock become lock resources; both comparisons
            // ignore case.
            if(record.getAttr("NATURE").equalsIgnoreCase("log")  && record.getAttr("LOCK_FLAG").equalsIgnoreCase("lock")) {
                if(lockRes == null) lockRes = new HashSet<String>();
                lockRes.add(record.getAttr("RES"));
            }
        }
    }

    /**
     * Keeps only rescon, incclass and inccon entries, matching ENTRY_TYPE after trimming and
     * lower-casing (" RESCON " matches rescon); other types are dropped. Records are grouped by
     * parent uproc and then by type.
     */
    private void loadUprExtensionRecord(IAttrHolder record) {
        String recType =  record.getAttr("ENTRY_TYPE").trim().toLowerCase();
        if (isResconAttribute(recType) || isIncclassAttribute(recType) || isIncconAtrribute(recType))  {
            if(uprExtensionRecordsMap == null) uprExtensionRecordsMap = new HashMap<>();

            String parentUpr = record.getAttr("PARENT_UPR");
            if (!uprExtensionRecordsMap.containsKey(parentUpr)){
                uprExtensionRecordsMap.put(parentUpr, new HashMap<String, AttrHolderList>());
            }

            HashMap<String, AttrHolderList> tmpMap = uprExtensionRecordsMap.get(parentUpr);
            if(!tmpMap.containsKey(recType)) tmpMap.put(recType,new AttrHolderList());
            tmpMap.get(recType).add(record);
        }
    }

    private static boolean isIncclassAttribute(String recType) {
        return recType.equals("incclass");
    }

    private static boolean isResconAttribute(String recType) {
        return recType.equals("rescon");
    }

    private static boolean isIncconAtrribute(String recType) {
        return recType.equals("inccon");
    }

    /**
     * Returns null, not an empty list, when the uproc has no quantitative resources; otherwise it
     * returns the list held in the map.
     */
    ArrayList<Properties> getResconQr(String uproc) {
        ArrayList<Properties> toRet = null;
        if(upr2QR == null || !upr2QR.containsKey(uproc)) return toRet;
        toRet = upr2QR.get(uproc);
        return toRet;
    }

    /**
     * Includes inccon resources shared from another uproc's entry; returns null when there are
     * none.
     */
    ArrayList<Properties> getControlResource(String uproc) {
        ArrayList<Properties> toRet = null;
        if(upr2CR == null || !upr2CR.containsKey(uproc)) return toRet;
        toRet = upr2CR.get(uproc);
        return toRet;
    }

    /**
     * Jobs alternate file-watcher and end-folder. The list can be empty when a file resource's
     * jobs could not be built, and it is null when the uproc had no file resource.
     */
    ArrayList<AssistingJob> getResconFwJobs(String uproc) {
        ArrayList<AssistingJob> toRet = null;
        if(upr2FW == null || !upr2FW.containsKey(uproc)) return toRet;
        toRet = upr2FW.get(uproc);
        return toRet;
    }

    /**
     * Only file-watcher jobs are keys, so an end-folder job gives null.
     */
    public IAttrHolder getResconFwJobsOriginalAttributes(AssistingJob assistingResourceJob) {
        return fw2Attribute.get(assistingResourceJob);
    }

    /**
     * Keys are the names passed to addMessage: uproc_inc, R_CONTROL, R_QT1, or the bare resource
     * name for file-watcher warnings. Returns null when nothing was recorded.
     */
    public HashMap<String, ArrayList<String[]>> getResourceMessages(String resName) {
        return resName2messages == null ? null : resName2messages.get(resName);
    }

    /**
     * True for every file resource name met in a rescon record, including those whose jobs could
     * not be built.
     */
    public boolean isFileRes(String resName){
        return fileRes.contains(resName);
    }

    /**
     * Returns the res of the uproc's first rescon record, or "" when there is none. uprId must
     * have extension records, otherwise the lookup yields null and a NullPointerException follows.
     */
    public String getResNameByUprId(String uprId) {
        if(uprExtensionRecordsMap.get(uprId).containsKey("rescon"))
            return uprExtensionRecordsMap.get(uprId).get("rescon").get(0).getAttr("res");
        else
            return "";
    }
}
