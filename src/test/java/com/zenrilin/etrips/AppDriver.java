/*
 * Drives the app inside Robolectric against an in-process server double. pointAppAtServer() stores
 * the double's address in the app's own preferences. The setup helpers (logIn, rent, pickedUp,
 * arrive) talk to the double directly through call(), which sends whatever token logIn last saved,
 * so each call acts as the most recently logged-in user. The screen helpers start activities,
 * click, type and pop queued intents, and then call settle(). settle() uses the RxJava schedule
 * hook to wait for pending network work, and it answers permission requests from every activity
 * that start() recorded. forget() clears that shared state between tests.
 */
package com.zenrilin.etrips;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrilin.etrips.server.ETripsServer;
import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.utils.VersionUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动命令和测试共用：在本机起服务端替身并把应用的服务器设置指向它，
 * 像 Android 那样启动界面、跟随界面跳转，需要用户授权时按"允许"回答。
 */
public class AppDriver {

    /**
     * Static, so a single server double serves every test in the JVM; data created by one test
     * stays visible to later ones.
     */
    private static ETripsServer server;

    /** 本进程里的服务端替身，首次调用时在回环地址的空闲端口上启动 */
    public static ETripsServer server() {
        if (server == null) {
            // Port 0 lets the double take any free port; every URL built here reads it back
            // through port().
            server = ETripsServer.start(0);
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** 应用自己的设置（令牌、服务器地址、定位结果等都在这里） */
    public static SharedPreferences prefs() {
        // The same preferences file the app reads, so values written here change what the app
        // sees.
        return app().getSharedPreferences("ETrips", Context.MODE_PRIVATE);
    }

    /** 把服务器地址写进 SetIpActivity 保存的那个设置 */
    public static void pointAppAtServer() {
        // commit() writes synchronously, so the address is stored before any screen started
        // afterwards reads "ip".
        prefs().edit().putString("ip", "127.0.0.1:" + server().port()).commit();
    }

    /** locate() 给设备的位置：深圳南山科技园，种子里那里有门店、车和停车场 */
    public static final double LAT = 22.5405, LON = 113.9525;
    /**
     * Tests compare the server's pickUpAddress with this string, because the app sends the
     * geocoded address line for the device position.
     */
    public static final String ADDRESS = "广东省深圳市南山区高新南一道";

    /** 像模拟器的定位设置那样给设备一个 GPS 位置，设备的地理编码服务知道那里的地址 */
    public static void locate() {
        // The fix is stamped with the current time so it is recent when the app reads the last
        // known location.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLatitude(LAT);
        address.setLongitude(LON);
        address.setAddressLine(0, ADDRESS);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("南山区");
        // DeviceGeocoder answers only for an exact latitude and longitude match, so the address
        // must carry the same LAT and LON as the GPS fix.
        DeviceGeocoder.know(address);
    }

    /** 在服务端替身上注册并登录一个用户（密码 123456），把令牌像 LoginActivity 那样存起来；返回令牌 */
    public static String logIn(String mobile) {
        // Requesting a code makes the double record one for this mobile; lastCode(mobile) reads it
        // back, so this request must come before register.
        call("GET", "api/v1/user/verify/action/get-verify-code?type=0&mobile=" + mobile);
        call("POST", "api/v1/user/verify/action/register?mobile=" + mobile + "&password=123456&verify="
                + server().lastCode(mobile));
        String reply = call("POST", "api/v1/user/verify/action/login?mobile=" + mobile + "&password=123456");
        String token = field(reply, "tokenId");
        // Saving the token here also switches call() to this user, because call() sends
        // "App-Token" from these preferences.
        prefs().edit().putString("App-Token", token).putString("uid", field(reply, "id")).commit();
        return token;
    }

    /**
     * Counts the numbers handed out in this JVM; it is never reset, so numbers stay unique across
     * tests.
     */
    private static int mobiles;

    /** 还没用过的手机号：服务端替身在各测试间共用，所以每个新用户换一个号码 */
    public static String newMobile() {
        // Pads the counter to eight digits after the prefix, e.g. the first call gives 13700000001
        // and the twelfth gives 13700000012.
        return String.format("137%08d", ++mobiles);
    }

    /** 注册并登录一个新用户；返回号码 */
    public static String newUser() {
        String mobile = newMobile();
        logIn(mobile);
        return mobile;
    }

    /** 新用户，并已通过实名认证（租车和登记车辆都要求）；返回号码 */
    public static String authedUser() {
        String mobile = newUser();
        // The request carries the token that newUser() just saved, so it authenticates the newly
        // created user.
        call("PUT", "api/v1/user/action/real-name-auth?realName=Li&idCardNo=110101199001011234"
                + "&drivingLicenseNo=D1&idCardImg1=a&idCardImg2=b&drivingLicenseImg=c");
        return mobile;
    }

    /** 现在起 hours 小时后，按应用发给服务端的 yyyyMMddHHmmss */
    public static String at(int hours) {
        // The long literal keeps hours * 3600000 from overflowing int; e.g. 48 hours adds
        // 172800000 ms. The pattern uses the default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    /** 登录的租车人直接在服务端租下 car，从现在起两天；返回订单 id */
    public static String rent(String car) {
        // Pick-up is now and arrival is 48 hours later; the order id is the first string "id"
        // field in the reply.
        return field(call("POST", "api/v1/user/rents/cars/" + car + "/action/rent?rentType=2&usage=1&pickUpTime="
                + at(0) + "&arriveTime=" + at(48)), "id");
    }

    /** 订单标成已付（计费之外只有测试能这样做，已付的不变；网点的车付了即待取车），租车人再在服务端取车 */
    public static void pickedUp(String id) {
        // Runs directly on the double, outside HTTP; the pick-up request afterwards is sent with
        // the current token.
        server().markPaid(id);
        call("PUT", "api/v1/user/rent/action/pick-up?frontBefore=1&backBefore=1&leftBefore=1&rightBefore=1"
                + "&interiorBefore=1&tyreBefore=1&tankBefore=1&mileageBefore=100");
    }

    /** 租车人在服务端还车，还车时间为现在起 hours 小时后；网点的车按时还即结算完成 */
    public static void arrive(int hours) {
        call("PUT", "api/v1/user/rent/action/arrive?destinationAddress=x&arriveTime=" + at(hours));
    }

    /** 直接向服务端替身发请求（测试准备数据用），返回应答的 JSON */
    public static String call(String method, String pathAndQuery) {
        try {
            // Each call opens a fresh connection to the loopback port of the double.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                    + server().port() + "/" + pathAndQuery).openConnection();
            connection.setRequestMethod(method);
            // With no saved token the header is sent as an empty string.
            String token = prefs().getString("App-Token", "");
            connection.setRequestProperty("App-Token", token);
            // HttpURLConnection throws IOException from getInputStream() for error statuses, so a
            // failed setup request becomes an IllegalStateException and fails the test.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JSON 应答里第一个名为 name 的字符串字段 */
    public static String field(String json, String name) {
        // Matches only quoted string values, searched anywhere in the text; numbers, booleans and
        // null give null. For {"data":{"id":"7"}} and name "id" the result is "7".
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** 按启动器的方式启动应用：找到 MAIN/LAUNCHER 的界面并启动它 */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        // Relies on the manifest declaring a MAIN/LAUNCHER activity in this package; the resolved
        // name becomes an explicit component, so start(Intent) can load the class.
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(intent);
    }

    /** 已装过当前版本（引导页记下了版本）时启动应用；返回启动页之后的界面 */
    public static Activity launchInstalled() {
        // Marks the current version as already seen, so the launcher screen moves on without
        // showing the guide.
        VersionUtils.put(app(), BuildConfig.VERSION_NAME, true);
        launch();
        // launch() returns the launcher screen; next() starts whatever screen that screen queued
        // after it.
        return next();
    }

    /** 启动本应用的一个界面；extras 依次是键和值 */
    public static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(app(), screen);
        // Extras are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(intent);
    }

    /** 启动一个界面，走完它的生命周期到显示，并等它的请求答复 */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name a component; its class name is loaded so that Robolectric
            // builds the matching activity type.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, resume and becoming visible.
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            // Recorded so that allowPermissions() checks this activity for permission requests on
            // each settle pass.
            started.add(controller.get());
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 应用发出的下一个本应用内的跳转；有就启动它 */
    public static Activity next() {
        Intent intent;
        // Drains the started-activity queue. The first intent that names a component is started;
        // implicit intents are printed and dropped, and permission requests are dropped silently.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return start(intent);
            }
            // 交给系统的（权限对话框、拨号、相机等）不在本应用里；权限由 settle() 回答
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                System.out.println("   -> " + intent);
            }
        }
        return null;
    }

    /** 应用发出的下一个跳转（权限申请除外），只取出不启动；没有时为 null */
    public static Intent nextIntent() {
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** 应用发出的下一个跳转所指界面的类名，只取出不启动 */
    public static String nextScreen() {
        // Throws NullPointerException if nothing is queued or the next intent is implicit.
        return nextIntent().getComponent().getClassName();
    }

    /** 点界面上的控件，等它的结果（也让 ButterKnife 的点击防抖在下一轮放开） */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // settle() also advances the main clock, which lets ButterKnife's debounce re-enable
        // clicks before the next click.
        settle();
    }

    /** 在输入框里填字 */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 点最近弹出的 PopupWindow 里的控件；弹窗须正显示着 */
    public static void popupClick(int id) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // Fails loudly rather than clicking into a dismissed popup whose content view still
        // exists.
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("没有显示着的弹窗");
        }
        popup.getContentView().findViewById(id).performClick();
        settle();
    }

    /** 在最近的提示对话框上点"确定" */
    public static void confirmDialog() {
        // The button click runs outside click(), so settle() is called here to deliver its
        // results.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** 点照片位，在选图弹窗里选"拍照"，再像相机那样把缩略图交回界面 */
    public static void takePhoto(Activity activity, int slot) {
        click(activity, slot);
        popupClick(R.id.tv_dialog_take_photo);
        // The camera request that the photo popup started for a result; replying with this exact
        // intent routes the result to the activity's onActivityResult.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An 8x8 bitmap under "data" stands in as the camera thumbnail.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, shot);
        settle();
    }

    /** 租车人首页切到订单页 */
    public static Activity orders() {
        Activity home = start(HomeActivity.class);
        click(home, R.id.tv_order);
        return home;
    }

    /** 列表的第 index 行（先按屏幕大小排好列表） */
    public static View row(Activity activity, int listId, int index) {
        RecyclerView list = activity.findViewById(listId);
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null; measure(0, 0) uses UNSPECIFIED specs
        // and the layout uses a 1080x1920 screen.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** 已交给 RxJava 调度、还没跑完的任务（网络请求和它们回到主线程的结果），只算当前这个测试的 */
    private static volatile Set<Object> pending = ConcurrentHashMap.newKeySet();

    static {
        // Every RxJava task is wrapped: a token is added when it is scheduled and removed after it
        // runs, even if it throws. Removal uses the set captured at scheduling time, so a task
        // left over from an earlier test cannot touch the set that forget() installed.
        RxJavaPlugins.setScheduleHandler(task -> {
            Set<Object> scheduledIn = pending;
            Object token = new Object();
            scheduledIn.add(token);
            return () -> {
                try {
                    task.run();
                } finally {
                    scheduledIn.remove(token);
                }
            };
        });
    }

    /**
     * 让主线程和网络请求都跑完：有请求在途时只跑主线程上到期的任务并等待；
     * 都跑完后再把主线程的时钟往前推一秒，让延时的跳转发生。
     */
    public static void settle() {
        // Gives up after 15 seconds of wall time. Otherwise it stops only after 10 quiet passes in
        // a row, and each quiet pass advances the main clock by 100 ms, so at least one simulated
        // second passes after the last pending task.
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 10 && System.currentTimeMillis() < deadline) {
            // Runs on every pass, so a permission request raised partway through the work is
            // answered before the loop waits again.
            allowPermissions();
            if (!pending.isEmpty()) {
                quiet = 0;
                // While work is pending, only main-looper tasks that are already due run; the
                // clock does not move, and a 5 ms sleep lets background threads finish.
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the loop keeps going until it is quiet or the
                    // deadline passes.
                    Thread.currentThread().interrupt();
                }
            } else {
                quiet++;
                // A pass with nothing pending resets nothing; advancing 100 ms fires delayed posts
                // such as timed navigation.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
    }

    /** 像点了"允许"的用户那样回答界面的权限请求 */
    private static void allowPermissions() {
        // Iterates a copy, so the list can change during the result callback without breaking the
        // loop.
        for (Activity activity : new ArrayList<>(started)) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // The shadow keeps returning the last request, so answered stops the same request from
            // being delivered again on every pass.
            if (request == null || answered.contains(request)) {
                continue;
            }
            answered.add(request);
            // Granting in the shadow application makes later permission checks report granted,
            // matching the results passed to the callback.
            shadowOf(app()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /**
     * Every activity started by start() is kept until forget(); answered holds the requests
     * already granted.
     */
    private static final List<Activity> started = new ArrayList<>();
    private static final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    /** 忘掉上一个测试里启动过的界面 */
    static void forget() {
        // Called after each test, so the next test's settle() does not answer requests for
        // activities from a previous test.
        started.clear();
        answered.clear();
        // 上一个测试没跑完的任务不再算数
        pending = ConcurrentHashMap.newKeySet();
    }

    /** 界面上看得见的文字 */
    public static String texts(Activity activity) {
        // Texts are collected in view-tree order and joined with " | ", so tests use contains() on
        // the result.
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return String.join(" | ", out);
    }

    /** 视图树里第一个 type 类的控件；text 不为 null 时还要它的文字以 text 开头 */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type, String text) {
        // When text is given, the matching view is cast to TextView, so type must be a TextView
        // subclass. The search is depth-first and checks a parent before its children.
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().startsWith(text))) {
            return (T) view;
        }
        // The loop condition also checks for ViewGroup, so leaf views stop the recursion at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText shows its hint in brackets instead, e.g. an empty field with hint
            // H appears as "[H]".
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
