/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a datagram that is no SSDP message.
 */
package thirdParty.upnpLib.org.teleal.cling.transport.spi;

public class UnsupportedDataException extends RuntimeException {
    public UnsupportedDataException(String message) {
        super(message);
    }
}
