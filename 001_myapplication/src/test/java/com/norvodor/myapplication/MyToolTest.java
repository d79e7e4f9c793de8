/*
 * Runs MyTool's updateScript command end to end against a local HTTPS server. The tool should POST
 * the guid to /transfer/download, follow the link in the JSON answer and save the bytes it gets as
 * base.apk in the given folder. setUp makes the JVM's default HTTPS socket factory trust a fresh
 * certificate for the host, and tearDown restores the old factory, so each test gets a new server
 * and certificate.
 */
package com.norvodor.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs MyTool against a local HTTPS server that stands in for cowtransfer.com (see stubs/hosts). */
public class MyToolTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Answers queued responses in order and records each request for takeRequest.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Kept so tearDown can restore the process-wide default that setUp replaces.
     */
    private SSLSocketFactory oldFactory;

    @Before
    public void setUp() throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("cowtransfer.com").build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        HandshakeCertificates clientCerts = new HandshakeCertificates.Builder()
                .addTrustedCertificate(cert.certificate()).build();
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCerts.sslSocketFactory());
        server.useHttps(serverCerts.sslSocketFactory(), false);
        server.start(InetAddress.getByName("127.0.0.1"), 443);
    }

    @After
    public void tearDown() throws Exception {
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        server.shutdown();
    }

    @Test
    public void updateScriptDownloadsTheLinkedFile() throws Exception {
        byte[] apk = {1, 2, 3, 4};
        // The first answer serves the POST, and its link points back at the same host, so the
        // second answer serves the download.
        server.enqueue(new MockResponse().setBody("{\"link\":\"https://cowtransfer.com/files/abc\"}"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        File dir = new File(tmp.getRoot(), "out");

        // Arguments are the command, the guid and the output folder; the folder does not exist
        // yet, so the tool has to create it.
        MyTool.main(new String[]{"updateScript", "abc", dir.getPath()});

        // Requests come back in arrival order: first the POST, then the file fetch.
        RecordedRequest post = server.takeRequest();
        assertEquals("POST /transfer/download HTTP/1.1", post.getRequestLine());
        assertEquals("guid=abc", post.getBody().readUtf8());
        assertEquals("https://cowtransfer.com/s/01d9b92c3c9e45", post.getHeader("referer"));
        assertEquals("/files/abc", server.takeRequest().getPath());
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "base.apk").toPath()));
    }

    @Test
    public void answerWithoutLinkLeavesNoFile() {
        // Only one answer is queued, because with no link the tool must not fetch anything; main
        // must also return without throwing.
        server.enqueue(new MockResponse().setBody("{}"));
        File dir = new File(tmp.getRoot(), "out");

        MyTool.main(new String[]{"updateScript", "unknown", dir.getPath()});

        assertFalse(new File(dir, "base.apk").exists());
    }
}
