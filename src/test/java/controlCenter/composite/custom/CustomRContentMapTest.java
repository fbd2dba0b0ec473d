/*
 * Drives the Map page's right pane through synthetic SWT events against a real map file on disk.
 * openEmptyMap registers one AP record with GraphDataManager, recreates an empty map file and
 * opens a pane on it. cleanUp disposes the shell, removes the file and reloads the AP list.
 * placeAP picks that AP in the pane's Combo and fires "Add AP". nodeCanvas finds the resulting
 * node by the MAC in its tooltip, so both tests reach nodes only through the widget tree walked by
 * TestApp.all.
 */
package controlCenter.composite.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import controlCenter.TestApp;
import controlCenter.statistic.GraphDataManager;

import java.io.File;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalvoVel.BasicClass;

/**
 * The Map page's right pane: a node placed and dragged is saved and comes back at the same place;
 * a deleted node stays deleted, and deleting the map file in the left list closes the map. The AP
 * is a record as GraphDataManager holds it (loopback address, nothing is queried). Needs a display.
 */
public class CustomRContentMapTest {
	private static final String MAC = "02:00:00:00:00:01", MAP = "panes-test-map";
	private final File mapFile = new File("config/MapFile/" + MAP + ".map").getAbsoluteFile();
	private Shell shell;
	private CustomRContentMap pane;

	@Before
	public void openEmptyMap() throws IOException {
		BasicClass ap = new BasicClass("127.0.0.1");
		ap.mac = MAC;
		ap.deviceName = "Map-Test-AP";
		// Registering the record is what puts the AP into the pane's choice, which placeAP
		// asserts.
		GraphDataManager.getDefault().updateAPsList(ap);
		mapFile.getParentFile().mkdirs();
		// Deleting first lets createNewFile return true even when an earlier run left the file
		// behind.
		mapFile.delete();
		assertTrue("an empty file is a blank map", mapFile.createNewFile());
		shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout(SWT.HORIZONTAL));
		pane = openPane();
	}

	@After
	public void cleanUp() {
		shell.dispose();
		mapFile.delete();
		// back to the white-listed APs
		GraphDataManager.getDefault().updateAPsList();
	}

	@Test
	public void savedNodeReloadsWhereItWasDragged() {
		Canvas node = placeAP();
		Event event = new Event();
		event.button = 1;
		event.x = 5;
		event.y = 5;
		// The pointer is pressed at (5, 5) and moved to (125, 85), an offset of 120 right and 80
		// down; the expected (130, 90) assumes the node moves by that same offset from where Add
		// AP placed it.
		node.notifyListeners(SWT.MouseDown, event);
		event.x = 125;
		event.y = 85;
		node.notifyListeners(SWT.MouseMove, event);
		node.notifyListeners(SWT.MouseUp, event);
		Point dragged = node.getLocation();
		assertEquals(new Point(130, 90), dragged);
		assertTrue(pane.isModified());
		pane.saveMapFile();
		assertFalse(pane.isModified());

		// A fresh pane reads the saved file, so an equal location shows the position was written
		// to disk and not only kept in memory.
		pane.dispose();
		pane = openPane();
		assertEquals(dragged, nodeCanvas().getLocation());
		assertFalse(pane.isModified());
	}

	@Test
	public void deleteNodeThenMapFile() {
		Canvas node = placeAP();
		pane.saveMapFile();
		// Firing the item's listener runs the menu action without showing the menu.
		node.getMenu().getItem(2).notifyListeners(SWT.Selection, new Event()); // "Delete"
		assertTrue(node.isDisposed());
		assertTrue(pane.isModified());
		pane.saveMapFile();
		// Reloading from disk shows the deletion reached the file.
		pane.loadMapFile(mapFile.getPath());
		assertNull("the deleted node is not saved", nodeCanvas());

		// the left list as CompositeContentManager wires it: select the map, then its menu Delete
		placeAP();
		// The override connects the list to this pane: deleting the selected map file must close
		// the open map.
		CustomLContentMap list = new CustomLContentMap(shell, SWT.NONE) {
			public void informSelectedMapFileDeleted() {
				pane.cleanMapFile();
			}
		};
		Table table = find(list, Table.class);
		TableItem item = null;
		// The list is scanned for the row whose column 1 equals the map name without ".map"; if
		// several match, the last one wins.
		for (TableItem each : table.getItems())
			if (MAP.equals(each.getText(1)))
				item = each;
		assertNotNull(item);
		Event select = new Event();
		// The list's Selection listener reads event.item, so the item is set before its menu is
		// used.
		select.item = item;
		table.notifyListeners(SWT.Selection, select);
		table.getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
		assertFalse(mapFile.exists());
		assertNull("the map is closed", nodeCanvas());
		assertFalse(pane.isModified());
	}

	/**
	 * Sizing and laying out the shell before loading gives the pane real bounds. Laying out again
	 * afterwards places the controls that the load created.
	 */
	private CustomRContentMap openPane() {
		CustomRContentMap output = new CustomRContentMap(shell, SWT.NONE);
		shell.setSize(1400, 900);
		shell.layout(true, true);
		output.loadMapFile(mapFile.getPath());
		shell.layout(true, true);
		return output;
	}

	/**
	 * Chooses the test AP in the AP choice and presses "Add AP"; returns the node's canvas.
	 */
	private Canvas placeAP() {
		Combo selector = find(pane, Combo.class);
		int index = -1;
		for (int i = 0; i < selector.getItemCount(); i++)
			if (selector.getItem(i).contains(MAC))
				index = i;
		assertTrue("the AP is offered", index >= 0);
		selector.select(index);
		// Every button labelled "Add AP" is fired, so a second such button would add a second
		// node.
		for (Control control : TestApp.all(pane))
			if (control instanceof Button && "Add AP".equals(((Button) control).getText()))
				control.notifyListeners(SWT.Selection, new Event());
		Canvas node = nodeCanvas();
		assertNotNull(node);
		assertTrue(pane.isModified());
		return node;
	}

	/**
	 * Returns null when no canvas carries the MAC, which the delete test relies on.
	 */
	private Canvas nodeCanvas() {
		for (Control control : TestApp.all(pane))
			if (control instanceof Canvas && MAC.equals(control.getToolTipText()))
				return (Canvas) control;
		return null;
	}

	/**
	 * Returns the first match in TestApp.all order and fails the test when there is none.
	 */
	private static <T extends Control> T find(Composite parent, Class<T> type) {
		for (Control control : TestApp.all(parent))
			if (type.isInstance(control))
				return type.cast(control);
		throw new AssertionError("no " + type.getSimpleName());
	}
}
