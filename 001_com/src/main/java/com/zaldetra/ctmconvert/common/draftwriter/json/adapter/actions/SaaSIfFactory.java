/*
 * An If-statement factory that resolves action destinations through SaaSDestinationFactory, so
 * unsupported targets fall back to "Alerts".
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.Properties;

public class SaaSIfFactory extends IfFactory {
    public SaaSIfFactory(SchedEntity schedEntity) {
        super(schedEntity);
    }

    @Override
    protected String getDestination(Properties action) {
        return new SaaSDestinationFactory().getDestination(action);
    }
}
