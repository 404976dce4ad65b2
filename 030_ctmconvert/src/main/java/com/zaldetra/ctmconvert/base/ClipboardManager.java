/*
 * Keeps one lazily created instance that puts plain text on the system clipboard and registers
 * itself as the owner. Losing ownership to another program needs no clean-up, because nothing is
 * held.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Puts text on the system clipboard.
 */
public class ClipboardManager implements ClipboardOwner {
	private static ClipboardManager instance = null;

	private ClipboardManager() {
	}

	/**
	 * Synchronized so that two threads making the first call at once cannot create two instances.
	 */
	public static synchronized ClipboardManager instance() {
		if (instance == null) {
			instance = new ClipboardManager();
		}
		return instance;
	}

	public void setClipboardContents(String text) {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(new StringSelection(text), this);
	}

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		// nothing to release
	}
}
