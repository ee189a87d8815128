/*
 * Drives an object that scrolls left with the level while idle, until a collision sets dropPending
 * and it passes limitX. It then runs a tick-counted state machine of wait, chase, retrieve and
 * return. Each update scrolls sniffPos and applies the state transitions, then sets a speed for
 * the current state and moves either straight along x or toward the player through
 * moveTowardTarget. onCollide feeds the machine by arming the drop and by turning chase into
 * retrieve. initPosition must run before update or render, because it creates sprite, bounds and
 * sniffPos.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import javax.microedition.lcdui.Graphics;

public class Dog extends GameObject
{
	public Dog() 
	{
		drawMode										= 45;
		position										= new Vec2();
		velocity										= new Vec2();
		targetPos										= new Vector2();
		dogPos											= new Vector2();
	}

	public final void initPosition(int x, int y)
	{
		int tileBottomY										= y + Config.tileSize;
		position.x										= x + Config.tileSize / 2;
		position.y										= tileBottomY + Config.tileSize / 2;

		sprite									= new Animator(this);
		sprite.sequenceIndex								= 0;
		sprite.frameIndex									= 0;
		// Drop threshold at 5% of screen width, e.g. a 240 px wide screen gives 12.
		limitX 											= Screen.width * 5 / 100;
		sprite.addFrames(GameBitmaps.honeyBeesAnim, 100);
		// Overrides the earlier y now that the frame height is known, so the sprite's bottom edge
		// lands at tileBottomY + tileSize; e.g. y 100, tile 32 and frame height 40 give 132 + 32 -
		// 20 = 144.
		position.y										= tileBottomY + Config.tileSize - (sprite.getFrameHeight() / 2);

		frameWidth										= 70;
		frameHeight										= 70;

		bounds											= new Bounds(this, frameWidth, frameHeight);
		state											= DOG_LETTER_IDLE;
		dropPending										= false;
		positionMode									= PUT_ON_PLAYER_HEAD;
		sniffPos 										= new Vec2(position.x, position.y); 
	}

	public final void update(float deltaTime)
	{
		// The comb anchor shifts by the same per-tick scroll in every state, so it keeps pace with
		// the level while the dog moves on its own.
		sniffPos.x										-= GamePlayView.instance.scorePerTick; 
		sniffPos.y										-= GamePlayView.tileMap.scrollY; 
		// ===============
		// AUTO STATE MACHINE
		// ===============

		if (state == DOG_LETTER_IDLE)
		{
			position.x									-= GamePlayView.instance.scorePerTick;

			// Both conditions are needed: a collision must have set dropPending, and the scrolled
			// x must be past the left threshold. The eventIdTree sound starts only if it is not
			// already playing.
			if (dropPending && position.x < limitX)
			{
				sprite.setSequence(0, false, -1);
				setState(DOG_IN_WAIT);
				if (!SoundManager.isPlaying(GameConstants.eventIdTree))
				{ 
					SoundManager.playSound(GameConstants.eventIdTree);
				}

			}
		}
		else
		{
			if (state == DOG_IN_WAIT)
			{
				// Wait turns into chase as soon as the player is in a duck-like pose. Otherwise it
				// gives up after more than 106 wait ticks, which are counted in the switch below
				// and zeroed by setState.
				if (isDuckActive()) 
				{
					setState(DOG_IN_CHASE);
				}
				else if (!isDuckActive() && waitTicks > 106)
				{
					setState(DOG_IN_RETURN);
				}
			}
			else if (state == DOG_IN_CHASE)
			{
				// Chase ends in return after more than 106 chase ticks without a duck pose, or at
				// screen state 206.
				if (!isDuckActive() && (chaseTicks > 106))
				{
					setState(DOG_IN_RETURN);
				}
				else if (GamePlayView.screenState == 206)
				{
					setState(DOG_IN_RETURN);
				}
			}
			else if (state == DOG_IN_RETURN)
			{
				if (isDuckActive())
				{
				}
			}
			else if (state == DOG_IN_RETRIEVE)
			{
				if (retrieveTicks > 30)
				{
					// Retrieve lasts more than 30 ticks, then hands over to return only while the
					// player's deathTimer is -1; otherwise the dog keeps following.
					if (GamePlayView.playerController.deathTimer == -1) 
					setState(DOG_IN_RETURN);
				}
			}

			// Screen state 206 forces return from any non-idle state, overriding the transitions
			// above. Return has no outgoing transition here.
			if (GamePlayView.screenState == 206)
			{
				setState(DOG_IN_RETURN);
			}

			switch (state)
			{
				case DOG_IN_WAIT:
					waitTicks++;
					speed									= 0;
					break;

				case DOG_IN_CHASE:
					chaseTicks++;

					// Chase is slower when scrolling is fast: with scale 100 the threshold is 20,
					// so scorePerTick of 20 or more gives speed 2 and less gives 4.
					if (GamePlayView.instance.scorePerTick >= 20 * GameConstants.scale / 100.0f)
						speed								= 2;
					else
						speed								= 4;
					break;

				case DOG_IN_RETURN:
					if (isDuckActive())
					{
						// Negative speed moves the dog left; it is faster while the player is in a
						// duck-like pose.
						speed								= -6;
					}
					else
					{
						speed								= -2f;
					}
					
					
					// Once the right edge is left of the screen, the eventIdLevelUp sound is
					// stopped, and this repeats every tick while the dog stays off-screen.
					if (bounds.right < 0)
					{
						SoundManager.stopSound(GameConstants.eventIdLevelUp);
					}
					break;

				case DOG_IN_RETRIEVE:
					retrieveTicks++;
					break;
			}

			//movement execution
			if (state == DOG_IN_RETRIEVE)
			{
				moveTowardTarget();
			}
			else if (state == DOG_IN_RETURN || state == DOG_IN_WAIT)
			{
				// Wait has speed 0, so only return actually moves here. Chase falls to the else
				// branch and steers like retrieve.
				position.x									+= speed;
			}
			else
			{
				moveTowardTarget();
			}
		}

		// Waiting skips the vertical scroll, so the dog holds its screen height. Every other
		// state, idle included, follows scrollY.
		if (state != DOG_IN_WAIT)
		{
			position.y -= GamePlayView.tileMap.scrollY;
		}

		sprite.update();
		bounds.update(this, frameWidth, frameHeight);
	}

	private void moveTowardTarget()
	{

		// Only PUT_ON_PLAYER_HEAD sets these vectors; for any other mode, targetPos and dogPos
		// keep their previous values. The same camera offset is added to both, so it cancels in
		// the subtraction below.
		switch (positionMode)
		{
			case PUT_ON_PLAYER_HEAD: 
				// With player sequence 0, the target is half a width right of the player's x and
				// 35% down from the top of its bounds; otherwise it is the player's x and top
				// edge.
				if (GamePlayView.playerController.sprite.sequenceIndex == 0)
				{
					targetPos.x = (GamePlayView.playerController.position.x +
							GamePlayView.playerController.bounds.width() / 2) + GamePlayView.tileMap.cameraX;
					targetPos.y = (GamePlayView.playerController.bounds.top +
							GamePlayView.playerController.bounds.height() * 35 / 100) + GamePlayView.tileMap.cameraY;
				}
				else
				{
					targetPos.x = (GamePlayView.playerController.position.x) + GamePlayView.tileMap.cameraX;
					targetPos.y = (GamePlayView.playerController.bounds.top) + GamePlayView.tileMap.cameraY;
				}

				dogPos.x = (position.x) + GamePlayView.tileMap.cameraX;
				dogPos.y = (position.y) + GamePlayView.tileMap.cameraY;
				break;
		}

		Vector2 direction = Vector2.subtract(targetPos, dogPos);
		float length = direction.length();
		// Guards the normalization when the dog is already on target, leaving a zero direction and
		// no movement.
		if (length != 0)
		{
			direction.x										/= length;
			direction.y										/= length;
		}
		// While energy drains, the horizontal step is reversed and both steps are halved. For
		// example, direction (0.6, 0.8) at speed 4 gives (-1.2, 1.6) instead of (2.4, 3.2).
		if (GamePlayView.instance.isEnergyDraining)
		{
			position.x										+= -direction.x * speed / 2;
			position.y										+= direction.y * speed / 2;
		}
		else
		{
			position.x										+= direction.x * speed;
			position.y										+= direction.y * speed;
		}
	}

	public final void render(Graphics painter)
	{
		float honeyCombX = sniffPos.x - GameBitmaps.honeyCombImage.getWidth() / 2;
		float honeyCombY = sniffPos.y - GameBitmaps.honeyCombImage.getHeight() / 2;
		// count the rope segments needed to reach the top of the screen
		float ropeY = honeyCombY;

		// Counts how many segment heights fit from honeyCombY up to the screen top. For example, y
		// 100 with 30 px segments steps 100, 70, 40, 10 and gives 4; a comb above the top gives 0
		// and no rope.
		int num = 0;
		while (ropeY >= 0)
		{
			num++;
			ropeY-=GameBitmaps.ropeStartRef2.getHeight();
		}
		
		// Segments stack upward from just above the comb, so the last one can extend past the top
		// edge, e.g. the fourth one drawn at -20.
		for (int i=1;i<=num;i++)
		{
			Bitmap.draw(painter, GameBitmaps.ropeStartRef2, sniffPos.x -GameBitmaps.ropeStartRef2.getWidth() / 2,
					 honeyCombY - GameBitmaps.ropeStartRef2.getHeight()*i);
		}
		
		Bitmap.draw(painter, GameBitmaps.honeyCombImage, honeyCombX, honeyCombY);

		Bitmap.drawFrame
		(
			painter,
			sprite.frames[sprite.sequenceIndex][sprite.frameIndex],
			position.x - (sprite.getFrameWidth() / 2),
			position.y - (sprite.getFrameHeight() / 2)
		);
	}

	public final boolean onCollide(GameObject other)
	{
		// While idle, any collision only arms the drop; the drop takes effect later in update,
		// once the dog is past limitX.
		if (state == DOG_LETTER_IDLE)
		{
			dropPending = true;
		}
		else if (other.drawMode == 0 && state == DOG_IN_CHASE && 
				(GamePlayView.playerController.isRunningAnimation() || (GamePlayView.playerController.sprite.sequenceIndex == 0)))
		{
			// In chase, touching an object with drawMode 0 while the player runs or shows sequence
			// 0 starts retrieve, and a running player is made to fall.
			setState(DOG_IN_RETRIEVE);

			if (GamePlayView.playerController.isRunningAnimation())
			{
				GamePlayView.playerController.startFalling();
			}
		}
		return false;
	}

	public final void onEvent(int eventId)
	{}

	private static boolean isDuckActive()
	{
		// True when the player is hanging, leaping, crouch walking or grabbing, or when its sprite
		// shows any of the listed sequences.
		if (GamePlayView.playerController.isHanging() || GamePlayView.playerController.isLeaping() || GamePlayView.playerController.sprite.sequenceIndex == GameConstants.seqClimb
				|| GamePlayView.playerController.isCrouchWalking() || GamePlayView.playerController.sprite.sequenceIndex == GameConstants.seqHang || GamePlayView.playerController.isGrabbingAnimation()
				|| GamePlayView.playerController.sprite.sequenceIndex == GameConstants.rowSlotAC || GamePlayView.playerController.sprite.sequenceIndex == GameConstants.rowSlotAH || GamePlayView.playerController.sprite.sequenceIndex == GameConstants.rowSlotAI
				|| GamePlayView.playerController.sprite.sequenceIndex == GameConstants.rowSlotAA)
		{
			return true;
		}
		return false;
	}

	private void setState(int newState)
	{
		// Each state that counts ticks zeroes its counter on entry. Any other value,
		// DOG_LETTER_IDLE included, is ignored, so setState can never put the dog back to idle.
		switch (newState)
		{
			case DOG_IN_WAIT:
				waitTicks								= 0;
				state									= newState;
				break;
			case DOG_IN_CHASE:
				chaseTicks								= 0;
				state									= newState;
				break;
			case DOG_IN_RETURN:
				state									= newState;
				break;
			case DOG_IN_RETRIEVE:
				retrieveTicks							= 0;
				state									= newState;
				break;
		}
	}

	private static final int DOG_LETTER_IDLE			= 0x69;
	private static final int DOG_IN_WAIT				= 0x65;
	private static final int DOG_IN_CHASE				= 0x66;
	private static final int DOG_IN_RETURN				= 0x67;
	private static final int DOG_IN_RETRIEVE			= 0x68;

	private static final int PUT_ON_PLAYER_HEAD			= 0xc9;

	/**
	 * Set by a collision while idle; only initPosition clears it.
	 */
	private boolean dropPending;
	private int waitTicks								= 0;
	private int chaseTicks								= 0;
	private int retrieveTicks							= 0;
	private float limitX;
	private int positionMode;
	private int state;
	private float speed;
	private Vector2 targetPos;
	private Vector2 dogPos;
	/**
	 * Comb anchor, copied from the start position and scrolled every tick; render hangs the rope
	 * and the comb from it.
	 */
	private Vec2 sniffPos;
}
