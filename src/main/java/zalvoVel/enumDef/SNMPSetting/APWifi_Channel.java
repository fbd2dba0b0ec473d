/*
 * Lists the wireless channels an access point can be set to: Auto, channels 1–14 and the 5G
 * channels 36–161, each with a stored title such as "ch36". getTitle produces the displayed title
 * and depends on the global AMITTools.programType, so both string lookups match whatever form is
 * current. getChannel(int) maps a raw channel number to a constant. getChannelArray builds the
 * list offered for a selector index and band.
 */
package zalvoVel.enumDef.SNMPSetting;

import controlCenter.tools.AMITTools;

import java.util.ArrayList;

public enum APWifi_Channel {
	Auto("Auto"), CH1("ch1"), CH2("ch2"), CH3("ch3"), CH4("ch4"), CH5("ch5"), CH6("ch6"), CH7("ch7"), CH8("ch8"), CH9("ch9"), CH10("ch10"), CH11("ch11"), CH12("ch12"), CH13("ch13"), CH14("ch14"), CH36("ch36"), CH40("ch40"), CH44("ch44"), CH48("ch48"), CH52("ch52"), CH56("ch56"), CH60("ch60"), CH64("ch64"), CH100("ch100"), CH104("ch104"), CH108("ch108"), CH112("ch112"), CH116("ch116"), CH120("ch120"), CH124("ch124"), CH128("ch128"), CH132("ch132"), CH136("ch136"), CH140("ch140"), CH149("ch149"), CH153("ch153"), CH157("ch157"), CH161("ch161");

	/**
	 * Every constant except Auto stores the "ch" prefix here; read titles through getTitle
	 * wherever the displayed form matters.
	 */
	private String title;

	private APWifi_Channel(String title) {
		this.title = title;
	}

	/**
	 * For example, CH36 gives "36" under program type 0 or 1 and "ch36" otherwise. programType is
	 * read on every call, so the result follows any change to that global.
	 */
	public String getTitle() {
		// program types 0 and 1 show channels without the "ch" prefix
		if (AMITTools.programType == 0 || AMITTools.programType == 1) {
			// Auto has no prefix, so the substring below would cut off its first two letters; it
			// is returned whole instead.
			if (this == Auto) {
				return title;
			}
			return title.substring(2);
		}

		return title;
	}

	/**
	 * index is the channel number itself, not the ordinal: 36 returns CH36 and 0 returns Auto. Any
	 * number without a constant, such as 15, 165 or a negative value, returns null.
	 */
	public static APWifi_Channel getChannel(int index) {
		switch (index) {
		case 0:
			return Auto;
		case 1:
			return CH1;
		case 2:
			return CH2;
		case 3:
			return CH3;
		case 4:
			return CH4;
		case 5:
			return CH5;
		case 6:
			return CH6;
		case 7:
			return CH7;
		case 8:
			return CH8;
		case 9:
			return CH9;
		case 10:
			return CH10;
		case 11:
			return CH11;
		case 12:
			return CH12;
		case 13:
			return CH13;
		case 14:
			return CH14;
		case 36:
			return CH36;
		case 40:
			return CH40;
		case 44:
			return CH44;
		case 48:
			return CH48;
		case 52:
			return CH52;
		case 56:
			return CH56;
		case 60:
			return CH60;
		case 64:
			return CH64;
		case 100:
			return CH100;
		case 104:
			return CH104;
		case 108:
			return CH108;
		case 112:
			return CH112;
		case 116:
			return CH116;
		case 120:
			return CH120;
		case 124:
			return CH124;
		case 128:
			return CH128;
		case 132:
			return CH132;
		case 136:
			return CH136;
		case 140:
			return CH140;
		case 149:
			return CH149;
		case 153:
			return CH153;
		case 157:
			return CH157;
		case 161:
			return CH161;
		default:
			return null;
		}
	}

	/**
	 * Matches against getTitle(), so under program type 0 or 1 it needs "36", and "ch36" returns
	 * null; other program types need "ch36". A null title throws NullPointerException because
	 * equals is called on it.
	 */
	public static APWifi_Channel getChannel(String title) {
		for (APWifi_Channel channel : APWifi_Channel.values()) {
			if (title.equals(channel.getTitle())) {
				return channel;
			}
		}
		return null;
	}

	/**
	 * Builds a new list on each call, always starting with Auto, followed by the allowed channels
	 * in ascending order. Example: index 2 with is5G false gives [Auto, CH10, CH11]. An index
	 * outside 0–7 matches no case and gives just [Auto].
	 */
	public static ArrayList<APWifi_Channel> getChannelArray(int index, boolean is5G) {
		ArrayList<APWifi_Channel> channels = new ArrayList<APWifi_Channel>();
		channels.add(Auto);
		switch (index) {
		// Indexes 0, 2, 3, 4, 5 and 7 share the same 5G list of 36–48 plus 149–161. Index 1 uses
		// 36–64 plus 100–140, and index 6 stops at 48.
		case 0:
			if (is5G) {
				channels.add(CH36);
				channels.add(CH40);
				channels.add(CH44);
				channels.add(CH48);

				channels.add(CH149);
				channels.add(CH153);
				channels.add(CH157);
				channels.add(CH161);
			} else {
				channels.add(CH1);
				channels.add(CH2);
				channels.add(CH3);
				channels.add(CH4);
				channels.add(CH5);
				channels.add(CH6);
				channels.add(CH7);
				channels.add(CH8);
				channels.add(CH9);
				channels.add(CH10);
				channels.add(CH11);
			}
			break;
		case 1:
			if (is5G) {
				channels.add(CH36);
				channels.add(CH40);
				channels.add(CH44);
				channels.add(CH48);
				channels.add(CH52);
				channels.add(CH56);
				channels.add(CH60);
				channels.add(CH64);

				channels.add(CH100);
				channels.add(CH104);
				channels.add(CH108);
				channels.add(CH112);
				channels.add(CH116);
				channels.add(CH120);
				channels.add(CH124);
				channels.add(CH128);
				channels.add(CH132);
				channels.add(CH136);
				channels.add(CH140);
			} else {
				channels.add(CH1);
				channels.add(CH2);
				channels.add(CH3);
				channels.add(CH4);
				channels.add(CH5);
				channels.add(CH6);
				channels.add(CH7);
				channels.add(CH8);
				channels.add(CH9);
				channels.add(CH10);
				channels.add(CH11);

				channels.add(CH12);
				channels.add(CH13);
			}
			break;
		case 2:
			if (is5G) {
				channels.add(CH36);
				channels.add(CH40);
				channels.add(CH44);
				channels.add(CH48);

				channels.add(CH149);
				channels.add(CH153);
				channels.add(CH157);
				channels.add(CH161);
			} else {
				channels.add(CH10);
				channels.add(CH11);
			}
			break;
		case 3:
			if (is5G) {
				channels.add(CH36);
				channels.add(CH40);
				channels.add(CH44);
				channels.add(CH48);

				channels.add(CH149);
				channels.add(CH153);
				channels.add(CH157);
				channels.add(CH161);
			} else {
				channels.add(CH10);
				channels.add(CH11);

				channels.add(CH12);
				channels.add(CH13);
			}
			break;
		case 4:
			if (is5G) {
				channels.add(CH36);
				channels.add(CH40);
				channels.add(CH44);
				channels.add(CH48);

				channels.add(CH149);
				channels.add(CH153);
				channels.add(CH157);
				channels.add(CH161);
			} else {
				channels.add(CH14);
			}
			break;
		case 5:
			if (is5G) {
				channels.add(CH36);
				channels.add(CH40);
				channels.add(CH44);
				channels.add(CH48);

				channels.add(CH149);
				channels.add(CH153);
				channels.add(CH157);
				channels.add(CH161);
			} else {
				channels.add(CH1);
				channels.add(CH2);
				channels.add(CH3);
				channels.add(CH4);
				channels.add(CH5);
				channels.add(CH6);
				channels.add(CH7);
				channels.add(CH8);
				channels.add(CH9);
				channels.add(CH10);
				channels.add(CH11);
				channels.add(CH12);
				channels.add(CH13);
				channels.add(CH14);
			}
			break;
		case 6:
			if (is5G) {
				channels.add(CH36);
				channels.add(CH40);
				channels.add(CH44);
				channels.add(CH48);
			} else {
				channels.add(CH3);
				channels.add(CH4);
				channels.add(CH5);
				channels.add(CH6);
				channels.add(CH7);
				channels.add(CH8);
				channels.add(CH9);
			}
			break;
		case 7:
			if (is5G) {
				channels.add(CH36);
				channels.add(CH40);
				channels.add(CH44);
				channels.add(CH48);

				channels.add(CH149);
				channels.add(CH153);
				channels.add(CH157);
				channels.add(CH161);
			} else {
				channels.add(CH5);
				channels.add(CH6);
				channels.add(CH7);
				channels.add(CH8);
				channels.add(CH9);
				channels.add(CH10);
				channels.add(CH11);
				channels.add(CH12);
				channels.add(CH13);
			}
			break;
		}
		return channels;
	}

	/**
	 * Same title match as getChannel(String), but equals is called on the constant's title, so a
	 * null argument returns null instead of throwing.
	 */
	public static APWifi_Channel getAPWifi_Channel(String APWifi_Ch_title) {
		for (APWifi_Channel APWifi_Ch : APWifi_Channel.values()) {
			if (APWifi_Ch.getTitle().equals(APWifi_Ch_title)) {
				return APWifi_Ch;
			}
		}
		return null;
	}
}
