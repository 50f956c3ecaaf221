// Stand-in for the WebView plugin's generated WebViewClient api: its registrar gives messenger and codec.
package webclient;

public final class WebClientApi {

    /** Where the api's messages go. */
    public static final class Registrar {
        public final Object messenger;
        final Object codec;

        public Registrar(Object messenger, Object codec) {
            this.messenger = messenger;
            this.codec = codec;
        }

        public Object codec() {
            return codec;
        }
    }

    public final Registrar registrar;

    public WebClientApi(Registrar registrar) {
        this.registrar = registrar;
    }
}
