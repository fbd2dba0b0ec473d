/*
 * Builds a bordered tab folder of traffic charts and keeps it current. Each changeTo method sets
 * the view and AP, disposes the old tabs and then adds new ones. A chart tab registers its Canvas
 * in charts, and its paint listener passes the StatisticData captured when the tab was made to
 * drawChart. A self-rescheduling timer repaints visible charts, the data observer callback
 * rebuilds the view on the UI thread, and the font listener swaps both fonts. The dispose listener
 * unregisters both observers, cancels the timer and frees the fonts.
 */
package controlCenter.composite.custom;

import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.observer.StatisticDataObserver;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.statistic.StatisticData;
import controlCenter.statistic.StatisticDataManager;
import controlCenter.tools.AMITTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Right-hand content of the Statistic page: line charts of the APs' traffic in Mbps, drawn from
 * StatisticDataManager's data. "All" shows one line per AP; a single AP shows its total and the
 * lines of its 2.4G and 5G VAPs on three tabs. The charts are redrawn every second, and the view
 * is rebuilt when the number of APs changes. It follows global font-size changes.
 */
public class CustomRContentStatistic extends CustomRightContent implements FontChangeListener, StatisticDataObserver
{
	private static final int VIEW_ALL = 0, VIEW_SINGLE = 1, VIEW_USER_ALL = 2, VIEW_USER_SINGLE = 3;
	/**
	 * Milliseconds between chart repaints, used for the first timerExec and for every reschedule.
	 */
	private static final int REDRAW_INTERVAL = 1000;
	/**
	 * Samples shown across the width of a chart.
	 */
	private static final int VISIBLE_SAMPLES = 40;
	/**
	 * Line i takes colour i modulo the 12 entries in both the legend and the plot, so the
	 * thirteenth line reuses blue.
	 */
	private static final int[] LINE_COLORS = {
		SWT.COLOR_BLUE, SWT.COLOR_RED, SWT.COLOR_DARK_GREEN, SWT.COLOR_MAGENTA,
		SWT.COLOR_DARK_YELLOW, SWT.COLOR_DARK_CYAN, SWT.COLOR_DARK_RED, SWT.COLOR_DARK_BLUE,
		SWT.COLOR_DARK_MAGENTA, SWT.COLOR_DARK_GRAY, SWT.COLOR_GREEN, SWT.COLOR_CYAN
	};

	private CTabFolder tabFolder = null;
	private Font contentFont = null;
	/**
	 * Smaller font used by drawChart for legend, axis labels and the empty message; both fonts are
	 * owned here.
	 */
	private Font chartFont = null;

	private int viewType = VIEW_ALL;
	/**
	 * Set only by the single view; addChartTab reads it for SSID suffixes and the data-change
	 * callback checks it against the AP list.
	 */
	private GraphBasicClass singleAP = null;

	/**
	 * Canvases of the current chart tabs only; clearTabs empties it so the timer and font change
	 * skip the old tabs' canvases.
	 */
	private final ArrayList<Canvas> charts = new ArrayList<Canvas>();

	/**
	 * One timerExec in the constructor keeps this going, since each run posts itself again until
	 * timerExec(-1) in the dispose listener cancels it. Charts on hidden tabs are not redrawn.
	 */
	private final Runnable redrawTask = new Runnable()
	{
		public void run()
		{
			if (isDisposed()) return;
			for (Canvas chart : charts)
			{
				if (!chart.isDisposed() && chart.isVisible()) chart.redraw();
			}
			getDisplay().timerExec(REDRAW_INTERVAL, this);
		}
	};

	public CustomRContentStatistic(Composite parent, int style)
	{
		super(parent, style);
		tabFolder = new CTabFolder(this, SWT.BORDER);
		tabFolder.setSimple(false);
		tabFolder.setTabHeight(35);
		// Vertical gradient from white to gray, reaching gray at 100% of the height.
		tabFolder.setBackground(new Color[]
		{
			SWTResourceManager.getColor(SWT.COLOR_WHITE), SWTResourceManager.getColor(SWT.COLOR_GRAY)},
			new int[] {100},
			true);
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		// Fonts must exist before the folder font is set and before the first view builds its
		// tabs.
		createFonts();
		tabFolder.setFont(contentFont);
		FormData tabFolderFormData = new FormData();
		tabFolderFormData.top = new FormAttachment(0,5);
		tabFolderFormData.left = new FormAttachment(0,5);
		tabFolderFormData.right = new FormAttachment(100,-5);
		tabFolderFormData.bottom = new FormAttachment(100,-5);
		tabFolder.setLayoutData(tabFolderFormData);

		changeToViewTypeAll();

		FontChangeListenerManager.getDefault().addToObserverList(this);
		StatisticDataManager.getDafault().addToDataObserver(this);
		getDisplay().timerExec(REDRAW_INTERVAL, redrawTask);
		this.addDisposeListener(new DisposeListener()
		{
			@Override
			public void widgetDisposed(DisposeEvent e)
			{
				FontChangeListenerManager.getDefault().removeFromObserverList(CustomRContentStatistic.this);
				StatisticDataManager.RemoveFromObserverList(CustomRContentStatistic.this);
				// A negative delay cancels the pending redrawTask, so no repaint runs after
				// disposal.
				getDisplay().timerExec(-1, redrawTask);
				contentFont.dispose();
				chartFont.dispose();
			}
		});
	}

	/**
	 * New fonts are made before the old ones are disposed, so the fields never point at a disposed
	 * font; on the first call both old values are null.
	 */
	private void createFonts()
	{
		Font oldContent = contentFont;
		Font oldChart = chartFont;
		contentFont = AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE);
		chartFont = AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE);
		if (oldContent != null) oldContent.dispose();
		if (oldChart != null) oldChart.dispose();
	}

	/**
	 * One chart with the total traffic of every AP.
	 */
	public void changeToViewTypeAll()
	{
		viewType = VIEW_ALL;
		singleAP = null;
		clearTabs();
		addChartTab("  All APs  ", StatisticDataManager.getDafault().createAllAPsStatisticData(), null);
		tabFolder.setSelection(0);
	}

	/**
	 * The total, 2.4G VAP and 5G VAP charts of one AP; the VAP legends add the SSIDs.
	 */
	public void changeToViewSingle(GraphBasicClass ap)
	{
		// The selected tab is kept only from single view to single view (a rebuild or another AP);
		// from other views the Total tab is chosen.
		int selection = viewType == VIEW_SINGLE ? tabFolder.getSelectionIndex() : 0;
		viewType = VIEW_SINGLE;
		singleAP = ap;
		clearTabs();
		StatisticDataManager manager = StatisticDataManager.getDafault();
		addChartTab("  Total  ", manager.createSingleAPGraph(ap, false, false), null);
		// Line i of the 2.4G tab gets the SSID at VAP index i, and line i of the 5G tab the one at
		// 8 + i.
		addChartTab("  2.4G VAPs  ", manager.createSingleAPGraph(ap, true, false), new int[]{0});
		addChartTab("  5G VAPs  ", manager.createSingleAPGraph(ap, true, true), new int[]{8});
		// The clamp keeps the index valid: with three tabs, 5 becomes 2 and -1 becomes 0.
		tabFolder.setSelection(Math.max(0, Math.min(selection, tabFolder.getItemCount() - 1)));
	}

	/**
	 * Per-user traffic is not collected, so the user views only say so.
	 */
	public void changeToViewTypeUserAll()
	{
		viewType = VIEW_USER_ALL;
		singleAP = null;
		clearTabs();
		addMessageTab("  Users  ", "No traffic statistics are collected per user.");
		tabFolder.setSelection(0);
	}

	public void changeToViewUserSingle()
	{
		viewType = VIEW_USER_SINGLE;
		singleAP = null;
		clearTabs();
		addMessageTab("  User  ", "No traffic statistics are collected per user.");
		tabFolder.setSelection(0);
	}

	private void clearTabs()
	{
		// A tab's control is a child of the folder, not of the item, so it is disposed separately
		// after its item.
		charts.clear();
		for (CTabItem item : tabFolder.getItems())
		{
			Control control = item.getControl();
			item.dispose();
			if (control != null) control.dispose();
		}
	}

	private void addMessageTab(String title, String message)
	{
		Composite container = new Composite(tabFolder, SWT.NONE);
		container.setLayout(new FillLayout());
		container.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		Label label = new Label(container, SWT.CENTER | SWT.WRAP);
		label.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		label.setFont(contentFont);
		label.setText(message);
		CTabItem item = new CTabItem(tabFolder, SWT.NONE);
		item.setText(title);
		item.setControl(container);
	}

	/**
	 * ssidOffset, when given, holds the VAP index (see GraphBasicClass.getSSID) of the first line;
	 * the legend then adds each VAP's SSID of singleAP.
	 */
	private void addChartTab(String title, final StatisticData data, final int[] ssidOffset)
	{
		// Captured at creation, so the paint listener keeps this AP even after singleAP changes;
		// names are rebuilt on each paint, and an empty SSID adds no suffix.
		final GraphBasicClass ap = singleAP;
		final Canvas chart = new Canvas(tabFolder, SWT.DOUBLE_BUFFERED);
		chart.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		chart.addPaintListener(new PaintListener()
		{
			@Override
			public void paintControl(PaintEvent e)
			{
				String[] names = new String[data.getLineCount()];
				for (int i = 0; i < names.length; i++)
				{
					names[i] = data.getLineName(i);
					if (ssidOffset != null && ap != null && ap.getSSID(ssidOffset[0] + i).length() > 0)
						names[i] += " (" + ap.getSSID(ssidOffset[0] + i) + ")";
				}
				drawChart(e.gc, chart.getClientArea(), data, names);
			}
		});
		charts.add(chart);
		CTabItem item = new CTabItem(tabFolder, SWT.NONE);
		item.setText(title);
		item.setControl(chart);
	}

	private void drawChart(GC gc, Rectangle area, StatisticData data, String[] names)
	{
		Display display = getDisplay();
		gc.setFont(chartFont);
		gc.setAntialias(SWT.ON);
		gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(area);
		int textHeight = gc.getFontMetrics().getHeight();

		// Zero lines draws only a centred message, with no legend or axes.
		if (names.length == 0)
		{
			gc.setForeground(display.getSystemColor(SWT.COLOR_DARK_GRAY));
			String text = "No access point";
			Point size = gc.textExtent(text);
			gc.drawText(text, area.x + (area.width - size.x) / 2, area.y + (area.height - size.y) / 2, true);
			return;
		}

		// Legend rows at the top: a colour box and the line name, wrapped to the width.
		int legendX = area.x + 10;
		int legendY = area.y + 8;
		for (int i = 0; i < names.length; i++)
		{
			// An entry's width is the box column (textHeight + 6), the text and a 16 px gap; with
			// textHeight 14 and a 60 px name it is 96. A row wraps only when it is past its first
			// entry, so an overlong name still gets a row of its own.
			int width = textHeight + 6 + gc.textExtent(names[i]).x + 16;
			if (legendX + width > area.x + area.width - 10 && legendX > area.x + 10)
			{
				legendX = area.x + 10;
				legendY += textHeight + 4;
			}
			gc.setBackground(display.getSystemColor(LINE_COLORS[i % LINE_COLORS.length]));
			gc.fillRectangle(legendX, legendY + 2, textHeight - 4, textHeight - 4);
			gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			gc.drawText(names[i], legendX + textHeight + 2, legendY, true);
			legendX += width;
		}

		// The left margin reserves the width of "000.00 Mbps" plus 14 px for the scale labels.
		int left = area.x + gc.textExtent("000.00 Mbps").x + 14;
		int top = legendY + textHeight + 14;
		int right = area.x + area.width - 20;
		int bottom = area.y + area.height - textHeight - 14;
		// When the plot would be narrower or shorter than 20 px, only the legend is drawn.
		if (right - left < 20 || bottom - top < 20) return;

		// The refresh time is taken as seconds: a refresh of 3 gives 3 * 1000 * 40 = 120000 ms,
		// two minutes of history.
		long span = GraphDataManager.getDefault().getRefreshTime() * 1000L * VISIBLE_SAMPLES;
		long end = System.currentTimeMillis();
		long start = end - span;

		ArrayList<ArrayList<StatisticData.Sample>> samples = new ArrayList<ArrayList<StatisticData.Sample>>();
		double max = 0;
		for (int i = 0; i < names.length; i++)
		{
			ArrayList<StatisticData.Sample> line = data.getSamples(i);
			samples.add(line);
			for (StatisticData.Sample sample : line)
			{
				// Only samples inside the window set the scale; older ones are still plotted but
				// fall left of the clip.
				if (sample.time >= start && sample.value > max) max = sample.value;
			}
		}
		// An empty window leaves max at 0, which niceScale turns into a 1 Mbps scale.
		double scale = niceScale(max);

		// Grid with the Mbps scale on the left and the times below.
		gc.setLineWidth(1);
		for (int i = 0; i <= 4; i++)
		{
			// Grid line i sits i quarters up: with top 40 and bottom 240 the lines fall at 240,
			// 190, 140, 90 and 40, labelled 0.00 to 5.00 Mbps in 1.25 steps for a scale of 5.
			int y = bottom - (bottom - top) * i / 4;
			gc.setForeground(display.getSystemColor(i == 0 ? SWT.COLOR_BLACK : SWT.COLOR_GRAY));
			gc.drawLine(left, y, right, y);
			String label = String.format("%.2f Mbps", scale * i / 4);
			gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			gc.drawText(label, left - gc.textExtent(label).x - 6, y - textHeight / 2, true);
		}
		gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
		gc.drawLine(left, top, left, bottom);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		for (int i = 0; i <= 4; i++)
		{
			int x = left + (right - left) * i / 4;
			String label = format.format(new Date(start + span * i / 4));
			// Each time label is centred on its tick but clamped inside the area, so the first and
			// last labels are not cut off.
			int labelX = Math.min(Math.max(x - gc.textExtent(label).x / 2, area.x), area.x + area.width - gc.textExtent(label).x);
			gc.drawLine(x, bottom, x, bottom + 4);
			gc.drawText(label, labelX, bottom + 6, true);
		}

		gc.setLineWidth(2);
		// The clip is the plot plus 2 px above and below, so segments before start or above the
		// scale are cut while a 2 px line on the edge stays whole.
		gc.setClipping(left, top - 2, right - left + 1, bottom - top + 4);
		for (int i = 0; i < samples.size(); i++)
		{
			gc.setForeground(display.getSystemColor(LINE_COLORS[i % LINE_COLORS.length]));
			// Integer.MIN_VALUE marks "no previous point", so the first sample is drawn as a point
			// and a one-sample line still shows.
			int lastX = Integer.MIN_VALUE, lastY = 0;
			for (StatisticData.Sample sample : samples.get(i))
			{
				// With left 80, right 580 and span 120000, a sample 60000 ms after start lands at
				// x = 330; with top 40, bottom 240 and scale 5, a value of 2.5 lands at y = 140.
				int x = left + (int)((right - left) * (double)(sample.time - start) / span);
				int y = bottom - (int)((bottom - top) * sample.value / scale);
				if (lastX != Integer.MIN_VALUE)
					gc.drawLine(lastX, lastY, x, y);
				else
					gc.drawPoint(x, y);
				lastX = x;
				lastY = y;
			}
		}
		// The clip is reset so later painting with this GC is not clipped.
		gc.setClipping((Rectangle)null);
	}

	/**
	 * The top of the scale: 1, 2 or 5 times a power of ten at or above max, at least 1 Mbps.
	 */
	private static double niceScale(double max)
	{
		// Zero or no traffic also gets a scale of 1. For max 37 the power is 10 and the first step
		// covering it is 5, giving 50; for max 500 the step 5 gives exactly 500.
		if (max <= 1) return 1;
		double power = Math.pow(10, Math.floor(Math.log10(max)));
		for (double step : new double[]{1, 2, 5, 10})
		{
			if (step * power >= max) return step * power;
		}
		return 10 * power;
	}

	@Override
	public void statisticAPsDataCountChanged()
	{
		// The line sets were rebuilt, so the charts take them again; an AP that left the list
		// gives way to the All view.
		if (isDisposed()) return;
		// The callback may come from another thread, so the rebuild is posted to the UI thread;
		// isDisposed is checked again because the pane may go before the runnable runs.
		getDisplay().asyncExec(new Runnable()
		{
			public void run()
			{
				if (isDisposed()) return;
				switch (viewType)
				{
					case VIEW_ALL:
						changeToViewTypeAll();
						break;
					case VIEW_SINGLE:
						// An AP still in the list is rebuilt with its new line set and keeps its
						// selected tab; user views have no case here and stay as they are.
						if (GraphDataManager.getDefault().getAPsList().contains(singleAP))
							changeToViewSingle(singleAP);
						else
							changeToViewTypeAll();
						break;
				}
			}
		});
	}

	@Override
	public void fontSizeChanged()
	{
		createFonts();
		tabFolder.setFont(contentFont);
		for (CTabItem item : tabFolder.getItems())
		{
			// Message tabs are plain Composites holding a Label and get the new font directly; a
			// Canvas is also a Composite, so it is excluded and picks up chartFont when redrawn.
			if (item.getControl() instanceof Composite && !(item.getControl() instanceof Canvas))
			{
				for (Control child : ((Composite)item.getControl()).getChildren())
					child.setFont(contentFont);
			}
		}
		for (Canvas chart : charts)
		{
			if (!chart.isDisposed()) chart.redraw();
		}
	}
}
