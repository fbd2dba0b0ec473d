package controlCenter.composite.custom;

import controlCenter.map.MapCNode_AP;
import controlCenter.map.MapFileManager;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.observer.GraphDataObserver;
import controlCenter.proposal.PopupFileNameInputListener;
import controlCenter.proposal.PopupFileNameInputWindow;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Right-hand content of the Map page: one map at a time, a floor-plan image with one draggable
 * MapCNode_AP per placed AP and its coverage circle, zoom, New / Save and "Add AP" (the APs of
 * GraphDataManager not yet on the map). CustomLContentMap lists the files and drives
 * loadMapFile / saveMapFile / cleanMapFile.
 * <p>
 * A map is the text file config/MapFile/&lt;name&gt;.map (UTF-8):
 * <pre>
 * image=&lt;path of the background image, empty for none&gt;
 * scale=&lt;zoom factor the map was saved with&gt;
 * &lt;AP MAC&gt;,&lt;unscaled x&gt;,&lt;unscaled y&gt;,&lt;coverage radius in metres&gt;   (one line per node)
 * </pre>
 * Positions are the node's top-left corner in image pixels. Unknown or malformed lines are
 * skipped when loading. A node whose AP is not (yet) known keeps its MAC and shows "--".
 */
public class CustomRContentMap extends CustomRightContent implements FontChangeListener, GraphDataObserver {
	/**
	 * Unscaled image pixels per metre of coverage radius.
	 */
	public static final double PIXELS_PER_METER = 20;
	/**
	 * Map size used when there is no background image.
	 */
	private static final int DEFAULT_MAP_WIDTH = 1000, DEFAULT_MAP_HEIGHT = 700;
	private static final float MIN_SCALE = 0.25f, MAX_SCALE = 4f, ZOOM_STEP = 1.25f;
	private static final String MAP_FOLDER = "config/MapFile/";
	private static final String IMAGE_KEY = "image=", SCALE_KEY = "scale=";
	
	private CTabFolder tabFolder = null;
	private Composite mapContainer = null;
	private Composite mapFunctionBar = null;
	private Label mapNameLabel = null;
	private Button newButton = null;
	private Button saveButton = null;
	private Combo apSelector = null;
	private Button addAPButton = null;
	private Button zoomInButton = null;
	private Button zoomOutButton = null;
	private Label scaleLabel = null;
	private ScrolledComposite mapScrolledArea = null;
	private Composite mapArea = null;
	
	/**
	 * APs offered by apSelector, in item order.
	 */
	private ArrayList<GraphBasicClass> selectableAPs = new ArrayList<GraphBasicClass>();
	
	/**
	 * The open map; null when no map is open. A new map has its file before the first save.
	 */
	private File mapFile = null;
	private String backgroundPath = "";
	private Image backgroundImage = null;
	private float scale = 1;
	private final ArrayList<MapNode> nodes = new ArrayList<MapNode>();
	private boolean modified = false;
	
	/**
	 * Set when the shell goes away, so the dispose that follows asks nothing.
	 */
	private boolean shellDisposing = false;
	private final DisposeListener shellDisposeListener = new DisposeListener() {
		public void widgetDisposed(DisposeEvent e) {
			shellDisposing = true;
		}
	};
	
	/**
	 * MapCNode_AP whose menu hooks act on this map.
	 */
	private class MapNode extends MapCNode_AP {
		/**
		 * Coverage when last drawn; the edit window reports every close, changed or not.
		 */
		private double lastCoverage;
		/**
		 * Location when last drawn, to notice drags.
		 */
		private Point lastLocation;
		
		MapNode(GraphBasicClass ap) {
			super(ap);
		}
		
		MapNode(String mac) {
			super(mac);
		}
		
		@Override
		protected void informDeleteClicked(MapCNode_AP target) {
			removeNode((MapNode)target);
		}
		
		@Override
		protected void informCoverageChange(MapCNode_AP target) {
			if(getCoverage() != lastCoverage){
				lastCoverage = getCoverage();
				setModified(true);
				redrawMap();
			}
		}
	}
	
	public CustomRContentMap(Composite parent, int style) {
		super(parent, style);
		
		tabFolder = new CTabFolder(this, SWT.BORDER);
		tabFolder.setSimple(false);
		tabFolder.setTabHeight(35);
		tabFolder.setBackground(
				new Color[]{
						SWTResourceManager.getColor(SWT.COLOR_WHITE), 
						SWTResourceManager.getColor(SWT.COLOR_GRAY)
				}, 
				new int[] {100}, 
				true);
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
		
		FormData tabFolderFormData = new FormData();
		tabFolderFormData.top = new FormAttachment(0, 5);
		tabFolderFormData.left = new FormAttachment(0, 5);
		tabFolderFormData.right = new FormAttachment(100, -5);
		tabFolderFormData.bottom = new FormAttachment(100, -5);
		tabFolder.setLayoutData(tabFolderFormData);
		
		mapContainer = new Composite(tabFolder, SWT.BORDER);
		mapContainer.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		mapContainer.setBackgroundMode(SWT.INHERIT_DEFAULT);
		mapContainer.setLayout(new FormLayout());
		CTabItem mapTabItem = new CTabItem(tabFolder, SWT.NONE);
		mapTabItem.setText("  Map  ");
		mapTabItem.setControl(mapContainer);
		initializeMapContainer();
		
		tabFolder.setSelection(0);
		
		// The static inform methods of MapFileManager need its instance.
		MapFileManager.getDefault();
		
		FontChangeListenerManager.getDefault().addToObserverList(this);
		GraphDataManager.getDefault().addToObserverList(this);
		getShell().addDisposeListener(shellDisposeListener);
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				FontChangeListenerManager.getDefault().removeFromObserverList(CustomRContentMap.this);
				GraphDataManager.RemoveFromGraphDataObserver(CustomRContentMap.this);
				// Leaving the page with unsaved changes asks like switching maps does.
				if(modified && !shellDisposing){
					if(askSaveMapFile()){
						saveMapFile();
					}
				}
				if(!getShell().isDisposed()){
					getShell().removeDisposeListener(shellDisposeListener);
				}
				if(backgroundImage != null){
					backgroundImage.dispose();
					backgroundImage = null;
				}
			}
		});
		
		normalizeMapView();
	}
	
	private void initializeMapContainer() {
		/////////////////////////////////////////
		// Function Bar
		mapFunctionBar = new Composite(mapContainer, SWT.BORDER);
		mapFunctionBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 5);
		formData.left = new FormAttachment(0, 5);
		formData.right = new FormAttachment(100, -5);
		formData.bottom = new FormAttachment(mapFunctionBar, 40, SWT.TOP);
		mapFunctionBar.setLayoutData(formData);
		mapFunctionBar.setLayout(new FormLayout());
		
		newButton = new Button(mapFunctionBar, SWT.PUSH);
		newButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		newButton.setText("New");
		newButton.setToolTipText("New map");
		newButton.setLayoutData(createBarFormData(new FormAttachment(0, 5), null));
		newButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				newMapFile();
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		saveButton = new Button(mapFunctionBar, SWT.PUSH);
		saveButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		saveButton.setText("Save");
		saveButton.setToolTipText("Save map");
		saveButton.setLayoutData(createBarFormData(new FormAttachment(newButton, 5), null));
		saveButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				boolean isNewFile = mapFile != null && !mapFile.exists();
				saveMapFile();
				// A first save also selects the new file in the list.
				if(isNewFile && mapFile.exists()){
					MapFileManager.informImportMapFile(mapFile.getName());
				}
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		mapNameLabel = new Label(mapFunctionBar, SWT.NONE);
		mapNameLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		
		zoomInButton = new Button(mapFunctionBar, SWT.PUSH);
		zoomInButton.setImage(SWTResourceManager.getImage(CustomRContentMap.class, "/images/map_zoom_in_24.png"));
		zoomInButton.setText("+");
		zoomInButton.setToolTipText("Zoom In");
		zoomInButton.setLayoutData(createBarFormData(null, new FormAttachment(100, -5)));
		zoomInButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				setMapScale(scale * ZOOM_STEP);
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		scaleLabel = new Label(mapFunctionBar, SWT.CENTER);
		scaleLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		scaleLabel.setText("100%");
		FormData scaleData = createBarFormData(null, new FormAttachment(zoomInButton, -5));
		scaleData.left = new FormAttachment(zoomInButton, -65, SWT.LEFT);
		scaleLabel.setLayoutData(scaleData);
		
		zoomOutButton = new Button(mapFunctionBar, SWT.PUSH);
		zoomOutButton.setImage(SWTResourceManager.getImage(CustomRContentMap.class, "/images/map_zoom_out_24.png"));
		zoomOutButton.setText("-");
		zoomOutButton.setToolTipText("Zoom Out");
		zoomOutButton.setLayoutData(createBarFormData(null, new FormAttachment(scaleLabel, -5)));
		zoomOutButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				setMapScale(scale / ZOOM_STEP);
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		addAPButton = new Button(mapFunctionBar, SWT.PUSH);
		addAPButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		addAPButton.setText("Add AP");
		addAPButton.setToolTipText("Place the chosen AP on the map");
		addAPButton.setLayoutData(createBarFormData(null, new FormAttachment(zoomOutButton, -15)));
		addAPButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				int index = apSelector.getSelectionIndex();
				if(mapFile != null && index >= 0 && index < selectableAPs.size()){
					addNode(selectableAPs.get(index));
				}
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		apSelector = new Combo(mapFunctionBar, SWT.DROP_DOWN | SWT.READ_ONLY);
		apSelector.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData selectorData = createBarFormData(null, new FormAttachment(addAPButton, -5));
		selectorData.left = new FormAttachment(addAPButton, -205, SWT.LEFT);
		selectorData.bottom = null;
		apSelector.setLayoutData(selectorData);
		
		FormData labelData = createBarFormData(new FormAttachment(saveButton, 10), new FormAttachment(apSelector, -10));
		labelData.top = new FormAttachment(0, 9);
		labelData.bottom = null;
		mapNameLabel.setLayoutData(labelData);
		
		/////////////////////////////////////////
		// Map Area
		mapScrolledArea = new ScrolledComposite(mapContainer, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		formData = new FormData();
		formData.top = new FormAttachment(mapFunctionBar, 5);
		formData.left = new FormAttachment(mapFunctionBar, 0, SWT.LEFT);
		formData.right = new FormAttachment(mapFunctionBar, 0, SWT.RIGHT);
		formData.bottom = new FormAttachment(100, -5);
		mapScrolledArea.setLayoutData(formData);
		mapScrolledArea.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		
		mapArea = new Composite(mapScrolledArea, SWT.DOUBLE_BUFFERED);
		mapArea.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		mapScrolledArea.setContent(mapArea);
		mapScrolledArea.setExpandHorizontal(true);
		mapScrolledArea.setExpandVertical(true);
		mapArea.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				paintMap(e.gc);
			}
		});
	}
	
	/**
	 * FormData for a control of the function bar: fixed 5 px margins at top and bottom.
	 */
	private FormData createBarFormData(FormAttachment left, FormAttachment right) {
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 4);
		formData.bottom = new FormAttachment(100, -4);
		formData.left = left;
		formData.right = right;
		return formData;
	}
	
	/**
	 * Background, then a translucent coverage circle around the centre of every node. The node
	 * canvases are children and cover this drawing.
	 */
	private void paintMap(GC gc) {
		if(mapFile == null){
			gc.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
			gc.drawText("Choose a map on the left, or press \"New\".", 10, 10, true);
			return;
		}
		
		if(backgroundImage != null){
			Rectangle bounds = backgroundImage.getBounds();
			gc.drawImage(backgroundImage, 0, 0, bounds.width, bounds.height, 
					0, 0, (int)(bounds.width * scale), (int)(bounds.height * scale));
		}
		
		gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
		gc.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
		for(MapNode node : nodes){
			Point center = getNodeCenter(node);
			int radius = (int)(node.getCoverage() * PIXELS_PER_METER * scale);
			gc.setAlpha(50);
			gc.fillOval(center.x - radius, center.y - radius, radius * 2, radius * 2);
			gc.setAlpha(160);
			gc.drawOval(center.x - radius, center.y - radius, radius * 2, radius * 2);
		}
		gc.setAlpha(255);
	}
	
	/**
	 * Centre of the node's icon in scaled (widget) coordinates.
	 */
	private Point getNodeCenter(MapNode node) {
		Point location = node.getLocation();
		return new Point((int)((location.x + MapCNode_AP.DEFAULT_WIDTH / 2) * scale),
				(int)((location.y + MapCNode_AP.DEFAULT_HEIGHT / 2) * scale));
	}
	
	private void redrawMap() {
		if(!mapArea.isDisposed()){
			mapArea.redraw();
		}
	}
	
	private void setModified(boolean input) {
		modified = input;
		updateMapNameLabel();
	}
	
	private void updateMapNameLabel() {
		if(mapFile == null){
			mapNameLabel.setText("");
		}
		else{
			mapNameLabel.setText("Map: " + getMapName(mapFile) + (modified ? " *" : ""));
		}
	}
	
	/**
	 * File name without the ".map" extension, as CustomLContentMap lists it.
	 */
	private static String getMapName(File file) {
		String name = file.getName();
		return name.endsWith(".map") ? name.substring(0, name.length() - 4) : name;
	}
	
	/**
	 * Sizes the map area to the scaled map, refreshes the AP choice and the buttons.
	 */
	private void normalizeMapView() {
		// The map area fills the view and scrolls once the scaled map is larger.
		Point mapSize = getUnscaledMapSize();
		if(mapFile == null){
			mapScrolledArea.setMinSize(0, 0);
		}
		else{
			mapScrolledArea.setMinSize((int)(mapSize.x * scale), (int)(mapSize.y * scale));
		}
		scaleLabel.setText(Math.round(scale * 100) + "%");
		
		boolean hasMap = (mapFile != null);
		saveButton.setEnabled(hasMap);
		zoomInButton.setEnabled(hasMap && scale * ZOOM_STEP <= MAX_SCALE + 0.001f);
		zoomOutButton.setEnabled(hasMap && scale / ZOOM_STEP >= MIN_SCALE - 0.001f);
		updateAPSelector();
		updateMapNameLabel();
		redrawMap();
	}
	
	private Point getUnscaledMapSize() {
		if(backgroundImage != null){
			Rectangle bounds = backgroundImage.getBounds();
			return new Point(bounds.width, bounds.height);
		}
		return new Point(DEFAULT_MAP_WIDTH, DEFAULT_MAP_HEIGHT);
	}
	
	/**
	 * Offers the APs of GraphDataManager that have no node on this map yet.
	 */
	private void updateAPSelector() {
		String previous = apSelector.getSelectionIndex() >= 0 ? apSelector.getItem(apSelector.getSelectionIndex()) : null;
		selectableAPs.clear();
		apSelector.removeAll();
		if(mapFile != null){
			for(GraphBasicClass ap : GraphDataManager.getDefault().copyOfAPsList()){
				if(findNode(ap.mac) == null){
					selectableAPs.add(ap);
					apSelector.add(ap.deviceName + " (" + ap.mac + ")");
				}
			}
		}
		int index = previous != null ? apSelector.indexOf(previous) : -1;
		apSelector.select(index >= 0 ? index : 0);
		apSelector.setEnabled(selectableAPs.size() > 0);
		addAPButton.setEnabled(selectableAPs.size() > 0);
	}
	
	private MapNode findNode(String mac) {
		for(MapNode node : nodes){
			if(node.getNodeMAC().equalsIgnoreCase(mac)){
				return node;
			}
		}
		return null;
	}
	
	private static GraphBasicClass findAP(String mac) {
		for(GraphBasicClass ap : GraphDataManager.getDefault().copyOfAPsList()){
			if(ap.mac.equalsIgnoreCase(mac)){
				return ap;
			}
		}
		return null;
	}
	
	/**
	 * Places a node for the AP near the visible top-left corner of the map, beside the nodes
	 * placed before it (eight to a row).
	 */
	private void addNode(GraphBasicClass ap) {
		MapNode node = new MapNode(ap);
		Point origin = mapScrolledArea.getOrigin();
		int step = MapCNode_AP.DEFAULT_WIDTH + 10;
		createNodeCanvas(node, (int)(origin.x / scale) + 10 + (nodes.size() % 8) * step, 
				(int)(origin.y / scale) + 10 + (nodes.size() / 8 % 8) * step);
		setModified(true);
		updateAPSelector();
		redrawMap();
	}
	
	/**
	 * Gives the node its canvas on the map area at the given unscaled location. The canvas draws
	 * a frame (green while the AP is alive) and the AP name under the node's icon.
	 */
	private void createNodeCanvas(final MapNode node, int x, int y) {
		final Canvas canvas = new Canvas(mapArea, SWT.DOUBLE_BUFFERED);
		canvas.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Added before the node's own paint listener, so the icon is drawn on top.
		canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Rectangle area = canvas.getClientArea();
				GraphBasicClass ap = node.getAP();
				e.gc.setForeground(SWTResourceManager.getColor(ap != null && ap.isAlive() ? SWT.COLOR_DARK_GREEN : SWT.COLOR_DARK_GRAY));
				e.gc.setLineWidth(2);
				e.gc.drawRoundRectangle(1, 1, area.width - 3, area.height - 3, 10, 10);
				String name = AMITTools.normalizeStringForGC(e.gc, node.getAPName(), area.width - 6, 1);
				Point extent = e.gc.textExtent(name);
				e.gc.drawText(name, Math.max(3, (area.width - extent.x) / 2), Math.max(3, (area.height - extent.y) / 2), true);
			}
		});
		
		node.lastCoverage = node.getCoverage();
		node.setScale(scale);
		node.setLocation(x, y);
		node.lastLocation = node.getLocation();
		node.setCanvas(canvas, new Runnable() {
			public void run() {
				// A dragged node is drawn above the others.
				canvas.moveAbove(null);
			}
		});
		// Runs after the node's own drag listener has stored the new location.
		Listener moveListener = new Listener() {
			public void handleEvent(Event event) {
				if(!node.getLocation().equals(node.lastLocation)){
					node.lastLocation = node.getLocation();
					setModified(true);
					redrawMap();
				}
			}
		};
		canvas.addListener(SWT.MouseMove, moveListener);
		canvas.addListener(SWT.MouseUp, moveListener);
		
		nodes.add(node);
	}
	
	private void removeNode(MapNode node) {
		if(nodes.remove(node)){
			node.setCanvas(null);
			setModified(true);
			updateAPSelector();
			redrawMap();
		}
	}
	
	private void setMapScale(float inputScale) {
		scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, inputScale));
		for(MapNode node : nodes){
			node.setScale(scale);
		}
		normalizeMapView();
	}
	
	/**
	 * Drops the open map: nodes, background and file. Nothing is saved.
	 */
	private void closeMap() {
		for(MapNode node : nodes){
			node.setCanvas(null);
		}
		nodes.clear();
		if(backgroundImage != null){
			backgroundImage.dispose();
			backgroundImage = null;
		}
		backgroundPath = "";
		mapFile = null;
		scale = 1;
		modified = false;
	}
	
	/**
	 * Loads the background image; a missing or unreadable image leaves the map without one.
	 */
	private void setBackgroundPath(String path) {
		if(backgroundImage != null){
			backgroundImage.dispose();
			backgroundImage = null;
		}
		backgroundPath = path != null ? path : "";
		if(backgroundPath.length() > 0){
			try{
				backgroundImage = new Image(getDisplay(), backgroundPath);
			}
			catch(SWTException e){
				System.err.println(AMITTools.getCurrentTimeString(true) + "CustomRContentMap Error: can't load background image " + backgroundPath);
			}
		}
	}
	
	/**
	 * Same question, and the same button order, as CompositeContentManager's map switch.
	 */
	private boolean askSaveMapFile() {
		int okIndex = 0;
		String[] buttonLabels = new String[]{"OK", "Cancel"};
		if(AMITTools.getCurrentOSType() == 0){
			okIndex = 1;
			buttonLabels = new String[]{"Cancel", "OK"};
		}
		MessageDialog dialog = new MessageDialog(getShell(), "Save map file", null, "Do you want to save previous map file?", MessageDialog.QUESTION, buttonLabels, 0);
		return dialog.open() == okIndex;
	}
	
	/**
	 * Asks for a name that is not taken yet, then for the background image (cancel: none). The new
	 * map counts as modified until it is saved.
	 */
	private void newMapFile() {
		if(modified && askSaveMapFile()){
			saveMapFile();
		}
		PopupFileNameInputWindow.Popup(getShell(), "Map Name", new PopupFileNameInputListener() {
			public boolean userEnterFileName(String fileName, int seriesIndex, boolean isEmpty) {
				File file = new File(MAP_FOLDER + fileName + ".map");
				if(file.exists()){
					MessageDialog warnDialog = new MessageDialog(getShell(), "Warning", null, "This map name already exists.", 
							MessageDialog.WARNING, new String[]{"OK"}, 0);
					warnDialog.open();
					return false;
				}
				
				FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
				dialog.setText("Background Image");
				dialog.setFilterExtensions(new String[]{"*.png;*.jpg;*.jpeg;*.gif;*.bmp", "*.*"});
				String imagePath = dialog.open();
				
				closeMap();
				mapFile = file.getAbsoluteFile();
				setBackgroundPath(imagePath);
				setModified(true);
				normalizeMapView();
				return true;
			}
		});
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// Public functions
	public boolean isModified() {
		return modified;
	}
	
	/**
	 * Writes the open map to its file and tells the map list; does nothing without a map.
	 */
	public void saveMapFile() {
		if(mapFile == null){
			return;
		}
		mapFile.getParentFile().mkdirs();
		try(BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mapFile), StandardCharsets.UTF_8))){
			writer.write(IMAGE_KEY + backgroundPath + "\n");
			writer.write(SCALE_KEY + scale + "\n");
			for(MapNode node : nodes){
				Point location = node.getLocation();
				writer.write(node.getNodeMAC() + "," + location.x + "," + location.y + "," + node.getCoverage() + "\n");
			}
		}
		catch(IOException e){
			System.err.println(AMITTools.getCurrentTimeString(true) + "CustomRContentMap Error: can't save map file " + mapFile);
			e.printStackTrace();
			return;
		}
		if(!isDisposed()){
			setModified(false);
		}
		MapFileManager.informMapFileListUpdated();
	}
	
	/**
	 * Opens the map file, replacing the open map without asking (the caller asks first). A file
	 * that can't be read leaves no map open.
	 */
	public void loadMapFile(String absolutePath) {
		closeMap();
		
		File file = new File(absolutePath);
		ArrayList<String> lines = new ArrayList<String>();
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))){
			String line = reader.readLine();
			while(line != null){
				lines.add(line);
				line = reader.readLine();
			}
		}
		catch(IOException e){
			System.err.println(AMITTools.getCurrentTimeString(true) + "CustomRContentMap Error: can't read map file " + absolutePath);
			normalizeMapView();
			return;
		}
		
		mapFile = file;
		for(String line : lines){
			line = line.trim();
			if(line.startsWith(IMAGE_KEY)){
				setBackgroundPath(line.substring(IMAGE_KEY.length()));
			}
			else if(line.startsWith(SCALE_KEY)){
				try{
					scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, Float.parseFloat(line.substring(SCALE_KEY.length()))));
				}
				catch(NumberFormatException e){
					scale = 1;
				}
			}
		}
		for(String line : lines){
			String[] fields = line.trim().split(",");
			if(fields.length != 4 || line.startsWith(IMAGE_KEY) || line.startsWith(SCALE_KEY)){
				continue;
			}
			try{
				String mac = fields[0].trim();
				int x = Integer.parseInt(fields[1].trim());
				int y = Integer.parseInt(fields[2].trim());
				double coverage = Double.parseDouble(fields[3].trim());
				if(mac.length() == 0 || findNode(mac) != null){
					continue;
				}
				GraphBasicClass ap = findAP(mac);
				MapNode node = (ap != null) ? new MapNode(ap) : new MapNode(mac);
				node.setCoverage(coverage);
				createNodeCanvas(node, x, y);
			}
			catch(NumberFormatException e){
				System.err.println(AMITTools.getCurrentTimeString(true) + "CustomRContentMap Error: invalid map line \"" + line + "\"");
			}
		}
		modified = false;
		mapScrolledArea.setOrigin(0, 0);
		normalizeMapView();
	}
	
	/**
	 * Closes the open map without saving (its file was deleted).
	 */
	public void cleanMapFile() {
		closeMap();
		normalizeMapView();
	}
	
	/**
	 * GraphDataManager's AP list changed: relink the nodes by MAC and refresh the AP choice.
	 */
	@Override
	public void graphData_APsUpdated() {
		if(isDisposed()){
			return;
		}
		getDisplay().asyncExec(new Runnable() {
			public void run() {
				if(!isDisposed()){
					for(MapNode node : nodes){
						node.setAP(findAP(node.getNodeMAC()));
						node.updateNodeInformation();
						if(node.getCanvas() != null){
							node.getCanvas().redraw();
						}
					}
					updateAPSelector();
				}
			}
		});
	}
	
	@Override
	public void graphData_ClientUpdated() {
	}
	
	@Override
	public void fontSizeChanged() {
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
	}
}
