package controlCenter.map;

import controlCenter.statistic.GraphBasicClass;

/**
 * Plain map node for one AP, without a canvas: the node's MAC and, when known, the AP's data.
 * MapAPWindow's status window reads both; MapCNode_AP is the node the Map page draws.
 */
public class MapNode_AP {
	private String mac = "00:00:00:00:00:00";
	private GraphBasicClass apData = null;
	
	/**
	 * A null AP leaves the node with only its MAC; the status window then shows "--".
	 */
	public MapNode_AP(String inputMAC, GraphBasicClass ap)
	{
		mac = inputMAC;
		apData = ap;
	}
	
	public String getNodeMAC()
	{
		return mac;
	}
	
	public GraphBasicClass getAP()
	{
		return apData;
	}
}
