// Stand-in for the payment SDK's order (billing service; the SDK is not served by a registry).
package payment;

import java.util.HashMap;

public class PaymentOrder {
    private final HashMap<String, String> params;

    public PaymentOrder(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
