/*
 * Chooses which option list applies and maps the answer text to an option index. options() prefers
 * alternative_list and falls back to a1..a4. toIntAnswer, isRight and randAWrongAnswer all go
 * through it, so they always agree on the list and its indices.
 */
package com.syvavel.tnwz.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * A quiz question. Options come as a1..a4 (a3 and a4 may be empty) or as alternative_list; answer is
 * the text of the right option.
 */
public class Question {
    /**
     * Shared across instances, so repeated calls don't create a new Random each time.
     */
    private static final Random RANDOM = new Random();

    public String question_id;
    public String title;
    public String a1;
    public String a2;
    public String a3;
    public String a4;
    public List<String> alternative_list;
    public String answer;
    public int answer_right_times;
    public int answer_wrong_times;
    public int question_hight_level;

    private List<String> options() {
        // A non-empty alternative_list wins even when a1..a4 are also set; an empty list falls
        // back.
        if (alternative_list != null && !alternative_list.isEmpty()) {
            return alternative_list;
        }
        // asList keeps nulls and empty strings, so the fallback always has four entries and its
        // indices stay 0 to 3.
        return Arrays.asList(a1, a2, a3, a4);
    }

    /** Index 0 to 3 of the right option, or -1 when no option holds the answer. */
    public int toIntAnswer() {
        List<String> options = options();
        for (int i = 0; i < options.size(); i++) {
            // Returns the first match, so when two options have the same text the lower index
            // counts as right. A null or empty answer never matches and gives -1; answer "B" with
            // options A, B, C, D gives 1.
            if (!TextUtils.isEmpty(answer) && answer.equals(options.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** 1 when index is the right option, else 0. */
    public int isRight(int index) {
        // The index >= 0 guard stops -1 from counting as right when toIntAnswer also returns -1.
        return index >= 0 && index == toIntAnswer() ? 1 : 0;
    }

    /** A random wrong option that is not empty. */
    public int randAWrongAnswer() {
        List<String> options = options();
        int right = toIntAnswer();
        List<Integer> wrongs = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            // Empty or null options are skipped, so with a3 and a4 empty only one wrong choice
            // remains.
            if (i != right && !TextUtils.isEmpty(options.get(i))) {
                wrongs.add(i);
            }
        }
        // When no wrong option is left, it returns the right index, which may be -1.
        return wrongs.isEmpty() ? right : wrongs.get(RANDOM.nextInt(wrongs.size()));
    }

    @Override
    public String toString() {
        return "Question{question_id=" + question_id + ", title='" + title + "'}";
    }
}
