package unnamed;

import static unnamed.Game.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.MeasurementRange;
import javax.microedition.sensor.SensorManager;

import org.junit.Test;

import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.gestures.GestureEvent;
import com.nokia.mid.ui.gestures.GestureInteractiveZone;
import com.nokia.mid.ui.gestures.GestureRegistrationManager;
import com.nokia.mid.ui.multipointtouch.MultipointTouch;
import com.taltavik.platform.GameMIDlet;

// Job 13, run by the surefire execution "device-apis" with the device API stand-ins on the classpath: multipoint
// touch, gesture swipes and accelerometer data reach the game through its own listeners; the backlight is kept on.
public class DeviceTest {
    @Test
    public void deviceApisReachTheGame() throws Exception {
        Game.start();
        GameMIDlet midlet = GameMIDlet.instance;
        assertTrue(midlet.isMultitouchEnabled);
        // Polled because the backlight is set after start-up, not during Game.start.
        Game.waitFor("the backlight on", () -> DeviceControl.getLights(0) == 100);

        // a tilt, as doubles and as ints
        Data[] tilt = tilt(new ChannelInfo(1, new MeasurementRange[] {new MeasurementRange(-2, 2)}));
        // Redelivers on every poll, since the listener may not be registered on the first tries.
        Game.waitFor("the tilt", () -> {
            SensorManager.accelerometer.deliver(tilt);
            return midlet.accelX == 0.5;
        });
        // The three Data entries map to x, y and z in delivery order. Min and max come from the
        // channel's MeasurementRange.
        assertEquals(-0.25, midlet.accelY, 0);
        assertEquals(1, midlet.accelZ, 0);
        assertEquals(-2, midlet.accelMin, 0);
        assertEquals(2, midlet.accelMax, 0);
        ChannelInfo ints = new ChannelInfo(2, new MeasurementRange[] {new MeasurementRange(-512, 512)});
        // Int channels are taken as given, and the new range replaces the maximum, giving 512.
        SensorManager.accelerometer.deliver(new Data[] {new Data(ints, null, new int[] {100}),
                new Data(ints, null, new int[] {-200}), new Data(ints, null, new int[] {300})});
        assertEquals(100, midlet.accelX, 0);
        assertEquals(-200, midlet.accelY, 0);
        assertEquals(300, midlet.accelZ, 0);
        assertEquals(512, midlet.accelMax, 0);

        // the canvas's plain pointer events are dropped: the multipoint listener takes the touches
        GameState menu = Screen.currentScreen;
        Game.waitFor("the title gone", () -> !((Boolean) field(MainMenuScreen.class, null, "showingTitle")));
        Vec2 credits = (Vec2) field(MainMenuScreen.class, menu, "creditsPos");
        // This tap goes through the canvas's plain pointer path, which is dropped, so the menu
        // stays.
        Game.tap(credits.x, credits.y);
        assertSame(menu, Screen.currentScreen);
        // State 1 then 2 is a press and release through the multipoint listener.
        touch(0, 1, credits.x, credits.y);
        touch(0, 2, credits.x, credits.y);
        Game.waitFor("the credits", () -> Screen.currentScreen instanceof AboutScreen);

        // press holds the credits' scrolling, a drag scrolls them, release lets them run on
        GameState about = Screen.currentScreen;
        touch(1, 1, 200, 100);
        int held = scrollY(about);
        Game.frames(5);
        assertEquals(held, scrollY(about));
        touch(1, 3, 200, 160);
        // Dragging from y 100 to 160 (60 px) moves scrollY by 30.
        assertEquals(held + 30, scrollY(about));
        touch(1, 2, 200, 160);
        // After release the credits scroll on, so scrollY falls below the held value.
        Game.waitFor("the credits scrolling", () -> scrollY(about) < held + 30);

        // back, then Help: drag gestures turn its pages
        touch(0, 1, 5, Screen.height - 5);
        touch(0, 2, 5, Screen.height - 5);
        Game.waitFor("the menu", () -> Screen.currentScreen instanceof MainMenuScreen);
        Vec2 help = (Vec2) field(MainMenuScreen.class, Screen.currentScreen, "helpPos");
        touch(0, 1, help.x, help.y);
        touch(0, 2, help.x, help.y);
        Game.waitFor("the help", () -> Screen.currentScreen instanceof HelpScreen);
        GameState helpScreen = Screen.currentScreen;
        assertTrue(GestureSupport.instance instanceof GestureController);
        // Gestures reach the game through GestureController, not the MIDlet's own gesture field.
        assertNull(midlet.myGesture);
        swipe(5, 8);
        assertEquals(1, field(HelpScreen.class, helpScreen, "pageIndex"));
        // A negative dx turns forward and a positive dx turns back. Each page turn must end before
        // the next swipe counts.
        swipe(-100, 20);
        assertEquals(2, field(HelpScreen.class, helpScreen, "pageIndex"));
        Game.waitFor("the page turned", () -> !((Boolean) field(HelpScreen.class, helpScreen, "turningRight")));
        swipe(100, 0);
        assertEquals(1, field(HelpScreen.class, helpScreen, "pageIndex"));
        Game.waitFor("the page turned", () -> !((Boolean) field(HelpScreen.class, helpScreen, "turningLeft")));
        // A back swipe on page 1 leaves Help and unregisters GestureSupport.
        swipe(100, 0);
        assertTrue(Screen.currentScreen instanceof MainMenuScreen);
        assertNull(GestureSupport.instance);
    }

    private static Data[] tilt(ChannelInfo info) {
        return new Data[] {new Data(info, new double[] {0.5}, null), new Data(info, new double[] {-0.25}, null),
                new Data(info, new double[] {1}, null)};
    }

    // one pointer's change (1 pressed, 2 released, 3 dragged), as the device delivers it
    private static void touch(int id, int state, float x, float y) throws Exception {
        // Sets the pointer, then fires with the list of changed ids. The extra frame lets the game
        // act on it.
        MultipointTouch.setPointer(id, state, (int) x, (int) y);
        MultipointTouch.getInstance().firePointersChanged(new int[] {id});
        Game.frames(1);
    }

    private static void swipe(int dx, int dy) {
        GestureRegistrationManager.deliver(Game.canvas(), new GestureEvent(GestureInteractiveZone.GESTURE_DRAG, dx, dy));
    }

    private static int scrollY(GameState about) throws Exception {
        return (Integer) field(AboutScreen.class, about, "scrollY");
    }

}
