/*
 * Keeps the validation screen's settings in a java.util.Properties map backed by a file. That file
 * is Validation.properties in the current conversion directory, unless the caller passes a path.
 * The constructor loads the file if it exists. Each getter and setter then reads or writes one
 * string key in the map. Nothing reaches disk until saveValidationProperties rewrites the whole
 * file. Dates are kept as yyyyMMdd strings. Per-job settings use keys built from the table and job
 * names. Removing a key from the map drops it from the file at the next save.
 */
package com.zaldetra.ctmconvert.gui.validation;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

public class ValidationProperties
{
	
	/**
	 * A placeholder value that ValidationFilterParameters maps to "" when it appears as a table,
	 * job or application name.
	 */
	public static String valueDefaultAll  = "(Default: All)";

	private static final String defaultValidationPropertiesFileName = "Validation.properties";

	private String m_conversionPath = "";
	private String	m_ValidationPropertiesFileName = "";
	
	Properties m_Validation_Properties = null;
	
	/**
	 * The default path is built first, because it needs the conversion directory. A non-null
	 * argument then replaces the whole path, not just the file name. The file is loaded only if it
	 * exists. An IOException during the load is swallowed, so the object starts with an empty or
	 * partly filled map.
	 */
	public ValidationProperties(String validationPropertiesFileName) 
	{
       
		m_Validation_Properties = new Properties();
		m_conversionPath = ConversionEntitiesService.getCurrentConversionDirectory();
		m_ValidationPropertiesFileName = m_conversionPath + Globs.DIRSEP + defaultValidationPropertiesFileName;
		
		if (validationPropertiesFileName != null)
			m_ValidationPropertiesFileName = validationPropertiesFileName;
		
		if (GlobalFunctions.isFileExist(m_ValidationPropertiesFileName)) {
			try {
				loadValidationProperties();
			}
			catch (IOException io){
				
			}
		}
		
	}
	
	/**
	 * Properties.load adds the file's key/value pairs to the map, on top of any entries already in
	 * it.
	 */
	private void loadValidationProperties() throws IOException
	{
		FileInputStream in = new FileInputStream(m_ValidationPropertiesFileName);
		m_Validation_Properties.load(in);
		in.close();
	}
	
	/**
	 * Overwrites the file with every entry in the map. Properties.store with a null comment writes
	 * only its timestamp header before the entries. Failures are logged through ExceptionHandler
	 * and not thrown, so callers cannot tell whether the save worked.
	 */
	public void saveValidationProperties()
	{
		FileOutputStream out;
		try {
			out = new FileOutputStream(m_ValidationPropertiesFileName);
			m_Validation_Properties.store(out, null);
			out.close();
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
	
    public  String getCtmName()
    {
    	return m_Validation_Properties.getProperty("CtmName");
    }
    
	public void setCtmName(String ctmName)
	{
		// Properties.setProperty rejects a null value with a NullPointerException, and this
		// applies to every setter here that passes a value straight through.
		m_Validation_Properties.setProperty("CtmName", ctmName);
    }
	
    public  String getCtmForecast()
    {
    	return m_Validation_Properties.getProperty("CtmForecast");
    }
    
	public void setCtmForecast(String ctmForecast)
	{
		m_Validation_Properties.setProperty("CtmForecast", ctmForecast);
    }
    
    public String getFirstDayOfWeek() 
    {
    	return m_Validation_Properties.getProperty("FirstDayOfWeek");
    }
    
	public void setFirstDayOfWeek(String firstDayOfWeek)
	{
		m_Validation_Properties.setProperty("FirstDayOfWeek", firstDayOfWeek);
	}    
    
	/****************************************************
	 * Filter Properties
	 ****************************************************/
    
	public void setFilterProperties(String tableName,
			String jobName,
			String application,
			String memlib,
			Date fromDate,
			Date toDate) 
			{
		// The four names are stored exactly as given. The two dates are formatted as a four-digit
		// year, two-digit month and two-digit day with no separators, the same pattern
		// getFilterFromDate and getFilterToDate parse.
		m_Validation_Properties.setProperty("FilterTableName",tableName);
		m_Validation_Properties.setProperty("FilterJobName",jobName);
		m_Validation_Properties.setProperty("FilterApplication",application);
		m_Validation_Properties.setProperty("FilterMemlib",memlib);
		m_Validation_Properties.setProperty("FilterFromDate",GlobalFunctions.getDateStringFromDate(fromDate, "yyyyMMdd"));
		m_Validation_Properties.setProperty("FilterToDate",GlobalFunctions.getDateStringFromDate(toDate, "yyyyMMdd"));
    }
    
	public String getFilterTableName()
	{
		return m_Validation_Properties.getProperty("FilterTableName");
	}
    
	public String getFilterJobName()
	{
		return  m_Validation_Properties.getProperty("FilterJobName");
	}
    
	public String getFilterApplication()
	{
		return  m_Validation_Properties.getProperty("FilterApplication");
	}

	public String getFilterMemlib()
	{
		return  m_Validation_Properties.getProperty("FilterMemlib");
	}
	
    public Date getFilterFromDate() 
    {
    	// The stored text is parsed with the same yyyyMMdd pattern used in setFilterProperties, so
    	// only the day survives and not the time.
    	return GlobalFunctions.getDateByFormat(m_Validation_Properties.getProperty("FilterFromDate"), "yyyyMMdd");
    }
    
    public Date getFilterToDate() 
    {
    	return GlobalFunctions.getDateByFormat(m_Validation_Properties.getProperty("FilterToDate"), "yyyyMMdd");
    } 
    
	/****************************************************
	 * Other Properties
	 ****************************************************/
    
    public void setCalendarFile(String calendarFile)
    {
    	m_Validation_Properties.setProperty("CalendarFile",calendarFile);
    }
    
    public  String getCalendarFile()
    {
    	return  m_Validation_Properties.getProperty("CalendarFile");
    }
    
    public void setVendorForecast(String vendorForecast)
    {
    	m_Validation_Properties.setProperty("VendorForecast",vendorForecast);
    }
    
    public String getVendorForecast()
    {
    	return m_Validation_Properties.getProperty("VendorForecast");
    }
    
    /****************************************************
	 * Job Validation Settings
	 ****************************************************/
    
	private String buildJobValidationSettingKeyName(String table,String job)
	{
		// For table T1 and job J1 the key is "JobValidationSetting|T1|J1". Each table/job pair
		// gets its own entry in the same flat map.
		return "JobValidationSetting|"+table+"|"+job;
	}
	
	public void setJobValidationSetting(String table,String job, String validationSetting) 
	{
		String key = buildJobValidationSettingKeyName(table, job);
		
		if (validationSetting == null)
		{
			// removes the property from the map and also from the file (at the next save action)
			m_Validation_Properties.remove(key);
		} else 	{
			m_Validation_Properties.setProperty(key,validationSetting);
		}
		
    }
	
    public String getJobValidationSetting(String table,String job) 
    {
    	String key = buildJobValidationSettingKeyName(table, job);
    	
    	// Returns null when no setting is stored for the pair, including after the setting was
    	// removed by passing null.
    	return  m_Validation_Properties.getProperty(key);
    }
    
    /****************************************************
	 * Validation Grid Focus Cell
	 ****************************************************/
    
    public void setLastFocusCellDate(Date cellDate)
    {
    	// Only year, month and day are written, so the time of day in cellDate is lost when the
    	// value is read back.
    	m_Validation_Properties.setProperty("LastFocusCellDate",GlobalFunctions.getDateStringFromDate(cellDate, "yyyyMMdd"));
    }
    
    public Date getLastFocusCellDate()
    {
    	return GlobalFunctions.getDateByFormat( m_Validation_Properties.getProperty("LastFocusCellDate"), "yyyyMMdd");
    }
    
    public void setLastFocusCellType(String entityType){
    	m_Validation_Properties.setProperty("LastFocusCellType",entityType);
    }
    
    public String getLastFocusCellType(){
    	return m_Validation_Properties.getProperty("LastFocusCellType");
    }
    
    public void setLastFocusTable(String table){
    	m_Validation_Properties.setProperty("LastFocusTable",table);
    }
    
    public String getLastFocusTable(){
    	return m_Validation_Properties.getProperty("LastFocusTable");
    }
    
    public void setLastFocusJob(String job){
    	m_Validation_Properties.setProperty("LastFocusJob",job);
    }
    
    public String getLastFocusJob(){
    	return m_Validation_Properties.getProperty("LastFocusJob");
    }
    
    /****************************************************
	 * Forecast Output File
	 ****************************************************/

    public String getForecastOutputFile() {
    	// Property keys are case-sensitive, so this key must be spelled with a lowercase first
    	// letter everywhere it is used.
    	return m_Validation_Properties.getProperty("forecastOutputFile");
    }

    public void setForecastOutputFile(String forecastOutputFile) {
    	m_Validation_Properties.setProperty("forecastOutputFile", forecastOutputFile);
    }
    
    /****************************************************
	 * Forecast Warnings File
	 ****************************************************/

    public String getForecastWarningsFile() {
    	return m_Validation_Properties.getProperty("forecastWarningsFile");
    }

    public void setForecastWarningsFile(String forecastWarningsFile) {
    	m_Validation_Properties.setProperty("forecastWarningsFile", forecastWarningsFile);
    }
    
}
