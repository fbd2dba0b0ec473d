/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): settings of a multicast SSDP socket.
 */
package thirdParty.upnpLib.org.teleal.cling.transport.spi;

import java.net.InetAddress;

public interface MulticastReceiverConfiguration {
    InetAddress getGroup();

    int getPort();

    int getMaxDatagramBytes();
}
