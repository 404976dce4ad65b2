/*
 * Runs an external program: a Builder collects the arguments and redirection settings, build()
 * resolves the redirect file paths against the working directory, and the private constructor
 * turns the result into a ProcessBuilder. Calling start() or startThrows() launches the process
 * and two StreamGobbler readers, one for standard output and one for standard error, which share a
 * single buffer. Output is read back through getOutputStdOut and getOutputStdErr, which wait for
 * the readers when waitFor was set. The exit value is only filled in when waitFor is true or when
 * starting fails.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class ExternalCommand
{
    /**
     * Neither code is produced by the process: only ERROR is assigned here, by start() when
     * launching throws.
     */
    public static final int SUCCSESS=0;
    public static final int ERROR=1;

    /**
     * Kept after construction because startThrows, getStream and toString read its flags and
     * files.
     */
    private Builder builder;
    private Process process;
    private ProcessBuilder processBuilder;
    private Integer exitValue; // Not initialized before the process is finished
    private StreamGobbler outputStreamGobbler;
    private StreamGobbler errorStreamGobbler;
    /**
     * Built for every command, but used only as the single argument passed to cmd in the Windows
     * script case.
     */
    private StringBuilder cmdStr=new StringBuilder();
    /**
     * Passed to both stream readers, so standard output and standard error are collected into the
     * same buffer.
     */
    private StringBuffer outputBuffer=null;


    //Builder collecting the command and its optional settings
    public static class Builder
    {
        //Mandatory parameters
        private ArrayList<String> commandArray;

        //Optional parameters
        private boolean waitFor;
        private boolean isScript;
        private boolean redirectErrToOut;
        private File redirectInputFile;
        private File redirectOutputFile;
        private File redirectErrorFile;
        private File workingDirectoryFile;


        /**
         * The varargs are copied into a new ArrayList because the list from Arrays.asList is
         * fixed-size and initExternalCommand removes blank arguments through its iterator.
         */
        public Builder(String... commandArray)
        {
            this.commandArray = new ArrayList<String>(Arrays.asList(commandArray));
        }

        /**
         * Copying keeps the removal of blank arguments from changing the caller's list.
         */
        public Builder(List<String> commandList)
        {
            this.commandArray = new ArrayList<String>(commandList);
        }

        public Builder(String command, Properties commandProperties)
        {
            this.commandArray = new ArrayList<String>();
            this.commandArray.add(command);
            addPropertiesToCommandArray(commandProperties);
        }

        public Builder(String command1, String command2, Properties commandProperties)
        {
            this.commandArray = new ArrayList<String>();
            this.commandArray.add(command1);
            this.commandArray.add(command2);
            addPropertiesToCommandArray(commandProperties);
        }

        /**
         * Each property becomes two separate arguments, the key and then its value: key -f with
         * value x adds -f and x. The order of pairs follows the property name set, not any
         * insertion order.
         */
        private void addPropertiesToCommandArray(Properties commandProperties)
        {
            for(String key : commandProperties.stringPropertyNames())
            {
                this.commandArray.add(key);
                this.commandArray.add(commandProperties.getProperty(key));
            }
        }

        public Builder redirectErrToOut(boolean redirectErrToOut)
        {
            this.redirectErrToOut = redirectErrToOut;
            return this;
        }

        public Builder redirectInputFromFile(File redirectInput)
        {
            this.redirectInputFile = redirectInput;
            return this;
        }

        public Builder redirectInputFromFile(String redirectInputPath)
        {
            this.redirectInputFile = new File(redirectInputPath);
            return this;
        }

        public Builder redirectOutputToFile(File redirectOutput)
        {
            this.redirectOutputFile = redirectOutput;
            return this;
        }

        public Builder redirectOutputToFile(String redirectOutputPath)
        {
            this.redirectOutputFile = new File(redirectOutputPath);
            return this;
        }

        public Builder redirectErrorToFile(File redirectError)
        {
            this.redirectErrorFile = redirectError;
            return this;
        }

        public Builder redirectErrorToFile(String redirectErrorPath)
        {
            this.redirectErrorFile = new File(redirectErrorPath);
            return this;
        }

        public Builder waitFor(boolean waitFor)
        {
            this.waitFor = waitFor;
            return this;
        }

        public Builder isScript(boolean isScript)
        {
            this.isScript = isScript;
            return this;
        }

        public Builder workingDirectory(String directoryPath)
        {
            this.workingDirectoryFile = new File(directoryPath);
            return this;
        }

        /**
         * Runs inside build(), so workingDirectory may be set before or after the redirect paths.
         * Only the three redirect files are adjusted.
         */
        private void fixFilePaths()
        {
            if(this.redirectInputFile != null)
                this.redirectInputFile = fixFilePath(this.redirectInputFile.getPath());
            if(this.redirectOutputFile != null)
                this.redirectOutputFile = fixFilePath(this.redirectOutputFile.getPath());
            if(this.redirectErrorFile != null)
                this.redirectErrorFile = fixFilePath(this.redirectErrorFile.getPath());
        }

        private File fixFilePath(String filePath)
        {
            String tmpPath=filePath;
            // Without a working directory the path is returned unchanged.
            if(this.workingDirectoryFile != null)
            {
                // Any relative path that does not start with a drive such as C:\ is prefixed with the
                // working directory and the file separator. For example, D:\work with out.txt becomes
                // D:\work\out.txt.
                if(!tmpPath.matches("^[a-zA-Z]:\\\\.*") && !new File(tmpPath).isAbsolute()) // c:\ or d:\ etc...
                    tmpPath=this.workingDirectoryFile.getPath() + (tmpPath.startsWith(File.separator)?"":File.separator) + tmpPath;
            }
            return new File(tmpPath);
        }

        public ExternalCommand build()
        {
            fixFilePaths();
            return new ExternalCommand(this);
        }
    }

    /**
     * Private, so instances come only from Builder.build(), after the redirect paths have been
     * fixed.
     */
    private ExternalCommand(Builder builder)
    {
        this.builder = builder;
        initExternalCommand();
    }

    private void initExternalCommand()
    {
        Iterator<String> it=builder.commandArray.iterator();
        while(it.hasNext())
        {
            String param=it.next();
            // Null, empty and whitespace-only arguments are removed from commandArray itself. Each
            // remaining argument is added to cmdStr as space, quote, argument, quote, so ab
            // becomes "ab" preceded by a space.
            if (param == null || param.isEmpty() || param.matches("\\s+"))
                it.remove();
            else
                cmdStr.append(" \""+ param +"\"");
        }

        // For a script on Windows the filtered arguments are replaced by cmd, /c and cmdStr as one
        // argument: run.bat with a becomes cmd, /c and ' "run.bat" "a"'. In every other case the
        // filtered argument list is run directly.
        if (builder.isScript && GlobalFunctions.isWindows()) {
            builder.commandArray=new ArrayList<String>();
            builder.commandArray.add(0, "/c");
            builder.commandArray.add(0, "cmd");
            builder.commandArray.add(cmdStr.toString()); // manage all the parameters as one parameter
        } 
        processBuilder=new ProcessBuilder(builder.commandArray);
        // When true, standard error is merged into standard output, so the error reader sees an
        // empty stream.
        processBuilder.redirectErrorStream(builder.redirectErrToOut);
        // Input is redirected by the ProcessBuilder itself, while output and error files are
        // handled by the stream readers.
        if(builder.redirectInputFile != null)
            processBuilder.redirectInput(builder.redirectInputFile);
        if(builder.workingDirectoryFile != null)
            processBuilder.directory(builder.workingDirectoryFile);
    }

    /**
     * Failures are not thrown: the exception is written to the exception file, logged, and
     * exitValue is set to ERROR so callers can still check it.
     */
    public void start()
    {
        try
        {
            startThrows();
        }
        catch (IOException e)
        {
            ExceptionHandler.writeToExceptionFile(e);
            ConversionLogger.getLogger().info("Caught IOException: "+e.getMessage());
            exitValue=ERROR;
        }
        catch (InterruptedException e)
        {
            ExceptionHandler.writeToExceptionFile(e);
            ConversionLogger.getLogger().info("Caught InterruptedException: "+e.getMessage());
            exitValue=ERROR;
        }
    }

    public void startThrows() throws IOException, InterruptedException
    {
        // The readers start right after the process so its output pipes are drained while it runs;
        // a process writing to a full pipe that nobody reads can block.
        process=processBuilder.start();
        runStreamGobbler();

        // Without waitFor the call returns while the process may still run, and exitValue stays
        // null.
        if(builder.waitFor)
            exitValue=process.waitFor();

        // toString reads both streams, so with waitFor this log line waits until both readers have
        // finished.
        ConversionLogger.getLogger().info(toString());
    }

    private void runStreamGobbler() throws InterruptedException
    {
        outputBuffer=new StringBuffer();
        outputStreamGobbler=new StreamGobbler(process.getInputStream(), outputBuffer);
        if(builder.redirectOutputFile != null)
        {
            outputStreamGobbler.setOutputFile(builder.redirectOutputFile);
        }
        outputStreamGobbler.start();

        errorStreamGobbler=new StreamGobbler(process.getErrorStream(), outputBuffer);
        if(builder.redirectErrorFile != null)
        {
            errorStreamGobbler.setOutputFile(builder.redirectErrorFile);
        }
        errorStreamGobbler.start();
    }

    /**
     * Null before start and whenever waitFor is false and starting succeeded.
     */
    public Integer getExitValue()
    {
        return exitValue;
    }

    public String getOutputStdOut()
    {
        return getStream(outputStreamGobbler);
    }

    public String getOutputStdErr()
    {
        return getStream(errorStreamGobbler);
    }

    /**
     * Returns an empty string when the process was never started. With waitFor it joins the reader
     * first, so the text is complete; a failed join is recorded in the exception file and the text
     * read so far is still returned.
     */
    private String getStream(StreamGobbler streamGobbler)
    {
        String toRet="";
        if(streamGobbler != null)
        {
            if (builder.waitFor)
            {
                try
                {
                    streamGobbler.join();
                }
                catch (Exception e)
                {
                    ExceptionHandler.writeToExceptionFile(e);
                }
            }
            toRet=streamGobbler.getStream();
        }
        return toRet;
    }

    /**
     * Calling this before start reports sizes of zero, and with waitFor it waits for both readers
     * to finish.
     */
    @Override
    public String toString()
    {
        String commandArray="External Command: "+builder.commandArray.toString()+" ";
        String workingDirectory=(builder.workingDirectoryFile != null)?"\nWorking Directory: ["+ builder.workingDirectoryFile.getPath() +"] ":" ";
        String stdin=(builder.redirectInputFile != null)?"STDIN > "+ builder.redirectInputFile.getPath() +" ":"";
        String stdout=(builder.redirectOutputFile != null)?"STDOUT > "+ builder.redirectOutputFile.getPath():"";
        // A redirect file for standard error takes precedence over the merged-into-stdout label.
        String stderr=(builder.redirectErrorFile != null)?"STDERR > "+ builder.redirectErrorFile.getPath() +" ":((builder.redirectErrToOut)?" STDERR > STDOUT ":"");
        String redirection=(stdin.isEmpty() && stdout.isEmpty() && stderr.isEmpty())?"":"\nRedirection: ["+stdin+stdout+stderr+"]";

        String commandOutput="\nStdout size: "+getOutputStdOut().length()+"\n" + "Stderr size: "+getOutputStdErr().length();
        String returnVal=(exitValue != null)?"\nReturn Value: [ "+exitValue+" ] ":"";
        return commandArray+workingDirectory+redirection+commandOutput+returnVal;
    }
}
