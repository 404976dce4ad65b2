/*
 * Converts a file-transfer task into a file-transfer job by writing %%FTP-* auto-edit values,
 * optional attributes and one account action onto the shared ZenaJob. convertTaskType drives a
 * fixed sequence covering job attributes, the left (local) side, the right (remote) side, transfer
 * options, direction, the connection-profile action, the account and mem lib. The local host and
 * user come from the job's NODEID and OWNER attributes. The remote host and user come from a LOGIN
 * entity, looked up by UID through the EntitiesDefinitionsManager. Subclasses decide support, the
 * FTP command and both paths.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.utils.ZenaUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.w3c.dom.Element;

public abstract class BaseFtpTask extends ZenaTask {

    private final EntitiesDefinitionsManager entitiesDefinitionsManager;

    public BaseFtpTask(Element entityDefinition, ZenaJob job, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        super(entityDefinition, job);
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
    }

    /**
     * Unsupported variants still convert, but they become "Dummy" placeholders instead of "Job".
     */
    @Override
    public String getControlMTaskType() {
        if (isSupported()) {
            return "Job";
        }
        return "Dummy";
    }

    protected EntitiesDefinitionsManager getEntitiesDefinitionsManager() {
        return this.entitiesDefinitionsManager;
    }

    /**
     * Remote values are not cached, so each step that needs the host or user looks up the LOGIN
     * definition again.
     */
    @Override
    protected void convertTaskType() {
        setFileTransferJobAttributes();
        convertLeftAttributes();
        convertRightAttributes();
        convertFileTransferAttributes();
        convertFileTransferAction();
        addActionForConnectionProfile();
        convertFileTransferAccount();
        convertMemLib();
    }

    protected abstract boolean isSupported();

    private void convertRightAttributes() {
        convertRightHost();
        convertRightUser();
        convertRightPath();
    }

    private void convertLeftAttributes() {
        convertLeftHost();
        convertLeftUser();
        convertLeftPath();
    }

    private void convertLeftPath() {
        job.addAutoEdits("%%FTP-LPATH1", zenaVariablesHandler.annotateVariables(getLeftPath(job)));
    }

    protected void convertMemLib() {
        setMemLib("Not in use for application jobs");
    }

    /**
     * PUT and MPUT give "1" and GET and MGET give "0". Any other command, including UNKNOWN, keeps
     * the default "1" and logs WRN15041. For example, DELETE logs "Transfer from left to right"
     * with "DELETE".
     */
    private void convertFileTransferAction() {
        FTP_COMMAND command = getFileTransferAction(job);
        String fileTransferAction = "1";
        switch (command) {
            case PUT, MPUT -> fileTransferAction = "1";
            case GET, MGET -> fileTransferAction = "0";
            default -> {
                String ctmFileTransferAction = getCtmFileTransferActionDescription(fileTransferAction);
                unsupportedFtpCommand(job, ctmFileTransferAction, command.toString());
            }
        }
        job.addAutoEdits("%%FTP-UPLOAD1", fileTransferAction);
    }

    /**
     * Only "1" means left to right; every other value is reported as right to left.
     */
    private String getCtmFileTransferActionDescription(String fileTransferAction) {
        if (fileTransferAction.equals("1")) {
            return "Transfer from left to right";
        } else {
            return "Transfer from right to left";
        }
    }

    private void unsupportedFtpCommand(ZenaJob job, String ctmFileTransferAction, String zenaFtpAction) {
        job.addMessageWithJobNameAndOriginalJobName("WRN15041", ctmFileTransferAction, zenaFtpAction);
    }

    protected abstract FTP_COMMAND getFileTransferAction(ZenaJob job);

    /**
     * The options are fixed: ASCII-style type "A", zero for the if-exist, source-option and
     * recursive flags, and one transfer, which matches the "1" suffix on the per-transfer keys.
     */
    protected void convertFileTransferAttributes() {
        job.addAutoEdits("%%FTP-TYPE1", "A");
        job.addAutoEdits("%%FTP-IF_EXIST1", "0");
        job.addAutoEdits("%%FTP-SRCOPT1", "0");
        job.addAutoEdits("%%FTP-RECURSIVE1", "0");
        job.addAutoEdits("%%FTP-TRANSFER_NUM", "1");
    }

    protected void convertRightPath() {
        job.addAutoEdits("%%FTP-RPATH1", zenaVariablesHandler.annotateVariables(getRightPath()));
    }

    protected abstract String getRightPath();

    private void convertRightUser() {
        job.addAutoEdits("%%FTP-RUSER", getRemoteUser());
    }

    private void convertRightHost() {
        job.addAutoEdits("%%FTP-RHOST", getRemoteHost());
    }

    protected abstract String getLeftPath(ZenaJob job);

    private void convertLeftUser() {
        job.addAutoEdits("%%FTP-LUSER", getLocalUser());
    }

    private void convertLeftHost() {
        job.addAutoEdits("%%FTP-LHOST", job.getAttr("NODEID"));
    }

    // join local and remote account
    private String buildLocalFileTransferAccount() {
        // The result has the form "<local account>+<remote account>". It is used both as the
        // %%FTP-ACCOUNT value and as the action's entity name, so the two always match.
        String localHost = ZenaUtils.buildAftAccount("Local_CP", this.getLocalUser());
        String remoteHost = buildFileTransferAccount();
        return localHost + "+" + remoteHost;
    }

    protected void convertFileTransferAccount() {
        job.addAutoEdits("%%FTP-ACCOUNT", buildLocalFileTransferAccount());
    }

    /**
     * The host is shortened to its first label before the account is built; for example
     * "srv1.corp.lan" becomes "srv1".
     */
    private String buildFileTransferAccount() {
        String remoteHostForAccount = extractHostName(this.getRemoteHost());
        return ZenaUtils.buildAftAccount(remoteHostForAccount, this.getRemoteUser());
    }

    /**
     * A missing OWNER is turned into an empty string, so extraction never receives null.
     */
    private String getLocalUser() {
        return ZenaUtils.extractUserAccount(job.getAttr("OWNER") == null ? "" : job.getAttr("OWNER"));
    }

    /**
     * Only the first LOGIN child of the task is used. The Optional is empty when there is no such
     * child or when the manager finds no entity for its UID.
     */
    private Optional<Element> getLoginDefinition() {
        Element loginDefinition = null;
        Element agent = (Element) super.getEntityDefinition().getElementsByTagName("LOGIN").item(0);
        if (agent != null) {
            String agentUID = agent.getAttribute("UID");
            loginDefinition = getEntitiesDefinitionsManager().getElementByTypeAndID("LOGIN", agentUID);
        }
        return Optional.ofNullable(loginDefinition);
    }

    /**
     * When no login entity is found, every attribute reads as "". DOM getAttribute also returns ""
     * for an attribute that is absent.
     */
    private String getAttributeFromLoginDefinition(String xmlAttributeLogin) {
        return getLoginDefinition().map(login -> login.getAttribute(xmlAttributeLogin)).orElse("");
    }

    private String getRemoteHost() {
        return getAttributeFromLoginDefinition("HOST");
    }

    private String getRemoteUser() {
        return ZenaUtils.extractUserAccount(getAttributeFromLoginDefinition("LOGIN"));
    }

    protected void setFileTransferJobAttributes() {
        job.setOptionalAttribute("APPL_FORM", "AFT");
        job.setOptionalAttribute("APPL_TYPE", "FILE_TRANS");
        job.setOptionalAttribute("APPL_VER", "6.1.01");
        job.setOptionalAttribute("CM_VER", "610");
    }

    /**
     * A value with no dot, including the empty string from a missing login, is returned unchanged.
     */
    private String extractHostName(String remoteHostForAccount) {
        // keep only the part before the first "."
        if (remoteHostForAccount.contains(".")) {
            remoteHostForAccount = remoteHostForAccount.substring(0, remoteHostForAccount.indexOf('.'));
        }
        return remoteHostForAccount;
    }

    /**
     * The parameters form one semicolon-separated key=value string. Both target agents are the
     * job's NODEID and the remote OS is always "Unix". The action is registered for the job's
     * JOBNAME with status "0".
     */
    protected void addActionForConnectionProfile() {
        String nodeId = job.getAttr("NODEID");
        String params = String.format("%s=%s;%s=%s;%s=%s;%s=%s;%s=%s;%s=%s;%s=%s;%s=%s;%s=%s",
            "AFTCPTYPE", Globs.AFT_ACCOUNT_TYPES.LOCAL_TO_FTP.name(),
            "SERVER", Params.instance().getDatacenterName(),
            "AFTLOSTYPE", getOsType(),
            "AFTLTARGETAGENT", nodeId,
            "AFTLUSER", getLocalUser(),
            "AFTROSTYPE", "Unix",
            "AFTRARGETAGENT", nodeId,
            "AFTRUSER", getRemoteUser(),
            "AFTRHOST", getRemoteHost()
        );
        HashMap<String, String> fileTransferAction = new HashMap<>();
        fileTransferAction.put("ACTENTTYPE", "AFTACC");
        fileTransferAction.put("JOBID", job.getAttr("JOBNAME"));
        fileTransferAction.put("ACTENTNAME", buildLocalFileTransferAccount());
        fileTransferAction.put("ACTSTATUS", "0");
        fileTransferAction.put("ACTPARAMETERS", params);
        job.addAction(fileTransferAction);
    }

    /**
     * Windows takes precedence: a Windows job gives "Windows", otherwise a DS job gives "Unix",
     * and anything else gives "MVS".
     */
    private String getOsType() {
        String dsJobOsType = job.isDSJob() ? "Unix" : "MVS";
        return job.isWindows() ? "Windows" : dsJobOsType;
    }

    enum FTP_COMMAND {
        DELETE,
        MDELETE,
        GET,
        MGET,
        MKDIR,
        CHDIR,
        SITE, RENAME, PUT, MPUT,
        UNKNOWN;

        /**
         * The keys are the exact constant names, so lookup is case-sensitive; "get" maps to
         * UNKNOWN.
         */
        private static final Map<String, FTP_COMMAND> mapping = initializeMapping();

        private static Map<String, FTP_COMMAND> initializeMapping() {
            return Arrays.stream(values()).collect(Collectors.toMap(FTP_COMMAND::toString, value -> value));
        }

        public static FTP_COMMAND from(String command) {
            return mapping.getOrDefault(command, UNKNOWN);
        }
    }


}
