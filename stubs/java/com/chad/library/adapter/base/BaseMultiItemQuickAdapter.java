package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Stand-in for the list-adapter library: only the members the app calls. An adapter with several
 * row types: each item tells its type through MultiItemEntity.getItemType(), and layouts maps a
 * type to its row layout.
 */
public abstract class BaseMultiItemQuickAdapter<T> extends BaseQuickAdapter<T> {

    public SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    @Override
    public int getItemViewType(int position) {
        return ((MultiItemEntity) mData.get(position)).getItemType();
    }

    @Override
    int layoutFor(int viewType) {
        return layouts.get(viewType);
    }
}
