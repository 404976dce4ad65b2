/*
 * Declares two conversion calls: one on an attribute holder, one on a TidalJob.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;

public interface TidalCmConvertor
{

    void convertCmValues(IAttrHolder tidalJob);

    void convert(TidalJob object);

}
