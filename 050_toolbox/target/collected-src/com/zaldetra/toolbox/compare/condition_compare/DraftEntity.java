package com.zaldetra.toolbox.compare.condition_compare;

import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;

import java.util.List;

/**
 * Entity read from a draft, exposing its raw attributes.
 */
public interface DraftEntity {

	List<MyAttribute> getAttributes();

}
