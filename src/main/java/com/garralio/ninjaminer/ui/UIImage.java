/*
 * Draws one texture region as a sprite of fixed size, placed around the element's position by one
 * of three alignments. Every constructor passes on to the six-argument one, which wraps the region
 * in a new Sprite, sizes it and stores position and alignment. The scale-based constructors take
 * the size from the region's pixel size, so a 64 by 32 region at scale 0.5 becomes 32 by 16.
 * render places the sprite from getX and getY on each call. renderScaled places it from the
 * parent's position plus this element's offset times a scale, for drawing inside a scaled parent.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UIImage extends UIElement {

    public enum Align {
        CENTER, TOP, BOTTOM
    }

    protected Sprite sprite;
    private Align align;

    public UIImage(TextureRegion reg, float width, float height) {
        this(reg, width, height, 0, 0, Align.CENTER);
    }

    public UIImage(TextureRegion reg, float scale) {
        this(reg, reg.getRegionWidth() * scale, reg.getRegionHeight() * scale, Align.CENTER);
    }

    public UIImage(TextureRegion reg, float width, float height, float x, float y, Align align) {

        this.sprite = new Sprite(reg);

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        sprite.setSize(width, height);
        this.align = align;
    }

    public UIImage(TextureRegion reg, float width, float height, Align align) {
        this(reg, width, height, 0, 0, align);
    }

    public UIImage(TextureRegion reg, float scale, Align align) {
        this(reg, reg.getRegionWidth() * scale, reg.getRegionHeight() * scale, align);
    }

    public UIImage(TextureAtlas.AtlasRegion reg, float scale, float x, float y) {
        this(reg, reg.getRegionWidth() * scale, reg.getRegionHeight() * scale, x, y, Align.CENTER);
    }

    @Override
    public void render(SpriteBatch sb) {
        render(sb, true);
    }

    /**
     * With replaceColor false the sprite takes the batch's current colour before drawing; with
     * true it keeps its own colour. The one-argument render passes true.
     */
    public void render(SpriteBatch sb, boolean replaceColor) {

        switch (align) {

            case CENTER:
                sprite.setX(getX() - sprite.getWidth() / 2f);
                sprite.setY(getY() - sprite.getHeight() / 2f);
                break;

            // TOP and BOTTOM give the same result here: centred on x, with the sprite's lower edge
            // at getY.
            case TOP:
                sprite.setX(getX() - sprite.getWidth() / 2f);
                sprite.setY(getY());
                break;

            case BOTTOM:
                sprite.setX(getX() - sprite.getWidth() / 2f);
                sprite.setY(getY());
                break;

            default:
                break;
        }

        if (!replaceColor) {
            sprite.setColor(sb.getColor());
        }

        sprite.draw(sb);
    }

    public void renderScaled(SpriteBatch sb, float scale) {

        float x = 0;
        float y = 0;

        switch (align) {

            case CENTER:
                x = -sprite.getWidth() / 2f;
                y = -sprite.getHeight() / 2f;
                break;

            case TOP:
                x = -sprite.getWidth() / 2f;
                break;

            // Unlike render, BOTTOM here raises the sprite by its own unscaled height, while TOP
            // keeps the lower edge at the offset.
            case BOTTOM:
                x = -sprite.getWidth() / 2f;
                y = sprite.getHeight();
                break;

            default:
                break;
        }

        // Needs a parent. Example: width 26, scale 0.9, x 14 and parent x 100 give -13 + 100 +
        // 12.6 = 99.6.
        x += parent.getX() + this.x * scale;
        y += parent.getY() + this.y * scale;

        // The origin is set to the centre so setScale grows and shrinks the sprite around its
        // middle rather than its corner.
        sprite.setOrigin(width / 2f, height / 2f);
        sprite.setPosition(x, y);
        sprite.setScale(scale);
        sprite.draw(sb);
    }

    /**
     * Returns the sprite used for drawing, so changes made through it show on the next render.
     */
    public Sprite getSprite() {
        return sprite;
    }
}
