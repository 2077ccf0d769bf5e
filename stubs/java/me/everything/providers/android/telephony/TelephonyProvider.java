// Replaces providers-android's TelephonyProvider (served by no registry): reads the device's SMS store
// (content://sms) through the ContentResolver.
package me.everything.providers.android.telephony;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class TelephonyProvider {
    private final Context mContext;

    /**
     * Only ALL exists, and getSms ignores the filter; the real enum also offers INBOX, OUTBOX,
     * SENT and DRAFT.
     */
    public enum Filter {
        ALL
    }

    public TelephonyProvider(Context context) {
        mContext = context;
    }

    /** Every message of the store (Filter.ALL, the only filter), each with its body. */
    public Data<Sms> getSms(Filter filter) {
        List<Sms> list = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null);
        if (cursor != null) {
            try {
                int bodyColumn = cursor.getColumnIndex("body");
                while (cursor.moveToNext()) {
                    Sms sms = new Sms();
                    sms.body = cursor.getString(bodyColumn);
                    list.add(sms);
                }
            } finally {
                cursor.close();
            }
        }
        return new Data<>(list);
    }

    public static class Data<T> {
        private final List<T> mList;

        Data(List<T> list) {
            mList = list;
        }

        public List<T> getList() {
            return mList;
        }
    }
}
