/*
 * Builds eight help pages when constructed, chooses at most one of them to open on its own for the
 * current set and level, and slides pages between left, centre and right targets as the player
 * moves through them. The constructor calls createHelps, which runs checkPending before building
 * any page, so the automatic choice is fixed when the manager is made. init later settles every
 * page and passes that choice to the game. showHelp and checkPending both write State.helpsShown,
 * and nextHelp, prevHelp and show all go through showHelp to change which page is centred.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.StringCollection;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.activity.Game;
import com.garralio.ninjaminer.game.save.State;

/**
 * Owns the help pages, one UIHelpLayout per help, and decides which one opens on its own when a
 * level starts. Pages are stored in the order they are added, so currentHelp is a position in
 * helps, which is also the page's id.
 */
public class UIHelpManager extends UIElement {
    /**
     * Index of the centred page; hideHelp and show act on it, and showHelp overwrites it.
     */
    public int currentHelp;
    private Array<UIHelpLayout> helps;
    /**
     * Id of the page to open automatically, or -1 when checkPending found none.
     */
    private int pendingHelp;
    private UIOverlay overlay;

    /**
     * Moves one page forward with instantly false, so pages only get new targets and glide rather
     * than jump.
     */
    private void nextHelp() {

        ++currentHelp;
        showHelp(currentHelp, false);
    }

    private void prevHelp() {

        --currentHelp;
        showHelp(currentHelp, false);
    }

    /**
     * Maps the current set and level to one help id and picks it only if State.helpsShown says it
     * was never seen: set 0 levels 0 to 4 give ids 0 to 4, set 1 levels 4 and 5 give 5 and 6, and
     * set 2 level 0 gives 7. For example, set 1 level 5 with helpsShown[6] false sets pendingHelp
     * to 6, while set 1 level 3 leaves it unchanged.
     */
    private void checkPending() {

        if (State.set == 0) {
            switch (State.level) {
                case 0:
                    if (!State.helpsShown[0]) {
                        pendingHelp = 0;
                    }
                    break;

                case 1:
                    if (!State.helpsShown[1]) {
                        pendingHelp = 1;
                    }
                    break;

                case 2:
                    if (!State.helpsShown[2]) {
                        pendingHelp = 2;
                    }
                    break;

                case 3:
                    if (!State.helpsShown[3]) {
                        pendingHelp = 3;
                    }
                    break;

                case 4:
                    if (!State.helpsShown[4]) {
                        pendingHelp = 4;
                    }
                    break;

                default:
                    break;
            }
        } else if (State.set == 1) {

            switch (State.level) {

                case 4:
                    if (!State.helpsShown[5]) {
                        pendingHelp = 5;
                    }
                    break;

                case 5:
                    if (!State.helpsShown[6]) {
                        pendingHelp = 6;
                    }
                    break;
            }
        } else if (State.set == 2) {

            switch (State.level) {

                case 0:
                    if (!State.helpsShown[7]) {
                        pendingHelp = 7;
                    }
                    break;

                default:
                    break;
            }
        }

        // The flag is set as soon as the page is picked, before it is displayed, so a later check
        // does not pick the same page again.
        if (pendingHelp >= 0) {
            State.helpsShown[pendingHelp] = true;
        }
    }

    private void createHelps(UIOnClickListener lOK) {

        // UIHelpLayout's static setup runs before any page is constructed.
        UIHelpLayout.setUpTargets();

        // The automatic page is decided here, once per construction, so changes to State.set or
        // State.level after this do not change pendingHelp.
        checkPending();

        // Emptied first so a rebuild does not append a second copy of every page and shift the
        // positions that ids rely on.
        helps.clear();

        UIOnClickListener lNext = new UIOnClickListener() {

            @Override
            public void onClick() {

                nextHelp();
            }
        };

        UIOnClickListener lPrev = new UIOnClickListener() {

            @Override
            public void onClick() {

                prevHelp();
            }
        };

        UIHelpLayout help;

        // The order of helps.add below fixes each page's position in helps, and the second
        // constructor argument, its id, is that position, since showHelp takes ids as positions.
        TextureAtlas atlasMenu = Supplies.getAtlas(Supplies.AtlasID.MENU);

        // ---
        help = new UIHelpLayout(lOK, 0, this);
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help1_1, 35, -150, 400,
                Align.left));
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help1_2, 35, 45, 400,
                Align.left));
        // Scale 1 keeps each atlas region at its pixel size; the last two numbers are the x and y
        // offsets handed to UIImage.
        help.addElement(new UIImage(atlasMenu.findRegion("helpGem"), 1, -215, -110));
        help.addElement(new UIImage(atlasMenu.findRegion("helpStar"), 1, -215, -30));
        help.addElement(new UIImage(atlasMenu.findRegion("helpEntrance"), 1, -215, 85));
        helps.add(help);

        // ---
        help = new UIHelpLayout(lOK, 1, this);
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help2_1, 0, -150, 400,
                Align.center));
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help2_2, 0, 0, 400,
                Align.center));
        help.addElement(new UIImage(atlasMenu.findRegion("helpBat"), 1, -100, -40));
        help.addElement(new UIImage(atlasMenu.findRegion("helpSpider"), 1, 100, -40));
        // Three hearts at the same height, spaced 40 apart and centred on x 0.
        help.addElement(new UIImage(atlasMenu.findRegion("heartFilled"), 1, -40, 100));
        help.addElement(new UIImage(atlasMenu.findRegion("heartFilled"), 1, 0, 100));
        help.addElement(new UIImage(atlasMenu.findRegion("heartFilled"), 1, 40, 100));
        helps.add(help);

        // ---
        help = new UIHelpLayout(lOK, 2, this);
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help3_1, 0, -100, 450,
                Align.center));
        help.addElement(new UIImage(atlasMenu.findRegion("helpPick"), 1, -100, 60));
        help.addElement(new UIImage(atlasMenu.findRegion("helpBarrier"), 1, 100, 60));
        helps.add(help);

        // ---
        help = new UIHelpLayout(lOK, 3, this);
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help4_1, 0, -150, 450,
                Align.center));
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help4_2, 0, 60, 450,
                Align.center));
        help.addElement(new UIImage(atlasMenu.findRegion("helpWater"), 1, 0, 10));
        helps.add(help);

        // ---
        help = new UIHelpLayout(lOK, 4, this);
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help5_1, 0, -140, 450,
                Align.center));
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help5_2, 0, 50, 450,
                Align.center));
        help.addElement(new UIImage(atlasMenu.findRegion("keyUI"), 1, -100, 0));
        help.addElement(new UIImage(atlasMenu.findRegion("helpGoldenDoor"), 1, 100, 0));
        helps.add(help);

        // ---
        help = new UIHelpLayout(lOK, 5, this);
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help6_1, 0, -140, 450,
                Align.center));
        help.addElement(new UIImage(atlasMenu.findRegion("helpSwitch"), 1, 0, 0));
        help.addElement(new UIImage(atlasMenu.findRegion("helpSwitchblock"), 1, -100, 80));
        help.addElement(new UIImage(atlasMenu.findRegion("helpLadder"), 1, 0, 80));
        help.addElement(new UIImage(atlasMenu.findRegion("helpT"), 1, 100, 80));
        helps.add(help);

        // ---
        help = new UIHelpLayout(lOK, 6, this);
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help8_1, 0, -130, 450,
                Align.center));
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help8_2, 0, 55, 450,
                Align.center));
        help.addElement(new UIImage(atlasMenu.findRegion("helpBat"), 1, -30, 0));
        help.addElement(new UIImage(atlasMenu.findRegion("helpSword"), 1, 30, 0));
        helps.add(help);

        // ---
        help = new UIHelpLayout(lOK, 7, this);
        help.addElement(new UIHelpLayout.MultiLine(StringCollection.help7_1, 0, -100, 450,
                Align.center));
        help.addElement(new UIImage(atlasMenu.findRegion("helpPortal"), 1, 0, 60));
        helps.add(help);
    }

    public UIHelpManager(UIOverlay overlay, UIOnClickListener lOK) {

        helps = new Array<>();
        currentHelp = 0;
        // Must be -1 before createHelps, because checkPending only assigns it when a page is due,
        // and the >= 0 tests treat -1 as no page.
        pendingHelp = -1;

        this.overlay = overlay;

        createHelps(lOK);
    }

    /**
     * Only the centred page starts to leave; the other pages keep their current state.
     */
    public void hideHelp() {
        helps.get(currentHelp).startUnpopping();
    }

    public void init(Game game) {

        for (UIHelpLayout layout : helps) {
            // Every page is put at T_LEFT first. A pending help is then handed to the game by its
            // id, not by its position in helps.
            layout.setAndSettle(UIHelpLayout.T_LEFT);
        }

        // When checkPending found nothing, the game is not asked to open a page.
        if (pendingHelp >= 0) {
            game.showHelpStart(pendingHelp);
        }
    }

    /**
     * Reopens the last centred page at once rather than sliding to it.
     */
    @Override
    public void show() {
        showHelp(currentHelp, true);
    }

    public void showHelp(int num, boolean instantly) {

        currentHelp = num;
        // Opening a page by hand also marks it as seen, so checkPending will not open it
        // automatically later.
        State.helpsShown[num] = true;

        // The overlay darkens on every call, including each step made by nextHelp and prevHelp.
        overlay.turnDark();

        if (instantly) {

            // Pages before num settle at T_LEFT, pages after num settle at T_RIGHT, and only page
            // num pops in. Pages on either side are placed at once, so only the chosen page
            // animates.
            for (int i = 0; i < helps.size; ++i) {

                if (i < num) {
                    helps.get(i).setAndSettle(UIHelpLayout.T_LEFT);
                    helps.get(i).instantPop();
                } else if (i == num) {
                    helps.get(i).setAndSettle(UIHelpLayout.T_CENTER);
                    helps.get(i).startPopping();
                } else {
                    helps.get(i).setAndSettle(UIHelpLayout.T_RIGHT);
                    helps.get(i).instantPop();
                }
            }
        } else {

            // Pages only get new targets here. For num 2 of eight pages, pages 0 and 1 aim left,
            // page 2 centre and pages 3 to 7 right, and no page pops.
            for (int i = 0; i < helps.size; ++i) {

                if (i < num) {
                    helps.get(i).setTarget(UIHelpLayout.T_LEFT);
                } else if (i == num) {
                    helps.get(i).setTarget(UIHelpLayout.T_CENTER);
                } else {
                    helps.get(i).setTarget(UIHelpLayout.T_RIGHT);
                }
            }
        }
    }

    @Override
    public void render(SpriteBatch sb) {

        // Every page is drawn each frame, hidden or not; its target and pop state decide how it
        // shows.
        for (UIHelpLayout layout : helps) {
            layout.render(sb);
        }
    }
}
