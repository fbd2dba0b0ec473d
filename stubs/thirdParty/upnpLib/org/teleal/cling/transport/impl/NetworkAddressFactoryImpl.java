/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the usable interfaces as found at creation: up, not loopback, multicast-capable, with a MAC and an IPv4 address.
 */
package thirdParty.upnpLib.org.teleal.cling.transport.impl;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.transport.spi.NetworkAddressFactory;

public class NetworkAddressFactoryImpl implements NetworkAddressFactory {
    private static final Logger log = Logger.getLogger(NetworkAddressFactoryImpl.class.getName());

    private static final String GROUP = "239.255.255.250";
    private static final int PORT = 1900;

    private final Map<NetworkInterface, List<InetAddress>> interfaces = new LinkedHashMap<NetworkInterface, List<InetAddress>>();

    /**
     * When the interface listing fails or no interface qualifies, this leaves the factory with no
     * interfaces and later calls return empty lists; Cling's own factory throws NoNetworkException
     * from its constructor in that case.
     */
    public NetworkAddressFactoryImpl() {
        try {
            for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!iface.isUp() || iface.isLoopback() || !iface.supportsMulticast()) {
                    continue;
                }
                byte[] mac = iface.getHardwareAddress();
                if (mac == null || mac.length != 6) {
                    continue;
                }
                List<InetAddress> addresses = new ArrayList<InetAddress>();
                for (InetAddress address : Collections.list(iface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        addresses.add(address);
                    }
                }
                if (!addresses.isEmpty()) {
                    interfaces.put(iface, addresses);
                }
            }
        } catch (SocketException ex) {
            log.warning("Could not list the network interfaces: " + ex);
        }
    }

    public InetAddress getMulticastGroup() {
        try {
            return InetAddress.getByName(GROUP);
        } catch (UnknownHostException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public int getMulticastPort() {
        return PORT;
    }

    public List<NetworkInterface> getNetworkInterfaces() {
        return new ArrayList<NetworkInterface>(interfaces.keySet());
    }

    public List<InetAddress> getBindAddresses(NetworkInterface networkInterface) {
        List<InetAddress> addresses = interfaces.get(networkInterface);
        return addresses == null ? new ArrayList<InetAddress>() : new ArrayList<InetAddress>(addresses);
    }

    public InetAddress getLocalAddress(NetworkInterface networkInterface, boolean isIPv6, InetAddress remoteAddress) {
        InetAddress first = null;
        for (InterfaceAddress ia : networkInterface.getInterfaceAddresses()) {
            InetAddress address = ia.getAddress();
            if ((address instanceof Inet6Address) != isIPv6) {
                continue;
            }
            if (first == null) {
                first = address;
            }
            if (remoteAddress != null && sameSubnet(address, remoteAddress, ia.getNetworkPrefixLength())) {
                return address;
            }
        }
        // With no address of the requested family this returns null, whereas Cling's own factory
        // throws IllegalStateException there.
        return first;
    }

    private static boolean sameSubnet(InetAddress a, InetAddress b, int prefixLength) {
        byte[] x = a.getAddress();
        byte[] y = b.getAddress();
        if (x.length != y.length) {
            return false;
        }
        for (int bit = 0; bit < prefixLength; bit++) {
            int mask = 0x80 >> (bit % 8);
            if ((x[bit / 8] & mask) != (y[bit / 8] & mask)) {
                return false;
            }
        }
        return true;
    }
}
