/*
 * Adapts Android's CountDownTimer to a MyTimeCount listener: each tick forwards the remaining
 * milliseconds, and the end calls timeFinish. The listener is fixed at construction and must be
 * non-null.
 */
package com.ixnotix.smallballoon.util;

import android.os.CountDownTimer;

public class TimeCount extends CountDownTimer {
    private MyTimeCount timeCount;
    public TimeCount(long millisInFuture, long countDownInterval,MyTimeCount timeCount) {
        super(millisInFuture, countDownInterval);
        this.timeCount=timeCount;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timeCount.timeTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        timeCount.timeFinish();
    }

    public interface  MyTimeCount{
        void timeTick(long millisUntilFinished);
        void timeFinish();
    }
}
