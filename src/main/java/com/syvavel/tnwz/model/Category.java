/*
 * Serializable, so instances can go through Java serialization, such as an Intent extra; any new
 * field must be serializable too.
 */
package com.syvavel.tnwz.model;

import java.io.Serializable;

/**
 * A question category (the microtalk library names it Topic).
 */
public class Category implements Serializable {
    public int category_id;
    public String category_name;
    public String category_banner;
    public String tips;
    public int answer_total;
    public int question_total;
}
