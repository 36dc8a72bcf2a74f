package com.rennorio.lines.screen;

import c.a.a.x.a.b_2;
import c.a.a.x.a.j.a_2;
import c.a.a.x.a.j.e_2;
import c.a.a.x.a.j.i;

import com.badlogic.gdx.graphics.g2d.n;
import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.model.BallState;
import com.rennorio.lines.model.GameState;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.ScreenScale;

import java.util.ArrayList;

/** An individual ball on the board; renders itself according to the active theme. */
public class Ball extends b_2 {

    /**
     * Each is a ball's resting position, refreshed by moveTo and at the end of moveAlongPath;
     * reset, bounce and playClear start from it.
     */
    public BallState state;
    public boolean clearDone;
    public boolean growDone;
    public int row;
    public int column;
    public int colorIndex;
    public float posX;
    public float posY;
    private final float jumpOffset = ScreenScale.scaleForPlatform(3);

    private n getSmallRegion() {
        n region = null;
        switch (GameSettings.ballMode) {
            // FRUIT and any unmatched mode share the fruit regions.
            case BALL: region = Assets.ballSmallRegions.get(colorIndex - 1); break;
            case POOL: region = Assets.poolSmallRegions.get(colorIndex - 1); break;
            case SPORT: region = Assets.sportSmallRegions.get(colorIndex - 1); break;
            case FRUIT:
            default: region = Assets.fruitSmallRegions.get(colorIndex - 1); break;
        }
        return region;
    }

    private void setType(int type) {
        colorIndex = Math.abs(type);
        // The sign of type picks the state: positive gives NORMAL, negative gives SMALL, zero
        // gives HIDE. colorIndex keeps the magnitude, and region lookups use colorIndex - 1, so a
        // drawn ball needs colorIndex of at least 1.
        state = type > 0 ? BallState.NORMAL : type < 0 ? BallState.SMALL : BallState.HIDE;
        switch (state) {
            case NORMAL:
                r0(Assets.ballRegions.get(0).c());
                d0(Assets.ballRegions.get(0).b());
                p0(1);
                break;
            case SMALL:
                // Small balls use 14, 20 or 30 for shortSide 480, 720 or any other value.
                switch (GameSettings.shortSide) {
                    case 480:
                        r0(14);
                        d0(14);
                        break;
                    case 720:
                        r0(20);
                        d0(20);
                        break;
                    default:
                        r0(30);
                        d0(30);
                        break;
                }
                p0(0);
                break;
            default:
                break;
        }
        f0(I() / 2, x() / 2);
    }

    private n getNormalRegion() {
        n region = null;
        switch (GameSettings.ballMode) {
            case BALL: region = Assets.ballRegions.get(colorIndex - 1); break;
            case POOL: region = Assets.poolRegions.get(colorIndex - 1); break;
            case SPORT: region = Assets.sportRegions.get(colorIndex - 1); break;
            case FRUIT:
            default: region = Assets.fruitRegions.get(colorIndex - 1); break;
        }
        return region;
    }

    public void moveTo(float x, float y) {
        posX = x;
        posY = y;
        h0(x, y);
    }

    public void reset() {
        m();
        h0(posX, posY);
        l0(1);
    }

    @Override
    public void r(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        // A hidden ball draws nothing, so a zero colorIndex never reaches a region lookup.
        if (state != BallState.HIDE) {
            switch (state) {
                case NORMAL:
                    final n normalRegion = getNormalRegion();
                    batch.p(normalRegion, J(), L(), z(),
                            A(), I(), x(), D(), E(), C());
                    break;
                case SMALL:
                    final n smallRegion = getSmallRegion();
                    // The offset is half the gap between the first ball region's size and the
                    // ball's current size, which keeps a smaller ball centred in its cell.
                    batch.p(smallRegion, J() + (Assets.ballRegions.get(0).c() - I()) / 2,
                            L() + (Assets.ballRegions.get(0).b() - x()) / 2, z(),
                            A(), I(), x(), D(), E(), C());
                    break;
                case GROW:
                    final n growRegion = getNormalRegion();
                    batch.p(growRegion, J() + (Assets.ballRegions.get(0).c() - I()) / 2,
                            L() + (Assets.ballRegions.get(0).b() - x()) / 2, z(),
                            A(), I(), x(), D(), E(), C());
                    break;
                case CLEARING:
                    final n clearRegion = getNormalRegion();
                    // Only the clearing draw passes the ball's own colour to the batch. The call
                    // after the draw must stay paired with it because the same batch draws the
                    // rest of the stage.
                    final c.a.a.v.b_2 color = v();
                    batch.s(color.a, color.b, color.c, color.d);
                    batch.p(clearRegion, J() + (Assets.ballRegions.get(0).c() - I()) / 2,
                            L() + (Assets.ballRegions.get(0).b() - x()) / 2, z(),
                            A(), I(), x(), D(), E(), C());
                    batch.l(c.a.a.v.b_2.e);
                    break;
            }
        }
    }

    public void bounce() {
        Assets.ballPickedSound.play(GameSettings.speedScale);
        // The jump is jumpOffset above and below posY, not the current y, so repeated bounces do
        // not drift.
        j(a_2.d(
                a_2.g(
                        a_2.l(
                                a_2.i(1, 1.05f, 0.3f),
                                a_2.i(1, 0.95f, 0.3f)),
                        a_2.l(
                                a_2.e(J(), posY + jumpOffset, 0.3f),
                                a_2.e(J(), posY - jumpOffset, 0.3f))
                )));
    }

    public void playClear() {
        state = BallState.CLEARING;
        // clearDone stays false until the final runnable runs. Anything waiting for the clear has
        // to poll it.
        clearDone = false;
        j(a_2.m(
                a_2.g(
                        a_2.m(
                                a_2.i(1, 1.05f, 0.1f),
                                a_2.i(1, 0.95f, 0.1f),
                                a_2.i(1, 1, 0.1f)),
                        a_2.m(
                                a_2.e(J(), posY + jumpOffset, 0.1f),
                                a_2.e(J(), posY - jumpOffset, 0.1f),
                                a_2.e(J(), posY, 0.1f))),
                a_2.g(
                        a_2.n(0, 0, 0.5f),
                        a_2.b(0, 0.5f)),
                a_2.h(new Runnable() {
                    @Override
                    public void run() {
                        clearDone = true;
                    }
                })));
    }

    public void playGrow() {
        state = BallState.GROW;
        // growDone and the switch back to NORMAL happen together, only once the grow action
        // finishes.
        growDone = false;
        e_2 growAction = new i();
        growAction.i(a_2.n(Assets.ballRegions.get(0).c(), Assets.ballRegions.get(0).b(), 0.5f));
        growAction.i(a_2.h(new Runnable() {
            @Override
            public void run() {
                growDone = true;
                state = BallState.NORMAL;
                p0(1);
            }
        }));
        j(growAction);
    }

    public void init(int aRow, int aColumn, int aType) {
        row = aRow;
        column = aColumn;
        setType(aType);
        j0(1);
        b0(c.a.a.v.b_2.e);
        q0(true);
    }

    public void moveAlongPath(final ArrayList<Cell> path, final GameScreen screen) {
        Assets.ballMovingSound.play(GameSettings.speedScale);
        // The ball returns to posX and posY before the path is built, so the path starts from its
        // recorded cell.
        reset();
        e_2 pathAction = a_2.k();
        // Index 0 is the cell the ball starts on, so only later cells become steps of 0.01 each.
        for (int i = 1; i < path.size(); i++) {
            final Cell c = path.get(i);
            pathAction.i(a_2.e(screen.columnToX(c.row), screen.rowToY(c.column), 0.01f));
        }
        pathAction.i(a_2.h(new Runnable() {
            @Override
            public void run() {
                // path needs at least one cell. With a single cell, start equals end.
                final Cell start = path.get(0);
                final Cell end = path.get(path.size() - 1);
                row = end.row;
                column = end.column;
                posX = J();
                posY = L();
                // the board is 9x9
                for (int k = 0; k < 9; k++) {
                    for (int l = 0; l < 9; l++) {
                        // The grid is copied before any change, so undo restores the board as it
                        // was before the move.
                        screen.undoGrid[k][l] = screen.grid[k][l];
                    }
                }
                screen.canUndo = true;
                // The start cell is cleared before the end cell is written. With a one-cell path
                // the ball then keeps its cell in both grid and ballCells.
                screen.grid[start.row][start.column] = 0;
                screen.grid[end.row][end.column] = colorIndex;
                screen.ballCells.set(screen.toIndex(start), null);
                screen.ballCells.set(screen.toIndex(end), Ball.this);
                // Adding the destination lets the BALLS_CHECK step examine the moved ball. The
                // state is set last, after the board is consistent.
                screen.spawnedCells.add(new Cell(row, column));
                screen.state = GameState.BALLS_CHECK;
            }
        }));
        j(pathAction);
    }
}
