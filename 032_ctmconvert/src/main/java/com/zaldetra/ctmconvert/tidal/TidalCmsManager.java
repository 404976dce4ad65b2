/*
 * Picks the converter for one Tidal job by looking up its service name through three record
 * tables. The job master record gives a detail id, the detail record gives a service id, and the
 * service record gives the name. getConvertor tests the categories in a fixed order and returns
 * the first match; FTP is recognised by the master record's type code rather than by service name.
 * When nothing matches, it records warning WRN2339 on the job with the resolved service name and
 * falls back to an unsupported-adapter converter. The three holders are set once in the
 * constructor and only read afterwards.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.tidal.ftp.TidalFTPConvertor;
import com.zaldetra.ctmconvert.tidal.sap.TidalSAPfactory;

import java.util.Optional;

public class TidalCmsManager {

	/**
	 * Job master records keyed by job id; each supplies JOBMST_TYPE and JOBDTL_ID.
	 */
	private RecordsHolder jobMst;
	private RecordsHolder jobDtl;
	/**
	 * Service master records keyed by service id; when null, no service-name test matches.
	 */
	private RecordsHolder serviceMst;

	/**
	 * Type codes read from JOBMST_TYPE; isAdapterJob accepts either value, isFTPJob only 6.
	 */
	public static final int JOBMST_TYPE_ADAPTER = 8;
	public static final int JOBMST_TYPE_FTP = 6;

	public TidalCmsManager(RecordsHolder jobMst, RecordsHolder jobDtl, RecordsHolder serviceMst) {
		super();
		this.jobMst = jobMst;
		this.jobDtl = jobDtl;
		this.serviceMst = serviceMst;
	}

	/**
	 * Order decides overlaps: Informatica is tested first and FTP before MSSql, WebService,
	 * OracleApps, JDBC, IICS and Cognos. A job typed 6 therefore becomes an FTP conversion even if
	 * its service name matches one of those later categories.
	 */
	public TidalCmConvertor getConvertor(TidalJob job) {

		int jobMstId = job.getJobID();

		// first identify if we have an informatica job
		if (isInformaticaJob(jobMstId)) {
			return new TidalInformaticaConvertor();
		}

		if (isSAPJob(jobMstId)) {
			TidalSAPfactory convertor = new TidalSAPfactory();
			return convertor.getConvertor(jobMstId, job.getJobdtlRec());
		}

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

		// The name is empty here if the detail or service record is missing; the warning is issued
		// either way.
		String serviceName = getServiceName(jobMstId);
		job.addMessage(
		        "WRN2339",
		        job.getOriginalJobName(),
		        job.getJobName(),
		        serviceName);
		return new UnsupportedAdapterConvertor();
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
		boolean result = false;
		if (jobMst.get(jobMstId).getAttrAsInt("JOBMST_TYPE") == JOBMST_TYPE_FTP) result = true;
		return result;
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

	/**
	 * Compares the job's service name without regard to case, so a stored name of SAP passes the
	 * sap test. Returns false without looking up the job when the service table is null or holds
	 * no records.
	 */
	private boolean checkServiceNameEquals(int jobMstId, String adapterName) {
		boolean toRet = false;
		if (serviceMst != null) {
			if (serviceMst.getAllRecords().size() > 0) {
				String serviceName = getServiceName(jobMstId);
				toRet = (serviceName != "" && serviceName.equalsIgnoreCase(adapterName)) ? true : false;
			}
		}
		return toRet;
	}

	/**
	 * Follows jobMst to jobDtl to serviceMst and returns an empty string when the detail record or
	 * the service record for that id is absent. The job master record itself is read without a
	 * null check.
	 */
	private String getServiceName(int jobMstId) {
		int jobDtlId = jobMst.get(jobMstId).getAttrAsInt("JOBDTL_ID");
		Optional<Integer> serviceMstId = Optional.ofNullable(jobDtl.get(jobDtlId))
				.map(x -> x.getAttrAsInt("SERVICEMST_ID"));

		return serviceMstId.filter(id -> serviceMst != null && serviceMst.get(id) != null)
					.map(id -> serviceMst.get(id).getAttr("SERVICEMST_NAME"))
					.orElse("");
	}
	
	/*
	 * Checks if job refers to either an adapter or an FTP job.
	 */
	public boolean isAdapterJob(int jobMstId) {
		Integer jobmstType = jobMst.get(jobMstId).getAttrAsInt("JOBMST_TYPE");
		// The Integer is unboxed for the comparison: type 6 or 8 gives true, and 7 gives false.
		return (jobmstType == JOBMST_TYPE_ADAPTER) || (jobmstType == JOBMST_TYPE_FTP);
	}
}
