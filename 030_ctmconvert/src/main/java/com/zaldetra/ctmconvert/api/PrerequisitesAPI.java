/*
 * Adds and removes in- and out-conditions on a wrapped entity, passing each request straight to
 * it.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.workspace.entities.InCondition;
import com.zaldetra.ctmconvert.workspace.entities.OutCondition;

public class PrerequisitesAPI {

    private CtmBaseEntity entity;
    public PrerequisitesAPI(CtmBaseEntity entity){
        this.entity = entity;
    }

    /**
     * Package-private overload that hands only the name to the entity.
     */
    void addInCondition(String name){
        entity.addInCondition(name);
    }
    /**
     * Passing remove=true also adds an out-condition with the same name and odate and sign "-";
     * and_or must be non-null because its toString is called.
     */
    public void addInCondition(String name, String odate, InConditionAndOr and_or, boolean remove){

        InCondition inCondition = new InCondition(name, odate, and_or.toString());
        entity.addInCondition(inCondition);

        if (remove) {
            OutCondition outCondition = new OutCondition(name, odate, "-");
            entity.addOutCondition(outCondition);
        }
    }

    public void removeInCondition(String name){
        entity.removeInCondition(name);
    }
    public void removeOutCondition(String name){
        entity.removeOutCondition(name);
    }
}
