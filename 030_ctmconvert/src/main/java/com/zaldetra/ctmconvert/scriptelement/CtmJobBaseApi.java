/*
 * Joins CtmBaseEntity and Job and exposes the job's input XML element.
 */
package com.zaldetra.ctmconvert.scriptelement;

import com.zaldetra.ctmconvert.workspace.entities.Job;

public interface CtmJobBaseApi extends CtmBaseEntity, Job {

    CtmXmlElement getJobInputXmlData();

}
