/*
 * Folder-level setters on top of CtmBaseEntity and Folder: the server goes into DATACENTER and the
 * order method into TABLE_USERDAILY, plus access to the folder's input XML.
 */
package com.zaldetra.ctmconvert.scriptelement;

import com.zaldetra.ctmconvert.workspace.entities.Folder;

public interface CtmFolderBaseApi extends CtmBaseEntity, Folder {

    CtmXmlElement getFolderInputXmlData();

    default void setControlMServer(String ctmServer) {
        addAttribute("DATACENTER", ctmServer);
    }

    default void setOrderMethod(String orderMethod) {
        addAttribute("TABLE_USERDAILY", orderMethod);
    }

}
