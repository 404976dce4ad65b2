/*
 * Read-only view of one folder: its name, identifiers and parent UID.
 */
package com.zaldetra.ctmconvert.zena.folders;

public interface IFolderNode {

    String getName();

    String getUid();

    String getFolderId();

    boolean hasParent();

    String getParentUid();
}
