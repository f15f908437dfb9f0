/*
 * Buy-now tests. On each goods listing, picking an item opens a detail page whose buy button shows
 * a popup. Confirming it leads to Join, then CheckAddress, then an order screen, then Join_pay.
 * buyOne walks that chain and returns the "pay" extra, so each listing is checked to reach
 * Join_pay through its own order screen, which supplies the sum and trade id.
 */
package com.nj.teayh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nj.main.girdview.Brand;
import com.nj.main.girdview.Goodtea;
import com.nj.main.girdview.Join;
import com.nj.main.girdview.Join_pay;
import com.nj.main.girdview.Newgoods;
import com.nj.my.CheckAddress;
import com.nj.search.Search_main;
import com.nj.search.Search_store;
import com.nj.search.Storelist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Buy now from every other goods page: each page's own popup, order screen and payment. */
public class BuyNowTest extends ServerTestBase {

    /**
     * Builds and sets up the activity named in the intent that started(from) returns, passing that
     * intent so its extras arrive.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) {
        Intent intent = started(from);
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that can't be loaded fails the test instead of surfacing a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static Activity pick(Activity list, AdapterView<?> view, int position) {
        // Lists fill from asynchronous requests, so the test waits until the row exists before
        // clicking it.
        waitFor(() -> view.getAdapter().getCount() > position);
        view.performItemClick(null, position, 0);
        return next(list);
    }

    /** Buys one of the goods shown on the page and returns the payment screen's intent extra. */
    private static String buyOne(Activity page, int buy, String amount) {
        page.findViewById(buy).performClick();
        // The buy popup is not an activity, so its content is taken from the latest popup window
        // recorded by Robolectric's shadow of the application.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.pop_sure).performClick();
        Join join = next(page);
        // Amounts are compared as text in Java's double form, such as "128.0".
        assertEquals(amount, text(join, R.id.join_total_price));
        join.findViewById(R.id.order_add_address).performClick();
        CheckAddress address = next(join);
        // Picking the first address on CheckAddress opens the order screen for that listing.
        Activity sure = pick(address, (ListView) address.findViewById(R.id.my_list), 0);
        assertEquals(amount, text(sure, R.id.checkorder_totalprice));
        sure.findViewById(R.id.go_pay).performClick();
        // The payment screen is not started at once on click, so the test polls until an intent
        // appears.
        waitFor(() -> peekStarted(sure) != null);
        Join_pay pay = next(sure);
        assertEquals(amount, text(pay, R.id.pay_dingjin));
        // Join_pay picks its totals by this extra, so it names the order screen that ran.
        return pay.getIntent().getStringExtra("pay");
    }

    @Test
    public void everyGoodsPageBuysThroughItsOwnOrderScreen() {
        login("zhangsan");
        Goodtea goodtea = start(Goodtea.class);
        Activity page = pick(goodtea, (GridView) goodtea.findViewById(R.id.newgoods_gridview), 0);
        assertEquals("goodtea", buyOne(page, R.id.buy_now, "128.0"));

        Brand brand = start(Brand.class);
        page = pick(brand, (GridView) brand.findViewById(R.id.newgoods_gridview), 0);
        assertEquals("brand", buyOne(page, R.id.buy_now, "268.0"));

        Newgoods newgoods = start(Newgoods.class);
        page = pick(newgoods, (GridView) newgoods.findViewById(R.id.newgoods_gridview), 0);
        assertEquals("newgoods", buyOne(page, R.id.buy_now, "28.0"));

        MainActivity main = start(MainActivity.class);
        ListView third = (ListView) main.findViewById(R.id.threeone_item);
        // The category tab's third-level list loads two rows; tapping the first fills the second
        // list, whose first row opens the detail.
        waitFor(() -> third.getAdapter().getCount() == 2);
        third.performItemClick(null, 0, 0);
        page = pick(main, (ListView) main.findViewById(R.id.threetwo_item), 0);
        assertEquals("classfiy", buyOne(page, R.id.buy_now, "360.0"));

        Search_store store = start(Search_store.class, new Intent().putExtra("store_name", "紫砂"));
        waitFor(() -> text(store, R.id.store_name).equals("宜兴紫砂坊"));
        store.findViewById(R.id.ll).performClick();
        Storelist shop = next(store);
        // Shop listings open a detail page with its own buy button id, detail2_buy_now.
        page = pick(shop, (GridView) shop.findViewById(R.id.store_gridview), 1);
        assertEquals("store", buyOne(page, R.id.detail2_buy_now, "88.0"));

        Search_main search = start(Search_main.class, new Intent().putExtra("name", "碧螺春"));
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.list)).getRefreshableView();
        page = pick(search, rows, 1);
        assertEquals("goods", buyOne(page, R.id.buy_now, "198.0"));
        // One trade was already waiting for payment in the seed, plus one for each of the six
        // purchases above.
        assertEquals(1 + 6, server.rows("trades").stream().filter(t -> t.get("status").equals("waitPay")).count());
    }
}
