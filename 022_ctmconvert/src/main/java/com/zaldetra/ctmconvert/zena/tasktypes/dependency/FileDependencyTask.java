/*
 * Converts a file-dependency entity into a Control-M "Job" configured as a file watcher for file
 * creation. Settings come from the direct child elements of the entity attributes. VALUE becomes a
 * minimum destination size in bytes, and SOURCE_PATH becomes the watched path with variable
 * references annotated. Each setting is applied only when its element is present.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.dependency;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.file_watcher.FileWatcherWrapper;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.tasktypes.ZenaTask;

import java.util.Optional;

import org.w3c.dom.Element;

public class FileDependencyTask extends ZenaTask {

    public FileDependencyTask(Element entityDefinition, ZenaJob job) {
        super(entityDefinition, job);
    }

    @Override
    protected void convertTaskType() {
        var fileWatcherWrapper = new FileWatcherWrapper(job)
            .convert()
            .setType(FileWatcherWrapper.Type.CREATE);

        // An absent VALUE leaves the minimum size untouched instead of setting it to zero.
        this.getValue()
            .ifPresent(value -> fileWatcherWrapper.setMinimumDestinationSize(value, FileWatcherWrapper.Unit.BYTES));

        this.getPath().ifPresent(fileWatcherWrapper::setPath);
    }

    private Optional<Integer> getValue() {
        // A non-numeric VALUE such as "abc" maps to 0, while "1024" maps to 1024 bytes.
        return this.getAttributeBy("VALUE")
            .map(value -> GlobalFunctions.isNumber(value) ? Integer.parseInt(value) : 0);
    }

    private Optional<String> getAttributeBy(String name) {
        // If several children share the tag, findAny may return any of their texts.
        return XmlElement.ofNullable(super.getEntityAttributes()).getAllDirectchildsElement().stream()
            .filter(attribute -> attribute.getTagName().equals(name))
            .map(XmlElement::getText)
            .findAny();
    }

    private Optional<String> getPath() {
        return this.getAttributeBy("SOURCE_PATH").map(this::convertPath);
    }

    private String convertPath(String path) {
        return zenaVariablesHandler.annotateVariables(path);
    }

    @Override
    public String getControlMTaskType() {
        return "Job";
    }
}
