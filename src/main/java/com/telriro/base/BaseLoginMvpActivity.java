package com.telriro.base;

/**
 * 描述：登录页的MVP基类
 */
public abstract class BaseLoginMvpActivity<P extends BasePresenter> extends BaseMvpActivity<P> {
}
