/*
 * Drives a pursuer that runs behind the player along a route of GamePlayView.gameObjects and shows
 * its progress as a HUD icon. spawn sets up the sprite, bounds and positions, and must run before
 * update, render or renderHud. Each update picks a speed from the player's state and the route
 * tile, moves targetPos in world coordinates, then gets the screen position by subtracting the
 * camera, so the chaser scrolls with the tile map. Static fields are shared by every chaser: reset
 * clears them, and tickGlobalTimer clears isChasing after enough ticks.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;

import javax.microedition.lcdui.Graphics;

public class TribeChaser extends GameObject
{

	/**
	 * Index into GamePlayView.gameObjects of the route point the chaser is steering toward.
	 */
	public int routeIndex;
	/**
	 * World-space position; position is this value minus the camera offset.
	 */
	public Vec2 targetPos;
	private Vec2 hudPosition;
	private Animator trailAnimator;
	private float baseScale;
	/**
	 * True while the chaser steers along route points instead of running straight right.
	 */
	private boolean hasSnapped;
	/**
	 * Minimum distance kept from the camera's left edge in free-run mode; its absolute value also
	 * shifts the HUD ratio.
	 */
	private int offsetX;

	/**
	 * Shared by all chasers. While it is set, speed is zero except on a tile-18 route point, and
	 * sequence 3 and the trail are shown.
	 */
	public static boolean isChasing;
	/**
	 * Set in spawn from GameConstants.scale; because the field is static, the latest spawn sets it
	 * for every chaser.
	 */
	private static float speedBase;
	private static float routeStep;
	public static int spawnCount;
	/**
	 * Pixels moved per update along the current direction.
	 */
	private float speed = 2.0f;
	private int frameCounter = 0;
	/**
	 * Counts consecutive updates during which the player swings or free falls.
	 */
	private int idleFrames;
	/**
	 * Makes the randomized starting speed apply only once per chaser.
	 */
	private boolean speedSet;
	private boolean isFollowing;
	/**
	 * Shared tick count for tickGlobalTimer; only reset clears it.
	 */
	public static int idleTimer;
	/**
	 * Largest world x reached by any chaser since reset; it starts far to the left so the first
	 * update replaces it.
	 */
	public static float furthestX = -1000.0f;

	public TribeChaser() {

	}

	/**
	 * Restores the shared statics to their start values and does not touch any chaser instance.
	 */
	public static void reset() {
		isChasing = false;
		spawnCount = 0;
		idleTimer = 0;
		furthestX = -1000.0f;
	}

	public final void spawn(int startX, int type, int ignored, int offsetX, float baseScale) {
		// Example: scale 2 gives speedBase 1.26 and routeStep 1.89, since routeStep is always 1.5
		// times speedBase.
		speedBase = 63.0f * GameConstants.scale / 100.0f;
		routeStep = 150.0f * speedBase / 100.0f;
		spawnCount++;
		drawMode = type;
		this.routeIndex = 0;
		this.offsetX = offsetX;
		this.hudPosition = new Vec2(0.0f, GamePlayView.instance.hudPos.y + GameBitmaps.tribeLocationIndicatorBgImage.getHeight() / 2 - GameBitmaps.adiImage.getHeight() / 2);

		sprite = new Animator(this);
		// The order of addFrames fixes the sequence indices that update and render use, from 0 for
		// the run frames to 8 for idle. Any other type value adds no frames.
		if (type == 100) {
			sprite.addFrames(GameBitmaps.adiRunAnim, 400);
			sprite.addFrames(GameBitmaps.adiJumpAnim, 300);
			sprite.addFrames(GameBitmaps.adiCrouchWalkAnim, 500);
			sprite.addFrames(GameBitmaps.adiShockAnim, 200);
			sprite.addFrames(GameBitmaps.adiRopeWalkAnim, 600);
			sprite.addFrames(GameBitmaps.adiRopeJumpAnim, 600);
			sprite.addFrames(GameBitmaps.adiClimbTryingAnim, 600);
			sprite.addFrames(GameBitmaps.adiClimbedAnim, 600);
			sprite.addFrames(GameBitmaps.adiIdleAnim, 200);
		} else if (type == 101) {
			sprite.addFrames(GameBitmaps.manavRunAnim, 400);
			sprite.addFrames(GameBitmaps.manavJumpAnim, 300);
			sprite.addFrames(GameBitmaps.manavCrouchWalkAnim, 500);
			sprite.addFrames(GameBitmaps.manavShockAnim, 200);
			sprite.addFrames(GameBitmaps.manavRopeWalkAnim, 600);
			sprite.addFrames(GameBitmaps.manavRopeJumpAnim, 600);
			sprite.addFrames(GameBitmaps.manavClimbTryingAnim, 600);
			sprite.addFrames(GameBitmaps.manavClimbedAnim, 600);
			sprite.addFrames(GameBitmaps.manavIdleAnim, 200);

		}

		position = new Vec2();
		position.x = startX;
		// Centers the sprite half a frame above the line one tile below the spawn tile, in screen
		// coordinates; targetPos then adds the camera to get world coordinates.
		position.y = GamePlayView.instance.worldSpawnTile.y - GamePlayView.tileMap.cameraY + Config.tileSize - sprite.getFrameHeight() / 2;
		targetPos = new Vec2(position.x + GamePlayView.tileMap.cameraX, position.y + GamePlayView.tileMap.cameraY);

		frameWidth = 80; // For collision objects
		frameHeight = 35;
		// The collision box stays 80 by 35 whatever the frame size.
		bounds = new Bounds(this, frameWidth, frameHeight);

		trailAnimator = new Animator(null);
		trailAnimator.addFrames(GameBitmaps.lightningAnim, 300);
		this.baseScale = baseScale;
		// The HUD icon starts at its left limit, which is the same value update clamps to.
		this.hudPosition.x = baseScale * Config.tileSize;
	}

	public final void update(float dt) {

		try {
			// In screen state 202 the chaser only creeps right by scale per update while it is
			// more than a tile behind the player. It keeps routeIndex in step and skips the rest
			// of the update.
			if (GamePlayView.screenState == 202) {
				if (GamePlayView.playerController.position.x - Config.tileSize > position.x) {
					position.x = position.x + GameConstants.scale;
				}

				targetPos.x = position.x + GamePlayView.tileMap.cameraX;
				routeIndex = findRouteIndex(targetPos.x);
				sprite.update();
				return;

			}
			frameCounter++;
			try {
				// Movement is allowed when not chasing and either behind the player or in sequence
				// 6; otherwise speed becomes 0.
				if (!isChasing && !(position.x >= GamePlayView.playerController.position.x && sprite.sequenceIndex != 6)) {
					// When the player is in none of these moves, the chaser runs straight right.
					// When the player is in one of them, the chaser snaps onto the route points
					// instead.
					if (!GamePlayView.playerController.isHanging() && !GamePlayView.playerController.isLeaping() && GamePlayView.playerController.sprite.sequenceIndex != GameConstants.seqClimb && !GamePlayView.playerController.isCrouchWalking() && GamePlayView.playerController.sprite.sequenceIndex != GameConstants.seqHang && !GamePlayView.playerController.isGrabbingAnimation() && GamePlayView.playerController.sprite.sequenceIndex != GameConstants.rowSlotAC && GamePlayView.screenState != 206 && GamePlayView.playerController.sprite.sequenceIndex != GameConstants.rowSlotAH && GamePlayView.playerController.sprite.sequenceIndex != GameConstants.rowSlotAI && GamePlayView.playerController.sprite.sequenceIndex != GameConstants.rowSlotAA) {
						// Keeps the chaser at least offsetX pixels right of the camera's left
						// edge. Clearing hasSnapped here makes the next special move snap again.
						if (targetPos.x - GamePlayView.tileMap.cameraX < offsetX) {
							hasSnapped = false;

							targetPos.x = GamePlayView.tileMap.cameraX + offsetX;
						} else {
							if (!speedSet) // Will come here once after chaser has come within target zone
							{
								speed = routeStep + GameMIDlet.instance.random.nextFloat();
								speedSet = true;
								isFollowing = true;
							}

							if (isFollowing) {

								// Speed falls by 0.05 per update down to a floor of 4. Example:
								// 5.0 becomes 4.95 and reaches 4 after 20 updates; a start below
								// 4.05 goes straight to 4.
								speed = speed == 4 ? speed : (speed - 0.05f) > 4 ? (speed - 0.05f) : 4;
							} else {
								speed = routeStep;
							}
						}
					} else {
						if (!hasSnapped) {
							hasSnapped = true;
							// The previous route point becomes the start. A route index of 0 or -1
							// makes routeIndex - 1 invalid, and that exception is caught below and
							// only printed.
							routeIndex = findRouteIndex(targetPos.x);

							targetPos.x = GamePlayView.gameObjects[routeIndex - 1].position.x;
							targetPos.y = GamePlayView.gameObjects[routeIndex - 1].position.y;
						}
						speed = speedBase;
						// Tiles 22 and 23 at the previous point slow the chaser to 40 percent of
						// routeStep; tile 19 keeps speedBase.
						if (GamePlayView.gameObjects[routeIndex - 1].tileId == 22 || GamePlayView.gameObjects[routeIndex - 1].tileId == 23) {
							speed = routeStep * 40 / 100;


						} else if (GamePlayView.gameObjects[routeIndex - 1].tileId == 19) {
							speed = speedBase * 100 / 100;

						}
					}


				} else {
					speed = 0;
				}
				// A tile-18 route point overrides every choice above, including a speed of 0, with
				// 1.2 times routeStep, e.g. 2.268 for a routeStep of 1.89.
				if (GamePlayView.gameObjects[routeIndex].tileId == 18) {
					speed = routeStep + routeStep * 20 / 100;
				}

			} catch (Exception e) {
				String str = "routeIndex zero ( ---Error-----) " + routeIndex;
				System.out.println(str);
			}
			// While the player swings or free falls, the first 23 updates move at scale; after
			// that, a chaser that is not following moves at 1.1 times speedBase.
			if (!isChasing && (GamePlayView.playerController.isSwinging() || GamePlayView.playerController.isFreeFallState())) {
				idleFrames++;
				if (idleFrames < 24) {
					speed = GameConstants.scale;
				} else if (!isFollowing) {
					speed = 110 * speedBase / 100;
				}
			} else {
				idleFrames = 0;
			}

			// Moving Code //
			if (hasSnapped) {
				Vector2 vel;
				// For tiles 22 and 23 the chaser aims to the right of the route object's origin:
				// two tiles less a quarter frame width for 22, and one tile for 23.
				if (GamePlayView.gameObjects[routeIndex].tileId == 22) {
					vel = Vector2.subtract(new Vector2(GamePlayView.gameObjects[routeIndex].position.x + (Config.tileSize << 1) - sprite.getFrameWidth() * 25 / 100, GamePlayView.gameObjects[routeIndex].position.y), new Vector2(targetPos.x, targetPos.y));
				} else if (GamePlayView.gameObjects[routeIndex].tileId == 23) {
					vel = Vector2.subtract(new Vector2(GamePlayView.gameObjects[routeIndex].position.x + Config.tileSize - 0 * sprite.getFrameWidth() / 2, GamePlayView.gameObjects[routeIndex].position.y), new Vector2(targetPos.x, targetPos.y));
				} else {
					vel = Vector2.subtract(new Vector2(GamePlayView.gameObjects[routeIndex].position.x, GamePlayView.gameObjects[routeIndex].position.y), new Vector2(targetPos.x, targetPos.y));
				}
				float vecLen = vel.length();
				// A zero-length vector is left unnormalized, so the chaser stays put instead of
				// dividing by zero.
				if (vecLen != 0) {
					vel.x /= vecLen; // Normalize
					vel.y /= vecLen;
				}
				targetPos.x += vel.x * speed;
				targetPos.y += vel.y * speed;
				// Within 10 pixels the next route point is taken, but only while the chaser is
				// behind the player or the game is scoring.
				if (vecLen < 10 && (position.x < GamePlayView.playerController.position.x || GamePlayView.instance.scorePerTick > 0)) {
					routeIndex++;
				}
			} else {
				if (isFollowing)
					targetPos.x += speed;
			}

			// Once the chaser is off the left screen edge it stops free-running right, and only
			// snapped movement remains.
			if (position.x < 0) {
				isFollowing = false;
			}

			if (!isChasing) {
				// Route tile ids pick the animation: 17 and 24 give sequence 0, 18 gives 1, 19
				// gives 2, 20 gives 4, 21 gives 5, 22 gives 6 and 23 gives 7. Tiles 22 and 23 set
				// drawBaseFirst, and the others clear it when they switch.
				int tile = GamePlayView.gameObjects[routeIndex].tileId;
				switch (tile) {
					case 17:
					case 24:
						if (sprite.sequenceIndex != 0) {
							float oldBottom = bounds.bottom;
							sprite.setSequence(0, false, -1);
							bounds.update(this, frameWidth, frameHeight);
							position.y = oldBottom - bounds.height() / 2 + GamePlayView.tileMap.cameraY;
							GamePlayView.instance.drawBaseFirst = false;

						}
						break;
					case 18:
						if (sprite.sequenceIndex != 1) {
							float oldBottom = bounds.bottom;

							sprite.setSequence(1, true, 1);
							bounds.update(this, frameWidth, frameHeight);
							position.y = oldBottom - bounds.height() / 2 + GamePlayView.tileMap.cameraY;
							GamePlayView.instance.drawBaseFirst = false;
						}
						break;
					case 19:
						if (sprite.sequenceIndex != 2) {

							float oldBottom = bounds.bottom;
							sprite.setSequence(2, false, -1);
							bounds.update(this, frameWidth, frameHeight);
							position.y = oldBottom - bounds.height() / 2 + GamePlayView.tileMap.cameraY;
							GamePlayView.instance.drawBaseFirst = false;

						}
						break;
					case 23:
						if (sprite.sequenceIndex != 23) {
							sprite.setSequence(7, false, 1);
							bounds.update(this, frameWidth, frameHeight);
							GamePlayView.instance.drawBaseFirst = true;
						}
						break;
					case 20:
						if (sprite.sequenceIndex != 4) {
							float oldTop = bounds.top;
							sprite.setSequence(4, false, -1);
							bounds.update(this, frameWidth, frameHeight);
							position.y = oldTop - bounds.height() / 2 + GamePlayView.tileMap.cameraY;
							GamePlayView.instance.drawBaseFirst = false;
						}
						break;
					case 21:
						if (sprite.sequenceIndex != 5) {
							float oldTop = bounds.top;

							sprite.setSequence(5, false, 1);
							bounds.update(this, frameWidth, frameHeight);
							position.y = oldTop + bounds.height() / 2 + GamePlayView.tileMap.cameraY;
							GamePlayView.instance.drawBaseFirst = false;
						}
						break;

					case 22:
						if (sprite.sequenceIndex != 6) {

							// Sequence 6 starts only when the chaser's world x is within 70
							// percent of a tile of the point two tiles right of the route object,
							// e.g. 28 pixels for 40-pixel tiles.
							if ((GamePlayView.gameObjects[routeIndex].position.x + (Config.tileSize << 1) - (position.x + GamePlayView.tileMap.cameraX)) < Config.tileSize * 70 / 100) {
								sprite.setSequence(6, false, -1);
								bounds.update(this, frameWidth, frameHeight);
								GamePlayView.instance.drawBaseFirst = true;
							}
						}
						break;
					default:
						break;
				}
			}

			// The screen position is rederived from targetPos every update, which overrides any
			// earlier position change made in this frame.
			position.x = targetPos.x - GamePlayView.tileMap.cameraX;
			position.y = targetPos.y - GamePlayView.tileMap.cameraY;
			// The animation advances only while the chaser is behind the player or the game is
			// scoring.
			if (position.x < GamePlayView.playerController.position.x || GamePlayView.instance.scorePerTick > 0)
				sprite.update();
			// Reaching the player while running switches to sequence 8 and stops the chaser. The
			// next check keeps sequence 8 animating even though the check above no longer passes.
			if (position.x >= GamePlayView.playerController.position.x) {
				if (sprite.sequenceIndex == 0) {
					sprite.setSequence(8, false, -1);
					speed = 0;
				}
			}
			if (sprite.sequenceIndex == 8)
				sprite.update();

			bounds.update(this, frameWidth, frameHeight);
			if (position.x + GamePlayView.tileMap.cameraX > furthestX) {
				furthestX = position.x + GamePlayView.tileMap.cameraX;
			}
			// HUD icon moves with the chaser's progress toward the player
			float temp1 = GamePlayView.playerController.position.x + (float) Math.abs(offsetX);
			float temp2 = (float) Math.abs(offsetX) + position.x;
			// The icon's x is the chaser's share of the way to the player, scaled to 40 percent of
			// the screen width. Example: offsetX -100, position.x 100, player at 300 and width 250
			// give 200 * 100 / 400 = 50. That value is then clamped between baseScale tiles and
			// the player's shadow x.
			hudPosition.x = (int) (temp2 * (40 * Screen.width / 100) / temp1);
			if (hudPosition.x < baseScale * Config.tileSize) {
				hudPosition.x = baseScale * Config.tileSize;
			} else if (hudPosition.x > GamePlayView.playerController.shadowPos.x) {
				hudPosition.x = GamePlayView.playerController.shadowPos.x;
			}
			// While chasing, the trail animates and sequence 3 is forced over the tile choice made
			// above.
			if (isChasing) {
				trailAnimator.update();
				if (sprite.sequenceIndex != 3)
					sprite.setSequence(3, false, -1);
			}
		} catch (

				Exception e) {

		}
	}

	/**
	 * Returns the first object in array order whose x is at or beyond targetX, or -1 when there is
	 * none. Example: x values 0, 100, 200 and a targetX of 150 give 2.
	 */
	public static int findRouteIndex(float targetX) {
		for (int i = 0; i < GamePlayView.gameObjects.length; i++) {
			if (targetX <= GamePlayView.gameObjects[i].position.x) {
				return i;
			}
		}
		return -1;
	}


	public final void render(Graphics g) {
		if (isChasing) {
			// The trail is drawn at a fixed y of minus one tile, independent of the chaser's
			// height, with x at the sprite's left edge.
			Bitmap.drawFrame(g, trailAnimator.frames[trailAnimator.sequenceIndex][trailAnimator.frameIndex], (int) position.x - sprite.getFrameWidth() / 2, -Config.tileSize);
		}
		// Each sequence gets its own vertical offset so frames of different heights line up; x is
		// always centered on position.x.
		if (sprite.sequenceIndex == 2) {

			Bitmap.drawFrame(g, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], position.x - sprite.getFrameWidth() / 2, position.y + Config.tileSize * 17 / 100 - sprite.getFrameHeight() * 15 / 100);
		} else if (sprite.sequenceIndex == 4)
		{
			Bitmap.drawFrame(g, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], position.x - sprite.getFrameWidth() / 2, position.y - sprite.getFrameHeight() * 30 / 100);
		} else if (sprite.sequenceIndex == 0 || sprite.sequenceIndex == 1 || sprite.sequenceIndex == 5 || sprite.sequenceIndex == 6) {
			Bitmap.drawFrame(g, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], position.x - sprite.getFrameWidth() / 2, position.y + Config.tileSize * 17 / 100 - sprite.getFrameHeight() / 2);
		} else {
			Bitmap.drawFrame(g, sprite.frames[sprite.sequenceIndex][sprite.frameIndex], position.x - sprite.getFrameWidth() / 2, position.y + Config.tileSize * 17 / 100 - sprite.getFrameHeight() / 2);
		}


	}

	public final void renderHud(Graphics g) {
		// drawMode keeps the spawn type, so 100 shows one icon and any other value shows the
		// other.
		if (drawMode == 100) {
			Bitmap.draw(g, GameBitmaps.adiImage, (int) hudPosition.x, (int) hudPosition.y);
		} else {
			Bitmap.draw(g, GameBitmaps.manavImage, (int) hudPosition.x, (int) hudPosition.y);
		}
		if (isChasing) {
			Bitmap.draw(g, GameBitmaps.lightningOnTribesImage, (int) hudPosition.x, (int) hudPosition.y);
		}

	}

	public final boolean onCollide(GameObject other) {
		// Touching the player in screen state 203 while not chasing ends the attempt. Level 708
		// restarts directly; other levels offer save-me when bankDiamondsAndCheckSaveMe allows it,
		// and otherwise show game over. The method returns false in every case.
		if (GamePlayView.screenState == 203 && !isChasing) {
			if (GamePlayView.currentLevel == 708) {
				GamePlayView.instance.restartLevel();
			} else {
				if (GamePlayView.instance.bankDiamondsAndCheckSaveMe()) {
					GamePlayView.instance.showSaveMe();
				} else {
					GamePlayView.instance.showGameOver();
				}
			}
		}


		return false;
	}

	public final void onEvent(int eventId) {

		// Event 7 puts the chaser back in sequence 0.
		if (eventId == 7) {
			sprite.setSequence(0, false, -1);
		}

	}

	public static void tickGlobalTimer() {
		// The counter is never cleared here, so from the 122nd call after reset, every call clears
		// isChasing and stops a playing eventIdRock sound.
		idleTimer++;
		if (idleTimer > 121.21212121212122) {
			isChasing = false; // will remove chasing
			if (SoundManager.isPlaying(GameConstants.eventIdRock)) SoundManager.stopSound(GameConstants.eventIdRock);
		}
	}
}
