/*
 * Tests payment from the main screen's recharge button, the Unity PaySend bridge and
 * YLSDK.openPay, against orders kept by the stub server. markPaid on the newest order decides the
 * outcome: unmarked orders end in paymentError and marked ones in success. Results are read from
 * listener messages, toasts and Unity log lines. Every helper resets InnerSdkManager's
 * lastPayClickTime to 0 before a new payment, which stands for the pause a player makes between
 * clicks.
 */
package com.zenrotor.huosdkv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ckrs.gzyl.R;
import com.zenrotor.SdkTestBase;
import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PayTest extends SdkTestBase {

    /**
     * Listener outcomes in arrival order: a success's msg, or "error " followed by the error
     * message.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Builds the pay page from the MasterActivity intent that the latest payment request started,
     * after resetting the click timer.
     */
    private MasterActivity payPage() throws Exception {
        set(InnerSdkManager.class, "lastPayClickTime", 0L);
        return Robolectric.buildActivity(MasterActivity.class, nextStarted(MasterActivity.class)).setup().get();
    }

    /**
     * The newest order is taken as the last key of server.orders, which relies on that map keeping
     * insertion order.
     */
    private String lastOrder() {
        return new ArrayList<>(server.orders.keySet()).get(server.orders.size() - 1);
    }

    /**
     * Idling the main looper at the end lets the SDK's posted checks and toasts run before the
     * caller asserts.
     */
    private void pay(float price) throws Exception {
        set(InnerSdkManager.class, "lastPayClickTime", 0L); // a player waits between clicks
        CustomPayParam param = new CustomPayParam();
        // The price goes into the cp order id; for example, 6f gives "cp6.0".
        param.setCp_order_id("cp" + price);
        param.setProduct_id("1");
        param.setProduct_name("月卡");
        param.setProduct_price(price);
        YLSDK.getInstance().openPay(param, new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo info) {
                results.add(info.msg);
            }

            @Override
            public void paymentError(PaymentErrorMsg errorMsg) {
                results.add("error " + errorMsg.msg);
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void rechargeButtonPaysThroughThePayPage() throws Exception {
        MainActivity main = startMain();
        UnityActivity unity = startUnity();
        login(main, "payer", "pw");
        waitFor("login", () -> server.roles.size() == 1);
        // A 1-yuan coupon on a 6-yuan price gives the 6 − 1 = 5.0 shown as the amount due.
        server.addCoupon("payer", "新人券", 1f);
        ((TextView) main.findViewById(R.id.et_price)).setText("6");
        main.findViewById(R.id.btn_recharge).performClick();
        MasterActivity page = payPage();
        assertEquals("999990金币", ((TextView) page.findViewById(R.id.huo_tv_product_name)).getText().toString());
        assertEquals("新人券 -1.0元", ((TextView) page.findViewById(R.id.huo_tv_coupon)).getText().toString());
        assertEquals("应付：5.0元", ((TextView) page.findViewById(R.id.huo_tv_amount)).getText().toString());
        // The order is marked before the pay click, because the click's result depends on what the
        // server reports for it.
        server.markPaid(lastOrder(), true);
        page.findViewById(R.id.huo_btn_pay).performClick();
        waitFor("paymentSuccess", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());

        // For this Unity payment the last three Unity log lines must be PayStatus(2),
        // PaySuccess(7) and PayStatus(3), in that order.
        unity.PaySend("2", "礼包", "desc", 8, "r1", "角色", 1);
        page = payPage();
        server.markPaid(lastOrder(), false);
        page.findViewById(R.id.huo_btn_pay).performClick();
        waitFor("Unity PayStatus 3", () -> logs("UnityPlayer").contains("UnityAndroid.PayStatus(3)"));
        assertEquals(List.of("UnityAndroid.PayStatus(2)", "UnityAndroid.PaySuccess(7)", "UnityAndroid.PayStatus(3)"),
                logs("UnityPlayer").subList(logs("UnityPlayer").size() - 3, logs("UnityPlayer").size()));
    }

    @Test
    public void unpaidOrdersAndBadParamsEndInPaymentError() throws Exception {
        MainActivity main = startMain();
        // Paying before login shows a toast and records a parameter error as result 0.
        pay(6f);
        assertTrue(ShadowToast.showedToast("请先登录！"));
        assertTrue(results.get(0), results.get(0).startsWith("error 参数错误："));

        login(main, "payer2", "pw");
        waitFor("login", () -> server.roles.size() == 1);
        // A zero price is refused with a toast and adds result 1, so the next failure lands at
        // index 2.
        pay(0f);
        assertTrue(ShadowToast.showedToast("商品价格不能为空！"));

        // 6.999 is stored on the order as 6.99, so the amount is cut to two decimals rather than
        // rounded, which would give 7.00; the unmarked order then ends in "支付未完成".
        pay(6.999f);
        payPage().findViewById(R.id.huo_btn_pay).performClick();
        waitFor("paymentError", () -> results.size() == 3);
        assertEquals("error 支付未完成", results.get(2));
        assertEquals(6.99, (Double) server.orders.get(lastOrder()).get("amount"), 0.001);

        // An order marked with false still ends in success, with the awaiting-processing message
        // as result 3.
        pay(3f);
        MasterActivity page = payPage();
        server.markPaid(lastOrder(), false);
        page.findViewById(R.id.huo_btn_pay).performClick();
        waitFor("paymentSuccess", () -> results.size() == 4);
        assertEquals("支付成功，等待处理", results.get(3));
    }
}
