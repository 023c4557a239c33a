/*
 * Login screen hook: when UserData.isLogin is already set at creation it opens GameWebActivity,
 * and startToApp redirects the given intent to AppActivity before closing this screen.
 */
package com.elvaria.activity;

import android.content.Intent;

import com.game.zw.base.BaseLoginActivity;
import com.elvaria.adShell.GameWebActivity;
import com.elvaria.utils.UserData;

import org.cocos2dx.cpp.AppActivity;

public class LoginActivity extends BaseLoginActivity {
    @Override
    public void onLoginCreate() {
        if (UserData.isLogin) {
            startActivity(new Intent(this, GameWebActivity.class));
        }
    }

    @Override
    public void startToApp(Intent intent) {
        intent.setClass(this, AppActivity.class);
        startActivity(intent);
        finish();
    }

}
