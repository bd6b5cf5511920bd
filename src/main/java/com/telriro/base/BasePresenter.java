/*
 * Holds one view reference between attachView and detachView; request callbacks check
 * isViewAttached before touching it.
 */
package com.telriro.base;

/**
 * 描述：Presenter基类，持有页面（View），页面销毁时解除
 */
public class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    //页面已关闭时不再回调
    public boolean isViewAttached() {
        return mView != null;
    }
}
