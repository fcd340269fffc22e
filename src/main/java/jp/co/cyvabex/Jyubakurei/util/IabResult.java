/*
 * Immutable pair of a billing response code and a message; success means the code equals
 * IabHelper.BILLING_RESPONSE_RESULT_OK, so every other code is a failure, whoever produced it.
 */
package jp.co.cyvabex.Jyubakurei.util;

/**
 * 課金処理の結果（応答コードとメッセージ）
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return mMessage;
    }

    public int getResponse() {
        return mResponse;
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
