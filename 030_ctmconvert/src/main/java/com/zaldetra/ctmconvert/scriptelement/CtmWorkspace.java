/*
 * Wraps a Workspace with factories and lookups for CtmJob and CtmFolder entities. Creating a job
 * or folder adds it to the workspace. When the entity is built from an XML element, the
 * element-to-entity pairing is recorded in the entity getter so that getJob and getFolder can find
 * it later. Each new folder also gets an EVERYDAY RBC. Name lookups use lazily built name-to-list
 * indexes, which mapJobs and mapFolders extend with the entries appended to the workspace lists
 * since the previous call; APPL_TYPE queries cache each result per type, apart from the two SAP
 * queries, which rescan every time.
 */
package com.zaldetra.ctmconvert.scriptelement;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.getter.CtmEntityGetter;
import com.zaldetra.ctmconvert.workspace.AbstractOrderableEntity;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.entities.RbcAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CtmWorkspace {
    private final Workspace workspace;
    private final CtmEntityGetter ctmEntityMapper;
    /**
     * Folder name index; it is null until the first mapFolders call, after which each name maps to
     * every folder with that name, in workspace list order.
     */
    private Map<String, List<CtmFolder>> folderNameToCtmFolderMap;
    private Map<String, List<CtmJob>> jobNameToCtmJobMap;
    /**
     * Size of the workspace job list when the job index was last brought up to date;
     * handleJobsDiff indexes only the entries at positions from this value onward.
     */
    private int jobNameToCtmJobMapLastSize;
    private int folderNameToCtmFolderMapLastSize;
    /**
     * Per-APPL_TYPE cache filled by getJobsByApplType; this class never removes or refreshes its
     * entries.
     */
    private final Map<String, List<CtmJob>> jobsByApplTypeMap = new HashMap<>();

    /**
     * Pairs each supported job kind with the APPL_TYPE attribute value that getJobsFromType
     * filters on.
     */
    public enum JobType {
        JobTypeOs("OS"),
        JobTypeSAPR3("SAP"),
        JobTypeFileTransfer("FILE_TRANS"),
        JobTypeInformatica("ETL_INFA"),
        JobTypeAirflow("AFL"),
        JobTypeOS2200("OS2200");

        private final String value;
        JobType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }
    public CtmWorkspace(Workspace workspace, CtmEntityGetter ctmEntityMapper) {
        this.workspace = workspace;
        this.ctmEntityMapper = ctmEntityMapper;
    }

    public Workspace getWorkspace() {
        return workspace;
    }


    /**
     * Refreshes the index first so that jobs added since the last lookup are found; an unknown
     * name gives a new empty list rather than null.
     */
    public List<CtmJob> getJobsByName(String jobName) {

        mapJobs();
        List<CtmJob> result = jobNameToCtmJobMap.get(jobName);
        return result != null? result: new ArrayList<>();
    }


    public List<CtmFolder> getFoldersByName(String folderName) {
        mapFolders();
        List<CtmFolder> result = folderNameToCtmFolderMap.get(folderName);
        return result != null? result: new ArrayList<>();
    }


    /**
     * Accepts null, in which case the job has no XML element and no getter entry is recorded, so
     * getJob cannot reach it by element.
     */
    public CtmJob createJob(XmlElement xmlElement) {
        CtmXmlElement ctmXmlElement = xmlElement == null? null: new CtmXmlElement(xmlElement);
        CtmJob jobScriptElement = new CtmJob(ctmXmlElement);
        workspace.addJob(jobScriptElement);
        if(xmlElement != null) {
            ctmEntityMapper.put(xmlElement, jobScriptElement);
        }
        return jobScriptElement;
    }

    public CtmJob createJob(CtmXmlElement ctmXmlElement){
        return  createJob(ctmXmlElement.getXmlElement());
    }

    public CtmFolder createFolder(XmlElement xmlElement) {
        CtmXmlElement ctmXmlElement = xmlElement == null? null: new CtmXmlElement(xmlElement);
        CtmFolder folderScriptElement = new CtmFolder(ctmXmlElement);
        workspace.addFolder(folderScriptElement);

        if(xmlElement != null){
            ctmEntityMapper.put(xmlElement, folderScriptElement);
        }
        // Both other createFolder overloads delegate here, so every folder made through this class
        // gets its own EVERYDAY RBC.
        folderScriptElement.addRBC(generateEverydayRbc());
        return folderScriptElement;
    }


    /**
     * Builds a new RBC named EVERYDAY with DAYS set to ALL and every month flag set to 1; each
     * call creates a fresh instance, so two folders never receive the same RBC object from here.
     */
    private RbcAPI generateEverydayRbc() {
        RbcAPI rbc = new RbcAPI();
        rbc.addAttribute("NAME", "EVERYDAY");
        rbc.addAttribute("DAYS", "ALL");
        rbc.addAttribute("MAXWAIT", "00");
        rbc.addAttribute("DAYS_AND_OR", "O");
        rbc.addAttribute("JAN", "1");
        rbc.addAttribute("FEB", "1");
        rbc.addAttribute("MAR", "1");
        rbc.addAttribute("APR", "1");
        rbc.addAttribute("MAY", "1");
        rbc.addAttribute("JUN", "1");
        rbc.addAttribute("JUL", "1");
        rbc.addAttribute("AUG", "1");
        rbc.addAttribute("SEP", "1");
        rbc.addAttribute("OCT", "1");
        rbc.addAttribute("NOV", "1");
        rbc.addAttribute("DEC", "1");
        rbc.addAttribute("SHIFT", "Ignore Job");
        rbc.addAttribute("RETRO", "0");
        rbc.addAttribute("LEVEL", "N");
        return rbc;
    }

    public CtmFolder createFolder(CtmXmlElement ctmXmlElement){
        return  createFolder(ctmXmlElement.getXmlElement());
    }

    public CtmFolder createFolder() {
        // The typed local selects the XmlElement overload; a bare null argument would be ambiguous
        // against the CtmXmlElement overload.
        XmlElement xmlElement = null;
        return  createFolder(xmlElement);
    }

    public void insertJobToFolder(CtmJob jobEntity, CtmFolder folder) {
        workspace.insertChildToFolder(jobEntity, folder);
    }

    public void insertFolderToFolder(CtmFolderBaseApi folderEntity, CtmFolder folder) {
        workspace.insertChildToFolder(folderEntity, folder);
    }

    public List<CtmJob> getAllJobs(){
        return workspace.getJobsList().stream()
                .map(job -> (CtmJob) mapToWrappetEntityIfPresent(job))
                .collect(Collectors.toList());
    }

    public List<CtmJob> getJobsFromType(JobType jobType){
        return getJobsByApplType(jobType.getValue());
    }

    /**
     * The first call for a type filters the workspace job list on an exact, case-sensitive
     * APPL_TYPE match, skipping jobs without that attribute, and stores the list; later calls with
     * the same type return that stored list unchanged. For example, getOsJobs and
     * getJobsFromType(JobTypeOs) both pass "OS" and so share one cached list.
     */
    public List<CtmJob> getJobsByApplType(String applTypeToSerach){
        List<CtmJob> returnValue;
        if(jobsByApplTypeMap.containsKey(applTypeToSerach)){
            returnValue = jobsByApplTypeMap.get(applTypeToSerach);
        }
        else{
            List<CtmJob> jobsByApplTypeList = workspace.getJobsList().stream()
                    .map(job -> (CtmJob) mapToWrappetEntityIfPresent(job))
                    .filter(job -> job.getAttribute("APPL_TYPE") != null)
                    .filter(job -> job.getAttribute("APPL_TYPE").equals(applTypeToSerach))
                    .collect(Collectors.toList());
            jobsByApplTypeMap.put(applTypeToSerach,jobsByApplTypeList);
            returnValue = jobsByApplTypeMap.get(applTypeToSerach);
        }
        return returnValue != null? returnValue: new ArrayList<>();
    }

    public List<CtmJob> getDatabasesJobs(){
        return getJobsByApplType("DATABASE");
    }

    public List<CtmJob> getOsJobs(){

        return getJobsByApplType("OS");
    }

    public List<CtmJob> getFileTransferJobs(){
        return getJobsByApplType("FILE_TRANS");
    }

    public List<CtmJob> getFileWatcherJobs(){
        return getJobsByApplType("FileWatch");
    }

    public List<CtmJob> getInformaticaJobs(){
        return getJobsByApplType("ETL_INFA");
    }

    public List<CtmJob> getOs2200Jobs(){
        return getJobsByApplType(JobType.JobTypeOS2200.getValue());
    }

    /**
     * Not cached: every call rescans all jobs and keeps those whose APPL_TYPE is SAP and whose
     * APPL_FORM is exactly SAP R3.
     */
    public List<CtmJob> getSapR3Jobs(){
        return workspace.getJobsList().stream()
                .map(job -> (CtmJob) mapToWrappetEntityIfPresent(job))
                .filter(job -> job.getAttribute("APPL_TYPE") != null)
                .filter(job -> job.getAttribute("APPL_TYPE").equals("SAP"))
                .filter(job -> job.getAttribute("APPL_FORM") != null)
                .filter(job -> job.getAttribute("APPL_FORM").equals("SAP R3"))
                .collect(Collectors.toList());
    }

    /**
     * Same scan as getSapR3Jobs, but matching the SAP Business Warehouse form.
     */
    public List<CtmJob> getSapBWJobs(){
        return workspace.getJobsList().stream()
                .map(job -> (CtmJob) mapToWrappetEntityIfPresent(job))
                .filter(job -> job.getAttribute("APPL_TYPE") != null)
                .filter(job -> job.getAttribute("APPL_TYPE").equals("SAP"))
                .filter(job -> job.getAttribute("APPL_FORM") != null)
                .filter(job -> job.getAttribute("APPL_FORM").equals("SAP Business Warehouse"))
                .collect(Collectors.toList());
    }

    public List<CtmFolder> getAllFolders(){
        return workspace.getFoldersList().stream()
                .map(folder -> (CtmFolder) mapToWrappetEntityIfPresent(folder))
                .collect(Collectors.toList());
    }


    /**
     * Casts whatever the getter holds for the element, so the element must map to a job or to
     * nothing.
     */
    public CtmJobBaseApi getJob(CtmXmlElement ctmXmlElement) {
        return (CtmJobBaseApi) ctmEntityMapper.get(ctmXmlElement);
    }

    public CtmFolderBaseApi getFolder(CtmXmlElement ctmXmlElement) {
        return (CtmFolderBaseApi) ctmEntityMapper.get(ctmXmlElement);
    }

    /**
     * Only a cast: callers assume every workspace job and folder is already a CtmBaseEntity, and
     * they then cast further to CtmJob or CtmFolder.
     */
    private CtmBaseEntity mapToWrappetEntityIfPresent(IWorkspaceEntity entity) {
        return (CtmBaseEntity)entity;
    }

    /**
     * Returns the first match in workspace order, or null when no folder has that name.
     */
    public CtmFolder getFolderByName(String folderName) {
        return getFoldersByName(folderName).stream().findFirst().orElse(null);
    }

    public CtmJob getJobByName(String jobName) {
        return getJobsByName(jobName).stream().findFirst().orElse(null);
    }

    /**
     * The first call groups every folder by getName. Later calls index only the folders appended
     * since the recorded size, so folders must be added at the end of the workspace list and never
     * removed.
     */
    public void mapFolders() {
        int foldersListSize = workspace.getFoldersList().size();

        if(folderNameToCtmFolderMap == null){
            folderNameToCtmFolderMap = workspace.getFoldersList().stream()
                    .map(CtmFolder.class::cast)
                    .collect(Collectors.groupingBy(AbstractOrderableEntity::getName));
        }
        else if(foldersListSize != folderNameToCtmFolderMapLastSize){
            handleFoldersDiff(foldersListSize);
        }

        folderNameToCtmFolderMapLastSize = foldersListSize;

    }

    /**
     * Example: if the recorded size was 5 and the list now holds 8 folders, diff is 3 and
     * fromRange is 5, so positions 5 to 7 are added, each under its name, with a new list created
     * for a name not seen before.
     */
    private void handleFoldersDiff(int foldersListSize) {
        int diff = foldersListSize - folderNameToCtmFolderMapLastSize;
        int fromRange = foldersListSize - diff;
        List<IWorkspaceEntity> foldersSubList = workspace.getFoldersList().subList(fromRange, foldersListSize);
        for (IWorkspaceEntity entity: foldersSubList) {
            String key = entity.getName();
            if(folderNameToCtmFolderMap.containsKey(key)){
                folderNameToCtmFolderMap.get(key).add((CtmFolder) entity);
            }
            else {
                List<CtmFolder> newFolderListForKey = new ArrayList<>();
                newFolderListForKey.add((CtmFolder) entity);
                folderNameToCtmFolderMap.put(key, newFolderListForKey);
            }
        }
    }

    /**
     * Same scheme as mapFolders, applied to jobs; it is public, so callers can bring the index up
     * to date ahead of lookups.
     */
    public void mapJobs(){
        int jobsListSize = workspace.getJobsList().size();

        if(jobNameToCtmJobMap == null){
            jobNameToCtmJobMap = workspace.getJobsList().stream()
                    .map(CtmJob.class::cast)
                    .collect(Collectors.groupingBy(AbstractOrderableEntity::getName));
        }
        else if(jobsListSize != jobNameToCtmJobMapLastSize){
            handleJobsDiff(jobsListSize);
        }

        jobNameToCtmJobMapLastSize = jobsListSize;

    }

    /**
     * Mirrors handleFoldersDiff: fromRange always equals the previously recorded size, so only the
     * tail of the job list is read.
     */
    private void handleJobsDiff(int jobsListSize) {
        int diff = jobsListSize - jobNameToCtmJobMapLastSize;
        int fromRange = jobsListSize - diff;
        List<IWorkspaceEntity> jobsSubList = workspace.getJobsList().subList(fromRange, jobsListSize);
        for (IWorkspaceEntity entity: jobsSubList) {
            String key = entity.getName();
            if(jobNameToCtmJobMap.containsKey(key)){
                jobNameToCtmJobMap.get(key).add((CtmJob) entity);
            }
            else {
                List<CtmJob> newJobsListForKey = new ArrayList<>();
                newJobsListForKey.add((CtmJob) entity);
                jobNameToCtmJobMap.put(key, newJobsListForKey);
            }
        }

    }

    /**
     * Goes through the cached APPL_TYPE lookup, using the AFL value from JobType.
     */
    public List<CtmJob> getAirflowJobs() {
        return getJobsFromType(JobType.JobTypeAirflow);
    }
}
