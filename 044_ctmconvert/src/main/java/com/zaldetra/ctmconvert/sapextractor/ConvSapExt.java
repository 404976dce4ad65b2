/*
 * Wraps a single SapExt so callers can test a connection, extract jobs, list event names and count
 * jobs using plain LoginInfo and FilterInfo objects. Each public call checks its arguments for
 * null, copies their fields into the shared SapExt through setLoginInfo and setFilterInfo, then
 * calls the extractor. Any exception from the extractor is rethrown as a SapExtException carrying
 * only its localized message. The cause and stack trace are dropped, and the message may be null.
 */
package com.zaldetra.ctmconvert.sapextractor;

import java.util.ArrayList;

public class ConvSapExt 
{
	private SapExt _sapExt = null;
	public static final String VALUE_NOT_EXTRACTED = "CTM_VALUE_NOT_EXTRACTED"; 
	
	/**
	 * The log path and trace flag go straight to the wrapped extractor, which lives as long as
	 * this instance.
	 */
	public ConvSapExt(boolean trace, String logPath)
	{
		_sapExt = new SapExt(logPath);
		_sapExt.setTrace(trace);
	}

	public void testConnection(LoginInfo loginInfo) throws SapExtException 
	{
		if (loginInfo == null)
		{
			throw new SapExtException("LoginInfo object cannot be null");
		}
		
		this.setLoginInfo(loginInfo);
		
		try 
		{
			_sapExt.testConnection();
		}
		catch (Exception e) 
		{
			throw new SapExtException (e.getLocalizedMessage());
		}
	}

	public void getData(LoginInfo loginInfo, FilterInfo filterInfo) throws SapExtException
	{
		if (loginInfo == null)
		{
			throw new SapExtException("LoginInfo object cannot be null");
		}
		
		if (filterInfo == null)
		{
			throw new SapExtException("FilterInfo object cannot be null");
		}
				
		// Login settings are copied before filter settings, and both overwrite whatever an earlier
		// call left on the shared extractor.
		this.setLoginInfo(loginInfo);
		this.setFilterInfo(filterInfo);
		
		try 
		{
			// Output goes to the file named in the filter's outputFile field; nothing is returned
			// to the caller.
			_sapExt.getJobs(false);
		}
		catch (Exception e) 
		{
			throw new SapExtException (e.getLocalizedMessage());
		}
	}

	public ArrayList<String> getEventNames(LoginInfo loginInfo) throws SapExtException
	{
		if (loginInfo == null)
		{
			throw new SapExtException("LoginInfo object cannot be null");
		}
		
		// Only login settings are pushed here, so filter values set by an earlier getData or
		// getNumberOfJobs call are not reset.
		this.setLoginInfo(loginInfo);
		
		try 
		{
			return _sapExt.getEventsNames(false);
		}
		catch (Exception e) 
		{
			throw new SapExtException (e.getLocalizedMessage());
		}
	}
	
	public int getNumberOfJobs(LoginInfo loginInfo, FilterInfo filterInfo) throws SapExtException
	{
		if (loginInfo == null)
		{
			throw new SapExtException("LoginInfo object cannot be null");
		}
		
		if (filterInfo == null)
		{
			throw new SapExtException("FilterInfo object cannot be null");
		}
				
		this.setLoginInfo(loginInfo);
		this.setFilterInfo(filterInfo);
		
		try 
		{
			return _sapExt.getNumberOfJobs();
		}
		catch (Exception e) 
		{
			throw new SapExtException (e.getLocalizedMessage());
		}
	}
	
	/**
	 * Copies all thirteen filter fields one to one; values are passed as stored, so an unset field
	 * arrives as "".
	 */
	private void setFilterInfo(FilterInfo filterInfo) 
	{
		_sapExt.setFromDate(filterInfo.get_fromDate());		
		_sapExt.setJobCount(filterInfo.get_jobCount());
		_sapExt.setJobName(filterInfo.get_jobName());
		_sapExt.setOutputFile(filterInfo.get_outputFile());
		_sapExt.setStatusActive(filterInfo.get_statusActive());
		_sapExt.setStatusCanceled(filterInfo.get_statusCanceled());
		_sapExt.setStatusFinished(filterInfo.get_statusFinished());
		_sapExt.setStatusReady(filterInfo.get_statusReady());
		_sapExt.setStatusReleased(filterInfo.get_statusReleased());
		_sapExt.setStatusScheduled(filterInfo.get_statusScheduled());
		_sapExt.setToDate(filterInfo.get_toDate());
		_sapExt.setUser(filterInfo.get_user());
		_sapExt.setAfterEvent(filterInfo.get_afterEvent());
	}

	private void setLoginInfo(LoginInfo loginInfo) 
	{
		_sapExt.setClientNumber(loginInfo.get_clientNumber());
		_sapExt.setHostName(loginInfo.get_hostName());
		// A null password in LoginInfo makes toCharArray throw NullPointerException; that happens
		// before the try block, so it is not wrapped in SapExtException.
		_sapExt.setPassword(loginInfo.get_password().toCharArray());
		_sapExt.setSystemNumber(loginInfo.get_systemNumber());
		_sapExt.setUserName(loginInfo.get_userName());
	}

	/**
	 * Reads a counter held by the wrapped extractor, so its value depends on the calls already
	 * made on this instance.
	 */
	public int getTotalNumberOfJobs() {
		return _sapExt.getTotalNumOfJobs();
	}

	public int getNumberOfJobsExtractedSoFar() {
		return _sapExt.getJobsExtractedSoFar();
	}
}
