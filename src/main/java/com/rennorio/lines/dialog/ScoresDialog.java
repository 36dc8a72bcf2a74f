/*
 * Builds a high-score dialog that shows one of three top-ten boards, for lines, squares or blocks.
 * buildContent creates three equally sized tables and puts the lines table in one cell of
 * contentTable, between a title label and a Close button. showBoard loads the chosen mode's scores
 * from PrefsStore and refills that mode's table with ten ranked rows. It then swaps the table into
 * the same cell and makes the dialog visible. The name and value helpers turn each slot number
 * from the mode's order list into one of PrefsStore's fixed fields. showBoard relies on the
 * labels, tables and currentTable that buildContent sets, so buildContent must run first.
 */
package com.rennorio.lines.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.model.GameType;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;

import java.util.ArrayList;

/**
 * A dialog to display high scores in the various game modes.
 */
public class ScoresDialog extends BaseDialog {

	/**
	 * Read by the Close button to check the header clock and to start a new game.
	 */
	private GameScreen gameScreen;

	private Label scoreLabel;
	private Table linesTable;
	private Table squaresTable;
	private Table blocksTable;
	/**
	 * The table now sitting in the scores cell of contentTable; showBoard finds that cell by
	 * looking this table up.
	 */
	private Table currentTable;
	/**
	 * Looked up once in buildContent and reused for the title and for every label showBoard
	 * creates.
	 */
	private Label.LabelStyle labelStyle;

	/**
	 * Height of each of the ten rows; in unscaled units ten rows of 40 match the 400 used for each
	 * table's height.
	 */
	private final int rowGap = ScreenScale.scaleForPlatform(40);
	/**
	 * Rank, name and score column widths add up to 230 unscaled units, which fits inside the
	 * 250-wide content table.
	 */
	private final int rankWidth = ScreenScale.scaleForPlatform(30);
	private final int nameWidth = ScreenScale.scaleForPlatform(120);
	private final int scoreWidth = ScreenScale.scaleForPlatform(80);

	/**
	 * Initialise ScoresDialog with the game screen it is attached to and the
	 * stage it will be drawn on.
	 * 
	 * @param gameScreen The GameScreen instance
	 * @param stage The stage to draw on
	 */
	public ScoresDialog(GameScreen gameScreen, Stage stage) {
		super(gameScreen.getSkin(), stage);
		this.gameScreen = gameScreen;
	}

	/**
	 * Maps a slot number to its stored block name: 1 to 9 pick their own field, and any other
	 * value, including 10, 0 or a negative, falls through to blockName10.
	 */
	private String blockName(int pos) {
		switch (pos) {
		case 1:
			return PrefsStore.blockName1;
		case 2:
			return PrefsStore.blockName2;
		case 3:
			return PrefsStore.blockName3;
		case 4:
			return PrefsStore.blockName4;
		case 5:
			return PrefsStore.blockName5;
		case 6:
			return PrefsStore.blockName6;
		case 7:
			return PrefsStore.blockName7;
		case 8:
			return PrefsStore.blockName8;
		case 9:
			return PrefsStore.blockName9;
		default:
			return PrefsStore.blockName10;
		}
	}

	/**
	 * Same slot mapping as blockName, for block scores; anything outside 1 to 9 returns
	 * blockScore10.
	 */
	private int blockValue(int pos) {
		switch (pos) {
		case 1:
			return PrefsStore.blockScore1;
		case 2:
			return PrefsStore.blockScore2;
		case 3:
			return PrefsStore.blockScore3;
		case 4:
			return PrefsStore.blockScore4;
		case 5:
			return PrefsStore.blockScore5;
		case 6:
			return PrefsStore.blockScore6;
		case 7:
			return PrefsStore.blockScore7;
		case 8:
			return PrefsStore.blockScore8;
		case 9:
			return PrefsStore.blockScore9;
		default:
			return PrefsStore.blockScore10;
		}
	}

	/**
	 * Same slot mapping for the lines mode names; anything outside 1 to 9 returns lineName10.
	 */
	private String lineName(int pos) {
		switch (pos) {
		case 1:
			return PrefsStore.lineName1;
		case 2:
			return PrefsStore.lineName2;
		case 3:
			return PrefsStore.lineName3;
		case 4:
			return PrefsStore.lineName4;
		case 5:
			return PrefsStore.lineName5;
		case 6:
			return PrefsStore.lineName6;
		case 7:
			return PrefsStore.lineName7;
		case 8:
			return PrefsStore.lineName8;
		case 9:
			return PrefsStore.lineName9;
		default:
			return PrefsStore.lineName10;
		}
	}

	/**
	 * Same slot mapping for the lines mode scores; anything outside 1 to 9 returns lineScore10.
	 */
	private int lineValue(int pos) {
		switch (pos) {
		case 1:
			return PrefsStore.lineScore1;
		case 2:
			return PrefsStore.lineScore2;
		case 3:
			return PrefsStore.lineScore3;
		case 4:
			return PrefsStore.lineScore4;
		case 5:
			return PrefsStore.lineScore5;
		case 6:
			return PrefsStore.lineScore6;
		case 7:
			return PrefsStore.lineScore7;
		case 8:
			return PrefsStore.lineScore8;
		case 9:
			return PrefsStore.lineScore9;
		default:
			return PrefsStore.lineScore10;
		}
	}

	/**
	 * Squares boards read the shape fields; anything outside 1 to 9 returns shapeName10.
	 */
	private String squareName(int pos) {
		switch (pos) {
		case 1:
			return PrefsStore.shapeName1;
		case 2:
			return PrefsStore.shapeName2;
		case 3:
			return PrefsStore.shapeName3;
		case 4:
			return PrefsStore.shapeName4;
		case 5:
			return PrefsStore.shapeName5;
		case 6:
			return PrefsStore.shapeName6;
		case 7:
			return PrefsStore.shapeName7;
		case 8:
			return PrefsStore.shapeName8;
		case 9:
			return PrefsStore.shapeName9;
		default:
			return PrefsStore.shapeName10;
		}
	}

	/**
	 * Squares scores read the shape fields; anything outside 1 to 9 returns shapeScore10.
	 */
	private int squareValue(int pos) {
		switch (pos) {
		case 1:
			return PrefsStore.shapeScore1;
		case 2:
			return PrefsStore.shapeScore2;
		case 3:
			return PrefsStore.shapeScore3;
		case 4:
			return PrefsStore.shapeScore4;
		case 5:
			return PrefsStore.shapeScore5;
		case 6:
			return PrefsStore.shapeScore6;
		case 7:
			return PrefsStore.shapeScore7;
		case 8:
			return PrefsStore.shapeScore8;
		case 9:
			return PrefsStore.shapeScore9;
		default:
			return PrefsStore.shapeScore10;
		}
	}

	@Override
	public void layoutBackdrop() {
		// One background image cell, 250 by 515 scaled, sits behind a content table of 250 by 415.
		Image bgImage = new Image(Assets.bgDialogRegion);
		Cell cell = backdropTable.add(bgImage);
		cell.width(ScreenScale.scaleForPlatform(250));
		cell.height(ScreenScale.scaleForPlatform(515));
	}

	@Override
	public void buildContent() {
		labelStyle = skin.get("styleLabel", Label.LabelStyle.class);

		scoreLabel = new Label("", labelStyle);
		scoreLabel.setColor(Color.BLACK);

		// All three tables get the same size, so swapping one for another in the scores cell keeps
		// the layout unchanged.
		int w = ScreenScale.scaleForPlatform(280);
		int h = ScreenScale.scaleForPlatform(400);
		linesTable = new Table();
		linesTable.setSize(w, h);

		squaresTable = new Table();
		squaresTable.setSize(w, h);

		blocksTable = new Table();
		blocksTable.setSize(w, h);

		// The lines table goes into the cell first as a placeholder, so the cell exists when
		// showBoard later looks it up.
		currentTable = linesTable;

		/* Close Button */
		CallbackButton closeButton = new CallbackButton(
				Assets.bundle.get("button.close"), skin, new Runnable() {
					@Override
					public void run() {
						setVisible(false);
						// Only while the header clock is paused does closing also start a new game
						// of the current GameSettings.gameType and show an interstitial; otherwise
						// it just hides.
						if (gameScreen.header.clock.paused) {
							gameScreen.startNewGame(GameSettings.gameType);
							gameScreen.showInterstitial();
						}
					}
				});

		int tableWidth = ScreenScale.scaleForPlatform(250);
		int tableHeight = ScreenScale.scaleForPlatform(415);
		contentTable.setSize(tableWidth, tableHeight);

		/* Top padding */
		contentTable.row().height(ScreenScale.scaleForPlatform(5));
		contentTable.add();
		/* Board title */
		contentTable.row().height(ScreenScale.scaleForPlatform(40));
		contentTable.add(scoreLabel);
		/* Scores table */
		contentTable.row().height(currentTable.getHeight());
		contentTable.add(currentTable);
		/* Close Button */
		contentTable.row().height(ScreenScale.scaleForPlatform(10));
		contentTable.add();
		contentTable.row().height(ScreenScale.scaleForPlatform(40));
		contentTable.add(closeButton);
		/* Bottom padding */
		contentTable.row().height(ScreenScale.scaleForPlatform(20));
		contentTable.add();
	}

	/**
	 * Display the highest score board for a particular game type.
	 * 
	 * @param gameType The game type chosen to display high scores for.
	 */
	public void showBoard(GameType gameType) {
		// The cell is found through currentTable, so currentTable must always name the table last
		// placed in it; each branch updates it after cell.setActor.
		Cell cell = contentTable.getCell(currentTable);
		// The old table is detached before the new one is set, because the branches below rebuild
		// a table and place it in this same cell.
		cell.clearActor();

		switch (gameType) {
		// The default branch is written first but still only catches types other than LINES and
		// SQUARES, because Java matches the named cases before default.
		default:
			PrefsStore.loadBlock();
			// get(i) is called for i from 0 to 9, so this list must hold at least ten entries or
			// ArrayList throws IndexOutOfBoundsException.
			ArrayList<Integer> blockScores = PrefsStore.blockScoreOrder();

			scoreLabel.setText(Assets.bundle.get("scores.board.blocks"));

			// Removes the rows from any earlier showing, so a second call rebuilds ten rows
			// instead of adding ten more.
			blocksTable.clear();
			// Each pass makes one row. For example, at i = 0 the rank reads "1"; if
			// blockScores.get(0) is 3, the row shows blockName(3) and blockValue(3).
			for (int i = 0; i < 10; i++) {
				blocksTable.row().height(rowGap);

				/* Position number */
				Label rankncol = new Label("" + (i + 1), labelStyle);
				rankncol.setColor(Color.BLACK);
				blocksTable.add(rankncol).width(rankWidth);

				/* Name */
				Label namecol = new Label(blockName(blockScores.get(i)),
						labelStyle);
				namecol.setColor(Color.BLACK);
				blocksTable.add(namecol).width(nameWidth);

				/* Score, right aligned */
				Label valuecol = new Label(""
						+ blockValue(blockScores.get(i)), labelStyle);
				valuecol.setAlignment(Align.right);
				valuecol.setColor(Color.BLACK);
				blocksTable.add(valuecol).width(scoreWidth);
			}

			cell.setActor(blocksTable);

			currentTable = blocksTable;

			break;

		case LINES:
			// The lines board does the same work as the blocks branch, using the line fields and
			// lineScoreOrder.
			PrefsStore.loadLine();
			ArrayList<Integer> lineScores = PrefsStore.lineScoreOrder();

			scoreLabel.setText(Assets.bundle.get("scores.board.lines"));

			linesTable.clear();
			for (int i = 0; i < 10; i++) {
				linesTable.row().height(rowGap);

				/* Position number */
				Label rankncol = new Label("" + (i + 1), labelStyle);
				rankncol.setColor(Color.BLACK);
				linesTable.add(rankncol).width(rankWidth);

				/* Name */
				Label namecol = new Label(lineName(lineScores.get(i)),
						labelStyle);
				namecol.setColor(Color.BLACK);
				linesTable.add(namecol).width(nameWidth);

				/* Score, right aligned */
				Label valuecol = new Label(""
						+ lineValue(lineScores.get(i)), labelStyle);
				valuecol.setAlignment(Align.right);
				valuecol.setColor(Color.BLACK);
				linesTable.add(valuecol).width(scoreWidth);
			}

			cell.setActor(linesTable);

			currentTable = linesTable;

			break;

		case SQUARES:
			// The squares board reads the shape fields and shapeScoreOrder.
			PrefsStore.loadShape();
			ArrayList<Integer> shapeScores = PrefsStore.shapeScoreOrder();

			scoreLabel.setText(Assets.bundle.get("scores.board.squares"));

			squaresTable.clear();
			for (int i = 0; i < 10; i++) {
				squaresTable.row().height(rowGap);

				/* Position number */
				Label rankncol = new Label("" + (i + 1), labelStyle);
				rankncol.setColor(Color.BLACK);
				squaresTable.add(rankncol).width(rankWidth);

				/* Name */
				Label namecol = new Label(
						squareName(shapeScores.get(i)), labelStyle);
				namecol.setColor(Color.BLACK);
				squaresTable.add(namecol).width(nameWidth);

				/* Score, right aligned */
				Label valuecol = new Label(""
						+ squareValue(shapeScores.get(i)), labelStyle);
				valuecol.setAlignment(Align.right);
				valuecol.setColor(Color.BLACK);
				squaresTable.add(valuecol).width(scoreWidth);
			}

			cell.setActor(squaresTable);

			currentTable = squaresTable;

			break;
		}

		this.setVisible(true);
	}
}
