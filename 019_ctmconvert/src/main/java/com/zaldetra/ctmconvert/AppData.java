/*
 * Describes the UC4 source vendor to the converter: it supplies fixed names and sizes, and
 * factories for the importer, CLI importer and assessment report. getSourceDefinition also builds
 * the full source model from the datasource directory set in Params. That path reads the object
 * tables map, then collects JOBS, JOBP and JSCH XML elements by name through XmlGetter,
 * UC4XmlReader and JobsXmlElementCollector. It then wraps these with the calendar converter and
 * the scripts spreadsheet handlers in a UC4Defs.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.common.streamutils.InputStreamGetter;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.FirstDayOfTheWeekRule;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.uc4.CliImporterUC4;
import com.zaldetra.ctmconvert.uc4.ScriptsHandlerGetter;
import com.zaldetra.ctmconvert.uc4.UC4AssessmentReport;
import com.zaldetra.ctmconvert.uc4.UC4CaleConvertor;
import com.zaldetra.ctmconvert.uc4.UC4Defs;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import com.zaldetra.ctmconvert.uc4.dataImport.DataImportUC4;
import com.zaldetra.ctmconvert.uc4.scripts.Uc4ScriptsMapCreator;
import com.zaldetra.ctmconvert.uc4.xmlJobs.TagPredicate;
import com.zaldetra.ctmconvert.uc4.xmlJobs.UC4XmlReader;

import java.awt.Dimension;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.Predicate;

public class AppData implements VendorData {

	/**
	 * Every datasource path is resolved against this file system; the no-arg constructor uses the
	 * platform default.
	 */
	private FileSystem fileSystem;
	/**
	 * Only assigned in getSourceDefinition, so each call replaces the reader built by the previous
	 * one.
	 */
	private UC4XmlReader uc4Reader;

	public AppData() {
		this(FileSystems.getDefault());
	}

	public AppData(FileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}

	@Override
	public String getName() {
		return "UC4";
	}

	@Override
	public String getDisplayName() {
		return "Broadcom Automic (UC4)\u00AE";
	}

	@Override
	public VendorType getVendorType() {
		return VendorType.Schedulers;
	}

	@Override
	public DataImportVendor getDataImport() {
		return new DataImportUC4();
	}

	@Override
	public BasePanel getAssessmentReport(String xmlPath) {
		return new UC4AssessmentReport(xmlPath, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, null);
	}

	@Override
	public CliImporter getCLIImporter() {
		return new CliImporterUC4();
	}

	@Override
	public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) {
		// Uses whatever rule set RuleManager holds at the time of the call.
		RulesDataSet rules = RuleManager.instance().getCurrentRules();
		return getSourceDefinition(progressBar, rules);
	}

	/**
	 * Order matters here: the collector is added as a handler before readJobsFiles runs, otherwise
	 * the element map would come back empty.
	 */
	public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar, RulesDataSet rules) {
		String dataSourcrDirName = Params.instance().getDatasourcePath();
		Path path = fileSystem.getPath(dataSourcrDirName);
		ObjectTableMapGetter objectTableMapGetter = new ObjectTableMapGetter();
		UC4ObjectTablesMap uc4Object = objectTableMapGetter.getObjectTableMap(path, rules);

		// Only files named like JOBS_1.XML, jobp_12.xml or JSCH_3.XML directly in the datasource
		// directory are read.
		XmlGetter xmlGetter = createXmlGetter(new Uc4EntitiesXmlPathPredicate());
		String startDayOfWeek = rules.getStringRule("UC4 rules", "FIRST_DAY_OF_WEEK");
		UC4CaleConvertor uc4CaleConvertor = new UC4CaleConvertor(path, startDayOfWeek);
		JobsXmlElementCollector collector = new JobsXmlElementCollector();
		TagPredicate jobPTagPredicate = new TagPredicate("JOBP");
		TagPredicate jobSTagPredicate = new TagPredicate("JOBS_");
		TagPredicate jschTagPredicate = new TagPredicate("JSCH");
		// An element is handed to the handlers when any one of the three tag predicates accepts
		// its tag.
		Predicate<String> uc4EntitiesTagPredcate = jobSTagPredicate.or(jobPTagPredicate).or(jschTagPredicate);
		uc4Reader = createUc4XmlReader(uc4EntitiesTagPredcate);
		uc4Reader.addHandler(collector);
		xmlGetter.readJobsFiles(path, uc4Reader);
		// Keyed by each element's name attribute, so a later element with the same name replaces
		// an earlier one.
		Map<String, XmlElement> mapJobNametoXmlElement = collector.getXmlMap();
		// Resolves the same Params value as the path above, so the scripts spreadsheet is looked
		// up in the same directory.
		Path dataSourcrPath = fileSystem.getPath(Params.instance().getDatasourcePath());
		Path scriptXlsFilePath = dataSourcrPath.resolve("UC4_scripts_conversion_to_ctm.xlsx");
		ScriptsHandlerGetter getter = new ScriptsHandlerGetter(scriptXlsFilePath);
		return new UC4Defs(rules, uc4Object, mapJobNametoXmlElement, uc4CaleConvertor, getter,
				new Uc4ScriptsMapCreator(scriptXlsFilePath, new InputStreamGetter()));
	}

	/**
	 * Package-private factory; overriding it in a subclass substitutes the reader used by
	 * getSourceDefinition.
	 */
	UC4XmlReader createUc4XmlReader(Predicate<String> uc4EntitiesTagPredcate) {
		return new UC4XmlReader(uc4EntitiesTagPredcate);
	}

	/**
	 * Package-private factory; overriding it in a subclass substitutes the file lister used by
	 * getSourceDefinition.
	 */
	XmlGetter createXmlGetter(Uc4EntitiesXmlPathPredicate pathPredicate) {
		return new XmlGetter(pathPredicate);
	}

	@Override
	public InputStream getRulesResourceFile() {
		// getResourceAsStream returns null when rules.xml is not on the classpath; the caller owns
		// and must close the stream.
		InputStream fileStream = AppData.class.getResourceAsStream("/rules.xml");
		return fileStream;
	}

	@Override
	public boolean isZOS() {
		return false;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(670, 740);
	}
	
	@Override
	public RBC.WEEKDAYS getFirstDayOfTheWeek() {
		// Reads the same rule group and key that getSourceDefinition passes to UC4CaleConvertor.
		return FirstDayOfTheWeekRule.getFirstDayOfTheWeek("UC4 rules", "FIRST_DAY_OF_WEEK");
	}
}
