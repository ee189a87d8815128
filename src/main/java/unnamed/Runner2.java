/*
 * Scripts a Player2 variant that mostly holds its place against the level scroll. In screen state
 * 202, update walks right to rightLimit and then sets 203; in 206, it runs off the right edge and
 * shows level complete. Otherwise, while moving, it bounces vertically between layoutX1 and
 * layoutY2 and stops on tiles above or below. It then probes ahead of entity's right edge to
 * decide whether to creep forward, drift back or scroll with the level. Animation-end events
 * through onEvent, and startDuck, switch sequences after floor and overhead checks, and drawing is
 * delegated to entity.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import javax.microedition.lcdui.Graphics;

final class Runner2 extends Player2
{
	public Runner2(ObjectManager objectManager)
	{
		super(objectManager);
	}

	public final void reset()
	{
		sprite.setSequence(GameConstants.rowSlotAE, false, 1);
		position.x										= 0;
		// A coin flip picks the start: flightState 101 at layoutX1, or 102 at layoutY2. The
		// counters start at -1 so their first increment in update gives 0.
		if (PlatformService.randomBelow(2) == 0)
		{
			flightState									= 101;

			position.y									= GameScene.layoutX1;
		}
		else
		{
			flightState									= 102;

			position.y									= GameScene.layoutY2;
		}
		flyingAway										= true;
		moving											= false;
		falling											= false;
		wasHit											= false;
		stuckCount										= -1;
		idleTicks										= -1;
	}

	public final void update(float deltaTime)
	{
		
		// In screen state 202, x advances by half of smallScale each tick until rightLimit; then
		// the state becomes 203 and scrolling resumes at smallScale. Both scripted branches return
		// before any tile probing.
		if(GamePlayView.screenState == 202){
			position.x += 0.5f* GameConstants.smallScale;
			if(position.x >= GamePlayView.instance.rightLimit){
				GamePlayView.screenState = 203;
				GamePlayView.instance.scorePerTick = GameConstants.smallScale;
				
			}
			entity.update(deltaTime);
			finishFrame();
			return;
		}
		
		if(GamePlayView.screenState == 206){
		   position.x += GameConstants.scale * 60.0f / 100.0f;
			// Level complete fires once x is more than two frame widths past the right screen
			// edge; scroll is held at 0 meanwhile.
			if(position.x-(sprite.getFrameWidth()<<1) > Screen.width){
				GamePlayView.instance.showLevelComplete();
			}
			GamePlayView.instance.scorePerTick = 0;
			entity.update(deltaTime);
			finishFrame();
			return;
		}
		
		if (moving)
		{
			TileInfo upTile = null;
			TileInfo downTile = null;
			// Moving up (102) probes just above the top edge; any other state probes just below
			// the bottom edge. Each probe tries the center x, then 10% in from the right, then 10%
			// in from the left, and stops at the first hit.
			if (flightState == 102)
			{
				Vec2[] points = { 
						new Vec2(entity.position.x, entity.bounds.top - Math.abs(flapStep)) };
																								  
				TileInfo ti = tileMap.findObjectAtPoints(points);
				if (ti == null)
				{
					Vec2[] points2 = { new Vec2(entity.bounds.right - entity.bounds.width() * 10 / 100, entity.bounds.top - Math.abs(flapStep)) };
					ti = tileMap.findObjectAtPoints(points2);
					if (ti == null)
					{
						Vec2[] points3 = { new Vec2(entity.bounds.left + entity.bounds.width() * 10 / 100, entity.bounds.top - Math.abs(flapStep)) };
						ti = tileMap.findObjectAtPoints(points3);
					}
				}
				upTile = ti;
			}
			else
			{
				Vec2[] points = { 
						new Vec2(entity.position.x, entity.bounds.bottom + flapStep)};
				TileInfo ti = tileMap.findObjectAtPoints(points);
				if (ti == null)
				{
					Vec2[] points2 = { new Vec2(entity.bounds.right - entity.bounds.width() * 10 / 100, entity.bounds.bottom + flapStep) };
					ti = tileMap.findObjectAtPoints(points2);
					if (ti == null)
					{
						Vec2[] points3 = { new Vec2(entity.bounds.left + entity.bounds.width() * 10 / 100, entity.bounds.bottom + flapStep) };
						ti = tileMap.findObjectAtPoints(points3);
					}
				}
				downTile = ti;
			}

			

			// A hit stops movement and sets flightState 103, which matches neither branch below,
			// so no vertical step is taken this tick.
			if ((upTile != null) || (downTile != null))
			{
				moving									= false;
				
				flightState								= 103;//change state if collision
			}

			// 101 steps down by flapStep until past layoutY2, and 102 steps up until above
			// layoutX1. Reaching a limit flips the direction but also clears moving.
			if (flightState == 101)
			{
				position.y								+= flapStep;

				if (position.y > GameScene.layoutY2)
				{
					moving								= false;
					flightState							= 102;
				}
			}
			else if (flightState == 102)
			{
				position.y								-= flapStep;

				if (position.y < GameScene.layoutX1)
				{
					moving								= false;
					flightState							= 101;
				}
			}
		}

		// While the AF sequence plays after its end event, the space overhead is rechecked every
		// tick.
		if (falling && sprite.sequenceIndex == GameConstants.rowSlotAF)
		{
			checkRightWall();
		}

		GameObject obsPos = entity;
                            
		
		TileInfo ti = null;
		// Each probe pair spans from the right edge to where that edge will be after one scroll
		// step, at center height, then at the top, then at the bottom.
		Vec2[] points = {new Vec2(obsPos.bounds.right, obsPos.position.y),
							new Vec2(obsPos.bounds.right  + GamePlayView.instance.scorePerTick, obsPos.position.y) };
		ti = tileMap.findObjectAtPoints(points);
		if (ti == null)
		{
			Vec2[] points2 = {new Vec2(obsPos.bounds.right, obsPos.bounds.top),
					new Vec2(obsPos.bounds.right + GamePlayView.instance.scorePerTick, obsPos.bounds.top)};
			ti = tileMap.findObjectAtPoints(points2);
			if (ti == null)
			{
				Vec2[] points3 = {new Vec2(obsPos.bounds.right, obsPos.bounds.bottom),
						new Vec2(obsPos.bounds.right + GamePlayView.instance.scorePerTick, obsPos.bounds.bottom)};
				
				ti = tileMap.findObjectAtPoints(points3);
			}
		}
		// With a clear path and no hit this tick, stuckCount grows. While it stays below 9,
		// idleTicks counts, and once idleTicks exceeds 12 the runner creeps right by 1, capped at
		// maxX. After that it drifts left by 1 per tick. Only reset sets stuckCount back.
		if (ti == null && !wasHit)
		{
			stuckCount++;
			if (stuckCount < 9)
			{
				idleTicks++;
				if (idleTicks > 12)
				{
					position.x++;
					if (position.x > maxX)
						position.x						= maxX;
				}
				flyingAway								= true;
			}
			else
			{
				position.x--;
				flyingAway								= false;
			}
		}
		else
		{
			// A blocked path or a hit makes the runner scroll left with the level by scorePerTick.
			position.x								-= GamePlayView.instance.scorePerTick;
		}
		// wasHit lasts one tick, so onCollide must set it again on the next collision.
		wasHit = false;

		finishFrame();
		entity.update(deltaTime);
	}

	public final void render(Graphics painter)
	{
		entity.render(painter);
	}

	public final void renderShadow(Graphics painter)
	{
		Bitmap.draw(painter, GameBitmaps.playerNormalImage, (int) shadowPos.x, (int) shadowPos.y);
	}

	public final boolean onCollide(GameObject other)
	{
		// Only an object with drawMode 1001 counts as a hit; the return value is false in every
		// case.
		if (other.drawMode == 1001)
		{
			wasHit = true;
		}
		return false;
	}

	public final void onEvent(int eventId)
	{
		// The end of AE, AD or AG re-picks the ground sequence. The end of AF checks the space
		// overhead and sets falling, so update keeps checking.
		if (eventId == GameConstants.rowSlotAE || eventId == GameConstants.rowSlotAD)
		{
			checkFloor();
			return;
		}

		if (eventId == GameConstants.rowSlotAF)
		{
			System.out.println("duck complete ");
			{
				checkRightWall();
				falling = true;
			}
			return;
		}

		if (eventId == GameConstants.rowSlotAG)
		{
			checkFloor();
			return;
		}
	}

	private void checkRightWall()
	{
		// Probes above the top edge through interpolatePoints with 5: first at position.x up to
		// checkDepth, then at the right and left edges up to half that depth. Only when all are
		// clear does the sprite switch to AG; otherwise it stays in AF.
		TileInfo ti = null;
		Vec2[] points = {new Vec2(position.x, bounds.top),
				new Vec2(position.x, bounds.top - checkDepth)};        
		ti = tileMap.findObjectAtPoints(interpolatePoints(points[0],points[1],5));
		if (ti == null)
		{
			Vec2[] points2 = {new Vec2(bounds.right, bounds.top),
					new Vec2(bounds.right, bounds.top - checkDepth/2)};    
			ti = tileMap.findObjectAtPoints(interpolatePoints(points2[0],points2[1],5));
			if (ti == null)
			{
				Vec2[] points3 = {new Vec2(bounds.left, bounds.top),
						new Vec2(bounds.left, bounds.top - checkDepth / 2)};
			
				ti = tileMap.findObjectAtPoints(interpolatePoints(points3[0],points3[1],5));
			}
		}
		if (ti == null)
		{
			sprite.setSequence(GameConstants.rowSlotAG, false, 1);
		}
	}

	private void checkFloor()
	{
		// flyingAway selects sequence AE. Otherwise AD is used and idleTicks restarts at 0, which
		// delays the forward creep in update.
		if (flyingAway)
		{
			sprite.setSequence(GameConstants.rowSlotAE, true, 1);
			sprite.update();
			sprite.update();
		}
		else
		{
			sprite.setSequence(GameConstants.rowSlotAD, true, 1);
			sprite.update();
			sprite.update();
			idleTicks = 0;
		}
	}

	public final void startDuck()
	{
		// Ignored while already in AF; each of the two sounds is stopped only if it is playing.
		if (sprite.sequenceIndex != GameConstants.rowSlotAF)
		{
			if (SoundManager.isPlaying(GameConstants.eventIdShield))
			{
				SoundManager.stopSound(GameConstants.eventIdShield);
			}

			if (SoundManager.isPlaying(GameConstants.eventIdBoss))
			{
				SoundManager.stopSound(GameConstants.eventIdBoss);
			}

			// The old bottom is saved so the switch keeps the bottom edge in place. Bounds are
			// refreshed for the new frame, y is set to the old bottom minus half the new height
			// (bottom 200 and height 40 give 180), and bounds are refreshed again for the new y.
			float col = bounds.bottom;

			sprite.setSequence(GameConstants.rowSlotAF, false, 1);
			bounds.update(this, frameWidth, frameHeight);

			position.y								= col - (bounds.height() / 2);

			bounds.update(this, frameWidth, frameHeight);
			// falling stays false until the AF end event sets it.
			falling									= false;
		}
	}

	private void finishFrame()
	{
		sprite.update();
		bounds.update(this, frameWidth, frameHeight);
	}

	/**
	 * 101 moves down, 102 moves up, and 103 halts after a tile hit.
	 */
	public int flightState;
	boolean moving;
	/**
	 * Starts at -1 after reset and counts ticks with a clear path and no hit.
	 */
	int stuckCount;
	private boolean wasHit;
	private GameObject entity;
	private float maxX;
	private int idleTicks;
	private boolean flyingAway;
	private boolean falling;
	private float flapStep;
	private float checkDepth;
}
