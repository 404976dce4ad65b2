/*
 * Carries one dependency as six values fixed at construction: both entities, the relation type,
 * whether B deletes the condition, the condition name and the ended-OK flag. Nothing is computed
 * or checked, and callers read the values back through the getters.
 */
package dependencies;

import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;

/**
 * A dependency between two workspace entities: entity B waits for entity A through the condition named here.
 * The relation type tells how A produces the condition ("OUT_COND": an out condition, "ON_DO_COND": a DO
 * condition of an ON statement); addDeleteCond makes B remove the condition once it has used it.
 */
public class DependencyAdapter {
	private final WorkspaceEntity entityA;
	private final WorkspaceEntity entityB;
	private final String relationType;
	private final boolean addDeleteCond;
	private final String conditionName;
	private final boolean endedOkStatus;

	/**
	 * No argument is checked, so null entities or names are stored as given.
	 */
	public DependencyAdapter(WorkspaceEntity entityA, WorkspaceEntity entityB, String relationType,
			boolean addDeleteCond, String conditionName, boolean endedOkStatus) {
		this.entityA = entityA;
		this.entityB = entityB;
		this.relationType = relationType;
		this.addDeleteCond = addDeleteCond;
		this.conditionName = conditionName;
		this.endedOkStatus = endedOkStatus;
	}

	public WorkspaceEntity getEntityA() {
		return entityA;
	}

	public WorkspaceEntity getEntityB() {
		return entityB;
	}

	public String getRelationType() {
		return relationType;
	}

	public boolean isAddDeleteCond() {
		return addDeleteCond;
	}

	public String getConditionName() {
		return conditionName;
	}

	/**
	 * Exposes endedOkStatus under a getter whose name is spelled differently from the field.
	 */
	public boolean isEnded_OK_Status() {
		return endedOkStatus;
	}
}
