/*
 * Checks that TaskRunnable kinds 14 and 15 forward WebView client callbacks over a message channel
 * and hand the reply back. Each channel gets a Messenger handler that records the outgoing message
 * and returns a fixed reply. A "reply: ..." entry under the ReplyCallback log tag shows that the
 * reply came back.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.lang.reflect.Proxy;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import messaging.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import webclient.WebClient;
import webclient.WebClientApi;

@RunWith(RobolectricTestRunner.class)
public class WebViewMessagesTest {
    /**
     * Prefix of channel names; answer appends the callback name to form the full channel.
     */
    static final String CHANNEL = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";

    final Messenger messenger = new Messenger();
    /**
     * The client is wired to the messenger through WebClientApi and its Registrar, so its sends
     * reach the handlers set by answer.
     */
    final WebClient client = new WebClient(new WebClientApi(new WebClientApi.Registrar(messenger, new Object())));
    final WebView view = new WebView(RuntimeEnvironment.getApplication());
    final List<Object> received = new ArrayList<>();

    void answer(String channel, String reply) {
        // Replaces any earlier handler on that channel; message is the argument list that was
        // sent.
        messenger.setHandler(CHANNEL + channel, message -> {
            received.add(message);
            return reply;
        });
    }

    static boolean replied(String reply) {
        // Requires the whole message to equal "reply: " plus the reply, so a partial match does
        // not count.
        return ShadowLog.getLogsForTag("ReplyCallback").stream().anyMatch(item -> item.msg.equals("reply: " + reply));
    }

    @Test
    public void clientCertRequestReachesDartAndItsReplyComesBack() {
        // Minimal request with a fixed host and port; only the identity of the forwarded object is
        // checked.
        ClientCertRequest request = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return "host"; }
            public int getPort() { return 443; }
            public void proceed(PrivateKey privateKey, X509Certificate[] chain) { }
            public void ignore() { }
            public void cancel() { }
        };
        answer("onReceivedClientCertRequest", "cert-ok");

        new TaskRunnable(client, view, request, 14).run();

        // The message is expected to carry the client, the view and the request, in that order.
        assertEquals(List.of(List.of(client, view, request)), received);
        assertTrue(replied("cert-ok"));
    }

    @Test
    public void loadingRequestReachesDartAndNullsAreRefused() {
        // A dynamic proxy returning null from every method gives a WebResourceRequest without
        // writing a class.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WebResourceRequest.class}, (proxy, method, args) -> null);
        answer("requestLoading", "load-ok");

        new TaskRunnable(client, view, request, 15).run();
        // A null view is expected to throw before anything is sent, which is why received still
        // holds just one message.
        NullPointerException refused = assertThrows(NullPointerException.class, () -> new TaskRunnable(client, null, request, 15).run());
        // Kind 14 with a null request is expected to throw as well.
        assertThrows(NullPointerException.class, () -> new TaskRunnable(client, view, null, 14).run());

        assertEquals(List.of(List.of(client, view, request)), received);
        assertTrue(replied("load-ok"));
        // The exception message names webViewArg, which shows which argument was refused.
        assertTrue(refused.getMessage().contains("webViewArg"));
    }
}
