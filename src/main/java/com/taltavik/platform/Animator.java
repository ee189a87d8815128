/*
 * Plays frame animations made of sequences of sprite frames, each frame with its own duration in
 * milliseconds. addImages and addFrames each append one sequence, and setSequence picks the
 * sequence to play and how many times it loops. update is polled and moves at most one frame per
 * call, based on wall-clock time. When a counted loop finishes, it stops on the last frame and
 * passes the sequence index to listener.onEvent. Only the listener constructor allocates the
 * arrays, so build with it before adding sequences.
 */
package com.taltavik.platform;

import unnamed.GameObject;
import unnamed.MathUtil;

public class Animator
{
	/**
	 * frames[s][f] is frame f of sequence s; frameDurations has the same shape and holds each
	 * frame's time in milliseconds, where -1 makes update hold that frame indefinitely.
	 */
	public SpriteFrame[][] frames;	 
	public int[][] frameDurations;
	public int sequenceIndex; // Current Sequence	
	public int frameIndex; // frame number in self animator
	public long lastFrameTime; // The last time in millis
	/**
	 * A count of 0 halts update, and a negative count such as the constructor's -1 is only
	 * decremented further, so it keeps looping; a positive count is decremented once per completed
	 * pass.
	 */
	public int loopsRemaining; // loops remaining to run self animation sequence
	
	public GameObject listener;
	
	
	/**
	 * Leaves frames and frameDurations null, so addImages, addFrames and update fail on an
	 * instance built this way.
	 */
	public Animator()
	{
		
	}
	public  static void logError(String message, Exception e)
	{
		// The exception's toString is appended directly after the message, with no separator.
		message += e;	
		System.out.println(message);
	}
	
	public Animator(GameObject listener)
	{		
		frames = new SpriteFrame[1][];
		frameDurations =  new int[1][];
		lastFrameTime = System.currentTimeMillis();
		loopsRemaining = -1;
		this.listener = listener;		
	}

	public void addImages(Bitmap[] images, int animationDuration)
	{
		// After construction slot 0 is still null, so the first sequence fills it without growing;
		// each later call first has MathUtil grow both arrays so the new sequence lands in the
		// last slot.
		if(frames[frames.length-1] != null)
		{
			frames = MathUtil.growRectMatrix(frames, 1);
			frameDurations = MathUtil.growIntMatrix(frameDurations, 1);
		}		
		frames[frames.length-1] = new SpriteFrame[images.length];
		
		for(int i=0; i< images.length; i++)
		{
			frames[frames.length-1][i] = new SpriteFrame();
			frames[frames.length-1][i].image =  images[i];
			frames[frames.length-1][i].offsetX = 0;
			frames[frames.length-1][i].offsetY = 0;
			frames[frames.length-1][i].width = images[i].getWidth();
			frames[frames.length-1][i].height = images[i].getHeight();
		}
		
		frameDurations[frameDurations.length-1] = new int[images.length];
		for(int i=0; i <images.length; i++)
		{
			// Integer division spreads the total evenly, e.g. 1000 ms over 3 images gives 333 ms
			// each (999 total); an empty array skips the loop, so nothing is divided by zero.
			frameDurations[frameDurations.length-1][i] = animationDuration/images.length;
		}
	}
	
	public void addFrames(SpriteFrame[] images, int animationDuration)
	{
		if(frames[frames.length-1] != null)
		{
			frames = MathUtil.growRectMatrix(frames, 1);
			frameDurations = MathUtil.growIntMatrix(frameDurations, 1);
		}
		frames[frames.length-1] = images;
		frameDurations[frameDurations.length-1] = new int[images.length];
		for(int i=0; i<images.length;i++)
		{
			frameDurations[frameDurations.length-1][i] = animationDuration/images.length;	
		}
	}
	public void setSequence(int sequenceIndex, boolean reset, int loops)
	{	
		// Frame, loop count and timer restart when the index changes, or when reset is set for the
		// same index; otherwise a repeated call keeps the current playback and ignores loops.
		if(this.sequenceIndex == sequenceIndex && reset || this.sequenceIndex != sequenceIndex)
		{
			frameIndex = 0;
			loopsRemaining = loops;
			lastFrameTime = System.currentTimeMillis();
		}		
		this.sequenceIndex = sequenceIndex;
	}
	public void update()
	{
		long currentTime = System.currentTimeMillis();
		// The elapsed time must be strictly greater than the frame's duration, and frames never
		// advance once loopsRemaining is 0.
		if(frameDurations[sequenceIndex][frameIndex] != -1 && currentTime - lastFrameTime > frameDurations[sequenceIndex][frameIndex] && loopsRemaining != 0)
		{
			frameIndex++;
			lastFrameTime = currentTime;
			if(frameIndex >= frames[sequenceIndex].length)
			{
				// With loops = 2 and 3 frames, playback is 0,1,2,0,1,2; the second wrap takes the
				// count to 0, so it rests on frame 2 and fires the event once.
				loopsRemaining--;
				if(loopsRemaining == 0)
				{
					frameIndex = frames[sequenceIndex].length-1;
					listener.onEvent(sequenceIndex);
					return;
				}
				frameIndex = 0;
			}
		}	
	}
	public void release()
	{
		// Later calls to update or getFrameWidth would dereference these nulls, so no other method
		// may run after release.
		frames = null;
		listener = null;
		frameDurations =null;
	}
	public int getFrameWidth()
	{
		return frames[sequenceIndex][frameIndex].width;
	}
	public int getFrameHeight()
	{
		return frames[sequenceIndex][frameIndex].height;
	}
}
