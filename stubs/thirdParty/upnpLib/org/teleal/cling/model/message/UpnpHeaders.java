/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the headers of a message: names are case-insensitive, a name may repeat, values are kept raw (trimmed).
 */
package thirdParty.upnpLib.org.teleal.cling.model.message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UpnpHeaders {
    /** Upper-case name -> values, in the order the names first came. */
    private final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();

    public synchronized void add(String name, String value) {
        headers.computeIfAbsent(key(name), k -> new ArrayList<String>()).add(value);
    }

    /**
     * Replaces all values of the name by this one.
     */
    public synchronized void set(String name, String value) {
        List<String> values = new ArrayList<String>();
        values.add(value);
        headers.put(key(name), values);
    }

    /**
     * The first value of the name, null when absent.
     */
    public synchronized String getFirstHeader(String name) {
        List<String> values = headers.get(key(name));
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * A copy of all headers (upper-case name -> values).
     */
    public synchronized Map<String, List<String>> asMap() {
        Map<String, List<String>> copy = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }
        return copy;
    }

    private static String key(String name) {
        return name.trim().toUpperCase(Locale.ROOT);
    }

    @Override
    public synchronized String toString() {
        return headers.toString();
    }
}
