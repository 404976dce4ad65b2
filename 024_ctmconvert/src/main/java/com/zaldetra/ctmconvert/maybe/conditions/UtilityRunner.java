package com.zaldetra.ctmconvert.maybe.conditions;

import com.zaldetra.ctmconvert.common.log.Logger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.common.xml.XmlWriter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type UtilityRunner, has only the "run" method which controls all the steps during the
 * utility run.
 *
 * <p>Outer resources are opened and closed in responsible class, in most cases its main().
 */
public class UtilityRunner {

  private static final String CREATING_REPORT = "\nCreating report ...";
  private static final String UPDATING_CTM_DATA = "\nUpdating CtmData ...";
  private static final String PARSING_INPUT = "Parsing input file ...";

  /**
   * Parses the input file, updates the CTM data and writes the report.
   *
   * @param streamRepository the streams used by the utility
   * @throws IOException if a stream cannot be opened or written
   */
  public void run(UtilityStreamRepository streamRepository) throws IOException {

    // Logging is redirected to the log file before any work, so messages from parsing and updating
    // land there.
    Logger.getLogger().setOutputStream(streamRepository.getLogOutputStream());
    System.out.println(PARSING_INPUT);
    Map<String, List<CtmEntityUpdater>> jobActionsMap = new HashMap<>(); // updater list

    LoadMaybeCondList parser = new LoadMaybeCondList(jobActionsMap, "@-", "I-");
    // The map returned by load replaces the local one. That returned map is what both the updater
    // and the report use.
    jobActionsMap = parser.load(streamRepository.getMaybeInheritedCondStream());

    System.out.println(UPDATING_CTM_DATA);
    CtmDraftUpdater draftUpdater = new CtmDraftUpdater(jobActionsMap);
    XmlElement rootElement = XmlLoader.from(streamRepository.getCtmDataInputStream());

    rootElement = draftUpdater.updateJobs(rootElement);
    XmlWriter xmlWriter = new XmlWriter(rootElement.getElement());
    PrintWriter printWriter = new PrintWriter(streamRepository.getCtmDataOutputStream());
    // The declaration must precede the body written by writeXml.
    printWriter.write(UtilityConstants.XML_TITLE_HEADER);

    xmlWriter.writeXml(printWriter);

    // The report comes last so it holds the statuses set while updating jobs.
    System.out.println(CREATING_REPORT);
    ReportStatusAndErrors reportStatusAndErrors =
        new ReportStatusAndErrors(jobActionsMap, streamRepository.getReportOutputStream());
    reportStatusAndErrors.collect();
  }
}
