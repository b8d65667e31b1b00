/*
 * Starts a payment through PaytmPGService and passes every callback on to the caller's
 * TransactionCallback. The caller's parameters become a PaymentOrder, which initializes the
 * service before the transaction starts. Besides being forwarded, client authentication failures
 * and any response whose STATUS is not TXN_SUCCESS are also logged as exceptions.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class PaytmPaymentLauncher {
    private final String TAG = PaytmPaymentLauncher.class.getName();

    private Context context;

    public PaytmPaymentLauncher(Context context) {
        this.context = context;
    }

    public void startPayment(Map<String, String> paramMap, payment.TransactionCallback listener) {
        com.paytm.pgsdk.PaytmPGService service = com.paytm.pgsdk.PaytmPGService.c();

        HashMap<String, String> paramMap2 = new HashMap<String, String>();
        // The entries are copied into a new HashMap, so later changes to paramMap do not reach the
        // order.
        paramMap2.putAll(paramMap);

        payment.PaymentOrder order = new payment.PaymentOrder(paramMap2);
        service.initialize(order, null);

        // Each event is forwarded to listener with its arguments unchanged, so listener must not
        // be null.
        service.startPaymentTransaction(context, true, true, new payment.TransactionCallback() {
            @Override
            public void clientAuthenticationFailed(String paramString) {
                listener.clientAuthenticationFailed(paramString);
                AppLogger.logException(new Exception(paramString));
            }

            @Override
            public void networkNotAvailable() {
                listener.networkNotAvailable();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                listener.onBackPressedCancelTransaction();
            }

            @Override
            public void onErrorLoadingWebPage(int paramInt, String paramString1, String paramString2) {
                listener.onErrorLoadingWebPage(paramInt, paramString1, paramString2);
            }

            @Override
            public void onTransactionCancel(String paramString, Bundle paramBundle) {
                listener.onTransactionCancel(paramString, paramBundle);
            }

            @Override
            public void onTransactionResponse(Bundle resp) {
                listener.onTransactionResponse(resp);

                String result = resp.getString("STATUS");
                // The comparison ignores case; a response without STATUS gives null, which does
                // not match and is logged as a failure.
                if (!"TXN_SUCCESS".equalsIgnoreCase(result)) {
                    AppLogger.logException(new Exception("paytm transaction failed"));
                }
            }

            @Override
            public void someUIErrorOccurred(String paramString) {
                listener.someUIErrorOccurred(paramString);
            }
        });
    }
}
