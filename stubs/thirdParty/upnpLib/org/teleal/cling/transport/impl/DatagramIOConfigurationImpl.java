/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): unicast socket settings (TTL 4, 640-byte datagrams).
 */
package thirdParty.upnpLib.org.teleal.cling.transport.impl;

import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramIOConfiguration;

public class DatagramIOConfigurationImpl implements DatagramIOConfiguration {
    private final int timeToLive = 4;
    private final int maxDatagramBytes = 640;

    public DatagramIOConfigurationImpl() {
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public int getMaxDatagramBytes() {
        return maxDatagramBytes;
    }
}
