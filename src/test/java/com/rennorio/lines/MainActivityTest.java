/*
 * Robolectric tests for the Android activity. Each test builds a resumed activity and drives
 * sign-in by answering the started picker with an account extra. It opens leaderboards and reads
 * the next activity started for a result. Score, banner and interstitial behaviour is checked
 * through the resulting intents, views and logs.
 */
package com.rennorio.lines;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.f;
import com.rennorio.lines.model.GameType;
import com.rennorio.lines.resource.GameSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs the activity through its lifecycle up to resumed and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Gdx.app.setLogLevel(3);
        // Runs the tasks already posted to the main looper, so startup work is finished before any
        // assertion.
        ShadowLooper.idleMainLooper();
        // The game type is static and survives between tests, so each test starts from LINES.
        GameSettings.gameType = GameType.LINES;
    }

    /**
     * Starts sign-in, takes the picker intent it launched, and answers it with RESULT_OK. The
     * account extra is added only when the account is not null, so null acts as a failed pick.
     */
    private ShadowActivity.IntentForResult signIn(String account) {
        activity.signIn();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent();
        if (account != null) {
            result.putExtra(com.google.android.gms.auth.api.signin.a_2.EXTRA_ACCOUNT, account);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        return picker;
    }

    /**
     * Returns null when the call started no activity for a result.
     */
    private ShadowActivity.IntentForResult leaderboard(Runnable call) {
        call.run();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private FrameLayout bannerContainer() {
        // The content view's first child is the layout, and that layout's child at index 1 holds
        // the banner.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (FrameLayout) layout.getChildAt(1);
    }

    @Test
    public void startsFullScreenWithTheGameAndALoadedBanner() {
        assertNotNull(Gdx.app);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(5895, activity.getWindow().getDecorView().getSystemUiVisibility());
        com.google.android.gms.ads.i banner = (com.google.android.gms.ads.i) bannerContainer().getChildAt(0);
        assertTrue(banner.isLoaded());
    }

    @Test
    public void bannerIsShownAndHiddenThroughTheHandler() {
        View banner = bannerContainer().getChildAt(0);
        activity.showBanner(false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());
        activity.showBanner(true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interactiveSignInConnectsTheReturnedAccount() {
        assertFalse(activity.isSignedIn());
        ShadowActivity.IntentForResult picker = signIn("ann");
        assertEquals(9001, picker.requestCode);
        assertTrue(activity.isSignedIn());

        ShadowActivity.IntentForResult board = leaderboard(activity::showLeaderboard);
        assertEquals(9004, board.requestCode);
        // The leaderboard extra is the LINES id, because the type was reset to LINES before the
        // test.
        assertEquals(activity.getString(R.string.leaderboard_lines), board.intent.getStringExtra(f.EXTRA_LEADERBOARD));
    }

    @Test
    public void failedSignInShowsTheErrorAndClearsTheClient() {
        signIn("bob");
        // A second sign-in answered without an account shows the error dialog and drops the client
        // that "bob" had connected.
        signIn(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.signin_other_error), shadowOf(dialog).getMessage().toString());
        // With the client cleared, showLeaderboard starts nothing, so the helper returns null.
        assertNull(leaderboard(activity::showLeaderboard));
    }

    @Test
    public void silentSignInOnResumeReturnsTheLastAccount() {
        // Before any sign-in, the silent sign-in on resume finds no account, so no leaderboard
        // opens.
        controller.pause().resume();
        assertNull(leaderboard(activity::showLeaderboard));

        signIn("cid");
        // A fresh activity after "cid" signed in connects silently with that account, so its
        // leaderboard opens without the picker.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity = next;
        assertNotNull(leaderboard(next::showLeaderboard));
    }

    @Test
    public void scoresGoToTheLeaderboardOfTheCurrentType() {
        // Submitted while signed out; the empty LINES array at the end shows this score was not
        // kept.
        activity.submitScore(10);
        signIn("dee");
        GameSettings.gameType = GameType.SQUARES;
        activity.submitScore(120);
        GameSettings.gameType = GameType.BLOCKS;
        activity.submitScore(300);
        activity.submitScore(50);

        Intent blocks = leaderboard(activity::showLeaderboard).intent;
        assertEquals(activity.getString(R.string.leaderboard_blocks), blocks.getStringExtra(f.EXTRA_LEADERBOARD));
        // Scores are listed per type in submission order (300 then 50), not sorted.
        assertArrayEquals(new long[]{300, 50}, blocks.getLongArrayExtra(f.EXTRA_SCORES));
        GameSettings.gameType = GameType.SQUARES;
        assertArrayEquals(new long[]{120}, leaderboard(activity::showLeaderboard).intent.getLongArrayExtra(f.EXTRA_SCORES));
        GameSettings.gameType = GameType.LINES;
        // LINES got no scores while signed in, so its array is empty rather than missing.
        assertArrayEquals(new long[0], leaderboard(activity::showLeaderboard).intent.getLongArrayExtra(f.EXTRA_SCORES));
    }

    @Test
    public void allLeaderboardsFallBackToSignInWithoutAClient() {
        // With no client, showLeaderboards starts the sign-in picker instead.
        ShadowActivity.IntentForResult picker = leaderboard(activity::showLeaderboards);
        assertEquals(9001, picker.requestCode);

        signIn("eve");
        ShadowActivity.IntentForResult all = leaderboard(activity::showLeaderboards);
        assertEquals(9004, all.requestCode);
        // The all-leaderboards intent names no single leaderboard.
        assertNull(all.intent.getStringExtra(f.EXTRA_LEADERBOARD));
    }

    @Test
    public void interstitialIsShownOnceThenTheNextIsLoaded() throws Exception {
        ShadowLog.clear();
        activity.showInterstitial();
        activity.showInterstitial();
        // Both calls reach the dismissed callback, so a new ad was ready for the second call.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").stream()
                .filter(log -> log.msg.equals("Ad dismissed fullscreen content.")).count());

        Field loaded = MainActivity.class.getDeclaredField("interstitialAd");
        loaded.setAccessible(true);
        // The field is static, so set(null, ...) clears it. The next show then finds no ad and
        // only logs.
        loaded.set(null, null);
        ShadowLog.clear();
        activity.showInterstitial();
        assertEquals("The interstitial ad wasn't ready yet.", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }
}
