/*
 * Implements TidalCmConvertor with empty methods, so neither the job detail record nor the
 * TidalJob is changed.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;

public class UnsupportedAdapterConvertor implements TidalCmConvertor{

	@Override
	public void convertCmValues(IAttrHolder jobDtlRecord){
		//void method
	}

	@Override
	public void convert(TidalJob tidalJob){
		//void method
	}

}
