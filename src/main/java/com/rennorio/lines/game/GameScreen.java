/*
 * Runs a 9x9 colour-ball board on two stages, keeping the board as an int grid and mirroring every
 * occupied cell with a pooled Ball actor in ballCells at index row*9+column. A touch selects a
 * ball or moves the selected one along a breadth-first path, and the per-frame update then
 * advances a state machine. The machine goes from checking matches to clearing them, growing the
 * upcoming balls, marking new ones and finally ending the game when the board is full. The match
 * rule (lines, squares or blocks) and the scoring depend on GameSettings.gameType. Games are
 * written to preferences with a checksum that loadGame and restoreGame recompute before accepting
 * the data, and init must run before any move, load or new game because it creates the pool,
 * geometry and undo button those paths use.
 */
package com.rennorio.lines.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ScreenUtils;
import com.rennorio.lines.LinesGame;
import com.rennorio.lines.model.Anchor;
import com.rennorio.lines.model.BallState;
import com.rennorio.lines.model.GameEndReason;
import com.rennorio.lines.model.GameState;
import com.rennorio.lines.model.GameType;
import com.rennorio.lines.model.LevelData;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.CountdownTimer;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.ListUtils;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.resource.TextFormat;
import com.rennorio.lines.screen.BackgroundGroup;
import com.rennorio.lines.screen.Ball;
import com.rennorio.lines.screen.Cell;
import com.rennorio.lines.screen.GameClock;
import com.rennorio.lines.screen.GameHeader;
import com.rennorio.lines.dialog.AboutDialog;
import com.rennorio.lines.dialog.BackgroundDialog;
import com.rennorio.lines.dialog.GameMenuDialog;
import com.rennorio.lines.dialog.GameOverDialog;
import com.rennorio.lines.dialog.GameTypeDialog;
import com.rennorio.lines.dialog.HelpDialog;
import com.rennorio.lines.dialog.HighScoresDialog;
import com.rennorio.lines.dialog.OptionsDialog;
import com.rennorio.lines.dialog.SaveScoreDialog;
import com.rennorio.lines.dialog.ScoresDialog;
import com.rennorio.lines.dialog.SlotsDialog;
import com.rennorio.lines.dialog.ThemeDialog;
import com.rennorio.lines.ui.widget.CallbackButton;
import com.rennorio.lines.ui.widget.RegionImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;

public class GameScreen extends BaseScreen {
   // positive values are balls on the board, negative values are the small upcoming balls
   public int[][] grid;
   /**
    * Board snapshot that undoMove copies back into grid; it is only read here, so it must be
    * filled before canUndo is set.
    */
   public int[][] undoGrid;
   private RegionImage boardImage;
   private BackgroundGroup backdrop;
   public GameHeader header;
   private Group ballGroup;
   /**
    * One slot per cell, addressed by indexOf; null means no actor, and an upcoming ball sits in
    * the slot of its own cell.
    */
   public ArrayList<Ball> ballCells;
   /**
    * The small upcoming balls currently on the board; update grows them, converts them and refills
    * the list with new ones.
    */
   public ArrayList<Ball> placedBalls;
   /**
    * Balls whose clear animation must finish before the BALLS_CLEARING state frees them.
    */
   private ArrayList<Ball> clearingBalls;
   /**
    * Cells that findMatches examines; the NEXT_BALL step fills it with the cells of the balls that
    * just grew, and resetSelection empties it.
    */
   public ArrayList<Cell> spawnedCells;
   private Ball selectedBall;
   /**
    * Reused by updateHover on every touch rather than allocated, so its row and column always hold
    * the last touched cell.
    */
   private Cell hoverCell;
   private Pool<Ball> ballPool;
   public GameState state;
   /**
    * State to return to once the screenshot taken in the SCREENSHOT state has been written.
    */
   private GameState savedState;
   public boolean canUndo;
   /**
    * gridLeft, gridBottom and gridSize are the touch area in stage units; boardLeft, boardTop and
    * cellSize place ball actors.
    */
   private float gridLeft;
   private float gridBottom;
   private float gridSize;
   private int boardLeft;
   private int boardTop;
   private int cellSize;
   /**
    * Points added by the last clearing; undoMove subtracts them, and a move without a match sets
    * them back to zero.
    */
   private int bonusPoints;
   private Comparator<Actor> scoreComparator;
   private TextButton undoButton;
   private Actor currentMenu;
   private GameMenuDialog gameMenuDialog;
   private OptionsDialog optionsDialog;
   private HighScoresDialog highScoresDialog;
   public ScoresDialog scoresDialog;
   public SlotsDialog slotsDialog;
   public HelpDialog helpDialog;
   public AboutDialog aboutDialog;
   public GameTypeDialog gameTypeDialog;
   private GameOverDialog gameOverDialog;
   private SaveScoreDialog saveScoreDialog;
   public ThemeDialog themeDialog;
   public BackgroundDialog backgroundDialog;
   private Image dimOverlay;
   /**
    * Shared by the SCREENSHOT and GAME_OVER states, which never run at the same time.
    */
   private CountdownTimer transitionTimer;

   private Vector2 touchPoint;

   /**
    * Builds the widgets and dialogs only; nothing is laid out or placed on a stage here, which is
    * left to init.
    */
   public GameScreen(LinesGame game) {
      super(game, Anchor.BOTTOM);
      // The first index of grid is turned into an x position and the second into a y position when
      // balls are placed.
      grid = new int[9][9];
      undoGrid = new int[9][9];
      boardImage = new RegionImage(Assets.boardRegion);
      backdrop = new BackgroundGroup();
      header = new GameHeader();
      ballGroup = new Group();
      ballCells = new ArrayList<>();
      placedBalls = new ArrayList<>();
      clearingBalls = new ArrayList<>();
      spawnedCells = new ArrayList<>();
      selectedBall = null;
      hoverCell = new Cell();
      gameMenuDialog = new GameMenuDialog(this);
      optionsDialog = new OptionsDialog(this);
      highScoresDialog = new HighScoresDialog(this);
      scoresDialog = new ScoresDialog(this, overlayStage);
      slotsDialog = new SlotsDialog(this, overlayStage);
      helpDialog = new HelpDialog(game.skin, overlayStage);
      aboutDialog = new AboutDialog(game.skin, overlayStage);
      gameTypeDialog = new GameTypeDialog(game.skin, overlayStage);
      gameOverDialog = new GameOverDialog(this, overlayStage);
      saveScoreDialog = new SaveScoreDialog(this, overlayStage);
      themeDialog = new ThemeDialog(this, overlayStage);
      backgroundDialog = new BackgroundDialog(game.skin, overlayStage);
      dimOverlay = new Image(new TextureRegionDrawable(Assets.rectTintRegion)
            .tint(new Color(0.0F, 0.0F, 0.0F, 0.6F)));
      transitionTimer = new CountdownTimer();
      touchPoint = new Vector2();
      // Loads the stored data for all three game types before any game can end and compare scores.
      PrefsStore.loadLine();
      PrefsStore.loadShape();
      PrefsStore.loadBlock();
      game.getServices().showBanner(true);
   }

   // breadth-first search from the target back to the start, so the path is read from the start cell on
   private ArrayList<Cell> findPath(int fromRow, int fromColumn, int toRow, int toColumn) {
      // previousRow holds -1 for unvisited cells and -2 for the search origin, so both values
      // double as the visited flag and the end of the chain.
      int[][] previousRow = new int[9][9];
      int[][] previousColumn = new int[9][9];
      // Each cell is queued at most once, so 81 entries always suffice.
      int[] queueRow = new int[81];
      int[] queueColumn = new int[81];
      int[] rowSteps = new int[]{1, 0, -1, 0};
      int[] columnSteps = new int[]{0, 1, 0, -1};
      ArrayList<Cell> path = new ArrayList<>();

      for (int row = 0; row < 9; row++) {
         for (int column = 0; column < 9; column++) {
            previousRow[row][column] = -1;
         }
      }

      // The search starts at the target, so following predecessors from the start cell leads
      // straight to the target in walking order.
      queueRow[0] = toRow;
      queueColumn[0] = toColumn;
      previousRow[toRow][toColumn] = -2;
      int head = 0;
      int tail = 0;

      while (head <= tail) {
         int row = queueRow[head];
         int column = queueColumn[head];
         head++;

         for (int direction = 0; direction < 4; direction++) {
            int nextRow = row + rowSteps[direction];
            int nextColumn = column + columnSteps[direction];
            // The start is tested before the bounds and occupancy checks because it holds the
            // moving ball and would otherwise be rejected as occupied.
            if (nextRow == fromRow && nextColumn == fromColumn) {
               previousRow[fromRow][fromColumn] = row;
               previousColumn[fromRow][fromColumn] = column;

               // Walks the predecessor chain from the start, adding each cell until it adds the
               // target. For a start at (0,0) and a free target at (0,2) it yields (0,0), (0,1),
               // (0,2).
               while (true) {
                  path.add(new Cell(fromRow, fromColumn));
                  int stepRow = previousRow[fromRow][fromColumn];
                  if (stepRow == -2) {
                     return path;
                  }

                  fromColumn = previousColumn[fromRow][fromColumn];
                  fromRow = stepRow;
               }
            }

            // Cells holding zero or a negative upcoming value are passable, so a ball can move
            // over or onto an upcoming ball.
            if (isInside(nextRow, nextColumn) && previousRow[nextRow][nextColumn] == -1 && grid[nextRow][nextColumn] <= 0) {
               tail++;
               queueRow[tail] = nextRow;
               queueColumn[tail] = nextColumn;
               previousRow[nextRow][nextColumn] = row;
               previousColumn[nextRow][nextColumn] = column;
            }
         }
      }

      // An empty list means no route exists; touchDown treats that as a wrong move.
      return path;
   }

   /**
    * Returns true for an empty list, so a clearing with no balls ends on the next frame.
    */
   private boolean isClearingDone() {
      for (Ball ball : clearingBalls) {
         if (!ball.clearDone) {
            return false;
         }
      }

      return true;
   }

   /**
    * Checks every upcoming ball, including any that was not told to grow, so the NEXT_BALL step
    * waits for all of them.
    */
   private boolean isSpawnDone() {
      for (Ball ball : placedBalls) {
         if (!ball.growDone) {
            return false;
         }
      }

      return true;
   }

   private String computeChecksum() {
      // Feeds the live grid, score, clock and type in the same order the LevelData overload uses,
      // so a save and its later check compare like with like.
      return TextFormat.checksum(Arrays.deepToString(grid), GameSettings.score, header.clock.seconds, GameSettings.gameType);
   }

   private String computeChecksum(LevelData data) {
      // Arrays.deepToString turns the grid into text such as "[[0, 3, -2, ...], ...]", so any
      // changed cell changes the checksum input.
      return TextFormat.checksum(Arrays.deepToString(data.grid), data.score, data.seconds, data.mode);
   }

   /**
    * Returns null both for an empty cell and for a small upcoming ball, so touching an upcoming
    * ball counts as choosing an empty target.
    */
   private Ball pickBall(float x, float y) {
      this.updateHover(x, y);
      Ball ball = this.ballAt(this.hoverCell);
      return ball != null && ball.state == BallState.SMALL ? null : ball;
   }

   private Ball ballAt(int row, int column) {
      // ballCells must already hold 81 entries, or get fails for cells past its size.
      return ballCells.get(indexOf(row, column));
   }

   private Ball ballAt(Cell cell) {
      return this.ballAt(cell.row, cell.column);
   }

   private void initBallPool() {
      // Balls are reused through this pool: freeBall returns them and createBall takes them back
      // out and reinitialises them.
      ballPool = new Pool<Ball>() {
         @Override
         protected Ball newObject() {
            return new Ball();
         }
      };
   }

   /**
    * Creates actors for every non-zero cell and records only the negative ones as upcoming balls
    * before the header shows them.
    */
   private void spawnBallsFromGrid() {
      for (int row = 0; row < 9; row++) {
         for (int column = 0; column < 9; column++) {
            if (grid[row][column] != 0) {
               Ball ball = this.createBall(row, column, grid[row][column]);
               if (grid[row][column] < 0) {
                  placedBalls.add(ball);
               }
            }
         }
      }

      header.updateNextBalls(placedBalls);
   }

   private void layoutActors() {
      backdrop.setPosition(0.0F, 0.0F);
      boardImage.setPosition(0.0F, ScreenScale.scaleForPlatform(60));
      header.setPosition(0.0F, 0.0F);
      stage.addActor(backdrop);
      stage.addActor(boardImage);
      stage.addActor(header);
   }

   private void setupGridGeometry() {
      // Picks one of three fixed layouts by the screen's short side, with 720 and 480 handled
      // explicitly and every other size using the largest values.
      switch (GameSettings.shortSide) {
         case 480:
            gridLeft = 10.0F;
            gridBottom = 70.0F;
            gridSize = 460.0F;
            boardLeft = 17;
            boardTop = 485;
            cellSize = 51;
            break;
         case 720:
            gridLeft = 17.0F;
            gridBottom = 107.0F;
            gridSize = 686.0F;
            boardLeft = 28;
            boardTop = 726;
            cellSize = 76;
            break;
         default:
            gridLeft = 30.0F;
            gridBottom = 165.0F;
            gridSize = 1020.0F;
            boardLeft = 47;
            boardTop = 1086;
            cellSize = 113;
      }

      // createBall, clearBoard and update write ballCells with ArrayList.set, which throws for an
      // index at or beyond the list's size, so the list needs 81 entries first.
      ListUtils.padList(ballCells, 81);
   }

   private void setupScoreTable() {
      // actors are ordered by the number stored in their name
      scoreComparator = new Comparator<Actor>() {
         @Override
         public int compare(Actor first, Actor second) {
            // Parses each actor's user object as text; a null user object throws
            // NullPointerException and non-numeric text throws NumberFormatException.
            int firstValue = Integer.valueOf(first.getUserObject().toString());
            int secondValue = Integer.valueOf(second.getUserObject().toString());
            int result;
            if (firstValue < secondValue) {
               result = -1;
            } else if (firstValue == secondValue) {
               result = 0;
            } else {
               result = 1;
            }

            return result;
         }
      };
      // ballGroup is the parent of every ball actor; it is added after the board so balls are
      // drawn above it.
      ballGroup.setPosition(0.0F, 0.0F);
      stage.addActor(ballGroup);
   }

   // marks up to three random empty cells with upcoming balls
   private void spawnRandomBalls() {
      // emptyCount counts both zero and negative cells, while the placement loop below only counts
      // zero cells.
      int emptyCount = this.countEmptyCells();

      for (int spawned = 0; spawned < 3 && emptyCount > 0; spawned++) {
         // The ball goes on the target-th zero cell in row-major order; with emptyCount 10 and
         // target 3 it lands on the third zero cell met.
         int target = MathUtils.random(1, emptyCount);
         emptyCount--;
         boolean placed = false;

         for (int row = 0; row < 9 && !placed; row++) {
            for (int column = 0; column < 9; column++) {
               if (grid[row][column] == 0 && --target == 0) {
                  // Stored as a negative colour from 1 to 7, which marks the cell as holding an
                  // upcoming ball.
                  grid[row][column] = -MathUtils.random(1, 7);
                  placed = true;
                  break;
               }
            }
         }
      }
   }

   /**
    * Fills the first five cells in row-major order with colours 1 to 7 and the rest with zero,
    * then passes the grid to ListUtils.shuffleGrid before marking upcoming balls.
    */
   private void randomizeBoard() {
      int filled = 0;

      for (int row = 0; row < 9; row++) {
         for (int column = 0; column < 9; column++) {
            if (filled < 5) {
               grid[row][column] = MathUtils.random(1, 7);
            } else {
               grid[row][column] = 0;
            }

            filled++;
         }
      }

      ListUtils.shuffleGrid(grid);
      this.spawnRandomBalls();
   }

   /**
    * Creates the four bottom buttons and wires three of them to showPanel and one to undoMove;
    * undoButton must exist before resetSelection is called.
    */
   private void buildMenu() {
      Actor gameButton = new CallbackButton(Assets.bundle.get("label.game"), game.skin, new Runnable() {
         @Override
         public void run() {
            GameScreen.this.showPanel(GameScreen.this.gameMenuDialog);
         }
      });
      Actor optionsMenuButton = new CallbackButton(Assets.bundle.get("label.options"), game.skin, new Runnable() {
         @Override
         public void run() {
            GameScreen.this.showPanel(GameScreen.this.optionsDialog);
         }
      });
      Actor scoresButton = new CallbackButton(Assets.bundle.get("label.scores"), game.skin, new Runnable() {
         @Override
         public void run() {
            GameScreen.this.showPanel(GameScreen.this.highScoresDialog);
         }
      });
      undoButton = new CallbackButton(Assets.bundle.get("label.undo"), game.skin, new Runnable() {
         @Override
         public void run() {
            GameScreen.this.undoMove();
         }
      });
      // The x values come from ScreenScale.pickForResolution and the y values from
      // scaleForPlatform; each menu dialog shares its button's x so it opens above it.
      gameButton.setPosition((float)ScreenScale.pickForResolution(10, 17, 30), (float)ScreenScale.scaleForPlatform(10));
      optionsMenuButton.setPosition((float)ScreenScale.pickForResolution(111, 171, 261), (float)ScreenScale.scaleForPlatform(10));
      scoresButton.setPosition((float)ScreenScale.pickForResolution(212, 325, 492), (float)ScreenScale.scaleForPlatform(10));
      undoButton.setPosition((float)ScreenScale.pickForResolution(374, 559, 834), (float)ScreenScale.scaleForPlatform(10));
      dimOverlay.setBounds(0.0F, 0.0F, stage.getWidth(), stage.getHeight());
      dimOverlay.addListener(new InputListener() {
         @Override
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // currentMenu is always assigned in showPanel before dimOverlay.setVisible(true). This
            // listener uses it without a null check.
            GameScreen.this.currentMenu.setVisible(false);
            GameScreen.this.dimOverlay.setVisible(false);
            // Returning false leaves the touch unhandled by this listener.
            return false;
         }
      });
      dimOverlay.setVisible(false);
      gameMenuDialog
         .setPosition((float)ScreenScale.pickForResolution(10, 17, 30), (float)ScreenScale.scaleForPlatform(50));
      optionsDialog
         .setPosition((float)ScreenScale.pickForResolution(111, 171, 261), (float)ScreenScale.scaleForPlatform(50));
      highScoresDialog
         .setPosition((float)ScreenScale.pickForResolution(212, 325, 492), (float)ScreenScale.scaleForPlatform(50));
      // Scene2d draws later-added actors on top and hit-tests them first, so dimOverlay covers the
      // buttons while the dialogs added after it stay above it.
      overlayStage.addActor(gameButton);
      overlayStage.addActor(optionsMenuButton);
      overlayStage.addActor(scoresButton);
      overlayStage.addActor(undoButton);
      overlayStage.addActor(dimOverlay);
      overlayStage.addActor(gameMenuDialog);
      overlayStage.addActor(optionsDialog);
      overlayStage.addActor(highScoresDialog);
      overlayStage.addActor(scoresDialog);
      overlayStage.addActor(slotsDialog);
      overlayStage.addActor(helpDialog);
      overlayStage.addActor(aboutDialog);
      overlayStage.addActor(gameTypeDialog);
      overlayStage.addActor(gameOverDialog);
      overlayStage.addActor(saveScoreDialog);
      overlayStage.addActor(themeDialog);
      overlayStage.addActor(backgroundDialog);
   }

   /**
    * Only one menu panel is shown at a time; the previous one is hidden before the new one and the
    * dim overlay appear.
    */
   private void showPanel(Actor panel) {
      if (currentMenu != null) {
         currentMenu.setVisible(false);
      }

      currentMenu = panel;
      dimOverlay.setVisible(true);
      panel.setVisible(true);
   }

   /**
    * Removes the ball from its parent and hides it before returning it to the pool, so it stays
    * off screen until createBall reinitialises and re-adds it.
    */
   private void freeBall(Ball ball) {
      ball.remove();
      ball.setVisible(false);
      this.ballPool.free(ball);
   }

   /**
    * Used only by init for the game in slot 0; any exception, including a null data argument,
    * falls back to a fresh game of the current type.
    */
   private void restoreGame(LevelData data) {
      try {
         // The fields are assigned before the checksum is computed because computeChecksum() reads
         // these live values rather than the LevelData.
         grid = data.grid;
         GameSettings.score = data.score;
         GameSettings.gameType = data.mode;
         GameClock clock = header.clock;
         clock.seconds = data.seconds;
         // A clock value of exactly 35999 shows the clock.max text from the bundle instead of a
         // time.
         if (clock.seconds == 35999) {
            clock.showTime(Assets.bundle.get("clock.max"));
         }

         // On a mismatch the stored game is erased and the failure dialog is shown, but the state
         // is still set to NORMAL below.
         if (!this.computeChecksum().equals(data.checksum)) {
            PrefsStore.clearSlot(0);
            gameOverDialog.showResult(GameEndReason.RESUME_FAILED);
         } else {
            this.spawnBallsFromGrid();
            header.updateScore();
            header.updateTitle();
         }

         state = GameState.NORMAL;
      } catch (Exception e) {
         e.printStackTrace();
         this.startNewGame(GameSettings.gameType);
      }
   }

   private void sortScores() {
      // Reorders the children of ballGroup by the comparator built in setupScoreTable, which
      // changes their drawing order.
      ballGroup.getChildren().sort(scoreComparator);
   }

   /**
    * Starts every clear animation, adds the score and hands over to BALLS_CLEARING; if any cell
    * has no ball the exception leaves the state at NORMAL.
    */
   private void startClearing(ArrayList<Cell> cells) {
      Assets.ballsClearingSound.play(GameSettings.soundVolume);
      clearingBalls.clear();

      try {
         for (Cell cell : cells) {
            Ball ball = this.ballAt(cell);
            ball.playClear();
            clearingBalls.add(ball);
         }

         this.addScore(cells);
         state = GameState.BALLS_CLEARING;
      } catch (Exception e) {
         e.printStackTrace();
         state = GameState.NORMAL;
      }
   }

   /**
    * Ends a turn: drops the selection, re-enables undo and accepts touches again.
    */
   private void resetSelection() {
      selectedBall = null;
      spawnedCells.clear();
      undoButton.setDisabled(false);
      state = GameState.NORMAL;
   }

   private void undoMove() {
      // Ignored while animations run or when canUndo is false, and canUndo is cleared at the end,
      // so only one step back is possible.
      if (state == GameState.NORMAL && canUndo) {
         // All current actors are returned to the pool before new ones are built from the
         // snapshot.
         this.clearBoard();

         for (int row = 0; row < 9; row++) {
            for (int column = 0; column < 9; column++) {
               grid[row][column] = undoGrid[row][column];
               if (grid[row][column] != 0) {
                  Ball ball = this.createBall(row, column, grid[row][column]);
                  if (grid[row][column] < 0) {
                     placedBalls.add(ball);
                  }
               }
            }
         }

         header.updateNextBalls(placedBalls);
         // Points won by the undone move are taken back; a move that cleared nothing left
         // bonusPoints at zero.
         if (bonusPoints > 0) {
            GameSettings.score -= bonusPoints;
            header.updateScore();
         }

         this.resetSelection();
         canUndo = false;
      }
   }

   /**
    * The row comes from the horizontal position and the column from the vertical one, counted from
    * the top. At shortSide 480, x 120 gives floor(110/51.1)=2, and y 500 gives
    * 9-floor(430/51.1)-1=0.
    */
   private void updateHover(float x, float y) {
      hoverCell.row = MathUtils.floor((x - gridLeft) / (gridSize / 9.0F));
      // Clamping keeps touches on the grid's edge from yielding -1 or 9.
      hoverCell.row = MathUtils.clamp(hoverCell.row, 0, 8);
      hoverCell.column = 9 - MathUtils.floor((y - gridBottom) / (gridSize / 9.0F)) - 1;
      hoverCell.column = MathUtils.clamp(hoverCell.column, 0, 8);
   }

   /**
    * Pays count times (count minus the type's minimum plus one). For example five cells in LINES
    * give 5 points and six give 12, a 2x2 in SQUARES gives 4, and seven cells in BLOCKS give 7.
    */
   private void addScore(ArrayList<Cell> cells) {
      int count = cells.size();
      int factor;
      switch (GameSettings.gameType) {
         case LINES:
            factor = count - 5 + 1;
            break;
         case SQUARES:
            factor = count - 4 + 1;
            break;
         default:
            factor = count - 7 + 1;
      }

      bonusPoints = factor * count;
      GameSettings.score += bonusPoints;
      header.updateScore();
   }

   private void saveScreenshot() {
      try {
         int width = Gdx.graphics.getWidth();
         // Reads a width-by-width square of the framebuffer starting at the board's y, converted
         // from stage units to pixels; a board at stage y 60 on a 1600-pixel screen with an
         // 800-unit stage starts at 120.
         byte[] pixels = ScreenUtils.getFrameBufferPixels(
            0, MathUtils.round(boardImage.getY() * Gdx.graphics.getHeight() / stage.getHeight()), width, width, true
         );

         // make every pixel opaque
         for (int index = 4; index <= pixels.length; index += 4) {
            // In RGBA8888 every fourth byte is alpha, so bytes 3, 7, 11 and so on are set to 255.
            pixels[index - 1] = -1;
         }

         Pixmap capture = new Pixmap(width, width, Pixmap.Format.RGBA8888);
         BufferUtils.copy(pixels, 0, capture.getPixels(), pixels.length);
         int size;
         // The capture is scaled to 512 pixels square on a 1080 short side and to 256 on every
         // other size.
         if (GameSettings.shortSide == 1080) {
            size = 512;
         } else {
            size = 256;
         }

         Pixmap scaled = new Pixmap(size, size, Pixmap.Format.RGBA4444);
         scaled.drawPixmap(capture, 0, 0, width, width, 0, 0, size, size);
         // Always written to the same local file, so each capture replaces the previous one.
         PixmapIO.writePNG(
            new FileHandle(
               Gdx.files.getLocalStoragePath() + "screenshots/current.png"
            ),
            scaled
         );
         // The pixmaps are disposed only when no exception occurs before these lines.
         capture.dispose();
         scaled.dispose();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Collects matches around every cell in spawnedCells using the rule of the current game type;
    * another type yields no matches.
    */
   private ArrayList<Cell> findMatches() {
      ArrayList<Cell> matches = new ArrayList<>();
      switch (GameSettings.gameType) {
         case LINES:
            for (Cell cell : spawnedCells) {
               matches.addAll(this.findLineMatches(cell.row, cell.column));
            }
            break;
         case SQUARES:
            for (Cell cell : spawnedCells) {
               matches.addAll(this.findSquareMatches(cell.row, cell.column));
            }
            break;
         case BLOCKS:
            for (Cell cell : spawnedCells) {
               matches.addAll(this.findBlockGroup(cell.row, cell.column));
            }
            break;
         default:
            break;
      }

      // Balls that grew side by side can find the same match twice; each cell counts once.
      return new ArrayList<>(new LinkedHashSet<>(matches));
   }

   /**
    * Flood-fills the four-way connected cells holding exactly the starting value, so upcoming
    * balls (negative) never join a group of placed balls.
    */
   private ArrayList<Cell> findBlockGroup(int row, int column) {
      ArrayList<Cell> group = new ArrayList<>();
      int[] queueRow = new int[81];
      int[] queueColumn = new int[81];
      // A 1 marks a cell not yet reached; the start is cleared before the search so it is not
      // added twice.
      int[][] unvisited = new int[9][9];
      int[] rowSteps = new int[]{1, 0, -1, 0};
      int[] columnSteps = new int[]{0, 1, 0, -1};

      for (int fillRow = 0; fillRow < 9; fillRow++) {
         for (int fillColumn = 0; fillColumn < 9; fillColumn++) {
            unvisited[fillRow][fillColumn] = 1;
         }
      }

      unvisited[row][column] = 0;
      int color = grid[row][column];
      queueRow[0] = row;
      queueColumn[0] = column;
      group.add(new Cell(row, column));
      int head = 0;
      int tail = 0;

      while (head <= tail) {
         int currentRow = queueRow[head];
         int currentColumn = queueColumn[head];
         head++;

         for (int direction = 0; direction < 4; direction++) {
            int nextRow = rowSteps[direction] + currentRow;
            int nextColumn = currentColumn + columnSteps[direction];
            if (isInside(nextRow, nextColumn) && unvisited[nextRow][nextColumn] > 0 && grid[nextRow][nextColumn] == color) {
               tail++;
               queueRow[tail] = nextRow;
               queueColumn[tail] = nextColumn;
               unvisited[nextRow][nextColumn] = 0;
               group.add(new Cell(nextRow, nextColumn));
            }
         }
      }

      // Groups smaller than seven are discarded, so a six-cell group yields an empty list.
      if (group.size() < 7) {
         group.clear();
      }

      return group;
   }

   /**
    * Negative upcoming cells count as filled, so the board is full once every cell holds a ball of
    * either kind.
    */
   private boolean isBoardFull() {
      for (int row = 0; row < 9; row++) {
         for (int column = 0; column < 9; column++) {
            if (grid[row][column] == 0) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Checks four axes (one horizontal, one vertical, two diagonals) through the cell, counting
    * equal values forward and backward from it.
    */
   private ArrayList<Cell> findLineMatches(int row, int column) {
      ArrayList<Cell> line = new ArrayList<>();
      int[] rowSteps = new int[]{0, 1, 1, 1};
      int[] columnSteps = new int[]{1, 0, -1, 1};
      int matched = 0;

      for (int direction = 0; direction < 4; direction++) {
         int forwardRow = row;
         int forwardColumn = column;
         int length = 0;

         while (true) {
            forwardRow += rowSteps[direction];
            forwardColumn += columnSteps[direction];
            if (!isInside(forwardRow, forwardColumn)) {
               break;
            }

            // Comparing raw grid values means an upcoming ball of the same colour, stored as a
            // negative, ends the run.
            if (grid[forwardRow][forwardColumn] != grid[row][column]) {
               break;
            }

            length++;
         }

         int backRow = row;
         int backColumn = column;

         while (true) {
            backRow -= rowSteps[direction];
            backColumn -= columnSteps[direction];
            if (!isInside(backRow, backColumn)) {
               break;
            }

            if (grid[backRow][backColumn] != grid[row][column]) {
               break;
            }

            length++;
         }

         // The increment adds the starting cell. Two equal cells on each side give 2+2+1=5, which
         // qualifies.
         if (++length >= 5) {
            // walk the whole line from its far end, skipping the starting cell
            while (length > 0) {
               // backRow and backColumn start one step past the back end, so the length steps
               // forward cover exactly the run.
               backRow += rowSteps[direction];
               backColumn += columnSteps[direction];
               if (backRow != row || backColumn != column) {
                  line.add(new Cell(backRow, backColumn));
                  matched++;
               }

               length--;
            }
         }
      }

      // The starting cell is added once at the end even when it lies on several qualifying axes;
      // any qualifying axis already adds at least four cells.
      if (matched >= 4) {
         line.add(new Cell(row, column));
      }

      return line;
   }

   /**
    * Looks for same-coloured neighbours that, together with the cell, fill a 2x3 rectangle first
    * and otherwise a 2x2 square, and returns the first pattern found.
    */
   private ArrayList<Cell> findSquareMatches(int row, int column) {
      ArrayList<Cell> square = new ArrayList<>();
      // Indices 0 to 7 walk the eight neighbours around the cell, so consecutive indices are
      // adjacent neighbours.
      int[] rowOffsets = new int[]{-1, 0, 1, 1, 1, 0, -1, -1};
      int[] columnOffsets = new int[]{-1, -1, -1, 0, 1, 1, 1, 0};
      int[] sameColor = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
      // neighbour indices forming a 3x3 corner block (five cells) or a 2x2 block (three cells)
      int[][] patterns = new int[][]{
         {1, 2, 3, 4, 5}, {3, 4, 5, 6, 7}, {5, 6, 7, 0, 1}, {7, 0, 1, 2, 3},
         {1, 2, 3, -1, -1}, {3, 4, 5, -1, -1}, {5, 6, 7, -1, -1},
         {7, 0, 1, -1, -1}
      };
      int color = grid[row][column];
      int sameCount = 0;

      for (int neighbour = 0; neighbour < 8; neighbour++) {
         int neighbourRow = row + rowOffsets[neighbour];
         int neighbourColumn = column + columnOffsets[neighbour];
         if (isInside(neighbourRow, neighbourColumn) && grid[neighbourRow][neighbourColumn] == color) {
            sameColor[neighbour] = 1;
            sameCount++;
         }
      }

      // No pattern needs fewer than three matching neighbours, so the check stops early.
      if (sameCount < 3) {
         return square;
      } else {
         for (int pattern = 0; pattern < 8; pattern++) {
            int length;
            // Counts how many of the pattern's entries in a row are same-coloured, stopping at a
            // -1 filler or the first miss.
            for (length = 0; length < 5 && patterns[pattern][length] >= 0 && sameColor[patterns[pattern][length]] != 0; length++) {
            }

            // Only the first four patterns can reach five, and the length test rejects a partial
            // run of three in them.
            if (length == 5 && (pattern == 0 || pattern == 1 || pattern == 2 || pattern == 3)) {
               square.add(new Cell(row, column));

               for (int index = 0; index < length; index++) {
                  square.add(new Cell(rowOffsets[patterns[pattern][index]] + row, columnOffsets[patterns[pattern][index]] + column));
               }

               return square;
            }

            if (length == 3 && (pattern == 4 || pattern == 5 || pattern == 6 || pattern == 7)) {
               square.add(new Cell(row, column));

               for (int index = 0; index < length; index++) {
                  square.add(new Cell(rowOffsets[patterns[pattern][index]] + row, columnOffsets[patterns[pattern][index]] + column));
               }

               return square;
            }
         }

         return square;
      }
   }

   /**
    * Counts zero and negative cells alike, so cells under upcoming balls are counted as empty.
    */
   private int countEmptyCells() {
      int count = 0;

      for (int row = 0; row < 9; row++) {
         for (int column = 0; column < 9; column++) {
            if (grid[row][column] <= 0) {
               count++;
            }
         }
      }

      return count;
   }

   /**
    * Takes a pooled ball, places it from boardLeft and boardTop by cellSize, records it in
    * ballCells and adds it to ballGroup.
    */
   private Ball createBall(int row, int column, int color) {
      Ball ball = ballPool.obtain();
      ball.init(row, column, color);
      // The first index sets x and the second index moves the ball down from boardTop.
      ball.moveTo(boardLeft + row * cellSize, boardTop - cellSize * column);
      ballCells.set(indexOf(row, column), ball);
      ballGroup.addActor(ball);
      return ball;
   }

   /**
    * Stops the clock and submits the score, then compares it with the stored best for the current
    * type; the interstitial is shown only on the path without a new best.
    */
   public void endGame(GameEndReason reason) {
      header.clock.paused = true;
      game.getServices().submitScore(GameSettings.score);
      switch (GameSettings.gameType) {
         case LINES:
            // Only a score strictly above the stored best goes to saveScoreDialog. A tie ends like
            // any other game.
            if (GameSettings.score > PrefsStore.topLineScore()) {
               saveScoreDialog.showIn(overlayStage);
            } else {
               game.getServices().showInterstitial();
               gameOverDialog.showResult(reason);
            }
            break;
         case SQUARES:
            if (GameSettings.score > PrefsStore.topShapeScore()) {
               saveScoreDialog.showIn(overlayStage);
            } else {
               game.getServices().showInterstitial();
               gameOverDialog.showResult(reason);
            }
            break;
         case BLOCKS:
            if (GameSettings.score > PrefsStore.topBlockScore()) {
               saveScoreDialog.showIn(overlayStage);
            } else {
               game.getServices().showInterstitial();
               gameOverDialog.showResult(reason);
            }
            break;
         default:
            break;
      }
   }

   public Skin getSkin() {
      return game.skin;
   }

   /**
    * Unlike restoreGame, the checksum is checked against the LevelData before any field is
    * changed, so a failed load leaves the current game as it was.
    */
   public void loadGame(int slot) {
      LevelData data = PrefsStore.loadSavedGame(slot);
      if (data != null) {
         if (!this.computeChecksum(data).equals(data.checksum)) {
            PrefsStore.clearSlot(slot);
            gameOverDialog.showResult(GameEndReason.LOAD_FAILED);
         } else {
            grid = data.grid;
            GameSettings.score = data.score;
            GameSettings.gameType = data.mode;
            GameClock clock = header.clock;
            clock.seconds = data.seconds;
            if (clock.seconds == 35999) {
               clock.showTime(Assets.bundle.get("clock.max"));
            }

            // Only actors are cleared here; the grid was already replaced above, and
            // spawnBallsFromGrid rebuilds the actors from it.
            this.clearBoard();
            this.spawnBallsFromGrid();
            header.updateNextBalls(placedBalls);
            header.updateTitle();
            header.updateScore();
            canUndo = false;
            this.resetSelection();
         }
      } else {
         gameOverDialog.showResult(GameEndReason.LOAD_FAILED);
      }
   }

   /**
    * The board is built before gameType is set; randomizeBoard and spawnBallsFromGrid do not read
    * the type.
    */
   public void startNewGame(GameType type) {
      this.clearBoard();
      this.randomizeBoard();
      this.spawnBallsFromGrid();
      GameSettings.gameType = type;
      GameSettings.score = 0;
      header.updateScore();
      header.updateTitle();
      header.clock.reset();
      canUndo = false;
      this.resetSelection();
   }

   // slot 0 holds the current game, other slots the saved games
   public void saveGame(boolean exit, int slot) {
      Json json = new Json();
      PrefsStore.prefs.putString(slot == 0 ? "g_a_c" : "g_a_s" + slot, json.toJson(grid));
      PrefsStore.prefs.putInteger(slot == 0 ? "g_s_c" : "g_s_s" + slot, GameSettings.score);
      PrefsStore.prefs.putInteger(slot == 0 ? "g_t_c" : "g_t_s" + slot, header.clock.seconds);
      PrefsStore.prefs.putString(slot == 0 ? "g_m_c" : "g_m_s" + slot, GameSettings.gameType.toString());
      PrefsStore.prefs.putString(slot == 0 ? "g_c_c" : "g_c_s" + slot, this.computeChecksum());
      // Flushing before exit writes the preferences out before the application closes.
      PrefsStore.prefs.flush();
      if (exit) {
         Gdx.app.exit();
      }
   }

   public void showInterstitial() {
      game.getServices().showInterstitial();
   }

   @Override
   void init() {
      LevelData saved = PrefsStore.loadSavedGame(0);
      this.buildMenu();
      this.setupGridGeometry();
      this.layoutActors();
      this.setupScoreTable();
      this.initBallPool();
      // When hasSavedGame is set but the slot holds nothing, restoreGame fails and starts a new
      // game.
      if (GameSettings.hasSavedGame) {
         this.restoreGame(saved);
      } else {
         this.randomizeBoard();
         this.spawnBallsFromGrid();
         state = GameState.NORMAL;
      }
   }

   /**
    * Not signed in leads to a sign-in request instead of the leaderboard, so the user has to ask
    * again afterwards.
    */
   public void showLeaderboard() {
      if (game.getServices().isSignedIn()) {
         game.getServices().showLeaderboard();
      } else {
         game.getServices().signIn();
      }
   }

   public void showLeaderboards() {
      if (game.getServices().isSignedIn()) {
         game.getServices().showLeaderboards();
      } else {
         game.getServices().signIn();
      }
   }

   @Override
   void update(float delta) {
      header.clock.tick(delta);

      Ball reachedBall = null;
      switch (state) {
         case BALLS_CLEARING:
            // Waits until every clearing animation has finished before touching the grid.
            if (this.isClearingDone()) {
               for (Ball cleared : clearingBalls) {
                  boolean restored = false;

                  // an upcoming ball under the cleared one takes the cell back
                  for (Ball upcoming : placedBalls) {
                     // Only a ball still in the SMALL state counts, so a grown ball at the same
                     // cell does not restore the cell.
                     if (cleared.row == upcoming.row && cleared.column == upcoming.column && upcoming.state == BallState.SMALL) {
                        grid[cleared.row][cleared.column] = -upcoming.colorIndex;
                        ballCells.set(indexOf(cleared.row, cleared.column), upcoming);
                        restored = true;
                        break;
                     }
                  }

                  if (!restored) {
                     grid[cleared.row][cleared.column] = 0;
                     ballCells.set(indexOf(cleared.row, cleared.column), null);
                     this.freeBall(cleared);
                  }
               }

               // A clearing always ends the turn, so no new balls appear after a scoring move.
               this.resetSelection();
            }
            break;
         case NEXT_BALL:
            if (this.isSpawnDone()) {
               spawnedCells.clear();

               // the grown upcoming balls become regular balls
               for (Ball grown : placedBalls) {
                  // Flipping the sign turns each grown upcoming ball into a placed ball of the
                  // same colour, and its cell is queued for the match check.
                  grid[grown.row][grown.column] = -grid[grown.row][grown.column];
                  spawnedCells.add(new Cell(grown.row, grown.column));
               }

               // New upcoming cells are marked in the grid before placedBalls is cleared, so they
               // are picked up by the scan below.
               this.spawnRandomBalls();
               placedBalls.clear();

               int placed = 0;
               for (int row = 0; row < 9; row++) {
                  // The scan stops creating actors after three negative cells in row-major order.
                  for (int column = 0; column < 9 && placed < 3; column++) {
                     if (grid[row][column] < 0) {
                        Ball ball = ballPool.obtain();
                        ball.init(row, column, grid[row][column]);
                        ball.moveTo(boardLeft + row * cellSize, boardTop - cellSize * column);
                        ballGroup.addActor(ball);
                        ballCells.set(indexOf(row, column), ball);
                        placedBalls.add(ball);
                        placed++;
                     }
                  }
               }

               header.updateNextBalls(placedBalls);
               ArrayList<Cell> newMatches = this.findMatches();
               if (newMatches.size() == 0) {
                  if (this.isBoardFull()) {
                     // The board counts as full only after the new balls found no match, and slot
                     // 0 is erased so a finished game is not resumed.
                     transitionTimer.start(1.0F);
                     PrefsStore.clearSlot(0);
                     state = GameState.GAME_OVER;
                  } else {
                     this.resetSelection();
                  }
               } else {
                  this.startClearing(newMatches);
               }
            }
            break;
         case BALLS_CHECK: {
            ArrayList<Cell> matches = this.findMatches();
            // With no match from the move, the upcoming balls are told to grow, except one under
            // the moved ball, which is freed.
            if (matches.size() == 0) {
               for (Ball upcoming : placedBalls) {
                  // the moved ball landed on this upcoming ball
                  if (selectedBall.row == upcoming.row && selectedBall.column == upcoming.column) {
                     this.freeBall(upcoming);
                     reachedBall = upcoming;
                  } else {
                     upcoming.playGrow();
                  }
               }

               if (reachedBall != null) {
                  // Removed after the loop because removing inside the for-each would throw
                  // ConcurrentModificationException.
                  placedBalls.remove(reachedBall);
               }

               // A move without a match earns nothing, so a later undo has no points to take back.
               bonusPoints = 0;
               state = GameState.NEXT_BALL;
            } else {
               this.startClearing(matches);
            }
            break;
         }
         case SCREENSHOT:
            transitionTimer.update(delta);
            // The screenshot is taken only after the 0.1-second timer started by requestScreenshot
            // runs out, then the previous state and the save mode of slotsDialog follow.
            if (transitionTimer.isFinished()) {
               this.saveScreenshot();
               state = savedState;
               slotsDialog.setSaveMode(true);
            }
            break;
         case GAME_OVER:
            transitionTimer.update(delta);
            if (transitionTimer.isFinished()) {
               // END_GAME has no case in this switch, so the game stays stopped until another
               // action changes the state.
               this.endGame(GameEndReason.GAME_OVER);
               state = GameState.END_GAME;
            }
            break;
         default:
            break;
      }
   }

   public void requestScreenshot() {
      // The state is saved first so the SCREENSHOT step can return to it.
      savedState = state;
      transitionTimer.start(0.1F);
      state = GameState.SCREENSHOT;
   }

   @Override
   public boolean keyUp(int keycode) {
      // BACK and B close the first visible of the three menu dialogs and nothing else; the method
      // always reports the key as unhandled.
      if (keycode == Input.Keys.BACK || keycode == Input.Keys.B) {
         if (gameMenuDialog.isVisible()) {
            this.hidePanel(gameMenuDialog);
         } else if (optionsDialog.isVisible()) {
            this.hidePanel(optionsDialog);
         } else if (highScoresDialog.isVisible()) {
            this.hidePanel(highScoresDialog);
         }
      }

      return false;
   }

   @Override
   public void pause() {
      // Each pause overwrites slot 0 with the current game.
      this.saveGame(false, 0);
   }

   @Override
   public void resume() {
   }

   @Override
   public boolean touchDown(int screenX, int screenY, int pointer, int button) {
      // Touches count only in NORMAL with every dialog hidden, so none act while a ball moves,
      // clears or grows.
      if (state == GameState.NORMAL
         && !gameMenuDialog.isVisible()
         && !optionsDialog.isVisible()
         && !highScoresDialog.isVisible()
         && !scoresDialog.isVisible()
         && !slotsDialog.isVisible()
         && !gameOverDialog.isVisible()
         && !saveScoreDialog.isVisible()
         && !themeDialog.isVisible()
         && !backgroundDialog.isVisible()
         && !helpDialog.isVisible()
         && !aboutDialog.isVisible()
         && !gameTypeDialog.isVisible()) {
         this.touchPoint.set((float)screenX, (float)screenY);
         // Converts from screen pixels, where y grows downward, to stage units with y growing
         // upward, matching gridLeft and gridBottom.
         this.stage.screenToStageCoordinates(this.touchPoint);
         // Strict comparisons ignore touches exactly on the grid border.
         if (touchPoint.x > gridLeft && touchPoint.x < gridLeft + gridSize && touchPoint.y > gridBottom && touchPoint.y < gridBottom + gridSize) {
            Ball touched = this.pickBall(touchPoint.x, touchPoint.y);
            if (touched == null) {
               if (selectedBall != null) {
                  ArrayList<Cell> path = this.findPath(
                     selectedBall.row, selectedBall.column, hoverCell.row, hoverCell.column
                  );
                  // A non-empty path starts the move and disables undo until resetSelection ends
                  // the turn.
                  if (path.size() > 0) {
                     selectedBall.moveAlongPath(path, this);
                     this.sortScores();
                     undoButton.setDisabled(true);
                     state = GameState.BALL_MOVE;
                  } else {
                     Assets.wrongMoveSound.play(GameSettings.soundVolume);
                  }
               }
            } else if (touched.state == BallState.NORMAL && touched != selectedBall) {
               if (selectedBall != null) {
                  selectedBall.reset();
               }

               touched.bounce();
               selectedBall = touched;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   public void clearBoard() {
      // ArrayList.set replaces entries without changing the list's structure, so clearing slots
      // while iterating does not break the loop.
      for (Ball ball : ballCells) {
         if (ball != null) {
            ball.reset();
            ballCells.set(indexOf(ball.row, ball.column), null);
            this.freeBall(ball);
         }
      }

      placedBalls.clear();
   }

   /**
    * Also hides dimOverlay, but leaves currentMenu pointing at the panel.
    */
   public void hidePanel(Actor panel) {
      panel.setVisible(false);
      dimOverlay.setVisible(false);
   }

   public int toIndex(Cell cell) {
      return indexOf(cell.row, cell.column);
   }

   /**
    * Uses the same origin and cell size as createBall.
    */
   public int columnToX(int column) {
      return boardLeft + column * cellSize;
   }

   public int rowToY(int row) {
      return boardTop - row * cellSize;
   }

   /**
    * Row-major index into ballCells; (2,3) maps to 21.
    */
   private int indexOf(int row, int column) {
      return row * 9 + column;
   }

   private boolean isInside(int row, int column) {
      return row >= 0 && row < 9 && column >= 0 && column < 9;
   }
}
