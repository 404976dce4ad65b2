/*
 * A smart-folder wrapper that reports type SUB_TABLE and a null table name, while listing its
 * children the same way as a smart folder.
 */
package com.zaldetra.ctmconvert.workspace.schedentity;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.workspace.OrderableEntity;

public class SubFolderSchedEntity extends SmartFolderSchedEntity {

	public SubFolderSchedEntity(OrderableEntity orderableEntity) {
		super(orderableEntity);
	}

    @Override
    public SchedEntity.TYPE type() {
        return SchedEntity.TYPE.SUB_TABLE;
    }

    @Override
    public String getTableName() {
        return null;
    }
}
