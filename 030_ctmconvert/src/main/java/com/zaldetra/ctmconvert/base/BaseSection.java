/*
 * Groups BaseField objects under a name and derives the section's validity from them. Each added
 * field gets a listener that recomputes the section's validity whenever that field's validity
 * changes, so the section's own validity events follow its fields.
 */
package com.zaldetra.ctmconvert.base;

import java.util.ArrayList;

public class BaseSection extends Base
{
	private String			   sectionName;
	private ArrayList<BaseField> fieldsArray;

	public BaseSection()
	{
		initialize();
	}

	public BaseSection(String name)
	{
		this.sectionName = name;
		initialize();
	}

	private void initialize()
	{
		fieldsArray = new ArrayList<BaseField>();
	}

	@Override
	public String getName()
	{
		return this.sectionName;
	}

	public ArrayList<BaseField> getFields()
	{
		return this.fieldsArray;
	}

	/**
	 * Returns false and adds nothing for null; otherwise it registers the listener before storing
	 * the field. The same field added twice is stored twice.
	 */
	public boolean addField(BaseField field)
	{
		if (field != null)
		{
			// If a field become Valid or Invalid the section change its
			// ValidityActionPerformed too.
			field.addValidityListener(new ValidityListener()
			{
				@Override
				public void validityActionPerformed(ConversionEvent evt)
				{
					// Recomputes across every field, not just the one that changed, so one invalid
					// field keeps the section invalid.
					setValid(isValid());
				}
			});

			fieldsArray.add(field);
			return true;
		}

		return false;
	}

	/**
	 * Override IsValid to verify all fields of the Section
	 */
	@Override
	public boolean isValid()
	{
		// Stops at the first invalid field; a section with no fields counts as valid.
		for (BaseField field : fieldsArray)
		{
			if (!field.isValid())
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Forwards to each field in insertion order.
	 */
	public void setValidConstrain()
	{
		for (BaseField field : fieldsArray)
		{
			field.setValidConstrain();
		}
	}
}
