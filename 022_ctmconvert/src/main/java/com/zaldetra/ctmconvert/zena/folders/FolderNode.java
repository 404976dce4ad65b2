/*
 * Folder records built from parsed definitions, plus one shared placeholder node that stands for
 * "no folder". Lookups return this placeholder instead of null, and callers detect it by comparing
 * against FolderNode.empty(), so the identity of the singleton is what marks a miss.
 */
package com.zaldetra.ctmconvert.zena.folders;

public class FolderNode implements IFolderNode {
    private final String name;
    private final String uid;
    private final String parentUid;
    private String folderId;
    private static final IFolderNode empty = new EmptyFolderNode();

    public FolderNode(String name, String folderId, String uid, String parentId) {
        this.name = name;
        this.uid = uid;
        this.folderId = folderId;
        this.parentUid = parentId;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getUid() {
        return this.uid;
    }

    @Override
    public String getFolderId() {
        return this.folderId;
    }

    @Override
    public boolean hasParent() {
        // A root node is built with an empty parent UID, which is how "no parent" is encoded; a
        // null parent UID would throw here.
        return !this.parentUid.isEmpty();
    }

    @Override
    public String getParentUid() {
        return this.parentUid;
    }

    public static IFolderNode empty() {
        return empty;
    }

    /**
     * The placeholder answers empty strings for every value and reports no parent, so a walk up
     * the tree stops at it.
     */
    private static class EmptyFolderNode implements IFolderNode {
        private static final String EMPTY_VALUE = "";

        @Override
        public String getName() {
            return EMPTY_VALUE;
        }

        @Override
        public String getUid() {
            return EMPTY_VALUE;
        }

        @Override
        public String getFolderId() {
            return EMPTY_VALUE;
        }

        @Override
        public boolean hasParent() {
            return false;
        }

        @Override
        public String getParentUid() {
            return EMPTY_VALUE;
        }
    }
}
