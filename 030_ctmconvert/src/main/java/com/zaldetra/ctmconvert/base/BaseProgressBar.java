/*
 * Shows a fixed-size modal dialog with a status label, an optional description line, a progress
 * bar and a Cancel footer, and routes cancellation to whichever work source the constructor
 * received. Callers push progress through setProgressValue and the label and description setters,
 * and poll isCancelled to learn whether the user aborted. Closing the window and pressing Cancel
 * both run progressCancelClick. It stops a SwingWorker, stops a Progressable, or, if neither was
 * given, marks the dialog cancelled and disposes it. Because the dialog is modal, work must run on
 * another thread while it is showing.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;
import com.zaldetra.ctmconvert.configuration.themes.ProgressBarTheme;
import com.zaldetra.ctmconvert.progress.Progressable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

public class BaseProgressBar
{
	/**
	 * The theme is read once per instance, so later theme changes do not restyle a bar that
	 * already exists.
	 */
	private final ProgressBarTheme theme = ThemeConfiguration.get().getProgressBarTheme();

	private JDialog jDialog; // the progress bar dialog
	/**
	 * Fixed dialog size applied in initialize; the dialog is made non-resizable, so these values
	 * alone decide how much room the SpringLayout offsets have.
	 */
	private int width  = 310;
	private int height = 165;

	private JProgressBar progressBar;
	private BaseLabel	 label;
	private BaseLabel	 labelDesc;
	private boolean		 displayDesc;

	// default minimum and maximum
	private static final int MINIMUM = 0;
	/**
	 * With the default range of 0 to 100, the value passed to setProgressValue is shown directly
	 * as a percentage, for example 42 shows "42%".
	 */
	private static final int MAXIMUM = 100;

	// the task
	private SwingWorker<?, ?> task;

	// stoppable task
	private Progressable progressableTask;

	// Title
	private String title;

	// Cancelled
	private boolean canceled;

	// Constructor
	public BaseProgressBar(String title)
	{
		this.title = title;
		initialize();
	}

	/**
	 * Only the worker is set here, so progressCancelClick cancels the worker and isCancelled
	 * reports the worker's own state.
	 */
	public BaseProgressBar(String title, SwingWorker<?, ?> task)
	{
		this.task = task;
		this.title = title;
		initialize();
	}

	/**
	 * Only the Progressable is set here, so cancelling calls its stop method and raises the local
	 * canceled flag.
	 */
	public BaseProgressBar(String title, Progressable task)
	{
		progressableTask = task;
		this.title = title;
		initialize();
	}

	/**
	 * Initialize the components
	 */
	private void initialize()
	{
		// The Dialog
		jDialog = DialogFactory.instance().getLinkedDialog();
		// Modal, so setVisible(true) blocks the calling thread until the dialog is hidden or
		// disposed.
		jDialog.setModal(true);
		jDialog.setSize(new Dimension(width, height));
		jDialog.setTitle(title);
		jDialog.setLayout(new BorderLayout());
		jDialog.setResizable(false);
		// The window never closes itself; the listener below sends the close request through the
		// same cancel path as the button.
		jDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource(FlowGlobals.BMC_ICON_PATH));
		jDialog.setIconImage(icon);
		jDialog.setLocationRelativeTo(SwingUtilities.getRoot(jDialog.getParent()));

		jDialog.setBackground(Color.WHITE);
		jDialog.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent evt)
			{
				progressCancelClick();
			}
		});

		// Shows a wait cursor while the pointer is over the dialog and restores the default cursor
		// when it leaves.
		jDialog.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseExited(MouseEvent e)
			{
				jDialog.setCursor(Cursor.getDefaultCursor());
			}

			@Override
			public void mouseEntered(MouseEvent e)
			{
				jDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
		});


		// ======================================================================================
		// and a panel for the controls
		// ======================================================================================
		JPanel mainPanel = new JPanel();
		mainPanel.setSize(new Dimension(width, height - 30));

		SpringLayout groupLayout = new SpringLayout();
		mainPanel.setLayout(groupLayout);
		mainPanel.setBackground(Color.WHITE);


		// ======================================================================================
		// Create report label and add label
		// ======================================================================================
		label = new BaseLabel("");
		label.getComponent().setPreferredSize(new Dimension(270, 16));

		labelDesc = new BaseLabel("");
		labelDesc.getComponent().setPreferredSize(new Dimension(270, 16));

		groupLayout.putConstraint(SpringLayout.WEST, label.getComponent(), 10, SpringLayout.WEST, mainPanel);
		groupLayout.putConstraint(SpringLayout.NORTH, label.getComponent(), 15, SpringLayout.NORTH, mainPanel);
		mainPanel.add(label.getComponent());

		groupLayout.putConstraint(SpringLayout.WEST, labelDesc.getComponent(), 20, SpringLayout.WEST, mainPanel);
		groupLayout.putConstraint(SpringLayout.NORTH, labelDesc.getComponent(), 30, SpringLayout.NORTH, mainPanel);
		mainPanel.add(labelDesc.getComponent());

		// displayDesc is still false here because initialize runs from the constructors before any
		// setter, so the description label always starts hidden until setDisplayDescription(true).
		labelDesc.getComponent().setVisible(displayDesc);

		// ======================================================================================
		// Create progress bar and add label
		// ======================================================================================
		progressBar = new JProgressBar();
		progressBar.setPreferredSize(new Dimension(270, 16));

		// minimum and maximum
		progressBar.setMinimum(MINIMUM);
		progressBar.setMaximum(MAXIMUM);

		// set default look
		progressBar.setVisible(true);
		// Paints the numeric percentage inside the bar; setSnakeLook(true) turns this off.
		progressBar.setStringPainted(true);

		// styling
		progressBar.setBackground(theme.backgroundColor);
		progressBar.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, 1, 1, 1, theme.outsideBorderColor),
				BorderFactory.createMatteBorder(1, 1, 1, 1, theme.insideBorderColor)));
		progressBar.setForeground(theme.foregroundColor);

		groupLayout.putConstraint(SpringLayout.WEST, progressBar, 20, SpringLayout.WEST, mainPanel);
		groupLayout.putConstraint(SpringLayout.NORTH, progressBar, 60, SpringLayout.NORTH, mainPanel);
		mainPanel.add(progressBar);


		// ======================================================================================
		// and add it
		// ======================================================================================
		jDialog.add(mainPanel, BorderLayout.CENTER);


		// ======================================================================================
		// Create footer panel
		// ======================================================================================
		JPanel	 footerPanel  = new JPanel();

		footerPanel.setPreferredSize(new Dimension(300, 35));
		footerPanel.setBackground(FlowGlobals.ConversionGray);
		footerPanel.setLayout(new BoxLayout(footerPanel, BoxLayout.X_AXIS));
		footerPanel.add(Box.createHorizontalGlue());
		// The Cancel button shares progressCancelClick with the window-close handler, so both give
		// identical abort behaviour.
		footerPanel.add(ButtonFactory.createEnterSensitiveButton(ButtonFactory.ButtonType.CANCEL, new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				progressCancelClick();
			}
		}));
		footerPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		jDialog.add(footerPanel, BorderLayout.SOUTH);
	}

	/**
	 * true switches to an animated indeterminate bar without text, and false restores the
	 * determinate bar with its percentage string.
	 */
	public void setSnakeLook(boolean snake)
	{
		// set indeterminate vs. fixed look
		progressBar.setIndeterminate(snake);
		progressBar.setStringPainted(!snake);
	}

	/**
	 * The worker branch wins if a worker was supplied. The worker and Progressable branches leave
	 * the dialog open, so the caller must dispose it after the work ends. Only the plain-title
	 * case disposes it here.
	 */
	protected void progressCancelClick()
	{
		setLabel("Aborting... (May take a while)");

		if (task != null)
		{
			// false means the running thread is not interrupted; the worker has to notice
			// isCancelled() itself.
			task.cancel(false);
		}
		else if (progressableTask != null)
		{
			canceled = true;
			progressableTask.stop();
		}
		else
		{
			canceled = true;
			dispose();
		}
	}

	/**
	 * With a worker, its own cancelled state is reported and the local flag is ignored; otherwise
	 * the flag set by progressCancelClick is returned.
	 */
	public boolean isCancelled()
	{
		if (task != null)
		{
			return task.isCancelled();
		}

		return canceled;
	}

	public void setDisplayDescription(boolean displayDescription)
	{
		this.displayDesc = displayDescription;
		this.labelDesc.getComponent().setVisible(displayDesc);
	}

	public void setDescription(String text)
	{
		labelDesc.setText(text);
	}

	public void setLabel(String text)
	{
		// The text is used as a format string with no arguments, so a literal percent sign has to
		// be written as %%.
		String msg = String.format(text);
		label.setText(msg);
	}

	public String getLabel()
	{
		return label.getText();
	}

	/**
	 * The value is interpreted against the current minimum and maximum, not as a fixed percentage
	 * once those have been changed.
	 */
	public void setProgressValue(int percent)
	{
		progressBar.setValue(percent);
	}

	public int getProgressValue()
	{
		return progressBar.getValue();
	}

	public void setProgressMin(int min)
	{
		progressBar.setMinimum(min);
	}

	public int getProgressMin()
	{
		return progressBar.getMinimum();
	}

	public void setProgressMax(int max)
	{
		progressBar.setMaximum(max);
	}

	public int getProgressMax()
	{
		return progressBar.getMaximum();
	}

	/**
	 * Sets the minimum before the maximum. A single call is easier than separate setProgressMin
	 * and setProgressMax calls whose order matters.
	 */
	public void setProgressMinMax(int min, int max)
	{
		progressBar.setMinimum(min);
		progressBar.setMaximum(max);
	}

	public SwingWorker<?, ?> getTask()
	{
		return task;
	}

	public Progressable getProgressableTask()
	{
		return progressableTask;
	}

	/**
	 * Passing true blocks until the dialog is disposed, because the dialog is modal.
	 */
	public void setVisible(boolean visible)
	{
		jDialog.setVisible(visible);
	}

	public void dispose()
	{
		jDialog.dispose();
	}
}
