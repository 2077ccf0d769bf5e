// Replaces cardslib's CardWithList (it.gmariotti.cardslib, served by no registry): a card showing one row per
// list object, inflated from getChildLayoutId() and bound by setupChildView, or the empty layout when there is none.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;

import java.util.List;

public abstract class CardWithList extends Card {
    private List<ListObject> mChildren;
    private int mEmptyLayoutId;

    public CardWithList(Context context) {
        super(context);
    }

    public void init() {
        CardHeader header = initCardHeader();
        if (header != null) {
            addCardHeader(header);
        }
        initCard();
        mChildren = initChildren();
    }

    protected abstract CardHeader initCardHeader();

    protected abstract void initCard();

    protected abstract List<ListObject> initChildren();

    public abstract int getChildLayoutId();

    public abstract View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent);

    public void setEmptyViewViewStubLayoutId(int layoutId) {
        mEmptyLayoutId = layoutId;
    }

    /** Rebuilds the rows of the CardView showing this card from the list initChildren returned. */
    public void notifyDataSetChanged() {
        if (getCardView() != null) {
            getCardView().setCard(this);
        }
    }

    @Override
    public void buildContent(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (mChildren == null || mChildren.isEmpty()) {
            if (mEmptyLayoutId != 0) {
                parent.addView(inflater.inflate(mEmptyLayoutId, parent, false));
            }
            return;
        }
        final LinearListView listView = new LinearListView(getContext());
        for (int i = 0; i < mChildren.size(); i++) {
            final int position = i;
            final ListObject object = mChildren.get(i);
            View child = setupChildView(i, object, inflater.inflate(getChildLayoutId(), listView, false), listView);
            if (object.getOnItemClickListener() != null) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        object.getOnItemClickListener().onItemClick(listView, view, position, object);
                    }
                });
            }
            listView.addView(child);
        }
        parent.addView(listView);
    }

    public interface ListObject {
        OnItemClickListener getOnItemClickListener();
    }

    public interface OnItemClickListener {
        void onItemClick(LinearListView parent, View view, int position, ListObject object);
    }

    public static class DefaultListObject implements ListObject {
        private OnItemClickListener mOnItemClickListener;

        /**
         * The parent card is not kept, while the real DefaultListObject stores it and returns it
         * from getParentCard.
         */
        public DefaultListObject(Card parentCard) {
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public OnItemClickListener getOnItemClickListener() {
            return mOnItemClickListener;
        }
    }
}
