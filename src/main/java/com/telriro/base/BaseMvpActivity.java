/*
 * Detaches mPresenter before the normal destroy steps, so later callbacks see isViewAttached
 * false; a null presenter is skipped.
 */
package com.telriro.base;

/**
 * 描述：MVP的Activity基类，子类在initView中创建mPresenter并attachView，销毁时解除
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
