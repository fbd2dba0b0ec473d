/*
 * Shows a modal, borderless 64x64 window centred on a parent shell, clipped to a ring and animated
 * by rotating an image. show opens the window and starts a Timer that posts a redraw to the UI
 * thread every 50 ms. Each paint draws the image rotated by angle and then advances angle by 20
 * degrees, so a full turn takes 18 paints. stop closes the window on the UI thread and cancels the
 * timer; isShowed keeps both calls from repeating.
 */
package controlCenter.composite.custom;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomLoadingRing {
	
	private boolean isShowed = false;
	private Shell window = null;
	private Composite circle = null;
	private Timer animationTimer = null;
	/**
	 * Rotation in degrees, from 0 to 340 in steps of 20; any repaint, not only a timer tick,
	 * advances it.
	 */
	private int angle = 0;
	
	/*Object Initial*/
	public CustomLoadingRing(Shell parent,int style) {
		this.window = new Shell(parent, SWT.APPLICATION_MODAL | SWT.NO_TRIM | style);
		this.window.setBackgroundMode(SWT.INHERIT_DEFAULT);
		this.window.setLayout(new FillLayout());
		this.window.setSize(64,64);
		this.window.setLocation(parent.getBounds().x+(parent.getBounds().width-this.window.getBounds().width)/2,
				parent.getBounds().y+(parent.getBounds().height-this.window.getBounds().height)/2);
		this.circle = new Composite(this.window, SWT.DOUBLE_BUFFERED);
		this.circle.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				// Rotates around the point (32,32), the centre of the 64-pixel image.
				Transform transform = new Transform(circle.getDisplay());
				transform.translate(32, 32);
				transform.rotate(angle);
				transform.translate(-32, -32);
				gc.setTransform(transform);
				gc.drawImage(SWTResourceManager.getImage(this.getClass(), "/images/loading_ring_64x64.png"), 
						0, 0);
				transform.dispose();
				angle += 20;
				if(angle >= 360){
					angle = 0;
				}
			}});
		// An outer circle of radius 32 minus an inner one of radius 23 leaves a 9-pixel ring as
		// the window's visible shape; the region is disposed along with the window.
		final Region region = new Region();
		region.add(createCircle(32,32,32));
		region.subtract(createCircle(23,32,32));
		this.window.setRegion(region);
		this.window.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				region.dispose();
			}});
	}
	
	/*Public Function*/
	public void show(){
		if(!isShowed){
			isShowed = true;
			this.window.open();
			this.animationTimer = new Timer();
			this.animationTimer.schedule(new TimerTask(){
				@Override
				public void run() {
					// The timer runs on its own thread, so the redraw is handed to the display
					// thread and skipped once the circle is disposed.
					circle.getDisplay().asyncExec(new Runnable(){
						@Override
						public void run() {
							if(!circle.isDisposed())
								circle.redraw();
						}});
				}}, 0 , 50);
		}
	}
	public void stop(){
		if(isShowed){
			isShowed = false;
			this.window.getDisplay().asyncExec(new Runnable(){
				@Override
				public void run() {
					window.close();
				}});
			// Cancelling stops further ticks; a redraw already queued still checks isDisposed.
			this.animationTimer.cancel();
			this.animationTimer.purge();
			this.animationTimer = null;
		}
	}
	/*Private Function*/
	private int[] createCircle(int radius,int centerX,int centerY){
		int[] points = new int[360*2];
		for(int i=0;i<360;i++){
			points[i*2] = centerX+(int)(radius*Math.cos(Math.toRadians(i)));
			points[i*2+1] = centerY+(int)(radius*Math.sin(Math.toRadians(i)));
		}
		return points;
	}
	
	/*Public Static Method*/
	public static CustomLoadingRing CreateLoadingRing(Shell parent){
		CustomLoadingRing output = new CustomLoadingRing(parent, SWT.APPLICATION_MODAL | SWT.ON_TOP | SWT.NO_TRIM);
		return output;
	}
	/**
	 * Shows a ring for second seconds, waiting on a new thread, then stops it and runs finishEvent
	 * on that background thread rather than the UI thread. An interruption ends the wait early and
	 * takes the same steps.
	 */
	public static void Show(Shell parent,final int second,final Runnable finishEvent){
		final CustomLoadingRing ring = CreateLoadingRing(parent);
		ring.show();
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Thread.sleep(second*1000);
					ring.stop();
					if(finishEvent != null)	finishEvent.run();
				} catch (InterruptedException e) {
					ring.stop();
					if(finishEvent != null)	finishEvent.run();				
				}				
			}}).start();
	}
	
	/*Getter*/
	public boolean isShowing(){
		return isShowed;
	}
}
