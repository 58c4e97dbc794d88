/*
 * Static helper that records viewed items in a JSON history list kept in SharedPreferences.
 */
package com.ixretro.zsqyp.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixretro.zsqyp.bean.NewsContentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DataModule {

    /** Keeps the viewing history (prefs "history", key "news") as a Gson list, newest first, one entry per id. */
    public static void addToHistory(Context context, NewsContentBean bean) {
        SharedPreferences sp = context.getSharedPreferences("history", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        List<NewsContentBean> list = gson.fromJson(sp.getString("news", "[]"), new TypeToken<List<NewsContentBean>>() {
        }.getType());
        List<NewsContentBean> history = new ArrayList<>();
        history.add(bean);
        // Rebuilds the list with the new item first and drops older entries with the same id, so
        // history [B, A] plus A becomes [A, B]. Objects.equals makes two null ids count as equal.
        for (NewsContentBean b : list) {
            if (!Objects.equals(b.getId(), bean.getId())) {
                history.add(b);
            }
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        sp.edit().putString("news", gson.toJson(history)).apply();
    }
}
