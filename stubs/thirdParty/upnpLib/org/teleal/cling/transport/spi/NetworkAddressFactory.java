/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the interfaces and addresses discovery uses.
 */
package thirdParty.upnpLib.org.teleal.cling.transport.spi;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.List;

public interface NetworkAddressFactory {
    InetAddress getMulticastGroup();

    int getMulticastPort();

    /**
     * The usable interfaces: up, not loopback, multicast-capable, with a MAC and an IPv4 address.
     */
    List<NetworkInterface> getNetworkInterfaces();

    /**
     * The IPv4 addresses of a usable interface; each gets its own unicast socket.
     */
    List<InetAddress> getBindAddresses(NetworkInterface networkInterface);

    /**
     * The address of the interface that shares a subnet with the remote address, else its first address of the
     * family; null when it has none.
     */
    InetAddress getLocalAddress(NetworkInterface networkInterface, boolean isIPv6, InetAddress remoteAddress);
}
