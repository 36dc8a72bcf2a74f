/*
 * Hosts LinesGame in a libGDX view and answers its GameListener calls for ads, sign-in and
 * leaderboards. onCreate builds a RelativeLayout that holds the game view with a banner container
 * over it. It also creates the sign-in client and loads the banner and a first interstitial.
 * gamesClient is set by onConnected and cleared by onDisconnected, and each leaderboard method
 * checks it first. onResume tries a silent sign-in, while the explicit sign-in returns through
 * onActivityResult with request 9001. Banner fields are static and toggled through
 * visibilityHandler, and a new interstitial is loaded each time one is dismissed or fails to show.
 */
package com.rennorio.lines;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import c.b.a.b.g.d_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.f;

import com.rennorio.lines.listener.GameListener;
import com.rennorio.lines.resource.GameSettings;

public class MainActivity extends AndroidApplication implements GameListener {
    // Message 1 shows the banner, message 0 hides it.
    protected static Handler visibilityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored, and bannerAd must already be set by loadBannerAd
            // when a message arrives.
            if (msg.what == 0) {
                MainActivity.bannerAd.setVisibility(View.GONE);
            } else if (msg.what == 1) {
                MainActivity.bannerAd.setVisibility(View.VISIBLE);
            }
        }
    };
    private static FrameLayout bannerContainer;
    /**
     * Static so the static handler can reach it; each onCreate replaces it through loadBannerAd.
     */
    private static i bannerAd;
    /**
     * Null until a load succeeds, and set back to null after a dismissal, a show failure or a load
     * error; showInterstitial checks it before use.
     */
    private static com.google.android.gms.ads.e0.a_2 interstitialAd;
    private f gamesClient;
    /**
     * Assigned in onCreate; signIn and signInSilently dereference it, so neither may run before
     * onCreate.
     */
    private com.google.android.gms.auth.api.signin.b_2 signInClient = null;
    /**
     * Kept so that onConnected can skip rebuilding gamesClient when the same account object comes
     * back.
     */
    private GoogleSignInAccount signedInAccount = null;

    @Override
    public void showLeaderboards() {
        if (this.gamesClient != null) {
            // The Intent delivered to d is started with request 9004, which onActivityResult
            // passes straight to super.
            this.gamesClient.a().f(new c.b.a.b.g.f<Intent>() {
                @Override
                public void d(Intent intent) {
                    MainActivity.this.startActivityForResult(intent, 9004);
                }
            });
        } else {
            // With no client yet, asking for leaderboards starts the interactive sign-in instead.
            signIn();
        }
    }

    @Override
    public void showBanner(boolean visible) {
        MainActivity.visibilityHandler.sendEmptyMessage(visible ? 1 : 0);
    }

    @Override
    public void signIn() {
        // Request 9001 is the only code onActivityResult handles itself.
        startActivityForResult(this.signInClient.w(), 9001);
    }

    @Override
    public void showInterstitial() {
        // The check and the show both run inside runOnUiThread, whichever thread calls this
        // method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.interstitialAd != null) {
                    // The callback object is attached before e(activity) is called, so it is in
                    // place when the ad appears.
                    MainActivity.interstitialAd.c(new l() {
                        @Override
                        public void d() {
                            Gdx.app.debug("InterstitialAd", "Ad recorded an impression.");
                        }

                        @Override
                        public void e() {
                            Gdx.app.debug("InterstitialAd", "Ad showed fullscreen content.");
                        }

                        @Override
                        public void b() {
                            Gdx.app.debug("InterstitialAd", "Ad dismissed fullscreen content.");
                            // Clearing and reloading here means each interstitial is shown at most
                            // once and the next one is requested right away.
                            MainActivity.interstitialAd = null;
                            MainActivity.this.loadInterstitial();
                        }

                        @Override
                        public void c(com.google.android.gms.ads.a_2 e) {
                            Gdx.app.error("InterstitialAd", "Ad failed to show fullscreen content.");
                            MainActivity.interstitialAd = null;
                            MainActivity.this.loadInterstitial();
                        }

                        @Override
                        public void a() {
                            Gdx.app.debug("InterstitialAd", "Ad was clicked.");
                        }
                    });
                    MainActivity.interstitialAd.e(MainActivity.this);
                    return;
                }
                // Nothing is queued when no ad is ready; this call simply shows nothing.
                Gdx.app.debug("InterstitialAd", "The interstitial ad wasn't ready yet.");
            }
        });
    }

    @Override
    public void submitScore(int score) {
        if (this.gamesClient != null) {
            // For example, LINES uses leaderboard_lines, SQUARES uses leaderboard_squares, and any
            // other type falls to default and uses leaderboard_blocks.
            switch (GameSettings.gameType) {
                case LINES:
                    this.gamesClient.c(getString(R.string.leaderboard_lines), score);
                    return;
                case SQUARES:
                    this.gamesClient.c(getString(R.string.leaderboard_squares), score);
                    return;
                default:
                    this.gamesClient.c(getString(R.string.leaderboard_blocks), score);
                    return;
            }
        }
        // Reached only when gamesClient is null, since every case returns; the score is dropped.
        Gdx.app.log("com.rennorio.lines.tag", "Can't submit " + GameSettings.gameType + " score because leaderboard client is null.");
    }

    /**
     * This does not look at gamesClient, so it can report true while the leaderboard methods still
     * see a null client, for example before onConnected has run.
     */
    @Override
    public boolean isSignedIn() {
        // Signed in means a_2.c returns a non-null account for this activity.
        return com.google.android.gms.auth.api.signin.a_2.c(this) != null;
    }

    @Override
    public void showLeaderboard() {
        // Unlike submitScore, a missing client here does nothing and logs nothing.
        if (this.gamesClient != null) {
            // Each case looks up e(id) for the current game type and starts the returned Intent
            // with request 9004.
            switch (GameSettings.gameType) {
                case LINES:
                    this.gamesClient.e(getString(R.string.leaderboard_lines)).f(new c.b.a.b.g.f<Intent>() {
                        @Override
                        public void d(Intent intent) {
                            MainActivity.this.startActivityForResult(intent, 9004);
                        }
                    });
                    return;
                case SQUARES:
                    this.gamesClient.e(getString(R.string.leaderboard_squares)).f(new c.b.a.b.g.f<Intent>() {
                        @Override
                        public void d(Intent intent) {
                            MainActivity.this.startActivityForResult(intent, 9004);
                        }
                    });
                    return;
                default:
                    this.gamesClient.e(getString(R.string.leaderboard_blocks)).f(new c.b.a.b.g.f<Intent>() {
                        @Override
                        public void d(Intent intent) {
                            MainActivity.this.startActivityForResult(intent, 9004);
                        }
                    });
                    return;
            }
        }
    }

    public void loadInterstitial() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh request object is built for every load.
                com.google.android.gms.ads.f build = new com.google.android.gms.ads.f.a_2().c();
                Activity activity = MainActivity.this;
                com.google.android.gms.ads.e0.a_2.b(activity, activity.getString(R.string.interstitial_id), build, new com.google.android.gms.ads.e0.b_2() {
                    @Override
                    public void a(m loadAdError) {
                        Gdx.app.error("InterstitialAd", loadAdError.toString());
                        // After a load error, nothing in this class calls loadInterstitial again
                        // until the next onCreate.
                        MainActivity.interstitialAd = null;
                    }

                    @Override
                    public void b(com.google.android.gms.ads.e0.a_2 interstitialAd) {
                        // The parameter shadows the static field, hence the explicit MainActivity
                        // qualifier.
                        MainActivity.interstitialAd = interstitialAd;
                        Gdx.app.debug("InterstitialAd", "Ad loaded");
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Results for 9004 skip this branch and go only to super.
        if (requestCode == 9001) {
            c.b.a.b.g.i<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.a_2.d(intent);
            try {
                // On failure the caught b_2 clears gamesClient and shows its message in a dialog,
                // or signin_other_error when the message is null or empty.
                onConnected(task.n(com.google.android.gms.common.api.b_2.class));
            } catch (com.google.android.gms.common.api.b_2 exception) {
                String message = exception.getMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }
                onDisconnected();
                new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
            }
        }
        // super always runs, for 9001 results as well.
        super.onActivityResult(requestCode, responseCode, intent);
    }

    private void onConnected(GoogleSignInAccount account) {
        Gdx.app.debug("com.rennorio.lines.tag", "onConnected(): connected to Google APIs");
        // The comparison is by reference, so a different object for the same account still
        // rebuilds gamesClient.
        if (this.signedInAccount != account) {
            this.signedInAccount = account;
            this.gamesClient = com.google.android.gms.games.c_2.a(this, account);
        }
    }

    private void onDisconnected() {
        Gdx.app.debug("com.rennorio.lines.tag", "onDisconnected()");
        this.gamesClient = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Immersive flags apply from Android Q on, while the window flags below apply on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ImmersiveUi.enableImmersiveMode(getWindow(), getActionBar());
        }
        // FEATURE_NO_TITLE must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clearing FORCE_NOT_FULLSCREEN keeps it from overriding the fullscreen flag set just
        // above.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onCreate(bundle);
        // The callback body is empty, and the banner and interstitial loads below do not wait for
        // it.
        MobileAds.a(this, new com.google.android.gms.ads.d0.c_2() {
            @Override
            public void a(com.google.android.gms.ads.d0.b_2 initializationStatus) {
            }
        });
        AndroidApplicationConfiguration androidConfiguration = new AndroidApplicationConfiguration();
        // Accelerometer, compass and wakelock are all turned off for the game.
        androidConfiguration.useAccelerometer = false;
        androidConfiguration.useCompass = false;
        androidConfiguration.useWakelock = false;
        // Created here because onResume, which follows onCreate, calls signInSilently, and that
        // method needs the client.
        this.signInClient = com.google.android.gms.auth.api.signin.a_2.a(this, GoogleSignInOptions.v);
        RelativeLayout layout = new RelativeLayout(this);
        // LinesGame receives this activity as its GameListener, so game calls land in the methods
        // above.
        View gameView = initializeForView(new LinesGame(this), androidConfiguration);
        // Must exist before loadBannerAd, which reads its width in getAdSize and adds the banner
        // to it.
        bannerContainer = new FrameLayout(this);
        loadBannerAd();
        loadInterstitial();
        layout.addView(gameView);
        // Added after the game view, so the banner draws on top.
        RelativeLayout.LayoutParams bannerLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_TOP takes over the vertical part of CENTER_IN_PARENT, so the banner sits
        // centered horizontally at the top edge.
        bannerLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(bannerContainer, bannerLayout);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so a session that returns after a pause is
        // picked up again.
        signInSilently();
    }

    public void signInSilently() {
        Gdx.app.debug("com.rennorio.lines.tag", "signInSilently()");
        // The callback checks task.q(): when true, it passes task.m() to onConnected; otherwise it
        // logs task.l() and clears the client through onDisconnected.
        this.signInClient.z().b(this, new d_2<GoogleSignInAccount>() {
            @Override
            public void a(c.b.a.b.g.i<GoogleSignInAccount> task) {
                if (task.q()) {
                    Gdx.app.debug("com.rennorio.lines.tag", "signInSilently(): success");
                    MainActivity.this.onConnected(task.m());
                    return;
                }
                Gdx.app.debug("com.rennorio.lines.tag", "signInSilently(): failure", task.l());
                MainActivity.this.onDisconnected();
            }
        });
    }

    // Adaptive banner width in dp; uses the window width while the container is not laid out yet.
    private g getAdSize() {
        // From Android R on, the width comes from WindowMetrics; older versions get the fixed size
        // g.i.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            float widthPx = bannerContainer.getWidth();
            // Example: before layout the container width is 0, so a 1080 px window at density
            // 2.625 gives 1080 / 2.625 = 411.4, cast down to 411 dp.
            if (widthPx == 0.0f) {
                widthPx = bounds.width();
            }
            int adWidth = (int) (widthPx / getResources().getDisplayMetrics().density);
            return g.a(this, adWidth);
        }
        return g.i;
    }

    private void loadBannerAd() {
        // A new banner is created on each call and overwrites the static field.
        bannerAd = new i(this);
        bannerAd.setAdUnitId(getString(R.string.banner_id));
        bannerAd.setAdSize(getAdSize());
        com.google.android.gms.ads.f adRequest = new com.google.android.gms.ads.f.a_2().c();
        bannerAd.b(adRequest);
        // All seven overrides have empty bodies, so nothing here reacts to banner events.
        bannerAd.setAdListener(new c_2() {
            @Override
            public void e() {
            }

            @Override
            public void g(m error) {
            }

            @Override
            public void h() {
            }

            @Override
            public void i() {
            }

            @Override
            public void a0() {
            }

            @Override
            public void q() {
            }

            @Override
            public void n() {
            }
        });
        // The banner goes into the container, which onCreate adds to the layout after this
        // returns.
        bannerContainer.addView(bannerAd);
    }
}
