/*
 * Closes the More screen through its closeWithAnimation call, whatever view was clicked.
 */
package com.renlafen.chinesecal.activity.more;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

    private More more;

    MoreClickListener( More more) {
        this.more = more;
    }

    @Override
    public final void onClick(final View v) {
        more.closeWithAnimation();
    }
}
