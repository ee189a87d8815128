/*
 * Thread subclass whose constructor ignores its argument and adds nothing.
 */
package com.taltavik.platform;

final class PlaceholderThread extends Thread {
    PlaceholderThread(GameMIDlet midlet) {
    }
}
