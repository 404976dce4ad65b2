/*
 * Adds each variable declared in one event XML file to a job as an auto-edit. The file is read
 * through the given FileSystem, so the package-private constructor can point it at another file
 * system. Each even:variable element becomes a name from its first even:property child and a value
 * from its first even:value child. Variables with an empty name are skipped.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.stream.Stream;

public class EventsVariableHandler {
    private final String eventFilePath;
    private final FileSystem fileSystem;

    EventsVariableHandler(String eventFilePath, FileSystem fileSystem) {
        this.fileSystem = fileSystem;
        this.eventFilePath = eventFilePath;
    }

    public EventsVariableHandler(String eventFilePath) {
        this(eventFilePath, FileSystems.getDefault());
    }

    public void handle(DSeriesJob dSeriesJob) {
       try {
           XmlElement eventXml = XmlLoader.from(Files.readString(fileSystem.getPath(eventFilePath)));
           Stream<EventVariable> variables = eventXml.getAllDecnedElementByName("even:variable").stream()
                   .map(EventVariable::new)
                   .filter(EventVariable::isNotEmpty);
           // The stream is lazy, so elements are converted as forEach runs; if a failure happens
           // partway, variables already added stay on the job and the exception goes to the
           // exception file.
           variables.forEach(variable -> dSeriesJob.addAutoEdits(variable.name, variable.value));
       } catch(Exception e) {
           ExceptionHandler.writeToExceptionFile(e);
       }
    }

    private static class EventVariable {

        private final String name;
        private final String value;
        public EventVariable(XmlElement element) {
            this.name = element.getValueOfFirstChildElementByName("even:property");
            this.value = element.getValueOfFirstChildElementByName("even:value");
        }

        public boolean isNotEmpty() {
            // Only the name is checked; a variable with an empty value is still added.
            return !name.isEmpty();
        }
    }
}
