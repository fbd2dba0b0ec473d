/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a service of a local device.
 */
package thirdParty.upnpLib.org.teleal.cling.model.meta;

import thirdParty.upnpLib.org.teleal.cling.model.types.ServiceId;
import thirdParty.upnpLib.org.teleal.cling.model.types.ServiceType;

public class LocalService<T> extends Service {

    /**
     * @param actions not kept: this replacement serves no control requests
     */
    public LocalService(ServiceType serviceType, ServiceId serviceId, Object[] actions, StateVariable[] stateVariables) {
        super(serviceType, serviceId, stateVariables);
    }
}
