package com.zaldetra.toolbox.compare.condition_compare;

public interface DraftId {
}
