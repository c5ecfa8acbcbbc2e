/*
 * Lists classroom titles for a menu, one TextView per row. The selected row is marked by disabling
 * its title. Selection can be set by row position or by classroom id, and each change triggers a
 * redraw through notifyDataSetChanged.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.model.bal.Classroom;

import java.util.ArrayList;
import java.util.List;

public class ClassroomMenuAdapter extends BaseAdapter {


    private Context mContext;
    private List<Classroom> mList;
    /**
     * Index of the selected row; it starts at 0, so the first row shows as selected before any
     * selection call.
     */
    private int mPosition = 0;

    public ClassroomMenuAdapter(Context context, List<Classroom> data) {
        mContext = context;
        mList = data;
    }

    public ClassroomMenuAdapter(Context context) {
        this(context, new ArrayList<Classroom>());
    }

    /**
     * clear() empties the previously held list, which is the caller's own list when it came
     * through the constructor or an earlier setItems; the new list is kept by reference, not
     * copied.
     */
    public void setItems(List<Classroom> classroomList) {
        mList.clear();
        mList = classroomList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (null == convertView) {
            // A recycled convertView is reused, and only the title text and enabled state are
            // rewritten for the new position.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menu_classroom, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_menu_classroom_title);
        tv.setText(mList.get(position).title);
        // Only the row at mPosition is disabled; every other row's title stays enabled.
        tv.setEnabled(mPosition != position);
        return convertView;
    }

    public void setSelected(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    /**
     * With no matching id, mPosition keeps its old value but the list still redraws; an empty list
     * does nothing at all.
     */
    public void setSelectedById(int id) {
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (id == mList.get(i).id) {
                    mPosition = i;
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }
}
