/*
 * Holds one task as plain public fields; state uses the codes given on the class.
 */
package com.syvavel.tnwz.model;

/**
 * A task. state: 0 claimable, 1 done, 2 unfinished.
 */
public class TaskModel {
    public int taskId;
    public String taskName;
    public String des;
    public int amount;
    public int state;
    public int limite;
    public int finishCount;
}
