/*
 * Turns a job into a database SQL job and fills it from the XML in JOBDTL_EXTINFO. The sql text
 * becomes the query, dbname picks the connection profile, and each param becomes a %%-named
 * auto-edit on the job.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.db.DbSqlWrapper;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class JDBCConvertor extends AbstractTidalCmConvertor {

    private final TidalJob job;
    private final DbSqlWrapper dbWrapper;

    public JDBCConvertor(TidalJob job) {
        this.job = job;
        // The wrapper switches to the SQL job type once, at construction, before convertCmValues
        // sets anything on it.
        this.dbWrapper = new DbSqlWrapper(job).convertToDbSqlJob();
    }

    @Override
    public void convertCmValues(IAttrHolder jobDtlRecord) {
        XmlElement adapterXml = XmlLoader.from(jobDtlRecord.getAttr("JOBDTL_EXTINFO"));
        String query = getQueryFrom(adapterXml);
        dbWrapper.addSqlQuery(replaceVariablesIn(query))
                .setConnectionProfile(getDatabaseNameFrom(adapterXml).orElse("DEFAULT_CONNECTION"));
        getParametersFrom(adapterXml).forEach(p -> job.addAutoEdits(p.getKey(), p.getValue()));
    }

    private Optional<String> getDatabaseNameFrom(XmlElement adapterXml) {
        return Optional.ofNullable(adapterXml.getFirstChildElementByName("dbname"))
                .map(XmlElement::getValue)
                .map(String::trim)
                .filter(s -> !s.isEmpty());
    }

    private List<Pair<String, String>> getParametersFrom(XmlElement adapterXml) {
        var params = Optional.ofNullable(adapterXml.getFirstChildElementByName("params"))
                .map(ps -> ps.getAllDecnedElementByName("param")).orElse(Collections.emptyList());
        // Example: pname " ID " and pval "42" become %%ID = 42. With no params element the list is
        // empty.
        return params.stream().map(p -> {
            var name = p.getValueOfFirstChildElementByName("pname").trim();
            var value = p.getValueOfFirstChildElementByName("pval").trim();
            return Pair.of("%%" + name, value);
        }).toList();
    }

    private String replaceVariablesIn(String query) {
        // Every colon is replaced, so "WHERE id = :ID" becomes "WHERE id = %%ID".
        return query.replace(":", "%%");
    }

    private String getQueryFrom(XmlElement adapterXml) {
        // A missing sql element gives an empty query.
        return Optional.ofNullable(adapterXml.getFirstChildElementByName("sql")).map(XmlElement::getValue)
                .map(String::trim).orElse("");
    }
}
