// Stand-in for the payment SDK's service (billing service; the SDK is not served by a registry).
// No payment is made: every transaction answers TXN_FAILURE, unpaid, unless a test's own call to
// answerForTests sets another status.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

import payment.PaymentOrder;
import payment.TransactionCallback;

public class PaytmPGService {
    private static final PaytmPGService service = new PaytmPGService();
    private static String status = "TXN_FAILURE";
    private PaymentOrder order;

    public static PaytmPGService c() {
        return service;
    }

    /** For tests only: the STATUS that the next transactions answer with. */
    public static void answerForTests(String testStatus) {
        status = testStatus;
    }

    public void initialize(PaymentOrder order, Object certificate) {
        this.order = order;
    }

    /**
     * The context and both flags are ignored and the callback is answered at once, whereas the SDK
     * first opens its payment screen.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksum, TransactionCallback callback) {
        Bundle response = new Bundle();
        response.putString("ORDERID", order.getParams().get("ORDERID"));
        response.putString("TXNAMOUNT", order.getParams().get("TXNAMOUNT"));
        response.putString("STATUS", status);
        callback.onTransactionResponse(response);
    }
}
