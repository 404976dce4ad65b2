/*
 * Extends the generic file-transfer conversion for Autosys FTP jobs. After the base conversion, it
 * writes the FTP type, direction, local path, remote path and account into the job's autoedits. It
 * then adds warning WRN4058 naming the job.
 */
package com.zaldetra.ctmconvert.autosys;

public class AutosysFTPConvertor extends FileTransferConvertor {

    public AutosysFTPConvertor(AutosysJob autosysJob) {
        super(autosysJob);
    }

    @Override
    public void convert() {
        super.convert();
        addFileTransferAutoedits();
        addConnectionProfile();
        addMessage();
    }

    private void addMessage() {
        autosysJob.addMessage("WRN4058", autosysJob.getJobName());
    }

    private void addFileTransferAutoedits() {
        String type = getFtpMode();
        checkAndInsertAutoedit("%%FTP-TYPE1", type);
        String direction = getDirection("ftp_transfer_direction");
        checkAndInsertAutoedit("%%FTP-UPLOAD1", direction);
        checkAndInsertAutoedit("%%FTP-LPATH1", sourceAttr.getAttr("ftp_local_name"));
        checkAndInsertAutoedit("%%FTP-RPATH1", sourceAttr.getAttr("ftp_remote_name"));
    }

    /**
     * The binary mode "b" or "B" becomes "I"; any other value, such as "a", is passed through
     * unchanged.
     */
    private String getFtpMode() {
        String type = sourceAttr.getAttr("ftp_transfer_type");
        if (type.equalsIgnoreCase("b")) {
            type = "I";
        }
        return type;
    }

    private void addConnectionProfile() {
        String connectionProfile = "";

        String ftpLocalUser = sourceAttr.getAttr("ftp_local_user");
        String ftpServerName = sourceAttr.getAttr("ftp_server_name");
        // The literal string NULL marks an unset attribute. If either the local user or the server
        // is unset, the default profile name is used instead of one built from both.
        if (ftpLocalUser.equals("NULL") || ftpServerName.equals("NULL")) {
            connectionProfile = "DEF_CON_PROFILE";
            autoedits.put("%%FTP-ACCOUNT", connectionProfile);
        } else {
            connectionProfile = converteToLegalCP(ftpLocalUser, ftpServerName);
            autoedits.put("%%FTP-ACCOUNT", connectionProfile);
        }
    }
}
