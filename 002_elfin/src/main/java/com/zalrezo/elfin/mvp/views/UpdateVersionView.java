/*
 * Outcomes of an update check: a release was found, the check failed with a message, or there is
 * nothing new.
 */
package com.zalrezo.elfin.mvp.views;

import com.zalrezo.elfin.entity.UpdateInfo;

public interface UpdateVersionView {

    void onUpdateSuccessful(UpdateInfo info);

    void onUpdateFailure(String msg);

    void onUpdateEmpty();
}
