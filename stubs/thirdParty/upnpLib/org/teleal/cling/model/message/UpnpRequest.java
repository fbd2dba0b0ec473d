/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the start line of a request.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message;

import java.net.URL;

public class UpnpRequest extends UpnpOperation {

    public enum Method {
        GET("GET"),
        POST("POST"),
        NOTIFY("NOTIFY"),
        MSEARCH("M-SEARCH"),
        SUBSCRIBE("SUBSCRIBE"),
        UNSUBSCRIBE("UNSUBSCRIBE"),
        UNKNOWN("UNKNOWN");

        private final String httpName;

        Method(String httpName) {
            this.httpName = httpName;
        }

        public String getHttpName() {
            return httpName;
        }

        /**
         * The method of that start-line name (case-insensitive); UNKNOWN for any other.
         */
        public static Method getByHttpName(String httpName) {
            for (Method method : values()) {
                if (method != UNKNOWN && method.httpName.equalsIgnoreCase(httpName)) {
                    return method;
                }
            }
            return UNKNOWN;
        }
    }

    private final Method method;
    private final URL url;

    /**
     * An SSDP request; its target is "*".
     */
    public UpnpRequest(Method method) {
        this(method, null);
    }

    public UpnpRequest(Method method, URL url) {
        this.method = method;
        this.url = url;
    }

    public Method getMethod() {
        return method;
    }

    /**
     * The target of an HTTP request; null for SSDP ("*").
     */
    public URL getURL() {
        return url;
    }

    @Override
    public String toString() {
        return method.getHttpName() + " " + (url == null ? "*" : url.toString());
    }
}
