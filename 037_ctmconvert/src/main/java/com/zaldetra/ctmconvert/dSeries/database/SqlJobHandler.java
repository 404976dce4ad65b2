/*
 * Converts a dSeries SQL job into an Open Query database job on the same DSeriesJob. Defaults are
 * set first. Then the query text from app:command is added, or an empty string when no such
 * element is found. Last, the connection profile derived from app:dburl is applied, but only if
 * one exists.
 */
package com.zaldetra.ctmconvert.dSeries.database;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dSeries.DSeriesJob;
import com.zaldetra.ctmconvert.db.DbSqlWrapper;

import java.util.Optional;

public class SqlJobHandler {
    private final DSeriesJob dSeriesJob;
    private final DSeriesCommonDataBaseHandler commonHandler;

    public SqlJobHandler(DSeriesJob dSeriesJob) {
        this.dSeriesJob = dSeriesJob;
        this.commonHandler = new DSeriesCommonDataBaseHandler(dSeriesJob.getRootElement());
    }

    public void convert() {
        var dbSqlWrapper = new DbSqlWrapper(dSeriesJob);
        dbSqlWrapper.setDefaultValues("Open Query");
        dbSqlWrapper.addSqlQuery(getSqlQuery());
        commonHandler.convertConnectionProfile().ifPresent(dbSqlWrapper::setConnectionProfile);
    }

    private String getSqlQuery() {
        XmlElement rootElement = dSeriesJob.getRootElement();
        return Optional.ofNullable(rootElement.getFirstChildElementByName("app:command"))
            .map(XmlElement::getText)
            .orElse("");
    }
}
