/*
 * Drives a RecyclerView whose rows all come from one layout, set up through the Builder. Each new
 * holder looks up every registered view id in the inflated row, makes itself that view's click and
 * long-click listener, and keeps the views in a map by id. Binding hands the position and that map
 * to the ViewBinder, and clicks go to the ClickListener with the adapter position. View ids must
 * be set before attachTo, because holders read them when they are created. The binder and listener
 * must be set before rows bind or are clicked.
 */
package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only its size is used here; the ViewBinder reads row data by position itself.
     */
    private List items = new ArrayList<>();
    private List<Integer> viewIds = new ArrayList<>();

    private Context context;
    private int layoutId;
    private ViewBinder viewBinder; // Not null after withViewBinder() is called.
    private ClickListener clickListener; // Not null after withClickListener() is called.

    public ItemAdapter(Context context, List items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's layout params but without attaching, since RecyclerView adds
        // the row itself; viewType is ignored.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public final void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setViewIds(List<Integer> viewIds) {
        this.viewIds = viewIds;
    }

    public interface Selectable {
    }

    public interface ViewBinder {
        void bindViews(int position, Map<Integer, View> views);
    }

    public interface ClickListener {
        void onItemClick(View view, int position, ItemAdapter adapter);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private Map<Integer, View> viewsById = new HashMap<>();

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in the layout: findViewById returns null otherwise, and setting
            // the listener then throws.
            for (int viewId : viewIds) {
                View view = itemView.findViewById(viewId);
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
                viewsById.put(viewId, view);
            }
        }

        public void bind(int position) {
            viewBinder.bindViews(position, viewsById);
        }

        @Override
        public void onClick(View view) {
            // The position can be RecyclerView.NO_POSITION (-1) while adapter changes are pending.
            clickListener.onItemClick(view, getAdapterPosition(), ItemAdapter.this);
        }

        @Override
        public boolean onLongClick(View view) {
            // Consuming the long press means no click follows it.
            return true;
        }
    }

    public static final class Builder {
        private ItemAdapter adapter;

        public Builder(Context context, List items, int layoutId) {
            adapter = new ItemAdapter(context, items, layoutId);
        }

        /**
         * Boxes the ids into a List of Integer.
         */
        public final Builder withViewIds(int... viewIds) {
            // Replaces any ids set earlier rather than adding to them.
            List<Integer> ids = new ArrayList<>();
            for (int id : viewIds) {
                ids.add(id);
            }
            adapter.setViewIds(ids);
            return this;
        }

        public final Builder withClickListener(ClickListener listener) {
            adapter.setClickListener(listener);
            return this;
        }

        public final Builder withViewBinder(ViewBinder binder) {
            adapter.setViewBinder(binder);
            return this;
        }

        public final void attachTo(RecyclerView recyclerView) {
            recyclerView.setAdapter(adapter);
        }
    }

}
