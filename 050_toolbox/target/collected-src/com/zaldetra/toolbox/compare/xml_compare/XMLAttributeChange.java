package com.zaldetra.toolbox.compare.xml_compare;

/**
 * One attribute that differs between two elements. The first value comes from the first file and
 * the second value from the second.
 */
public class XMLAttributeChange {
	private String attributeName;
	private String secondValue;
	private String firstValue;

	public String getAttributeName() {
		return attributeName;
	}

	public String getSecondValue() {
		return secondValue;
	}

	public String getFirstValue() {
		return firstValue;
	}

	/**
	 * Both values stay null until the setters are called.
	 */
	public XMLAttributeChange(String attribure) {
		this.attributeName = attribure;
	}

	public XMLAttributeChange(String attributeName, String firstValue, String secondValue) {
		this.attributeName = attributeName;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}
	
	public void setFirstValue(String firstValue) {
		this.firstValue = firstValue;
	}

	public void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}

	@Override
	public String toString() {
		return "AttributeChange [attributeName=" + attributeName + ", secondValue=" + secondValue + ", firstValue="
				+ firstValue + "]";
	}
}
