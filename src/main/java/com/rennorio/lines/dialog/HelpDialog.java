/*
 * Builds a fixed-size help panel on top of BaseDialog. layoutBackdrop() puts a 400 × 488
 * background image into backdropTable. buildContent() fills contentTable with four sections for
 * lines, squares, blocks and scoring; each has a black title, a separator image and a wrapped,
 * centred dark-grey text taken from Assets.bundle. A close button at the bottom hides the dialog
 * with setVisible(false); nothing here rebuilds or disposes the content.
 */
package com.rennorio.lines.dialog;

import static com.rennorio.lines.resource.ScreenScale.scaleForPlatform;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;

/**
 * Displays a dialog with information to the user about how to play the game.
 */
public class HelpDialog extends BaseDialog {

    /**
     * Constructs a new dialog.
     */
    public HelpDialog(Skin skin, Stage stage) {
        // skin and stage go straight to BaseDialog; the methods below read skin and the two tables
        // held by BaseDialog.
        super(skin, stage);
    }

    @Override
    public void layoutBackdrop() {
        Image background = new Image(Assets.bgDialogRegion);
        // The cell, not the image, sets the size, so the background is stretched to 400 × 488 base
        // units, matching the bounds given to contentTable.
        Cell bgCell = backdropTable.add(background);
        bgCell.width(scaleForPlatform(400));
        bgCell.height(scaleForPlatform(488));
    }

    @Override
    public void buildContent() {
        // All labels share the skin entry "styleLabel"; titles and body text differ only by the
        // colour set on each actor.
        Label.LabelStyle textStyle = skin.get("styleLabel", Label.LabelStyle.class);

        Actor titleLines = new Label(Assets.bundle.get("help.lines"), textStyle);
        titleLines.setColor(Color.BLACK);
        Actor titleSquares = new Label(Assets.bundle.get("help.squares"), textStyle);
        titleSquares.setColor(Color.BLACK);
        Actor subtitleBlocks = new Label(Assets.bundle.get("help.blocks"), textStyle);
        subtitleBlocks.setColor(Color.BLACK);
        Actor subtitleScore = new Label(Assets.bundle.get("help.score"), textStyle);
        subtitleScore.setColor(Color.BLACK);

        Label contentLines = new Label(Assets.bundle.get("help.lines.content"), textStyle);
        // Wrapping needs a width from layout. Each body label gets it from its cell's
        // width(labelWidth), 380 units, which leaves 20 units of the 400-wide table unused.
        contentLines.setWrap(true);
        contentLines.setAlignment(Align.center);
        contentLines.setColor(Color.DARK_GRAY);
        Label contentSquares = new Label(Assets.bundle.get("help.squares.content"), textStyle);
        contentSquares.setWrap(true);
        contentSquares.setAlignment(Align.center);
        contentSquares.setColor(Color.DARK_GRAY);
        Label contentBlocks = new Label(Assets.bundle.get("help.blocks.content"), textStyle);
        contentBlocks.setWrap(true);
        contentBlocks.setAlignment(Align.center);
        contentBlocks.setColor(Color.DARK_GRAY);
        Label contentScore = new Label(Assets.bundle.get("help.score.content"), textStyle);
        contentScore.setWrap(true);
        contentScore.setAlignment(Align.center);
        contentScore.setColor(Color.DARK_GRAY);

        // The callback only hides this dialog; it resets and rebuilds nothing, so the next showing
        // reuses the same labels.
        CallbackButton buttonClose = new CallbackButton(Assets.bundle.get("button.close"), skin, new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        });

        int largeSpace = scaleForPlatform(40);
        int labelWidth = scaleForPlatform(380);
        int smallSpace = scaleForPlatform(20);
        // Matches the backdrop width, so separators are 400 - 2 × 20 = 360 units wide plus 20
        // padding on each side, filling the table width.
        int screenWidth = scaleForPlatform(400);
        int separatorHeight = Assets.separatorRegion.getRegionHeight();
        int spacerSize = scaleForPlatform(20);

        contentTable.setBounds(0, 0, screenWidth, scaleForPlatform(488));
        // Rows whose add() has no actor are empty spacer cells; the fixed row height is the gap.
        contentTable.row().height(scaleForPlatform(5));
        contentTable.add();
        contentTable.row().height(largeSpace);
        contentTable.add(titleLines);
        contentTable.row().height(separatorHeight);
        contentTable.add(new Image(Assets.separatorRegion))
                .width(screenWidth - spacerSize * 2).padLeft(spacerSize).padRight(spacerSize);
        // Body rows get a fixed height of largeSpace, set on the row and not measured from the
        // wrapped text.
        contentTable.row().height(largeSpace);
        contentTable.add(contentLines).width(labelWidth).padTop(scaleForPlatform(8));
        contentTable.row().height(smallSpace);
        contentTable.add();
        contentTable.row().height(largeSpace);
        contentTable.add(titleSquares);
        contentTable.row().height(separatorHeight);
        contentTable.add(new Image(Assets.separatorRegion))
                .width(screenWidth - spacerSize * 2).padLeft(spacerSize).padRight(spacerSize);
        contentTable.row().height(largeSpace);
        contentTable.add(contentSquares).width(labelWidth);
        contentTable.row().height(smallSpace);
        contentTable.add();
        contentTable.row().height(largeSpace);
        contentTable.add(subtitleBlocks);
        contentTable.row().height(separatorHeight);
        contentTable.add(new Image(Assets.separatorRegion))
                .width(screenWidth - spacerSize * 2).padLeft(spacerSize).padRight(spacerSize);
        contentTable.row().height(largeSpace);
        contentTable.add(contentBlocks).width(labelWidth).padTop(scaleForPlatform(8));
        contentTable.row().height(smallSpace);
        contentTable.add();
        contentTable.row().height(largeSpace);
        contentTable.add(subtitleScore);
        contentTable.row().height(separatorHeight);
        contentTable.add(new Image(Assets.separatorRegion))
                .width(screenWidth - spacerSize * 2).padLeft(spacerSize).padRight(spacerSize);
        contentTable.row().height(largeSpace);
        contentTable.add(contentScore).width(labelWidth).padTop(scaleForPlatform(8));
        contentTable.row().height(scaleForPlatform(15));
        contentTable.add();
        // The close button sits in its own row, followed by a final 20-unit spacer row at the
        // bottom.
        contentTable.row().height(largeSpace);
        contentTable.add(buttonClose);
        contentTable.row().height(smallSpace);
        contentTable.add();
    }
}
