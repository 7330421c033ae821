/*
 * Gson fills isship from the JSON key isship as a list of Integers.
 */
package com.alvelix.happylife.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JudgeResult extends BaseBean{

    @SerializedName("isship")
    public List<Integer> isship;

}
