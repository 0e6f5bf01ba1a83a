/*
 * Shows one level on the level-select screen as a square button with its number and up to three
 * stars, and stores the chosen level in State when tapped. The stars value sets both how many star
 * images are built and whether the button is active: -1 or more gets a label and touch handling,
 * lower values get neither. A tap on a button whose level is already selected sets a double-click
 * flag in a static field shared by all buttons. The label and stars are child elements drawn with
 * renderScaled at the button's scale.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.activity.UILevelSelect;

public class UILevelButton extends UIButton {

    /**
     * Static, so it holds the outcome of the most recent tap on any level button.
     */
    public static boolean doubleClick = false;
    public static long lastClickTime;

    private int stars, level;
    private UIText text;
    private UIImage star1, star2, star3;

    public UILevelButton(TextureRegion button, TextureRegion star, float x, float y,
                         UIElement parent, int level, int stars) {

        super(button, 85, 85, 0.9f);

        this.stars = stars;
        this.level = level;

        this.x = x;
        this.y = y;
        this.parent = parent;

        // Below -1 the button has no label or stars, and onTouchEvent ignores touches.
        if (stars >= -1) {

            // The label shows level + 1, so level 0 reads as 1.
            text = new UIText(Supplies.fontBig, String.valueOf(level + 1), 'C', 0, -40);
            text.setParent(this);
            text.setMainColor(Color.WHITE);

            switch (stars) {

                case 1:
                    star1 = new UIImage(star, 26, 26);
                    star1.setPosition(0, 18);
                    break;

                // Two stars sit 14 left and right of centre; with three, the outer pair move out
                // to 25 and the middle star rises from 18 to 22.
                case 2:
                    star1 = new UIImage(star, 26, 26);
                    star1.setPosition(-14, 18);
                    star2 = new UIImage(star, 26, 26);
                    star2.setPosition(14, 18);
                    break;

                case 3:
                    star1 = new UIImage(star, 26, 26);
                    star1.setPosition(-25, 18);
                    star2 = new UIImage(star, 26, 26);
                    star2.setPosition(25, 18);
                    star3 = new UIImage(star, 26, 26);
                    star3.setPosition(0, 22);
                    break;

                default:
                    break;
            }

            if (star1 != null) {
                star1.setParent(this);
            }
            if (star2 != null) {
                star2.setParent(this);
            }
            if (star3 != null) {
                star3.setParent(this);
            }
        }
    }

    @Override
    public void onTouchEvent() {
        if (stars >= -1) {
            super.onTouchEvent();
        }
    }

    @Override
    protected void onClick() {

        // Cleared on every tap, then set only when the level select already has a selection and
        // this button's level equals State.level, meaning the same button was tapped twice.
        doubleClick = false;

        long time = System.currentTimeMillis();

        if (UILevelSelect.selected && State.level == level) {
            doubleClick = true;
        }

        lastClickTime = time;
        // State.level is updated before super.onClick, so anything the parent's click handling
        // runs already sees the new level.
        State.level = level;

        super.onClick();
    }

    @Override
    public void render(SpriteBatch sb) {

        super.render(sb);

        // The selected button is drawn a second time with additive blending at 0.8 alpha to
        // brighten it. The blend function is then restored to normal alpha blending so later draws
        // are not brightened too.
        if (UILevelSelect.selected && State.level == level) {
            sb.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            sprite.draw(sb, 0.8f);
            sb.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        if (stars >= -1) {

            // Label and stars use the button's current scale, so they resize along with the
            // button.
            text.renderScaled(sb, scale);

            if (stars >= 1) {
                star1.renderScaled(sb, scale);
            }
            if (stars >= 2) {
                star2.renderScaled(sb, scale);
            }
            if (stars >= 3) {
                star3.renderScaled(sb, scale);
            }
        }
    }
}
