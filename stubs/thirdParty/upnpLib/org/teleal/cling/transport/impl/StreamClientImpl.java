/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): HTTP requests (descriptor retrieval, probes) with HttpURLConnection, never through a proxy.
 */
package thirdParty.upnpLib.org.teleal.cling.transport.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import thirdParty.upnpLib.org.teleal.cling.model.message.StreamRequestMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamResponseMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpHeaders;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpResponse;

public class StreamClientImpl {
    private static final Logger log = Logger.getLogger(StreamClientImpl.class.getName());
    private static final Pattern CHARSET = Pattern.compile("charset\\s*=\\s*\"?([^\";]+)", Pattern.CASE_INSENSITIVE);

    static final int CONNECT_TIMEOUT_MILLIS = 5000;
    static final int READ_TIMEOUT_MILLIS = 10000;

    /**
     * The response, also for an error status; null when no response came.
     */
    public StreamResponseMessage sendRequest(StreamRequestMessage request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) request.getOperation().getURL().openConnection(Proxy.NO_PROXY);
            // Only the URL and method of the request are sent here: its headers and body are not
            // applied, unlike Cling's own client, which sends both.
            connection.setRequestMethod(request.getOperation().getMethod().getHttpName());
            connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
            connection.setReadTimeout(READ_TIMEOUT_MILLIS);
            int status = connection.getResponseCode();
            UpnpHeaders headers = new UpnpHeaders();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    for (String value : header.getValue()) {
                        headers.add(header.getKey(), value);
                    }
                }
            }
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            // Every response body is decoded as text, whereas Cling's own client keeps a non-text
            // body as bytes.
            String body = in == null ? null : new String(in.readAllBytes(), charset(headers.getFirstHeader("CONTENT-TYPE")));
            return new StreamResponseMessage(new UpnpResponse(status, connection.getResponseMessage()), headers, body);
        } catch (IOException | RuntimeException ex) {
            log.fine("HTTP " + request.getOperation() + " failed: " + ex);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Charset charset(String contentType) {
        if (contentType != null) {
            Matcher m = CHARSET.matcher(contentType);
            if (m.find()) {
                try {
                    return Charset.forName(m.group(1).trim());
                } catch (RuntimeException ex) {
                    // an unknown charset is read as UTF-8
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
