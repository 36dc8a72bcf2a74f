/*
 * Builds the header from the game-type title, a five-digit score, a five-digit statistic, the game
 * clock and three preview images for the next balls. The constructor sets each position with
 * ScreenScale.pickForResolution and adds the actors once; after that, updateScore, updateTitle and
 * updateNextBalls only swap text or texture regions. updateScore clamps the shared
 * GameSettings.score to five digits and derives the statistic from PrefsStore by game type. The
 * preview images are found by the names given in the constructor, which ties updateNextBalls to at
 * most three balls.
 */
package com.rennorio.lines.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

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
public class GameHeader extends Group {

    private Label title;
    /**
     * Public so the game screen can tick, pause and reset the clock itself.
     */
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
     * Any type other than LINES and SQUARES gets the blocks title.
     */
    private String getGameTypeName() {
        if (GameSettings.gameType == GameType.LINES) {
            return Assets.bundle.get("game.type.lines");
        } else {
            if (GameSettings.gameType == GameType.SQUARES) {
                return Assets.bundle.get("game.type.squares");
            } else {
                return Assets.bundle.get("game.type.blocks");
            }
        }
    }

    public GameHeader() {
        final String typeName = getGameTypeName();
        // The title colour is given as a hex string; it is parsed once when the header is built.
        final Label.LabelStyle titleStyle = new Label.LabelStyle(Assets.titleFont, Color.valueOf("006edb"));
        title = new Label(typeName, titleStyle);
        title.setAlignment(Align.center);
        title.setBounds(ScreenScale.scaleForPlatform(200), ScreenScale.pickForResolution(560, 842, 1264),
                                ScreenScale.scaleForPlatform(80), ScreenScale.scaleForPlatform(60));
        // The score row and the statistic row share this y value, so the two counters line up.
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
        // The five statistic digits sit at a fixed step per resolution: 26, 40 or 59 units apart.
        statDigit1.setPosition(ScreenScale.pickForResolution(10, 17, 30), font30ScaledY);
        statDigit2.setPosition(ScreenScale.pickForResolution(36, 57, 89), font30ScaledY);
        statDigit3.setPosition(ScreenScale.pickForResolution(62, 97, 148), font30ScaledY);
        statDigit4.setPosition(ScreenScale.pickForResolution(88, 137, 207), font30ScaledY);
        statDigit5.setPosition(ScreenScale.pickForResolution(114, 177, 266), font30ScaledY);
        // The score digits use the same step as the statistic digits, starting further to the
        // right.
        scoreDigit1.setPosition(ScreenScale.pickForResolution(344, 510, 763), font30ScaledY);
        scoreDigit2.setPosition(ScreenScale.pickForResolution(370, 550, 822), font30ScaledY);
        scoreDigit3.setPosition(ScreenScale.pickForResolution(396, 590, 881), font30ScaledY);
        scoreDigit4.setPosition(ScreenScale.pickForResolution(422, 630, 940), font30ScaledY);
        scoreDigit5.setPosition(ScreenScale.pickForResolution(448, 670, 999), font30ScaledY);
        // Start with the first BALL region; updateNextBalls replaces it with each ball's own
        // artwork.
        nextBallActor1 = new RegionImage(Assets.ballRegions.get(0));
        // updateNextBalls finds these actors again by the names nextBall1 to nextBall3.
        nextBallActor1.setName("nextBall1");
        nextBallActor2 = new RegionImage(Assets.ballRegions.get(0));
        nextBallActor2.setName("nextBall2");
        nextBallActor3 = new RegionImage(Assets.ballRegions.get(0));
        nextBallActor3.setName("nextBall3");
        nextBallActor1.setSize(ScreenScale.pickForResolution(28, 42, 64), ScreenScale.pickForResolution(28, 42, 64));
        nextBallActor2.setSize(ScreenScale.pickForResolution(28, 42, 64), ScreenScale.pickForResolution(28, 42, 64));
        nextBallActor3.setSize(ScreenScale.pickForResolution(28, 42, 64), ScreenScale.pickForResolution(28, 42, 64));
        nextBallActor1.setPosition(ScreenScale.pickForResolution(194,291,436), ScreenScale.pickForResolution(556,834,1251));
        nextBallActor2.setPosition(ScreenScale.pickForResolution(226,339,508), ScreenScale.pickForResolution(556,834,1251));
        nextBallActor3.setPosition(ScreenScale.pickForResolution(258,387,580), ScreenScale.pickForResolution(556,834,1251));

    clock = new GameClock();
        clock.setPosition(ScreenScale.pickForResolution(218, 329, 495), ScreenScale.pickForResolution(543, 815, 1222));

        addActor(statDigit1);
        addActor(statDigit2);
        addActor(statDigit3);
        addActor(statDigit4);
        addActor(statDigit5);
        addActor(scoreDigit1);
        addActor(scoreDigit2);
        addActor(scoreDigit3);
        addActor(scoreDigit4);
        addActor(scoreDigit5);
        addActor(title);
        addActor(nextBallActor1);
        addActor(nextBallActor2);
        addActor(nextBallActor3);
        addActor(clock);
    }

    public void updateScore() {
        // The clamp writes back to GameSettings.score itself, not just to the display.
        if (GameSettings.score > 99999) {
            GameSettings.score = 99999;
        }
        // With the clamp above, the score fits the five digit slots, which read positions 0
        // through 4 of the array.
        final int[] scoreDigits = ListUtils.toDigits(GameSettings.score);
        scoreDigit1.setDigit(scoreDigits[0]);
        scoreDigit2.setDigit(scoreDigits[1]);
        scoreDigit3.setDigit(scoreDigits[2]);
        scoreDigit4.setDigit(scoreDigits[3]);
        scoreDigit5.setDigit(scoreDigits[4]);
        int[] stat;
        switch (GameSettings.gameType) {
            // The statistic comes from a PrefsStore lookup that depends on the game type and takes
            // the current score.
            case LINES: stat = ListUtils.toDigits(PrefsStore.nextLineScore(GameSettings.score)); break;
            case SQUARES: stat = ListUtils.toDigits(PrefsStore.nextShapeScore(GameSettings.score)); break;
            // BLOCKS and any other type use nextBlockScore.
            default: stat = ListUtils.toDigits(PrefsStore.nextBlockScore(GameSettings.score)); break;
        }
        // The statistic is shown as five digits, just like the score.
        statDigit1.setDigit(stat[0]);
        statDigit2.setDigit(stat[1]);
        statDigit3.setDigit(stat[2]);
        statDigit4.setDigit(stat[3]);
        statDigit5.setDigit(stat[4]);
    }

    /**
     * Rebuilds the title from the current game type, so a mode change shows without making a new
     * header.
     */
    public void updateTitle() {
        title.setText(getGameTypeName());
    }

    /**
     * The name lookup allows three balls at most; a fourth would not find an actor.
     */
    public void updateNextBalls(ArrayList<Ball> nextBalls) {
        switch (GameSettings.ballTheme) {
            case BALL:
                for (int i = 0; i < nextBalls.size(); i++) {
                    final RegionImage nextBall = findActor("nextBall" + (i + 1));
                    // Each ball's colorIndex must be at least 1, since the region index is
                    // colorIndex - 1.
                    nextBall.setRegion(Assets.ballRegions.get(nextBalls.get(i).colorIndex - 1));
                }
                break;
            case POOL:
                for (int i = 0; i < nextBalls.size(); i++) {
                    final RegionImage nextBall = findActor("nextBall" + (i + 1));
                    nextBall.setRegion(Assets.poolRegions.get(nextBalls.get(i).colorIndex - 1));
                }
                break;
            case SPORT:
                for (int i = 0; i < nextBalls.size(); i++) {
                    final RegionImage nextBall = findActor("nextBall" + (i + 1));
                    nextBall.setRegion(Assets.sportRegions.get(nextBalls.get(i).colorIndex - 1));
                }
                break;
            // FRUIT and any other theme use the fruit regions, the same fallback that Ball uses.
            default:
                for (int i = 0; i < nextBalls.size(); i++) {
                    final RegionImage nextBall = findActor("nextBall" + (i + 1));
                    nextBall.setRegion(Assets.fruitRegions.get(nextBalls.get(i).colorIndex - 1));
                }
                break;
        }
    }
}
