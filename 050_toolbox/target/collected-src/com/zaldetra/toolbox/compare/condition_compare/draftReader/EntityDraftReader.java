package com.zaldetra.toolbox.compare.condition_compare.draftReader;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface EntityDraftReader {
}
