package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.LinkedHashMap;
import java.util.Properties;

/**
 * Converts an AppWorX job of the type "Command" to the Control-M representation.
 * AppWorX and Control-M differ in the way the job data is structured.
 * AppWorX has separate fields for the job file path and job file name.
 * In Control-M all this information is combined in one string of the field "CMDLINE".
 *
 */
public class CommandTaskHandler implements BaseJobHandler {

    private String jobName;
    private AppWorxTaskTypeFieldsMapping appWorxTaskTypeFieldsMapper;
    private java.util.Properties properties;
    private LinkedHashMap<String, String> variables;
    private IAttrHolder library;
    private String program;
    private String cmdLine;
    private String nodePlatform;

    /**
     * Constructor.
     *
     * @param appWorxJob AppWorx's Job.
     * @param appWorxTaskTypeFieldsMapper AppWorx's Task Type fields Mapper.
     * @param library the library entitie from AppWorx.
     * @param program the sub command from AppWorx.
     */
    public CommandTaskHandler(AppWorxJob appWorxJob, AppWorxTaskTypeFieldsMapping appWorxTaskTypeFieldsMapper, IAttrHolder library, String program) {
        this.library = library;
        this.program = program;
        this.nodePlatform = appWorxJob.getNodePlatform();
        this.jobName = appWorxJob.getJobName();
        this.appWorxTaskTypeFieldsMapper = appWorxTaskTypeFieldsMapper;
        this.properties = appWorxJob.getProperties();
        variables = appWorxJob.getAutoedits();
        // resolveCmdLine must run first, because setCommandLineAttributes writes cmdLine.
        resolveCmdLine();
        setCommandLineAttributes();
    }

    /**
     * Resolves the need CMDLINE field.
     */
    private void resolveCmdLine() {
        String filePath = appWorxTaskTypeFieldsMapper.getFilePath();
        String fileName = appWorxTaskTypeFieldsMapper.getFileName();
        String libraryPathType = nodePlatformResolver(nodePlatform);
        // A missing library, or a platform other than Unix or Windows, gives an empty library
        // path.
        String libraryPath = library != null ? (libraryPathType.equals("") ? "" : library.getAttr(libraryPathType)) : "";

        StringBuilder cmdLineBuilder = new StringBuilder();
        cmdLineBuilder.append(filePath);
        cmdLineBuilder.append("/");
        cmdLineBuilder.append(fileName);
        cmdLineBuilder.append(" ");
        //build the path according the file name and library in the following order:
        //<filePath>/<fileName> <libraryPath>/<program>
        cmdLineBuilder.append(libraryPath);
        // No separator is added for an empty library path, so the program name then stands alone.
        if(!libraryPath.isEmpty()) {
            cmdLineBuilder.append("/");
        }
        cmdLineBuilder.append(program);
        cmdLineBuilder.append(" ");

        // Only the variable names are appended, each quoted and followed by a space, in the map's
        // insertion order. For example, file path "/opt/bin", file name "run.sh", library path
        // "/lib", program "prog" and variables %%A and %%B give /opt/bin/run.sh /lib/prog "%%A"
        // "%%B" with a trailing space.
        variables.forEach((key, value) -> cmdLineBuilder.append("\"" + key  + "\"").append(" "));

        cmdLine = cmdLineBuilder.toString();
    }

    /**
     * Checks on which OS the job was running and returns the property that will give us the need library path.
     */
    private String nodePlatformResolver(String nodePlatform) {
        String retVal = "";
        // The null checks let a job without a platform fall through to the empty result.
        if (nodePlatform != null && nodePlatform.equals("Unix")) {
            retVal = "so_library_path_unix";
        }
        else if (nodePlatform != null && nodePlatform.equals("Windows")) {
            retVal = "so_library_path_nt";
        }
        return retVal;
    }

    /**
     * Adds the combined CMDLINE field and the TASKTYPE to the job's properties.
     */
    private void setCommandLineAttributes() {
        properties.setProperty("TASKTYPE", "Command");
        properties.setProperty("CMDLINE", cmdLine);

        //will always use the jobName as the jobName property in the project
        properties.setProperty("MEMNAME", jobName);
    }

    /**
     * Returns the job properties.
     * @return job properties.
     */
    @Override
    public Properties getJobProperties() {
        // The job's properties become the defaults of a new, empty Properties object. getProperty
        // sees them, but keySet, size and iteration over the returned object do not, and changes
        // to it leave the job's properties untouched.
        return new Properties(properties);
    }

}
