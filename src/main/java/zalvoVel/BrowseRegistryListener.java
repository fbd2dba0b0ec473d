/*
 * Turns registry callbacks from the bundled Cling UPnP library into calls on five hook methods,
 * whose bodies are empty here. Which hook fires depends on whether the device description is fully
 * hydrated and on identity flags: SNMP status, MandatoryNotify, SDE, MSearch and utility. It also
 * depends on whether the descriptor's host:port has changed since the device's UDN was last seen.
 * remoteDeviceAdded passes devices on to remoteDeviceUpdated, so a first add also records the
 * address in the shared map.
 */
package zalvoVel;

import java.util.HashMap;

import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;
import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;
import thirdParty.upnpLib.org.teleal.cling.registry.DefaultRegistryListener;
import thirdParty.upnpLib.org.teleal.cling.registry.Registry;

public class BrowseRegistryListener extends DefaultRegistryListener {

    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
        // A device that is not yet fully hydrated produces no call here.
        if(device.isFullyHydrated()) {
            deviceAdded(device);
        }
    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
        // A failed discovery fires only deviceRemoved, without the deviceOffline that a registry
        // removal adds.
        deviceRemoved(device);
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        // A hydrated device, or one reporting status "8" even when not hydrated, fires deviceAdded
        // and then goes through remoteDeviceUpdated. That step records its host:port and may fire
        // deviceAdded again or deviceOnline. A utility device that is not hydrated gets
        // deviceAdded alone and is not recorded. Any other device produces no call.
        if(device.isFullyHydrated() ||
                (device.getIdentity().getSNMP_STA() != null && device.getIdentity().getSNMP_STA().equals("8"))){
            deviceAdded(device);
            remoteDeviceUpdated(registry, device);

        }else if(device.getIdentity().isUtility()){
            deviceAdded(device);
        }
    }


    /**
     * Maps each UDN to the host:port of its descriptor URL as last seen, and entries are never
     * removed. url holds the host:port of the device being handled.
     */
    private HashMap<UDN, String> activeRetrievals_Alive = new HashMap<UDN, String>();
    private String url;
    @Override
    public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
        RemoteDeviceIdentity identity = (RemoteDeviceIdentity) device.getIdentity();
        if(activeRetrievals_Alive.containsKey(device.getIdentity().getUdn())){
            url = device.getIdentity().getDescriptorURL().getHost() + ":"+ device.getIdentity().getDescriptorURL().getPort();
            if(activeRetrievals_Alive.get(device.getIdentity().getUdn()).equals(url)){
                if (identity.getSNMP_STA() != null && identity.isMandatoryNotify()) {
                    deviceAdded(device);
                }else if(identity.isSDE() && identity.isMandatoryNotify()){
                    deviceAdded(device);
                }

            }else{

                activeRetrievals_Alive.put(device.getIdentity().getUdn(), url);
                if (identity.getSNMP_STA() != null && identity.isMandatoryNotify()) {
                    deviceAdded(device);

                }else if(identity.isSDE() && identity.isMandatoryNotify()){
                    deviceAdded(device);

                }else {
                    deviceOnline(device);
                }
            }
        }else{
            url = device.getIdentity().getDescriptorURL().getHost() + ":"+ device.getIdentity().getDescriptorURL().getPort();
            activeRetrievals_Alive.put(device.getIdentity().getUdn(), url);
            if(identity.isMSearch() && identity.getSNMP_STA() != null){
                deviceAdded(device);
            }else {
                deviceOnline(device);
            }
        }
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        // When a status "8" entry goes away, the removal is suppressed if another listed device
        // shares its MAC with a different status. The removed device itself, if still listed,
        // never blocks this, because its status is "8". A listed device without a status does
        // not count.
        if(device.getIdentity().getSNMP_STA() != null && device.getIdentity().getSNMP_STA().equals("8")){
            for(Device _dLoop : registry.getDevices()){
                RemoteDeviceIdentity _idLoop = (RemoteDeviceIdentity)_dLoop.getIdentity();
                if(_idLoop.getMAC() != null){
                    if(_idLoop.getMAC().equals(device.getIdentity().getMAC())){
                        // another registry entry with the same MAC and a status other than "8" remains
                        if(_idLoop.getSNMP_STA() != null && !_idLoop.getSNMP_STA().equals("8")){
                            return;
                        }
                    }
                }
            }
            deviceRemoved(device);
            deviceOffline(device);
        }else{
            deviceRemoved(device);
            deviceOffline(device);
        }
    }

    /**
     * This does not override DefaultRegistryListener; it only forwards the count and device to
     * deviceRetry.
     */
    public void remoteDeviceRetry(int amount, RemoteDevice device){
        deviceRetry(amount, device);
    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice device) {
        if(device.isFullyHydrated()) {
            deviceAdded(device);
        }
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice device) {
        deviceRemoved(device);
    }


    /**
     * The added, online and offline hooks are synchronized on this listener, so overrides that
     * keep the modifier run one at a time. deviceRemoved and deviceRetry are not synchronized.
     */
    synchronized public void deviceAdded(Device device) {
    }
    synchronized public void deviceOnline(Device device){
    }
    synchronized public void deviceOffline(Device device){
    }
    public void deviceRemoved(Device device) {
    }
    public void deviceRetry(int amount, Device device){

    }
}
