/*
 * Builds the attribute-setting Actions that Jp1Convertor applies to jobs and folders. Each
 * DirectAttributeSetterAction pairs a source attribute key with a target field name and a
 * ValueOperation for the value: "ex" to NODEID, "userName" to AUTHOR, "cm" to DESCRIPTION. The
 * run-as action is handed the data object alone. Jp1Convertor accepts an instance in its
 * constructor, so a subclass can swap any of these actions.
 */
package com.zaldetra.ctmconvert.jp1.convertors;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.message.NullMessageHandler;
import com.zaldetra.ctmconvert.jp1.actions.Action;
import com.zaldetra.ctmconvert.jp1.actions.DirectAttributeSetterAction;
import com.zaldetra.ctmconvert.jp1.actions.RunAsSetterAction;
import com.zaldetra.ctmconvert.jp1.operations.HashSignEscaperDecorator;
import com.zaldetra.ctmconvert.jp1.operations.ValidationDecorator;
import com.zaldetra.ctmconvert.jp1.operations.ValueOperation;

public class Jp1ActionsFactory 
{
    public Action makeRunAsAction(DataObject dataObject)
    {
        return new RunAsSetterAction(dataObject);
    }
    
    public Action makeNodeIdAction(DataObject dataObject)
    {
        // The node id value gets the hash-sign escaper wrapped inside a validation decorator, the
        // only action here with validation.
        ValueOperation operation = new HashSignEscaperDecorator();
        ValidationDecorator validationAction = createNodeIdValidationAction(operation);
        return new DirectAttributeSetterAction("ex", "NODEID", validationAction, dataObject);
    }
    
    private ValidationDecorator createNodeIdValidationAction(ValueOperation operation)
    {
        // Validation runs in VALIDATE_AND_FIX_VALUE mode and reports through a NullMessageHandler,
        // not through the entity's own handler.
        return new ValidationDecorator("NODEID", 
                                        null, 
                                        ValidationDecorator.ValidationType.VALIDATE_AND_FIX_VALUE, 
                                        new NullMessageHandler(),
                                        operation);
    }
    
    public Action makeCreatedByAction(DataObject dataObject)
    {
        // Author and description only pass through the escaper, with no validation step.
        return new DirectAttributeSetterAction("userName",
                                                "AUTHOR",
                                                new HashSignEscaperDecorator(),
                                                dataObject);
    }
    
    public Action makeDescriptionAction(DataObject dataObject)
    {
        return new DirectAttributeSetterAction("cm",
                                                "DESCRIPTION",
                                                new HashSignEscaperDecorator(),
                                                dataObject);
    }
}
