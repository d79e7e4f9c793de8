/*
 * Launches MainActivity under Robolectric and checks that the application object is AppContext and
 * that launch sends two requests: the entrance count and the update check with AppId, package name
 * and version.
 */
package com.zalrezo.elfin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TestNet net = new TestNet();

    @Test
    public void launchCountsTheEntranceAndChecksForAnUpdate() throws Exception {
        // Two JSON null answers, one for each launch request; their arrival order varies, so the
        // paths are compared as a set.
        net.answer("null");
        net.answer("null");

        Robolectric.buildActivity(MainActivity.class).setup();

        assertSame(RuntimeEnvironment.getApplication(), AppContext.getInstance());
        assertEquals(new HashSet<>(Arrays.asList("/api/SetElfEntranceOpenCount",
                        "/api/Update?AppId=1&PackageName=com.zalrezo.elfin&Version=1.0")),
                new HashSet<>(Arrays.asList(net.path(), net.path())));
    }
}
