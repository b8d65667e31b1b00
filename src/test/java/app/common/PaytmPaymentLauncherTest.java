/*
 * Runs PaytmPaymentLauncher against the payment stub and checks two things: the response bundle
 * reaches the caller's TransactionCallback, and only a failed status is logged at error level. The
 * stub answers synchronously with a status kept in a static field, so each test sets it before
 * paying and the @After method resets it.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.util.Log;

import com.paytm.pgsdk.PaytmPGService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import payment.TransactionCallback;

@RunWith(RobolectricTestRunner.class)
public class PaytmPaymentLauncherTest {

    @After
    public void unpaidAgain() {
        // The status is static and shared by all tests, so it is put back to the unpaid default
        // after each one.
        PaytmPGService.answerForTests("TXN_FAILURE");
    }

    private static Bundle pay() {
        Map<String, String> params = new HashMap<>();
        params.put("ORDERID", "ORDER42");
        params.put("TXNAMOUNT", "10.00");
        Bundle[] response = new Bundle[1];
        // A dynamic proxy implements all seven callback methods at once; any call other than
        // onTransactionResponse fails the assertion.
        TransactionCallback listener = (TransactionCallback) Proxy.newProxyInstance(TransactionCallback.class.getClassLoader(),
                new Class<?>[]{TransactionCallback.class}, (proxy, method, args) -> {
                    assertEquals("onTransactionResponse", method.getName());
                    response[0] = (Bundle) args[0];
                    return null;
                });
        // Earlier log lines are cleared, so errorsLogged counts only what this payment writes.
        ShadowLog.clear();
        new PaytmPaymentLauncher(RuntimeEnvironment.getApplication()).startPayment(params, listener);
        // The stub calls back before startPayment returns, so response[0] is already set here; the
        // order id is checked to prove the params reached the order.
        assertEquals("ORDER42", response[0].getString("ORDERID"));
        return response[0];
    }

    private static long errorsLogged() {
        // Only Log.ERROR entries count; info or debug lines from the launcher do not change the
        // result.
        return ShadowLog.getLogs().stream().filter(log -> log.type == Log.ERROR).count();
    }

    @Test
    public void unpaidOrderReachesTheListenerAndIsLoggedAsFailure() {
        assertEquals("TXN_FAILURE", pay().getString("STATUS"));
        assertEquals(1, errorsLogged());
    }

    @Test
    public void successIsNotLogged() {
        PaytmPGService.answerForTests("TXN_SUCCESS");
        assertEquals("TXN_SUCCESS", pay().getString("STATUS"));
        assertEquals(0, errorsLogged());
    }
}
