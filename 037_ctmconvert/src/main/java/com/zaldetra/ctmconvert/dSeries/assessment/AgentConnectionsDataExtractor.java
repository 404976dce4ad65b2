/*
 * Reads each agent definition file as XML and builds one AgentData per path, in input order. Every
 * field lookup goes through getAttributeValue, which passes both the "agen:"-prefixed and plain
 * names and turns anything missing into an empty string.
 */
package com.zaldetra.ctmconvert.dSeries.assessment;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentConnectionsDataExtractor {
    public static Collection<AgentData> extract(List<Path> agentFiles) {
        return agentFiles
                .stream()
                .map(AgentConnectionsDataExtractor::inputStream)
                .map(XmlLoader::from)
                .map(xml -> new AgentData(
                        getAttributeValue(xml, "name"),
                        getAttributeValue(xml, "description"),
                        getAttributeValue(xml, "template"),
                        getAttributeValue(xml, "type"),
                        getAttributeValue(xml, "container"),
                        getAttributeValue(xml, "address"),
                        getAttributeValue(xml, "port"),
                        getAttributeValue(xml, "encryptkey"),
                        users(xml)))
                .toList();
    }

    /**
     * An unreadable file is logged and replaced by an empty stream, so the pipeline keeps going
     * instead of throwing.
     */
    private static InputStream inputStream(Path file) {
        try {
            return Files.newInputStream(file);
        } catch (IOException e) {
            ConversionLogger.getLogger().info("Failed to load file: " + file + "\n" + e.getMessage());
            return new ByteArrayInputStream("".getBytes());
        }
    }

    /**
     * A field is an element wrapping a "value" child that holds the text; a missing field or a
     * missing value both yield "".
     */
    private static String getAttributeValue(XmlElement xml, String attribute) {
        XmlElement xmlElement = xml.getFirstChild("agen:" + attribute, attribute);
        if (xmlElement != null) {
            XmlElement valueElement = xmlElement.getFirstChild("agen:value", "value");
            return valueElement == null ? "" : valueElement.getValue();
        } else {
            return "";
        }
    }

    private static Map<String, String> users(XmlElement xml) {
        // With a HashMap, user order does not follow the file, and a repeated id keeps only the
        // last password read.
        Map<String, String> users = new HashMap<>();
        XmlElement userIds = xml.getFirstChild("agen:userids", "userids");
        if (userIds != null) {
            List<XmlElement> userList = userIds.getDirectchildsElementbyName("userid");
            // The unprefixed userid form is tried first; the prefixed form is looked up only when
            // none are found.
            if (userList ==null || userList.isEmpty() ) {
                userList = userIds.getDirectchildsElementbyName("agen:userid");
            }
            if (userList != null) {
                for (XmlElement userId : userList) {
                    // An entry without an id is stored under the key "".
                    users.put(getAttributeValue(userId, "id"), getAttributeValue(userId, "password"));
                }
            }
        }
        return users;
    }
}
