/*
 * Walks the buy-now path from the first weekly hot goods through the order screen, the address
 * choice and payment, then the four order lists under my orders. buy opens the goods page, raises
 * the quantity in the popup and returns the order confirmation screen, so each test starts from a
 * chosen count. Server tables and LoginUtils counters are checked after each action.
 * Payment.setPaid switches the payment provider's answer, so both failure and success can be seen.
 */
package com.nj.teayh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.main.girdview.Join;
import com.nj.main.girdview.Join_pay;
import com.nj.main.girdview.Join_pay2;
import com.nj.main.girdview.SureOrderweekhot;
import com.nj.my.AddAddress;
import com.nj.my.CheckAddress;
import com.nj.my.Myorder;
import com.nj.order.Daifahuo;
import com.nj.order.Daifukuan;
import com.nj.order.Daipingjia;
import com.nj.order.Daishouhuo;
import com.nj.order.Logistics;
import com.nj.pay.Payment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Buy now (changing and adding the address on the order screen), pay, the four order lists. */
public class OrderTest extends ServerTestBase {

    /** Buys this many of the first weekly hot goods up to the order confirmation screen. */
    private static Join buy(int count) {
        MainActivity main = start(MainActivity.class);
        GridView weekhot = (GridView) main.findViewById(R.id.week_hot);
        waitFor(() -> weekhot.getAdapter().getCount() == 4);
        weekhot.performItemClick(null, 0, 0);
        Detail detail = start(Detail.class, started(main));
        detail.findViewById(R.id.buy_now).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup starts at 1, so count minus one taps on plus reach count; a count below 2 taps
        // nothing.
        for (int i = 1; i < count; i++) {
            pop.findViewById(R.id.num_jia).performClick();
        }
        pop.findViewById(R.id.pop_sure).performClick();
        return start(Join.class, started(detail));
    }

    @Test
    public void totalsAreInCents() {
        login("zhangsan");
        // Pricing g1 at 19.9 tests rounding: 3 × 19.9 in double arithmetic gives
        // 59.699999999999996, so the asserted 59.7 needs the total kept exact, as in 1990 cents ×
        // 3 = 5970.
        server.rows("goods").stream().filter(g -> g.get("goodsId").equals("g1")).findFirst().get().put("goodsprice", "19.9");
        Join join = buy(3);
        assertEquals("59.7", text(join, R.id.join_total_price));
        join.findViewById(R.id.order_add_address).performClick();
        CheckAddress address = start(CheckAddress.class, started(join));
        addresses(address, 2).performItemClick(null, 0, 0);
        assertEquals("59.7", text(start(SureOrderweekhot.class, started(address)), R.id.checkorder_totalprice));
    }

    @Test
    public void buysNowThroughTheAddressToPayment() {
        login("zhangsan");
        Join join = buy(2);
        assertEquals("清香铁观音", text(join, R.id.join_name));
        assertEquals("2", text(join, R.id.join_num));
        // 256.0 is two units of g1 at 128.0 each.
        assertEquals("256.0", text(join, R.id.join_total_price));
        // Paying before an address is chosen only raises a toast.
        join.findViewById(R.id.go_pay).performClick();
        toast("亲，请先选择收货地址哦");
        join.findViewById(R.id.order_add_address).performClick();
        CheckAddress address = start(CheckAddress.class, started(join));
        addresses(address, 2).performItemClick(null, 0, 0);
        SureOrderweekhot first = start(SureOrderweekhot.class, started(address));
        assertEquals("浙江杭州文三路100号", text(first, R.id.check_address));
        first.findViewById(R.id.order_add_address).performClick();
        CheckAddress other = start(CheckAddress.class, started(first));
        // Changing the address from the confirmation screen leads to a new confirmation screen
        // showing the second address.
        addresses(other, 2).performItemClick(null, 1, 0);
        Intent back = started(other);
        assertEquals(SureOrderweekhot.class.getName(), back.getComponent().getClassName());
        SureOrderweekhot changed = start(SureOrderweekhot.class, back);
        assertEquals("北京朝阳建国路8号", text(changed, R.id.check_address));
        changed.findViewById(R.id.order_add_address).performClick();
        CheckAddress third = start(CheckAddress.class, started(changed));
        // Adding an address saves a third entry, which appears last in the chooser.
        third.findViewById(R.id.add_address).performClick();
        AddAddress add = start(AddAddress.class, started(third));
        saveAddress(add, "赵六", "13700001111", "福建厦门", "鼓浪屿1号");
        CheckAddress picked = start(CheckAddress.class, started(add));
        addresses(picked, 3).performItemClick(null, 2, 0);
        back = started(picked);
        assertEquals(SureOrderweekhot.class.getName(), back.getComponent().getClassName());
        SureOrderweekhot sure = start(SureOrderweekhot.class, back);
        assertEquals("福建厦门鼓浪屿1号", text(sure, R.id.check_address));
        assertEquals("256.0", text(sure, R.id.checkorder_totalprice));
        sure.findViewById(R.id.go_pay).performClick();
        waitFor(() -> peekStarted(sure) != null);
        Join_pay pay = start(Join_pay.class, started(sure));
        assertEquals("256.0", text(pay, R.id.pay_shifu));
        // The last trade row is the one just created, and it must point at the newly added
        // address, the last address row.
        Map<String, String> trade = server.rows("trades").get(server.rows("trades").size() - 1);
        String added = server.rows("addresses").get(server.rows("addresses").size() - 1).get("addressId");
        assertEquals("g1 2 " + added + " waitPay", trade.get("goodsId") + " " + trade.get("goodsamount") + " "
                + trade.get("addressId") + " " + trade.get("status"));
        // The unpaid order already in the table plus this one make 2.
        assertEquals(2, LoginUtils.getWaitPay());
    }

    @Test
    public void anUncertifiedUserCannotChooseAnAddress() {
        login("lisi");
        Join join = buy(2);
        join.findViewById(R.id.order_add_address).performClick();
        toast("未经认证不允许操作");
        assertEquals(Auth.class.getName(), started(join).getComponent().getClassName());
    }

    @Test
    public void paymentAsksTheProviderWhichAnswersUnpaid() {
        login("zhangsan");
        Daifukuan orders = start(Daifukuan.class);
        ListView list = (ListView) orders.findViewById(R.id.daifukuan_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.pay_order).performClick();
        Intent intent = started(orders);
        assertEquals(Join_pay2.class.getName(), intent.getComponent().getClassName());
        Join_pay2 pay = start(Join_pay2.class, intent);
        // The unpaid order t1 costs 158.0.
        assertEquals("158.0", text(pay, R.id.pay_dingjin));
        // The provider first answers unpaid, so the pay screen stays open; after setPaid(true) the
        // payment succeeds and the screen finishes.
        pay.findViewById(R.id.now_pay).performClick();
        toast("支付失败");
        assertTrue(!pay.isFinishing());
        Payment.setPaid(true);
        pay.findViewById(R.id.now_pay).performClick();
        toast("支付成功");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void myOrdersOpenTheFourLists() {
        Myorder myorder = start(Myorder.class);
        int[] buttons = { R.id.fukuan, R.id.fahuo, R.id.shouhuo, R.id.pingjia };
        Class<?>[] lists = { Daifukuan.class, Daifahuo.class, Daishouhuo.class, Daipingjia.class };
        for (int i = 0; i < buttons.length; i++) {
            myorder.findViewById(buttons[i]).performClick();
            assertEquals(lists[i].getName(), started(myorder).getComponent().getClassName());
        }
    }

    /**
     * All four order lists use the daifukuan_list id; waits for exactly count rows.
     */
    private static ListView rows(android.app.Activity orders, int count) {
        ListView list = (ListView) orders.findViewById(R.id.daifukuan_list);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        login("zhangsan");
        Daifukuan orders = start(Daifukuan.class);
        ListView list = rows(orders, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("浓香铁观音", text(row, R.id.daifukuan_pic_name));
        assertEquals("158.0", text(row, R.id.daifukuan_totalprice));
        row.findViewById(R.id.cancel_order).performClick();
        toast("移除订单成功");
        assertEquals(0, list.getAdapter().getCount());
        // Cancelling removes trade t1 on the server and drops the unpaid counter to 0.
        assertEquals(0, LoginUtils.getWaitPay());
        assertEquals(0, server.rows("trades").stream().filter(t -> t.get("tradeId").equals("t1")).count());
    }

    @Test
    public void showsThePaidAndTheAppraisedOrders() {
        login("zhangsan");
        Daifahuo paid = start(Daifahuo.class);
        assertEquals("待发货", text(paid, R.id.order_name));
        ListView list = rows(paid, 1);
        assertEquals("洞庭碧螺春", text(list.getAdapter().getView(0, null, list), R.id.daifukuan_pic_name));
        ListView appraised = rows(start(Daipingjia.class), 1);
        assertEquals("已收货", text(appraised.getAdapter().getView(0, null, appraised), R.id.order_title));
    }

    @Test
    public void followsTheParcelAndConfirmsReceipt() {
        login("zhangsan");
        Daishouhuo sended = start(Daishouhuo.class);
        ListView list = rows(sended, 1);
        View row = list.getAdapter().getView(0, null, list);
        // On a shipped order the cancel_order button opens parcel tracking rather than cancelling.
        row.findViewById(R.id.cancel_order).performClick();
        Logistics logistics = start(Logistics.class, started(sended));
        ListView traces = (ListView) logistics.findViewById(R.id.wuliu_list);
        waitFor(() -> traces.getAdapter().getCount() == 3);
        assertEquals("顺丰速运", text(logistics, R.id.wuliu_name));
        assertEquals("在途中", text(logistics, R.id.wuliu_state));
        assertEquals("浙江杭州 到达转运中心", text(traces.getAdapter().getView(0, null, traces), R.id.AcceptStation));

        // pay_order confirms receipt: the shipped order moves to the appraised list, which then
        // holds 2.
        row.findViewById(R.id.pay_order).performClick();
        toast("确认收货成功");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, LoginUtils.getSended());
        assertEquals(2, LoginUtils.getAppr());
        rows(start(Daipingjia.class), 2);
    }

    @Test
    public void loggedOutTheOrderListsSendTheUserToLogin() {
        Daifukuan orders = start(Daifukuan.class);
        toast("当前用户未登录,请先登录");
        assertEquals(Login.class.getName(), started(orders).getComponent().getClassName());
        // Logistics checks the login itself, even when it is opened with a goods id.
        Logistics logistics = start(Logistics.class, new Intent().putExtra("goodsid", "g5"));
        toast("当前用户未登录,请先登录");
        assertEquals(Login.class.getName(), started(logistics).getComponent().getClassName());
    }
}
