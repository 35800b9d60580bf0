// Stand-in for the RecyclerView adapter helper's multi-type item (2.x API), written from the app's calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
