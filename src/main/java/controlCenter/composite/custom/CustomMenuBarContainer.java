/*
 * Shows a horizontal strip of fixed-width sub containers inside a middle composite flanked by left
 * and right arrow buttons, and scrolls the strip one slot per arrow click. Each sub container is
 * placed by a left offset on its FormData, so scrolling, resizing and animation all work by adding
 * to or subtracting from those offsets and then laying out the middle composite again.
 * currentLeftIndex counts the slots scrolled off the left and MAX_Show_Count the slots that fit;
 * normalizeArrow derives arrow visibility from both and is called after every change to either.
 * Animated scrolls run on a java.util.Timer whose frames are posted back to the display thread,
 * and the whole control stays disabled until the last frame.
 */
package controlCenter.composite.custom;

import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomMenuBarContainer extends Composite 
{
	private final boolean ANIMATED = true;
	/**
	 * Divided by SubContainer_Width to give the timer period in milliseconds: 250 / 110 is 2 in
	 * integer arithmetic.
	 */
	private final int animationTimeInterval = 250;
	/**
	 * Pixels moved per frame; SubContainer_Width is a multiple of it (110 / 5 = 22 frames), so the
	 * frame counter lands exactly on zero.
	 */
	private final int animationMovePixel = 5;
	
	/**
	 * Width that shows MAX_Show_Count slots plus both arrows; the starting 610 equals 2*30 +
	 * 5*110, and suggestProperWidth recomputes it.
	 */
	private int containerProperWidth = 610;
	private final int ARROW_Width = 30;
	private final int SubContainer_Width = 110;
	private int MAX_Show_Count = 5;
	/**
	 * Number of sub containers scrolled out past the left edge; each container's left offset is
	 * shifted by minus this many slots.
	 */
	private int currentLeftIndex = 0;
	
	/**
	 * Sub containers in creation order; the one at index i starts at left offset
	 * i*SubContainer_Width.
	 */
	private ArrayList<Composite> subContainers = new ArrayList<Composite>();
	
	private CustomImageButton leftArrowButton = null;
	private CustomImageButton rightArrowButton = null;
	
	private Composite masterContainer = null;
	
	/**
	 * Non-null only while an animated scroll is running; the timer task sets it back to null after
	 * the last frame.
	 */
	private Timer animationTimer = null;

	public CustomMenuBarContainer(Composite parent, int style) 
	{
		super(parent, style);
		setLayout(new FormLayout());
		
		leftArrowButton = new CustomImageButton(this, SWT.NONE)
		{
			@Override
			public void touchupInside(MouseEvent event) 
			{
				moveSubContainers(false);
			}
		};
		leftArrowButton.setDrawType(1);
		leftArrowButton.setNormalBackGroundImage(SWTResourceManager.getImage(getClass(), "/images/arrowL_normal_20x70.png"));
		leftArrowButton.setHighLightBackGroundImage(SWTResourceManager.getImage(getClass(), "/images/arrowL_high_20x70.png"));
		FormData leftArrowFormData = new FormData();
		leftArrowFormData.left = new FormAttachment(0);
		leftArrowFormData.top = new FormAttachment(0);
		leftArrowFormData.bottom = new FormAttachment(100);
		// The arrow is pinned to the left edge and is ARROW_Width pixels wide; the right arrow
		// mirrors this on the right edge.
		leftArrowFormData.right = new FormAttachment(0, ARROW_Width);
		leftArrowButton.setLayoutData(leftArrowFormData);
		
		rightArrowButton = new CustomImageButton(this, SWT.NONE)
		{
			@Override
			public void touchupInside(MouseEvent event) 
			{
				moveSubContainers(true);
			}
		};
		rightArrowButton.setDrawType(1);
		rightArrowButton.setNormalBackGroundImage(SWTResourceManager.getImage(getClass(), "/images/arrowR_normal_20x70.png"));
		rightArrowButton.setHighLightBackGroundImage(SWTResourceManager.getImage(getClass(), "/images/arrowR_high_20x70.png"));
		FormData rightArrowFormData = new FormData();
		rightArrowFormData.left = new FormAttachment(100, -ARROW_Width);
		rightArrowFormData.top = new FormAttachment(0);
		rightArrowFormData.bottom = new FormAttachment(100);
		rightArrowFormData.right = new FormAttachment(100);
		rightArrowButton.setLayoutData(rightArrowFormData);
		
		masterContainer = new Composite(this, SWT.NONE);
		masterContainer.setLayout(new FormLayout());
		
		FormData masterContainerFormData = new FormData();
		// A FormAttachment to a control attaches to that control's adjacent side, so the middle
		// composite fills the space between the two arrows.
		masterContainerFormData.left = new FormAttachment(leftArrowButton);
		masterContainerFormData.right = new FormAttachment(rightArrowButton);
		masterContainerFormData.top = new FormAttachment(0);
		masterContainerFormData.bottom = new FormAttachment(100);
		masterContainer.setLayoutData(masterContainerFormData);
		
		// With no sub containers yet and the index at 0, both arrows start hidden.
		normalizeArrow();
	}
	
	public int getContainerProperWidth()
	{
		return containerProperWidth;
	}
	
	/**
	 * Fits as many whole slots as the suggested width allows, capped at the number of sub
	 * containers, and returns true only if the visible count changed. Example: 610 gives (610 -
	 * 60) / 110 = 5 slots, while any width under 170 gives 0 and takes the else branch.
	 */
	public boolean suggestProperWidth(final int suggestWidth)
	{
		int suggestCount = (suggestWidth - 2*ARROW_Width) / SubContainer_Width;
		if (suggestCount > 0)
		{
			// With no sub containers this drops to 0 while still inside this branch, so
			// containerProperWidth becomes just the two arrows, 60.
			suggestCount = Math.min(suggestCount, subContainers.size());
			if (this.MAX_Show_Count != suggestCount)
			{
				// When more slots fit, the strip scrolls back left by up to that many slots. For
				// example, growing from 3 to 5 with currentLeftIndex 2 shifts every container
				// right twice and leaves the index at 0.
				int countChange = suggestCount - this.MAX_Show_Count;
				while(countChange > 0 && currentLeftIndex > 0)
				{
					for (int i=0;i<subContainers.size();i++)
					{
						Composite subContainer = subContainers.get(i);
						FormData formData = (FormData)subContainer.getLayoutData();
						formData.left.offset += SubContainer_Width;
					}
					countChange--;
					currentLeftIndex--;
				}
				this.MAX_Show_Count = suggestCount;
				this.containerProperWidth = 2*ARROW_Width + this.MAX_Show_Count * SubContainer_Width;
				masterContainer.layout();
				normalizeArrow();
				return true;
			}
			return false;
		}
		else
		{
			if (this.MAX_Show_Count != 0) 
			{
				// Nothing is visible here, so the strip scrolls all the way back to the first
				// container before the width collapses to 0.
				while(currentLeftIndex > 0)
				{
					for (int i=0;i<subContainers.size();i++)
					{
						Composite subContainer = subContainers.get(i);
						FormData formData = (FormData)subContainer.getLayoutData();
						formData.left.offset += SubContainer_Width;
					}
					currentLeftIndex--;
				}
				this.MAX_Show_Count = 0;
				this.containerProperWidth = 0;
				masterContainer.layout();
				normalizeArrow();
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	/**
	 * Adds a new slot after the existing ones and returns it for the caller to fill; the third
	 * call, for example, places its container at left offset 220.
	 */
	public Composite createSubContainer()
	{
		Composite output = new Composite(this.masterContainer, SWT.NONE);
		output.setLayout(new FormLayout());
		
		FormData formData = new FormData();
		formData.top = new FormAttachment(0);
		formData.bottom = new FormAttachment(100);
		formData.left = new FormAttachment(0, subContainers.size()*SubContainer_Width);
		// The right edge is tied to this container's own left side plus SubContainer_Width, so its
		// width stays fixed while scrolling changes only left.offset.
		formData.right = new FormAttachment(output, SubContainer_Width, SWT.LEFT);
		output.setLayoutData(formData);
		
		this.subContainers.add(output);
		normalizeArrow();
		return output;
	}
	
	/**
	 * The left arrow shows while any container is scrolled off the left. The right arrow shows
	 * while containers remain past the visible window; with 7 containers, 5 slots and index 2, the
	 * test is 7 > 7, so it is hidden.
	 */
	private void normalizeArrow()
	{
		leftArrowButton.setVisible(currentLeftIndex > 0);
		rightArrowButton.setVisible(subContainers.size() > MAX_Show_Count + currentLeftIndex);
	}
	
	/**
	 * Scrolls by exactly one slot and does nothing when every container already fits. The index
	 * and the arrows update first, then the offsets move, either at once or over animation frames.
	 */
	private void moveSubContainers(boolean moveRight)
	{
		if (this.subContainers.size() > this.MAX_Show_Count)
		{
			if (moveRight)
			{
				// Moving right reveals the next container, so the offsets decrease and the strip
				// slides left.
				currentLeftIndex ++;
				normalizeArrow();
				// The control stays disabled until the animation's last frame re-enables it, so
				// its child arrow buttons ignore clicks mid-scroll.
				setEnabled(false);
				//move right
				if (ANIMATED)
				{
					if (animationTimer == null)
					{
						animationTimer = new Timer();
						// Runs every 2 ms on the Timer's own thread; frameCount holds the pixels
						// still to move, which takes 110 / 5 = 22 frames.
						animationTimer.schedule(new TimerTask() 
						{
						    int frameCount = SubContainer_Width;

						    @Override
						    public void run() 
						    {
						    	// SWT widgets may only be touched on the display thread, so each
						    	// frame's offset change is posted there asynchronously.
						    	getDisplay().asyncExec(new Runnable()
						    	{	
									@Override
									public void run() 
									{
										for (int i=0;i<subContainers.size();i++)
										{
											Composite subContainer = subContainers.get(i);
											FormData formData = (FormData)subContainer.getLayoutData();
											formData.left.offset -= animationMovePixel;
										}
										masterContainer.layout();
									}
								});
						    	frameCount -= animationMovePixel;
						        if(frameCount == 0)
						        {
						        	animationTimer.cancel();
						        	animationTimer = null;
						        	// syncExec blocks this timer thread until the control has been
						        	// re-enabled on the display thread.
						        	getDisplay().syncExec(new Runnable()
							    	{
										@Override
										public void run() 
										{
											setEnabled(true);
										}
									});
						        }
						    }
						}, 0, animationTimeInterval/SubContainer_Width);
					}
					else
					{
						// A timer still running when a new move starts is cancelled and reported,
						// and no new animation starts for this click.
						animationTimer.cancel();
						animationTimer = null;
						System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " moveSubContainers Error: Timer not close!!");
					}
				}
				else
				{
					for (int i=0;i<subContainers.size();i++)
					{
						Composite subContainer = subContainers.get(i);
						FormData formData = (FormData)subContainer.getLayoutData();
						formData.left.offset -= SubContainer_Width;
					}
					masterContainer.layout();
				}
			}
			else
			{
				//move left
				currentLeftIndex --;
				// Mirror of the right move: the offsets here grow by the same amounts, sliding the
				// strip right.
				normalizeArrow();
				setEnabled(false);
				if (ANIMATED)
				{
					if (animationTimer == null)
					{
						animationTimer = new Timer();
						animationTimer.schedule(new TimerTask() 
						{
						    int frameCount = SubContainer_Width;

						    @Override
						    public void run() 
						    {
						    	getDisplay().asyncExec(new Runnable()
						    	{	
									@Override
									public void run() 
									{
										for (int i=0;i<subContainers.size();i++)
										{
											Composite subContainer = subContainers.get(i);
											FormData formData = (FormData)subContainer.getLayoutData();
											formData.left.offset += animationMovePixel;
										}
										masterContainer.layout();
									}
								});
						    	frameCount -= animationMovePixel;
						        if(frameCount == 0)
						        {
						        	animationTimer.cancel();
						        	animationTimer = null;
						        	getDisplay().syncExec(new Runnable()
							    	{
										@Override
										public void run() 
										{
											setEnabled(true);
										}
									});
						        }
						    }
						}, 0, animationTimeInterval/SubContainer_Width);
					}
					else
					{
						animationTimer.cancel();
						animationTimer = null;
						System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " moveSubContainers Error: Timer not close!!");
					}
				}
				else
				{
					for (int i=0;i<subContainers.size();i++)
					{
						Composite subContainer = subContainers.get(i);
						FormData formData = (FormData)subContainer.getLayoutData();
						formData.left.offset += SubContainer_Width;
					}
					masterContainer.layout();
				}
			}
		}
		else
		{
			//show all.
		}
	}
}
