/*
 * Holds a billing response code and message, both set once in the constructor; only the message
 * has a getter.
 */
package app.gartelor.voicelockscreen.commongift.purchaseLib;

/**
 * The outcome of a billing operation: its response code and a message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }
}
