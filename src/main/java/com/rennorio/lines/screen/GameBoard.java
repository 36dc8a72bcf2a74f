package com.rennorio.lines.screen;

import c.a.a.x.a.e_2;
import c.a.a.x.a.k.h;

import com.rennorio.lines.model.GameType;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.ListUtils;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.RegionImage;

import java.util.ArrayList;

/**
 * Header group: game type title, two five-digit counters, the clock and the next balls preview.
 */
public class GameBoard extends e_2 {

    private h title;
    public GameClock clock;
    private RegionImage nextBallActor1;
    private RegionImage nextBallActor2;
    private RegionImage nextBallActor3;
    private SmallDigit statDigit1;
    private SmallDigit statDigit2;
    private SmallDigit statDigit3;
    private SmallDigit statDigit4;
    private SmallDigit statDigit5;
    private SmallDigit scoreDigit1;
    private SmallDigit scoreDigit2;
    private SmallDigit scoreDigit3;
    private SmallDigit scoreDigit4;
    private SmallDigit scoreDigit5;

    /**
     * Any type other than LINES or SQUARES gets the blocks name.
     */
    private String getGameTypeName() {
        if (GameSettings.gameType == GameType.LINES) {
            return Assets.bundle.e("game.type.lines");
        } else {
            if (GameSettings.gameType == GameType.SQUARES) {
                return Assets.bundle.e("game.type.squares");
            } else {
                return Assets.bundle.e("game.type.blocks");
            }
        }
    }

    public GameBoard() {
        final String typeName = getGameTypeName();
        final h.a_2 titleStyle = new h.a_2(Assets.titleFont, c.a.a.v.b_2.n("006edb"));
        title = new h(typeName, titleStyle);
        title.A0(1);
        title.a0(ScreenScale.scaleForPlatform(200), ScreenScale.pickForResolution(560, 842, 1264),
                                ScreenScale.scaleForPlatform(80), ScreenScale.scaleForPlatform(60));
        final int font30ScaledY = ScreenScale.pickForResolution(549, 820, 1231);
        statDigit1 = new SmallDigit();
        statDigit2 = new SmallDigit();
        statDigit3 = new SmallDigit();
        statDigit4 = new SmallDigit();
        statDigit5 = new SmallDigit();
        scoreDigit1 = new SmallDigit();
        scoreDigit2 = new SmallDigit();
        scoreDigit3 = new SmallDigit();
        scoreDigit4 = new SmallDigit();
        scoreDigit5 = new SmallDigit();
        // Neighbouring digits sit 26, 40 or 59 apart across the three resolution choices. For
        // example, the smallest steps are 10, 36, 62, 88 and 114.
        statDigit1.h0(ScreenScale.pickForResolution(10, 17, 30), font30ScaledY);
        statDigit2.h0(ScreenScale.pickForResolution(36, 57, 89), font30ScaledY);
        statDigit3.h0(ScreenScale.pickForResolution(62, 97, 148), font30ScaledY);
        statDigit4.h0(ScreenScale.pickForResolution(88, 137, 207), font30ScaledY);
        statDigit5.h0(ScreenScale.pickForResolution(114, 177, 266), font30ScaledY);
        scoreDigit1.h0(ScreenScale.pickForResolution(344, 510, 763), font30ScaledY);
        scoreDigit2.h0(ScreenScale.pickForResolution(370, 550, 822), font30ScaledY);
        scoreDigit3.h0(ScreenScale.pickForResolution(396, 590, 881), font30ScaledY);
        scoreDigit4.h0(ScreenScale.pickForResolution(422, 630, 940), font30ScaledY);
        scoreDigit5.h0(ScreenScale.pickForResolution(448, 670, 999), font30ScaledY);
        nextBallActor1 = new RegionImage(Assets.ballRegions.get(0));
        // updateNextBalls finds these actors by these exact names, so renaming them breaks the
        // preview.
        nextBallActor1.e0("nextBall1");
        nextBallActor2 = new RegionImage(Assets.ballRegions.get(0));
        nextBallActor2.e0("nextBall2");
        nextBallActor3 = new RegionImage(Assets.ballRegions.get(0));
        nextBallActor3.e0("nextBall3");
        nextBallActor1.m0(ScreenScale.pickForResolution(28, 42, 64), ScreenScale.pickForResolution(28, 42, 64));
        nextBallActor2.m0(ScreenScale.pickForResolution(28, 42, 64), ScreenScale.pickForResolution(28, 42, 64));
        nextBallActor3.m0(ScreenScale.pickForResolution(28, 42, 64), ScreenScale.pickForResolution(28, 42, 64));
        nextBallActor1.h0(ScreenScale.pickForResolution(194,291,436), ScreenScale.pickForResolution(556,834,1251));
        nextBallActor2.h0(ScreenScale.pickForResolution(226,339,508), ScreenScale.pickForResolution(556,834,1251));
        nextBallActor3.h0(ScreenScale.pickForResolution(258,387,580), ScreenScale.pickForResolution(556,834,1251));

    clock = new GameClock();
        clock.h0(ScreenScale.pickForResolution(218, 329, 495), ScreenScale.pickForResolution(543, 815, 1222));

        u0(statDigit1);
        u0(statDigit2);
        u0(statDigit3);
        u0(statDigit4);
        u0(statDigit5);
        u0(scoreDigit1);
        u0(scoreDigit2);
        u0(scoreDigit3);
        u0(scoreDigit4);
        u0(scoreDigit5);
        u0(title);
        u0(nextBallActor1);
        u0(nextBallActor2);
        u0(nextBallActor3);
        u0(clock);
    }

    public void updateScore() {
        // The clamp writes back to GameSettings.levelIndex itself, not just to the display.
        if (GameSettings.levelIndex > 99999) {
            GameSettings.levelIndex = 99999;
        }
        // Indices 0 to 4 of the result are read, one for each of the five digit actors.
        final int[] scoreDigits = ListUtils.toDigits(GameSettings.levelIndex);
        scoreDigit1.setDigit(scoreDigits[0]);
        scoreDigit2.setDigit(scoreDigits[1]);
        scoreDigit3.setDigit(scoreDigits[2]);
        scoreDigit4.setDigit(scoreDigits[3]);
        scoreDigit5.setDigit(scoreDigits[4]);
        int[] stat;
        switch (GameSettings.gameType) {
            case LINES: stat = ListUtils.toDigits(PrefsStore.nextLineScore(GameSettings.levelIndex)); break;
            case SQUARES: stat = ListUtils.toDigits(PrefsStore.nextShapeScore(GameSettings.levelIndex)); break;
            // BLOCKS and any other type use nextBestScore.
            default: stat = ListUtils.toDigits(PrefsStore.nextBestScore(GameSettings.levelIndex)); break;
        }
        statDigit1.setDigit(stat[0]);
        statDigit2.setDigit(stat[1]);
        statDigit3.setDigit(stat[2]);
        statDigit4.setDigit(stat[3]);
        statDigit5.setDigit(stat[4]);
    }

    /**
     * The title text is fixed at construction, so it must be called after gameType changes.
     */
    public void updateTitle() {
        title.D0(getGameTypeName());
    }

    /**
     * Only nextBall1 to nextBall3 exist, so nextBalls is expected to hold at most three balls.
     * Each colorIndex must be at least 1.
     */
    public void updateNextBalls(ArrayList<Ball> nextBalls) {
        switch (GameSettings.ballMode) {
            case BALL:
                for (int a = 0; a < nextBalls.size(); a++) {
                    final RegionImage i = (RegionImage) E0("nextBall" + (a + 1));
                    i.setRegion(Assets.ballRegions.get(nextBalls.get(a).colorIndex - 1));
                }
                break;
            case POOL:
                for (int a = 0; a < nextBalls.size(); a++) {
                    final RegionImage i = (RegionImage) E0("nextBall" + (a + 1));
                    i.setRegion(Assets.poolRegions.get(nextBalls.get(a).colorIndex - 1));
                }
                break;
            case SPORT:
                for (int a = 0; a < nextBalls.size(); a++) {
                    final RegionImage i = (RegionImage) E0("nextBall" + (a + 1));
                    i.setRegion(Assets.sportRegions.get(nextBalls.get(a).colorIndex - 1));
                }
                break;
            default:
                for (int a = 0; a < nextBalls.size(); a++) {
                    final RegionImage i = (RegionImage) E0("nextBall" + (a + 1));
                    i.setRegion(Assets.fruitRegions.get(nextBalls.get(a).colorIndex - 1));
                }
                break;
        }
    }
}
