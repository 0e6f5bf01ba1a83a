/*
 * Runs the set selection screen: a pop-in layout whose browser holds four set entries, then an
 * endless-mode button when the platform has in-app purchases and a more-games button when enabled,
 * plus two info popups (endless and unlock-all) and a darkening overlay. Taps call goTo, which
 * records one destination and starts either the layout's pop-out or the overlay darkening; each
 * render updates both transition listeners, and their doTransition calls go, which starts the next
 * activity. Purchase callbacks re-enter through postRunnable so the unlocking runs on the render
 * thread. The static targetSet is written by other screens before this one is created, and init
 * reads it before setUpListeners rewrites it.
 */
package com.garralio.ninjaminer.activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.Ads;
import com.garralio.ninjaminer.NinjaMiner;
import com.garralio.ninjaminer.Platform;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.FlurryEvents;
import com.garralio.ninjaminer.game.save.State;
import com.garralio.ninjaminer.ui.UIButton;
import com.garralio.ninjaminer.ui.UIButtonEndless;
import com.garralio.ninjaminer.ui.UIEndlessInfo;
import com.garralio.ninjaminer.ui.UIImage;
import com.garralio.ninjaminer.ui.UIOnClickListener;
import com.garralio.ninjaminer.ui.UIOverlay;
import com.garralio.ninjaminer.ui.UISet;
import com.garralio.ninjaminer.ui.UIUnlockAllInfo;
import com.garralio.ninjaminer.ui.activity.UISetSelect;
import com.garralio.ninjaminer.utils.PurchaseCallback;
import com.garralio.ninjaminer.utils.Screen;
import com.garralio.ninjaminer.utils.TransitionListener;
import com.garralio.ninjaminer.utils.TransitionOverlay;
import com.garralio.ninjaminer.utils.TransitionPop;

/**
 * Class <code>SetSelect</code> handles the logic of the Set Selection scene of the game, and
 * affects some bits of State class data.
 */
public class SetSelect extends SActivity {
    /**
     * Position the set browser starts at; TARGET_ENDLESS selects the endless button
     */
    public static int targetSet = 0;
    /**
     * Must differ from any real browser position; setUpListeners replaces a targetSet holding it
     * with the browser size, the index the endless button gets when added after the four sets.
     */
    public static int TARGET_ENDLESS = 999;
    public static boolean update = false;
    public static int setID = -1;
    /**
     * Static request flags, written under this instance's lock by showSpinner and hideSpinner;
     * init clears both together with spinnerVisible.
     */
    private static boolean showSpinner = false;
    private static boolean hideSpinner = false;
    /**
     * STATE_ENDLESS_INFO is used while either info popup is open; any state other than
     * STATE_NORMAL stops the layout from taking touches in render.
     */
    private static final byte STATE_NORMAL = 0, STATE_ENDLESS_INFO = 1;
    /**
     * goTo stores one of these in transitionTo and go switches on it once the transition ends.
     */
    private static final byte TO_MAIN_MENU = 0, TO_LEVEL_SELECT = 1, TO_ACHIEVEMENTS = 2, TO_ENDLESS = 3;
    private static long timeShowed = 0L;
    /**
     * -1 means no transition is pending; while it holds a destination, goTo ignores further calls,
     * so a second tap during the animation cannot redirect the screen.
     */
    private byte transitionTo = -1;
    private UISetSelect layout;
    private Array<UISet> sets;
    private Sprite spinner;
    private boolean spinnerVisible = false;
    /**
     * transitionListener waits on the layout's pop-out, endlessTransitionListener on the overlay;
     * render updates both each frame and either one ends in go.
     */
    private TransitionListener transitionListener, endlessTransitionListener;

    /**
     * Background
     */
    private UIImage backImage;
    private UIOverlay overlay;
    private UIEndlessInfo uiEndlessInfo;
    private UIUnlockAllInfo uiUnlockAllInfo;
    private byte state = STATE_NORMAL;
    private UIButtonEndless bEndless;
    /**
     * OnClickListener for buttons showing sets
     */
    UIOnClickListener listenerSet = new UIOnClickListener() {
        @Override
        public void onClick() {
            goTo(TO_LEVEL_SELECT);
        }
    };
    /**
     * OnClickListener for the endless button
     */
    private UIOnClickListener listenerEndless = new UIOnClickListener() {
        @Override
        public void onClick() {
            goTo(TO_ENDLESS);
        }
    };
    /**
     * Given to each UISet as its second listener; it opens the unlock-all popup.
     */
    private UIOnClickListener listenerSetLocked = new UIOnClickListener() {
        @Override
        public void onClick() {
            showUnlockAllInfo();
        }
    };
    /**
     * Size cached by init so resize rebuilds the screen only when the size actually changes.
     */
    private int screenWidth;
    private int screenHeight;

    public SetSelect(NinjaMiner nm) {
        super(nm);
    }

    public void create() {
        super.create();

        FlurryEvents.event("Entering set select");

        init();
    }

    /**
     * Builds the whole screen and is rerun by resize; the layout and overlay must exist before the
     * transition listeners that wrap them, and both info panels before setUpListeners attaches
     * handlers to their buttons.
     */
    private void init() {
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();

        Supplies.platform.updateGiftizStatus();
        Supplies.checkMenuTextures();

        layout = new UISetSelect(Supplies.getAtlas(Supplies.AtlasID.MENU), Supplies.getAtlas(Supplies.AtlasID.SET));

        // Both TARGET_ENDLESS checks here must run before setUpListeners, which replaces that
        // value with a browser index.
        if (targetSet != TARGET_ENDLESS)
            layout.startPopping();
        transitionListener = new TransitionPop(layout) {
            @Override
            public void doTransition() {
                SetSelect.this.go();
            }
        };
        uiEndlessInfo = new UIEndlessInfo(Supplies.getAtlas(Supplies.AtlasID.MENU));
        uiUnlockAllInfo = new UIUnlockAllInfo(Supplies.getAtlas(Supplies.AtlasID.MENU));
        overlay = new UIOverlay(Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("overlay"));
        if (targetSet != TARGET_ENDLESS)
            overlay.turnOff();
        else {
            // Coming back toward the endless entry, the layout appears at once and the overlay
            // starts fully dark and then lightens, so the screen fades in instead of popping.
            layout.instantPop();
            overlay.setMaximum(1.0F);
            overlay.turnOn();
            overlay.turnLight();
        }
        endlessTransitionListener = new TransitionOverlay(overlay) {
            @Override
            public void doTransition() {
                SetSelect.this.go();
            }
        };

        setUpListeners();

        // TODO: in fact, is it necessary to resize the back texture?
        float scale = Screen.borderHeight / 480.0F;
        backImage = new UIImage(Supplies.backTexture, scale);
        backImage.setPosition(Screen.x1 + Supplies.backTexture.getRegionWidth() * scale / 2.0F, Screen.modulatedHeight / 2.0F);

        spinner = new Sprite(Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("loading"));
        // The origin at the sprite's centre makes the rotate call in render spin it in place.
        spinner.setOrigin(spinner.getWidth() / 2.0F, spinner.getHeight() / 2.0F);
        spinner.setPosition(Screen.modulatedWidth / 2.0F - spinner.getWidth() / 2.0F, Screen.modulatedHeight / 2.0F - spinner.getHeight() / 2.0F);

        // Uses the same lock as showSpinner and hideSpinner, which purchase callbacks may call.
        synchronized (this) {
            showSpinner = false;
            hideSpinner = false;
            spinnerVisible = false;
        }

        // A destination chosen before a rebuild is carried on with the new layout.
        if (transitionTo != -1) {
            // transitionTo is cleared before goTo runs, because goTo ignores calls while a
            // destination is pending.
            byte dest = transitionTo;
            transitionTo = -1;
            goTo(dest);
        }
    }

    private void showEndlessInfo() {
        uiEndlessInfo.startPopping();
        state = STATE_ENDLESS_INFO;
        // Half darkness: the layout stays visible behind the popup.
        overlay.setMaximum(0.5F);
        overlay.turnDark();
    }

    private void showUnlockAllInfo() {
        uiUnlockAllInfo.startPopping();
        state = STATE_ENDLESS_INFO;
        overlay.setMaximum(0.5F);
        overlay.turnDark();
    }

    private void hideEndlessInfo() {
        uiEndlessInfo.startUnpopping();
        // Returning to STATE_NORMAL lets the layout take touches again on the next render.
        state = STATE_NORMAL;
        overlay.turnLight();
    }

    private void hideUnlockAllInfo() {
        uiUnlockAllInfo.startUnpopping();
        state = STATE_NORMAL;
        overlay.turnLight();
    }

    /**
     * Entries are added in order, so sets 0 to 3 take browser positions 0 to 3, and getSize() then
     * returns 4, the position the endless button takes when it is added next.
     */
    private void setUpListeners() {
        sets = new Array<>();
        UISet set;

        set = new UISet(Supplies.getAtlas(Supplies.AtlasID.SET), 0, this, listenerSet, listenerSetLocked);
        layout.setBrowser.addChild(set);
        sets.add(set);

        set = new UISet(Supplies.getAtlas(Supplies.AtlasID.SET), 1, this, listenerSet, listenerSetLocked);
        layout.setBrowser.addChild(set);
        sets.add(set);

        set = new UISet(Supplies.getAtlas(Supplies.AtlasID.SET), 2, this, listenerSet, listenerSetLocked);
        layout.setBrowser.addChild(set);
        sets.add(set);

        set = new UISet(Supplies.getAtlas(Supplies.AtlasID.SET), 3, this, listenerSet, listenerSetLocked);
        layout.setBrowser.addChild(set);
        sets.add(set);

        if (targetSet == TARGET_ENDLESS)
            targetSet = layout.setBrowser.getSize();

        bEndless = new UIButtonEndless();
        // The endless button is added only on platforms with in-app purchases, but it receives a
        // listener in every case.
        if (Supplies.platform.hasInApps())
            layout.setBrowser.addChild(bEndless);
        // While endless is locked, a tap opens the info popup; once unlocked, a tap goes straight
        // to the game through listenerEndless.
        if (!State.endlessUnlocked)
            bEndless.setOnClickListener(new UIOnClickListener() {
                @Override
                public void onClick() {
                    FlurryEvents.event("Showing endless info");
                    showEndlessInfo();
                }
            });
        else
            bEndless.setOnClickListener(listenerEndless);

        if (Platform.moreGames) {
            UIButton moreGames = new UIButton(Supplies.getAtlas(Supplies.AtlasID.MENU).findRegion("bMoreGames"), 0.90F);
            layout.setBrowser.addChild(moreGames);
            moreGames.setOnClickListener(new UIOnClickListener() {
                @Override
                public void onClick() {
                    Supplies.platform.showMoreGames();
                }
            });
        }

        // Runs after every child is added, so targetSet may point at the endless button or any
        // later entry.
        layout.setBrowser.initPosition(targetSet);

        uiEndlessInfo.bBack.setOnClickListener(new UIOnClickListener() {
            @Override
            public void onClick() {
                hideEndlessInfo();
            }
        });

        uiUnlockAllInfo.bBack.setOnClickListener(new UIOnClickListener() {
            @Override
            public void onClick() {
                hideUnlockAllInfo();
            }
        });

        // Buy and restore handlers differ only in the last PurchaseCallback argument; on success
        // each posts the unlock first and then hides the spinner, and on failure it only hides the
        // spinner.
        uiEndlessInfo.bBuy.setOnClickListener(new UIOnClickListener() {
            @Override
            public void onClick() {
                SetSelect.this.showSpinner();
                Supplies.platform.onClickPurchase(new PurchaseCallback((byte) 2, false, false, false) {
                    @Override
                    public void onSuccess() {
                        SetSelect.this.postUnlockEndless();
                        SetSelect.this.hideSpinner();
                    }

                    @Override
                    public void onFailure() {
                        SetSelect.this.hideSpinner();
                    }
                });
            }
        });

        uiEndlessInfo.bRestore.setOnClickListener(new UIOnClickListener() {
            @Override
            public void onClick() {
                SetSelect.this.showSpinner();
                // Same product code as the buy handler above, with the last argument set to true
                // for restoring.
                Supplies.platform.onClickPurchase(new PurchaseCallback((byte) 2, false, false, true) {
                    @Override
                    public void onSuccess() {
                        SetSelect.this.postUnlockEndless();
                        SetSelect.this.hideSpinner();
                    }

                    @Override
                    public void onFailure() {
                        SetSelect.this.hideSpinner();
                    }
                });
            }
        });

        uiUnlockAllInfo.bBuy.setOnClickListener(new UIOnClickListener() {
            @Override
            public void onClick() {
                SetSelect.this.showSpinner();
                // Product code 0 drives the unlock-all purchase, handled on success by
                // postUnlockAll.
                Supplies.platform.onClickPurchase(new PurchaseCallback((byte) 0, false, false, false) {
                    @Override
                    public void onSuccess() {
                        SetSelect.this.postUnlockAll();
                        SetSelect.this.hideSpinner();
                    }

                    @Override
                    public void onFailure() {
                        SetSelect.this.hideSpinner();
                    }
                });
            }
        });

        uiUnlockAllInfo.bRestore.setOnClickListener(new UIOnClickListener() {
            @Override
            public void onClick() {
                SetSelect.this.showSpinner();
                Supplies.platform.onClickPurchase(new PurchaseCallback((byte) 0, false, false, true) {
                    @Override
                    public void onSuccess() {
                        SetSelect.this.postUnlockAll();
                        SetSelect.this.hideSpinner();
                    }

                    @Override
                    public void onFailure() {
                        SetSelect.this.hideSpinner();
                    }
                });
            }
        });

        // Setting up button listeners
        layout.bBack.setOnClickListener(new UIOnClickListener() {
            @Override
            public void onClick() {
                goTo(TO_MAIN_MENU);
            }
        });

        layout.bAchi.setOnClickListener(new UIOnClickListener() {
            @Override
            public void onClick() {
                goTo(TO_ACHIEVEMENTS);
            }
        });
    }

    @Override
    public void resize(int width, int height) {
        // Rebuilds everything for the new size; a transition that was pending is restarted at the
        // end of init.
        if (width != screenWidth || height != screenHeight)
            init();
    }

    private SetSelect getSetSelect() {
        return this;
    }

    public void resume() {
        super.resume();
    }

    /**
     * Runs from either listener's doTransition; for TO_ENDLESS it sets State.level to -1 before
     * the game activity starts.
     */
    private void go() {
        switch (transitionTo) {
            case TO_LEVEL_SELECT:
                LevelSelect.fromGame = false;
                getActivity().startNewActivity(NinjaMiner.GameActivity.LEVEL_SELECT);
                break;
            case TO_MAIN_MENU:
                getActivity().startNewActivity(NinjaMiner.GameActivity.MAIN_MENU);
                break;
            case TO_ACHIEVEMENTS:
                getActivity().startNewActivity(NinjaMiner.GameActivity.ACHIEVEMENTS);
                break;
            case TO_ENDLESS:
                State.level = -1;
                getActivity().startNewActivity(NinjaMiner.GameActivity.GAME);
                break;
        }
    }

    public void onBackKey() {
        goTo(TO_MAIN_MENU);
    }

    /**
     * Only the first request is taken; TO_ENDLESS darkens the overlay to full instead of popping
     * out the layout, so endlessTransitionListener drives that case.
     */
    private void goTo(byte dest) {
        if (transitionTo == -1) {
            transitionTo = dest;

            // TO_ENDLESS darkens the overlay instead of popping out the layout.
            if (transitionTo != TO_ENDLESS)
                layout.startUnpopping();
            else {
                overlay.setMaximum(1.0F);
                overlay.turnDark();
            }
        }
    }

    /**
     * Draws back to front: background, layout, overlay, then both popups and the spinner, so the
     * popups and spinner sit above the darkening.
     */
    public void render() {
        layout.doTouch = !spinnerVisible;

        Supplies.fontBig.setColor(Color.WHITE);
        Supplies.fontNormal.setColor(Color.WHITE);
        Supplies.sb.setProjectionMatrix(Supplies.cameraUI.combined);
        Supplies.sb.begin();
        backImage.render(Supplies.sb);

        // This second assignment is the one the layout sees during its render.
        layout.doTouch = state == STATE_NORMAL && !spinnerVisible;
        layout.render(Supplies.sb);

        overlay.render(Supplies.sb);

        uiEndlessInfo.render(Supplies.sb);
        uiUnlockAllInfo.render(Supplies.sb);

        if (spinnerVisible) {
            // Turns 10 degrees clockwise per frame, so the speed follows the frame rate: at 60
            // frames per second that is 600 degrees a second.
            spinner.rotate(-10.0F);
            spinner.draw(Supplies.sb);
        }

        Supplies.sb.end();

        // Updated after the batch has ended, so a transition that starts another activity does so
        // outside begin and end.
        transitionListener.update();
        endlessTransitionListener.update();
    }

    /**
     * Purchase callbacks call this and may run off the render thread; postRunnable defers
     * unlockEndless to the render thread before a later frame.
     */
    public void postUnlockEndless() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                unlockEndless();
            }
        });
    }

    /**
     * The state is saved before the button is rebuilt and its listener swapped, so the next tap on
     * the endless button enters the game.
     */
    private void unlockEndless() {
        State.endlessUnlocked = true;
        Ads.enabled = false;
        State.save();
        bEndless.construct();
        bEndless.setOnClickListener(listenerEndless);
        hideEndlessInfo();
        Supplies.platform.hideAd();
    }

    public void postUnlockAll() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                unlockAll();
            }
        });
    }

    /**
     * Each UISet is rebuilt with the index matching the creation order in setUpListeners, 0 to 3,
     * so every entry picks up its new locked or unlocked look and listeners.
     */
    private void unlockAll() {
        State.unlockSetsPaid();
        Ads.enabled = false;
        State.save();

        int index = 0;
        for (UISet s : sets) {
            s.construct(Supplies.getAtlas(Supplies.AtlasID.SET), index);
            s.updateListeners(index, getSetSelect(), listenerSet, listenerSetLocked);
            ++index;
        }
        hideUnlockAllInfo();
        Supplies.platform.hideAd();
    }

    public void showSpinner() {
        synchronized (this) {
            showSpinner = true;
            // Lowers the overlay limit to half while a purchase is in progress.
            overlay.setMaximum(0.5F);
        }
    }

    public void hideSpinner() {
        synchronized (this) {
            hideSpinner = true;
        }
    }
}
