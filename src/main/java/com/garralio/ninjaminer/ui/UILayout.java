/*
 * Holds UI elements and draws them in list order, letting each handle touch just before it is
 * drawn. A private tokenizer splits text into words, with double quotes grouping words that
 * contain spaces.
 */
package com.garralio.ninjaminer.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.HashMap;

public class UILayout {

    private UIElement e;
    private HashMap<String, UIElement> elements;
    private ArrayList<UIElement> elementsArray;
    public boolean doTouch;

    public UILayout() {
        elements = new HashMap<String, UIElement>();
        elementsArray = new ArrayList<UIElement>();

        doTouch = true;
    }

    // Splits on spaces and tabs, keeping quoted sections together
    private class StringTokenizer {

        private ArrayList<String> tokens = new ArrayList<String>();
        private int position = 0;
        private int size;

        public StringTokenizer(String s) {
            super();

            boolean quote = false;
            StringBuilder word = new StringBuilder();
            // The added trailing space ends the last word so it is flushed like the others; a
            // quote left open at the end keeps its text out of the tokens.
            s += " ";

            for (int i = 0, length = s.length(); i < length; ++i) {
                char c = s.charAt(i);

                if (c == '"' || ((c == ' ' || c == '\t') && !quote)) {
                    if (c == '"') {
                        if (quote) {
                            quote = false;
                        } else {
                            quote = true;
                        }
                    }

                    if (!quote && word.length() > 0) {
                        tokens.add(word.toString());
                        word.delete(0, word.length());
                    }
                } else {
                    word.append(c);
                }
            }
            size = tokens.size();
        }

        /**
         * Returns tokens in order, then null once all have been read.
         */
        public String nextToken() {
            if (hasMoreTokens()) {
                ++position;
                return tokens.get(position - 1);
            } else {
                return null;
            }
        }

        public boolean hasMoreTokens() {
            return position < size;
        }
    }

    public void onTouchEvent() {
    }

    public void render(SpriteBatch sb) {

        int length = elementsArray.size();

        // Only elementsArray is drawn, and each element's onTouchEvent runs right before its
        // render in the same pass.
        for (int i = 0; i < length; ++i) {

            e = elementsArray.get(i);

            e.onTouchEvent();
            e.render(sb);
        }
    }
}
