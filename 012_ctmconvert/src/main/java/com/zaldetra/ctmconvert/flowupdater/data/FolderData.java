/*
 * Folder record that keeps its XML element, stores the folder name as the FOLDER_NAME attribute
 * and reports type FOLDER.
 */
package com.zaldetra.ctmconvert.flowupdater.data;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;

public class FolderData extends XmlData {
    public FolderData(String folderName, XmlElement xmlElement) {
        super(xmlElement);
        add(Attribute.from("FOLDER_NAME",folderName));
    }

    @Override
    public String getDataType() {
        return "FOLDER";
    }
}
