package com.obvanix.sdk.channel.platform.bean;

/**
 * The game's account and role, as the game hands them to a channel when the game has started.
 */
public class ChannelGameInfo {
    private final String gameUid;
    private final String gameName;
    private final String roleId;
    private final String roleLevel;
    private final String serverId;
    private final String serverName;
    private final Long rolecreatetime;

    /**
     * @param rolecreatetime the role's creation time in Unix seconds
     */
    public ChannelGameInfo(String gameUid, String gameName, String roleId, String roleLevel,
                           String serverId, String serverName, Long rolecreatetime) {
        this.gameUid = gameUid;
        this.gameName = gameName;
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
        this.rolecreatetime = rolecreatetime;
    }

    public String getGameUid() {
        return gameUid;
    }

    public String getGameName() {
        return gameName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public Long getRolecreatetime() {
        return rolecreatetime;
    }
}
