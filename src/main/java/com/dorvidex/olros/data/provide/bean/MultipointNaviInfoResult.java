/*
 * Holds a snapshot of multi-point navigation progress: the current goal name, counts per outcome,
 * a total, and patrol mode and status codes. The no-argument constructor leaves the counts at 0
 * and the name null, so every value comes from the setters.
 */
package com.dorvidex.olros.data.provide.bean;

public class MultipointNaviInfoResult {
    /**
     * Null until setCurrentGoalName is called.
     */
    public String currentGoalName;
    public int numCancel;
    public int numFail;
    public int numSuccess;
    public int numTimeout;
    /**
     * Stored as given, and nothing here checks it against the sum of the other counts.
     */
    public int numTotal;
    /**
     * patrolMode and patrolStatus are raw integers that this class does not map to any text.
     */
    public int patrolMode;
    public int patrolStatus;

    public MultipointNaviInfoResult() {
    }


    public String getCurrentGoalName() {
        return currentGoalName;
    }

    public int getNumCancel() {
        return numCancel;
    }

    public int getNumFail() {
        return numFail;
    }

    public int getNumSuccess() {
        return numSuccess;
    }

    public int getNumTimeout() {
        return numTimeout;
    }

    public int getNumTotal() {
        return numTotal;
    }

    public int getPatrolMode() {
        return patrolMode;
    }

    public int getPatrolStatus() {
        return patrolStatus;
    }

    public void setCurrentGoalName(String currentGoalName) {
        this.currentGoalName = currentGoalName;
    }

    public void setNumCancel(int numCancel) {
        this.numCancel = numCancel;
    }

    public void setNumFail(int numFail) {
        this.numFail = numFail;
    }

    public void setNumSuccess(int numSuccess) {
        this.numSuccess = numSuccess;
    }

    public void setNumTimeout(int numTimeout) {
        this.numTimeout = numTimeout;
    }

    public void setNumTotal(int numTotal) {
        this.numTotal = numTotal;
    }

    public void setPatrolMode(int patrolMode) {
        this.patrolMode = patrolMode;
    }

    public void setPatrolStatus(int patrolStatus) {
        this.patrolStatus = patrolStatus;
    }
}
