/*
 * Adapter base that holds a list of T. getCount, getItem and getItemId read that list, and the
 * framework's getView hands each item to the subclass's typed getView.
 */
package com.cydefen.oupinhui.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of T; subclasses only build the row for one item.
 */
public abstract class InitializedBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Starts empty, so the list shows no rows before setData is called.
     */
    private List<T> data = new ArrayList<>();

    public InitializedBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        // Keeps the given list itself, not a copy, so a later addData appends into the caller's
        // list; a null list makes getCount throw.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getView(i, view, data.get(i));
    }

    protected abstract View getView(int i, View view, T t);
}
