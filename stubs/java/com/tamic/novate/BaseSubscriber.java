/*
 * Stand-in for the unserved Novate library: the subscriber that receives one HTTP answer on the
 * main thread.
 */
package com.tamic.novate;

import android.content.Context;

public abstract class BaseSubscriber<T> extends rx.Subscriber<T> {
    protected Context context;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onError(Throwable e);

    @Override
    public void onError(java.lang.Throwable e) {
        onError(e instanceof Throwable ? (Throwable) e : new Throwable(e.getMessage(), 0, e));
    }

    @Override
    public void onCompleted() {
    }
}
