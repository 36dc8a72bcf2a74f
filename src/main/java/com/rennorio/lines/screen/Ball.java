/*
 * Draws one board ball and animates its pick, move, grow and clear steps with scene2d actions. The
 * signed type given to init selects the colour and the starting state, and draw takes a texture
 * region from the current theme and centres any ball smaller than full size in its cell. posX and
 * posY hold the resting position that bounce, playClear and reset return to. When a path move
 * ends, the ball updates the GameScreen grid, undo snapshot and cell lists itself, then sets the
 * screen state to BALLS_CHECK; clearDone and growDone are flags for callers to poll.
 */
package com.rennorio.lines.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.model.BallState;
import com.rennorio.lines.model.GameState;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.ScreenScale;

import java.util.ArrayList;

/** An individual ball on the board; renders itself according to the active theme. */
public class Ball extends Actor {

    /**
     * Selects the draw branch; HIDE draws nothing, and CLEARING also tints the batch.
     */
    public BallState state;
    /**
     * Set false by playClear and true only after the whole clear animation has run.
     */
    public boolean clearDone;
    /**
     * Set false by playGrow and true when the grow action completes.
     */
    public boolean growDone;
    public int row;
    public int column;
    /**
     * One-based index into the theme region lists; it is 0 only for a hidden ball, which is never
     * drawn.
     */
    public int colorIndex;
    /**
     * Resting coordinates; moveTo, reset and the end of moveAlongPath keep them in step with the
     * actor position.
     */
    public float posX;
    public float posY;
    /**
     * Vertical distance, scaled for the platform, that bounce and playClear move above and below
     * posY.
     */
    private final float jumpOffset = ScreenScale.scaleForPlatform(3);

    /**
     * Every theme branch reads index colorIndex - 1, so colorIndex must be at least 1; FRUIT and
     * any unlisted theme share the last branch.
     */
    private TextureRegion getSmallRegion() {
        TextureRegion region = null;
        switch (GameSettings.ballTheme) {
            case BALL: region = Assets.ballSmallRegions.get(colorIndex - 1); break;
            case POOL: region = Assets.poolSmallRegions.get(colorIndex - 1); break;
            case SPORT: region = Assets.sportSmallRegions.get(colorIndex - 1); break;
            case FRUIT:
            default: region = Assets.fruitSmallRegions.get(colorIndex - 1); break;
        }
        return region;
    }

    private void setType(int type) {
        // The sign of type sets the state and its absolute value sets the colour: for example, -3
        // gives colorIndex 3 in SMALL state, and 0 gives HIDE.
        colorIndex = Math.abs(type);
        state = type > 0 ? BallState.NORMAL : type < 0 ? BallState.SMALL : BallState.HIDE;
        switch (state) {
            case NORMAL:
                // Full size always comes from the first BALL region, whatever the theme, so every
                // theme is laid out at the same size.
                setWidth(Assets.ballRegions.get(0).getRegionWidth());
                setHeight(Assets.ballRegions.get(0).getRegionHeight());
                // The user object is 1 for a full ball and 0 for a small one; playGrow sets it to
                // 1 when growth ends.
                setUserObject(1);
                break;
            case SMALL:
                // Small size depends on the screen short side: 480 gives 14, 720 gives 20, and any
                // other value gives 30.
                switch (GameSettings.shortSide) {
                    case 480:
                        setWidth(14);
                        setHeight(14);
                        break;
                    case 720:
                        setWidth(20);
                        setHeight(20);
                        break;
                    default:
                        setWidth(30);
                        setHeight(30);
                        break;
                }
                setUserObject(0);
                break;
            default:
                break;
        }
        // A centred origin makes the scale actions stretch the ball about its middle.
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Same theme-to-list mapping as getSmallRegion, over the full-size lists.
     */
    private TextureRegion getNormalRegion() {
        TextureRegion region = null;
        switch (GameSettings.ballTheme) {
            case BALL: region = Assets.ballRegions.get(colorIndex - 1); break;
            case POOL: region = Assets.poolRegions.get(colorIndex - 1); break;
            case SPORT: region = Assets.sportRegions.get(colorIndex - 1); break;
            case FRUIT:
            default: region = Assets.fruitRegions.get(colorIndex - 1); break;
        }
        return region;
    }

    /**
     * Sets the resting position as well as the actor position, so a later reset or bounce anchors
     * here.
     */
    public void moveTo(float x, float y) {
        posX = x;
        posY = y;
        setPosition(x, y);
    }

    /**
     * Clearing actions is what stops the endless bounce; the ball then snaps back to posX, posY
     * and its normal vertical scale.
     */
    public void reset() {
        clearActions();
        setPosition(posX, posY);
        setScaleY(1);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (state != BallState.HIDE) {
            switch (state) {
                case NORMAL:
                    final TextureRegion normalRegion = getNormalRegion();
                    batch.draw(normalRegion, getX(), getY(), getOriginX(),
                            getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                    break;
                case SMALL:
                    final TextureRegion smallRegion = getSmallRegion();
                    // The offset is half the gap between full and current size, which keeps a
                    // smaller ball centred in its cell: full 64 and width 30 shift it by 17.
                    batch.draw(smallRegion, getX() + (Assets.ballRegions.get(0).getRegionWidth() - getWidth()) / 2,
                            getY() + (Assets.ballRegions.get(0).getRegionHeight() - getHeight()) / 2, getOriginX(),
                            getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                    break;
                case GROW:
                    // A growing ball uses the full-size artwork, drawn at the size that sizeTo is
                    // animating and kept centred the same way.
                    final TextureRegion growRegion = getNormalRegion();
                    batch.draw(growRegion, getX() + (Assets.ballRegions.get(0).getRegionWidth() - getWidth()) / 2,
                            getY() + (Assets.ballRegions.get(0).getRegionHeight() - getHeight()) / 2, getOriginX(),
                            getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                    break;
                case CLEARING:
                    final TextureRegion clearRegion = getNormalRegion();
                    final Color color = getColor();
                    // The actor colour, whose alpha playClear fades, tints the batch for this one
                    // draw.
                    batch.setColor(color.r, color.g, color.b, color.a);
                    batch.draw(clearRegion, getX() + (Assets.ballRegions.get(0).getRegionWidth() - getWidth()) / 2,
                            getY() + (Assets.ballRegions.get(0).getRegionHeight() - getHeight()) / 2, getOriginX(),
                            getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                    // Resetting to white keeps the tint off every actor drawn after this one.
                    batch.setColor(Color.WHITE);
                    break;
            }
        }
    }

    public void bounce() {
        Assets.ballPickedSound.play(GameSettings.soundVolume);
        // Repeats until reset clears it: a vertical squash together with a hop of jumpOffset
        // around posY, 0.6 seconds per cycle. Movement is measured from posY, not the current y,
        // so the hop does not drift.
        addAction(Actions.forever(
                Actions.parallel(
                        Actions.sequence(
                                Actions.scaleTo(1, 1.05f, 0.3f),
                                Actions.scaleTo(1, 0.95f, 0.3f)),
                        Actions.sequence(
                                Actions.moveTo(getX(), posY + jumpOffset, 0.3f),
                                Actions.moveTo(getX(), posY - jumpOffset, 0.3f))
                )));
    }

    public void playClear() {
        state = BallState.CLEARING;
        clearDone = false;
        // A 0.3 second wobble returns the ball to posY, then it shrinks to zero size and fades out
        // over 0.5 seconds; only after both steps does clearDone turn true.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(
                                Actions.scaleTo(1, 1.05f, 0.1f),
                                Actions.scaleTo(1, 0.95f, 0.1f),
                                Actions.scaleTo(1, 1, 0.1f)),
                        Actions.sequence(
                                Actions.moveTo(getX(), posY + jumpOffset, 0.1f),
                                Actions.moveTo(getX(), posY - jumpOffset, 0.1f),
                                Actions.moveTo(getX(), posY, 0.1f))),
                Actions.parallel(
                        Actions.sizeTo(0, 0, 0.5f),
                        Actions.alpha(0, 0.5f)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        clearDone = true;
                    }
                })));
    }

    public void playGrow() {
        state = BallState.GROW;
        growDone = false;
        // Built as a SequenceAction, so the size animation finishes before the completion step
        // runs.
        ParallelAction growAction = new SequenceAction();
        // Grows from the current size to the full BALL region size in 0.5 seconds; the draw offset
        // keeps it centred while it grows.
        growAction.addAction(Actions.sizeTo(Assets.ballRegions.get(0).getRegionWidth(), Assets.ballRegions.get(0).getRegionHeight(), 0.5f));
        growAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                growDone = true;
                state = BallState.NORMAL;
                setUserObject(1);
            }
        }));
        addAction(growAction);
    }

    /**
     * Also restores scale, white colour at full alpha and visibility, which undoes the shrink and
     * fade that playClear leaves behind.
     */
    public void init(int aRow, int aColumn, int aType) {
        row = aRow;
        column = aColumn;
        setType(aType);
        setScale(1);
        setColor(Color.WHITE);
        setVisible(true);
    }

    public void moveAlongPath(final ArrayList<Cell> path, final GameScreen screen) {
        Assets.ballMovingSound.play(GameSettings.soundVolume);
        // Stops any bounce from picking the ball and puts it back at its resting spot before the
        // path steps start.
        reset();
        SequenceAction pathAction = Actions.sequence();
        // Index 0 is the starting cell, so steps begin at 1; each takes 0.01 seconds.
        for (int i = 1; i < path.size(); i++) {
            final Cell c = path.get(i);
            pathAction.addAction(Actions.moveTo(screen.columnToX(c.row), screen.rowToY(c.column), 0.01f));
        }
        // Runs only after the last step, so board updates happen after the ball reaches its final
        // cell. path must be non-empty because its first and last cells are read.
        pathAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                final Cell start = path.get(0);
                final Cell end = path.get(path.size() - 1);
                row = end.row;
                column = end.column;
                posX = getX();
                posY = getY();
                // the board is 9x9
                for (int k = 0; k < 9; k++) {
                    for (int l = 0; l < 9; l++) {
                        // The grid is copied before it changes, so undoGrid holds the board as it
                        // was before this move.
                        screen.undoGrid[k][l] = screen.grid[k][l];
                    }
                }
                screen.canUndo = true;
                // The start cell is emptied before the end is filled, so the grid and ballCells
                // are both correct when start and end are the same cell.
                screen.grid[start.row][start.column] = 0;
                screen.grid[end.row][end.column] = colorIndex;
                screen.ballCells.set(screen.toIndex(start), null);
                screen.ballCells.set(screen.toIndex(end), Ball.this);
                // The end cell is queued so the BALLS_CHECK phase set next can check it.
                screen.spawnedCells.add(new Cell(row, column));
                screen.state = GameState.BALLS_CHECK;
            }
        }));
        addAction(pathAction);
    }
}
