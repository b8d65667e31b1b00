package app.common;

import android.content.Context;
import android.os.Bundle;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a payment through the Paytm SDK and passes every SDK callback on to the caller's
 * listener, logging failures as it goes.
 */
public class PaytmPaymentLauncher {
    private final String TAG = PaytmPaymentLauncher.class.getName();

    private Context context;

    public PaytmPaymentLauncher(Context context) {
        this.context = context;
    }

    public void startPayment(Map<String, String> paramMap, PaytmPaymentTransactionCallback listener) {
        PaytmPGService service = PaytmPGService.getProductionService();

        // Copies the caller's map, so later changes to it do not reach the order.
        HashMap<String, String> orderParams = new HashMap<String, String>();
        orderParams.putAll(paramMap);

        PaytmOrder order = new PaytmOrder(orderParams);
        service.initialize(order, null);

        service.startPaymentTransaction(context, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void clientAuthenticationFailed(String message) {
                // The listener is called first; the failure is logged afterwards.
                listener.clientAuthenticationFailed(message);
                AppLogger.logException(new Exception(message));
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
            public void onErrorLoadingWebPage(int errorCode, String description, String failingUrl) {
                listener.onErrorLoadingWebPage(errorCode, description, failingUrl);
            }

            @Override
            public void onTransactionCancel(String message, Bundle response) {
                listener.onTransactionCancel(message, response);
            }

            @Override
            public void onTransactionResponse(Bundle resp) {
                listener.onTransactionResponse(resp);

                // Any STATUS other than TXN_SUCCESS, compared ignoring case, is logged as a
                // failure. A missing STATUS counts too. The listener has already been called
                // either way.
                String result = resp.getString("STATUS");
                if (!"TXN_SUCCESS".equalsIgnoreCase(result)) {
                    AppLogger.logException(new Exception("paytm transaction failed"));
                }
            }

            @Override
            public void someUIErrorOccurred(String message) {
                listener.someUIErrorOccurred(message);
            }
        });
    }
}
