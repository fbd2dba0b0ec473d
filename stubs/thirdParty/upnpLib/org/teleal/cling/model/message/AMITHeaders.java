/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the names of the extra SSDP
 * headers that the access points send, shared by the library and the AP stand-in.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message;

public final class AMITHeaders {
    /** Decimal bitmask of the SNMP versions: 1 v1, 2 v2c, 4 v3; 8 = the AP is changing its IP. */
    public static final String SNMP_STA = "SNMP_STA";
    /** Presence selects the AMIT protocols; the value is the enterprise OID. */
    public static final String MIB_LOCATION = "MIB_LOCATION";
    public static final String MAC = "MAC";
    public static final String MODEL = "MODEL";
    public static final String DEVICENAME = "DEVICENAME";
    /** MAC of the controller the AP is locked to; absent when unlocked. */
    public static final String AMITLOCK = "AMITLOCK";
    /** Marks an SDE controller. */
    public static final String SDE = "SDE";
    public static final String EXT = "EXT";

    private AMITHeaders() {
    }
}
