/*
 * Robolectric test that starts a payment through the MiraBexManager singleton with a null first
 * argument, lets the main looper run until idle, and then checks the listener's calls. The
 * listener records each callback as a word in order. The expected list therefore shows that only
 * onPayFail ran, once, with code 2, and that start, process and paid were never reported.
 */
package com.transsion.mirabex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.transsion.mirabex.MiraBex;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiraBexManagerTest {

    @Test
    public void aPaymentWithoutAProviderFailsAndIsNeverReportedPaid() {
        final List<String> calls = new ArrayList<>();
        MiraBexManager.getInstance().setPayListener(new MiraBex.IPayListener() {
            @Override
            public void onPayProcess(int actionType, String savedOrderId, String serviceId, double amount) {
                calls.add("process");
            }

            @Override
            public void onStart(int actionType, String savedOrderId, String serviceId) {
                calls.add("start");
            }

            @Override
            public void onPayResult(int actionType, String savedOrderId, String serviceId, double money, String payWay) {
                calls.add("paid");
            }

            @Override
            public void onPayFail(int errorCode, String savedOrderId, String serviceId) {
                calls.add("fail " + errorCode);
            }
        });
        MiraBexManager.getInstance().setCountry("NG");
        MiraBexManager.getInstance().startPay(null, "a@b.c", "2348012345678", "cp-1", 10, "8012345678");
        // Idling the main looper runs the callbacks posted to it, so any posted failure or result
        // has reached the listener before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing the text of the whole list checks order and count at once: an extra start
        // before the failure would give "[start, fail 2]".
        assertEquals("[fail 2]", calls.toString());
    }
}
