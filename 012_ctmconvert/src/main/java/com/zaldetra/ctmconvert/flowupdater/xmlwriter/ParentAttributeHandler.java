/*
 * Records on an XML entity the slash-separated path of the folder that holds it, built by climbing
 * the folder chain. ParentWalker calls its handler for each ancestor, nearest first, until it
 * reaches a folder with no parent.
 */
package com.zaldetra.ctmconvert.flowupdater.xmlwriter;

import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;
import com.zaldetra.ctmconvert.workspace.entities.Folder;

import java.util.Optional;

public class ParentAttributeHandler {

    @FunctionalInterface
    public interface FolderHandler {
        void handleFolder(Folder folder);
    }
    
    public class ParentWalker {
        
        FolderHandler handler;
        
        public ParentWalker(FolderHandler handler) {
            this.handler = handler;
        }
        
        public void walk(Folder folder) {
            Optional<Folder> currentParent = folder.getParent();
                
            // The starting folder itself is never passed to the handler, only its ancestors, which
            // is why setParent seeds the path with the folder's own name.
            while (currentParent.isPresent()) {
                this.handler.handleFolder(currentParent.get());
                currentParent = currentParent.get().getParent();
            }
        }
    }

    public void setParent(BaseXmlEntity child,Folder folder) {
        String folderName = folder.getName();
        StringBuilder pathBuilder = new StringBuilder(folderName);
        // Prepend each ancestor folder name to build the full folder path
        ParentWalker walker = new ParentWalker(parent -> pathBuilder.insert(0, parent.getName()+"/"));
        // For example, folder "C" inside "B" inside "A": the path starts as "C", becomes "B/C",
        // then "A/B/C".
        walker.walk(folder);
        
        child.addAttribute("PARENT_FOLDER", pathBuilder.toString());
    }
}
