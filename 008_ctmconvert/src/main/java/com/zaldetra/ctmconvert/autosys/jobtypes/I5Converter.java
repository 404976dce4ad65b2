/*
 * Converts an Autosys i5 (OS/400) job into OS400 attributes and autoedits. convert() first writes
 * fixed application information, then the settings that every action gets: a validated, unique job
 * name, job queue and description, owner, current library, LDA, library list, run priority and
 * library. i5_action then picks the command, program or program-in-file mapping, each of which
 * parses i5_name; the two program mappings also number the i5_params values. Library and object
 * paths are cleaned with the replacedFormat pattern throughout.
 */
package com.zaldetra.ctmconvert.autosys.jobtypes;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.autosys.HandleBuiltinAutoEdits;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.vc.IFieldValidation;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class I5Converter {
    private final AutosysJob autosysJob;
    /**
     * Removes a leading "/QSYS.LIB/" and each ".LIB". For example, "/QSYS.LIB/MYLIB.LIB" becomes
     * "MYLIB".
     */
    private final String replacedFormat = "/QSYS\\.LIB/|\\.LIB";
    private final IFieldValidation fieldValidation = FieldValidation.instance();

    /**
     * Static, so one generator and its state are shared by every I5Converter instance, not just
     * the current job.
     */
    private static final  UniqueValueGenerator uniqueJobNameGenerator  = new UniqueValueGenerator();



    public I5Converter(AutosysJob autosysJob){

        this.autosysJob = autosysJob;
    }

    public void convert(){

      addDefaultAttributes();
      addCommonAttributes();


      String i5Action = autosysJob.getSourceAttr("i5_action");

      // A string switch throws NullPointerException on a null i5_action. Any unmatched value falls
      // to default and adds nothing beyond the common attributes.
      switch (i5Action){
          case "COMMAND":
              convertOS400Command();
              break;
          case "RUN_PROGRAM":
              convertOS400Program();
              break;
          case "RUN_PROG_IN_FILE":
              convertOS400ProgramInFile();
              break;
          default:
              break;

      }

    }

    private void addCommonAttributes(){

        // If i5_job_name is blank, the job's current name is used instead. If both are empty, no
        // job name is set at all.
        String jobName = autosysJob.getSourceAttr("i5_job_name").trim();

        if (jobName.isEmpty()) {
            jobName = autosysJob.getJobName();
        }

        if(!jobName.isEmpty()){

            jobName = fieldValidation.validateAndReturnFixedValue("OS400JOBNAME",jobName);
            jobName = getUniqueOS400JobName(jobName);
            // This replaces the job's own name, so later getJobName calls return the OS/400 name.
            autosysJob.setJobName(jobName);
            autosysJob.addAttribute("JOBNAME", jobName);
            autosysJob.addAutoEdits("%%OS400-JOB_NAME", jobName);
        }

        setAutoeditsJobQueJobDesc(autosysJob.getSourceAttr("i5_job_queue"), "%%OS400-JOBQ");
        setAutoeditsJobQueJobDesc(autosysJob.getSourceAttr("i5_job_desc"), "%%OS400-JOBD");

        addOs400Autoedites("owner", "%%OS400-JOB_OWNER");
        addOs400Autoedites("i5_curr_lib", "%%OS400-CURLIB");

        setOSLda();
        setOSLibraryList();
        setRunPriority();
        setOSLibrary();
    }

    /**
     * generate unique job name of the AS400 job
     * @param jobName - the validated job name
     * @return - the unique job name
     */

    protected String getUniqueOS400JobName(String jobName){
       String newValue =  uniqueJobNameGenerator.getUniqueValue("JOBNAME", jobName,10,"#",true);
       // The generated value is validated again as JOBNAME, so the returned name passes the same
       // field rules as other job names.
       return fieldValidation.validateAndReturnFixedValue("JOBNAME",newValue);
    }

    private void setOSLibrary(){
        String lib = autosysJob.getSourceAttr("i5_lib");

        if(!lib.isEmpty()){
            // For example, "/QSYS.LIB/PAYLIB.LIB" gives "PAYLIB". An empty i5_lib falls back to
            // "*LIBL".
            lib = lib.replaceAll(replacedFormat,"");
        }else{
            lib = "*LIBL";
        }

        autosysJob.addAttribute("MEMLIB", lib);
        autosysJob.addAutoEdits("%%OS400-MEM_LIB", lib);
    }

    private void setOSLibraryList(){
        String jobLibList = autosysJob.getSourceAttr("i5_library_list");
        if(!jobLibList.isEmpty()){
           // Double quotes are removed before global variables are replaced in the list.
           jobLibList = jobLibList.replaceAll("\"","");
            autosysJob.addAutoEdits("%%OS400-INLLIBL", HandleBuiltinAutoEdits.replaceGlobalVars(autosysJob,jobLibList));
        }
    }

    private void setOSLda(){
        String jobLDA = autosysJob.getSourceAttr("i5_lda");

        if( !jobLDA.isEmpty()){

            String jobUpdatedLda = jobLDA.replaceAll("X'|'|\"", "");
            // The startsWith check tests the original text. For example, "X'0A1B'" is stripped to
            // "0A1B" and becomes "*HEX(0A1B)", while "'ABC'" becomes "ABC".
            jobLDA = jobLDA.startsWith("X") ? String.format("*HEX(%s)", jobUpdatedLda) : jobUpdatedLda;
            autosysJob.addAutoEdits("%%OS400-LDA", jobLDA);
        }

    }

    private void setAutoeditsJobQueJobDesc(String jobAttr, String os400Autoedits){
        if( !jobAttr.isEmpty()){
            // For example, "/QSYS.LIB/QGPL.LIB/QBATCH.JOBQ" loses "/QSYS.LIB/", then ".LIB", then
            // ".JOBQ", which leaves "QGPL/QBATCH".
            jobAttr = jobAttr.replaceAll(replacedFormat + "|\"|\\.JOBQ|\\.JOBD","");
            autosysJob.addAutoEdits(os400Autoedits, jobAttr);
        }
    }

    private void setRunPriority(){

        String i5ProcessPriority = autosysJob.getSourceAttr("i5_process_priority");

        // HIGH maps to 20, ABOVE_NORMAL to 35, BELOW_NORMAL to 70 and IDLE to 99. Any other value,
        // including NORMAL or empty, sets no run priority.
        switch (i5ProcessPriority){
            case "HIGH":
                autosysJob.addAutoEdits("%%OS400-RUNPTY", "20");
                break;
            case "ABOVE_NORMAL":
                autosysJob.addAutoEdits("%%OS400-RUNPTY", "35");
                break;
            case "BELOW_NORMAL":
                autosysJob.addAutoEdits("%%OS400-RUNPTY", "70");
                break;
            case "IDLE":
                autosysJob.addAutoEdits("%%OS400-RUNPTY", "99");
                break;
            default:
                break;

        }


    }

    private void convertOs400Params(){
        String paramsVal = autosysJob.getSourceAttr("i5_params");
        if(!paramsVal.isEmpty()){
            // The counter is an AtomicInteger because the key lambda needs a mutable value that is
            // effectively final. The sequential stream numbers the items in split order, so every
            // key is distinct.
            AtomicInteger paramIndex = new AtomicInteger(1);
            // For example, "'A',\"B\",C" gives %%OS400-PARM1=A, %%OS400-PARM2=B and
            // %%OS400-PARM3=C. "%%%%" in the format produces a literal "%%". Spaces around the
            // items are kept.
            Map<String, String> params = Stream.of(paramsVal.split(","))
                    .collect(Collectors.toMap(s -> String.format("%%%%OS400-PARM%d",paramIndex.getAndIncrement()),this::convertParametersValue));
            autosysJob.addAllAutoEdits(params);
        }
    }

    private String convertParametersValue(String parameterValue){
        return parameterValue.replaceAll("'|\"","");
    }

    private void addOs400Autoedites(String autosysSourceAttr, String ctmAttr){

        String attrValue = autosysJob.getSourceAttr(autosysSourceAttr);
        if(!attrValue.isEmpty()){
            autosysJob.addAutoEdits(ctmAttr, attrValue);
        }
    }

    private void addDefaultAttributes(){

        autosysJob.addAttribute("TASKTYPE", "Job");
        autosysJob.addAttribute("APPL_TYPE", "OS400");
        autosysJob.addAttribute("APPL_FORM","OS/400 Full");
        autosysJob.addAttribute("APPL_VER", "*ALL");
        autosysJob.addAttribute("CM_VER", "610");
        autosysJob.addAutoEdits("%%OS400-AEV_LEN", "4000");

    }


    private void convertOS400ProgramInFile(){

        autosysJob.addAutoEdits("%%OS400-OBJTYP", "*FILE");

        String progLibName = autosysJob.getSourceAttr("i5_name");

        // For example, "/QSYS.LIB/MYLIB.LIB/MYFILE.FILE/MYMBR.MBR" is reduced to
        // "MYLIB/MYFILE/MYMBR" before it is split.
        progLibName = progLibName.replaceAll(replacedFormat + "|\\.FILE|\\.MBR", "");

        String[] progLib = progLibName.split("/");

        String memName;
        // Three parts give "file/member" directly. One or two parts turn "MYFILE(MYMBR)" into
        // "MYFILE/MYMBR". More than three parts leave the member name empty.
        switch(progLib.length){
            case 1:
                memName = getUpdatedMemNameProgInFile(progLib[0]);
                break;
            case 2:
                memName = getUpdatedMemNameProgInFile(progLib[1]);
                break;
            case 3:
                memName = progLib[1] + "/"  + progLib[2];
                break;
            default:
                memName = "";

        }

        autosysJob.addAttribute("MEMNAME", memName);
        autosysJob.addAutoEdits("%%OS400-MEM_NAME", memName);

        setLibraryProgramInFile(progLib);

        convertOs400Params();
    }

    private void setLibraryProgramInFile(String[] progLib) {

        // A library is written only when a library part precedes the file. Otherwise the value set
        // earlier by setOSLibrary is the only one.
        if (progLib.length > 1) {
            autosysJob.addAutoEdits("%%OS400-MEM_LIB", progLib[0]);
            autosysJob.addAttribute("MEMLIB",progLib[0]);
        }
    }

    private String getUpdatedMemNameProgInFile(String memName){
      return memName.replaceAll("\\(", "/").replaceAll("\\)", "");
    }

    private void convertOS400Program(){

        autosysJob.addAutoEdits("%%OS400-OBJTYP", "*PGM");
        String progLibName = autosysJob.getSourceAttr("i5_name");
        // For example, "/QSYS.LIB/MYLIB.LIB/MYPGM.PGM" becomes "MYLIB/MYPGM". CALL, parentheses
        // and ".PGM" are also removed.
        progLibName = progLibName.replaceAll(replacedFormat + "|CALL|\\(|\\)|\\.PGM", "").trim();

        String[] progLib = progLibName.split("/");

        // Two parts give a library and a program. One part gives only the program. Three or more
        // parts set no member fields.
        if( progLib.length == 2){
            autosysJob.addAttribute("MEMLIB", progLib[0]);
            autosysJob.addAttribute("MEMNAME", progLib[1]);
            autosysJob.addAutoEdits( "%%OS400-MEM_LIB", progLib[0]);
            autosysJob.addAutoEdits( "%%OS400-MEM_NAME", progLib[1]);

        }else if ( progLib.length == 1){
            autosysJob.addAttribute("MEMNAME", progLib[0]);
            autosysJob.addAutoEdits( "%%OS400-MEM_NAME", progLib[0]);
        }

        convertOs400Params();

    }

    private void convertOS400Command(){

        autosysJob.addAutoEdits("%%OS400-OBJTYP", "*CMDLINE");
        String command = autosysJob.getSourceAttr("i5_name");

        command = command.replaceAll(replacedFormat + "|\\.CMD", "");
        // The format produces the key "%%OS400-CMDLINE1". For example,
        // "/QSYS.LIB/MYLIB.LIB/MYCMD.CMD" is stored as "MYLIB/MYCMD".
        autosysJob.addAutoEdits(String.format("%%%%OS400-CMDLINE%s", 1), command);
    }
}
