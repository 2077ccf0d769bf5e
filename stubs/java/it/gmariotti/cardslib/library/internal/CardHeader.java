// Replaces cardslib's CardHeader (it.gmariotti.cardslib, served by no registry): the title line of a card.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class CardHeader {
    private String mTitle;

    /**
     * The context is ignored, while the real CardHeader keeps it to inflate its header layout.
     */
    public CardHeader(Context context) {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
