package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Read-only text with word wrapping. It can be a fixed-size scroll pane or a bare area that
 * follows its container's width.
 */
public class BaseTextContainer extends BaseComponent
{
	private JTextArea jTextArea;
	private JScrollPane jScrollPane;
	boolean setAutoResize = true;
	private Dimension size;

	public BaseTextContainer(String text)
	{
		jTextArea = new JTextArea(text);

		initialize();
	}

	public BaseTextContainer(Dimension size)
	{
		this.size = size;
		jTextArea = new JTextArea();

		initialize();
	}

	private void initialize()
	{
		jTextArea.setBorder(null);
		jTextArea.setLineWrap(true);
		jTextArea.setWrapStyleWord(true);
		jTextArea.setBackground(FlowGlobals.fieldDefaultBackground);
		jTextArea.setEditable(false);
		jTextArea.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		jTextArea.setFont(FlowGlobals.FONT_STYLE_REGULAR);
		// A size given at construction selects the scroll pane. Otherwise the bare area tracks the
		// width of its grandparent.
		if (size != null)
		{
			jScrollPane = new JScrollPane(jTextArea);
			jScrollPane.setBorder(null);
			jScrollPane.setPreferredSize(size);
			jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane.setBackground(FlowGlobals.fieldDefaultBackground);
		} else
		{
			// On the first layout, follow the width of the enclosing container
			jTextArea.addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentResized(ComponentEvent e)
				{
					if (setAutoResize)
					{
						// The flag is cleared on the first resize, so the ancestor listener is
						// added only once. Setting it to false before the first layout turns
						// tracking off.
						setAutoResize = false;

						// This requires the text area to have at least two ancestors by its first
						// resize.
						jTextArea.getParent().getParent().addComponentListener(new ComponentAdapter()
						{
							@Override
							public void componentResized(ComponentEvent e)
							{
								// The area takes the container width minus 60. For example, a
								// container 700 wide gives 640. At 590 the result is 530, which is
								// ignored, so the area keeps its previous width.
								Dimension tmp = new Dimension(((Component) e.getSource()).getWidth() - 60, 10);

								if (tmp.width > 532)
								{
									jTextArea.setSize(tmp);
								}
							}
						});
					}
				}
			});
		}

	}

	@Override
	public Component getComponent()
	{
		return (size != null) ? jScrollPane : jTextArea;
	}

	/**
	 * Set the text of the text field.
	 * 
	 * @param text
	 *            Text to be set
	 */
	public void setText(String text)
	{
		jTextArea.setText(text);
		jTextArea.setLineWrap(true);
		// Moving the caret to the start keeps the scroll position at the top instead of at the end
		// of the text.
		jTextArea.setCaretPosition(0);
	}

	public void setBorder(Border border)
	{
		if (size != null)
			jScrollPane.setBorder(border);
		else
			jTextArea.setBorder(border);
	}

	/**
	 * Set the text field line wrap
	 * 
	 * @param lineWrap
	 *            True to set de field with line wrap text, false to setup it without line wrap
	 */
	public void setLineWrap(boolean lineWrap)
	{
		jTextArea.setLineWrap(lineWrap);
	}

	/**
	 * Set the text field editable
	 * 
	 * @param editable
	 *            True to set de field editable, false to setup it for not edition
	 */
	public void setEditable(boolean editable)
	{
		jTextArea.setEditable(editable);
	}

	/**
	 * Set whether the text field follows the width of its container
	 * 
	 * @param autoResize
	 *            True to resize the field with its container, false otherwise
	 */
	public void setAutoResize(boolean autoResize)
	{
		setAutoResize = autoResize;
	}
}
