package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import com.taltavik.platform.GameCanvas;
import com.taltavik.platform.GameMIDlet;

// Starts the real GameMIDlet in MicroEmulator's headless mode (memory record stores, a 400x240 screen, the app
// properties of JungleRun.jad) and drives it through GameCanvas's own key and pointer handlers.
public final class Game {
    /**
     * Runs MicroEmulator headless in this JVM, so the tests can read the game's statics directly.
     * It returns once the main menu is the current screen.
     */
    public static void start() throws Exception {
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "400", "240",
                "--propertiesjad", "JungleRun.jad", "com.taltavik.platform.GameMIDlet"});
        waitFor("the main menu", () -> Screen.currentScreen instanceof MainMenuScreen);
    }

    public static GameCanvas canvas() {
        return GameMIDlet.instance.gameCanvas;
    }

    /**
     * Polls every 20 ms for up to 20 seconds. An exception from the condition ends the wait at
     * once; a timeout fails the test with an AssertionError naming what was awaited.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(condition.call()))
                return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Assumes 30 frames a second plus a 50 ms margin: frames(2) sleeps 2 * 1000 / 30 + 50 = 116
     * ms.
     */
    public static void frames(int n) throws Exception {
        Thread.sleep(n * 1000L / 30 + 50);
    }

    // a tap through the canvas, as the device delivers it
    public static void tap(float x, float y) throws Exception {
        // Coordinates are truncated to whole pixels.
        call("pointerPressed", (int) x, (int) y);
        frames(2);
        call("pointerReleased", (int) x, (int) y);
        frames(2);
    }

    public static void press(int keyCode) throws Exception {
        call("keyPressed", keyCode);
        frames(2);
        call("keyReleased", keyCode);
        frames(2);
    }

    /**
     * The handler is looked up by name with one int parameter per argument and made accessible, so
     * a non-public GameCanvas handler is reachable too.
     */
    private static void call(String name, int... args) throws Exception {
        Class[] types = new Class[args.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = int.class;
            values[i] = args[i];
        }
        Method m = GameCanvas.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        if (org.microemu.MIDletBridge.getMIDletContext(GameMIDlet.instance) == null)
            return; // the MIDlet has quit: nothing is delivered any more
        // on the display's event thread, as the device does: never in the middle of a paint
        Object[] done = new Object[1];
        // The task always stores a non-null result, TRUE or the exception, so the wait below ends
        // once the event thread has run it.
        Display.getDisplay(GameMIDlet.instance).callSerially(() -> {
            Object result = Boolean.TRUE;
            try {
                m.invoke(canvas(), values);
            } catch (Exception e) {
                result = e;
            }
            synchronized (done) {
                done[0] = result;
                done.notify();
            }
        });
        synchronized (done) {
            // Loops rather than waiting once, so a spurious wakeup does not end the wait early.
            while (done[0] == null)
                done.wait();
        }
        // An exception from the handler arrives here wrapped in the reflective call's
        // InvocationTargetException.
        if (done[0] instanceof Exception)
            throw (Exception) done[0];
    }

    public static Displayable current() {
        return Display.getDisplay(GameMIDlet.instance).getCurrent();
    }

    // answers the dialog on the display with the command of that label, as the user's choice would
    public static void answer(String label) throws Exception {
        Displayable d = current();
        // The command list is read by reflection; the first command whose label equals the given
        // one is chosen.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector commands = (Vector) m.invoke(d);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                // Delivered to the MIDlet directly on the calling thread, not through the
                // display's event queue.
                GameMIDlet.instance.commandAction(c, d);
                return;
            }
        }
        fail("no command " + label + " on " + d);
    }

    // what goes wrong in the game's threads from now on: uncaught, or printed by a catch (MicroEmulator's paint
    // loop, the map spawner's "problem creating object"); sound errors excepted (no audio line here)
    public static final Vector faults = new Vector();

    public static void watchFaults() {
        // Replaces the handler for every thread. faults keeps growing across tests and is never
        // cleared here; Vector lets the game's threads add to it while a test reads it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> faults.addElement(e));
        System.setErr(new java.io.PrintStream(System.err, true) {
            public void println(Object x) {
                // Only Throwables printed through println(Object) are caught, and any whose text
                // mentions "sound", in any case, is left out.
                if (x instanceof Throwable && ("" + x).toLowerCase().indexOf("sound") < 0)
                    faults.addElement(x);
                super.println(x);
            }
        });
        System.setOut(new java.io.PrintStream(System.out, true) {
            public void println(String x) {
                // Only the println(String) overload is watched here.
                if (x != null && x.startsWith("problem creating object"))
                    faults.addElement(x);
                super.println(x);
            }
        });
    }

    // a field the game keeps to itself: of an object, or a static one when the owner is a Class
    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, so a field inherited
        // from a superclass fails with NoSuchFieldException.
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        return field(type, owner instanceof Class ? null : owner, name);
    }

    public static Object field(Class type, Object target, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    // being caught takes the run up to the first obstacles the chasers profit from: longer than waitFor's limit
    public static void waitLong(String what, Callable<Boolean> condition) throws Exception {
        // Up to five rounds of waitFor, so at most about 100 seconds. The condition is checked
        // again before each round, and only the fifth timeout is rethrown.
        for (int i = 0; i < 5 && !condition.call(); i++) {
            try {
                waitFor(what, condition);
            } catch (AssertionError stillWaiting) {
                if (i == 4)
                    throw stillWaiting;
            }
        }
    }
}
