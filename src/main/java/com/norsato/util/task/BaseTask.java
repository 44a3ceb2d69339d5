package com.norsato.util.task;

/** A unit of background work with a name, run by TaskExecutor; the name shows as its thread's name. */
public abstract class BaseTask implements Runnable {

    private final String name;

    public BaseTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
