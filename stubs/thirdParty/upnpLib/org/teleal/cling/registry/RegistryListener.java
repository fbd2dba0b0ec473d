/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): told about the devices the registry gains, refreshes, probes and loses.
 */
package thirdParty.upnpLib.org.teleal.cling.registry;

import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;

public interface RegistryListener {
    void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device);

    void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex);

    void remoteDeviceAdded(Registry registry, RemoteDevice device);

    void remoteDeviceUpdated(Registry registry, RemoteDevice device);

    void remoteDeviceRemoved(Registry registry, RemoteDevice device);

    /**
     * The device outlived its max-age and is probed; it is removed after the probe with 0 remaining fails.
     */
    void remoteDeviceRetry(int remaining, RemoteDevice device);

    void localDeviceAdded(Registry registry, LocalDevice device);

    void localDeviceRemoved(Registry registry, LocalDevice device);
}
