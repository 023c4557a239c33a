/*
 * Runs the login form that subclasses build on. onCreate inflates the form, wires the button to
 * login and then calls the subclass's onLoginCreate. login checks the fields and posts the request
 * on a NetworkRequest thread. The answer comes back through mLoginHandler on the main looper, so
 * onLoginAnswer can show toasts and start activities.
 */
package com.game.zw.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elvaria.adShell.R;
import com.elvaria.platform.GamePlatform;
import com.elvaria.utils.UserData;
import com.game.zw.network.NetworkRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The login form. A filled form is sent to the login server as actionName=login; a good answer
 * fills UserData and goes on through startToApp with the login in the intent.
 */
public abstract class BaseLoginActivity extends Activity {
    private EditText mAccountView;
    private EditText mPasswordView;

    /**
     * Bound to the main looper, so the answer is handled on the UI thread even though
     * NetworkRequest sends it from its own thread.
     */
    private final Handler mLoginHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onLoginAnswer(msg);
        }
    };

    /** Runs once the login form is up. */
    public abstract void onLoginCreate();

    /** Goes on into the app after a good login. */
    public abstract void startToApp(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mAccountView = findViewById(R.id.account);
        mPasswordView = findViewById(R.id.password);
        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // Called last, once the views and the button are wired.
        onLoginCreate();
    }

    private void login() {
        // Only the account is trimmed, so spaces in a password are kept.
        String account = mAccountView.getText().toString().trim();
        String password = mPasswordView.getText().toString();
        // An account of only spaces trims to empty and is refused here, with a toast and no
        // request.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject mData = new JsonObject();
        mData.addProperty("account", account);
        mData.addProperty("password", password);
        mData.addProperty("gameId", UserData.game_id);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("actionName", "login");
        dataMap.put("parameters", mData.toString());
        String url = GamePlatform.getGameConfig(getPackageName()).LOGIN_URL;
        new NetworkRequest(mLoginHandler, url, "POST", dataMap).start();
    }

    /**
     * On failure, msg.obj holds the reason NetworkRequest gave, such as "HTTP 500" or an
     * exception's text.
     */
    private void onLoginAnswer(Message msg) {
        if (msg.what != NetworkRequest.REQUEST_SUCCESS) {
            Toast.makeText(this, getString(R.string.login_failed, msg.obj), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject answer;
        // A body that is not JSON, or is JSON but not an object, throws here. The empty object it
        // is replaced with then fails the check below, and the raw body becomes the reason.
        try {
            answer = JsonParser.parseString((String) msg.obj).getAsJsonObject();
        } catch (RuntimeException e) {
            answer = new JsonObject();
        }
        // A login is accepted only with code 0 and a user_id. For example {"code":1,"msg":"bad
        // password"} shows "bad password", while {"code":0} without user_id shows the raw body.
        if (!answer.has("code") || answer.get("code").getAsInt() != 0 || !answer.has("user_id")) {
            String reason = answer.has("msg") ? answer.get("msg").getAsString() : String.valueOf(msg.obj);
            Toast.makeText(this, getString(R.string.login_failed, reason), Toast.LENGTH_SHORT).show();
            return;
        }
        UserData.user_id = answer.get("user_id").getAsString();
        // A missing token is stored as an empty string, not null.
        UserData.token = answer.has("token") ? answer.get("token").getAsString() : "";
        UserData.isLogin = true;
        // The intent carries only the extras and no target; startToApp decides where it goes.
        Intent intent = new Intent();
        intent.putExtra("user_id", UserData.user_id);
        intent.putExtra("token", UserData.token);
        startToApp(intent);
    }
}
