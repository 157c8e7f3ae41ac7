/*
 * Base for channel SDK adapters: it holds the listeners a game registers, runs the init,
 * login-state, pay and exit flows, and sends signed HTTP requests through a lazily built Volley
 * queue. Init either uses channel parameters already available from ext() or fetches them from
 * get_channel_params, with InitResponse caching the reply and passing it to the subclass's
 * initialized. Outcomes are funnelled through callback, which applies side effects such as marking
 * init done or clearing UserInfo before notifying the matching listener. setCurrentActivity must
 * run before any request, and init must set configure before pay or the account and order calls.
 */
package com.weldetec;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.weldetec.domain.UserInfo;
import com.weldetec.enumer.Callback;
import com.weldetec.enumer.ResultStatus;
import com.weldetec.interfaces.DoPay;
import com.weldetec.interfaces.DoResponse;
import com.weldetec.interfaces.DoUser;
import com.weldetec.log.CrashHandler;
import com.weldetec.log.DoLog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.weldetec.network.tools.JsonMapRequest;
import com.weldetec.network.tools.StringMapRequest;
import com.weldetec.proxy.DoInitConfigure;
import com.weldetec.proxy.DoListener;
import com.weldetec.utils.Base64Util;
import com.weldetec.utils.Md5Util;
import com.weldetec.utils.Signature;
import com.weldetec.utils.URLHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses supply initialized and payWithDoParam. The response helpers in this package call back
 * into callback, setCachedExt, initialized and payWithDoParam.
 */
@SuppressWarnings("WeakerAccess") public abstract class DoBase implements com.weldetec.interfaces.DoBase, DoPay, DoUser {
    /**
     * The request helpers compare these markers with equals; any method string other than
     * DO_METHOD_POST, including null, yields a GET.
     */
    protected static final String DO_METHOD_GET = "do_method_get";
    protected static final String DO_METHOD_POST = "do_method_post";
    /**
     * Static, so every instance shares the last activity passed to setCurrentActivity; the Volley
     * queue and runOnUiThread are built on it.
     */
    protected static Activity currentActivity;
    protected DoInitConfigure configure;
    /**
     * Channel parameters parsed from ext() in the constructor. It stays null when ext() is null or
     * is not valid JSON, and getString and getInt tolerate that.
     */
    protected JSONObject jsonObject;
    /**
     * Set only by callback on an INIT FINISHED result; nothing here resets it.
     */
    protected boolean initialized = false;
    private DoListener initListener;
    private DoListener loginListener;
    private DoListener logoutListener;
    private DoListener payListener;
    private DoListener exitListener;
    private DoListener switchAccountListener;
    /**
     * Raw text of the get_channel_params reply, stored by InitResponse; ext() falls back to it
     * only when DoConfig has no app ext.
     */
    private String cachedExt;
    private RequestQueue requestQueue;
    /**
     * Sent as the debug parameter and folded into the pay and order signatures; it stays 1 until
     * setDebug changes it.
     */
    private int debugMode = 1;

    /**
     * cachedExt is still null during construction, so ext() here reads only DoConfig; a parse
     * failure is printed and leaves jsonObject null.
     */
    public DoBase() {
        final String ext = ext();
        DoLog.d(ext);
        try {
            jsonObject = new JSONObject(ext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DoListener getInitListener() {
        return initListener;
    }

    @Override
    public void setInitListener(DoListener initListener) {
        this.initListener = initListener;
    }

    public DoListener getLoginListener() {
        return loginListener;
    }

    @Override
    public void setLoginListener(DoListener loginListener) {
        this.loginListener = loginListener;
    }

    public DoListener getLogoutListener() {
        return logoutListener;
    }

    @Override
    public void setLogoutListener(DoListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public DoListener getPayListener() {
        return payListener;
    }

    @Override
    public void setPayListener(DoListener payListener) {
        this.payListener = payListener;
    }

    public DoListener getExitListener() {
        return exitListener;
    }

    @Override
    public void setExitListener(DoListener exitListener) {
        this.exitListener = exitListener;
    }

    public DoListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    @Override
    public void setSwitchAccountListener(DoListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    /**
     * Also re-runs the crash handler init with the new activity on every call.
     */
    @Override
    public void setCurrentActivity(Activity currentActivity) {
        DoBase.currentActivity = currentActivity;
        initCrashHandler();
    }

    final void setCachedExt(String cachedExt) {
        this.cachedExt = cachedExt;
    }

    public void setDebug(int debugMode) {
        this.debugMode = debugMode;
    }

    protected String getString(String key) {
        // Returns null when there is no config, and by org.json optString rules returns an empty
        // string for a missing key.
        return jsonObject == null ? null : jsonObject.optString(key);
    }

    protected int getInt(String key) {
        // Returns 0 both when there is no config and when the key is missing or not numeric.
        return jsonObject == null ? 0 : jsonObject.optInt(key);
    }

    @Override
    public void init(DoInitConfigure configure) {
        // A missing app id or key only logs and returns, so no INIT callback reaches the listener
        // in that case.
        if (configure.getAppId() == 0) {
            DoLog.e("please set appid!");
            return;
        }
        if (configure.getAppKey().equals("")) {
            DoLog.e("please set appkey!");
            return;
        }
        // A repeat call after success reports FINISHED again, without touching the network or
        // replacing configure.
        if (initialized) {
            callback(Callback.INIT, ResultStatus.FINISHED);
            return;
        }
        this.configure = configure;
        // With no app ext the channel parameters must be fetched; InitResponse then caches the
        // reply and calls initialized with it.
        if (ext() == null) {
            final InitResponse response = new InitResponse(this);
            // The signature covers app id, channel and app key in that order, and app id, channel
            // and signature go out as query parameters.
            final String sign = Signature.newSignature(configure.getAppId(), channel(), configure.getAppKey()).toString();
            final Map params = new HashMap<>();
            params.put("appId", configure.getAppId());
            params.put("channelId", channel());
            params.put("signature", sign);
            final String newUrl = URLHelper.genUrl(url() + "/app_service/get_channel_params", params);
            DoLog.d("init url:" + newUrl);
            jsonObjectRequest(newUrl, DO_METHOD_GET, response);
        } else {
            // Uses the JSON parsed at construction, which is null if the ext text did not parse.
            initialized(jsonObject);
        }
    }

    /**
     * Receives either the fetched channel parameters or the preparsed config. On the fetched path,
     * InitResponse turns an exception thrown here into an INIT failure.
     */
    protected abstract void initialized(JSONObject rep);

    /**
     * Routes each result to its listener after applying side effects: INIT FINISHED marks the
     * instance initialized, while LOGOUT FINISHED and the two switch-login statuses clear
     * UserInfo. Statuses are compared by value(), so any status that shares FINISHED's value
     * counts as finished. The listener receives the numeric value and the reason phrase, and is
     * skipped when it is unset or when shouldCallback returns false.
     */
    protected void callback(Callback callback, ResultStatus resultStatus) {
        DoLog.i(callback + ":" + resultStatus.value());
        DoListener listener = null;
        switch (callback) {
            case INIT:
                if (resultStatus.value() == ResultStatus.FINISHED.value()) {
                    this.initialized = true;
                }
                listener = getInitListener();
                break;
            case LOGIN:
                listener = getLoginListener();
                break;
            case LOGOUT:
                if (resultStatus.value() == ResultStatus.FINISHED.value()) {
                    UserInfo.getInstance().clean();
                }
                listener = getLogoutListener();
                break;
            case EXIT:
                listener = getExitListener();
                break;
            case PAY:
                listener = getPayListener();
                break;
            case SWITCH_ACCOUNT:
                if (resultStatus.value() == ResultStatus.FINISHED_SWITCH_EXISTS_LOGIN.value() || resultStatus.value() ==
                        ResultStatus.FINISHED_SWITCH_LOGIN.value()) {
                    UserInfo.getInstance().clean();
                }
                listener = getSwitchAccountListener();
                break;
        }
        if (listener != null && shouldCallback(callback, resultStatus)) {
            listener.callback(resultStatus.value(), resultStatus.getReasonPhrase());
        }
    }

    /**
     * Hook that lets subclasses suppress particular notifications; the side effects in callback
     * have already happened before it is asked.
     */
    protected boolean shouldCallback(Callback callback, ResultStatus resultStatus) {
        return true;
    }

    private void initCrashHandler() {
        CrashHandler crash = CrashHandler.getInstance();
        crash.init(currentActivity);
    }

    private ExitDialog exitHelper;
    private String exitMode;

    /**
     * Does nothing until init has set configure. An unset or empty show-exit setting counts as
     * "1", and only mode "0" with a current activity builds the ExitDialog; it is built once and
     * reused by later calls.
     */
    private void prepareExitHelper() {
        if (configure != null) {
            exitMode = DoConfig.getShowExit();
            if (exitMode == null || "".equals(exitMode)) {
                exitMode = "1";
            }
            if ("0".equals(exitMode) && currentActivity != null && exitHelper == null) {
                exitHelper = new ExitDialog(currentActivity, configure.getAppId(), configure.getAppKey());
            }
        }
    }

    protected String md5(String str) {
        return Md5Util.md5(str);
    }

    protected byte[] base64Encode(byte[] input) {
        return Base64Util.encode(input);
    }

    protected String url() {
        return DoConfig.getUrl();
    }

    protected String api() {
        return DoConfig.getApi();
    }

    @Override
    public boolean isExistPlatform() {
        return false;
    }

    @Override
    public void enterPlatform() {

    }

    @Override
    public boolean isLogined() {
        // Depends only on token() being non-null.
        return token() != null;
    }

    @Override
    public String token() {
        String uid = UserInfo.getInstance().getUid();
        String token = UserInfo.getInstance().getToken();

        // With uid "42" and token "t" this yields "42___t". With a null uid it is the bare token,
        // possibly null, and only a null result makes isLogined false.
        return uid != null ? uid + "___" + token : token;
    }

    @Override
    public void exit() {
        // Refreshes exitMode from config before deciding; before init, configure is null and
        // exitMode keeps its previous value.
        this.prepareExitHelper();
        if ("0".equals(exitMode)) {
            if (exitHelper == null) {
                callback(Callback.EXIT, ResultStatus.FINISHED);
            } else {
                // The result is reported later by ExitDialogListener, when a dialog button is
                // clicked.
                exitHelper.toggleDialog(new ExitDialogListener(this));
            }
        } else {
            callback(Callback.EXIT, ResultStatus.FINISHED);
        }
    }

    @Override
    public void pay(Map<String, String> p) {
        // Without a login the failure is reported on the LOGIN listener, not the PAY listener.
        if (isLogined()) {
            final String order = p.get("order");
            final String amount = p.get("amount");
            final String productId = p.get("productId");
            final String productName = p.get("productName");
            final String paydes = p.get("paydes");
            // Fields are checked in the order order, amount, productId, productName, paydes, and
            // the first empty one ends the call with its own PAY status; TextUtils.isEmpty treats
            // null and "" alike.
            if (TextUtils.isEmpty(order)) {
                DoLog.e("订单号不能为空");
                callback(Callback.PAY, ResultStatus.ERROR_PAY_ORDER_NOT_NULL);
                return;
            }
            if (TextUtils.isEmpty(amount)) {
                callback(Callback.PAY, ResultStatus.ERROR_PAY_AMOUNT_NOT_NULL);
                DoLog.e("充值金额不能为空");
                return;
            }
            if (TextUtils.isEmpty(productId)) {
                callback(Callback.PAY, ResultStatus.ERROR_PAY_PRODUCT_ID_NOT_NULL);
                DoLog.e("商品ID不能为空");
                return;
            }
            if (TextUtils.isEmpty(productName)) {
                callback(Callback.PAY, ResultStatus.ERROR_PAY_PRODUCT_NAME_NOT_NULL);
                DoLog.e("商品名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(paydes)) {
                callback(Callback.PAY, ResultStatus.ERROR_PAY_PAYDES_NOT_NULL);
                DoLog.e("支付描述不能为空");
                return;
            }
            final Map<String, String> parameter = new HashMap<>();
            // The signature field order is app id, channel, order, productId, productName, amount,
            // paydes, debug mode, then app key.
            final String signature = Signature.newSignature(configure.getAppId(), this.channel(), order, productId, productName, amount,
                    paydes, debugMode, configure.getAppKey()).toString();
            parameter.put("appId", String.valueOf(configure.getAppId()));
            parameter.put("channelId", channel());
            parameter.put("order", order);
            parameter.put("productId", productId);
            parameter.put("productName", productName);
            parameter.put("amount", amount);
            parameter.put("paydes", paydes);
            parameter.put("debug", String.valueOf(debugMode));
            parameter.put("signature", signature);
            DoLog.d("pay params:" + parameter.toString());
            // PayResponse passes a reply without a code key to payWithDoParam, and reports a PAY
            // failure otherwise or on a network error.
            final PayResponse payResponse = new PayResponse(this);
            jsonObjectRequest(url() + "/pay_service/upload_order", DO_METHOD_POST, parameter, payResponse);
        } else {
            callback(Callback.LOGIN, ResultStatus.ERROR_LOGIN_FAILURE);
        }
    }

    /**
     * Called with the upload_order reply once it carries no code key.
     */
    protected abstract void payWithDoParam(JSONObject obj);

    @Override
    public void extendData(Map<String, String> paramMap) {

    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void newIntent(Intent paramIntent) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Finishes every activity the collector holds, including the splash screen, which
        // registers itself there.
        ActivityCollector.getInstance().finishAll();
    }

    @Override
    public void restart() {

    }

    @Override
    public void showFloatButton() {

    }

    @Override
    public void hideFloatButton() {

    }

    protected void runOnUiThread(Runnable runnable) {
        // Throws if setCurrentActivity was never called, because currentActivity is then null.
        currentActivity.runOnUiThread(runnable);
    }

    @Override
    public String version() {
        DoLog.d(DoConfig.getVersion());
        return DoConfig.getVersion();
    }

    @Override
    public String channel() {
        DoLog.d(DoConfig.getChannel());
        return DoConfig.getChannel();
    }

    @Override
    public String ad() {
        DoLog.d(DoConfig.getAd());
        return DoConfig.getAd();
    }

    public String ext() {
        // DoConfig's value wins, and the cached server reply is used only when DoConfig has none;
        // once the reply is cached, later init calls skip the fetch.
        return DoConfig.getAppExt() == null ? cachedExt : DoConfig.getAppExt();
    }

    protected void jsonObjectRequest(String url, String method, DoResponse<JSONObject> callback) {
        // The queue is created on first use from currentActivity and is then shared by all three
        // request helpers.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(currentActivity);
        }
        // Both success and error end in the caller's DoResponse, the error arriving as the
        // VolleyError itself.
        final JsonSuccessListener successListener = new JsonSuccessListener(this, callback);
        final JsonErrorListener exceptionListener = new JsonErrorListener(this, callback);
        final JsonObjectRequest request = new JsonObjectRequest(DO_METHOD_POST.equals(method) ? Request.Method.POST : Request.Method.GET, url,
                successListener, exceptionListener);
        requestQueue.add(request);
    }

    protected void jsonObjectRequest(String url, String method, Map<String, String> parameter, DoResponse<JSONObject> callback) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(currentActivity);
        }
        final MapJsonSuccessListener successListener = new MapJsonSuccessListener(this, callback);
        final JsonErrorListener exceptionListener = new JsonErrorListener(this, callback);
        // The parameter map goes to JsonMapRequest together with the chosen method.
        final JsonMapRequest request = new JsonMapRequest(DO_METHOD_POST.equals(method) ? Request.Method.POST : Request.Method.GET, url,
                parameter, successListener, exceptionListener);
        requestQueue.add(request);
    }

    protected void stringRequest(String url, Map<String, String> parameter, DoResponse<String> callback) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(currentActivity);
        }
        final ResponseSuccessCallback successListener = new ResponseSuccessCallback(this, callback);
        final JsonErrorListener exceptionListener = new JsonErrorListener(this, callback);
        // Always sends a GET, with the map handed to StringMapRequest.
        final StringMapRequest request = new StringMapRequest(Request.Method.GET, url, parameter, successListener, exceptionListener);
        requestQueue.add(request);
    }

    protected void getAccountInfo(String token, DoResponse<JSONObject> callback) {
        // The signature covers app id, channel, token and app key.
        final String sign = Signature.newSignature(configure.getAppId(), this.channel(), token, configure.getAppKey()).toString();
        final Map<String, String> par = new HashMap<>();
        par.put("appId", String.valueOf(configure.getAppId()));
        par.put("channelId", channel());
        par.put("token", token);
        par.put("signature", sign);
        // The login token is left out of the log
        final Map<String, String> logged = new HashMap<>(par);
        logged.remove("token");
        DoLog.d(logged.toString());
        // AccountInfoResponse turns a reply that contains code into a PAY failure instead of
        // passing it to callback.
        final AccountInfoResponse response = new AccountInfoResponse(this, callback);
        jsonObjectRequest(url() + "/app_service/get_channel_token", DO_METHOD_POST, par, response);
    }

    protected void getOrderInfo(Map<String, String> p, String payCallback, DoResponse<JSONObject> callback) {
        final String order = p.get("order");
        final String amount = p.get("amount");
        final String productId = p.get("productId");
        final String productName = p.get("productName");
        final String paydes = p.get("paydes");
        final Map<String, String> orderPar = new HashMap<>();
        orderPar.put("appId", String.valueOf(configure.getAppId()));
        orderPar.put("channelId", channel());
        orderPar.put("order", order);
        // puid joins channel and uid with three underscores; e.g. channel "c1" and uid "42" give
        // "c1___42", and the same string is signed below.
        orderPar.put("puid", channel() + "___" + UserInfo.getInstance().getUid());
        orderPar.put("productId", productId);
        orderPar.put("productName", productName);
        orderPar.put("amount", amount);
        // Local time as 14 digits, year through seconds. It is computed once, so the createTime
        // that is sent and the one that is signed match.
        final String createTime = new SimpleDateFormat("yyyyMMddHHmmss", new Locale(Locale.getDefault().getLanguage())).format(new
                Date());
        orderPar.put("createTime", createTime);
        orderPar.put("callback", payCallback);
        orderPar.put("paydes", paydes);
        orderPar.put("debug", String.valueOf(debugMode));
        // The signature order is app id, channel, order, puid, productId, productName, amount,
        // createTime, callback, paydes, debug mode, app key.
        final String sign = Signature.newSignature(configure.getAppId(), this.channel(), order, channel() + "___" + UserInfo.getInstance()
                .getUid(), productId, productName, amount, createTime, payCallback, paydes, debugMode, configure.getAppKey()).toString();
        orderPar.put("signature", sign);
        // OrderResponse passes a reply without a code key to callback and otherwise reports a PAY
        // failure.
        final OrderResponse orderResponse = new OrderResponse(this, callback);
        jsonObjectRequest(url() + "/pay_service/create_order", DO_METHOD_POST, orderPar, orderResponse);
    }
}
