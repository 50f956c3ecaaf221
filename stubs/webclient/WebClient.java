// Stand-in for the WebView plugin's WebViewClient proxy: holds its api.
package webclient;

public final class WebClient {
    public final WebClientApi api;

    public WebClient(WebClientApi api) {
        this.api = api;
    }
}
