/*
 * Converts an SCP job into file transfer settings. The base conversion runs first, then autoedits
 * are added for the transfer type, direction, and local and remote paths, then the connection
 * profile. A warning naming that profile is reported last. The profile is computed separately for
 * the autoedit and for the message from the same two source attributes, so both get the same
 * value.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.util.Optional;

public class AutosysSCPConvertor extends FileTransferConvertor {

    public AutosysSCPConvertor(AutosysJob autosysJob) {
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
        autosysJob.addMessage("WRN4062",
                autosysJob.getOriginalJobName(),
                autosysJob.getJobName(),
                getConnectionProfile());
    }

    private void addFileTransferAutoedits() {
        checkAndInsertAutoedit("%%FTP-TYPE1", "I");
        String direction = getDirection("scp_transfer_direction");
        checkAndInsertAutoedit("%%FTP-UPLOAD1", direction);
        checkAndInsertAutoedit("%%FTP-LPATH1", getLocalName());
        checkAndInsertAutoedit("%%FTP-RPATH1", getRemotePath());
    }

    private String getLocalName() {
        return removeUnneededSlashesFromPath(removeFirstAndLastQuote(sourceAttr.getAttr("scp_local_name")));
    }

    /**
     * Collapses each doubled backslash into one, e.g. C:\\dir becomes C:\dir.
     */
    private String removeUnneededSlashesFromPath(String input) {
        return input.replace("\\\\", "\\");
    }

    private String removeFirstAndLastQuote(String input) {
        return GlobalFunctions.removeQuotesIfNeeded(input);
    }

    /**
     * A literal "NULL" attribute value is treated the same as a missing one.
     */
    private Optional<String> getAttr(String attr) {
        return Optional.ofNullable(sourceAttr.getAttr(attr))
                .filter(x -> !x.equals("NULL"));
    }

    private String getRemotePath() {
        Optional<String> remoteDir = getAttr("scp_remote_dir")
                .map(this::removeFirstAndLastQuote);

        Optional<String> remoteName = getAttr("scp_remote_name")
                .map(this::removeFirstAndLastQuote);

        // A missing directory or name becomes an empty string, so the path can be just the other
        // part.
        return removeUnneededSlashesFromPath(concatWithSlash(remoteDir.orElse(""), remoteName.orElse("")));
    }

    /**
     * Adds a separator only when neither side supplies one, e.g. /data + f.txt gives /data/f.txt,
     * while an empty left side gives f.txt unchanged.
     */
    private String concatWithSlash(String left, String right) {
        String slash = isTargetOsWindows() ? "\\" : "/";
        boolean leftHasSlash = left.isBlank() || left.endsWith(slash);
        boolean rightHasSlash = right.startsWith(slash);
        if (!leftHasSlash && !rightHasSlash) {
            return left + slash + right;
        }
        return left + right;
    }

    private void addConnectionProfile() {
        String connectionProfile = getConnectionProfile();
        autoedits.put("%%FTP-ACCOUNT", connectionProfile);
    }

    private String getConnectionProfile() {

        String connectionProfile = "DEF_CON_PROFILE";
        String scpLocalUser = sourceAttr.getAttr("scp_local_user");
        String scpServerName = sourceAttr.getAttr("scp_server_name");
        // The default profile is kept unless both the local user and the server name are given.
        if (!scpLocalUser.equals("NULL")
                && !scpServerName.equals("NULL")) {
            connectionProfile = "SCP_" + converteToLegalCP(scpLocalUser, scpServerName);
        }

        return connectionProfile;
    }

    private boolean isTargetOsWindows() {
        // A missing target OS falls back to UNIX, so paths are joined with a forward slash.
        String targetOs = Optional.ofNullable(sourceAttr.getAttr("scp_target_os"))
                .orElse("UNIX");
        return targetOs.equalsIgnoreCase("Windows");
    }

}
