/*
 * Shows browser history rows in a list and narrows them by a search string. The adapter keeps its
 * own list, items, which getCount, getItem and getView read instead of the base adapter's storage.
 * addAll and clear update both lists, and the filter replaces items with the search result from
 * HistoryManager once results are published. Tapping a row's arrow area turns that row's item into
 * a URL through HistoryManager and hands it to the listener, if one is set.
 */
package com.calbevex.inc.Utilities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.BrowserHistoryItem;
import com.calbevex.inc.app.HistoryManager;

import java.util.ArrayList;
import java.util.Collection;

public class HistoryAdapter extends ArrayAdapter implements Filterable {
    private final String tag = HistoryAdapter.class.getSimpleName();
    public OnUrlSelectedListener listener;
    private HistoryFilter filter;
    private int layoutResId;
    private LayoutInflater inflater;
    /**
     * The context is cast to Activity to get its layout inflater, so a Context that is not an
     * Activity throws ClassCastException here.
     */
    public HistoryAdapter(Context context, ArrayList<BrowserHistoryItem> historyItems) {
        super(context, R.layout.browser_history_item, historyItems);
        layoutResId = R.layout.browser_history_item;
        Activity activity = (Activity) context;
        inflater = activity.getLayoutInflater();

    }
    /**
     * The rows actually shown. It starts empty, so getCount gives 0 until addAll runs or a filter
     * result is published.
     */
    private ArrayList<BrowserHistoryItem> items = new ArrayList();
    @SuppressWarnings("unchecked")
    public void addAll(Collection collection) {
        super.addAll(collection);
        // The passed collection becomes items itself, so it must be an ArrayList of history items,
        // and a later clear empties that same list.
        items = (ArrayList<BrowserHistoryItem>) collection;
    }

    public void clear() {
        super.clear();
        if (items != null) {
            items.clear();
        }


    }

    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Built once on first request and reused, so every search goes through the same filter
        // object.
        if (filter == null) {
            filter = new HistoryFilter();

        }
        return filter;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryItemViewHolder holder;
        // A new row is inflated only when no recycled view is offered; its views are found once
        // and cached in the tag, and recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new HistoryItemViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.titleId);
            holder.urlView = (TextView) convertView.findViewById(R.id.urlId);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow);
            holder.arrowContainer = (RelativeLayout) convertView.findViewById(R.id.arrow_container_id);
            convertView.setTag(holder);
        } else {
            holder = (HistoryItemViewHolder) convertView.getTag();
        }
        final BrowserHistoryItem item = items.get(position);
        if (item != null) {
            new StringBuilder(" Loaded new Page getView ").append(item.getTitle()).append(" Url ").append(item.getFullUrl());
            // Untitled items blank both texts and drop the click listener, so a recycled row keeps
            // neither the previous item's text nor its tap action.
            if (item.getTitle() != null) {
                holder.titleView.setText(item.getTitle());
                holder.urlView.setText(item.getFullUrl());
                final View.OnClickListener listener1 = new View.OnClickListener() {
                    public void onClick(View v) {

                        HistoryManager.getInstance();
                        // The URL is built when the arrow is tapped, not when the row is bound;
                        // with no listener set, the tap does nothing.
                        final String s = HistoryManager.toUrl(item);
                        if (listener != null) {
                            listener.onUrlSelected(s);
                        }

                    }
                };
                // Only the arrow container reacts to taps, not the whole row.
                holder.arrowContainer.setOnClickListener(listener1);
            } else {
                holder.titleView.setText(null);
                holder.urlView.setText(null);
                holder.arrowContainer.setOnClickListener(null);
            }
        }
        return convertView;

    }


    private final class HistoryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            new StringBuilder(" FilterResults  performFiltering ").append(constraint);
            FilterResults filterResults = new FilterResults();
            // Filter runs this on a worker thread; it asks HistoryManager to search the whole
            // history rather than narrowing the rows already shown.
            ArrayList<BrowserHistoryItem> filteredHistory = HistoryManager.getInstance().searchHistory(constraint.toString());
            filterResults.values = filteredHistory;
            filterResults.count = filteredHistory.size();
            return filterResults;

        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            new StringBuilder(" FilterResults  publishResults ").append(constraint).append(" Result ").append(results.count);

            // A missing result becomes an empty list, so getCount and getItem never read a null
            // list.
            if (results.values == null) {
                items = new ArrayList<>();
            } else {
                // Runs on the UI thread and swaps the shown rows only; the base adapter's own list
                // keeps what addAll gave it.
                items = (ArrayList<BrowserHistoryItem>) results.values;
            }
            notifyDataSetChanged();

        }
    }

    public interface OnUrlSelectedListener {
        void onUrlSelected(String url);
    }
    private static final class HistoryItemViewHolder {
        TextView titleView;
        TextView urlView;
        ImageView arrowIcon;
        RelativeLayout arrowContainer;

    }
}
