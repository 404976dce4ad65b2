/*
 * Converts a dSeries stored-procedure job. The wrapper turns the job into a stored-procedure
 * database job named by the app:spname text, or by an empty name when no such element is found.
 * The connection profile from app:dburl is then set on the returned wrapper, but only when one
 * could be derived.
 */
package com.zaldetra.ctmconvert.dSeries.database;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dSeries.DSeriesJob;
import com.zaldetra.ctmconvert.db.DbSqlWrapper;

import java.util.Optional;

public class DbProcedureHandler {
  private final DSeriesJob dSeriesJob;

  private DSeriesCommonDataBaseHandler commonHandler;

  public DbProcedureHandler(DSeriesJob dSeriesJob) {
    this.dSeriesJob = dSeriesJob;
    this.commonHandler = new DSeriesCommonDataBaseHandler(dSeriesJob.getRootElement());
  }

  public void convert() {
    DbSqlWrapper dbSqlWrapper = new DbSqlWrapper(dSeriesJob)
            .convertToStoredProcedureDatabaseJob(getStoredProcedureName());
    commonHandler.convertConnectionProfile().ifPresent(dbSqlWrapper::setConnectionProfile);
  }

  private String getStoredProcedureName() {
    XmlElement rootElement = dSeriesJob.getRootElement();
    return Optional.ofNullable(rootElement.getFirstChildElementByName("app:spname"))
        .map(XmlElement::getText)
        .orElse("");
  }
}
