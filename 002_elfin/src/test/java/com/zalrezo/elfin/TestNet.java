package com.zalrezo.elfin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrezo.elfin.mvp.managers.BaseManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;

/**
 * The app's servers on 127.0.0.1:443 (stubs/hosts maps their names here), and what the app
 * handed back: callback results, errors and EventBus events, in the order they came.
 */
public class TestNet extends ExternalResource {

    public final MockWebServer server = new MockWebServer();
    public final List<Object> results = new ArrayList<>();
    public final List<String> errors = new ArrayList<>();
    private SSLSocketFactory oldFactory;

    @Override
    protected void before() throws Exception {
        // One certificate names both hosts, so the single server can answer for both.
        HeldCertificate cert = new HeldCertificate.Builder()
                .addSubjectAlternativeName("api.app.example")
                .addSubjectAlternativeName("api.update-service.example").build();
        // The process-wide default factory is swapped to trust only this certificate, and restored
        // in after.
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(cert.certificate()).build().sslSocketFactory());
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        // Port 443 is the https default, so URLs without a port reach this server.
        server.start(InetAddress.getByName("127.0.0.1"), 443);
        // Registered only once the server is up, and unregistered first in after.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void after() {
        EventBus.getDefault().unregister(this);
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        try {
            server.shutdown();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        results.add(event);
    }

    public <T> BaseManager.Callback<T> callback() {
        return new BaseManager.Callback<T>() {
            @Override
            public void finish(T t) {
                // Shares results with onEvent, so callback results and events interleave in
                // arrival order.
                results.add(t);
            }

            @Override
            public void error(String msg) {
                errors.add(msg);
            }
        };
    }

    public void answer(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    public void answer(int httpCode) {
        server.enqueue(new MockResponse().setResponseCode(httpCode));
    }

    /** The connection drops before an answer: a network error with a message. */
    public void drop() {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
    }

    /** The path and query of the next request that reached the server. */
    public String path() throws InterruptedException {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        return request.getPath();
    }

    /** Runs the main looper until the app handed back count results and errors, at most 10 s. */
    public void await(int count) throws InterruptedException {
        await(() -> results.size() + errors.size() >= count);
    }

    /** Runs the main looper until done, at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms make about 10 s; on timeout it returns without failing and the
        // callers' assertions catch it.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // Callbacks and events are delivered on the main looper, which Robolectric runs only
            // when idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for a second, for jobs whose outcome is that nothing happens. */
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        // end is fixed before the loop, so this idles for about one second whatever happens.
        await(() -> System.currentTimeMillis() > end);
    }
}
