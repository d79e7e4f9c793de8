/*
 * Drives each request manager against TestNet's local HTTPS server and checks two things: the path
 * and query each request sends, and what the manager hands back, whether through a Callback
 * (results or errors) or as EventBus events. Answers are queued before each call and handed out in
 * order. Volley delivers responses on the main looper, so net.await has to run that looper until
 * enough results arrive. Failures posted as bare MsgItem codes are compared through codes().
 */
package com.zalrezo.elfin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalrezo.elfin.download.DownloadCountOpera;
import com.zalrezo.elfin.entity.Ad;
import com.zalrezo.elfin.entity.GameSwitchBean;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.entity.RecommendGamesBean;
import com.zalrezo.elfin.entity.TemplateStatus;
import com.zalrezo.elfin.mvp.managers.AdImageManager;
import com.zalrezo.elfin.mvp.managers.BackgroundSettingsAdStatistics;
import com.zalrezo.elfin.mvp.managers.BlackListManager;
import com.zalrezo.elfin.mvp.managers.GetServerTimeManager;
import com.zalrezo.elfin.mvp.managers.IFLYAdCountStatistics;
import com.zalrezo.elfin.mvp.managers.IFLYAdSwitchManager;
import com.zalrezo.elfin.mvp.managers.RecommendGamesManager;
import com.zalrezo.elfin.mvp.managers.RootSetRequestManager;
import com.zalrezo.elfin.mvp.managers.TemplateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J5 to J15: each manager against the app's servers on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    /**
     * Before each test the rule starts the server and registers for events; after it, the rule
     * undoes both.
     */
    @Rule
    public TestNet net = new TestNet();

    /**
     * The Robolectric application is AppContext, so managers that use its shared queue work here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Casts every collected result to MsgItem, so it only suits tests where all results are bare
     * codes; any other event would throw ClassCastException.
     */
    private List<Integer> codes() {
        return net.results.stream().map(e -> ((MsgItem) e).code).collect(Collectors.toList());
    }

    /**
     * The Value is JSON text inside the outer JSON: for key Elf and probability 100 it is the
     * string {"Status":"on","Probability":"100"}, which the manager has to parse a second time.
     */
    private static String switchAnswer(String key, String probability) {
        return "{\"Code\":\"1\",\"Data\":{\"Key\":\"" + key + "\",\"Value\":"
                + "\"{\\\"Status\\\":\\\"on\\\",\\\"Probability\\\":\\\"" + probability + "\\\"}\"}}";
    }

    @Test
    public void adShowGivesTheAdWithItsSite() throws Exception {
        // The body has no site; the manager fills it from its argument 3, which also goes into the
        // query with type=1.
        net.answer("{\"Id\":\"7\",\"Image\":\"a.png\"}");
        new AdImageManager().adShow(3, "ad", net.<Ad>callback(), context);
        net.await(1);

        Ad ad = (Ad) net.results.get(0);
        assertEquals("7", ad.Id);
        assertEquals(3, ad.site);
        assertEquals("/api/GetApkAdvertisement?site=3&type=1", net.path());
    }

    @Test
    public void adShowReportsANetworkErrorOrABadBody() throws Exception {
        // Three failures, one after another: a dropped connection, an empty body and text that is
        // not JSON. Each must reach error, and awaiting between calls keeps each call paired with
        // its own answer.
        net.drop();
        new AdImageManager().adShow(3, "ad", net.<Ad>callback(), context);
        net.await(1);
        net.answer("");
        new AdImageManager().adShow(3, "ad", net.<Ad>callback(), context);
        net.await(2);
        net.answer("not json");
        new AdImageManager().adShow(3, "ad", net.<Ad>callback(), context);
        net.await(3);
        assertEquals(3, net.errors.size());
    }

    @Test
    public void adClickerSendsTheId() throws Exception {
        net.answer("");
        new AdImageManager().adClicker("7", "ad", context);
        assertEquals("/api/ApkAdvertisementOpen?Id=7", net.path());
    }

    @Test
    public void countersReachTheServer() throws Exception {
        // One answer per counter. Volley runs requests on several threads, so arrival order varies
        // and the paths are compared as sets; the expected queries show AD_PARAMS_DISPLAY as
        // type=3, BOTTOM_SCREEN_TYPE as type=4, a completed download as type=2 and a click as
        // type=1.
        for (int i = 0; i < 5; i++) {
            net.answer("");
        }
        new BackgroundSettingsAdStatistics().backgroundStatisticsAdCount(context, "5",
                BackgroundSettingsAdStatistics.AD_PARAMS_DISPLAY);
        IFLYAdCountStatistics.requestCountStatistics(context, IFLYAdCountStatistics.BOTTOM_SCREEN_TYPE);
        DownloadCountOpera.requestDownloadCompleteCount("9", context);
        DownloadCountOpera.requestClickerDownloadCount("9", context);
        DownloadCountOpera.requestEntranceGameCount(context);

        assertEquals(new HashSet<>(Arrays.asList("/api/SetApkAdvertisementCount?id=5&type=3",
                        "/api/SetFlyAdvertisingStatistics?type=4",
                        "/api/SetElfAbnormalGameDownLoadCount?id=9&type=2",
                        "/api/SetElfAbnormalGameDownLoadCount?id=9&type=1", "/api/SetElfEntranceOpenCount")),
                new HashSet<>(Arrays.asList(net.path(), net.path(), net.path(), net.path(), net.path())));
    }

    @Test
    public void cancelReqCountStatisticsCancelsOnlyItsOwnRequests() throws Exception {
        // Three requests are sent and then both counters cancel theirs, so only the server time
        // request, tagged with GetServerTimeManager's canonical name, should still be live.
        net.answer("");
        net.answer("");
        net.answer("time");
        new BackgroundSettingsAdStatistics().backgroundStatisticsAdCount(context, "5",
                BackgroundSettingsAdStatistics.AD_PARAMS_CLICK);
        IFLYAdCountStatistics.requestCountStatistics(context, IFLYAdCountStatistics.FULLSCREEN_TYPE);
        new GetServerTimeManager().getServerTime(context);
        new BackgroundSettingsAdStatistics().cancelReqCountStatistics();
        IFLYAdCountStatistics.cancelReqCountStatistics();

        List<Object> live = new ArrayList<>();
        // A filter that always returns false cancels nothing; it only visits the queue's current
        // requests to read the tags of those not yet cancelled.
        AppContext.getInstance().getRequestQueue().cancelAll(request -> {
            if (!request.isCanceled()) {
                live.add(request.getTag());
            }
            return false;
        });
        assertEquals(Arrays.asList(GetServerTimeManager.class.getCanonicalName()), live);
    }

    @Test
    public void blackListGivesTheCodeThatMarksThisApp() throws Exception {
        // Code 1 is the code that marks this app, and the callback gets it back; the query carries
        // the package name and type=0.
        net.answer("{\"Code\":\"1\"}");
        new BlackListManager().isSetBlackList(context, "bl", net.<String>callback());
        net.await(1);

        assertEquals("1", net.results.get(0));
        assertEquals("/api/GetElfBlackList?packagename=com.zalrezo.elfin&type=0", net.path());
    }

    @Test
    public void blackListGivesNullForAnotherCodeOrABodyThatIsNotJson() throws Exception {
        // Any other code, and a body that is not JSON, both give a null result through finish.
        net.answer("{\"Code\":\"2\"}");
        net.answer("not json");
        new BlackListManager().isSetBlackList(context, "bl", net.<String>callback());
        new BlackListManager().isSetBlackList(context, "bl", net.<String>callback());
        net.await(2);
        assertEquals(Arrays.asList(null, null), net.results);
    }

    @Test
    public void blackListNetworkErrorShowsAToastAndCallsNothing() throws Exception {
        // A dropped connection shows a toast and adds nothing to results; after the toast appears,
        // settle runs the looper one more second so that a late callback would still be caught.
        net.drop();
        new BlackListManager().isSetBlackList(context, "bl", net.<String>callback());
        net.await(() -> ShadowToast.getTextOfLatestToast() != null);
        net.settle();

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(net.results.isEmpty());
    }

    @Test
    public void serverTimePostsTheBody() throws Exception {
        // The raw body is posted in a GetServerTime event without being parsed.
        net.answer("2026-12-12 10:00:00");
        new GetServerTimeManager().getServerTime(context);
        net.await(1);

        assertEquals("2026-12-12 10:00:00", ((MsgItem.GetServerTime) net.results.get(0)).body);
        assertEquals("/api/GetDateTime", net.path());
    }

    @Test
    public void networkErrorsPostTheirCodes() throws Exception {
        // Two drops, one per manager. Each failure is posted as a bare MsgItem code, 1007 for
        // server time and 1005 for the root setting, compared as a set because their order varies.
        net.drop();
        net.drop();
        new GetServerTimeManager().getServerTime(context);
        new RootSetRequestManager().isRootRequired("GetRootSetting", context, "root");
        net.await(2);
        assertEquals(new HashSet<>(Arrays.asList(1007, 1005)), new HashSet<>(codes()));
    }

    @Test
    public void switchAdShowsByProbability() throws Exception {
        // Probability 100 must show the ad and 0 must not; FULLSCREEN_TYPE becomes site=2 in the
        // query, the one net.path reads first.
        net.answer(switchAnswer("Elf", "100"));
        new IFLYAdSwitchManager().checkedSwitchAd(context, IFLYAdCountStatistics.FULLSCREEN_TYPE);
        net.await(1);
        net.answer(switchAnswer("Elf", "0"));
        new IFLYAdSwitchManager().checkedSwitchAd(context, IFLYAdCountStatistics.FULLSCREEN_TYPE);
        net.await(2);

        MsgItem.CheckedSwitchAdEvent always = (MsgItem.CheckedSwitchAdEvent) net.results.get(0);
        assertEquals("on", always.status);
        assertTrue(always.shouldShowAd);
        assertFalse(((MsgItem.CheckedSwitchAdEvent) net.results.get(1)).shouldShowAd);
        assertEquals("/api/GetAdvertisementSwitch?key=Elf&site=2", net.path());
    }

    @Test
    public void switchAdFailuresPostTheCodeOfTheSite() throws Exception {
        // Six failures that alternate between full-screen and bottom: a wrong Key, text that is
        // not JSON, an empty body, a dropped connection, Code 0 and a Probability that is not a
        // number. Each is posted as the site's code, 1011 for full-screen and 1009 for bottom, in
        // call order because await separates the calls.
        int full = IFLYAdCountStatistics.FULLSCREEN_TYPE;
        int bottom = IFLYAdCountStatistics.BOTTOM_SCREEN_TYPE;
        net.answer(switchAnswer("Other", "100"));
        new IFLYAdSwitchManager().checkedSwitchAd(context, full);
        net.await(1);
        net.answer("not json");
        new IFLYAdSwitchManager().checkedSwitchAd(context, bottom);
        net.await(2);
        net.answer("");
        new IFLYAdSwitchManager().checkedSwitchAd(context, full);
        net.await(3);
        net.drop();
        new IFLYAdSwitchManager().checkedSwitchAd(context, bottom);
        net.await(4);
        net.answer("{\"Code\":\"0\"}");
        new IFLYAdSwitchManager().checkedSwitchAd(context, full);
        net.await(5);
        net.answer(switchAnswer("Elf", "x"));
        new IFLYAdSwitchManager().checkedSwitchAd(context, bottom);
        net.await(6);

        assertEquals(Arrays.asList(1011, 1009, 1011, 1009, 1011, 1009), codes());
    }

    @Test
    public void recommendGamesGivesTheBean() throws Exception {
        // The Data array parses into a list of games, and finish gets the whole bean.
        net.answer("{\"Code\":\"1\",\"Data\":[{\"Name\":\"Go\",\"PackageName\":\"a.b\",\"Url\":\"u\"}]}");
        new RecommendGamesManager().adRecommendGames(context, net.<RecommendGamesBean>callback());
        net.await(1);

        assertEquals("Go", ((RecommendGamesBean) net.results.get(0)).Data.get(0).Name);
        assertEquals("/api/GetFreeElfGameRecommended", net.path());
    }

    @Test
    public void gameJumpSwitchGivesTheBean() throws Exception {
        net.answer("{\"Code\":\"1\",\"Data\":{\"Status\":\"1\"}}");
        new RecommendGamesManager().gameJumpSwitch(context, net.<GameSwitchBean>callback());
        net.await(1);

        assertEquals("1", ((GameSwitchBean) net.results.get(0)).Data.Status);
        assertEquals("/api/GetFreeElfGameRecommended_New", net.path());
    }

    @Test
    public void recommendGamesReportNetworkErrorsAndBadBodies() throws Exception {
        net.drop();
        net.drop();
        net.answer("not json");
        net.answer("not json");
        for (int i = 0; i < 2; i++) {
            new RecommendGamesManager().adRecommendGames(context, net.<RecommendGamesBean>callback());
            new RecommendGamesManager().gameJumpSwitch(context, net.<GameSwitchBean>callback());
            net.await(2 * i + 2);
        }
        assertEquals(4, net.errors.size());
    }

    @Test
    public void rootRequirementPostsTheData() throws Exception {
        // Code 1 posts the Data Key and Value in a RootDataEvent; the first argument names the API
        // path.
        net.answer("{\"Code\":\"1\",\"Data\":{\"Key\":\"root\",\"Value\":\"0\"}}");
        new RootSetRequestManager().isRootRequired("GetRootSetting", context, "root");
        net.await(1);

        assertEquals("0", ((MsgItem.RootDataEvent) net.results.get(0)).data.Value);
        assertEquals("/api/GetRootSetting", net.path());
    }

    @Test
    public void rootRequirementPostsTheFailureForAnotherCodeOrABadBody() throws Exception {
        // Another code, an empty body and text that is not JSON all post 1005, the same code that
        // a network error gets.
        net.answer("{\"Code\":\"2\"}");
        new RootSetRequestManager().isRootRequired("GetRootSetting", context, "root");
        net.await(1);
        net.answer("");
        new RootSetRequestManager().isRootRequired("GetRootSetting", context, "root");
        net.await(2);
        net.answer("not json");
        new RootSetRequestManager().isRootRequired("GetRootSetting", context, "root");
        net.await(3);
        assertEquals(Arrays.asList(1005, 1005, 1005), codes());
    }

    @Test
    public void templateCheckGivesStatusAndRemark() throws Exception {
        // Data.Code becomes status and Data.Remark becomes remark; for
        // GetMonomerInstallationPackage the query also carries the package name and version=1.0.
        net.answer("{\"Data\":{\"Code\":\"2\",\"Remark\":\"passed\"}}");
        new TemplateManager().singleApkOrTemplateChecked("tpl", net.<TemplateStatus>callback(), context,
                "GetMonomerInstallationPackage");
        net.await(1);

        TemplateStatus status = (TemplateStatus) net.results.get(0);
        assertEquals("2", status.status);
        assertEquals("passed", status.remark);
        assertEquals("/api/GetMonomerInstallationPackage?packagename=com.zalrezo.elfin&type=0&version=1.0",
                net.path());
    }

    @Test
    public void templateCheckOfATemplateSendsNoPackageAndFailsOnABadBody() throws Exception {
        // For GetTemplateStatus the query has no packagename, and an answer without Data calls
        // error, not finish.
        net.answer("{}");
        new TemplateManager().singleApkOrTemplateChecked("tpl", net.<TemplateStatus>callback(), context,
                "GetTemplateStatus");
        net.await(1);

        assertTrue(net.results.isEmpty());
        assertEquals(1, net.errors.size());
        assertEquals("/api/GetTemplateStatus?type=0&version=1.0", net.path());
    }
}
