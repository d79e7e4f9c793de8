/*
 * Robolectric tests that run the update check and assert what it reports. Through
 * UpdateVersionManager, they check the value given to the dismiss callback and the dialog or toast
 * shown. Through UpdateVersionPresenter, they check the calls made on its view. Each test sets the
 * reply with net.answer before starting a check. It then waits with net.await or TestNet.await,
 * because the answer arrives on another thread and is posted back to the main looper. Callback
 * values collect in net.results and net.errors in arrival order.
 */
package com.zalrezo.elfin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.zalrezo.elfin.dialog.UpdateDialog;
import com.zalrezo.elfin.entity.UpdateInfo;
import com.zalrezo.elfin.mvp.managers.UpdateVersionManager;
import com.zalrezo.elfin.mvp.presenters.UpdateVersionPresenter;
import com.zalrezo.elfin.mvp.views.UpdateVersionView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * A one-entry array. The presenter test shows the app sends Version=1.0, so this 1.1 release
     * counts as newer.
     */
    private static final String RELEASE =
            "[{\"Version\":\"1.1\",\"Content\":\"fixes\",\"Url\":\"https://example.invalid/a.apk\",\"UpdateType\":0}]";

    @Rule
    public TestNet net = new TestNet();

    /**
     * JUnit makes a new test instance per test, so each test gets a freshly set-up Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs a check whose dismiss callback appends its value to net.results.
     */
    private void checkThroughManager(boolean isToast) throws InterruptedException {
        UpdateVersionManager.builder().setDismiss(true).setDismissBack(net.results::add)
                .updateVersion(isToast, activity);
        // Waits for one more result than is already held, so repeated calls in one test each wait
        // for their own callback.
        net.await(net.results.size() + 1);
    }

    @Test
    public void releaseShowsTheDialogAndReportsItsType() throws Exception {
        net.answer(RELEASE);

        checkThroughManager(false);

        assertEquals(UpdateVersionManager.SUCCESSFUL_VALUE, net.results.get(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        // The title is fixed text followed by the entry's Version. The message is its Content.
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
        assertEquals("fixes", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void noUpdateReportsEmptyAndToastsOnlyForNull() throws Exception {
        net.answer("null");
        checkThroughManager(true);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_newest),
                ShadowToast.getTextOfLatestToast());

        // An empty array also reports EMPTY_VALUE but shows no toast, so the count stays at the
        // one toast from the "null" answer.
        net.answer("[]");
        checkThroughManager(true);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList(UpdateVersionManager.EMPTY_VALUE, UpdateVersionManager.EMPTY_VALUE),
                net.results);
    }

    @Test
    public void httpErrorOrABodyThatIsNotJsonReportsError() throws Exception {
        // A 500 status and a body that does not parse both end as ERROR_VALUE.
        net.answer(500);
        checkThroughManager(false);
        net.answer("not json");
        checkThroughManager(false);
        assertEquals(Arrays.asList(UpdateVersionManager.ERROR_VALUE, UpdateVersionManager.ERROR_VALUE),
                net.results);
    }

    @Test
    public void aDismissCallbackServesOnlyTheCheckItWasSetFor() throws Exception {
        net.answer(500);
        checkThroughManager(false);
        net.answer(RELEASE);
        // There is no callback on this check, so the wait is on the dialog count instead. If the
        // earlier callback leaked into it, net.results would get an extra value.
        UpdateVersionManager.builder().updateVersion(false, activity);
        TestNet.await(() -> ShadowDialog.getShownDialogs().size() == 1);
        net.answer(RELEASE);
        checkThroughManager(false);
        net.answer(RELEASE);
        UpdateVersionManager.builder().updateVersion(false, activity);
        // Three dialogs appear but only two results, because the two checks without callbacks add
        // nothing.
        TestNet.await(() -> ShadowDialog.getShownDialogs().size() == 3);

        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertEquals(Arrays.asList(UpdateVersionManager.ERROR_VALUE, UpdateVersionManager.SUCCESSFUL_VALUE),
                net.results);
    }

    /**
     * Uses the application context rather than the activity. The test below checks that the parsed
     * info still carries the activity.
     */
    private UpdateVersionPresenter xUtilsPresenter() {
        return new UpdateVersionPresenter(RuntimeEnvironment.getApplication(), new UpdateVersionView() {
            @Override
            public void onUpdateSuccessful(UpdateInfo info) {
                net.results.add(info);
            }

            @Override
            public void onUpdateFailure(String msg) {
                net.errors.add(msg);
            }

            @Override
            public void onUpdateEmpty() {
                // The string "empty" marks onUpdateEmpty in the same list that holds UpdateInfo
                // results.
                net.results.add("empty");
            }
        });
    }

    @Test
    public void xUtilsPresenterGivesTheParsedRelease() throws Exception {
        net.answer(RELEASE);

        xUtilsPresenter().updateVersion(false, activity);
        net.await(1);

        UpdateInfo info = (UpdateInfo) net.results.get(0);
        assertEquals("1.1", info.Version);
        assertSame(activity, info.mContext);
        // The query lists AppId, PackageName and the current Version, in that order.
        assertEquals("/api/Update?AppId=1&PackageName=com.zalrezo.elfin&Version=1.0", net.path());
    }

    @Test
    public void xUtilsPresenterReportsTheFailureAndABodyThatIsNotJson() throws Exception {
        net.answer(404);
        xUtilsPresenter().updateVersion(false, activity);
        net.await(1);
        net.answer("not json");
        xUtilsPresenter().updateVersion(false, activity);
        net.await(2);

        // The HttpUtils stub starts the failure message with the status code, so 404 shows up in
        // the reported text.
        assertTrue(net.errors.get(0).contains("404"));
        assertEquals(2, net.errors.size());
    }
}
