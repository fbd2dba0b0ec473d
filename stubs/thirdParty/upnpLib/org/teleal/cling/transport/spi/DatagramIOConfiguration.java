/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): settings of a unicast SSDP socket.
 */
package thirdParty.upnpLib.org.teleal.cling.transport.spi;

public interface DatagramIOConfiguration {
    int getTimeToLive();

    int getMaxDatagramBytes();
}
