/*
 * Checks that stopping a subtree walk of the interface table from inside its response listener
 * ends only that walk, so a second GetSubTree on the same SNMP4J_AMIT object again delivers more
 * than one response. The asserts read the counts right after each call returns, so the responses
 * must have arrived by then.
 */
package zalvoVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import controlCenter.SNMP_Main;
import controlCenter.TestApp;
import controlCenter.manager.Supervisor;

import org.junit.Test;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;

/**
 * Walks of the ifTable of the AP stand-in at 10.77.0.2 (first AP of stubs/netns.sh).
 */
public class SNMP4J_AMITTest {
	private static final String IF_TABLE = "1.3.6.1.2.1.2.2.1";

	@Test
	public void walkAfterAStoppedWalkReadsTheWholeTree() throws Exception {
		TestApp.requireNamespace();
		// A Supervisor is created only when none exists yet, so one already set up by another test
		// is kept.
		if (SNMP_Main.supervisor == null)
			SNMP_Main.supervisor = new Supervisor(null);
		final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(new BasicClass("10.77.0.2"));
		// One counter per walk, held in an array so the anonymous listeners can change them.
		final int[] responses = new int[2];
		snmp4j_AMIT.GetSubTree(IF_TABLE, IF_TABLE, null, new ResponseListener() {
			public void onResponse(ResponseEvent event) {
				responses[0]++;
				snmp4j_AMIT.Stop();
			}
		});
		assertEquals("the first walk stops after one response", 1, responses[0]);

		snmp4j_AMIT.GetSubTree(IF_TABLE, IF_TABLE, null, new ResponseListener() {
			public void onResponse(ResponseEvent event) {
				responses[1]++;
			}
		});
		assertTrue("the next walk goes on: " + responses[1], responses[1] > 1);
	}
}
