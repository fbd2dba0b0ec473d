/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the discovery service: configuration, control point, protocols, registry and router.
 */
package thirdParty.upnpLib.org.teleal.cling;

import thirdParty.upnpLib.org.teleal.cling.controlpoint.ControlPoint;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolFactory;
import thirdParty.upnpLib.org.teleal.cling.registry.Registry;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;

public interface UpnpService {
    UpnpServiceConfiguration getConfiguration();

    ControlPoint getControlPoint();

    ProtocolFactory getProtocolFactory();

    Registry getRegistry();

    Router getRouter();

    /**
     * Stops the registry, closes the sockets and ends the worker threads.
     */
    void shutdown();
}
