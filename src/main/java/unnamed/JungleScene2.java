package unnamed;

import com.taltavik.platform.Animator;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameManager;
import com.taltavik.platform.MusicPlayer;

import javax.microedition.lcdui.Graphics;

final class JungleScene2 extends Scene {
	private GameManager entities;

	public JungleScene2() {
		this.kind = 704;
		final Bitmap background = GamePlayView.getBackgroundForLevel(kind);
		this.children = new Layer[3];
		this.children[0] = new Layer(background, 0, 0);
		try {
			this.ui = new MusicPlayer(80, "/audio/jungle/background/jungleMusic", -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		entities = new GameManager();
	}

	@Override
	public final void update(final float deltaTime) {
		// nothing in this scene adds to entities, so this loop does not run
		for (int i = 0; i < entities.size(); i++) {
			GameActions actor = (GameActions) entities.get(i);
			if (GamePlayView.instance.scorePerTick == 0.0f) {
				((Vec2) null).x += ((Vec2) null).x * 4;
				((Vec2) null).y += ((Vec2) null).y * 4;
			} else {
				((Vec2) null).x += ((Vec2) null).x;
				((Vec2) null).y += ((Vec2) null).y;
			}
			if (((Vec2) null).x > Screen.width || ((Vec2) null).y < -Config.tileSize) {
				((Vec2) null).x = ((Vec2) null).x;
				((Vec2) null).y = ((Vec2) null).y;
			}
			((Animator) null).update();
		}
		if (GamePlayView.screenState == 202) {
			GamePlayView.playerController.update(0.0f);
			GamePlayView.tileMap.update(0.0f);
			this.scrollLayers(0.0f, -GamePlayView.tileMap.scrollY);
		} else {
			GamePlayView.playerController.update(0.0f);
			GamePlayView.tileMap.update(GamePlayView.instance.scorePerTick);
			ObjectManager.updateObjects();
			ObjectManager.resolveCollisions();
			GamePlayView.instance.updateEnergy();
			this.scrollLayers(GamePlayView.instance.scorePerTick, -GamePlayView.tileMap.scrollY);
			GamePlayView.checkPlayerReachedExit();
		}
	}

	private void scrollLayers(final float sx, final float sy) {
		this.children[0].scroll((sx * 30.0f) / 100, sy);
	}

	@Override
	public final void render(final Graphics g) {
		this.children[0].render(g);
		for (int i = 0; i < entities.size(); i++) {
			GameActions actor = (GameActions) entities.get(i);
			Bitmap.drawFrame(g, ((Animator) null).frames[((Animator) null).sequenceIndex][((Animator) null).frameIndex],
					((Vec2) null).x - ((Animator) null).getFrameWidth() / 2,
					((Vec2) null).y - ((Animator) null).getFrameHeight() / 2);
		}
		if (GamePlayView.instance.drawPlayerFirst) {
			GamePlayView.playerController.render(g);
		}
		if (GamePlayView.instance.drawBaseFirst) {
			ObjectManager.drawBase(g);
		}
		ObjectManager.drawHazards(g);
		GamePlayView.tileMap.render(g, Screen.width, Screen.height);
		ObjectManager.drawMain(g);
		ObjectManager.drawStatic(g);
		if (!GamePlayView.instance.drawPlayerFirst) {
			GamePlayView.playerController.render(g);
		}
		if (!GamePlayView.instance.drawBaseFirst) {
			ObjectManager.drawBase(g);
		}
		ObjectManager.drawFront(g);
		GamePlayView.instance.paintHud(g);
	}

	@Override
	public final void onPointerPressed(final int id, final int x, final int y) {
		GamePlayView.playerController.pointerPressed(x, y, id);
	}

	@Override
	public final void onPointerReleased(final int id, final int x, final int y) {
		GamePlayView.playerController.pointerReleased(x, y, id);
	}

	@Override
	public final void onKeyPressed(final int keyCode) {
		GamePlayView.playerController.keyPressed(keyCode);
	}

	@Override
	public final void show() {
		this.children[0].offsetX = 0;
		this.children[0].offsetY = 0;
	}

	@Override
	public final void hide() {
		this.children[0].release();
		this.children = null;
		entities.clear();
	}
}
