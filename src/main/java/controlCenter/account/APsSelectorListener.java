package controlCenter.account;

import zalvoVel.BasicClass;

import java.util.ArrayList;

/**
 * Receives the APs checked in PopupAPsSelectorWindow, before the window closes.
 */
public interface APsSelectorListener {
	void apsSelection(ArrayList<BasicClass> apsList);
}
