package com.nj.teayh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nj.log.Login;
import com.nj.log.LoginUtils;
import com.nj.pay.Payment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import sshproject.Server;

/**
 * Runs each test against a fresh stand-in server, with the JVM's HTTP proxy pointed at it and the
 * app's static session state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected Server server;

    @Before
    public void startServer() throws Exception {
        server = Server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        LoginUtils.setToken("");
        LoginUtils.setUsername("");
        LoginUtils.setWaitPay(0);
        LoginUtils.setPaid(0);
        LoginUtils.setSended(0);
        LoginUtils.setAppr(0);
        LoginUtils.isHasData = false;
        Login.usertype = 0;
        Payment.setPaid(false);
        Field app = Class.forName("org.xutils.x$Ext").getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        x.Ext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // the session token and the password travel in the request body, never in the URL
        for (String request : server.requests) {
            assertFalse(request, request.contains("token=") || request.contains("passwd="));
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Fills in AddAddress with these values, saves and waits for the answer. */
    protected static void saveAddress(Activity add, String name, String tel, String city, String detail) {
        type(add, R.id.address_name, name);
        type(add, R.id.address_tel, tel);
        type(add, R.id.address_city, city);
        type(add, R.id.address_detail, detail);
        add.findViewById(R.id.save).performClick();
        toast("添加成功");
    }

    /** Waits until an address list (CheckAddress, MyAddress) shows this many addresses. */
    protected static ListView addresses(Activity a, int count) {
        ListView list = (ListView) a.findViewById(R.id.my_list);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** Waits for a toast with this text. */
    protected static void toast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity that a has started, taken off its list. */
    protected static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The next activity that a has started, left on its list. */
    protected static Intent peekStarted(Activity a) {
        return shadowOf(a).peekNextStartedActivity();
    }

    /** Logs in through the login screen, as the user would. */
    protected static void login(String username) {
        Login login = start(Login.class);
        ((TextView) login.findViewById(R.id.account)).setText(username);
        ((TextView) login.findViewById(R.id.logpwd)).setText("123456");
        login.findViewById(R.id.denglu).performClick();
        waitFor(() -> LoginUtils.isHasData);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
    }
}
