// Stand-in for the Flutter engine's MethodChannel.Result, handed in by the engine.
package channel;

/**
 * Has no notImplemented(), which MethodChannel.Result declares.
 */
public interface ResultCallback {
    void success(Object result);

    void error(String code, String message, Object details);
}
