/*
 * Account tests that drive real screens with typed text and clicks. They then check the toasts
 * shown, the login state held in LoginUtils, the screen each click starts and the rows kept on the
 * server side. Several tests log in, log out or clear rows partway through, so later checks in a
 * test depend on the steps before them.
 */
package com.nj.teayh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.log.Register;
import com.nj.my.AddAddress;
import com.nj.my.CheckAddress;
import com.nj.my.Collectgoods;
import com.nj.my.Collectstore;
import com.nj.my.Custom;
import com.nj.my.ModifyAddress;
import com.nj.my.MyAddress;
import com.nj.my.Myorder;
import com.nj.my.Shezhi;
import com.nj.order.Daifahuo;
import com.nj.order.Daifukuan;
import com.nj.order.Daipingjia;
import com.nj.order.Daishouhuo;

import java.util.Map;

import org.junit.Test;

/** Account, my tab, addresses, favourites, merchant application, settings. */
public class AccountTest extends ServerTestBase {

    /**
     * The seeded account has user type 3 and one order in each of the four states, the same counts
     * the my tab shows.
     */
    @Test
    public void logsInAndFetchesTheOrderCounts() {
        login("zhangsan");
        assertEquals("张三", LoginUtils.getUsername());
        assertEquals(3, Login.usertype);
        assertEquals(1, LoginUtils.getWaitPay());
        assertEquals(1, LoginUtils.getPaid());
        assertEquals(1, LoginUtils.getSended());
        assertEquals(1, LoginUtils.getAppr());
    }

    @Test
    public void aWrongPasswordFailsToLogIn() {
        // A wrong password keeps the login screen open and leaves the token empty, the logged-out
        // state Main_my checks for.
        Login login = start(Login.class);
        type(login, R.id.account, "zhangsan");
        type(login, R.id.logpwd, "654321");
        login.findViewById(R.id.denglu).performClick();
        toast("登录失败");
        assertTrue(!login.isFinishing());
        assertEquals("", LoginUtils.getToken());
    }

    /**
     * Fills the three fields and submits; callers judge the result by a toast or by the screen
     * finishing.
     */
    private static Register register(String name, String passwd, String phone) {
        Register register = start(Register.class);
        type(register, R.id.reg_name, name);
        type(register, R.id.reg_pwd, passwd);
        type(register, R.id.reg_phone, phone);
        register.findViewById(R.id.reg).performClick();
        return register;
    }

    @Test
    public void registersAndRefusesTakenNamesAndBadInput() {
        Register ok = register("wangwu", "abc#12345", "13900000003");
        // A successful registration closes the form, and the login screen is built from the intent
        // it started.
        waitFor(ok::isFinishing);
        Login login = start(Login.class, started(ok));
        // Exactly one row carries the new name, so registration stored the user once.
        assertEquals(1, server.rows("users").stream().filter(u -> u.get("username").equals("wangwu")).count());
        type(login, R.id.account, "wangwu");
        type(login, R.id.logpwd, "abc#12345");
        login.findViewById(R.id.denglu).performClick();
        waitFor(login::isFinishing);
        assertEquals("wangwu", LoginUtils.getUsername());
        // A name that is already taken is refused. A 3-character password and a 7-digit phone
        // number both get the same combined message.
        register("zhangsan", "abc12345", "13900000003");
        toast("用户已存在");
        register("zhaoliu", "123", "13900000004");
        toast("密码复杂度不够或者手机号码输入不合法或者用户名输入有误");
        register("zhaoliu", "abc12345", "1390000");
        toast("密码复杂度不够或者手机号码输入不合法或者用户名输入有误");
    }

    @Test
    public void settingsListAndLogOut() {
        Shezhi shezhi = start(Shezhi.class);
        ListView list = (ListView) shezhi.findViewById(R.id.shezi_list);
        // The first list has five rows, and row 2 is the version check clicked below; the second
        // list has two rows.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("检查版本", text(list.getAdapter().getView(2, null, list), R.id.shezhi_text));
        assertEquals(2, ((ListView) shezhi.findViewById(R.id.shezi_list2)).getAdapter().getCount());
        list.performItemClick(null, 2, 0);
        toast("对不起，当前已经是最新版本");
        // Pressing exit while logged out only shows a warning.
        shezhi.findViewById(R.id.exit).performClick();
        toast("当前用户未登录,请先登录");

        login("zhangsan");
        String token = LoginUtils.getToken();
        shezhi = start(Shezhi.class);
        shezhi.findViewById(R.id.exit).performClick();
        toast("退出成功");
        assertEquals("", LoginUtils.getToken());
        assertEquals(Login.class.getName(), started(shezhi).getComponent().getClassName());
        // Putting back the token that was just logged out makes exit report that the user does not
        // exist.
        LoginUtils.setToken(token);
        start(Shezhi.class).findViewById(R.id.exit).performClick();
        toast("用户不存在");
    }

    @Test
    public void myTabShowsTheUsersCountsUntilLogoutAndOpensEachEntry() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.my).performClick();
        // Before login, the tab shows only the login label.
        assertEquals("登录", text(main, R.id.click_login));
        login("zhangsan");
        // A new MainActivity is started after login, because the tab reads LoginUtils only when
        // its view is created.
        main = start(MainActivity.class);
        main.findViewById(R.id.my).performClick();
        assertEquals("张三", text(main, R.id.click_login));
        assertEquals("1", text(main, R.id.daifukuan_num));
        assertEquals("1", text(main, R.id.daipingjia_num));
        // The two arrays are kept in step with Main_my's entry array and switch, so entries[i]
        // must open screens[i].
        int[] entries = { R.id.click_login, R.id.order, R.id.collect_goods, R.id.collect_store, R.id.custom, R.id.auth,
                R.id.address, R.id.shezhi, R.id.my_fukuan, R.id.my_fahuo, R.id.my_shouhuo, R.id.my_pingjia };
        Class<?>[] screens = { Login.class, Myorder.class, Collectgoods.class, Collectstore.class, Custom.class, Auth.class,
                MyAddress.class, Shezhi.class, Daifukuan.class, Daifahuo.class, Daishouhuo.class, Daipingjia.class };
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
        Shezhi shezhi = start(Shezhi.class);
        shezhi.findViewById(R.id.exit).performClick();
        toast("退出成功");
        started(shezhi);
        // Page 0 is three pages from the my tab, outside the pager's default one-page offscreen
        // limit. Its view is therefore destroyed and rebuilt on return, reading the logged-out
        // state again.
        main.findViewById(R.id.home).performClick();
        main.findViewById(R.id.my).performClick();
        assertEquals("登录", text(main, R.id.click_login));
        // The count views are blank, since onCreateView fills them only when a token is present.
        assertEquals("", text(main, R.id.daifukuan_num));
        assertEquals("", text(main, R.id.daipingjia_num));
    }

    /**
     * Returns the stored row for one address id, or null once it has been deleted.
     */
    private Map<String, String> address(String id) {
        return server.rows("addresses").stream().filter(a -> a.get("addressId").equals(id)).findFirst().orElse(null);
    }

    @Test
    public void addsChangesAndDeletesAddresses() {
        login("zhangsan");
        MyAddress my = start(MyAddress.class);
        // Two addresses are seeded for this user, and row 0 is the one shown first.
        ListView list = addresses(my, 2);
        assertEquals("浙江杭州文三路100号", text(list.getAdapter().getView(0, null, list), R.id.ad));

        list.performItemClick(null, 1, 0);
        ModifyAddress modify = start(ModifyAddress.class, started(my));
        assertEquals("修改地址", text(modify, R.id.title));
        assertEquals("建国路8号", text(modify, R.id.address_detail));
        // The text includes a '#' and a space, which must reach the server unchanged.
        type(modify, R.id.address_detail, "建国路9号3#楼");
        // Making a2 the default (type 1) turns the former default a1 into type 2, so only one
        // address is the default.
        modify.findViewById(R.id.moren).performClick();
        modify.findViewById(R.id.save).performClick();
        toast("修改成功");
        assertEquals("建国路9号3#楼 1", address("a2").get("addressname") + " " + address("a2").get("addresstype"));
        assertEquals("2", address("a1").get("addresstype"));
        assertEquals(MyAddress.class.getName(), started(modify).getComponent().getClassName());

        my = start(MyAddress.class);
        addresses(my, 2).performItemClick(null, 0, 0);
        modify = start(ModifyAddress.class, started(my));
        modify.findViewById(R.id.delete).performClick();
        toast("删除成功");
        assertEquals(null, address("a1"));
        assertEquals(MyAddress.class.getName(), started(modify).getComponent().getClassName());

        my = start(MyAddress.class);
        my.findViewById(R.id.add_address).performClick();
        AddAddress add = start(AddAddress.class, started(my));
        assertEquals("新增收货地址", text(add, R.id.title));
        saveAddress(add, "王五", "13900000003", "江苏苏州", "观前街1号 A&B座");
        // The new address is the last row added, and its '&' and space are stored unchanged.
        assertEquals("观前街1号 A&B座", server.rows("addresses").get(server.rows("addresses").size() - 1).get("addressname"));
        assertEquals(MyAddress.class.getName(), started(add).getComponent().getClassName());
        // After one delete and one add, the count is back to two.
        addresses(start(MyAddress.class), 2);
    }

    @Test
    public void anAddressAddedWhileOrderingGoesBackToTheChoice() {
        login("zhangsan");
        CheckAddress check = start(CheckAddress.class, new Intent().putExtra("goodsname", "bb"));
        addresses(check, 2);
        check.findViewById(R.id.add_address).performClick();
        Intent intent = started(check);
        // Reached with goodsname "bb", CheckAddress tags its add request with "weekhot".
        assertEquals("weekhot", intent.getStringExtra("addadress"));
        AddAddress add = start(AddAddress.class, intent);
        // Saving with empty fields shows a toast, and AddAddress still sends the user back to
        // CheckAddress with goodsname weekhot_address.
        add.findViewById(R.id.save).performClick();
        toast("请填写完整的收货信息");
        Intent back = started(add);
        assertEquals(CheckAddress.class.getName(), back.getComponent().getClassName());
        assertEquals("weekhot_address", back.getStringExtra("goodsname"));
    }

    @Test
    public void loggedOutAddressesSendTheUserToLogin() {
        // Opening addresses while logged out shows a toast and opens Login.
        MyAddress my = start(MyAddress.class);
        toast("请先登录，用户未登录");
        assertEquals(Login.class.getName(), started(my).getComponent().getClassName());
    }

    @Test
    public void favouritesListTheGoodsAndTheShops() {
        login("zhangsan");
        ListView goods = (ListView) start(Collectgoods.class).findViewById(R.id.collectgoods_list);
        waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("清香铁观音", text(goods.getAdapter().getView(0, null, goods), R.id.goodsname));
        ListView shops = (ListView) start(Collectstore.class).findViewById(R.id.collectstore_list);
        waitFor(() -> shops.getAdapter().getCount() == 1);
        assertEquals("安溪茶庄", text(shops.getAdapter().getView(0, null, shops), R.id.collectstore_name));
        // Once every favourite is removed, the goods list shows the empty toast.
        server.rows("favourites").clear();
        start(Collectgoods.class);
        toast("暂时没有收藏");
    }

    /**
     * Fills the five-field merchant application; only the id card number and the e-mail change
     * between calls.
     */
    private static Auth apply(String card, String email) {
        Auth auth = start(Auth.class);
        type(auth, R.id.real_name, "张三");
        type(auth, R.id.id_number, card);
        type(auth, R.id.lisence, "91350000MA0000001X");
        type(auth, R.id.produce, "SC10135000000001");
        type(auth, R.id.email, email);
        auth.findViewById(R.id.check).performClick();
        return auth;
    }

    @Test
    public void merchantApplicationIsStoredForReviewOrRefused() {
        // A logged-out application is refused before any field is checked.
        apply("350524199001011234", "zhangsan@example.com");
        toast("用户未登录,请先登录");
        login("lisi");
        // The checks run in this order: empty fields, then e-mail format, then id card; a 14-digit
        // id fails where an 18-digit one passes.
        apply("", "zhangsan@example.com");
        toast("输入的信息为空");
        apply("350524199001011234", "zhangsan.example.com");
        toast("输入的邮箱不合法");
        apply("35052419900101", "zhangsan@example.com");
        toast("输入的身份证号码不合法");
        Auth auth = apply("350524199001011234", "lisi@example.com");
        toast("上传成功,等待审核");
        // A valid application returns to MainActivity and stores one review row, owned by the
        // logged-in user, with status pending.
        assertEquals(MainActivity.class.getName(), started(auth).getComponent().getClassName());
        assertEquals("lisi pending", server.rows("reviews").get(0).get("owner") + " " + server.rows("reviews").get(0).get("status"));
    }
}
