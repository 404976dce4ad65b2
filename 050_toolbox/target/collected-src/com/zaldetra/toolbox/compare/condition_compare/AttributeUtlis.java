package com.zaldetra.toolbox.compare.condition_compare;

import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import javax.xml.stream.events.Attribute;

public class AttributeUtlis {

	
	/**
	 * Drains the iterator in order, keeping only each attribute's local name, without any
	 * namespace prefix, and its value.
	 */
	public static List<MyAttribute> convertAttributes(Iterator<Attribute> attributes){
		List<MyAttribute> ret = new ArrayList<>();
		
		Consumer<? super Attribute> mapper = new Consumer<Attribute>() {
			
			@Override
			public void accept(Attribute attribute) {		
				String attrName = attribute.getName().getLocalPart();
				String attrvalue = attribute.getValue();
				MyAttribute attr = new MyAttribute(attrName, attrvalue);
				ret.add(attr);
			}
		};

		attributes.forEachRemaining(mapper);
		return ret;
	}

}
