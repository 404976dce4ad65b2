package com.zaldetra.ctmconvert.sapextractor;

/**
 * Holds the connection settings (host, system number, client, user name and password) that
 * ConvSapExt copies into the extractor before every call. Each one starts as "".
 */
public class LoginInfo 
{
	private String _hostName = "";
	private String _systemNumber = "";
	private String _clientNumber = "";
	private String _userName = "";
	/**
	 * Kept as a String and turned into a char array only when copied to the extractor; setting it
	 * to null makes that copy throw.
	 */
	private String _password = "";
	
	public String get_hostName() 
	{
		return _hostName;
	}
	public void set_hostName(String _hostName) 
	{
		this._hostName = _hostName;
	}
	public String get_systemNumber() 
	{
		return _systemNumber;
	}
	public void set_systemNumber(String _systemNumber) 
	{
		this._systemNumber = _systemNumber;
	}
	public String get_clientNumber() 
	{
		return _clientNumber;
	}
	public void set_clientNumber(String _clientNumber) 
	{
		this._clientNumber = _clientNumber;
	}
	public String get_userName() 
	{
		return _userName;
	}
	public void set_userName(String _userName) 
	{
		this._userName = _userName;
	}
	public String get_password() 
	{
		return _password;
	}
	public void set_password(String _password) 
	{
		this._password = _password;
	}
}
