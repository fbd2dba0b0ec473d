/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a service of a device: type, id and state variables.
 */
package thirdParty.upnpLib.org.teleal.cling.model.meta;

import thirdParty.upnpLib.org.teleal.cling.model.types.ServiceId;
import thirdParty.upnpLib.org.teleal.cling.model.types.ServiceType;

public abstract class Service {
    private final ServiceType serviceType;
    private final ServiceId serviceId;
    private final StateVariable[] stateVariables;

    protected Service(ServiceType serviceType, ServiceId serviceId, StateVariable[] stateVariables) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.stateVariables = stateVariables == null ? new StateVariable[0] : stateVariables;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }

    public boolean hasStateVariables() {
        return stateVariables.length > 0;
    }
}
