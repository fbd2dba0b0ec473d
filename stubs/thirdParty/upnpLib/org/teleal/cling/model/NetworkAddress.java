/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): an address and port of a local server.
 */
package thirdParty.upnpLib.org.teleal.cling.model;

import java.net.InetAddress;

public class NetworkAddress {
    private final InetAddress address;
    private final int port;

    public NetworkAddress(InetAddress address, int port) {
        this.address = address;
        this.port = port;
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}
