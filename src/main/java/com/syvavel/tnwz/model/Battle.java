/*
 * Holds one room's state as parallel user1_ and user2_ fields, so a change for one player needs
 * the matching field for the other.
 */
package com.syvavel.tnwz.model;

/**
 * The state of a friend battle room. user1 started it, user2 joined.
 */
public class Battle {
    /** Config.FRIEND_BATTLE_STATUS. */
    public int status;
    /** The room number. */
    public String token;
    /** The number of the room's current question, from 1. */
    public int question_index;
    public String user1_name;
    public String user1_head_img;
    /**
     * Starts at -1, not 0, on a new instance; Question.isRight(-1) always returns 0.
     */
    public int user1_answer = -1;
    public int user1_right_total;
    public int user1_cur_point;
    public int user1_answer_point;
    public String user2_name;
    public String user2_head_img;
    public int user2_answer = -1;
    public int user2_right_total;
    public int user2_cur_point;
    public int user2_answer_point;
}
