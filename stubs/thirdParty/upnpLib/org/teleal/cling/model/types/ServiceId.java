/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a service id, "urn:<namespace>:serviceId:<id>".
 */
package thirdParty.upnpLib.org.teleal.cling.model.types;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServiceId {
    private static final Pattern PATTERN = Pattern.compile("urn:([^:]+):serviceId:(.+)");

    private final String namespace;
    private final String id;

    public ServiceId(String namespace, String id) {
        this.namespace = namespace;
        this.id = id;
    }

    /**
     * The id of that text; null when it has another form.
     */
    public static ServiceId valueOf(String s) {
        Matcher m = PATTERN.matcher(s.trim());
        return m.matches() ? new ServiceId(m.group(1), m.group(2)) : null;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":serviceId:" + id;
    }
}
