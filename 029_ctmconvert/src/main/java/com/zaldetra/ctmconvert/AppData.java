/*
 * Plugs a rule-driven XML conversion into the vendor framework. It names itself, offers an import
 * panel that copies the import entries into the current project data directory, and builds the
 * source definitions that run the conversion. getSourceDefinition first installs a fresh Workspace
 * in Context and only then builds the definitions, which read that workspace back from Context.
 * The definitions pair a GenericConvertor, filled with rules from XmlConversionRules.xml in the
 * data directory, with a walker over every regular file under the first import entry's destination
 * path. Loading is gated by the ENABLE_CONVERSION_BUILDER setting.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.AssesmentReportAdapter;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.dataimport.DynamicDataImportPanel;
import com.zaldetra.ctmconvert.dataimport.EntriesImporter;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.VendorImporter;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rule.RulesProvider;
import com.zaldetra.ctmconvert.rule.XmlRulesProvider;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.sourceDefinitions.GeneralSourceDefinitions;
import com.zaldetra.ctmconvert.xml.ElementWalker;
import com.zaldetra.ctmconvert.xml.MultiElementWalker;
import com.zaldetra.ctmconvert.xml.XmlWalker;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class AppData implements VendorData {
	
	public String getName() {
		return "SelfConversionBuilder";
	}

	public String getDisplayName() {
		return "Self Conversion Builder";
	}

	public VendorType getVendorType() {
		return VendorType.Other;
	}

	public DataImportVendor getDataImport() {
		return new DynamicDataImportPanel(generateImporter(),"");
	}

	/**
	 * The importer writes into the same current project data directory that getDataSourceDir
	 * resolves later, so imported files land where getInputXmlPath and getRules look for them.
	 */
	private EntriesImporter generateImporter() {
		ImportEntryList entries = getImportEntries();
		Path destinationPath = Paths
				.get(ConversionEntitiesService.getCurrentProjectDataDirectory());
		return new VendorImporter(entries, destinationPath);
	}

	public CliImporter getCLIImporter() {
		return null;
	}

	public BasePanel getAssessmentReport(String path) {
		return new AssesmentReportAdapter();
	}

	public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar)
			throws ConvertorCancelClickException {
		// Order matters: createSourceDefinitions reads Context.getWorkspace(), so without
		// initWorkspace first it would use whatever workspace Context already holds, or a lazily
		// created one. An IOException from reading input is rethrown unchecked.
		try {
			initWorkspace();
			return createSourceDefinitions();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	void initWorkspace() {
		Workspace workspace = createWorkspace();
		Context.setWorkspace(workspace);
	}

	Workspace createWorkspace() {
		return new Workspace();
	}

	SourceDefinitions createSourceDefinitions() throws IOException{
		RulesProvider rulesProvider = getRulesProvider();
		GenericCreator creator = new GenericCreator(rulesProvider);
		Path xmlDir = getInputXmlPath();
		// Each input file gets its own ElementWalker with its own stream supplier, and
		// MultiElementWalker joins them so the rules see all files through one walker.
		MultiDataSupplier dataSuplier = new MultiDataSupplier(xmlDir);
		List<Supplier<InputStream>> suplier = dataSuplier.suplyData();
		List<XmlWalker> walkers = 
				suplier.stream()
					.map(s -> new ElementWalker(s))
					.collect(Collectors.toList());
		XmlWalker walker =new MultiElementWalker(walkers);
		GenericConvertor convertor = creator.createConvertor(walker);
		SourceDefinitions sourceDefinitions = new GeneralSourceDefinitions(convertor, Context.getWorkspace().getWorkspace());
		return sourceDefinitions;
	}

	RulesProvider getRulesProvider() {
		InputStream rules = getRules();
		return new XmlRulesProvider(rules);
	}

	private InputStream getRules() {
		try{
			// The opened stream is passed on to XmlRulesProvider; a missing or unreadable rules
			// file is logged and turned into a RuntimeException.
			Path configurationFilePath = getDataSourceDir().resolve("XmlConversionRules.xml");
			InputStream configurationRules = Files.newInputStream(configurationFilePath);
			return configurationRules;
		}catch(IOException e){
			ExceptionHandler.writeToExceptionFile(e);
			throw new RuntimeException(e);
		}
	} 
	
	public boolean shouldBeLoaded() {
		return SettingsTable.instance().getProperty(SettingsBooleanKeys.ENABLE_CONVERSION_BUILDER);
	}

	public Path getInputXmlPath() {
		// Only the first import entry counts. Its destination file name is resolved against the
		// data directory and may name one file or a directory that MultiDataSupplier walks
		// recursively.
		ImportEntry xmlFileEntry = getImportEntries().first();
		String xmlFileName = xmlFileEntry.getDestinationFileName();
		return getDataSourceDir().resolve(xmlFileName);
	}

	protected Path getDataSourceDir() {
		return Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory());
	}
	
}
