/*
 * DOCOND item holding a name, an odate and a sign, exposed both by getters and as an attribute
 * map. The one-argument constructor fills in "ODAT" and "+" as defaults.
 */
package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.workspace.entities.IDo;

import java.util.HashMap;
import java.util.Map;

public class DoCondImp implements IDo, DoCond 
{	
	String name;
	String odate;
	String sign;
	
	public DoCondImp(String name, String odate, String sign)
	{
		this.name = name;
		this.odate = odate;
		this.sign = sign;
	}
	
	public DoCondImp(String name)
	{
		this.name = name;
		this.odate = "ODAT";
		this.sign = "+";
	}
	
	@Override
	public String getName() {
		return name;
	}

	public String getOdate() {
		return odate;
	}
	

	public String getSign() {
		return sign;
	}
	

	@Override
	public Map<String, String> getAttributes()
	{
		// A new map on each call, keyed NAME, ODATE and SIGN, so callers may change it freely.
		Map<String, String> ret = new HashMap<>();
		ret.put("NAME", name);
		ret.put("ODATE", odate);
		ret.put("SIGN", sign);
		
		return ret;
	}
	
}
