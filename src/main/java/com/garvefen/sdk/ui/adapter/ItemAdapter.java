/*
 * Base ListView adapter where every row uses one layout, found by name at runtime through
 * MResource. getView inflates a row only when no recycled view is given, then always calls
 * bindView. Subclasses must therefore set every field on each bind, because recycled rows still
 * hold old content. The list is kept as given and read directly on every call.
 */
package com.garvefen.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvefen.sdk.util.MResource;

import java.util.List;

/**
 * 列表适配器：每一项用同一个布局，bindView 把该项的内容填进布局
 */
public abstract class ItemAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final List<T> items;
    private final String layoutName;

    public ItemAdapter(Context context, List<T> items, String layoutName) {
        this.context = context;
        this.items = items;
        this.layoutName = layoutName;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // parent supplies layout params, but false stops the row from being attached here,
            // since ListView attaches rows itself.
            convertView = LayoutInflater.from(context).inflate(
                    MResource.getLayoutId(context, layoutName), parent, false);
        }
        bindView(convertView, position, getItem(position));
        return convertView;
    }

    /**
     * 布局里名为 name 的控件
     */
    protected <V extends View> V findView(View itemView, String name) {
        // The id is looked up by name again on every call.
        return itemView.findViewById(MResource.getId(context, name));
    }

    protected abstract void bindView(View itemView, int position, T item);
}
