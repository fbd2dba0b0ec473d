package controlCenter.ui_interface;

import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.proposal.ProposalParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A settings page of an AP: it shows settings read from the device or from a proposal file and
 * hands back what the user entered.
 */
public interface UISettings {
	/**
	 * The settings as entered on the page, each with its value set.
	 */
	ArrayList<APSetting> getUIValues();

	/**
	 * Shows the given settings, each carrying its value.
	 */
	void setUIValue(ArrayList<APSetting> settings);

	void clearUIWithoutReform(boolean willReform);

	void setUIEnable(boolean enabled);

	/**
	 * Shows the settings of a proposal file.
	 */
	void readProposal(ProposalParser parser);

	/**
	 * The page's values keyed for a proposal file.
	 */
	HashMap<String, String> ExportHashMap();

	void clearProposal();
}
