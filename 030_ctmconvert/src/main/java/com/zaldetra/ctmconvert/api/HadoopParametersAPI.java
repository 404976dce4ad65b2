/*
 * Writes "%%FTP-RPF" as "0" onto the entity when constructed and offers no other methods.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

public class HadoopParametersAPI {

    private CtmBaseEntity entity;

    public HadoopParametersAPI(CtmBaseEntity entity) {
        this.entity = entity;
        initDefaults();
    }

    private void initDefaults() {
        entity.setVariable("%%FTP-RPF", "0");
    }
}
