// Stand-in for the payment SDK's callback type (billing service; the SDK is not served by a registry).
package payment;

import android.os.Bundle;

public interface TransactionCallback {
    void clientAuthenticationFailed(String message);

    void networkNotAvailable();

    void onBackPressedCancelTransaction();

    void onErrorLoadingWebPage(int errorCode, String description, String failingUrl);

    void onTransactionCancel(String message, Bundle response);

    void onTransactionResponse(Bundle response);

    void someUIErrorOccurred(String message);
}
