/*
 * Shows a closing screen over a full-screen background loaded from its own texture, with a back
 * button, a title and two wrapped paragraphs in a pop-in layout. The back button or the back key
 * calls goTo, which records the destination once and starts the pop-out; render updates the
 * TransitionPop each frame, and its doTransition calls go, which resets the set browser target and
 * starts set selection. The texture is owned here and released in dispose.
 */
package com.garralio.ninjaminer.activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.NinjaMiner;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.FlurryEvents;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.ui.UIElement;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UIOnClickListener;
import com.garralio.ninjaminer.ui.UIPopLayout;
import com.garralio.ninjaminer.ui.UIText;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.TransitionPop;

public class WinScreen extends SActivity {
    /**
     * The only destination; go switches on it.
     */
    private static final byte TO_BACK = 0;

    private UIImage backImage;
    private TransitionPop transitionListener;
    /**
     * -1 means no transition is pending; goTo accepts only the first request.
     */
    private int transitionTo = -1;
    private UIWinScreen layout;
    /**
     * Loaded in create and released in dispose, since it is not added through addAtlas.
     */
    private Texture tex;

    public WinScreen(NinjaMiner nm) {
        super(nm);
    }

    public void create() {
        super.create();

        FlurryEvents.event("Entering win menu");

        layout = new UIWinScreen();
        layout.startPopping();
        transitionListener = new TransitionPop(layout) {
            @Override
            public void doTransition() {
                WinScreen.this.go();
            }
        };
        Supplies.disposeMenuTextures();

        // RGB565 keeps no alpha channel, and false skips mipmaps; the region is flipped on y only
        // before it is scaled.
        tex = new Texture(Gdx.files.internal( "gfx/finale.jpg"), Pixmap.Format.RGB565, false);
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion reg = new TextureRegion(tex);
        reg.flip(false, true);

        // Same scaling as set selection: 480 units of image height map to Screen.borderHeight.
        float scale = Screen.borderHeight / 480.0F;
        backImage = new UIImage(reg, scale);
        backImage.setPosition(Screen.x1 + reg.getRegionWidth() * scale / 2.0F, Screen.modulatedHeight / 2.0F);

        setUpListeners();
    }

    private void setUpListeners() {
        layout.bBack.setOnClickListener(new UIOnClickListener() {
            @Override
            public void onClick() {
                goTo(TO_BACK);
            }
        });
    }

    public void onBackKey() {
        goTo(TO_BACK);
    }

    public void render() {
        Supplies.sb.setProjectionMatrix(Supplies.cameraUI.combined);
        Supplies.sb.begin();

        backImage.render(Supplies.sb);
        layout.render(Supplies.sb);
        Supplies.sb.end();

        transitionListener.update();
    }

    private void goTo(byte dest) {
        if (transitionTo == -1) {
            transitionTo = dest;

            layout.startUnpopping();
        }
    }

    private void go() {
        switch (transitionTo) {
            case TO_BACK:
                // Target 0 makes the set browser open at the first set and, as it differs from
                // TARGET_ENDLESS, lets the layout pop in normally.
                SetSelect.targetSet = 0;
                getActivity().startNewActivity(NinjaMiner.GameActivity.SET_SELECT);
                break;
        }
    }

    public void dispose() {
        super.dispose();

        // The parent only frees atlases added through addAtlas, so the texture is freed here.
        tex.dispose();
    }

    /**
     * Pop layout whose actualRendering first polls each element for touches and draws it, then
     * draws the two paragraphs.
     */
    private class UIWinScreen extends UIPopLayout {
        Array<UIElement> elements = new Array<>();
        UIButton bBack;

        public UIWinScreen() {
            super();

            createUI();
        }

        private void createUI() {
            elements.clear();

            TextureAtlas atlas = Supplies.getAtlas(Supplies.AtlasID.MENU);

            bBack = new UIButton(atlas.findRegion("bBack"), 80.0F, 80.0F);
            // 45 units in from both Screen.x1 and Screen.y2.
            bBack.setPosition(Screen.x1 + 45.0F, Screen.y2 - 45.0F);
            addElement(bBack);

            UIText t = new UIText(Supplies.fontBig, "CONGRATULATIONS!");
            t.setPosition(Screen.modulatedWidth / 2.0F, Screen.y1);
            addElement(t);
        }

        private void addElement(UIElement e) {
            elements.add(e);
        }

        @Override
        protected void actualRendering(SpriteBatch sb) {
            for (UIElement e : elements) {
                e.onTouchEvent();
                e.render(sb);
            }

            // The box starts 300 left of centre and is 600 wide, so it is centred: with
            // modulatedWidth 800 it spans 100 to 700. The second paragraph sits 120 units further
            // along y.
            Supplies.fontNormal.drawWrapped(sb, "You've passed all the levels! But there are still challenges left behind!", Screen.modulatedWidth / 2.0F - 300.0F, Screen.modulatedHeight / 2.0F - 100.0F, 600.0F, Align.center);
            Supplies.fontNormal.drawWrapped(sb, "Collect stars, improve your score, unlock achievements and try the Gems Rush - a special game mode where your skills are put to the limit!", Screen.modulatedWidth / 2.0F - 300.0F, 20.0F + Screen.modulatedHeight / 2.0F, 600.0F, Align.center);
        }
    }
}
