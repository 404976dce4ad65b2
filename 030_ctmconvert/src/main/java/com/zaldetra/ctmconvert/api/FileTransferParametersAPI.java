/*
 * Configures file-transfer jobs and hands out numbered CtmTransfer objects tied to the job's
 * transfer counter.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.scriptelement.CtmJob;

import java.util.HashMap;
import java.util.Map;

public class FileTransferParametersAPI {

    private CtmBaseEntity entity;

    private Map<Integer, CtmTransfer> ctmTransferMap = new HashMap<Integer, CtmTransfer>();


    public FileTransferParametersAPI(CtmBaseEntity entity) {
        this.entity = entity;
        // Every construction resets "%%FTP-RPF" to "0", so each call to
        // GeneralAPI.fileTransferParameters() undoes an earlier setRerunFromPointOfFailure.
        initDefaults();
    }

    private void initDefaults() {
        entity.setVariable("%%FTP-RPF", "0");
    }

    public void setConnectionProfile(String connectionProfile) {
        entity.setVariable("%%FTP-ACCOUNT", connectionProfile);
    }

    public void setRerunFromPointOfFailure(){
        entity.setVariable("%%FTP-RPF", "1");
    }

    /**
     * The entity must be a CtmJob or the cast throws ClassCastException. For the third transfer
     * the counter reaches 3, "%%FTP-TRANSFER_NUM" becomes "3", and the new transfer writes names
     * ending in 3.
     */
    public CtmTransfer addNewTransfer(){
        ((CtmJob)entity).incrementFileTransferCounter();
        int transferCount = ((CtmJob)entity).getFileTransferCounter();
        entity.setVariable("%%FTP-TRANSFER_NUM", String.format("%01d", transferCount));
        CtmTransfer ctmTransfer = new CtmTransfer(entity, transferCount);
        ctmTransferMap.put(transferCount, ctmTransfer);

        return ctmTransfer;
    }

    /**
     * Returns null for any number not added through this instance, because each instance starts
     * with an empty map.
     */
    public CtmTransfer getCtmTransfer(Integer transferCount){
        CtmTransfer ctmTransfer = ctmTransferMap.get(transferCount);
        return ctmTransfer;
    }
}
