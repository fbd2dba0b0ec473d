/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): multicast socket settings (group, port, 640-byte datagrams).
 */
package thirdParty.upnpLib.org.teleal.cling.transport.impl;

import java.net.InetAddress;

import thirdParty.upnpLib.org.teleal.cling.transport.spi.MulticastReceiverConfiguration;

public class MulticastReceiverConfigurationImpl implements MulticastReceiverConfiguration {
    private final InetAddress group;
    private final int port;
    private final int maxDatagramBytes = 640;

    public MulticastReceiverConfigurationImpl(InetAddress group, int port) {
        this.group = group;
        this.port = port;
    }

    public InetAddress getGroup() {
        return group;
    }

    public int getPort() {
        return port;
    }

    public int getMaxDatagramBytes() {
        return maxDatagramBytes;
    }
}
