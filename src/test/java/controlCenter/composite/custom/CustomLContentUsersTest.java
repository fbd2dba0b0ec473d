package controlCenter.composite.custom;

import static org.junit.Assert.assertTrue;

import controlCenter.SNMP_Main;
import controlCenter.TestApp;

import org.eclipse.swt.widgets.Table;
import org.junit.Test;

/**
 * The Users page: the clients of the stand-in's APs. Runs through stubs/netns.sh (it logs in).
 */
public class CustomLContentUsersTest {

	@Test
	public void clientsListedAndAnUpdateAfterThePageClosesDropped() {
		SNMP_Main main = TestApp.loggedIn();
		main.selectPage(main.getPageButton("Users"));
		CustomLContentUsers users = (CustomLContentUsers) TestApp.all(main.shell).stream().filter(CustomLContentUsers.class::isInstance).findFirst().get();
		Table table = ((CustomLeftContent) users.getChildren()[1]).getDataListTable();
		assertTrue("clients below the All row", TestApp.waitFor(() -> table.getItemCount() > 1, 60000));

		users.graphData_ClientUpdated(); // posted now, run after the page has gone
		main.selectPage(main.getPageButton("AP List"));
		assertTrue(users.isDisposed());
		TestApp.spin(500);
	}
}
