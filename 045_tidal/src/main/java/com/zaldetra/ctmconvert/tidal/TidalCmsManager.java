/*
 * Picks the convertor for one job by testing its records in a fixed order and returning the first
 * match. Two of the tests use the JOBMST_TYPE code. The others compare, ignoring case, the name of
 * the service reached through the job master, job detail and service master records. A job that
 * matches none gets warning WRN2339 with its names and service name, plus an
 * UnsupportedAdapterConvertor.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.tidal.ftp.TidalFTPConvertor;
import com.zaldetra.ctmconvert.tidal.sap.TidalSAPfactory;

import java.util.Objects;
import java.util.Optional;

public class TidalCmsManager {

    private final RecordsHolder jobMst;
    private final RecordsHolder jobDtl;
    private final RecordsHolder serviceMst;
    public static final int JOBMST_TYPE_ADAPTER = 8;
    public static final int JOBMST_TYPE_FTP = 6;
    public static final int JOBMST_TYPE_AS400 = 7;

    public TidalCmsManager(RecordsHolder jobMst, RecordsHolder jobDtl, RecordsHolder serviceMst) {
        this.jobMst = jobMst;
        this.jobDtl = jobDtl;
        this.serviceMst = serviceMst;
    }

    public TidalCmConvertor getConvertor(TidalJob job) {
        int jobMstId = job.getJobID();

        // Type 7 is tested before any service name, so such a job never reaches the service-name
        // checks.
        if (isAS400Job(job.getJobID()))
            return new TidalAS400Convertor(job);

        if (isInformaticaJob(jobMstId))
            return new TidalInformaticaConvertor();

        if (isSAPJob(jobMstId)) {
            TidalSAPfactory convertor = new TidalSAPfactory();
            return convertor.getConvertor(jobMstId, job.getJobdtlRec());
        }

        // The FTP type test comes after the earlier service-name tests. An FTP-type job whose
        // service name matches one of those goes to that convertor instead.
        if (isFTPJob(jobMstId))
            return new TidalFTPConvertor(job);

        if (isMSSQLJob(jobMstId)) {
            TidalDBMSSQLfactory convertor = new TidalDBMSSQLfactory(job);
            return convertor.getConvertor(jobMstId, job.getJobdtlRec());
        }

        if (isWebServiceJob(jobMstId)) {
            TidalWebServicefactory convertor = new TidalWebServicefactory();
            return convertor.getConvertor(jobMstId, job.getJobdtlRec());
        }

        if (isOEBSJob(jobMstId)) {
            TidalOEBSFactory convertor = new TidalOEBSFactory();
            return convertor.getConvertor(jobMstId, job);
        }

        if (isJDBCJob(jobMstId))
            return new JDBCConvertor(job);

        if (isInformaticaCSJob(jobMstId))
            return new InformaticaCloudCSConvertor(job);

        if (isCognosJob(jobMstId))
            return new CognosConverter(job);

        // Reached only when no test matched; the service name is "" when the service chain cannot
        // be resolved.
        String serviceName = getServiceName(jobMstId);
        job.addMessage("WRN2339", job.getOriginalJobName(), job.getJobName(), serviceName);
        return new UnsupportedAdapterConvertor();
    }

    private boolean isAS400Job(int jobID) {
        Integer jobmstType = jobMst.get(jobID).getAttrAsInt("JOBMST_TYPE");
        return JOBMST_TYPE_AS400 == jobmstType;
    }

    private boolean isCognosJob(int jobMstId) {
        return checkServiceNameEquals(jobMstId, "Cognos");
    }

    private boolean isOEBSJob(int jobMstId) {
        return checkServiceNameEquals(jobMstId, "OracleApps");
    }

    private boolean isSAPJob(int jobMstId) {
        return checkServiceNameEquals(jobMstId, "sap");
    }

    private boolean isFTPJob(int jobMstId) {
        return jobMst.get(jobMstId).getAttrAsInt("JOBMST_TYPE") == JOBMST_TYPE_FTP;
    }

    private boolean isInformaticaJob(int jobMstId) {
        return checkServiceNameEquals(jobMstId, "informatica");
    }

    private boolean isJDBCJob(int jobMstId) {
        return checkServiceNameEquals(jobMstId, "JDBC");
    }

    private boolean isInformaticaCSJob(int jobMstId) {
        return checkServiceNameEquals(jobMstId, "IICS");
    }

    private boolean isMSSQLJob(int jobMstId) {
        return checkServiceNameEquals(jobMstId, "MSSql");
    }

    private boolean isWebServiceJob(int jobMstId) {
        return checkServiceNameEquals(jobMstId, "WebService");
    }

    private boolean checkServiceNameEquals(int jobMstId, String adapterName) {
        boolean toRet = false;
        // With no service table, or an empty one, every service-name test is false and only the
        // type codes can match.
        if (this.serviceMst != null && !this.serviceMst.getAllRecords().isEmpty()) {
            String serviceName = getServiceName(jobMstId);
            // An unresolved chain gives "", which never matches. Otherwise case is ignored, so
            // "WEBSERVICE" matches "WebService".
            toRet = (!Objects.equals(serviceName, "") && serviceName.equalsIgnoreCase(adapterName));
        }
        return toRet;
    }

    private String getServiceName(int jobMstId) {
        // The job master record must exist. Its JOBDTL_ID leads to the detail row, and that row's
        // SERVICEMST_ID leads to the service row.
        int jobDtlId = jobMst.get(jobMstId).getAttrAsInt("JOBDTL_ID");
        Optional<Integer> serviceMstId = Optional.ofNullable(jobDtl.get(jobDtlId))
                .map(x -> x.getAttrAsInt("SERVICEMST_ID"));
        // A missing detail row, service table or service row each yields "" rather than null.
        return serviceMstId
                .filter(id -> this.serviceMst != null && this.serviceMst.get(id) != null)
                .map(id -> this.serviceMst.get(id).getAttr("SERVICEMST_NAME"))
                .orElse("");
    }

    public boolean isAdapterJob(int jobMstId) {
        Integer jobmstType = jobMst.get(jobMstId).getAttrAsInt("JOBMST_TYPE");
        // True for type codes 8, 6 and 7 only; service names play no part here.
        return jobmstType == JOBMST_TYPE_ADAPTER || jobmstType == JOBMST_TYPE_FTP || jobmstType == JOBMST_TYPE_AS400;
    }

}
