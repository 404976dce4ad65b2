package com.zaldetra.ctmconvert.workspace.entities;

/**
 * One DO action of an ON statement.
 */
public interface IDo extends Attributable {
}
