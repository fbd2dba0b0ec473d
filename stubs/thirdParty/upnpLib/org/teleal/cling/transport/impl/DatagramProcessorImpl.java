/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): reads and writes SSDP datagrams (HTTP-style start line and headers, no body).
 */
package thirdParty.upnpLib.org.teleal.cling.transport.impl;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpHeaders;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpOperation;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpResponse;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramProcessor;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.UnsupportedDataException;

public class DatagramProcessorImpl implements DatagramProcessor {

    /**
     * A request ("METHOD target HTTP/1.x") or a response ("HTTP/1.x code message") with its headers; header lines
     * without a colon are skipped. The receiving address is not kept (no stream server to match it with).
     */
    public IncomingDatagramMessage read(InetAddress receivedOnAddress, DatagramPacket datagram) throws UnsupportedDataException {
        String text = new String(datagram.getData(), datagram.getOffset(), datagram.getLength(), StandardCharsets.UTF_8);
        String[] lines = text.split("\r?\n");
        String startLine = lines[0].trim();
        UpnpOperation operation;
        String[] parts = startLine.split(" +", 3);
        if (parts[0].toUpperCase().startsWith("HTTP/1.")) {
            if (parts.length < 2) {
                throw new UnsupportedDataException("Bad status line: " + startLine);
            }
            try {
                operation = new UpnpResponse(Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : "");
            } catch (NumberFormatException ex) {
                throw new UnsupportedDataException("Bad status line: " + startLine);
            }
        } else if (parts.length == 3 && parts[2].toUpperCase().startsWith("HTTP/1.")) {
            operation = new UpnpRequest(UpnpRequest.Method.getByHttpName(parts[0]));
        } else {
            throw new UnsupportedDataException("Not an SSDP message: " + startLine);
        }
        UpnpHeaders headers = new UpnpHeaders();
        for (int i = 1; i < lines.length && !lines[i].isEmpty(); i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.add(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
            }
        }
        return new IncomingDatagramMessage<UpnpOperation>(operation, headers, datagram.getAddress(), datagram.getPort());
    }

    public DatagramPacket write(OutgoingDatagramMessage message) throws UnsupportedDataException {
        StringBuilder text = new StringBuilder();
        UpnpOperation operation = message.getOperation();
        if (operation instanceof UpnpRequest) {
            // This stub always writes the request line as HTTP/1.1, whereas Cling takes the minor
            // version from the message's operation.
            text.append(((UpnpRequest) operation).getMethod().getHttpName()).append(" * HTTP/1.1");
        } else if (operation instanceof UpnpResponse) {
            UpnpResponse response = (UpnpResponse) operation;
            text.append("HTTP/1.1 ").append(response.getStatusCode()).append(' ').append(response.getStatusMessage());
        } else {
            throw new UnsupportedDataException("Cannot write " + message);
        }
        text.append("\r\n");
        Map<String, List<String>> headers = message.getHeaders().asMap();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            for (String value : header.getValue()) {
                text.append(header.getKey()).append(':');
                if (!value.isEmpty()) {
                    text.append(' ').append(value);
                }
                text.append("\r\n");
            }
        }
        text.append("\r\n");
        byte[] data = text.toString().getBytes(StandardCharsets.UTF_8);
        return new DatagramPacket(data, data.length, message.getDestinationAddress(), message.getDestinationPort());
    }
}
