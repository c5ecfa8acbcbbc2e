package com.weldemex.kuozhi.cuour.base.listener;

import android.view.View;

/**
 * A tap on one of a list row's buttons: the view tapped and the row's position.
 */
public interface ItemChildClickListener {

    void onItemChildClick(View view, int position);
}
