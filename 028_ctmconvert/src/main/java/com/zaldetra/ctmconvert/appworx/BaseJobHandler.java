package com.zaldetra.ctmconvert.appworx;

import java.util.Properties;

/**
 * Abstract interface for all types of job handlers.
 *
 */
public interface BaseJobHandler {
    /**
     * Returns the job handler properties.
     * @return job properties.
     */
    Properties getJobProperties();
}
