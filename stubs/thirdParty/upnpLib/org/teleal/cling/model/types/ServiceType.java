/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a service type, "urn:<namespace>:service:<type>:<version>".
 */
package thirdParty.upnpLib.org.teleal.cling.model.types;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServiceType {
    private static final Pattern PATTERN = Pattern.compile("urn:([^:]+):service:([^:]+):(\\d+)");

    private final String namespace;
    private final String type;
    private final int version;

    /**
     * Version 1.
     */
    public ServiceType(String namespace, String type) {
        this(namespace, type, 1);
    }

    public ServiceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    /**
     * The type of that text; null when it has another form.
     */
    public static ServiceType valueOf(String s) {
        Matcher m = PATTERN.matcher(s.trim());
        return m.matches() ? new ServiceType(m.group(1), m.group(2), Integer.parseInt(m.group(3))) : null;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":service:" + type + ":" + version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceType && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
