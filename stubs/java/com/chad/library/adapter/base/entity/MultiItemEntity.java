package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the list-adapter library: only the members the app calls. An item that tells its
 * row type.
 */
public interface MultiItemEntity {
    int getItemType();
}
