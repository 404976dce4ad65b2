/*
 * Indexes every DEFINITION element of an XML document as a folder node and answers, for a folder
 * ID, the chain from that folder up to its root. createHierarchy must run first; until then every
 * lookup misses and getFolderPath returns an empty path. Nodes are kept in two maps, folder ID to
 * UID and UID to node. The path is built by following parent UIDs, adding the starting folder
 * first and each ancestor after it, so FolderPath reads the top-most folder as the application.
 */
package com.zaldetra.ctmconvert.zena.folders;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.w3c.dom.Document;

public class ZenaFolderHierarchy {
    private XmlElement document;
    private FolderCollection folderCollection = new FolderCollection();

    public ZenaFolderHierarchy(Document document) {
        this.document = XmlElement.fromDocument(document);
    }

    public void createHierarchy() {
        List<XmlElement> definitions = document.getAllDecnedElementByName("DEFINITION");

        for (XmlElement folderXmlElement : definitions) {
            String uid = getUid(folderXmlElement);
            String folderId = getFolderId(folderXmlElement);
            String name = getFolderName(folderXmlElement);
            Optional<String> parentUid = getParentId(folderXmlElement);

            // A definition with no FOLDER/PARENT child gets an empty parent UID, which makes it a
            // root.
            IFolderNode node = new FolderNode(name, folderId, uid, parentUid.orElse(""));
            this.folderCollection.add(node);
        }
    }

    public FolderPath getFolderPath(String folderId) {
        FolderPath folderPath = new FolderPath();
        IFolderNode node = this.folderCollection.getByFolderId(folderId);
        if (node != FolderNode.empty()) {
            return getFolderPath(node.getUid(), folderPath);
        }
        return folderPath;
    }

    private String getFolderId(XmlElement folderXmlElement) {
        return folderXmlElement.getAttribute("ID");
    }

    private String getUid(XmlElement folderXmlElement) {
        return folderXmlElement.getAttribute("UID");
    }

    private Optional<String> getParentId(XmlElement folderXmlElement) {
        XmlElement folder = folderXmlElement.getFirstChildElementByName("FOLDER");
        Optional<XmlElement> parentElement = Optional.ofNullable(folder.getFirstChildElementByName("PARENT"));
        Optional<String> parentUid = parentElement.map(parent -> getUid(parent));
        return parentUid;
    }

    private String getFolderName(XmlElement folderXmlElement) {
        XmlElement folderElement = folderXmlElement.getFirstChildElementByName("FOLDER");
        String folderName = folderElement.getAttribute("NAME");
        return folderName;
    }

    /**
     * Recursive walk: with u3 whose parent is u2, whose parent is u1, starting at u3 adds u3, u2
     * and u1, then stops because u1 has no parent. A parent UID missing from the collection yields
     * the placeholder, which is not added and reports no parent, so the walk ends there.
     */
    private FolderPath getFolderPath(String uid, FolderPath path) {
        IFolderNode node = this.folderCollection.getByUid(uid);
        if (node != FolderNode.empty()) {
            path.add(node);
        }

        if (!node.hasParent()) {
            return path;
        }
        return getFolderPath(node.getParentUid(), path);
    }

    private class FolderCollection {
        private Map<String, IFolderNode> uidToFolderNode = new HashMap<>();
        private Map<String, String> folderIdToUid = new HashMap<>();

        public void add(IFolderNode node) {
            if (!node.equals(FolderNode.empty())) {
                // A later definition with the same folder ID or UID replaces the earlier entry in
                // that map.
                folderIdToUid.put(node.getFolderId(), node.getUid());
                uidToFolderNode.put(node.getUid(), node);
            }
        }

        public IFolderNode getByUid(String uid) {
            return this.uidToFolderNode.getOrDefault(uid, FolderNode.empty());
        }

        public IFolderNode getByFolderId(String folderId) {
            Optional<String> uid = Optional.ofNullable(folderIdToUid.get(folderId));
            return uid.map(this::getByUid).orElse(FolderNode.empty());
        }
    }
}
