/*
 * Adds no members to CmConvertor; CITOracleRetailConvertor implements it.
 */
package com.zaldetra.ctmconvert.uc4;

public interface CITConvertor extends CmConvertor
{
}
