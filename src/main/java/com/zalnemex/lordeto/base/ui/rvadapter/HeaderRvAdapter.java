package com.zalnemex.lordeto.base.ui.rvadapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are inflated from one layout rooted at a BaseItemView. Each row
 * gets its item and the handler given here, which receives the rows' messages.
 */
public class HeaderRvAdapter<T> extends RecyclerView.Adapter<HeaderRvAdapter.ItemHolder> {

    private final LayoutInflater inflater;
    private final int itemLayoutId;
    private final Handler handler;
    private final List<T> items = new ArrayList<>();

    public HeaderRvAdapter(Context context, int itemLayoutId, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutId = itemLayoutId;
        this.handler = handler;
    }

    /**
     * Copies the list, so later changes to it don't reach the adapter; null clears it. Rows are
     * redrawn only when notify is true.
     */
    public void setData(List<T> list, boolean notify) {
        // The list is cleared first; the adapter's own contents are replaced, never merged.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Without notify, the RecyclerView shows stale rows until the caller notifies it.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be a BaseItemView, or this cast throws ClassCastException.
        BaseItemView<?> itemView = (BaseItemView<?>) inflater.inflate(itemLayoutId, parent, false);
        // The handler is set once per created view, and recycled views keep it.
        itemView.setHandler(handler);
        return new ItemHolder(itemView);
    }

    /**
     * This cast is unchecked: every item must be of the type the row view displays.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ((BaseItemView<T>) holder.itemView).setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(BaseItemView<?> itemView) {
            super(itemView);
        }
    }
}
