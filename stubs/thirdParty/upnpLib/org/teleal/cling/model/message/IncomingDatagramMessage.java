/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a received SSDP datagram, with the sender.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;

public class IncomingDatagramMessage<O extends UpnpOperation> extends UpnpMessage<O> {
    private static final Pattern MAX_AGE = Pattern.compile("max-age\\s*=\\s*(\\d+)", Pattern.CASE_INSENSITIVE);

    private final InetAddress sourceAddress;
    private final int sourcePort;

    public IncomingDatagramMessage(O operation, UpnpHeaders headers, InetAddress sourceAddress, int sourcePort) {
        super(operation, headers, null);
        this.sourceAddress = sourceAddress;
        this.sourcePort = sourcePort;
    }

    /**
     * The same datagram seen as a more specific message (shares the headers).
     */
    protected IncomingDatagramMessage(IncomingDatagramMessage<O> source) {
        this(source.getOperation(), source.getHeaders(), source.getSourceAddress(), source.getSourcePort());
    }

    public InetAddress getSourceAddress() {
        return sourceAddress;
    }

    public int getSourcePort() {
        return sourcePort;
    }

    /**
     * The device UDN of the USN header in any of its forms: "uuid:X", "uuid:X::upnp:rootdevice", "uuid:X::urn:...";
     * null when absent or of another form.
     */
    protected UDN getUDNOfUSN() {
        String usn = getHeaders().getFirstHeader("USN");
        if (usn == null || !usn.regionMatches(true, 0, "uuid:", 0, 5)) {
            return null;
        }
        int end = usn.indexOf("::");
        String id = (end < 0 ? usn.substring(5) : usn.substring(5, end)).trim();
        return id.isEmpty() ? null : new UDN(id);
    }

    /**
     * The max-age of CACHE-CONTROL in seconds, null when absent.
     */
    protected Integer getMaxAgeOfCacheControl() {
        String cacheControl = getHeaders().getFirstHeader("CACHE-CONTROL");
        if (cacheControl == null) {
            return null;
        }
        Matcher matcher = MAX_AGE.matcher(cacheControl);
        if (!matcher.find()) {
            return null;
        }
        try {
            return Integer.valueOf(matcher.group(1));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * The LOCATION URL, null when absent or malformed.
     */
    protected URL getLocationURL() {
        String location = getHeaders().getFirstHeader("LOCATION");
        if (location == null) {
            return null;
        }
        try {
            return new URL(location);
        } catch (MalformedURLException ex) {
            return null;
        }
    }
}
