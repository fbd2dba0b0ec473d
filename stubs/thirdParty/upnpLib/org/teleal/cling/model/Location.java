/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the descriptor URL a search response advertises.
 */
package thirdParty.upnpLib.org.teleal.cling.model;

import java.net.MalformedURLException;
import java.net.URL;

public class Location {
    private final NetworkAddress networkAddress;
    private final String path;

    public Location(NetworkAddress networkAddress, String path) {
        this.networkAddress = networkAddress;
        this.path = path;
    }

    public URL getURL() {
        try {
            return new URL("http", networkAddress.getAddress().getHostAddress(), networkAddress.getPort(), path);
        } catch (MalformedURLException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
