/*
 * Adds an item to or removes it from the user's server-side watch list, then reports the result.
 * applyWatch builds a JSON payload from the serialized API object plus post_id, post_type and the
 * user id, Base64-encodes it into a "data" form field, and posts it to either the remove or the
 * add URL. The async handler shows a non-cancelable progress dialog on start and dismisses it on
 * success or failure. For each entry in the response's "VIDEO_STREAMING_APP" array it shows the
 * message, calls the listener and posts an event on the global bus.
 */
package com.dratatix.movie;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dratatix.util.API;
import com.dratatix.util.Constant;
import com.dratatix.util.Events;
import com.dratatix.util.GlobalBus;
import com.dratatix.util.WatchListClickListener;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchList {

    /**
     * Created once with the constructor's Context and reused by every applyWatch call on this
     * instance.
     */
    private final ProgressDialog pDialog;
    private final Context mContext;
    private final MyApplication myApplication;

    public WatchList(Context mContext) {
        this.mContext = mContext;
        pDialog = new ProgressDialog(mContext);
        myApplication = MyApplication.getInstance();
    }


    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showProgressDialog() {
        pDialog.setMessage(mContext.getString(R.string.loading));
        pDialog.setIndeterminate(false);
        // Non-cancelable, so the user cannot dismiss the dialog until a success or failure
        // callback closes it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void applyWatch(boolean isWatchList, String postId, String postType, WatchListClickListener watchListClickListener) {

        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();

        Gson gson = new Gson();

        // The payload starts from whatever fields API serializes to; addProperty then adds the
        // three keys, replacing any with the same name.
        JsonObject jsonObject = gson.toJsonTree(new API()).getAsJsonObject();
        jsonObject.addProperty("post_id", postId);
        jsonObject.addProperty("post_type", postType);
        jsonObject.addProperty("user_id", myApplication.getUserId_2());

        params.put("data", API.toBase64(jsonObject.toString()));

        // isWatchList == true means the item is already in the watch list, so it gets removed
        String url = isWatchList ? Constant.REMOVE_FROM_WATCHLIST_URL : Constant.ADD_TO_WATCHLIST_URL;
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                String result = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("VIDEO_STREAMING_APP");

                    // An empty array produces no toast, no listener call and no event.
                    if (jsonArray.length() > 0) {
                        // Every array entry triggers its own toast, listener call and bus event,
                        // so a two-entry response notifies twice.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objJson = jsonArray.getJSONObject(i);

                            Toast.makeText(mContext, objJson.getString("msg"), Toast.LENGTH_SHORT).show();

                            // The listener and the event both receive the new state, the opposite
                            // of isWatchList.
                            watchListClickListener.onItemClick(!isWatchList, objJson.getString("msg"));

                            Events.WatchList watchList = new Events.WatchList();
                            watchList.setWatchListId(postId);
                            watchList.setAddToWatchList(!isWatchList);
                            GlobalBus.getBus().post(watchList);

                        }
                    }
                } catch (JSONException e) {
                    // The dialog is already dismissed; on a parse error the listener and bus are
                    // not notified.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures only close the dialog; no message is shown and the listener is not
                // called.
                dismissProgressDialog();
            }
        });
    }
}
