/*
 * Builds a device maintenance panel with buttons that reboot, reset, back up, upgrade firmware on
 * and ping network devices, and runs each action off the UI thread. The selection listener takes
 * the selected device from an enclosing content manager. When no device is selected, reboot, reset
 * and upgrade open a multi-device picker instead. Reboot and reset send one set command per idle
 * device, over SNMP or TCP depending on a global flag, and report per-MAC results into a shared
 * popup. Upgrade checks the extension and reachability, then gives each device a thread that adds
 * a progress group and runs an FTP upgrade registered in a static list. Ping runs the system ping
 * command and streams its output into a read-only text area that shares the lower area with the
 * progress panel.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.AMITDeviceInfo;
import zalvoVel.enumDef.IF.Information;
import zalvoVel.enumDef.SNMPInfo.SNMPOID;
import zalvoVel.tcp.TCP_GetSet;
import zalvoVel.tcp.TCP_Info;
import zalvoVel.tcp.TCP_Response;

import controlCenter.SNMP_Main;
import controlCenter.account.APsSelectorListener;
import controlCenter.account.PopupAPsSelectorWindow;
import controlCenter.action.backup.FirmwareBackup_FTP;
import controlCenter.action.upgrade.FirmwareUpgrade_FTP;
import controlCenter.manager.Supervisor;
import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;
import org.snmp4j.smi.VariableBinding;

public class CompositeSystemTools extends Composite {

	/**
	 * Number of SNMP set attempts per device in reboot and reset; the loops count from 1 to 3
	 * inclusive, so a device gets at most three tries.
	 */
	final private int retry_max = 3;

	/*************** widgets *************/

	private Button reboot_Button;
	private Button reset_Button;
	public Button backup_Button;
	private Button upgrade_Button;
	private Button ping_Button;

	/**
	 * Last path chosen in a file dialog, shared by backup, browse and the upgrade thread; it is
	 * null after the user cancels.
	 */
	private String filePath = null;

	/**
	 * Static, so every instance of this panel sees the same list; FWUpgrade_Thread adds to it
	 * under the list's own monitor, and FwUpgrade clears it at the start of each batch.
	 */
	public static final ArrayList<FirmwareUpgrade_FTP> firmwareUpgrades = new ArrayList<FirmwareUpgrade_FTP>() {
		@Override
		public int indexOf(Object o) {
			if (o instanceof BasicClass) {
				BasicClass basicClass = (BasicClass) o;
				for (int i = 0; i < firmwareUpgrades.size(); i++)
					if (firmwareUpgrades.get(i).getMAC().equals(basicClass.mac))
						return i;
				return -1;
			} else
				return -1;
		}
	};

	/*
	 * Firmware upgrade and ping output widgets
	 */
	private Label lblDivider;
	/**
	 * Holds one progress group per device during an upgrade; it and ping_Text fill the same area
	 * below the divider, and the button handlers show one and hide the other.
	 */
	private ScrolledComposite fWUpgradeProgress_ScrolledComposite;
	private Composite fWUpgradeProgress_Composite;
	/**
	 * Accumulates ping output across all devices; after every line the whole text is pushed into
	 * ping_Text, and a Ping click empties it.
	 */
	private StringBuilder pingStringBuilder = new StringBuilder();
	private Text ping_Text;

	/**
	 * Create the composite.
	 */
	public CompositeSystemTools(Composite parent, int style) {
		// SWT.BORDER is always added to whatever style the caller passes.
		super(parent, style | SWT.BORDER);
		setLayout(new FormLayout());
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));

		createToolsPage();
	}

	private void createToolsPage() {
		reboot_Button = new Button(this, SWT.PUSH);
		FormData reboot_FormData = new FormData();
		reboot_FormData.top = new FormAttachment(0, 30);
		// The first row is placed relative to the horizontal centre: reboot spans from 200 to 100
		// pixels left of the middle, and the following buttons chain rightward 5 pixels apart.
		reboot_FormData.left = new FormAttachment(50, -200);
		reboot_FormData.right = new FormAttachment(50, -100);
		reboot_Button.setLayoutData(reboot_FormData);
		reboot_Button.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		reboot_Button.setText("Reboot");
		reboot_Button.addSelectionListener(selectionListener);

		reset_Button = new Button(this, SWT.PUSH);
		FormData reset_FormData = new FormData();
		reset_FormData.top = new FormAttachment(reboot_Button, 0, SWT.TOP);
		reset_FormData.left = new FormAttachment(reboot_Button, 5);
		reset_FormData.right = new FormAttachment(reset_Button, 100);
		reset_Button.setLayoutData(reset_FormData);
		reset_Button.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		reset_Button.setText("Reset to Default");
		reset_Button.addSelectionListener(selectionListener);

		backup_Button = new Button(this, SWT.PUSH);
		FormData backup_FormData = new FormData();
		backup_FormData.top = new FormAttachment(reset_Button, 0, SWT.TOP);
		backup_FormData.left = new FormAttachment(reset_Button, 5);
		backup_FormData.right = new FormAttachment(backup_Button, 100);
		backup_Button.setLayoutData(backup_FormData);
		backup_Button.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		backup_Button.setText("Backup");
		backup_Button.addSelectionListener(selectionListener);
		backup_Button.setEnabled(false);
		
		ping_Button = new Button(this, SWT.PUSH);
		FormData ping_FormData = new FormData();
		ping_FormData.top = new FormAttachment(backup_Button, 0, SWT.TOP);
		ping_FormData.left = new FormAttachment(backup_Button, 5);
		ping_FormData.right = new FormAttachment(ping_Button, 100);
		ping_Button.setLayoutData(ping_FormData);
		ping_Button.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		ping_Button.setText("Ping");
		ping_Button.addSelectionListener(selectionListener);

		upgrade_Button = new Button(this, SWT.PUSH);
		FormData upgrade_FormData = new FormData();
		// Upgrade sits on its own row 20 pixels lower and stretches from reboot's left edge to
		// ping's right edge, so it spans the whole first row.
		upgrade_FormData.top = new FormAttachment(reboot_Button, 20);
		upgrade_FormData.left = new FormAttachment(reboot_Button, 0, SWT.LEFT);
		upgrade_FormData.right = new FormAttachment(ping_Button, 0, SWT.RIGHT);
		upgrade_Button.setLayoutData(upgrade_FormData);
		upgrade_Button.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		upgrade_Button.setText("Upgrade");
		upgrade_Button.addSelectionListener(selectionListener);

		lblDivider = new Label(this, SWT.SEPARATOR |SWT.HORIZONTAL);
		FormData fd_lblDivider = new FormData();
		fd_lblDivider.top = new FormAttachment(upgrade_Button,20);
		fd_lblDivider.left = new FormAttachment(this,10);
		fd_lblDivider.right = new FormAttachment(100,-10);
		lblDivider.setLayoutData(fd_lblDivider);
		lblDivider.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));

		// Hidden until an upgrade starts; the Activate listener moves focus into it whenever it is
		// activated.
		fWUpgradeProgress_ScrolledComposite = new ScrolledComposite(this, SWT.BORDER | SWT.V_SCROLL);
		fWUpgradeProgress_ScrolledComposite.setExpandHorizontal(true);
		fWUpgradeProgress_ScrolledComposite.setExpandVertical(true);
		fWUpgradeProgress_ScrolledComposite.setLayout(new FillLayout());
		FormData fWUpgradeProgress_FormData = new FormData();
		fWUpgradeProgress_FormData.top = new FormAttachment(lblDivider, 0);
		fWUpgradeProgress_FormData.left = new FormAttachment(lblDivider, 0, SWT.LEFT);
		fWUpgradeProgress_FormData.right= new FormAttachment(lblDivider, 0, SWT.RIGHT);
		fWUpgradeProgress_FormData.bottom = new FormAttachment(100, -5);
		fWUpgradeProgress_ScrolledComposite.setLayoutData(fWUpgradeProgress_FormData);
		fWUpgradeProgress_ScrolledComposite.addListener(SWT.Activate, new Listener() {
			public void handleEvent(Event event) {
				fWUpgradeProgress_ScrolledComposite.setFocus();
			}
		});
		fWUpgradeProgress_ScrolledComposite.setVisible(false);
		fWUpgradeProgress_Composite = new Composite(fWUpgradeProgress_ScrolledComposite, SWT.NONE);
		fWUpgradeProgress_Composite.setLayout(new GridLayout());
		fWUpgradeProgress_ScrolledComposite.setContent(fWUpgradeProgress_Composite);

		// Occupies the same bounds as the progress area and is visible at start, because only the
		// progress area is hidden.
		ping_Text = new Text(this, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY);
		ping_FormData = new FormData();
		ping_FormData.top = new FormAttachment(lblDivider, 10);
		ping_FormData.left = new FormAttachment(lblDivider, 0, SWT.LEFT);
		ping_FormData.right= new FormAttachment(lblDivider, 0, SWT.RIGHT);
		ping_FormData.bottom = new FormAttachment(100, -5);
		ping_Text.setLayoutData(ping_FormData);
		ping_Text.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	}

	/**
	 * Opens one result popup that lists every device, then handles each device on its own thread.
	 * A device the supervisor does not report as idle gets a busy message at once and no command.
	 */
	private void reboot(final ArrayList<BasicClass> apsList) {
		final Supervisor.PopupControl popupControl = new Supervisor.PopupControl();
		SNMP_Main.supervisor.popup(getShell(), "Reboot", popupControl, apsList.toArray(new Object[apsList.size()]));

		for (final BasicClass basicClass : apsList) {
			if (SNMP_Main.supervisor.isIdle(basicClass)) {
				new Thread(new Runnable() {
					public void run() {
						for (int retry = 1; retry <= retry_max; retry++) {
							// When the global flag says not to use UDP, the reboot is sent once
							// over TCP with a 10 second read timeout and the loop ends. The TCP
							// callbacks report the outcome, so this path is never retried.
							if (!SNMP_Main.ThroughUDP.get()) {
								TCP_GetSet.set(new TCP_Info(basicClass.address).setValue(SNMPOID.SysReboot.getTcpOid())
										.setReadTimeout(10000), new TCP_Response() {
									public void response(String value) {
										popupControl.setResult(basicClass.mac, "Success");
									}

									public void error(String exception) {
										popupControl.setResult(basicClass.mac, exception);
									}
								});
								break;
							}

							// UDP path: an SNMP set of the reboot OID. A false result or an
							// exception uses up one try, and only the last try reports. False
							// gives 'Failed' and an exception gives its message; for example,
							// false, false, true reports Success on the third try.
							SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
							boolean success;
							try {
								success = snmp4j_AMIT.Set(SNMPOID.SysReboot.getOID(), SNMPOID.SysReboot.getValue(true),
										2);
								if (success)
									popupControl.setResult(basicClass.mac, "Success");
								else if (retry < retry_max)
									continue;
								else
									popupControl.setResult(basicClass.mac, "Failed");
							} catch (final Exception e) {
								System.err.println(AMITTools.getCurrentTimeString(true)
										+ String.format("SNMP SET reboot is faile(%2$s), retry=%3$d : %1$s",
												e.getMessage(), snmp4j_AMIT.AgentIP, retry));
								if (retry < retry_max)
									continue;
								else
									popupControl.setResult(basicClass.mac, e.getMessage());
							}

							// Reached after a success or after the last failure is reported;
							// without it the loop would send the reboot again.
							break;
						}
					}
				}).start();

			} else
				popupControl.setResult(basicClass.mac,
						String.format("Device(%1$s) is busy, please wait!", basicClass.mac));
		}
	}

	/**
	 * Uses the same popup and per-device threads as reboot, but the flag is tested once, before
	 * any loop: UDP gets up to retry_max SNMP sets, otherwise a single TCP set is sent.
	 */
	private void reset(final ArrayList<BasicClass> apsList) {
		final Supervisor.PopupControl popupControl = new Supervisor.PopupControl();
		SNMP_Main.supervisor.popup(getShell(), "Reset", popupControl, apsList.toArray(new Object[apsList.size()]));

		for (final BasicClass basicClass : apsList) {
			if (SNMP_Main.supervisor.isIdle(basicClass)) {
				new Thread(new Runnable() {
					public void run() {

						if (SNMP_Main.ThroughUDP.get()) {
							for (int retry = 1; retry <= retry_max; retry++) {
								SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
								boolean success;
								try {
									success = snmp4j_AMIT.Set(SNMPOID.SysResetToDefault.getOID(),
											SNMPOID.SysResetToDefault.getValue(true), 2);
									if (success) {
										popupControl.setResult(basicClass.mac, "Success");
										// After a successful reset the cached proposal for the
										// device is deleted. Its name is the MAC without colons,
										// so 00:11:22:33:44:55 maps to 001122334455.proposal under
										// ./config/ProposalCache.
										String fileName = basicClass.mac.replace(":", "") + ".proposal";
										File proposalCache = new File("./config/ProposalCache", fileName);
										// Removes the .\ segment that the relative parent leaves
										// in a Windows absolute path, so C:\app\.\config\...
										// becomes C:\app\config\...; paths without backslashes are
										// unchanged.
										proposalCache = new File(proposalCache.getAbsolutePath().replace(".\\", ""));
									
										if (proposalCache.exists())
											proposalCache.delete();

										break;
									} else if (retry < retry_max)
										continue;
									else
										popupControl.setResult(basicClass.mac, "Failed");
								} catch (final Exception e) {
									// Unlike reboot, an exception on the last try reports 'Failed'
									// rather than the exception message.
									System.err.println(AMITTools.getCurrentTimeString(true)
											+ String.format("SNMP SET reset is faile(%2$s), retry=%3$d : %1$s",
													e.getMessage(), snmp4j_AMIT.AgentIP, retry));
									if (retry < retry_max)
										continue;
									else
										popupControl.setResult(basicClass.mac, "Failed");
								}

								break;
							}

						} else {
							// TCP path: the TCP_Info here is built with two explicit extra
							// constructor arguments and no read-timeout setter, unlike reboot. An
							// error is both shown in the popup and logged.
							TCP_GetSet.set(new TCP_Info(basicClass.address, 12823, 5000)
									.setValue(SNMPOID.SysResetToDefault.getTcpOid()), new TCP_Response() {
								public void response(String value) {
									popupControl.setResult(basicClass.mac, "Success");
								}

								public void error(String exception) {
									popupControl.setResult(basicClass.mac, exception);
									System.err.println(AMITTools.getCurrentTimeString(true)
											+ String.format("TCP SET reset is faile(%2$s) : %1$s", exception,
													basicClass.address));
								}
							});

						}
					}
				}).start();
			} else
				popupControl.setResult(basicClass.mac,
						String.format("Device(%1$s) is busy, please wait!", basicClass.mac));
		}
	}

	/**
	 * Asks for a .bin save path, and SWT asks for confirmation before overwriting an existing
	 * file. Cancelling leaves filePath null and starts nothing. basicClass comes straight from the
	 * listener and is null when no device is selected.
	 */
	private void backup(BasicClass basicClass) {
		FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
		dialog.setText("Save as");
		dialog.setFilterExtensions(new String[] { "*.bin" });
		dialog.setFilterNames(new String[] { ".bin" });
		dialog.setOverwrite(true);
		filePath = dialog.open();

		if (filePath != null) {
			new FirmwareBackup_FTP(getShell(), basicClass, filePath).start();
		}
	}

	/**
	 * Stores the chosen path, or null on cancel, in filePath; the upgrade handler reads it right
	 * after this returns.
	 */
	private void browse() {
		final FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setText("Please select a proposal file");
		filePath = dialog.open();
	}

	/**
	 * Must run on the UI thread because it disposes widgets. It removes the previous batch's
	 * groups from last to first and restores the full-height bottom attachment. It also zeroes
	 * PathMaxItme so createProgressItem measures capacity again, and empties the shared upgrade
	 * list.
	 */
	private void FwUpgrade(final ArrayList<BasicClass> apsList) {

		Control[] controls = fWUpgradeProgress_Composite.getChildren();
		for (int i = controls.length - 1; i >= 0; i--)
			controls[i].dispose();
		FormData formData = (FormData) fWUpgradeProgress_ScrolledComposite.getLayoutData();
		formData.bottom = new FormAttachment(100, -5);
		fWUpgradeProgress_ScrolledComposite.setLayoutData(formData);
		PathMaxItme = 0;
		
		fWUpgradeProgress_Composite.layout();


		firmwareUpgrades.clear();

		// A path without a .bin extension only posts an error status, leaving the progress area
		// empty.
		if (isBin(filePath)) {
			new Thread(new Runnable() {
				public void run() {
					// Off the UI thread, a device counts as reachable if the connection manager
					// reports it alive, or else if an HTTP connection to its address opens. A
					// malformed URL or any I/O error drops the device without a message.
					ArrayList<BasicClass> reachable = new ArrayList<BasicClass>();
					for (final BasicClass basicClass : apsList) {
						if (SNMP_Main.cling_Manager.isAlive_address(basicClass)) {
							reachable.add(basicClass);
						} else {
							try {
								URL url = new URL(String.format("http://%1$s", basicClass.address));
								url.openStream().close();// tests the connection
								reachable.add(basicClass);
							} catch (MalformedURLException e) {
								continue;
							} catch (IOException e) {
								continue;
							}
						}
					}
					// The window is disabled before the upgrades start: one that fails at once
					// enables it again when it ends.
					if (!reachable.isEmpty())
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								Composite composite = CompositeSystemTools.this.getParent();
								while (composite.getParent() != null)
									composite = composite.getParent();
								((Shell) composite).setEnabled(false);
							}
						});
					// filePath is read from the field at this point, not when FwUpgrade was
					// called, and every thread gets that same path.
					for (BasicClass basicClass : reachable)
						new FWUpgrade_Thread(filePath, basicClass).start();
				}
			}).start();
		} else
			SNMP_Main.supervisor.status_CLable("不符合檔案，請選擇.bin", true);

	}

	/**
	 * judge the file name extension is "bin"
	 */
	private boolean isBin(String filePath) {

		// Compares the text after the last dot of the name with bin, ignoring case. For 'fw.BIN'
		// the start index is 3 and the substring is 'BIN', so the result is true. A name with no
		// dot gives index 0, so the whole name is compared and a file named just 'bin' also
		// passes.
		File file = new File(filePath);
		int startIndex = file.getName().lastIndexOf('.') + 1;
		int endIndex = file.getName().length();
		if (file.getName().substring(startIndex, endIndex).compareToIgnoreCase("bin") == 0)
			return true;
		else
			return false;
	}
	/**
	 * A Ping_Thread holds this for its whole run, so two runs never interleave their output.
	 */
	private Object Ping_lock = new Object();
	/**
	 * Latest ping thread; ping() replaces it only once it has terminated or never started.
	 */
	private Ping_Thread ping_Thread;

	/**
	 * Pings each device in turn and streams the output into ping_Text. The button label doubles as
	 * state: it reads 'Stop' while this runs, and the listener uses that label to choose between
	 * starting and stopping.
	 */
	private class Ping_Thread extends Thread {
		/**
		 * Set by Stop from the UI thread and checked once per output line, so a stop takes effect
		 * at the next line read.
		 */
		private boolean stop = false;
		private Runtime runtime;
		private BasicClass[] basicClasses;
		public Ping_Thread(BasicClass[] basicClasses,Runtime runtime) {
			this.basicClasses = basicClasses;
			this.runtime=runtime;
		}
		public void run() {
			synchronized (Ping_lock) {
				Process process = null;
				BufferedReader dataReader = null;
				String str;
				// Widget changes go through syncExec because this is not the UI thread.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						ping_Button.setText("Stop");
					}
				});
				try {
					Thread.sleep(100);
					for (BasicClass basicClass : basicClasses) {
						try {
							// Runs the system ping with four echo requests per device. The finally
							// block closes the reader and destroys the process, also when a stop
							// or a disposed text area returns from inside the loop.
							process=runtime.exec(String.format("ping -c 4 %1$s",basicClass.address));
							InputStreamReader ir=new InputStreamReader(process.getInputStream());
							dataReader=new BufferedReader(ir);
							// Each line is appended, the entire accumulated text is rewritten, and
							// the caret moves to the end so the view follows the newest output.
							while((str = dataReader.readLine())!=null){
								// A stop returns without reaching the 'Ping' label reset at the
								// end; the click handler resets the label itself.
								if (stop)
									return;
								pingStringBuilder.append(str+"\n");
								// Disposal is checked here and again inside syncExec, because the
								// panel can be disposed between the two.
								if (ping_Text.isDisposed())
									return;
								Display.getDefault().syncExec(new Runnable() {
									public void run() {
										if (!ping_Text.isDisposed()){
											ping_Text.setText(pingStringBuilder.toString());
											ping_Text.setSelection(ping_Text.getText().length());
										}
									}
								});
							}
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							if (dataReader != null)
								try {
									dataReader.close();
								} catch (IOException e) {
								}
							if (process != null)
								process.destroy();
						}
						if (ping_Text.isDisposed())
							return;
						// A separator follows each device's output, even when starting the process
						// threw an IOException.
						pingStringBuilder.append("============================");
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								if (!ping_Text.isDisposed()){
									ping_Text.setText(pingStringBuilder.toString());
									ping_Text.setSelection(ping_Text.getText().length());
								}
							}
						});
					}
				} catch (InterruptedException e) {
				}
				// Normal completion restores the button label so the next click starts a new run.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						ping_Button.setText("Ping");
					}
				});	
			}
		}
		/**
		 * Only raises the flag; the thread notices it after its current readLine returns, which
		 * waits for ping's next output.
		 */
		public void Stop(){
			stop=true;
		}
	}
	/**
	 * A thread is started only when none exists or the previous one is NEW or TERMINATED; a click
	 * while one is running is ignored here.
	 */
	private void ping(final BasicClass... basicClasses) {
		Runtime runtime=Runtime.getRuntime();
		if (ping_Thread == null || (ping_Thread != null && ping_Thread.getState() == Thread.State.TERMINATED)
				|| ping_Thread.getState() == Thread.State.NEW) {
			ping_Thread = new Ping_Thread(basicClasses,runtime);
			ping_Thread.start();
		}
	}

	/**
	 * Selection Listener of this page
	 */
	private SelectionListener selectionListener = new SelectionListener() {

		// Walks up the parents to the first CompositeContentManager and takes its list's selected
		// device. The walk stops below the top shell, and basicClass stays null if no manager is
		// found or nothing is selected. A null device leads reboot, reset and upgrade to a picker,
		// while a selected device gets a confirm box or is acted on directly.
		@Override
		public void widgetSelected(SelectionEvent event) {

			BasicClass basicClass = null;
			Composite composite = CompositeSystemTools.this.getParent();
			while (composite.getParent() != null) {
				if (composite instanceof CompositeContentManager) {
					CompositeContentManager contentManager = (CompositeContentManager) composite;
					CopyOfCompositeDeviceList leftAPList = contentManager.leftAPList;
					basicClass = leftAPList.selectBasicClass;
					break;
				}
				composite = composite.getParent();
			}
			if (event.widget == reboot_Button) {
				SNMP_Main.logger.log(Level.INFO, "Click reboot button in System Tools.");
				if (basicClass == null)
					PopupAPsSelectorWindow.Popup(getShell(), "Reboot", new APsSelectorListener() {

						@Override
						public void apsSelection(ArrayList<BasicClass> apsList) {
							reboot(apsList);
						}
					});
				else {
					int buttonID = SNMP_Main.supervisor.popupBox(getShell(), "Warning", "Are you sure you want to reboot?");
					// Only OK proceeds; any other button id drops the action.
					if (buttonID == SWT.OK) {
						ArrayList<BasicClass> apsList = new ArrayList<BasicClass>();
						apsList.add(basicClass);
						reboot(apsList);
					}
				}
			} else if ((Button) event.widget == reset_Button) {
				SNMP_Main.logger.log(Level.INFO, "Click reset button in System Tools.");
				if (basicClass == null)
					PopupAPsSelectorWindow.Popup(getShell(), "Reset", new APsSelectorListener() {

						@Override
						public void apsSelection(ArrayList<BasicClass> apsList) {
							reset(apsList);
						}
					});
				else {
					int buttonID = SNMP_Main.supervisor.popupBox(getShell(), "Warning", "Are you sure you want to reset?");
					if (buttonID == SWT.OK) {
						ArrayList<BasicClass> apsList = new ArrayList<BasicClass>();
						apsList.add(basicClass);
						reset(apsList);
					}
				}
			} else if ((Button) event.widget == backup_Button) {
				SNMP_Main.logger.log(Level.INFO, "Click backup button in System Tools.");
				// Called even when no device is selected; backup passes the null device on.
				backup(basicClass);
			} else if ((Button) event.widget == upgrade_Button) {
				SNMP_Main.logger.log(Level.INFO, "Click upgrade button in System Tools.");
				// browse overwrites filePath, so a cancelled dialog skips the upgrade entirely.
				browse();
				if (filePath != null) {
					fWUpgradeProgress_ScrolledComposite.setVisible(true);
					ping_Text.setVisible(false);
					if (basicClass == null) {
						// With no selected device, the proposal cache is prepared and the ROMID is
						// read from the firmware file. If the device-info lookup returns a model
						// for it, the picker is filtered by that ROMID; otherwise every device is
						// offered.
						SNMP_Main.supervisor.proposal_Cache();
						final String romid = SNMP_Main.supervisor.getBinROMID(filePath);
						final String medol = AMITDeviceInfo.getMedol(romid);
						if (medol != null) {
							PopupAPsSelectorWindow.PopupAndCheckROMID(getShell(), "FW upgrade",
									new APsSelectorListener() {
										@Override
										public void apsSelection(ArrayList<BasicClass> apsList) {

											FwUpgrade(apsList);
										}
									}, romid);
						} else {
							PopupAPsSelectorWindow.Popup(getShell(), "FW upgrade", new APsSelectorListener() {

								@Override
								public void apsSelection(ArrayList<BasicClass> apsList) {
									FwUpgrade(apsList);
								}
							});
						}
					} else {
						ArrayList<BasicClass> apsList = new ArrayList<BasicClass>();
						apsList.add(basicClass);
						FwUpgrade(apsList);
					}
				}

			} else if ((Button) event.widget == ping_Button) {
				// The label is the state: 'Ping' starts a run, and anything else, the 'Stop' set
				// by Ping_Thread, stops it.
				if (ping_Button.getText().equals("Ping")) {
					SNMP_Main.logger.log(Level.INFO, "Click ping button in System Tools.");
					fWUpgradeProgress_ScrolledComposite.setVisible(false);
					ping_Text.setVisible(true);
					// Empties the shared buffer so the earlier run's output is dropped.
					pingStringBuilder.delete( 0, pingStringBuilder.length() );
					if (basicClass != null)
						ping(basicClass);
					else {
						XMLDevice xmlDevice = new XMLDevice();
						ArrayList<BasicClass> basicClasses = xmlDevice.findDevice("Black", "false");
						ping(basicClasses.toArray(new BasicClass[basicClasses.size()]));
					}
				} else{
					SNMP_Main.logger.log(Level.INFO, "Click stop button in System Tools.");
					// Stop only flags the thread, and a stopped thread returns without touching
					// the label, so the label is reset here.
					ping_Thread.Stop();
					ping_Button.setText("Ping");
				}
			}
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};

	/**
	 * Number of progress groups that fit in the progress composite's height, measured on the first
	 * group of each batch; zero means not yet measured.
	 */
	private int PathMaxItme = 0;
	/**
	 * Serialises createProgressItem, which updates shared layout state.
	 */
	private Object createProgressItem_lock = new Object();

	/**
	 * Adds a progress group for one device's firmware upgrade.
	 * 
	 * @param ip
	 *            device address
	 * @param fwName
	 *            firmware file name
	 * @return the new group, or null if the progress composite is disposed
	 */
	private Group createProgressItem(String ip, String fwName) {
		synchronized (createProgressItem_lock) {
			
			if(fWUpgradeProgress_Composite.isDisposed())
				return null;

			Group group = new Group(fWUpgradeProgress_Composite, SWT.SHADOW_ETCHED_IN);
			group.setLayout(new FormLayout());
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.heightHint = 30;
			group.setLayoutData(gridData);
			group.setText(String.format("Upgrade Progress - %1$s (%2$s)", ip, fwName));
	
			ProgressBar progressBar = new ProgressBar(group, SWT.NONE);
			FormData progressBar_FormData = new FormData();
			progressBar_FormData.top = new FormAttachment(0, 7);
			progressBar_FormData.left = new FormAttachment(0, 10);
			progressBar_FormData.bottom = new FormAttachment(100, -7);
			progressBar_FormData.right = new FormAttachment(70);
			progressBar.setLayoutData(progressBar_FormData);
	
			Label percentage_Label = new Label(group, SWT.NONE);
			FormData percentage_FormData = new FormData();
			percentage_FormData.top = new FormAttachment(progressBar, 0, SWT.TOP);
			percentage_FormData.left = new FormAttachment(progressBar, 10);
			percentage_FormData.right = new FormAttachment(percentage_Label, 50);
			percentage_Label.setLayoutData(percentage_FormData);
			percentage_Label.setText("0%");
	
			Label times_Label = new Label(group, SWT.NONE);
			FormData times_FormData = new FormData();
			times_FormData.top = new FormAttachment(percentage_Label, 0, SWT.TOP);
			times_FormData.left = new FormAttachment(percentage_Label, 5);
			times_FormData.right = new FormAttachment(100);
			times_Label.setLayoutData(times_FormData);
			times_Label.setText("00:00");
	
			FormData formData = (FormData) fWUpgradeProgress_ScrolledComposite.getLayoutData();		
			// Capacity is the composite height divided by one group's preferred height; for
			// example 300 / 60 gives 5, and integer division rounds down.
			if (PathMaxItme == 0) {
				Point point = group.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				PathMaxItme = (fWUpgradeProgress_Composite.getBounds().height) / point.y;
			}
			// With more groups than fit, the area stays anchored to the bottom so it scrolls.
			// Otherwise the bottom attachment is removed and the area takes its content's height.
			if (fWUpgradeProgress_Composite.getChildren().length > PathMaxItme)
				formData.bottom = new FormAttachment(100, -5);
			else
				formData.bottom = null;
			fWUpgradeProgress_ScrolledComposite.setLayoutData(formData);
			fWUpgradeProgress_ScrolledComposite.getParent().layout();
			// Setting the minimum to the content's preferred size makes the ScrolledComposite
			// scroll once the groups exceed the visible height.
			Point point = group.getParent().computeSize(SWT.DEFAULT, SWT.DEFAULT);
			fWUpgradeProgress_ScrolledComposite.setMinSize(point.x, point.y);
			fWUpgradeProgress_Composite.layout();
			if (!fWUpgradeProgress_ScrolledComposite.getVisible())
				fWUpgradeProgress_ScrolledComposite.setVisible(true);
			
			return group;
		}
	}

	/**
	 * Builds one device's progress group on the UI thread, then runs the FTP upgrade on this same
	 * thread. run() is called directly, so the upgrade blocks here instead of starting another
	 * thread.
	 */
	private class FWUpgrade_Thread extends Thread {
		private String firmwareFilePath;
		private BasicClass basicClass;
		private Group group;

		private FWUpgrade_Thread(String firmwareFileName, BasicClass basicClass) {
			super();
			this.firmwareFilePath = firmwareFileName;
			this.basicClass = basicClass;
		}

		public void run() {
			// group is assigned inside syncExec, which waits for the UI thread, so the null check
			// below sees the result.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					group = createProgressItem(basicClass.address, new File(firmwareFilePath).getName());
				}
			});
			// A disposed panel yields no group, and the device is skipped without registering an
			// upgrade.
			if(group==null)
				return;
			FirmwareUpgrade_FTP upgrade_FTP = new FirmwareUpgrade_FTP(firmwareFilePath, basicClass, Display.getDefault(), group);
			// Several upgrade threads add to the shared list at once, so the add holds the list's
			// monitor.
			synchronized (firmwareUpgrades) {
				firmwareUpgrades.add(upgrade_FTP);
			}
			upgrade_FTP.run();
		}
	}

	/**
	 * Static, so backups from every panel instance run one at a time.
	 */
	private static final Object backup_lock = new Object();

	/**
	 * Logs in to the device's web interface, then downloads a backup over HTTP into the chosen
	 * file.
	 */
	private class Backup_Thread extends Thread {
		private BasicClass basicClass;
		private String filepath;
		private RandomAccessFile randomAccessFile;
		private InputStream inputStream;

		public Backup_Thread(BasicClass basicClass, String filepath) {
			super();
			this.basicClass = basicClass;
			this.filepath = filepath;
		}

		@Override
		public void run() {

			// Login and download both run inside the lock, and a failed login skips the download.
			synchronized (backup_lock) {
				if (loginAgain(basicClass))
					backup();
			}
		}

		private void backup() {
			URL url;
			File file = new File(filepath);
			// A file named config.bin next to the target is renamed to the target path after the
			// download, if it exists then.
			File bufFile = new File(file.getParentFile(), "config.bin");
			HttpURLConnection httpURLConnection = null;

			try {
				// The current milliseconds are appended to the query string, so each request URL
				// differs.
				url = new URL(String.format("http://%1$s%2$s", basicClass.address,
						String.format("/bakset/%1$s?rc=@&D=&ZT=", bufFile.getName()) + System.currentTimeMillis()));
				// setFollowRedirects is static and changes the default for every HttpURLConnection
				// created afterwards in the process.
				HttpURLConnection.setFollowRedirects(true);
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setDoInput(true);
				httpURLConnection.setDoOutput(true);
				httpURLConnection.setUseCaches(false);
				httpURLConnection.setConnectTimeout(10000);
				httpURLConnection.setRequestMethod("GET");
				httpURLConnection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
				httpURLConnection.setRequestProperty("Accept-Language", "zh-tw,zh;q=0.8,en-us;q=0.5,en;q=0.3");
				httpURLConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
				httpURLConnection.setRequestProperty("Referer", "http://" + basicClass.address + "/to_misc.htm");
				httpURLConnection.setRequestProperty("Connection", "Keep-Alive");

				int serverResponseCode = httpURLConnection.getResponseCode();

				// Only a 200 writes data; any other code just reports failure.
				if (serverResponseCode == HttpURLConnection.HTTP_OK) {
					// Mode rws writes every update of content and metadata synchronously to
					// storage.
					randomAccessFile = new RandomAccessFile(file, "rws");
					inputStream = httpURLConnection.getInputStream();

					byte[] buf = new byte[1024];
					int len = 0;
					while ((len = inputStream.read(buf)) != -1)
						randomAccessFile.write(buf, 0, len);
					SNMP_Main.supervisor.status_CLable("saved!", true);
				} else {
					SNMP_Main.supervisor.status_CLable("backup failed!", true);
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
				SNMP_Main.supervisor.status_CLable("backup failed!", true);
			} catch (IOException e) {
				e.printStackTrace();
				SNMP_Main.supervisor.status_CLable("backup failed!", true);
			} finally {
				// Closing a stream that was never opened throws NullPointerException, which is
				// swallowed, so both early-failure paths still reach the rename below.
				try {
					randomAccessFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
				}
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
				}
			}
			if (bufFile.exists())
				bufFile.renameTo(file);
		}

		/**
		 * Reads the web login name and password over SNMP, falling back to built-in defaults. It
		 * then requests the login URL and returns true only when the reply points to the status
		 * page. Any SNMP failure returns false before the HTTP request.
		 */
		private boolean loginAgain(BasicClass basicClass) {
			boolean isLogin = false;
			String username = "admin", password = "admin";
			SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
			try {
				Information information;
				Vector<? extends VariableBinding> vectors = snmp4j_AMIT.Get(Information.SYSAPLOGINUSERNAME.getOID(),
						Information.SYSAPLOGINUSERPASSWORD.getOID());
				// An empty name keeps the default name, but the password takes whatever value
				// comes back, empty included.
				for (VariableBinding variableBinding : vectors) {
					String value = SyntaxToString.VariableTransform(variableBinding.getVariable());
					// The enum is looked up by the OID string with a leading dot. A null lookup
					// makes the switch throw NullPointerException, which the Exception catch turns
					// into a failed login.
					information = Information.getInformation("." + variableBinding.getOid().toString());
					switch (information) {
						case SYSAPLOGINUSERNAME:
							if (value.length() > 0)
								username = value;
							break;
						case SYSAPLOGINUSERPASSWORD:
							password = value;
							break;
						default:
							break;
					}
				}
			} catch (IllegalAccessError e1) {
				e1.printStackTrace();
				System.out.println(AMITTools.getCurrentTimeString(false)
						+ String.format("Backup login is faile(%1$s) : %2$s", basicClass.address, e1.getMessage()));
				return isLogin;
			} catch (Exception e1) {
				e1.printStackTrace();
				System.out.println(AMITTools.getCurrentTimeString(false)
						+ String.format("Backup login is faile(%1$s) : %2$s", basicClass.address, e1.getMessage()));
				return isLogin;
			}

			String spec = "http://" + basicClass.address + "/log/in?un=" + username + "&pw=" + password +
					"&rd=%2Fuir%2Fstatus.htm&rd2=%2Fuir%2Fwanst.htm&Nrd=1";

			try {
				URL url = new URL(spec);
				HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setDoInput(true);
				httpURLConnection.setDoOutput(true);
				httpURLConnection.setUseCaches(false);
				httpURLConnection.setConnectTimeout(10000);
				httpURLConnection.setRequestMethod("GET");
				httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
				int serverResponseCode = httpURLConnection.getResponseCode();
				// Success is a 200 whose final URL path is /uir/status.htm, reached when redirects
				// are followed, or a 303 whose location header contains /uir/status.htm?. Any
				// other response or an exception leaves false.
				if (//
						serverResponseCode == HttpURLConnection.HTTP_OK//
						&& httpURLConnection.getURL().getPath().equals("/uir/status.htm")//
						)
					isLogin = true;
				else if (//
						serverResponseCode == HttpURLConnection.HTTP_SEE_OTHER//
						&& httpURLConnection.getHeaderField("location").contains("/uir/status.htm?")//
						)
					isLogin = true;
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(AMITTools.getCurrentTimeString(false)
						+ String.format("Backup login is faile(%1$s) : %2$s", basicClass.address, e.getMessage()));
			}

			if (!isLogin)
				System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Backup login is faile(%1$s)", basicClass.address));
			return isLogin;
		}
	}
}
