/*
 * Adds out-conditions and ON/DO statements to a wrapped job or folder entity, building the
 * condition objects from plain arguments.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.workspace.entities.OnDo;
import com.zaldetra.ctmconvert.workspace.entities.OnStatement;
import com.zaldetra.ctmconvert.workspace.entities.OutCondition;

public class ActionsAPI {

    private CtmBaseEntity entity;
    public ActionsAPI(CtmBaseEntity entity) {
        this.entity = entity;
    }

    public void addOutCondition(String name, String odate, OutConditionSign sign) {
        OutCondition outCondition = new OutCondition(name, odate, sign.toString());
        entity.addOutCondition(outCondition);
    }

    public void addOutCondition(String conditionName) {
        // Shorthand that uses the "ODAT" date and the Add sign.
        addOutCondition(conditionName, "ODAT", OutConditionSign.Add);
    }

    public void addOnStatement(String statement, String code) {
        OnStatement onStatement = new OnStatement();
        onStatement.addAttribute("STMT", statement);
        onStatement.addAttribute("CODE", code);

        // Each statement gets exactly one "OK" action, and the entity receives the whole statement
        // through addOnDo.
        onStatement.addDo(new OnDo("OK"));

        entity.addOnDo(onStatement);
    }
}
