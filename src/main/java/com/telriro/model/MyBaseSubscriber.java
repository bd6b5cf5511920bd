/*
 * Adds nothing to BaseSubscriber beyond passing the context to its constructor.
 */
package com.telriro.model;

import android.content.Context;

import com.tamic.novate.BaseSubscriber;

/**
 * 项目统一的请求回调，用法与 BaseSubscriber 相同：子类实现 onError 和 onNext
 */
public abstract class MyBaseSubscriber<T> extends BaseSubscriber<T> {

    public MyBaseSubscriber(Context context) {
        super(context);
    }
}
