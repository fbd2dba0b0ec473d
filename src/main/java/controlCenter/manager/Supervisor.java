package controlCenter.manager;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.enumDef.SNMPSetting.APLock;
import zalvoVel.tcp.TCP_GetSet;
import zalvoVel.tcp.TCP_Info;
import zalvoVel.tcp.TCP_Response;

import controlCenter.SNMP_Main;
import controlCenter.action.discover.CopyOfAmitSSDP;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.composite.CompositeAccessPoints;
import controlCenter.composite.CompositeDeviceSettings;
import controlCenter.composite.CompositeSystemTools;
import controlCenter.composite.CopyOfCompositeDeviceList;
import controlCenter.composite.custom.CustomLoadingRing;
import controlCenter.proposal.ProposalParser;
import controlCenter.provider.APListTableProvider;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * The hub every page talks to: the status bar, the live device table, the texts of the language
 * slots, the result popups and the proposal cache. Called from worker, timer, SNMP and UPnP
 * threads as well as the UI thread, so all widget work is posted to the display.
 */
public class Supervisor {
	/**
	 * One text per language slot for each key, filled by the pages before they build.
	 */
	public HashMap<String, String[]> languages = new HashMap<String, String[]>();
	/**
	 * The language slot getString reads, 0 to 2.
	 */
	public int languageIndex = 0;
	public boolean debug = Boolean.getBoolean("cc.debug");

	private final Display display;
	private CLabel statusLabel = null;
	private ProgressBar progressBar = null;
	private Label userCountLabel = null;
	private int userCount = 0;
	private String selectedCButtonKey = "";
	private APListTableProvider apListTableProvider = null;
	private final ArrayList<CompositeDeviceSettings> settingsControls = new ArrayList<CompositeDeviceSettings>();
	/**
	 * The newest record of every MAC that discovery reported, keyed by MAC.
	 */
	private final Map<String, BasicClass> liveDevices = new ConcurrentHashMap<String, BasicClass>();
	/**
	 * MACs whose AP is changing its IP address.
	 */
	private final Set<String> changingMACs = Collections.synchronizedSet(new HashSet<String>());
	private final Map<String, InetAddress> localAddressCache = new ConcurrentHashMap<String, InetAddress>();

	public Supervisor(Display display) {
		this.display = display;
	}

	/**
	 * Runs the work on the UI thread: at once when already there, else posted.
	 */
	private void ui(Runnable runnable) {
		if (display == null || display.isDisposed())
			return;
		if (Display.getCurrent() == display)
			runnable.run();
		else
			display.asyncExec(runnable);
	}

	/**
	 * Hands over the status bar widgets the main window built.
	 */
	public void setStatusBar(CLabel statusLabel, ProgressBar progressBar, Label userCountLabel) {
		this.statusLabel = statusLabel;
		this.progressBar = progressBar;
		this.userCountLabel = userCountLabel;
	}

	public String getString(String key) {
		String[] texts = languages.get(key);
		if (texts == null || texts.length == 0)
			return key;
		if (languageIndex < texts.length && texts[languageIndex] != null)
			return texts[languageIndex];
		return texts[0];
	}

	public void status_CLable(final String text) {
		ui(new Runnable() {
			public void run() {
				if (statusLabel != null && !statusLabel.isDisposed()) {
					statusLabel.setForeground(null);
					statusLabel.setText(text);
				}
			}
		});
	}

	/**
	 * A final result, good or bad: shown highlighted and written to the log.
	 */
	public void status_CLable(final String text, boolean flag) {
		Log(false, AMITTools.getCurrentTimeString(false) + "Status: " + text);
		ui(new Runnable() {
			public void run() {
				if (statusLabel != null && !statusLabel.isDisposed()) {
					statusLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
					statusLabel.setText(text);
				}
			}
		});
	}

	/**
	 * Mode 1 shows the bar (indeterminate), 2 stops and hides it.
	 */
	public void status_ProgressBar(int mode) {
		status_ProgressBar(mode, SWT.HORIZONTAL | SWT.INDETERMINATE, 0);
	}

	public void status_ProgressBar(int mode, int style) {
		status_ProgressBar(mode, style, 0);
	}

	/**
	 * Mode 1 shows the bar with the style (256 determinate, 258 indeterminate), 2 stops and hides
	 * it, 3 sets the percent. SWT cannot change a bar's style, so a new style rebuilds the bar in
	 * its parent.
	 */
	public void status_ProgressBar(final int mode, final int style, final int value) {
		ui(new Runnable() {
			public void run() {
				if (progressBar == null || progressBar.isDisposed())
					return;
				if (mode == 1 || mode == 3) {
					if ((progressBar.getStyle() & SWT.INDETERMINATE) != (style & SWT.INDETERMINATE)) {
						Composite parent = progressBar.getParent();
						Object layoutData = progressBar.getLayoutData();
						ProgressBar rebuilt = new ProgressBar(parent, style);
						rebuilt.setLayoutData(layoutData);
						rebuilt.moveAbove(progressBar);
						progressBar.dispose();
						progressBar = rebuilt;
						parent.layout();
					}
					progressBar.setSelection(mode == 3 ? value : 0);
					progressBar.setVisible(true);
				} else if (mode == 2) {
					progressBar.setSelection(0);
					progressBar.setVisible(false);
				}
			}
		});
	}

	public void Log(boolean isError, String msg) {
		if (isError)
			System.err.println(msg);
		else
			System.out.println(msg);
	}

	public void DebugLog(boolean isError, String msg) {
		if (debug)
			Log(isError, msg);
	}

	public void setUserCount(final int count) {
		synchronized (this) {
			userCount = count;
		}
		showUserCount();
	}

	public void addUserCount(int count) {
		synchronized (this) {
			userCount += count;
		}
		showUserCount();
	}

	private void showUserCount() {
		ui(new Runnable() {
			public void run() {
				if (userCountLabel != null && !userCountLabel.isDisposed()) {
					synchronized (Supervisor.this) {
						userCountLabel.setText("Users: " + userCount);
					}
					userCountLabel.getParent().layout();
				}
			}
		});
	}

	public int getUserCount() {
		synchronized (this) {
			return userCount;
		}
	}

	public void setSelectedCButtonKey(String key) {
		selectedCButtonKey = key;
	}

	public String getSelectedCButtonKey() {
		return selectedCButtonKey;
	}

	public void setAPListTableProvider(APListTableProvider provider) {
		apListTableProvider = provider;
	}

	public APListTableProvider getAPListTableProvider() {
		return apListTableProvider;
	}

	/**
	 * Tracks the live settings pages so a configuration change can reload them.
	 */
	public void addControl(CompositeDeviceSettings control) {
		synchronized (settingsControls) {
			settingsControls.removeIf(c -> c.isDisposed());
			settingsControls.add(control);
		}
	}

	/**
	 * Redraws the AP list row of the device.
	 */
	public void updateDevice(final BasicClass basicClass) {
		ui(new Runnable() {
			public void run() {
				APListTableProvider provider = apListTableProvider;
				if (provider != null && provider.tableViewer != null && !provider.tableViewer.getTable().isDisposed())
					provider.updateItme(basicClass, provider.getElementIndex(basicClass));
			}
		});
	}

	/**
	 * Keeps the newest discovery record of the device (its status lock stays) and redraws its row.
	 */
	public void updateDeviceOnCling(BasicClass basicClass) {
		BasicClass copy = new BasicClass(basicClass);
		BasicClass old = liveDevices.get(copy.mac);
		if (old != null)
			copy.status_lock = old.status_lock;
		liveDevices.put(copy.mac, copy);
		updateDevice(copy);
	}

	/**
	 * The live record of the MAC; a MAC discovery never reported gets a fresh offline record.
	 */
	public BasicClass findDevices(String mac) {
		BasicClass basicClass = liveDevices.get(mac);
		if (basicClass == null) {
			basicClass = new BasicClass();
			basicClass.mac = mac;
			BasicClass old = liveDevices.putIfAbsent(mac, basicClass);
			if (old != null)
				basicClass = old;
		}
		return basicClass;
	}

	/**
	 * The AP is locked to another controller: it leaves the live table and shows offline.
	 */
	public void removeDevice(String mac) {
		BasicClass basicClass = liveDevices.remove(mac);
		changingMACs.remove(mac);
		if (basicClass != null && SNMP_Main.cling_Manager != null) {
			synchronized (CopyOfAmitSSDP.lock_onlineAddresss) {
				if (SNMP_Main.cling_Manager.amitSSDP.onlineMAC.remove(mac))
					SNMP_Main.cling_Manager.amitSSDP.offline(basicClass);
			}
			GraphDataManager.getDefault().updateAliveInformationForMACinCling(mac, false);
		}
	}

	/**
	 * Marks the MAC as changing its IP (true) or done (false).
	 */
	public void setDifferentMAC(String mac, boolean changing) {
		if (changing)
			changingMACs.add(mac);
		else
			changingMACs.remove(mac);
	}

	/**
	 * True while that MAC changes its IP address.
	 */
	public boolean isDifferentMAC(String mac) {
		return mac != null && changingMACs.contains(mac);
	}

	/**
	 * False while the AP changes state, upgrades firmware or holds a status lock.
	 */
	public boolean isIdle(BasicClass basicClass) {
		GraphBasicClass graphBasicClass = GraphDataManager.getDefault().getGraphBasicClass(basicClass);
		if (graphBasicClass != null && graphBasicClass.isChangeing())
			return false;
		synchronized (CompositeSystemTools.firmwareUpgrades) {
			int upgrade = CompositeSystemTools.firmwareUpgrades.indexOf(basicClass);
			if (upgrade != -1 && !CompositeSystemTools.firmwareUpgrades.get(upgrade).finish)
				return false;
		}
		BasicClass live = liveDevices.get(basicClass.mac);
		return !(basicClass.status_lock || (live != null && live.status_lock));
	}

	/**
	 * After OK on "AP config change notify": the selected AP's cache is fetched again and its
	 * settings pages reload.
	 */
	public void deviceNotifyChange() {
		String mac = currentProposalMAC;
		if (mac != null) {
			for (int i = CompositeAccessPoints.REGET.size() - 1; i >= 0; i--) {
				if (CompositeAccessPoints.REGET.get(i).mac.equals(mac))
					CompositeAccessPoints.REGET.remove(i);
			}
			refresh_Proposal_Cache(mac);
		}
		ui(new Runnable() {
			public void run() {
				synchronized (settingsControls) {
					for (CompositeDeviceSettings control : settingsControls) {
						if (!control.isDisposed())
							control.clickDeviceProcess();
					}
				}
			}
		});
	}

	/**
	 * Locks the AP to this controller: its MAC lock is set to the MAC of the interface on the
	 * AP's subnet.
	 */
	public void APLock(final Display display, final CustomLoadingRing loading, final BasicClass basicClass) {
		new Thread(new Runnable() {
			public void run() {
				display.asyncExec(new Runnable() {
					public void run() {
						loading.show();
					}
				});
				boolean success = false;
				try {
					String lockMAC = getLocalMAC(basicClass.address);
					if (lockMAC != null) {
						if (SNMP_Main.ThroughUDP.get()) {
							success = new SNMP4J_AMIT(basicClass).Set(APLock.MACLock.getOID(), lockMAC, APLock.MACLock.getType());
						} else {
							TCP_Response response = TCP_GetSet.set(new TCP_Info(basicClass.address).setValue(APLock.MACLock.getTcpOid(lockMAC)));
							success = response.exception == null && response.response != null;
						}
					}
				} catch (Exception e) {
					Log(true, AMITTools.getCurrentTimeString(true) + String.format("Device(%2$s) %1$s fail!", "Lock", basicClass.address));
				}
				if (success)
					basicClass.ac_lock = true;
				status_CLable(success ? "save!" : "fail!", true);
				display.asyncExec(new Runnable() {
					public void run() {
						loading.stop();
						Composite parent = apListTableProvider != null && apListTableProvider.tableViewer != null ? apListTableProvider.tableViewer.getTable().getParent() : null;
						if (parent instanceof CopyOfCompositeDeviceList && !parent.isDisposed())
							((CopyOfCompositeDeviceList) parent).menuUpdateVisible(basicClass);
					}
				});
			}
		}).start();
	}

	/**
	 * The MAC, upper-case AA:BB:..., of the local interface on the AP's subnet.
	 */
	private String getLocalMAC(String apIP) throws SocketException {
		InetAddress local = getLocalInetAddress(apIP);
		if (local == null)
			return null;
		NetworkInterface networkInterface = NetworkInterface.getByInetAddress(local);
		byte[] hardware = networkInterface == null ? null : networkInterface.getHardwareAddress();
		if (hardware == null)
			return null;
		StringBuilder mac = new StringBuilder();
		for (int i = 0; i < hardware.length; i++)
			mac.append(String.format(i == 0 ? "%02X" : ":%02X", hardware[i]));
		return mac.toString();
	}

	/**
	 * True when the IPv4 address lies in the interface address's network.
	 */
	public boolean isSameDomain(InterfaceAddress interfaceAddress, String ip) {
		try {
			if (!(interfaceAddress.getAddress() instanceof Inet4Address))
				return false;
			InetAddress target = InetAddress.getByName(ip);
			if (!(target instanceof Inet4Address))
				return false;
			int prefix = interfaceAddress.getNetworkPrefixLength();
			int mask = prefix == 0 ? 0 : -1 << (32 - prefix);
			return (toInt(interfaceAddress.getAddress()) & mask) == (toInt(target) & mask);
		} catch (IOException e) {
			return false;
		}
	}

	private static int toInt(InetAddress address) {
		byte[] b = address.getAddress();
		return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
	}

	/**
	 * The local IPv4 address on the AP's subnet, or null (then the wildcard address is bound).
	 */
	public InetAddress getLocalInetAddress(String apIP) {
		if (apIP == null)
			return null;
		InetAddress cached = localAddressCache.get(apIP);
		if (cached != null)
			return cached;
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface networkInterface = en.nextElement();
				if (!networkInterface.isUp())
					continue;
				for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
					if (isSameDomain(interfaceAddress, apIP)) {
						localAddressCache.put(apIP, interfaceAddress.getAddress());
						return interfaceAddress.getAddress();
					}
				}
			}
		} catch (SocketException e) {
			Log(true, AMITTools.getCurrentTimeString(true) + e.getMessage());
		}
		return null;
	}

	/**
	 * The ROM ID of a firmware file: its first token of three capitals and nine hex digits, or
	 * null when the file can't be read or holds none.
	 */
	public String getBinROMID(String path) {
		Pattern pattern = Pattern.compile("[A-Z]{3}[0-9A-F]{9}");
		try (InputStream in = new FileInputStream(path)) {
			byte[] buffer = new byte[64 * 1024];
			int read = in.readNBytes(buffer, 0, buffer.length);
			Matcher matcher = pattern.matcher(new String(buffer, 0, read, StandardCharsets.ISO_8859_1));
			return matcher.find() ? matcher.group() : null;
		} catch (IOException | NullPointerException e) {
			Log(true, AMITTools.getCurrentTimeString(true) + "ROM ID read failed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Modal question; SWT.OK when confirmed.
	 */
	public int popupBox(Shell shell, String title, String msg) {
		MessageBox messageBox = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK | SWT.CANCEL);
		messageBox.setText(title);
		messageBox.setMessage(msg);
		return messageBox.open();
	}

	/**
	 * A non-blocking window listing the devices with their results as the PopupControl reports
	 * them.
	 */
	public void popup(final Shell parent, final String title, final PopupControl popupControl, final Object[] devices) {
		ui(new Runnable() {
			public void run() {
				final Shell window = new Shell(parent, SWT.DIALOG_TRIM);
				window.setLayout(new FormLayout());
				window.setText(title);
				window.setSize(415, 480);
				window.setLocation(parent.getLocation().x + (parent.getSize().x - 415) / 2, parent.getLocation().y + (parent.getSize().y - 480) / 2);
				final Table table = new Table(window, SWT.BORDER | SWT.FULL_SELECTION);
				table.setHeaderVisible(true);
				table.setLinesVisible(true);
				table.setFont(AMITTools.getProperFont(window.getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
				String[] headers = { "Name", "MAC", "IP", "Result" };
				int[] widths = { 90, 120, 95, 95 };
				for (int i = 0; i < headers.length; i++) {
					TableColumn column = new TableColumn(table, SWT.CENTER);
					column.setText(headers[i]);
					column.setWidth(widths[i]);
				}
				FormData tableData = new FormData();
				tableData.top = new FormAttachment(0, 5);
				tableData.left = new FormAttachment(0, 5);
				tableData.right = new FormAttachment(100, -5);
				tableData.bottom = new FormAttachment(90);
				table.setLayoutData(tableData);
				for (Object device : devices) {
					BasicClass basicClass = (BasicClass) device;
					TableItem item = new TableItem(table, SWT.NONE);
					item.setText(new String[] { basicClass.deviceName, basicClass.mac, basicClass.address, "waiting..." });
				}
				Button close = new Button(window, SWT.PUSH);
				close.setText("Close");
				FormData closeData = new FormData();
				closeData.top = new FormAttachment(table, 5);
				closeData.left = new FormAttachment(30);
				closeData.right = new FormAttachment(70);
				closeData.bottom = new FormAttachment(100, -5);
				close.setLayoutData(closeData);
				close.addListener(SWT.Selection, e -> window.close());
				popupControl.attach(table);
				window.open();
			}
		});
	}

	/**
	 * Collects the results of one popup. Results may arrive before the window exists; they are
	 * kept per MAC and shown when it opens.
	 */
	public static class PopupControl {
		private final Map<String, String> results = new HashMap<String, String>();
		private Table table = null;

		public PopupControl() {
		}

		public void setResult(String mac, String result) {
			Table target;
			synchronized (this) {
				results.put(mac, result);
				target = table;
			}
			if (target != null && !target.isDisposed())
				target.getDisplay().asyncExec(this::show);
		}

		private void attach(Table table) {
			synchronized (this) {
				this.table = table;
			}
			show();
		}

		private void show() {
			synchronized (this) {
				if (table == null || table.isDisposed())
					return;
				for (TableItem item : table.getItems()) {
					String result = results.get(item.getText(1));
					if (result != null)
						item.setText(3, result);
				}
			}
		}
	}

	// ---- proposal cache ----

	/**
	 * Folder of the per-AP caches, one "<MAC without ':'>.proposal" file per AP (the same name
	 * CompositeSystemTools and CopyOfCompositeDeviceList delete).
	 */
	public static final String PROPOSAL_CACHE_FOLDER = "config/ProposalCache";
	private final Object proposalLock = new Object();
	/**
	 * The AP whose settings pages are shown, or null.
	 */
	private String currentProposalMAC = null;
	/**
	 * The parsed cache of that AP; null while it is being fetched.
	 */
	private volatile ProposalParser cacheProposalParser = null;
	/**
	 * MACs whose cache is being fetched, so one AP is never walked twice at once.
	 */
	private final Set<String> fetchingProposals = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * MACs asked for again while their fetch ran: fetched once more when it ends.
	 */
	private final Set<String> refetchProposals = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * One parser per AP, read again from its cache file at each load, so a page that holds it
	 * (and exports it when it switches APs) always holds the newest fetch.
	 */
	private final HashMap<String, ProposalParser> proposalParsers = new HashMap<String, ProposalParser>();

	/**
	 * Makes the AP current: its cache file is loaded, or fetched from the AP when there is none.
	 */
	public void selectProposal(String mac) {
		ProposalParser parser = null;
		synchronized (proposalLock) {
			currentProposalMAC = mac;
			if (mac != null)
				parser = loadProposalCache(mac);
			cacheProposalParser = parser;
		}
		if (mac != null && parser == null)
			fetchProposal(mac, proposalDevice(mac));
	}

	/**
	 * The current AP's settings, or null while they are loading (the pages poll every 2 s).
	 */
	public ProposalParser getCacheProposalParser() {
		return cacheProposalParser;
	}

	/**
	 * True when the AP has a cache file.
	 */
	public boolean proposalExists(String mac) {
		return mac != null && proposalCacheFile(mac).isFile();
	}

	/**
	 * Fetches the AP's settings again in the background; null fetches every AP of the list. For the
	 * current AP the parser is null until the fetch ends.
	 */
	public void refresh_Proposal_Cache(String mac) {
		if (mac == null) {
			ArrayList<BasicClass> devices = new ArrayList<BasicClass>();
			APListTableProvider provider = apListTableProvider;
			if (provider != null) {
				for (Object element : provider.getElements(null)) {
					if (element instanceof BasicClass)
						devices.add(new BasicClass((BasicClass) element));
				}
			} else {
				for (BasicClass live : liveDevices.values())
					devices.add(new BasicClass(live));
			}
			for (BasicClass device : devices)
				refresh_Proposal_Cache(device.mac, device);
		} else {
			refresh_Proposal_Cache(mac, proposalDevice(mac));
		}
	}

	private void refresh_Proposal_Cache(String mac, BasicClass device) {
		if (mac == null || mac.length() == 0)
			return;
		synchronized (proposalLock) {
			if (mac.equals(currentProposalMAC))
				cacheProposalParser = null;
		}
		fetchProposal(mac, device);
	}

	/**
	 * On entering the AP page: the selected AP's settings are fetched again.
	 */
	public void reget_Proposal_Cache() {
		String mac = currentProposalMAC;
		if (mac != null)
			refresh_Proposal_Cache(mac);
	}

	/**
	 * The AP page is gone: no AP is current any more.
	 */
	public void clear_proposal_Cache() {
		synchronized (proposalLock) {
			currentProposalMAC = null;
			cacheProposalParser = null;
		}
	}

	/**
	 * Writes the current AP's settings to its cache file (before an upgrade of all APs).
	 */
	public void proposal_Cache() {
		ProposalParser parser = cacheProposalParser;
		if (parser != null)
			parser.exportFile();
	}

	private File proposalCacheFile(String mac) {
		return new File(PROPOSAL_CACHE_FOLDER, mac.replace(":", "") + ".proposal");
	}

	/**
	 * The cache file parsed, or null when it is missing or unreadable.
	 */
	private ProposalParser loadProposalCache(String mac) {
		ProposalParser parser = proposalParsers.get(mac);
		if (parser == null)
			proposalParsers.put(mac, parser = new ProposalParser(proposalCacheFile(mac).getPath()));
		return parser.parseWithoutCache() ? parser : null;
	}

	/**
	 * A copy of the AP list's record of the MAC (it holds the SNMP settings the user gave), else of
	 * the discovery record; null when neither knows the MAC.
	 */
	private BasicClass proposalDevice(String mac) {
		APListTableProvider provider = apListTableProvider;
		if (provider != null) {
			for (Object element : provider.getElements(null)) {
				if (element instanceof BasicClass && mac.equals(((BasicClass) element).mac))
					return new BasicClass((BasicClass) element);
			}
		}
		BasicClass live = liveDevices.get(mac);
		return live == null ? null : new BasicClass(live);
	}

	/**
	 * Walks the AP's proposal stream with SNMPSetting.ExportProposalThread (SNMP or TCP as
	 * ThroughUDP says) into "<cache>.part", which replaces the cache file when the walk ends
	 * complete. Afterwards the AP's parser is read again from whatever cache file there is.
	 */
	private void fetchProposal(final String mac, final BasicClass device) {
		if (device == null || device.address == null || device.address.length() == 0) {
			Log(true, AMITTools.getCurrentTimeString(true) + "Proposal cache: no address for " + mac);
			return;
		}
		synchronized (fetchingProposals) {
			if (!fetchingProposals.add(mac)) {
				refetchProposals.add(mac);
				return;
			}
		}
		new Thread(new Runnable() {
			public void run() {
				boolean refetch;
				try {
					File cache = proposalCacheFile(mac);
					File part = new File(cache.getPath() + ".part");
					if (cache.getParentFile() != null)
						cache.getParentFile().mkdirs();
					part.delete();
					CLabel label = statusLabel;
					if (label != null && !label.isDisposed()) {
						// The thread exports its file only while its first control lives.
						new SNMPSetting(device).new ExportProposalThread(part.getPath(), label).run();
					} else {
						Log(true, AMITTools.getCurrentTimeString(true) + "Proposal cache: no status bar, " + mac + " not fetched");
					}
					if (part.isFile()) {
						cache.delete();
						if (!part.renameTo(cache))
							Log(true, AMITTools.getCurrentTimeString(true) + "Proposal cache: cannot write " + cache.getPath());
					}
				} finally {
					synchronized (fetchingProposals) {
						fetchingProposals.remove(mac);
						refetch = refetchProposals.remove(mac);
					}
				}
				synchronized (proposalLock) {
					ProposalParser parser = loadProposalCache(mac);
					if (mac.equals(currentProposalMAC) && cacheProposalParser == null)
						cacheProposalParser = parser;
				}
				if (refetch)
					fetchProposal(mac, device);
			}
		}, "ProposalCache-" + mac).start();
	}
}
