/*
 * Defines what the converter needs from a source vendor: its names and type, the importers, an
 * assessment panel and source definitions, plus optional pieces that have defaults. Several
 * defaults load classpath resources relative to the implementing class, such as /rules.xml and
 * /ImportEntries.xml. The import entries also depend on the current project's data directory. Two
 * default methods lay out the server-name fields of a conversion-settings form in one shared grid
 * shape. NULL is a placeholder vendor: its identity methods return fixed values, and the other
 * abstract methods throw.
 */
package com.zaldetra.ctmconvert.interfaces;

import com.zaldetra.ctmconvert.base.BaseComboBox;
import com.zaldetra.ctmconvert.base.BaseComponentSection;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseLabel;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.ImportEntryReader;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DataForImportDetector;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.InputStream;

/**
 * Interface that combines vendor's conversion data providers.
 *
 */
public interface VendorData {
	/**
	 * Shared placeholder for places where a vendor reference must not be null. NullVendorData
	 * shows which of its calls throw.
	 */
	public static final VendorData NULL = new NullVendorData();
	public static final String VERSION_TEXT = "Control-M Version";

	public static enum VendorType {
		Schedulers, Applications, Other
	};

	public String getName();

	public String getDisplayName();

	public VendorType getVendorType();

	public DataImportVendor getDataImport();
	
	public CliImporter getCLIImporter();
	
	/**
	 * Get the assessment report panel
	 * 
	 * @param projectPath
	 *            the project path
	 */
	public BasePanel getAssessmentReport(String projectPath);

	public SourceDefinitions getSourceDefinition(BaseProgressBar progressbar) throws ConvertorCancelClickException;
	/**
	 * Class.getResourceAsStream with a leading slash resolves from the classpath root through the
	 * implementor's class loader, and it returns null when the resource is absent.
	 */
	public default InputStream getRulesResourceFile() {
		return this.getClass().getResourceAsStream("/rules.xml");
	}
	
	public default boolean isZOS() { return false; };
	/**
	 * Parses the bundled entries again on each call, with no caching. It returns null when
	 * /ImportEntries.xml is not on the classpath.
	 */
	public default ImportEntryList getImportEntries() {
		ImportEntryList el = null;
		InputStream inputStream = this.getClass().getResourceAsStream("/ImportEntries.xml");
		if (inputStream != null) {
			// The reader gets the project's User.DataImport.xml path, built by appending the file
			// name to the data directory string without adding a separator.
			ImportEntryReader reader = new ImportEntryReader(ConversionEntitiesService.getCurrentProjectDataDirectory() + "User.DataImport.xml");
			el = reader.read(inputStream);
		}
		return el;
	};
	
	/**
	 * Linear search by exact, case-sensitive ID, where the first match wins among duplicates. It
	 * returns null when there is no list or no match. A null name throws NullPointerException as
	 * soon as the list has an entry.
	 */
	public default ImportEntry getImportEntry(String name) {
		ImportEntryList importEntryList = getImportEntries();
		if (importEntryList != null) {
			for (ImportEntry importEntry : importEntryList) {
				if (name.equals(importEntry.getID())) {
					return importEntry;
				}
			}
		}
		return null;
	}

	/**
	 * These optional hooks default to null, so callers must treat a null result as "not provided".
	 */
	public default Importer getVendorImporter() { return null; };

	public default DataForImportDetector getDataForImportDetector() { return null; };

	/**
	 * Defaults to 670 wide by 700 high; vendors override this to change it.
	 */
	public default Dimension getSize() { return new Dimension(670, 700); };
	public default String getHelpTitle(boolean isAutomatic) { return null; };

	public default DataObject getDataObject() { return null; };

	// Adds the version selection and the two server fields, with their mandatory and validity labels, to the given grid.
	public default BaseComponentSection.Grid getVersionGridForConversionSettings(BaseField DSContromMField, BaseField ZOSControlMField, BaseComponentSection componentSection,BaseComponentSection.Grid addHorizontalGap, BaseComboBox versionsDrop, BaseTextField DSContromM, BaseTextField ZOSControlM) {
		BaseLabel versionLabel = new BaseLabel("Control-M Version: ");
		versionLabel.getComponent().setPreferredSize(null);
		versionLabel.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);
		// Width 20 is given to the validity components and width 210 to the dropdown and the text
		// fields.
		int validityComponentWidth = 20;
		int componentWidth = 210;

		// Builds a 4 by 5 inner grid and adds it to the outer grid. The first createCell argument
		// steps from 0 to 3 across the mandatory marker, the title, the validity component and the
		// text field. The second argument is 0 for the version row and 2 and 4 for the two server
		// fields. Vertical gaps of 6 are added at 1 and 3.
		return addHorizontalGap.addGrid(4,1,componentSection.createGrid(4,5)
				.addCell(componentSection.createCell(1, 0, versionLabel))
				.addCell(componentSection.createCell(3, 0, versionsDrop), componentWidth)
				.addVerticalGap(0,1,6)
				.addVerticalGap(1,1,6)

				//Filed name label

				.addCell(componentSection.createCell(0, 2, DSContromMField.getMandatoryLabel()).setAnchor(22).setInsets(new Insets(0, 0, 0, 0)))
				.addCell(componentSection.createCell(1, 2, DSContromMField.getTitleLabel()))

				//validity label
				.addCell(componentSection.createCell(2, 2, DSContromM.getValidityComponent()).setAnchor(22).setInsets(new Insets(0, 0, 0, 0)), validityComponentWidth)

				//Text field
				.addCell(componentSection.createCell(3, 2, DSContromM),componentWidth)


				.addVerticalGap(0,3,6)
				.addVerticalGap(1,3,6)


				//Filed name label
				.addCell(componentSection.createCell(0, 4, ZOSControlMField.getMandatoryLabel()).setAnchor(22).setInsets(new Insets(0, 0, 0, 0)))
				.addCell(componentSection.createCell(1, 4, ZOSControlMField.getTitleLabel()))

				//validity label
				.addCell(componentSection.createCell(2, 4, ZOSControlM.getValidityComponent()).setAnchor(22).setInsets(new Insets(0, 0, 0, 0)), validityComponentWidth)

				//Text field
				.addCell(componentSection.createCell(3, 4, ZOSControlM),componentWidth)
		);
	}

	/**
	 * Same layout as getVersionGridForConversionSettings without the version label and dropdown.
	 * Nothing is placed at second index 0, and the field rows keep indices 2 and 4, so both grids
	 * line up the same way.
	 */
	public default BaseComponentSection.Grid getServerNameSettings(BaseField DSContromMField, BaseField ZOSControlMField, BaseComponentSection componentSection, BaseComponentSection.Grid addHorizontalGap, BaseTextField DSContromM, BaseTextField ZOSControlM) {
		int validityComponentWidth = 20;
		int componentWidth = 210;
		return addHorizontalGap.addGrid(4,1,componentSection.createGrid(4,5)


				//Filed name label
				.addCell(componentSection.createCell(0, 2, DSContromMField.getMandatoryLabel()).setAnchor(22).setInsets(new Insets(0, 0, 0, 0)))
				.addCell(componentSection.createCell(1, 2, DSContromMField.getTitleLabel()))

				//validity label
				.addCell(componentSection.createCell(2, 2, DSContromM.getValidityComponent()).setAnchor(22).setInsets(new Insets(0, 0, 0, 0)), validityComponentWidth)

				//Text field
				.addCell(componentSection.createCell(3, 2, DSContromM),componentWidth)


				.addVerticalGap(0,3,6)
				.addVerticalGap(1,3,6)


				//Filed name label
				.addCell(componentSection.createCell(0, 4, ZOSControlMField.getMandatoryLabel()).setAnchor(22).setInsets(new Insets(0, 0, 0, 0)))
				.addCell(componentSection.createCell(1, 4, ZOSControlMField.getTitleLabel()))

				//validity label
				.addCell(componentSection.createCell(2, 4, ZOSControlM.getValidityComponent()).setAnchor(22).setInsets(new Insets(0, 0, 0, 0)), validityComponentWidth)

				//Text field
				.addCell(componentSection.createCell(3, 4, ZOSControlM),componentWidth));
	}

	public default boolean shouldBeLoaded() {
		return true;
	}
	
	/**
	 * Returns the first day of the week for this vendor.
	 * 
	 */
	public default RBC.WEEKDAYS getFirstDayOfTheWeek() {
		return RBC.WEEKDAYS.MONDAY;
	}
	
	// Null vendor data implementation that will throw exceptions
	public static class NullVendorData implements VendorData {
		/**
		 * getName and getDisplayName both return the same fixed text, so identity queries on the
		 * placeholder succeed.
		 */
		@Override
		public String getName() {
			return "NullVendor";
		}

		@Override
		public String getDisplayName() {
			return "NullVendor";
		}

		@Override
		public VendorType getVendorType() {
			return VendorType.Other;
		}

		/**
		 * The remaining abstract methods throw an unchecked RuntimeException. Any data import, CLI
		 * import, assessment or source-definition request made through NULL therefore fails at
		 * once, while interface defaults such as getDataObject and getSize still answer normally.
		 */
		@Override
		public DataImportVendor getDataImport() {
			throw new RuntimeException("Not implemented");
		}

		@Override
		public CliImporter getCLIImporter() {
			throw new RuntimeException("Not implemented");
		}

		@Override
		public BasePanel getAssessmentReport(String projectPath) {
			throw new RuntimeException("Not implemented");
		}

		@Override
		public SourceDefinitions getSourceDefinition(BaseProgressBar progressbar) throws ConvertorCancelClickException {
			throw new RuntimeException("Not implemented");
		}
	}
}
