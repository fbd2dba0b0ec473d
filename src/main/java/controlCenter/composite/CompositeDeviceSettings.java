/*
 * Builds a tabbed settings panel for one device, with a General tab, a WiFi tab and an advanced
 * WiFi tab, or, in proposal mode, only the two WiFi tabs beside a proposal editing area. In device
 * mode, choosing a tab or a new device takes the device's proposal parser from the supervisor
 * cache. If the cache is empty, it asks the supervisor to refresh it and polls every 2000 ms on a
 * background Timer until a parser arrives, then fills the chosen tab on the UI thread. In proposal
 * mode, callbacks from the editing area clear, load, enable and save both WiFi tabs through the
 * area's proposalParser. Tabs are identified by their exact label strings, including the padding
 * spaces.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.APStatus;

import controlCenter.SNMP_Main;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Registers itself twice for disposal and also observes font-size changes, so one instance serves
 * as control, dispose listener and font observer.
 */
public class CompositeDeviceSettings extends Composite implements
		DisposeListener,FontChangeListener {
	/**
	 * Fixed in the constructor; when true, no General tab is built and compositeGeneralSettings
	 * stays null.
	 */
	private boolean isProposal = false;
	public Combo comboSubnetMask;

	public CTabFolder tabSettingsFolder;
	public Text textAP1SSID = null;
	public Text textAP1WEPKey = null;
	public Text textAP1PreshareKey = null;
	public Text textAP1RadiusServerIP = null;
	public Text textAP1RadiusPort = null;
	public Text textAP1RadiusSharedKey = null;
	/**
	 * Label of the last tab the listener handled; a selection whose label equals it is ignored,
	 * and setDeivceInfo sets it to "" so the next dispatch always counts as a change.
	 */
	private String tab=null;
	private CompositeGeneralSettings compositeGeneralSettings = null;
	private CompositeWirelessSettings compositeWirelessSettings = null;
	private CompositeAdvancedRFModule1Settings compositeAdvancedRFModule1Settings = null;
	public SNMPSetting snmpSetting = new SNMPSetting();
	
	
	/* composite for proposal function */
	private Composite proposalContainer = null;
	/**
	 * Created only in proposal mode and null otherwise; the applyButtonSetEnable overrides check
	 * isProposal before touching it.
	 */
	private CompositeProposalFunctionArea proposalFunctionArea = null;
	
	/**
	 * Device-mode parser taken from the supervisor cache; null means nothing has been loaded yet
	 * for the current device.
	 */
	private ProposalParser proposalParse;

	/**
	 * Same as the three-argument constructor with isProposal false, which gives live device mode.
	 */
	public CompositeDeviceSettings(Composite parent, int style) {
		this(parent, style, false);
	}

	/**
	 * The container and function area must exist before the tab folder, because the folder uses
	 * the container as parent and attaches its right edge to the area.
	 */
	public CompositeDeviceSettings(Composite parent, int style,
			boolean isProposal) {
		super(parent, style);
		SNMP_Main.supervisor.addControl(this);
		this.isProposal = isProposal;
		addDisposeListener(this);
		setLayout(new FormLayout());

		// The container is inset 5 px on every side and holds the editing area, pinned to the
		// right, and the tab folder.
		if (isProposal) {
			proposalContainer = new Composite(this, SWT.NONE);
			proposalContainer.setLayout(new FormLayout());
			FormData containerFormData = new FormData();
			containerFormData.top = new FormAttachment(0, 5);
			containerFormData.left = new FormAttachment(0, 5);
			containerFormData.bottom = new FormAttachment(100, -5);
			containerFormData.right = new FormAttachment(100, -5);
			proposalContainer.setLayoutData(containerFormData);

			proposalFunctionArea = new CompositeProposalFunctionArea(
					proposalContainer, SWT.BORDER) {

				// The wireless tab is cleared with false and the advanced tab with true, then both
				// reread the area's parser so the loaded proposal replaces the old values.
				public void informLoadProposal(TableItem oldItem,
						TableItem loadItem) {
					// clear old UI, then show the loaded proposal
					compositeWirelessSettings.clearUIWithoutReform(false);
					compositeAdvancedRFModule1Settings.clearUIWithoutReform(true);
					// get proposal
					compositeWirelessSettings
							.readProposal(proposalFunctionArea.proposalParser);
					compositeAdvancedRFModule1Settings
					.readProposal(proposalFunctionArea.proposalParser);

				}

				// Mirrors the area's edit state onto both tabs, so they are editable only while a
				// proposal is being edited.
				public void informProposalEdit(boolean isEdit) {
					if (isEdit) {
						compositeWirelessSettings.setProposalUIEnable(true);
						compositeAdvancedRFModule1Settings.setUIEnable(true);
					} else {
						compositeWirelessSettings.setProposalUIEnable(false);
						compositeAdvancedRFModule1Settings.setUIEnable(false);
					}
				}

				// Copies the visible tab's values into the area's parser before the area writes it
				// out; Save As below does the same.
				public void informButtonWillSave() {
					CompositeDeviceSettings.this.updateParser();
				}

				public void informButtonWillSaveAs() {
					CompositeDeviceSettings.this.updateParser();
				}

				@Override
				public void informDeleteLoadedProposal(String filePath) {
					compositeWirelessSettings
							.readProposal(proposalFunctionArea.proposalParser);
					compositeAdvancedRFModule1Settings
					.readProposal(proposalFunctionArea.proposalParser);
					compositeWirelessSettings.clearUIWithoutReform(true);
					compositeAdvancedRFModule1Settings.clearUIWithoutReform(true);
				}

				@Override
				public void informSelectedProductROMIDChanged(
						String productName, String romID) {
					System.out.println(AMITTools.getCurrentTimeString(false)
							+ "Select:" + productName + " " + romID);
				}
			};
			FormData areaFormData = new FormData();
			areaFormData.top = new FormAttachment(0, 0);
			// Places the area's left edge properWidth plus 10 px from the right edge; for example,
			// properWidth 200 puts it 210 px from the right, and the area fills the rest.
			areaFormData.left = new FormAttachment(100, -10
					- proposalFunctionArea.properWidth);
			areaFormData.bottom = new FormAttachment(100, 0);
			areaFormData.right = new FormAttachment(100, 0);
			proposalFunctionArea.setLayoutData(areaFormData);
		}

		// In proposal mode the folder shares the inset container with the editing area; otherwise
		// it sits directly on this composite.
		tabSettingsFolder = new CTabFolder((isProposal ? proposalContainer
				: this), SWT.BORDER) {

			@Override
			protected void checkSubclass() {
				// allow subclassing
			}

			@Override
			public void setEnabled(boolean enabled) {
				super.setEnabled(enabled);
			}

		};
		tabSettingsFolder.setSimple(!isProposal);
		tabSettingsFolder.setTabHeight(30);
		tabSettingsFolder.setFont(AMITTools.getProperFont(getDisplay(),
				AMITTools.FontSize_Content, SWT.NORMAL));
		// White fades to gray over the full height (stop at 100 percent), and the final true makes
		// the gradient vertical.
		tabSettingsFolder.setBackground(new Color[] {
				SWTResourceManager.getColor(SWT.COLOR_WHITE),
				SWTResourceManager.getColor(SWT.COLOR_GRAY) },
				new int[] { 100 }, true);
		tabSettingsFolder.setSelectionBackground(Display.getCurrent()
				.getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));

		FormData fd_tabSettingsFolder = new FormData();
		fd_tabSettingsFolder.top = new FormAttachment(0, 0);
		fd_tabSettingsFolder.left = new FormAttachment(0, 0);
		fd_tabSettingsFolder.bottom = new FormAttachment(100, 0);
		// In proposal mode the folder stops at the editing area's left edge, so the two never
		// overlap.
		fd_tabSettingsFolder.right = isProposal ? new FormAttachment(
				proposalFunctionArea, 0, SWT.LEFT) : new FormAttachment(100, 0);
		tabSettingsFolder.setLayoutData(fd_tabSettingsFolder);
		// selectionAdapter is a field initializer, so it is already set here; Java runs field
		// initializers right after super() and before the rest of the constructor.
		tabSettingsFolder.addSelectionListener(selectionAdapter);

		// Because General is skipped in proposal mode, index 0 there is the WiFi Configuration
		// tab.
		if (!isProposal) {
			CTabItem tbtmGeneralSettings = new CTabItem(tabSettingsFolder,
					SWT.NONE);
			tbtmGeneralSettings.setText("  General Setting  ");
			createGeneralSettingsView(tbtmGeneralSettings);
		}

		CTabItem tbtmWirelessSettings = new CTabItem(tabSettingsFolder,
				SWT.NONE);
		tbtmWirelessSettings.setText("  WiFi Configuration  ");
		createWirelessSettingsView(tbtmWirelessSettings);

		CTabItem tbtmAdvancedRFModule1Settings = new CTabItem(
				tabSettingsFolder, SWT.NONE);
		tbtmAdvancedRFModule1Settings.setText("  WiFi Advanced Configuration  ");
		createAdvancedRFModule1SettingsView(tbtmAdvancedRFModule1Settings);

		tabSettingsFolder.setSelection(0);
		
		// Holding the first tab's label means that reselecting it does nothing until setDeivceInfo
		// resets tab.
		tab = tabSettingsFolder.getItem(tabSettingsFolder.getSelectionIndex()).getText();
		
		FontChangeListenerManager.getDefault().addToObserverList(this);
		// e.widget is this composite, so the cast holds and the instance leaves the font observer
		// list when disposed.
		addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				FontChangeListenerManager.getDefault().removeFromObserverList((FontChangeListener) e.widget);
			}
			
		});
		
		// Proposal mode starts read-only until the area reports editing through
		// informProposalEdit(true).
		if(isProposal){
			compositeWirelessSettings.setProposalUIEnable(false);
			compositeAdvancedRFModule1Settings.setUIEnable(false);
		}

	}

	/**
	 * timer is static, so this cancels whatever poll is running, whichever instance started it,
	 * and then stops the work running in snmpSetting.
	 */
	@Override
	public void widgetDisposed(DisposeEvent event) {
		if(null!=timer){
			timer.cancel();
			timer.purge();
		}
		snmpSetting.StopAll();
		
	}

	/**
	 * A null device is ignored. In device mode, the current parser is exported and both WiFi tabs
	 * are disabled and cleared before a selection event is sent for the visible tab, so the normal
	 * tab logic loads the new device.
	 */
	public void setDeivceInfo(BasicClass basicClass) {
		if (null != basicClass) {
			snmpSetting.setDeivceInfo(basicClass);
			if (!isProposal) {
				if (proposalParse != null)
					proposalParse.exportFile();
				boolean needReform = !SNMP_Main.supervisor
						.proposalExists(basicClass.mac);
				// needReform is false only if the supervisor has a proposal for this MAC and a
				// parser is loaded; if either one is missing, it is true.
				needReform |= (proposalParse == null);

				tab="";
				compositeWirelessSettings.setEnabled(false);
				compositeAdvancedRFModule1Settings.setEnabled(false);
				compositeWirelessSettings.clearUIWithoutReform(needReform);
				compositeAdvancedRFModule1Settings.clearUIWithoutReform(needReform);
				compositeWirelessSettings.clearProposal();
				compositeAdvancedRFModule1Settings.clearProposal();

			}
			
			// The listener casts event.item to CTabItem, so the synthetic event must carry the
			// selected item.
			Event event = new Event();
			event.widget=tabSettingsFolder;
			event.item = tabSettingsFolder.getSelection();
			selectionAdapter.widgetSelected(new SelectionEvent(event));
		}
	}

	private SelectionAdapter selectionAdapter=new SelectionAdapter() {
		
		public void widgetSelected(SelectionEvent event) {
			
			// Proposal mode writes both tabs' UI into the area's parser and reads it back into
			// both, keeping them in step. It returns before any tab tracking or polling.
			if (isProposal) {
					updateParserAll();
					if (proposalFunctionArea.proposalParser != null) {
						// get proposal
						compositeWirelessSettings
								.readProposal(proposalFunctionArea.proposalParser);
						compositeAdvancedRFModule1Settings
						.readProposal(proposalFunctionArea.proposalParser);
					}
					return;
			}
			
			CTabItem tabItem = (CTabItem) event.item;
			// Acts only on a change of label; setDeivceInfo forces this by setting tab to "".
			if (!tab.equals(tabItem.getText())) {
				tab=tabItem.getText();
				compositeWirelessSettings.setEnabled(false);
				compositeAdvancedRFModule1Settings.setEnabled(false);
				proposalParse = SNMP_Main.supervisor.getCacheProposalParser();
				// The status string must match an APStatus constant name exactly, or valueOf
				// throws IllegalArgumentException.
				APStatus apStatus = APStatus.valueOf(snmpSetting.getBasicClass().status);
				
				// An offline device leaves the WiFi tabs disabled from the lines above and also
				// disables General, then stops with a status message.
				if(apStatus==APStatus.Offline){
					compositeGeneralSettings.setEnabled(false);
					compositeGeneralSettings.setUIEnable(false);
					SNMP_Main.supervisor.status_CLable("device is offline!", true);
					return;
				}
				
				compositeGeneralSettings.setEnabled(true);
				// With a cached parser, it goes only into tabs that report not yet initialized;
				// then everything is enabled and tabSelector loads the chosen tab.
				if (proposalParse != null) {
					
					if(!compositeWirelessSettings.isInit())
						compositeWirelessSettings.updateProposalParser(proposalParse);
					
					if(!compositeAdvancedRFModule1Settings.isInit())
					compositeAdvancedRFModule1Settings.updateProposalParser(proposalParse);
					
					compositeWirelessSettings.setEnabled(true);
					compositeAdvancedRFModule1Settings.setEnabled(true);
					compositeWirelessSettings.btnWiFiSend.setEnabled(true);
					compositeWirelessSettings.btnWiFiExport.setEnabled(true);
					compositeWirelessSettings.btnWiFiRefresh.setEnabled(true);
					compositeAdvancedRFModule1Settings.btnAdvWiFiSend.setEnabled(true);
					compositeAdvancedRFModule1Settings.btnAdvWiFiExport.setEnabled(true);
					compositeAdvancedRFModule1Settings.btnAdvWiFiRefresh.setEnabled(true);
					
					tabSelector(tab);

				} else {
					
					// General does not need a parser, so it loads right away and no poll starts.
					if (tabItem.getText().equals("  General Setting  ")) {
						tabSelector(tab);
						return;
					}
					
					// Only one poll runs at a time. A cancelled Timer cannot take new tasks, so a
					// new Timer is created below.
					if(null!=timer){
						timer.cancel();
						timer.purge();
					}
					
				
					// The refresh for this MAC is requested first; the task below then checks the
					// cache until the result appears.
					SNMP_Main.supervisor.refresh_Proposal_Cache(snmpSetting
							.getBasicClass().mac);
					// poll the proposal cache until the AP settings are available
					timer=new Timer();
					// Runs at once and then every 2000 ms on the Timer's own thread, so all widget
					// work is sent to the display thread.
					timer.schedule(new TimerTask() {
						public void run() {
							SNMP_Main.supervisor.status_ProgressBar(1);
							SNMP_Main.supervisor.status_CLable("Get AP settinging...");
							final ProposalParser polledParser = SNMP_Main.supervisor
									.getCacheProposalParser();
							if (polledParser != null) {
								// When a parser is found, it is stored and loaded into the tab
								// captured when polling began, even if the user has since moved
								// on. That tab and its buttons are enabled, and then polling
								// stops.
								Display.getDefault().asyncExec(new Runnable() {
									@Override
									public void run() {
										proposalParse = polledParser;
										// A disposed tab item means the panel is gone, so polling
										// stops without touching any widgets.
										if(tabItem.isDisposed()){
											timer.cancel();
											timer.purge();
											return;
										}
										if(!(tabItem.getControl() instanceof CompositeGeneralSettings)){
										if(tabItem.getControl() instanceof CompositeWirelessSettings){
											((CompositeWirelessSettings) tabItem.getControl())
													.readProposal(proposalParse);
											((CompositeWirelessSettings) tabItem.getControl()).setEnabled(true);
											((CompositeWirelessSettings) tabItem.getControl()).setUIEnable(true);
											((CompositeWirelessSettings) tabItem.getControl()).btnWiFiExport.setEnabled(true);
											((CompositeWirelessSettings) tabItem.getControl()).btnWiFiRefresh.setEnabled(true);
											((CompositeWirelessSettings) tabItem.getControl()).btnWiFiSend.setEnabled(true);
										}else if(tabItem.getControl() instanceof CompositeAdvancedRFModule1Settings){
											((CompositeAdvancedRFModule1Settings) tabItem.getControl())
											.readProposal(proposalParse);
											((CompositeAdvancedRFModule1Settings) tabItem.getControl()).setEnabled(true);
											((CompositeAdvancedRFModule1Settings) tabItem.getControl()).setUIEnable(true);
											((CompositeAdvancedRFModule1Settings) tabItem.getControl()).btnAdvWiFiExport.setEnabled(true);
											((CompositeAdvancedRFModule1Settings) tabItem.getControl()).btnAdvWiFiRefresh.setEnabled(true);
											((CompositeAdvancedRFModule1Settings) tabItem.getControl()).btnAdvWiFiSend.setEnabled(true);
										}
									}
										timer.cancel();
										timer.purge();
										// Resets the progress bar and status label with the same
										// calls tabSelector uses.
										SNMP_Main.supervisor.status_ProgressBar(2);
										SNMP_Main.supervisor.status_CLable("");
									}
								});
							}else{
								// syncExec blocks the timer thread until the buttons are disabled,
								// so nothing can be sent while the parser is missing; the next
								// attempt comes 2000 ms later.
								getDisplay().syncExec(new Runnable() {
							@Override
							public void run() {
								if(tabItem.isDisposed()){
									timer.cancel();
									timer.purge();
									return;
								}
								if(!(tabItem.getControl() instanceof CompositeGeneralSettings)){
								if(tabItem.getControl() instanceof CompositeWirelessSettings){
									((CompositeWirelessSettings) tabItem.getControl()).btnWiFiSend.setEnabled(false);
									((CompositeWirelessSettings) tabItem.getControl()).btnWiFiExport.setEnabled(false);
									((CompositeWirelessSettings) tabItem.getControl()).btnWiFiRefresh.setEnabled(false);
								}else if(tabItem.getControl() instanceof CompositeAdvancedRFModule1Settings){
									((CompositeAdvancedRFModule1Settings) tabItem.getControl()).btnAdvWiFiSend.setEnabled(false);
									((CompositeAdvancedRFModule1Settings) tabItem.getControl()).btnAdvWiFiExport.setEnabled(false);
									((CompositeAdvancedRFModule1Settings) tabItem.getControl()).btnAdvWiFiRefresh.setEnabled(false);
								}
							}
							}
								});
							}
						}
					}, 0, 2000);
				}
			}
		}
	};
	

	/**
	 * Static, so one Timer field is shared by every instance of this panel.
	 */
	public static Timer timer;



	/**
	 * Reloads whichever tab the listener last handled.
	 */
	public  void clickDeviceProcess(){
		 tabSelector(tab);
	}
	
	/**
	 * The parameter hides the field of the same name. After stopping general work and resetting
	 * the status, it dispatches on the label; proposal mode returns for each known tab, and
	 * unknown labels such as "" do nothing.
	 */
	public  void tabSelector(String tab){

		snmpSetting.StopGeneral();
		SNMP_Main.supervisor.status_ProgressBar(2);
	      SNMP_Main.supervisor.status_CLable("");
		switch (tab) {
		case "  General Setting  ":
			if(isProposal) return;
			snmpSetting.getGeneralSettings(compositeGeneralSettings);
			break;
		case "  WiFi Configuration  ":
			if(isProposal) return;
			compositeWirelessSettings.setUIEnable(true);
			compositeWirelessSettings.readProposal(proposalParse);
			break;
		case "  WiFi Advanced Configuration  ":
			if(isProposal) return;
			compositeAdvancedRFModule1Settings.setUIEnable(true);
			compositeAdvancedRFModule1Settings.readProposal(proposalParse);
			break;
		default:
			break;
		}
	}

	/**
	 * The general view is wrapped in a scrolled composite whose minimum size is the preferred size
	 * plus 20 px of height; for example, 600x400 becomes 600x420, and scrollbars appear below
	 * that.
	 */
	private void createGeneralSettingsView(CTabItem tabItem) {
		
		ScrolledComposite scrolledCompositeGeneralSettings = new ScrolledComposite(
				tabSettingsFolder, SWT.H_SCROLL | SWT.V_SCROLL
						| SWT.BORDER);
		scrolledCompositeGeneralSettings.setExpandHorizontal(true);
		scrolledCompositeGeneralSettings.setExpandVertical(true);
		compositeGeneralSettings = new CompositeGeneralSettings(
				scrolledCompositeGeneralSettings, SWT.NONE,isProposal);
		FormData fd_compositeGeneralSettings = new FormData();
		fd_compositeGeneralSettings.top = new FormAttachment(0);
		fd_compositeGeneralSettings.left = new FormAttachment(0);
		fd_compositeGeneralSettings.bottom = new FormAttachment(100);
		fd_compositeGeneralSettings.right = new FormAttachment(100);
		compositeGeneralSettings.setLayoutData(fd_compositeGeneralSettings);
		compositeGeneralSettings.setLayout(new FormLayout());
		scrolledCompositeGeneralSettings.setContent(compositeGeneralSettings);
		Point point = compositeGeneralSettings.computeSize(-1, -1);
		scrolledCompositeGeneralSettings.setMinSize(point.x+0,
				point.y + 20);
		tabItem.setControl(scrolledCompositeGeneralSettings);
		
	}

	/**
	 * Unlike the general view, this one is handed the tab item itself and its scroll style. In
	 * proposal mode, its apply-button changes become counter steps on the editing area; in device
	 * mode they are ignored.
	 */
	private void createWirelessSettingsView(CTabItem tabItem) {
		compositeWirelessSettings = new CompositeWirelessSettings(
				tabSettingsFolder, SWT.H_SCROLL | SWT.V_SCROLL
						| SWT.BORDER, tabItem, isProposal) {
			@Override
			public void applyButtonSetEnable(boolean enable) {
				if (CompositeDeviceSettings.this.isProposal)
					if (enable)
						proposalFunctionArea
								.proposalSaveEnableCounterIncrease();
					else
						proposalFunctionArea
								.proposalSaveEnableCounterReduce();
			}
		};
		
		
	}

	/**
	 * Same as the wireless view: in proposal mode, enable and disable requests raise or lower the
	 * editing area's save counter.
	 */
	private void createAdvancedRFModule1SettingsView(CTabItem tabItem) {
		compositeAdvancedRFModule1Settings = new CompositeAdvancedRFModule1Settings(
				tabSettingsFolder, SWT.H_SCROLL | SWT.V_SCROLL
						| SWT.BORDER, tabItem, isProposal) {
			@Override
			public void applyButtonSetEnable(boolean enable) {
				if (CompositeDeviceSettings.this.isProposal)
					if (enable)
						proposalFunctionArea
								.proposalSaveEnableCounterIncrease();
					else
						proposalFunctionArea
								.proposalSaveEnableCounterReduce();
			}
		};
	}

	private void createMACControlSettingsView(CTabItem tabItem) {

	}

	/**
	 * Writes only the visible tab's values into the editing area's parser; any other label leaves
	 * it unchanged.
	 */
	private void updateParser() {
		String selectedKey = tabSettingsFolder.getSelection().getText();
		switch (selectedKey) {
		case "  General Setting  ":
			compositeGeneralSettings
					.updateProposalParser(proposalFunctionArea.proposalParser);
			break;
		case "  WiFi Configuration  ":
			compositeWirelessSettings
					.updateProposalParser(proposalFunctionArea.proposalParser);
			break;
		case "  WiFi Advanced Configuration  ":
			compositeAdvancedRFModule1Settings
			.updateProposalParser(proposalFunctionArea.proposalParser);
			break;
		case "MAC Control Settings":

			break;
		default:
			break;
		}
	}
	
	/**
	 * Writes both WiFi tabs into the area's parser, whichever tab is visible; it does nothing
	 * while no parser is loaded.
	 */
	private void updateParserAll(){
		if(proposalFunctionArea.proposalParser!=null){
			compositeWirelessSettings.updateProposalParserForUIChange(proposalFunctionArea.proposalParser);
			compositeAdvancedRFModule1Settings.updateProposalParserForUIChange(proposalFunctionArea.proposalParser);
		}
	}
	
	/**
	 * Drops the device-mode parser; the listener takes a fresh one from the supervisor cache on
	 * the next tab change.
	 */
	public void clearProposal(){
		proposalParse=null;
	}

	/**
	 * Only the tab folder's font is reapplied here; the child composites are not touched by this
	 * method.
	 */
	@Override
	public void fontSizeChanged() {
		tabSettingsFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));		
	}
}
