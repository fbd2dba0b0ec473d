/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the codec between UDP datagrams and SSDP messages.
 */
package thirdParty.upnpLib.org.teleal.cling.transport.spi;

import java.net.DatagramPacket;
import java.net.InetAddress;

import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;

public interface DatagramProcessor {
    IncomingDatagramMessage read(InetAddress receivedOnAddress, DatagramPacket datagram) throws UnsupportedDataException;

    DatagramPacket write(OutgoingDatagramMessage message) throws UnsupportedDataException;
}
