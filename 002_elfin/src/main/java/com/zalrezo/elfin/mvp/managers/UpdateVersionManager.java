/*
 * Runs the app-update check through one shared instance and decides what to do with the result:
 * show an UpdateDialog, report a code to a one-shot listener, or both. builder() returns the
 * lazily created instance, whose constructor makes an UpdateVersionByVolleyPresenter with this
 * object as its view. updateVersion hands off to that presenter, which later calls
 * onUpdateSuccessful, onUpdateFailure or onUpdateEmpty. setDismiss and setDismissBack must be
 * chained before updateVersion, because those callbacks read that shared state and then clear it.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;
import android.util.Log;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.dialog.UpdateDialog;
import com.zalrezo.elfin.entity.UpdateInfo;
import com.zalrezo.elfin.mvp.presenters.UpdateVersionByVolleyPresenter;
import com.zalrezo.elfin.mvp.views.UpdateVersionView;

public class UpdateVersionManager implements BaseManager, UpdateVersionView {

    public static final int ERROR_VALUE = 0x1;
    public static final int SUCCESSFUL_VALUE = 0x2;
    public static final int EMPTY_VALUE = 0x3;

    /**
     * Created on the first builder() call and then reused, so every caller shares the dismiss flag
     * and the listener.
     */
    private static UpdateVersionManager sInstance;
    private UpdateVersionByVolleyPresenter mUpdateVersionPresenter;
    private boolean isDismiss = false;
    private OnUpdateVersionBack mDismissBack;

    private UpdateVersionManager() {
        if (mUpdateVersionPresenter == null) {
            mUpdateVersionPresenter = new UpdateVersionByVolleyPresenter(AppContext.getInstance(), this);
        }
    }

    public static UpdateVersionManager builder() {
        if (sInstance == null) {
            sInstance = new UpdateVersionManager();
        }

        return sInstance;
    }

    public void updateVersion(boolean isToast, Context context) {
        Log.e("zzz", "UpdateVersionManager--updateVersion--" + isToast);
        mUpdateVersionPresenter.updateVersion(isToast, context);
    }

    @Override
    public void onUpdateSuccessful(UpdateInfo info) {
                 Log.e("zzz", "UpdateVersionManager--onUpdateSuccessful--1");
        info.setDismissing(isDismiss);

        boolean isPopUp = false;

        // The dialog shows only when the flag and the listener agree: setDismiss(true) with a
        // listener, or neither set. Setting only the flag, or only the listener, suppresses the
        // dialog, while a listener still receives its code below.
        if (isDismiss && mDismissBack != null || !isDismiss&& mDismissBack == null) {
            isPopUp = true;
        }

               Log.e("zzz", "UpdateVersionManager--onUpdateSuccessful--2");

        if (isPopUp) {
                 Log.e("zzz", "UpdateVersionManager--onUpdateSuccessful--3");
            UpdateDialog dialog = new UpdateDialog(info.mContext, info);
            dialog.show();
        }

        if (mDismissBack != null) {
                 Log.e("zzz", "UpdateVersionManager--onUpdateSuccessful--4");
            // Update type 0 reports SUCCESSFUL_VALUE, 1 reports EMPTY_VALUE, and any other value
            // reports ERROR_VALUE.
            if (info.getUpdateType() == 0) {
                Log.e("zzz", "UpdateVersionManager--onUpdateSuccessful--5");
                mDismissBack.onCall(SUCCESSFUL_VALUE);
            }
            else {
                Log.e("zzz", "UpdateVersionManager--onUpdateSuccessful--6");
                if (info.getUpdateType() == 1) {
                    mDismissBack.onCall(EMPTY_VALUE);
                }else {
                    mDismissBack.onCall(ERROR_VALUE);
                }
            }
        }

        // The dismiss flag and the callback last for one result only.
        isDismiss = false;
        mDismissBack = null;
    }

    @Override
    public void onUpdateFailure(String msg) {
        if (mDismissBack != null) {
            mDismissBack.onCall(ERROR_VALUE);
        }
        isDismiss = false;
        mDismissBack = null;
    }

    @Override
    public void onUpdateEmpty() {
        if (mDismissBack != null) {
            mDismissBack.onCall(EMPTY_VALUE);
        }
        isDismiss = false;
        mDismissBack = null;
    }

    /**
     * Both setters return this so they chain, as in
     * builder().setDismiss(true).setDismissBack(cb).updateVersion(false, ctx).
     */
    public UpdateVersionManager setDismiss(boolean isDismiss) {
        this.isDismiss = isDismiss;
        return this;
    }

    public UpdateVersionManager setDismissBack(OnUpdateVersionBack dismissBack) {
        this.mDismissBack = dismissBack;
        return this;
    }

    public interface OnUpdateVersionBack {
        void onCall(int code);
    }
}
