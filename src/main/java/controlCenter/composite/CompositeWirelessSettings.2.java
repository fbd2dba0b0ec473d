package controlCenter.composite;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey;
import controlCenter.ui_interface.UISettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * 無線設定
 */

public class CompositeWirelessSettings extends ScrolledComposite implements UISettings {

    /**
     * Chosen once in the constructor. When false, the constructor disables the page.
     */
    private boolean isProposal = false;

    public Composite compositeWirelessPage;

    public Text textDestinationAPMAC;
    public Text textDestinationAPMAC2;
    public Text textAP1VLANID;
    public Text textAP1MaxSupportedStations;

    public Combo comboAP1WEPKey1Mode;
    public Text textAP1WEPKey1;
    public Combo comboAP1WEPKey2Mode;
    public Text textAP1WEPKey2;
    public Combo comboAP1WEPKey3Mode;
    public Text textAP1WEPKey3;
    public Combo comboAP1WEPKey4Mode;
    public Text textAP1WEPKey4;

    public Text textAP1PreshareKey;
    public Text textAP1RadiusServerIP;
    public Text textAP1RadiusPort;
    public Text textAP1RadiusSharedKey;

    public Text textRemoteAPMAC1;
    public Text textRemoteAPMAC2;
    public Text textRemoteAPMAC3;
    public Text textRemoteAPMAC4;

    public Button btnWiFiSend;

    private Label lblDestinationAPMAC, lblDestinationAPMAC2;
    private Label lblAP1WEPKey1Mode, lblAP1WEPKey2Mode, lblAP1WEPKey3Mode, lblAP1WEPKey4Mode;
    private Label lblAP1PreshareKey;
    private Label lblAP1RadiusServerIP, lblAP1RadiusPort;
    private Label lblAP1RadiusSharedKey;

    private Label lblRemoteAPMAC1, lblRemoteAPMAC2, lblRemoteAPMAC3, lblRemoteAPMAC4;

    /**
     * One listener is shared by every validated field and dispatches on event.widget. Each branch
     * recolours its own field and then sets the send button.
     */
    private ModifyListener modifyListener = new ModifyListener() {
        @Override
		public void modifyText(ModifyEvent event) {
            if (event.widget.equals(textDestinationAPMAC)) {
                if (lblDestinationAPMAC.getVisible()) {
                    // Empty text counts as valid. Non-empty text is split on ':' and the parts are
                    // handed to isMAC. Unlike the remote MAC fields, no total-length check is made
                    // here.
                    if (textDestinationAPMAC.getText().length() != 0 && !isMAC(textDestinationAPMAC.getText().split(":"))) {
                        textDestinationAPMAC.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    } else {
                        textDestinationAPMAC.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        // A field turning valid must not enable the button on its own, because
                        // another visible field may still be red. The button is enabled only when
                        // butRecovery finds every checked field black.
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textDestinationAPMAC2)) {
                if (lblDestinationAPMAC2.getVisible()) {
                    if (textDestinationAPMAC2.getText().length() != 0 && !isMAC(textDestinationAPMAC2.getText().split(":"))) {
                        textDestinationAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    } else {
                        textDestinationAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1VLANID)) {
                if (textAP1VLANID.getEnabled()) {
                    try {
                        // 3 ~ 4094
                        int val = Integer.parseInt(textAP1VLANID.getText());
                        // The leading-zero test rejects text that parseInt would accept, e.g.
                        // "0100" parses to 100 but stays red. A lone "0" is rejected too.
                        if (textAP1VLANID.getText().startsWith("0") || (val < 3 || val > 4094)) {
                            textAP1VLANID.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        } else {
                            textAP1VLANID.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        }
                    } catch (NumberFormatException e) {
                        textAP1VLANID.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1MaxSupportedStations)) {
                if (textAP1MaxSupportedStations.getEnabled()) {
                    try {
                        // 1 ~ 16
                        int val = Integer.parseInt(textAP1MaxSupportedStations.getText());
                        // Same rule as the VLAN ID with the range 1 to 16, so "016" is red even
                        // though it parses to 16.
                        if (textAP1MaxSupportedStations.getText().startsWith("0") || (val < 1 || val > 16)) {
                            textAP1MaxSupportedStations.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        } else {
                            textAP1MaxSupportedStations.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        }
                    } catch (NumberFormatException e) {
                        textAP1MaxSupportedStations.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1WEPKey1)) {
                if (lblAP1WEPKey1Mode.getVisible()) {
                    String key = textAP1WEPKey1.getText();
                    // The combo's selection index is used directly as the enum ordinal. The combo
                    // items must be listed in the same order as APWifi_Encryption_Webkey.values(),
                    // and a mode must be selected, since index -1 is outside the array.
                    APWifi_Encryption_Webkey mode = zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey.values()[comboAP1WEPKey1Mode.getSelectionIndex()];

                    switch (mode) {
                    case HEX:
                        // HEX keys must be 10 or 26 digits. At two digits per byte that is 5 or 13
                        // bytes, the same key sizes as the ASCII branch: 5 bytes = 40 bits and 13
                        // bytes = 104 bits.
                        if ((key.length() == 10 || key.length() == 26) && isHEX(key)) {
                            textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    case ASCII:
                        if (key.length() == 5 || key.length() == 13) {
                            textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    // Any other mode leaves the field's colour and the button's state as they
                    // were.
                    default:
                        break;
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1WEPKey2)) {
                if (lblAP1WEPKey2Mode.getVisible()) {
                    String key = textAP1WEPKey2.getText();
                    APWifi_Encryption_Webkey mode = zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey.values()[comboAP1WEPKey2Mode.getSelectionIndex()];
                    switch (mode) {
                    case HEX:
                        if ((key.length() == 10 || key.length() == 26) && isHEX(key)) {
                            textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    case ASCII:
                        if (key.length() == 5 || key.length() == 13) {
                            textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1WEPKey3)) {
                if (lblAP1WEPKey3Mode.getVisible()) {
                    String key = textAP1WEPKey3.getText();
                    APWifi_Encryption_Webkey mode = zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey.values()[comboAP1WEPKey3Mode.getSelectionIndex()];

                    switch (mode) {
                    case HEX:
                        if ((key.length() == 10 || key.length() == 26) && isHEX(key)) {
                            textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    case ASCII:
                        if (key.length() == 5 || key.length() == 13) {
                            textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1WEPKey4)) {
                if (lblAP1WEPKey4Mode.getVisible()) {
                    String key = textAP1WEPKey4.getText();
                    APWifi_Encryption_Webkey mode = zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey.values()[comboAP1WEPKey4Mode.getSelectionIndex()];
                    switch (mode) {
                    case HEX:
                        if ((key.length() == 10 || key.length() == 26) && isHEX(key)) {
                            textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    case ASCII:
                        if (key.length() == 5 || key.length() == 13) {
                            textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1PreshareKey)) {
                if (lblAP1PreshareKey.getVisible()) {
                    String str = textAP1PreshareKey.getText();
                    // The key must hold at least 8 characters. The upper limit is 63 when isACSII
                    // holds for the text and 64 otherwise.
                    int MAX_LENGTH = isACSII(str) ? 63 : 64;
                    if (str.length() < 8 || str.length() > MAX_LENGTH) {
                        textAP1PreshareKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    } else {
                        textAP1PreshareKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1RadiusServerIP)) {
                if (lblAP1RadiusServerIP.getVisible()) {
                    if (isAddress(textAP1RadiusServerIP.getText())) {
                        textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    } else {
                        textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1RadiusPort)) {
                if (lblAP1RadiusPort.getVisible()) {
                    try {
                        int port = Integer.parseInt(textAP1RadiusPort.getText());
                        // Accepts ports 1 to 65535, so 0 and negatives are red. Text outside int
                        // range throws and is caught below.
                        if (port <= 0 || port > 65535) {
                            textAP1RadiusPort.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        } else {
                            textAP1RadiusPort.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        }
                    } catch (NumberFormatException e) {
                        textAP1RadiusPort.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textAP1RadiusSharedKey)) {
                if (lblAP1RadiusSharedKey.getVisible()) {
                    String str = textAP1RadiusSharedKey.getText();
                    // The shared key must be 8 to 63 characters long, whatever characters it
                    // contains.
                    if (str.length() < 8 || str.length() > 63) {
                        textAP1RadiusSharedKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                        btnWiFiSend.setEnabled(false);
                    } else {
                        textAP1RadiusSharedKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textRemoteAPMAC1)) {
                if (lblRemoteAPMAC1.getVisible()) {
                    String str = textRemoteAPMAC1.getText();
                    if (str.length() > 0) {
                        // Besides the isMAC check, the text must be exactly 17 characters: six
                        // two-digit groups plus five colons, as in "AA:BB:CC:DD:EE:FF" (12 + 5 =
                        // 17).
                        if (isMAC(str.split(":")) && str.length() == 17) {
                            textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                    } else {
                        textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textRemoteAPMAC2)) {
                if (lblRemoteAPMAC2.getVisible()) {
                    String str = textRemoteAPMAC2.getText();
                    if (str.length() > 0) {
                        if (isMAC(str.split(":")) && str.length() == 17) {
                            textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                    } else {
                        textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textRemoteAPMAC3)) {
                if (lblRemoteAPMAC3.getVisible()) {
                    String str = textRemoteAPMAC3.getText();
                    if (str.length() > 0) {
                        if (isMAC(str.split(":")) && str.length() == 17) {
                            textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                    } else {
                        textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            } else if (event.widget.equals(textRemoteAPMAC4)) {
                if (lblRemoteAPMAC4.getVisible()) {
                    String str = textRemoteAPMAC4.getText();
                    if (str.length() > 0) {
                        if (isMAC(str.split(":")) && str.length() == 17) {
                            textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                            btnWiFiSend.setEnabled(butRecovery());
                        } else {
                            textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
                            btnWiFiSend.setEnabled(false);
                        }
                    } else {
                        textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        btnWiFiSend.setEnabled(butRecovery());
                    }
                } else {
                    btnWiFiSend.setEnabled(butRecovery());
                }
            }
        }

        // Re-derives whether the send button may be enabled. A field counts as invalid exactly
        // when its foreground is not black, so the red/black colouring set in modifyText is the
        // only record of validation state. Changing either colour breaks this check.
        private boolean butRecovery() {
            // Black is the single "valid" colour that every field's foreground is compared against
            // with equals.
            Color fore = SWTResourceManager.getColor(SWT.COLOR_BLACK);

            // A field is checked only while its label is visible, or while it is enabled for the
            // VLAN ID and station count. A hidden red field therefore never blocks sending.
            if (lblDestinationAPMAC.getVisible() && !textDestinationAPMAC.getForeground().equals(fore)) {
                return false;
            }
            if (lblDestinationAPMAC2.getVisible() && !textDestinationAPMAC2.getForeground().equals(fore)) {
                return false;
            }
            if (textAP1VLANID.getEnabled() && !textAP1VLANID.getForeground().equals(fore)) {
                return false;
            }
            if (textAP1MaxSupportedStations.getEnabled() && !textAP1MaxSupportedStations.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1WEPKey1Mode.getVisible() && !textAP1WEPKey1.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1WEPKey2Mode.getVisible() && !textAP1WEPKey2.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1WEPKey3Mode.getVisible() && !textAP1WEPKey3.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1WEPKey4Mode.getVisible() && !textAP1WEPKey4.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1PreshareKey.getVisible() && !textAP1PreshareKey.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1RadiusServerIP.getVisible() && !textAP1RadiusServerIP.getForeground().equals(fore)) {
                return false;
            }
            if (lblAP1RadiusPort.getVisible() && !textAP1RadiusPort.getForeground().equals(fore)) {
                return false;
            }
            lblAP1RadiusSharedKey.getVisible();
            if (lblRemoteAPMAC1.getVisible() && !textRemoteAPMAC1.getForeground().equals(fore)) {
                return false;
            }
            if (lblRemoteAPMAC2.getVisible() && !textRemoteAPMAC2.getForeground().equals(fore)) {
                return false;
            }
            if (lblRemoteAPMAC3.getVisible() && !textRemoteAPMAC3.getForeground().equals(fore)) {
                return false;
            }
            if (lblRemoteAPMAC4.getVisible() && !textRemoteAPMAC4.getForeground().equals(fore)) {
                return false;
            }

            return true;
        }
    };

    /**
     * Create the composite
     * @param parent
     * @param style
     * @param tabItem parent's item
     */
    public CompositeWirelessSettings(Composite parent, int style, CTabItem tabItem) {
        // The three-argument form always builds the non-proposal variant, which ends up disabled.
        this(parent, style, tabItem, false);
    }

    public CompositeWirelessSettings(Composite parent, int style, CTabItem tabItem, boolean isProposal) {
    	super(parent, style);
        this.isProposal = isProposal;

        setLanguage();

        // Expanding both ways lets the page fill the viewport when the tab is larger than the
        // minimum size.
        setExpandHorizontal(true);
        setExpandVertical(true);

        // Attachments at 0 and 100 percent stretch this composite over the whole of a FormLayout
        // parent.
        FormData fd_compositeWirelessSettings = new FormData();
        fd_compositeWirelessSettings.top = new FormAttachment(0);
        fd_compositeWirelessSettings.left = new FormAttachment(0);
        fd_compositeWirelessSettings.bottom = new FormAttachment(100);
        fd_compositeWirelessSettings.right = new FormAttachment(100);
        setLayoutData(fd_compositeWirelessSettings);
        setLayout(new FormLayout());

        createWirelessPage();

        // The content must be set before its preferred size is taken. The minimum size adds 20
        // pixels of height to that preferred size, e.g. a 600×400 page gives a 600×420 minimum,
        // below which scroll bars appear.
        setContent(compositeWirelessPage);
		Point point = compositeWirelessPage.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		setMinSize(point.x, point.y + 20);

        // The tab item shows this scrolled composite, not the inner page.
        tabItem.setControl(this);

        // Outside proposal mode the whole composite is disabled, so none of its child widgets take
        // input.
        if (!isProposal) {
            setEnabled(false);
        }
    }
}
