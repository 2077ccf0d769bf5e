// Replaces cardslib's CardView (it.gmariotti.cardslib, served by no registry): the view that shows a Card,
// its header title on top, rebuilt on every setCard.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.gmariotti.cardslib.library.internal.Card;

public class CardView extends LinearLayout {

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCard(Card card) {
        card.setCardView(this);
        removeAllViews();
        if (card.getCardHeader() != null && card.getCardHeader().getTitle() != null) {
            TextView title = new TextView(getContext());
            title.setText(card.getCardHeader().getTitle());
            addView(title);
        }
        card.buildContent(this);
    }
}
