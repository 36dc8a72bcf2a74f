package com.rennorio.lines.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.rennorio.lines.LinesGame;
import com.rennorio.lines.listener.GameListener;

/**
 * Stand-in for the phone: hosts LinesGame in a portrait desktop window on libGDX's LWJGL3 backend.
 * Its GameListener only prints one line per call and is never signed in.
 * Arguments: window width and height (480 x 800 by default).
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Lines");
        config.setWindowedMode(args.length > 0 ? Integer.parseInt(args[0]) : 480,
                args.length > 1 ? Integer.parseInt(args[1]) : 800);
        config.setResizable(false);
        new Lwjgl3Application(new LinesGame(new PrintingListener()), config);
    }

    /** Prints each call the game makes to the phone's services. */
    public static class PrintingListener implements GameListener {
        @Override
        public void showLeaderboards() {
            System.out.println("services: all leaderboards");
        }

        @Override
        public void showBanner(boolean visible) {
            System.out.println("services: banner " + (visible ? "on" : "off"));
        }

        @Override
        public void signIn() {
            System.out.println("services: sign-in");
        }

        @Override
        public void showInterstitial() {
            System.out.println("services: interstitial");
        }

        @Override
        public void submitScore(int score) {
            System.out.println("services: score submitted " + score);
        }

        @Override
        public boolean isSignedIn() {
            System.out.println("services: not signed in");
            return false;
        }

        @Override
        public void showLeaderboard() {
            System.out.println("services: current leaderboard");
        }
    }
}
