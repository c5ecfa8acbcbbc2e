package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

import java.util.List;

/**
 * The rows of a picker popup, one title a row (item_chapter_popup); row i is item i.
 */
public abstract class TitlePopupAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;

    protected TitlePopupAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** The text that the row of this item shows. */
    protected abstract String titleOf(T item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_popup, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(titleOf(getItem(position)));
        return convertView;
    }
}
