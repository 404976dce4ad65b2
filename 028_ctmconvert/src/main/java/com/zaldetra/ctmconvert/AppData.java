/*
 * Registers the AppWorx scheduler as a vendor source. Each VendorData method returns either a
 * fixed value (name, display name, vendor type, window size, rules resource) or a newly built
 * AppWorx-specific object on demand (data importer, source definitions, CLI importer, assessment
 * report). Building the assessment report first writes a CSV of entities without a parent from the
 * data path, so that file exists before the report object is created.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.appworx.AppWorxAssessmentReport;
import com.zaldetra.ctmconvert.appworx.AppWorxDefs;
import com.zaldetra.ctmconvert.appworx.AppWorxEntitiesWithoutParentFileGenerator;
import com.zaldetra.ctmconvert.appworx.CliImporterAppWorx;
import com.zaldetra.ctmconvert.appworx.DataImportAppWorx;
import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.FirstDayOfTheWeekRule;

import java.awt.Dimension;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppData implements VendorData
{

  /**
   * Holds the generator made by the latest getAssessmentReport call; each call replaces it, and
   * nothing else in this class reads it.
   */
  private AppWorxEntitiesWithoutParentFileGenerator jobsWithoutParentFileGenerator;

  @Override
  public String getName()
  {
    return ("AppWorx");
  }

  @Override
  public String getDisplayName()
  {
    return ("Broadcom AppWorx\u00AE");
  }

  @Override
  public VendorType getVendorType()
  {
    return (VendorData.VendorType.Schedulers);
  }

  @Override
  public DataImportVendor getDataImport()
  {
    return (new DataImportAppWorx());
  }

  @Override
  public AbstractAssessmentReport getAssessmentReport(String path)
  {
    // generate the extra information file of entities without parent from the source files
    
    // find the orphaned jobs
    jobsWithoutParentFileGenerator = new AppWorxEntitiesWithoutParentFileGenerator();
    Path dataPath=Paths.get(path);
    // The CSV is generated from the source files under path before the report is built; the report
    // then gets no optional file (null).
    jobsWithoutParentFileGenerator.generateCsvFile(dataPath); 
    return (new  AppWorxAssessmentReport(path,Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, null ));
    
  }

  @Override
  public CliImporter getCLIImporter()
  {
    return new CliImporterAppWorx();
  }

  @Override
  public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar)
  {
    return new AppWorxDefs();
  }

  @Override
  public InputStream getRulesResourceFile()
  {
    // Loads rules.xml from the classpath root; a missing resource yields null, and the caller owns
    // closing the returned stream.
    InputStream fileStream = AppData.class.getResourceAsStream("/rules.xml");
    return fileStream;
  }

  @Override
  public boolean isZOS()
  {
    return false;
  }

  @Override
  public Dimension getSize()
  {
    // Fixed window size in pixels: 670 wide, 430 high.
    return new Dimension(670, 430);
  }

  @Override
  public RBC.WEEKDAYS getFirstDayOfTheWeek()
  {
    // The first weekday comes from the FIRST_DAY_OF_WEEK setting of the rule set named "AppWorx
    // rules".
    return FirstDayOfTheWeekRule.getFirstDayOfTheWeek("AppWorx rules", "FIRST_DAY_OF_WEEK");
  }

}
