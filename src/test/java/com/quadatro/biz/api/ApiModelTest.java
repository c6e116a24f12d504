package com.quadatro.biz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.Screens;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.TodoEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApiModelTest {
    /**
     * The successful to-do body. The first test reads its count and second item from it, and the
     * renewal test serves it as the answer to the repeated call.
     */
    private static final String TODO = Screens.OK + "{\"count\":2,\"items\":["
            + "{\"type\":1,\"order_id\":5,\"product_name\":\"A\"},{\"type\":2,\"order_id\":6,\"product_name\":\"B\"}]}}";
    private BackendServer backend;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        prefs = MyApplication.batteryPrefs;
        // "old" is the token the first request must carry in its header. The other three values
        // are checked as the identifier, credential and type fields of the re-login request.
        prefs.edit().putString("token", "old").putString("mobile", "13800000000")
                .putString("password", "secret").putString("type", "1").commit();
    }

    /**
     * Returns null when onNext never fires, and the failure cases rely on that. The one-slot array
     * lets the anonymous subscriber write to a local. idle() is needed because results only reach
     * the subscriber when the main looper runs.
     */
    private TodoEntity loadTodo() {
        Context context = RuntimeEnvironment.getApplication();
        final TodoEntity[] got = new TodoEntity[1];
        ApiModel.getInstance().getTodo("7").subscribe(new HttpFunc<TodoEntity>(context) {
            @Override
            public void onNext(TodoEntity todo) {
                got[0] = todo;
            }
        });
        TestBackend.idle();
        return got[0];
    }

    @Test
    public void successReachesTheSubscriberAndTheStoredTokenGoesOut() {
        backend.answer("getBizToDoList", TODO);
        TodoEntity todo = loadTodo();
        assertEquals(2, todo.getData().getItems().size());
        assertEquals("B", todo.getData().getItems().get(1).getProduct_name());
        BackendServer.Request request = backend.getLastRequest("getBizToDoList");
        assertEquals("7", request.field("user_id"));
        assertEquals("old", request.headers.get("token"));
    }

    @Test
    public void failuresShowTheConvertersMessage() {
        // Each pair is an answer body and the toast it must produce. Code 500 shows a fixed text
        // rather than the server's message, and both a non-JSON body and a count of the wrong type
        // end in the same parse-error text.
        String[][] cases = {
                {"{\"status\":\"error\",\"code\":300,\"message\":\"无此订单\"}", "无此订单"},
                {"{\"status\":\"success\",\"code\":201,\"message\":\"未完成\"}", "未完成"},
                {"{\"status\":\"error\",\"code\":500,\"message\":\"boom\"}", "系统错误"},
                {"<html>", "服务器数据解析错误"},
                {"{\"status\":\"success\",\"code\":200,\"data\":{\"count\":\"many\"}}", "服务器数据解析错误"},
        };
        // Each case replaces the answer and reads only the latest toast, so every case must raise
        // a toast of its own.
        for (String[] c : cases) {
            backend.answer("getBizToDoList", c[0]);
            assertNull(loadTodo());
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void invalidTokenLogsInAgainAndRepeatsTheCallOnce() {
        backend.answer("getBizToDoList", "{\"status\":\"error\",\"code\":4001,\"message\":\"token\"}", TODO);
        backend.answer("auth/login", "{\"status\":\"success\",\"code\":200,\"data\":{\"token\":\"new\"}}");
        assertEquals(2, loadTodo().getData().getCount());
        BackendServer.Request login = backend.getLastRequest("auth/login");
        assertEquals("13800000000", login.field("identifier"));
        assertEquals("secret", login.field("credential"));
        assertEquals("1", login.field("type"));
        assertEquals("new", prefs.getString("token", null));
        List<BackendServer.Request> calls = backend.getRequests("getBizToDoList");
        assertEquals(2, calls.size());
        assertEquals("new", calls.get(1).headers.get("token"));
    }

    @Test
    public void tokenStillInvalidAfterTheLoginAsksTheUserToLogIn() {
        // The repeat also gets 4001, so one login and exactly two list calls show that the call is
        // repeated only once before the user is asked to log in.
        backend.answer("getBizToDoList", "{\"status\":\"error\",\"code\":4001,\"message\":\"token\"}");
        // a second login fails, so logging in again and again ends instead of hanging the test
        backend.answer("auth/login", "{\"status\":\"success\",\"code\":200,\"data\":{\"token\":\"new\"}}",
                "{\"status\":\"error\",\"code\":300,\"message\":\"登录失败\"}");
        assertNull(loadTodo());
        assertEquals(1, backend.getRequests("auth/login").size());
        assertEquals(2, backend.getRequests("getBizToDoList").size());
        Screens.dialog("您当前处于未登录状态，是否立即去登录");
    }
}
