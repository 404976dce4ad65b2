package com.zaldetra.ctmconvert.uc4;

public interface CmConvertor {
    void convertToCm(UC4Job job);

    /**
     * By default the converted job keeps the source object's name.
     */
    default String getConvertJobName(UC4Job uc4Job) {
        return uc4Job.getObj().getName();
    }
}
