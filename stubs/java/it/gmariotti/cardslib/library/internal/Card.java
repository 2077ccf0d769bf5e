// Replaces cardslib's Card (it.gmariotti.cardslib, served by no registry): the model a CardView shows.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.view.CardView;

public class Card {
    private final Context mContext;
    private CardHeader mCardHeader;
    private CardView mCardView;

    public Card(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addCardHeader(CardHeader cardHeader) {
        mCardHeader = cardHeader;
    }

    public CardHeader getCardHeader() {
        return mCardHeader;
    }

    /** Called by CardView.setCard, so the card can have its view rebuilt. */
    public void setCardView(CardView cardView) {
        mCardView = cardView;
    }

    public CardView getCardView() {
        return mCardView;
    }

    /** Adds the card's own views below the header; a plain card has none. */
    public void buildContent(ViewGroup parent) {
    }
}
