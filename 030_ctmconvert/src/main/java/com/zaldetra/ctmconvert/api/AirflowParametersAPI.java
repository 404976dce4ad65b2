/*
 * Writes Airflow job settings onto an entity as "%%AFL-" variables; each setter overwrites one
 * variable and nothing is read back.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.AirFlowOutputMode;
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

public class AirflowParametersAPI {
    private final CtmBaseEntity entity;

    public AirflowParametersAPI(CtmBaseEntity entity) {
        this.entity = entity;
    }

    public void setDagId(String dagId){
        entity.setVariable("%%AFL-DAG_ID", dagId);
    }

    public void setConnectionProfile(String connectionProfile){
        entity.setVariable("%%AFL-ACCOUNT", connectionProfile);
    }

    public void setConfigurationJson(String configurationJson){
        entity.setVariable("%%AFL-CONF_JSON", configurationJson);
    }

    /**
     * The flag is stored as the literal text "True" or "False", so enabling and then disabling
     * leaves "False".
     */
    public void enableRerunFromPointOfFailure(){
        entity.setVariable("%%AFL-RERUN_POF", "True");
    }

    public void disableRerunFromPointOfFailure(){
        entity.setVariable("%%AFL-RERUN_POF", "False");
    }

    public void setOutputMode(AirFlowOutputMode airFlowOutputMode){
        // The stored value is the enum's toString result.
        entity.setVariable("%%AFL-OUTPUT_MODE", airFlowOutputMode.toString());
    }
}
