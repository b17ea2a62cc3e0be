/*
 * Stand-in for the vivo union SDK's record of open SDK pages (com.vivo.unionsdk.JumpPageManager),
 * which can't be had here: the forced pages opened per package.
 */
package com.vivo.unionsdk;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class JumpPageManager {
    private static final JumpPageManager INSTANCE = new JumpPageManager();
    private final Set<String> pages = ConcurrentHashMap.newKeySet();

    public static JumpPageManager getInstance() {
        return INSTANCE;
    }

    public void addJumpPage(String pkg, int jumpType) {
        pages.add(pkg + "/" + jumpType);
    }

    public boolean hasJumpPage(String pkg, int jumpType) {
        return pages.contains(pkg + "/" + jumpType);
    }
}
