/*
 * Wraps a JFrame sized 1050x750 and centred on screen, with a white BorderLayout content panel,
 * the content in the centre and an optional toolbar at the top. Closing the window, pressing
 * Escape (if enabled) and pressing F1 do not act directly. Instead each fires a navigation event
 * carrying a localized command string for listeners to handle. The key handler is a global
 * post-processor that only responds while this frame is active.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Base frame used to display Flow information.
 *
 */
public class BaseFrame extends BaseComponent {

	private JFrame jFrame;
	private JPanel jPanel;
	private JToolBar toolbar;

	private JFrame mainRelativeTo;

	/**
	 * Set only by the no-argument constructor, so frames made with a title ignore Escape.
	 */
	private boolean enableEscape;

	/**
	 * Creates an untitled frame that handles the escape key.
	 */
	public BaseFrame() {
		enableEscape = true;
		this.jFrame = new JFrame();
		this.initialize();
	}

	public BaseFrame(String title, boolean mainFrame) {
		jFrame = new JFrame(title);
		if(mainFrame){
			// Makes the frame its own reference point for the offset applied in setVisible.
			mainRelativeTo = jFrame;
		}
		this.initialize();
	}

	/**
	 * Setup the JFrame to be used by the panel.
	 *
	 */
	private void initialize() {
		jFrame.setSize(1050, 750);
		jFrame.setLocationRelativeTo(null);
		jFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource(FlowGlobals.BMC_ICON_PATH)));

		jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		jPanel.setBackground(Color.WHITE);

		jFrame.setContentPane(jPanel);
		jFrame.setBackground(Color.WHITE);

		// The window stays open on close; listeners receiving the close event decide what happens.
		jFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		jFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				fireNavegationEvent(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR"));
			}
		});

		// Registered with the global focus manager, so it sees keys for every window; returning
		// true consumes the handled key.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor((KeyEvent ke) -> {
			if(jFrame.isActive()){
				if (ke.getID() == KeyEvent.KEY_PRESSED) {
					if(ke.getKeyCode() == KeyEvent.VK_F1){
						fireNavegationEvent(TextManager.instance().get("MAIN_NAVIGATION_HELP_STR"));
						return true;
					}else if(enableEscape && ke.getKeyCode() == KeyEvent.VK_ESCAPE){
						fireNavegationEvent(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR"));
						return true;
					}
				}
			}
			return false;
		});
	}

	/**
	 * Set the base frame top menu.
	 *
	 * @param menubar is the base top menu.
	 */
	public void setJMenuBar(JMenuBar menubar) {
		jFrame.setJMenuBar(menubar);
	}

	/**
	 * Set the base frame tool bar menu.
	 *
	 * @param toolbar is the tool bar menu.
	 */
	public void setJToolBar(JToolBar toolbar) {
		if(this.toolbar != null){
			jPanel.remove(this.toolbar);
		}
		this.toolbar = toolbar;
		jPanel.add(toolbar, BorderLayout.NORTH);
		jPanel.validate();
		jPanel.repaint();
	}

	/**
	 * Set the base frame main content panel.
	 *
	 * @param pane is the content panel.
	 */
	public void setContent(BaseComponent pane) {
		// removeAll also drops the toolbar, so it is added again below.
		jPanel.removeAll();
		jPanel.add(pane.getComponent(), BorderLayout.CENTER);
		if(toolbar != null){
			jPanel.add(toolbar, BorderLayout.NORTH);
		}
		jFrame.validate();
		jFrame.repaint();
	}

	public void setVisible(boolean b) {
		if(mainRelativeTo != null && b){
			int paddingFromMain = 30;
			Point point = jFrame.getLocation();
			Point mainPoint = mainRelativeTo.getLocation();

			// Each axis moves to main + 30 only when the two positions are strictly less than 30
			// px apart. Example: main x=100, this x=110 gives 100 in (80,140), so x becomes 130.
			// When mainRelativeTo is this frame, both points are equal and each axis shifts by 30.
			if(mainPoint.x > (point.x - paddingFromMain) && mainPoint.x < (point.x + paddingFromMain)){
				point.x = mainPoint.x + paddingFromMain;
			}

			if(mainPoint.y > (point.y - paddingFromMain) && mainPoint.y < (point.y + paddingFromMain)){
				point.y = mainPoint.y + paddingFromMain;
			}

			jFrame.setLocation(point);
		}
		jFrame.setVisible(b);
	}

	public void setSize(Dimension d) {
		jFrame.setSize(d);
		// Re-centres the frame each time its size changes.
		jFrame.setLocationRelativeTo(null);
	}

	public void setTitle(String title) {
		jFrame.setTitle(title);
	}

	public void dispose() {
		jFrame.dispose();
	}

	public Component getComponent() {
		return jFrame;
	}
}
