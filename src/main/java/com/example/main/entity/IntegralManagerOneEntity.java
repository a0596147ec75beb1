/*
 * Holds four score totals as ints, so a key missing from the answer reads as 0, not null. No
 * relation among them is computed or checked here: sumScore is taken as sent, not derived from
 * baseScore, dangerScore and manualScore.
 */
package com.example.main.entity;

/**
 * Answer of GET integral/manager/one: the score totals of the current user.
 */
public class IntegralManagerOneEntity {

    private int baseScore;
    private int sumScore;
    private int dangerScore;
    private int manualScore;

    public int getBaseScore() {
        return baseScore;
    }

    public void setBaseScore(int baseScore) {
        this.baseScore = baseScore;
    }

    public int getSumScore() {
        return sumScore;
    }

    public void setSumScore(int sumScore) {
        this.sumScore = sumScore;
    }

    public int getDangerScore() {
        return dangerScore;
    }

    public void setDangerScore(int dangerScore) {
        this.dangerScore = dangerScore;
    }

    public int getManualScore() {
        return manualScore;
    }

    public void setManualScore(int manualScore) {
        this.manualScore = manualScore;
    }
}
