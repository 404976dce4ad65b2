/*
 * Opens the input streams and fixes the output file paths for one bridge run, all at construction,
 * using the parsed arguments. buildStreams settles the output folder first and points the shared
 * Logger at logs.txt inside it. It then opens the bridge data, the XML skeleton, the optional
 * condition prefixes config and the CTO rule template, using built-in text when no skeleton or
 * template path is given. Output files are not opened here: each output getter opens a fresh file
 * under the output folder when called. Setters let callers replace input streams after
 * construction, and close releases the bridge data, template and prefixes streams.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;

public class BridgeStreamRepository {
	/**
	 * Input streams stay null until buildStreams assigns them; conditionPrefixesStream stays null
	 * when its config file cannot be opened.
	 */
	private InputStream bridgeDataStream = null;
	private InputStream ctoRuleTemplateStream = null;
	private InputStream xmlSkeletonStream = null;
	private InputStream conditionPrefixesStream = null;
	/**
	 * Every path is resolved through this file system rather than the default one, so callers
	 * choose where files are read and written.
	 */
	private FileSystem fileSystem;
	private ArgumentsParser argumentsParser;
	/**
	 * Full output file paths, set at the end of buildStreams by joining the output folder and the
	 * file name constants.
	 */
	private String actionsOutput;
	private String ctoOutput;
	private String xmlOutput;
	public static final String ACTIONS_FILE_NAME = "AdjustCtmConditions.xlsx";
	public static final String CTORULES_FILE_NAME = "CTORULS";
	public static final String XML_FILE_NAME = "Bridge_Trigger_Jobs.xml";
	public static final String DEFAULT_OUTPUT_DIR = "Output";
	private OutputStream loggerStream;
	private String outputFolder;
	
	/**
	 * Any IOException or BridgeException from buildStreams escapes the constructor, so no
	 * half-built repository is returned.
	 */
	public BridgeStreamRepository(  ArgumentsParser argumentsParser, FileSystem fileSystem 
			) throws IOException, BridgeException {
		this.argumentsParser = argumentsParser;
		this.fileSystem = fileSystem;
		buildStreams();
	}

	/**
	 * Files.newInputStream throws an IOException, such as NoSuchFileException, when the file is
	 * missing.
	 */
	private InputStream toInputStream(String pathAsString) throws IOException {
		Path path = fileSystem.getPath(pathAsString);
		return Files.newInputStream(path);
	}

	/**
	 * Files.newOutputStream with no options creates the file or truncates an existing one, so
	 * every call starts the file empty.
	 */
	private OutputStream toOutputStream(String pathAsString) throws IOException {
		Path path = fileSystem.getPath(pathAsString);
		return Files.newOutputStream(path);
	}


	public void buildStreams() throws BridgeException, IOException {
		String inputFile = argumentsParser.getInputPath();
	
		outputFolder = argumentsParser.getOutputPath();
		// The folder must be settled before the logger is redirected, because logs.txt is created
		// inside it; for an empty argument the returned value replaces it with the default folder.
		outputFolder = createOutputFolder(outputFolder);
		// Redirecting the log here means later problems in this method, such as a missing prefixes
		// file, are written to logs.txt.
		setLoggerOutput(outputFolder);
		
	    String xmlSkeletonFile = argumentsParser.getXmlSkeletonPath();
		
		//Output directory needs to exist
		Path outputPath = fileSystem.getPath(outputFolder);		
		if (!Files.isDirectory(outputPath)){
				throw new BridgeException("Invalid Output destination path (should represent directory)");
		}
		
		// The bridge data file is mandatory: if it is missing, the IOException propagates out of
		// the constructor.
		bridgeDataStream =   toInputStream (inputFile);
		
		// A null skeleton path selects the built-in XML document; getBytes encodes it with the
		// platform default charset.
		xmlSkeletonStream = xmlSkeletonFile != null ?
							toInputStream (xmlSkeletonFile) :
									new ByteArrayInputStream("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<!--Exported at 11-04-2019 15:14:34-->\r\n<DEFTABLE xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"Folder.xsd\">\r\n    <SMART_FOLDER JOBISN=\"0\" MEMNAME=\"SMART1\" CREATED_BY=\"emuser\" RUN_AS=\"CTM\" CRITICAL=\"0\" TASKTYPE=\"SMART Table\" CYCLIC=\"0\" INTERVAL=\"00001M\" CONFIRM=\"0\" RETRO=\"0\" MAXWAIT=\"0\" MAXRERUN=\"0\" AUTOARCH=\"1\" MAXDAYS=\"0\" MAXRUNS=\"0\" DAYS=\"ALL\" JAN=\"1\" FEB=\"1\" MAR=\"1\" APR=\"1\" MAY=\"1\" JUN=\"1\" JUL=\"1\" AUG=\"1\" SEP=\"1\" OCT=\"1\" NOV=\"1\" DEC=\"1\" DAYS_AND_OR=\"O\" SHIFT=\"Ignore Job\" SYSDB=\"1\" ADJUST_COND=\"N\" IND_CYCLIC=\"S\" APPL_TYPE=\"OS\" USE_INSTREAM_JCL=\"N\" CYCLIC_TOLERANCE=\"0\" CYCLIC_TYPE=\"C\" PARENT_FOLDER=\"SMART1\" REMOVEATONCE=\"N\" DAYSKEEPINNOTOK=\"0\" DATACENTER=\"DummyMF\" VERSION=\"918\" PLATFORM=\"MVS\" FOLDER_NAME=\"SMART1\" FOLDER_DSN=\"TEST.DSN\" FOLDER_ORDER_METHOD=\"SYSTEM\" REAL_FOLDER_ID=\"0\" TYPE=\"2\" ENFORCE_VALIDATION=\"N\">\r\n        <JOB JOBISN=\"0\" MEMNAME=\"JOB1\" CREATED_BY=\"emuser\" RUN_AS=\"CTM\" CRITICAL=\"0\" TASKTYPE=\"Job\" CYCLIC=\"0\" INTERVAL=\"00001M\" MEMLIB=\"GENERAL\" CONFIRM=\"0\" RETRO=\"0\" MAXWAIT=\"0\" MAXRERUN=\"0\" AUTOARCH=\"1\" MAXDAYS=\"0\" MAXRUNS=\"0\" DAYS=\"ALL\" JAN=\"1\" FEB=\"1\" MAR=\"1\" APR=\"1\" MAY=\"1\" JUN=\"1\" JUL=\"1\" AUG=\"1\" SEP=\"1\" OCT=\"1\" NOV=\"1\" DEC=\"1\" DAYS_AND_OR=\"O\" SHIFT=\"Ignore Job\" SHIFTNUM=\"+00\" SYSDB=\"1\" IND_CYCLIC=\"S\" RULE_BASED_CALENDAR_RELATIONSHIP=\"O\" APPL_TYPE=\"OS\" INSTREAM_JCL=\"0072//%%$MEMNAME JOB (4000),'CTM MAINT',MSGCLASS=N,                         0068//  CLASS=C                                                         0064//*                                                             0060//* %%INCLIB OPSPUB.CTMO.PARM %%INCMEM OPMERQ               0056//*                                                     0052//         JCLLIB  ORDER=SYS0.IOA.PROCLIB           0048//         INCLUDE MEMBER=IOASET                0044//*                                         0044//IOAOPR   EXEC IOAOPR                      0040//DA34F    DD   *                       0041F ESP,AJ @CTMJOB@ COMPLETE APPL(@FOLDER@)\" USE_INSTREAM_JCL=\"Y\" CYCLIC_TOLERANCE=\"0\" CYCLIC_TYPE=\"C\" PARENT_FOLDER=\"SMART1\" END_FOLDER=\"N\">\r\n        </JOB>\r\n        <RULE_BASED_CALENDAR NAME=\"EVERYDAY\" MAXWAIT=\"00\" DAYS_AND_OR=\"O\" JAN=\"1\" FEB=\"1\" MAR=\"1\" APR=\"1\" MAY=\"1\" JUN=\"1\" JUL=\"1\" AUG=\"1\" SEP=\"1\" OCT=\"1\" NOV=\"1\" DEC=\"1\" SHIFT=\"Ignore Job\" RETRO=\"0\" DAYS=\"ALL\" LEVEL=\"N\" />\r\n    </SMART_FOLDER>\r\n</DEFTABLE>\r\n"
											.getBytes());
		 try {
			// The file is looked up by a fixed relative name, so it resolves against the file
			// system's working directory; its absence is only logged.
			conditionPrefixesStream =   toInputStream ("bridgeConditionsPrefixes.cfg");
		} catch (IOException e) { 
			// Condition prefixes configuration is not mandatory
			Logger.getLogger().writeToLog(e);
		}																		  

		String templateCto = argumentsParser.getTemplateCtoPath();
		// Same fallback rule as the skeleton: a null template path selects the built-in CTO rule
		// text.
		ctoRuleTemplateStream =(templateCto != null) ?
									toInputStream (templateCto) :
									new ByteArrayInputStream("DN50        M        YYYYYYYYYYYY{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{\r\nW           W        YYYYYYYYYYYY{{{{{{{                        \r\nG                                YP305D                         \r\nOMA@MSG_ID@\r\nOS       @ESP_JOBNAME@\r\nTSN%%CND=@CONDITION_FORMAT@   \r\nTC%%CND               STAT+                                     \r\n0N50     2019031717.01.25N50     2019031717.05.499.0.19    01.01\r\n"
											.getBytes());
		
		// Example: output folder "out" gives "out" + Globs.DIRSEP + "AdjustCtmConditions.xlsx"; no
		// file exists until a getter opens it.
		actionsOutput = outputFolder+Globs.DIRSEP+ACTIONS_FILE_NAME;
		ctoOutput = outputFolder+Globs.DIRSEP+CTORULES_FILE_NAME;
		xmlOutput = outputFolder+Globs.DIRSEP+XML_FILE_NAME;
	}
	
	
	/**
	 * An empty path means "Output" in the working directory, which is created if absent. Only that one level is created,
	 * so "." must exist. Any other path is never created and must already be a directory. The path
	 * actually used is returned.
	 */
	private String createOutputFolder(String outputFolder) throws IOException, BridgeException {
		if (outputFolder.isEmpty()){
			outputFolder = "."+Globs.DIRSEP+DEFAULT_OUTPUT_DIR;
			Path outputPath = fileSystem.getPath(outputFolder);
			if(Files.isDirectory(outputPath)==false){
				Files.createDirectory(outputPath);
			}
		}else{
			Path outputPath = fileSystem.getPath(outputFolder);
			if(!Files.isDirectory(outputPath)){
				throw new BridgeException("Invalid Output destination path (should represent directory)");
			}
		}
		return outputFolder;
	}


	private void setLoggerOutput(String outputFolder) throws IOException {
		// Any logs.txt left from an earlier run in the same folder is truncated when it is opened
		// here.
		Path loggerPath = fileSystem.getPath(outputFolder, "logs.txt");
		loggerStream = Files.newOutputStream(loggerPath);
		Logger.getLogger().setOutputStream(loggerStream);
	}
	
	public OutputStream getLoggerStream() {
		return loggerStream;
	}

	/**
	 * Each call opens a new stream and empties the file, so call it once per write; the caller
	 * owns the returned stream and must close it.
	 */
	public OutputStream getActionsOutputStream() throws IOException {
		return toOutputStream(actionsOutput);
	}

	public OutputStream getCtoOutputStream() throws IOException {
		return toOutputStream(ctoOutput);
	}

	public OutputStream getXmlOutputStream() throws IOException {
		return toOutputStream(xmlOutput);
	}	
	/**
	 * Replacing a stream does not close the previous one.
	 */
	public void setXmlSkeletonStream(InputStream xmlSkeletonStream) {
		this.xmlSkeletonStream = xmlSkeletonStream;
	}

	public InputStream getXmlSkeletonStream() {
		return xmlSkeletonStream;
	}

	public InputStream getBridgeData() {
		return bridgeDataStream;
	}

	public void setBridgeData(InputStream bridgeData) {
		this.bridgeDataStream = bridgeData;
	}

	public InputStream getCtoRuleTemplateStream() {
		return ctoRuleTemplateStream;
	}


	public void setCtoRuleTemplateStream(InputStream ctoRuleTemplateStream) {
		this.ctoRuleTemplateStream = ctoRuleTemplateStream;
	}

	public InputStream getConditionPrefixesStream() {
		return conditionPrefixesStream;
	}

	/**
	 * The prefixes stream may be null when its config file could not be opened, hence the check;
	 * the other two are non-null after buildStreams unless a setter replaced them with null.
	 */
	public void close() throws IOException {
		bridgeDataStream.close();
		ctoRuleTemplateStream.close();
		if(conditionPrefixesStream != null)
			conditionPrefixesStream.close();
	}

	public String getOutputFolder() {
		return outputFolder;
	}
	
}
