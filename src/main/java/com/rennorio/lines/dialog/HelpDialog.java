package com.rennorio.lines.dialog;

import static com.rennorio.lines.resource.ScreenScale.scaleForPlatform;

import c.a.a.x.a.k.m;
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
    public HelpDialog(m stage, c.a.a.x.a.h parent) {
        super(stage, parent);
    }

    /**
     * The backdrop cell is 400 x 488 scaled, the same size contentTable is given in buildContent,
     * so change both together.
     */
    @Override
    public void layoutBackdrop() {
        c.a.a.x.a.k.e_2 background = new c.a.a.x.a.k.e_2(Assets.bgDialogRegion);
        c.a.a.x.a.k.c_2 bgCell = backdropTable.R0(background);
        bgCell.q(scaleForPlatform(400));
        bgCell.h(scaleForPlatform(488));
    }

    @Override
    public void buildContent() {
        // Every title and content label shares the one "styleLabel" style taken from the skin.
        c.a.a.x.a.k.h.a_2 textStyle = skin.E("styleLabel", c.a.a.x.a.k.h.a_2.class);

        c.a.a.x.a.b_2 titleLines = new c.a.a.x.a.k.h(Assets.bundle.e("help.lines"), textStyle);
        titleLines.b0(c.a.a.v.b_2.i);
        c.a.a.x.a.b_2 titleSquares = new c.a.a.x.a.k.h(Assets.bundle.e("help.squares"), textStyle);
        titleSquares.b0(c.a.a.v.b_2.i);
        c.a.a.x.a.b_2 subtitleBlocks = new c.a.a.x.a.k.h(Assets.bundle.e("help.blocks"), textStyle);
        subtitleBlocks.b0(c.a.a.v.b_2.i);
        c.a.a.x.a.b_2 subtitleScore = new c.a.a.x.a.k.h(Assets.bundle.e("help.score"), textStyle);
        subtitleScore.b0(c.a.a.v.b_2.i);

        // The content labels are kept as the concrete label type because further setters are
        // called on them. The titles need none.
        c.a.a.x.a.k.h contentLines = new c.a.a.x.a.k.h(Assets.bundle.e("help.lines.content"), textStyle);
        contentLines.E0(true);
        contentLines.A0(1);
        contentLines.b0(c.a.a.v.b_2.h);
        c.a.a.x.a.k.h contentSquares = new c.a.a.x.a.k.h(Assets.bundle.e("help.squares.content"), textStyle);
        contentSquares.E0(true);
        contentSquares.A0(1);
        contentSquares.b0(c.a.a.v.b_2.h);
        c.a.a.x.a.k.h contentBlocks = new c.a.a.x.a.k.h(Assets.bundle.e("help.blocks.content"), textStyle);
        contentBlocks.E0(true);
        contentBlocks.A0(1);
        contentBlocks.b0(c.a.a.v.b_2.h);
        c.a.a.x.a.k.h contentScore = new c.a.a.x.a.k.h(Assets.bundle.e("help.score.content"), textStyle);
        contentScore.E0(true);
        contentScore.A0(1);
        contentScore.b0(c.a.a.v.b_2.h);

        CallbackButton buttonClose = new CallbackButton(Assets.bundle.e("button.close"), skin, new Runnable() {
            @Override
            public void run() {
                q0(false);
            }
        });

        // Content labels are labelWidth wide inside screenWidth, and separators span screenWidth -
        // 2 * spacerSize. At a scale of 1 the text gets 380 of 400, and each separator is 400 - 40
        // = 360 wide with 20 on each side.
        int largeSpace = scaleForPlatform(40);
        int labelWidth = scaleForPlatform(380);
        int smallSpace = scaleForPlatform(20);
        int screenWidth = scaleForPlatform(400);
        int separatorHeight = Assets.separatorRegion.b();
        int spacerSize = scaleForPlatform(20);

        contentTable.a0(0, 0, screenWidth, scaleForPlatform(488));
        // Each section below follows one pattern: spacer, title, separator, spacer, content,
        // spacer. The close button comes last.
        contentTable.j1().h(scaleForPlatform(5));
        contentTable.Q0();
        contentTable.j1().h(largeSpace);
        contentTable.R0(titleLines);
        contentTable.j1().h(separatorHeight);
        contentTable.R0(new c.a.a.x.a.k.e_2(Assets.separatorRegion))
                .q(screenWidth - spacerSize * 2).k(spacerSize).l(spacerSize);
        contentTable.j1().h(largeSpace);
        contentTable.R0(contentLines).q(labelWidth).m(scaleForPlatform(8));
        contentTable.j1().h(smallSpace);
        contentTable.Q0();
        contentTable.j1().h(largeSpace);
        contentTable.R0(titleSquares);
        contentTable.j1().h(separatorHeight);
        contentTable.R0(new c.a.a.x.a.k.e_2(Assets.separatorRegion))
                .q(screenWidth - spacerSize * 2).k(spacerSize).l(spacerSize);
        contentTable.j1().h(largeSpace);
        contentTable.R0(contentSquares).q(labelWidth);
        contentTable.j1().h(smallSpace);
        contentTable.Q0();
        contentTable.j1().h(largeSpace);
        contentTable.R0(subtitleBlocks);
        contentTable.j1().h(separatorHeight);
        contentTable.R0(new c.a.a.x.a.k.e_2(Assets.separatorRegion))
                .q(screenWidth - spacerSize * 2).k(spacerSize).l(spacerSize);
        contentTable.j1().h(largeSpace);
        contentTable.R0(contentBlocks).q(labelWidth).m(scaleForPlatform(8));
        contentTable.j1().h(smallSpace);
        contentTable.Q0();
        contentTable.j1().h(largeSpace);
        contentTable.R0(subtitleScore);
        contentTable.j1().h(separatorHeight);
        contentTable.R0(new c.a.a.x.a.k.e_2(Assets.separatorRegion))
                .q(screenWidth - spacerSize * 2).k(spacerSize).l(spacerSize);
        contentTable.j1().h(largeSpace);
        contentTable.R0(contentScore).q(labelWidth).m(scaleForPlatform(8));
        contentTable.j1().h(scaleForPlatform(15));
        contentTable.Q0();
        contentTable.j1().h(largeSpace);
        contentTable.R0(buttonClose);
        contentTable.j1().h(smallSpace);
        contentTable.Q0();
    }
}
