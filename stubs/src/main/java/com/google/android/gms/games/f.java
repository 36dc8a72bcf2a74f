package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the leaderboards client: submitted scores are kept per leaderboard id and
 * account while the app runs, and the leaderboard intents name the board asked for and carry
 * its scores.
 */
public class f {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD = "leaderboard";
    public static final String EXTRA_SCORES = "scores";

    private static final Map<String, List<Long>> scores = new HashMap<>();
    private final GoogleSignInAccount account;

    f(GoogleSignInAccount account) {
        this.account = account;
    }

    /** The intent for all leaderboards. */
    public c.b.a.b.g.i<Intent> a() {
        return c.b.a.b.g.l.e(new Intent(ACTION_SHOW_LEADERBOARD).putExtra("account", account.getName()));
    }

    public void c(String leaderboardId, long score) {
        synchronized (scores) {
            scores.computeIfAbsent(account.getName() + "/" + leaderboardId, id -> new ArrayList<>()).add(score);
        }
    }

    /** The intent for one leaderboard, with its scores in submission order. */
    public c.b.a.b.g.i<Intent> e(String leaderboardId) {
        long[] board;
        synchronized (scores) {
            List<Long> kept = scores.getOrDefault(account.getName() + "/" + leaderboardId, new ArrayList<>());
            board = kept.stream().mapToLong(Long::longValue).toArray();
        }
        return c.b.a.b.g.l.e(new Intent(ACTION_SHOW_LEADERBOARD)
                .putExtra("account", account.getName())
                .putExtra(EXTRA_LEADERBOARD, leaderboardId)
                .putExtra(EXTRA_SCORES, board));
    }
}
