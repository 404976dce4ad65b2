/*
 * Builds a bordered Swing panel that stacks an optional title panel, a content area and an
 * optional footer panel, and lays out the content area in a ten-column GridBagLayout. Callers
 * register sections with addSection before calling buildContentPanel, because addSection sets the
 * mandatory-field flags that the layout reads. buildContentPanel then places each section's
 * separator, title and fields one row at a time, and addFieldToSection positions the parts of each
 * field. The panel listens to each section's validity and recomputes its own. getComponent returns
 * the outer border panel.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseContentPanel extends BaseComponent
{
	private JPanel					borderPanel;
	private JPanel					fullContentPanel;
	private BaseTitlePanel			baseTitlePanel;
	private JPanel					contentPanel;
	private BaseScrollPane			baseScrollPane;
	private BaseFooterPanel			baseFooterPanel;
	/**
	 * Set by addSection when a mandatory field sits in a titled section or has no positive
	 * padding; addFieldToSection then keeps a mandatory-label column on every row, so titles line
	 * up whether or not a field has a label.
	 */
	private boolean					hasMadatoryFields;
	/**
	 * Set when a mandatory field with positive padding sits in an untitled section; padded fields
	 * then shift one column instead of two, and every title widens by two columns.
	 */
	private boolean					hasPaddingMadatoryFields;
	/**
	 * Decides whether buildContentPanel wraps the content panel in a BaseScrollPane or adds it
	 * directly.
	 */
	private boolean					scrollable;
	private ArrayList<BaseSection>	sections;
	private boolean					disableSpacer;

	public BaseContentPanel()
	{
		scrollable = true;
		disableSpacer = false;
		initialize();
	}

	public BaseContentPanel(BaseTitlePanel title)
	{
		scrollable = true;
		disableSpacer = false;
		baseTitlePanel = title;
		initialize();
	}

	public BaseContentPanel(BaseFooterPanel baseFooter)
	{
		scrollable = true;
		disableSpacer = false;
		baseFooterPanel = baseFooter;
		initialize();
	}

	public BaseContentPanel(BaseTitlePanel title, BaseFooterPanel baseFooter)
	{
		scrollable = true;
		disableSpacer = false;
		baseTitlePanel = title;
		baseFooterPanel = baseFooter;
		initialize();
	}

	/**
	 * Every constructor assigns the title and footer fields first, because this method reads them
	 * to place the title at NORTH and the footer at SOUTH. CENTER is filled later by
	 * buildContentPanel, setScrollable or setContentPanel.
	 */
	protected void initialize()
	{
		borderPanel = new JPanel();
		borderPanel.setLayout(new BorderLayout());
		borderPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(9, 10, 0, 9),
				FlowGlobals.customLowerBorder));
		borderPanel.setBackground(FlowGlobals.wrapperBackgroundColor);

		fullContentPanel = new JPanel();
		fullContentPanel.setLayout(new BorderLayout());

		sections = new ArrayList<BaseSection>();

		if (baseTitlePanel != null)
		{
			fullContentPanel.add(baseTitlePanel.getComponent(),
					BorderLayout.NORTH);
		}
		if (baseFooterPanel != null)
		{
			fullContentPanel.add(baseFooterPanel.getComponent(),
					BorderLayout.SOUTH);
		}

		borderPanel.add(fullContentPanel, BorderLayout.CENTER);
	}

	/**
	 * Also adds the content to CENTER right away, wrapped in a new scroll pane or bare.
	 * BorderLayout lays out only the most recently added CENTER component.
	 */
	public void setScrollable(boolean aFlag)
	{
		scrollable = aFlag;
		if (scrollable)
		{
			baseScrollPane = new BaseScrollPane(contentPanel);
			fullContentPanel.add(baseScrollPane.getComponent(),
					BorderLayout.CENTER);
		}
		else if (contentPanel != null)
		{
			fullContentPanel.add(contentPanel, BorderLayout.CENTER);
		}
	}

	public void setDisableSpacer(boolean aFlag)
	{
		disableSpacer = aFlag;
	}

	public BaseTitlePanel getBaseTitlePanel()
	{
		return baseTitlePanel;
	}

	public BaseFooterPanel getBaseFooterPanel()
	{
		return baseFooterPanel;
	}

	/**
	 * Always creates and attaches a new content panel, even with no sections. In that case it
	 * returns false and adds no rows; otherwise it returns true.
	 */
	public boolean buildContentPanel()
	{
		contentPanel = new JPanel();
		contentPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		contentPanel.setBackground(Color.WHITE);

		GridBagLayout grid = new GridBagLayout();
		int columnCount = 10;
		// These are the minimum widths of columns 0 to 9. Field components land in the 240-wide
		// column 6, and addFieldToSection puts a filler panel in the zero-width column 9.
		int[] columnWidths = { 10, 10, 7, 10, 200, 25, 240, 5, 25, 0 };
		grid.columnWidths = columnWidths;
		contentPanel.setLayout(grid);

		GridBagConstraints gridConstraints = new GridBagConstraints();
		gridConstraints.insets = new Insets(10, 0, 0, 0);

		if (scrollable)
		{
			baseScrollPane = new BaseScrollPane(contentPanel);
			fullContentPanel.add(baseScrollPane.getComponent(),
					BorderLayout.CENTER);
		}
		else
		{
			fullContentPanel.add(contentPanel, BorderLayout.CENTER);
		}

		if (sections.isEmpty())
		{
			return false;
		}

		// gridY is the next free row. Each separator, section title, component section and field
		// takes exactly one row.
		int gridY = 0;

		boolean firstSections = true;
		// Once a titled section has been seen, later fields stay indented
		boolean hasSectionTitle = false;
		for (BaseSection section : sections)
		{
			GridBagConstraints sectionConstraints = new GridBagConstraints();
			sectionConstraints.insets = new Insets(0, 0, 10, 0);
			// Separator before each titled section after the first one
			if (firstSections == false && section.getName() != null)
			{
				sectionConstraints.gridwidth = columnCount;
				sectionConstraints.gridx = 0;
				sectionConstraints.gridy = gridY;
				sectionConstraints.weightx = 0.5;
				sectionConstraints.ipady = 0;
				sectionConstraints.insets = new Insets(10, 0, 20, 0);
				JSeparator separator = new JSeparator();
				separator.setBackground(new Color(0xBBC4C9));
				contentPanel.add(separator, sectionConstraints);
				sectionConstraints.insets = new Insets(0, 0, 15, 0);
				sectionConstraints.ipady = 0;
				gridY++;
			}

			// Title ***********************************************************************************
			if (section.getName() != null)
			{
				hasSectionTitle = true;
				JLabel sectionTitle = new JLabel(section.getName());
				sectionTitle.setFont(FlowGlobals.FONT_STYLE_BOLD);
				sectionTitle.setForeground(FlowGlobals.ConversionBlue);

				sectionConstraints.fill = GridBagConstraints.HORIZONTAL;
				sectionConstraints.gridwidth = columnCount;
				sectionConstraints.gridx = 0;
				sectionConstraints.gridy = gridY;
				sectionConstraints.weightx = 0.0;
				contentPanel.add(sectionTitle, sectionConstraints);
				gridY++;
			}

			// A component section fills one full-width row. Other sections add one row per field.
			if (section instanceof BaseComponentSection)
			{
				// In case it is a section with a component and not a field, get current
				// constraints
				GridBagConstraints sectionConstraints1 = createSectionConstraints();
				sectionConstraints1.gridy = gridY;
				sectionConstraints1.gridx = 0;
				sectionConstraints1.gridwidth = columnCount;
				sectionConstraints1.anchor = GridBagConstraints.LINE_START;
				sectionConstraints1.fill = GridBagConstraints.HORIZONTAL;
				sectionConstraints1.weightx = 0.0;

				// And add the component
				contentPanel.add(((BaseComponentSection) section).getComponent(),
						sectionConstraints1);
				gridY++;

			}
			else
			{
				// Add each field of each section
				for (BaseField field : section.getFields())
				{
					addFieldToSection(columnCount, sectionConstraints, gridY,
							hasSectionTitle, field);
					gridY++;
				}
			}
			if (firstSections)
			{
				firstSections = false;
			}
		}
		// Spacer panel at bottom so content does not get spread vertically
		if (disableSpacer == false)
		{
			// The spacer is the only cell here given a vertical weight, so it takes all extra
			// height and keeps the rows packed at the top.
			JPanel spacer = new JPanel();
			spacer.setBackground(FlowGlobals.ConversionWhite);
			spacer.setPreferredSize(new Dimension(1, 1));
			gridConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridConstraints.gridwidth = columnCount;
			gridConstraints.gridx = 0;
			gridConstraints.gridy = gridY;
			gridConstraints.weightx = 0.5;
			gridConstraints.weighty = 1.0;
			gridConstraints.anchor = GridBagConstraints.PAGE_END;
			contentPanel.add(spacer, gridConstraints);
		}

		return true;
	}

	private GridBagConstraints createSectionConstraints()
	{
		GridBagConstraints gridConstraints = new GridBagConstraints();
		gridConstraints.insets = new Insets(10, 0, 0, 0);
		return gridConstraints;
	}

	/**
	 * Moves a column cursor gridX from left to right while placing the mandatory label, title,
	 * validity component, main component, extra component and filler. Example: a field in a titled
	 * section with padding 0 and a mandatory label starts at gridX 1 with titleWidth 3. The label
	 * goes at 1, the title at 2 to 4, the validity component at 5, and the component gets 10-6-3 =
	 * 1 column at 6.
	 */
	private void addFieldToSection(int columnCount,
			GridBagConstraints gridConstraints, int gridY, boolean hasSectionTitle,
			BaseField field)
	{
		gridConstraints.insets = new Insets(8, 0, 0, 0);
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;

		int titleWidth = 1;
		int gridX = hasSectionTitle ? 1 : 0;

		// Padding
		if (field.getPadding() > 0)
		{
			// Positive padding pushes the row right by two columns, or by one when padded
			// mandatory fields make every title two columns wider.
			gridX += hasPaddingMadatoryFields ? 1 : 2;
		}
		else if (field.getPadding() < 0) // left padding of one
		{
			// Starting one column further left while widening the title by three instead of two
			// keeps the title's end column the same as with zero padding.
			gridX -= 1;
			titleWidth += 3;
		}
		else
		{
			titleWidth += 2;
		}

		// Mandatory *****************************************************************************
		Component mandatory = field.getMandatoryLabel();

		if (mandatory != null)
		{
			gridConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridConstraints.gridwidth = titleWidth;
			gridConstraints.gridx = gridX;
			gridConstraints.gridy = gridY;
			gridConstraints.weightx = 0.0;
			gridConstraints.anchor = GridBagConstraints.PAGE_START;
			contentPanel.add(mandatory, gridConstraints);
			gridX++;
		}
		else if (hasMadatoryFields
				|| (hasPaddingMadatoryFields && field.getPadding() > 0))
		{
			// This field has no label but other fields have one, so its column stays empty and the
			// title lines up with theirs.
			gridX++;
		}
		else
		{
			// No row uses a mandatory column, so the title takes it over.
			titleWidth += 1;
		}
		// If there are padded mandatory fields, the title is wider
		if (hasPaddingMadatoryFields)
		{
			titleWidth += 2;
		}

		// Title ****************************************************************************************

		Component title = null;
		BaseComponent titleComponent = field.getTitleComponent();
		if (titleComponent != null)
		{
			title = titleComponent.getComponent();
		}
		else
		{
			title = field.getTitleLabel();
			title = handleTitleForSubSectionType(field, title);
		}

		if (title != null)
		{
			if (titleComponent != null)
			{
				// A custom title component keeps its own size, anchored west, in a cell two
				// columns wider than a plain title.
				gridConstraints.fill = GridBagConstraints.NONE;
				gridConstraints.anchor = GridBagConstraints.WEST;
				gridConstraints.gridwidth = titleWidth + 2;
			}
			else
			{
				gridConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridConstraints.anchor = GridBagConstraints.PAGE_START;
				gridConstraints.gridwidth = titleWidth;
			}
			gridConstraints.gridx = gridX;
			gridConstraints.gridy = gridY;
			gridConstraints.weightx = 0.0;
			contentPanel.add(title, gridConstraints);

			gridX += titleWidth;
		}

		// Component ***************************************************************************************
		if (field.getBaseComponent() != null)
		{
			if (baseFooterPanel != null)
			{
				// The footer panel is registered as a description listener on each field's
				// component.
				field.getBaseComponent().addDescriptionListener(baseFooterPanel);
			}

			// Validity Label *************************************************************************************
			Component validityComponent = field.getBaseComponent()
					.getValidityComponent();
			if (validityComponent != null)
			{
				gridConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridConstraints.gridwidth = 1;
				gridConstraints.gridx = gridX;
				gridConstraints.gridy = gridY;
				gridConstraints.weightx = 0.0;
				gridConstraints.anchor = GridBagConstraints.PAGE_START;
				contentPanel.add(validityComponent, gridConstraints);
				gridX++;
			}
			else if (title != null)
			{
				// With a title but no validity component, the validity column stays empty so the
				// component starts where it would on rows that have one.
				gridX++;
			}

			// Three columns are kept free on the right for the gap, the extra component and the
			// filler. With gridX 6 the component spans only column 6. fillAllArea adds those three
			// back, so the component reaches column 9 and no filler is added.
			int gridWidth = columnCount - gridX - 3;

			if (field.fillAllArea())
			{
				gridWidth += 3;
			}
			else if (field.fillFieldSize())
			{
				gridConstraints.fill = GridBagConstraints.NONE;
				gridConstraints.anchor = GridBagConstraints.LINE_START;
			}

			gridConstraints.gridwidth = gridWidth;
			gridConstraints.gridx = gridX;
			gridConstraints.gridy = gridY;
			// Components starting left of column 4 get more horizontal weight (0.5) than those
			// starting further right (0.3).
			gridConstraints.weightx = gridX < 4 ? 0.5 : 0.3;

			contentPanel.add(field.getBaseComponent().getComponent(),
					gridConstraints);

			// Extra Component **************************************************************************************

			Component extraComponent = field.getBaseComponent().getExtraComponent();
			if (extraComponent != null)
			{
				// A non-zero value is taken as an absolute column. Zero means two columns after
				// the component's start, for example 6 gives 8.
				if (field.getBaseComponent().getExtraComponentGridX() != 0)
				{
					gridX = field.getBaseComponent().getExtraComponentGridX();
				}
				else
				{
					gridX += 2;
				}
				gridConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridConstraints.gridwidth = 1;
				gridConstraints.gridx = gridX;
				gridConstraints.gridy = gridY;
				gridConstraints.weightx = 0.0;
				gridConstraints.anchor = GridBagConstraints.PAGE_START;
				contentPanel.add(extraComponent, gridConstraints);
			}
		}
		// Empty Filling Area Panel
		if (field.fillAllArea() != true)
		{
			// The filler in the last column carries weightx 0.7, the largest weight in a field
			// row, so it takes most of the spare width.
			gridConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridConstraints.gridwidth = 1;
			gridConstraints.gridx = columnCount - 1;
			gridConstraints.gridy = gridY;
			gridConstraints.weightx = 0.7;
			JPanel fillingArea = new JPanel();
			fillingArea.setBackground(FlowGlobals.ConversionWhite);
			contentPanel.add(fillingArea, gridConstraints);
		}
	}

	/**
	 * Falls back to the field's sub-section title label only when the field has no title label.
	 */
	private Component handleTitleForSubSectionType(BaseField field,
			Component title)
	{
		if (title == null)
		{
			title = field.getTitleFieldLabelForSubSectionTitle();
		}
		return title;
	}

	public void setBorder(Border border)
	{
		borderPanel.setBorder(border);
	}

	/**
	 * Removes the title and footer from the outer panel and empties the grid and the section list.
	 * The mandatory flags set by addSection are not reset.
	 */
	public void clearContentPanel()
	{
		fullContentPanel.remove(baseTitlePanel.getComponent());
		fullContentPanel.remove(baseFooterPanel.getComponent());

		contentPanel.removeAll();
		contentPanel.validate();

		sections.clear();
	}

	/**
	 * Returns false for null and otherwise true. This panel subscribes to the section's validity,
	 * so changes reach verifyValidity through validityActionPerformed. Once hasMadatoryFields is
	 * true, later sections are not scanned.
	 */
	public boolean addSection(BaseSection section)
	{
		if (section != null)
		{
			section.addValidityListener(this);
			sections.add(section);
			if (!hasMadatoryFields)
			{
				for (BaseField field : section.getFields())
				{
					if (field.isMandatory())
					{
						// A padded mandatory field in an untitled section sets the padding flag,
						// and any other mandatory field sets the general flag, so both flags can
						// end up true.
						if (field.getPadding() > 0 && section.getName() == null)
						{
							hasPaddingMadatoryFields = true;
						}
						else
						{
							hasMadatoryFields = true;
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	public void setContentPanel(BaseComponent panel)
	{
		setContentPanel(panel.getComponent());
	}

	/**
	 * Puts the given component in CENTER and revalidates and repaints, so the change shows on a
	 * panel that is already visible. The contentPanel field itself is left unchanged.
	 */
	public void setContentPanel(Component panel)
	{
		if (contentPanel != null)
		{
			fullContentPanel.remove(contentPanel);
		}
		fullContentPanel.add(panel, BorderLayout.CENTER);
		fullContentPanel.validate();
		fullContentPanel.repaint();

	}

	@Override
	public Component getComponent()
	{
		return borderPanel;
	}

	@NotNull
	public int sectionsCount()
	{
		return sections.size();
	}

	@Override
	public void validityActionPerformed(ConversionEvent e)
	{
		verifyValidity();
	}

	/**
	 * Stops at the first invalid section. With no sections the panel counts as valid.
	 */
	public void verifyValidity()
	{
		for (BaseSection section : sections)
		{
			if (section.isValid() == false)
			{
				setValid(false);
				return;
			}
		}
		setValid(true);
	}

	/**
	 * Gives an empty Optional when i is at or past the number of sections; for example, with two
	 * sections, index 2 yields empty.
	 */
	@Nullable
	public java.util.Optional<Integer> fieldsCountOfSection(int i)
	{
		return Optional.of(sections).filter(s -> s.size() > i)
				.map(s -> s.get(i).getFields().size());
	}
}
