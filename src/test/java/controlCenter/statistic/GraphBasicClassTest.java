package controlCenter.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.IF.ClientTable;

import controlCenter.SNMP_Main;
import controlCenter.manager.Supervisor;
import controlCenter.observer.GraphDataObserver;

import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.VariableBinding;

/**
 * Client list and traffic of the AP stand-in at 10.77.0.2 (first AP of stubs/netns.sh), whose
 * clients come and go and whose counters grow while it runs.
 */
public class GraphBasicClassTest {
	/**
	 * Starts with no permits, so each fetch must release one for the wait to succeed.
	 */
	private final Semaphore clientUpdates = new Semaphore(0);
	private final GraphDataObserver observer = new GraphDataObserver() {
		public void graphData_APsUpdated() {
		}

		public void graphData_ClientUpdated() {
			clientUpdates.release();
		}
	};

	@Before
	public void setUp() {
		assertNotNull("run through stubs/netns.sh", System.getenv("CC_NETNS"));
		if (SNMP_Main.supervisor == null)
			SNMP_Main.supervisor = new Supervisor(null);
		GraphDataManager.getDefault().addToObserverList(observer);
	}

	@After
	public void tearDown() {
		// The client test switches to TCP, so UDP is restored here even if that test fails.
		SNMP_Main.ThroughUDP.set(true);
		StatisticDataManager.Close();
		GraphDataManager.Close();
	}

	/**
	 * The stand-in's first AP as a member of the AP list, marked online.
	 */
	private static GraphBasicClass standInAP() {
		BasicClass device = new BasicClass("10.77.0.2");
		device.mac = "00:11:22:33:44:55";
		// Adding the device to the AP list makes getGraphBasicClass return the managed object for
		// it.
		GraphDataManager.getDefault().updateAPsList(device);
		GraphBasicClass ap = GraphDataManager.getDefault().getGraphBasicClass(device);
		ap.setIsAlive(true);
		return ap;
	}

	/**
	 * The AP's own client rows ("5G:" before 5G MACs), read directly; waits until it has one.
	 */
	private static TreeSet<String> clientsOnAP(GraphBasicClass ap) throws InterruptedException {
		// Polls once a second for up to 20 s. Past the deadline it returns the set even if empty,
		// and the caller asserts that it is not.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			TreeSet<String> output = new TreeSet<String>();
			String[][] tables = {{ClientTable.APAssociatedStationAP1.getOID(), ClientTable.AP1AllCli.getOID(), ""},
					{ClientTable.APAssociatedStationAP2.getOID(), ClientTable.AP2AllCli.getOID(), "5G:"}};
			for (String[] table : tables) {
				// Each table's count OID gives the number of rows, which are numbered from 1 to
				// that count.
				int count = ap.syncSNMP_Get(table[0]).get(0).getVariable().toInt();
				for (int i = 1; i <= count; i++) {
					Vector<? extends VariableBinding> row = ap.syncSNMP_Get(table[1] + "." + i);
					// The MAC is the third comma-separated field of a row, so "a,b,MAC,..." yields
					// MAC.
					output.add(table[2] + row.get(0).getVariable().toString().split(",")[2]);
				}
			}
			if (output.size() > 0 || System.currentTimeMillis() > end)
				return output;
			Thread.sleep(1000);
		}
	}

	private static TreeSet<String> clientsOf(GraphBasicClass ap) {
		TreeSet<String> output = new TreeSet<String>();
		for (GraphBasicClient client : ap.getClientList()) {
			// Each client must point back to this same AP object.
			assertSame(ap, client.getParent());
			output.add((client.is5G ? "5G:" : "") + client.mac);
		}
		return output;
	}

	/**
	 * Fetches until the AP's clients did not change around the fetch, then compares.
	 */
	private void assertFetchGivesClients(GraphBasicClass ap) throws InterruptedException {
		// Up to 3 tries: a fetch is only compared when the AP's own list was the same before and
		// after it, because clients come and go.
		for (int attempt = 0; attempt < 3; attempt++) {
			TreeSet<String> before = clientsOnAP(ap);
			assertTrue("the stand-in has clients", before.size() > 0);
			// Draining the permits keeps releases from earlier updates from satisfying this
			// fetch's wait.
			clientUpdates.drainPermits();
			ap.fetchClientData();
			assertTrue("client update", clientUpdates.tryAcquire(15, TimeUnit.SECONDS));
			if (before.equals(clientsOnAP(ap))) {
				assertEquals(before, clientsOf(ap));
				return;
			}
		}
		throw new AssertionError("the stand-in's clients kept changing");
	}

	@Test
	public void clientListOverSNMPAndTCP() throws Exception {
		GraphBasicClass ap = standInAP();
		assertFetchGivesClients(ap);
		assertEquals(GraphDataManager.getDefault().getTotalUserCount(), SNMP_Main.supervisor.getUserCount());

		SNMP_Main.ThroughUDP.set(false);
		// get(0) is safe because assertFetchGivesClients has already required a non-empty list.
		GraphBasicClient known = ap.getClientList().get(0);
		assertFetchGivesClients(ap);
		// a client still connected keeps its object across fetches
		if (ap.getClientList().contains(known))
			assertSame(known, ap.getClientList().get(ap.getClientList().indexOf(known)));

		// an AP that goes offline drops its clients
		ap.setIsAlive(false);
		assertEquals(0, ap.getClientCount());
	}

	@Test
	public void trafficReachesStatisticData() throws Exception {
		GraphBasicClass ap = standInAP();
		assertTrue("the stand-in has clients", clientsOnAP(ap).size() > 0);

		// The manager is closed first, then getDafault is called to create the three graphs.
		StatisticDataManager.Close();
		StatisticData total = StatisticDataManager.getDafault().createSingleAPGraph(ap, false, false);
		StatisticData vaps24 = StatisticDataManager.getDafault().createSingleAPGraph(ap, true, false);
		StatisticData vaps50 = StatisticDataManager.getDafault().createSingleAPGraph(ap, true, true);
		// The total graph has one line; the VAP graphs are expected to have 8 lines each.
		assertEquals(1, total.getLineCount());
		assertEquals(8, vaps24.getLineCount());

		// first tick at once (the baseline), the next 5 s later
		GraphDataManager.getDefault().setRefreshTime(5);
		long end = System.currentTimeMillis() + 15000;
		while (total.getSamples(0).size() < 2 && System.currentTimeMillis() < end)
			Thread.sleep(200);
		assertTrue("two samples", total.getSamples(0).size() >= 2);
		Thread.sleep(200);

		// Sums the second sample of all 16 VAP lines, 2 graphs × 8 lines.
		double vapSum = 0;
		for (StatisticData graph : new StatisticData[]{vaps24, vaps50}) {
			for (int line = 0; line < 8; line++) {
				vapSum += graph.getSamples(line).get(1).value;
			}
		}
		// Sample 1 is used because sample 0 is the baseline tick.
		double mbps = total.getSamples(0).get(1).value;
		assertTrue("traffic " + mbps, mbps > 0);
		assertTrue("VAP traffic " + vapSum, vapSum > 0);
	}
}
