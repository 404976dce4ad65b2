/*
 * Sets a job's OWNER from a unit's user attribute, choosing "userName" when "eu" is "def" and "un"
 * otherwise. The value runs through a validation wrapper around the decorator chain built in the
 * constructor, and DirectAttributeSetterAction writes the result.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.jp1.operations.DefaultValueDecorator;
import com.zaldetra.ctmconvert.jp1.operations.EmptyValueReplacerDecorator;
import com.zaldetra.ctmconvert.jp1.operations.HashSignEscaperDecorator;
import com.zaldetra.ctmconvert.jp1.operations.ValidationDecorator;
import com.zaldetra.ctmconvert.jp1.operations.ValueOperation;

import java.util.Optional;

public class RunAsSetterAction implements Action {
    private static final String DEFAULT_RUN_AS = "DEFAULT_RUN_AS";
    private DataObject dataObject;
    private ValueOperation operation;

    public RunAsSetterAction(DataObject dataObject) {
        this.dataObject = dataObject;
        // Built once and reused by every act call; the ValidationDecorator made on each call wraps
        // it.
        this.operation = new HashSignEscaperDecorator(
                            new EmptyValueReplacerDecorator(DEFAULT_RUN_AS,
                                    new DefaultValueDecorator(DEFAULT_RUN_AS)
                            ));
    }

    @Override
    public void act(int id, WorkspaceEntity job) {
        Optional<String> euAttribute = dataObject.findFirstAttribute("eu", id);
        String sourceAttribute;
        // A missing "eu" attribute is not equal to Optional.of("def"), so it also selects "un".
        if (euAttribute.equals(Optional.of("def")))
            sourceAttribute = "userName";
        else
            sourceAttribute = "un";

        ValueOperation validationOperation = makeValidationOperation(job, sourceAttribute);
        DirectAttributeSetterAction directSetter
                = new DirectAttributeSetterAction(sourceAttribute, "OWNER", validationOperation, dataObject);

        // When the chosen source attribute is absent, DirectAttributeSetterAction writes the
        // chain's default value, if it reports one.
        directSetter.act(id, job);
    }

    /**
     * Public; each call builds a new VALIDATE_ONLY wrapper for OWNER, using the given entity and
     * the competing attribute name.
     */
    public ValueOperation makeValidationOperation(WorkspaceEntity entity, String competitorAttributeName)
    {
        return new ValidationDecorator(entity, "OWNER", competitorAttributeName, ValidationDecorator.ValidationType.VALIDATE_ONLY,
                operation);
    }
}
