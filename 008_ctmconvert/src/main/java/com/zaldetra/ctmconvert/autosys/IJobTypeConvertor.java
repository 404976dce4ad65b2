package com.zaldetra.ctmconvert.autosys;

/**
 * All new job type should inherit from the abstract job that inherit this interface (like FileTransferConvertor). This
 * interface is used for task specific convertion.
 */
public interface IJobTypeConvertor
{
    /**
     * performs converstion for specific job type.
     */

    void convert();
}
