/*
 * Loads every table and helper that a Dollar Universe conversion reads from the data source folder
 * named by Params, and holds them for the rest of the run. The constructor calls init, which
 * builds the SAP job table and then the session, UPR and MU tables. It then builds the MU
 * hierarchy from the parsed dependencies, creates the resource convertor and RbcGenerator, and
 * opens the two task CSV streams. Getters return these same shared instances, so a stream read by
 * one caller is already consumed for the next. A missing required file aborts with
 * FileNotFoundRunException, while a missing agent mapping file is only logged.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.CsvTable;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.dollar_universe.handlers.ExtensionHandler;
import com.zaldetra.ctmconvert.dollar_universe.handlers.HandlerDepcon;
import com.zaldetra.ctmconvert.dollar_universe.handlers.HandlerRescon;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.MuDependenciesParser;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.MuHierarchy;
import com.zaldetra.ctmconvert.io.FileUtils;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.utils.UniqueConditionNameGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Contains data for a Dollar Universe conversion.
 * 
 *
 */
public class DollarUniverseData {
	private SessionTable sessionTable;
	private UprTable uprTable;
	private MUTable mUTable;

	private CsvTable sapTable;
	private TaskTable taskTable; // TODO: Do we actually need a task table?
	private MuHierarchy muHierarchy;
	
	private ResourceConvertor resourceConvertor;
	private RbcGenerator rbcGenerator;
	private InputStream taskSesStream;
	private InputStream taskUprStream;
	
	private UniqueConditionNameGenerator uniqueConditionNameGenerator;

	
	/**
	 * All loading happens inside this constructor, so any missing required file makes construction
	 * fail with FileNotFoundRunException and no partially loaded object is returned.
	 */
	public DollarUniverseData(UniqueConditionNameGenerator uniqueConditionNameGenerator) {

		this.uniqueConditionNameGenerator = uniqueConditionNameGenerator;
		// The generator must be assigned before init runs, because init passes it on to
		// createResourceConvertor.
		init();
	}

	private void init() {

		sapTable = new CsvTable();
		// File names are appended directly to the datasource path here and throughout, so that
		// path must already end with a directory separator.
		sapTable.load(Params.instance().getDatasourcePath() + "sap_jobs.csv");
		// Rows of sap_jobs.csv are keyed by the UX_JOBNAME column.
		sapTable.setPrimeryKey("UX_JOBNAME");


		// this creates and loads the SessionTable object.
		sessionTable = creatSessionTable();

		// this creates and loads the UprTable object.
		uprTable = createUprTable();

		// this creates and loads the MUTable object.
		mUTable = createMuTable();

		// Create Mu Hierarchy
		muHierarchy = new MuHierarchy(new MuDependenciesParser().parse());
		
		resourceConvertor = createResourceConvertor(uniqueConditionNameGenerator);
		rbcGenerator = createRbcGenerator();

		// These streams are opened once, and every call to their getters returns the same object
		// rather than a fresh stream.
		taskSesStream = FileUtils.newInputStream(Params.instance().getDatasourcePath() + "task_session.csv");
		taskUprStream = FileUtils.newInputStream(Params.instance().getDatasourcePath() + "task_upr.csv");
		
		 
	}
	
	private RbcGenerator createRbcGenerator() {
		String rulesPath = Params.instance().getDatasourcePath() + "Rules.csv";

		InputStream rules = createFileStreamOrEmpty(rulesPath);
		
		// The RbcGenerator combines the Rules.csv stream with the rules currently held by the
		// RuleManager singleton.
		return new RbcGenerator(rules, RuleManager.instance().getCurrentRules());
	}

	private ResourceConvertor createResourceConvertor(UniqueConditionNameGenerator uniqueConditionNameGenerator) {
		String resourceFile = Params.instance().getDatasourcePath() + "Resources.csv";
		String uprExtenssionFile = Params.instance().getDatasourcePath() + "UPR_EXTENSION.csv";

		InputStream resourcesCsv = createFileStreamOrEmpty(resourceFile);
		InputStream uprExtenssionCsv = createFileStreamOrEmpty(uprExtenssionFile);
		
		// UPR_EXTENSION.csv is opened here as a separate stream from the one createUprTable opens,
		// so each consumer reads the file from its start.
		ResourceConvertor resourceConvertor = new ResourceConvertor(resourcesCsv, 
				uprExtenssionCsv, RuleManager.instance().getCurrentRules(), uniqueConditionNameGenerator );

		return resourceConvertor;
	}


	/**
	 * Opens the file for reading, and throws FileNotFoundRunException with a fixed message when it
	 * cannot be opened.
	 */
	private InputStream createFileStreamOrEmpty(String filePath) {
		try {
			InputStream resourcesCsv = new FileInputStream(filePath);
			return resourcesCsv;
		} catch (FileNotFoundException e) {
			throw new FileNotFoundRunException("Empty Resource Convertor file");
		}
	}

	/**
	 * create the MUTable object.
	 * 
	 * @return the new MUTable object
	 */
	private MUTable createMuTable() {
		MUTable m_instance = new MUTable();
		m_instance.load();
		return m_instance;
	}

	/**
	 * create the UprTable object.
	 * 
	 * @return the new UprTable object
	 */
	private UprTable createUprTable() {
		ExtensionHandler extensionHandler = new ExtensionHandler(new HandlerDepcon(),
				new HandlerRescon());
		// The extension handler, built with the dependency and resource handlers, is given to the
		// table so that it can process the rows of the extension file.
		UprTable uprTable = new UprTable(extensionHandler);
		String csvFile = Params.instance().getDatasourcePath() + "UPR.csv";
		InputStream input = new ByteArrayInputStream("".getBytes());
		try {
			input = new FileInputStream(csvFile);
		} catch (FileNotFoundException e) {
			throw new FileNotFoundRunException("UPR.csv");
		}

		uprTable.load(input);

		InputStream csvFileExt;
		try {
			csvFileExt = new FileInputStream(Params.instance().getDatasourcePath() + "UPR_EXTENSION.csv");
		} catch (FileNotFoundException e) {
			throw new FileNotFoundRunException("UPR_EXTENSION.csv");
		}
		// The extension file is read only after UPR.csv has been loaded into the same table.
		uprTable.loadExtension(csvFileExt);

		return uprTable;

	}
 

	/**
	 * creates and loads the SessionTable object.
	 * 
	 * @return the new SessionTable object
	 */
	private SessionTable creatSessionTable() {

		SessionTable session = new SessionTable();
		Path csvFile = Paths.get(Params.instance().getDatasourcePath() + "session.csv");
		try {
			// Any IOException from opening or loading the file, not only a missing file, is
			// reported as a missing session.csv.
			InputStream inputStream = Files.newInputStream(csvFile);
			session.load(inputStream);
		} catch (IOException e) {
			throw new FileNotFoundRunException("session.csv");
		}

		return session;
	}

	public SessionTable getSessionTable() {
		return this.sessionTable;
	}

	public UprTable getUprTable() {
		return this.uprTable;
	}

	public MUTable getmUTable() {
		return mUTable;
	}

	public TaskTable getTaskTable() {
		return taskTable;
	}
	
	public CsvTable getSapTable(){
		return this.sapTable;
	}

	// TODO: replace with general FileNotFound exception
	public class FileNotFoundRunException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public FileNotFoundRunException(String uprFile) {
			// The name is appended without a separator, for example "required File was not found
			// UPR.csv".
			super("required File was not found " + uprFile);
		}
	}

	public MuHierarchy getMuHierarchy() {
		return muHierarchy;
	}

	public ResourceConvertor getResourcrConvertor() {
		return resourceConvertor;
	}

	public RbcGenerator getRbcGenertor() {
		return rbcGenerator;
	}

	public InputStream getTaskSessionStream() {
		return taskSesStream;
	}

	public InputStream getTaskUprStream() {
		return taskUprStream;
	}

	public InputStream getDataMappingStream() {
		try {
			File mapFile = new File(Params.instance().getDatasourcePath() + "AgentMapping.txt");
			// Unlike the other inputs, a missing mapping file is written to the exception file,
			// and the caller receives null and must handle it.
			if (!(mapFile.exists())) {
				ExceptionHandler.writeToExceptionFile("Management Unit - physical nodes map file" + mapFile.getName()+ "not exists");
				return null; 
			}
			InputStream csvFileExt = new FileInputStream(mapFile);
				
			return csvFileExt;
		} catch (FileNotFoundException e) {
			// This is reached only when the file exists but cannot be opened, for example when the
			// path is a directory or cannot be read.
			throw new FileNotFoundRunException("AgentMapping");
		}
	}

}
