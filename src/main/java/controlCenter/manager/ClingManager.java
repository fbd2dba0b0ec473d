package controlCenter.manager;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.APStatus;

import controlCenter.SNMP_Main;
import controlCenter.action.discover.CopyOfAmitSSDP;
import controlCenter.observer.SNMPObserverManager;

import java.util.ArrayList;

import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;

/**
 * Owns the SSDP discovery. Its online, offline, changing-IP and retry hooks set the device
 * status, keep the Supervisor's live table and tell the observers.
 */
public class ClingManager {
	public CopyOfAmitSSDP amitSSDP;
	/**
	 * UDN of the controller's own utility device, made on the first search request.
	 */
	public String localID = null;

	public ClingManager() {
		amitSSDP = new CopyOfAmitSSDP() {
			@Override
			public void online(BasicClass basicClass) {
				SNMP_Main.supervisor.setDifferentMAC(basicClass.mac, false);
				changeStatus(basicClass, APStatus.Online, true);
			}

			@Override
			public void offline(BasicClass basicClass) {
				changeStatus(basicClass, APStatus.Offline, false);
			}

			@Override
			public void changingIP(BasicClass basicClass) {
				SNMP_Main.supervisor.setDifferentMAC(basicClass.mac, true);
				changeStatus(basicClass, APStatus.Changing, false);
			}

			@Override
			public void onlineRetry(int light, BasicClass basicClass) {
				changeStatus(basicClass, light == 0 ? APStatus.Offline : APStatus.AMITRetry, false);
			}
		};
	}

	private void changeStatus(BasicClass basicClass, APStatus status, boolean alive) {
		basicClass.status = status.toString();
		SNMP_Main.supervisor.updateDeviceOnCling(basicClass);
		SNMPObserverManager.getDefault().informDeviceStatusChanged(basicClass, alive);
	}

	/**
	 * True while discovery counts the device online; a device without MAC is matched by address.
	 */
	public boolean isAlive_address(BasicClass basicClass) {
		synchronized (CopyOfAmitSSDP.lock_onlineAddresss) {
			if (basicClass.mac != null && basicClass.mac.length() > 0)
				return amitSSDP.onlineMAC.contains(basicClass.mac);
			for (String mac : amitSSDP.onlineMAC) {
				BasicClass live = SNMP_Main.supervisor.findDevices(mac);
				if (basicClass.address.equals(live.address))
					return true;
			}
			return false;
		}
	}

	/**
	 * Forgets the device, so that its next announcement (after a firmware reboot) counts as new.
	 */
	public void removeDevice(BasicClass basicClass) {
		synchronized (CopyOfAmitSSDP.lock_onlineAddresss) {
			amitSSDP.onlineMAC.remove(basicClass.mac);
		}
		if (amitSSDP.upnpService == null)
			return;
		for (Device device : new ArrayList<Device>(amitSSDP.upnpService.getRegistry().getDevices())) {
			RemoteDeviceIdentity identity = (RemoteDeviceIdentity) device.getIdentity();
			if (basicClass.mac.equals(identity.getMAC()) || basicClass.address.equals(identity.getDescriptorURL().getHost()))
				amitSSDP.removeDevcie(identity.getUdn());
		}
	}
}
