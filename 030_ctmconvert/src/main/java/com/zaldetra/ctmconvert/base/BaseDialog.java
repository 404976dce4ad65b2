/*
 * Wraps a modal JDialog obtained from DialogFactory, with a white BorderLayout content pane that
 * setContent fills. Closing the window fires a navigation event with TextManager's close text.
 * While the dialog is active, Escape fires the same event and F1 fires one with the help text. The
 * keys are caught by a post-processor registered with the global KeyboardFocusManager; dispose
 * unregisters it and setVisible(true) registers it again. The size comes from the constructor,
 * setSize or the content's preferred size, and setLocation caps it at four fifths of the screen
 * and centres it on the owner window.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class BaseDialog extends BaseComponent
{
	/**
	 * Lets callers pass this constant to setDefaultCloseOperation.
	 */
	public static final int DO_NOTHING_ON_CLOSE = javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE;

	private JDialog		jDialog;
	private JPanel		jPanel;
	private Dimension	size;
	private Component	relativeTo;
	private KeyEventPostProcessor	keyPostProcessor;

	public BaseDialog()
	{
		jDialog = DialogFactory.instance().getLinkedDialog();
		initialize();
	}

	public BaseDialog(String title)
	{
		jDialog = DialogFactory.instance().getLinkedDialog();
		jDialog.setTitle(title);
		initialize();
	}

	public BaseDialog(Component relativeTo, String title)
	{
		jDialog = DialogFactory.instance().getLinkedDialog();
		this.relativeTo = relativeTo;
		jDialog.setTitle(title);
		initialize();
	}

	public BaseDialog(Component relativeTo, String title, Dimension size)
	{
		jDialog = DialogFactory.instance().getLinkedDialog();
		this.relativeTo = relativeTo;
		jDialog.setTitle(title);
		this.size = size;
		initialize();
	}

	private void initialize()
	{
		// The size is applied here only when a constructor supplied it; otherwise setContent
		// derives it from the content.
		if (size != null)
		{
			jDialog.setSize(size);
		}
		jDialog.setModal(true);
		jDialog.setIconImage(Toolkit.getDefaultToolkit()
				.getImage(getClass().getResource(FlowGlobals.BMC_ICON_PATH)));

		jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		jPanel.setBackground(Color.WHITE);
		jDialog.setContentPane(jPanel);
		jDialog.setBackground(Color.WHITE);

		jDialog.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				fireNavegationEvent(TextManager.instance().get(
						"MAIN_NAVIGATION_CLOSE_STR"));
			}
		});

		keyPostProcessor = new KeyEventPostProcessor()
				{
					@Override
					public boolean postProcessKeyEvent(KeyEvent e)
					{
						// isActive is checked because the post-processor receives key presses from
						// every window in the application. Returning true stops later
						// post-processors from handling the key.
						if (jDialog.isActive() && e.getID() == KeyEvent.KEY_PRESSED)
						{
							if (e.getKeyCode() == KeyEvent.VK_F1)
							{
								fireNavegationEvent(TextManager.instance().get(
										"MAIN_NAVIGATION_HELP_STR"));
								return true;
							}
							else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
							{
								fireNavegationEvent(TextManager.instance().get(
										"MAIN_NAVIGATION_CLOSE_STR"));
								return true;
							}
						}
						return false;
					}
				};
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addKeyEventPostProcessor(keyPostProcessor);

	}

	public void setDefaultCloseOperation(int type)
	{
		jDialog.setDefaultCloseOperation(type);
	}

	public void setContent(BaseComponent pane)
	{
		jPanel.removeAll();
		jPanel.add(pane.getComponent(), BorderLayout.CENTER);

		if (size == null)
		{
			// The size is derived only once, from the content's preferred size plus 64 pixels in
			// each direction; 400x300 gives 464x364. Later setContent calls keep that size.
			size = pane.getComponent().getPreferredSize();
			size = new Dimension(size.width + 64, size.height + 64);
		}

		jDialog.validate();
		jDialog.repaint();

		setLocation();
	}

	private void setLocation()
	{
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		// The division happens before the multiplication: a 1366-pixel-wide screen gives 273*4 =
		// 1092.
		int screen80PrecentWidth = (screenDimension.width / 5) * 4;
		int screen80PrecentHeight = (screenDimension.height / 5) * 4;

		// The cap changes the stored Dimension in place, and that is the same object passed to the
		// constructor or to setSize.
		if (size.width > screen80PrecentWidth)
			size.width = screen80PrecentWidth;
		if (size.height > screen80PrecentHeight)
			size.height = screen80PrecentHeight;

		jDialog.setSize(size);

		// Centres the dialog on the window that contains relativeTo. For example, an owner at
		// (100,50) sized 1000x800 and a 464x364 dialog give (368,268). Without such a window,
		// setLocationRelativeTo places the dialog instead, which centres it on screen when
		// relativeTo is null.
		Component topLevelWindow = SwingUtilities.getRoot(relativeTo);

		if (topLevelWindow != null)
		{
			int baseX = topLevelWindow.getX();
			int baseY = topLevelWindow.getY();
			int baseWidth = topLevelWindow.getWidth();
			int baseHight = topLevelWindow.getHeight();

			int newX = baseX + (baseWidth / 2) - (size.width / 2);
			int newY = baseY + (baseHight / 2) - (size.height / 2);

			jDialog.setLocation(newX, newY);
		}
		else
		{
			jDialog.setLocationRelativeTo(relativeTo);
		}

	}

	public void setVisible(boolean b)
	{
		if (b)
		{
			// dispose removes the key post-processor; a dialog shown again after dispose gets it back
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.removeKeyEventPostProcessor(keyPostProcessor);
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.addKeyEventPostProcessor(keyPostProcessor);
		}
		jDialog.setVisible(b);
	}

	public void addWindowListener(WindowListener l)
	{
		jDialog.addWindowListener(l);
	}

	public void setSize(Dimension d)
	{
		if (d != null)
		{
			// A null size is ignored. Otherwise the new size is capped and the dialog re-centred
			// at once.
			size = d;
			setLocation();
		}
	}

	public void dispose()
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.removeKeyEventPostProcessor(keyPostProcessor);
		jDialog.dispose();
	}

	@Override
	public Component getComponent()
	{
		return jDialog;
	}
}
