package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the banner view: a real view that is laid out like a banner; a load completes on
 * the main thread through the listener set by then.
 */
public class i extends FrameLayout {
    private String adUnitId;
    private g adSize;
    private c_2 listener;
    private boolean loaded;

    public i(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** True once a load has completed. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Loads an ad; a request without an ad unit or size fails. */
    public void b(final f request) {
        post(() -> {
            if (adUnitId == null || adSize == null) {
                if (listener != null) {
                    listener.g(new m(1, "Missing ad unit or ad size"));
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.i();
            }
        });
    }
}
