/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a device: identity, type, details, services and embedded devices.
 */
package thirdParty.upnpLib.org.teleal.cling.model.meta;

import java.util.ArrayList;
import java.util.List;

import thirdParty.upnpLib.org.teleal.cling.model.types.DeviceType;

public abstract class Device<DI extends DeviceIdentity, D extends Device, S extends Service> {
    private final DI identity;
    private final DeviceType type;
    private final DeviceDetails details;
    private final S[] services;
    private final D[] embeddedDevices;
    private Device parentDevice;

    protected Device(DI identity, DeviceType type, DeviceDetails details, S[] services, D[] embeddedDevices) {
        this.identity = identity;
        this.type = type;
        this.details = details;
        this.services = services;
        this.embeddedDevices = embeddedDevices;
        for (D embedded : embeddedDevices) {
            ((Device) embedded).parentDevice = this;
        }
    }

    public DI getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public S[] getServices() {
        return services;
    }

    /**
     * The directly embedded devices.
     */
    public D[] getEmbeddedDevices() {
        return embeddedDevices;
    }

    /**
     * True when a service of this device or of an embedded one knows its state variables, that is, its
     * descriptor was read.
     */
    public boolean isFullyHydrated() {
        for (S service : services) {
            if (service.hasStateVariables()) {
                return true;
            }
        }
        for (D embedded : embeddedDevices) {
            if (embedded.isFullyHydrated()) {
                return true;
            }
        }
        return false;
    }

    public boolean isRoot() {
        return parentDevice == null;
    }

    public boolean hasEmbeddedDevices() {
        return embeddedDevices.length > 0;
    }

    /**
     * All devices embedded at any depth.
     */
    public D[] findEmbeddedDevices() {
        List<D> all = new ArrayList<D>();
        for (D embedded : embeddedDevices) {
            all.add(embedded);
            for (Object deeper : embedded.findEmbeddedDevices()) {
                all.add((D) deeper);
            }
        }
        return toDeviceArray(all);
    }

    protected abstract D[] toDeviceArray(List<D> devices);

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + identity.getUdn() + " " + type;
    }
}
