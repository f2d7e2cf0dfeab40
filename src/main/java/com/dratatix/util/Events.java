/*
 * Holds a watch-list change message as a plain mutable bean. Its id starts null and its add flag
 * starts false until the setters run.
 */
package com.dratatix.util;

public class Events {

    public static class WatchList {
        private String watchListId;
        private boolean isAddToWatchList;

        public String getWatchListId() {
            return watchListId;
        }

        public void setWatchListId(String watchListId) {
            this.watchListId = watchListId;
        }

        public boolean isAddToWatchList() {
            return isAddToWatchList;
        }

        public void setAddToWatchList(boolean addToWatchList) {
            isAddToWatchList = addToWatchList;
        }
    }
}
