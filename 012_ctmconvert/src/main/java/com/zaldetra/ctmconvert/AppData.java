/*
 * Plugs the FlowUpdater vendor into the converter by supplying its import panel, assessment
 * report, main-input reader, source definitions and draft writer. The main input and the flow to
 * inject are read from fixed file names in the current project data directory. The job-selection
 * criteria are rebuilt from XML files under the datasource path every time they are needed.
 * getSourceDefinition creates the Workspace that getDraftWriter later passes to
 * FlowUpdaterDraftWriter, so a draft writer requested before the first getSourceDefinition call
 * receives a null workspace.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BaseComboBox;
import com.zaldetra.ctmconvert.base.BaseComponentSection;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.draftwriter.DraftWriter;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.dataimport.DynamicDataImportPanel;
import com.zaldetra.ctmconvert.dataimport.EntriesImporter;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.flowupdater.assessmentreport.FlowUpdaterAssessmenrReport;
import com.zaldetra.ctmconvert.flowupdater.convertor.FlowUpdaterConvertor;
import com.zaldetra.ctmconvert.flowupdater.dataimport.FlowUpdaterVendorImporter;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterJobMeetCriteria;
import com.zaldetra.ctmconvert.flowupdater.inject.JobMeetsAttributeCriteria;
import com.zaldetra.ctmconvert.flowupdater.inject.JobMeetsVariableCriteria;
import com.zaldetra.ctmconvert.flowupdater.reader.FlowUpdaterDataReader;
import com.zaldetra.ctmconvert.flowupdater.xmlwriter.FlowUpdaterDraftWriter;
import com.zaldetra.ctmconvert.interfaces.ConversionReader;
import com.zaldetra.ctmconvert.interfaces.DefaultVendorData;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.sourceDefinitions.GeneralSourceDefinitions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

public class AppData extends DefaultVendorData implements DraftWriterSupplier {

	/**
	 * Shared by the convertor and the draft writer, and replaced with a new instance on each
	 * getSourceDefinition call.
	 */
	private Workspace workspace;

	/**
	 * Unchecked wrapper thrown when flowToInject.xml cannot be opened; the cause's message is
	 * appended directly after the fixed text, with no separator.
	 */
	public class XmlNotFoundExeption extends RuntimeException {
		public XmlNotFoundExeption(FileNotFoundException e){
			super("XML to inject is missing" + e.getMessage());
		}
		private static final long serialVersionUID = 2906243756642752537L;
	}

	/**
	 * Unchecked wrapper thrown by getReader; it carries the missing path in the message and keeps
	 * the original exception as its cause.
	 */
	public class InputFileNotFoundException extends RuntimeException {

		private static final long serialVersionUID = 1L;
		public InputFileNotFoundException(String inputFile, Exception e) {
			super("input XML file not found" + inputFile,e);
		}

	}

	@Override
	public String getName() {
		return "FlowUpdater";
	}

	@Override
	public String getDisplayName() {
		return "Control-M OS to Application Jobs";
	}

	@Override
	public VendorData.VendorType getVendorType() {
		return VendorData.VendorType.Other;
	}

	@Override
	public DataImportVendor getDataImport() {
		// Each call builds a new importer over the current import entries, aimed at the project
		// data directory.
		return new DynamicDataImportPanel(generateImporter(),
				"LOAD_DATA_FLOWUPDATER");
	}

	@Override
	public CliImporter getCLIImporter() {
		// No command-line importer is offered for this vendor.
		return null;
	}

	@Override
	public BasePanel getAssessmentReport(String path) {
		// Criteria are re-read from disk for every report, and the report loads the injection flow
		// itself through the current vendor data.
		FlowUpdaterJobMeetCriteria criteria = getCriteria();
		return new FlowUpdaterAssessmenrReport(
				path,
				Globs.ASSESSMENT_REPORT_DESCRIPTION_XML,
				"", criteria);
	}

	@Override
	public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar)
			throws ConvertorCancelClickException {
		// The steps run in order: current data, a fresh workspace, the criteria, then the parsed
		// flow to inject, all handed to one convertor. A missing flowToInject.xml is logged and
		// rethrown as XmlNotFoundExeption, so no source definitions are returned.
		DataObject dataObject = getDataObject();
		workspace = new Workspace();
		FlowUpdaterJobMeetCriteria flowUpdaterJobMeetCriteria = getCriteria();
		FileInputStream flowToInjectStream;
		try {
			// The file name is appended to the project directory with the file separator.
			flowToInjectStream = new FileInputStream(
					new File(ConversionEntitiesService
							.getCurrentProjectDataDirectory()
							+ Globs.DIRSEP + "flowToInject.xml"));

			FlowUpdaterDataReader injectionReader = new FlowUpdaterDataReader(
					flowToInjectStream);
			DataObject injectionDataObject = injectionReader.read();

			FlowUpdaterConvertor convertor = new FlowUpdaterConvertor(
					dataObject, workspace, flowUpdaterJobMeetCriteria,
					injectionDataObject);
			GeneralSourceDefinitions sourceDefinitions = new GeneralSourceDefinitions(
					convertor, workspace);
			// The convertor and the source definitions refer to each other, and this registration
			// after construction completes that link.
			convertor.addSourceDefinitions(sourceDefinitions);
			return sourceDefinitions;
		} catch (FileNotFoundException e) {
			// The log record names the method as "getflowToInjectStream".
			ConversionLogger.getLogger().throwing(
					this.getClass().getName(), "getflowToInjectStream", e);
			throw new XmlNotFoundExeption(e);
		}

	}

	@Override
	public BaseComponentSection.Grid getVersionGridForConversionSettings(
			BaseField DSContromMField,
			BaseField ZOSControlMField,
			BaseComponentSection conversionCombos, BaseComponentSection.Grid grid,
			BaseComboBox versionsDrop, BaseTextField DSContromM,
			BaseTextField ZOSControlM) {
		// Returns the grid untouched, since this vendor uses none of the version fields.
		return grid;
	}

	private FlowUpdaterJobMeetCriteria getCriteria() {
		// The root tag of replaceCriteria.xml chooses the criteria type: a "Variable" root gives
		// JobMeetsVariableCriteria, and any other tag gives JobMeetsAttributeCriteria. Both
		// receive the replace value and the search value. A missing or unparsable file surfaces as
		// a RuntimeException from CriteriaGetter.
		CriteriaGetter getter = new CriteriaGetter(
				Params.instance().getDatasourcePath());
		String field = getter.getSearchCriteria();
		String tagName = getter.getTagName();
		String replaceValue = getter.getValue();
		if (tagName.equals("Variable"))
			return new JobMeetsVariableCriteria(replaceValue, field);
		return new JobMeetsAttributeCriteria(replaceValue, field);
	}

	@Override
	protected ConversionReader getReader() {
		// The main input always comes from ctmInputData.xml in the project data directory. If it
		// is missing, the failure is logged and then thrown as InputFileNotFoundException carrying
		// the path.
		String inputFile = ConversionEntitiesService
				.getCurrentProjectDataDirectory()
				+ Globs.DIRSEP + "ctmInputData.xml";
		try {
			return new FlowUpdaterDataReader(new FileInputStream(new File(
					inputFile)));
		} catch (FileNotFoundException e) {

			ConversionLogger.getLogger().throwing(
					this.getClass().getName(), "getReader", e);
			throw new InputFileNotFoundException(inputFile, e);
		}
	}

	/**
	 * Wraps the import entries in a FlowUpdaterVendorImporter that copies into the current project
	 * data directory.
	 */
	private EntriesImporter generateImporter() {
		ImportEntryList entries = getImportEntries();
		Path destinationPath = Paths.get(ConversionEntitiesService
				.getCurrentProjectDataDirectory());
		File targetDir = destinationPath.toFile();
		return new FlowUpdaterVendorImporter(entries, targetDir);
	}

	@Override
	public DraftWriter getDraftWriter(DataAccumulator dataAccumulator) {
		// Uses the workspace left by the latest getSourceDefinition call.
		return new FlowUpdaterDraftWriter(workspace, dataAccumulator);
	}

	public Optional<DataObject> getInjectionDataObject() {
		// Unlike getSourceDefinition, a missing flowToInject.xml does not throw here: it is
		// written through ExceptionHandler and an empty Optional is returned, so callers must
		// check presence.
		Optional<DataObject> injectionDataObject = Optional.empty();
		FileInputStream flowToInjectStream;
		try {
			flowToInjectStream = new FileInputStream(new File(
					ConversionEntitiesService.getCurrentProjectDataDirectory()
							+ Globs.DIRSEP + "flowToInject.xml"));
			FlowUpdaterDataReader injectionReader = new FlowUpdaterDataReader(
					flowToInjectStream);
			injectionDataObject = Optional.of(injectionReader.read());
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		return injectionDataObject;
	}
	
	@Override
	public boolean shouldBeLoaded() {
		// The vendor is offered only when the on-premise setting is true.
		return SettingsBooleanKeys.isOnPremise();
	}
}
