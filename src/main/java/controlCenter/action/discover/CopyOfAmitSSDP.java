package controlCenter.action.discover;

import zalvoVel.BasicClass;
import zalvoVel.BrowseRegistryListener;
import zalvoVel.DefaultSettings;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APListGroup;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;
import zalvoVel.ssdp.AMITRouterImpl;
import zalvoVel.ssdp.AMITUpnpServiceImpl;

import controlCenter.SNMP_Main;
import controlCenter.ac_management.ACManager;
import controlCenter.ac_management.SDE_System;
import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.observer.SNMPObserverManager;
import controlCenter.provider.APListTableProvider;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Display;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;
import thirdParty.upnpLib.org.teleal.cling.registry.DefaultRegistryListener;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.InitializationException;

/**
 * SSDP discovery of available AP/Client devices over UPnP.
 */
public class CopyOfAmitSSDP {
	
	/** The interfaces. */
	private HashMap<String, NetworkInterface> interfaces = new HashMap<String, NetworkInterface>();
	
	/** The upnp service. */
	public UpnpService upnpService = null;
	
	/** The ssdp listener. */
	private DefaultRegistryListener ssdpListener = null;
	
	/** The lock_onlineaddresss. */
	public static Object lock_onlineAddresss = new Object();
	
	/** The HashSet online mac. */
	public Set<String> onlineMAC = new HashSet<String>();
	
	/** The total. */
	public int total = 0;
	
	/** The APListTableProvider. */
	private APListTableProvider apListTableProvider;
	
	/**
	 * Instantiates a new SSDP discovery.
	 */
	public CopyOfAmitSSDP() {
		init();
	}

	/**
	 * Inits the.
	 */
	private void init() {
		upnpService = new AMITUpnpServiceImpl();
		ssdpListener = createRegistryListener(upnpService);
		upnpService.getRegistry().addListener(ssdpListener);
	}

	/**
	 * Start search SSDP listener.
	 */
	public void startSearch() {
		// Read-only or logged-out accounts never start a search.
		if (AccountManager.getDefault().getCurrentAccountLevel() == AccountItem.READ_ONLY || AccountManager.getDefault().getCurrentAccountLevel() == AccountItem.NOT_LOGIN){
			return;
		}
		// After stopSearch the service is rebuilt together with a new listener.
		if (upnpService == null){
			init();
		}
		XMLDevice xmlDevice = new XMLDevice();
		// total starts as the number of stored devices whose Black field is "false", and addDevice
		// raises it.
		total = xmlDevice.findDevice("Black", "false").size();
		if (upnpService != null) {
			checkNetworkInterface((AMITRouterImpl) upnpService.getRouter());
			// In Cling, 15 is the MX value, the seconds devices may wait before answering.
			upnpService.getControlPoint().search(15);
		}
	}

	/**
	 * Stop search SSDP listener.
	 */
	public void stopSearch() {
		if (upnpService != null) {
			// The service is shut down before its registry is cleared. Nulling it makes the next
			// startSearch re-init, and the table provider must be set again through
			// setTableViewer.
			upnpService.shutdown();
			upnpService.getRegistry().removeListener(ssdpListener);
			upnpService.getRegistry().removeAllLocalDevices();
			upnpService.getRegistry().removeAllRemoteDevices();
			upnpService = null;
			apListTableProvider = null;
		}
	}

	/**
	 * Check network interface.
	 * 
	 * @param amitRouterImpl 
	 * 		the UPnP router
	 */
	private void checkNetworkInterface(AMITRouterImpl amitRouterImpl) {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				// Interfaces are keyed by toString(). The first sighting is only recorded, and a
				// later change in address count triggers a router rebuild and a new search.
				if (!interfaces.containsKey(intf.toString())) {
					interfaces.put(intf.toString(), intf);
				}
				else {
					List<InterfaceAddress> nowAddress = intf.getInterfaceAddresses();
					List<InterfaceAddress> oldAddress = interfaces.get(intf.toString()).getInterfaceAddresses();
					if (nowAddress.size() != oldAddress.size()) {
						interfaces.put(intf.toString(), intf);
						SNMP_Main.supervisor.Log(true, String.format("%1$s%2$s", AMITTools.getCurrentTimeString(true), "NetworkInterface is change."));
						try {
							amitRouterImpl.rebuild();
							amitRouterImpl.getUpnpService().getControlPoint().search(15);
						} catch (InitializationException e) {
							System.err.println(AMITTools.getCurrentTimeString(false) + e.getMessage());
						}
						// After a rebuild the scan stops, so interfaces after this one are
						// recorded on the next call.
						break;
					}
				}
			}
		} catch (SocketException e) {
		} 
	}

	/**
	 * Removes the devcie.
	 * 
	 * @param udn
	 *            the udn
	 */
	public void removeDevcie(UDN udn) {
		// Needs a live service, i.e. after construction or startSearch and before stopSearch.
		upnpService.getRegistry().removeDevice(udn);
	}

	/**
	 * Sets the table viewer.
	 * 
	 * @param apListTableProvider
	 *            the new table provider
	 */
	public void setTableViewer(APListTableProvider apListTableProvider) {
		this.apListTableProvider = apListTableProvider;
	}

	/**
	 * Parses the advertised SNMP status value.
	 * 
	 * @param value
	 *            the advertised value
	 * @return the parsed value, or null if it is not a number
	 */
	private static Integer parseSNMP_STA(String value) {
		try {
			// Returns null for non-numeric text, and callers then drop the announcement.
			return Integer.valueOf(value);
		} catch (NumberFormatException e) {
			System.err.println(AMITTools.getCurrentTimeString(false) + "Invalid SNMP_STA value: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Creates the registry listener.
	 * 
	 * @param upnpService
	 *            the upnp service
	 * @return the browse registry listener
	 */
	private BrowseRegistryListener createRegistryListener(final UpnpService upnpService) {
		return new BrowseRegistryListener() {

			@Override
			public synchronized void deviceAdded(Device device) {
				if (device instanceof RemoteDevice) {
					final RemoteDeviceIdentity remoteDeviceIdentity = (RemoteDeviceIdentity) device.getIdentity();
					// SDE controllers are registered by MAC and descriptor host and never go
					// through the SNMP path.
					if (remoteDeviceIdentity.isSDE()) {
						String ipAddress = remoteDeviceIdentity.getDescriptorURL().getHost();
						String macAddress = remoteDeviceIdentity.getMAC();
						SDE_System sde = new SDE_System(macAddress, ipAddress);
						ACManager.getDefault().addOrUpdateAPController(sde);
						ACManager.getDefault().infromAPControllerUpdated();						
					}
					else if (remoteDeviceIdentity.getSNMP_STA() != null) {
						DefaultSettings defaultSettings = new XMLDefaultSettings().load();
						XMLDevice xmlDevice = new XMLDevice();
						BasicClass basicClass = xmlDevice.findFirstDevice("MAC", remoteDeviceIdentity.getMAC());
						if (basicClass == null) {
							basicClass = new BasicClass(defaultSettings);
							basicClass.deviceName = remoteDeviceIdentity.getDescriptorURL().getHost();
							basicClass.group = APListGroup.Trusted.toString();
							basicClass.mac = remoteDeviceIdentity.getMAC();
							basicClass.deviceName = remoteDeviceIdentity.getDeviceName();
							basicClass.model = remoteDeviceIdentity.getModel();
							// Underscores become hyphens before the custom-name lookup, so "AB_12"
							// is looked up as "AB-12".
							if (basicClass.model != null) {
								basicClass.model = basicClass.model.replaceAll("_", "-");
								basicClass.model = AMITTools.getCustomModelNameFromModel(basicClass.model);
							}
						}
						basicClass.address = remoteDeviceIdentity.getDescriptorURL().getHost();
						// Any AMITLOCK value, including an empty one, sets ac_lock.
						basicClass.ac_lock = (remoteDeviceIdentity.getAMITLOCK() != null) ? true : false;

						String[] sta = { "", "0", "0", "1" }; // Default: sta[3] = 1(SNMP version 1)
						// sta[3]:version 1, sta[2]:version 2, sta[1]:version 3
						Integer snmpSTA = parseSNMP_STA(remoteDeviceIdentity.getSNMP_STA());
						if (snmpSTA == null) {
							return;
						}
						// The bits are read from the end of the array, so position 1 from the end
						// is v1, 2 is v2c and 3 is v3, and sta[0] is never read. For example {"_",
						// "1", "0", "1"} gives availableVersion "v1,v3", and snmpVersion ends as
						// v3 because the highest flagged version is assigned last.
						sta = ("_" + Integer.toBinaryString(snmpSTA)).split("");
						// A status array longer than four elements goes straight to addDevice as
						// an IP change, without the MAC and model check below.
						if (sta.length > 4) {
							addDevice(sta, basicClass);
						}
						else if (remoteDeviceIdentity.getMAC() == null || remoteDeviceIdentity.getModel() == null) {
							return;
						}
						else {
							String oldAvailableVersion = basicClass.availableVersion;
							basicClass.availableVersion = "";
							// Get current Available Version only edit it
							for (int i = 1; i < sta.length; i++) {
								if (sta[sta.length - i].equals("1")) {
									switch (i) {
										case 1:
											basicClass.snmpVersion = SNMPVersion.v1.toString();
											basicClass.availableVersion = SNMPVersion.v1.toString();
											break;
										case 2:
											basicClass.snmpVersion = SNMPVersion.v2c.toString();
											basicClass.availableVersion = (basicClass.availableVersion.length() > 0) ? basicClass.availableVersion + ","
													: basicClass.availableVersion;
											basicClass.availableVersion += SNMPVersion.v2c.toString();
											break;
										case 3:
											basicClass.snmpVersion = SNMPVersion.v3.toString();
											basicClass.availableVersion = (basicClass.availableVersion.length() > 0) ? basicClass.availableVersion + ","
													: basicClass.availableVersion;
											basicClass.availableVersion += SNMPVersion.v3.toString();
											break;
									}
								}
							}
							// Model and name are re-derived when the stored model is empty or the
							// announced name differs.
							if (basicClass.model == null || basicClass.model.length() <= 0 || !basicClass.deviceName.equals(remoteDeviceIdentity.getDeviceName())) {
								basicClass.deviceName = remoteDeviceIdentity.getDeviceName();
								basicClass.model = remoteDeviceIdentity.getModel();
								basicClass.model = basicClass.model.replaceAll("_", "-");
								basicClass.model = AMITTools.getCustomModelNameFromModel(basicClass.model);
								addDevice(sta, basicClass);

							}
							else if (basicClass.availableVersion.length() == 0) {
								// No version bit is set, so the record is saved and the device is
								// treated as gone. deviceOffline runs on the same monitor, which
								// is already held.
								xmlDevice.edit(basicClass, basicClass);
								// Notify others plug-in to update UI
								SNMP_Main.supervisor.updateDeviceOnCling(basicClass);
								deviceOffline(device);
							}
							else if (!oldAvailableVersion.equals(basicClass.availableVersion)) {
								addDevice(sta, basicClass);
							}
							else {
								addDevice(sta, basicClass);
							}
						}
					}
				}
			}

			@Override
			public void deviceRemoved(Device device) {

			}

			@Override
			public synchronized void deviceOnline(Device device) {
				if (device instanceof RemoteDevice) {
					// Resolved before the branches so that the null check below reports a missing
					// host.
					String deviceIP = (((RemoteDeviceIdentity) device.getIdentity()).getDescriptorURL().getHost());
					if (((RemoteDeviceIdentity) device.getIdentity()).isSDE()) {
						String ipAddress = ((RemoteDeviceIdentity) device.getIdentity()).getDescriptorURL().getHost();
						String macAddress = ((RemoteDeviceIdentity) device.getIdentity()).getMAC();
						SDE_System sde = new SDE_System(macAddress, ipAddress);
						ACManager.getDefault().addOrUpdateAPController(sde);					
						ACManager.getDefault().infromAPControllerUpdated();
					}
					else if (((RemoteDeviceIdentity) device.getIdentity()).getSNMP_STA() != null) {
						// Always identify available version
						Integer snmpSTA = parseSNMP_STA(((RemoteDeviceIdentity) device.getIdentity()).getSNMP_STA());
						if (snmpSTA == null) {
							return;
						}
						// Stored version lists are refreshed on every online announcement, before
						// the online-table check.
						IdentifyAvailableVersion(deviceIP, snmpSTA);
						final RemoteDeviceIdentity identity = (RemoteDeviceIdentity) device.getIdentity();
						synchronized (lock_onlineAddresss) {
							XMLDevice xmlDevice = new XMLDevice();
							BasicClass basicClass = xmlDevice.findFirstDevice("MAC", identity.getMAC());
							// In online table
							if (basicClass != null && !basicClass.black && (CopyOfAmitSSDP.this.onlineMAC.add(identity.getMAC()) || identity.getSNMP_STA().equals("8"))) {
								// deviceAdded and addDevice take this listener's monitor and
								// lock_onlineAddresss again, which works because Java monitors are
								// reentrant.
								deviceAdded(device);
							}
							else {
								if (deviceIP != null) {
									GraphDataManager.getDefault().updateAliveInformationForMACinCling(identity.getMAC(), true);
								}
								else {
									System.out.println(AMITTools.getCurrentTimeString(false) + this.getClass() + " Update alive information error: null input!?");
								}
							}
						}
					}
				}
			}

			/**
			 * Identify available version.
			 * 
			 * @param deviceIP
			 *            the device ip
			 * @param SNMP_STA
			 *            the snmp sta
			 * @return the available version if any device was updated, otherwise null
			 */
			private String IdentifyAvailableVersion(String deviceIP, int SNMP_STA) {
				boolean update = false;
				String[] sta = ("_" + Integer.toBinaryString(SNMP_STA)).split(""); // sta[3]:version 1, sta[2]:version 2, sta[1]:version 3
				String availableVersion = "";
				for (int i = 1; i < sta.length; i++) {
					if (sta[sta.length - i].equals("1")) {
						switch (i) {
							case 1:
								availableVersion = SNMPVersion.v1.toString();
								break;
							case 2:
								availableVersion = (availableVersion.length() > 0) ? availableVersion + ","
										: availableVersion;
								availableVersion += SNMPVersion.v2c.toString();
								break;
							case 3:
								availableVersion = (availableVersion.length() > 0) ? availableVersion + ","
										: availableVersion;
								availableVersion += SNMPVersion.v3.toString();
								break;
						}
					}
				}
				XMLDevice xmlDevice = new XMLDevice();
				ArrayList<BasicClass> basicclasss = xmlDevice.findDevice("Address", deviceIP);
				for (BasicClass basicClass : basicclasss) {
					// Every stored record at this address whose version list differs is rewritten,
					// and its group is forced to Trusted. A non-null result means at least one
					// edit succeeded.
					if (!basicClass.availableVersion.equals(availableVersion)) {
						BasicClass Newbasicclass = new BasicClass(basicClass);
						Newbasicclass.availableVersion = availableVersion;
						Newbasicclass.group = APListGroup.Trusted.toString();
						if (xmlDevice.edit(basicClass, Newbasicclass)) {
							update = true;
							// Notify others plug-in to update UI
							SNMP_Main.supervisor.updateDevice(Newbasicclass);
							SNMP_Main.supervisor.updateDeviceOnCling(Newbasicclass);
						}
						else {
							System.err.println(AMITTools.getCurrentTimeString(true) + basicClass.deviceName + " availableVersion edit error!");
						}
					}
				}
				if (update) {
					return availableVersion;
				}
				else {
					return null;
				}
			}

			@Override
			public synchronized void deviceOffline(Device device) {
				if (device instanceof RemoteDevice) {
					if (((RemoteDeviceIdentity) device.getIdentity()).isSDE()) {
						ACManager.getDefault().removeAPController(((RemoteDeviceIdentity) device.getIdentity()).getMAC());
						ACManager.getDefault().infromAPControllerUpdated();
					}
					else if (((RemoteDeviceIdentity) device.getIdentity()).getSNMP_STA() != null) {
						synchronized (lock_onlineAddresss) {
							RemoteDeviceIdentity identity = (RemoteDeviceIdentity) device.getIdentity();
							// An announcement for a MAC the supervisor reports as different is
							// ignored here, and also in deviceRetry.
							if (SNMP_Main.supervisor.isDifferentMAC(identity.getMAC())) {
								return;	//If offined device is old socket of changing device then do nothing!
							}
							BasicClass oldBasicClass = SNMP_Main.supervisor.findDevices(identity.getMAC());
							if (oldBasicClass != null && oldBasicClass.status_lock) {
								// The 60 s wait runs on its own thread, so the listener monitor
								// and lock_onlineAddresss are released at the return below. The
								// device is re-read afterwards and taken offline only if
								// status_lock is still set.
								new Thread(new Runnable() {
									@Override
									public void run() {
										// Add the delay for waiting update proposal finish, avoid the condition below occur.
										SNMP_Main.supervisor.DebugLog(false, String.format("%1$sapply proposal lock, device:%2$s(%3$s), sleep 60s.", AMITTools.getCurrentTimeString(false),
												oldBasicClass.address, oldBasicClass.mac));
										BasicClass basicClass = new BasicClass(oldBasicClass);
										try {
											Thread.sleep(60000);
										} catch (InterruptedException e) {
										}
										basicClass = SNMP_Main.supervisor.findDevices(basicClass.mac);
										SNMP_Main.supervisor.DebugLog(false, String.format("%1$sapply proposal lock(%2$s), device(%3$s).", AMITTools.getCurrentTimeString(false),
												basicClass.status_lock, oldBasicClass.mac));
										synchronized (lock_onlineAddresss) {
											if (basicClass.status_lock) {
												if (basicClass != null && !basicClass.black) {
													boolean doOffline = onlineMAC.remove(basicClass.mac);
													if (doOffline) {
														offline(basicClass);
													}
												}
												GraphDataManager.getDefault().updateAliveInformationForMACinCling(basicClass.mac, false);
											}
										}
									}
								}, "Wait proposal update in device offline").start();
								return;
							}
							else {
								XMLDevice xmlDevice = new XMLDevice();
								BasicClass basicClass = xmlDevice.findFirstDevice("MAC", identity.getMAC());
								// For blacklisted devices even the alive information is left
								// unchanged.
								if (basicClass != null && basicClass.black) {
									return;
								}
								if (basicClass != null && !basicClass.black) {
									boolean doOffline = onlineMAC.remove(identity.getMAC());
									if (doOffline) {
										offline(basicClass);
									}
								}
								GraphDataManager.getDefault().updateAliveInformationForMACinCling(identity.getMAC(), false);
							}
						}
					}

				}
			}

			@Override
			public void deviceRetry(int retry, Device device) {
				if (device instanceof RemoteDevice) {
					RemoteDeviceIdentity identity = (RemoteDeviceIdentity) device.getIdentity();
					// Ignore monitor device's retry online message
					if (identity.getSNMP_STA() != null && identity.getSNMP_STA().equals("8")) {
						// A retry from a device whose SNMP_STA is "8" is dropped when the registry
						// also holds a device with the same MAC whose SNMP_STA is not "8".
						for (Device d : upnpService.getRegistry().getDevices()) {
							RemoteDeviceIdentity id = (RemoteDeviceIdentity) d.getIdentity();
							if (id.getMAC() != null) {
								if (id.getMAC().equals(identity.getMAC())) {
									// Ignore double retry condition
									if (id.getSNMP_STA() != null && !id.getSNMP_STA().equals("8")) {
										return;
									}
								}
							}
						}
					}
					// Do not change followings IP or retry lighting for different MAC.
					if (SNMP_Main.supervisor.isDifferentMAC(identity.getMAC())) {
						return;
					}
					XMLDevice xmlDevice = new XMLDevice();
					BasicClass basicClass = xmlDevice.findFirstDevice("MAC", identity.getMAC());
					if (basicClass != null) {
						// A retry of zero or less gives light 0 and changing state 1. A retry of 1
						// or 2 gives light 2 and state 2. A larger retry changes nothing.
						if (retry <= 0) {
							onlineRetry(0, basicClass);
							GraphDataManager.getDefault().updateChangingStateForRetryLight(basicClass, 1);
						}
						else if (retry <= 2) {
							onlineRetry(2, basicClass);
							GraphDataManager.getDefault().updateChangingStateForRetryLight(basicClass, 2);
						}
					}

				}

			}

		};

	}

	/**
	 * Adds the device.
	 * 
	 * @param sta
	 *            the sta
	 * @param basicClass
	 *            the basic class
	 */
	private void addDevice(String[] sta, BasicClass basicClass) {
		XMLDevice xmlDevice = new XMLDevice();
		// add succeeds only for a new record, and only that path raises total. Otherwise the
		// stored record with this MAC gets the discovered address, versions, name and model.
		if (xmlDevice.add(basicClass)) {
			total++;
			if (apListTableProvider != null) {
				// syncExec blocks until the SWT UI thread has added the row. The provider is
				// checked again inside the runnable because stopSearch may clear it in the
				// meantime.
				Display.getDefault().syncExec(new Runnable() {

					@Override
					public void run() {
						if (apListTableProvider != null) {
							apListTableProvider.addElement(basicClass);
						}

					}
				});
			}
			SNMPObserverManager.getDefault().informDeviceListUpdated();
			synchronized (lock_onlineAddresss) {
				if (sta.length > 4) {
					// The changing-IP path passes a copy here, but passes the discovered object in
					// the edit path below.
					changingIP(new BasicClass(basicClass));
					GraphDataManager.getDefault().updateChangingStateForCling(basicClass);
					SNMPObserverManager.getDefault().informDeviceListUpdated();
				}
				else {
					boolean doOnline = onlineMAC.add(basicClass.mac);
					if (doOnline) {
						online(new BasicClass(basicClass));
						// Update GraphDataManager for no added device in updateAliveInformationForMACinCling(), and no duplicate MAC in onlineMac HashSet.
						// Therefore, implement in addDevice()
						GraphDataManager.getDefault().updateAliveInformationForMACinCling(basicClass.mac, true);
						SNMPObserverManager.getDefault().informDeviceListUpdated();
					}
				}
			}
		}
		else {
			BasicClass basicClass_mac = xmlDevice.findFirstDevice("MAC", basicClass.mac);
			// Unknown or blacklisted MACs are not updated or brought online.
			if (basicClass_mac == null || basicClass_mac.black) {
				return;
			}
			else if (basicClass_mac != null && !basicClass_mac.black) {
				BasicClass basicClass_ip = new BasicClass(basicClass_mac);
				basicClass_ip.address = basicClass.address;
				basicClass_ip.snmpVersion = basicClass.snmpVersion;
				basicClass_ip.availableVersion = basicClass.availableVersion;
				basicClass_ip.deviceName = basicClass.deviceName;
				basicClass_ip.model = basicClass.model;
				if (xmlDevice.edit(basicClass_mac, basicClass_ip)) {
					synchronized (lock_onlineAddresss) {
						SNMP_Main.supervisor.updateDeviceOnCling(basicClass_ip);
						if (sta.length > 4) {
							changingIP(basicClass);
							GraphDataManager.getDefault().updateChangingStateForCling(basicClass);
							SNMPObserverManager.getDefault().informDeviceListUpdated();
						}
						else {
							// For search but not offline status (include no SNMP but with advanced online status) condition and edit backgroundColor after add
							basicClass_ip.ac_lock = basicClass.ac_lock;
							boolean doOnline = onlineMAC.add(basicClass.mac);
							// A newly online MAC is reported with the discovered data. One already
							// in onlineMAC is reported with the merged stored copy.
							if (doOnline) {
								online(basicClass);
								GraphDataManager.getDefault().updateAliveInformationForMACinCling(basicClass.mac, true);
								SNMPObserverManager.getDefault().informDeviceListUpdated();
							}
							else {
								online(basicClass_ip);
								GraphDataManager.getDefault().updateAliveInformationForMACinCling(basicClass_ip.mac, true);
								SNMPObserverManager.getDefault().informDeviceListUpdated();
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Adds a manually entered device and marks it offline.
	 * 
	 * @param basicClass
	 *            the basic class
	 */
	public void addDevice_Manual(BasicClass basicClass) {
		String[] sta = { "", "0", "0", "0" }; // Default: no SNMP version set
		// sta[3]:version 1, sta[2]:version 2, sta[1]:version 3
		switch (SNMPVersion.valueOf(basicClass.snmpVersion)) {
			case v1:
				sta[3] = "1";
				break;
			case v2c:
				sta[2] = "1";
				break;
			case v3:
				sta[1] = "1";
				break;
		}
		// The manual device is counted and reported offline, but it is not added to onlineMAC.
		++total;
		offline(basicClass);
		SNMPObserverManager.getDefault().informDeviceListUpdated();
	}

	/**
	 * Manual SNMP check alive update status from not known status to known status. This condition happens when check alive by GUI but SSDP timeout.
	 * 
	 * @param basicClass
	 *            basic device information which is confirmed to be online for current sub-page.
	 */
	public void online_Manual(BasicClass basicClass) {
		if (!onlineMAC.contains(basicClass.mac)) {
			// Only logs; the online check below runs under the lock.
			System.out.println(AMITTools.getCurrentTimeString(false) + String.format("SNMP check alive(Online)：%1$s(%2$s)", basicClass.mac, basicClass.address));
		}
		XMLDevice xmlDevice = new XMLDevice();
		// If there are same IP but not same MAC device, check now update condition
		// 1. offline(black list) 2. change IP to another(offline)
		for (BasicClass basicClass_adr : xmlDevice.findDevice("Address", basicClass.address)) {
			if (basicClass_adr.black) {
				continue;
			}
			// Records at this address are skipped if blacklisted or if they carry a different
			// non-empty MAC. A record with an empty MAC takes this device's MAC and model.
			if (!(basicClass_adr.mac.length() == 0) && !basicClass_adr.mac.equals(basicClass.mac)) {
				continue;
			}
			BasicClass basicClass_ip = new BasicClass(basicClass_adr); // Generate default data
			basicClass_ip.address = basicClass.address;
			basicClass_ip.snmpVersion = basicClass.snmpVersion;
			basicClass_ip.availableVersion = basicClass.availableVersion;
			basicClass_ip.deviceName = basicClass.deviceName;
			if (basicClass_adr.mac.length() == 0) {
				basicClass_ip.mac = basicClass.mac;
				basicClass_ip.model = basicClass.model;
			}
			// For search but not offline status (include no SNMP but with advanced online status) condition and edit backgroundColor after add
			basicClass_ip.ac_lock = basicClass.ac_lock;
			if (xmlDevice.edit(basicClass_adr, basicClass_ip, "MAC", "Address")) {
				synchronized (lock_onlineAddresss) {
					SNMP_Main.supervisor.updateDeviceOnCling(basicClass_ip);
					boolean doOnline = onlineMAC.add(basicClass.mac);
					if (doOnline) {
						online(basicClass);
						SNMPObserverManager.getDefault().informDeviceListUpdated();
						GraphDataManager.getDefault().updateAliveInformationForMACinCling(basicClass.mac, true);
					}
					else {
						online(basicClass_ip);
					}
				}
			}
			// Only the first eligible record at the address is handled, even when its edit fails.
			break;
		}
	}

	/**
	 * Manual SNMP check alive update status from known status to not known status. This condition happens when check alive by GUI but SSDP timeout.
	 * 
	 * @param basicClass
	 *            basic device information which is confirmed to be offline for current sub-page.
	 */
	public void offline_Manual(BasicClass basicClass) {
		if (onlineMAC.contains(basicClass.mac)) {
			System.out.println(AMITTools.getCurrentTimeString(false) + String.format("SNMP check alive(Offline)：%1$s(%2$s)", basicClass.mac, basicClass.address));
		}
		synchronized (lock_onlineAddresss) {
			if (basicClass != null && !basicClass.black) {
				boolean doOffline = onlineMAC.remove(basicClass.mac);
				if (doOffline) {
					offline(basicClass);
				}
			}
			// Alive information is set to false even for blacklisted devices, which stay in
			// onlineMAC.
			GraphDataManager.getDefault().updateAliveInformationForMACinCling(basicClass.mac, false);
		}
	}

	/**
	 * Manual alive state change, AMITRetry, Online and Offline status.
	 * 
	 * @param basicClass
	 *            basic device information update alive state, refer to APStatus.class
	 */
	public void alive_Manual(BasicClass basicClass) {
		// APStatus.valueOf throws IllegalArgumentException if status is not a constant name.
		// Statuses other than Online, AMITRetry and Offline do nothing.
		APStatus apStatus = APStatus.valueOf(basicClass.status);
		if (apStatus == APStatus.Online) {
			XMLDevice xmlDevice = new XMLDevice();
			// Update every stored entry with this MAC
			for (BasicClass basicClass_mac : xmlDevice.findDevice("MAC", basicClass.mac)) {
				BasicClass basicClass_mac2 = new BasicClass(basicClass_mac); // Generate default data
				basicClass_mac2.deviceName = basicClass.deviceName;
				basicClass_mac2.ac_lock = basicClass.ac_lock;
				if (xmlDevice.edit(basicClass_mac, basicClass_mac2)) {
					synchronized (lock_onlineAddresss) {
						SNMP_Main.supervisor.updateDeviceOnCling(basicClass_mac2);
						boolean doOnline = onlineMAC.add(basicClass.mac);
						if (doOnline) {
							online(basicClass);
							SNMPObserverManager.getDefault().informDeviceListUpdated();
							GraphDataManager.getDefault().updateAliveInformationForMACinCling(basicClass.mac, true);
						}
						else {
							online(basicClass_mac2);
						}
					}
				}
			}
		}
		else if (apStatus == APStatus.AMITRetry) {
			// Same light and state as a device retry of 1 or 2.
			onlineRetry(2, basicClass);
			GraphDataManager.getDefault().updateChangingStateForRetryLight(basicClass, 2);
		}
		else if (apStatus == APStatus.Offline) {
			synchronized (lock_onlineAddresss) {
				if (basicClass != null && !basicClass.black) {
					boolean doOffline = onlineMAC.remove(basicClass.mac);
					if (doOffline) {
						offline(basicClass);
					}
				}
				GraphDataManager.getDefault().updateAliveInformationForMACinCling(basicClass.mac, false);
			}
		}
	}

	/**
	 * Online.
	 * 
	 * @param basicClass
	 *            the basic class
	 */
	public void online(BasicClass basicClass) {

	}

	/**
	 * Offline.
	 * 
	 * @param basicClass
	 *            the basic class
	 */
	public void offline(BasicClass basicClass) {

	}

	/**
	 * Changing ip.
	 * 
	 * @param basicClass
	 *            the basic class
	 */
	public void changingIP(BasicClass basicClass) {

	}

	/**
	 * Online retry.
	 * 
	 * @param light
	 *            the light
	 * @param basicClass
	 *            the basic class
	 */
	public void onlineRetry(int light, BasicClass basicClass) {

	}

}
