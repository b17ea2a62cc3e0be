package com.vivo.sdkplugin.user;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各应用包名当前登录的 vivo 账号
 */
public class UserManager {

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();

    private static class Holder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 登录成功时记录该包名的账号
     */
    public void onLogin(String pkg, UserInfo userInfo) {
        users.put(pkg, userInfo);
    }

    /**
     * null when no user is logged in for the package.
     */
    public UserInfo getUserInfo(String pkg) {
        return users.get(pkg);
    }
}
