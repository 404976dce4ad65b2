/*
 * An On-statement adapter that swaps in SaaSIfFactory, so If actions built for a schedule entity
 * use the filtered destinations.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import com.zaldetra.ctmconvert.common.SchedEntity;

public class SaasOnStatementsAdapter extends OnStatementsAdapter {

    public SaasOnStatementsAdapter(SchedEntity schedEntity) {
        super(schedEntity);
    }

    @Override
    public IfFactory createIfFactory(SchedEntity schedEntity) {
        return new SaaSIfFactory(schedEntity);
    }
}
