package unnamed;

import org.junit.Test;

public class PlayerTest {
    @Test
    public void probe() throws Exception {
        Game.start();
        GamePlayView.levelNumber = 2;
        GamePlayView.currentLevel = ((Integer) AudioState.unlockQueue.get(1)).intValue();
        AudioState.changeView(602);
        Game.waitFor("playing", () -> GamePlayView.screenState == 203);
        for (int i = 0; i < 40; i++) {
            Player2 p = GamePlayView.playerController;
            System.out.println("PROBE state=" + GamePlayView.screenState + " seq=" + (p == null ? -9 : p.sprite.sequenceIndex) + " pos=" + (p == null ? "" : p.position.x + "," + p.position.y) + " onGround=" + Player2.onGround + " coins=" + (GamePlayView.instance == null ? -1 : GamePlayView.instance.coinsAchieved));
            Game.frames(5);
        }
    }
}
