/*
 * Base activity that keeps at most one tracked dialog and carries the EXTRA_ORIGIN_NAME extra from
 * its own intent onto every intent it launches or receives in onNewIntent, so the origin follows a
 * chain of screens. Showing a new dialog dismisses the previous one, and onDestroy dismisses the
 * last one so it does not outlive the activity.
 */
package com.oh.framework.app.base;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.oh.framework.app.session.SessionListener;
import com.oh.framework.utils.DebugUtils;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements SessionListener {

    /**
     * The dialog shown through showDialog; it is cleared on dismissal so that only one is tracked
     * at a time.
     */
    public Dialog currentDialog;

    /**
     * 传递渠道统计Origin，通过一个extra属性从src复制到dest
     */
    public final void copyOriginName(Intent src, Intent dest) {
        // A missing or empty origin leaves dest untouched. A null src or dest throws, which is
        // rethrown in debug builds and swallowed otherwise.
        try {
            String origin = src.getStringExtra("EXTRA_ORIGIN_NAME");
            if (!TextUtils.isEmpty(origin)) {
                dest.putExtra("EXTRA_ORIGIN_NAME", origin);
            }
        } catch (Exception e) {
            if (DebugUtils.isDebug()) {
                throw e;
            }
        }
    }

    public void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * The dialog must be non-null; it is ignored while the activity is finishing, so nothing is
     * shown on a closing window.
     */
    public void showDialog(Dialog dialog) {
        if (isFinishing()) {
            // Activity正在结束时不再显示
            return;
        }

        dismissDialog();

        currentDialog = dialog;
        currentDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The old intent's origin is copied before setIntent replaces it, and it overwrites
            // the new intent's own value: old A and new B leave the new intent with A.
            copyOriginName(getIntent(), intent);
            setIntent(intent);
        }
    }


    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        // 传递渠道统计Origin
        copyOriginName(getIntent(), intent);

        // The origin is added before super so the launched activity receives it;
        // startActivity(Intent) without options also passes through this overload.
        super.startActivity(intent, options);

        if (DebugUtils.isDebug()) {
            ComponentName componentName = intent.getComponent();
            if (componentName!= null) {
                String name = componentName.getShortClassName();
            }
        }
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // 传递渠道统计Origin
        copyOriginName(getIntent(), intent);

        // Same origin handling as startActivity, for launches that expect a result.
        super.startActivityForResult(intent, requestCode);

        if (DebugUtils.isDebug()) {
            ComponentName componentName = intent.getComponent();
            if (componentName!= null) {
                String name = componentName.getShortClassName();
            }
        }
    }

}
