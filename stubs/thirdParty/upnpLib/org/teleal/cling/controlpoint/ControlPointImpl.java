/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): sends the M-SEARCH (ST ssdp:all) three times, 500 ms apart, from every unicast socket.
 */
package thirdParty.upnpLib.org.teleal.cling.controlpoint;

import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.OutgoingSearchRequest;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.NetworkAddressFactory;

public class ControlPointImpl implements ControlPoint {
    private static final Logger log = Logger.getLogger(ControlPointImpl.class.getName());

    static final int REPEATS = 3;
    static final long REPEAT_INTERVAL_MILLIS = 500;

    private final UpnpService upnpService;

    public ControlPointImpl(UpnpService upnpService) {
        this.upnpService = upnpService;
    }

    public void search(int mxSeconds) {
        Router router = upnpService.getRouter();
        NetworkAddressFactory addresses = router.getNetworkAddressFactory();
        OutgoingSearchRequest request = new OutgoingSearchRequest(mxSeconds, addresses.getMulticastGroup(), addresses.getMulticastPort());
        try {
            upnpService.getConfiguration().getAsyncProtocolExecutor().execute(() -> {
                for (int i = 0; i < REPEATS; i++) {
                    router.send(request);
                    try {
                        Thread.sleep(REPEAT_INTERVAL_MILLIS);
                    } catch (InterruptedException ex) {
                        return;
                    }
                }
            });
        } catch (RejectedExecutionException ex) {
            log.fine("Service shut down, no search");
        }
    }
}
