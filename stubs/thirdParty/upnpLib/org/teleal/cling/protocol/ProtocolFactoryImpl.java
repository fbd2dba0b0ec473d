/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the base of the protocol factory; the subclass (zalvoVel.ssdp.AMITProtocolFactoryImpl) picks the protocols.
 */
package thirdParty.upnpLib.org.teleal.cling.protocol;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;

public abstract class ProtocolFactoryImpl implements ProtocolFactory {
    private final UpnpService upnpService;

    protected ProtocolFactoryImpl(UpnpService upnpService) {
        this.upnpService = upnpService;
    }

    public UpnpService getUpnpService() {
        return upnpService;
    }

    /**
     * True for a NOTIFY ssdp:byebye.
     */
    protected boolean isByeBye(IncomingDatagramMessage message) {
        return "ssdp:byebye".equalsIgnoreCase(message.getHeaders().getFirstHeader("NTS"));
    }

    /**
     * Discovery is limited to no service types, so every advertisement is supported.
     */
    protected boolean isSupportedServiceAdvertisement(IncomingDatagramMessage message) {
        return true;
    }
}
