/*
 * Copies the entity's DOCLIB path and DOCMEM file name into the documentation file of a
 * JobProperties object. It does this only when at least one of the two attributes exists.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.DocumentationFile;
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties;

import java.util.Optional;

public class DocumentationFileAdapter {
    private final SchedEntity schedEntity;

    public DocumentationFileAdapter(SchedEntity schedEntity) {
        this.schedEntity = schedEntity;
    }

    public void convert(JobProperties jobProperties) {
        createDocumentFile().ifPresent(jobProperties::setDocumentationFile);
    }

    private Optional<DocumentationFile> createDocumentFile() {
        Optional<String> path = Optional.ofNullable(schedEntity.getAttr("DOCLIB"));
        Optional<String> fileName = Optional.ofNullable(schedEntity.getAttr("DOCMEM"));

        // One attribute is enough to create the file entry, and the missing one stays null. When
        // both are missing, nothing is set, so any existing documentation file stays in place.
        if (path.isPresent() || fileName.isPresent()) {
            return Optional.of(
                    new DocumentationFile()
                            .withPath(path.orElse(null))
                            .withFileName(fileName.orElse(null)));
        }
        return Optional.empty();
    }
}
