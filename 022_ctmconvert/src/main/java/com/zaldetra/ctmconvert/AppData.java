/*
 * Describes the Zena scheduler to the converter through the VendorData contract. It supplies fixed
 * names and a vendor type, plus factories for the assessment report, source definitions, rules
 * stream and importers. Both importer factories start from getImportEntries, which sorts the
 * default entry list, so the CLI path and the plain importer see entries in the same order.
 * getCLIImporter passes one list object to both the ZenaImporter and the CLI wrapper, so source
 * paths the wrapper sets on entries are on the objects the importer holds.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.dataimport.fileimporter.FIleImporter;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.FirstDayOfTheWeekRule;
import com.zaldetra.ctmconvert.zena.CliImporterZena;
import com.zaldetra.ctmconvert.zena.ZenaAssessmentReport;
import com.zaldetra.ctmconvert.zena.ZenaDefs;
import com.zaldetra.ctmconvert.zena.ZenaImporter;

import java.io.InputStream;

public class AppData implements VendorData {

  @Override
  public String getName() {
    return "Zena";
  }

  @Override
  public String getDisplayName() {
    return "Zena";
  }

  @Override
  public VendorType getVendorType() {
    return VendorType.Schedulers;
  }

  @Override
  public DataImportVendor getDataImport() {
    return null;
  }

  @Override
  public BasePanel getAssessmentReport(String sourcePath) {
    return new ZenaAssessmentReport(sourcePath, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, null); 
  }

  @Override
  public CliImporter getCLIImporter() {
    ImportEntryList entries = getImportEntries();
    ZenaImporter importer = new ZenaImporter(entries);
    // The file importer is built with no constructor arguments; CliImporterZena sets its target
    // directory and its entry before each copy.
    FIleImporter fileImporter = new FIleImporter(null, null);

    return new CliImporterZena(entries, importer, fileImporter);
  }


  @Override
  public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) {
    return new ZenaDefs();
  }

  @Override
  public InputStream getRulesResourceFile() {
    // The leading slash makes the lookup start at the classpath root rather than beside this
    // package; getResourceAsStream yields null when rules.xml is absent, and the caller must close
    // the stream.
    InputStream fileStream = AppData.class.getResourceAsStream("/rules.xml");
    return fileStream;
  }

  @Override
  public boolean isZOS() {
    return false;
  }

  @Override
  public Importer getVendorImporter() {
    return new ZenaImporter(getImportEntries());
  }

  @Override
  public ImportEntryList getImportEntries() {
    ImportEntryList entries = VendorData.super.getImportEntries();
    entries.sort();
    return entries;
  }

  @Override
  public String getHelpTitle(boolean isAutomatic) {
    if (isAutomatic) {
      return "LOAD_DATA_ZENA_AUTOMATIC";
    } else {
      return "LOAD_DATA_ZENA_MANUAL";
    }
  }

  @Override
  public RBC.WEEKDAYS getFirstDayOfTheWeek() {
    return FirstDayOfTheWeekRule.getFirstDayOfTheWeek("Zena rules", "FIRST_DAY_OF_WEEK");
  }
  
}
