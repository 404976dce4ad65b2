/*
 * Picks the z/OS adapter from the JCL attribute: when getAttr returns null the entity becomes a
 * member job, and otherwise an in-stream JCL job.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter

import com.zaldetra.ctmconvert.common.SchedEntity

class ZosJobAdapterFactory {
    fun create(entity: SchedEntity, parent: SchedEntity?): SchedEntityAdapter<*> =
        with(entity.getAttr("JCL")) {
            if (this == null) ZosMemberJobAdapter(entity, parent)
            else ZosJclJobAdapter(entity, parent)
        }
}
