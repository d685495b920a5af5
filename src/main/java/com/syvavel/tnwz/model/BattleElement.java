/*
 * Used in FriendSyncResp, FriendAnswerResp and CreateRoomEvent; any of its fields may be null.
 */
package com.syvavel.tnwz.model;

/**
 * A friend battle with its two players.
 */
public class BattleElement {
    public Battle battle;
    public User startUser;
    public User receptUser;
    /** The room's current question. */
    public Question question;
}
