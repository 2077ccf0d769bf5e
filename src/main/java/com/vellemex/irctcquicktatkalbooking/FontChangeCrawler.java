/*
 * Walks a view tree depth first, descending into every nested ViewGroup and setting the one stored
 * Typeface on each TextView leaf it meets.
 */
package com.vellemex.irctcquicktatkalbooking;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one asset font on every TextView (buttons and edit fields included) below a view group.
 * The font is loaded once, when the crawler is made.
 */
public class FontChangeCrawler {

    private Typeface typeface;

    public FontChangeCrawler(AssetManager assets, String assetsFontFileName) {
        // Typeface.createFromAsset throws a RuntimeException when the font asset cannot be found,
        // so a bad file name fails here rather than in replaceFonts.
        typeface = Typeface.createFromAsset(assets, assetsFontFileName);
    }

    public void replaceFonts(ViewGroup viewTree) {
        View child;
        // The child count is read on each pass, so the loop follows the group as it stands; the
        // root group itself gets no font.
        for (int i = 0; i < viewTree.getChildCount(); ++i) {
            child = viewTree.getChildAt(i);
            // The ViewGroup test comes first so containers are always walked into; only views that
            // are not groups can reach the TextView branch.
            if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
