// Plain stand-in for AMap's input-suggestion service (Inputtips). No service here: the suggestions
// are built from the typed text, the text itself and the text + 路 and + 街 (unless it ends so), each in the query's city
// (as district), with the point GeocodeSearch gives the same name. Delivered later on the main
// thread with rCode 1000; an empty text gets 1901 and no list.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.GeocodeSearch;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> list, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    /**
     * The context is not kept, since no service is reached here, unlike AMap's Inputtips, which
     * calls its web service.
     */
    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String text = query.getKeyword() == null ? "" : query.getKeyword().trim();
        String city = query.getCity() == null ? "" : query.getCity();
        final List<Tip> tips = text.length() == 0 ? null : new ArrayList<Tip>();
        if (tips != null) {
            for (String suffix : new String[]{"", "路", "街"}) {
                if (suffix.length() != 0 && text.endsWith(suffix)) continue;
                String name = text + suffix;
                tips.add(new Tip(name, city, name, GeocodeSearch.pointOf(name)));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, tips == null ? 1901 : 1000);
                }
            }
        });
    }
}
