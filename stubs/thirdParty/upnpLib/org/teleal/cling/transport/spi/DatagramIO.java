/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a unicast SSDP socket bound to one local address; run() is its receiving loop.
 */
package thirdParty.upnpLib.org.teleal.cling.transport.spi;

import java.net.DatagramPacket;
import java.net.InetAddress;

import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;

public interface DatagramIO<C extends DatagramIOConfiguration> extends Runnable {
    void init(InetAddress bindAddress, Router router, DatagramProcessor datagramProcessor) throws InitializationException;

    void stop();

    C getConfiguration();

    void send(OutgoingDatagramMessage message);

    void send(DatagramPacket datagram);
}
