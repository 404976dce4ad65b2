package com.zaldetra.ctmconvert.uc4.jobTypes;

import com.zaldetra.ctmconvert.uc4.CmConvertor;

/**
 * Interface Convert UC4 MVS Job to CM MVS Job. 
 *
 */
public interface MVSConvertor extends CmConvertor {
}
