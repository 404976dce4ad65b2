/*
 * Reads a task's XML definition into a SqlTask. parseTask first sends each ATTRIBUTES child to the
 * caller's consumer, which handles its own tags and can delegate the rest to processAttribute. It
 * then resolves the LOGIN reference through the entities manager and reads DATABASE from the
 * entity attributes. The SqlTask passed in is mutated in place and shared with whoever created it.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.run_as.LoginData;

import java.util.Collections;
import java.util.Optional;
import java.util.function.Consumer;

import org.w3c.dom.Element;

public class SqlTaskParser {
    EntitiesDefinitionsManager entitiesDefinitionsManager;
    XmlElement taskDefinition;
    SqlTask sqlTask;

    public SqlTaskParser(EntitiesDefinitionsManager entitiesDefinitionsManager, XmlElement taskDefinition, SqlTask sqlTask) {
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
        this.taskDefinition = taskDefinition;
        this.sqlTask = sqlTask;
    }

    void parseTask(Consumer<XmlElement> attributeProcessor, Element entityAttributes) {
        parseTaskAttributes(attributeProcessor);

        // Replaces the LOGIN object the SqlTask started with, even when no login is found.
        sqlTask.LOGIN = parseLoginName();

        XmlElement dataBaseNameElement = XmlElement.ofNullable(entityAttributes).getFirstChildElementByName("DATABASE");
        // When there is no DATABASE child, "defaultDB" is used instead.
        sqlTask.DATABASENAME = dataBaseNameElement == null ? "defaultDB" : dataBaseNameElement.getValue();
    }

    void parseTaskAttributes(Consumer<XmlElement> attributeProcessor){
        // A missing ATTRIBUTES element becomes an empty list, so the consumer is simply never
        // called.
        Optional.ofNullable(taskDefinition.getFirstChildElementByName("ATTRIBUTES"))
                .map(node -> node.getAllDirectchildsElement())
                .orElse(Collections.emptyList())
                .forEach(attributeProcessor);
    }

    void processAttribute(XmlElement attribute) {
        String tagName = attribute.getTagName();
        String innerText = attribute.getText();

        // Tags other than FORMAT and APPEND_OUTPUT are ignored here.
        if (tagName.equals("FORMAT")) {
            sqlTask.FORMAT = innerText;
        } else  if (tagName.equals("APPEND_OUTPUT")) {
            sqlTask.APPEND_OUTPUT = innerText;
        }
    }

    LoginData parseLoginName() {
        // Each map step yields an empty Optional when its value is null, so a missing LOGIN child
        // or a UID with no matching entity reaches parseLoginDefinition as empty.
        Optional<Element> optionalLoginElement = Optional.ofNullable(taskDefinition.getFirstChildElementByName("LOGIN"))
                .map(loginElement -> loginElement.getAttribute("UID"))
                .map(loginUid -> entitiesDefinitionsManager.getElementByTypeAndID("LOGIN", loginUid));
        return LoginData.parseLoginDefinition(optionalLoginElement);
    }
}
