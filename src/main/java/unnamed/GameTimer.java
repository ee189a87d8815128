package unnamed;

final class GameTimer {
    int ticks;

    static void tick(GameTimer timer) {
        timer.ticks++;
    }
}
