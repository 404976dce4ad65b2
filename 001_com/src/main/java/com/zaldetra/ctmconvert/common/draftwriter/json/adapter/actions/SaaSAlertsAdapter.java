/*
 * Alert conversion that routes each action's destination through SaaSDestinationFactory, so any
 * destination outside its supported set becomes the Alerts destination.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import java.util.List;
import java.util.Properties;

public class SaaSAlertsAdapter extends AlertsAdapter {

    public SaaSAlertsAdapter(List<Properties> schedEntityAlerts) {
        super(schedEntityAlerts);
    }

    @Override
    protected String getDestination(Properties action) {
        // A new factory is built on every call; the subclass itself holds no fields.
        return new SaaSDestinationFactory().getDestination(action);
    }

}
