/*
 * A callback that reports whether the item is now on the watch list, together with a message.
 */
package com.dratatix.util;

public interface WatchListClickListener {
    void onItemClick(boolean isAddWatchList, String message);
}
