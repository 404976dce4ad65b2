package com.zaldetra.ctmconvert.common.transformer.workspaces;

/**
 * The transformer workspace's name for the workspace path of an entity (see
 * com.zaldetra.ctmconvert.workspace.WorkspacePath, which holds the behaviour).
 */
public class WorkspacePath extends com.zaldetra.ctmconvert.workspace.WorkspacePath {
}
