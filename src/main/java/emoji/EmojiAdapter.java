/*
 * Builds one 40 dp square image cell per expression and loads its picture by URL with Glide. A
 * cell's click fetches the fragment's callback at tap time and hands it the bound expression, so a
 * callback set or removed later is what counts. setExpressions replaces the whole list and redraws
 * every cell.
 */
package emoji;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldemex.live.chat.emoji.EmojiFragment;

import java.util.ArrayList;
import java.util.List;

import expression.ExpressionModel;
import util.ScreenUtils;

/**
 * The emoji panel's grid: one picture a room expression; a tap hands the expression to the
 * panel's callback.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.Holder> {

    private final EmojiFragment fragment;
    /**
     * The adapter's own list: later changes to the caller's list do not reach the grid, and a null
     * list empties it.
     */
    private final List<ExpressionModel> expressions = new ArrayList<>();

    public EmojiAdapter(EmojiFragment fragment) {
        this.fragment = fragment;
    }

    public void setExpressions(List<ExpressionModel> list) {
        expressions.clear();
        if (list != null) {
            expressions.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ExpressionModel getItem(int position) {
        return expressions.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = ScreenUtils.dp2px(40);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // Padding is one eighth of the side on every edge; if dp2px(40) gives 80 px, the padding
        // is 10 px and the picture 60 px.
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ExpressionModel model = expressions.get(position);
        holder.imageView.setContentDescription(model.getName());
        Glide.with(holder.imageView).load(model.getUrl()).into(holder.imageView);
        // The listener is set again on every bind, so a recycled cell reports the expression it
        // now shows.
        holder.imageView.setOnClickListener(v -> {
            if (fragment.getCallback() != null) {
                fragment.getCallback().onEmojiSelected(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return expressions.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        Holder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
