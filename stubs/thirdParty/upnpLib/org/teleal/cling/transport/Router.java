/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the switchboard between the sockets, the protocols and HTTP.
 */
package thirdParty.upnpLib.org.teleal.cling.transport;

import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamRequestMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamResponseMessage;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.NetworkAddressFactory;

public interface Router {
    NetworkAddressFactory getNetworkAddressFactory();

    /**
     * Hands a received datagram to the protocol that handles it.
     */
    void received(IncomingDatagramMessage message);

    /**
     * Sends the datagram from every unicast socket.
     */
    void send(OutgoingDatagramMessage message);

    /**
     * Sends the HTTP request; null when it fails.
     */
    StreamResponseMessage send(StreamRequestMessage message);

    /**
     * Closes all sockets.
     */
    void shutdown();
}
