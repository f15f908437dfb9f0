/*
 * Drives the cart flows through the real screens against the test server. Goods are added from the
 * first weekly hot goods page through its quantity popup, then the cart tab's delete and checkout
 * paths run. Helpers open that page, fetch the latest popup and read or tick cart rows. trolleyRow
 * looks up the server's trolley table, so each test can check what the screens sent. The tests
 * that tick rows rely on a CheckBox in any row view the adapter builds feeding the selection that
 * the checkout and delete buttons act on.
 */
package com.nj.teayh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nj.cart.Cart_commit;
import com.nj.main.girdview.Join_pay;
import com.nj.main.girdview.SureOrdercart;
import com.nj.my.CheckAddress;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Add to cart, cart tab: delete and checkout to trades, each taking only the ticked goods. */
public class CartTest extends ServerTestBase {

    /**
     * Takes the popup most recently shown through the application's shadow and fails the test if
     * it is no longer showing, so the clicks that follow reach a live window.
     */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /**
     * Opens the first weekly hot goods, g1, once the grid holds its four server goods; clicking
     * before that load would hit an empty adapter.
     */
    private static Detail weekhot() {
        MainActivity main = start(MainActivity.class);
        GridView weekhot = (GridView) main.findViewById(R.id.week_hot);
        waitFor(() -> weekhot.getAdapter().getCount() == 4);
        weekhot.performItemClick(null, 0, 0);
        return start(Detail.class, started(main));
    }

    /**
     * Returns the first trolley row for this goods, or null when there is none, which is how the
     * tests assert that a row was removed.
     */
    private Map<String, String> trolleyRow(String goodsId) {
        return server.rows("trolley").stream().filter(r -> r.get("goodsId").equals(goodsId)).findFirst().orElse(null);
    }

    @Test
    public void theCertifiedUserAddsAChosenQuantity() {
        login("zhangsan");
        Detail detail = weekhot();
        detail.findViewById(R.id.join_cart).performClick();
        View pop = popup();
        assertEquals("清香铁观音", text(pop, R.id.joinpop_name));
        assertEquals("500", text(pop, R.id.amount));
        // Minus at quantity 1 leaves it at 1; the next three taps then go 1 to 2, 2 to 3 and back
        // to 2.
        pop.findViewById(R.id.num_jian).performClick();
        assertEquals("1", text(pop, R.id.num));
        pop.findViewById(R.id.num_jia).performClick();
        pop.findViewById(R.id.num_jia).performClick();
        pop.findViewById(R.id.num_jian).performClick();
        assertEquals("2", text(pop, R.id.num));
        pop.findViewById(R.id.pop_sure).performClick();
        toast("新增成功");
        // The trolley row stores the chosen quantity as text.
        assertEquals("2", trolleyRow("g1").get("goodsamount"));

        // A second add of the same goods gets its own refusal toast.
        detail.findViewById(R.id.join_cart).performClick();
        popup().findViewById(R.id.pop_sure).performClick();
        toast("商品存在于购物车");
    }

    @Test
    public void anUncertifiedUserIsSentToTheApplication() {
        login("lisi");
        Detail detail = weekhot();
        detail.findViewById(R.id.join_cart).performClick();
        popup().findViewById(R.id.pop_sure).performClick();
        toast("未经认证不允许操作");
        // lisi is not certified, so confirming leads to the Auth screen and no trolley row is
        // written.
        assertEquals(Auth.class.getName(), started(detail).getComponent().getClassName());
        assertEquals(null, trolleyRow("g1"));
    }

    /**
     * Switches to the cart tab and waits until the list has loaded exactly count rows.
     */
    private static ListView cart(MainActivity main, int count) {
        main.findViewById(R.id.cart).performClick();
        ListView list = (ListView) main.findViewById(R.id.cart_list);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Builds a fresh row view on each call (no convertView), so the returned box is not one
     * already on screen; the tests rely on ticking it still marking that row selected.
     */
    private static CheckBox box(ListView list, int position) {
        return (CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.cart_check_goods);
    }

    private static void select(ListView list, int position) {
        box(list, position).setChecked(true);
    }

    @Test
    public void deletesTheSelectedRows() {
        login("zhangsan");
        MainActivity main = start(MainActivity.class);
        ListView list = cart(main, 1);
        assertEquals("明前西湖龙井", text(list.getAdapter().getView(0, null, list), R.id.cart_goodname));
        // The edit button turns the pay button into delete, so the next tap removes the ticked
        // rows.
        main.findViewById(R.id.cart_bianji).performClick();
        assertEquals("删除", text(main, R.id.cart_gopay));
        select(list, 0);
        main.findViewById(R.id.cart_gopay).performClick();
        toast("移除成功");
        assertEquals(0, list.getAdapter().getCount());
        // g3 is the only row, so both the list and the trolley table end up without it.
        assertEquals(null, trolleyRow("g3"));
    }

    /** Taps 去结算 and returns the total of the one checkout screen it opens with this many rows, closing it again. */
    private static String checkedOut(MainActivity main, int rows) {
        main.findViewById(R.id.cart_gopay).performClick();
        Cart_commit commit = start(Cart_commit.class, started(main));
        // Nothing else may be queued, so one tap starts exactly one checkout screen.
        assertEquals(null, peekStarted(main));
        assertEquals(rows, ((ListView) commit.findViewById(R.id.amount_list)).getAdapter().getCount());
        // Finishing stops the screens piling up between calls; its views still hold the total read
        // below.
        commit.finish();
        return text(commit, R.id.amount_total_price);
    }

    /** Puts one g4 in zhangsan's cart beside the seeded two g3. */
    private void secondRow() {
        // Copies the g3 row so its other columns carry over while the row already in the table
        // keeps its own values.
        Map<String, String> row = new LinkedHashMap<>(trolleyRow("g3"));
        row.put("shoppingtrolleyId", "c2");
        row.put("goodsId", "g4");
        row.put("goodsamount", "1");
        server.rows("trolley").add(row);
    }

    @Test
    public void checkoutAndDeleteTakeOnlyTheGoodsTickedAtThatTime() {
        login("zhangsan");
        secondRow();
        MainActivity main = start(MainActivity.class);
        ListView list = cart(main, 2);
        CheckBox first = box(list, 0);
        // the second row reuses the row view that showed the first goods
        View row = list.getAdapter().getView(0, null, list);
        CheckBox second = (CheckBox) list.getAdapter().getView(1, row, list).findViewById(R.id.cart_check_goods);
        // Ticking and then unticking the reused view's box must act on g4 only, leaving just g3,
        // whose two units total 536.0.
        first.setChecked(true);
        second.setChecked(true);
        second.setChecked(false);
        assertEquals("536.0", checkedOut(main, 1));
        // Now only g4 is ticked, one unit at 198.0.
        first.setChecked(false);
        second.setChecked(true);
        assertEquals("198.0", checkedOut(main, 1));
        // Both ticked: 536.0 + 198.0 = 734.0 over two rows.
        first.setChecked(true);
        assertEquals("734.0", checkedOut(main, 2));
        // Unticking g3 before delete mode means only g4 is removed, and g3 keeps its quantity of
        // 2.
        first.setChecked(false);
        main.findViewById(R.id.cart_bianji).performClick();
        main.findViewById(R.id.cart_gopay).performClick();
        toast("移除成功");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2", trolleyRow("g3").get("goodsamount"));
        assertEquals(null, trolleyRow("g4"));
    }

    /** Goes from the cart tab to the checkout screen with both rows selected. */
    private static Cart_commit checkout() {
        MainActivity main = start(MainActivity.class);
        ListView list = cart(main, 2);
        select(list, 0);
        select(list, 1);
        main.findViewById(R.id.cart_gopay).performClick();
        return start(Cart_commit.class, started(main));
    }

    @Test
    public void checksOutTheCartToTradesAndOnePayment() {
        login("zhangsan");
        secondRow();
        // The first pass's screen is left unused; the second pass through a new main screen must
        // still total 734.0, so ticking the same rows again counts nothing twice.
        checkout();
        Cart_commit commit = checkout();
        assertEquals("734.0", text(commit, R.id.amount_total_price));
        // Choosing an address opens the address list; picking the first of its two entries leads
        // to the cart's order confirmation.
        commit.findViewById(R.id.amount_add_address).performClick();
        Intent choose = started(commit);
        assertEquals("cc", choose.getStringExtra("goodsname"));
        CheckAddress address = start(CheckAddress.class, choose);
        addresses(address, 2).performItemClick(null, 0, 0);
        SureOrdercart sure = start(SureOrdercart.class, started(address));
        assertEquals("浙江杭州文三路100号", text(sure, R.id.pay_amount_check_address));
        assertEquals("734.0", text(sure, R.id.pay_amount__check_total_price));
        int toasts = ShadowToast.shownToastCount();
        sure.findViewById(R.id.go_pay).performClick();
        // one 订单生成成功 for each goods, then a single payment screen
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        Intent pay = started(sure);
        assertEquals(null, peekStarted(sure));
        // The payment screen is told the order came from the cart, and it shows the combined
        // 734.0.
        assertEquals("cart", pay.getStringExtra("pay"));
        Join_pay join = start(Join_pay.class, pay);
        assertEquals("734.0", text(join, R.id.pay_dingjin));
        // After paying, both goods leave the trolley and become two trades waiting for payment.
        assertEquals(null, trolleyRow("g3"));
        assertEquals(null, trolleyRow("g4"));
        assertEquals(2, server.rows("trades").stream()
                .filter(t -> t.get("goodsId").matches("g3|g4") && t.get("status").equals("waitPay")).count());
    }
}
