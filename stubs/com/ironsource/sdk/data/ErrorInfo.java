// Stand-in for the ironSource SDK's ErrorInfo (the SDK is not served): an error code and message.
package com.ironsource.sdk.data;

public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
