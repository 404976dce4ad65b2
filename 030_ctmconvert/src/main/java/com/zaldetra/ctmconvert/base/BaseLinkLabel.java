/*
 * Wraps a JLabel as a clickable link: a click opens the stored URI in the system's default browser
 * through java.awt.Desktop. A bad URI or a failure to open it is written to the exception file
 * instead of being thrown. Every constructor builds the label and then calls initialize, which
 * fixes the preferred size and attaches the click handler. Only the URL constructor also stores
 * the URI and switches to a hand cursor on hover. The setters forward straight to the label, and
 * getComponent hands the label to the container that lays it out.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class BaseLinkLabel extends BaseComponent
{
	private JLabel jLabel;
	/**
	 * Click handler installed by initialize for every constructor; getMosueAdapter returns it.
	 */
	private MouseAdapter mouseAdapter;
	/**
	 * Hover listener, set only by the URL constructor, so it stays null for the other two.
	 */
	private MouseListener mouseListener;
	private String uri;
	public static final String BOLD="BOLD";

	public BaseLinkLabel(String URL, String s)
	{
		uri = URL;
		jLabel = new JLabel(s);
		jLabel.addMouseListener(mouseListener = new MouseListener(){
			public void mouseReleased(MouseEvent e){
			}
			
			public void mousePressed(MouseEvent e){
			}
			
			public void mouseExited(MouseEvent e){
			}
			
			public void mouseEntered(MouseEvent e){
				jLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			
			public void mouseClicked(MouseEvent e) {
			}
		});
		
		initialize();
	}
	
	public BaseLinkLabel(String s, Icon ic)
	{
		jLabel = new JLabel(s, ic, JLabel.LEFT);
		jLabel.setIconTextGap(8);
		initialize();
	}
	
	public BaseLinkLabel(String url, Font font)
	{
		jLabel = new JLabel(url);
		jLabel.setFont(font);
		initialize();
	}
	
	private void initialize()
	{
		jLabel.setPreferredSize(new Dimension(160,18));
		jLabel.addMouseListener(mouseAdapter = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// On platforms without Desktop support the click does nothing.
				if (Desktop.isDesktopSupported()) {
				    Desktop desktop = Desktop.getDesktop();
				    try {
						desktop.browse(new URI(uri));
					} catch (IOException | URISyntaxException e1) {
						ExceptionHandler.writeToExceptionFile(e1);
					}
				}
			}
		});
	}
	
	public void setText(String s)
	{
		jLabel.setText(s);
	}
	
	public void setIcon(Icon icon)
	{
		jLabel.setIcon(icon);
	}
	
	public void setIconTextGap(int i)
	{
		jLabel.setIconTextGap(i);
	}
	
	public void setFont(Font font)
	{
		jLabel.setFont(font);
	}
	
	public JComponent getComponent()
	{
		return jLabel;
	}
	
	public MouseAdapter getMosueAdapter()
	{
		return mouseAdapter;
	}
	
	public MouseListener getMouseListener()
	{
		return mouseListener;
	}
}
