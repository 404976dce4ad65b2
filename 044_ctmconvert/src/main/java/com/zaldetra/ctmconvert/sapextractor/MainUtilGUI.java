/*
 * Builds and runs the desktop window that collects connection settings and job filters, then hands
 * them to a new SapExt instance for each action: fetching jobs, listing event names, or testing a
 * login. Every button handler copies the current field values into SapExt when clicked, so fields
 * created later in the constructor are still read correctly. Rule files are Properties files that
 * SaveL writes and OpenL reads back into the same fields under matching keys. main creates the
 * single frame kept in _frame, which the static cursor helpers use, and registers a close listener
 * that deletes every *.jcoDestination file in the working directory.
 */
package com.zaldetra.ctmconvert.sapextractor;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

 /**
  * The application window; toDateText, afterEventText and _frame are static, so a second instance
  * would overwrite the values they hold for every instance.
  */
 class MainUtilGUI extends JFrame {

	private JPanel contentPane;
	private JTextField jobNameText;
	private JTextField jobCountText;
	private JTextField hostNameText;
	private JTextField userText;
	private JTextField userNameText;
	private JTextField systemNumberText;
	private JTextField clientNumberText;
	private JPasswordField passwordText;
	private JTextField fromDateText;
	private static JTextField toDateText;
	private JCheckBox chckbxScheduled;
	private JCheckBox chckbxActive;
	private JCheckBox chckbxReleased;
	private JCheckBox chckbxFinished;
	private JCheckBox chckbxReady;
	private JCheckBox chckbxCanceled;
	private JCheckBox chckbxTrace;
	/**
	 * Public and static, so code outside this class can read or set the event filter without a
	 * reference to the frame.
	 */
	public static JTextField afterEventText;
	
	/**
	 * Stays null until the runnable queued by main has run on the event thread.
	 */
	private static MainUtilGUI _frame = null;

	/**
	 * Requires main to have created the frame first; before that _frame is null.
	 */
	public static void setCursorBusy() {
		_frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * Also calls setVisible(true), so the frame is shown again if it was hidden.
	 */
	public static void setCursorDefault() {
		_frame.setCursor(Cursor.getDefaultCursor());
		_frame.setVisible(true);
	}
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Queues frame creation on the Swing event thread instead of building components on the
		// main thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					_frame = new MainUtilGUI();
					_frame.setVisible(true);
					// Centres the window on screen, which replaces the 100,100 position given by
					// setBounds in the constructor.
					_frame.setLocationRelativeTo(null);
					_frame.getGlassPane();
					 
					// This snippet of code will be executed when the user exits the app.
					// It is used to delete the hidden file that stores SAP connection information
				    WindowAdapter exitListener = new WindowAdapter() {
				      	@Override
				      	public void windowClosing(WindowEvent e) {
				        	// JFrame notifies its window listeners before it applies
				        	// EXIT_ON_CLOSE, so this deletion finishes before the process exits,
				        	// whether the close comes from the title bar or from the Exit button.
				        	File folder = new File("."); 
				        	File[] files = folder.listFiles( new FilenameFilter() {
						            @Override
						            public boolean accept( final File dir, final String name ) {
						                // matches must cover the whole name, so
						                // "A1.jcoDestination" is deleted but
						                // "A1.jcoDestination.bak" is kept.
						                return name.matches( ".*\\.jcoDestination" );
						            }
						        } );
				        	// The boolean returned by delete is ignored, so a file that cannot be
				        	// removed is left without notice.
				        	for (File file : files) {
				                file.delete();
				            }       				        
				      	}
				    };

				    _frame.addWindowListener(exitListener);					 
				} catch (Exception e) {
					// A failure here is only printed; no dialog is shown and the frame may never
					// appear.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public MainUtilGUI() {
		setResizable(false);
		setIconImage(Toolkit.getDefaultToolkit().getImage("resources/bmc.jpg"));
		setTitle("BMC Control-M SAP Jobs Extractor");
		// Closing the window ends the whole process, after the window listeners added in main have
		// run.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The fixed 673 by 422 size, together with setResizable(false), means the grow weights
		// below only divide whatever width is left after the preferred sizes.
		setBounds(100, 100, 673, 422);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
		JPanel panel = new JPanel();
		contentPane.add(panel, BorderLayout.CENTER);
		// The column spec has 24 entries and the row spec 35; odd indices are gaps, and components
		// sit at even indices such as "4, 4". The three "50dlu:grow(7)" columns (4, 10, 16) carry
		// equal weights, so they split spare width evenly. Rows 8, 24, 26, 28 and 32 hold nothing
		// and only add vertical space.
		panel.setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("50dlu:grow(7)"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("10dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("40dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("50dlu:grow(7)"),
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.PREF_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("40dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("50dlu:grow(7)"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("10dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("20px"),
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("20px"),
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("top:max(35dlu;default)"),
				FormSpecs.DEFAULT_ROWSPEC,}));
		
		JLabel connectionDetailsLabel = new JLabel("SAP Connection");
		connectionDetailsLabel.setFont(new Font("Tahoma", Font.PLAIN, 13));
		panel.add(connectionDetailsLabel, "2, 2");
		
		JSeparator connectionSeparator = new JSeparator();
		// Spans 20 columns starting at column 4, so it covers columns 4 to 23.
		panel.add(connectionSeparator, "4, 2, 20, 1");
		
		JLabel hostNameLabel = new JLabel("Host Name");
		// Constraint order is column, row, horizontal alignment, vertical alignment.
		panel.add(hostNameLabel, "2, 4, right, default");
		
		hostNameText = new JTextField();
		hostNameText.setColumns(10);
		panel.add(hostNameText, "4, 4, fill, default");
		
		JLabel userNameLabel = new JLabel("User Name");
		panel.add(userNameLabel, "8, 4, right, default");
		
		userNameText = new JTextField();
		// Forces upper case after every key release, so typing "abc" shows "ABC" and that is what
		// gets sent to SapExt.
		userNameText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				 userNameText.setText(userNameText.getText().toUpperCase());  	    
			}
		});
		userNameText.setColumns(10);
		panel.add(userNameText, "10, 4, fill, default");
		
		JLabel passwordLabel = new JLabel("Password");
		panel.add(passwordLabel, "14, 4, right, default");

		passwordText = new JPasswordField();
		panel.add(passwordText, "16, 4, fill, default");
		
		JLabel systemNumberLabel = new JLabel("System Number");
		panel.add(systemNumberLabel, "2, 6, right, default");
		
		systemNumberText = new JTextField();
		systemNumberText.setColumns(10);
		panel.add(systemNumberText, "4, 6, fill, default");
		
		JLabel clientNumberLabel = new JLabel("Client Number");
		panel.add(clientNumberLabel, "8, 6, right, default");
		
		clientNumberText = new JTextField();
		clientNumberText.setColumns(10);
		panel.add(clientNumberText, "10, 6, fill, default");
		
		JLabel jobsFilterLabel = new JLabel("Jobs Filter");
		jobsFilterLabel.setFont(new Font("Tahoma", Font.PLAIN, 13));
		panel.add(jobsFilterLabel, "2, 10");
		
		JSeparator separator = new JSeparator();
		// Spans 21 columns from column 4, reaching column 24, one column further than the
		// connection separator.
		panel.add(separator, "4, 10, 21, 1");
		
		JLabel jobNameLabel = new JLabel("Job Name");
		panel.add(jobNameLabel, "2, 12, right, center");
		
		jobNameText = new JTextField();
		jobNameText.setToolTipText("Use '*' as a wildcard");
		jobNameText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				 jobNameText.setText(jobNameText.getText().toUpperCase());  	    
			}
		});
		// Spans seven columns, 4 to 10, so the job name field reaches under the User Name column
		// of the row above.
		panel.add(jobNameText, "4, 12, 7, 1, default, top");
		jobNameText.setColumns(10);
		
		// Kept in a static SapExt field, so SapExt code can reach the bar without holding a
		// reference to this frame.
		SapExt.jobsProgressBar = new JProgressBar();
		SapExt.jobsProgressBar.setStringPainted(true);
		
		// Sits in row 30 beside the Get Jobs button and spans columns 4 to 16.
		panel.add(SapExt.jobsProgressBar, "4, 30, 13, 1");
		
		JButton getJobsButton = new JButton("Get Jobs");
		getJobsButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
		getJobsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				
				// Disabled until the worker thread ends, so a second click cannot start a parallel
				// extraction.
				getJobsButton.setEnabled(false);
				
				// A new SapExt is built on every click, so no settings from a previous run carry
				// over.
				SapExt sapExt = new SapExt("./logs/");   
				
				// make update of GUI parameters into SapExtractor object	    
				sapExt.setTrace(chckbxTrace.isSelected());
				// Fields such as jobCountText and userText are created further down in the
				// constructor; reading them here works because this code runs only when clicked,
				// after construction is complete.
				sapExt.setJobName(jobNameText.getText());
				sapExt.setJobCount(jobCountText.getText());
				sapExt.setUser(userText.getText());
				sapExt.setFromDate(fromDateText.getText());
				sapExt.setToDate(toDateText.getText());
				sapExt.setAfterEvent(afterEventText.getText());
				sapExt.setClientNumber(clientNumberText.getText());
				sapExt.setHostName(hostNameText.getText());
				sapExt.setPassword(passwordText.getPassword());
				sapExt.setSystemNumber(systemNumberText.getText());
				sapExt.setUserName(userNameText.getText());
				
				// Each status setter is called only for a ticked box; an unticked box leaves that
				// SapExt setting at whatever value a new instance holds.
				if (chckbxActive.isSelected())
					sapExt.setStatusActive("X");
					
				if (chckbxCanceled.isSelected())
					sapExt.setStatusCanceled("X");
				
				
				if (chckbxFinished.isSelected())
					sapExt.setStatusFinished("X");
					
				if (chckbxReady.isSelected())
					sapExt.setStatusReady("X");
				
				if (chckbxReleased.isSelected())
					sapExt.setStatusReleased("X");
					
				if (chckbxScheduled.isSelected())
					sapExt.setStatusScheduled("X");
				
				// Code to perform the export jobs:
				// - run it in a separate thread so we can display a progress bar
				Thread getJobsThread = new Thread() {
		            public void run() {
		        		try {
							// Runs in its own thread so the event thread stays free to repaint the
							// progress bar during the extraction.
							sapExt.getJobs(true);
						} catch (Exception e) {
							// Any exception from getJobs is shown as a warning and also written to
							// the static SapExt.logger.
							JOptionPane.showMessageDialog(	null,
															e.getLocalizedMessage(),
															"Error Message",
															JOptionPane.WARNING_MESSAGE);
							SapExt.logger.log(Level.WARNING, "*** from GUI: " + e.getLocalizedMessage());
						}	
	        			// Re-enabled after both success and failure, since the catch block does
	        			// not return.
	        			getJobsButton.setEnabled(true);
		            }
		        };
		        getJobsThread.start();
			}		
		});

		JLabel userLabel = new JLabel("User Name");
		
		userText = new JTextField();
		// Same upper-case conversion as the other name fields, applied to the user filter.
		userText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				userText.setText(userText.getText().toUpperCase());    
			}
		});
		
		// The label is added only after its field is built, but placement depends only on the "14,
		// 12" constraint, not on the order of the add calls.
		panel.add(userLabel, "14, 12, right, default");
		userText.setToolTipText("Use '*' as a wildcard");
		userText.setColumns(10);
		panel.add(userText, "16, 12, default, top");
		
		JLabel lblOrAfterEvent = new JLabel("After Event");
		panel.add(lblOrAfterEvent, "2, 14, right, default");
		
		afterEventText = new JTextField();
		afterEventText.setToolTipText("<html>Optional.<br>Event name.<br>Use '%' as a wildcard</html>");
		// Any key released in the event field clears both dates, so an event filter and a date
		// range are never both filled from the keyboard.
		afterEventText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				 // Fires for every key release while focused, even one that leaves the text
				 // unchanged.
				 fromDateText.setText("");
				 toDateText.setText("");	    
			}
		});
		
		panel.add(afterEventText, "4, 14, 7, 1, fill, default");
		afterEventText.setColumns(10);
		
		fromDateText = new JTextField();
		fromDateText.setToolTipText("<html>Optional.<br>Planned Start Date for Background Job.<br>Use format yyyyMMdd</html>");
		fromDateText.setColumns(10);
		fromDateText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				// The reverse rule: typing a date clears the event filter.
				afterEventText.setText("");		    
			}
		});
		
		JButton loadEvenetsButton = new JButton("...");
		// Column 12 is a PREF column, so its width comes from this 20 by 18 preferred size.
		loadEvenetsButton.setPreferredSize(new Dimension(20, 18));
		loadEvenetsButton.setToolTipText("Load list of events from SAP, use \"%\" as a wild card");
		loadEvenetsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try
				{
					// Created before the lookup, but shown only after its list is filled.
					EventsGUI frame = new EventsGUI();
					frame.setLocationRelativeTo(null);

					// get events and store them in a Vector used to display in the JList  
					SapExt sapExt = new SapExt("./logs/");   
					// Only the trace flag and the connection fields are copied; job filters play
					// no part in listing events.
					sapExt.setTrace(chckbxTrace.isSelected());
					sapExt.setClientNumber(clientNumberText.getText());
					sapExt.setHostName(hostNameText.getText());
					sapExt.setPassword(passwordText.getPassword());
					sapExt.setSystemNumber(systemNumberText.getText());
					sapExt.setUserName(userNameText.getText());
						
					// Called on the event thread, so the window does not respond until the call
					// returns.
					ArrayList<String> events = sapExt.getEventsNames(true);		
					// setListData takes a Vector, so the ArrayList is copied into one element by
					// element.
					Vector <String> eventNames = new Vector<String>();

					for (int i = 0; i < events.size(); i++) {
						eventNames.add(events.get(i));
					}
						
					// populate the JList in the popup control
					EventsGUI.list.setListData(eventNames);		  
				 
					// The okClicked and selection checks below run as soon as setVisible returns,
					// so they see the user's choice only if that call waits for the popup to
					// close.
					frame.setVisible(true);		  
					// if the user clicked ok on the popup dialog box then get the selected item and assign to 
					// the afterEvent parameter 
					if (EventsGUI.okClicked == true && EventsGUI.list.getSelectedValue().toString().length() > 0) {
						afterEventText.setText(EventsGUI.list.getSelectedValue());
						// setText does not fire key events, so the date fields must be cleared
						// here by hand to keep event and dates exclusive.
						fromDateText.setText("");
						toDateText.setText("");					  
					}
				} catch (Exception e1) {
					// A failed lookup shows a warning and is logged like a failed job fetch.
					JOptionPane.showMessageDialog(	null,
													e1.getLocalizedMessage(),
													"Error Message",
													JOptionPane.WARNING_MESSAGE);						
					SapExt.logger.log(Level.WARNING, "*** from GUI: " + e1.getLocalizedMessage());
				}
			}
		});
		
		panel.add(loadEvenetsButton, "12, 14");
		
		JLabel jobCountLabel = new JLabel("Job Count");
		panel.add(jobCountLabel, "14, 14, right, center");
		
		jobCountText = new JTextField();
		jobCountText.setToolTipText("Optional");
		// Placed at column 16 row 14, under the user filter.
		panel.add(jobCountText, "16, 14, default, top");
		jobCountText.setColumns(10);
		
		JLabel fromDateLabel = new JLabel("or From Date");
		panel.add(fromDateLabel, "2, 16, right, default");
		// fromDateText was built earlier because the event field's listener needed it; it is
		// placed in the grid only here.
		panel.add(fromDateText, "4, 16, fill, default");
		
		JLabel toDateLabel = new JLabel("To Date");
		panel.add(toDateLabel, "8, 16, right, default");
		
		toDateText = new JTextField();
		toDateText.setToolTipText("<html>Optional.<br>Planned Start Date for Background Job.<br>Use format yyyyMMdd</html>");
		toDateText.setColumns(10);
		// Typing an end date also clears the event filter.
		toDateText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				afterEventText.setText("");		    
			}
		});
		
		panel.add(toDateText, "10, 16, fill, default");
		
		JLabel lblJobStatus = new JLabel("Job Status");
		panel.add(lblJobStatus, "2, 18, right, default");
		
		// The six status boxes form a two-column grid in columns 4 and 8 across rows 18, 20 and
		// 22.
		chckbxScheduled = new JCheckBox("Scheduled");
		panel.add(chckbxScheduled, "4, 18");
		
		chckbxActive = new JCheckBox("Active");
		panel.add(chckbxActive, "8, 18");
		
		chckbxReleased = new JCheckBox("Released");
		panel.add(chckbxReleased, "4, 20");
		
		chckbxFinished = new JCheckBox("Finished");
		panel.add(chckbxFinished, "8, 20");
		
		chckbxReady = new JCheckBox("Ready");
		panel.add(chckbxReady, "4, 22");
		
		chckbxCanceled = new JCheckBox("Canceled");
		panel.add(chckbxCanceled, "8, 22");
		// Row 30 column 2, to the left of the progress bar.
		panel.add(getJobsButton, "2, 30");
		
		JPanel buttonsPanel = new JPanel();
		// Spans 22 columns from column 2, so the button row covers columns 2 to 23 in row 34.
		panel.add(buttonsPanel, "2, 34, 22, 1, fill, fill");
		// 22 columns with all buttons placed at 1, 3, 5, 7 and 22; the unused columns between 7
		// and 22 push the Exit button to the right edge.
		buttonsPanel.setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("50dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("50dlu"),},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,}));
		
		JButton loadButton = new JButton("Load Rule File");
		loadButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
		// The handlers are inner classes, so they read this frame's fields directly.
		loadButton.addActionListener( new OpenL());
		buttonsPanel.add(loadButton, "1, 2, left, default");
				
		JButton saveButton = new JButton("Save Rule File");	
		saveButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
		saveButton.addActionListener( new SaveL() );
		buttonsPanel.add(saveButton, "3, 2");
		
		JButton testConnectionButton = new JButton("Test Connection");
		buttonsPanel.add(testConnectionButton, "5, 2");
		testConnectionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Disabled only for the duration of the login test, which runs on the event
				// thread.
				testConnectionButton.setEnabled(false);
				SapExt sapExtLogin = new SapExt("./logs/");    
				sapExtLogin.setClientNumber(clientNumberText.getText());
				sapExtLogin.setHostName(hostNameText.getText());
				sapExtLogin.setPassword(passwordText.getPassword());
				sapExtLogin.setSystemNumber(systemNumberText.getText());
				sapExtLogin.setUserName(userNameText.getText());
				
				try {
					// Success is reported only if testConnection returns without throwing;
					// failures are shown but, unlike the other actions, not logged.
					sapExtLogin.testConnection();
					JOptionPane.showMessageDialog(	null,
													"Connection tested successfully.",
													"SAP Extractor",
													JOptionPane.INFORMATION_MESSAGE);	
								
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null,
												  e.getLocalizedMessage(),
												  "Error Message",
												  JOptionPane.WARNING_MESSAGE);
				}		 
				testConnectionButton.setEnabled(true);
			}
		});
		testConnectionButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
		
		JButton exitButton = new JButton("Exit");
		exitButton.setFont(new Font("Tahoma", Font.PLAIN, 11));
		exitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sends a closing event instead of exiting directly, so the listener from main
				// still deletes the connection files before EXIT_ON_CLOSE ends the process.
				MainUtilGUI.this.dispatchEvent(new WindowEvent(MainUtilGUI.this, WindowEvent.WINDOW_CLOSING));
			}
		});
		
		chckbxTrace = new JCheckBox("Trace");
		chckbxTrace.setFont(new Font("Tahoma", Font.PLAIN, 11));
		// Read when Get Jobs or the event lookup is clicked, not when Test Connection is clicked.
		buttonsPanel.add(chckbxTrace, "7, 2, center, default");
		
		buttonsPanel.add(exitButton, "22, 2");
		
	}

	// Event handler to handle the action when the user click on the save button 
	class SaveL implements ActionListener {
		/**
		 * Builds a Properties map from every field and writes it to the chosen file, asking before
		 * it replaces an existing one.
		 */
		public void actionPerformed(ActionEvent e) {
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle("Save Rule File");  
			chooser.setCurrentDirectory(new File("./rules"));
			int rVal = chooser.showSaveDialog(MainUtilGUI.this);
			if (rVal == JFileChooser.APPROVE_OPTION) {		
				Properties rule = new Properties();
	   			rule.put("jobname",jobNameText.getText());
	   			rule.put("jobcount",jobCountText.getText());
	   			rule.put("user",userText.getText());
	   			rule.put("fromdate",fromDateText.getText());
	   			rule.put("todate",toDateText.getText());
	   			rule.put("afterevent",afterEventText.getText());
	   			// Ticked boxes are stored as "X" and unticked ones as an empty string, which OpenL
	   			// turns back into booleans.
	   			rule.put("scheduled", chckbxScheduled.isSelected()?"X":"");
	   			rule.put("released", chckbxReleased.isSelected()?"X":"");
	   			rule.put("ready", chckbxReady.isSelected()?"X":"");
	   			rule.put("active", chckbxActive.isSelected()?"X":"");
	   			rule.put("finished", chckbxFinished.isSelected()?"X":"");
	   			rule.put("canceled", chckbxCanceled.isSelected()?"X":"");
	   			rule.put("host", hostNameText.getText());
	   			rule.put("system", systemNumberText.getText());
	   			rule.put("username", userNameText.getText());
	   			rule.put("client", clientNumberText.getText());
				// The password array is turned into a String and stored under the key "password"
				// with the other settings.
				rule.put("password", new String(passwordText.getPassword()));
		
	   			try {	
	   				// Built from the chooser's directory and the bare file name, with no extension
	   				// added; typing "daily" in the rules folder saves to "./rules/daily".
	   				String fileName = chooser.getCurrentDirectory().toString() + "/" + chooser.getSelectedFile().getName();
		    		
		    		boolean exists = (new File(fileName)).exists();
	   				// Answering No skips the write entirely, so the existing file is left as it
	   				// was.
	   				if (exists) {
	   					int response = JOptionPane.showConfirmDialog(	null,
	   																	"File already exists, are you sure you want to overwrite it?",
	   																	"Confirmation",
	   																	JOptionPane.YES_NO_OPTION,
	   																	JOptionPane.QUESTION_MESSAGE);
	   					if (response == JOptionPane.YES_OPTION) {
	   						OutputStream out = new FileOutputStream(fileName);
	   						// An overwrite writes no header comment, while a new file gets one;
	   						// both files load the same way.
	   						rule.store(out, null);
	   						out.close();
	   						JOptionPane.showMessageDialog(	null,
	   														"File saved successfully",
	   														"Save File",
	   														JOptionPane.INFORMATION_MESSAGE);	
	   					}		    			
	   				} else {    			
	   					OutputStream out = new FileOutputStream(fileName);
	   			    	rule.store(out, "BMC Software - SAP Extraction rule file");
	   					out.close();		    			
	   					JOptionPane.showMessageDialog(	null,
	   													"File saved successfully.",
	   													"Save Rule File",
	   													JOptionPane.INFORMATION_MESSAGE);
	   				}
	   			} catch (Exception e1) {
	   				// Any exception, including failures from the streams, ends here with a warning
	   				// and no partial retry.
	   				JOptionPane.showMessageDialog(	null,
	   												"Filed to save file: " + e1.getLocalizedMessage().toString(),
	   												"Save File",
	   												JOptionPane.WARNING_MESSAGE); 			
	   			}		
			}
		}		
	}
 
	// Event handler to handle the action when the user click on the open button 
	class OpenL implements ActionListener {

		/**
		 * Loads a Properties file and copies each key back into the field that SaveL read it from.
		 */
		public void actionPerformed(ActionEvent e) {
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle("Load Rule File");
			chooser.setCurrentDirectory(new File("./rules"));
			
			int rVal = chooser.showOpenDialog(MainUtilGUI.this);
			if (rVal  == JFileChooser.APPROVE_OPTION) {
				// Path is built the same way as in SaveL, from the current directory plus the
				// selected name.
				String fileName = chooser.getCurrentDirectory().toString() + "/" + chooser.getSelectedFile().getName();
		    	
				Properties rule = new Properties();
				try {	
					FileInputStream in = new FileInputStream(fileName);
					rule.load(in);
					in.close();
				
					// setText(null) empties a text field, so a text key missing from the file
					// leaves that field blank.
					jobNameText.setText(rule.getProperty("jobname"));
					jobCountText.setText(rule.getProperty("jobcount"));
					userText.setText(rule.getProperty("user"));
					fromDateText.setText(rule.getProperty("fromdate"));
					toDateText.setText(rule.getProperty("todate"));
					afterEventText.setText(rule.getProperty("afterevent"));
					clientNumberText.setText(rule.getProperty("client"));
					hostNameText.setText(rule.getProperty("host"));
					passwordText.setText(rule.getProperty("password"));
					systemNumberText.setText(rule.getProperty("system"));
					userNameText.setText(rule.getProperty("username"));
					
					// compareToIgnoreCase accepts "x" as well as "X"; any other value unticks the
					// box.
					chckbxReleased.setSelected(rule.getProperty("released").toString().compareToIgnoreCase("X") == 0);
					chckbxScheduled.setSelected(rule.getProperty("scheduled").toString().compareToIgnoreCase("X") == 0);
					chckbxFinished.setSelected(rule.getProperty("finished").toString().compareToIgnoreCase("X") == 0);
					chckbxCanceled.setSelected(rule.getProperty("canceled").toString().compareToIgnoreCase("X") == 0);
					chckbxActive.setSelected(rule.getProperty("active").toString().compareToIgnoreCase("X") == 0);
					chckbxReady.setSelected(rule.getProperty("ready").toString().compareToIgnoreCase("X") == 0);
				} catch (IOException ex) {
					// Only IOException is caught here, so the message is shown only for read and
					// open failures.
					JOptionPane.showMessageDialog(	null,
													"Failed to load file" + ex.getLocalizedMessage(),
													"Load File",
													JOptionPane.WARNING_MESSAGE);	
				}
			}   
		}
 	}
 }
