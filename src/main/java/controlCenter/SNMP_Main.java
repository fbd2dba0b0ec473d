/*
 * Starts the management console and builds its main window, a top row of page toggle buttons, a
 * central page area and a status bar, on one SWT display whose thread runs the event loop in main.
 * The constructor prepares the config and log folders, default data, settings and the audit log
 * before it creates any widget. The instance registers itself as the account observer: didLogin
 * enables the pages, shows the AP list and starts discovery, graph timers, statistics and the trap
 * receiver, and didLogout reverses most of that. Once the shell is disposed, exit stops the
 * services and the process ends.
 */
package controlCenter;

import zalvoVel.DefaultSettings;
import zalvoVel.XML.XMLDefaultSettings;

import controlCenter.ac_management.ACManager;
import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.account.AccountManagerObserver;
import controlCenter.account.PopupLoginWindow;
import controlCenter.composite.CompositeContentManager;
import controlCenter.composite.custom.CustomButtom;
import controlCenter.composite.custom.CustomMenuBarContainer;
import controlCenter.manager.ClingManager;
import controlCenter.manager.Supervisor;
import controlCenter.manager.TrapReceiver;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.proposal.ProposalDefaultData;
import controlCenter.statistic.GraphDataManager;
import controlCenter.statistic.StatisticDataManager;
import controlCenter.tools.AMITTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The start class: makes the config folders and default files, builds the main window with the
 * top buttons, the page area and the status bar, and opens the login window. Logging in starts
 * discovery, the refresh timers and, when the settings ask for it, the notification receiver.
 */
public class SNMP_Main implements AccountManagerObserver {
	/**
	 * Static so that other classes can reach it; assigned in the constructor, so it is null until
	 * an SNMP_Main has been built.
	 */
	public static Supervisor supervisor;
	public static ClingManager cling_Manager;
	/**
	 * True: the APs are read and written over SNMP; false: over the TCP get/set protocol. The
	 * system property cc.tcp=true selects TCP.
	 */
	public static final AtomicBoolean ThroughUDP = new AtomicBoolean(!Boolean.getBoolean("cc.tcp"));
	/**
	 * Audit log of the user's actions.
	 */
	public static final Logger logger = Logger.getLogger("controlCenter");

	/**
	 * The keys of the top buttons, which are the page keys of CompositeContentManager.
	 */
	public static final String[] PAGE_KEYS = { CompositeContentManager.Left_AP_Key, "Users", "Statistic", "Map", "STA Group", "Proposal", "Account", "Alert" };
	/**
	 * Menu labels only; the position of the chosen label becomes supervisor.languageIndex through
	 * setLanguage.
	 */
	private static final String[] LANGUAGES = { "Language 1", "Language 2", "Language 3" };

	public final Display display;
	public final Shell shell;
	public CompositeContentManager contentManager;
	/**
	 * Filled in PAGE_KEYS order by createWindow, so index i holds the button for PAGE_KEYS[i].
	 */
	public final ArrayList<CustomButtom> pageButtons = new ArrayList<CustomButtom>();
	public MenuItem loginItem;
	/**
	 * The button whose page is shown; null before the first login and again after each logout.
	 */
	private CustomButtom selectedButton = null;
	/**
	 * Started by each didLogin and stopped by didLogout and exit.
	 */
	private final TrapReceiver trapReceiver = new TrapReceiver();

	public static void main(String[] args) {
		SNMP_Main main = new SNMP_Main();
		main.open();
		while (!main.shell.isDisposed()) {
			if (!main.display.readAndDispatch())
				main.display.sleep();
		}
		// Runs only after the loop ends; System.exit then ends the JVM even if non-daemon threads
		// are still alive.
		main.exit();
		System.exit(0);
	}

	/**
	 * Everything up to the open window; the caller runs the event loop.
	 */
	public SNMP_Main() {
		AMITTools.setupProperFontSize();
		// Must come before prepareLogger: FileHandler cannot create log/controlCenter.log unless
		// the log folder exists, and that folder is made here.
		prepareConfig();
		new XMLDefaultSettings().load();
		prepareLogger();

		// The thread that first calls Display.getDefault becomes the UI thread, so every widget
		// access must come from main's thread or go through syncExec or asyncExec.
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setText("Control Center");
		shell.setSize(1100, 780);
		shell.setLayout(new FormLayout());

		// Created before createWindow, which hands the status bar widgets to it through
		// setStatusBar.
		supervisor = new Supervisor(display);
		cling_Manager = new ClingManager();

		createWindow();
		AccountManager.getDefault().addObserver(this);
		// Needs loginItem and pageButtons from createWindow; the window opens with every page
		// button disabled and the menu item reading Login.
		setPagesEnabled(AccountItem.NOT_LOGIN);
	}

	public void open() {
		shell.open();
		// the menu bar takes its height only once it is shown, without a resize event
		display.timerExec(500, () -> {
			if (!shell.isDisposed())
				shell.layout(true, true);
		});
		// A successful login reaches didLogin through the observer registered in the constructor.
		PopupLoginWindow.Popup(shell);
	}

	/**
	 * The folders the pages write into, and the default proposal data.
	 */
	private static void prepareConfig() {
		// mkdirs creates missing parents and does nothing for folders that already exist; its
		// result is not checked.
		for (String folder : new String[] { "config", "config/ProposalCache", "config/ProposalFile", "config/MapFile", "config/C", "log" })
			new File(folder).mkdirs();
		if (!new File("config/APC_default_data.dat").exists())
			ProposalDefaultData.CreateDefaultAPCData();
		File apwDefault = new File("config/APW_default_data.dat");
		if (!apwDefault.exists()) {
			// Copies the bundled default out of the classpath on first run; if the resource is
			// absent, in is null and nothing is written.
			try (InputStream in = SNMP_Main.class.getResourceAsStream("/config/APW_default_data.dat")) {
				if (in != null)
					Files.copy(in, apwDefault.toPath());
			} catch (IOException e) {
				System.err.println(AMITTools.getCurrentTimeString(true) + e.getMessage());
			}
		}
	}

	private static void prepareLogger() {
		// The logger is static and shared, so a second call would add another FileHandler and
		// write each record twice.
		if (logger.getHandlers().length > 0)
			return;
		try {
			// Append mode keeps the records of earlier sessions in the same file.
			FileHandler handler = new FileHandler("log/controlCenter.log", true);
			handler.setFormatter(new SimpleFormatter());
			logger.addHandler(handler);
			logger.setLevel(Level.INFO);
		} catch (IOException e) {
			System.err.println(AMITTools.getCurrentTimeString(true) + e.getMessage());
		}
	}

	private void createWindow() {
		createMenu();

		// top bar: the page buttons
		Composite topBar = new Composite(shell, SWT.NONE);
		topBar.setLayout(new FormLayout());
		FormData topData = new FormData();
		topData.top = new FormAttachment(0);
		topData.left = new FormAttachment(0);
		topData.right = new FormAttachment(100);
		topData.height = 60;
		topBar.setLayoutData(topData);

		// menuData is kept in a variable because the resize listener below changes its width in
		// place.
		final CustomMenuBarContainer menuBar = new CustomMenuBarContainer(topBar, SWT.NONE);
		final FormData menuData = new FormData();
		menuData.top = new FormAttachment(0);
		menuData.bottom = new FormAttachment(100);
		menuData.left = new FormAttachment(0);
		menuData.width = menuBar.getContainerProperWidth();
		menuBar.setLayoutData(menuData);
		for (String key : PAGE_KEYS) {
			Composite sub = menuBar.createSubContainer();
			sub.setLayout(new FillLayout());
			// Both callbacks go to selectPage, so clicking the button that is already on shows its
			// page again through changeTopState.
			CustomButtom button = new CustomButtom(sub, SWT.TOGGLE) {
				@Override
				public void toggleValueChanged(MouseEvent event, boolean isOn) {
					selectPage(this);
				}

				@Override
				public void toggleValueReload() {
					selectPage(this);
				}
			};
			button.key = key;
			button.setToggleType(CustomButtom.SEGMENT_RELOAD);
			pageButtons.add(button);
		}
		// suggestProperWidth reports whether the container wants a new width for the given client
		// width; only then is the shared FormData changed and the bar laid out again.
		topBar.addListener(SWT.Resize, e -> {
			int width = topBar.getClientArea().width;
			if (menuBar.suggestProperWidth(width)) {
				menuData.width = menuBar.getContainerProperWidth();
				topBar.layout();
			}
		});

		// status bar: text, progress and the user count
		Composite statusBar = new Composite(shell, SWT.NONE);
		statusBar.setLayout(new FormLayout());
		FormData statusData = new FormData();
		statusData.bottom = new FormAttachment(100);
		statusData.left = new FormAttachment(0);
		statusData.right = new FormAttachment(100);
		statusData.height = 26;
		statusBar.setLayoutData(statusData);
		Label userCount = new Label(statusBar, SWT.NONE);
		userCount.setText("Users: 0");
		FormData userData = new FormData();
		userData.right = new FormAttachment(100, -5);
		userData.top = new FormAttachment(0, 5);
		userCount.setLayoutData(userData);
		ProgressBar progressBar = new ProgressBar(statusBar, SWT.HORIZONTAL | SWT.INDETERMINATE);
		FormData progressData = new FormData();
		// The bar sits 10 px left of the user count and is 150 px wide; with the label ending 170
		// px left of the count, 10 px stay between label and bar.
		progressData.right = new FormAttachment(userCount, -10);
		progressData.top = new FormAttachment(0, 3);
		progressData.bottom = new FormAttachment(100, -3);
		progressData.width = 150;
		progressBar.setLayoutData(progressData);
		progressBar.setVisible(false);
		CLabel statusLabel = new CLabel(statusBar, SWT.NONE);
		FormData labelData = new FormData();
		labelData.left = new FormAttachment(0, 5);
		// beside the bar's place, not the bar: the Supervisor rebuilds the bar when its style changes
		labelData.right = new FormAttachment(userCount, -170);
		labelData.top = new FormAttachment(0);
		labelData.bottom = new FormAttachment(100);
		statusLabel.setLayoutData(labelData);
		supervisor.setStatusBar(statusLabel, progressBar, userCount);

		contentManager = new CompositeContentManager(shell, SWT.NONE);
		FormData contentData = new FormData();
		// Attaching to a control puts the page area right below the top bar and right above the
		// status bar, so it takes all the height left between them.
		contentData.top = new FormAttachment(topBar);
		contentData.left = new FormAttachment(0);
		contentData.right = new FormAttachment(100);
		contentData.bottom = new FormAttachment(statusBar);
		contentManager.setLayoutData(contentData);

	}

	/**
	 * The menu bar: login, logout and switch user; font size and language; the SNMP defaults.
	 */
	private void createMenu() {
		Menu bar = new Menu(shell, SWT.BAR);
		shell.setMenuBar(bar);
		Menu account = subMenu(bar, "&Account");
		loginItem = new MenuItem(account, SWT.PUSH);
		loginItem.setText("Login");
		loginItem.addListener(SWT.Selection, e -> {
			// One item serves both actions, chosen from the current level; setPagesEnabled keeps
			// its text matching, Login before login and Logout after.
			if (AccountManager.getDefault().getCurrentAccountLevel() == AccountItem.NOT_LOGIN)
				PopupLoginWindow.Popup(shell);
			else
				AccountManager.getDefault().logout();
		});
		MenuItem switchUser = new MenuItem(account, SWT.PUSH);
		switchUser.setText("Switch User");
		// Opens the login window without logging out first.
		switchUser.addListener(SWT.Selection, e -> PopupLoginWindow.Popup(shell));

		Menu view = subMenu(bar, "&View");
		String[] fontNames = { "Normal Font", "Small Font" };
		final int[] fontSizes = { AMITTools.FontSize_S, AMITTools.FontSize_SS };
		for (int i = 0; i < fontNames.length; i++) {
			final int size = fontSizes[i];
			MenuItem item = new MenuItem(view, SWT.RADIO);
			item.setText(fontNames[i]);
			item.setSelection(i == 0);
			// Radio items send Selection both to the item turned off and to the one turned on; the
			// getSelection check acts only on the new choice.
			item.addListener(SWT.Selection, e -> {
				if (((MenuItem) e.widget).getSelection())
					setFontSize(size);
			});
		}
		new MenuItem(view, SWT.SEPARATOR);
		for (int i = 0; i < LANGUAGES.length; i++) {
			final int index = i;
			MenuItem item = new MenuItem(view, SWT.RADIO);
			item.setText(LANGUAGES[i]);
			item.setSelection(i == 0);
			item.addListener(SWT.Selection, e -> {
				if (((MenuItem) e.widget).getSelection())
					setLanguage(index);
			});
		}

		MenuItem settings = new MenuItem(subMenu(bar, "&Tools"), SWT.PUSH);
		settings.setText("Settings");
		settings.addListener(SWT.Selection, e -> editDefaultSettings());
	}

	private Menu subMenu(Menu bar, String text) {
		MenuItem item = new MenuItem(bar, SWT.CASCADE);
		item.setText(text);
		Menu menu = new Menu(shell, SWT.DROP_DOWN);
		item.setMenu(menu);
		return menu;
	}

	/**
	 * Shows the page of the button and releases the previous one.
	 */
	public void selectPage(CustomButtom button) {
		// Only one page button stays on; picking the current button again leaves it on and shows
		// its page again.
		if (selectedButton != null && selectedButton != button)
			selectedButton.setToggleValue(false);
		selectedButton = button;
		button.setToggleValue(true);
		contentManager.changeTopState(button);
	}

	/**
	 * Returns null when no button has the key.
	 */
	public CustomButtom getPageButton(String key) {
		for (CustomButtom button : pageButtons)
			if (button.key.equals(key))
				return button;
		return null;
	}

	public void setFontSize(int size) {
		// A global size read by the widgets; the listener manager tells the registered views to
		// apply it.
		AMITTools.FontSize_Content = size;
		FontChangeListenerManager.getDefault().informFontSizeChanged();
	}

	/**
	 * Switches the language slot and builds the current page again with its texts.
	 */
	public void setLanguage(int index) {
		supervisor.languageIndex = index;
		// the AP list pages outlive page switches, so they are built anew
		if (contentManager.leftAPList != null) {
			contentManager.leftAPList.dispose();
			contentManager.rightAPList.dispose();
			contentManager.leftAPList = null;
		}
		// Before login no page is shown, so only the language slot changes.
		if (selectedButton != null)
			contentManager.changeTopState(selectedButton);
	}

	/**
	 * Editor of the SNMP defaults kept in config/DefaultSettings.xml.
	 */
	private void editDefaultSettings() {
		// Modal over the main window; open returns at once, as the main event loop serves the
		// dialog.
		final Shell dialog = new Shell(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		dialog.setText("Settings");
		dialog.setLayout(new GridLayout(2, false));
		// values[i] belongs to TAGList[i], so toArray must give at least TAGList.length values in
		// tag order.
		final DefaultSettings settings = new XMLDefaultSettings().load();
		String[] values = settings.toArray();
		final Text[] texts = new Text[DefaultSettings.TAGList.length];
		for (int i = 0; i < texts.length; i++) {
			new Label(dialog, SWT.NONE).setText(DefaultSettings.TAGList[i]);
			texts[i] = new Text(dialog, SWT.BORDER);
			texts[i].setText(values[i]);
			texts[i].setLayoutData(new GridData(200, SWT.DEFAULT));
		}
		Button save = new Button(dialog, SWT.PUSH);
		save.setText("Save");
		// Each text is stored under its tag, then the whole set is written to the file; closing
		// the dialog without Save leaves the file unchanged.
		save.addListener(SWT.Selection, e -> {
			for (int i = 0; i < texts.length; i++)
				settings.putValue(DefaultSettings.TAGList[i], texts[i].getText());
			new XMLDefaultSettings().edit(settings);
			dialog.close();
		});
		dialog.pack();
		dialog.open();
	}

	/**
	 * Any logged-in level enables every button. The Account button's slot is hidden for READ_ONLY
	 * (1) and READ_WRITE (2) and shown for NOT_LOGIN (0, disabled) and ADMIN (3).
	 */
	private void setPagesEnabled(int level) {
		for (CustomButtom button : pageButtons) {
			button.setEnabled(level != AccountItem.NOT_LOGIN);
			button.getParent().setVisible(!button.key.equals("Account") || level == AccountItem.ADMIN || level == AccountItem.NOT_LOGIN);
		}
		loginItem.setText(level == AccountItem.NOT_LOGIN ? "Login" : "Logout");
	}

	@Override
	public void accountListUpdated() {
	}

	@Override
	public void didLogin(AccountItem account) {
		// Observer calls may come from any thread, so widget work goes through syncExec, which
		// blocks until it has run; the AP list page therefore exists before discovery starts.
		display.syncExec(() -> {
			setPagesEnabled(account.getAuthLevel());
			selectPage(getPageButton(CompositeContentManager.Left_AP_Key));
		});
		// stopSearch at logout drops the AP list's table, so it is handed on again
		cling_Manager.amitSSDP.setTableViewer(supervisor.getAPListTableProvider());
		cling_Manager.amitSSDP.startSearch();
		GraphDataManager.getDefault().startDataUpdateTimer();
		GraphDataManager.getDefault().setSilentMode(false);
		StatisticDataManager.getDafault().startGetGraphData();
		trapReceiver.start();
	}

	@Override
	public void didLogout(AccountItem account) {
		// Silent mode comes first, so the graph manager is already quiet while search and trap
		// reception stop.
		GraphDataManager.getDefault().setSilentMode(true);
		cling_Manager.amitSSDP.stopSearch();
		trapReceiver.stop();
		// Widget work again goes through syncExec because this call can come from a thread other
		// than the UI thread.
		display.syncExec(() -> {
			if (selectedButton != null)
				selectedButton.setToggleValue(false);
			selectedButton = null;
			setPagesEnabled(AccountItem.NOT_LOGIN);
		});
	}

	/**
	 * Stops every service after the window is gone.
	 */
	public void exit() {
		// Runs after the event loop has ended; it stops the same services that didLogout stops,
		// then closes the managers.
		cling_Manager.amitSSDP.stopSearch();
		trapReceiver.stop();
		GraphDataManager.Close();
		StatisticDataManager.Close();
		AccountManager.Close();
		ACManager.getDefault().close();
		// Closing the FileHandler flushes the last records and releases its file.
		for (Handler handler : logger.getHandlers())
			handler.close();
		// Disposing the display frees all of its remaining resources; the check skips a display
		// that is already disposed.
		if (!display.isDisposed())
			display.dispose();
	}
}
