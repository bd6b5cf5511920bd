/*
 * Base for the screens: onCreate registers the activity with FinishActivityManager, sets the
 * subclass layout, binds its annotated views and only then calls initView, so initView can use
 * bound fields. onDestroy unbinds and removes the activity from the manager.
 */
package com.telriro.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telriro.util.FinishActivityManager;

/**
 * 描述：Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishActivityManager.getManager().addActivity(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        FinishActivityManager.getManager().removeActivity(this);
    }
}
