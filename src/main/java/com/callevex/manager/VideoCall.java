package com.callevex.manager;

public interface VideoCall {
    /**
     * One flag reports the outcome of a play.
     */
    void playResult(boolean completed);
}
