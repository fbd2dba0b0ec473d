/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a device type, "urn:<namespace>:device:<type>:<version>".
 */
package thirdParty.upnpLib.org.teleal.cling.model.types;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceType {
    private static final Pattern PATTERN = Pattern.compile("urn:([^:]+):device:([^:]+):(\\d+)");

    private final String namespace;
    private final String type;
    private final int version;

    public DeviceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    /**
     * The type of that text; null when it has another form.
     */
    public static DeviceType valueOf(String s) {
        Matcher m = PATTERN.matcher(s.trim());
        return m.matches() ? new DeviceType(m.group(1), m.group(2), Integer.parseInt(m.group(3))) : null;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":" + version;
    }
}
