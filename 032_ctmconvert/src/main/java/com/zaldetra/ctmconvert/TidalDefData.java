/*
 * Opens the CSV exports in a data source directory as input streams, one file per table, named as
 * the table name plus ".csv". getInputStream opens each table at most once and caches the stream
 * by name, so getDataSource and later callers receive the same stream object. setInputStream can
 * fill the cache beforehand, for example with in-memory data. JOBMST also has its own stream from
 * getIndipendentJobmstInputStream, opened independently of the JOBMST entry in the map. A missing
 * or unreadable file is logged at info level and replaced by an empty stream instead of failing.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.tidal.TidalRecordsHolder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class TidalDefData {
    /**
     * Opened lazily on first request; calling the setter before that replaces the file-based
     * stream.
     */
    private InputStream indipendentJobmstInputStream = null;
    /**
     * Holds the stream most recently returned by getInputStream; the map, not this field, is what
     * keeps streams per table.
     */
    private InputStream inputStream = null;
    /**
     * Expected to end with a separator, because table file names are appended directly to it.
     */
    private String datasourcePath;
    /**
     * Keyed by table name without extension; once a key is present that file is never reopened.
     */
    private Map<String, InputStream> inputStreamMap;

    public TidalDefData(String datasourcePath) {
        this.datasourcePath = datasourcePath;
        inputStreamMap = new HashMap<>();
    }
    public InputStream getInputStream(String fileName)
    {
        // Only the presence of the key is checked, so an entry preset through setInputStream is
        // returned instead of the file, even when its value is null.
        if (!inputStreamMap.containsKey(fileName)) {
            final Path csvPath = Paths.get(this.datasourcePath + fileName + ".csv");
            try {
                inputStream = Files.newInputStream(csvPath);
            } catch (IOException e) {
                ConversionLogger.getLogger().info(e.getMessage());
                // An empty stream lets consumers read zero records instead of handling the
                // exception.
                inputStream = new ByteArrayInputStream("".getBytes());
            }
            inputStreamMap.put(fileName, inputStream);
        } else {
            inputStream = inputStreamMap.get(fileName);
        }
        return inputStream;
    }

    public void setInputStream(String fileName, InputStream inputStream) {
        inputStreamMap.put(fileName, inputStream);
    }

    public InputStream getIndipendentJobmstInputStream() {
        if (indipendentJobmstInputStream == null) {
            // Always opens JOBMST.csv directly, bypassing the cached "JOBMST" entry, so two
            // separate streams over the same file can exist.
            final Path mstCsvPath = Paths.get(this.datasourcePath + "JOBMST.csv");
            try {
                indipendentJobmstInputStream = Files.newInputStream(mstCsvPath);
            } catch (IOException e) {
                ConversionLogger.getLogger().info(e.getMessage());
                indipendentJobmstInputStream = new ByteArrayInputStream("".getBytes());
            }
        }
        return indipendentJobmstInputStream;
    }

    public void setIndipendentJobmstInputStream(InputStream indipendentJobmstInputStream) {
        this.indipendentJobmstInputStream = indipendentJobmstInputStream;
    }

    // The first string is the name of the csv file (without extension)
    public HashMap<String, RecordsHolder> getDataSource()
    {
        // Builds a new map on every call, but the streams come from the cache, so a second call
        // wraps the same stream objects again.
        HashMap<String, RecordsHolder> m_dataSource = new HashMap<>();
        m_dataSource.put("JOBDTL", new RecordsHolder(getInputStream("JOBDTL"), "JOBDTL_ID"));
        m_dataSource.put("NODMST", new RecordsHolder(getInputStream("NODMST"), "NODMST_ID"));
        m_dataSource.put("OWNER", new RecordsHolder(getInputStream("OWNER"), "OWNER_ID"));
        m_dataSource.put("USRMST", new RecordsHolder(getInputStream("USRMST"), "USRMST_ID"));
        m_dataSource.put("RESMST", new RecordsHolder(getInputStream("RESMST"), "RESMST_ID"));
        m_dataSource.put("VARMST", new RecordsHolder(getInputStream("VARMST"), "VARMST_ID"));
        m_dataSource.put("TRGMST", new RecordsHolder(getInputStream("TRGMST"), "TRGMST_ID"));
        m_dataSource.put("EVNTMST", new RecordsHolder(getInputStream("EVNTMST"), "EVNTMST_ID"));
        m_dataSource.put("EVNTYEAR", new RecordsHolder(getInputStream("EVNTYEAR"), "EVNTYEAR_ID"));
        m_dataSource.put("EVNTFSCL", new RecordsHolder(getInputStream("EVNTFSCL"), "EVNTFSCL_ID"));
        m_dataSource.put("EVNTCHLD", new RecordsHolder(getInputStream("EVNTCHLD"), "EVNTCHLD_ID"));
        m_dataSource.put("EVNTCOND", new RecordsHolder(getInputStream("EVNTCOND"), "EVNTCOND_ID"));
        // WORKUSR is keyed by OWNER_ID rather than its own table id, just as JOBRES below is keyed
        // by JOBMST_ID.
        m_dataSource.put("WORKUSR", new RecordsHolder(getInputStream("WORKUSR"), "OWNER_ID"));
        m_dataSource.put("WORKGRP", new RecordsHolder(getInputStream("WORKGRP"), "WORKGRP_ID"));
        m_dataSource.put("JOBCLS", new RecordsHolder(getInputStream("JOBCLS"), "JOBCLS_ID"));
        m_dataSource.put("JOBRES", new RecordsHolder(getInputStream("JOBRES"), "JOBMST_ID"));
        // JOBMST is the only table wrapped in TidalRecordsHolder instead of the generic
        // RecordsHolder.
        m_dataSource.put("JOBMST", new TidalRecordsHolder(getInputStream("JOBMST"), "JOBMST_ID"));
        m_dataSource.put("SERVICEMST", new RecordsHolder(getInputStream("SERVICEMST"), "SERVICEMST_ID"));
        m_dataSource.put("BIZUNIT", new RecordsHolder(getInputStream("BIZUNIT"), "BIZUNIT_ID"));
        return m_dataSource;
    }
}
