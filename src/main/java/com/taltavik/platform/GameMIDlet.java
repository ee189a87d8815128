package com.taltavik.platform;

import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.AdCanvas;
import unnamed.AnalyticsTracker;
import unnamed.BaseTask;
import unnamed.GestureSupport;
import unnamed.MultiTouchHandler2;
import unnamed.SensorProvider;
import unnamed.UrlEncoder;

public class GameMIDlet extends MIDlet implements CommandListener {
    public static GameMIDlet instance;
    public static boolean iap;
    public static AnalyticsTracker tracker;

    public Display display;
    public Random random;
    public GameCanvas gameCanvas;

    public boolean isShowFps = false;
    public boolean isMultitouchEnabled = false;
    public boolean isSecondaryMultitouchEnabled = false;
    public SwipeDetector myGesture;

    // backlight keep-alive and accelerometer, when the device has them
    private BaseTask backlight;
    private SensorProvider sensor;
    public double accelX, accelY, accelZ, accelMin, accelMax;

    // answer of the blocking dialogs
    private Command answer;

    private TextField feedbackField;
    private Command sendCommand;
    private Command rateCommand;

    /**
     * Runs on first launch and again on every resume. The gameCanvas null check keeps setup to the
     * first call. The backlight is restarted on every call to match the stop in pauseApp.
     */
    public void startApp() {
        if (gameCanvas == null) {
            instance = this;
            display = Display.getDisplay(this);
            random = new Random();
            gameCanvas = new GameCanvas(this);
            display.setCurrent(gameCanvas);
            isMultitouchEnabled = MultiTouchHandler2.tryInit();
            tracker = new AnalyticsTracker(getAppProperty("Analytics-Account"));
            new AdCanvas();
            try {
                // If create throws ClassNotFoundException, backlight stays null, and every later
                // use checks for null.
                backlight = BaseTask.create();
            } catch (ClassNotFoundException e) {
                System.out.println("No backlight control");
            }
            try {
                // If create throws, start is skipped and sensor stays null; destroyApp checks for
                // that.
                sensor = SensorProvider.create();
                sensor.start();
            } catch (ClassNotFoundException e) {
                System.out.println("No accelerometer");
            }
            gameCanvas.start();
        }
        if (backlight != null)
            backlight.start();
    }

    public void pauseApp() {
        if (backlight != null)
            backlight.stop();
    }

    public void destroyApp(boolean unconditional) {
        if (gameCanvas != null)
            gameCanvas.running = false;
        if (MultiTouchHandler2.instance != null)
            MultiTouchHandler2.instance.unregister();
        if (backlight != null)
            backlight.stop();
        if (sensor != null)
            sensor.stop();
    }

    /**
     * notifyDestroyed does not call destroyApp, so cleanup has to run here first.
     */
    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    public boolean isTouchSupported() {
        return gameCanvas.hasPointerEvents();
    }

    /**
     * The platform GestureSupport is preferred. SwipeDetector is the fallback only when initialize
     * returns false. If an instance already exists, nothing changes.
     */
    public void enableGestures() {
        if (GestureSupport.instance == null && !GestureSupport.initialize())
            myGesture = new SwipeDetector();
    }

    public void disableGestures() {
        if (GestureSupport.instance != null) {
            GestureSupport.instance.unregister();
            GestureSupport.instance = null;
        }
        myGesture = null;
    }

    // Blocks until answered; 1 = yes.
    public int showOptionsDialog(String title, String text, String yes, String no) {
        Alert alert = new Alert(title, text, null, AlertType.CONFIRMATION);
        alert.setTimeout(Alert.FOREVER);
        Command yesCommand = new Command(yes, Command.OK, 1);
        alert.addCommand(yesCommand);
        alert.addCommand(new Command(no, Command.CANCEL, 1));
        return waitForAnswer(alert) == yesCommand ? 1 : 0;
    }

    public void showMessageBox(String title, String text) {
        Alert alert = new Alert(title, text, null, AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        // This alert has no listener of ours, so it never wakes waitForAnswer. The display returns
        // to gameCanvas when it is dismissed.
        display.setCurrent(alert, gameCanvas);
    }

    // Blocks until answered; null on cancel.
    public String getUserInput(String title) {
        // Input is capped at 20 characters. OK returns the text even when it is empty.
        TextBox textBox = new TextBox(title, "", 20, TextField.ANY);
        Command okCommand = new Command("OK", Command.OK, 1);
        textBox.addCommand(okCommand);
        textBox.addCommand(new Command("Cancel", Command.CANCEL, 1));
        return waitForAnswer(textBox) == okCommand ? textBox.getString() : null;
    }

    /**
     * wait releases the monitor so commandAction can set answer. The loop repeats after spurious
     * wakeups, and interrupts are ignored.
     */
    private synchronized Command waitForAnswer(Displayable dialog) {
        answer = null;
        dialog.setCommandListener(this);
        display.setCurrent(dialog);
        while (answer == null) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        return answer;
    }

    /**
     * Shared by every dialog. It wakes any blocked waitForAnswer, returns to the canvas, then acts
     * on send or rate. Matching is by identity, so only the most recently built send or rate
     * command matches.
     */
    public void commandAction(Command c, Displayable d) {
        synchronized (this) {
            answer = c;
            notifyAll();
        }
        display.setCurrent(gameCanvas);
        if (c == sendCommand) {
            // Sending runs on its own thread so the network call does not hold the event thread.
            new FeedbackThread(this).start();
        } else if (c == rateCommand) {
            PlatformService.openURL(getAppProperty("RateApp-URL"));
        }
    }

    public void showFeedbackForm() {
        Form form = new Form("Feedback");
        // The field is kept so submitFeedback can read it after the form closes. Up to 500
        // characters.
        feedbackField = new TextField("Your feedback", "", 500, TextField.ANY);
        form.append(feedbackField);
        sendCommand = new Command("Send", Command.OK, 1);
        form.addCommand(sendCommand);
        form.addCommand(new Command("Cancel", Command.CANCEL, 1));
        form.setCommandListener(this);
        display.setCurrent(form);
    }

    void submitFeedback() {
        // The body is form-style: "feedback=" followed by the URL-encoded text.
        PlatformService.fetchText(getAppProperty("Feedback-URL"), new StringBuffer().append("feedback=").append(UrlEncoder.encode(feedbackField.getString())).toString());
    }

    public void rateMyApp() {
        Alert alert = new Alert("Rate", "Enjoying the run? Rate the game!", null, AlertType.CONFIRMATION);
        alert.setTimeout(Alert.FOREVER);
        rateCommand = new Command("Rate", Command.OK, 1);
        alert.addCommand(rateCommand);
        alert.addCommand(new Command("Later", Command.CANCEL, 1));
        alert.setCommandListener(this);
        display.setCurrent(alert);
    }

    /**
     * Accelerometer callback. It keeps only the latest reading for the game to read.
     */
    public void dataReceived(double x, double y, double z, double min, double max) {
        accelX = x;
        accelY = y;
        accelZ = z;
        accelMin = min;
        accelMax = max;
    }
}
