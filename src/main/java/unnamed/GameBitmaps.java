/*
 * Holds the game-world images and sprite animations in static fields, and fills or clears them in
 * matched pairs. loadBitmaps pairs with unloadBitmaps for play, and the escaped, failed and
 * survival result screens, the pause screen and the controller-adjust screen each have their own
 * load and release method. Callers read the public fields directly, so a field is null until its
 * loader runs and null again after its release. Several fields are shared between screens, and
 * unloadBitmaps also clears result, pause and controller fields, so the order of load and release
 * calls decides what is still set. Which tile sets and conditional images loadBitmaps fills
 * depends on GamePlayView.currentMode and currentLevel when it runs.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.SpriteFrame;

public final class GameBitmaps {

    /**
     * Frame and tile arrays for level tiles, obstacles and props. The four tile sets, the beach
     * stones and eyeImages are loaded only for some modes and levels, so code reading them must
     * allow for null.
     */
    public static Bitmap[] crateImages, halfTreeTrunkImages, stoneBeachImages, stoneClimbingImages, stoneForestImages,

    helicopterImages, trapImages, bambooImages, pillarImages, cageImages, trunkForestImages,

    moaiImages, skullImages, extraObstacleImages, nestImages,

    eyeImages, fallingCoconutImages, fallingCoconutCopyImages,

    treeTrunkInnerImages, treeTrunkOuterImages,

    extraStoneFallingImages, stoneFallingStillImages, stoneFallingImages,

    extraLevelImages1, extraLevelImages2, extraLevelImages3, extraLevelImages4, extraLevelImages5,
    extraLevelImages6, extraLevelImages7, extraLevelImages8, extraLevelImages9,

    beachTileImages, nightTiles, ruinsTileImages, jungleTileImages,

    barrelImages, shellImages, woodenBoxImages, mudImages,

    brokenBoatBeachImages, stoneBeach2Images, stoneBeach3Images, stoneBeachStrip0Images, stoneBeachStrip1Images,
    stoneBeachStrip2Images, stoneBeachStrip3Images, stoneBeachStrip4Images,

    boatImage, boatImages;

    //~ Objects whose art is a placeholder (images/gameworld/placeholder)
    public static Bitmap[] obstacle51Images, obstacle52Images, obstacle53Images, obstacle63Images, snakeImages,
    speedPowerupImages, hazard2Images, actorImages, debrisImages;

    private static Bitmap[] reservedObstacleImages1, reservedObstacleImages2, reservedObstacleImages3,
    entityShakeFog, reservedRopeImages;

    /**
     * Single bitmaps used during play. ropeStartRef and ropeStartRef2 are set to the same object
     * as ropeStartImage rather than loaded from their own files.
     */
    public static Bitmap ropeStartImage, ropeStartRef, ropeEndImage, lightningOnTribesImage,

    honeyCombImage, ropeStartRef2, stoneFallingBgLowerImage, stoneFallingBgUpperImage,

    stoneFallingExtraImage1, stoneFallingExtraImage2, stoneFallingExtraImage3,

    bouncyElementNormalImage, bouncyElementExpandImage, spiderWebImage,

    adrenalineBgImage, adrenalineButtonImage, pauseButtonImage, tribeLocationIndicatorBgImage,

    jumpButtonImage, iconSlideImage;

    public static Bitmap iconDiamondImage, iconCoinImage;

    /**
     * Player portraits. loadBitmaps fills all four and unloadBitmaps clears all four.
     */
    public static Bitmap playerNormalImage, adiImage, manavImage, playerScaredImage;

    /**
     * Result-screen images. guiBackgroundImage, menuButton and retryButton are written by all
     * three result loaders, and starFull and starEmpty by two of them, so these fields hold
     * whatever the loader that ran last set.
     */
    public static Bitmap guiBackgroundImage, menuButton,
    retryButton, starFull, starEmpty, textFailedImage, nextButton, textEscapedImage, rankButton,
    iconPostOnFbImage, textNameImage, textScoreImage, tribeImage;

    /**
     * Filled by loadPauseBitmaps and cleared by releasePauseBitmaps.
     */
    public static Bitmap pauseResumeImage, pauseRestartImage, pauseQuitImage, menuBambooImage;

    private static Bitmap reservedObstacleImage1, reservedObstacleImage2, reservedObstacleImage3, reservedObstacleImage4,
    reservedGuiImage1, reservedGuiImage2, reservedGuiImage3, reservedGuiImage4,
    reservedTribeImage1, reservedTribeImage2, eyeImage, entityFog, reservedRopeImage,
    reservedPauseImage1, reservedPauseImage2, reservedPauseImage3,
    reservedResultImage1, reservedResultImage2, reservedResultImage3;

    //~ Screen Specific images
    public static Bitmap controlButtonImage, backButtonImage, resetButton;

    //~ Vectors
    public static Vec2 resetButtonPos, pauseResumePos, pauseRestartPos, pauseQuitPos, pauseTitlePos, backButtonPos, controlButtonPos;

    //~ Animations
    public static SpriteFrame[] batAnim, diamondAnim, coinAnim, potAnim, fireFliesAnim, butterFlyAnim, waterFallAnim, torchBurningAnim, torchBrokenAnim,
    tortoiseAnim, spiderAnim, lightningAnim, lightningPowerupAnim, honeyBeesAnim,
    woodFireAnim, leavesFireAnim,
    adiRunAnim, adiJumpAnim, adiCrouchWalkAnim, adiShockAnim, adiRopeJumpAnim, adiRopeWalkAnim, adiClimbTryingAnim, adiClimbedAnim,
    scarecrowAnim, magnetPowerupAnim,
    adiIdleAnim, manavRunAnim,manavJumpAnim,manavCrouchWalkAnim,manavShockAnim,manavRopeJumpAnim,manavRopeWalkAnim,manavClimbTryingAnim,manavClimbedAnim,manavIdleAnim;

    private static SpriteFrame[] reservedLightningAnim1, reservedLightningAnim2, reservedLightningAnim3, reservedTribeAnim,
    reservedDecorationAnim1, reservedDecorationAnim2, reservedDecorationAnim3,
    reservedPowerupAnim1, reservedPowerupAnim2, reservedPowerupAnim3, reservedPowerupAnim4, reservedPowerupAnim5;

    /**
     * Decoration birds from the decoration folder, kept apart from the obstacle bird sets and
     * package-private, unlike them.
     */
    static SpriteFrame[] birdStillAnim, birdFlyAnim;

    /**
     * Produced by SpriteFrame.mirror from birdStillRawAnim and birdFlyRawAnim.
     */
    public static SpriteFrame[] birdStillObstacleAnim, birdFlyObstacleAnim;

    public static SpriteFrame[] adrenalinePowerupAnim, eaglePowerupAnim;

    /**
     * Unmirrored frames kept alongside the mirrored obstacle sets; unloadBitmaps clears raw and
     * mirrored sets together.
     */
    public static SpriteFrame[] birdStillRawAnim,birdFlyRawAnim;

    /**
     * Every member is static, so an instance carries no state of its own.
     */
    public GameBitmaps() {
    }

    //~ Bitmaps To Load In playing mode
        public static void loadBitmaps() {
        // All loads sit in one try block, so the first exception skips every later assignment.
        // Fields set before the failure keep their new bitmaps, and the rest keep what they held
        // before, which is null after unloadBitmaps. The failure is only printed, so callers
        // cannot tell a partial load from a full one.
        try {

            // When currentMode is 902, only the tile set for currentLevel is loaded: 706 gives
            // ruins, 704 beach, 707 night and any other level jungle. The other three tile fields
            // are left untouched in that case. Any other mode loads all four sets.
            if(GamePlayView.currentMode == 902){
                // Single Level

                if(GamePlayView.currentLevel == 706){
                    // Ruins and beach sheets are split with 7, 4 while night and jungle use 5, 4;
                    // a replacement sheet must fit the arguments used for its field.
                    ruinsTileImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/tiles/ruins.png"), 0, 0, 7, 4);
                }else if(GamePlayView.currentLevel == 704){
                    beachTileImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/tiles/beach.png"), 0, 0, 7, 4);
                }else if(GamePlayView.currentLevel == 707){
                    nightTiles = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/tiles/night.png"), 0, 0, 5, 4);
                }else{
                    jungleTileImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/tiles/jungle.png"), 0, 0, 5, 4);
                }
            }else {

                // Keep these split arguments in step with the single-level branch so a sheet
                // yields the same tiles in both modes.
                ruinsTileImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/tiles/ruins.png"), 0, 0, 7, 4);
                beachTileImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/tiles/beach.png"), 0, 0, 7, 4);
                jungleTileImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/tiles/jungle.png"), 0, 0, 5, 4);
                nightTiles = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/tiles/night.png"), 0, 0, 5, 4);

            }

            // GUI Bitmaps

            playerNormalImage = new Bitmap("images/gameworld/gui/playerNormal.png");
            playerScaredImage = new Bitmap("images/gameworld/gui/playerScared.png");
            pauseButtonImage  = new Bitmap("images/gameworld/gui/iconPause.png");
            tribeLocationIndicatorBgImage = new Bitmap("images/gameworld/gui/playerTribeLocationIndicatorBg.png");
            adrenalineBgImage = new Bitmap("images/gameworld/gui/adrenalineBg.png");
            adrenalineButtonImage = new Bitmap("images/gameworld/gui/adrenalineLogo.png");
            

            // The jump and slide icons load only on touch devices. Elsewhere jumpButtonImage and
            // iconSlideImage are not assigned here, so they stay null unless an earlier call set
            // them.
            if(GameMIDlet.instance.isTouchSupported( )){
                jumpButtonImage = new Bitmap("images/gameworld/gui/iconJump.png");
                iconSlideImage = new Bitmap("images/gameworld/gui/iconSlide.png");
            }

            //~ Obstracles
            skullImages = Bitmap.splitIntoTiles( new Bitmap( "images/gameworld/obstracles/skull.png" ) ,0,0 ,1,1);

            potAnim = SpriteFrame.loadSprites("images/gameworld/obstracles/pot");



            // Single-image obstacles still go through splitIntoTiles with 1, 1, so their fields
            // share the Bitmap[] type used by multi-tile sheets.
            moaiImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/moai.png"), 0, 0, 1, 1);

            torchBurningAnim = SpriteFrame.loadSprites("images/gameworld/obstracles/torchBurning");
            torchBrokenAnim = SpriteFrame.loadSprites("images/gameworld/obstracles/torchBroken");


            //bird
            birdStillRawAnim = SpriteFrame.loadSprites("images/gameworld/bird/birdStill");
            // mirror needs birdStillRawAnim already loaded, so the raw load must stay before this
            // call; the raw frames are also kept in their own field.
            birdStillObstacleAnim = SpriteFrame.mirror( birdStillRawAnim );

            birdFlyRawAnim = SpriteFrame.loadSprites("images/gameworld/bird/birdFly");
            birdFlyObstacleAnim = SpriteFrame.mirror( birdFlyRawAnim );

            // The beach stones and broken boat load only for level 704 or mode 901; otherwise
            // these four fields are not assigned here and may be null.
            if(GamePlayView.currentLevel == 704 || GamePlayView.currentMode == 901 ){
                stoneBeachImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/stoneBeach.png"), 0, 0, 1, 1);
                brokenBoatBeachImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/brokenBoatBeach.png"), 0, 0, 1, 1);
                stoneBeach2Images = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/stoneBeach2.png"), 0, 0, 1, 1);
                stoneBeach3Images = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/stoneBeach3.png"), 0, 0, 1, 1);

            }

            waterFallAnim = SpriteFrame.loadSprites("images/gameworld/obstracles/waterFall");
            fallingCoconutImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/fallingObjectCoconutInAir.png"), 0, 0, 1, 1);
            // Points at the same array instead of loading the image again, so both fields share
            // one Bitmap[]; unloadBitmaps clears both for this class to let go of it.
            fallingCoconutCopyImages = fallingCoconutImages;

            bambooImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/bamboo/bamboo.png"), 0, 0, 1, 1);

            ropeStartImage = new Bitmap("images/gameworld/obstracles/bamboo/ropeStart.png");
            ropeEndImage = new Bitmap("images/gameworld/obstracles/bamboo/ropeEnd.png");

            nestImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/nest.png"), 0, 0, 1, 1);
            // ropeStartRef is the same Bitmap as ropeStartImage, so it is only meaningful after
            // ropeStartImage has been loaded.
            ropeStartRef = ropeStartImage;


            //Honey Bees
            honeyCombImage = new Bitmap("images/gameworld/honeyBees/honeyComb.png");
            // A second alias of ropeStartImage; unloadBitmaps clears ropeStartImage, ropeStartRef
            // and ropeStartRef2 one by one.
            ropeStartRef2 = ropeStartImage;
            honeyBeesAnim = SpriteFrame.loadSprites("images/gameworld/honeyBees/honeyBees");

            stoneFallingImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/stoneFalling.png"), 0, 0, 1, 1);
            stoneFallingStillImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/stoneFallingStill.png"), 0, 0, 1, 1);
            stoneFallingBgUpperImage = new Bitmap("images/gameworld/obstracles/stoneFallingBgUpper.png");
            stoneFallingBgLowerImage = new Bitmap("images/gameworld/obstracles/stoneFallingBgLower.png");

            barrelImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/barel.png"), 0, 0, 1, 1);
            mudImages =  Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/mud.png"), 0, 0, 1, 1);
            shellImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/shell.png"), 0, 0, 1, 1);
            woodenBoxImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/woodenBox.png"), 0, 0, 1, 1);

            obstacle51Images = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/placeholder/obstacle51.png"), 0, 0, 1, 1);
            obstacle52Images = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/placeholder/obstacle52.png"), 0, 0, 1, 1);
            obstacle53Images = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/placeholder/obstacle53.png"), 0, 0, 1, 1);
            obstacle63Images = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/placeholder/obstacle63.png"), 0, 0, 1, 1);
            snakeImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/placeholder/snake.png"), 0, 0, 1, 1);
            speedPowerupImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/placeholder/speedPowerup.png"), 0, 0, 1, 1);
            hazard2Images = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/placeholder/hazard2.png"), 0, 0, 1, 1);
            actorImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/placeholder/actor.png"), 0, 0, 1, 1);
            debrisImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/placeholder/debris.png"), 0, 0, 1, 1);

            batAnim = SpriteFrame.loadSprites("images/gameworld/sprites/bat/bat");

            tortoiseAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tortoise/tortoise");
            scarecrowAnim = SpriteFrame.loadSprites("images/gameworld/sprites/skarecrow/scarecrow");

            spiderAnim = SpriteFrame.loadSprites("images/gameworld/obstracles/spider/spider");
            spiderWebImage = new Bitmap("images/gameworld/obstracles/spider/spiderWeb.png");

            boatImages =Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/boat.png"), 0, 0, 1, 1);

            trapImages = Bitmap.splitIntoTiles( new Bitmap( "images/gameworld/obstracles/trap.png" ) , 0,0 , 1,1 );

            bouncyElementNormalImage =  new Bitmap( "images/gameworld/obstracles/bouncyElement/bouncyElementNormal.png" );
            bouncyElementExpandImage = new Bitmap( "images/gameworld/obstracles/bouncyElement/bouncyElementExpand.png" );

            pillarImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/piller.png"), 0, 0, 1, 1);

            cageImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/cage.png"), 0, 0, 1, 1);

            stoneClimbingImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/stoneClimbing.png"), 0, 0, 1, 1);

            halfTreeTrunkImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/halfTreeTrunk.png"), 0, 0, 1, 1);
            
            helicopterImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/helicopter.png"), 0, 0, 1, 1);

            woodFireAnim = SpriteFrame.loadSprites("images/gameworld/obstracles/woodFire");
            leavesFireAnim = SpriteFrame.loadSprites("images/gameworld/obstracles/leavesFire");

            treeTrunkInnerImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/treeTrunkInner.png"), 0, 0, 1, 1);
            treeTrunkOuterImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/treeTrunkOuter.png"), 0, 0, 1, 1);

            stoneForestImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/stoneForest.png"), 0, 0, 1, 1);

            trunkForestImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/trunkForest.png"), 0, 0, 1, 1);

            crateImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/obstracles/crate.png"), 0, 0, 1, 1);

            // Tribe Animations and images
            adiImage = new Bitmap("images/gameworld/gui/adi.png");
            manavImage = new Bitmap("images/gameworld/gui/manav.png");

            // Adi and Manav load the same nine animation names from their own folders, so a new
            // animation state needs a field and a load line for each of them.
            adiRunAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/adi/run");
            adiJumpAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/adi/jump");
            adiCrouchWalkAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/adi/crouch_walk");
            adiShockAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/adi/shock");
            adiRopeJumpAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/adi/ropeJump");
            adiRopeWalkAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/adi/ropeWalk");
            adiClimbTryingAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/adi/climbtrying");
            adiClimbedAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/adi/climbed");
            adiIdleAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/adi/idle");

            manavRunAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/manav/run");
            manavJumpAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/manav/jump");
            manavCrouchWalkAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/manav/crouch_walk");
            manavShockAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/manav/shock");
            manavRopeJumpAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/manav/ropeJump");
            manavRopeWalkAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/manav/ropeWalk");
            manavClimbTryingAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/manav/climbtrying");
            manavClimbedAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/manav/climbed");
            manavIdleAnim = SpriteFrame.loadSprites("images/gameworld/sprites/tribe/manav/idle");

            lightningOnTribesImage = new Bitmap("images/gameworld/gui/lightningOnTribes.png");
            lightningAnim = SpriteFrame.loadSprites("images/gameworld/sprites/lightning");

            //~ Decorations
            if (GamePlayView.currentLevel == 707 || GamePlayView.currentMode == 901) {
                // Fireflies and eye images load only for level 707 or mode 901; otherwise they are
                // not assigned here.
                fireFliesAnim = SpriteFrame.loadSprites("images/gameworld/decoration/fireFlies/yellow/fire_flies");
                eyeImages = Bitmap.splitIntoTiles(new Bitmap("images/gameworld/decoration/Eye/eye.png"), 0, 0, 1, 1);

            }

            // Decoration birds come from their own folder and, unlike the obstacle birds, are not
            // mirrored.
            butterFlyAnim = SpriteFrame.loadSprites("images/gameworld/decoration/ButterFly/butterFly");
            birdStillAnim = SpriteFrame.loadSprites("images/gameworld/decoration/bird/still");
            birdFlyAnim = SpriteFrame.loadSprites("images/gameworld/decoration/bird/fly");

            //~ Powerups
            adrenalinePowerupAnim = SpriteFrame.loadSprites("images/gameworld/sprites/powerups/adrenaline");
            eaglePowerupAnim = SpriteFrame.loadSprites("images/gameworld/sprites/powerups/eagle");
            lightningPowerupAnim = SpriteFrame.loadSprites("images/gameworld/sprites/powerups/lightning");
            magnetPowerupAnim = SpriteFrame.loadSprites("images/gameworld/sprites/powerups/magnet");

            //~ Collectables
            diamondAnim = SpriteFrame.loadSprites("images/gameworld/sprites/diamond");
            coinAnim = SpriteFrame.loadSprites("images/gameworld/sprites/coin");

            iconDiamondImage = new Bitmap("images/gameworld/gui/iconDiamond.png");
            iconCoinImage = new Bitmap("images/gameworld/gui/iconCoin.png");



        } catch (Exception e) {
            // Printing is the only handling; the method then returns normally with whatever was
            // loaded before the failure.
            e.printStackTrace();
            System.out.println("BitmapCatcher ->loadBitmaps" + e);
        }
    }

    //~ Bitmaps To UNLoad In playing mode
    public static void unloadBitmaps() {

        //Animations

        birdStillAnim = null;
        // Setting a field to null only drops the reference this class holds; memory is freed only
        // when nothing else refers to the same bitmap. Besides play assets, this method also
        // clears result-screen, pause-control and controller-adjust fields, so call it before
        // loading the next screen's bitmaps, not after.
        birdFlyAnim = null;

        //~ Obstacles
        crateImages = null;
        halfTreeTrunkImages = null;
        stoneBeachImages = null;
        stoneClimbingImages = null;
        stoneForestImages = null;
        helicopterImages = null;
        trapImages = null;
        reservedObstacleImages1 = null;

        bambooImages = null;
        pillarImages = null;
        cageImages = null;
        trunkForestImages = null;
        reservedObstacleImages2 = null;


        moaiImages = null;
        skullImages = null;
        reservedObstacleImages3 = null;
        extraObstacleImages = null;
        reservedObstacleImage1 = null;
        reservedObstacleImage2 = null;
        reservedObstacleImage3 = null;
        reservedObstacleImage4 = null;


        nestImages = null;
        // Only this alias is cleared at this point; ropeStartRef2 and ropeStartImage are cleared
        // further down.
        ropeStartRef = null;

        //~ Tribes
        adiRunAnim = null;
        adiJumpAnim = null;
        adiCrouchWalkAnim = null;
        adiShockAnim = null;
        adiRopeJumpAnim = null;
        adiRopeWalkAnim = null;
        adiClimbTryingAnim = null;
        adiClimbedAnim = null;

        manavRunAnim = null;
        manavJumpAnim = null;
        manavCrouchWalkAnim = null;
        manavShockAnim = null;
        manavRopeJumpAnim = null;
        manavRopeWalkAnim = null;
        manavClimbTryingAnim = null;
        manavClimbedAnim = null;

        //~ Lightning
        reservedLightningAnim1 = null;
        reservedLightningAnim2 = null;
        reservedLightningAnim3 = null;
        lightningAnim = null;
        lightningOnTribesImage = null;

        //~ Collectables
        diamondAnim = null;
        coinAnim = null;

        //GUI bitmaps
        reservedGuiImage1 = null;
        reservedGuiImage2 = null;
        reservedGuiImage3 = null;
        reservedGuiImage4 = null;
        playerNormalImage = null;
        playerScaredImage = null;
        adrenalineButtonImage = null;
        iconSlideImage = null;
        adiImage = null;
        manavImage = null;
        reservedTribeAnim = null;
        reservedTribeImage1 = null;
        reservedTribeImage2 = null;


        //Bitmaps used in more than one levels
        fireFliesAnim = null;
        butterFlyAnim = null;
        reservedDecorationAnim1 = null;
        reservedDecorationAnim2 = null;
        reservedDecorationAnim3 = null;
        waterFallAnim = null;

        eyeImages = null;
        eyeImage = null;

        fallingCoconutImages = null;
        // Both names point to the same array, so both are nulled.
        fallingCoconutCopyImages = null;

        reservedPowerupAnim1 = null;
        reservedPowerupAnim2 = null;
        reservedPowerupAnim3 = null;
        reservedPowerupAnim4 = null;

        adrenalinePowerupAnim = null;

        eaglePowerupAnim = null;

        reservedPowerupAnim5 = null;

        lightningPowerupAnim = null;
        magnetPowerupAnim = null;

        woodFireAnim = null;
        leavesFireAnim = null;
        potAnim = null;
        torchBurningAnim = null;
        torchBrokenAnim = null;
        tortoiseAnim = null;
        scarecrowAnim = null;
        spiderAnim = null;
        spiderWebImage = null;
        bouncyElementNormalImage = null;
        bouncyElementExpandImage = null;

        treeTrunkInnerImages = null;
        treeTrunkOuterImages = null;

        birdStillRawAnim = null;
        birdStillObstacleAnim = null;
        birdFlyRawAnim = null;
        birdFlyObstacleAnim = null;

        honeyBeesAnim = null;
        honeyCombImage = null;
        ropeStartRef2 = null;

        entityFog = null;
        entityShakeFog = null;

        // Forest Level Null

        extraStoneFallingImages = null;
        stoneFallingExtraImage1 = null;
        stoneFallingBgLowerImage = null;
        stoneFallingStillImages = null;
        stoneFallingImages = null;
        stoneFallingExtraImage2 = null;
        stoneFallingExtraImage3 = null;
        reservedRopeImage = null;

        extraLevelImages1 = null;
        extraLevelImages2 = null;
        extraLevelImages3 = null;
        extraLevelImages4 = null;
        extraLevelImages5 = null;
        extraLevelImages6 = null;
        extraLevelImages7 = null;
        extraLevelImages8 = null;
        extraLevelImages9 = null;
        reservedRopeImages = null;

       // Together with the earlier clears of ropeStartRef and ropeStartRef2, this removes every
       // reference this class holds to the rope start bitmap.
       ropeStartImage = null;
        ropeEndImage = null;

        reservedPauseImage1 = null;
        reservedPauseImage2 = null;
        reservedPauseImage3 = null;

        tribeLocationIndicatorBgImage = null;
        adrenalineBgImage = null;

        reservedResultImage1 = null;
        reservedResultImage2 = null;
        reservedResultImage3 = null;

        // These result-screen fields are also set by loadEscapedBitmaps, loadFailedBitmaps and
        // loadSurvivalGameOverBitmaps. Running unloadBitmaps after one of those loaders leaves
        // that screen without its buttons, stars and text images.
        menuButton = null;
        retryButton = null;
        starFull = null;
        starEmpty = null;
        textFailedImage = null;
        textEscapedImage = null;
        iconPostOnFbImage = null;
        textNameImage = null;
        textScoreImage = null;
        iconDiamondImage = null;
        iconCoinImage = null;

        stoneBeachStrip0Images = null;
        nightTiles = null;
        ruinsTileImages = null;
        jungleTileImages = null;

        barrelImages = null;
        brokenBoatBeachImages = null;
        stoneBeachStrip1Images = null;
        stoneBeachStrip2Images = null;
        stoneBeachStrip3Images = null;
        shellImages = null;
        woodenBoxImages = null;
        mudImages = null;
        stoneBeachStrip4Images = null;
        stoneBeach2Images = null;
        stoneBeach3Images = null;
        batAnim = null;
        // The controller-adjust and pause control fields are cleared here as well as by their own
        // release methods.
        resetButton = null;
        resetButtonPos = null;
        controlButtonImage = null;
        controlButtonPos = null;
        backButtonImage = null;
        backButtonPos  = null;
        tribeImage = null;
        batAnim = null;
        controlButtonImage = null;
        backButtonImage = null;
        resetButton = null;
        resetButtonPos = null;
        backButtonPos = null;
        controlButtonPos = null;
        boatImage = null;
        boatImages = null;
        tribeImage = null;

    }

    /**
     * Loads the escaped-screen set, which includes textFailedImage. It has no try block, and the
     * Bitmap constructor is called without handling anywhere in this class, so any failure it
     * raises propagates to the caller. The background and both buttons are shared with the other
     * two result loaders, and the stars with loadFailedBitmaps; all of them load these fields from
     * the same paths.
     */
    public static void loadEscapedBitmaps() {
        System.out.println(" Loading.. Escaped ");

         guiBackgroundImage = new Bitmap("images/gameworld/gui/guiBackground.png");

        menuButton = new Bitmap("images/gameworld/gui/iconQuit.png");
        retryButton = new Bitmap("images/gameworld/gui/iconRestart.png");
         nextButton = new Bitmap("images/gameworld/gui/iconNext.png");
         textEscapedImage = new Bitmap("images/gameworld/gui/textEscaped.png");
         textFailedImage = new Bitmap("images/gameworld/gui/textFailed.png");
         starFull = new Bitmap("images/gameworld/gui/iconStarClear.png");
         starEmpty = new Bitmap("images/gameworld/gui/iconStarLost.png");

    }

    /**
     * Clears the escaped-screen fields, some of which the failed and survival screens also use.
     * Calling it after another result loader leaves that screen without its background and
     * buttons.
     */
    public static void releaseLevelCompleteBitmaps() {

        System.out.println(" UNLoading.. Escaped ");

        guiBackgroundImage = null;
        menuButton = null;
        retryButton = null;
        nextButton = null;
        textEscapedImage = null;
        starFull = null;
        starEmpty = null;
    }

    /**
     * Uses the same shared fields as the escaped loader plus tribeImage; nextButton and
     * textEscapedImage are not loaded here.
     */
    public static void loadFailedBitmaps() {
        System.out.println(" Loading.. Failed");
        guiBackgroundImage = new Bitmap("images/gameworld/gui/guiBackground.png");
        menuButton = new Bitmap("images/gameworld/gui/iconQuit.png");
        retryButton = new Bitmap("images/gameworld/gui/iconRestart.png");
        textFailedImage = new Bitmap("images/gameworld/gui/textFailed.png");
        starFull = new Bitmap("images/gameworld/gui/iconStarClear.png");
        starEmpty = new Bitmap("images/gameworld/gui/iconStarLost.png");
        tribeImage = new Bitmap("images/gameworld/gui/tribeImage.png");
    }

    /**
     * The escaped and survival screens reuse guiBackgroundImage, menuButton and retryButton, so
     * this must run before loading one of those screens, not after.
     */
    public static void releaseStoryOverBitmaps() {

        System.out.println(" UNLoading.. Failed");

        guiBackgroundImage = null;

        menuButton = null;
        retryButton = null;
        textFailedImage = null;
        starFull = null;
        starEmpty = null;
        tribeImage = null;
       }

    /**
     * Loads the shared background and buttons plus the rank, post, name and score images; no star
     * bitmaps are loaded for this screen.
     */
    public static void loadSurvivalGameOverBitmaps() {
        System.out.println(" Loading.. GameOver survival");

        guiBackgroundImage = new Bitmap("images/gameworld/gui/guiBackground.png");

        menuButton = new Bitmap("images/gameworld/gui/iconQuit.png");
        retryButton = new Bitmap("images/gameworld/gui/iconRestart.png");

        rankButton = new Bitmap("images/gameworld/gui/iconRank.png");
        iconPostOnFbImage = new Bitmap("images/gameworld/gui/iconPostOnFb.png");
        textNameImage = new Bitmap("images/gameworld/gui/textName.png");
        textScoreImage = new Bitmap("images/gameworld/gui/textScore.png");

    }

    /**
     * rankButton and the post, name and score images are written only by the survival loader, but
     * the background and buttons cleared here are shared with the other result screens.
     */
    public static void releaseScoreBitmaps() {
        System.out.println(" UNLoading.. GameOver survival");

        guiBackgroundImage = null;

        menuButton = null;
        retryButton = null;

        rankButton = null;
        iconPostOnFbImage = null;
        textNameImage = null;
        textScoreImage = null;

    }

    public static void loadPauseBitmaps() {
        System.out.println(" Loading..pause ");

        controlButtonImage = new Bitmap("images/gameworld/gui/control_button.png");
        // Multiplying before dividing by 100 keeps integer precision. On a 240 by 320 screen this
        // gives (168, 128), while computing 70 / 100 first would give 0.
        controlButtonPos = new Vec2((Screen.width * 70) / 100, (Screen.height * 40) / 100);

         pauseResumeImage = new Bitmap("images/gameworld/gui/pause/pauseResume");
        pauseRestartImage = new Bitmap("images/gameworld/gui/pause/pauseRestart");
         pauseQuitImage = new Bitmap("images/gameworld/gui/pause/pauseQuit");
        menuBambooImage = new Bitmap("images/gui/menu/__bamboo.png");
        // Items are centred at half the width and sit at 39%, 57% and 75% of the height, truncated
        // by integer division. For a height of 320, 39 * 320 / 100 = 124 (from 124.8), then 182
        // and 240; the title sits at 160.
        pauseResumePos = new Vec2((50 * Screen.width) / 100, (39 * Screen.height) / 100);
        pauseRestartPos = new Vec2((50 * Screen.width) / 100, (57 * Screen.height) / 100);
        pauseQuitPos = new Vec2((50 * Screen.width) / 100, (75 * Screen.height) / 100);
        pauseTitlePos = new Vec2((50 * Screen.width) / 100, (50 * Screen.height) / 100);




    }

    /**
     * Clears every field loadPauseBitmaps sets; controlButtonImage and controlButtonPos are also
     * cleared by unloadBitmaps.
     */
    public static void releasePauseBitmaps() {
        System.out.println(" UNLoading..pause ");

        controlButtonImage = null;
        controlButtonPos = null;

       pauseResumeImage = null;

       pauseRestartImage = null;

       pauseQuitImage = null;

        menuBambooImage = null;
        pauseResumePos = null;
        pauseRestartPos = null;
        pauseQuitPos = null;
        pauseTitlePos = null;

    }

    /**
     * Each image must load before its position is computed, because the position reads the image's
     * size.
     */
    public static void loadAdjustControllerBitmaps() {
        System.out.println(" Loading..Adjust controller ");

        backButtonImage= new Bitmap("images/gui/back_button.png");
        // Bottom-left placement: y is the screen height minus the image height, so the image's
        // bottom edge meets the screen's bottom edge.
        backButtonPos = new Vec2(0,Screen.height-backButtonImage.getHeight());

        resetButton= new Bitmap("images/gameworld/gui/reset.png");
        // Bottom-right placement with a margin of 10 on both axes. On a 240 by 320 screen, a 40 by
        // 30 image lands at (190, 280).
        resetButtonPos = new Vec2(Screen.width-resetButton.getWidth()-10,Screen.height-resetButton.getHeight()-10);


    }

    /**
     * Clears the four fields loadAdjustControllerBitmaps sets; unloadBitmaps clears them too.
     */
    public static void unloadAdjustControllerBitmaps() {
        System.out.println(" UNLoading..Adjust controller ");

        backButtonImage= null;
        backButtonPos = null;

        resetButton=null;
        resetButtonPos = null;

    }
}
