/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the identity of a discovered device, with its descriptor URL and what its announcement told (the AMITSNMP fields, from the headers of AMITHeaders).
 */
package thirdParty.upnpLib.org.teleal.cling.model.meta;

import java.net.URL;

import thirdParty.upnpLib.org.teleal.cling.model.message.AMITHeaders;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpHeaders;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;

import zalvoVel.ssdp.AMITSNMP;

public class RemoteDeviceIdentity extends DeviceIdentity implements AMITSNMP {
    private final URL descriptorURL;

    private volatile String snmpSta;
    private volatile String mibLocation;
    private volatile boolean mSearch;
    private volatile boolean mandatoryNotify;
    private volatile String mac;
    private volatile String deviceName;
    private volatile String model;
    private volatile String amitLock;
    private volatile String ext;
    private volatile boolean sde;

    public RemoteDeviceIdentity(UDN udn, Integer maxAgeSeconds, URL descriptorURL) {
        super(udn, maxAgeSeconds);
        this.descriptorURL = descriptorURL;
    }

    /**
     * The identity an announcement gives: also MAC, DEVICENAME, MODEL, AMITLOCK, EXT and (by its presence) SDE.
     */
    public RemoteDeviceIdentity(UDN udn, Integer maxAgeSeconds, URL descriptorURL, UpnpHeaders headers) {
        this(udn, maxAgeSeconds, descriptorURL);
        mac = headers.getFirstHeader(AMITHeaders.MAC);
        deviceName = headers.getFirstHeader(AMITHeaders.DEVICENAME);
        model = headers.getFirstHeader(AMITHeaders.MODEL);
        amitLock = headers.getFirstHeader(AMITHeaders.AMITLOCK);
        ext = headers.getFirstHeader(AMITHeaders.EXT);
        sde = headers.getFirstHeader(AMITHeaders.SDE) != null;
    }

    /**
     * The identity of a described device: the UDN of its description, all else from the announced identity.
     */
    public RemoteDeviceIdentity(UDN udn, RemoteDeviceIdentity template) {
        this(udn, template.getMaxAgeSeconds(), template.getDescriptorURL());
        update(template);
    }

    /**
     * Takes over what a newer announcement told (not the UDN, max-age or descriptor URL).
     */
    public void update(RemoteDeviceIdentity announced) {
        snmpSta = announced.snmpSta;
        mibLocation = announced.mibLocation;
        mSearch = announced.mSearch;
        mandatoryNotify = announced.mandatoryNotify;
        mac = announced.mac;
        deviceName = announced.deviceName;
        model = announced.model;
        amitLock = announced.amitLock;
        ext = announced.ext;
        sde = announced.sde;
    }

    public URL getDescriptorURL() {
        return descriptorURL;
    }

    public void setSNMP_STA(String stack) {
        snmpSta = stack;
    }

    public String getSNMP_STA() {
        return snmpSta;
    }

    public void setMIB_LOCATION(String location) {
        mibLocation = location;
    }

    public String getMIB_LOCATION() {
        return mibLocation;
    }

    /**
     * True when the announcement was a search response.
     */
    public boolean isMSearch() {
        return mSearch;
    }

    public void isMSearch(boolean search) {
        mSearch = search;
    }

    /**
     * True when the announcement was a NOTIFY ssdp:alive.
     */
    public boolean isMandatoryNotify() {
        return mandatoryNotify;
    }

    public void isMandatoryNotify(boolean mandatoryNotify) {
        this.mandatoryNotify = mandatoryNotify;
    }

    public void setMAC(String MAC) {
        mac = MAC;
    }

    public String getMAC() {
        return mac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setAMITLOCK(String version) {
        amitLock = version;
    }

    public String getAMITLOCK() {
        return amitLock;
    }

    public void setEXT(String EXT) {
        ext = EXT;
    }

    public String getEXT() {
        return ext;
    }

    /**
     * True when the announcement carried the SDE header (an AP controller).
     */
    public boolean isSDE() {
        return sde;
    }

    /**
     * True when EXT is "Utility" (another controller).
     */
    public boolean isUtility() {
        return "Utility".equals(ext);
    }

    @Override
    public String toString() {
        return getUdn() + " " + descriptorURL + " MAC " + mac;
    }
}
