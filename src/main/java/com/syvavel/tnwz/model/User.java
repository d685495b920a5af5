/*
 * Holds a player's profile fields and, for a robot opponent, a plan for each question. dealRobotAI
 * draws an answer time and a pick, and willAnswer and getAnswer then read what it stored. Call
 * dealRobotAI before each question, because the other two only read its results.
 */
package com.syvavel.tnwz.model;

import com.syvavel.tnwz.utils.MathUtils;

import java.util.Date;
import java.util.Random;

/**
 * A player, or a robot opponent when matched. Parsed with fastjson.
 */
public class User {
    /** Answer window of a battle question, in ms. */
    public static final int ANSWER_WINDOW = 10000;
    private static final String[] LEVELS = {"青铜", "白银", "黄金", "铂金", "钻石", "王者"};
    private static final Random RANDOM = new Random();

    public String user_id;
    public String user_name;
    public String head_img;
    /** 0 is male. */
    public int sex;
    public int energy;
    public int max_energy;
    public int balance;
    public String last_reward;
    public Date next_gold_time;
    public String tips;
    public String beInviteCode;
    /** 1 when bound to WeChat. */
    public int isSignIn;
    public int continueSign;
    public String create_time;
    /** Tier 0 to 5. */
    public int bigLevel;
    public int answer_total;
    /** The robot answers this many ms after the question opens. */
    public long answerTime;
    /** The robot's chance, 0 to 1, of answering right. */
    public float rightRate;

    private int robotAnswer;

    public String levelToStr() {
        // A tier outside 0 to 5 gives an empty string instead of throwing.
        return bigLevel >= 0 && bigLevel < LEVELS.length ? LEVELS[bigLevel] : "";
    }

    /**
     * Sets the robot up for the next question: a higher tier answers sooner and more often right.
     */
    public void dealRobotAI() {
        if (rightRate <= 0f) {
            // Set only while rightRate is not positive, so the first call fixes it for later
            // questions: tier 0 gives 0.5 and tier 5 gives 0.9.
            rightRate = 0.5f + bigLevel * 0.08f;
        }
        // The latest answer time: tier 0 gives 9000 ms and tier 5 gives 5000 ms.
        int slowest = ANSWER_WINDOW - 1000 - Math.max(0, bigLevel) * 800;
        // Draws from 1500 to slowest - 1, so tier 5 gives 1500 to 4999. If slowest is 1500 or
        // less, max(1) keeps nextInt's bound positive and pins the time at 1500.
        answerTime = 1500 + RANDOM.nextInt(Math.max(1, slowest - 1500));
        robotAnswer = RANDOM.nextInt(4);
    }

    /** Whether the robot answers before the 8 s mark, with chance rightRate. */
    public boolean willAnswer() {
        // Each call draws a fresh random value, so call it once per question. At tier 0, any drawn
        // time from 8000 on never answers.
        return answerTime < ANSWER_WINDOW - 2000 && MathUtils.doProperty(rightRate);
    }

    /** The robot's pick, 0 to 3. */
    public int getAnswer() {
        return robotAnswer;
    }

    @Override
    public String toString() {
        return "User{user_id='" + user_id + "', user_name='" + user_name + "', balance=" + balance + "}";
    }
}
