/*
 * Converts SQL Server jobs of job type 1, whose detail holds a SQL query, by routing the work
 * through a DbSqlWrapper bound to the same TidalJob. During the base XML walk, the text of each
 * sql element is handed to the wrapper. The default-autoedit step asks the wrapper to turn the job
 * into a DB SQL job instead of putting fixed values. The parameter map and suppressed elements
 * come from MssqlMap's SQL-query variants, and warning WRN2335 is added after conversion.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.db.DbSqlWrapper;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Node;

public class TidalDBMSSQLQueryConvertor extends TidalXmlCmConvertor {

    private TidalJob job;
    /**
     * Collects the query text from sql nodes and applies the DB SQL job settings; created once per
     * convertor for the job passed in.
     */
    private DbSqlWrapper dbSqlWrapper;

    public TidalDBMSSQLQueryConvertor(TidalJob job) {
        super();
        this.job = job;
        this.dbSqlWrapper = new DbSqlWrapper(this.job);
    }

    @Override
    protected Map<String, String> getParamsToAutoeditsMap() {
        MssqlMap mssqlMap = new MssqlMap();
        return mssqlMap.getSQLQuerymap();
    }

    @Override
    protected Map<String, NodeHandler> getElementsHandlerMap() {
        Map<String, NodeHandler> handledElementsMap = new HashMap<String, NodeHandler>();
        handledElementsMap.put("sql", this::handleSQLNode);
        return handledElementsMap;
    }

    @Override
    protected Set<String> getSuppresedElementsSet() {
        MssqlMap mssqlMap = new MssqlMap();
        return mssqlMap.getSuppresedElementsSetSQLQuery();
    }

    @Override
    protected String getJobConvertedSuccessMessageID() {
        return "";
    }

    @Override
    protected Set<Pair<String, String>> getMandatoryAutoeditsToReportStringsList() {
        Set<Pair<String, String>> result = new HashSet<Pair<String, String>>();

        return result;
    }

    @Override
    protected void setDefaultAutoeditValues() {
        // Unlike the other MSSQL convertors, no autoedit values are put here; the wrapper does all
        // of the setup.
        dbSqlWrapper.convertToDbSqlJob();
    }

    /**
     * Null nodes are skipped; otherwise the node's full text content, including the text of nested
     * nodes, is passed on unchanged.
     */
    private void handleSQLNode(Node node) {
        if (node != null) {
            String sql = node.getTextContent();
            dbSqlWrapper.addSqlQuery(sql);
        }
    }
   
    @Override
    public void convert(TidalJob tidalJob) {
        super.convert(tidalJob);
        // Names DB_DEFAULT_CONNECTION as the other MSSQL convertors do, but under its own message
        // id WRN2335.
        tidalJob.addMessage(
                "WRN2335",
                "DB_DEFAULT_CONNECTION",
                ignoredElementsStringList.toString(),
                tidalJob.getOriginalJobName(),
                tidalJob.getJobName());
    }

}
