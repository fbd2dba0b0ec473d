/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the known devices and their listeners.
 */
package thirdParty.upnpLib.org.teleal.cling.registry;

import java.util.Collection;

import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;
import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;

public interface Registry {
    void addListener(RegistryListener listener);

    void removeListener(RegistryListener listener);

    /**
     * Tells the listeners a retrieval started; false (and no event) when the device is registered already.
     */
    boolean notifyDiscoveryStart(RemoteDevice device);

    void notifyDiscoveryFailure(RemoteDevice device, Exception ex);

    /**
     * Registers the device until its max-age runs out; a registered UDN is refreshed instead.
     */
    void addDevice(RemoteDevice device) throws RegistrationException;

    /**
     * Refreshes the registered device of that UDN with a newer announcement; false when none is registered.
     */
    boolean update(RemoteDeviceIdentity announced);

    boolean removeDevice(UDN udn);

    void removeAllLocalDevices();

    void removeAllRemoteDevices();

    LocalDevice getLocalDevice(UDN udn, boolean rootOnly);

    RemoteDevice getRemoteDevice(UDN udn, boolean rootOnly);

    Collection<LocalDevice> getLocalDevices();

    Collection<Device> getDevices();

    /**
     * Stops expiry and events (also those not yet delivered); the devices stay readable and removable.
     */
    void shutdown();
}
