/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): an SSDP datagram to send, with its destination.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message;

import java.net.InetAddress;

public abstract class OutgoingDatagramMessage<O extends UpnpOperation> extends UpnpMessage<O> {
    private final InetAddress destinationAddress;
    private final int destinationPort;

    protected OutgoingDatagramMessage(O operation, InetAddress destinationAddress, int destinationPort) {
        super(operation);
        this.destinationAddress = destinationAddress;
        this.destinationPort = destinationPort;
    }

    public InetAddress getDestinationAddress() {
        return destinationAddress;
    }

    public int getDestinationPort() {
        return destinationPort;
    }
}
