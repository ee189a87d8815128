/*
 * Runs one play session of a side-scrolling chase game as a state machine keyed by the integer
 * screenState: 201 loads, 202, 203 and 206 step the world, and the other codes are the pause,
 * dialog, caught, button-adjust, save-me and congratulation screens. The constructor sets 201 and
 * starts the platform game loop; the first update then builds bitmaps, object pool, map, player,
 * level logic and sounds, moves to 202 and stops the loop. After that, update advances the world,
 * render draws whatever screenState selects, and the key, pointer, drag and back handlers hit-test
 * the current screen and call the show and restart methods that change it. The static fields
 * (instance, tileMap, playerController, gameObjects, screenState) are shared with other classes,
 * and dispose resets them along with the counters before the next level or on leaving. Looping
 * sounds stopped by stopSounds are recorded in activeSounds so resumeSounds can replay them.
 */
package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SoundPlayer;
import com.taltavik.platform.SpriteFrame;
import com.taltavik.platform.Storage;

import com.taltavik.platform.GameMIDlet;

import javax.microedition.lcdui.Graphics;

/**
 * Only one live view is expected: initLevel publishes it through the static instance field and
 * dispose clears it, so static helpers such as checkPlayerReachedExit work on whatever the current
 * level loaded.
 */
public final class GamePlayView extends GameState
{
	//Current State of GamePlay Menu
	public static int screenState;
	/**
	 * Screen to return to when the pause menu closes; showPauseMenu, onBack and hide store it, and
	 * resumeFromPause treats 204 or 212 here as a plain return to 203.
	 */
	private static int previousScreen;

	// GameModes
	public static int currentMode;
	// Level theme
	public static int currentLevel = -1;	
	/**
	 * Story level number from 1 to 60, used to build the map path, pick getMapConfig settings,
	 * choose the star record and drive unlocking; it stays -1 until set from outside.
	 */
	public static int levelNumber = -1;
	
	/**
	 * Static so entities and other screens can read the camera position; dispose sets it to null,
	 * so nothing may use it after leaving the level.
	 */
	public static Config tileMap; // TiledMap
	public static Player2 playerController;	// Player
	public static GamePlayView instance;
	
	/**
	 * Array capacity depends on the mode picked during loading: 15000 for survival, and 1500 or
	 * 2000 for the story themes.
	 */
	public static TileHit[] gameObjects;
	
	public Scene levelLogic; // LevelLogic
	public ObjectManager gameObjectManager;
	public ObjectPool objectPool;	
	/**
	 * Top-left corners of the touch buttons in screen pixels; they are only created when
	 * currentLevel is not 705, and stored "x,y" strings can override the defaults.
	 */
	public Vec2 adrenalineButtonPos;
	public Vec2 jumpButtonPos;
	public Vec2 slideButtonPos;

	// Particle Emisson
	private ParticleUpdater entityRenderer;	
		
	/**
	 * Holds the sound ids that stopSounds found playing, so resumeSounds can restart exactly those
	 * after a pause.
	 */
	private GameManager activeSounds;	
	private Bitmap background;
	private Animator loadingAnimation;

	// Player Energy
	public boolean isEnergyDraining;
	/**
	 * Diamonds picked up in this run and not yet added to the saved balance;
	 * bankDiamondsAndCheckSaveMe, onLevelFinished and showTopScore add it to AudioState.
	 */
	public int diamondsInLevel;
	private int totalDiamonds;
	/**
	 * energy is the green bar width in pixels drawn by paintHud, maxEnergy is the full width, and
	 * energyTarget is the level energy may climb back to in updateEnergy.
	 */
	public float energyTarget;
	public float maxEnergy;
	public float energy;
	public int hitCount;
	public int coinsAchieved;
	public int totalCoins;
	/**
	 * Survival score gained per update; update adds a hundredth of it each tick, and
	 * stopAdrenaline sets it from GameConstants.scale.
	 */
	public float scorePerTick = 0.0F;
	
	// LoadingScreen
	public float upperScrollLimit;
	/**
	 * Scroll and horizontal limits are set as screen percentages at the start of loading, for
	 * example 50 and 75 percent of a 320 pixel height give 160 and 240.
	 */
	public float lowerScrollLimit;
	public float rightLimit;
	public float leftLimit;
	/**
	 * loadProgress creeps 1.5 pixels per rendered frame toward loadTarget, and the loading steps
	 * raise loadTarget to 85, 95 and finally 100 percent of loadMaxWidth.
	 */
	private float loadTarget;
	private float loadProgress;
	
	/**
	 * Screen sizes are integers, so the percentages truncate: a 480 pixel wide screen gives a 384
	 * pixel bar outline and a 379 pixel maximum fill.
	 */
	private float loadBarWidth = Screen.width * 80 / 100;
	private float loadBarHeight = Screen.height * 4.0F / 100.0F;

	public float loadMaxWidth = Screen.width * 79 / 100;
	/**
	 * The fill is 2.5 percent of screen height against the 4 percent outline, so it sits inside
	 * the white bar with a margin above and below.
	 */
	private float loadFillHeight = Screen.height * 2.5F / 100.0F;

	// Screen Dialog Positions
	private Vec2 pauseIconPos;
	public Vec2 worldSpawnTile;	
	public Vec2 hudPos;
	private Vec2 dialogCenter;
	private Vec2 dialogSecondPos;
	private Vec2 hudAnchor;
	private Vec2 labelPos;
	private Vec2 leftButtonPos;
	private Vec2 rightButtonPos;
	private Vec2 coinIconPos;
	private Vec2 diamondIconPos;
	public Vec2 timerPos;
	private Vec2 leftOptionPos;
	private Vec2 centerOptionPos;
	private Vec2 rightOptionPos;
	private Vec2 optionPosA;
	private Vec2 optionPosB;
	private Vec2 optionPosC;
	private Vec2 optionPosD;
	private Vec2 optionPosE;
	private Vec2 optionPosF;
	private Vec2 optionPosG;

	/**
	 * Text under the stars on the level-complete dialog, written by calculateRewards and left
	 * empty when the level has no coins.
	 */
	private String levelStatusText = "";
	/**
	 * Filled from 0 to 3 by calculateRewards; restartLevel sets -1, which the dialog draws as
	 * three empty stars and starChar saves as '0'.
	 */
	private int rewardStars; // Number of Star awarded to the player
	/**
	 * Top edge of the loading bar at 90 percent of screen height; the runner sprite is drawn
	 * standing on it.
	 */
	private float barTopY = Screen.height * 90 / 100;
	private float loadFillY;
	private float loadFillX;
	public float score; // Leaderboard/Score Counter

	public Vec2 energyBarPos;	
	/**
	 * Pointer ids that are dragging each button on the adjust screen; -99 means no pointer has
	 * that button.
	 */
	private int adrenalineTouchId = -99;
	private boolean isAdrenalineDragging;
	private int jumpTouchId = -99;
	private boolean isJumpDragging;
	private int slideTouchId = -99;
	private boolean isSlideDragging;
	
	private BitmapFont largeFont;
	/**
	 * Cost of one save-me in diamonds; it starts at 10 and handleSaveMeTap doubles it after each
	 * use, giving 10, 20, 40.
	 */
	private int diamondsRequired;	
	/**
	 * Counts updates while the intro of level 705 is shown; taps and drags are ignored until it
	 * reaches 120.
	 */
	private int introTimer = 0; // Intro Timer
	/**
	 * survivalSpawnPoint and survivalSwitchPending are read by applySurvivalRespawn, which resets
	 * the chasers and background when a respawn is pending.
	 */
	public int survivalSpawnPoint = 0;
	public boolean survivalSwitchPending = false;		
	
	// Images
	private Bitmap tempImage;
	/**
	 * Image shown full screen in state 211; showGameOver loads it and the 211 update drops it once
	 * the follow-up screen is chosen.
	 */
	private Bitmap playerCaughtImage;

	public boolean drawPlayerFirst;

	public boolean drawBaseFirst;
	/**
	 * Counts updates in state 213: the dialog shows 5 minus timer/30 as a countdown and
	 * showGameOver runs once the timer passes 151.
	 */
	private int saveMeTimer; // SaveMe Timer
	// Touch Detection Default Values
	private int activeTouchId = -1;
	private boolean isTouchHeld = false;

	public boolean isJumpHeld = false;	
	public int jumpPointerId = -1;
	/**
	 * Counts updates in state 211: the world is still drawn for the first 15, then the caught
	 * image, and after 45 the next screen is chosen.
	 */
	private int caughtTimer; // Used For Dipslaying Player Caught

	public boolean isSlideHeld = false;	
	public int slidePointerId = -1;
	/**
	 * Number of survival background switches so far; switchSurvivalBackground reads it to pick the
	 * next scenery and applySurvivalRespawn resets it.
	 */
	public int survivalSwitchCounter = 0;
	public SoundPlayer stageClearSound;
	private SoundPlayer gameOverSound;
	
	// Congratulation Lines When Complete Story Mode
	private String[] congratsLines =
	{ "Congratulation.", "You have completed Story mode.", "Try your skills in survival mode." };

	// Prompt shown under the congratulation lines
	private String continuePrompt = GameMIDlet.instance.isTouchSupported() ? "(Tap to Continue...)"
			: "(Press Any key to continue...)";
			
	/**
	 * beginLayout is called before initLevel, which only prepares the loading screen; the heavy
	 * loading happens in the first update while screenState is 201.
	 */
	public GamePlayView()
	{
		Screen.beginLayout();
		initLevel();
    }
	
	/**
	 * Also re-run by the next-level button after dispose, so it has to restore instance and every
	 * loading-screen field itself.
	 */
	private void initLevel()
	{		
		instance = this;
		loadTarget = 0.0F;
		loadProgress = 0.0F;
		
		// Load a random loading background
    	int randomNumber = PlatformService.randomRange(0, 4);
		// Cases 0 to 3 each choose a theme background for the loading screen; any other value
		// leaves the field as it was.
		switch(randomNumber)
		{
		case 0:
			background = new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
			break;
		case 1:
			background = new Bitmap("/images/backgrounds/village/villageBg1.png");
			break;
		case 2:
			background = new Bitmap("/images/backgrounds/night/nightBg1.png");
			break;
		case 3:
			background = new Bitmap("/images/backgrounds/beach/beachBg1.png");
			break;
		default:
			break;
		}
				
		loadingAnimation = new Animator(null);
		// A frame set that fails to load is only logged, so loading continues without the runner
		// sprite.
		try
		{
			loadingAnimation.addFrames(SpriteFrame.loadSprites("images/loading/playerLoading"), 500);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		
		hudPos = new Vec2(3 * Screen.width / 100, 4 * Screen.height / 100);
		diamondsRequired = 10;
		// State 201 tells update to load the level; the game loop is started so update and render
		// keep running until loading stops it.
		screenState = 201;
		PlatformService.startGameLoop();
	}
	
	/**
	 * Releases the loading artwork once loading ends, whether it succeeded or failed, so those
	 * images are not kept during play.
	 */
	private void clearLoadingScreen()
	{
		background = null;
		if(loadingAnimation!=null)
			loadingAnimation.release();
		loadingAnimation = null;
	}
	
	/**
	 * Centres the camera vertically on the spawn point and clamps it to the map. For example, a
	 * spawn y of 100 on a 320 pixel screen gives -60, clamped to 0; with a 640 pixel map and spawn
	 * y 600 it gives 440, and 440 + 320 passes 640, so it becomes 320.
	 */
	private void centerMapOnSpawn()
	{
		tileMap.cameraY = (worldSpawnTile.y - Screen.height / 2);
		if(tileMap.cameraY < 0.0F)
		{
			tileMap.cameraY = 0.0F;
		}
		else if((tileMap.cameraY + Screen.height) >= Config.tilesHigh * Config.tileSize)
		{
			tileMap.cameraY = Config.tilesHigh * Config.tileSize - Screen.height;
		}
		// Horizontally the camera starts at the spawn x, so the spawn tile is the left edge of the
		// view.
		tileMap.cameraX = worldSpawnTile.x;
	}

	/**
	 * Sets the bar to full: with a 200 pixel background image maxEnergy is 96.3 percent of it,
	 * 192.6 pixels, and energy and target both start there.
	 */
	private void resetEnergy()
	{
		float percent = 96.3f;
		maxEnergy = GameBitmaps.adrenalineBgImage.getWidth() * percent / 100.0f;
		energyTarget = 100.0F * maxEnergy / 100.0F;
		energy = energyTarget;
		isEnergyDraining = false;
	}

	/**
	 * Called once per tick; the branch taken depends only on screenState, and states with no
	 * branch do nothing here.
	 */
	public final void update(float gameTime)
	{		
		// 201: loading the level
		if(screenState == 201)
		{			
			System.out.println("loading Data");
			try
			{
				// The menu click sound is unloaded for the level, and dispose loads it again.
				AudioState.unloadClickSound();				
				
				// Play area limits of the player
				rightLimit = 40 * Screen.width / 100;
				upperScrollLimit = 50 * Screen.height / 100;
				lowerScrollLimit = 75 * Screen.height / 100;
				leftLimit = 29 * Screen.width / 100;

				// Game Object Manager
				gameObjectManager = new ObjectManager();				
				
				diamondsInLevel = 0;	
				
				GameMIDlet.instance.enableGestures();
				
				// LOAD ALL BITMAPS
				try
				{
					// A failure is logged to both error sinks and loading goes on, so later steps
					// may run with some bitmaps missing.
					GameBitmaps.loadBitmaps();										
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
					PlatformService.logError("Problem in loading bitmaps : viewGamePlay/loadgame()/BitmapCacher.loadBitmaps()",exception);
					Animator.logError("Problem in loading bitmaps : viewGamePlay/loadgame()/BitmapCacher.loadBitmaps()",exception);
				}
				
				System.out.println( " bitmaps loaded success");
				// Reset Counter
				score = 0.0F;
				// Each finished step raises the target so the bar drawn by render has somewhere to
				// move.
				loadTarget = loadMaxWidth * 85.0F / 100.0F;

				try
				{
					objectPool = new ObjectPool();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
					PlatformService.logError("Problem in creating object poll: viewGamePlay/loadgame()/ new ObjectPool()",exception);
					Animator.logError("Problem in creating object poll: viewGamePlay/loadgame()/ new ObjectPool()",exception);
				}

				loadTarget = loadMaxWidth * 95.0F / 100.0F;

				try
				{
					// Level 705 gets no touch buttons, energy reset or energy bar position, so
					// those fields remain unset for it.
					if (currentLevel != 705)
					{
						// Buttons Positins for touchscreens.
						if (GameMIDlet.instance.isTouchSupported())
						{
							slideButtonPos = new Vec2(Screen.width * 65 / 100, Screen.height - GameBitmaps.jumpButtonImage.getHeight() * 4.5F / 4.0F);
							jumpButtonPos = new Vec2(Screen.width * 83 / 100, Screen.height - GameBitmaps.jumpButtonImage.getHeight() * 4.5F / 4.0F);
						}
						else
						{
							slideButtonPos = new Vec2(Screen.width * 65 / 100, Screen.height);
							jumpButtonPos = new Vec2(Screen.width * 83 / 100, Screen.height);
						}

						// Jump ends up at 80 percent of width whatever was set above, which
						// matches the default used by the reset button on the adjust screen.
						jumpButtonPos.x = Screen.width * 80 / 100;
						// Reset Player Energy
						resetEnergy();

						// Adrenaline Button Position
						adrenalineButtonPos = new Vec2((2 * Screen.width / 100), Screen.height
								- GameBitmaps.adrenalineButtonImage.getHeight() * 5 / 4);

						// Button positions saved by the player override the defaults
						String positions = Storage.get("AdrenalinePoints");
						if (positions != null)
						{
						    System.out.println("Importing adrenaline button point values");
							adrenalineButtonPos.x = Float.parseFloat(positions.substring(0, positions
									.indexOf(',')));
							adrenalineButtonPos.y = Float.parseFloat(positions.substring(positions
									.indexOf(',') + 1));
						}

						positions = Storage.get("JumpPoints");
						if (positions != null)
						{
							jumpButtonPos.x = Float.parseFloat(positions.substring(0, positions.indexOf(',')));
							jumpButtonPos.y = Float.parseFloat(positions.substring(positions.indexOf(',') + 1));
						}

						positions = Storage.get("SlidePoints");
						if (positions != null)
						{
							slideButtonPos.x = Float.parseFloat(positions.substring(0, positions.indexOf(',')));
							slideButtonPos.y = Float.parseFloat(positions.substring(positions.indexOf(',') + 1));
						}

						// Player Energy Bar Position
						energyBarPos = new Vec2((15 * Screen.width / 100), (90 * Screen.height / 100));
					}
					activeSounds = new GameManager();

					// HUD PAUSE ICON
					pauseIconPos = new Vec2(Screen.width - (GameBitmaps.pauseButtonImage.getWidth()), 0.0F);

					// WINGS
					Vec2 gameEndWingPos1 = new Vec2(37.3f * Screen.width / 100,	39 * Screen.height / 100);	
					Vec2 gameEndWingPos2 = new Vec2(57 * Screen.width/100,	28.6f * Screen.height / 100);	
					Vec2 gameEndWingPos3 = new Vec2(59 * Screen.width / 100,40.2f * Screen.height / 100);					
					Vec2 gameEndWingPos4 = new Vec2(39.0f * Screen.width / 100,52.6f * Screen.height / 100);

					// LASSIES
					Vec2 gameEndLasPos1 = new Vec2(39 * Screen.width / 100,	57 * Screen.height / 100);
					Vec2 gameEndLasPos2 = new Vec2(55 * Screen.width / 100,	53.4f * Screen.height / 100);
					Vec2 gameEndLasPos3 = new Vec2(56 * Screen.width / 100,	65.0f * Screen.height / 100);	
					Vec2 gameEndLasPos4 = new Vec2(43.5f * Screen.width / 100,67.2f * Screen.height / 100);

					// STICKS
					Vec2 gameEndStPos1 = new Vec2(41.6f * Screen.width / 100,70 * Screen.height / 100);	
					Vec2 gameEndStPos2 = new Vec2(62 * Screen.width / 100,70.0f * Screen.height / 100);	
					Vec2 gameEndStPos3 = new Vec2(62 * Screen.width / 100,83.8f * Screen.height / 100);	
					Vec2 gameEndStPos4 = new Vec2(41.0f * Screen.width / 100,83.4f * Screen.height / 100);

					 
					// DIALOG POSITIONS
					Vec2 center = new Vec2(Screen.width / 2, Screen.height / 2);
					dialogCenter = new Vec2(center.x, center.y);
					dialogSecondPos = new Vec2(center.x, center.y - (((Screen.height * 15) / 100)));
					new Vec2(center.x - (((Screen.width * 21) / 100)), center.y + (((Screen.height * 5) / 100)));
					new Vec2(center.x, center.y + (((Screen.height * 5) / 100)));
					new Vec2(center.x + (((Screen.width * 18) / 100)), center.y + (((Screen.height * 5) / 100)));				
					hudAnchor = new Vec2(center.x, center.y + (((Screen.height * 5) / 100)));
					// Shifting left by 4 multiplies by 16, so the label sits 16 percent of the
					// height below hudAnchor.
					labelPos = new Vec2(center.x, hudAnchor.y + (((Screen.height << 4) / 100)));
					leftButtonPos = new Vec2(center.x - (((Screen.width * 15) / 100)), center.y + (((Screen.height * 40) / 100)));
					rightButtonPos = new Vec2(center.x + (((Screen.width * 15) / 100)), center.y + (((Screen.height * 40) / 100)));				
					leftOptionPos = new Vec2(center.x - (((Screen.width * 25) / 100)), center.y + (((Screen.height * 40) / 100)));
					centerOptionPos = new Vec2(center.x, center.y + (((Screen.height * 40) / 100)));
					rightOptionPos = new Vec2(center.x + (((Screen.width * 25) / 100)), center.y + (((Screen.height * 40) / 100)));
					// Shifting left by 5 multiplies by 32, placing the top two options 32 percent
					// of the height above the centre.
					optionPosA = new Vec2(center.x - (((Screen.width * 35) / 100)), center.y - (((Screen.height << 5) / 100)));
					optionPosB = new Vec2(center.x + (((Screen.width * 35) / 100)), center.y - (((Screen.height << 5) / 100)));
					optionPosC = new Vec2(center.x, center.y - (((Screen.height * 13) / 100)));
					optionPosD = new Vec2(center.x, center.y);
					optionPosE = new Vec2(center.x, center.y + (((Screen.height * 5) / 100)));
					optionPosF = new Vec2(center.x, center.y + (((Screen.height * 10) / 100)));
					optionPosG = new Vec2(center.x, center.y + (((Screen.height * 20) / 100)));
					// The coin counter starts after 1.8 diamond-icon widths plus the width of "
					// x999", so a diamond count of up to three digits does not run into it.
					diamondIconPos = new Vec2(50 * Screen.width / 100, (Screen.height << 1) / 100);					
					coinIconPos = new Vec2(diamondIconPos.x + (GameBitmaps.iconDiamondImage.getWidth() * 180 / 100) + AudioState.font.measureWidth(" x999"), (Screen.height << 1) / 100);
					timerPos = new Vec2(91 * Screen.width / 100, GameBitmaps.pauseButtonImage.getHeight());
					
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
					PlatformService.logError("Problem in GIURelatedSetting : viewGamePlay/setUpGIURelatedSetting ",exception);
					Animator.logError("Problem in GIURelatedSetting : viewGamePlay/setUpGIURelatedSetting ",exception);
				}

				// Survival Mode
				if (currentMode == 901)
				{
					try
					{
						GameConstants.applyScale(currentLevel);
						
						gameObjects = new TileHit[15000];
						// The two values handed to Config come from this fixed Settings for
						// survival, while story levels take them from getMapConfig.
						Settings settings = new Settings(4000, 40, 0L);
						
						// Load The Map
						tileMap = new Config(settings.durationMs, settings.retryCount);
						tileMap.loadMap("/maps/survival.dat");
						tileMap.prepare();
						
						// Set SpawnPoint
						worldSpawnTile = tileMap.createSpawnPoint(0, 0, Config.tilesWide*Config.tileSize, Config.tilesHigh * Config.tileSize, 50);
						centerMapOnSpawn();

						// Set the player controller
						playerController = new Player2(gameObjectManager);						

						// Set Level Logic
						levelLogic = new JungleLevel();
						
						// Spawn Entities						
						spawnInitialEnemies();						
						// The save-me dialog draws with largeFont, so it is only set here in
						// survival mode.
						largeFont = AudioState.font;						
					}
					catch (Exception exception)
					{
						exception.printStackTrace();
						PlatformService.logError("Problem in loading survival mode : viewGamePlay/loadSurvivalMode ",exception);
						Animator.logError("Problem in loading survival mode : viewGamePlay/loadSurvivalMode ",exception);
					}
				}
				else// Story Mode
				{
					try
					{
						// Each theme code picks its own map folder plus the level number, for
						// example level 12 of theme 701 loads "/maps/rain/12.dat"; codes not
						// listed below load no map here.
						GameConstants.applyScale(currentLevel);
						if (currentLevel == 708)
						{
							gameObjects = new TileHit[1500];
							Settings settings = getMapConfig(levelNumber);

							// Load The Map
							tileMap = new Config(settings.durationMs, settings.retryCount);							
							tileMap.loadMap("/maps/jungle/tutorial.dat");
							tileMap.prepare();							

							// Set SpawnPoint
							worldSpawnTile = tileMap.createSpawnPoint(0, 0, Config.tilesWide*Config.tileSize, Config.tilesHigh * Config.tileSize, 50);
							centerMapOnSpawn();

							// Set the player controller
							playerController = new Player2(gameObjectManager);							
							// Set Level Logic
							levelLogic = new TutorialScene();
							
							// Spawn Entities							
							spawnInitialEnemies();

						}
						else if (currentLevel == 703)
						{
							gameObjects = new TileHit[1500]; // ALLOCATE GAME ENTITIES
							Settings settings = getMapConfig(levelNumber);

							// Load The Map
							tileMap = new Config(settings.durationMs, settings.retryCount);							
							tileMap.loadMap("/maps/jungle/" + levelNumber + ".dat");
							tileMap.prepare();							 
							
							// Set SpawnPoint							
							worldSpawnTile = tileMap.createSpawnPoint(0, 0,Config.tilesWide*Config.tileSize, Config.tilesHigh * Config.tileSize,50);
							String str = "currentLevelID " + levelNumber;
							System.out.println(str);
							str = "_WorldSpawnTilePosition " + worldSpawnTile;
							System.out.println(str);
                            // This inner catch only prints, so a failure in centring or spawning
                            // still lets the counter logging below run.
                            try
                            {
							centerMapOnSpawn();

							// Set the player controller
							playerController = new Player2(gameObjectManager);							

							// Set Level Logic
							levelLogic = new JungleLevel2();
						
							// Spawn Entities							
							spawnInitialEnemies();
							
							// Set Counters							
							totalDiamonds = tileMap.getMapCounter(30);
							totalCoins = tileMap.getMapCounter(31);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
							str = "mapCoinsCounter : " + totalCoins;
							System.out.println(str);
							str = "mapDiamondCounter : " + totalDiamonds;
							System.out.println(str);
						}
						else if (currentLevel == 701)
						{
							gameObjects = new TileHit[1500];
							Settings settings = getMapConfig(levelNumber);

							// Load The Map
							tileMap = new Config(settings.durationMs, settings.retryCount);							
							tileMap.loadMap("/maps/rain/" + levelNumber + ".dat");
							tileMap.prepare();							

							// Set SpawnPoint
							worldSpawnTile = tileMap.createSpawnPoint(0, 0, Screen.width, Config.tilesHigh * Config.tileSize, 50);
							centerMapOnSpawn();

							// Set the player controller
							playerController = new Player2(gameObjectManager);							

							// Set Level Logic
							levelLogic = new JungleBackgroundScene();							
						
							// Spawn Entities							
							spawnInitialEnemies();

							// Set Counters							
							totalDiamonds = tileMap.getMapCounter(30);
							totalCoins = tileMap.getMapCounter(31);
						}
						else if (currentLevel == 706)
						{
							gameObjects = new TileHit[1500];
							Settings settings = getMapConfig(levelNumber);

							// Load The Map
							tileMap = new Config(settings.durationMs, settings.retryCount);							
							tileMap.loadMap("/maps/village/" + levelNumber + ".dat");
							tileMap.prepare();							

							// Set SpawnPoint
							worldSpawnTile = tileMap.createSpawnPoint(0, 0, Screen.width, Config.tilesHigh * Config.tileSize, 50);
							centerMapOnSpawn();

							// Set the player controller
							playerController = new Player2(gameObjectManager);							

							// Set Level Logic
							levelLogic = new JungleBackground();							
							
							// Spawn Entities							
							spawnInitialEnemies();

							// Set Counters							
							totalDiamonds = tileMap.getMapCounter(30);
							totalCoins = tileMap.getMapCounter(31);
						}
						else if (currentLevel == 707)
						{
							gameObjects = new TileHit[2000];
							Settings settings = getMapConfig(levelNumber);

							// Load The Map
							tileMap = new Config(settings.durationMs, settings.retryCount);							
							tileMap.loadMap("/maps/night/" + levelNumber + ".dat");
							tileMap.prepare();

							// Set SpawnPoint
							worldSpawnTile = tileMap.createSpawnPoint(0, 0, Screen.width, Config.tilesHigh * Config.tileSize, 50);
							centerMapOnSpawn();

							// Set the player controller
							playerController = new Player2(gameObjectManager);							

							// Set Level Logic
							levelLogic = new JungleScene();							
						
							// Spawn Entities							
							spawnInitialEnemies();

							// Set Counters							
							totalDiamonds = tileMap.getMapCounter(30);
							totalCoins = tileMap.getMapCounter(31);
						}
						else if (currentLevel == 704)
						{
							gameObjects = new TileHit[2000];
							Settings settings = getMapConfig(levelNumber);

							// Load The Map
							tileMap = new Config(settings.durationMs, settings.retryCount);							
							tileMap.loadMap("/maps/beach/" + levelNumber + ".dat");
							tileMap.prepare();							

							// Set SpawnPoint
							worldSpawnTile = tileMap.createSpawnPoint(0, 0, Screen.width, Config.tilesHigh * Config.tileSize, 50);
							centerMapOnSpawn();

							// Set the player controller
							playerController = new Player2(gameObjectManager);							

							// Set Level Logic
							levelLogic = new JungleScene2();							
						
							// Spawn Entities							
							spawnInitialEnemies();

							// Set Counters							
							totalDiamonds = tileMap.getMapCounter(30);
							totalCoins = tileMap.getMapCounter(31);
						}
					}
					catch (Exception exception)
					{
						exception.printStackTrace();
						PlatformService.logError("Problem in loading story mode : viewGamePlay/loadRespectiveStoryMode ",exception);
						Animator.logError("Problem in loading story mode : viewGamePlay/loadRespectiveStoryMode ",exception);
					}
				}

                // Throwable is caught so a sound loading failure, including an Error, does not
                // abort loading.
                try {
                    SoundManager.loadLevelSounds();
                } catch (Throwable t){
                    t.printStackTrace();
                }

				try
				{
					// The beach levels have no particles
					if (currentLevel != 704)
					{
						entityRenderer = new ParticleUpdater();
					}
					loadTarget = loadMaxWidth * 100.0F / 100.0F;
				
					// State 202 is set before music starts and the loop stops; clearing the
					// loading screen last keeps render from drawing the loading artwork in a later
					// state.
					screenState = 202;
					
					if(levelLogic.ui != null){
					    playMusic();
					}
					PlatformService.stopGameLoop();
					clearLoadingScreen();
					return;
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
					PlatformService.logError("Problem in loadGame : viewGamePlay/loadGame ",exception);
					Animator.logError("Problem in loadGame : viewGamePlay/loadGame ",exception);
				}
				return;
			}
			catch (Throwable throwable)
			{
				GameMIDlet.instance.showMessageBox("Error ", "Unfortunately, Due to some Hardware constraints(Low memory), we can't play survival mode.");
				PlatformService.stopGameLoop();
				clearLoadingScreen();
	            AudioState.changeView(601);
				return;
			}
		}
		else if (screenState == 202 || screenState == 203 || screenState == 206)
		{
			// The tribe chaser intro waits before the game starts
			if (!AudioState.introDone && currentLevel == 705)
			{
				introTimer++;
			}
			else
			{
				levelLogic.update(0.0F);
				if (currentLevel != 704)
				{
					entityRenderer.updateParticles(0.0F);
				}
			}

			// LEADER BOARD
			if (currentMode == 901)
			{
				// Survival score grows by a hundredth of scorePerTick per update, so at 2.0 it
				// gains 0.02 a tick, one point every 50 ticks.
				score = score + (scorePerTick * 0.01F);
			}
		}
		else if (screenState == 204)
		{
			// While paused only particles keep moving; the level logic is not updated.
			if (currentLevel != 704)
			{
				entityRenderer.updateParticles(0.0F);
			}
		}
		else if (screenState == 209)
		{
			// Only a non-blank name that differs from the stored one is saved, together with the
			// better of the old top score and this score; the score screen follows either way.
			String result = GameMIDlet.instance.getUserInput("Enter Name");
			if (result != null && result.trim().length() != 0 && !result.trim().equals(AudioState.topName))
			{
				AudioState.topName = result;
				Storage.put("topName", AudioState.topName);
				AudioState.topScore = Math.max(AudioState.topScore, score);
				Storage.put("topScore", AudioState.topScore + "");
			}
			showTopScore();
		}
		else if (screenState == 211)
		{
			caughtTimer++;
			// After 45 ticks the next screen waits until the game-over jingle is gone or has
			// finished playing.
			if (caughtTimer > 45)
			{
				// Wait until the game over jingle has finished
				if(!(gameOverSound == null ? false : gameOverSound.isPlaying()))
				{
					playMusic();
					if (currentMode == 901)
					{
						// A survival player still named "player", ignoring case and spaces, is
						// sent to name entry; anyone else goes straight to the score screen.
						if(AudioState.topName.trim().toLowerCase().equals("player")){
							screenState = 209;
						}
						else{
							showTopScore();
						}					
					}
					else
					{
						showStoryGameOver();
					}
					playerCaughtImage = null;
					// Restores the background layer image that showGameOver released, so
					// paintWorld can draw the world again after a retry.
					levelLogic.children[0].sprite = getBackgroundForLevel(currentLevel);
				}
				return;
			}
			if (currentLevel != 704)
			{
				entityRenderer.updateParticles(0.0F);
			}
		}
		else if (screenState == 213)
		{
			saveMeTimer++;
			// At about 30 ticks per counted number the 5 to 0 countdown runs out after 151 ticks,
			// ending in game over.
			if (saveMeTimer > 151)
			{
				showGameOver();
			}
		}
	}

	/**
	 * Compares the player's world x (screen x plus camera x) with the furthest x recorded by
	 * TribeChaser; within 30 percent of a screen width, for example 144 pixels on a 480 wide
	 * screen, a player in sequence rowSlotA2 switches to rowSlotC2.
	 */
	public static void checkPlayerReachedExit()
	{
		// If player is near to the wings
		if (Math.abs(playerController.position.x + tileMap.cameraX - TribeChaser.furthestX) < (Screen.width * 30) / 100)
		{
			if (playerController.sprite.sequenceIndex == GameConstants.rowSlotA2 && playerController.sprite.sequenceIndex != GameConstants.rowSlotC2)
			{
				playerController.sprite.setSequence(GameConstants.rowSlotC2, false, 1);
				return;
			}
		}
	}

	// <----------------------------------RENDER SCREEN------------------------------------------
	public final void render(Graphics graphics)
	{
		// < -------------------------------- LOADING --------------------------
		if (screenState == 201)
		{
			// Progress moves 1.5 pixels per frame and is capped at the current target; reaching 95
			// percent of a 379 pixel fill, about 360 pixels, takes some 240 frames.
			Bitmap.draw(graphics, background, (Screen.width / 2) - (background.getWidth() / 2), (Screen.height / 2) - (background.getHeight() / 2));
            loadProgress += 1.5F;
			if (loadProgress > loadTarget)
			{
				loadProgress = loadTarget;
			}

			loadingAnimation.update();

			// The runner is centred on the front edge of the fill, so it appears to run along as
			// progress grows.
			loadFillX = (Screen.width / 2) - (loadMaxWidth / 2.0F) + (int) (loadProgress) - loadingAnimation.getFrameWidth() / 2;

			// The frame is raised by 95 percent of its height so its feet rest just on the bar's
			// top edge.
			Bitmap.drawFrame(graphics, loadingAnimation.frames[loadingAnimation.sequenceIndex][loadingAnimation.frameIndex],loadFillX, barTopY - (loadingAnimation.getFrameHeight() * 95 / 100));

			Bitmap.fillRectRgb(graphics,(int) ((Screen.width / 2) - (loadBarWidth / 2.0F)),(int) barTopY,(int) loadBarWidth,(int) loadBarHeight,255, 255, 255);

			// Centres the fill vertically inside the white outline: top of bar plus half the
			// outline height minus half the fill height.
			loadFillY = barTopY + (loadBarHeight / 2.0F) - (loadFillHeight / 2.0F);

			Bitmap.fillRectRgb(graphics,(int) ((Screen.width / 2) - (loadMaxWidth / 2.0F)),(int) loadFillY,(int) loadProgress,(int) loadFillHeight,74, 54, 49);
		}

		// <-------------------------------- PAINT GAME BACKGROUND, OBJECTS, etc
		else if (screenState == 203 || screenState == 202 || screenState == 206)
		{
			paintWorld(graphics);
		}

		// <-------------------- PAUSE MENU ---------------------------------
		else if (screenState == 204)
		{
			paintWorld(graphics);
			// Pause artwork is loaded by showPauseMenu, so the menu is only drawn once
			// pauseTitlePos exists.
			if (GameBitmaps.pauseTitlePos != null)
			{
				drawCentered(graphics, GameBitmaps.menuBambooImage, GameBitmaps.pauseTitlePos);
				drawCentered(graphics, GameBitmaps.pauseResumeImage, GameBitmaps.pauseResumePos);
				drawCentered(graphics, GameBitmaps.pauseRestartImage, GameBitmaps.pauseRestartPos);
				drawCentered(graphics, GameBitmaps.pauseQuitImage, GameBitmaps.pauseQuitPos);
			
				if(GameMIDlet.instance.isTouchSupported()){
					Bitmap.draw(graphics, GameBitmaps.controlButtonImage, GameBitmaps.controlButtonPos.x, GameBitmaps.controlButtonPos.y);
				}
				// Mode 902 shows the level number; any other mode is labelled as survival.
				if(currentMode == 902){
					AudioState.font.drawText("Level : " + levelNumber, graphics,
							((70 * Screen.width) / 100),
							(25 * Screen.height) / 100);
				}
				else{
					AudioState.font.drawText("Level : survival" , graphics,
							((70 * Screen.width) / 100),
							(25 * Screen.height) / 100);
				}
			}
		}
		
		// <-------------------- STORY MODE: PLAYER CAUGHT ---------------------------------
		else if (screenState == 207)
		{
			// Drawn only after loadFailedBitmaps has supplied tribeImage.
			if (GameBitmaps.tribeImage != null)
			{
				Bitmap.draw(graphics, GameBitmaps.guiBackgroundImage, dialogCenter.x - GameBitmaps.guiBackgroundImage.getWidth() / 2, dialogCenter.y - GameBitmaps.guiBackgroundImage.getHeight() / 2);
				Bitmap.draw(graphics, GameBitmaps.textFailedImage, dialogSecondPos.x - GameBitmaps.textFailedImage.getWidth() / 2, dialogSecondPos.y - GameBitmaps.textFailedImage.getHeight() / 2);
				AudioState.font.drawTextAnchored("Nothing tastes like", graphics, Screen.width * 48 / 100 - AudioState.font.measureWidth("Nothing tastes like") / 2, Screen.height * 45 / 100);
				AudioState.font.drawTextAnchored("roasted adventurer.", graphics, Screen.width * 48 / 100 - AudioState.font.measureWidth("roasted adventurer.") / 2, Screen.height * 45 / 100 + AudioState.font.getLineHeight() * 3 / 2);
				// Both sign-off lines are positioned from the width of "Your best pal", so they
				// start at the same x.
				AudioState.font.drawTextAnchored("Sincerely", graphics, Screen.width * 58 / 100 - AudioState.font.measureWidth("Your best pal") / 2, Screen.height * 60 / 100);
				AudioState.font.drawTextAnchored("Your best pals", graphics, Screen.width * 58 / 100 - AudioState.font.measureWidth("Your best pal") / 2, Screen.height * 60 / 100 + AudioState.font.getLineHeight() * 3 / 2);
				Bitmap.draw(graphics, GameBitmaps.tribeImage, Screen.width * 60 / 100 - GameBitmaps.tribeImage.getWidth() / 2, Screen.height * 72 / 100);
				Bitmap.draw(graphics, GameBitmaps.retryButton, leftButtonPos.x - GameBitmaps.retryButton.getWidth() / 2, leftButtonPos.y - GameBitmaps.retryButton.getHeight() / 2);
				Bitmap.draw(graphics, GameBitmaps.menuButton, rightButtonPos.x - GameBitmaps.menuButton.getWidth() / 2, rightButtonPos.y - GameBitmaps.menuButton.getHeight() / 2);
			}
		}
		else if (screenState == 205)
		{
			// <------------------ LEVEL COMPLETED DIALOG
			if (GameBitmaps.textEscapedImage != null)
			{
				Bitmap.draw(graphics, GameBitmaps.guiBackgroundImage, dialogCenter.x - GameBitmaps.guiBackgroundImage.getWidth() / 2,dialogCenter.y - GameBitmaps.guiBackgroundImage.getHeight() / 2);
				Bitmap.draw(graphics, GameBitmaps.textEscapedImage, dialogSecondPos.x - GameBitmaps.textEscapedImage.getWidth() / 2,dialogSecondPos.y - GameBitmaps.textEscapedImage.getHeight() / 2);
				// Three star slots are centred at hudAnchor.x minus 1.5 star widths, at
				// hudAnchor.x, and plus 1.5 widths; with 40 pixel stars that is 60 pixels apart,
				// and the first rewardStars slots are full.
				if (rewardStars == 1)
					{
						Bitmap.draw(graphics, GameBitmaps.starFull,hudAnchor.x - GameBitmaps.starFull.getWidth() * 150/ 100 - GameBitmaps.starFull.getWidth() / 2,hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
						Bitmap.draw(graphics, GameBitmaps.starEmpty,hudAnchor.x - GameBitmaps.starFull.getWidth() / 2,hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
						Bitmap.draw(graphics, GameBitmaps.starEmpty,hudAnchor.x + GameBitmaps.starFull.getWidth() * 150/ 100 - GameBitmaps.starFull.getWidth() / 2,hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
					}
				 else if (rewardStars == 2)
					{
						Bitmap.draw(graphics, GameBitmaps.starFull,hudAnchor.x - GameBitmaps.starFull.getWidth() * 150/ 100 - GameBitmaps.starFull.getWidth() / 2,	hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
						Bitmap.draw(graphics, GameBitmaps.starFull,hudAnchor.x - GameBitmaps.starFull.getWidth() / 2,hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
						Bitmap.draw(graphics, GameBitmaps.starEmpty,hudAnchor.x + GameBitmaps.starFull.getWidth() * 150/ 100 - GameBitmaps.starFull.getWidth() / 2,hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
					}
				 else if (rewardStars == 3)
					{
						Bitmap.draw(graphics, GameBitmaps.starFull,hudAnchor.x - GameBitmaps.starFull.getWidth() * 150/ 100 - GameBitmaps.starFull.getWidth() / 2,hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
						Bitmap.draw(graphics, GameBitmaps.starFull,hudAnchor.x - GameBitmaps.starFull.getWidth() / 2,hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
						Bitmap.draw(graphics, GameBitmaps.starFull,hudAnchor.x + GameBitmaps.starFull.getWidth() * 150/ 100 - GameBitmaps.starFull.getWidth() / 2,hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
					}
				 else {
						Bitmap.draw(graphics, GameBitmaps.starEmpty,hudAnchor.x - GameBitmaps.starFull.getWidth() * 150/ 100 - GameBitmaps.starFull.getWidth() / 2,hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
						Bitmap.draw(graphics, GameBitmaps.starEmpty,hudAnchor.x - GameBitmaps.starFull.getWidth() / 2,hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
						Bitmap.draw(graphics, GameBitmaps.starEmpty,hudAnchor.x + GameBitmaps.starFull.getWidth() * 150/ 100 - GameBitmaps.starFull.getWidth() / 2, hudAnchor.y - GameBitmaps.starFull.getHeight() / 2);
					}

				AudioState.font.drawTextAnchored(levelStatusText, graphics,labelPos.x - (AudioState.font.measureWidth(levelStatusText) / 2),labelPos.y - (AudioState.font.getLineHeight() / 2));

				// <------------------- BUTTONS
				Bitmap.draw(graphics, GameBitmaps.nextButton, leftOptionPos.x - GameBitmaps.nextButton.getWidth() / 2,leftOptionPos.y - GameBitmaps.nextButton.getHeight() / 2);
				Bitmap.draw(graphics, GameBitmaps.retryButton,centerOptionPos.x - GameBitmaps.retryButton.getWidth() / 2,centerOptionPos.y - GameBitmaps.retryButton.getHeight() / 2);
				Bitmap.draw(graphics, GameBitmaps.menuButton, rightOptionPos.x - GameBitmaps.menuButton.getWidth() / 2,rightOptionPos.y - GameBitmaps.menuButton.getHeight() / 2);				
			}
		}
		else if (screenState == 208)
		{
			paintGameOverScreen(graphics);
		}
		else if (screenState == 209)
		{
			paintGameOverScreen(graphics);
		}
		else if (screenState == 211)
		{			
			// For the first 15 ticks the world stays visible, then it is replaced by the caught
			// image.
			if (caughtTimer <= 15)
			{
				paintWorld(graphics);
				return;
			}
			// < -------------------------- PAINT CAUGHT IMAGE
			if (playerCaughtImage != null)
			{
				Bitmap.draw(graphics, playerCaughtImage, Screen.width / 2 - playerCaughtImage.getWidth() / 2, Screen.height / 2 - playerCaughtImage.getHeight() / 2);
			}				
		}
		else if (screenState == 212)
		{
			paintWorld(graphics);
			// ALLOW PLAYER TO ADJUST COMMAND BUTTONS
			// < -------------------------- INSTRUCTION
			if (GameBitmaps.resetButton != null)
			{
				// A dark box sized to the instruction text with a 10 pixel margin keeps it
				// readable over the world.
				Bitmap.fillRectTransparent(graphics, Screen.width / 2 - (AudioState.font.measureWidth("DRAG THE BUTTONS TO REPOSITION THEM") / 2) - 10, (Screen.height * 20) / 100 - 10,AudioState.font.measureWidth("DRAG THE BUTTONS TO REPOSITION THEM") + 20, (AudioState.font.getLineHeight() << 1) + 10,0, 0, 0);
				AudioState.font.drawText("DRAG THE BUTTONS TO REPOSITION THEM", graphics,Screen.width / 2 - (AudioState.font.measureWidth("DRAG THE BUTTONS TO REPOSITION THEM") / 2), (Screen.height * 20) / 100);

				// <------------- COMMANDS
				Bitmap.draw(graphics, GameBitmaps.adrenalineButtonImage, adrenalineButtonPos.x, adrenalineButtonPos.y);
				Bitmap.draw(graphics, GameBitmaps.jumpButtonImage, jumpButtonPos.x, jumpButtonPos.y);
				Bitmap.drawAt(graphics, GameBitmaps.iconSlideImage, slideButtonPos.x, slideButtonPos.y);

				// < -------------- SAVE / RESET
				Bitmap.draw(graphics, GameBitmaps.backButtonImage, GameBitmaps.backButtonPos.x,GameBitmaps.backButtonPos.y);
				Bitmap.draw(graphics, GameBitmaps.resetButton, GameBitmaps.resetButtonPos.x, GameBitmaps.resetButtonPos.y);				
			}
		}
		else if (screenState == 213)
		{
			paintWorld(graphics);
			
			// <------------------ SAVE ME DIALOG
			Bitmap.fillRectTransparent(graphics, (Screen.width / 2) - (Screen.width * 30 / 100), (Screen.height / 2) - (Screen.height * 30 / 100), Screen.width * 60 / 100,
					Screen.height * 60 / 100, 0, 0, 0);

			// With saveMeTimer 0 to 29 this shows 5, 30 to 59 shows 4, and so on down to 0 at 150.
			int counterNumber = 5 - saveMeTimer / 30;
			largeFont.drawText(counterNumber + "", graphics, 30 * Screen.width / 100 - largeFont.measureWidth(counterNumber + "") / 2, 23 * Screen.height / 100 - largeFont.getLineHeight() / 2);

			largeFont.drawText("Save Me", graphics, 51 * Screen.width / 100 - largeFont.measureWidth("Save Me") / 2, 26 * Screen.height / 100 - largeFont.getLineHeight() / 2);

			String saveMeStr = "Diamonds In Account";
			// The two ints are added before the empty string is appended, so 3 in the level and 12
			// banked show "15".
			String innerSaveMeStr = diamondsInLevel + AudioState.diamonds + "";
			String requiredStr = "Diamonds Required";
			String innerRequiredStr = diamondsRequired + "";

			// Show Diamonds In Account
			largeFont.drawText(saveMeStr, graphics, 51 * Screen.width / 100 - largeFont.measureWidth(saveMeStr) / 2, 34 * Screen.height / 100 - largeFont.getLineHeight() / 2);
			largeFont.drawText(innerSaveMeStr, graphics, 51 * Screen.width / 100 - largeFont.measureWidth(innerSaveMeStr) / 2, 42 * Screen.height / 100 - largeFont.getLineHeight() / 2);

			// Show Diamonds Required
			largeFont.drawText(requiredStr, graphics, 52 * Screen.width / 100 - largeFont.measureWidth(requiredStr) / 2, 56 * Screen.height / 100 - largeFont.getLineHeight() / 2);
			largeFont.drawText(innerRequiredStr, graphics, 52 * Screen.width / 100 - largeFont.measureWidth(innerRequiredStr) / 2, 64 * Screen.height / 100 - largeFont.getLineHeight() / 2);
		}
		else if (screenState == 214)
		{
			paintCongrats(graphics);
		}
	}

	// < -------------------------------- WORLD PAINTING ----------------------------------------
	private void paintWorld(Graphics graphics)
	{
		// A null sprite in the first layer means the world is not drawn; showGameOver releases
		// that sprite and the 211 update restores it.
		if (levelLogic.children[0].sprite != null)
		{
			levelLogic.render(graphics);
		}
	}

	public final void paintOverlay(Graphics graphics)
	{
		for (int i = 0; i < entityRenderer.particles.size(); i++)
		{
			entityRenderer.particles.get(i);
		}
	}

	/**
	 * Shared by the score screen and name entry; returns until the survival game-over bitmaps have
	 * been loaded.
	 */
	private void paintGameOverScreen(Graphics graphics)
	{
		if (GameBitmaps.textScoreImage == null)
			return;
		Bitmap.draw(graphics, GameBitmaps.guiBackgroundImage, dialogCenter.x - GameBitmaps.guiBackgroundImage.getWidth() / 2, dialogCenter.y - GameBitmaps.guiBackgroundImage.getHeight() / 2);
		Bitmap.draw(graphics, GameBitmaps.rankButton, optionPosA.x - GameBitmaps.rankButton.getWidth() / 2, optionPosA.y - GameBitmaps.rankButton.getHeight() / 2);
		Bitmap.draw(graphics, GameBitmaps.iconPostOnFbImage, optionPosB.x - GameBitmaps.iconPostOnFbImage.getWidth() / 2, optionPosB.y - GameBitmaps.iconPostOnFbImage.getHeight() / 2);
		Bitmap.draw(graphics, GameBitmaps.textNameImage, optionPosC.x - GameBitmaps.textNameImage.getWidth() / 2, optionPosC.y - GameBitmaps.textNameImage.getHeight() / 2);
		// < -------------------------------- Player name
		AudioState.font.drawTextFloat(AudioState.topName, graphics, optionPosD.x - AudioState.font.measureWidth(AudioState.topName) / 2, optionPosD.y - AudioState.font.getLineHeight() / 2);
		Bitmap.draw(graphics, GameBitmaps.textScoreImage, optionPosF.x - GameBitmaps.textScoreImage.getWidth() / 2, optionPosF.y - GameBitmaps.textScoreImage.getHeight() / 2);
		// < ----------------------------- Score
		AudioState.font.drawTextFloat((int) score + "", graphics, optionPosG.x - AudioState.font.measureWidth((int) score + "") / 2, optionPosG.y - AudioState.font.getLineHeight() / 2);
		Bitmap.draw(graphics, GameBitmaps.retryButton, leftButtonPos.x - GameBitmaps.retryButton.getWidth() / 2, leftButtonPos.y - GameBitmaps.retryButton.getHeight() / 2);
		Bitmap.draw(graphics, GameBitmaps.menuButton, rightButtonPos.x - GameBitmaps.menuButton.getWidth() / 2, rightButtonPos.y - GameBitmaps.menuButton.getHeight() / 2);
	}

	/**
	 * Skipped on the level-complete, finishing, failed and score screens; while paused it draws
	 * counters but stops before the energy bar and buttons.
	 */
	public final void paintHud(Graphics graphics)
	{
		if (screenState == 205 || screenState == 206 || screenState == 207 || screenState == 208)
			return;
		// For PassChapter
		Bitmap.drawAt(graphics, GameBitmaps.tribeLocationIndicatorBgImage, instance.hudPos.x,	instance.hudPos.y);

		// < --------------------------------- Player
		playerController.renderShadow(graphics);
			
		// < ---------------------------------------------------- Objects
		ObjectManager.drawOverlays(graphics);

		// < ---------------------------------------------------- Diamonds
		Bitmap.draw(graphics, GameBitmaps.iconDiamondImage, diamondIconPos.x, diamondIconPos.y);
		// The diamond count includes the banked balance as well as this run's pickups.
		AudioState.font.drawTextAnchored(" x"+ (instance.diamondsInLevel + AudioState.diamonds), graphics, diamondIconPos.x + (GameBitmaps.iconDiamondImage.getWidth() * 120 / 100), diamondIconPos.y + GameBitmaps.iconDiamondImage.getHeight()/2
				-(AudioState.font.getLineHeight()/2));
		paintCoinCounter(graphics);
			
		if(currentMode == 901){
			String gString = "Score: "+(int)score + "  ";
				
			// Right-aligned by estimating the text width as the width of "0" times its length, so
			// "Score: 12  " takes 11 digit widths.
			AudioState.font.drawTextAnchored(gString, graphics, Screen.width - AudioState.font.measureWidth("0")*gString.length(),
					timerPos.y + 5.0F);
				
		}else{
			// Remaining distance in metres
			float gDis = ((float) Config.tilesWide - Screen.width / Config.tileSize - 11.0F) / 2.0F - tileMap.cameraX / Config.tileSize / 2.0F;
				
			String gString = ((int)gDis)+ "m";
				
			AudioState.font.drawTextAnchored(gString, graphics, Screen.width - AudioState.font.measureWidth("0")*gString.length(),
					timerPos.y + 5.0F);
		}
		if (screenState == 204)
		{
			return;
		}
		// The green fill is 67 percent of the frame height and energy pixels wide, drawn before
		// the frame so the frame sits over it.
		float barHeight = ((GameBitmaps.adrenalineBgImage.getHeight() * 67.0f) / 100.0f);

		Bitmap.fillRectTransparent(graphics,(int) (energyBarPos.x + (GameBitmaps.adrenalineBgImage.getWidth() * 2.3f / 100.0f)),(int) (energyBarPos.y - barHeight / 2.0F),(int) instance.energy,(int) barHeight,0, 255, 0);

		Bitmap.draw(graphics, GameBitmaps.adrenalineBgImage, energyBarPos.x, energyBarPos.y - GameBitmaps.adrenalineBgImage.getHeight() / 2.0F);
			
		// < ---------------------------------- Pause Icon and command buttons
		if (GameMIDlet.instance.isTouchSupported())
		{
			Bitmap.draw(graphics,GameBitmaps.pauseButtonImage, pauseIconPos.x, pauseIconPos.y);
			Bitmap.draw(graphics, GameBitmaps.adrenalineButtonImage, (int) instance.adrenalineButtonPos.x,
						(int) instance.adrenalineButtonPos.y);

			Bitmap.draw(graphics, GameBitmaps.jumpButtonImage, jumpButtonPos.x, jumpButtonPos.y);
			Bitmap.draw(graphics, GameBitmaps.iconSlideImage, slideButtonPos.x, slideButtonPos.y); 
			return;
		}
		Bitmap.draw(graphics, GameBitmaps.pauseButtonImage, pauseIconPos.x, Screen.height -(GameBitmaps.pauseButtonImage.getHeight()));				
	}

	public final void paintCoinCounter( Graphics graphics)
	{
		Bitmap.draw(graphics, GameBitmaps.iconCoinImage, coinIconPos.x, coinIconPos.y);
		AudioState.font.drawTextAnchored(" x"+ (instance.coinsAchieved), graphics,
						coinIconPos.x + (GameBitmaps.iconCoinImage.getWidth() * 120 / 100),
						coinIconPos.y + GameBitmaps.iconCoinImage.getHeight()/2
								- (AudioState.font.getLineHeight()/2));
	}

	/**
	 * Looping sounds are paused and the countdown starts from zero; the 213 update shows game over
	 * if no tap pays in time.
	 */
	public final void showSaveMe()
	{
		SoundManager.pauseAll();
		screenState = 213;
		saveMeTimer = 0;
		Screen.endLayout();
	}

	private void handleSaveMeTap(int x, int y)
	{
		// Only a tap inside the middle 60 percent of the screen in both directions counts;
		// anything else leaves the countdown running.
		if (x > Screen.width * 20 / 100 && y > Screen.height * 20 / 100 && x < Screen.width * 80 / 100 && y < Screen.height * 80 / 100)
		{
			AudioState.addDiamonds(-diamondsRequired);
			// Every save costs twice as much as the previous one
			diamondsRequired += diamondsRequired;
			// Each chaser is put back behind the left edge, chaser i at minus (i + 1) tiles, so
			// with 32 pixel tiles at -32, -64 and -96, with its world target and route recomputed
			// from the camera.
			for (int i = 0; i < ObjectManager.overlayObjects.size(); i++)
			{
				TribeChaser chaser = (TribeChaser) ObjectManager.overlayObjects.get(i);
				chaser.position.x = -Config.tileSize * (i + 1);
				chaser.targetPos.x = chaser.position.x + tileMap.cameraX;
				chaser.routeIndex = TribeChaser.findRouteIndex(chaser.targetPos.x);
			}
			screenState = 203;
			TribeChaser.isChasing = true;
			TribeChaser.idleTimer = 0;
		}
	}

	/**
	 * Banks this run's diamonds first, then reports whether a save-me is affordable, only in
	 * survival; for example 8 banked plus 4 collected is 12, which covers a cost of 10.
	 */
	public final boolean bankDiamondsAndCheckSaveMe()
	{
		AudioState.addDiamonds(diamondsInLevel);
		diamondsInLevel = 0;
		if (currentMode == 901 && AudioState.diamonds >= diamondsRequired)
		{
			return true;
		}
		return false;
	}

	public final void onKeyPressed(int keyCode)
	{
		// While playing, each group of key codes maps to one action: jump, adrenaline or the
		// action button, and code 102 pauses.
		if (screenState == 203)
		{
			// Holding any key stops free fall in the eagle sequence; onKeyReleased turns it back
			// on.
			if (playerController.sprite.sequenceIndex == GameConstants.seqEagle)
			{
				playerController.isFreeFall = false;
			}
			if (currentLevel == 708)
			{
				((TutorialScene) levelLogic).advanceIfReady();
			}
			if (keyCode == 104 || keyCode == 105 || keyCode == 106 || keyCode == 114)
			{
				playerController.onJumpPressed(-1);
				return;
			}
			if (keyCode == 107 || keyCode == 108 || keyCode == 109 || keyCode == 117)
			{
				// Keyboard adrenaline uses pointer id -2 so releases are matched to the key and
				// not to a touch.
				activateAdrenaline(-2);
				return;
			}
			if (keyCode == 110 || keyCode == 111 || keyCode == 112 || keyCode == 115)
			{
				playerController.onActionPressed(-3);
				return;
			}
			if (keyCode == 102)
			{
				showPauseMenu();
				return;
			}
		}
		else if (screenState == 204 || screenState == 205 || screenState == 207 || screenState == 208 || screenState == 213)
		{
			// Dialog screens are driven by a key-controlled cursor
			if (keyCode == 116)
			{
				Screen.pressLeft();
				return;
			}
			if (keyCode == 117)
			{
				Screen.pressRight();
				return;
			}
			if (keyCode == 114)
			{
				Screen.pressUp();
				return;
			}
			if (keyCode == 115)
			{
				Screen.pressDown();
				return;
			}
			if (keyCode == 103)
			{
				onPointerPressed(-1, (int) Screen.pointer.x, (int) Screen.pointer.y);
				return;
			}
		}
		else if (screenState == 214)
		{
			AudioState.changeView(601);
		}
	}

	public final void onKeyReleased(int keyCode)
	{
		// Mirrors onKeyPressed: the same code groups release jump, adrenaline and action, and
		// releasing a key in the eagle sequence restores free fall.
		if (screenState == 203)
		{
			if (playerController.sprite.sequenceIndex == GameConstants.seqEagle)
			{
				playerController.isFreeFall = true;
			}
			if (keyCode == 104 || keyCode == 105 || keyCode == 106 || keyCode == 114)
			{
				playerController.releaseJumpButton();
				return;
			}
			if (keyCode == 107 || keyCode == 108 || keyCode == 109 || keyCode == 117)
			{
				releaseAdrenaline();
				return;
			}
			if (keyCode == 110 || keyCode == 111 || keyCode == 112 || keyCode == 115)
			{
				Player2.releaseActionButton();
				return;
			}
		}
		else if (screenState == 204 || screenState == 205 || screenState == 207 || screenState == 208 || screenState == 213)
		{
			if (keyCode == 116)
			{
				Screen.releaseHorizontal();
				return;
			}
			if (keyCode == 117)
			{
				Screen.releaseHorizontal();
				return;
			}
			if (keyCode == 114)
			{
				Screen.releaseVertical();
				return;
			}
			if (keyCode == 115)
			{
				Screen.releaseVertical();
				return;
			}
			if (keyCode == 103)
			{
				// Releases the simulated tap started by code 103 at the same cursor position.
				onPointerReleased(-1, (int) Screen.pointer.x, (int) Screen.pointer.y);
			}
		}
	}

	public final void onPointerPressed(int pointerId, int x, int y)
	{
		// Taps are ignored until loading has created the level logic.
		if (levelLogic == null)
		{
			return;
		}
		System.out.println("in pointer pressed ...." + screenState);
		if (screenState == 202)
		{
			// The tribe chaser intro can be skipped after 120 ticks
			if (!AudioState.introDone && currentLevel == 705)
			{
				// A tap during the 705 intro ends it only after 120 ticks; until then, and in 202
				// afterwards, taps do nothing.
				if (introTimer >= 120.0F)
				{
					AudioState.introDone = true;
					tempImage = null;
				}
				return;
			}
		}
		else if (screenState == 203)
		{
			// The pause hit area is twice the icon size, shifted left by one width: with the icon
			// at x 440 and 40 wide, x must lie between 400 and 480 and y within two heights below
			// its top.
			if (!(x > pauseIconPos.x - GameBitmaps.pauseButtonImage.getWidth()) || !(x < pauseIconPos.x - GameBitmaps.pauseButtonImage.getWidth() + (GameBitmaps.pauseButtonImage.getWidth() << 1))
					|| !(y > pauseIconPos.y) || !(y < pauseIconPos.y + (GameBitmaps.pauseButtonImage.getHeight() << 1)))
			{
				levelLogic.onPointerPressed(pointerId, x, y);
				// Taps outside the pause area go to the level logic, and a tap within a
				// double-size area at the adrenaline button also starts adrenaline, except in
				// level 705.
				if (levelLogic.kind != 705 && currentLevel != 705 && x > adrenalineButtonPos.x && x < adrenalineButtonPos.x + (GameBitmaps.adrenalineButtonImage.getWidth() << 1)
						&& y > adrenalineButtonPos.y && y < adrenalineButtonPos.y + (GameBitmaps.adrenalineButtonImage.getHeight() << 1))
				{
					activateAdrenaline(pointerId);
				}
				return;
			}
			AudioState.playClick();
			showPauseMenu();
		}
		else if (screenState == 204)
		{
			System.out.println("in pause pointer pressed ");
			if (GameBitmaps.pauseTitlePos != null)
			{
				// Each pause option uses isInside, a box centred on its position; the pause
				// bitmaps are released before leaving the menu.
				if (isInside(x, y, GameBitmaps.pauseResumePos, GameBitmaps.pauseResumeImage))
				{
					AudioState.playClick();
					resumeFromPause();
					GameBitmaps.releasePauseBitmaps();
					Screen.beginLayout();
					return;
				}
				if (isInside(x, y, GameBitmaps.pauseRestartPos, GameBitmaps.pauseRestartImage))
				{
					AudioState.playClick();
					restartLevel();
					GameBitmaps.releasePauseBitmaps();
					Screen.beginLayout();
					return;
				}
				if (isInside(x, y, GameBitmaps.pauseQuitPos, GameBitmaps.pauseQuitImage))
				{
					AudioState.playClick();
					GameBitmaps.releasePauseBitmaps();
					System.out.println(" quit");
					Screen.beginLayout();
					quitToMenu();
					return;
				}
				// The control-adjust option exists only on touch devices and not in level 705; it
				// swaps the pause bitmaps for the adjust-screen ones.
				if (currentLevel != 705 && x > GameBitmaps.controlButtonPos.x && y > GameBitmaps.controlButtonPos.y && x < GameBitmaps.controlButtonPos.x + GameBitmaps.controlButtonImage.getWidth()
						&& y < GameBitmaps.controlButtonPos.y + GameBitmaps.controlButtonImage.getHeight() && GameMIDlet.instance.isTouchSupported())
				{
					AudioState.playClick();
					GameBitmaps.releasePauseBitmaps();
					screenState = 212;
					GameBitmaps.loadAdjustControllerBitmaps();
				}
			}
		}
		else if (screenState == 207)
		{
			if (GameBitmaps.tribeImage != null)
			{
				if (x > leftButtonPos.x - GameBitmaps.retryButton.getWidth() / 2 && x < leftButtonPos.x + GameBitmaps.retryButton.getWidth() / 2
						&& y > leftButtonPos.y - GameBitmaps.retryButton.getHeight() / 2 && y < leftButtonPos.y + GameBitmaps.retryButton.getHeight() / 2)
				{
					Screen.beginLayout();
					AudioState.playClick();
					GameBitmaps.releaseStoryOverBitmaps();
					restartLevel();
					stopGameOverSound();
					return;
				}
				if (x > rightButtonPos.x - GameBitmaps.menuButton.getWidth() / 2 && x < rightButtonPos.x + GameBitmaps.menuButton.getWidth() / 2
						&& y > rightButtonPos.y - GameBitmaps.menuButton.getHeight() / 2 && y < rightButtonPos.y + GameBitmaps.menuButton.getHeight() / 2)
				{
					AudioState.playClick();
					GameBitmaps.releaseStoryOverBitmaps();
					Screen.beginLayout();
					quitToMenu();
				}
			}
		}
		else if (screenState == 205)
		{
			if (GameBitmaps.textEscapedImage != null)
			{
				if (x > leftOptionPos.x - GameBitmaps.nextButton.getWidth() / 2 && x < leftOptionPos.x + GameBitmaps.nextButton.getWidth() / 2
						&& y > leftOptionPos.y - GameBitmaps.nextButton.getHeight() / 2 && y < leftOptionPos.y + GameBitmaps.nextButton.getHeight() / 2)
				{
					Screen.beginLayout();
					AudioState.playClick();
					GameBitmaps.releaseLevelCompleteBitmaps();
					// Level 60 is the last, so Next shows the congratulation screen; otherwise the
					// next level is loaded from scratch.
					if (levelNumber == 60)
					{
						screenState = 214;
					}
					else
					{
						// Load the next level from scratch
						levelNumber++;
						dispose();
						// currentLevel is read after dispose because dispose sets it to -1; the
						// unlock queue is indexed from 0, so level 13 reads entry 12.
						currentLevel = (Integer) AudioState.unlockQueue.get(levelNumber - 1);
						initLevel();
					}
					// onLevelFinished unloaded the coin sound id to play the stage-clear sound, so
					// the coin sound is registered again; after dispose this field is already
					// null, so only the final-level path gets here.
					if (stageClearSound != null)
					{
						stageClearSound.stopAsync();
						stageClearSound.unload();
						stageClearSound = null;
						SoundManager.registerSound(GameConstants.eventIdFlagX, 100, "/audio/coin.wav", -1);
					}
					return;
				}
				if (x > centerOptionPos.x - GameBitmaps.retryButton.getWidth() / 2 && x < centerOptionPos.x + GameBitmaps.retryButton.getWidth() / 2
						&& y > centerOptionPos.y - GameBitmaps.retryButton.getHeight() / 2 && y < centerOptionPos.y + GameBitmaps.retryButton.getHeight() / 2)
				{
					AudioState.playClick();
					GameBitmaps.releaseLevelCompleteBitmaps();
					restartLevel();
					Screen.beginLayout();
					return;
				}
				if (x > rightOptionPos.x - GameBitmaps.menuButton.getWidth() / 2 && x < rightOptionPos.x + GameBitmaps.menuButton.getWidth() / 2
						&& y > rightOptionPos.y - GameBitmaps.menuButton.getHeight() / 2 && y < rightOptionPos.y + GameBitmaps.menuButton.getHeight() / 2)
				{
					AudioState.playClick();
					GameBitmaps.releaseLevelCompleteBitmaps();
					Screen.beginLayout();
					quitToMenu();
				}
			}
		}
		else if (screenState == 208)
		{
			if (GameBitmaps.textScoreImage != null)
			{
				// The rank and post options use inclusive bounds, the retry and menu buttons
				// exclusive ones.
				if (x >= optionPosA.x - GameBitmaps.rankButton.getWidth() / 2 && x <= optionPosA.x + GameBitmaps.rankButton.getWidth() / 2
						&& y >= optionPosA.y - GameBitmaps.rankButton.getHeight() / 2 && y <= optionPosA.y + GameBitmaps.rankButton.getHeight() / 2)
				{
					AudioState.playClick();
					System.out.println("show rank");
					GameBitmaps.releaseScoreBitmaps();
					stopGameOverSound();
					Screen.beginLayout();
					AudioState.changeView(603);
					return;
				}
				if (x >= optionPosB.x - GameBitmaps.iconPostOnFbImage.getWidth() / 2 && x <= optionPosB.x + GameBitmaps.iconPostOnFbImage.getWidth() / 2
						&& y >= optionPosB.y - GameBitmaps.iconPostOnFbImage.getHeight() / 2 && y <= optionPosB.y + GameBitmaps.iconPostOnFbImage.getHeight() / 2)
				{
					System.out.println("post on fb");
					stopGameOverSound();
					AudioState.playClick();
					// Sends the saved top score, not this run's score.
					PlatformService.sendStat((int) AudioState.topScore, "");
					return;
				}
				if (x > leftButtonPos.x - GameBitmaps.retryButton.getWidth() / 2 && x < leftButtonPos.x + GameBitmaps.retryButton.getWidth() / 2
						&& y > leftButtonPos.y - GameBitmaps.retryButton.getHeight() / 2 && y < leftButtonPos.y + GameBitmaps.retryButton.getHeight() / 2)
				{
					AudioState.playClick();
					Screen.beginLayout();
					stopGameOverSound();
					GameBitmaps.releaseScoreBitmaps();
					restartLevel();
					return;
				}
				if (x > rightButtonPos.x - GameBitmaps.menuButton.getWidth() / 2 && x < rightButtonPos.x + GameBitmaps.menuButton.getWidth() / 2
						&& y > rightButtonPos.y - GameBitmaps.menuButton.getHeight() / 2 && y < rightButtonPos.y + GameBitmaps.menuButton.getHeight() / 2)
				{
					System.out.println("quit");
					AudioState.playClick();
					stopGameOverSound();
					GameBitmaps.releaseScoreBitmaps();
					Screen.beginLayout();
					quitToMenu();
					return;
				}
				// The name area lies between optionPosC.y and optionPosE.y; tapping it opens name
				// entry.
				if (x > optionPosE.x - GameBitmaps.textNameImage.getWidth() / 2 && x < optionPosE.x + GameBitmaps.textNameImage.getWidth() / 2 && y > optionPosC.y && y < optionPosE.y)
				{
					System.out.println("tap to change");
					AudioState.playClick();
					screenState = 209;
				}
			}
		}
		else if (screenState == 212)
		{
			if (GameBitmaps.resetButton != null)
			{
				if (currentLevel != 705)
				{
					// Any button under the finger starts following that pointer; the slide button
					// is hit-tested with the jump image size.
					if (x > adrenalineButtonPos.x && y > adrenalineButtonPos.y && x < adrenalineButtonPos.x + GameBitmaps.adrenalineButtonImage.getWidth()
							&& y < adrenalineButtonPos.y + GameBitmaps.adrenalineButtonImage.getHeight())
					{
						adrenalineTouchId = pointerId;
						isAdrenalineDragging = true;
					}
					if (x > jumpButtonPos.x && y > jumpButtonPos.y && x < jumpButtonPos.x + GameBitmaps.jumpButtonImage.getWidth()
							&& y < jumpButtonPos.y + GameBitmaps.jumpButtonImage.getHeight())
					{
						jumpTouchId = pointerId;
						isJumpDragging = true;
					}
					if (x > slideButtonPos.x && y > slideButtonPos.y && x < slideButtonPos.x + GameBitmaps.jumpButtonImage.getWidth()
							&& y < slideButtonPos.y + GameBitmaps.jumpButtonImage.getHeight())
					{
						slideTouchId = pointerId;
						isSlideDragging = true;
					}
					// Reset the buttons to their default positions
					if (x > GameBitmaps.resetButtonPos.x && y > GameBitmaps.resetButtonPos.y && x < GameBitmaps.resetButtonPos.x + GameBitmaps.resetButton.getWidth()
							&& y < GameBitmaps.resetButtonPos.y + GameBitmaps.resetButton.getHeight())
					{
						// Reset puts the buttons back at their defaults but does not save them;
						// only the back button writes the positions.
						AudioState.playClick();
						adrenalineButtonPos.x = 2 * Screen.width / 100;
						adrenalineButtonPos.y = Screen.height - GameBitmaps.adrenalineButtonImage.getHeight() * 4.5F / 4.0F;
						slideButtonPos.x = Screen.width * 65 / 100;
						slideButtonPos.y = Screen.height - GameBitmaps.jumpButtonImage.getHeight() * 4.5F / 4.0F;
						jumpButtonPos.x = Screen.width * 80 / 100;
						jumpButtonPos.y = Screen.height - GameBitmaps.jumpButtonImage.getHeight() * 4.5F / 4.0F;
					}
				}
				if (x > GameBitmaps.backButtonPos.x && y > GameBitmaps.backButtonPos.y && x < GameBitmaps.backButtonPos.x + GameBitmaps.backButtonImage.getWidth()
						&& y < GameBitmaps.backButtonPos.y + GameBitmaps.backButtonImage.getHeight())
				{
					AudioState.playClick();
					System.out.println("saving values..");
					// Saved as "x,y" strings, the format parsed during loading.
					Storage.put("AdrenalinePoints", adrenalineButtonPos.x + "," + adrenalineButtonPos.y);
					Storage.put("JumpPoints", jumpButtonPos.x + "," + jumpButtonPos.y);
					Storage.put("SlidePoints", slideButtonPos.x + "," + slideButtonPos.y);
					System.out.println("Finished saving values");
					GameBitmaps.unloadAdjustControllerBitmaps();
					Screen.beginLayout();
					showPauseMenu();
				}
			}
		}
		else if (screenState == 213)
		{
			handleSaveMeTap(x, y);
		}
		else if (screenState == 214)
		{
			AudioState.changeView(601);
		}
	}

	/**
	 * Records the pointer first, then acts only if energy remains; the player's current sequence
	 * decides which boosted move starts, and a few states merely start draining.
	 */
	private void activateAdrenaline(int pointerId)
	{
		activeTouchId = pointerId;
		if (energy > 0.0F)
		{
			int state = playerController.sprite.sequenceIndex;
			if (state == GameConstants.rowSlotE2)
			{
				isEnergyDraining = true;
				playerController.startLeap();
			}
			else if (state == GameConstants.rowSlotJ)
			{
				isEnergyDraining = true;
				playerController.startCrouchWalk(false, 1, true);
			}
			else if (state == GameConstants.rowSlotL)
			{
				isEnergyDraining = true;
				playerController.startFalling();
				playerController.setFlySpeed();
			}
			else if (playerController.isRunningAnimation())
			{
				isEnergyDraining = true;
				playerController.endAnimation();
				playerController.refreshSpeed();
			}
			else if (playerController.isFreeFallState() || state == GameConstants.rowSlotR || state == 0 || state == GameConstants.seqClimb
					|| playerController.isHanging() || state == GameConstants.rowSlotS || state == GameConstants.rowSlotT
					|| state == GameConstants.rowSlotP || state == GameConstants.rowSlotG)
			{
				isEnergyDraining = true;
			}
			// Set whenever energy is above zero, even when no branch above matched, so a later
			// release still calls stopAdrenaline.
			isTouchHeld = true;
		}
	}

	/**
	 * Inclusive box centred on position: an image 40x20 at (100,50) accepts x from 80 to 120 and y
	 * from 40 to 60.
	 */
	private static boolean isInside(float x, float y, Vec2 position, Bitmap image)
	{
		if (x >= position.x - image.getWidth() / 2 && x <= position.x + image.getWidth() / 2 && y >= position.y - image.getHeight() / 2
				&& y <= position.y + image.getHeight() / 2)
		{
			return true;
		}
		return false;
	}

	private static void drawCentered(Graphics graphics, Bitmap image, Vec2 position)
	{
		Bitmap.draw(graphics, image, position.x - image.getWidth() / 2, position.y - image.getHeight() / 2);
	}

	/**
	 * Bitmaps are loaded before the state changes so render and the hit-tests for 204 find them;
	 * the current screen is saved so resume can return to it.
	 */
	private void showPauseMenu()
	{
		GameBitmaps.loadPauseBitmaps();
		previousScreen = screenState;
		screenState = 204;
		stopSounds();
		Screen.endLayout();
	}

	public final void showStoryGameOver()
	{
		stopSounds();
		screenState = 207;
		GameBitmaps.loadFailedBitmaps();
		Screen.endLayout();
	}

	/**
	 * When the level has music, sounds and music stop and the coin sound id is freed for the
	 * stage-clear sound.
	 */
	public final void onLevelFinished()
	{
		if (levelLogic.ui != null)
		{
			stopSounds();
			stopMusic();
			if (AudioState.soundEnabled)
			{
				try
				{
					SoundManager.unloadSound(GameConstants.eventIdFlagX);
					stageClearSound = new SoundPlayer(100, "/audio/stageClear.wav", 1);
					if (stageClearSound != null)
					{
						stageClearSound.playAsync();
					}
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
		}
		if (currentLevel != 705 && !playerController.isRunningAnimation())
		{
			playerController.endAnimation();
		}
		// Banks the diamonds but leaves diamondsInLevel unchanged, so the level's count is still
		// there when the level-complete screen is built.
		AudioState.addDiamonds(diamondsInLevel);
		screenState = 206;
	}

	public final void showLevelComplete()
	{
		stopSounds();
		playMusic();
		// Rewards are computed before unlocking so the stars are saved under the level just
		// finished.
		calculateRewards();
		GameBitmaps.loadEscapedBitmaps();
		screenState = 205;
		if (levelNumber != 60)
		{
			// Finishing the highest unlocked level unlocks two more, finishing the one below it
			// unlocks one, capped at 60; with 7 unlocked, finishing 7 gives 9 and finishing 6
			// gives 8.
			if (levelNumber == AudioState.unlockedLevels)
			{
				AudioState.unlockedLevels += 2;
			}
			else if (levelNumber == AudioState.unlockedLevels - 1)
			{
				AudioState.unlockedLevels++;
			}
			if (AudioState.unlockedLevels > 60)
			{
				AudioState.unlockedLevels = 60;
			}
			AudioState.saveUnlockedLevels();
			System.out.println("Game.unLockedLevels---------------- : " + AudioState.unlockedLevels);
			// From level 58 the number is bumped here, and Next adds one more, so play continues
			// at level 60.
			if (levelNumber == 58)
			{
				levelNumber++;
			}
		}
		Screen.endLayout();
	}

	/**
	 * Banks the run's diamonds and saves the score as an integer only when it beats the stored top
	 * score.
	 */
	public final void showTopScore()
	{
		GameBitmaps.loadSurvivalGameOverBitmaps();
		screenState = 208;
		stopSounds();
		AudioState.addDiamonds(diamondsInLevel);
		diamondsInLevel = 0;
		if (score > AudioState.topScore)
		{
			AudioState.topScore = (int) score;
			Storage.put("topScore", AudioState.topScore + "");
		}
		System.out.println(" Game.topScore " + AudioState.topScore);
		Screen.endLayout();
	}

	/**
	 * The game-over jingle replaces the collect sound id, which stopGameOverSound registers again
	 * later.
	 */
	public final void showGameOver()
	{
		System.out.println("setting caught screen");
		stopSounds();
		if (AudioState.soundEnabled)
		{
			try
			{
				SoundManager.unloadSound(GameConstants.eventIdCollect);
				gameOverSound = new SoundPlayer(100, "/audio/gameOver.wav", 1);
				if (gameOverSound != null)
				{
					gameOverSound.playAsync();
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
		caughtTimer = 0;
		// Releasing the background layer makes paintWorld skip drawing until the 211 update
		// restores it.
		if (levelLogic.children != null)
		{
			levelLogic.children[0].release();
		}
		playerCaughtImage = new Bitmap("images/gameworld/playerCaught.png");
		screenState = 211;
		stopMusic();
	}

	/**
	 * 204 and 212 are not states to return to, so they fall back to play state 203; onBack and
	 * hide set previousScreen to 204 when already paused.
	 */
	private void resumeFromPause()
	{
		if (previousScreen != 204 && previousScreen != 212)
		{
			screenState = previousScreen;
		}
		else
		{
			screenState = 203;
		}
		resumeSounds();
	}

	/**
	 * Input flags go first so no held button carries over; level 705 only resets its runner, while
	 * the others also reset the map and recentre the camera.
	 */
	public final void restartLevel()
	{
		isTouchHeld = false;
		isJumpHeld = false;
		isSlideHeld = false;
		stopSounds();
		drawPlayerFirst = false;
		ObjectManager.clearAll();
		if (levelLogic.kind == 705)
		{
			((Runner2) playerController).reset();
		}
		else
		{
			tileMap.reset();
			centerMapOnSpawn();
			playerController.reset();
		}
		scorePerTick = 0.0F;
		screenState = 202;
		// Chasers are respawned only when spawnInitialEnemies has enabled the manager, after their
		// shared static counters are cleared.
		if (gameObjectManager.enabled)
		{
			TribeChaser.isChasing = false;
			TribeChaser.idleTimer = -1;
			TribeChaser.spawnCount = 0;
			spawnInitialEnemies();
		}
		levelLogic.show();
		diamondsInLevel = 0;
		coinsAchieved = 0;
		hitCount = 0;
		// -1 marks that no reward has been computed yet.
		rewardStars = -1;
		PowerUpItem.resetCounters();
		if (currentLevel != 705)
		{
			resetEnergy();
		}
		score = 0.0F;
		survivalSpawnPoint = 0;
		survivalSwitchPending = false;
		instance.isEnergyDraining = false;
		TribeChaser.reset();
		System.out.println("x" + playerController.position.x);
		System.out.println("y" + playerController.position.y);
	}

	private void quitToMenu()
	{
		stopSounds();
		AudioState.changeView(601);
	}

	public static void showEnterName()
	{
		screenState = 209;
	}

	/**
	 * The list is cleared first so it only ever holds the sounds that were playing when this call
	 * ran; each of the five ids is stopped and recorded if playing.
	 */
	public final void stopSounds()
	{
		System.out.println("stopping sounds ......................");
		// Remember which looping sounds were playing so they can be resumed
		activeSounds.clear();
		if (SoundManager.isPlaying(GameConstants.eventIdLevelUp))
		{
			System.out.println("stopping chasing bird sound ......");
			SoundManager.stopSound(GameConstants.eventIdLevelUp);
			activeSounds.add(GameConstants.eventIdLevelUp);
		}
		if (SoundManager.isPlaying(GameConstants.eventIdBird))
		{
			System.out.println("stopping tribe chasing sound ......");
			SoundManager.stopSound(GameConstants.eventIdBird);
			activeSounds.add(GameConstants.eventIdBird);
		}
		if (SoundManager.isPlaying(GameConstants.eventIdRock))
		{
			System.out.println("stopping tribe shoked sound ......");
			SoundManager.stopSound(GameConstants.eventIdRock);
			activeSounds.add(GameConstants.eventIdRock);
		}
		if (SoundManager.isPlaying(GameConstants.eventIdResume))
		{
			System.out.println("stopping slide sound ......");
			SoundManager.stopSound(GameConstants.eventIdResume);
			activeSounds.add(GameConstants.eventIdResume);
		}
		if (SoundManager.isPlaying(GameConstants.eventIdFlagX))
		{
			System.out.println("stopping coin sound ......");
			SoundManager.stopSound(GameConstants.eventIdFlagX);
			activeSounds.add(GameConstants.eventIdFlagX);
		}
	}

	/**
	 * Replays every recorded id; the list is kept, and the next stopSounds clears it.
	 */
	public final void resumeSounds()
	{
		System.out.println("resuming sounds....................");
		for (int i = 0; i < activeSounds.size(); i++)
		{
			SoundManager.playSound(activeSounds.get(i));
		}
	}

	public final void onPointerReleased(int pointerId, int x, int y)
	{
		if (screenState == 203)
		{
			// Releasing over the adrenaline button ends adrenaline at once; otherwise the release
			// goes to the level logic, and it also ends adrenaline if the lifted pointer is the
			// one that pressed it.
			if (currentLevel != 705 && x > adrenalineButtonPos.x && x < adrenalineButtonPos.x + GameBitmaps.adrenalineButtonImage.getWidth()
					&& y > adrenalineButtonPos.y && y < adrenalineButtonPos.y + GameBitmaps.adrenalineButtonImage.getHeight())
			{
				releaseAdrenaline();
				return;
			}
			if (levelLogic != null)
			{
				levelLogic.onPointerReleased(pointerId, x, y);
			}
			if (pointerId == activeTouchId)
			{
				releaseAdrenaline();
				return;
			}
		}
		else if (screenState == 212)
		{
			if (GameBitmaps.resetButtonPos == null)
			{
				return;
			}
			if (GameBitmaps.resetButton != null)
			{
				// A drag ends only for the pointer that started it, and the id goes back to -99.
				if (isAdrenalineDragging && pointerId == adrenalineTouchId)
				{
					adrenalineTouchId = -99;
					isAdrenalineDragging = false;
				}
				if (isJumpDragging && pointerId == jumpTouchId)
				{
					jumpTouchId = -99;
					isJumpDragging = false;
				}
				if (isSlideDragging && pointerId == slideTouchId)
				{
					slideTouchId = -99;
					isSlideDragging = false;
				}
			}
		}
	}

	/**
	 * isTouchHeld makes stopAdrenaline run once per press even when the key, the button area and
	 * the pointer id all report a release.
	 */
	private void releaseAdrenaline()
	{
		if (isTouchHeld)
		{
			isTouchHeld = false;
			stopAdrenaline();
		}
	}

	public final void onPointerDragged(int pointerId, int x, int y)
	{
		if (levelLogic != null)
		{
			// Drags are ignored during the first 120 ticks of the 705 intro.
			if (!AudioState.introDone && currentLevel == 705 && introTimer < 120.0F)
			{
				return;
			}
			// Dragging off the adrenaline button releases it
			if (activeTouchId == pointerId && activeTouchId != -1
					&& (x < adrenalineButtonPos.x || x > adrenalineButtonPos.x + (GameBitmaps.adrenalineButtonImage.getWidth() << 1) || y < adrenalineButtonPos.y
							|| y > adrenalineButtonPos.y + GameBitmaps.adrenalineButtonImage.getHeight()))
			{
				isTouchHeld = false;
				activeTouchId = -1;
				stopAdrenaline();
			}
			if (screenState == 212 && currentLevel != 705)
			{
				if (GameBitmaps.resetButton != null)
				{
					// Buttons are kept fully on screen while dragged
					if (isAdrenalineDragging && pointerId == adrenalineTouchId)
					{
						// The finger position is clamped so the button stays on screen: an 80
						// pixel wide button on a 480 pixel screen keeps x between 40 and 440,
						// giving a left edge between 0 and 400.
						if (x < GameBitmaps.adrenalineButtonImage.getWidth() / 2)
						{
							x = GameBitmaps.adrenalineButtonImage.getWidth() / 2;
						}
						else if (x > Screen.width - GameBitmaps.adrenalineButtonImage.getWidth() / 2)
						{
							x = Screen.width - GameBitmaps.adrenalineButtonImage.getWidth() / 2;
						}
						if (y < GameBitmaps.adrenalineButtonImage.getHeight() / 2)
						{
							y = GameBitmaps.adrenalineButtonImage.getHeight() / 2;
						}
						else if (y > Screen.height - GameBitmaps.adrenalineButtonImage.getHeight() / 2)
						{
							y = Screen.height - GameBitmaps.adrenalineButtonImage.getHeight() / 2;
						}
						adrenalineButtonPos.x = x - GameBitmaps.adrenalineButtonImage.getWidth() / 2;
						adrenalineButtonPos.y = y - GameBitmaps.adrenalineButtonImage.getHeight() / 2;
					}
					if (isJumpDragging && pointerId == jumpTouchId)
					{
						if (x < GameBitmaps.jumpButtonImage.getWidth() / 2)
						{
							x = GameBitmaps.jumpButtonImage.getWidth() / 2;
						}
						else if (x > Screen.width - GameBitmaps.jumpButtonImage.getWidth() / 2)
						{
							x = Screen.width - GameBitmaps.jumpButtonImage.getWidth() / 2;
						}
						if (y < GameBitmaps.jumpButtonImage.getHeight() / 2)
						{
							y = GameBitmaps.jumpButtonImage.getHeight() / 2;
						}
						else if (y > Screen.height - GameBitmaps.jumpButtonImage.getHeight() / 2)
						{
							y = Screen.height - GameBitmaps.jumpButtonImage.getHeight() / 2;
						}
						jumpButtonPos.x = x - GameBitmaps.jumpButtonImage.getWidth() / 2;
						jumpButtonPos.y = y - GameBitmaps.jumpButtonImage.getHeight() / 2;
					}
					// The slide button is clamped with the jump image size, the same size used to
					// hit-test it.
					if (isSlideDragging && pointerId == slideTouchId)
					{
						if (x < GameBitmaps.jumpButtonImage.getWidth() / 2)
						{
							x = GameBitmaps.jumpButtonImage.getWidth() / 2;
						}
						else if (x > Screen.width - GameBitmaps.jumpButtonImage.getWidth() / 2)
						{
							x = Screen.width - GameBitmaps.jumpButtonImage.getWidth() / 2;
						}
						if (y < GameBitmaps.jumpButtonImage.getHeight() / 2)
						{
							y = GameBitmaps.jumpButtonImage.getHeight() / 2;
						}
						else if (y > Screen.height - GameBitmaps.jumpButtonImage.getHeight() / 2)
						{
							y = Screen.height - GameBitmaps.jumpButtonImage.getHeight() / 2;
						}
						slideButtonPos.x = x - GameBitmaps.jumpButtonImage.getWidth() / 2;
						slideButtonPos.y = y - GameBitmaps.jumpButtonImage.getHeight() / 2;
					}
				}
			}
		}
	}

	/**
	 * Back pauses during play and resumes from the pause menu; setting previousScreen to 204 makes
	 * resumeFromPause return to 203.
	 */
	public final void onBack()
	{
		if (screenState == 203)
		{
			previousScreen = screenState;
			showPauseMenu();
			return;
		}
		if (screenState == 204)
		{
			previousScreen = screenState;
			resumeFromPause();
		}
	}

	/**
	 * Held keys repeat straight into the level logic, only while playing.
	 */
	public final void onKeyRepeated(int keyCode)
	{
		if (levelLogic != null && screenState == 203)
		{
			levelLogic.onKeyPressed(keyCode);
		}
	}

	/**
	 * When the app is hidden, dialog screens only stop music; any other screen after loading opens
	 * the pause menu, and nothing happens while loading.
	 */
	public final void hide()
	{
		System.out.println("in pause .........");
		if (screenState == 205)
		{
			stopMusic();
			return;
		}
		if (screenState == 207)
		{
			stopMusic();
			return;
		}
		if (screenState == 208)
		{
			stopMusic();
			return;
		}
		if (screenState == 204)
		{
			previousScreen = screenState;
			stopMusic();
			return;
		}
		if (screenState != 201)
		{
			if (screenState == 212)
			{
				stopMusic();
				return;
			}
			if (screenState == 209)
			{
				stopMusic();
				return;
			}
			if (screenState != 204)
			{
				System.out.println("currentScreen  " + screenState);
				previousScreen = screenState;
				showPauseMenu();
				stopMusic();
			}
		}
	}

	/**
	 * Restarts the level music when the app returns; if paused, four looping sounds are stopped
	 * again so the pause stays quiet.
	 */
	public final void onAppShown()
	{
		System.out.println("in resume ....." + screenState);
		if (screenState != 201 && AudioState.soundEnabled && levelLogic.ui != null)
		{
			levelLogic.ui.playAsync();
			if (screenState == 204)
			{
				System.out.println("stopping sounds from.......");
				SoundManager.stopSound(GameConstants.eventIdLevelUp);
				SoundManager.stopSound(GameConstants.eventIdRock);
				SoundManager.stopSound(GameConstants.eventIdResume);
				SoundManager.stopSound(GameConstants.eventIdFlagX);
			}
		}
	}

	/**
	 * Music belongs to the level logic, so nothing plays for levels without it or when sound is
	 * off.
	 */
	private void stopMusic()
	{
		if (AudioState.soundEnabled && levelLogic.ui != null)
		{
			System.out.println("BG stopped");
			levelLogic.ui.stopAsync();
		}
	}

	private void playMusic()
	{
		if (AudioState.soundEnabled && levelLogic.ui != null)
		{
			levelLogic.ui.playAsync();
		}
	}

	/**
	 * Three chasers start behind the player, at 2, 3 and 4 tiles: with 32 pixel tiles and the
	 * player at x 200 that is 136, 104 and 72.
	 */
	private void spawnInitialEnemies()
	{
		TribeChaser chaser1 = (TribeChaser) objectPool.acquire(TribeChaser.class);
		chaser1.spawn((int) playerController.position.x - (Config.tileSize << 1), 101, 0, -Config.tileSize * 6, 0.0F);
		ObjectManager.overlayObjects.add(chaser1);
		TribeChaser chaser2 = (TribeChaser) objectPool.acquire(TribeChaser.class);
		chaser2.spawn((int) playerController.position.x - Config.tileSize * 3, 101, 0, -Config.tileSize << 3, 0.5F);
		ObjectManager.overlayObjects.add(chaser2);
		TribeChaser chaser3 = (TribeChaser) objectPool.acquire(TribeChaser.class);
		chaser3.spawn((int) playerController.position.x - (Config.tileSize << 2), 100, 0, -Config.tileSize * 10, 1.0F);
		ObjectManager.overlayObjects.add(chaser3);
		// Clears the furthest recorded x and enables the manager, which restartLevel checks before
		// respawning.
		TribeChaser.furthestX = 0.0F;
		gameObjectManager.enabled = true;
		ObjectManager.wasIdle = false;
	}

	private void calculateRewards()
	{
		System.out.println("coinsAchived : " + coinsAchieved);
		System.out.println("mapCoinsCounter : " + totalCoins);
		if (totalCoins != 0)
		{
			if (coinsAchieved == totalCoins)
			{
				levelStatusText = "All Coins";
			}
			else
			{
				// The percentage is computed in integers and then shown as a float: 7 of 9 coins
				// gives 700 / 9 = 77, shown as "Collected 77.0% Coins.".
				levelStatusText = "Collected " + (float) (coinsAchieved * 100 / totalCoins) + "% Coins.";
			}
		}
		if (totalDiamonds != 0 && diamondsInLevel != totalDiamonds)
		{
			new StringBuffer().append(diamondsInLevel * 100 / totalDiamonds).append("%").toString();
		}
		// Thresholds use integer division: with 9 coins they are 6, 4 and 2, so 5 coins give 2
		// stars; a level with no coins always gets 3.
		if (coinsAchieved >= totalCoins * 70 / 100)
		{
			rewardStars = 3;
		}
		else if (coinsAchieved >= totalCoins * 50 / 100)
		{
			rewardStars = 2;
		}
		else if (coinsAchieved >= totalCoins * 30 / 100)
		{
			rewardStars = 1;
		}
		else
		{
			rewardStars = 0;
		}
		System.out.println("reward stars : " + rewardStars);
		// Stars are stored as one character per level, ten levels per record
		if (levelNumber > 0 && levelNumber <= 10)
		{
			StringBuffer buffer = new StringBuffer(Storage.get("starData_1_10"));
			buffer.setCharAt(levelNumber - 1, starChar(rewardStars));
			Storage.put("starData_1_10", buffer.toString());
			return;
		}
		if (levelNumber >= 11 && levelNumber <= 20)
		{
			StringBuffer buffer = new StringBuffer(Storage.get("starData_11_20"));
			buffer.setCharAt(levelNumber - 11, starChar(rewardStars));
			Storage.put("starData_11_20", buffer.toString());
			return;
		}
		if (levelNumber >= 21 && levelNumber <= 30)
		{
			StringBuffer buffer = new StringBuffer(Storage.get("starData_21_30"));
			buffer.setCharAt(levelNumber - 21, starChar(rewardStars));
			Storage.put("starData_21_30", buffer.toString());
			return;
		}
		if (levelNumber >= 31 && levelNumber <= 40)
		{
			StringBuffer buffer = new StringBuffer(Storage.get("starData_31_40"));
			buffer.setCharAt(levelNumber - 31, starChar(rewardStars));
			Storage.put("starData_31_40", buffer.toString());
			return;
		}
		if (levelNumber >= 41 && levelNumber <= 50)
		{
			StringBuffer buffer = new StringBuffer(Storage.get("starData_41_50"));
			buffer.setCharAt(levelNumber - 41, starChar(rewardStars));
			Storage.put("starData_41_50", buffer.toString());
			return;
		}
		if (levelNumber >= 51 && levelNumber <= 60)
		{
			StringBuffer buffer = new StringBuffer(Storage.get("starData_51_60"));
			buffer.setCharAt(levelNumber - 51, starChar(rewardStars));
			Storage.put("starData_51_60", buffer.toString());
		}
	}

	/**
	 * Maps 0 to 3 to their digit character; any other value, such as -1, is saved as '0'.
	 */
	private static char starChar(int stars)
	{
		switch (stars)
		{
		case 0:
			return '0';
		case 1:
			return '1';
		case 2:
			return '2';
		case 3:
			return '3';
		default:
			return '0';
		}
	}

	/**
	 * In free fall, climbing, hanging and the other listed states energy neither drains nor
	 * refills.
	 */
	public final void updateEnergy()
	{
		int state = playerController.sprite.sequenceIndex;
		if (!playerController.isFreeFallState() && state != GameConstants.rowSlotR && state != 0 && state != GameConstants.seqClimb
				&& !playerController.isHanging() && state != GameConstants.rowSlotS && state != GameConstants.rowSlotT
				&& state != GameConstants.rowSlotP && state != GameConstants.rowSlotG)
		{
			if (isEnergyDraining && energy > 0.0F)
			{
				if (playerController.sprite.sequenceIndex != GameConstants.rowSlotS)
				{
					// Draining takes 0.4 percent of the maximum per call: with maxEnergy 192.6
					// that is about 0.77 pixels, emptying a full bar in 250 calls.
					energy -= 0.4F * maxEnergy / 100.0F;
				}
				else
				{
					energy -= 0.3F * maxEnergy / 150.0F;
				}
				// The target follows energy while draining, so a refill only happens when
				// something else raises energyTarget above it.
				energyTarget = energy;
				// At zero, adrenaline is stopped and energy is clamped so the bar is never drawn
				// with negative width.
				if (energy <= 0.0F)
				{
					stopAdrenaline();
					energy = 0.0F;
				}
			}
			if (energy < energyTarget)
			{
				energy += 3.0F * maxEnergy / 100.0F;
			}
		}
	}

	/**
	 * Returns the player from a boosted sequence to its normal move; a running player also sets
	 * the survival score rate back to GameConstants.scale.
	 */
	private void stopAdrenaline()
	{
		isEnergyDraining = false;
		if (playerController.sprite.sequenceIndex == GameConstants.rowSlotF)
		{
			playerController.startLeap();
		}
		if (playerController.sprite.sequenceIndex == GameConstants.rowSlotK)
		{
			playerController.isWalking = true;
		}
		if (playerController.sprite.sequenceIndex == GameConstants.rowSlotM)
		{
			playerController.startFalling();
			playerController.setFlySpeed();
			return;
		}
		if (playerController.sprite.sequenceIndex == GameConstants.rowSlotB2)
		{
			playerController.endAnimation();
			playerController.refreshSpeed();
			return;
		}
		if (playerController.isRunning())
		{
			scorePerTick = GameConstants.scale;
		}
	}

	/**
	 * Music and the stage-clear sound are stopped and unloaded before SoundManager.releaseAll;
	 * then the statics and positions are cleared so a new initLevel starts from nothing.
	 */
	public final void dispose()
	{
		TribeChaser.reset();
		isTouchHeld = false;
		isJumpHeld = false;
		isSlideHeld = false;
		drawPlayerFirst = false;
		if (levelLogic != null && levelLogic.ui != null)
		{
			levelLogic.ui.stopAsync();
			levelLogic.ui.unload();
			levelLogic.ui = null;
		}
		if (stageClearSound != null)
		{
			stageClearSound.stopAsync();
			stageClearSound.unload();
			stageClearSound = null;
		}
		SoundManager.releaseAll();
		try
		{
			if (levelLogic != null)
			{
				levelLogic.hide();
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// State -1 matches no branch, so update and render do nothing until initLevel sets 201
		// again.
		screenState = -1;
		currentLevel = -1;
		tileMap = null;
		playerController = null;
		gameObjects = null;
		levelLogic = null;
		try
		{
			if (gameObjectManager != null)
			{
				ObjectManager.clearAll();
				ObjectManager.disposeAll();
				gameObjectManager = null;
			}
		}
		catch (Exception exception)
		{
			System.out.println("gameObjectmanager deallocate error" + exception);
		}
		instance = null;
		objectPool = null;
		adrenalineButtonPos = null;
		jumpButtonPos = null;
		entityRenderer = null;
		activeSounds = null;
		pauseIconPos = null;
		worldSpawnTile = null;
		dialogCenter = null;
		dialogSecondPos = null;
		hudAnchor = null;
		leftButtonPos = null;
		rightButtonPos = null;
		leftOptionPos = null;
		centerOptionPos = null;
		rightOptionPos = null;
		optionPosA = null;
		optionPosB = null;
		optionPosC = null;
		optionPosD = null;
		optionPosE = null;
		optionPosF = null;
		optionPosG = null;
		levelStatusText = null;
		PowerUpItem.resetCounters();
		try
		{
			GameBitmaps.unloadBitmaps();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		coinsAchieved = 0;
		diamondsInLevel = 0;
		try
		{
			// The click sound unloaded when loading began is loaded back for the menus.
			AudioState.loadClickSound();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		scorePerTick = 0.0F;
		AudioState.rateAppPending = true;
	}

	/**
	 * Returns the two values handed to the Config constructor for a story level; numbers outside 1
	 * to 60 keep the Settings defaults. Level 18, for example, gives 800 and 40.
	 */
	private static Settings getMapConfig(int level)
	{
		Settings settings = new Settings();
		switch (level)
		{
		case 1:
			settings.durationMs = 300;
			settings.retryCount = 15;
			break;
		case 2:
			settings.durationMs = 800;
			settings.retryCount = 15;
			break;
		case 3:
			settings.durationMs = 800;
			settings.retryCount = 20;
			break;
		case 4:
			settings.durationMs = 800;
			settings.retryCount = 30;
			break;
		case 5:
			settings.durationMs = 800;
			settings.retryCount = 25;
			break;
		case 6:
			settings.durationMs = 1000;
			settings.retryCount = 22;
			break;
		case 7:
			settings.durationMs = 1000;
			settings.retryCount = 25;
			break;
		case 8:
			settings.durationMs = 1000;
			settings.retryCount = 20;
			break;
		case 9:
			settings.durationMs = 800;
			settings.retryCount = 20;
			break;
		case 10:
			settings.durationMs = 1000;
			settings.retryCount = 20;
			break;
		case 11:
			settings.durationMs = 800;
			settings.retryCount = 25;
			break;
		case 12:
			settings.durationMs = 1000;
			settings.retryCount = 27;
			break;
		case 13:
			settings.durationMs = 1000;
			settings.retryCount = 25;
			break;
		case 14:
			settings.durationMs = 800;
			settings.retryCount = 25;
			break;
		case 15:
			settings.durationMs = 800;
			settings.retryCount = 25;
			break;
		case 16:
			settings.durationMs = 1000;
			settings.retryCount = 20;
			break;
		case 17:
			settings.durationMs = 1200;
			settings.retryCount = 25;
			break;
		case 18:
			settings.durationMs = 800;
			settings.retryCount = 40;
			break;
		case 19:
			settings.durationMs = 1200;
			settings.retryCount = 25;
			break;
		case 20:
			settings.durationMs = 1200;
			settings.retryCount = 25;
			break;
		case 21:
			settings.durationMs = 1200;
			settings.retryCount = 25;
			break;
		case 22:
			settings.durationMs = 1500;
			settings.retryCount = 30;
			break;
		case 23:
			settings.durationMs = 1000;
			settings.retryCount = 22;
			break;
		case 24:
			settings.durationMs = 1500;
			settings.retryCount = 30;
			break;
		case 25:
			settings.durationMs = 1000;
			settings.retryCount = 15;
			break;
		case 26:
			settings.durationMs = 1500;
			settings.retryCount = 30;
			break;
		case 27:
			settings.durationMs = 1000;
			settings.retryCount = 25;
			break;
		case 28:
			settings.durationMs = 1000;
			settings.retryCount = 35;
			break;
		case 29:
			settings.durationMs = 1000;
			settings.retryCount = 22;
			break;
		case 30:
			settings.durationMs = 1000;
			settings.retryCount = 22;
			break;
		case 31:
			settings.durationMs = 1200;
			settings.retryCount = 35;
			break;
		case 32:
			settings.durationMs = 1200;
			settings.retryCount = 27;
			break;
		case 33:
			settings.durationMs = 1000;
			settings.retryCount = 20;
			break;
		case 34:
			settings.durationMs = 1000;
			settings.retryCount = 20;
			break;
		case 35:
			settings.durationMs = 1200;
			settings.retryCount = 25;
			break;
		case 36:
			settings.durationMs = 1200;
			settings.retryCount = 25;
			break;
		case 37:
			settings.durationMs = 1000;
			settings.retryCount = 25;
			break;
		case 38:
			settings.durationMs = 1200;
			settings.retryCount = 25;
			break;
		case 39:
			settings.durationMs = 1500;
			settings.retryCount = 15;
			break;
		case 40:
			settings.durationMs = 1500;
			settings.retryCount = 30;
			break;
		case 41:
			settings.durationMs = 1000;
			settings.retryCount = 22;
			break;
		case 42:
			settings.durationMs = 1500;
			settings.retryCount = 25;
			break;
		case 43:
			settings.durationMs = 800;
			settings.retryCount = 25;
			break;
		case 44:
			settings.durationMs = 1000;
			settings.retryCount = 20;
			break;
		case 45:
			settings.durationMs = 1500;
			settings.retryCount = 15;
			break;
		case 46:
			settings.durationMs = 1500;
			settings.retryCount = 30;
			break;
		case 47:
			settings.durationMs = 1500;
			settings.retryCount = 25;
			break;
		case 48:
			settings.durationMs = 1500;
			settings.retryCount = 30;
			break;
		case 49:
			settings.durationMs = 1500;
			settings.retryCount = 15;
			break;
		case 50:
			settings.durationMs = 1500;
			settings.retryCount = 15;
			break;
		case 51:
			settings.durationMs = 1500;
			settings.retryCount = 15;
			break;
		case 52:
			settings.durationMs = 1500;
			settings.retryCount = 15;
			break;
		case 53:
			settings.durationMs = 1500;
			settings.retryCount = 15;
			break;
		case 54:
			settings.durationMs = 1500;
			settings.retryCount = 15;
			break;
		case 55:
			settings.durationMs = 800;
			settings.retryCount = 25;
			break;
		case 56:
			settings.durationMs = 1000;
			settings.retryCount = 25;
			break;
		case 57:
			settings.durationMs = 800;
			settings.retryCount = 25;
			break;
		case 58:
			settings.durationMs = 1500;
			settings.retryCount = 25;
			break;
		case 59:
			settings.durationMs = 1000;
			settings.retryCount = 15;
			break;
		case 60:
			settings.durationMs = 1200;
			settings.retryCount = 25;
			break;
		default:
			break;
		}
		return settings;
	}

	/**
	 * Each call moves survival to the next scenery: 1 night, 2 village, 3 beach, 4 night, 5
	 * jungle; from the sixth call on nothing changes.
	 */
	public final void switchSurvivalBackground()
	{
		survivalSwitchCounter++;
		System.out.println("survivalModeSwitchModeCounter : " + survivalSwitchCounter);
		switch (survivalSwitchCounter)
		{
		case 1:
			{
				Bitmap image = new Bitmap("/images/backgrounds/night/nightBg1.png");
				// A new three-slot layer array is made with only slot 0 filled, which is the one
				// slot paintWorld checks.
				levelLogic.children = new Layer[3];
				levelLogic.children[0] = new Layer(image, 0, 0);
				tileMap.foregroundTile = GameBitmaps.nightTiles[12];
				tileMap.backgroundTile = GameBitmaps.nightTiles[17];
				return;
			}
		case 2:
			{
				Bitmap image = new Bitmap("/images/backgrounds/village/villageBg1.png");
				levelLogic.children = new Layer[3];
				levelLogic.children[0] = new Layer(image, 0, 0);
				tileMap.foregroundTile = GameBitmaps.ruinsTileImages[17];
				tileMap.backgroundTile = GameBitmaps.ruinsTileImages[24];
				return;
			}
		case 3:
			{
				Bitmap image = new Bitmap("/images/backgrounds/beach/beachBg1.png");
				levelLogic.children = new Layer[3];
				levelLogic.children[0] = new Layer(image, 0, 0);
				tileMap.foregroundTile = GameBitmaps.beachTileImages[17];
				tileMap.backgroundTile = GameBitmaps.beachTileImages[24];
				return;
			}
		case 4:
			{
				Bitmap image = new Bitmap("/images/backgrounds/night/nightBg1.png");
				levelLogic.children = new Layer[3];
				levelLogic.children[0] = new Layer(image, 0, 0);
				tileMap.foregroundTile = GameBitmaps.nightTiles[12];
				tileMap.backgroundTile = GameBitmaps.nightTiles[17];
				return;
			}
		case 5:
			{
				Bitmap image = new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
				levelLogic.children = new Layer[3];
				levelLogic.children[0] = new Layer(image, 0, 0);
				tileMap.foregroundTile = GameBitmaps.jungleTileImages[12];
				tileMap.backgroundTile = GameBitmaps.jungleTileImages[17];
				break;
			}
		default:
			break;
		}
	}

	/**
	 * Runs only when a respawn is pending: the chasers are put back behind the screen as in
	 * save-me, then the scenery counter is set from the spawn point.
	 */
	public final void applySurvivalRespawn()
	{
		if (survivalSwitchPending)
		{
			System.out.println("survivalModeSpawnPoint : " + survivalSpawnPoint);
			System.out.println("survivalModeSwitchBackgroundCounter : " + survivalSwitchCounter);
			for (int i = 0; i < ObjectManager.overlayObjects.size(); i++)
			{
				TribeChaser chaser = (TribeChaser) ObjectManager.overlayObjects.get(i);
				chaser.position.x = -Config.tileSize * (i + 1);
				chaser.targetPos.x = chaser.position.x + tileMap.cameraX;
				chaser.routeIndex = TribeChaser.findRouteIndex(chaser.targetPos.x);
			}
			if (survivalSpawnPoint == 1)
			{
				// Counter 0 means the next switch shows the night scenery again.
				survivalSwitchCounter = 0;
			}
			else if (survivalSpawnPoint == 2)
			{
				survivalSwitchCounter = 1;
				Bitmap image = new Bitmap("/images/backgrounds/night/nightBg1.png");
				levelLogic.children = new Layer[3];
				levelLogic.children[0] = new Layer(image, 0, 0);
				tileMap.foregroundTile = GameBitmaps.nightTiles[17];
				tileMap.backgroundTile = GameBitmaps.nightTiles[24];
			}
			survivalSwitchPending = false;
		}
	}

	/**
	 * Only after the jingle exists: it is unloaded and the collect sound re-registered, and the
	 * start and pause ids are pointed at it.
	 */
	private void stopGameOverSound()
	{
		if (gameOverSound != null)
		{
			gameOverSound.stopAsync();
			gameOverSound.unload();
			gameOverSound = null;
			SoundManager.registerSound(GameConstants.eventIdCollect, 100, "/audio/playerRelatedSounds/trapped.wav", 1);
			GameConstants.eventIdStart = GameConstants.eventIdCollect;
			GameConstants.eventIdPause = GameConstants.eventIdCollect;
		}
	}

	/**
	 * Returns the background for a theme code; codes not listed, such as 705, give null, which
	 * makes paintWorld skip drawing.
	 */
	public static Bitmap getBackgroundForLevel(int level)
	{
		Bitmap image = null;
		switch (level)
		{
		case 701:
		case 703:
		case 708:
		case 709:
			image = new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
			break;
		case 704:
			image = new Bitmap("/images/backgrounds/beach/beachBg1.png");
			break;
		case 706:
			image = new Bitmap("/images/backgrounds/village/villageBg1.png");
			break;
		case 707:
			image = new Bitmap("/images/backgrounds/night/nightBg1.png");
			break;
		default:
			break;
		}
		return image;
	}

	/**
	 * The lines are drawn two line heights apart from 30 percent down, with the prompt two more
	 * steps below; with 16 pixel lines on a 320 pixel screen they sit at 96, 128 and 160 and the
	 * prompt at 256.
	 */
	private void paintCongrats(Graphics graphics)
	{
		Bitmap.fillRectTransparent(graphics, 0, 0, Screen.width, Screen.height, 0, 0, 0);
		for (int i = 0; i < congratsLines.length; i++)
		{
			AudioState.font.drawText(congratsLines[i], graphics, Screen.width / 2 - AudioState.font.measureWidth(congratsLines[i]) / 2,
					Screen.height * 30 / 100 + i * (AudioState.font.getLineHeight() << 1));
		}
		AudioState.font.drawText(continuePrompt, graphics, Screen.width / 2 - AudioState.font.measureWidth(continuePrompt) / 2,
				Screen.height * 30 / 100 + (congratsLines.length + 2) * (AudioState.font.getLineHeight() << 1));
	}

}
