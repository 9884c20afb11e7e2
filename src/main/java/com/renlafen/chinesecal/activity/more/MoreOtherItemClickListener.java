/*
 * Routes taps in the More screen's second list: position 0 calls openSinaWeibo, position 1 starts
 * the feedback mail, and any other position does nothing.
 */
package com.renlafen.chinesecal.activity.more;

import android.view.View;
import android.widget.AdapterView;

final class MoreOtherItemClickListener implements AdapterView.OnItemClickListener {

    private More more;

    MoreOtherItemClickListener( More more) {
        this.more = more;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        if (position == 0) {
            more.openSinaWeibo();
        } else if (position == 1) {
            more.sendFeedbackEmail();
        }
    }
}
